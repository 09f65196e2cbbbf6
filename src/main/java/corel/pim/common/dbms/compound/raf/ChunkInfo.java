package corel.pim.common.dbms.compound.raf;

/**
 * Size and position of a chunk, measured in the compound file.
 */
public class ChunkInfo
{
	public long		m_lSize;
	public long		m_lOffset;	//offset in Compound File (As opposed to FCS)

	
	public ChunkInfo()
	{
		m_lSize = 0;
		m_lOffset = 0;
	}


	public ChunkInfo( long size, long offset )
	{
		m_lSize = size;
		m_lOffset = offset;
	}


	public ChunkInfo( ChunkInfo cChunkInfo )
	{
		m_lSize = cChunkInfo.m_lSize;
		m_lOffset = cChunkInfo.m_lOffset;
	}

}

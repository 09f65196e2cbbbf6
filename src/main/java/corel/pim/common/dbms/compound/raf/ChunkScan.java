package corel.pim.common.dbms.compound.raf;

/**
 * Ties a chunk to the stream holding it; m_lOffset is within that stream, not the file.
 */
public class ChunkScan 
{
	public long m_lReferenceOffset;	//offset of FCS containing chunk
	public long m_lOffset;			//offset of chunk in FCS (not the CF)
	public ChunkInfo m_cChunkInfo;	//info about the chunk



	ChunkScan( long lReferenceOffset, long lOffset, ChunkInfo cChunkInfo )
	{
		m_lReferenceOffset = lReferenceOffset;
		m_lOffset = lOffset;
		m_cChunkInfo = cChunkInfo;
	}
	

	/**
	 * Matches only on the offset inside the stream, ignoring m_lReferenceOffset.
	 */
	boolean IsOffset( long offset )
	{
		if( m_lOffset != offset )
			return false;
		return true;
	}


}

/*
 * Abstract chunk that adds streamLocation, which each subclass must implement, on top of the
 * shared chunk header handling.
 */
package corel.pim.common.dbms.compound.raf;

abstract class DataChunk extends Chunk
{
	DataChunk( Chunk chunk )
	{
		super( chunk );
	}

	protected DataChunk( long size, long prevChunkLocation, long nextChunkLocation,
		long chunkLocation )
	{
		super( size, prevChunkLocation, nextChunkLocation, chunkLocation );
	}

	protected abstract long streamLocation();
}

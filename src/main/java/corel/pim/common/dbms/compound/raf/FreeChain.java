package corel.pim.common.dbms.compound.raf;

import java.io.IOException;
import java.io.RandomAccessFile;

/** Manage a chain of free chunks inside a compound file.
*/
class FreeChain
{
	RandomAccessFile m_file;

	//handle to the data which contains the free chain information.
	private long m_firstChunk;

	FreeChain(long firstChunk,RandomAccessFile file)
	{	m_file=file;
		m_firstChunk=firstChunk;
	}


	synchronized long freeChainLocation() {return m_firstChunk;}



	//Frees a non-empty chain of chunks.
	//Plug in this chain at the head of the list after
	//finding the last element in the chain.
	synchronized void freeChunks(Chunk chunk)
	throws IOException
	{
		// With an empty free list the freed chain becomes the whole list, so no tail walk is
		// needed.
		if(m_firstChunk!=0L)
		{
			//find the last chunk in the passed-in chunk:
			Chunk lastChunk=chunk;
			while(true)
			{	long nextChunkLocation=lastChunk.m_nextChunkLocation;
				if(nextChunkLocation==0L)
				{	break;
				}
				else
				{	//go to next chunk:
					// Walks the chain to its end; this reads one chunk per link from the file.
					lastChunk=Chunk.read(m_file,nextChunkLocation);
				}
			}//end while(true)

			//add in the previous free chain to the tail, and set
			//the head to point to the new passed-in chunk.
			Chunk head=Chunk.read(m_file,m_firstChunk);
			head.insertAfter(lastChunk,m_file);
		}

		//whatever the head was, it's now changed, so change the pointer to
		//reflect that.
		m_firstChunk=chunk.m_chunkLocation;
	}


	synchronized void freeChunks(long chunkLocation)
	throws IOException
	{	Chunk chunk=Chunk.read(m_file,chunkLocation);
		freeChunks(chunk);
	}


	synchronized Chunk getChunk()
	throws IOException
	{	Chunk chunk;

		//either reuse from chain or create one from scratch.
		if(m_firstChunk!=0L)
		{	//remove from beginning
			chunk=Chunk.read(m_file,m_firstChunk);
			// The head moves to the next chunk before the chunk is unlinked, so the free list
			// stays reachable.
			m_firstChunk=chunk.m_nextChunkLocation;
			chunk.remove(m_file);
		}
		else
		{	//create a new chunk
			chunk=Chunk.create(m_file);
		}

		return chunk;
	}


}//end class

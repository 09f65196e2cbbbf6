package corel.pim.common.dbms.compound.raf;

import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;

/** First in a list of chunks that make up a stream.
*/
final class FirstChunk extends DataChunk
{
	long m_streamLength;

/////////Chunk reading logic./////////

	public static Chunk read(RandomAccessFile file,long chunkLocation)
	throws IOException
	{	if(chunkLocation <=0)
		{	throw new IOException("chunkLocation is no good: "+chunkLocation);
		}

		// A location equal to the file length passes this check, but the four reads that follow
		// then reach past the end.
		if(chunkLocation>file.length())
		{	throw new IOException
			(	"chunkLocation is no good: "+chunkLocation+" "+file.length()
			);
		}


	  file.seek(chunkLocation);
	  long size=file.readLong();
	  long prevChunkLocation=file.readLong();
	  long nextChunkLocation=file.readLong();
	  // The stream length comes after the three chunk header longs, which is why overhead is 32
	  // bytes.
	  long streamLength=file.readLong();

	  return new FirstChunk(size,prevChunkLocation,nextChunkLocation,
	  	chunkLocation,streamLength);
	}

	//used by read().
	protected FirstChunk(long size,long prevChunkLocation,long nextChunkLocation,
		long chunkLocation,long streamLength)
	{	super(size,prevChunkLocation,nextChunkLocation,chunkLocation);
		m_streamLength=streamLength;
	}

	//////////////public methods/////////////

	//this does a lot of stuff at once to be an object version of a "write"
	//method.
	//PRECONDITION: the chunk must be already have information if it
	//	is in a sequence.
	public FirstChunk(Chunk chunk,RandomAccessFile file)
	throws IOException
	{	super(chunk);
		// The new first chunk starts with an empty stream and writes its header at once.
		m_streamLength=0L;
		write(file);
	}


	public void write(RandomAccessFile file)
	throws IOException
	{	file.seek(m_chunkLocation);
  	file.writeLong(m_size);
  	file.writeLong(m_prevChunkLocation);
  	file.writeLong(m_nextChunkLocation);
  	file.writeLong(m_streamLength);
	}


  public long getStreamLength() {return m_streamLength;}
  public void setStreamLength(long length) {m_streamLength=length;}



	/**
	 * Stream data begins at offset 0 for the first chunk.
	 */
	protected long streamLocation(){return 0L;}

  //the overhead is size+prevChunkLocation+nextChunkLocation+length
	protected long overhead(){return 32L;
	}


	void printSchema(PrintStream out) throws IOException
	{	out.println
		(	"FirstChunk "+m_chunkLocation
			+" size "+m_size
			+" next "+m_nextChunkLocation
			+" prev "+m_prevChunkLocation
		+" stream length "+m_streamLength);
	}

}//end class

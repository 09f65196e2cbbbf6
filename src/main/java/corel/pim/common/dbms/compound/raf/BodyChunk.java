package corel.pim.common.dbms.compound.raf;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Chunk class for body chunks.
 *
 */
class BodyChunk extends DataChunk {
	/*
	 * Debug flag for this BodyChunk class
	*/
public  static final boolean debug = false;	
    // --------------------------------------------------------------
	/**
	 * Reads in the body chunk at the specified offset from the specified
	 * RandomAccessFile object.
	 */
	public static Chunk read(RandomAccessFile raf, long cLoc, long strmPos) throws IOException {
		// Offset 0 is never a body chunk.
		if (cLoc <= 0)
			throw new IOException("Chunk address is bad: " + cLoc);
		// The 24-byte header has to fit before the end of the file.
		if (cLoc + 24 >= raf.length())
			throw new IOException("Chunk address is bad: " + cLoc + " " + raf.length());
		raf.seek(cLoc);

		long size    = raf.readLong();
		long prevLoc = raf.readLong();
		long nextLoc = raf.readLong();
			
		return new BodyChunk(size, prevLoc, nextLoc, cLoc, strmPos);
	}

	// --------------------------------------------------------------
	public static Chunk readPrevious(RandomAccessFile raf, long cLoc, long initialStrmPos) throws IOException {
		raf.seek(cLoc);
		long size    = raf.readLong();
		long prevLoc = raf.readLong();
		long nextLoc = raf.readLong();
		// The chunk's stream position is set back by its data size, which is its size less the
		// 24-byte header.
		return new BodyChunk(size, prevLoc, nextLoc, cLoc, initialStrmPos - (size - 24));
	}

	// --------------------------------------------------------------
	/**
	 * Creates the chunk associated with this stream.
	 * The offset is that offset in the stream where 
	 * the data of this chunk will begin.
	 */
	public BodyChunk(Chunk base, long offs, RandomAccessFile raf) throws IOException {
		super(base);
		m_streamLocation = offs;
		// The new header goes to storage as soon as the chunk is built.
		write(raf);
	}

	// --------------------------------------------------------------
	protected BodyChunk(long size, long prevLoc, long nextLoc, long cLoc, long offs) {
		super(size, prevLoc, nextLoc, cLoc);
		m_streamLocation = offs;
	}

	// --------------------------------------------------------------
	/**
	 * Writes the chunk header (size, previous and next locations)
	 * at this chunk's location.
	 */
	public void write(RandomAccessFile raf) throws IOException 	
	{
		raf.seek(m_chunkLocation);
		// Header layout is size, previous and next location, 8 bytes each, 24 bytes in all.
		raf.writeLong(m_size);
		raf.writeLong(m_prevChunkLocation);
		raf.writeLong(m_nextChunkLocation);
	}

	// --------------------------------------------------------------
	/**
	 * The offset (stream positon) at which the first byte 
	 * of this chunk's data is located.
	 * Used to convert a byte offset of the stream overall into
	 * an offset for a particular chunk.
	 */
	protected long streamLocation() {
		return m_streamLocation;
	}

	// Size of the body chunk header
	protected long overhead() 
	{
		return 24;
	}

	//==============================================================
	// Member variables

	private long m_streamLocation; // the stream offset of the first character in the chunk
}

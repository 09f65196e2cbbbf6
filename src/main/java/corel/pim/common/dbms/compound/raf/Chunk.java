/*
 * Manages fixed-size blocks of a RandomAccessFile that form a doubly linked chain on disk, with 0
 * meaning no neighbour. Each block starts with a header of three longs: size, previous location
 * and next location. create appends a new block at the end of the file and pads its data area.
 * read rebuilds a header from a location, and write stores it back at the same spot. insertAfter
 * and remove relink neighbours and rewrite every header they change.
 */
package corel.pim.common.dbms.compound.raf;

import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;

class Chunk
{
	public static final boolean debug = false;

	/**
	 * Return the minimum size of a chunk
	 */
	public static final long minimumSize()
	{
		return 4096;
	}

	/**
	 * Create a new chunk in file.
	 */
	public static Chunk create( RandomAccessFile file )
	throws IOException
	{
		// The new chunk's location is the current file length, so it is appended; with size 4096
		// and 24 bytes of overhead its data area is 4072 bytes.
		Chunk chunk = new Chunk( minimumSize(), 0, 0, file.length() );
		chunk.write( file );
		file.seek( chunk.dataLocation() );
		Filler.fill( file, chunk.dataSize() );	// Extend file with data chunk size
		return chunk;
	}

	/**
	 * Reads the three longs in the order write stores them; location 0 is refused because it
	 * stands for a missing link.
	 */
	public static Chunk read( RandomAccessFile file, long chunkLocation )
	throws IOException
	{
		// Assert location to be in bounds
		if ( chunkLocation == 0 || chunkLocation > file.length() )
			throw new IOException( "chunkLocation is no good: " + chunkLocation );
		file.seek( chunkLocation );
		long size = file.readLong();
		long location;
		location = file.readLong();
		long prevChunkLocation = location;
		location = file.readLong();
		long nextChunkLocation = location;
		return new Chunk( size, prevChunkLocation, nextChunkLocation,
			chunkLocation );
	}


	protected long m_size;
	protected long m_prevChunkLocation;
	protected long m_nextChunkLocation;
	protected long m_chunkLocation;

	protected Chunk( long size, long prevChunkLocation, long nextChunkLocation,
		long chunkLocation )
	{
		m_size = size;
		m_prevChunkLocation = prevChunkLocation;
		m_nextChunkLocation = nextChunkLocation;
		m_chunkLocation = chunkLocation;
	}

	protected Chunk( Chunk chunk )
	{
		this( chunk.m_size, chunk.m_prevChunkLocation, chunk.m_nextChunkLocation,
			chunk.m_chunkLocation );
	}

	public void write( RandomAccessFile file )
	throws IOException
	{
		file.seek( m_chunkLocation );
		file.writeLong( m_size );
		file.writeLong( m_prevChunkLocation );
		file.writeLong( m_nextChunkLocation );
	}

	public final long chunkLocation()
	{
		return m_chunkLocation;
	}

	public final long nextChunkLocation()
	{
		return m_nextChunkLocation;
	}

	public final long prevChunkLocation()
	{
		return m_prevChunkLocation;
	}

	/**
	 * Only prev and this chunk are rewritten; a chunk that followed prev is not touched, and this
	 * chunk keeps its own next value.
	 */
	public final void insertAfter( Chunk prev, RandomAccessFile file )
	throws IOException
	{
		// link one before this
		prev.m_nextChunkLocation = m_chunkLocation;
		m_prevChunkLocation = prev.m_chunkLocation;

		prev.write( file );
		this.write( file );
	}

	/**
	 * Points the neighbours at each other, then clears this chunk's links. For example, A-B-C
	 * becomes A-C after B is removed.
	 */
	public final void remove( RandomAccessFile file )
	throws IOException
	{
		// remove from chunk chain
		if ( m_prevChunkLocation != 0 ) {
			Chunk prev = read( file, m_prevChunkLocation );
			prev.m_nextChunkLocation = m_nextChunkLocation;
			prev.write( file );
		}
		if ( m_nextChunkLocation != 0 ) {
			Chunk next = read( file, m_nextChunkLocation );
			next.m_prevChunkLocation = m_prevChunkLocation;
			next.write( file );
		}
		// Cleared only after the neighbours are rewritten, since they need the old locations.
		m_nextChunkLocation = 0;
		m_prevChunkLocation = 0;
		// write chunk state
		this.write( file );
	}


	protected final long dataLocation()
	{
		return m_chunkLocation + overhead();
	}

	protected final long dataSize()
	{
		return m_size - overhead();
	}

	/**
	 * Three 8-byte longs; subclasses may override, which moves dataLocation forward and shrinks
	 * dataSize.
	 */
	protected long overhead()
	{
		return 8 * 3;
	}


	//
	//
	// Debug
	//
	//
	void printSchema( PrintStream out )
	throws IOException
	{
		out.println( "Chunk " + m_chunkLocation +
			" size " + m_size +
			" next " + m_nextChunkLocation +
			" prev " + m_prevChunkLocation );
	}

	/**
	 * Recurses along next links, so stack depth grows with chain length.
	 */
	void printChain( PrintStream out, RandomAccessFile file )
	throws IOException
	{
		printSchema( out );
		if ( m_nextChunkLocation != 0 )
			read( file, m_nextChunkLocation ).printChain( out, file );
	}
}

package corel.pim.common.dbms.compound.raf;

import corel.pim.common.dbms.compound.RandomInputOutput;

import java.io.EOFException;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * An implementation of the RandomInputOutput interface.  Most methods are
 * synchronized so that only one thread may access an instance at a time.  This
 * protects against multiple threads seeking at the same time and getting the wrong
 * data, etc etc.
 */
final class DataStream extends RandomAccessStream implements RandomInputOutput
{

    public static final boolean debug = false;

    // All open DataStreams... used to close streams when their parent is closed.
    public static final Dictionary s_openStreams = new Hashtable();

    private long m_firstChunkLocation; // Offset into file of first chunk.
    FreeChain m_freeChain;         // Chain of free chunks to search for appends.
    LockManager m_lockManager;       // Manager of DataStream locks.

    private RandomAccessFile m_file;      // Underlying file where all bytes live.
    private DataChunk m_chunk;            // Current chunk of data we are viewing.
    long m_streamLocation;       // Current read/write position in the stream.

    private byte[] m_buffer;          // Buffer of bytes for current chunk
    private boolean m_bufferDirty = false;  // True if the data buffer needs to be written
    private int m_bufferLocation = -1;    // Index into the buffer to the current read/write point

    private boolean m_bIsOpen = false;     // Opened for business!
    private boolean m_bReadOnly = true;     // Not opened for writes...

    long m_length = -1;            // Length of this data string.


    //***** GENERATION METHODS *****//
    public static long create( CompoundFileRAF cf )
    throws IOException
    {
        RandomAccessFile file = cf.file();
        Chunk dummy = cf.getChunk();
        Chunk first = new FirstChunk( dummy, file );
        dummy.write( file );
        return first.m_chunkLocation;
    }


    //***** CONSTRUCTION *****//
    public DataStream
        ( long firstChunkLocation, RandomAccessFile file, FreeChain freeChain,
          LockManager lockManager, boolean readOnly )
    throws IOException
    {
        // Zero and any offset at or past the file's end cannot hold a first chunk, so they are
        // rejected before any lock is taken.
        if( firstChunkLocation == 0 || firstChunkLocation >= file.length() )
        {
            throw new IOException( "Address of chunk is not good: " +
                firstChunkLocation );
        }
        else
        {
            m_firstChunkLocation = firstChunkLocation;
            m_file = file;
            m_freeChain = freeChain;
            m_lockManager = lockManager;
            // A write lock is requested unless read-only; if the lock manager refuses, no fields
            // beyond the file references are set and the stream is never registered as open.
            if( m_lockManager.lock( new Long(firstChunkLocation), !readOnly ) )
            {
                getFirstChunk();
                // The first chunk records the stream's total length, which bounds every later
                // read; write() and writeBytes() then grow it in memory until flush() stores it
                // back.
                m_length = ((FirstChunk)m_chunk).m_streamLength;
                m_streamLocation = m_chunk.streamLocation();
                m_bIsOpen = true;
                m_bReadOnly = readOnly;
                // Registration lets fileClosing() find and close this stream when its file shuts
                // down; close() removes it again.
                s_openStreams.put( this, this );
            }
            else throw new IOException( "Unable to lock DataStream" );
        }
    }


    public DataStream( long firstChunkLocation, CompoundFileRAF cf, boolean readOnly )
    throws IOException
    {
        this( firstChunkLocation, cf.file(), cf.m_freeChain, cf.m_dataStreamLocks, readOnly );
    }


    protected synchronized void finalize()
    {
        try
        {
            close();
        }
        catch( Exception e ) { }
        finally
        {
            m_bIsOpen = false;
        }
    }


    /**
     * Close this data stream, flushing any pending writes first.
     */
    public synchronized void close()
    throws IOException
    {
        if( m_bIsOpen )
        {
            try
            {
                flush();
                m_lockManager.unlock( new Long(m_firstChunkLocation) );
                s_openStreams.remove( this );
            }
            finally
            {
                // The stream is marked closed even if flush or unlock throws, so a second close()
                // does nothing.
                m_bIsOpen = false;
            }
        }
    }


    /**
     * Read a single byte from the stream.  The byte is returned as an integer in
     * the range 0 - 255.  If the stream location is at the end of the
     * stream, -1 is returned.
     *
     * @return int:  a byte in the range 0 - 255 or -1 to indicate end of stream
     */
    public synchronized int read()
    throws IOException
    {
        if( !m_bIsOpen )
        {
            throw new IOException( "DataStream is closed." );
        }
        else if( m_streamLocation >= m_length )
        {
            return -1;
        }
        else if( endOfChunk() )
        {
            // The length check above did not stop the read, yet the chain has ended, so -1 is
            // returned rather than indexing past the buffer.
            if( m_chunk.m_nextChunkLocation != 0 )
            {
                getNextChunk();
            }
            else
            {
                return -1;
            }
        }

        int b = m_buffer[ m_bufferLocation ] & 0xff;
        m_streamLocation++;
        m_bufferLocation++;
        return b;
    }


    /**
     * This is an internal call used by the JDK classes to get blocks of data out
     * of the file using as large of blocks as possible.
     */
    protected int readBytes( byte[] bytes, int offset, int length )
    throws IOException
    {
        if( !m_bIsOpen )
        {
            throw new IOException( "DataStream is closed." );
        }

        long end = m_length;
        int readCount = 0;

        while( length > 0 )
        {
            if( endOfChunk() )
            {
                if( m_chunk.m_nextChunkLocation != 0 )
                {
                    getNextChunk();
                }
                else
                {
                    // No more chunks: return what has been read so far.
                    break;
                }
            }

            // Reads stop at the stream length even when the chunk holds more bytes, because the
            // tail of the last chunk is unused space.
            long remaining = end - m_streamLocation;
            if( remaining == 0 ) return readCount;

            // Read only to the end of the current chunk's data
            int readLength = (int)(m_chunk.m_size - m_chunk.overhead());
            readLength = readLength - m_bufferLocation;
            if( readLength >= length ) readLength = length;
            if( readLength >  remaining ) readLength = (int) remaining;
            length -= readLength;
            readCount += readLength;
            m_streamLocation += readLength;

            while( readLength > 0 )
            {
                bytes[ offset ] = m_buffer[ m_bufferLocation ];
                m_bufferLocation++;
                offset++;
                readLength--;
            }
        }

        return readCount;
    }


    public synchronized int skipBytes( int length )
    throws IOException
    {
        if( !m_bIsOpen )
        {
            throw new IOException( "DataStream is closed." );
        }

        // The target is computed with long arithmetic, so a large count does not overflow the int.
        long location = m_streamLocation + length;
        if( location < m_length )
        {
            seek( location );
        }
        else
        {
            // Past the end, the pointer is placed one beyond the last byte while staying in the
            // last chunk's buffer, and EOFException is thrown rather than a short count returned.
            seek( m_length - 1 );
            m_streamLocation++;
            m_bufferLocation = (int)( m_streamLocation - m_chunk.streamLocation() );
            throw new EOFException();
        }
        return length;
    }


    /**
     * Writes the specified byte to this randomAccessStream.  The write starts
     * at the current file pointer.
     */
    public synchronized void write( int b )
    throws IOException
    {
        if( !m_bIsOpen )
        {
            throw new IOException( "DataStream is closed." );
        }
        else if( m_bReadOnly )
        {
            throw new IOException( "DataStream is read-only." );
        }
        else
        {
            if( endOfChunk() )
            {
                if( m_chunk.m_nextChunkLocation != 0  )
                {
                    getNextChunk();
                }
                else
                {
                    // At the end of the last chunk a new chunk is taken from the free chain so the
                    // byte always has a buffer slot.
                    appendChunk();
                }
            }

            m_buffer[ m_bufferLocation ] = (byte)b;
            m_bufferDirty = true;
            m_streamLocation++;
            m_bufferLocation++;

            // The length only grows; overwriting earlier bytes leaves it unchanged.
            if( m_length < m_streamLocation ) m_length = m_streamLocation;
        }
    }


    /**
     * This is an internal call used by the JDK to get blocks of data out
     * of the writes to the file using as large of blocks as possible.
     */
    protected void writeBytes( byte[] bytes, int offset, int length )
    throws IOException
    {
        if( !m_bIsOpen )
        {
            throw new IOException( "DataStream is closed." );
        }
        else if( m_bReadOnly )
        {
            throw new IOException( "DataStream is read-only." );
        }
        else
        {
            // Write in largest blocks possible, getting next chunk lickety split.
            while( length > 0 )
            {
                if( endOfChunk() )
                {
                    if( m_chunk.m_nextChunkLocation != 0 )
                    {
                        getNextChunk();
                    }
                    else
                    {
                        appendChunk();
                    }
                }

                int writeLength = (int)(m_chunk.m_size - m_chunk.overhead());
                writeLength = writeLength - m_bufferLocation;
                if( writeLength >= length ) writeLength = length;
                length -= writeLength;
                m_streamLocation += writeLength;
                // The buffer is marked dirty only when bytes are actually copied, so a zero-length
                // pass causes no rewrite.
                if( writeLength > 0 ) m_bufferDirty = true;

                while( writeLength > 0 )
                {
                    m_buffer[ m_bufferLocation ] = bytes[ offset ];
                    m_bufferLocation++;
                    offset++;
                    writeLength--;
                }
            }

            if( m_length < m_streamLocation ) m_length = m_streamLocation;
        }
    }


    /**
     * Returns the current offset in this data stream. (Zero-relative.)
     */
    public long getStreamPointer()
    throws IOException
    {
        return m_streamLocation;
    }


    /**
     * Sets the offset, measured from the beginning of this fileStream, at
     * which the next read or write occurs.  The offset may be set beyond the
     * end of the file. Setting the offset beyond the end of the file does
     * not change the file length. The file length will change only by
     * writing after the offset has been set beyond the end of the file.
     * @param location : the offset position, measured in bytes from the beginning
     * of the file, at which to set the file pointer.
     */
    public synchronized void seek( long location )
    throws IOException
    {
        if( !m_bIsOpen )
        {
            throw new IOException( "DataStream is closed." );
        }
        else if( location == m_streamLocation )
        {
            return;
        }
        else if( location == 0 )
        {
            getFirstChunk();
            m_streamLocation = location;
            m_bufferLocation = (int)( location - m_chunk.streamLocation() );
            return;
        }
        else if( location >= m_length )
        {
            if( m_bReadOnly )
            {
                throw new EOFException( "seek past end of stream when read-only." );
            }

            // Here we go to the end and append chunks until we get the length correct.
            while( m_chunk.m_nextChunkLocation != 0  )
            {
                getNextChunk();
            }

            while( location >= m_chunk.streamLocation() + m_chunk.m_size - m_chunk.overhead() )
            {
                appendChunk();
            }

            m_streamLocation = location;
            m_bufferLocation = (int)( location - m_chunk.streamLocation() );
            return;
        }

        // Here we get the correct data and seek in the buffer.
        boolean seeking = true;
        // Moves one chunk at a time, backward or forward, until the target lies inside the current
        // chunk's data range.
        while( seeking )
        {
            long loc = m_chunk.streamLocation();
            if( location < loc ) getPreviousChunk();
            else if( location >= loc + (m_chunk.m_size - m_chunk.overhead()) ) getNextChunk();
            else seeking = false;
        }

        m_streamLocation = location;
        m_bufferLocation = (int)( location - m_chunk.streamLocation() );
    }


    /**
     * Returns the length of this fileStream.
     */
    public long length()
    throws IOException
    {
        return m_length;
    }


    /**
     * Truncates this stream to the given length if it is shorter than the
     * current length, freeing the chunks past the new end.  The stream pointer
     * is kept where it was.
     */
    public synchronized void truncate( long length )
    throws IOException
    {
        if( !m_bIsOpen )
        {
            throw new IOException( "DataStream is closed." );
        }
        else if( m_bReadOnly )
        {
            throw new IOException( "DataStream is read-only." );
        }

        if( length < m_length )
        {
            // The pointer and current chunk are saved because seeking to the new length moves
            // both, and they are restored afterward.
            long streamPointer = m_streamLocation;
            long currentChunk = m_chunk.m_chunkLocation;
            long streamLocation = m_chunk.streamLocation();

            seek( length );
            // Free the rest of the chunks
            long removal = m_chunk.m_nextChunkLocation;
            if( removal != 0 )
            {
                // Removing the chunk after the one holding the new end frees that chunk and
                // everything chained after it.
                Chunk.read( m_file, removal ).remove( m_file );
            }

            m_length = length;
            m_streamLocation = streamPointer;
            // The first chunk is reread through its own reader because it uses a different layout
            // from a body chunk.
            if( currentChunk != m_firstChunkLocation )
            {
                writeBuffer();
                m_chunk = (DataChunk)BodyChunk.read
                    ( m_file, currentChunk, streamLocation );
                readBuffer();
            }
            else
            {
                getFirstChunk();
            }
            m_bufferLocation = (int)( m_streamLocation - m_chunk.streamLocation() );
        }
    }


    /**
     * Flushes this data stream's buffer, causing any buffered data to be
     * written to the operating system. Note that flushing a data stream
     * only guarantees that the data has been passed to the operating
     * system for writing; it does not guarantee that the data is actually
     * written to a physical device such as a disk drive.
     */
    public void flush()
    throws IOException
    {
        // Read-only streams never write, so neither the buffer nor the stored length is touched.
        if( !m_bReadOnly )
        {
            writeBuffer();
            FirstChunk firstChunk = (FirstChunk)FirstChunk.read
                ( m_file, m_firstChunkLocation );
            // The length held in memory is copied into the first chunk on disk, so changes to the
            // length persist only after a flush.
            firstChunk.m_streamLength = m_length;
            firstChunk.write( m_file );
        }
    }


    /**
     * When the corresponding compoundFile is closing down all open dataStreams
     * need to be closed so that streams don't write to a closed file.
     */
    public static synchronized void fileClosing( RandomAccessFile file )
    throws IOException
    {
        // The streams are copied into a Vector first because close() removes entries from the
        // table, which would disturb an enumeration that is still running.
        Enumeration e = s_openStreams.elements();
        Vector v = new Vector();
        while( e.hasMoreElements() ) v.addElement( e.nextElement() );

        e = v.elements();
        while( e.hasMoreElements() )
        {
            DataStream stream = (DataStream)e.nextElement();
            // Only streams on this exact file object are closed; streams on other files stay open.
            if( stream.m_file == file )
            {
                stream.close();
            }
        }
    }


    //***** OTHER UTILITY METHODS *****//

    /**
     * Returns true if the current chunk is out of buffered space.
     */
    private boolean endOfChunk()
    {
        long dataSize = m_chunk.m_size - m_chunk.overhead();
        if( m_bufferLocation >= dataSize ) return true;
        else                                   return false;
    }


    /**
     * Reads the buffer of data for this chunk.  THis chunk must be the current
     * chunk and should be valid.
     */
    private synchronized void readBuffer()
    throws IOException
    {
        // Read in the current buffer...
        long loc = m_chunk.m_chunkLocation + m_chunk.overhead();
        int size = (int)( m_chunk.m_size - m_chunk.overhead() );
        // The buffer is reused when it is large enough, so it may be longer than the current
        // chunk's data; only the first size bytes are valid.
        if( m_buffer == null || m_buffer.length < size )
        {
            m_buffer = new byte[ size ];
        }
        m_file.seek( loc );
        m_file.read( m_buffer, 0, size );
        // Every chunk change resets the buffer index to zero, so callers such as seek set the real
        // index afterward.
        m_bufferLocation = 0;
        m_bufferDirty = false;
    }


    /**
     * Writes the current buffer of data to the file.  THis chunk must be the current
     * chunk and should be valid.
     */
    private synchronized void writeBuffer()
    throws IOException
    {
        // Write out the current buffer...
        if( m_buffer != null && m_bufferDirty )
        {
            long loc = m_chunk.m_chunkLocation + m_chunk.overhead();
            int size = (int)( m_chunk.m_size - m_chunk.overhead() );
            m_file.seek( loc );
            // The whole data area of the chunk is written back, not just the changed bytes.
            m_file.write( m_buffer, 0, size );
            m_bufferDirty = false;
        }
    }


    /**
     * Flips our attention to the next chunk in the stream.  If there is no next,
     * we are left with no current chunk.
     */
    private synchronized void getNextChunk()
    throws IOException
    {
        // Pending writes go to the current chunk before the chunk reference changes, otherwise
        // they would be written into the wrong chunk.
        writeBuffer();
        long nextLocation = m_chunk.m_nextChunkLocation;
        if( nextLocation == 0 )
        {
            // No next chunk: clear the current chunk.
            m_chunk = null;
            return;
        }

        long streamLocation = m_chunk.streamLocation();
        // The next chunk's stream position is the current chunk's start plus its data capacity.
        streamLocation += (m_chunk.m_size - m_chunk.overhead());
        m_chunk = (DataChunk)BodyChunk.read( m_file, nextLocation, streamLocation );
        readBuffer();
    }


    /**
     * Flips our attention to the first chunk in the stream.
     */
    private synchronized void getFirstChunk()
    throws IOException
    {
        writeBuffer();
        m_chunk = (DataChunk)FirstChunk.read( m_file, m_firstChunkLocation );
        readBuffer();
    }


    /**
     * Flips our attention to the previous chunk in the stream.
     */
    private synchronized void getPreviousChunk()
    throws IOException
    {
        writeBuffer();
        long firstLocation = m_firstChunkLocation;
        long prevLocation = m_chunk.m_prevChunkLocation;
        // The first chunk has its own layout, so stepping back to it goes through getFirstChunk().
        if( prevLocation == firstLocation )
        {
            getFirstChunk();
        }
        else
        {
            long streamLocation = m_chunk.streamLocation();
            m_chunk = (DataChunk)BodyChunk.readPrevious
                ( m_file, prevLocation, streamLocation );
            readBuffer();
        }
    }

    /**
     * Appends a new chunk to the end of this stream.
     */
    private synchronized void appendChunk()
    throws IOException
    {
        writeBuffer();
        // The new chunk starts in the stream where the current chunk's data area ends.
        long streamLocation = m_chunk.streamLocation();
        streamLocation += (m_chunk.m_size - m_chunk.overhead());
        Chunk newChunk = m_freeChain.getChunk();
        // The chunk from the free chain is linked in after the current chunk, which at this point
        // is the last in the chain.
        newChunk.insertAfter( m_chunk, m_file );
        m_chunk = new BodyChunk( newChunk, streamLocation, m_file );
        readBuffer();
    }


    /**
     * Writes out a completely nasty description of the data stream.
     */
    public void printSchema( PrintStream p )
    throws IOException
    {
        p.println( "=== Start of DataStream ===" );
        if( !m_bIsOpen )
        {
            p.println( "Stream is closed" );
        }
        else
        {
            p.println( "read only: " + m_bReadOnly );
            p.println( "data stream length: " + m_length );
            p.println( "current stream location: " + m_streamLocation );
            p.println( "current chunk: " + m_chunk.m_chunkLocation );
            p.println( "" );
    
            p.println( "Chunks" );
            if( m_firstChunkLocation == 0 ) p.println( "    NONE" );
            else
            {
                Chunk chunk = Chunk.read( m_file, m_firstChunkLocation );
                chunk.printChain( p, m_file );
            }
        }
        p.println( "=== End of DataStream ===" );
    }

}

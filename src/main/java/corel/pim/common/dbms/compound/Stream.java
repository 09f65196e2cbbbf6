package corel.pim.common.dbms.compound;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;

/**
 * The stream is a collection of sub-streams plus contents, equivalent to a regular UNIX or Win32 file presented as a RandomAccessFile
 */
public  interface Stream extends  RandomInputOutput  {

	// All diagnostic methods
    //---------------------------------------------------------------------
    /**
     * Prints the schema of this stream.
     */
  public void printSchema (PrintStream os) throws IOException;

    //---------------------------------------------------------------------
    /**
     * Closes this stream.
     *
     */
  public void close()
        throws IOException;

    // All positional access
    //---------------------------------------------------------------------
    /**
     * Returns the current location of the position pointer.
     */
  public long    getStreamPointer()
        throws IOException;

    //---------------------------------------------------------------------
    /**
     * Sets the file-pointer offset, measured from the beginning of this
     * file, at which the next read or write occurs.
     */
  public void    seek(final long  pos)
        throws IOException;

    //---------------------------------------------------------------------
    /**
     * Returns the length of this file.
     */
  public long    length()
        throws IOException;

    // All low level read and write operations
    //---------------------------------------------------------------------
    /**
     * Reads a byte of data from this file. The byte is returned as an
     * integer in the range 0 to 255 (<code>0x00-0x0ff</code>).
     */
  public int     read()
        throws IOException;

    //---------------------------------------------------------------------
    /**
     * Skips over <code>n</code> bytes of data in this file.
     */
  public int     skipBytes(final int  n)
        throws IOException;

    //---------------------------------------------------------------------
  public void    readFully(final byte [] b)
        throws IOException;
    /**
     * Reads exactly len bytes into b from offset, failing with IOException on early end of data.
     */
    public void    readFully(final byte [] b   ,
                            final int offset,
                            int len     )
        throws IOException;
    /**
     * Multi-byte values follow DataInput and DataOutput, so they are big-endian.
     */
    public boolean readBoolean()
        throws IOException;
    
    //---------------------------------------------------------------------
    /**
     * Reads a signed eight-bit value from this file. This method reads a
     * byte from the file. If the byte read is <code>b</code>, where
     * <code>0&nbsp;&lt;=&nbsp;b</code>&nbsp;<code>&lt;=</code>
     * <code>255</code>,
     * then the result is:
     * <blockquote><pre>
     *     (byte)(b)
     * </pre></blockquote>
     */
  public byte    readByte()
        throws IOException;
    /**
     * Returns the next byte as 0 to 255, so a stored 0xFF reads as 255 rather than -1.
     */
    public int     readUnsignedByte()
        throws IOException;
    public short   readShort()
        throws IOException;
    /**
     * Returns 0 to 65535.
     */
    public int     readUnsignedShort()
        throws IOException;
    public char    readChar()
        throws IOException;
    public int     readInt()
        throws IOException;
    public long    readLong()
        throws IOException;
    public float   readFloat()
        throws IOException;
    public double  readDouble()
        throws IOException;
    public String  readLine()
        throws IOException;
    /**
     * Reads a length-prefixed modified UTF-8 string as written by writeUTF.
     */
    public String  readUTF()
        throws IOException;

    //---------------------------------------------------------------------
    /**
     * Writes the specified byte to this file.
     */
  public void    write(final int b)
        throws IOException;
    public void    write(final byte [] b)
        throws IOException;
    /**
     * Writes len bytes of b starting at offset.
     */
    public void    write(final byte [] b    ,
                         final int offset ,
                         int len      )
        throws IOException;
    public void    writeBoolean(final boolean v)
        throws IOException;

    //---------------------------------------------------------------------
    /**
     * Writes a single byte of data to this file. The lower 8 bits of
     * <code>value</code> is written to this file.
     */
  public void    writeByte(final int v)
        throws IOException;
    /**
     * Only the low 16 bits of v are written.
     */
    public void    writeShort(final int v)
        throws IOException;
    public void    writeChar(final int v)
        throws IOException;
    public void    writeInt(final int v)
        throws IOException;
    public void    writeLong(final long v)
        throws IOException;
    public void    writeFloat(final float v)
        throws IOException;
    public void    writeDouble(final double v)
        throws IOException;
    /**
     * Writes only the low byte of each character.
     */
    public void    writeBytes(final String v)
        throws IOException;
    /**
     * Writes each character as two bytes.
     */
    public void    writeChars(final String  v)
        throws IOException;
    /**
     * The encoded form is limited to 65535 bytes by its two-byte length prefix.
     */
    public void    writeUTF(final String  v)
        throws IOException;

    //---------------------------------------------------------------------
    /**
     * Truncates the stream to the given keepSize
     */
  public void    truncate(final long  keepSize)
        throws IOException;

    //---------------------------------------------------------------------
    /**
     * Creates a substream within this stream to store a sub-structured content
     */
  public void    createSubstream (final  String  name)
        throws IOException;
    //---------------------------------------------------------------------
    /**
     * Opens an existing substream  within this stream if one exists under this name.
     */
  public Stream openSubstream(final String name      , final boolean    readOnly)
        throws IOException;

    //---------------------------------------------------------------------
    /**
     * Removes an existing substream  within this stream if one exists under this name.
     */
  public void    removeSubstream (final String name)
        throws IOException;

    //---------------------------------------------------------------------
    /**
     * Returns an enumeration of all immediate sub-stream names for this stream
     */
  public Enumeration substreamNames()
        throws IOException;
}

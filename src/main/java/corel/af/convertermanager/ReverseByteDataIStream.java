package corel.af.convertermanager;

import java.io.DataInput;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.io.UTFDataFormatException;

/**
 * A data input stream that reads primitive Java data types from an
 * underlying input stream with the bytes of multi-byte values in
 * reversed (least significant first) order.
 * <p>
 * Strings are read in a format that is a slight modification of UTF-8.
 */

public class ReverseByteDataIStream extends FilterInputStream
    implements DataInput {
    /**
     * Allocated on the first readLine, grown as needed, and reused by later calls.
     */
    private char lineBuffer[];	// used by readLine


    /**
     * Creates a ReverseByteDataIStream that uses the specified
     * underlying InputStream. 
     *
     * @param  in   the specified input stream
     */
    public ReverseByteDataIStream(InputStream in) { super(in); }


    /**
     * Reads some number of bytes from the contained input stream and
     * stores them into the buffer array <code>b</code>. The number of
     * bytes actually read is returned as an integer. This method
     * blocks until input data is available, the end of the stream is
     * detected, or an exception is thrown.
     * <p>
     *
     * @param      b   the buffer into which the data is read.
     * @return     the total number of bytes read into the buffer, or
     *             <code>-1</code> if there is no more data because the end of
     *             the stream has been reached.
     * @exception  IOException if the first byte cannot be read for any reason
     * other than end of file, the stream has been closed and the underlying
     * input stream does not support reading after close, or another I/O
     * error occurs.
     * @see        java.io.FilterInputStream#in
     */
    public final int read(byte b[]) throws IOException {
	// May fill fewer than b.length bytes. Use readFully when an exact count is needed.
	return in.read(b, 0, b.length);
    }

    /**
     * Reads up to <code>len</code> bytes of data from the contained
     * input stream into an array of bytes.  An attempt is made to read
     * as many as <code>len</code> bytes, but a smaller number may be read.
     * The number of bytes actually read is returned as an integer.  
     *
     * This method blocks until input data is available, end of file is
     * detected, or an exception is thrown.
     *
     * @param      b     the buffer into which the data is read.
     * @param      off   an int specifying the offset into the data.
     * @param      len   an int specifying the number of bytes to read.
     * @return     the number of bytes read, or <code>-1</code> if the end of
     *             the stream has been reached.
     * @exception  IOException if the first byte cannot be read for any reason
     * other than end of file, the stream has been closed and the underlying
     * input stream does not support reading after close, or another I/O
     * error occurs.
     * @see        java.io.FilterInputStream#in
     */
    public final int read(byte b[], int off, int len) throws IOException {
	return in.read(b, off, len);
    }

    /**
     * See the general contract of the <code>readFully</code>
     * method of <code>DataInput</code>.
     * <p>
     * Bytes
     * for this operation are read from the contained
     * input stream.
     *
     * @param     b   the buffer into which the data is read.
     * @exception   EOFException  if this input stream reaches the end before
     *               reading all the bytes.
     * @exception   IOException   the stream has been closed and the contained
     *             input stream does not support reading after close, or
     *             another I/O error occurs.
     * @see         java.io.FilterInputStream#in
     */
    public final void readFully(byte b[]) throws IOException {
	readFully(b, 0, b.length);
    }

    /**
     * See the general contract of the <code>readFully</code>
     * method of <code>DataInput</code>.
     * <p>
     * Bytes
     * for this operation are read from the contained
     * input stream.
     *
     * @param     b     the buffer into which the data is read.
     * @param     off   the start offset of the data.
     * @param     len   the number of bytes to read.
     * @exception   EOFException  if this input stream reaches the end before
     *               reading all the bytes.
     * @exception   IOException   the stream has been closed and the contained
     *             input stream does not support reading after close, or
     *             another I/O error occurs.
     * @see         java.io.FilterInputStream#in
     */
    public final void readFully(byte b[], int off, int len) throws IOException {
	InputStream byte_in = this.in;
	int n = 0;

	// One read may return fewer bytes than asked, so this loops. End of stream before len bytes
	// throws EOFException, and the bytes already read stay in b.
	while (n < len) {
	    int count = byte_in.read(b, off + n, len - n);
	    if (count < 0)
		throw new EOFException();
	    n += count;
	}
    }

    /**
     * See the general contract of the <code>skipBytes</code>
     * method of <code>DataInput</code>.
     * <p>
     * Bytes
     * for this operation are read from the contained
     * input stream.
     *
     * @param     n   the number of bytes to be skipped.
     * @return    the actual number of bytes skipped.
     * @exception  IOException  if the contained input stream does not support
     *             seek, or the stream has been closed and
     *             the contained input stream does not support
     *             reading after close, or another I/O error occurs.
     */
    public final int skipBytes(int n) throws IOException {
	InputStream byte_in = this.in;
	int total = 0;

	while (total < n) {
	    // skip may move less than requested. The result can be below n near the end of the stream.
	    long skipped = byte_in.skip(n - total);
	    // stop once the stream cannot skip any further
	    if (skipped <= 0)
		break;
	    total += skipped;
	}
	return total;
    }

    /** 
     * See the general contract of the <code>readBoolean</code>
     * method of <code>DataInput</code>.
     * <p>
     * Bytes
     * for this operation are read from the contained
     * input stream.
     *
     * @return     the <code>boolean</code> value read.
     * @exception  EOFException  if this input stream has reached the end.
     * @exception  IOException   if this input stream has been closed.
     */
    public final boolean readBoolean() throws IOException {
	InputStream byte_in = this.in;
	int i = byte_in.read();
	if (i < 0)
	    throw new EOFException();
	// Any nonzero byte reads as true.
	return (i != 0);
    }

    /** 
     * See the general contract of the <code>readByte</code>
     * method of <code>DataInput</code>.
     * <p>
     * Bytes
     * for this operation are read from the contained
     * input stream.
     *
     * @return     the next byte of the input stream as a signed
     *               8-bit <code>byte</code>.
     * @exception   EOFException  if this input stream has reached the end.
     * @exception   IOException   the stream has been closed and the contained
     *             input stream does not support reading after close, or
     *             another I/O error occurs.
     * @see         java.io.FilterInputStream#in
     */
    public final byte readByte() throws IOException {
	InputStream byte_in = this.in;
	int i = byte_in.read();
	if (i < 0)
	    throw new EOFException();
	return (byte) i;
    }

    /** 
     * See the general contract of the <code>readUnsignedByte</code>
     * method of <code>DataInput</code>.
     * <p>
     * Bytes
     * for this operation are read from the contained
     * input stream.
     *
     * @return     the next byte of this input stream, interpreted as an
     *             unsigned 8-bit number.
     * @exception  EOFException  if this input stream has reached the end.
     * @exception   IOException   the stream has been closed and the contained
     *             input stream does not support reading after close, or
     *             another I/O error occurs.
     * @see         java.io.FilterInputStream#in
     */
    public final int readUnsignedByte() throws IOException {
	InputStream byte_in = this.in;
	int i = byte_in.read();
	if (i < 0)
	    throw new EOFException();
	return i;
    }

    /** 
     * See the general contract of the <code>readShort</code>
     * method of <code>DataInput</code>.
     * <p>
     * Bytes
     * for this operation are read from the contained
     * input stream.
     *
     * @return     the next two bytes of this input stream, interpreted as a
     *             signed 16-bit number.
     * @exception  EOFException  if this input stream reaches the end before
     *               reading two bytes.
     * @exception   IOException   the stream has been closed and the contained
     *             input stream does not support reading after close, or
     *             another I/O error occurs.
     * @see         java.io.FilterInputStream#in
     */
    public final short readShort() throws IOException {
	InputStream  byte_in = this.in;
	int byte_1 = byte_in.read();
	int byte_2 = byte_in.read();
	// read() returns 0 to 255 or -1, so the OR is negative only if a byte hit end of stream. Both
	// bytes are consumed even then.
	if ((byte_1 | byte_2) < 0)
	    throw new EOFException();
	// The first byte is the low one. For example, bytes 0x34, 0x12 give 0x1234.
	return (short)(((byte_2 << 8) + (byte_1 << 0)));
    }

    /** 
     * See the general contract of the <code>readUnsignedShort</code>
     * method of <code>DataInput</code>.
     * <p>
     * Bytes for this operation are read from the contained
     * input stream.
     *
     * @return     the next two bytes of this input stream, interpreted as an
     *             unsigned 16-bit integer.
     * @exception  EOFException  if this input stream reaches the end before
     *               reading two bytes.
     * @exception   IOException   the stream has been closed and the contained
     *             input stream does not support reading after close, or
     *             another I/O error occurs.
     * @see         java.io.FilterInputStream#in
     */
    public final int readUnsignedShort() throws IOException {
	InputStream byte_in = this.in;
	int byte_1 = byte_in.read();
	int byte_2 = byte_in.read();
	if ((byte_1 | byte_2) < 0)
	    throw new EOFException();
	// Same byte order as readShort, but not sign-extended, so the range is 0 to 65535.
	return (byte_2 << 8) + (byte_1 << 0);
    }

    /** 
     * See the general contract of the <code>readChar</code>
     * method of <code>DataInput</code>.
     * <p>
     * Bytes
     * for this operation are read from the contained
     * input stream.
     *
     * @return     the next two bytes of this input stream, as a
     *               <code>char</code>.
     * @exception   EOFException  if this input stream reaches the end before
     *               reading two bytes.
     * @exception   IOException   the stream has been closed and the contained
     *             input stream does not support reading after close, or
     *             another I/O error occurs.
     * @see         java.io.FilterInputStream#in
     */
    public final char readChar() throws IOException {
	InputStream byte_in = this.in;
	int byte_1 = byte_in.read();
	int byte_2 = byte_in.read();
	if ((byte_1 | byte_2) < 0)
	    throw new EOFException();
	// Same byte order as readShort. For example, bytes 0x41, 0x00 give 'A'.
	return (char)(((byte_2 << 8) + (byte_1 << 0)));
    }

    /**
     * See the general contract of the <code>readInt</code>
     * method of <code>DataInput</code>.
     * <p>
     * Bytes
     * for this operation are read from the contained
     * input stream.
     *
     * @return     the next four bytes of this input stream, interpreted as an
     *             <code>int</code>.
     * @exception   EOFException  if this input stream reaches the end before
     *                  reading four bytes.
     * @exception   IOException   the stream has been closed and the contained
     *             input stream does not support reading after close, or
     *             another I/O error occurs.
     * @see         java.io.FilterInputStream#in
     */
    public final int readInt() throws IOException {
	InputStream byte_in = this.in;
	int byte_1 = byte_in.read();
	int byte_2 = byte_in.read();
	int byte_3 = byte_in.read();
	int byte_4 = byte_in.read();
	if ((byte_1 | byte_2 | byte_3 | byte_4) < 0)
	    throw new EOFException();
	// Least significant byte first. For example, bytes 0x78, 0x56, 0x34, 0x12 give 0x12345678. A
	// top byte of 0x80 or more shifts into the sign bit, which yields the correct negative value.
	return ((byte_4 << 24) + (byte_3 << 16) + (byte_2 << 8) + (byte_1 << 0));
    }

    /** 
     * See the general contract of the <code>readLong</code>
     * method of <code>DataInput</code>.
     * <p>
     * Bytes
     * for this operation are read from the contained
     * input stream.
     *
     * @return     the next eight bytes of this input stream, interpreted as a
     *             <code>long</code>.
     * @exception  EOFException  if this input stream reaches the end before
     *               reading eight bytes.
     * @exception   IOException   the stream has been closed and the contained
     *             input stream does not support reading after close, or
     *             another I/O error occurs.
     * @see         java.io.FilterInputStream#in
     */
    public final long readLong() throws IOException {
        // Java evaluates left to right, so the first int read is the low word. The mask stops sign
        // extension: a low word of -1 adds 4294967295, not -1.
        return ((long)(readInt()) & 0xFFFFFFFFL) + (((long)(readInt()))<<32);
    }

    /** 
     * See the general contract of the <code>readFloat</code>
     * method of <code>DataInput</code>.
     * <p>
     * Bytes
     * for this operation are read from the contained
     * input stream.
     *
     * @return     the next four bytes of this input stream, interpreted as a
     *             <code>float</code>.
     * @exception  EOFException  if this input stream reaches the end before
     *               reading four bytes.
     * @exception   IOException   the stream has been closed and the contained
     *             input stream does not support reading after close, or
     *             another I/O error occurs.
     * @see        java.lang.Float#intBitsToFloat(int)
     */
    public final float readFloat() throws IOException {
        // The four bytes are reordered before being read as float bits.
        return Float.intBitsToFloat (readInt());
    }

    /** 
     * See the general contract of the <code>readDouble</code>
     * method of <code>DataInput</code>.
     * <p>
     * Bytes
     * for this operation are read from the contained
     * input stream.
     *
     * @return     the next eight bytes of this input stream, interpreted as a
     *             <code>double</code>.
     * @exception  EOFException  if this input stream reaches the end before
     *               reading eight bytes.
     * @exception   IOException   the stream has been closed and the contained
     *             input stream does not support reading after close, or
     *             another I/O error occurs.
     * @see             java.lang.Double#longBitsToDouble(long)
     */
    public final double readDouble() throws IOException {
	// Assembled like readLong, with the low word first, then read as double bits.
	return Double.longBitsToDouble (
	    (((long)(readInt())) & 0xFFFFFFFFL) + 
	    (((long)(readInt()))<<32));
    }

    /** 
     * See the general contract of the <code>readLine</code>
     * method of <code>DataInput</code>.
     * <p>
     * Bytes
     * for this operation are read from the contained
     * input stream. Each byte is taken as one character
     * without any decoding.
     *
     * @return     the next line of text from this input stream.
     * @exception  IOException  if an I/O error occurs.
     * @see        java.io.FilterInputStream#in
     */
    public final String readLine() throws IOException {
        // Lines end at \n, at \r, at \r\n or at end of stream. The terminator is dropped, and each
        // byte becomes one char.
        InputStream byte_in = this.in;
        char c[] = this.lineBuffer;
        if (c == null) {
	    c = this.lineBuffer = new char[128];
        }
        int newCh;
	int lastBufIdx = c.length;
	int newLength = 0;
        forever: 
	do {
	    switch (newCh = byte_in.read()) {
                case -1: 
                case '\n': 
        	    break forever;
            	case '\r': {
                    int next = byte_in.read();
                    if ((next != '\n') && (next != -1)) {
                        // Seeing past a lone \r consumes one byte. The stream is wrapped so that
                        // byte can be pushed back, and this.in is replaced so all later reads see
                        // it. At most one byte is pushed back per call.
                        if  (!(byte_in instanceof PushbackInputStream)) {
                            byte_in = this.in = 
			    new PushbackInputStream(byte_in);
                        }
		        // Push back the character that follows the CR
                        ((PushbackInputStream)byte_in).unread(next);
                    }
		    break forever;
                }
                default: {
	            // lastBufIdx counts free slots. Going negative means the buffer is full, so it
	            // grows by 128. For example, with 128 chars stored the new buffer holds 256 and
	            // lastBufIdx becomes 127, which accounts for the char about to be stored.
	            lastBufIdx--;
                    if (lastBufIdx < 0) {
			char buf[] = new char[newLength + 128];
	                lastBufIdx = buf.length - newLength - 1;
                        System.arraycopy(this.lineBuffer, 0, buf, 0, newLength);
			this.lineBuffer = buf;
			c = buf;
                    }
                    c[newLength++] = (char) newCh;
		    break;
                }
	    }
        } while (true);
	// null only when the stream ended before any char. An empty line returns "".
	if ((newCh == -1) && (newLength  == 0)) {
	    return null;
	} 
	return String.copyValueOf(c, 0, newLength);
    }

    /**
     * See the general contract of the <code>readUTF</code>
     * method of <code>DataInput</code>.
     * <p>
     * Bytes
     * for this operation are read from the contained
     * input stream.
     *
     * @return     a Unicode string.
     * @exception  EOFException  if this input stream reaches the end before
     *               reading all the bytes.
     * @exception  IOException   the stream has been closed and the contained
     *             input stream does not support reading after close, or
     *             another I/O error occurs.
     * @exception  UTFDataFormatException if the bytes do not represent
     *               valid UTF-8 encoding of a Unicode string.
     * @see        java.io.FilterInputStream#in
     */
    public final String readUTF() throws IOException {
	// Passes this stream, so the two-byte length prefix is read least significant byte first,
	// unlike DataInputStream.
	return readUTF(this);
    }

    /**
     * 
     * Like <code>DataInputStream.readUTF</code>,
     * except that this function
     * takes a <code>DataInput</code>
     * as an argument instead of a <code>DataInputStream</code>.
     * 
     * @see        java.io.DataInputStream#readUTF()
     */
    public final static String readUTF(DataInput in) throws IOException {
        // utflen counts encoded bytes, not chars. Each char uses at least one byte, so the array
        // is always large enough.
        int utflen = in.readUnsignedShort();
        char str[] = new char[utflen];
        int count = 0;
        int strlen = 0;
        while (count < utflen) {
            int c = in.readUnsignedByte();
	    // The high four bits of the lead byte select a sequence of one, two or three bytes.
	    switch (c >> 4) {
	        case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7:
		    // 0xxxxxxx
		    count++;
		    str[strlen++] = (char)c;
		    break;
	        case 12: case 13:
		    // 110x xxxx   10xx xxxx
		    count += 2;
		    // Checks that the sequence fits in the declared length before reading its continuation
		    // bytes.
		    if (count > utflen)
		        throw new UTFDataFormatException();
		    int char2 = in.readUnsignedByte();
		    if ((char2 & 0xC0) != 0x80)
		        throw new UTFDataFormatException();
		    // For example, 0xC3 0xA9 gives (0x03 << 6) | 0x29 = 0xE9.
		    str[strlen++] = (char)(((c & 0x1F) << 6) | (char2 & 0x3F));
		    break;
	        case 14:
		    // 1110 xxxx  10xx xxxx  10xx xxxx
		    count += 3;
		    if (count > utflen)
		        throw new UTFDataFormatException();
		    char2 = in.readUnsignedByte();
		    int char3 = in.readUnsignedByte();
		    if (((char2 & 0xC0) != 0x80) || ((char3 & 0xC0) != 0x80))
		        throw new UTFDataFormatException();
		    // Three bytes give 16 bits. Lead bytes 1111xxxx are rejected, so characters beyond
		    // 0xFFFF must arrive as separately encoded surrogates.
		    str[strlen++] = (char)(((c & 0x0F) << 12) |
				           ((char2 & 0x3F) << 6)  |
				           ((char3 & 0x3F) << 0));
		    break;
	        default:
		    // 10xx xxxx,  1111 xxxx
		    throw new UTFDataFormatException();
            }
        }
        // The number of chars produced may be less than utflen
        return new String(str, 0, strlen);
    }
}

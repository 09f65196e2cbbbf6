/*
 * Builds every DataInput and DataOutput method, plus the array reads and writes, on the subclass's
 * single-byte read() and write(int), in big-endian order as DataInputStream uses. Multi-byte
 * readers turn an early end of stream into EOFException through readByteChecked, while the array
 * read and skipBytes return short counts instead. Strings use modified UTF-8 after a two-byte
 * length.
 */
package corel.pim.common.dbms.compound.raf;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.EOFException;
import java.io.IOException;
import java.io.UTFDataFormatException;

/**
 * A stream that can be read and written, like java.io.RandomAccessFile, through the single
 * byte read() and write(int) of the subclass; every DataInput and DataOutput method is built on
 * those two.
 */
abstract class RandomAccessStream implements DataInput, DataOutput
{
    /** Reads one byte, 0 to 255, or -1 at the end of the stream. */
    public abstract int read() throws IOException;

    /** Writes the low eight bits of b. */
    public abstract void write(int b) throws IOException;

    public int read(byte b[]) throws IOException
    {
        return read(b, 0, b.length);
    }

    /** Reads up to len bytes; the count read, or -1 at the end of the stream. */
    public int read(byte b[], int off, int len) throws IOException
    {
        // A zero len returns 0 without reading, and reaching the end after some bytes returns the
        // partial count.
        int n = 0;
        while (n < len)
        {
            int c = read();
            if (c < 0)
                return (n == 0) ? -1 : n;
            b[off + n++] = (byte) c;
        }
        return n;
    }

    public void write(byte b[]) throws IOException
    {
        write(b, 0, b.length);
    }

    public void write(byte b[], int off, int len) throws IOException
    {
        // Each byte is passed sign-extended to write(int), which keeps only the low eight bits.
        for (int i = 0; i < len; i++)
            write(b[off + i]);
    }

    // ***** DataInput *****

    public void readFully(byte b[]) throws IOException
    {
        readFully(b, 0, b.length);
    }

    public void readFully(byte b[], int off, int len) throws IOException
    {
        int n = 0;
        while (n < len)
        {
            // Repeats read until len bytes arrive, so a stream ending midway throws EOFException
            // after part of b is filled.
            int count = read(b, off + n, len - n);
            if (count < 0)
                throw new EOFException();
            n += count;
        }
    }

    public int skipBytes(int n) throws IOException
    {
        int i = 0;
        // Stops early at end of stream and returns the count actually skipped; n of zero or less
        // skips nothing.
        while (i < n && read() >= 0)
            i++;
        return i;
    }

    private int readByteChecked() throws IOException
    {
        int c = read();
        if (c < 0)
            throw new EOFException();
        return c;
    }

    public boolean readBoolean() throws IOException
    {
        return readByteChecked() != 0;
    }

    public byte readByte() throws IOException
    {
        return (byte) readByteChecked();
    }

    public int readUnsignedByte() throws IOException
    {
        return readByteChecked();
    }

    public short readShort() throws IOException
    {
        return (short) readUnsignedShort();
    }

    public int readUnsignedShort() throws IOException
    {
        int ch1 = readByteChecked();
        int ch2 = readByteChecked();
        // Big-endian: bytes 0x12 then 0x34 give 0x1234.
        return (ch1 << 8) + ch2;
    }

    public char readChar() throws IOException
    {
        return (char) readUnsignedShort();
    }

    public int readInt() throws IOException
    {
        int ch1 = readByteChecked();
        int ch2 = readByteChecked();
        int ch3 = readByteChecked();
        int ch4 = readByteChecked();
        // A first byte of 0x80 or more lands in bit 31 and gives a negative int, as two's
        // complement requires.
        return (ch1 << 24) + (ch2 << 16) + (ch3 << 8) + ch4;
    }

    public long readLong() throws IOException
    {
        // Java evaluates left to right, so the first readInt is the high word; the low word is
        // masked to unsigned so a negative value doesn't subtract, e.g. high 0 and low -1 give
        // 0xFFFFFFFF, not -1.
        return ((long) readInt() << 32) + (readInt() & 0xFFFFFFFFL);
    }

    public float readFloat() throws IOException
    {
        return Float.intBitsToFloat(readInt());
    }

    public double readDouble() throws IOException
    {
        return Double.longBitsToDouble(readLong());
    }

    public String readLine() throws IOException
    {
        StringBuffer input = new StringBuffer();
        int c = -1;
        boolean eol = false;
        while (!eol)
        {
            // Each byte becomes one char with no decoding; the terminator is not kept.
            switch (c = read())
            {
            case -1:
            case '\n':
                eol = true;
                break;
            case '\r':
                eol = true;
                // After '\r' the next byte is consumed and, if it isn't '\n', the saved position
                // is restored; other streams don't peek, so for them "\r\n" leaves the '\n' and
                // the next call returns "".
                if (this instanceof corel.pim.common.dbms.compound.RandomInputOutput)
                {
                    corel.pim.common.dbms.compound.RandomInputOutput rio = (corel.pim.common.dbms.compound.RandomInputOutput) this;
                    long cur = rio.getStreamPointer();
                    if (read() != '\n')
                        rio.seek(cur);
                }
                break;
            default:
                input.append((char) c);
                break;
            }
        }
        // Null only when the stream ends before any character; an empty line gives "".
        if (c == -1 && input.length() == 0)
            return null;
        return input.toString();
    }

    public String readUTF() throws IOException
    {
        // DataInputStream's static readUTF reads the length and bytes through this object's
        // DataInput methods.
        return DataInputStream.readUTF(this);
    }

    // ***** DataOutput *****

    public void writeBoolean(boolean v) throws IOException
    {
        write(v ? 1 : 0);
    }

    public void writeByte(int v) throws IOException
    {
        write(v);
    }

    public void writeShort(int v) throws IOException
    {
        // High byte first, matching readUnsignedShort; bits above 16 are dropped.
        write((v >>> 8) & 0xFF);
        write(v & 0xFF);
    }

    public void writeChar(int v) throws IOException
    {
        writeShort(v);
    }

    public void writeInt(int v) throws IOException
    {
        write((v >>> 24) & 0xFF);
        write((v >>> 16) & 0xFF);
        write((v >>> 8) & 0xFF);
        write(v & 0xFF);
    }

    public void writeLong(long v) throws IOException
    {
        writeInt((int) (v >>> 32));
        writeInt((int) v);
    }

    public void writeFloat(float v) throws IOException
    {
        writeInt(Float.floatToIntBits(v));
    }

    public void writeDouble(double v) throws IOException
    {
        writeLong(Double.doubleToLongBits(v));
    }

    public void writeBytes(String s) throws IOException
    {
        int len = s.length();
        // Only the low eight bits of each char are written.
        for (int i = 0; i < len; i++)
            write((byte) s.charAt(i));
    }

    public void writeChars(String s) throws IOException
    {
        int len = s.length();
        for (int i = 0; i < len; i++)
            writeChar(s.charAt(i));
    }

    /** Writes s in the modified UTF-8 of DataOutput, after its length in two bytes. */
    public void writeUTF(String str) throws IOException
    {
        int strlen = str.length();
        int utflen = 0;
        for (int i = 0; i < strlen; i++)
        {
            int c = str.charAt(i);
            // Char 0 is outside the one-byte range, so it takes two bytes, as modified UTF-8
            // requires.
            if ((c >= 0x0001) && (c <= 0x007F))
                utflen++;
            else if (c > 0x07FF)
                utflen += 3;
            else
                utflen += 2;
        }
        // The length must fit the two-byte prefix, so over 65535 encoded bytes throws before
        // anything is written.
        if (utflen > 65535)
            throw new UTFDataFormatException("encoded string too long: " + utflen + " bytes");
        byte[] bytes = new byte[utflen + 2];
        int count = 0;
        bytes[count++] = (byte) ((utflen >>> 8) & 0xFF);
        bytes[count++] = (byte) (utflen & 0xFF);
        for (int i = 0; i < strlen; i++)
        {
            int c = str.charAt(i);
            if ((c >= 0x0001) && (c <= 0x007F))
                bytes[count++] = (byte) c;
            else if (c > 0x07FF)
            {
                bytes[count++] = (byte) (0xE0 | ((c >> 12) & 0x0F));
                bytes[count++] = (byte) (0x80 | ((c >> 6) & 0x3F));
                bytes[count++] = (byte) (0x80 | (c & 0x3F));
            }
            else
            {
                // E.g. 0xE9 gives 0xC0|3 = 0xC3, then 0x80|0x29 = 0xA9.
                bytes[count++] = (byte) (0xC0 | ((c >> 6) & 0x1F));
                bytes[count++] = (byte) (0x80 | (c & 0x3F));
            }
        }
        write(bytes, 0, count);
    }
}

package melretia.ber.stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Element.
 *
 * Base class of all BER elements: reads elements from a stream by their tag, and writes the
 * definite length octets.
 */
public abstract class BERElement
{
    /**
     * Read one element, tag octet first, from the stream.
     *
     * @param decoder decoder for tags that are not universal.
     * @param stream BER stream.
     * @param rbytes counter for number of bytes read.
     *
     * @return element read.
     *
     * @exception IOException if there is an I/O error.
     */
    public static BERElement getElement(BERTagDecoder decoder, InputStream stream, int[] rbytes)
	throws IOException
    {
	// The tag is always taken as a single octet.
	int tag = stream.read();

	if(tag == -1)
	{
	    throw new IOException("Unexpected end of BER stream");
	}

	// rbytes[0] counts every octet consumed, tag and length octets included, across nested calls.
	++rbytes[0];

	// The universal tags: 1 BOOLEAN, 2 INTEGER, 4 OCTET STRING, 5 NULL, 10 ENUMERATED, and 48
	// (0x30) and 49 (0x31) for constructed SEQUENCE and SET.
	switch(tag)
	{
	case 1:
	    return new BERBoolean(stream, rbytes);
	case 2:
	    return new BERInteger(stream, rbytes);
	case 4:
	    return new BEROctetString(stream, rbytes);
	case 5:
	    return new BERNull(stream, rbytes);
	case 10:
	    return new BEREnumerated(stream, rbytes);
	case 48:
	    return new BERSequence(decoder, stream, rbytes);
	case 49:
	    return new BERSet(decoder, stream, rbytes);
	default:
	    // Other tags need the decoder, which reports through ptag whether the tag is implicit.
	    if(decoder == null)
	    {
		throw new IOException("Unknown BER tag " + tag);
	    }

	    boolean[] ptag = new boolean[1];

	    BERElement value = decoder.getElement(decoder, tag, stream, rbytes, ptag);

	    return new BERTag(tag, value, ptag[0]);
	}
    }

    /**
     * Read the length octets.
     *
     * @param stream BER stream.
     * @param rbytes counter for number of bytes read.
     *
     * @return length, or -1 for the indefinite form.
     *
     * @exception IOException if there is an I/O error.
     */
    public static int readLengthOctets(InputStream stream, int[] rbytes)
	throws IOException
    {
	int b = stream.read();

	if(b == -1)
	{
	    throw new IOException("Unexpected end of BER stream");
	}

	++rbytes[0];

	// Short form: a single octet from 0 to 127 is the length itself.
	if(b < 0x80)
	{
	    return b;
	}

	if(b == 0x80)
	{
	    return -1;
	}

	int length = 0;

	// Long form: the low seven bits give how many length octets follow, most significant first.
	// 0x82 0x01 0x2C gives 300.
	for(int ii = b & 0x7f; ii > 0; --ii)
	{
	    int c = stream.read();

	    if(c == -1)
	    {
		throw new IOException("Unexpected end of BER stream");
	    }

	    ++rbytes[0];

	    length = (length << 8) + c;
	}

	return length;
    }

    /**
     * Write the length octets in definite form.
     *
     * @param stream BER stream.
     * @param length content length.
     *
     * @exception IOException if there is an I/O error.
     */
    public static void sendDefiniteLength(OutputStream stream, int length)
	throws IOException
    {
	// Lengths from 0 to 127 take the one-octet short form.
	if(length < 0x80)
	{
	    stream.write(length);

	    return;
	}

	int count = 0;

	// Counts the octets the length needs; 300 needs 2.
	for(int val = length; val > 0; val >>= 8)
	{
	    ++count;
	}

	// 300 goes out as 0x82, 0x01, 0x2C.
	stream.write(0x80 | count);

	for(int ii = count - 1; ii >= 0; --ii)
	{
	    stream.write((length >> (8 * ii)) & 0xff);
	}
    }

    /**
     * Write element.
     *
     * @param stream BER stream.
     *
     * @exception IOException if there is an I/O error.
     */
    public abstract void write(OutputStream stream)
	throws IOException;

    /**
     * Get type of element.
     *
     * @return element type (its tag).
     */
    public abstract int getType();

    /**
     * Convert element to string.
     *
     * @return string form.
     */
    public abstract String toString();
}

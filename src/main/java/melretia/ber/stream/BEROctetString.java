package melretia.ber.stream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Octet string.
 */
public class BEROctetString extends BERElement
{
    /** Value. */
    private byte[] m_value;

    /**
     * Construct octet string.
     *
     * @param value initial value.
     */
    public BEROctetString(String value)
    {
	// A null value is stored as null and later written with zero length.
	if(value == null)
	{
	    return;
	}

	m_value = new byte[value.length()];

	// This deprecated call keeps only the low 8 bits of each character.
	value.getBytes(0, value.length(), m_value, 0);
    }

    /**
     * Construct octet string.
     *
     * @param value initial value.
     * @param index start index.
     * @param length end index (exclusive).
     */
    public BEROctetString(byte[] value, int index, int length)
    {
	// The third parameter is an end index, so the copy covers value[index] up to value[length-1].
	m_value = new byte[length - index];

	for(int ii = 0; ii < (length - index); ++ii)
	{
	    m_value[ii] = value[index + ii];
	}
    }

    /**
     * Construct octet string.
     *
     * @param stream BER stream.
     * @param rbytes counter for the number of bytes read.
     *
     * @exception IOException if there is an I/O error.
     */
    public BEROctetString(InputStream stream, int[] rbytes)
	throws IOException
    {
	int length = BERElement.readLengthOctets(stream, rbytes);

	if(length == -1)
	{
	    return;
	}

	if(length <= 0)
	{
	    return;
	}

	// The string is read in chunks of at most 8192 bytes, so a huge declared length does not
	// allocate its full size up front.
	int chunkSize = Math.min(length, 8192);
	ByteArrayOutputStream buf = new ByteArrayOutputStream(chunkSize);
	byte[] chunk = new byte[chunkSize];
	int remaining = length;

	while(remaining > 0)
	{
	    // A short read only reduces the remaining count, and the loop continues until the whole
	    // length is read.
	    int n = stream.read(chunk, 0, Math.min(remaining, chunk.length));

	    if(n == -1)
	    {
		throw new IOException("Unexpected end of BER stream");
	    }

	    buf.write(chunk, 0, n);
	    remaining -= n;
	}

	m_value = buf.toByteArray();

	// The counter is increased only after all content bytes have arrived.
	rbytes[0] += length;
    }

    /**
     * Write octet string.
     *
     * @param stream BER stream.
     *
     * @exception IOException if there is an I/O error.
     */
    public void write(OutputStream stream)
	throws IOException
    {
	stream.write(4);

	if(m_value == null)
	{
	    BERElement.sendDefiniteLength(stream, 0);

	    return;
	}

	BERElement.sendDefiniteLength(stream, m_value.length);

	stream.write(m_value, 0, m_value.length);
    }

    /**
     * Get value.
     *
     * @return octet string value.
     */
    public byte[] getValue()
    {
	return m_value;
    }

    /**
     * Get type of octet string.
     *
     * @return octet string type.
     */
    public int getType()
    {
	return 4;
    }

    /**
     * Convert octet string to string.
     *
     * @return string form.
     */
    public String toString()
    {
	if(m_value == null)
	{
	    return "OctetString (null)";
	}

	String text = "";

	for(int ii = 0; ii < m_value.length; ++ii)
	{
	    if(ii != 0)
	    {
		text += " ";
	    }

	    text += m_value[ii];
	}

	return "OctetString {" + text + "}";
    }
}

package melretia.ber.stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Integral.
 *
 * Parent class for integer and enumerated.
 */
public abstract class BERIntegral extends BERElement
{
    /** Value. */
    private int m_value;

    /**
     * Construct integral.
     *
     * @param value initial value.
     */
    public BERIntegral(int value)
    {
	m_value = value;
    }

    /**
     * Construct integral.
     *
     * @param stream BER stream.
     * @param rbytes counter for number of bytes read.
     *
     * @exception IOException if there is an I/O error.
     */
    public BERIntegral(InputStream stream, int[] rbytes)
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

	boolean neg = false;

	int b = stream.read();

	++rbytes[0];

	// The top bit of the first byte marks a two's complement negative value.
	if((b & 0x80) > 0)
	{
	    neg = true;
	}

	for(int ii = 0; ii < length; ++ii)
	{
	    if(ii > 0)
	    {
		b = stream.read(); ++rbytes[0];
	    }

	    if(neg)
	    {
		// Negative bytes are inverted while accumulating, and the result is then mapped as -(v+1);
		// for example, 0xFF gives inverted 0 and then -1.
		m_value = (m_value << 8) + ((b ^ 0xff) & 0xff);
	    }
	    else
	    {
		m_value = (m_value << 8) + (b & 0xff);
	    }
	}

	if(neg)
	{
	    m_value = (m_value + 1) * -1;
	}
    }

    /**
     * Write BERIntegral.
     *
     * @param stream BER stream.
     *
     * @exception IOException if there is an I/O error.
     */
    public void write(OutputStream stream)
	throws IOException
    {
	int val = m_value;

	byte[] bytes = new byte[10];

	int ii = 0;

	// Two's complement bytes are produced least significant first, until the rest is only the
	// sign extension of the last byte (zero is a single zero byte).
	do
	{
	    bytes[ii++] = (byte)(val & 0xff);
	    val >>= 8;
	}
	while(!((val == 0 && (bytes[ii - 1] & 0x80) == 0) || (val == -1 && (bytes[ii - 1] & 0x80) != 0)));

	int length = ii;

	stream.write(getType());

	BERElement.sendDefiniteLength(stream, length);

	// written most significant first
	for(--ii; ii >= 0; --ii)
	{
	    stream.write(bytes[ii]);
	}
    }

    /**
     * Get type of BERIntegral.
     *
     * @return integral type.
     */
    public abstract int getType();

    /**
     * Get value.
     *
     * @return integral value.
     */
    public int getValue()
    {
	return m_value;
    }

    /**
     * Convert integral to string.
     *
     * @return string form.
     */
    public abstract String toString();
}

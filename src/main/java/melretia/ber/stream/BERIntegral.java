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

	if(m_value != 0)
	{
	    if(m_value < 0)
	    {
		// Negatives are encoded through their one's complement magnitude; for example, -1 becomes
		// 0, which writes no bytes.
		val = (m_value * -1) - 1;
	    }

	    // Bytes are produced least significant first and written in that same order.
	    for(; val > 0; val >>= 8, ++ii)
	    {
		if(m_value < 0)
		{
		    bytes[ii] = (byte)((val ^ 0xff) & 0xff);
		}
		else
		{
		    bytes[ii] = (byte)(val & 0xff);
		}
	    }
	}
	else
	{
		// zero is written as a single zero byte
	   ii = 1;
		bytes[0] = 0;
	}

	int length = ii;

	stream.write(getType());

	BERElement.sendDefiniteLength(stream, length);

	stream.write(bytes, 0, length);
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

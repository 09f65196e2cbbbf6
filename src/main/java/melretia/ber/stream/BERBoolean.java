package melretia.ber.stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Boolean.
 */
public class BERBoolean extends BERElement
{
    /** Value. */
    private boolean m_value = true;

    /**
     * Construct boolean.
     *
     * @param value boolean value.
     */
    public BERBoolean(boolean value)
    {
	m_value = value;
    }

    /**
     * Construct boolean.
     *
     * @param stream BER stream.
     * @param rbytes counter for number of bytes read.
     *
     * @exception IOException if there is an I/O error.
     */
    public BERBoolean(InputStream stream, int[] rbytes)
	throws IOException
    {
	// The first byte is the length octet and is skipped, assuming its value is 1. Any nonzero
	// content byte reads as true.
	stream.read(); ++rbytes[0];
	int b = stream.read(); ++rbytes[0];

	if(b > 0)
	{
	    m_value = true;
	}
	else
	{
	    m_value = false;
	}
    }

    /**
     * Write BERBoolean.
     *
     * @param stream BER stream.
     *
     * @exception IOException if there is an I/O error.
     */
    public void write(OutputStream stream)
	throws IOException
    {
	// The encoding is tag 1, length 1, then 0xff for true or 0 for false.
	stream.write(1);

	stream.write(1);

	if(m_value)
	{
	    stream.write(0xff);
	}
	else
	{
	    stream.write(0);
	}
    }

    /**
     * Get type of BERBoolean
     *
     * @return BERBoolean type.
     */
    public int getType()
    {
	return 1;
    }

    /**
     * Convert BERBoolean to string.
     *
     * @return string form.
     */
    public String toString()
    {
	return "Boolean {" + m_value + "}";
    }
}

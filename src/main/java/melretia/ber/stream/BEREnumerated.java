package melretia.ber.stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Enumerated.
 */
public class BEREnumerated extends BERIntegral
{
    /**
     * Construct enumerated.
     *
     * @param value initial value.
     */
    public BEREnumerated(int value)
    {
	// All value handling is inherited from BERIntegral.
	super(value);
    }

    /**
     * Construct enumerated.
     *
     * @param stream BER stream.
     * @param rbytes counter for number of bytes read.
     *
     * @exception IOException if there is an I/O error.
     */
    public BEREnumerated(InputStream stream, int[] rbytes)
	throws IOException
    {
	super(stream, rbytes);
    }

    /**
     * Get type of Enumerated.
     *
     * @return enumerated type.
     */
    public int getType()
    {
	// 10 is the universal tag number for ENUMERATED.
	return 10;
    }

    /**
     * Convert enumerated to string.
     *
     * @return string form.
     */
    public String toString()
    {
	return "Enumerated {" + getValue() + "}";
    }
}

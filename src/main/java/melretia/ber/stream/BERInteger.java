package melretia.ber.stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Integer.
 */
public class BERInteger extends BERIntegral
{
    /**
     * Construct Integer.
     *
     * @param value initial value.
     */
    public BERInteger(int value)
    {
	// All value handling is inherited from BERIntegral.
	super(value);
    }

    /**
     * Construct Integer.
     *
     * @param stream BER stream.
     * @param rbytes counter for number of bytes read.
     *
     * @exception IOException if there is an I/O error.
     */
    public BERInteger(InputStream stream, int[] rbytes)
	throws IOException
    {
	super(stream, rbytes);
    }

    /**
     * Get type of Integer.
     *
     * @return integer type.
     */
    public int getType()
    {
	// 2 is the universal tag number for INTEGER.
	return 2;
    }

    /**
     * Convert integer to string.
     *
     * @return string form.
     */
    public String toString()
    {
	return "Integer {" + getValue() + "}";
    }
}

package melretia.ber.stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Null.
 */
public class BERNull extends BERElement
{
    /**
     * Construct Null.
     */
    public BERNull()
    {
    }

    /**
     * Construct Null.
     *
     * @param stream BER stream.
     * @param rbytes counter for the number of bytes read.
     *
     * @exception IOException if there is an I/O error.
     */
    public BERNull(InputStream stream, int[] rbytes)
	throws IOException
    {
	// Only the length octets are consumed, and no content bytes are expected.
	BERElement.readLengthOctets(stream, rbytes);
    }

    /**
     * Write null.
     *
     * @param stream BER stream.
     *
     * @exception IOException if there is an I/O error.
     */
    public void write(OutputStream stream)
	throws IOException
    {
	// The encoding is tag 5 with zero length and no content.
	byte[] bytes = new byte[2];

	bytes[0] = 5;
	bytes[1] = 0;

	stream.write(bytes);
    }

    /**
     * Get type of BERNull.
     *
     * @return BERNull type.
     */
    public int getType()
    {
	return 5;
    }

    /**
     * Convert BERNull to string.
     *
     * @return string form.
     */
    public String toString()
    {
	return "Null {}";
    }
}

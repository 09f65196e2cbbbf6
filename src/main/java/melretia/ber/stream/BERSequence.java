package melretia.ber.stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sequence.
 */
public class BERSequence extends BERConstruct
{
    /**
     * Construct sequence.
     */
    public BERSequence()
    {
    }

    /**
     *  Construct sequence.
     *
     * @param decoder tag decoder
     * @param stream BER stream
     * @param rbytes counter for number of bytes read
     *
     * @exception IOException if there is an I/O error.
     */
    public BERSequence(BERTagDecoder decoder, InputStream stream, int[] rbytes)
	throws IOException
    {
	// Element decoding is done by BERConstruct.
	super(decoder, stream, rbytes);
    }

    /**
     * Get type of sequence.
     *
     * @return sequence type.
     */
    public int getType()
    {
	// 48 is the SEQUENCE tag with the constructed bit set.
	return 48;
    }

    /**
     * Convert sequence to string.
     *
     * @return string form.
     */
    public String toString()
    {
	String text = "";

	for(int ii = 0; ii < super.size(); ++ii)
	{
	    if(ii != 0)
	    {
		text += ", ";
	    }

	    text += super.elementAt(ii).toString();
	}

	return "Sequence {" + text + "}";
    }
}

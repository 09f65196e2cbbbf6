package melretia.ber.stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Set.
 */
public class BERSet extends BERConstruct
{
    /**
     * Construct set.
     *
     * @exception IOException if there is an I/O error.
     */
    public BERSet()
	throws IOException
    {
    }

    /**
     *  Construct set.
     *
     * @param decoder tag decoder
     * @param stream BER stream
     * @param rbytes counter for number of bytes read
     *
     * @exception IOException if there is an I/O error.
     */
    public BERSet(BERTagDecoder decoder, InputStream stream, int[] rbytes)
	throws IOException
    {
	super(decoder, stream, rbytes);
    }

    /**
     * Write BERSet.
     *
     * @param stream BER stream.
     *
     * @exception IOException if there is an I/O error.
     */
    public void write(OutputStream stream)
	throws IOException
    {
	// Encoding is the same as for a sequence, apart from the tag.
	super.write(stream);
    }

    /**
     * Get the type of BERSet.
     *
     * @return set type.
     */
    public int getType()
    {
	// 49 is the SET tag with the constructed bit set. Elements are written in insertion order,
	// with no sorting.
	return 49;
    }

    /**
     * Convert bers set to string.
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

	return "Set {" + text + "}";
    }
}

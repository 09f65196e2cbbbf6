package melretia.ber.stream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Construct.
 *
 * Abstract class for Sequences or Sets.
 */
public abstract class BERConstruct extends BERElement
{
    /** Elements. */
    private Vector m_elements = new Vector();

    /**
     *  Construct a BER  object from the specified stream.
     *
     * @param decoder tag decoder
     * @param stream BER stream
     * @param rbytes counter for number of bytes read
     *
     * @exception IOException if there is an I/O error.
     */
    public BERConstruct(BERTagDecoder decoder, InputStream stream, int[] rbytes)
	throws IOException
    {
	// A length of -1 leaves the construct empty. Otherwise the full content length is counted at
	// once, and child reads use their own counter.
	int length = BERElement.readLengthOctets(stream, rbytes);

	if(length == -1)
	{
	    return;
	}

	rbytes[0] += length;

	int[] tbytes = new int[1];

	// Each child's byte count is subtracted until the content length is used up.
	while(length > 0)
	{
	    tbytes[0] = 0;

	    addElement(BERElement.getElement(decoder, stream, tbytes));

	    length -= tbytes[0];
	}
    }

    /**
     * Construct BERConstruct.
     */
    public BERConstruct()
    {
    }

    /**
     * Get type of construct;
     *
     * @return construct type.
     */
    public abstract int getType();

    /**
     * Add element to construct.
     *
     * @param element element to be appended.
     */
    public void addElement(BERElement element)
    {
	m_elements.addElement(element);
    }

    /**
     * Get the number of elements.
     */
    public int size()
    {
	return m_elements.size();
    }

    /**
     * Get element at specified index.
     */
    public BERElement elementAt(int index)
    {
	return (BERElement)m_elements.elementAt(index);
    }

    /**
     * Write BERConstruct.
     *
     * @param stream BER stream.
     *
     * @exception IOException if there is an I/O error.
     */
    public void write(OutputStream stream)
	throws IOException
    {
	stream.write(getType());

	// Children are buffered first because the definite length must be written before the content.
	ByteArrayOutputStream databuf = new ByteArrayOutputStream();

	for(int index = 0; index < m_elements.size(); ++index)
	{
	    elementAt(index).write(databuf);
	}

	byte[] data = databuf.toByteArray();

	BERElement.sendDefiniteLength(stream, data.length);

	stream.write(data);
    }

    /**
     * Convert to string.
     *
     * @return string form.
     */
    public abstract String toString();
}

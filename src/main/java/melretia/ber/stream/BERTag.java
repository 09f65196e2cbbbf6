package melretia.ber.stream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Tag.
 *
 * An application or context specific tag around an element. An implicit tag replaces the
 * element's own tag; an explicit tag wraps the whole element.
 */
public class BERTag extends BERElement
{
    /** Tag and class. */
    private int m_tag;

    /** Tagged element. */
    private BERElement m_value;

    /** Implicit tagging. */
    private boolean m_implicit;

    /**
     * Construct tag.
     *
     * @param tag tag and class octet.
     * @param value tagged element.
     * @param implicit true if the tag replaces the element's own tag.
     */
    public BERTag(int tag, BERElement value, boolean implicit)
    {
	m_tag = tag;
	m_value = value;
	m_implicit = implicit;
    }

    /**
     * Get tagged element.
     *
     * @return tagged element.
     */
    public BERElement getValue()
    {
	return m_value;
    }

    /**
     * Write tag.
     *
     * @param stream BER stream.
     *
     * @exception IOException if there is an I/O error.
     */
    public void write(OutputStream stream)
	throws IOException
    {
	// The element is encoded first because the explicit form needs its length before its content.
	ByteArrayOutputStream databuf = new ByteArrayOutputStream();

	m_value.write(databuf);

	byte[] data = databuf.toByteArray();

	stream.write(m_tag);

	// OCTET STRING "ab" encodes as 04 02 61 62. Implicit tag 0x80 gives 80 02 61 62, and explicit
	// tag 0xA0 gives A0 04 04 02 61 62. The class and constructed bits must already be in m_tag.
	if(m_implicit)
	{
	    // the element's own single tag octet is dropped
	    stream.write(data, 1, data.length - 1);
	}
	else
	{
	    BERElement.sendDefiniteLength(stream, data.length);

	    stream.write(data);
	}
    }

    /**
     * Get type of tag.
     *
     * @return tag and class octet.
     */
    public int getType()
    {
	// The whole tag octet, class bits included.
	return m_tag;
    }

    /**
     * Convert tag to string.
     *
     * @return string form.
     */
    public String toString()
    {
	return "[" + m_tag + "] {" + m_value + "}";
    }
}

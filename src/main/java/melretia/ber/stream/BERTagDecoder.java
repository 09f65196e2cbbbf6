package melretia.ber.stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Tag decoder.
 *
 * Application specific tag types should have this class
 * implemented to enable generic decoding of tag headers.
 */
public abstract class BERTagDecoder
{
    /**
     * Get tag element.
     *
     * @param decoder tag decoder.
     * @param tagval tag and class.
     * @param stream BER stream.
     * @param rbytes number of bytes read counter.
     * @param ptag primitive tag indicator (return value).
     *
     * @return tag element.
     *
     * @exception IOException if there is an I/O error.
     */
    public abstract BERElement getElement(BERTagDecoder decoder,
	int tagval, InputStream stream, int[] rbytes, boolean[] ptag)
	throws IOException;
}

package corel.af.persist.implement;

import corel.af.persist.PersistException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** Class that encodes output stream into a byte array.
 */
class BinaryOutputStream extends ByteArrayOutputStream {

    private String m_strName;
    private Description m_desc;

    public BinaryOutputStream(String strName, Description desc) {
        this.m_strName = strName;
        this.m_desc = desc;
    }

    /** On close, write the byte array to storage.
     */
    public void close() throws IOException {
        // setArray sizes the field to index + 1, so passing count - 1 leaves room for exactly the
        // count bytes written.
        try {
            byte[] array = (byte[]) m_desc.setArray(m_strName,
                count - 1, Description.T_BINSTREAM);

	    System.arraycopy(buf, 0, array, 0, count);
	}
        catch (PersistException e) {
            // close may only throw IOException, so storage failures are rewrapped with their
            // message.
            throw new IOException(e.getMessage());
	}
        super.close();
    }
}

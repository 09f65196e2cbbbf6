package talletix;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** An object that reads and writes its own encoding. */

public interface Streamable {
    /**
     * input reads back exactly what output writes, and length() counts those octets.
     */
    public void input(InputStream is) throws IOException;

    public void output(OutputStream os) throws IOException;

    /** Length of the encoding in octets. */
    public int length();
}

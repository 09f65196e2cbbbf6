package talletix;

import java.io.OutputStream;

/** An output stream that drops everything written to it. */

public class NullOutputStream extends OutputStream {
    public void write(int b) {}

    /**
     * Offsets and lengths are not checked; b is never read.
     */
    public void write(byte [] b, int off, int len) {}
}

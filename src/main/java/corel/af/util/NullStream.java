package corel.af.util;

import java.io.OutputStream;

/**
 * An output stream that discards everything written to it.
 */
public class NullStream extends OutputStream
{
    public void write(int b)
    {
    }

    /**
     * b, off and len are ignored entirely; nothing is checked or thrown.
     */
    public void write(byte b[], int off, int len)
    {
    }
}

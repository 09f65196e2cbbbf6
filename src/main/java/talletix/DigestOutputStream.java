package talletix;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Passes what is written on to a stream and feeds it into a message digest. */

public class DigestOutputStream extends FilterOutputStream {
    protected MessageDigest md;

    public DigestOutputStream(OutputStream os, MessageDigest md) {
        super(os);
        this.md = md;
    }

    public void write(int b) throws IOException {
        // Each byte is digested before it is passed on, so a byte whose write fails is still
        // counted.
        md.update((byte) b);
        out.write(b);
    }

    public void write(byte [] b, int off, int len) throws IOException {
        md.update(b, off, len);
        out.write(b, off, len);
    }

    /** @return the digest of everything written so far */
    public byte [] computeCurrent() {
        // This resets the digest, so each call covers only what was written since the last call.
        return md.computeCurrent();
    }
}

package talletix;

/**
 * A message digest; the hashing is handed on to java.security.MessageDigest.
 * digestBits holds the digest of what was fed in, after computeCurrent().
 */

public abstract class MessageDigest {
    public byte [] digestBits;
    private java.security.MessageDigest md;

    protected MessageDigest(String alg) {
        try {
            md = java.security.MessageDigest.getInstance(alg);
        } catch (java.security.NoSuchAlgorithmException e) {
            // An unknown algorithm fails at construction, not on first use.
            throw new IllegalStateException(alg + " digest not available");
        }
        // Sized to the digest length but zero until computeCurrent is called.
        digestBits = new byte[md.getDigestLength()];
    }

    public void update(byte b) {
        md.update(b);
    }

    public void update(byte [] b) {
        md.update(b);
    }

    public void update(byte [] b, int off, int len) {
        md.update(b, off, len);
    }

    /** Finishes the digest of the input so far into digestBits and starts afresh. */
    public byte [] computeCurrent() {
        // digest() resets the underlying digest, so input after this starts a new one.
        digestBits = md.digest();
        return digestBits;
    }

    public boolean isEqual(byte [] other) {
        // Compares with the last computed digest, not with input fed since.
        return java.security.MessageDigest.isEqual(digestBits, other);
    }
}

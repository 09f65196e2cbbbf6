package talletix;

/** A signature of a document by a signer, checked with a cipher. */

public abstract class Signature {
    protected Cipher cipher;
    protected Entity signer;
    protected byte [] signatureBytes;
    protected byte [] document;

    /**
     * Each subclass decides whether a bad signature returns false or throws
     * AuthenticationException.
     */
    public abstract boolean verify() throws AuthenticationException, CipherException;

    public abstract byte [] sign() throws CipherException;

    public abstract String algName();
}

package talletix;

/** A cipher with an encryption key and a decryption key. */

public abstract class Cipher {
    /**
     * The two keys are set separately and may differ, or be unset.
     */
    protected Key encryptionKey;
    protected Key decryptionKey;

    public void setEncryptionKey(Key k) {
        encryptionKey = k;
    }

    public void setDecryptionKey(Key k) {
        decryptionKey = k;
    }

    public abstract byte [] encrypt(byte [] bytes) throws CipherException;

    public abstract byte [] decrypt(byte [] bytes) throws CipherException;

    public abstract String algName();
}

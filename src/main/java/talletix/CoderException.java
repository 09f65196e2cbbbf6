package talletix;

/** Raised when encoding or decoding with a cipher fails. */

public class CoderException extends Exception {
    /**
     * Base of CipherException; carries only a message.
     */
    public CoderException(String msg) {
        super(msg);
    }
}

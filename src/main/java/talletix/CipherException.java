package talletix;

/** Raised when a cipher operation fails. */

public class CipherException extends CoderException {
    /**
     * A CoderException, so catching CoderException also catches cipher failures.
     */
    public CipherException(String msg) {
        super(msg);
    }
}

package talletix;

/** Raised when a key or certificate cannot be read or saved. */

public class KeyManagementException extends Exception {
    /**
     * Certificate constructors put the text of an I/O error in it.
     */
    public KeyManagementException(String msg) {
        super(msg);
    }
}

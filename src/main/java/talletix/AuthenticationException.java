package talletix;

/** Raised when a signature or certificate cannot be authenticated. */

public class AuthenticationException extends Exception {
    /**
     * Carries only a message; no cause is attached.
     */
    public AuthenticationException(String msg) {
        super(msg);
    }
}

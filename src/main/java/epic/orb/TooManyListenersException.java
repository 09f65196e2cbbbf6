/*
 * Checked exception whose wrapping constructor keeps only the wrapped exception's toString text.
 */
package epic.orb;

public class TooManyListenersException extends Exception {
    public TooManyListenersException(String s) {
        super(s);
    }
    public TooManyListenersException(Exception e) {
        super(e.toString());
    }
}

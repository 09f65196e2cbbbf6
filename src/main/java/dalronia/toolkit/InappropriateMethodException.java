package dalronia.toolkit;

/**
 * This runtime exception indicates that the method the programmer called
 * doesn't make sense for the class.  Used mostly to make toolbar tools
 * not need to support some of the methods of their parent classes.
 *
 */

public class InappropriateMethodException extends RuntimeException {
    /**
     * Constructs an empty exception
     */
    public InappropriateMethodException() { 
        // Message is null.
        super();
    }

    /**
     * Constructs an exception with a diagnostic string
     * @param s a diagnostic string -- or null.
     */
    public InappropriateMethodException(String s) { 
        // s may be null, as with the empty constructor.
        super(s);
    }
}

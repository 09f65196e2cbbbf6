package epic.propsheets;

/**
 * Thrown when an edit cannot be applied to the
 * objects being edited.
 */
public class MultiEditException extends Exception {

    /**
     * Either a message or none may be given.
     */
    public MultiEditException() { }
    public MultiEditException(String msg) { super(msg); }
}

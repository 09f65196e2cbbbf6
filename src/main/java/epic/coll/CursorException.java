package epic.coll;

/**
* This class describes an error condition for a Cursor.
*/
public class CursorException extends epic.coll.CollectionException {
	/**
	 * Unchecked, like its CollectionException parent.
	 */
	public CursorException(java.lang.String msg) {
		super(msg);
	}
}

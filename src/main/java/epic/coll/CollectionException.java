package epic.coll;

/**
* This class describes an error condition relating to the manipulation of
* EPIC collections.
*/
public class CollectionException extends java.lang.RuntimeException {
	/**
	 * Unchecked, so collection methods can throw it without declaring it.
	 */
	public CollectionException(java.lang.String msg) {
		super(msg);
	}
}

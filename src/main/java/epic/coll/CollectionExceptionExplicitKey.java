package epic.coll;

/**
* This class describes an error condition relating to keyed collections.
* EPIC collections.
*/
public class CollectionExceptionExplicitKey 
extends epic.coll.CollectionException {
	/**
	 * Unchecked; callers may catch CollectionException to handle it too.
	 */
	public CollectionExceptionExplicitKey(java.lang.String msg) {
		super(msg);
	}
}

package epic.coll;

/**
* This class describes an error condition relating to unkeyed collections.
* EPIC collections.
*/
public class CollectionExceptionImplicitKey 
extends epic.coll.CollectionException {
	/**
	 * Unchecked; callers may catch CollectionException to handle it too.
	 */
	public CollectionExceptionImplicitKey(java.lang.String msg) {
		super(msg);
	}
}

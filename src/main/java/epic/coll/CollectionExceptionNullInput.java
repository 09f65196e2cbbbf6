package epic.coll;

/**
* This class describes an error condition relating to null input in a
* an EPIC collection
*/
public class CollectionExceptionNullInput 
extends epic.coll.CollectionException {
	/**
	 * Unchecked; callers may catch CollectionException to handle it too.
	 */
	public CollectionExceptionNullInput(java.lang.String msg) {
		super(msg);
	}
}

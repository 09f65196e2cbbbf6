package epic.coll;

/**
 * One node in a bucket's singly linked chain.
 */
public final class Hash_entry {
//-------------------------------------------------------
	void set (Object e, Object k, int h, Hash_entry n) {
	 element = e;
	 hash = h;
	 next = n;
	 key = k;
	}
//-------------------------------------------------------
	Object	    element;
	/**
	 * The masked, non-negative hash of the key, kept so that rehashing needs no key lookups.
	 */
	int		hash;
	Hash_entry	       next;
				// Used only when keys are stored
				// separately from the elements.
	Object	key;
}

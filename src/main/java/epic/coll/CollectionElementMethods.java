package epic.coll;

/**
* The CollectionElementMethods class defines the methods and information 
* necessary to manipulate key sets and objects associated with 
* EPIC collection-like object containers Collections.
* Simple types are automatically treated
* in a pre-defined manner.  Thus, descendants of this class:  
* CollectionElementMethodsExplicitKey, 
* CollectionElementMethodsImplicitKey and CollectionElementMethodsSelfKey
* do not need to be defined for these types.  They are handled (if necessary)
* transparently.
* <br><br>
* Subclassed instances of this class are passed to Collection methods to specify
* how elements are managed in a Collection. Methods for comparing keys and
* hashing keys must be provided. By default, elements will be compared for
* equality and will hash according to Java java.lang.Object.equals() and 
* java.lang.Object.hashCode().  
* <br><br>
* Unlike 
* Java's hashing functions, the key_hash method hashes on the key and not the
* object associated with the key.
* <br><br>
* Instances will also make it possible to set up more complex key systems using
* strings and numbers.
* <br><br>
* It is unlikely that a single CollectionElementMethods instance can
* be shared by "competing" Collections. For example, a 
* Bag<numbered.Account> might use an instance myMethods of 
* CollectionElementMethods to hash on and sort by numbered.Account.id. A
* separate Set<numbered.Account> might use another instance yourMethods of
* CollectionElementMethods to hash on and sort by numbered.Account.ssn.
* Clearly, a statement such as
* myBag.behavior(EPIC_EXPLICIT_KEY).elementMethods(yourMethods) would cause
* chaos.
*/
public abstract class CollectionElementMethods {
	/**
	* Method key_compare.
	* @param key1 an EPIC/EShell object to be compare against key2.
	* @param key2 an EPIC/EShell object to be compare against key1.
	* @return int  A "less than" result for key2 < key1.  A "greater than"
	* result for key2 > key1.  An "equal to" result otherwise.
	* Note:  This method must be implemented in a descendant if needed.
	*/
	public int key_compare(Object key1, Object key2) {
		// Subclasses that compare keys must override this; the base class always throws, naming
		// the concrete subclass in the message.
		throw new CollectionException(
			"key_compare missing for " + getClass().getName());
	}
	
	/**
	* Method key_hash
	* @param key EPIC/EShell object instance used as input for hash function.
	* @return Hashkey, the result of a function operating on key.
	* Note:  This method must be implemented in a descendant if needed.
	*/
	public int key_hash(Object key) {
		// Always throws unless overridden, so a keyed collection whose methods lack key_hash fails
		// on first use rather than hashing by identity.
		throw new CollectionException(
			"key_hash missing for " + getClass().getName());
	}
	
	/**
	* Method element_key -- only needed when a key is to be formed out
	* of an implicitly supplied key.
	* @param element the Object out of which a key is to be formed.
	* <br><br>
	* Note: a SELF_KEY behavior will supercede any keyed behavior. Thus, if a 
	* collection is "maintained" by an implicit key AND a self-key, a selector 
	* (e.g., a Cursor) for the collection will treat all objects as self keyed.
	* <br>
	*/
	public java.lang.Object element_key(java.lang.Object element) {
		// By default an element is its own key, which matches SELF_KEY behavior; override only
		// when a key must be derived from the element.
		return element;
	}
}

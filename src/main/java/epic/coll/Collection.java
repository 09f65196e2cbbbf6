package epic.coll;

/**
* The Collection interface describes those methods that provide ways to 
* modify or read EPICcollection objects.  The following notions of
* collections are defined:
* <br>
* 1.  Bag:  A Bag is pool of objects (duplicates allowed).
* <br>
* 2.  Set:  A Set is a collection of unique objects.
* <br>
* 3.  List:  A List is an ordered collection (duplicates allowed).
* <br>
* 4.  A Collection may be keyed or non-keyed.  
* <br>
* 5. A Bag, Set or List may be Cursor-controlled, where 
* a Cursor is an object that provides sequential access to a Collection.
* <br>
* 6. A Bag or Set may also be Query-controlled, which means that indices
* are constructed to allow the efficient application of generalized queries.
* <br>
* An object of KEYED type is one whose elements may be read or accessed
* via a unique key value.  An IMPLICIT key exists if the element itself is
* that element's key (elements are position-independent).  
* <br><br>
* In EPICconstuction of a Collection is controlled by the construction of
* one of the Abstract Data Types Bag, Set or List.  Once such an ADT has 
* been constructed, it may be assigned to a Collection handle.  This will be
* a reference to the Collection object contained within the ADT assigned to 
* the controlling handle.  New, more capable Collections may be created via
* the assignment of a parent pool handle to a child handle of some type of
* Collection.  There are no restrictions on assignments of Collection objects
* to Pool objects.
* <br><br>
* Because a Collection may be created but "controlled" and thus modifiable via
* Bag, Set or List handles with various sets of behavioral options selected, 
* different methods written for different "views" of that same Collection may 
* produce "inconsistent" results due to conflicts arising from the selection of
* different behavioral options.  For instance, if a Set with an explicit
* non-integer-array key is created and destroyed by two different "handles", 
* with, say, NONUNIQUE_KEY behavior selected by one of those handles and 
* UNIQUE_KEY behavior selected by the other, then adding an object associated
* with the same key by the two different handles may produce duplicate key
* values, inconsistent with the UNIQUE_KEY specification.
* <br><br>
* A Collection object may be in one of four states:  reading, writing (with or
* queries and cursors not allowed), both reading and writing (with queries and
* cursors allowed) or null.
* <br><br>
* Queries are allowed in the both-reading-and-writing state if the Collection 
* was constructed to permit the use of Queries (Indices and other capabilities
* are defined during construction).  In addition, Queries are allowed if the 
* Collection is being treated as a read-only buffer.
* @see Bag
* @see Set
* @see List
* @see Cursor
* @see Query
*/
public interface Collection extends epic.coll.ConstCollection {
	/**
	* Field EXPLICIT_KEY indicates that a collection will be keyed by integers
	* or strings.
	*/
	public static final int EXPLICIT_KEY = 256;

	/**
	* Field IMPLICIT_KEY indicates that a collection will be keyed by the 
	* chosen object data
	*/
	public static final int IMPLICIT_KEY = 512;

	/**
	* Field SELF_KEY indicates that a collection will be self keyed
	*/
	public static final int SELF_KEY = 1024;

	/**
	* Field UNIQUE_KEY indicates that keys assigned to element objects are
	* unique
	*/
	public static final int UNIQUE_KEY = 2048;

	/**
	* Field NONUNIQUE_KEY indicates that keys assigned to element objects may
	* be identical
	*/
	public static final int NONUNIQUE_KEY = 4096;

	/**
	* Field MAINTAIN_INSERTION_ORDER indicates that a Collection will 
	* remember the order of insertion
	*/
	public static final int MAINTAIN_INSERTION_ORDER = 8192;

	/**
	* Field MAINTAIN_KEY_ORDER indicates that a Collection will maintain the
	* order-by-key property
	*/
	public static final int MAINTAIN_KEY_ORDER = 16384;
	//Note:  this field must be used only in conjunction with keyed objects.

	/**
	* Field UNORDERED indicates that no order (either by insertion or by key)
	* is imposed on objects in a Collection.
	*/
	public static final int UNORDERED = 32768;

	/**
	* Method insert
	*/
	public boolean insert(Object o);
	
	/**
	* Method insert
	*/
	public boolean insert(Object o, Object key);
	
	/**
	* Method insert_or_replace
	*/
	public void insert_or_replace(Object o, Object key);
	
	/**
	* Method insert
	*/
	public void insert(Collection collection);
	
	/**
	* Method insert
	*/
	public void insert(Object[] a);
	
	/**
	* Method insert
	*/
	public void insert(String[] a);
	
	/**
	* Method insert
	*/
	public void insert(Object[] a, Object[] key);
	
	/**
	* Method insert
	*/
	public void insert(Object[] a, String[] key);
	
	/**
	* Method insert
	*/
	public void insert(String[] a, Object[] key);
	
	/**
	* Method insert
	*/
	public void insert(String[] a, String[] key);
	
	/**
	* Method remove
	*/
	public boolean remove(Object o);
	
	/**
	* Method remove
	*/
	public boolean remove(Object o, Object key);
	
	/**
	* Method removeAll
	*/
	public boolean removeAll(Object o);
	
	/**
	* Method remove
	*/
	public void remove(Collection collection);
	
	/**
	* Method keep
	*/
	public void keep(Collection collection);
	
	/**
	* Method clear
	*/
	public void clear();
	
	/**
	* Method sort
	*/
	public void sort(CollectionElementMethods func);
}

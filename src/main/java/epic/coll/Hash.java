package epic.coll;

/**
	An Implementation using a hash table.
	{@link CollectionElementMethods Collection element methods}
	are permitted.
<dl> <dt> Attributes <dd> <font face="Courier"> unordered </font>
</dl>
@see Implementation
*/

public class Hash extends Implementation {
//--------------------------------------------------------------
	private static final int _hash_mask = 0x7fffffff;
//--------------------------------------------------------------
	private static final int _default_initial_buckets = 101;
	private static final int _min_buckets = 10;

	//  Grow and shrink thresholds represent a fraction of the current 
	//  number of buckets.  Once the threshold number of entries is 
	//  reached, the number of buckets is changed.  The ideal load
	//  factor sizes the initial table:
	private static final float _grow_threshold = (float)0.9;
	private static final float _shrink_threshold = (float)0.2;
	private static final float _ideal_load_factor = (float)0.7;

	protected int _class_id ()	       { return Hash_class_id; }
	protected void _class_id (int id)      { Hash_class_id = id; }
	protected String _name ()		{ return "Hash"; }
	protected int _unsupported_behavior() {
		// Behavior flags this implementation rejects, given as a raw bit mask.
		return 24576; 
	}

	protected void _initialize (Storage s, int behavior, int initial_capacity) {
		hash_state(s, new Hash_state());
		// Sizes the table for the load factor and sets the low bit to make it odd; for example,
		// capacity 70 gives 100 | 1 = 101. allocate_buckets then raises anything below 10 to 10.
		int nb = ((int)((float)initial_capacity / _ideal_load_factor)) | 1;
		 // use odd-sized table
		Hash_entry[] buckets = allocate_buckets(s, nb);
		// Reads the length back, because allocate_buckets may have raised it to the minimum.
		nb = buckets.length;
		n_keys(s, 0);
		// Remembered so that _clear can return to this size.
		initial_buckets(s, nb);
		entries(s, buckets);
	}
	protected Collection _copy (Storage s) {
		int n = n_keys(s);
		Collection copy = createCollection(s.behavior(), s.elementMethods(), n);
		Cursor scan = _cursor (s, 0);
		// Behavior bit EXPLICIT_KEY means keys are stored apart from elements, so each key is copied along
		// with its element.
		if (s.behaviorIncludes(Collection.EXPLICIT_KEY)) {
			while (scan.active())
			{
				copy.insert (scan.current(), scan.currentKey());
				scan.next();
			}
		}
		else {
			while (scan.active())
			{
				copy.insert (scan.current());
				scan.next();
			}
		}
		return copy;
	}

	public boolean _insert (Storage s, Object o, Object k) {
		synchronized (_search_result) {
		boolean need_to_insert;
		// Behavior bit NONUNIQUE_KEY skips the duplicate search, and the entry is always inserted at the
		// head of its bucket.
		if (s.behaviorIncludes(Collection.NONUNIQUE_KEY)) {
			find_bucket(s, k);
			need_to_insert = true;
		}
		else {
			find (s, k, o);
			// Inserts only when no entry with this key exists; a key match (1) or an exact match
			// (2) blocks insertion.
			need_to_insert = _search_result.match == 0;
		}
		if (need_to_insert) {
			int bucket = _search_result.bucket;
			Hash_entry old_entry = entry(s, bucket);
			Hash_entry new_entry = new Hash_entry();
			// The new entry becomes the head of the bucket's chain and links to the old head.
			new_entry.set(o, k, _search_result.hash, old_entry);
			entry(s, bucket, new_entry);
			n_keys(s, n_keys(s)+1);
			// Grows once the count reaches about 90% of the bucket count plus one; for example,
			// 101 buckets grow at 91 keys.
			if (n_keys(s) >= grow_at(s) )
			{ grow(s); }
		}
		return need_to_insert;
		}
	}
	public boolean _remove (Storage s, Object o, Object k) {
		synchronized (_search_result) {
		find (s, k, o);
		// Only an exact match is removed; for a key-only search (o == null), find reports 2 on any
		// key match.
		boolean need_to_remove = _search_result.match == 2;
		if (need_to_remove) {
			// previous_entry is the entry before the match; null means the match is the bucket
			// head.
			Hash_entry p = _search_result.previous_entry;
			if (p == null) {
				entry(s, _search_result.bucket, entry(s, _search_result.bucket).next);
			}
			else
			{ p.next = p.next.next; }
			n_keys(s, n_keys(s)-1);
			// Shrinking stops once halving would leave no more than the minimum number of buckets.
			if (n_keys(s) <= shrink_at(s) )
			{ shrink(s); }
		}
		return need_to_remove;
		}
	}
	public boolean _remove_all (Storage s, Object k) {
		// Each call removes one entry with the key; the loop runs until none is left, and the
		// result reports whether the first call found one.
		boolean found_k = _remove(s, null, k);
		while (_remove(s, null, k))
		{ ; }
	return found_k;
	}

	public void _clear (Storage s) {
		n_keys(s, 0);
		// Returns to the size chosen at initialization, not to the current size.
		int n_buckets = initial_buckets(s);
		entries(s, allocate_buckets(s, n_buckets));
	}

	public boolean _contains (Storage s, Object o, Object k) {
		synchronized (_search_result) {
		find (s, k, o);
		if (_search_result.match != 2)
		{ return false; }
		else
		{ return true; }
		}
	}

	public int _count (Storage s){
		return n_keys(s);
	}

	public Object _any (Storage s, Object k){
		synchronized (_search_result) {
		find(s, k, null);
		Object a;
		if (_search_result.match == 0)
			a = null;
		else {
			Hash_entry e = _search_result.previous_entry;
			// The entry that matched is the bucket head when no previous entry was recorded, and
			// otherwise the one after previous_entry.
			a = (e == null ? entry(s, _search_result.bucket) : e.next).
			element;
		}
		return a;
		}
	}

	public Cursor _cursor (Storage s, int cursor_type){ 
		return new Hash_cursor(s, cursor_type);
	}

    public List _check_consistency (Storage s) {
        // Returns null when no problem is found, and otherwise a list of messages.
        List problems = Array.createList();
        int keys_found = 0;
        int n_buckets = n_buckets(s);
        for (int bucket = 0; bucket < n_buckets; bucket++) {
            Hash_entry e = entry(s, bucket);
            int entry_id = 1;
            while (e != null) {
                Object element = e.element;
                if (element != null) {
                    Object key = key(s, e);
                    if (key == null) {
                        problems.insert(
                            new String("Bucket " + bucket
                                + ", entry_id " + entry_id +
                                ":  null key"));
                    }
                    else {
                        int key_hash = hash(s, key);
                        if (key_hash != e.hash) {
                            problems.insert(
                                new String("Bucket " + bucket
                                    + ", entry_id " + entry_id +
                                    ":  stored hash value = " + e.hash
                                    + ",  computed hash value = " + key_hash));
                        }
                    }
                }
                // Every entry is counted, including those with a null element, which are not
                // checked.
                keys_found += 1;
                e = e.next;
                entry_id += 1;
            }
        }
        if (keys_found != n_keys(s)) {
            problems.insert(new String("Expected " + n_keys(s)
                + " keys, found " + keys_found));
        }
        if (problems.count() == 0) {
            return null;
        }
        return problems;
    }

	private Hash_entry[] allocate_buckets (Storage s, int n) {
		if (n < _min_buckets) { n = _min_buckets; }
        return new Hash_entry[n];
	}
	private void grow (Storage s) {
		int n_buckets = n_buckets(s);
		// Doubles the bucket count plus one, keeping it odd; for example, 101 becomes 203.
		int new_n_buckets = (n_buckets << 1) + 1;
		rehash (s, n_buckets, new_n_buckets);
	}
	private void shrink (Storage s) {
		int n_buckets = n_buckets(s);
		// Halves the count and sets the low bit; for example, 101 becomes 51.
		int new_n_buckets = (n_buckets >> 1) | 1; // make odd
		if (new_n_buckets > _min_buckets) {
			rehash (s, n_buckets, new_n_buckets);
		}
	}
	private void rehash (Storage s, int n_buckets, int new_n_buckets) {
		Hash_entry[] new_buckets = allocate_buckets (s, new_n_buckets);
		for (int bucket = 0; bucket < n_buckets; bucket++) {
			Hash_entry e = entry(s, bucket);
			while( e != null) {
				Hash_entry next = e.next;
				// Uses the stored hash, so keys are not hashed again. The hash is non-negative
				// after masking, so the modulo gives a valid index.
				int new_bucket = e.hash % new_n_buckets;
				// Entries are moved to the head of their new bucket, so the order within a chain
				// may reverse.
				e.next = new_buckets[new_bucket];
				new_buckets[new_bucket] = e;
				e = next;
			}
		}
		entries(s, new_buckets);
	}
	private void find (Storage s, Object k, Object o) {
		int hash = hash(s, k);
		// The mask in hash() keeps this index non-negative.
		int bucket = hash % n_buckets(s);
		Hash_entry prev = null;
		Hash_entry e = entry(s, bucket);
		if (e == null)
		{ _search_result.set(bucket, null, hash, 0);
		return; }
		// With no element given, the first entry whose key matches gives match 2, and prev points
		// before it.
		if (o == null) {
			boolean match = false;
			while (!match && e != null) {
				if (key_equal(s, e, k) )
				{ match = true; }
				else
				{ prev = e;
				e = e.next; 
				}
			}
			if (match)
			{ _search_result.set(bucket, prev, hash, 2); }
			else
			{ _search_result.set(bucket, null, hash, 0); }
			return;
		}
		else
		{
			boolean match_k = false;
			boolean match_o = false;
			Hash_entry match_k_prev = null;
			// With an element given, this searches for the entry holding that very element
			// (identity, not equals) under the key. The first key match is remembered in case the
			// element is not found.
			while( !match_o && e != null) {
 if (hash == e.hash
 && key(s, e) != null
 && key_equal(s, e, k) ) {
 if (!match_k) {
 match_k_prev = prev;
 match_k = true;
 }
 // Identity comparison: an equal but distinct element does not count as an exact match.
 if (e.element == o) {
 match_o = true;
 break;
 }
 }
 prev = e;
 e = e.next;
			}
			// Match 2 means key and element both match, 1 means only the key matches, and 0 means
			// nothing matches.
			if (match_o)
			{ _search_result.set(bucket, prev, hash, 2); }
			else if (match_k)
			{ _search_result.set(bucket, match_k_prev, hash, 1); }
			else
			{ _search_result.set(bucket, null, hash, 0); }
		}
	}

	/**
	 *  Like find(), but searches for a bucket and does no matching.
	 *  Result is returned in _search_result.
	 */
	private void find_bucket (Storage s, Object k) {
		int hash;
		CollectionElementMethods functions = s.elementMethods();
		if (functions == null)
		{ hash = k.hashCode(); }
		else
		{ hash = functions.key_hash(k); }
		// Clearing the sign bit makes the modulo below non-negative.
		hash &= _hash_mask;
		int bucket = hash % n_buckets(s);
		_search_result.set(bucket, null, hash, 0);
	}

	void dump (Storage s) {
		System.out.println ("_n_keys: " + n_keys(s) );
		System.out.println ("n_buckets(s): " + n_buckets(s) );
		int n_buckets = n_buckets(s);
 
		for (int bucket = 0; bucket < n_buckets; bucket++) {
			System.out.println( "Bucket " + bucket );
			Hash_entry e = entry(s, bucket);
			if (e != null)
			{
				while (e != null) {
					System.out.print( "   ");
					Object o = key(s, e);
					if (o == null)
					{ System.out.println( "null"); }
					else
					{ System.out.println( ((Integer)o).intValue() ); }
					e = e.next;

				}
			}
			else
			{ System.out.println( "   <empty>"); }
		}

	}


////////////////////////////////////////////////////////////////////
	/**
This provides a {@link Collection} that uses a hash table
implementation.  The hash function used is the element's
hashCode() method.
@param behavior behavior flags of the collection.
@return  A new, unordered Collection.
@see Hash
@see Collection
@see Storage
	 */
	public static Collection createCollection(int behavior)
	{
		Storage s = Storage.allocate(behavior, 101);
		s.initialize(behavior, 101, null, Implementation.select(s.storage_class_id(), Hash_class_id));
		return s;
	}
	/**
	Same as createCollection(int).
	@see #createCollection(int behavior)
	*/
	public static Collection create_collection(int behavior) {
		return createCollection(behavior);
	}

	
/**
This provides a {@link Collection} that uses a hash table
implementation.
@param behavior behavior flags of the collection.
@param functions
CollectionElementMethods describing how elements in this collection
are keyed, hashed and compared.
@return  A new, unordered Collection.
@see Hash
@see Collection
@see Storage
*/
	public static Collection createCollection(int behavior, CollectionElementMethods functions)
	{
		Storage s = Storage.allocate(behavior, 101);
		s.initialize(behavior, 101, functions, Implementation.select(s.storage_class_id(), Hash_class_id));
		return s;
	}

/**
	Same as createCollection(int, CollectionElementMethods).
	@see #createCollection(int behavior, CollectionElementMethods functions)
*/
	public static Collection create_collection(int behavior, CollectionElementMethods functions) {
		return createCollection(behavior, functions);
	}


/**
This provides a {@link Collection} that uses a hash table
implementation.
@param behavior behavior flags of the collection.
@param initial_capacity
Initial capacity for the resulting collection.
@return  A new, unordered Collection.
@see Hash
@see Collection
@see Storage
*/
	public static Collection createCollection(int behavior, int initial_capacity)
	{
		Storage s = Storage.allocate(behavior, initial_capacity);
		Implementation implementation = Implementation.select(s.storage_class_id(), Hash_class_id);
		s.initialize(behavior, initial_capacity, null, implementation);
		return s;
	}

/**
Same as createCollection(int, int).
@see #createCollection(int behavior, int initial_capacity)
*/
	public static Collection create_collection(int behavior, int initial_capacity) {
		return createCollection(behavior, initial_capacity);
	}

/**
This provides a {@link Collection} that uses a hash table
implementation.
@param behavior behavior flags of the collection.
@param functions
CollectionElementMethods describing how elements in this collection
are keyed, hashed and compared.
@param initial_capacity
Initial capacity for the resulting collection.
@return  A new, unordered Collection.
@see Hash
@see Collection
@see Storage
	*/
	public static Collection createCollection(int behavior, CollectionElementMethods functions, int initial_capacity)
	{
		Storage s = Storage.allocate(behavior, initial_capacity);
		Implementation implementation = Implementation.select(s.storage_class_id(), Hash_class_id);
		s.initialize(behavior, initial_capacity, functions, implementation);
		return s;
	}

	/**
	Same as createCollection(int, CollectionElementMethods, int).
	@see #createCollection(int behavior, CollectionElementMethods functions, int initial_capacity)
	*/
	public static Collection create_collection(int behavior, CollectionElementMethods functions, int initial_capacity)
	{
		return createCollection(behavior, functions, initial_capacity);
	}

	
/**
	This provides a {@link Set} that uses a hash table
	implementation.  The hash function used is the element's
	hashCode() method.

	@return  A new, unordered set.
	@see Hash
	@see Collection
	@see Storage
*/
	public static Set createSet()
	{
		// 35840 is the set behavior mask, used both to allocate and to initialize the storage.
		Storage s = Storage.allocate(35840, 101);
		s.initialize(35840, 101, null, Implementation.select(s.storage_class_id(), Hash_class_id));
		return s;
	}
/**
	Same as createSet().
	@see #createSet()
	*/
	public static Set create_set() {
		return createSet();
	}

	
/**
	This provides a {@link Set} that uses a hash table
	implementation.

	@param functions
		CollectionElementMethods describing how elements in this set
		are keyed, hashed and compared.
	@return  A new, unordered set.
	@see Hash
	@see Collection
	@see Storage
*/
	public static Set createSet(CollectionElementMethods functions)
	{
		Storage s = Storage.allocate(35840, 101);
		s.initialize(35840, 101, functions, Implementation.select(s.storage_class_id(), Hash_class_id));
		return s;
	}

/**
	Same as createSet(CollectionElementMethods).
	@see #createSet(CollectionElementMethods functions)
*/
	public static Set create_set(CollectionElementMethods functions) {
		return createSet(functions);
	}


/**
	This provides a {@link Set} that uses a hash table
	implementation.  The hash function used is the element's
	hashCode() method.

	@param initial_capacity
		Initial capacity for the resulting set.
	@return  A new, unordered set.
	@see Hash
	@see Collection
	@see Storage
*/
	public static Set createSet(int initial_capacity)
	{
		Storage s = Storage.allocate(35840, initial_capacity);
		s.initialize(35840, initial_capacity, null, Implementation.select(s.storage_class_id(), Hash_class_id));
		return s;
	}
/**
	Same as createSet(int).
	@see #createSet(int initial_capacity)
*/
	public static Set create_set(int initial_capacity ) {
		return createSet(initial_capacity);
	}

	
/**
	This provides a {@link Set} that uses a hash table
	implementation.

	@param initial_capacity
		Initial capacity for the resulting set.
	@param functions
		CollectionElementMethods describing how elements in this set
		are keyed, hashed and compared.
	@return  A new, unordered set.
	@see Hash
	@see Collection
	@see Storage
*/
	public static Set createSet(int initial_capacity, CollectionElementMethods functions)
	{
		Storage s = Storage.allocate(35840, initial_capacity);
		s.initialize(35840, initial_capacity, functions, Implementation.select(s.storage_class_id(), Hash_class_id));
		return s;
	}

	/**
	Same as createSet(int, CollectionElementMethods).
	@see #createSet(int initial_capacity, CollectionElementMethods functions)
*/
	public static Set create_set(int initial_capacity, CollectionElementMethods functions) {
		return createSet(initial_capacity, functions);
	}



/**
	This provides a {@link Bag} that uses a hash table
	implementation.  The hash function used is the element's
	hashCode() method.
	@return  A new, unordered, bag.
	@see Hash
	@see Bag
	@see Storage
*/
	public static Bag createBag()
		{
		// 37888 is the bag behavior mask; it differs from the set mask only in its flag bits.
		Storage s = Storage.allocate(37888, 101);
		s.initialize(37888, 101, null, Implementation.select(s.storage_class_id(), Hash_class_id));
		return s;
	}

/**
This provides a {@link Bag} that uses a hash table
implementation.
@param functions
CollectionElementMethods describing how elements in this Bag
are keyed, hashed and compared.
@return  A new, unordered, bag.
@see Hash
@see Bag
@see Storage
	*/
	public static Bag createBag(CollectionElementMethods functions)
	{
		Storage s = Storage.allocate(37888, 101);
		s.initialize(37888, 101, functions, Implementation.select(s.storage_class_id(), Hash_class_id));
		return s;
	}

/**
This provides a {@link Bag} that uses a hash table
implementation.
@param initial_capacity
Initial capacity for the resulting bag.
@return  A new, unordered, bag.
@see Hash
@see Bag
@see Storage
	*/
	public static Bag createBag(int initial_capacity)
	{
		Storage s = Storage.allocate(37888, initial_capacity);
		s.initialize(37888, initial_capacity, null, Implementation.select(s.storage_class_id(), Hash_class_id));
		return s;
	}

/**
This provides a {@link Bag} that uses a hash table
implementation.
@param initial_capacity
Initial capacity for the resulting bag.
@param functions
CollectionElementMethods describing how elements in this Bag
are keyed, hashed and compared.
@return  A new, unordered, bag.
@see Hash
@see Bag
@see Storage
	*/
	public static Bag createBag(int initial_capacity, CollectionElementMethods functions)
	{
		Storage s = Storage.allocate(37888, initial_capacity);
		s.initialize(37888, initial_capacity, functions, Implementation.select(s.storage_class_id(), Hash_class_id));
		return s;
	}
//--------------------------------------------------------------

	//  Implementation-specific state, stored in storages:
	static void hash_state (Storage s, Hash_state h) {
	    s._m0 = h;
	}
 
	static int  n_keys (Storage s)	     { return ((Hash_state)s._m0)._n_keys; }
	static void n_keys (Storage s, int n)     { ((Hash_state)s._m0)._n_keys = n; }

	static int n_buckets (Storage s)	      { return ((Hash_state)s._m0)._n_buckets; }
	static void n_buckets (Storage s, int n)      { ((Hash_state)s._m0)._n_buckets = n; }

	static int  initial_buckets (Storage s) { return ((Hash_state)s._m0)._initial_buckets; }
	static void initial_buckets (Storage s, int n) { ((Hash_state)s._m0)._initial_buckets = n; } 
	static int grow_at (Storage s)	   { return ((Hash_state)s._m0)._grow_at; }
	static int shrink_at (Storage s)	    { return ((Hash_state)s._m0)._shrink_at; }

	static Hash_entry[]  entries (Storage s)  { return (Hash_entry[])s._m1; }
	static void entries (Storage s, Hash_entry[] e) { 
		s._m1 = e; 
		int n_buckets = e.length; 
		Hash_state h = (Hash_state)s._m0;
		h._n_buckets = n_buckets;
		// Thresholds are recomputed whenever the bucket array is replaced. For 101 buckets,
		// grow_at = 90 + 1 = 91 and shrink_at = 20 + 1 = 21.
		h._grow_at = ((int)((float)n_buckets * _grow_threshold)) + 1;
		h._shrink_at = ((int)((float)n_buckets * _shrink_threshold)) + 1;
	}


	static Hash_entry  entry (Storage s, int i) { return (( Hash_entry[])s._m1) [i]; }
	static void	entry (Storage s, int i, Hash_entry e ) { {(( Hash_entry[])s._m1)[i]= e;} }

	static Object element (Storage s, int i) { return (((Hash_entry[])s._m1)[i]).element; }
	static void element (Storage s, int i, Object o) { (((Hash_entry[])s._m1)[i]).element = o;}

	static Object key (Storage s, Hash_entry e) {
		Object k;
		// With behavior EXPLICIT_KEY, keys are stored in the entry; otherwise the key comes from the
		// element.
		if (s.behaviorIncludes(Collection.EXPLICIT_KEY)) 
		{ k = e.key; }
		else {
			k = e.element;
 // The key is derived from the element when element methods are given
 CollectionElementMethods functions = s.elementMethods();
 if (functions != null)
 { k = functions.element_key(k); }
		}
		return k;
	}
	static boolean key_equal (Storage s, Hash_entry e, Object k) {
		CollectionElementMethods functions = s.elementMethods();
		Object ke;
		if (s.behaviorIncludes(Collection.EXPLICIT_KEY) )
		{ ke = e.key; }
		else {
			ke = e.element;
 // The key is derived from the element when element methods are given
 if (functions != null)
 { ke = functions.element_key(ke); }
		}
		if (functions == null) {
			// Without element methods, the stored key's equals decides, so a null stored key
			// throws NullPointerException.
			return ke.equals(k);
		}
		else if (functions.key_compare(ke, k) != 0)
		{ return false; }
		else
		{ return true; }
	}
	static int hash (Storage s, Object k) {
		int hash;
		CollectionElementMethods functions = s.elementMethods();
		if (functions == null)
		{ hash = k.hashCode(); }
		else
		{ hash = functions.key_hash(k); }
		hash &= _hash_mask;
		return hash;
	}
/**
 * One result shared by the whole class and overwritten by each find, so each find and the
 * use of its result are made while holding this object's lock.
 */
private static Hash_search_result _search_result = new Hash_search_result();
 // Class Id:
	private static int Hash_class_id;
}

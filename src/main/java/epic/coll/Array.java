/*
 * Stores a collection in a growable Object array, with an optional parallel key array, and
 * implements insert, remove, lookup, copy, cursors and consistency checks over it. Under
 * MAINTAIN_KEY_ORDER the elements stay sorted by key and find_keyed binary-searches them.
 * Otherwise find_unkeyed scans linearly and new elements are appended. Both searches write into
 * the shared static search_result, which callers read right after searching while synchronized on
 * it. Capacity, count and keys live in an Array_state in Storage._m0, and the elements array in
 * _m1. The static factories build and initialize a Storage and return it cast to the requested
 * type.
 */
package epic.coll;

/**
 *
 * Array-backed Implementation; the behavior passed at creation
 * selects Set, Bag, List or keyed semantics.
 *
 */

public final
  class Array extends Implementation
{
    //------------------------------------------------------------------
    //  construction and initialization
    //------------------------------------------------------------------

  static { Implementation.initialize_class(); }


    //------------------------------------------------------------------
    //  class info handlers
    //------------------------------------------------------------------
	
    static final int default_initial_capacity = 10;
  /**
   * Id stored by _class_id(int); every factory passes it to Implementation.select with the
   * storage's own class id.
   */
  static int Array_class_id;

  /**
   * One shared result object, overwritten by every find_keyed and find_unkeyed; callers read it
   * right after the search, and each search and its use are made while holding its lock.
   */
  static Array_search_result search_result = new Array_search_result();

  protected int
  _class_id
	(
	)
	{
	return Array_class_id ;
	}

  protected void
    _class_id
	(
	int	id
	)
	{
	Array_class_id = id ;
	}

  protected String
    _name
	(
	)
	{
	return "Array";
	}

  protected int
    _unsupported_behavior
	(
	)
    {
    return 0;
	}

  /**
   * The state object must exist first, since capacity, count and keys all cast Storage._m0 to
   * Array_state. A capacity of 0 is accepted; the first insert then grows the array.
   */
  protected void
  _initialize
  (
  Storage storage,
  int behavior,
  int initial_capacity
  )
  {
    array_state(storage, new Array_state());		  
    capacity(storage, initial_capacity);
    count(storage, 0);
    elements(storage, new Object[initial_capacity]);

    // Behavior EXPLICIT_KEY keeps a separate key array parallel to elements; without it keys are derived
    // from elements by key().
    if (storage.behaviorIncludes(Collection.EXPLICIT_KEY))
      keys(storage, new Object[initial_capacity]);
  }

  /**
   * Sizes the copy to the current count and re-inserts in slot order, so the copy's own insert
   * rules rebuild its order. Keys go along when a key array exists. An empty source gives a copy
   * with capacity 0.
   */
  protected Collection
    _copy
    (
    Storage storage
    )
    {
    int		n = count(storage);
    Collection	copy =
      createCollection(storage.behavior(), storage.elementMethods(), n);
    Object[]	elements = elements(storage);
    Object[]	keys = keys(storage);

    if (keys == null)
      {
      for (int i = 0 ; i < n ; i++)
        copy.insert(elements[i]);
      }
    else
      {
      for (int i = 0 ; i < n ; i++)
        copy.insert(elements[i], keys[i]);
      }
    return copy;
    }

  /**
   * Search and change run under one lock on search_result, since the helpers search and then read
   * the shared result. Without it another Array's search could overwrite that result in between.
   * The lock is static, so inserts into different Arrays also take turns.
   */
  public boolean
    _insert
    (
    Storage storage,
    Object element,
    Object keyValue
    )
    {
    boolean ans;

    // Behavior MAINTAIN_KEY_ORDER keeps elements sorted by key and uses binary search; otherwise searches are
    // linear.
    synchronized (search_result) {
    if (storage.behaviorIncludes(Collection.MAINTAIN_KEY_ORDER))
        ans = insert_keyed(storage, element, keyValue);
    else
        ans = insert_unkeyed(storage, element, keyValue);
    }

    return ans;
  }

  /**
   * With a non-null element, only the identical object under an equal key is removed. With null,
   * the first entry with an equal key is removed.
   */
  public boolean
    _remove
    (
    Storage storage,
    Object element,
    Object keyValue
    )
    {
    boolean ans;

    synchronized (search_result) {
    if (storage.behaviorIncludes(Collection.MAINTAIN_KEY_ORDER))
        ans = remove_keyed(storage, element, keyValue);
    else
        ans = remove_unkeyed(storage, element, keyValue);
    }

    return ans;
    }
	
  /**
   * Drops every entry whose key equals keyValue, whatever object it holds; true if at least one
   * went.
   */
  public boolean
    _remove_all
    (
    Storage storage,
    Object keyValue
    )
    {
    boolean ans;

    synchronized (search_result) {
    if (storage.behaviorIncludes(Collection.MAINTAIN_KEY_ORDER))
      ans = removeAll_keyed(storage, keyValue);
    else
      ans = removeAll_unkeyed(storage, keyValue);
    }

    return ans;
    }
	
  /**
   * Nulls only the used slots so their references are released, then resets the count. Capacity
   * and the arrays are kept.
   */
  public void
  _clear
  (
  Storage storage
  )
  {
    Object[] elements = elements(storage);
    Object[] keys = keys(storage);
    int n = count(storage);

    for (int i = 0; i < n; i++)
      elements[i] = null;
    if (keys != null)
      for (int i = 0; i < n; i++)
	keys[i] = null;

    count(storage, 0);
  }

  /**
   * True only for match_all. A non-null element must be the identical object (==, not equals)
   * under an equal key. A null element matches any entry with an equal key.
   */
  public boolean
    _contains
    (
    Storage storage,
    Object element,
    Object keyValue
    )
    {
    synchronized (search_result) {
    if (storage.behaviorIncludes(Collection.MAINTAIN_KEY_ORDER))
      {
      find_keyed(storage, element, keyValue);
      return (search_result.match() == Array_search_result.match_all);
      }
    else
      {
      find_unkeyed(storage, element, keyValue);
      return (search_result.match() == Array_search_result.match_all);
      }
    }
    }

  public int
    _count
    (
    Storage storage
    )
    {
    return count(storage);
    }

  /**
   * With no key, returns slot 0, which is the smallest key under MAINTAIN_KEY_ORDER. With a key,
   * any level above no_match counts, so a key-only match still gives the element at that position.
   * Returns null when the collection is empty or no key matches.
   */
  public Object
    _any
    (
    Storage storage,
    Object keyValue
    )
    {
    Object element = null;

    if (count(storage) > 0)
    {
        if (keyValue == null)
            element = elements(storage)[0];
        else
        synchronized (search_result)
        {
            if (storage.behaviorIncludes(Collection.MAINTAIN_KEY_ORDER))
                find_keyed(storage, null, keyValue);
            else
                find_unkeyed(storage, null, keyValue);

            if (search_result.match() > Array_search_result.no_match)
                element = elements(storage)[search_result.position()];
        }
    }

    return element;
    }

  public Cursor
  _cursor
  (
  Storage storage,
  int cursorBehavior
  )
  {
    return new Array_cursor(storage, cursorBehavior);
  }

  //------------------------------------------------------------------
  //  check for data structure consistency
  //------------------------------------------------------------------

  public List
  _check_consistency
  (
  Storage storage
  )
  {
    // Returns null, not an empty list, when nothing is wrong. Null elements are reported only for
    // arrays without EXPLICIT_KEY.
    List problems = createList();

    if (count(storage) > capacity(storage))
      problems.insert(new String(
        "_n (" + count(storage) + ")" +
        " > a._capacity (" + capacity(storage) + ")"));

    if (!storage.behaviorIncludes(Collection.EXPLICIT_KEY))
      for (int i = 0; i < count(storage); i++)
	if (elements(storage)[i] == null)
	  problems.insert(new String(
	    "_element[" + i + "] == null"));

    if (storage.behaviorIncludes(Collection.EXPLICIT_KEY))
      checkConsistency_explicit_key(storage, problems);

    if (storage.behaviorIncludes(Collection.IMPLICIT_KEY))
      checkConsistency_IMPLICIT_KEY(storage, problems);

    if (storage.behaviorIncludes(Collection.MAINTAIN_KEY_ORDER))
      checkConsistency_MAINTAIN_KEY_ORDER(storage, problems);

    return problems.empty() ? null : problems;
  }

  /**
   * A missing key array is reported once and ends the check; otherwise every used slot needs a
   * non-null key.
   */
  private void
  checkConsistency_explicit_key
  (
  Storage storage,
  List problems
  )
  {
    if (keys(storage) == null)
      {
      problems.insert(new String(
	"_key == null for an EXPLICIT_KEY Array"));
      return;
      }

    for (int i = 0; i < count(storage); i++)
      if (keys(storage)[i] == null)
    	problems.insert(new String(
	  "_key[" + i + "] == null"));
  }

  /**
   * Derives each non-null element's key, runs the collection's own search for it and expects a
   * full match on that very object with an equal key. Each failure is reported and the loop goes
   * on, so one bad slot does not hide the others. The search overwrites search_result.
   */
  private void
  checkConsistency_IMPLICIT_KEY
  (
  Storage storage,
  List problems
  )
  {
    if (keys(storage) != null)
      {
      problems.insert(new String(
	"_key != null for a IMPLICIT_KEY Array"));
      return;
      }

    for (int i = 0; i < count(storage); i++)
      {
      Object element = elements(storage)[i];

      if (element == null)
	continue;

      Object key = (storage.elementMethods() == null) ?
	element : storage.elementMethods().element_key(element);

      if (key == null)
        {
        problems.insert(new String(
	  "Derived key for element " + i + " is null."));
        continue;
        }

      if (storage.behaviorIncludes(Collection.MAINTAIN_KEY_ORDER))
        find_keyed(storage, element, key);
      else
        find_unkeyed(storage, element, key);

      if (search_result.match() != Array_search_result.match_all)
        {
        problems.insert(new String(
	  "Search for object " + i + " fails"));
        continue;
        }

      int	position = search_result.position();

      if (elements(storage)[position] != element)
        problems.insert(new String(
	  "Search for object " + i + "locates wrong object"));

      if (storage.elementMethods() == null)
        continue;

      Object element_key = storage.elementMethods().element_key(elements(storage)[position]);
      if (0 != storage.elementMethods().key_compare(element_key, key))
        problems.insert(new String(
	  "Search for object " + i + "locates wrong key"));
      }
  }

  /**
   * Needs element methods for ordering, so it is skipped without them. Adjacent pairs with null
   * keys are skipped, and equal neighbours pass. Example: keys 1, 3, 2 report pair 1 and 2.
   */
  private void
  checkConsistency_MAINTAIN_KEY_ORDER
  (
  Storage storage,
  List problems
  )
  {
    CollectionElementMethods functions = storage.elementMethods();

    int n = count(storage);

    if (functions == null)
      return;

    for (int i = 0; i < n; i++)
      if (0 < i && null != key(storage, i - 1) && null != key(storage, i))
        if (0 < functions.key_compare(key(storage, i - 1), key(storage, i)))
	  problems.insert(new String(
	"Keys " + (i - 1) + " and " + i + " are out of order"));
  }
	
    //------------------------------------------------------------------
    //  public static creation methods
    //------------------------------------------------------------------

    public static Collection
      createCollection
      (
      int				behavior
      )
      {
      // Default capacity 10. EXPLICIT_KEY behavior gets CollectionElementMethodsExplicitKey. Any
      // other behavior gets no element methods, so keys are the elements themselves and compare
      // with equals.
      Storage				storage = Storage.allocate(
	behavior, default_initial_capacity) ;

      storage.initialize(
	behavior,
	default_initial_capacity,
	Storage.behaviorIncludes(behavior, Collection.EXPLICIT_KEY) ?
	  new CollectionElementMethodsExplicitKey() : null,
	Implementation.select(
	  storage.storage_class_id(), Array_class_id)) ;
  	
      return (Collection)storage ;
      }

  /**
   * Snake-case alias; each create_ method here forwards unchanged to its camel-case twin.
   */
  public static Collection
    create_collection
    (
    int				behavior
    )
    {
    return createCollection(behavior) ;
    }

  /**
   * The caller's element methods are used as given, even for EXPLICIT_KEY behavior.
   */
  public static Collection
    createCollection
    (
    int				behavior,
    CollectionElementMethods	functions
    )
    {
    Storage				storage = Storage.allocate(
	behavior, default_initial_capacity) ;

    storage.initialize(
      behavior,
      default_initial_capacity,
      functions,
      Implementation.select(storage.storage_class_id(), Array_class_id)) ;
  	
    return (Collection)storage ;
    }

  public static Collection
    create_collection
    (
    int				behavior,
    CollectionElementMethods	functions
    )
    {
    return createCollection(behavior, functions) ;
    }

/**
 * Same EXPLICIT_KEY default as the one-argument form, with a caller-chosen capacity.
 */
public static Collection
  createCollection
  (
  int				behavior,
  int				initialCapacity
  )
  {
  Storage				storage = Storage.allocate(
    behavior, initialCapacity) ;
  Implementation 			implementation = select(
    storage.storage_class_id(), Array_class_id) ;

  storage.initialize(
    behavior,
    initialCapacity,
    Storage.behaviorIncludes(behavior, Collection.EXPLICIT_KEY) ?
    new CollectionElementMethodsExplicitKey() : null,
    implementation) ;
  
  return (Collection)storage;
  }

  public static Collection
    create_collection
    (
    int				behavior,
    int				initialCapacity
    )
    {
    return createCollection(behavior, initialCapacity) ;
    }

  /**
   * _copy uses this form to size a copy to the source's count.
   */
  public static Collection
    createCollection
    (
    int				behavior,
    CollectionElementMethods	functions,
    int				initialCapacity
    )
    {
    Storage				storage = Storage.allocate(
      behavior, initialCapacity) ;
    Implementation 			implementation = select(
    storage.storage_class_id(), Array_class_id) ;

    storage.initialize(
      behavior,
      initialCapacity,
      functions,
      implementation) ;
  	
    return (Collection)storage ;
    }
  
  public static Collection
    create_collection
    (
    int				behavior,
    CollectionElementMethods	functions,
    int				initialCapacity
    )
    {
    return createCollection(behavior, functions, initialCapacity) ;
    }

  /**
   * Set factories all pass 35840 and differ only in capacity and element methods.
   */
  public static Set
    createSet
    (
    )
    {
    Storage				storage = Storage.allocate(
	35840, default_initial_capacity);

    storage.initialize(
	35840,
	default_initial_capacity,
	null,
	Implementation.select(
		storage.storage_class_id(), Array_class_id));

    return (Set)storage;
    }

  public static Set
    create_set
    (
    )
    {
    return createSet();
    }

  public static Set
    createSet
    (
    CollectionElementMethods	functions
    )
    {
    Storage				storage = Storage.allocate(
	35840, default_initial_capacity);
    storage.initialize(
      35840,
      default_initial_capacity,
      functions,
      Implementation.select(storage.storage_class_id(), Array_class_id));
    return (Set)storage;
    }

  public static Set
    create_set
    (
    CollectionElementMethods	functions
    )
    {
    return createSet(functions);
    }

  public static Set
    createSet
    (
    int				initial_capacity
    )
    {
    Storage				storage = Storage.allocate(
	35840, initial_capacity);

    storage.initialize(
      35840,
      initial_capacity,
      null,
      Implementation.select(storage.storage_class_id(), Array_class_id));

    return (Set)storage;
    }

  public static Set
    create_set
    (
    int				initial_capacity
    )
    {
    return createSet(initial_capacity);
    }

   public static Set
    createSet
    (
    int				initial_capacity,
    CollectionElementMethods	functions
    )
    {
    Storage				storage =
	Storage.allocate(35840, initial_capacity);

    storage.initialize(
      35840,
      initial_capacity,
      functions,
      Implementation.select(storage.storage_class_id(), Array_class_id));

    return (Set)storage;
    }

   public static Set
    create_set
    (
    int				initial_capacity,
    CollectionElementMethods	functions
    )
    {
    return createSet(initial_capacity, functions);
    }

  /**
   * Bag factories pass 37888, the same value as Bag.behavior.
   */
  public static Bag
    createBag
    (
    )
    {
    Storage				storage = Storage.allocate(
	37888, default_initial_capacity);
    storage.initialize(
      37888,
      default_initial_capacity,
      null,
      Implementation.select(storage.storage_class_id(), Array_class_id));
    return (Bag)storage;
    }

  public static Bag
    createBag
    (
    CollectionElementMethods	functions
    )
    {
    Storage				storage =
	Storage.allocate(37888, default_initial_capacity);
    storage.initialize(
      37888,
      default_initial_capacity,
      functions,
      Implementation.select(storage.storage_class_id(), Array_class_id));
    return (Bag)storage;
    }

  public static Bag
    createBag
    (
    int				initial_capacity
    )
    {
    Storage				storage =
	Storage.allocate(37888, initial_capacity);

    storage.initialize(
      37888,
      initial_capacity,
      null,
      Implementation.select(storage.storage_class_id(), Array_class_id));

    return (Bag)storage;
    }

  public static Bag
    createBag
    (
    int				initial_capacity,
    CollectionElementMethods	functions
    )
    {
    Storage				storage =
	Storage.allocate(37888, initial_capacity);

    storage.initialize(
      37888,
      initial_capacity,
      functions,
      Implementation.select(storage.storage_class_id(), Array_class_id));

    return (Bag)storage;
    }

  /**
   * List factories pass 13312; _check_consistency collects its problems in createList().
   */
  public static List
    createList
    (
    )
    {
    Storage				storage = Storage.allocate(
	13312, default_initial_capacity);

    storage.initialize(
	13312,
	default_initial_capacity,
	null,
	Implementation.select(
		storage.storage_class_id(), Array_class_id));

    return (List)storage ;
    }

  public static List
    create_list
    (
    )
    {
    return createList();
    }

  public static List
    createList
    (
    CollectionElementMethods	functions
    )
    {
    Storage				storage = Storage.allocate(
	13312, default_initial_capacity);

    storage.initialize(
	13312,
	default_initial_capacity,
	functions,
	Implementation.select(
		storage.storage_class_id(), Array_class_id)) ;

    return (List)storage ;
    }

  public static List
    create_list
    (
    CollectionElementMethods	functions
    )
    {
    return createList(functions);
    }

  public static List
    createList
    (
    int				initial_capacity
    )
    {
    Storage				storage = Storage.allocate(
	13312, initial_capacity);

    storage.initialize(
	13312,
	initial_capacity,
	null,
	Implementation.select(
		storage.storage_class_id(), Array_class_id)) ;

    return (List)storage ;
    }

  public static List
    create_list
    (
    int				initial_capacity
    )
    {
    return createList(initial_capacity);
    }

  public static List
    createList
    (
    int				initial_capacity,
    CollectionElementMethods	functions
    )
    {
    Storage				storage = Storage.allocate(
	13312, initial_capacity);

    storage.initialize(
	13312,
	initial_capacity,
	functions,
	Implementation.select(
		storage.storage_class_id(), Array_class_id)) ;

    return (List)storage ;
    }

  public static List
    create_list
    (
    int				initial_capacity,
    CollectionElementMethods	functions
    )
    {
    return createList(initial_capacity, functions);
    }

    //------------------------------------------------------------------
    //  private insertion and removal methods
    //------------------------------------------------------------------
	
  private boolean
    insert_unkeyed
    (
    Storage				storage,
    Object				element,
    Object				keyValue
    )
    {
    // Appends, so unordered arrays keep insertion order. Without NONUNIQUE_KEY, only a full match
    // blocks the insert. An equal key holding a different object gives match_key, and the element
    // is still added.
    boolean				need_to_insert ;

    // Behavior NONUNIQUE_KEY allows duplicates, so the search is skipped and the object is always appended.
    if (storage.behaviorIncludes(Collection.NONUNIQUE_KEY))
      need_to_insert = true ;
    else
      {
      find_unkeyed(storage, element, keyValue) ;
      need_to_insert = !(search_result.match() == Array_search_result.match_all) ;
      }

    if (need_to_insert)
      {
      int	n = count(storage) ;
      int	new_n = n + 1 ;
  
      // grow adds a quarter to the size asked for: a full array of 10 asks for 11 and gets 13.
      if (new_n > capacity(storage))
        grow(storage, new_n) ;

      elements(storage)[n] = element ;
      // Without a key array, keyValue is not stored; key() derives the key from the element.
      if (keys(storage) != null)
        keys(storage)[n] = keyValue ;
      count(storage, new_n) ;
      }
	
    return need_to_insert ;
    }

  /**
   * Example: count 5, match at slot 2. Slots 3 and 4 move down to 2 and 3, slot 4 is nulled, and
   * the count becomes 4.
   */
  private boolean
  remove_unkeyed
  (
  Storage storage,
  Object element,
  Object keyValue
  )
  {
    find_unkeyed(storage, element, keyValue);

    boolean need_to_remove = (search_result.match() == Array_search_result.match_all);
    if (need_to_remove)
    {
        shift(storage, search_result.position() + 1, -1);
        count(storage, count(storage) - 1);
    }

    return need_to_remove;
  }

  /**
   * One pass: i reads every slot and j writes only slots whose key differs, so kept entries stay
   * in order. Example: keys a, b, a, c with keyValue a keep b and c, so j ends at 2. The result is
   * true when j fell behind i.
   */
  private boolean
  removeAll_unkeyed
  (
  Storage storage,
  Object keyValue
  )
  {
    int i = 0;
    int j = 0;
    int n = count(storage);
    Object[] elements = elements(storage);
    Object[] keys = keys(storage);

    for ( ; i < n; i++)
      if (key_compare(storage, i, keyValue) != 0)
      {
	elements[j] = elements[i];
        if (keys != null)
	    keys[j] = keys[i];
	j++;
      }

    count(storage, j);
    return (j < i);
  }

  /**
   * Compares keys with key_compare and objects with ==. A null element asks only for the first
   * equal key, reported as match_all. Otherwise the identical object under an equal key gives
   * match_all. Failing that, key_found holds the last equal-key slot, reported as match_key. The
   * position is -1 on no_match.
   */
  private void
  find_unkeyed
  (
  Storage storage,
  Object element,
  Object keyValue
  )
  {
    Object[] elements = elements(storage);

    int n = count(storage);
    int i = 0;

    if (element == null)
    {
        for (; i < n; i++)
            if (key_compare(storage, i, keyValue) == 0)
                break;
	if (i < n)
            search_result.set(Array_search_result.match_all, i);
	else
            search_result.set(Array_search_result.no_match, -1);
    }
    else
    {
        int key_found = -1;
        boolean complete_match = false;

        for (; i < n; i++)
            if (key_compare(storage, i, keyValue) == 0)
            {
                key_found = i;
                if (elements[i] == element)
                {
                    complete_match = true;
                    break;
                }
            }

        if (complete_match)
            search_result.set(Array_search_result.match_all, i);
        else
            if (key_found >= 0)
                search_result.set(Array_search_result.match_key, key_found);
            else
                search_result.set(Array_search_result.no_match, -1);
    }
  }

  /**
   * Inserts where find_keyed points: the first slot of an equal-key run, the matched slot, or the
   * first larger key, so order holds. Under UNIQUE_KEY only no_match inserts; otherwise a
   * duplicate goes before its equal keys. Example: keys 1, 3, 5 and key 4 give position 2. Slot 2
   * moves to 3, and 4 lands at 2.
   */
  private boolean
  insert_keyed
  (
  Storage storage,
  Object element,
  Object keyValue
  )
  {
    find_keyed(storage, element, keyValue);
    boolean needs_to_insert =
        (!storage.behaviorIncludes(Collection.UNIQUE_KEY)
	|| (search_result.match() == Array_search_result.no_match));

    if (needs_to_insert)
    {
        int new_n = count(storage) + 1;
        if (new_n > capacity(storage))
            grow(storage, new_n);

        int p = search_result.position();

        // Opens slot p by moving p through count-1 up by one.
        shift(storage, p, 1);

        elements(storage)[p] = element;
        if (keys(storage) != null)
            keys(storage)[p] = keyValue;

        count(storage, new_n);
    }

    return needs_to_insert;
  }

  private boolean
  remove_keyed
  (
  Storage storage,
  Object element,
  Object keyValue
  )
  {
    find_keyed(storage, element, keyValue);

    boolean needs_to_remove = (search_result.match() == Array_search_result.match_all);
    if (needs_to_remove)
    {
        shift(storage, search_result.position() + 1, -1);
        count(storage, count(storage) - 1);
    }

    return needs_to_remove;
  }

  /**
   * Equal keys form one run in a sorted array, so one walk right from its first slot and one shift
   * close the gap. Example: keys 1, 3, 3, 5 removing 3 give first_k 1 and last_k 3. Two go, 5
   * moves to slot 1, and the count becomes 2.
   */
  private boolean
  removeAll_keyed
  (
  Storage storage,
  Object keyValue
  )
  {
    find_keyed(storage, null, keyValue);
    // match_key or better; with a null element find_keyed returns match_all at the first equal key.
    boolean needs_to_remove = (search_result.match() >= Array_search_result.match_key);
    if (needs_to_remove)
    {
        int first_k = search_result.position();
        int last_k = first_k + 1;

        int n = count(storage);
        for (; last_k < n; last_k++)
            if (key_compare(storage, last_k, keyValue) != 0)
                break;

        int n_removed = last_k - first_k;

        shift(storage, last_k, -n_removed);

        count(storage, n - n_removed);

    }

    return needs_to_remove;
  }

  /**
   * Always leaves a usable position, even on no_match: the slot where keyValue would be inserted.
   * Needs element methods, because key_compare without them returns -2 for every unequal key,
   * which reads as smaller.
   */
  private void
  find_keyed
  (
  Storage storage,
  Object element,
  Object keyValue
  )
  {
    // --- binary search for a position holding keyValue ---

    int n = count(storage);

    // For an empty array, slot 0 is the only insert point.
    if (n == 0)
    {
        search_result.set(Array_search_result.no_match, 0);
        return;
    }

    int lo = 0;
    int hi = n - 1;

    int r;
    int p;

    while (true)
    {
        p = (hi + lo) >> 1;
        r = key_compare(storage, p, keyValue);
        // An equal key forces lo past hi and ends the loop, leaving p on some equal key, not
        // always the first.
        if (r < 0) lo = p + 1; else if (r > 0) hi = p - 1; else lo = hi + 1;
        if (lo > hi) break;
    }

    // The last probe was smaller, so the insert point is one to the right. Example: keys 1, 3, 5
    // searching 6 end at p 2 with r<0, giving 3.
    if (r < 0) p++;

    // --- check to see if search was successful ---

    if (p == n)
    {
        // Every key is smaller, so n is the append position.
        search_result.set(Array_search_result.no_match, p);
        return;
    }

    // --- back up to the first position with an equal key ---

    while (--p >= 0)
        if (key_compare(storage, p, keyValue) != 0)
            break;
    // The loop stops one before the first equal key, or at -1. Example: keys 3, 3, 3, 5 searching
    // 3 probe slot 1, back up to -1 and end at 0. When r is nonzero the left neighbour is smaller,
    // so p stays put.
    p++;

    if (r == 0)
    {
        if (element == null)
        {
            search_result.set(Array_search_result.match_all, p);
            return;
        }
        else
        {
            // Scans the equal-key run for the identical object, stopping at the first unequal key.
            Object[] elements = elements(storage);
            int i = p;

            for (; i < n; i++)
                if ((key_compare(storage, i, keyValue) != 0)
                        || (elements[i] == element))
                    break;

            if ((i < n)
                    && (key_compare(storage, i, keyValue) == 0)
                    && (elements[i] == element))
            {
                search_result.set(Array_search_result.match_all, i);
                return;
            }
            else
            {
                // The key is present but the object is not: report the run's start, where
                // insert_keyed puts a duplicate.
                search_result.set(Array_search_result.match_key, p);
                return;
            }
        }
    }
    else
    {
        // Key absent: p is the first larger key.
        search_result.set(Array_search_result.no_match, p);
        return;
    }
  }

    //------------------------------------------------------------------
    //  support private data structures and code
    //------------------------------------------------------------------

    private void
    shift
        (
        Storage				storage,
        int				start,
        int				amount
        )
    {
        // Moves slots start through count-1 by amount in both arrays; the caller updates count. A
        // positive amount opens a gap at start, growing first if needed. A negative amount
        // overwrites the slots before start and nulls the freed tail.
        Object[] elements = elements(storage);
        Object[] keys = keys(storage);
        int n = count(storage);

        if (amount > 0)
        {
            if (n + amount > capacity(storage))
                grow(storage, n + amount);

            // Top down, so no slot is overwritten before it moves.
            for (int i = n - 1; i >= start; i--)
                elements[i + amount] = elements[i];

            if (keys != null)
                for (int i = n - 1; i >= start; i--)
                    keys[i + amount] = keys[i];
        }
        else
        {
            for (int i = start; i < n; i++)
                elements[i + amount] = elements[i];
            for (int i = n + amount; i < n; i++)
                elements[i] = null;
            if (keys != null)
            {
                for (int i = start; i < n; i++)
                    keys[i + amount] = keys[i];
                for (int i = n + amount; i < n; i++)
                    keys[i] = null;
            }
        }
    }

    /**
     * Gives new_capacity plus a quarter of it and copies only used slots. Example: a request of 1
     * gives 1, and 4 gives 5. New arrays replace the old, so a cursor holding the old array keeps
     * reading it.
     */
    private void
    grow
        (
        Storage			storage,
        int			new_capacity
        )
    {
        int n = count(storage);
        Object[] elements = elements(storage);
        Object[] keys = keys(storage);

        new_capacity += new_capacity >> 2;

        Object[] new_elements = new Object[new_capacity];
        for (int i = 0; i < n; i++)
            new_elements[i] = elements[i];
        elements(storage, new_elements);

        if (keys != null)
        {
            Object[] new_keys = new Object[new_capacity];
            for (int i = 0; i < n; i++)
                new_keys[i] = keys[i];
            keys(storage, new_keys);
        }

        capacity(storage, new_capacity);
    }

    final Object
    element
        (
        Storage					storage,
        int					i
        )
    {
        return elements(storage)[i];
    }

    /**
     * Stored key when a key array exists; otherwise element_key of the element, or the element
     * itself with no element methods.
     */
    final Object
    key
        (
        Storage					storage,
        int					i
        )
    {
    Object[] keys = keys(storage);

    if (keys == null)
    {
        CollectionElementMethods functions = storage.elementMethods();
        return (functions == null) ?
            elements(storage)[i] : functions.element_key(elements(storage)[i]);
    }
    else
        return keys[i];
    }
	
    /**
     * find_keyed takes a negative result to mean slot i's key is below keyValue. Without element
     * methods only equality is known, and a null derived key makes equals throw
     * NullPointerException.
     */
    final int
    key_compare
        (
        Storage			storage,
        int 			i,
        Object 			keyValue
        )
    {
        Object ki = key(storage, i);
    
        CollectionElementMethods functions = storage.elementMethods();

        if (functions == null)
        {
            if (ki.equals(keyValue))
                return 0;
            return -2;	//  not equal; no ordering is available
        }
        else
            return functions.key_compare(ki, keyValue);
    }

  /**
   * All accessors except array_state need _initialize to have stored the Array_state in _m0.
   */
  static void array_state(Storage s, Array_state new_val) { s._m0 = new_val; }

  static int capacity(Storage s) { return ((Array_state)s._m0)._capacity; }

  static void capacity(Storage s, int new_val) { ((Array_state)s._m0)._capacity = new_val; }

  static int count(Storage s) { return ((Array_state)s._m0)._n; }

  static void count(Storage s, int new_val) { ((Array_state)s._m0)._n = new_val; }

  static Object[] keys(Storage s) { return ((Array_state)s._m0)._key; }

  static void keys(Storage s, Object[] new_val) { ((Array_state)s._m0)._key = new_val; }

  static Object[] elements(Storage s) { return (Object[])s._m1; }

  static void elements(Storage s, Object[] new_val) { s._m1 = new_val; }

} // end Array

/*
 * Keeps a collection's rules in one place: each public operation checks its arguments and state
 * under this object's monitor, then hands the real work to an Implementation object, passing
 * itself. initialize must run first: it sets the behavior flags, stores the element methods and
 * the implementation, lets the implementation set up, and then validates the flag combination.
 * Elements that have no explicit key get their key from element_key, or serve as their own key
 * when there are no element methods. Behavior flags, the active cursor count and a small count
 * share the single int _description.
 */
package epic.coll;

import epic.db.util.util;

import java.io.PrintStream;
import java.util.Enumeration;

public class Storage
  implements
    Collection,
    Set,
    Bag,
    List,
    ConstCollection,
    ConstSet,
    ConstBag,
    ConstList
{
  /**
   * Shared by every Storage instance and replaced through set_output.
   */
  static PrintStream
    output;

  /**
   * Layout of _description: bits 16-31 hold the active cursor count, bits 8-15 the behavior flags,
   * and bits 0-7 the tiny count.
   */
  static final int
    _cursor_count_mask = 0xffff0000,
    _behavior_mask = 0x0000ff00,
    _tiny_count_mask = 0x000000ff;

  /**
   * Matches the sixteen zero bits below the cursor field in _cursor_count_mask.
   */
  static final int
    _cursor_count_shift = 16;

  /**
   * Read and written only through the accessor pairs at the end of the class, so each field can
   * change without disturbing the others.
   */
  protected int
    _description;

  /**
   * May be null; when it is, insert, remove and contains use the element itself as its key.
   */
  protected CollectionElementMethods
    _element_methods;

  /**
   * Each delegated call receives this object as its storage argument.
   */
  protected Implementation
    _implementation;

  public Object
    _m0;

  public Object
    _m1;

  /**
   * Picks a concrete subclass from the behavior bits and the expected element count; the choice is
   * made along the Storage_2, Storage_5 and Non_tiny chain.
   */
  static Storage allocate(int bits, int count)
  {
    return Storage_2.allocate(bits, count);
  }

  /**
   * Base value; Storage_2 and Storage_5 override storage_class_id to return ids from Tiny_2 and
   * Tiny_5.
   */
  static int storage_class_id_static()
  {
    return -1;
  }

  int storage_class_id()
  {
    return Storage.storage_class_id_static();
  }

  public void initialize(
    int                    behavior,
    int                    initial_capacity,
    CollectionElementMethods elementMethods,
    Implementation         implementation
  )
  {
    // Zeroing also resets the cursor count and the tiny count left from any earlier use.
    _description = 0;
    _behavior(behavior);

    util.assert_(implementation != null);

    _element_methods = elementMethods;
    _implementation = implementation;
    // Both fields are assigned before this call, so the implementation can read them through the
    // storage it is given.
    _implementation._initialize
    (
      storage(),
      behavior,
      initial_capacity
    );

    // Runs after the implementation is stored because the check asks it, and its mutate_to target,
    // for unsupported behaviors.
    check_behavior();
  }

  public final int behavior()
  {
    return _behavior();
  }

  /**
   * True if any bit of b is set, so a mask such as IMPLICIT_KEY|SELF_KEY reads as "either of
   * these".
   */
  public final boolean behaviorIncludes(int b)
  {
    if ((_behavior() & b) == 0)
    {
      return false;
    }
    return true;
  }

  public final CollectionElementMethods elementMethods()
  {
    return _element_methods;
  }

  public final int activeCursors()
  {
    return _active_cursors();
  }

  /**
   * The checks run in a fixed order (key kind, null, active cursors), and each failing check
   * throws before _insert is reached; the result is whatever _insert reports.
   */
  public final synchronized boolean insert(Object o)
  {
    if (behaviorIncludes(EXPLICIT_KEY))
    {
      EXPLICIT_KEY_disallowed("insert(Object o)");
    }
    if (o == null)
    {
      null_disallowed("o", "insert(Object o)");
    }
    if (_active_cursors() > 0)
    {
      update_inhibited("insert(Object o)");
    }

    return _implementation._insert
    (
      storage(),
      o,
      _element_methods == null
      ?
        o : _element_methods.element_key(o)
    );
  }

  /**
   * Only the key must be non-null; o may be null here.
   */
  public final synchronized boolean insert(Object o, Object k)
  {
    if (behaviorIncludes(IMPLICIT_KEY|SELF_KEY))
    {
      IMPLICIT_KEY_disallowed("insert(Object o, Object k)");
    }
    if (k == null)
    {
      null_disallowed("k", "insert(Object o, Object k)");
    }
    if (_active_cursors() > 0)
    {
      update_inhibited("insert(Object o, Object k)");
    }

    return _implementation._insert
    (
      storage(),
      o,
      k
    );
  }

  /**
   * Replaces by key: _remove gets a null element and the key, its result is ignored, and _insert
   * then runs whether or not anything was removed, all under one monitor hold.
   */
  public final synchronized void insert_or_replace(Object o, Object k)
  {
    if (behaviorIncludes(IMPLICIT_KEY|SELF_KEY))
    {
      IMPLICIT_KEY_disallowed("insert(Object o, Object k)");
    }
    if (k == null)
    {
      null_disallowed("k", "insert(Object o, Object k)");
    }
    if (_active_cursors() > 0)
    {
      update_inhibited("insert(Object o, Object k)");
    }

    Storage
      s;

    s = storage();
    _implementation._remove
    (
      s,
      null,
      k
    );
    _implementation._insert
    (
      s,
      o,
      k
    );
  }

  /**
   * Casting c to Storage in the explicit-key branch throws ClassCastException for any other
   * Collection type. No active-cursor check is made on c itself.
   */
  public final synchronized void insert(Collection c)
  {
    if (c == null)
    {
      null_disallowed("c", "insert(Collection c)");
    }
    if (_active_cursors() > 0)
    {
      update_inhibited("insert(Collection c)");
    }

    if (behaviorIncludes(EXPLICIT_KEY)) // insert into explicit-keyed
    {
      Storage
        s;

      s = (Storage)c;

      Cursor
        scan;

      scan = c.cursor();
      // Explicit into explicit copies each element with the key the source cursor reports.
      if (s.behaviorIncludes(EXPLICIT_KEY))
      {
        while (scan.active())
        {
          Object
            o, k;

          o = scan.current();
          k = scan.currentKey();
          _implementation._insert
          (
            storage(),
            o,
            k
          );
          scan.next();
        }
        return;
      }

      // From a source keyed by its elements: when the source has no element methods, each element
      // is its own key; otherwise this collection's element_key computes the key.
      if (s.behaviorIncludes(IMPLICIT_KEY|SELF_KEY))
      {
        if (s._element_methods == null)
        {
          while (scan.active())
          {
            Object
              o;

            o = scan.current();
            _implementation._insert
            (
              storage(),
              o,
              o
            );
            scan.next();
          }
          return;
        }
        else
        {
          while (scan.active())
          {
            Object
              o, k;

            o = scan.current();
            k = _element_methods.element_key(o);
            _implementation._insert(storage(), o, k);
            scan.next();
          }
        }
        return;
      }

      EXPLICIT_KEY_and_unkeyed_disallowed("insert(Collection c)");
    }

    // check_behavior leaves exactly one key flag set, so the else branch below is reached only for
    // SELF_KEY collections.
    if (behaviorIncludes(IMPLICIT_KEY)) // implicit-keyed: derive keys from the elements
    {
      Cursor
        scan;

      scan = c.cursor();
      while (scan.active())
      {
        Object
          o, k;

        o = scan.current();
        k = scan.currentKey();
        // The element, not the source key, is passed through element_key here.
        k = _element_methods.element_key(o);

        _implementation._insert
        (
          storage(),
          o,
          k
        );
        scan.next();
      }
    }
    else // self-keyed: each element is its own key
    {
      Cursor
        scan;

      scan = c.cursor();
      while (scan.active())
      {
        Object
          o;

        o = scan.current();
        _implementation._insert(storage(), o, o);
        scan.next();
      }
    }
  }

  /**
   * A null entry ends the loop, so {a, b, null, c} inserts only a and b. Each element goes through
   * insert(Object), which repeats the checks; the monitor is reentrant.
   */
  public final synchronized void insert(Object[] a)
  {
    if (a == null)
    {
      null_disallowed("objects", "insert(Object[] objects)");
    }
    if (_active_cursors() > 0)
    {
      update_inhibited("insert(Object[] objects)");
    }
    if (behaviorIncludes(EXPLICIT_KEY))
    {
      EXPLICIT_KEY_disallowed("insert(Object[] objects)");
    }
    int
      n;

    n = a.length;
    for (int i=0; i<n && a[i] != null; i++)
    {
      insert(a[i]);
    }
  }

  public final synchronized void insert(String[] a)
  {
    if (a == null)
    {
      null_disallowed("objects", "insert(String[] strings)");
    }
    if (_active_cursors() > 0)
    {
      update_inhibited("insert(String[])");
    }
    if (behaviorIncludes(EXPLICIT_KEY))
    {
      EXPLICIT_KEY_disallowed("insert(String[] strings)");
    }

    int
      n;

    n = a.length;
    for (int i=0; i<n && a[i] != null; i++)
    {
      // A String argument resolves to insert(Object), so keys follow the same rules as for any
      // element.
      insert(a[i]);
    }
  }

  /**
   * Stops at the first null key, so keys must be at least as long as objects unless a null key
   * comes sooner; otherwise indexing past the end throws ArrayIndexOutOfBoundsException. Null
   * elements are passed through.
   */
  public final synchronized void insert(Object[] a, Object[] k)
  {
    if (a == null)
    {
      null_disallowed("objects", "insert(Object[] objects, Object[] keys)");
    }
    if (k == null)
    {
      null_disallowed("keys", "insert(Object[] objects, Object[] keys)");
    }
    if (behaviorIncludes(IMPLICIT_KEY|SELF_KEY))
    {
      IMPLICIT_KEY_disallowed("insert(Object[] objects, Object[] keys)");
    }
    if (_active_cursors() > 0)
    {
      update_inhibited("insert(Object[] objects, Object[] keys)");
    }

    int
      n;

    n = a.length;
    for (int i = 0; i < n && k[i] != null; i++)
    {
      // Resolves to insert(Object, Object), which checks each pair again.
      insert(a[i], k[i]);
    }
  }

  /**
   * Same pairing and null-key stop as insert(Object[], Object[]).
   */
  public final synchronized void insert(Object[] a, String[] k)
  {
    if (a == null)
    {
      null_disallowed("objects", "insert(Object[] objects, String[] keys)");
    }
    if (k == null)
    {
      null_disallowed("keys", "insert(Object[] objects, String[] keys)");
    }
    if (behaviorIncludes(IMPLICIT_KEY|SELF_KEY))
    {
      IMPLICIT_KEY_disallowed("insert(Object[] objects, String[] keys)");
    }
    if (_active_cursors() > 0)
    {
      update_inhibited("insert(Object[] objects, String[] keys)");
    }

    int
      n;

    n = a.length;
    for (int i=0; i<n && k[i] != null; i++)
    {
      insert(a[i], k[i]);
    }
  }

  /**
   * Same pairing and null-key stop as insert(Object[], Object[]).
   */
  public final synchronized void insert(String[] a, Object[] k)
  {
    if (a == null)
    {
      null_disallowed("objects", "insert(String[] objects, Object[] keys)");
    }
    if (k == null)
    {
      null_disallowed("keys", "insert(String[] objects, Object[] keys)");
    }
    if (behaviorIncludes(IMPLICIT_KEY|SELF_KEY))
    {
      IMPLICIT_KEY_disallowed("insert(String[] objects, Object[] keys)");
    }
    if (_active_cursors() > 0)
    {
      update_inhibited("insert(String[] objects, Object[] keys)");
    }

    int
      n;

    n = a.length;
    for (int i = 0; i < n && k[i] != null; i++)
    {
      insert(a[i], k[i]);
    }
  }

  /**
   * Same pairing and null-key stop as insert(Object[], Object[]).
   */
  public final synchronized void insert(String[] a, String[] k)
  {
    if (a == null)
    {
      null_disallowed("objects", "insert(String[] objects, String[] keys)");
    }
    if (k == null)
    {
      null_disallowed("keys", "insert(String[] objects, String[] keys)");
    }
    if (behaviorIncludes(IMPLICIT_KEY|SELF_KEY))
    {
      IMPLICIT_KEY_disallowed("insert(String[] objects, String[] keys)");
    }
    if (_active_cursors() > 0)
    {
      update_inhibited("insert(String[] objects, String[] keys)");
    }

    int
      n;

    n = a.length;
    for (int i=0; i<n && k[i] != null; i++)
    {
      insert(a[i], k[i]);
    }
  }

  /**
   * Derives the key the same way insert(Object) does, so an element is found under the key it was
   * stored with.
   */
  public final synchronized boolean remove(Object o)
  {
    if (behaviorIncludes(EXPLICIT_KEY))
    {
      EXPLICIT_KEY_disallowed("remove(Object o)");
    }
    if (o == null)
    {
      null_disallowed("o", "remove(Object o)");
    }
    if (_active_cursors() > 0)
    {
      update_inhibited("remove(Object o)");
    }

    return _implementation._remove
    (
      storage(),
      o,
      _element_methods == null
      ?
        o : _element_methods.element_key(o)
    );
  }

  /**
   * A non-null element is allowed only for explicit keys; a null o is accepted for every key kind.
   */
  public final synchronized boolean remove(Object o, Object k)
  {
    if (o != null && behaviorIncludes(IMPLICIT_KEY|SELF_KEY))
    {
      IMPLICIT_KEY_disallowed("remove(null, Object k)");
    }
    if (k == null)
    {
      null_disallowed("k", "remove(Object o, Object k)");
    }
    if (_active_cursors() > 0)
    {
      update_inhibited("remove(Object o, Object k)");
    }

    return _implementation._remove
    (
      storage(),
      o,
      k
    );
  }

  /**
   * Makes no behavior check, so any key kind may be used; the cursor check comes before the null
   * check.
   */
  public final synchronized boolean removeAll(Object k)
  {
    if (_active_cursors() > 0)
    {
      update_inhibited("removeAll(Object k)");
    }
    if (k == null)
    {
      null_disallowed("k", "removeAll(Object k)");
    }
    return _implementation._remove_all(storage(), k);
  }

  public final synchronized void remove(Collection c)
  {
    if (c == null)
    {
      null_disallowed("c", "remove(Collection c)");
    }
    if (_active_cursors() > 0)
    {
      update_inhibited("remove(Collection c)");
    }
    // Removing a collection from itself empties it with _clear and does not scan.
    if (c == this)
    {
      _implementation._clear(storage());

      return;
    }

    if (behaviorIncludes(EXPLICIT_KEY)) // remove from explicit-keyed
    {
      Storage
        s;

      s = (Storage)c;

      Cursor
        scan;

      scan = c.cursor();
      if (s.behaviorIncludes(EXPLICIT_KEY))
      {
        while (scan.active())
        {
          Object
            o, k;

          o = scan.current();
          k = scan.currentKey();
          _implementation._remove
          (
            storage(),
            o,
            k
          );
          scan.next();
        }
        return;
      }

      // For a source keyed by its elements, keys are computed with this collection's element_key
      // before removal.
      if (s.behaviorIncludes(IMPLICIT_KEY|SELF_KEY))
      {
        while (scan.active())
        {
          Object
            o, k;

          o = scan.current();
          k = _element_methods.element_key(o);
          _implementation._remove
          (
            storage(),
            o,
            k
          );
          scan.next();
        }
        return;
      }

      EXPLICIT_KEY_and_unkeyed_disallowed("remove(Collection c)");
    }

    // remove by element, without keys
    {
      // For collections without explicit keys, removal is by element with a null key.
      Cursor
        scan;

      scan = c.cursor();
      while (scan.active())
      {
        Object
          o;

        o = scan.current();
        _implementation._remove(storage(), o, null);
        scan.next();
      }
    }
  }

  /**
   * Keeps only the elements that are also in c. Example: this {a,b,c} and c {b,d}: the copy minus
   * c is {a,c}, and removing that from this leaves {b}.
   */
  public final synchronized void keep(Collection c)
  {
    if (c == null)
    {
      null_disallowed("c", "remove(Collection c)");
    }
    if (_active_cursors() > 0)
    {
      update_inhibited("keep(Collection c)");
    }
    if (c == this)
    {
      return;
    }

    Storage
      s;

    // check types
    s = (Storage)c;
    // Rejects a pairing up front that the removals below would reject partway through.
    if (behaviorIncludes(EXPLICIT_KEY))
    {
      if
      (
           !s.behaviorIncludes(EXPLICIT_KEY)
        && !s.behaviorIncludes(IMPLICIT_KEY|SELF_KEY)
      )
      {
        EXPLICIT_KEY_and_unkeyed_disallowed("keep(Collection)");
      }
    }

    Collection
      this_only;

    this_only = _implementation._copy(storage());
    this_only.remove(c);

    // this_only is a fresh copy, never this, so the _clear shortcut in remove is not taken.
    remove(this_only);
  }

  /**
   * Read-only, so active cursors are not checked.
   */
  public final synchronized boolean contains(Object o)
  {
    if (behaviorIncludes(EXPLICIT_KEY))
    {
      EXPLICIT_KEY_disallowed("contains(Object o)");
    }
    if (o == null)
    {
      null_disallowed("o", "contains(Object o)");
    }

    return _implementation._contains
    (
      storage(),
      o,
      _element_methods == null
      ?
        o : _element_methods.element_key(o)
    );
  }

  /**
   * The else-if still catches a null k in every case, because the first branch needs a non-null o.
   */
  public final synchronized boolean contains(Object o, Object k)
  {
    if (behaviorIncludes(IMPLICIT_KEY|SELF_KEY) && o != null)
    {
      IMPLICIT_KEY_disallowed("contains(Object o, Object k) (o != null)");
    }
    else if (k == null)
    {
      null_disallowed("k", "contains(Object o, Object k)");
    }

    return _implementation._contains(storage(), o, k);
  }

  public final synchronized void clear()
  {
    if (_active_cursors() > 0)
    {
      update_inhibited("clear()");
    }
    _implementation._clear(storage());
  }

  public final synchronized boolean empty()
  {
    if (_implementation._count(storage()) != 0)
    {
      return false;
    }
    return true;
  }

  public final synchronized int count()
  {
    return _implementation._count(storage());
  }

  /**
   * Passes a null key to _any; any(Object k) rejects null keys, so null reaches _any only from
   * this overload.
   */
  public final synchronized Object any()
  {
    return _implementation._any(storage(), null);
  }

  public final synchronized Object any(Object k)
  {
    if (k == null)
    {
      null_disallowed("k", "any(Object k)");
    }
    return _implementation._any(storage(), k);
  }

  /**
   * The query runs while this object's monitor is held.
   */
  public final synchronized Object any(QueryInterface q)
  {
    return q.any(this);
  }

  public final synchronized void find(QueryInterface q, Collection c)
  {
    q.find(this, c);
  }

  /**
   * cursor and elements make the same call; only the second argument differs, 0 here and 1 for
   * elements.
   */
  public final synchronized Cursor cursor()
  {
    return _implementation._cursor(storage(), 0);
  }

  public final synchronized Cursor cursor(QueryInterface q)
  {
    return q.cursor(this);
  }

  public final synchronized Enumeration elements()
  {
    return _implementation._cursor(storage(), 1);
  }

  public final synchronized Enumeration elements(QueryInterface q)
  {
    return q.cursor(this);
  }

  /**
   * The array is sized by count(), so the cursor must yield exactly count() elements; holding the
   * monitor keeps the other synchronized methods of this class from changing the contents
   * meanwhile.
   */
  public final synchronized Object[] objectsToArray()
  {
    Object[]
      a;
    int
      i;
    Cursor
      element_scan;

    a = new Object[count()];
    i = 0;
    element_scan = cursor();
    while (element_scan.active())
    {
      a[i++] = element_scan.current();
      element_scan.next();
    }
    return a;
  }

  public final synchronized String[] objectsToStringArray()
  {
    String[]
      a;
    int
      i;
    Cursor
      element_scan;

    a = new String[count()];
    i = 0;
    element_scan = cursor();
    while (element_scan.active())
    {
      // toString is called on every element, so a null element (allowed by insert(Object, Object))
      // throws NullPointerException here.
      a[i++] = element_scan.current().toString();
      element_scan.next();
    }
    return a;
  }

  /**
   * Walks the same cursor order as objectsToArray, so index i pairs each key with its element;
   * sort relies on that pairing.
   */
  public final synchronized Object[] keysToArray()
  {
    Object[]
      a;
    int
      i;
    Cursor
      element_scan;

    a = new Object[count()];
    i = 0;
    element_scan = cursor();
    while (element_scan.active())
    {
      a[i++] = element_scan.currentKey();
      element_scan.next();
    }
    return a;
  }

  public final synchronized String[] keysToStringArray()
  {
    String[]
      a;
    int
      i;
    Cursor
      element_scan;

    a = new String[count()];
    i = 0;
    element_scan = cursor();
    while (element_scan.active())
    {
      a[i++] = element_scan.currentKey().toString();
      element_scan.next();
    }
    return a;
  }

  /**
   * Sorts by key into a collection that keeps insertion order, so the sorted order survives.
   * Elements and keys are copied out before sorted.clear(), so sorting into this collection itself
   * works. Reinsertion stops at the first null key (explicit) or null element (otherwise).
   */
  public final
  synchronized
  void sort
  (
    CollectionElementMethods elementMethods,
    Collection               sorted
  )
  {
    Object[]
      elements,
      keys;

    if (!sorted.behaviorIncludes(MAINTAIN_INSERTION_ORDER))
    {
      throw new
        CollectionException
        (
          "Second argument to Collection.sort must be a " +
          "Collection " +
          "with MAINTAIN_INSERTION_ORDER behavior."
        );
    }

    elements = objectsToArray();
    keys = keysToArray();

    sort(elements, keys, elementMethods);

    // insert
    sorted.clear();
    if (behaviorIncludes(EXPLICIT_KEY))
    {
      sorted.insert(elements, keys);
    }
    else
    {
      sorted.insert(elements);
    }
  }

  /**
   * Not synchronized itself; the monitor is taken by the synchronized overload it calls.
   */
  public final
  void sort(CollectionElementMethods elementMethods)
  {
    if (!behaviorIncludes(MAINTAIN_INSERTION_ORDER))
    {
      throw new
        CollectionException
        (
          "Collection being sorted must have " +
          "MAINTAIN_INSERTION_ORDER behavior. An alternative is to " +
          "sort into another collection which may be passed as the " +
          "second argument to sort."
        );
    }
    sort(elementMethods, this);
  }

  public final synchronized List checkConsistency()
  {
    return _implementation._check_consistency(storage());
  }

  /**
   * Every one of these helpers throws unconditionally, so a caller's code after the call runs only
   * when the check passed.
   */
  private final void EXPLICIT_KEY_disallowed(String function)
  {
    throw
      new CollectionExceptionExplicitKey
      (
        "Collection." + function +
        " cannot be applied" +
        " to a Collection with EXPLICIT_KEY behavior."
      );
  }

  private final void IMPLICIT_KEY_disallowed(String function)
  {
    throw
      new CollectionExceptionImplicitKey
      (
        "Collection." + function +
        " cannot be applied" +
        " to a Collection with IMPLICIT_KEY or SELF_KEY behavior."
      );
  }

  private final void EXPLICIT_KEY_and_unkeyed_disallowed(String function)
  {
    throw
      new CollectionException
      (
        "Collection." + function +
        " cannot be applied if" +
        " the first Collection has EXPLICIT_KEY behavior and the" +
        " second Collection has neither EXPLICIT_KEY nor" +
        " IMPLICIT_KEY behavior."
      );
  }

  private final void null_disallowed(String argument, String function)
  {
    throw
      new CollectionExceptionNullInput
      (
        argument + " must not be null in" +
        " Collection." + function + "."
      );
  }

  protected final void update_inhibited(String function)
  {
    throw new
      CollectionException
      (
        "Collection." + function +
        " can't be applied" +
        " to a Collection with active Cursors."
      );
  }

  /**
   * The message combines the function name with e's message.
   */
  protected final void internal_problem
  (
    Exception e,
    String    function
  )
  {
    throw new
      CollectionException
      (
        "Exception during Collection." + function +
        ": " + e.getMessage()
      );
  }

  private final void mismatched_behavior_and_functions()
  {
    throw new
      CollectionException
      (
        "If SELF_KEY behavior is specified, then CollectionElementMethods must not be provided. " +
        "If SELF_KEY behavior is not specified, the CollectionElementMethods must be provided."
      );
  }

  /**
   * Each of the three groups must have a flag set, and the exclusions below cut each group down to
   * exactly one: one key kind, one uniqueness and one ordering. Example: MAINTAIN_KEY_ORDER is
   * named in the error when the implementation lists it as unsupported.
   */
  private final void check_behavior()
  {
    int
      problem;
    Implementation
      mutate_to;

    if ((_behavior() & (EXPLICIT_KEY|IMPLICIT_KEY|SELF_KEY)) == 0)
    {
      throw new
        StorageException
        (
          "Behavior must include one of EXPLICIT_KEY, IMPLICIT_KEY, and " +
          "SELF_KEY."
        );
    }

    if ((_behavior() & (UNIQUE_KEY|NONUNIQUE_KEY)) == 0)
    {
      throw new
        StorageException
        (
          "Behavior must include one of UNIQUE_KEY and NONUNIQUE_KEY."
        );
    }

    if
    (
      (
        _behavior() &
        (
          MAINTAIN_KEY_ORDER |
          MAINTAIN_INSERTION_ORDER |
          UNORDERED
        )
      ) == 0
    )
    {
      throw new
        StorageException
        (
          "Behavior must include one of MAINTAIN_KEY_ORDER, " +
          "MAINTAIN_INSERTION_ORDER, and UNORDERED."
        );
    }

    // incompatibilities
    invalid_combination(EXPLICIT_KEY, IMPLICIT_KEY);
    invalid_combination(EXPLICIT_KEY, SELF_KEY);
    invalid_combination(IMPLICIT_KEY, SELF_KEY);
    invalid_combination(UNIQUE_KEY, NONUNIQUE_KEY);
    invalid_combination(MAINTAIN_INSERTION_ORDER, MAINTAIN_KEY_ORDER);
    invalid_combination(MAINTAIN_KEY_ORDER, UNORDERED);
    invalid_combination(MAINTAIN_INSERTION_ORDER, UNORDERED);
    invalid_combination(SELF_KEY, MAINTAIN_KEY_ORDER);

    problem = _behavior() & _implementation._unsupported_behavior();
    if (problem != 0)
    {
      throw new
        StorageException
        (
          "Representation " + _implementation._name() +
          " cannot support these behaviors: " +
          decode(problem) + "."
        );
    }
    // A representation may change into another one, so that target must support the behavior too.
    mutate_to = _implementation.mutate_to();
    if (mutate_to != null)
    {
      problem = _behavior() & mutate_to._unsupported_behavior();
      if (problem != 0)
      {
        throw new
          StorageException
          (
            "Representation mutates to " + mutate_to._name() +
            " which cannot support these behaviors: " +
            decode(problem) + "."
          );
      }
    }
  }

  /**
   * Throws when both flags are present; the message names both of them through decode.
   */
  private final void invalid_combination(int b1, int b2)
  {
    if (behaviorIncludes(b1) && behaviorIncludes(b2))
    {
      throw new
        StorageException
        (
          "These behaviors are incompatible with each other: " +
          decode(b1|b2)
        );
    }
  }

  /**
   * Passed to every Implementation call so the implementation works on this object.
   */
  private final Storage storage()
  {
    return this;
  }

  public final Implementation implementation()
  {
    return _implementation;
  }

  private final
  void sort
  (
    Object[]                 elements,
    Object[]                 keys,
    CollectionElementMethods elementMethods
  )
  {
    // For an empty array hi0 is -1, so the range check returns at once.
    sort(elements, keys, 0, elements.length-1, elementMethods);
  }

  /**
   * Quicksort on keys using the middle key as pivot; swap moves each element with its key. Trace
   * for keys [3,1,2]: pivot 1, hi stops at index 1, swapping 0 and 1 gives [1,3,2]; then [3,2]
   * with pivot 3 swaps to [2,3], giving [1,2,3].
   */
  private final
  void sort
  (
    Object[]                 elements,
    Object[]                 keys,
    int                      lo0,
    int                      hi0,
    CollectionElementMethods elementMethods
  )
  {
    int
      lo,
      hi;
    Object
      mid;

    lo = lo0;
    hi = hi0;

    if (lo >= hi)
    {
      return;
    }

    mid = keys[(lo + hi)/2];

    while (lo < hi)
    {
      while (lo < hi && elementMethods.key_compare(keys[lo], mid) < 0)
      {
        lo++;
      }

      while (lo < hi && elementMethods.key_compare(keys[hi], mid) > 0)
      {
        hi--;
      }

      if (lo < hi)
      {
        swap(elements, keys, lo, hi);
        lo++;
        hi--;
      }
    }

    // Puts the smaller index in lo; only lo is used below to split the range.
    if (hi < lo)
    {
      int T = hi;
      hi = lo;
      lo = T;
    }

    sort(elements, keys, lo0, lo, elementMethods);
    // When lo equals lo0 the right half starts at lo+1, so each call works on a smaller range and
    // the recursion ends.
    sort(elements, keys, lo == lo0 ? lo+1 : lo, hi0, elementMethods);
  }

  private final
  void swap(Object[] elements, Object[] keys, int a, int b)
  {
    Object
      o;

    o = elements[a];
    elements[a] = elements[b];
    elements[b] = o;

    o = keys[a];
    keys[a] = keys[b];
    keys[b] = o;
  }

  /**
   * Same any-bit test as the instance method, for a behavior value held outside a Storage.
   */
  static boolean behaviorIncludes(int bits, int b)
  {
    if ((bits&b) == 0)
    {
      return false;
    }

    return true;
  }

  /**
   * The limit keeps the count below 0x8000, which _active_cursors() would read back as negative
   * because of the signed shift; at the limit the count has already been raised when the exception
   * is thrown.
   */
  final void register_active_cursor()
  {
    _active_cursors(_active_cursors()+1);
    if (_active_cursors() == 0x7fff)
    {
      throw new
        CollectionException
        (
          "Too many active Cursors bound to one Collection"
        );
    }
  }

  /**
   * Going below zero stores -1 << 16, which fills the field; the signed shift reads it back as -1,
   * so the test catches it.
   */
  final void unregister_active_cursor()
  {
    _active_cursors(_active_cursors()-1);
    if (_active_cursors() < 0)
    {
      throw new
        CollectionException
        (
          "Internal error: Collection._active_cursors going negative"
        );
    }
  }

  /**
   * Lists set flags in a fixed order, each followed by a space; EXPLICIT_KEY|SELF_KEY gives
   * "EXPLICIT_KEY SELF_KEY ".
   */
  private final String decode(int bits)
  {
    String
      s;

    s = "";
    if (behaviorIncludes(bits, EXPLICIT_KEY))
    {
      s = s.concat("EXPLICIT_KEY ");
    }
    if (behaviorIncludes(bits, IMPLICIT_KEY))
    {
      s = s.concat("IMPLICIT_KEY ");
    }
    if (behaviorIncludes(bits, SELF_KEY))
    {
      s = s.concat("SELF_KEY ");
    }
    if (behaviorIncludes(bits, UNIQUE_KEY))
    {
      s = s.concat("UNIQUE_KEY ");
    }
    if (behaviorIncludes(bits, NONUNIQUE_KEY))
    {
      s = s.concat("NONUNIQUE_KEY ");
    }
    if (behaviorIncludes(bits, MAINTAIN_INSERTION_ORDER))
    {
      s = s.concat("MAINTAIN_INSERTION_ORDER ");
    }
    if (behaviorIncludes(bits, MAINTAIN_KEY_ORDER))
    {
      s = s.concat("MAINTAIN_KEY_ORDER ");
    }
    if (behaviorIncludes(bits, UNORDERED))
    {
      s = s.concat("UNORDERED ");
    }
    return s;
  }

  static void set_output(PrintStream s)
  {
    output = s;
  }

  final int _behavior()
  {
    return _description & _behavior_mask;
  }

  /**
   * Clears the behavior field before the OR; b must use only bits within _behavior_mask, since any
   * others would be ORed into the other two fields.
   */
  final void _behavior(int b)
  {
    _description = (_description & ~_behavior_mask) | b;
  }

  final int _active_cursors()
  {
    // The signed shift returns negative values for fields of 0x8000 and above.
    return (_description & _cursor_count_mask) >> _cursor_count_shift;
  }

  final void _active_cursors(int count)
  {
    _description = (_description & ~_cursor_count_mask) | (count << _cursor_count_shift);
  }

  final int _tiny_count()
  {
    return _description & _tiny_count_mask;
  }

  /**
   * count must be between 0 and 255; it is ORed in without masking.
   */
  final void _tiny_count(int count)
  {
    _description = (_description & ~_tiny_count_mask) | count;
  }
}

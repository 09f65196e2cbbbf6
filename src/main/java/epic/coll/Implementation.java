package epic.coll;

import epic.db.util.util;

import java.util.Enumeration;
import java.util.Vector;

/** An implementation is a blueprint for creating and maintaining concrete collection 
 * types. */

public
abstract class Implementation {

    /** Invariant: connect a physical collection (e.g. of immutable objects)
     * with its abstract type is responsibility of the collection implementation. */

    /** Invariant: all concrete Implementation subclasses can be instantiated
     * via a no-argument Java constructor, which is called both when the
     * implementation classes are loaded and when implementation objects
     * are copied. */

    static boolean _initialized = false;

    /** contains all loaded implementations, indexed by their class id */
    static Implementation[] _basic_implementations;

    /** indexed by [tiny class id] [non-tiny class id]: */
    static Implementation[][] _mutating_implementations;

    /** counts all implementations, including tiny and non tiny implementations,
     * and supplies their id numbers. */
    static int _implementation_count;

    /* The operations shown here take a Storage as the first parameter,
     * plus a special _initialize operation that establishes initial
     * values for a newly-created implementation object.
     */

    protected abstract int       _class_id();

    protected abstract void      _class_id(int id);

    /** name of this implementation */
    protected abstract String    _name();

    /** behavior if ill-formed operation attempted */
    protected abstract int       _unsupported_behavior();

    /** Initialize this implementation object with respect to the
     * storage parameter's arrangement of the object.
     * An object's implementation may be either tiny or non-tiny.
     * Tiny implementations must also have a non-tiny implementation
     * set as a mutation target before their implementations can
     * be invoked. */

    protected abstract void      _initialize(Storage s, int tiny_implementation_class_id,
                       int non_tiny_implementation_class_id);

    /** Copy this implementation object according to the parallel
     * object passed.  The new implementation will operate on
     * Storage representations matching the parallel object. */

    protected abstract Collection _copy(Storage s);

    protected abstract boolean   _insert(Storage s, Object element, Object key);

    protected abstract boolean   _remove(Storage s, Object element, Object key);

    protected abstract boolean   _remove_all(Storage s, Object key);

    protected abstract void      _clear(Storage s);

    protected abstract boolean   _contains(Storage s, Object element, Object key);

    protected abstract int       _count(Storage s);

    protected abstract Object    _any(Storage s, Object key);

    protected abstract Cursor    _cursor(Storage s, int behavior);

    protected abstract List      _check_consistency(Storage s);

    protected boolean _tiny() {
    return false;
    }

    /** Initializes the set of implementation classes statically,
        so that mutating variants of individual collection operations
        can also be statically determined. 
    * @param implementation_names a Vector of implementation classname Strings.
    */

    public static void initialize_class(Vector implementation_names) {
    // Only the first call loads anything; later calls return at once, even with a different name
    // list.
    if ( !Implementation._initialized ) {

        // Set before loading, so a load failure still leaves the class marked initialized.
        Implementation._initialized = true;

        /* Load each of the named implementations: */

            Implementation._implementation_count = 0;

            // Each loaded implementation takes its id from _implementation_count, so ids match
            // list positions only while the count starts at zero here and each load creates
            // exactly one instance.
            int n_implementations = implementation_names.size();
            Implementation._basic_implementations = new Implementation[n_implementations];

            Enumeration implementation_scan = implementation_names.elements();

            while ( implementation_scan.hasMoreElements() ) {

            load_class((String)implementation_scan.nextElement());
        }

        /* Build the mutating_implementations matrix storing a
             tiny implementation for each possible tiny/non-tiny implementation pair: */

        Implementation._mutating_implementations = new Implementation[n_implementations][n_implementations]; 

        // Only tiny rows receive entries; rows for non-tiny t, and columns for tiny r, stay null.
        for ( int t=0; t < n_implementations; t++ ) {

            if ( Implementation._basic_implementations[t]._tiny() ) {

                for ( int r=0; r < n_implementations; r++ ) {
		    if ( ! Implementation._basic_implementations[r]._tiny() ) {

			// each tiny copy mutates to the non-tiny implementation r
			Implementation i = Implementation._basic_implementations[t].copy_implementation();
			// The copy, not the shared template, gets the mutate_to target, so one tiny class can
			// pair with each non-tiny class.
			i.mutate_to(Implementation._basic_implementations[r]);
            
			// Copies keep the template's id, so several objects share one tiny id.
			Implementation._mutating_implementations[t][r] = i;
		    }
                }
            }
        }
    }
    }

    /**
     * Runs from static initializers such as the one in Hash_search_result, whichever class loads
     * first.
     */
    static void initialize_class() { // The default set of implementations
    if( ! Implementation._initialized ) {
        Vector implementation_names = new Vector();

        // Implementations loaded by default:
        implementation_names.addElement("epic.coll.Array");
        // Order fixes ids: Array 0, Hash 1, Tiny_2 2, Tiny_5 3.
        implementation_names.addElement("epic.coll.Hash");
        implementation_names.addElement("epic.coll.Tiny_2");
        implementation_names.addElement("epic.coll.Tiny_5");
    
        initialize_class(implementation_names);
    }
    }

    /** unique run-time id (small integer) for this implementation */
    int _implementation_class_id;
    /** only used by tiny implementations:*/
    Implementation _mutate_to;

    public Implementation() { 
    // Every construction, including the copies made in copy_implementation, advances the counter.
    this._implementation_class_id = Implementation._implementation_count++; // NovaJF: need synchronization here?
    }

    /** only mutating implementations may have multiple behavior */
    final Implementation mutate_to() {
    return this._mutate_to; 
    }

    /** only mutating implementations may have multiple behavior */
    final void mutate_to(Implementation i) { 
    this._mutate_to = i;
    }

    /** only mutating implementations may have multiple behavior */
    final void mutate(Storage s) {

    // Elements are first saved into a separate Array collection, because s is cleared and
    // re-initialized before they are inserted again.
    Collection copy = Array.createCollection(s._behavior(), s.elementMethods(), s._tiny_count());
        
    copy.insert(s);
        
    this._clear(s); //use this one to clear the old storage object

    // Rebuilds s around the non-tiny target with a size argument of 1000; mutate_to must already
    // be set, as it is for entries from the mutating matrix.
    s.initialize(s._behavior(), 1000, s.elementMethods(), this._mutate_to);

    s.insert(copy);
    }

    /** To permit mutation at run time among implementations for a given abstract 
     * type, mutation implementations are selected by locating a tiny implementation
     * object whose mutate_to slot contains a non-tiny implementation object designed
     * to produce the appropriate overall behavior. */

    static Implementation select(int tiny_id, int non_tiny_id) {

    /* A non-tiny implementation operating on a non-tiny representation 
     * requires no mutation and may be used without modification: */

    Implementation i = null;

    // A tiny id equal to the plain Storage class id means the representation is non-tiny.
    if ( tiny_id == Storage.storage_class_id_static() ) {

        i = Implementation._basic_implementations[non_tiny_id];
        util.assert_(i != null && ! i._tiny()); 
    }
    else {

        // Null for any pair that is not tiny by non-tiny, and the assertion below then fails.
        Implementation tiny = Implementation._mutating_implementations[tiny_id][non_tiny_id];
        
        // Tiny implementation whose mutate_to slot is a non-tiny implementation:
        
        Implementation non_tiny = tiny.mutate_to();
        util.assert_(tiny._tiny() && non_tiny != null && ! non_tiny._tiny()); 
        i = tiny;
    }
    return i;
    }

    /** Loads an individual implementation class; called from within initialize_class. */ 
    private static void load_class(String class_name) {

    Implementation i = null;

    try { 

        // Needs a public no-argument constructor; that constructor assigns the id used as the
        // index below.
        i = (Implementation) Class.forName(class_name).newInstance();
        i._class_id(i._implementation_class_id);
        Implementation._basic_implementations[i._implementation_class_id] = i;
    }
    catch(Exception e) {
        e.printStackTrace(System.err);
        // Any load failure stops collection initialization with a CollectionException.
        throw new CollectionException("Couldn't load class "+class_name+" during Collection initialization: "+e.getMessage());
    }
    }

    /** Used to generate tiny implementations objects from their templates
     * during class initialization: */

    private Implementation copy_implementation() {

    Implementation copy = null;

    try {

        // Constructing the copy advances _implementation_count even though the next line
        // overwrites its id.
        copy = (Implementation) getClass().newInstance();
    }
    catch(Exception e) {

        // On failure the copy stays null and the field writes below fail.
        util.assert_(false);
    }
    copy._implementation_class_id = this._implementation_class_id;
    copy._mutate_to = this._mutate_to;

    return copy;
    }
}

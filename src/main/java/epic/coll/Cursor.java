package epic.coll;

import java.util.Enumeration;

/**
 * A cursor is active exactly while its current key is non-null; subclasses change position only
 * through current(o1, o2) so that registration with the owner stays balanced.
 */
public abstract class Cursor implements Enumeration {
	public static final int REGISTERED = 0;
	public static final int UNREGISTERED = 1;
	protected Storage _owner;
	protected int _owner_behavior;
	protected Implementation _implementation;

	/**
	* Member variable _current
	* This Object attribute holds the Object associated with the current record.
	*/
	protected java.lang.Object _current;

	/**
	* Member variable _current_key
	* This Object attribute holds the Object that is the key value
	* associated with the current record.
	*/
	protected java.lang.Object _current_key;

	/**
	* Member variable _cursor_type
	* This attribute holds the type of the cursor (registered or unregistered).
	*/
	protected int _cursor_type;
	
	/**
	* Method first
	*/
	public void first() { missing_method("first()"); }
	
	/**
	* Method last
	*/
	public void last() { missing_method("last()"); }
	
	/**
	* Method next
	*/
	public void next() { missing_method("next()"); }
	
	/**
	* Method previous
	*/
	public void previous() { missing_method("previous()"); }

	/**
	* Method deactivate
	*/
	public void deactivate() { missing_method("deactivate()"); }
	
	/**
	* Method currentKey
	*/
	public final java.lang.Object currentKey() { return _current_key; }
	
	/**
	 * Alias for currentKey.
	 */
	public final Object current_key() { return currentKey(); }

	public Cursor copy() { missing_method("copy()"); return null; }

	/**
	* Method active
	*/
	public final boolean active() {
		// Activity depends on the key, not the element, so a record whose element is null still
		// counts as active as long as it has a key.
		if (_current_key == null)
			return false;
		else
			return true;
	}
	
	/**
	* Method current
	*/
	public final java.lang.Object current() { return _current; }

	/**
	* Method hasMoreElements
	*/
	public final boolean hasMoreElements() { return active(); }
	
	/**
	* Method nextElement
	*/
	public java.lang.Object nextElement() {
		// The element is captured before advancing, because next() replaces _current; an inactive
		// cursor returns null and stays put.
		java.lang.Object element = _current;
		if (active()) next();
		return element;
	}

	public final Storage owner() {
		return _owner;
	}

	/**
	 * A null owner leaves _owner and _implementation null and the behavior zero; such cursors must
	 * be UNREGISTERED, since current() would otherwise call into a null owner.
	 */
	protected Cursor(Storage owner, int cursor_type) {
		if (owner!=null) {
			_owner = owner;
			_owner_behavior = owner.behavior();
			_implementation = owner.implementation();
		}
		_current = null;
		_current_key = null;
		_cursor_type = cursor_type;
	}

	protected Cursor(Cursor input) {
		this(null,UNREGISTERED);
		// Only the behavior flags are taken from the input; the new cursor has no owner and never
		// registers.
		_owner_behavior = input.ownerBehavior();
	}

	protected Cursor(int behavior) {
		this(null,UNREGISTERED);
		_owner_behavior = behavior;
	}

	protected Cursor() {
		this(null,UNREGISTERED);
	}

	// Behavior flags copied from the owner (or supplied) at construction.
	protected int ownerBehavior() { return _owner_behavior; }

	/**
	* Method current -- This method is used to change the current record
	* of the cursor.
	*/
	protected final void current(java.lang.Object element, java.lang.Object key) {
		// Registration changes only on an active/inactive transition: going inactive unregisters
		// once, becoming active registers once, and moving between two keyed records does neither.
		if (active()) {
			if (key == null && _cursor_type == REGISTERED) {
				_owner.unregister_active_cursor();
			}
		}
		else {
			if (key != null && _cursor_type == REGISTERED) {
				_owner.register_active_cursor();
			}
		}
		// The fields are set after the transition check, because the check reads the old key
		// through active().
		_current = element;
		_current_key = key;
	}

	/**
	* Method current -- This method is used to change the current record
	* of the cursor, for implicit-keyed storage elements.
	*/
	protected final void current(java.lang.Object o) {
		// For implicit keys the element itself serves as the key, so a null element deactivates
		// the cursor.
		current(o,o);
	}
	
	/**
	* Method throw_null_disallowed -- handles common case 
	* when cursor can not be used for some function
	*/
	protected final void throw_null_disallowed(java.lang.String funcname) {
		throw new epic.coll.CursorException
			("Cursor." + funcname + " cannot be applied to an "
			+ "inactive Cursor.");
	}
	
	/**
	* Method throw_no_keyed_methods -- handles common case when cursor can 
	* not be used for some function
	*/
	protected final void throw_no_keyed_methods(java.lang.String funcname) {
		throw new epic.coll.CursorException
			("Cursor." + funcname + " cannot be applied to a Cursor "
			+ "whose Collection does not have keyed behavior.");
	}
	
	/**
	* Method missing_method -- handles common case when virtual function
	* called, but not overridden
	*/
	private void missing_method(java.lang.String s) {
		throw new epic.coll.CursorException
			("Cursor." + s + " has not been overridden "
			+ "by " + getClass().getName() + ".");
	}
}

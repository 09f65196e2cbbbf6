package epic.coll;

/**
 * Cursor over a Tiny_2 block by slot index; -1 means the cursor points at nothing.
 */
class Tiny_2_cursor extends Cursor {

private int _current_position;

private static final int null_cursor = -1;

public void first() {
	if (tiny()._count(_owner) == 0) {
		_current_position = null_cursor;
		current(null, null);
	} else {
		// go to position 0
		_current_position = 0;
		Object o = _owner._m0;
		current(o, o);
	}
}

public void last() {
	int n = tiny()._count(_owner);
	if (n == 0) {
		_current_position = null_cursor;
		current(null, null);
	} else {
		// we know the block has at least one element
		_current_position = n - 1;
		Object o = tiny().element(_owner, _current_position);
		current(o, o);
	}
}

public void next() {
	if (_current_position == null_cursor) {
		// Moving an inactive cursor is an error reported by the base class.
		throw_null_disallowed("next()");
	}

	// increment current position
	++_current_position;

	// if past the end, deactivate and return
	if (_current_position >= tiny()._count(_owner)) {
		_current_position = null_cursor;
		current(null, null);
		return;
	}

	// otherwise, everything's OK
	Object o = tiny().element(_owner, _current_position);
	current(o, o);
}

public void previous() {
	if (_current_position == null_cursor) {
		throw_null_disallowed("previous()");
	}

	// decrement current position
	--_current_position;

	// if before start of collection, deactivate and return
	if (_current_position < 0) {
		_current_position = null_cursor;
		current(null, null);
		return;
	}

	// otherwise, everything's OK
	Object o = tiny().element(_owner, _current_position);
	current(o, o);

}

public Cursor copy() {

	// The constructor positions at the first element; both the position and current values are
	// overwritten right after.
	Tiny_2_cursor c = new Tiny_2_cursor(_owner, 0);

	// copy current position
	c._current_position = _current_position;

	// other information about the cursor's current state
	c.current(_current, _current_key);

	return c;

}

public void deactivate() {

	// set position to null cursor value
	_current_position = null_cursor;

	// deactivate position indicators
	current(null, null);

}

Tiny_2_cursor(Storage s, int cursor_type) {
	super(s, cursor_type);
	// initialize position indicators
	first();
}

private Tiny_2 tiny() {
	return (Tiny_2) _implementation;
}

}

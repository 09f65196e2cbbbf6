package epic.coll;

/**
 * Fixed-capacity collection of up to five elements in slots _m0 to _m4, packed from slot 0; the
 * sixth insert hands the storage to another implementation.
 */
public class Tiny_5 extends Implementation {

private static int Tiny_5_class_id;
/**
 * Shared result object, overwritten by every find_unkeyed call; read its fields before searching
 * again.
 */
private static Tiny_search_result search_result;
static {
	initialize_class();
	search_result = new Tiny_search_result();
}

////////////////////////////////////////////////////////////////
// implementation inquiry
////////////////////////////////////////////////////////////////

static int class_id() {
	return Tiny_5_class_id;
}

static int unsupported_behavior() {
	// bit mask of the behaviors this implementation doesn't support
	return 0x4100;
}

protected int _class_id() {
	return Tiny_5_class_id;
}

protected void _class_id(int id) {
	Tiny_5_class_id = id;
}

protected String _name() {
	return "Tiny_5";
}

protected int _unsupported_behavior() {
	return unsupported_behavior();
}

////////////////////////////////////////////////////////////////
// creation and copying
////////////////////////////////////////////////////////////////

protected void _initialize(Storage s, int behavior, int initial_capacity) {
	// nothing special needs to be done.
}

protected Collection _copy(Storage storage) {
	// Storage must be a Storage_5, otherwise the cast throws ClassCastException.
	Storage_5 s = (Storage_5) storage;
	Storage_5 copy = new Storage_5();
	// set up basic information
	copy.initialize(s.behavior(), 5, s.elementMethods(), s.implementation());
	// copy storage slots
	copy._m0 = s._m0;
	copy._m1 = s._m1;
	copy._m2 = s._m2;
	copy._m3 = s._m3;
	copy._m4 = s._m4;
	// copy element count
	copy._tiny_count(s._tiny_count());
	return copy;
}

////////////////////////////////////////////////////////////////
// mutators
////////////////////////////////////////////////////////////////

public boolean _insert(Storage storage, Object o, Object k) {
	Storage_5 s = (Storage_5) storage;
	boolean need_to_insert;
	if (s.behaviorIncludes(Collection.NONUNIQUE_KEY)) {
		need_to_insert = true;
	} else {
		synchronized (search_result) {
			find_unkeyed(s, o, k);
			// Without behavior NONUNIQUE_KEY only an element already stored with the same key and identity is
			// skipped.
			need_to_insert = (search_result.match() != Tiny_search_result.match_all);
		}
	}
	if (need_to_insert) {
		switch (s._tiny_count()) {
		case 0:
			s._m0 = o;
			s._tiny_count(1);
			break;
		case 1:
			s._m1 = o;
			s._tiny_count(2);
			break;
		case 2:
			s._m2 = o;
			s._tiny_count(3);
			break;
		case 3:
			s._m3 = o;
			s._tiny_count(4);
			break;
		case 4:
			s._m4 = o;
			s._tiny_count(5);
			break;
		// Full block: after mutate the storage belongs to another implementation, so the insert is
		// repeated through it.
		case 5:
			// switch to another implementation if the block is already full
			mutate(s);
			// insert into the new implementation
			s.implementation()._insert(s, o, k);
			break;
		default:
			break;
		}
	}
	return need_to_insert;
}

public boolean _remove(Storage storage, Object o, Object k) {
	Storage_5 s = (Storage_5) storage;
	boolean need_to_remove;
	int position;
	synchronized (search_result) {
		find_unkeyed(s, o, k);
		need_to_remove = (search_result.match() == Tiny_search_result.match_all);
		position = search_result.position();
	}
	if (need_to_remove) {
		// squeeze_out shifts the higher slots down one place to close the gap; the count is
		// reduced separately.
		squeeze_out(s, position);
		s._tiny_count(s._tiny_count() - 1);
	}
	return need_to_remove;
}

public boolean _remove_all(Storage storage, Object k) {
	Storage_5 s = (Storage_5) storage;
	int n_removed = 0;
	// check element in slot 4
	if (s._m4 != null && key_compare(s, s._m4, k) == 0) {
		squeeze_out(s, 4);
		++n_removed;
	}
	// check element in slot 3
	if (s._m3 != null && key_compare(s, s._m3, k) == 0) {
		squeeze_out(s, 3);
		++n_removed;
	}
	// check element in slot 2
	if (s._m2 != null && key_compare(s, s._m2, k) == 0) {
		squeeze_out(s, 2);
		++n_removed;
	}
	// check element in slot 1
	if (s._m1 != null && key_compare(s, s._m1, k) == 0) {
		squeeze_out(s, 1);
		++n_removed;
	}
	// check element in slot 0
	if (s._m0 != null && key_compare(s, s._m0, k) == 0) {
		squeeze_out(s, 0);
		++n_removed;
	}
	// update count
	s._tiny_count(s._tiny_count() - n_removed);
	// return whether anything was removed
	if (n_removed <= 0) {
		return false;
	} else {
		return true;
	}
}

public void _clear(Storage storage) {
	Storage_5 s = (Storage_5) storage;
	s._m0 = null;
	s._m1 = null;
	s._m2 = null;
	s._m3 = null;
	s._m4 = null;
	s._tiny_count(0);
}

////////////////////////////////////////////////////////////////
// accessors
////////////////////////////////////////////////////////////////

public boolean _contains(Storage s, Object o, Object k) {
	synchronized (search_result) {
		find_unkeyed(s, o, k);
		if (search_result.match() != Tiny_search_result.match_all) {
			return false;
		} else {
			return true;
		}
	}
}

////////////////////////////////////////////////////////////////
// cursors
////////////////////////////////////////////////////////////////

public Cursor _cursor(Storage s, int cursor_type) {
	return new Tiny_5_cursor(s, cursor_type);
}

public int _count(Storage s) {
	return s._tiny_count();
}

/**
 * With no key slot 0 is returned; with a key, any element whose key matches, or null if the block
 * is empty or none matches.
 */
public Object _any(Storage s, Object k) {
	Object o = null;
	if (s._tiny_count() > 0) {
		if (k == null) {
			o = s._m0;
		} else {
			synchronized (search_result) {
				find_unkeyed(s, null, k);
				if (search_result.match() >= Tiny_search_result.match_key) {
					o = element(s, search_result.position());
				}
			}
		}
	}
	return o;
}

////////////////////////////////////////////////////////////////
// debugging support
////////////////////////////////////////////////////////////////

public List _check_consistency(Storage s)  {
	return null;
}

////////////////////////////////////////////////////////////////
// specific to Tiny implementations
////////////////////////////////////////////////////////////////

public boolean _tiny() {
	return true;
}

private final void find_unkeyed(Storage storage, Object o, Object k) {

	Storage_5 s = (Storage_5) storage;

	int key_found;
	int n = s._tiny_count();
	int i = -1;

	if (o == null) {

		// search by key only, from the last occupied slot downwards
		i = n;
		// Falls through from the highest occupied slot downwards and stops at the first key hit;
		// unoccupied slots are never compared.
		switch (n) {
		case 5:
			if (key_compare(s, s._m4, k) == 0) { i = 4; break; }
		case 4:
			if (key_compare(s, s._m3, k) == 0) { i = 3; break; }
		case 3:
			if (key_compare(s, s._m2, k) == 0) { i = 2; break; }
		case 2:
			if (key_compare(s, s._m1, k) == 0) { i = 1; break; }
		case 1:
			if (key_compare(s, s._m0, k) == 0) { i = 0; break; }
		}

		// i is still n when nothing matched; a key-only hit counts as match_all here.
		if (i < n) {
			search_result.set(Tiny_search_result.match_all, i);
		} else {
			search_result.set(Tiny_search_result.no_match, -1);
		}
		return;
	}

	// compare slot 0 first
	boolean complete_match = false;
	key_found = -1;
	// Identity (==) decides a full match; key_found keeps the last key-matching slot seen before
	// that.
	if (s._m0 != null && key_compare(s, s._m0, k) == 0) {
		key_found = 0;
		if (s._m0 == o) {
			complete_match = true;
			i = 0;
		}
	}

	// if we don't have a complete match yet, check slot 1
	if (!complete_match && s._m1 != null &&
		key_compare(s, s._m1, k) == 0) {
		key_found = 1;
		if (s._m1 == o) {
			complete_match = true;
			i = 1;
		}
	}

	// if we don't have a complete match yet, check slot 2
	if (!complete_match && s._m2 != null &&
		key_compare(s, s._m2, k) == 0) {
		key_found = 2;
		if (s._m2 == o) {
			complete_match = true;
			i = 2;
		}
	}

	// if we don't have a complete match yet, check slot 3
	if (!complete_match && s._m3 != null &&
		key_compare(s, s._m3, k) == 0) {
		key_found = 3;
		if (s._m3 == o) {
			complete_match = true;
			i = 3;
		}
	}

	// if we don't have a complete match yet, check slot 4
	if (!complete_match && s._m4 != null &&
		key_compare(s, s._m4, k) == 0) {
		key_found = 4;
		if (s._m4 == o) {
			complete_match = true;
			i = 4;
		}
	}

	// according to resultant information, set the search result and return
	if (complete_match) {
		search_result.set(Tiny_search_result.match_all, i);
	} else if (key_found >= 0) {
		search_result.set(Tiny_search_result.match_key, key_found);
	} else {
		search_result.set(Tiny_search_result.no_match, -1);
	}

}  

final Object element(Storage storage, int i) {
	Storage_5 s = (Storage_5) storage;
	// Indexes outside 0 to 4 return null.
	switch (i) {
	case 0: return s._m0;
	case 1: return s._m1;
	case 2: return s._m2;
	case 3: return s._m3;
	case 4: return s._m4;
	}
	return null;
}

final Object key(Storage s, int i) {
	Object ki = element(s, i);
	CollectionElementMethods functions = s.elementMethods();
	if (functions != null) {
		ki = functions.element_key(ki);
	}
	return ki;
}

final int key_compare(Storage s, Object ki, Object k) {
	CollectionElementMethods functions = s.elementMethods();
	if (functions == null) {
		// Without element methods, elements are compared by equals; ki must not be null.
		if (ki.equals(k)) {
			return 0;
		} else {
			return (-2);  // not equal
		}
	} else {
		return functions.key_compare(functions.element_key(ki), k);
	}
}

private final void squeeze_out(Storage s0, int i) {
	// squeeze out the element in slot i
	Storage_5 s = (Storage_5) s0;
	// Falls through on purpose: every slot from i upward takes its neighbour's value and slot 4 is
	// cleared.
	switch (i) {
	case 0:
		s._m0 = s._m1;
	case 1:
		s._m1 = s._m2;
	case 2:
		s._m2 = s._m3;
	case 3:
		s._m3 = s._m4;
	case 4:
		s._m4 = null;
		break;
	}
}

}

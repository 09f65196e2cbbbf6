package epic.coll;

/**
 * Fixed-capacity collection holding at most two elements in slots _m0 and _m1, packed from slot 0
 * with no gaps; the third insert hands the storage to another implementation.
 */
public class Tiny_2 extends Implementation {

private static int Tiny_2_class_id;
/**
 * One shared result object, overwritten by every find_unkeyed call, so each search and the reads
 * of its fields are done while holding this object's monitor.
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
	return Tiny_2_class_id;
}

static int unsupported_behavior() {
	// bit mask of the behaviors this implementation doesn't support
	return 0x4100;
}

protected int _class_id() {
	return Tiny_2_class_id;
}

protected void _class_id(int id) {
	Tiny_2_class_id = id;
}

protected String _name() {
	return "Tiny_2";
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

protected Collection _copy(Storage s) {
	Storage_2 copy = new Storage_2();
	// set up basic information
	copy.initialize(s.behavior(), 2, s.elementMethods(), s.implementation());
	// copy storage slots
	copy._m0 = s._m0;
	copy._m1 = s._m1;
	// copy element count
	copy._tiny_count(s._tiny_count());
	return copy;
}

////////////////////////////////////////////////////////////////
// mutators
////////////////////////////////////////////////////////////////

public boolean _insert(Storage s, Object o, Object k) {
	boolean need_to_insert;
	if (s.behaviorIncludes(Collection.NONUNIQUE_KEY)) {
		need_to_insert = true;
	} else {
		synchronized (search_result) {
			find_unkeyed(s, o, k);
			// Without behavior NONUNIQUE_KEY an element already stored under the same key and identity is not
			// inserted again; a key-only match still inserts.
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
		// Full block: mutate replaces the storage's implementation, so the insert is redone
		// through s.implementation(), not this object.
		case 2:
			// switch to another implementation if the block is already full
			mutate(s);
			// insert into the new implementation
			s.implementation()._insert(s, o, k);
			break;
		// Counts above two are never produced here, so the element is silently dropped if one
		// appears.
		default:
			break;
		}
	}
	return need_to_insert;
}

public boolean _remove(Storage s, Object o, Object k) {
	boolean need_to_remove;
	int position;
	synchronized (search_result) {
		find_unkeyed(s, o, k);
		need_to_remove = (search_result.match() == Tiny_search_result.match_all);
		position = search_result.position();
	}
	if (need_to_remove) {
		switch (position) {
		// Falls through on purpose: removing slot 0 shifts slot 1 down before clearing slot 1,
		// keeping the slots packed.
		case 0:
			s._m0 = s._m1;
		case 1:
			s._m1 = null;
			break;
		}
		s._tiny_count(s._tiny_count() - 1);
	}
	return need_to_remove;
}

public boolean _remove_all(Storage s, Object k) {
	int n_removed = 0;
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

public void _clear(Storage s) {
	s._m0 = null;
	s._m1 = null;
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
	return new Tiny_2_cursor(s, cursor_type);
}

public int _count(Storage s) {
	return s._tiny_count();
}

/**
 * With no key the first element is returned; with a key, any stored element whose key matches, or
 * null when empty or none matches.
 */
public Object _any(Storage s, Object k) {
	Object o = null;
	if (s._tiny_count() > 0) {
		if (k == null) {
			o = s._m0;
		} else {
			synchronized (search_result) {
				find_unkeyed(s, null, k);
				// Accepts both a key match and a full match, so any element with the key qualifies.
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

private final void find_unkeyed(Storage s, Object o, Object k) {

	int key_found;
	int n = s._tiny_count();
	int i = -1;

	// With a null element only keys are compared, scanning from the highest occupied slot; the
	// switch falls through until a break on the first hit.
	if (o == null) {

		// search by key only, from the last occupied slot downwards
		i = n;
		switch (n) {
		case 2:
			if (key_compare(s, s._m1, k) == 0) { i = 1; break; }
		case 1:
			if (key_compare(s, s._m0, k) == 0) { i = 0; break; }
		}

		// i stays at n when nothing matched, so i < n means a slot was found; key-only hits are
		// reported as match_all.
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
	// Identity (==) decides a full match; a key match alone only records the last such slot in
	// key_found.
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

	// according to resultant information, set the search result and return
	if (complete_match) {
		search_result.set(Tiny_search_result.match_all, i);
	} else if (key_found >= 0) {
		search_result.set(Tiny_search_result.match_key, key_found);
	} else {
		search_result.set(Tiny_search_result.no_match, -1);
	}

}  

final Object element(Storage s, int i) {
	if (i == 0) {
		return s._m0;
	} else {
		return s._m1;
	}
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
		// Without element methods the element itself is the key and is compared with equals; ki
		// must not be null.
		if (ki.equals(k)) {
			return 0;
		} else {
			return (-2);  // not equal
		}
	} else {
		return functions.key_compare(functions.element_key(ki), k);
	}
}

private final void squeeze_out(Storage s, int i) {
	// squeeze out the element in slot i
	switch (i) {
	// Falls through: shifts later slots down one place and nulls the last slot, so callers must
	// adjust the count themselves.
	case 0:
		s._m0 = s._m1;
	case 1:
		s._m1 = null;
		break;
	}
}

}

/*
 * Makes a one-way Cursor navigable in both directions. It pulls elements from the input with
 * next() and caches each element and key in two parallel queues, capped at _n_keep entries.
 * _current_visited indexes the cached entry that is current. next() either replays a cached entry
 * or pulls a new one through advance_input, previous() steps back through the cache, and go_to
 * copies an entry, or nothing for -1, into the inherited current record.
 */
package epic.coll;

import epic.db.util.util;

////////////////////////////////////////////////////////////////////////////
// Allows forward- and backward-iteration of an arbitrary input cursor.
// The basic idea is a queue of the last n_keep objects visited
// by a forward iterator over the input cursor; we record the current position
// as an index into the queue.
////////////////////////////////////////////////////////////////////////////

public class CursorUniToBiDirectional extends epic.coll.Cursor {


// Attributes
	private epic.coll.Cursor _input;
	
	private Queue _visited_objects;
	private Queue _visited_keys;
	
	private int _current_visited;
	private boolean _consumed_all_input;
	private int _n_keep;
	private boolean _at_first;

// Methods
	public void first() {
		// Restarting clears the cache, rewinds the input and pulls its first element as index 0.
		if (!_at_first) {
			_visited_objects.removeAllElements();
			_visited_keys.removeAllElements();
			_current_visited = 0;
			_consumed_all_input = false;
			_input.first();
			advance_input();
			_at_first = true;
		}
	}

	public void last() {
		// Pulls all remaining input through next(), then moves to the newest cached entry.
		while (active())
			next();
		if (_visited_objects.length() > 0) {
			_current_visited = (_visited_objects.length() - 1);
			go_to(_current_visited);
		}
		else
			go_to(-1);
		_at_first = false;
	}

	public void next() {
		if (_current == null)
			throw new epic.coll.CollectionException
				("Can't apply next() to null cursor");
		// For example, with three cached entries and the index at 2, the increment gives 3, equal
		// to the length, so a new element is pulled; from index 0 it gives 1 and the cached entry
		// is replayed.
		if (++_current_visited == _visited_objects.length())
			advance_input();
		else
			go_to(_current_visited);
		_at_first = false;
	}
	
	public void previous() {
		if (_current == null)
			throw new epic.coll.CollectionException
				("Can't apply previous() to null cursor");
		// From index 0 the index becomes -1 and the cursor goes inactive; next() then throws
		// because _current is null.
		if (_current_visited-- > 0)
			go_to(_current_visited);
		else 
			go_to(-1);
		_at_first = false;
	}

	public epic.coll.Cursor copy() {
		// The copy starts at the beginning, since its constructor calls first() on the copied
		// input.
		return(new CursorUniToBiDirectional(_input.copy()));
	}
	
	public void deactivate() {
		_input.deactivate();
      	_visited_objects.removeAllElements();
	_visited_keys.removeAllElements();
		go_to(-1);
		_at_first = false;
	}
	

	public CursorUniToBiDirectional(epic.coll.Cursor input) {
		this(input, Integer.MAX_VALUE);
	}

	public CursorUniToBiDirectional(epic.coll.Cursor input, int n_keep) {
		// Only the input's behavior flags are taken; with no owner and the UNREGISTERED type,
		// moving the position registers nothing.
		super(input.ownerBehavior());
		_input = input;
		_visited_objects = new Queue(n_keep);
		_visited_keys = new Queue(n_keep);
		// first() below resets this to 0, since _at_first is still false at that point.
		_current_visited = Integer.MAX_VALUE;
		_consumed_all_input = false;
		_n_keep = n_keep;
		first();
	}

	private void advance_input() {
		if (!_consumed_all_input)
			if (_input.active()) {
				current(_input.current(),_input.currentKey());
				_input.next();
				// When the cache is full, one entry leaves each queue and the index drops by one,
				// so after the append _current_visited again equals the queue length minus one.
				if (_visited_objects.length() == _n_keep) {
					// remove the oldest objects on the queues
					_visited_objects.removeLastElement();
					_visited_keys.removeLastElement();
					_current_visited--;
				}
				_visited_objects.addElement(_current);
				_visited_keys.addElement(_current_key);
 util.assert_(_visited_objects.length() <= _n_keep);
			}
			else {
				// Once the input runs out it is not read again until first() resets this flag.
				_consumed_all_input = true;
				go_to(-1);
			}
		else
			go_to(-1);
	}
	
	private void go_to(int i) {
		if (i < 0) {
			current(null,null);
		}
		else {
			current(_visited_objects.elementAt(i), _visited_keys.elementAt(i));
		}
	}

	private void dump(java.lang.String label) {
		System.out.println(label);
		System.out.println("_current_visited: " + _current_visited);
		System.out.println("_consumed_all_input: " + _consumed_all_input);
		System.out.println("_visited_objects.length(): " + _visited_objects.length());
		System.out.println("_current: " + _current);
		for (int i = 0; i < _visited_objects.length(); i++)
			System.out.println("   " + (i==_current_visited?"* ":"  ") + _visited_keys.elementAt(i) + "  " + _visited_objects.elementAt(i));
	}

}

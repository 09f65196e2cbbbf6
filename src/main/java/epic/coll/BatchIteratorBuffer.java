/*
 * Holds one batch of iterator results as parallel object and key arrays, filled by set and read
 * back by index.
 */
package epic.coll;

import epic.db.util.util;

final class BatchIteratorBuffer {
	Object[] _objects;

	boolean _keyed;

	Object[] _keys;

	public BatchIteratorBuffer() {
	}

	public BatchIteratorBuffer(boolean keyed) {
		_keyed = keyed;
	}

	/**
	 * Keyed input alternates object, key, object, key, so six elements give n = 3; unkeyed input
	 * makes _keys alias _objects, so key(i) equals object(i).
	 */
	public int set(Object[] input) {
		if (_keyed) {
			util.assert_(input.length % 2 == 0);
			int n = input.length / 2;
			_objects = new Object[n];
			_keys = new Object[n];
			for (int i = 0, j = 0; j < n; j++) {
				_objects[j] = input[i++];
				_keys[j] = input[i++];
			}
			return n;
		} else {
			int n = input.length;
			_objects = new Object[n];
			_keys = _objects;
			for (int i = 0; i < n; i++)
				_objects[i] = input[i];
			return n;
		}
	}

	public Object object(int i) {
		return _objects[i];
	}

	public Object key(int i) {
		return _keys[i];
	}

	void dump() {
		for (int i = 0; i < _objects.length; i++) {
			if (_keyed)
				System.out.print(_keys[i] + " -> ");
			System.out.println(_objects[i]);
		}
	}
}

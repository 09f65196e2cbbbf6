package epic.coll;

/**
 * Walks the bucket array taken by first() or last(). _bucket == -1 marks an inactive cursor.
 */
class Hash_cursor extends Cursor {
//-------------------------------------------------------
	public void first() {
 
		if (hash()._count(_owner) == 0)
		{
			_bucket = -1;
			current(null, null);
			return;
		}
// There must be a non-null bucket:
		_index = Hash.entries(_owner);
		_bucket = 0;
		// The scan ends because the count is non-zero, so some bucket holds an entry.
		while (_index[_bucket] == null)
		{ _bucket++; }
// ...and the head of that bucket is the first entry:
		_entry = _index[_bucket];
		current(_entry.element, _entry.key);
	}

	public void last() {
 
		if (hash()._count(_owner) == 0)
		{
			_bucket = -1;
			current(null, null);
			return;
		}
// There must be a non-null bucket:
		_index = Hash.entries(_owner);
		int index_size = _index.length;
		_bucket = index_size - 1;
		// The last bucket's head is used, not the tail of its chain.
		while (_index[_bucket] == null)
		{ _bucket--; }
// ...and the head of that bucket is the current entry:
		_entry = _index[_bucket];
		current(_entry.element, _entry.key);
	}

	public void next() {
 
		if (_bucket == -1)
		{ throw_null_disallowed("next()"); }
		_entry = _entry.next;
		if (_entry == null) {
			int index_size = _index.length;
			while ( ++_bucket < index_size && _index[_bucket] == null ) { };
			if (_bucket == index_size)
			{
				_bucket = -1;
				current(null, null);
				return;
			}
		// There must be a non-null bucket, and the head of a
			// bucket is always a real entry:
			_entry = _index[_bucket];
			current(_entry.element, _entry.key);
		}
		else
		{ current(_entry.element, _entry.key); }
	}

	public void previous() {
 
		if (_bucket == -1)
		{ throw_null_disallowed("next()"); }
		// Moves forward along the chain even though the bucket index moves back, so the order
		// matches next() only within a bucket.
		_entry = _entry.next;
		if (_entry == null) {
			while ( --_bucket >= 0 && _index[_bucket] == null ) { };
			if ( _bucket < 0)
			{
				_bucket = -1;
				current(null, null);
				return;
			}
		// There must be a non-null bucket, and the head of a
			// bucket is always a real entry:
			_entry = _index[_bucket];
			current(_entry.element, _entry.key);
		}
		else
		{ current(_entry.element, _entry.key); }
	}
	public Cursor copy() { 
		Hash_cursor c = new Hash_cursor(_owner, 0);
			// Shares the same bucket array, so the copy sees the same entries as this cursor.
			c._index = _index;
			c._bucket = _bucket;
			c._entry = _entry;
			c.current(_current, _current_key);
		return c;
	}
	public void deactivate() { 
		_bucket = -1;
		current(null, null);
	}
	Hash_cursor (Storage s, int cursor_type) {
		 super(s, cursor_type);
		 hash();
		 first();
	}
	private Hash hash() { 
		return (Hash) _implementation; 
	}
//-------------------------------------------------------
	private Hash_entry[] _index;
	private int _bucket;
	private Hash_entry _entry;
}

/*
 * Wraps another Cursor in a server-registered BatchIterator and moves through it by way of a
 * proxy, fetching elements in batches into a BatchIteratorBuffer. _n_read and _position index the
 * batch in the buffer. record_current_position copies the entry at _position into the inherited
 * current element and key, or clears them when the batch is empty, which makes the cursor
 * inactive. Any navigation call may replace the whole buffer, and remote failures surface as
 * CursorException.
 */
package epic.coll;

import epic.orb.EPICException;
import epic.orb.EPICServer;
import epic.orb.EpicURL;

public class CursorBuffered extends Cursor {


	private static final int _default_batch_size = 20;

// Attributes
	private BatchIterator _iterator;
	BatchIterator_Proxy _input;
	BatchIteratorBuffer _buffer;
	int _batch_size;
	int _n_read; // number of objects currently in the buffer
	int _position; // position in buffer of current object
	boolean _at_first;

	public void first() {
		try {
			// Already at the first element, so no batch is fetched again; this includes the first
			// call after construction.
			if (_at_first) return;
			_n_read = _buffer.set(_input.firstBatch(_batch_size));
			_position = 0;
			record_current_position();
			_at_first = true;
		} catch (EPICException e) {
			throw new CursorException
				("Caught EPICException in CursorBuffered.first: " + e.getMessage());
		}
	}
	
	public void last() {
		try {
			_n_read = _buffer.set(_input.lastBatch(_batch_size));
			// An empty last batch sets this to -1, but record_current_position checks _n_read
			// before reading the buffer, so the cursor just goes inactive.
			_position = _n_read - 1;
			record_current_position();
			_at_first = false;
		} catch (EPICException e) {
			throw new CursorException
				("Caught EPICException in CursorBuffered.last: " + e.getMessage());
		}
	}
	
	public void next() {
		try {
			if (! active())
				throw new CursorException
					("Can't apply next() to an inactive Cursor");
			// Stepping past the end of the buffer fetches the next batch. For example, with 20
			// elements read and _position at 19, the increment gives 20, which equals _n_read, so
			// a new batch is loaded and _position restarts at 0.
			if (++_position == _n_read) {
				_n_read = _buffer.set(_input.nextBatch(_batch_size));
				_position = 0;
			}
			record_current_position();
			_at_first = false;
		} catch (EPICException e) {
			throw new CursorException
				("Caught EPICException in CursorBuffered.next: " + e.getMessage());
		}
	}
	
	public void previous() {
		try {
			if (! active())
				throw new CursorException
					("Can't apply previous() to an inactive Cursor");
			// The post-decrement tests the old value, so from position 0 the previous batch is
			// loaded and the cursor moves to its last entry.
			if (_position-- == 0) {
				_n_read = _buffer.set(_input.previousBatch(_batch_size));
				_position = _n_read - 1;
			}
			record_current_position();
			_at_first = false;
		} catch (EPICException e) {
			throw new CursorException
				("Caught EPICException in CursorBuffered.previous: " + e.getMessage());
		}
	}


	public Cursor copy() {
		throw new CursorException("Can't copy CursorBuffered.");
	}
	
	public void deactivate() {
		// The local current record is cleared before the remote call, so the cursor reads as
		// inactive even if that call throws.
		current(null,null); 
		try { _input.deactivate(); _at_first = false; }
		catch (EPICException e) {
			throw new CursorException
				("Caught EPICException in CursorBuffered.deactivate: " + e.getMessage());
		}
	}

	public int getBatchSize() {
		return _batch_size;
	}

	public void setBatchSize(int n) {
		_batch_size = n;
	}

// Constructors
	public CursorBuffered() {
		// Leaves the proxy, buffer and counters unset; CursorBuffered_Proxy creates instances this
		// way and then fills their fields.
		super();
	}

	public CursorBuffered(Cursor input) {
		super(null,UNREGISTERED);
		// This call must come first: it also assigns _iterator, which the next lines read for the
		// keyed flag and the first batch.
		_input = batch_iterator_proxy(input);
		_batch_size = _default_batch_size;
		_buffer = new BatchIteratorBuffer(_iterator.keyed());
		_n_read = _buffer.set(_iterator.firstBatch(_batch_size));
		_position = 0;
		_at_first = true;
		record_current_position();
	}

	public CursorBuffered(epic.coll.Collection collection) {
		this(collection.cursor());
	}

// members
	// Registers a server-side BatchIterator over the input and returns a proxy to it.
	private BatchIterator_Proxy batch_iterator_proxy(Cursor input) {
		_iterator = new BatchIterator(input);
		// The registered iterator is named by "EE" plus its hash code.
		String oid = "EE" + _iterator.hashCode();
		EpicURL url = null;
		try { 
			url = EPICServer.registerObject
				("epic.coll.BatchIterator", _iterator, oid, false);
		} catch (EPICException e) {
			throw new CursorException("Caught EPICException while creating CursorBuffered: "
			+ e.getMessage());
		}
		BatchIterator_Proxy proxy = new BatchIterator_Proxy();
		proxy.url = url;
		return proxy;
	}
	
	private void record_current_position() {
		if (_n_read==0) {
			current(null,null);
		} 
		else {
			current(_buffer.object(_position),_buffer.key(_position));
		}
	}
	
	void dump(java.lang.String message) {
		System.out.println(message);
		System.out.println("_batch_size: " + _batch_size);
		System.out.println("_n_read: " + _n_read);
		System.out.println("_position: " + _position);
		System.out.println("_current: " + _current);
		System.out.println("_current_key: " + _current_key);
		_buffer.dump();
	}
 }

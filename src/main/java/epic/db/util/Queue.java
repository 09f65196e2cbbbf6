package epic.db.util;

/*************************************************************
 * A <code> queue </code> holds a collection of ordered items.
 *************************************************************/
public final class Queue
{
	// Capacity used by the no-argument constructor.
	private static final int _default_capacity = 100;

	// the number of items that can be kept in the queue
	private int _capacity;

	// index of first queue item in array
	private int _first;

	// index of last queue item in array
	private int _last;

	// the number of items in the queue
	private int _n_items;

	// the items in the queue
	private Object[] _contents;

	/*************************************************************
	 * Creates a Queue large enough for <code> capacity </code> items.
	 *************************************************************/
	public Queue(int capacity)
	{
		_capacity = capacity;
		_first = 0;
		_last = 0;
		_n_items = 0;
		_contents = new Object [_capacity];
	}

	/*************************************************************
	 * New <code> Queue </code> with default initial capacity.
	 *************************************************************/
	public Queue()
	{
		this(_default_capacity);
	}

	/*************************************************************
	 * Places <code> thing </code> on the end of the queue.
	 *************************************************************/
	public void add(Object thing)
	{
		// Growth happens before the store so _last always points at a free slot when the array is
		// full.
		need(_n_items + 1);
		_contents[_last] = thing;
		// The array is circular: _last wraps to 0 after the final slot, and _first does the same
		// on removal.
		if (++_last == _capacity) _last = 0;
		_n_items++;
	}

	/*************************************************************
	 * Returns the first item from the queue.
	 *************************************************************/
	public Object remove()
	{
		// There is no emptiness check; on an empty queue this returns a stale slot and drives
		// _n_items negative, so callers test empty() first.
		Object thing = _contents[_first];
		if (++_first == _capacity) _first = 0;
		_n_items--;
		return(thing);
	}

	/*************************************************************
	 * Is the queue empty?
	 *************************************************************/
	public boolean empty()
	{
		if (_n_items != 0)
		{
			return(false);
		}
		return(true);
	}

	/*************************************************************
	 * Returns the number of items on the queue.
	 *************************************************************/
	public int size()
	{
		return(_n_items);
	}

	// make sure there is enough space for <code> n </code> items, expanding
	// to one and a half times <code> n </code> if necessary
	private void need(int n)
	{
		if (n > _capacity)
		{
			// Growth copies items in order into a fresh queue, so the new array starts at index 0
			// unwrapped; n = 101 gives capacity 151.
			Queue q = new Queue((int)(n * 1.5));
			while (!empty())
				q.add(remove());
			_capacity = q._capacity;
			_first = q._first;
			_last = q._last;
			_n_items = q._n_items;
			_contents = q._contents;
		}
	}
}

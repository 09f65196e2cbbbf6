package epic.db.util;

public final class object_pool
{
	private static final int _default_initial_size = 10;

	private int _capacity;

	private int _occupied;

	private boolean _can_grow;

	// Used to construct, activate and deactivate objects.
	private object_pool_functions _functions;

	private Object[] _contents;

	/*************************************************************
	 * Create an object pool with object_pool_functions <code> fcns </code>.
	 * <code> max_size </code> is the largest number of objects the pool is
	 * allowed to hold.
	 *************************************************************/
	public object_pool(object_pool_functions fcns, int max_size)
	{
		// A fixed pool holds at most max_size returned objects; returning more throws
		// object_pool_exception.
		_contents = new Object [max_size];
		_capacity = max_size;
		_occupied = 0;
		_can_grow = false;

		_functions = fcns;
	}

	/*************************************************************
	 * Create an expandable object pool using object_pool_functions <code> fcns </code>
	 * for constructing new objects as needed.
	 *************************************************************/
	public object_pool(object_pool_functions fcns)
	{
		_contents = new Object [_default_initial_size];
		_capacity = _default_initial_size;
		_occupied = 0;
		_can_grow = true;

		_functions = fcns;
	}

	/*************************************************************
	 * Take an object from the pool.
	 * The object must be returned to the pool with <code> recycle() </code>
	 * after the thread finishes using it.
	 *************************************************************/
	public Object take()
	{
		Object o;

		// Pooled objects are reused last-in first-out; an empty pool allocates a new object
		// instead of failing, so take() never blocks.
		o = (_occupied == 0) ? _functions.allocate() : _contents[--_occupied];
		_functions.activate(o);
		return(o);
	}

	/*************************************************************
	 * Return an object previously taken from the pool.
	 *************************************************************/
	public void recycle(Object o)
	{
		// Space is checked before deactivation, so a rejected object is never deactivated or
		// stored.
		need(_occupied + 1);
		_functions.deactivate(o);
		_contents[_occupied++] = o;
	}

	private void need(int n)
	{
		if (n > _capacity)
		{
			if (_can_grow)
			{
				// Grows by half: 10 becomes 15, then 22.
				int new_capacity = (int)(_capacity * 1.5);
				Object[] new_contents = new Object [new_capacity];
				for (int i = 0; i < _occupied; i++)
				{
					new_contents[i] = _contents[i];
				}
				_capacity = new_capacity;
				_contents = new_contents;
			}
			else
			{
				out_of_space();
			}
		}
	}

	private void out_of_space()
	{
		throw new object_pool_exception(
			"Object pool can't grow beyond size " + _capacity);
	}
}

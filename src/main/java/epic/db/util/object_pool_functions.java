package epic.db.util;

/****************************************************************************
* A <type>object_pool_functions</type> function table has
* methods to allocate, activate and deactivate objects of an object pool.
*
* An <type>object_pool</type> uses it to allocate new objects when the
* pool is empty, to activate objects taken from the pool and to
* deactivate objects returned to the pool.
****************************************************************************/
public abstract class object_pool_functions
{

	/*************************************************************
	 * Allocate a new object to take from the pool.
	 *************************************************************/
	abstract public Object allocate();

	/*************************************************************
	 * Prepare an object taken from the pool for use.
	 *************************************************************/
	public void activate(Object o)
	{
	}

	/*************************************************************
	 * Clean up an object being returned to the pool.
	 *************************************************************/
	public void deactivate(Object o)
	{
	}
}

/*
 * Unchecked exception object_pool throws when a fixed-size pool is full.
 */
package epic.db.util;

public class object_pool_exception extends RuntimeException
{
	public object_pool_exception(String s)
	{
		super(s);
	}
}

/*
 * Supplies the key comparison and hash for the named-argument table that command_line builds,
 * treating every key as a String.
 */
package epic.db.util;

import epic.coll.CollectionElementMethods;

final class arg_table_functions extends CollectionElementMethods
{

	/*************************************************************
	 * Construct an <type> arg_table_functions </type>
	 *************************************************************/
	public arg_table_functions()
	{
	}

	/*************************************************************
	 * key_compare
	 *************************************************************/
	public int key_compare(Object x, Object y)
	{
		// Only equality is reported: unequal keys always give -1, so this serves as a match test,
		// not an ordering.
		if (x.equals(y))
		{
			return(0);
		}
		else
		{
			return(-1);
		}
	}

	/*************************************************************
	 * key_hash
	 *************************************************************/
	public int key_hash(Object x)
	{
		// Casts the key to String, so a key of any other type throws ClassCastException.
		return(((String)x).hashCode());
	}
}

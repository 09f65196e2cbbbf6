/*
 * Per-collection bookkeeping in Storage._m0: capacity, count, optional keys.
 */
package epic.coll;

public class Array_state
{
  int					_capacity;
  int					_n;
  Object	 	  	_key[];
}
// end Array_state

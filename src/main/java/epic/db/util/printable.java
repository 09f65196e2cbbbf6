/*
 * Contract util's collection printers call on every element, brief or detailed.
 */
package epic.db.util;

public interface printable
{
	public void print();
	public void print_detail();
}

package epic.services.management;

import epic.coll.Array;
import epic.coll.Collection;
import epic.coll.Cursor;

import java.util.Enumeration;

/**
 *  The class implements a simple table data type object that is used through the logic in Management class (ie. Search).
 *
 */
public class UserInfoTable {
/**
 *  the EPIC collection object to be used.
 */
	public Collection table = Array.create_collection(13312);  

/**
 *  Adds a new Network User to the UserInfoTable.
 *@param  UI	a UserInfo object
 */
	public void addUser(UserInfo UI)
	{ 
		// Duplicates are kept, so the same user can appear more than once.
		table.insert(UI);
	}

    	public Cursor cursor()
	{
		return this.table.cursor();
	}

	public Enumeration elements()
	{
		return table.elements();
	}

/**
 *  Prints to the system console the current values for all users.
 */
	public void printTable()
	{
		Cursor c = table.cursor();
		while (c.active())
		{
			((UserInfo)c.current()).dumpUserInfo();
			c.next();
		}
        }

/**
 *  Sorts the table by calling the table.sort EPIC Table method, then prints all users.
 *@param  attrField	Field Identifer
 */
   	public  void sortTable(int attrField)
	{

		// This sorts the table in place, so the cursor and enumeration order changes for later
		// callers too.
		table.sort(new CompareMethods(attrField)); 

		Cursor c = table.cursor();
		while (c.active())
		{
			((UserInfo)c.current()).dumpUserInfo();
			c.next();
		}

	}

}

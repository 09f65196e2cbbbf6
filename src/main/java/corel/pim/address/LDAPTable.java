package corel.pim.address;

import java.util.Enumeration;
import java.util.Vector;

/**
 * this class is created for dealing with LDAP DATA TABLE
 */

public class LDAPTable extends Vector
{
	
	
	/**
	 * Returns the data in a certain cell in the LDAPTable
	 */
	public String GetDataFieldAt(String strColumnName,int nRecordIndex)
	{
	
		LdapRecord	record	=	GetRecordAt(nRecordIndex);
		if(record != null)
			return record.GetFieldByName(strColumnName);
		else
			return null;
	}

	public String GetDataFieldAt(int nColumnIndex, int nRecordIndex)
	{
	
		LdapRecord	record	=	GetRecordAt(nRecordIndex);
		if(record != null)
			return record.GetFieldAt(nColumnIndex);
		else
			return null;
	}



	/**
	 * Returns the vector of one entire column
	 */
	public Vector GetColumnAt(int nColumnIndex)
	{
		Vector vList = null;
		if (size()>0)
		{
			vList = new Vector();
			Enumeration enumList = elements();
			while(enumList.hasMoreElements())
				vList.addElement(((LdapRecord) enumList.nextElement()).GetFieldAt(nColumnIndex));
		}

		return vList;
	}

	/**
	 * Returns the Vector of the column name
	 */
	public Vector GetColumnNameList()
	{
		Vector vList = new Vector();
		for (int i=0; i<ConstAddress.LDAPCOLUMNNAME_LIST.length; i++)
		{
			vList.addElement(ConstAddress.LDAPCOLUMNNAME_LIST[i]);
		}

		return vList;
	}

	/**
	 * Returns the name at certain column in the record
	 */
	public String GetColumnNameAt(int nColumnIndex)
	{
		if (IsColumnIndexValid(nColumnIndex) == true)
			return ConstAddress.LDAPCOLUMNNAME_LIST[nColumnIndex];
		else
			return null;
	}

	/**
	 * Gets the record at row nIndex
	 */
	public LdapRecord GetRecordAt(int nIndex)
	{
		// A negative index is not checked here, and elementAt throws for it.
		if (nIndex < size())
			return (LdapRecord)elementAt(nIndex);
		else
			return null;
	}

	/**
*	add certain entry to the LDAP Data Table
 	*/
	public boolean AddRecord(LdapRecord record)
	{
		
		// The return value is always false, whether or not the record was added.
		if(record.IsEmpty()==false&&DoesRecordExist(record) == false)
		{
			
			addElement(record);
		}
		return	false;
	}

	/**
	 * Remove all elements(entries) from the data table
	 */
	public void ClearTable()
	{
		removeAllElements();
	}


	/**
	 * Test exist in the data table
	 */
	public boolean DoesRecordExist(LdapRecord record)
	{
		if (size() > 0)
		{
			Enumeration recordList = elements();
			while( recordList.hasMoreElements())
			{
				// Whether two records are duplicates depends on LdapRecord.equals.
				if(((LdapRecord) recordList.nextElement()).equals(record))
				{
					return true;
				}
			}
		}
		
		return	false;
	}
	////////////////////////////////////////////////////////////////
	///get the number of colunm
	////////////////////////////////////////////////////////////////////
	public int GetNumColumns()
	{
		// Fixed at 3 and not taken from the length of LDAPCOLUMNNAME_LIST.
		return 3;
	}

	//////////////////////////////////////
	///test the column's index whether it's valid or not
	////////////////////////////////////////////////////////
	boolean IsColumnIndexValid(int nIndex)
	{
		if ((nIndex >= ConstAddress.LDAPCOLUMNNAME_LIST.length) || (nIndex <0))
			return false;
		else
			return true;
	}
}

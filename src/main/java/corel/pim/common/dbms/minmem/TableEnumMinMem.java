package corel.pim.common.dbms.minmem;

import java.util.Enumeration;

/**
 An Enumerator to iterate through the tables of a database: first the tables in memory,
 then the tables on disk.
 */

class TableEnumMinMem implements Enumeration
{
	private DatabaseMinMem db ;
	private Enumeration tableEnum ;
	private int next;

	TableEnumMinMem( DatabaseMinMem db )
	{
		this.db = db ;
		this.next = 0 ;
		tableEnum = db.tablesMem.elements() ;
	}

	public boolean hasMoreElements()
	{
		// Both enumerations are drained in turn: in-memory tables first, then disk tables.
		if( tableEnum.hasMoreElements() )
		{
			return true ;
		}
		// next becomes 1 once the enumeration has switched to tablesDsk; after that, tableEnum
		// alone decides.
		if( next == 1 )
		{
			return false ;
		}
		// Before the switch, true is reported only if tablesDsk has entries, so nextElement's
		// switch always finds one.
		if ( db.tablesDsk.isEmpty() )
			return false;

		return ( true ) ;
	}

	public Object nextElement()
	{
		if( tableEnum.hasMoreElements() )
		{
			return tableEnum.nextElement();
		}

		if( next == 0 )
		{
			next = 1 ;
			tableEnum = db.tablesDsk.elements() ;
		}

		return tableEnum.nextElement();
	}
}

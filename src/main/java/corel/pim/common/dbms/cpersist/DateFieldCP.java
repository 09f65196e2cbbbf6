/*
 * Holds a date value for one record and column and persists it. The value starts as a new Date, or
 * the caller supplies it in the four-argument constructor. It is stored as the long from getTime,
 * alongside the parent column and record.
 */
package corel.pim.common.dbms.cpersist;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.SetData;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.shell.ColumnS;
import corel.pim.common.dbms.shell.DateFieldS;
import corel.pim.common.dbms.shell.RecordS;
import corel.pim.common.time.Date;

public final class DateFieldCP
	extends DateFieldS
	implements FieldCP
{
	public static final String name_contents = "contents";
	
	/**
	 * Persistence identifier; it stays -2 until setOID or the four-argument constructor sets it.
	 */
	private long persistanceID = -2L;
	public static final String name_parentColumn = "P";
	public static final String name_parentRecord = "R";
	public static final String name_content = "C";

	//	Constructor
	DateFieldCP(
		ColumnS 	parentColumn,
		RecordS 	parentRecord)
			throws DBMSException
	{
		super(parentColumn, parentRecord);			
		fieldContents = new Date();
	}

	//	Constructor
	DateFieldCP(
		ColumnS 	parentColumn,
		RecordS 	parentRecord,
		Date			fieldContents,
		long 			fieldID)
			throws DBMSException
	{
	    super(parentColumn, parentRecord);
	    this.fieldContents = fieldContents;
		this.persistanceID = fieldID;
	}
	
	public DateFieldCP()
		throws DBMSException
	{
	}
	
	/*********************
		Persistable Interface
	**********************/
	
	public long getOID(){
		return persistanceID;
	}

	public void setOID( long anOID ) {
		persistanceID = anOID;
	}
	
	public void getData(GetData dataIn) throws PersistException{
		m_parentColumn = (ColumnCP)dataIn.getObject(name_parentColumn);
	 	m_parentRecord = (RecordCP)dataIn.getObject(name_parentRecord);
	 	// Reads the key that setData writes, name_contents, and rebuilds the Date from its long
	 	// value.
	 	long contents = dataIn.getLong(name_contents);
	 	fieldContents = new Date(contents);
		// A freshly loaded value counts as unmodified.
		modified = false;
	}
	
	public void setData(SetData dataOut) throws PersistException{
		dataOut.setObject(name_parentColumn, m_parentColumn);
		dataOut.setObject(name_parentRecord, m_parentRecord );		
		dataOut.setLong(name_contents, fieldContents.getTime());
	}


}

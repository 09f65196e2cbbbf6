package corel.pim.address;

import corel.pim.common.dbms.Column;
import corel.pim.common.dbms.Condition;
import corel.pim.common.dbms.ConditionExpression;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Query;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Relation;
import corel.pim.common.dbms.ResultSet;
import corel.pim.common.dbms.Table;
import corel.pim.common.interfaces.DefaultDatabase;

import java.awt.Frame;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Wraps the queried "Address Book" result held in m_tableAddress. Every position used here refers
 * to that result, so runQuery must run after each change to keep positions in step.
 */
public class NormalDBManager {
	public NormalDBManager(Frame parentFrame,DefaultDatabase dbPIM) {
		m_parentFrame = parentFrame;
		m_dbPIM = dbPIM;
		// Loads the unsorted result so m_tableAddress is set before any getter runs.
		runQuery(-1);
	}
	
	// save notes to a address record
	// Stores the notes in Memos table and set the Memos record
	// relation to a Contact record.
	public void SaveNotes(Record contactRecord, String notes) {
		if((notes == null) || (contactRecord == null)) return;
		try {
			// An existing memo is reused, so the relation is created only when a new memo record
			// is made.
			Record memoRecord = GetMemosForAddressRecord(contactRecord);
			Table tableMemos = m_dbPIM.table("Memos");
			Relation relMemos = m_dbPIM.relation("Address Memo");
			if(memoRecord == null) {
				memoRecord = tableMemos.createRecord();
				// The relation links the contact's source record, not the queried row.
				relMemos.setRelation(contactRecord.sourceRecord(0), memoRecord);
			}
			memoRecord.sourceRecord(0).setData(tableMemos.column("Details"), notes);
		}
		catch(DBMSException e) { }
	}
	
	// get notes from the Memos table for a particular address record
	public String GetNotes(Record contactRecord) {
		String notes = null;
		Record memorecord = GetMemosForAddressRecord(contactRecord);
		if(memorecord != null) {
			try {
				Table tableMemos = m_dbPIM.table("Memos");
				notes = memorecord.sourceRecord(0).getData(tableMemos.column("Details")).toString();
			}
			catch(DBMSException e) {
				return null;
			}
		}
		return notes;
	}
	
	// Return notes record for an address record in Memos table 
	Record GetMemosForAddressRecord(Record addrRecord) {
		try {
			Table tableMemos = m_dbPIM.table("Memos");
			Relation relMemos = m_dbPIM.relation("Address Memo");
			if(addrRecord != null) {
				// create a query to get memos 
				Query queryMemo = m_dbPIM.createQuery("Memos");
				int memo = queryMemo.fromTable(tableMemos);
				queryMemo.selectAllColumns(memo);
				// add relationship expression
				queryMemo.whereRelation(addrRecord.sourceRecord(0),relMemos,memo);
				Table tempTable = queryMemo.execute();
				// Only the first linked memo is used; any others are ignored.
				if(tempTable.recordCount() > 0) return tempTable.record(0);
			}
		}
		catch(DBMSException e) { }
		return null;
	}
	
	// get customize fields from database
	public String[] GetCustomizeFields() {
		try {
			Table tableCategories = m_dbPIM.table("Address Categories");
			if(tableCategories.recordCount() > 0) {
				Record recordCategory = tableCategories.record(0);
				String[] strFields = new String[7];
				// The seven customize fields live in columns 1 to 7 of the first record; column 0
				// is skipped.
				for (int i = 0; i < 7; i++) {
					strFields[i] = new String(recordCategory.getData(tableCategories.column(i+1)).toString());
				}
				return strFields;
			}
		}
		catch(DBMSException e) { }
		return null;
	}
	
	// set the customize fields in the Address Categories table
	public void SetCustomizeFields(String[] strFields) {
		try {
			Table tableCategories = m_dbPIM.table("Address Categories");
			if(tableCategories.recordCount() > 0) {
				Record recordCategory = tableCategories.record(0);
				for (int i = 0; i < 7; i++) {
					// A null entry leaves the stored text unchanged. The array needs at least
					// seven entries.
					String strText = strFields[i];
					if(strText != null) recordCategory.setData(tableCategories.column(i+1), strText);
				}
			}
		}
		catch(DBMSException e) { }
	}
	
	// customize field
	public String GetCustomizeFieldN(int nNumber) {
		try {
			Table tableCategories = m_dbPIM.table("Address Categories");
			if(tableCategories.recordCount() > 0) {
				// nNumber is a raw column index with no +1 offset, unlike the two methods above.
				// Gives "" when the table is empty or on error.
				return tableCategories.record(0).getData(nNumber).toString();
			}
		}
		catch(DBMSException e) { }
		return "";
	}
	
	// return a list of column names to display in Table 
	public String[] GetColumnNameList() {
		String[] sValue;
		int nColumns = GetNumColumns();
		if (nColumns > 0) {
			sValue = new String[nColumns];
			try {
				for (int i = 0; i < nColumns; i++) {
					sValue[i] = m_tableAddress.column(i).name();
				}
				
				return sValue;
			}
			catch(DBMSException e) { return null; }
		}
		return null;
	}
	
	// return a list of all column names
	public Vector GetColumnNames() {
		Vector vColumns = new Vector();
		try {
			for (int i = 0; i < m_tableAddress.columns(); i++) {
				vColumns.addElement(m_tableAddress.column(i).name());
			}
		}
		catch(DBMSException e) { return null; }
		return vColumns;
	}
	
	// return the name of the column at a position
	public String GetColumnNameAt(int nPosition) {
		try {
			return m_tableAddress.column(nPosition).name();
		}
		catch(DBMSException e) { }
		return null;
	}
	
	// return number of columns
	public int GetNumColumns() {
		return m_tableAddress.columns();
	}
	
	// get column at a position
	public Column GetColumnAt(int nPosition) {
		try {
			return m_tableAddress.column(nPosition);
		}
		catch(DBMSException e) { }
		return null;
	}
	
	// return the source column for a queried column at a position
	public Column GetSourceColumnAt(int nPosition) {
		try {
			return m_tableAddress.sourceColumn(nPosition);
		}
		catch(DBMSException e) { }
		return null;
	}
	
	// get the record at a position
	public Record GetRecordAt(int nPosition) {
		try {
			// Only the upper bound is checked; a negative position goes straight to the table.
			if (nPosition < GetNumRecords())
				return m_tableAddress.record(nPosition);
		}
		catch(DBMSException e) { }
		return null;
	}
	
	// delete a record at a position in the table
	// runQuery() to update the table afterwards
	public boolean DeleteRecordAt(int nPosition) {
		Record recordAddress = GetRecordAt(nPosition);
		if (recordAddress != null) {
			try {
				m_dbPIM.table("Address Book").deleteRecord(recordAddress.sourceRecord(0));
			}
			catch(DBMSException e) { return false; }
		}
		else { return false; }
		// Refreshes the result so later positions match the table after the delete.
		runQuery(-1);
		return true;
	}
	
	// delete records at positions in the table
	// runQuery() to update the table afterwards
	public boolean DeleteRecords(Vector vPositions) {
		int nSize = vPositions.size();
		Record recordAddress;
		if (nSize > 0) {
			try {
				// All positions resolve against the same pre-delete result, because the refresh
				// happens only after the loop. If an exception occurs midway, earlier deletes stay
				// done and no refresh runs.
				for (int i = 0; i < nSize; i++) {
					recordAddress = GetRecordAt((Integer)vPositions.elementAt(i));
					if (recordAddress != null) {
						m_dbPIM.table("Address Book").deleteRecord(recordAddress.sourceRecord(0));
					}
				}
			}
			catch(DBMSException e) { return false; }
		}
		else { return false; }
		runQuery(-1);
		return true;
	}
	
	// get the total number of record in the table
	public int GetNumRecords() {
		return m_tableAddress.recordCount();
	}
	
	// get the dbms table
	public Table GetAddressTable() {
		return m_tableAddress;
	}
	
	// get address record position in the table from a database
	// return -1 if the record is not in the table.
	public int GetAddressRecordPosition(Record addrRecord) {
		int nPosition = -1;
		try {
			nPosition = 0;
			Enumeration enumAllRecords = m_tableAddress.records();
			while(enumAllRecords.hasMoreElements()) {
				Record recordAddresses = (Record)enumAllRecords.nextElement();
				// Compares the source record, so addrRecord must be a base-table record, not a
				// queried row.
				if(recordAddresses.sourceRecord(0).equals(addrRecord)) {
					return nPosition;
				}
				nPosition++;
			}
			nPosition = -1;
		}
		catch(DBMSException e) { nPosition = -1; }
		return nPosition;
	}
	
	// return data for column pColumn in record nRow
	public String GetDataAt(String pColumn, int nRow) {
		try {
			if (nRow < GetNumRecords())
				return m_tableAddress.record(nRow).getData(m_tableAddress.column(pColumn)).toString();
		}
		catch(DBMSException e) { }
		return null;
	}
	
	// return data at nColumn which is the column position and nRow which is the record position
	public String GetDataAt(int nColumn, int nRow) {
		try {
			if (nRow < GetNumRecords())
				return m_tableAddress.record(nRow).getData(m_tableAddress.column(nColumn)).toString();
		}
		catch(DBMSException e) { }
		return null;
	}
	
	// create a new record.
	// runQuery() must be used to query dbms table after creating a new record	
	public Record CreateNewRecord() {
		try {
			Record recordNew = m_dbPIM.table("Address Book").createRecord();
			runQuery(-1);
			return recordNew;
		}
		catch(DBMSException e) { }
		return null;
	}
	
	// create a new record
	// data will be set in columns 0, 1 and 12 accordingly
	public Record CreateNewRecord(String strFirstName, String strLastName, String strEmail) {
		// Returns null only when all three values are null. Any other mix creates a record and
		// fills just the non-null columns.
		if((strFirstName == null) && (strLastName == null) && (strEmail == null)) return null;
		try {
			Table tableAddress = m_dbPIM.table("Address Book");
			Record recordNew = tableAddress.createRecord();
			if(strFirstName != null) recordNew.setData(tableAddress.column(0), strFirstName);
			if(strLastName != null) recordNew.setData(tableAddress.column(1), strLastName);
			// Column 12 holds the email here and in GetRecordOfAddress.
			if(strEmail != null) recordNew.setData(tableAddress.column(12), strEmail);
			// refresh the table
			runQuery(-1);
			return recordNew;
		}
		catch(DBMSException e) { }
		return null;
	}
	
	// contains condition expression (operator CONTAINS)
	Condition containsCondition(int nTableNumber, Column column, String strCompare) {
		try {
			return m_dbPIM.createConditionExpression(m_dbPIM.createConditionVariable(nTableNumber, column.position()),
												ConditionExpression.CONTAINS,
												m_dbPIM.createConditionConstant(m_dbPIM.createTempField(column, strCompare)));
		} catch(DBMSException e) { }
		return null;
	}
	
	// and condition expression (operator AND)
	Condition addCondition(Condition conditionBase, Condition conditionAdd) {
		// The first condition becomes the base and later ones are joined to it with operator AND.
		// Every non-empty value passed in must then match.
		if(conditionBase == null) return conditionAdd;
		return m_dbPIM.createConditionExpression(conditionBase,
										ConditionExpression.AND, 
										conditionAdd);
	}
	
	// Return a record in dbms database  matching
	// First name, Last Name or email.
	public Record GetRecordOfAddress(String strFirstName,String strLastName,String strEmail) {
		try {
			// create a query to select address records
			Table tableAddress = m_dbPIM.table("Address Book");
			Query queryAddress = m_dbPIM.createQuery("Address Book");
			int nTableNumber = queryAddress.fromTable(tableAddress);
			Column columnFirst = tableAddress.column(0);
			Column columnLast = tableAddress.column(1);
			Column columnEmail = tableAddress.column(12);
			
			Condition conditionAll = null;
			
			if((strFirstName != null) && (strFirstName.length() > 0)) {
				conditionAll = containsCondition(nTableNumber, columnFirst, strFirstName);
			}
			
			if((strLastName != null) && (strLastName.length() > 0)) {
				conditionAll = addCondition(conditionAll, containsCondition(nTableNumber, columnLast, strLastName));
			}
			
			if((strEmail != null) && (strEmail.length() > 0)) {
				conditionAll = addCondition(conditionAll, containsCondition(nTableNumber, columnEmail, strEmail));
			}
			
			// With all three values null or empty, no query runs and null is returned.
			if(conditionAll != null) {
				queryAddress.selectAllColumns(nTableNumber);
				queryAddress.whereCondition(conditionAll);
				// send query
				Table tempTable = queryAddress.execute();
				// Only the first match is returned, as its base-table record.
				if(tempTable.recordCount() > 0) return tempTable.record(0).sourceRecord(0);
			}
		}
		catch(DBMSException e) { }
		return null;
	}
	
	// re-sort by a column and map the given record positions to their new positions
	public Vector sortBy(int nColumn, Vector vPositions) {
		int nRecords = 0;
		Vector vTempRecords = null;
		Vector vResult = new Vector();
		if(vPositions != null) {
			nRecords = vPositions.size();
			// The records are captured before re-querying because the sort changes positions. For
			// example, a record at position 3 may be at position 0 after sorting.
			vTempRecords = new Vector(nRecords);
			try {
				for(int i = 0; i < nRecords; i++) {
					vTempRecords.addElement(m_tableAddress.record(((Integer)vPositions.elementAt(i)).intValue()));
				}
			}
			catch(DBMSException e) { return null; }
		}
		
		runQuery(nColumn);
		
		if(vTempRecords != null) {
			try {
				for(int i = 0; i < nRecords; i++) {
					Record recordTemp = (Record)vTempRecords.elementAt(i);
					int nPosition = m_tableAddress.recordPosition(recordTemp.sourceRecord(0));
					// Records no longer found are dropped, so the result can be shorter than
					// vPositions.
					if(nPosition >= 0) vResult.addElement(new Integer(nPosition));
				}
			}
			catch(DBMSException e) { return null; }
		}
		
		return vResult;
	}
	
	// return a list of the Names of all the records
	// To be used for spell checking.
	public String[] GetNameListToCompare() {
		String[] sValue;
		int nRecords = GetNumRecords();
		if (nRecords > 0) {
			sValue = new String[nRecords];
			try {
				for (int i = 0; i < nRecords; i++) {
					sValue[i] = m_tableAddress.record(i).getData(m_tableAddress.column("First Name")).toString();
				}
				
				return sValue;
			}
			catch(DBMSException e) { return null; }
		}
		return null;
	}
	
	// Convert an address record to Vector of DataViewUnit
	public Vector ConvertRecordToDataViewUnitList(Record addrRecord) {
		if(addrRecord == null) return null;
		
		// get all the column names
		String[] sColumns = GetColumnNameList();
		
		if(sColumns == null) return null;
		
		Vector vResult = new Vector();
		String column = null;
		String columnData = null;
		try {
			for(int i = 0; i < sColumns.length; i++) {
				column = sColumns[i];
				columnData = addrRecord.getData(m_tableAddress.column(column)).toString();
				vResult.addElement(new DataViewUnit(column, columnData));
			}
		}
		catch(DBMSException e) { return null; }
		if(vResult.size() > 0) return vResult;

		return null;
	}

	// run a query.
	// sort by a column number if nSortColumn is a valid column number
	void runQuery(int nSortColumn) {
		try {
			// create a query to select address records
			Table tableAddress = m_dbPIM.table("Address Book");
			Query queryAddress = m_dbPIM.createQuery("Address Book");
			int nTableNumber = queryAddress.fromTable(tableAddress);
			queryAddress.selectAllColumns(nTableNumber);
			// A negative column means no ordering; the other callers pass -1.
			if(nSortColumn >= 0) {
				Column column = tableAddress.column(nSortColumn);
				if (column != null)
					queryAddress.orderBy(nTableNumber, column);
			}
			// send query to get address records into table
			m_tableAddress = queryAddress.execute();
		}
		catch(DBMSException e) { }
	}

	// the parent frame
	private Frame m_parentFrame;
	
	private DefaultDatabase m_dbPIM;		// database
	public ResultSet m_tableAddress;	// dbms table
	private int m_nNumAddresses;			// number of addresses
	private Vector gave;
}

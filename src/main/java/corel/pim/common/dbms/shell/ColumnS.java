package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.Column;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.TransactionID;
import corel.pim.common.time.Date;
import corel.pim.common.time.DateTime;
import corel.pim.common.time.Time;
import corel.pim.common.util.Assert;

import java.io.PrintStream;

/**
* Represents a Column. Objects implementing this interface are created
* by the Database object. Column types used in PC Impact are defined
* in Table.
* 	 A Column is a descriptive object of a field in a record.
* Each column has a position inside the table, and described a particular
* piece of information in a record: Name, LastName, and index.
* <pre>
* Ex:
*   Table Name: Customers
*   Column: "FirstName"  // 1st column in the table.
*   Column: "LastName"   // 2nd column in the table
*   Column "CustomerID"	 // 3rd column in the table.
*
*   Etc. etc.
* </pre>
*/

public abstract class ColumnS implements Column {
	protected TransactionID m_columnID;
	public Table m_parentTable;
	protected int m_position;

	protected static String space = "                                   ";

	/** Debugging flag */
	public static final boolean debug = false;

	/**
	 * Invariant for a column attached to a table: ID and table are set and the position is not
	 * negative. Columns built by the table-only or no-argument constructors fail it until
	 * setPosition is called.
	 */
	public void valid() {
		Assert.notNull(m_columnID);
		Assert.notNull(m_parentTable);
		Assert.notFalse(m_position >= 0);
	}




	protected ColumnS(TransactionID aColumnID, Table aTable, int aPosition)
	throws DBMSException {
		m_columnID = aColumnID;
		m_parentTable = aTable;
		m_position = aPosition;
	}

	protected ColumnS(Table aTable)
	throws DBMSException {
		// Both checks run before anything is assigned, so a failing call leaves no half-built
		// column.
		if(aTable == null)
			throw new DBMSException("Table can not be null");
		// The cast assumes the table's database is a DatabaseS; any other Database implementation
		// throws ClassCastException.
		DatabaseS db = (DatabaseS) aTable.database();
		if (db == null)
			throw new DBMSException("Table can not come from a null database");

		// Each new column takes its ID from the database's transaction counter, so column IDs
		// share that sequence.
		m_columnID = db.nextTransaction();
		m_parentTable = aTable;
		// Negative means unplaced; it is assigned when the column is added to a table.
		m_position = -1; // Will be assigned at creation time
	}

	/**
	 * Leaves every field unset, so valid() and printSchema throw until an ID, table and position
	 * are supplied.
	 */
	protected ColumnS() {
		m_columnID = null;
		m_parentTable = null;
		m_position = -1;
	}

	/**
	 * Sets the name of this Column.
	 *
	 * @param aName a String specifying
	 *    the name of this column.
	 */
	protected abstract void setName(String aName);

    /** Gets the name of this Column.
    */
    public abstract String name();

    /** Sets this Column's position in it's parent Table.
    */
    public void setPosition(int aPos) {
        m_position = aPos;
    }

    /** Gets this Column's position in it's parent table.
    */
    public int position() {
        return m_position;
    }

    /** Sets a columnID
    */
    public void setColumnID(TransactionID aID) {
        m_columnID = aID;
    }

    /** gets a columnID
    */
    public TransactionID columnID() {
        return m_columnID;
    }

	/**
	* Gets the data type of this Column. Both
	* Datatypes and Database names are defined
	* by Table.
	*
	* @return an int
	*/

    public abstract int type();


	/** if the type is a logical field it returns 0 for a char, and 1
	 * if its double. */
	public abstract int precision();

	/** if this is an integer field it returns the multiplier that was
	 * declared by the user:
	  * CREATE TABLE warranty (
       *      webNote                INT[2]

	  * the case above returns a multiplier of 100. */
	public abstract long multiplier();

    /** Gets a unique name for this Column's type.
    */
    public abstract String typeName()
    throws DBMSException;

	public Table table() {
		return m_parentTable;
	}

	/** create a temp field of type String.
	 *
	 * This field does not belong anywhere in the database,only inside  temp table.
	 * It is a copy of the data passed. Therefore once you change the
	 * field, that change is not reflected anywhere in the database.
	 * it is mostly useful for pattern matching
	 */

	public Field createTempField(String aField) throws DBMSException {
		// Each overload gives this column's type to the temp field, so pattern values are checked
		// against this column.
		return TempFieldS.tempField(this,aField);
	}

	public Field createTempField(Date aField) throws DBMSException {
		return TempFieldS.tempField(this,aField);
	}
	public Field createTempField(Time aField) throws DBMSException {
		return TempFieldS.tempField(this,aField);
	}
	public Field createTempField(DateTime aField) throws DBMSException {
		return TempFieldS.tempField(this,aField);
	}
	public Field createTempField(long aField) throws DBMSException {
		return TempFieldS.tempField(this,aField);
	}
	public Field createTempField(boolean aField) throws DBMSException {
		return TempFieldS.tempField(this,aField);
	}

	/**
	* Dumps this Column's information to default output.
	*/
	public void dump() {
		printSchema(System.out);
	}
     public void printSchema(PrintStream pstream) {
		printSchema(pstream,"");
     }
	/**
	* Dumps this Column's information to pstream.
	*/
	public void printSchema(PrintStream pstream,String indent) {

		// Throws NullPointerException when the column ID or parent table is null, as with a column
		// built by the no-argument constructor.
		pstream.println(indent + "Column : ID:"  + m_columnID.toString()
						+ ", Table:"   + m_parentTable.name()
						+ ", Position:" + m_position
						);
	}


	public abstract  Field createCompatibleField(Record data) throws DBMSException;

}

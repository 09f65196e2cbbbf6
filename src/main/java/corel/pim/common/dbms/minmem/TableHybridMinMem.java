/*
 * Abstract table base that builds its columns as ColumnMinMem and its indexes as IndexMinMem. It
 * leaves record storage, lookup, deletion, closing and helper-based serialization to subclasses.
 */
package corel.pim.common.dbms.minmem;

import corel.pim.common.dbms.Column;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Database;
import corel.pim.common.dbms.Index;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.TransactionID;
import corel.pim.common.dbms.shell.SortOrder;
import corel.pim.common.dbms.shell.TableS;

import java.io.IOException;
import java.util.Enumeration;

/*package */abstract class TableHybridMinMem
	extends     TableS
	implements  TableMinMem
{
	// Class tracing flag
	public static final boolean debug = false;

	public TableHybridMinMem()
	{
	}

	TableHybridMinMem(Database parentDB)
		throws DBMSException
	{
		super(parentDB);
	}

	TableHybridMinMem(String name, Database parentDB)
		throws DBMSException
	{
		super(name,parentDB);
	}

	public Column createColumn(	String Name, int type, int precision, int position)
        throws DBMSException
    {
		// Builds the column with this table as its owner, then hands it to the inherited
		// createColumn, which places it at the given position.
		return createColumn (new ColumnMinMem(Name,type,precision,this),position);
	}

	protected Index doCreateIndex(String name, Table table, SortOrder sortOrder, boolean caseSensitive)
		throws DBMSException
	{
		// Factory hook called by the inherited index code; the table argument is passed through as
		// given, which need not be this table.
		return new IndexMinMem(name, table, sortOrder, caseSensitive) ;
	}

	//these should be implemented in the child class.
	public abstract void removeColumn(int position)
		throws DBMSException;

	public abstract Record createRecord()
		throws DBMSException;

	public abstract Record record(TransactionID RecordID)
		throws DBMSException;

	public abstract int recordPosition(Record record)
		throws DBMSException;

	public abstract Record record(int position)
		throws DBMSException;

	public abstract int recordCount();

	public abstract void deleteRecord(Record record)
		throws DBMSException;

	public abstract void deleteRecord(TransactionID RecordID)
		throws DBMSException;

	public abstract void deleteRecord(int position)
		throws DBMSException;

	//Custom serialization functions.
	abstract void serializeIn(SerialHelperMinMem helper)
		throws IOException, DBMSException;

	/**
	 * Subclasses write their table into the same tagged operation stream that serializeIn reads
	 * back.
	 */
	abstract void serializeOut(SerialHelperMinMem helper)
		throws IOException, DBMSException;

	public abstract void close()
		throws DBMSException;

	public abstract Enumeration records();

	public abstract boolean compress();

}

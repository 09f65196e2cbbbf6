package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.Column;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Database;
import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.Index;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.ResultSet;
import corel.pim.common.dbms.TransactionID;
import corel.pim.common.time.Date;
import corel.pim.common.time.DateTime;
import corel.pim.common.time.Time;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This is used to support the SQL like functions for Database. The
 * ResultSetS represents the results of a select operation in the
 * Database class. Result sets are readonly versions of a table.
 * Result sets can be opened and read just like a regular table. The
 * underlying structure is an index.
 *
 */
public final class ResultSetS
    implements ResultSet
{
DatabaseS			m_database;	/** The database that manages
                                         * this table */
TransactionID		m_id;		/** The unique identifier for
                                         * this table */
String			m_queryName;	/** The string used to build a
                                         * unique name for use with
                                         * the name(). */
ResultSetColumnS[]	m_columns;	/** The columns of the result
                                         * table. */
Index			m_index;	/** The index for this table. */

/**
 * Build a result set.
 */

ResultSetS(DatabaseS database, String qname, Vector columnsA)
throws DBMSException
{
    // save data
    m_database = database;
    // Each result set draws a fresh transaction id from the database, so two result sets built
    // from the same query name still get different names from name().
    m_id = database.nextTransaction();
    m_queryName = qname;

    // set up columns
    int nb = columnsA.size();
    // Columns keep the order of the vector passed in, and each one is told its own position i,
    // which column(int) and sourceColumn(Column) later rely on.
    m_columns = new ResultSetColumnS[nb];
    int i = 0;
    while (i < nb)
    {
        // get next column
        ColumnS aCol = (ColumnS)columnsA.elementAt(i);
        // The result column wraps the source column and records this set as its table, so the
        // table() checks in the field builders below accept it.
        ResultSetColumnS resCol = new ResultSetColumnS(aCol, this, i);
        m_columns[i] = resCol;
        ++i;
    }
}

/**
 * Set the sort order for this result set. This is only done once -
 * the results are not reordered when the index is turned on and off.
 */

        void
setSortOrder(Vector sortcols)
throws DBMSException
{
    // create the sort order
    SortOrder order = new SortOrder(sortcols, this);

    // create the index for this table
    m_index = new IndexS(order, false);
}

/**
 * Create a result set record.
 */

ResultSetRecordS
createResultRecord()
throws DBMSException
{
    // The record is added to the index as soon as it is made, so callers fill in its fields after
    // it is already counted by recordCount(). Until setSortOrder has run, m_index is null and this
    // call fails.
    ResultSetRecordS recA =new ResultSetRecordS(this);
    m_index.addRecord(recA);
    return recA;
}

/**
 * Get the column of source table corresponding to the specified
 * column of the result set, if its one of the source columns. Use
 * this function with col(int). This function is non portable (such a
 * function cannot be part of a standard Table class).
 */

public Column
sourceColumn(int columnNumber)
throws DBMSException
{
    // Valid positions run from 0 to columns() - 1; with three columns, 3 is rejected here before
    // the array is touched.
    if (columnNumber < 0 ||
        columnNumber >= m_columns.length)
    {
        throw new DBMSException("Column number is out of range.");
    }
    return m_columns[columnNumber].sourceColumn();
}

/**
 * Get the column of the source table corresponding to the specified
 * column of the result set, if its one of the source columns. Use
 * this function with col(String). This function is non portable
 * (since such a function cannot be part of a standard Table class).
 */

public Column
sourceColumn(Column column)
throws DBMSException
{
    // Only columns whose table is this very result set are accepted; a column of the source table
    // with the same position is refused.
    if (column.table() != this)
    {
        throw new DBMSException("Column is not part of the table.");
    }
    return sourceColumn(column.position());
}

/**
 * Get the name of this table.
 */

public String
name()
{
    // The name is the query name with the id appended, so it is only as unique as the transaction
    // ids are.
    return m_queryName + m_id;
}

/**
 * Get the unique identifier for this table.
 */

public TransactionID
tableID()
{
    return m_id;
}

/**
 * Get the database that manages this table.
 */

public Database
database()
{
    return m_database;
}

/**
 * Get an enumeration of the records in this result set. The records
 * appear in the same order as they did in the source table, unless
 * the sort order was changed using the order by.
 */

public Enumeration
records()
{
    // turn on index and get iterator over index
    m_index.turnOn();
    return m_index.records();
}

/**
 * Get the number of columns in the table.
 */

public int
columns()
{
    return m_columns.length;
}

/**
 * Get column by position.
 */

public Column
column(int position)
throws DBMSException
{
    if (position < 0 ||
        position >= m_columns.length)
    {
        throw new DBMSException("Column number is no good.");
    }
    return m_columns[position];
}

/**
 * Get column by name.
 */

public Column
column(String name)
throws DBMSException
{
    // A linear search by exact, case sensitive name; when two columns share a name the first one
    // wins.
    int i = 0;
    while (i < m_columns.length)
    {
        if (m_columns[i].name().equals(name))
        {
            return m_columns[i];
        }
        ++i;
    }
    throw new DBMSException("Column not found: " + name);
}

/**
 * Create a column with the specified column. This operation does not
 * apply to Result sets.
 */

public Column
createColumn(Column existingColumn, int size)
throws DBMSException
{
    throw new DBMSException("Result sets can not be modified");
}

/**
 * Creates a column with the specified name and column size. This does not
 * work for result sets.
 */

public Column
createColumn(String name, int size)
throws DBMSException
{
    throw new DBMSException("Result sets can not be modified");
}

/**
 * Creates a column with the specified name and column size. This does not
 * work for result sets.
 */

public Column
createColumn(String name, int fieldtype, int size)
throws DBMSException
{
    throw new DBMSException("Result sets can not be modified");
}

/**
 * Creates a column with the specified name, column size, and
 * precision. This operation does not apply to result sets.
 */

public Column
createColumn(String name, int fieldtype, int size, int precision)
throws DBMSException
{
    throw new DBMSException("Result sets can not be modified");
}

/**
 * This is not supported on result sets.
 */

public void
removeColumn(int number)
throws DBMSException
{
    throw new DBMSException("Result sets can not be modified");
}

/**
 * This is not supported on result sets.
 */

public Index
createIndex(String name, Vector columns)
throws DBMSException
{
    throw new DBMSException("Result sets can not be indexed");
}

/**
 * This is not supported on result sets.
 */

public Index
createIndex(String name, Vector columns, boolean unique)
throws DBMSException
{
    throw new DBMSException("Result sets can not be indexed");
}

/**
 * This is not supported on result sets.
 */

public Index
createIndex(String name, Vector columns, boolean unique,
            boolean nocase)
throws DBMSException
{
    throw new DBMSException("Result sets can not be indexed");
}

/**
 * This is not supported on result sets.
 */

public Index
createIndex(String name, Column column)
throws DBMSException
{
    throw new DBMSException("Result sets can not be indexed");
}

/**
 * This is not supported on result sets.
 */

public Index
createIndex(String name, Column column, boolean unique)
throws DBMSException
{
    throw new DBMSException("Result sets can not be indexed");
}

/**
 * This is not supported on result sets.
 */

public Index
createIndex(String name, Column column, boolean unique,
            boolean nocase)
throws DBMSException
{
    throw new DBMSException("Result sets can not be indexed");
}

/**
 * This is not supported on result sets.
 */

public Index
createIndex(String name, int columnNumber)
throws DBMSException
{
    throw new DBMSException("Result sets can not be indexed");
}

/**
 * This is not supported on result sets.
 */

public Index
createIndex(String name, int columnNumber, boolean unique)
throws DBMSException
{
    throw new DBMSException("Result sets can not be indexed");
}

/**
 * This is not supported on result sets.
 */

public Index
createIndex(String name, int columnNumber, boolean unique,
            boolean nocase)
throws DBMSException
{
    throw new DBMSException("Result sets can not be indexed");
}

/**
 * This is not supported on result sets.
 */

public Enumeration
indexes()
{
    // Callers that enumerate indexes must check for null here, since no empty enumeration is
    // returned.
    return null;
}

/**
 * This is not supported on result sets.
 */

public int
indexCount()
{
    return 0;
}

/**
 * This is not supported on result sets.
 */

public Index
index(String indexName)
throws DBMSException
{
    throw new DBMSException("Result sets can not be indexed");
}

/**
 * This is not supported on result sets.
 */

public Index
index(TransactionID id)
throws DBMSException
{
    throw new DBMSException("Result sets can not be indexed");
}

/**
 * This is not supported on result sets.
 */

public void
removeIndex(Index index)
throws DBMSException
{
    throw new DBMSException("Result sets can not be indexed");
}

/**
 * This is not supported on result sets.
 */

public void
removeIndex(TransactionID id)
throws DBMSException
{
    throw new DBMSException("Result sets can not be indexed");
}

/**
 * This is not supported on result sets.
 */

public void
removeIndex(String indexName)
throws DBMSException
{
    throw new DBMSException("Result sets can not be indexed");
}

/**
 * Creates a field that this column can hold. This is different from
 * createTempField in that the field built need be compatible with
 * the column by their fields but need have no relation to any
 * particular column (i.e. another table).
 */

public Field
createCompatibleField(Column column, Record holder)
throws DBMSException
{
    if (column.table() != this)
    {
        throw new DBMSException("Column is not part of the table.");
    }
    return column.createCompatibleField(holder);
}

/**
 * Create a record. This isn't possible against a result set.
 */

public Record
createRecord()
throws DBMSException
{
    throw new DBMSException("Result sets can not be modified");
}

/**
 * Create a result set record and add it to the index.
 */

ResultSetRecordS
createResultSetRecord()
throws DBMSException
{
    ResultSetRecordS recA = new ResultSetRecordS(this);
    m_index.addRecord(recA);
    return recA;
}

/**
 * Find the specified record.
 */

public Record
record(TransactionID recNumber)
throws DBMSException
{
    // A linear scan comparing record ids, so the cost grows with the size of the result set; a
    // missing id throws rather than returning null.
    m_index.turnOn();
    Enumeration iter = m_index.records();
    while (iter.hasMoreElements())
    {
        Record record = (Record)iter.nextElement();
        if (record.recordID().equals(recNumber))
        {
            return record;
        }
    }
    throw new DBMSException("Record is not in the result set.");

}

/**
 * Get position of specified record. The position is just the count
 * of the position of the record in the index.
 */

public int
recordPosition(Record aRec)
throws DBMSException
{
    // Positions count from 0 in index order, so the value matches what record(int) takes back for
    // the same record.
    m_index.turnOn();
    int position = 0;

    m_index.turnOn();
    Enumeration iter = m_index.records();
    while (iter.hasMoreElements())
    {
        Record record = (Record)iter.nextElement();
        if (record.equals(aRec))
        {
            return position;
        }
        ++position;
    }
    throw new DBMSException("Record is not in the result set.");
}


/**
 * Get a particular record.
 */

public Record
record(int position)
throws DBMSException
{
    m_index.turnOn();
    return m_index.getRecord(position);
}

/**
 * This is the same as record(int). Since there are no indexes for
 * results sets, the index is ignored.
 */

public Record
record(int position, Index ind)
throws DBMSException
{
    // The given index is ignored and the result set's own sort index is always used.
    m_index.turnOn();
    return m_index.getRecord(position);
}

/**
 * Get the number of records in this table/
 */

public int
recordCount()
{
    // This does not turn the index on first, unlike the readers above.
    return m_index.size();
}

/**
 * Delete the given record. This isn't possible with a result set.
 */

public void
deleteRecord(Record aRec)
throws DBMSException
{
    throw new DBMSException("Result sets can not be modified");
}

/**
 * Delete the given record. This isn't possible with result sets.
 */

public void
deleteRecord(TransactionID id)
throws DBMSException
{
    throw new DBMSException("Result sets can not be modified");
}

/**
 * Delete the given record. This isn't possible with result sets.
 */

public void
deleteRecord(int position)
throws DBMSException
{
    throw new DBMSException("Result sets can not be modified");
}

/**
 * Build a field that can be used in this table.
 */

public Field
createTempField(Column colA, String data)
throws DBMSException
{
    if (colA.table() != this)
    {
        throw new DBMSException("Column is not part of the table.");
    }
    return colA.createTempField(data);
}

/**
 * @see Table [createTempField]
 */

public Field
createTempField(int column, String data)
throws DBMSException
{
    // column(int) checks the range, so a bad position throws before any field is built; the table
    // check is not needed here because the column comes from this set.
    return column(column).createTempField(data);
}

/**
 * Build a field that can be used in this table.
 */

public Field
createTempField(Column colA, Date data)
throws DBMSException
{
    if (colA.table() != this)
    {
        throw new DBMSException("Column is not part of the table.");
    }
    return colA.createTempField(data);
}

/**
 * @see Table [createTempField]
 */

public Field
createTempField(int column, Date data)
throws DBMSException
{
    return column(column).createTempField(data);
}

/**
 * Build a field that can be used in this table.
 */

public Field
createTempField(Column colA, Time data)
throws DBMSException
{
    if (colA.table() != this)
    {
        throw new DBMSException("Column is not part of the table.");
    }
    return colA.createTempField(data);
}

/**
 * @see Table [createTempField]
 */

public Field
createTempField(int column, Time data)
throws DBMSException
{
    return column(column).createTempField(data);
}

/**
 * Build a field that can be used in this table.
 */

public Field
createTempField(Column colA, DateTime data)
throws DBMSException
{
    if (colA.table() != this)
    {
        throw new DBMSException("Column is not part of the table.");
    }
    return colA.createTempField(data);
}

/**
 * @see Table [createTempField]
 */

public Field
createTempField(int column, DateTime data)
throws DBMSException
{
    return column(column).createTempField(data);
}

/**
 * Build a field that can be used in this table.
 */

public Field
createTempField(Column colA, long data)
throws DBMSException
{
    if (colA.table() != this)
    {
        throw new DBMSException("Column is not part of the table.");
    }
    return colA.createTempField(data);
}

/**
 * @see Table [createTempField]
 */

public Field
createTempField(int column, long data)
throws DBMSException
{
    return column(column).createTempField(data);
}

/**
 * Build a field that can be used in this table.
 */

public Field
createTempField(Column colA, boolean data)
throws DBMSException
{
    if (colA.table() != this)
    {
        throw new DBMSException("Column is not part of the table.");
    }
    return colA.createTempField(data);
}

/**
 * @see Table [createTempField]
 */

public Field
createTempField(int column, boolean data)
throws DBMSException
{
    return column(column).createTempField(data);
}

/**
 * Used for debugging.
 */

public void
printSchema(PrintStream out, String indent)
{
    // Nested columns and records are printed four spaces deeper than the result set's own lines.
    String newIndent = indent + "    ";
    try
    {
        m_index.turnOn();
        // print name and such
        out.println(indent + "ResultSet: " + m_queryName + m_id);
        out.println(indent + "id: " + m_id);
        int nb = m_columns.length;
        out.println(indent + "nb Columns: " + nb);
        int i = 0;
        while (i < nb)
        {
            out.println(indent + i);
            m_columns[i].printSchema(out, newIndent);
            ++i;
        }
        nb = m_index.size();
        out.println(indent + "Number of records: " + nb);
        m_index.turnOn();
        Enumeration iter = m_index.records();
        int num = 0;
        while (iter.hasMoreElements())
        {
            out.println(indent + num++);
            Record record = (Record)iter.nextElement();
            record.printSchema(out, newIndent);
        }
    }
    catch (Exception ex)
    {
        out.println("");
        out.println(indent + "Exception caught");
        ex.printStackTrace(out);
    }
}
}

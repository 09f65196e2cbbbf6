package corel.pim.common.dbms.cpersist;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.pim.common.dbms.Column;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Database;
import corel.pim.common.dbms.Index;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.TransactionID;
import corel.pim.common.dbms.shell.RecordS;
import corel.pim.common.dbms.shell.SortOrder;
import corel.pim.common.dbms.shell.TableS;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Table - collection of records
 *
 */
public final class TableCP extends TableS implements Persistable
{
    /**
     * Records are kept in insertion order, so a record's index here is its position as reported by
     * recordPosition and accepted by record(int) and deleteRecord(int).
     */
    protected Vector tableRecords = new Vector(0, 32);

    /**
     * constructs a table with a specified name in a specified database
     *
     * @param       name A name for a table. Name should be unique within database
     * @param       synchronousDatabase A parent database for a table
     * @exception   DBMSException
     */
    TableCP(String name, Database synchronousDatabase)
        throws DBMSException
    {
        super(name, synchronousDatabase);
    }
    /**
     * Used when a table is rebuilt with existing records: the given vector is kept as is rather
     * than copied, so the caller and the table share it.
     */
    TableCP(String name,
            DatabaseCP asynchronousDatabase,
            Vector tableRecords,
            long persistanceID)
        throws DBMSException
    {
        super(name, asynchronousDatabase);
        this.tableRecords = tableRecords;
        this.persistanceID = persistanceID;
    }

    /**
     * Required to satisfy the persistent class registration mechanism.
     */
    public TableCP() {
    }

    /**
     * get enumeration for records in a table
     *
     * @return      <I>Enumeration</I> of records in a table
     * @see         Record
     * @see         Enumeration
     */
    public Enumeration records()
    {
        return tableRecords.elements();
    }
    
    /**
     * add new column to a table
     *
     * @param       column A column to add. Must not be a part of the table
     * @param       position A position in the table where column must be inserted
     * @exception   DBMSException may be thrown if the column is already in the table
     *              or column position is incorrect
     */
    public Column createColumn(Column column, int position)
        throws DBMSException
    {
        ColumnCP col = (ColumnCP) column;
        // A column that already belongs to this table passes this check and is then caught by the
        // duplicate name check below, unless its name was changed.
        if (col.m_parentTable != null && col.m_parentTable != this)
            throw new DBMSException("column already is part of a table");
        // A position equal to the column count appends at the end, and any negative position also
        // appends; for example, with 3 columns, position 3 or -1 adds the column as the fourth.
        if (position > tableColumns.size())
            throw new DBMSException("position is incorrect:" + position);

        //make sure there are no columns with the same name
        for (int i = 0; i < tableColumns.size(); i++)
            if (column(i).name().equals( col.m_columnName ))
                throw new DBMSException("Column "+col.m_columnName+" already exist in the table");
        
        // The column ID is taken from the same transaction counter as record IDs, so it is unique
        // among them.
        col.setColumnID(nextTransaction());

        if (position < 0)
            tableColumns.addElement(col);
        else
            tableColumns.insertElementAt(col, position);
        // Every column is renumbered after the insert, because all columns from the insert point
        // onward shift by one.
        for (int i = 0; i < tableColumns.size(); i++)
            ((ColumnCP) column(i)).setPosition(i);  // update position
        
        //add the new column to every record
        for (int i = 0; i < tableRecords.size(); i++) {
            RecordCP r = (RecordCP) tableRecords.elementAt(i);
            r.createColumn(col);
        }
        return col;
    }

    protected Index doCreateIndex(String name, Table syncTable, SortOrder order, boolean autorebuild) throws DBMSException {
        return new IndexCP(name, syncTable, order, autorebuild);
    }

    /**
     * add new column to a table
     *
     * @param       name A name of the new column
     * @param       type A type of the new column
     * @param       length A length of the new column
     * @param       position A position in the table where column must be inserted
     * @exception   DBMSException may be thrown if the column is already in the table
     *              or column position is incorrect
     */
    public Column createColumn( String name, int type, int length, int position)
        throws DBMSException
    {
        return createColumn(new ColumnCP(name, type, length, this), position);
    }
    
    /**
     * remove a column from the database
     *
     * @param       position A position within table where column is located
     * @exception   DBMSException
     */
    public void removeColumn(int position) throws DBMSException
    {
        // Called only for its exception on a bad position, so that nothing is removed before the
        // position is known to be valid.
        column(position);  // validates the position
        tableColumns.removeElementAt(position);
        for (int i = 0; i < tableColumns.size(); i++)
        {
            ColumnCP col = (ColumnCP) column(i);
            col.setPosition(i);  // update position
        }
        
        // update every record in the table.
        for (int i = 0; i < tableRecords.size(); i++)
        {
            RecordCP r = (RecordCP) tableRecords.elementAt(i);
            // Fields are removed by the same index as the column, which relies on each record's
            // field list matching the column order.
            r.fields().removeElementAt(position);
        }
    }


    /**
     * creates a new record and appends it to the table
     *
     * @return      A Record
     * @exception   DBMSException
     */
    public Record createRecord() throws DBMSException {
        // The record ID is drawn from the database transaction counter before the record is added,
        // and indexes are updated only after the add.
        RecordCP rec = new RecordCP(nextTransaction(), this);
        tableRecords.addElement(rec);
        
        //update indexes
        updateIndexCreateRecord(rec);

        return rec;
    }

    /**
     * get a record by specified recordID
     *
     * @param       recID A recordID of a record to be found
     * @return      Record whith specified recordID
     * @exception   DBMSException
     */
    public synchronized Record record(TransactionID recID) throws DBMSException {
        for (int i = 0; i < tableRecords.size(); i++) {
            Record r = (Record) tableRecords.elementAt(i);
            if (r.recordID().equals(recID))
                return r;
        }
        throw new DBMSException("Record is not found");
    }
    
    /**
     * get the position of a record within the table
     *
     * @param       Record A record for which a position must be found
     * @return      A position of a record
     * @exception   DBMSException
     */
    public synchronized int recordPosition(Record record) throws DBMSException {
        if (record == null)
            return -1;
        // A record of this table is matched directly. A record of the table that the first row's
        // first source record came from is matched through each row's first source record, so a
        // derived table can locate the row built from a source record.
        if ( record.table() == this )
        {
            for (int i = 0; i < tableRecords.size(); i++) {
                Record r = (Record) tableRecords.elementAt(i);
                if (r.equals(record)) {
                    return i;
                }
            }
            //not found
        }
        else if ( tableRecords.size() > 0
                    && record.table() == ((Record) tableRecords.elementAt(0)).sourceRecord(0).table() )
        {
            //record is from source table
            for (int i = 0; i < tableRecords.size(); i++) {
                Record rec = (Record) tableRecords.elementAt(i);
                if (rec.sourceRecord(0).equals(record)) {
                    return i;
                }
            }
            //not found
        }
        throw new DBMSException("Record is not found");
    }

    /**
     * get a record by it's position
     *
     * @param       position Record position
     * @return      Record in the specified position
     * @exception   DBMSException
     */
    public Record record(int position) throws DBMSException
    {
        if (position < 0 || position >= tableRecords.size())
            throw new DBMSException("Record is not found");
        return (Record) tableRecords.elementAt(position);
    }

    /**
     * get a count of records in a table
     *
     * @return      Int value which represents number of records in the table
     */
    public int recordCount() {
        return tableRecords.size();
    }
    
    /**
     * delete a record
     *
     * @param       A record which must be deleted
     * @exception   DBMSException
     */
    public void deleteRecord(Record record) throws DBMSException {
        deleteRecord(record.recordID());
    }
    
    /**
     * delete a record by it's recordID
     *
     * @param       recordID of a record that must be deleted
     * @exception   DBMSException
     */
    public synchronized void deleteRecord(TransactionID recordID) throws DBMSException {
        // An unknown record ID is ignored silently, unlike record(TransactionID), which throws.
        for (int i = 0; i < tableRecords.size(); i++) {
            if (((Record) tableRecords.elementAt(i)).recordID().equals(recordID)) {
                deleteRecord(i);
                return;
            }
        }
    }
    
    public synchronized void deleteRecord(int position) throws DBMSException
    {
        // A bad position raises NullPointerException here rather than DBMSException, unlike
        // record(int).
        if (position < 0 || position >= tableRecords.size())
            throw new NullPointerException();
        RecordCP rec = (RecordCP) tableRecords.elementAt(position);
        
        // The record is taken out of the table first, then out of relations and indexes, so those
        // updates see the table without it.
        tableRecords.removeElementAt(position);
        
        // remove record from each relationship it participated in
        ((DatabaseCP) parentDatabase).removeRecordFromRelations(rec);
        updateIndexDeleteRecord(rec);
        return;
    }
    
    private TransactionID lastTransaction() {
        return ((DatabaseCP) parentDatabase).lastTransaction();
    }
    
    /**
     * Holds -2 until the persistence layer assigns an OID through setOID.
     */
    private long persistanceID = -2;

    public long getOID() {
        return persistanceID;
    }

    public void setOID(long oid) {
        persistanceID = oid;
    }

    //contants for persistence
    public static final String name_tableName = "tableName";
    public static final String name_tableColumns = "tableColumns";
    public static final String name_tableColumnsCount = "tableColumnsCount";
    public static final String name_tableRecords = "tableRecords";
    public static final String name_tableRecordCount = "tableRecordCount";
    public static final String name_tableIndexes = "tableIndexes";
    public static final String name_tableIndexesCount = "tableIndexesCount";
    public static final String name_parentDatabase = "parentDatabase";
    public static final String name_tableID = "tableID";
    public static final String name_lastKnownTransaction = "lastKnownTransaction";

    /**
     * Reads fields in the same keys and order that setData writes them. Each count is read before
     * its indexed objects, and loaded items are appended to the existing vectors, so this expects
     * a freshly built, empty table.
     */
    public void getData(GetData gd) throws PersistException {
        tableName = gd.getString(name_tableName);
    
        int tableColumnsCount = gd.getInt(name_tableColumnsCount);
        for (int i = 0; i < tableColumnsCount; i++)
        {
            ColumnCP nextColumn = (ColumnCP) gd.getObject(name_tableColumns,i);
            tableColumns.addElement(nextColumn);
        }
        

        int tableRecordCount = gd.getInt(name_tableRecordCount);
        for (int i = 0; i < tableRecordCount; i++)
        {
            RecordCP nextRecord = (RecordCP) gd.getObject(name_tableRecords,i);
            tableRecords.addElement(nextRecord);
        }
        
        int tableIndexesCount = gd.getInt(name_tableIndexesCount);
        for (int i = 0; i < tableIndexesCount; i++)
        {
            IndexCP nextIndex = (IndexCP) gd.getObject(name_tableIndexes,i);
            tableIndexes.addElement(nextIndex);
        }

        parentDatabase = (DatabaseCP)gd.getObject(name_parentDatabase);
        tableID = (TransactionIDCP)gd.getObject(name_tableID);    
        lastKnownTransaction = (TransactionIDCP)gd.getObject(name_lastKnownTransaction);
    }
    
    public void setData(SetData sd) throws PersistException {
        sd.setString(name_tableName, tableName);
    
    
        // Each count is written after its items and equals the number of elements enumerated, so
        // getData can read back exactly that many indexed objects.
        int tableColumnsCount = 0;
        for (Enumeration e = tableColumns.elements(); e.hasMoreElements();)
        {
            Object o = e.nextElement();
            sd.setObject(name_tableColumns,(ColumnCP)o,tableColumnsCount++);
        }
        sd.setInt(name_tableColumnsCount,tableColumnsCount);
    

        int tableRecordCount = 0;
        for (Enumeration e = tableRecords.elements(); e.hasMoreElements();)
        {
            Object o = e.nextElement();
            sd.setObject(name_tableRecords,(RecordCP)o,tableRecordCount++);
        }
        sd.setInt(name_tableRecordCount,tableRecordCount);
        
        int tableIndexesCount = 0;
        for (Enumeration e = tableIndexes.elements(); e.hasMoreElements();)
        {
            Object o = e.nextElement();
            sd.setObject(name_tableIndexes,(IndexCP)o,tableIndexesCount++);
        }
        sd.setInt(name_tableIndexesCount,tableIndexesCount);

        sd.setObject(name_parentDatabase,parentDatabase);
        sd.setObject(name_tableID,tableID);
        sd.setObject(name_lastKnownTransaction, lastKnownTransaction);
    }


    /**
     * Prints this object and all its components.
     * @param       out stream to print to
     * @param       prefix a constant prefix printed before every line
     * @exception   none
     */
    public void printSchema(PrintStream out, String prefix)
    {
        out.println(prefix + "persistance id: " + persistanceID);
        super.printSchema(out, prefix);
        
        // print contents
        out.println(prefix + tableRecords.size() + " records");
        // Rows are numbered from 0, in the same order as record(int) positions.
        Enumeration e = tableRecords.elements();
        for (int i = 0; e.hasMoreElements(); i++)
        {
            RecordS r = (RecordS)e.nextElement();
            out.print(prefix + i + ". ");
            r.printContents(out, "", true);
            out.println();
        }
    }

    //debug constant
    public static final boolean debug = false;
}

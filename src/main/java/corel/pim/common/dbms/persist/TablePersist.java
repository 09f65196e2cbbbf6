/*
 * Keeps a table's records in memory in a vector, next to the columns and indexes held by the base
 * table class, and writes and reads the table as one block of the operation stream. Column
 * creation and removal keep each column's position equal to its vector index and pass the change
 * on to the existing records. Record creation and deletion update the indexes, and deletion also
 * removes the record from the database's relations. serializeOut writes the name, the ID, the last
 * known transaction, then the columns, records and indexes, and serializeIn rebuilds them in the
 * order they appear in the stream.
 */
package corel.pim.common.dbms.persist;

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

import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * class TablePersist
 *
 * Implements Table interface
 */

public class TablePersist extends TableS {
  /**
   * Records in insertion order, or in stream order after a load; a record's position is its index
   * here. The vector starts empty and grows by 32.
   */
  protected Vector tableRecords      ;

  // constructors
  // ------------
  public TablePersist() {
    super();
    tableRecords = new Vector(0, 32);
  }

  TablePersist(Database db) throws DBMSException { super(db); tableRecords = new Vector(0, 32); }
  TablePersist(String n, Database db) throws DBMSException { super(n, db); tableRecords = new Vector(0, 32); }

  // methods
  // -------
  public Enumeration records() { return(tableRecords.elements()); }

  // columns methods
  // ---------------
  public Column createColumn(Column column, int columnPosition) throws DBMSException {

    // Only a ColumnPersist can be added; any other Column implementation fails this cast.
    ColumnPersist col = (ColumnPersist)column;

    Table tempTable = col.table();

    // A column with no table, or one already bound to this table, is allowed; a column bound to
    // another table is rejected.
    if (tempTable != null && tempTable != this)
      throw new DBMSException("column already is part of a table");

    // The position may equal columns() to append, and a negative position also appends. With three
    // columns, 3 or -1 adds at the end, while 1 inserts before the old second column.
    if (columnPosition > columns())
      throw new DBMSException("position is incorrect:" + columnPosition);

    // Names are compared with equals, so duplicates are detected case-sensitively.
    for(int i = 0; i < columns(); i++)
    {
      Column tempColumn = column(i);
      if( tempColumn.name().equals( col.name()))
      {
      throw new DBMSException("Column "+col.name()+" already exist in the table");
    }
    }
    // assign an internal ID and a transaction
    col.setColumnID(nextTransaction());

    if (columnPosition < 0)
      tableColumns.addElement(col);
    else
      tableColumns.insertElementAt(col, columnPosition);

    // Positions are renumbered after the insert. Inserting at 1 into [a,b,c] gives a=0, new=1,
    // b=2, c=3.
    for(int i = 0; i < columns(); i++)
      ((ColumnPersist)column(i)).setPosition(i);

    // now add this new column to existing records
    for(int i = 0; i < recordCount(); i++) {
      ((RecordPersist)tableRecords.elementAt(i)).createColumn(col);
    }

    return(col);
  }

  public final Column createColumn(String colName, int type, int size, int position) throws DBMSException {
    return createColumn(new ColumnPersist(colName, type, size, this), position);
  }

  // removes the column at the given position from the table
  public void removeColumn(int colPosition) throws DBMSException {

    // validates the position
    column(colPosition);
    // Removing the element shifts later columns down, so positions are renumbered next. Each
    // record's fields are removed at the same index, which keeps them in step with the columns.
    tableColumns.removeElementAt(colPosition);
    for (int i = 0; i < columns(); i++)
      ((ColumnPersist)column(i)).setPosition(i);

    // remove also the data so no empty slots
    for (int i = 0; i < recordCount(); i++) {
      ((RecordPersist)tableRecords.elementAt(i)).fields().removeElementAt(colPosition);
    }
  }

  // ==== Records ====
  public Record        createRecord() throws DBMSException {
    // A new record takes a fresh transaction as its ID, is appended at the end, and is then
    // registered with the indexes.
    RecordPersist record = new RecordPersist(nextTransaction(), this);
    tableRecords.addElement(record);
    updateIndexCreateRecord(record);
    return(record);
  }

  // -----------------------------------------------------------------
  // Synchronized methods:
  public synchronized Record record(TransactionID recordIndex) throws DBMSException {
    // Linear search by record ID; throws if no record matches.
    Record temporaryRecord;
  
    for (int i = 0; i < recordCount(); i++) {
    temporaryRecord = (Record)tableRecords.elementAt(i);
    if (temporaryRecord.recordID().equals(recordIndex))
      return(temporaryRecord);
    } 
    throw new DBMSException("Record is not found");
  }

  /**
   * A null record gives -1. For a record of another table, each local record's sourceRecord(0) is
   * compared instead, but only when the first local record's source lies in that table. A record
   * not found throws.
   */
  public synchronized int             recordPosition(Record rec) throws DBMSException {
    if (rec == null)
      return(-1);
    
    // Find out what type of record it is: it's from different table or from same table:
    if (rec.table() == this) {
      for (int i = 0; i < recordCount(); i++) {
      Record tempRec = (Record) tableRecords.elementAt(i);
      if (tempRec.equals(rec))
        return(i);
      }
    } 
    else if ((recordCount() > 0) && rec.table() == (((Record)tableRecords.elementAt(0)).sourceRecord(0)).table()) {
      for (int i = 0; i < recordCount(); i++) {
      Record rec1 = ((Record)tableRecords.elementAt(i)).sourceRecord(0);
      if (rec1.equals(rec))
        return(i);
      }
    }
    throw new DBMSException("Record is not found");
  }

  // -----------------------------------------------------------------
  public Record record(int recordPosition) throws DBMSException {
    // Valid positions run from 0 to recordCount() - 1.
    if (recordPosition >= 0 && recordPosition < recordCount())
      return (Record) tableRecords.elementAt(recordPosition);
    throw new DBMSException("Record is not found");
  }

  public int             recordCount() {
    return(tableRecords.size());
  }

  public void            deleteRecord(Record rec) throws DBMSException {
    deleteRecord(rec.recordID());
  }

  // -----------------------------------------------------------------
  // Synchronized method:
  public synchronized void deleteRecord(TransactionID recordIndex) throws DBMSException {
    // Stops at the first record with a matching ID. An ID that matches nothing is ignored without
    // an exception.
    Record localRecord;
    for (int i = 0; i < recordCount(); i++) {
      localRecord = (Record)tableRecords.elementAt(i);
      if (localRecord.recordID().equals(recordIndex)) {
        deleteRecord(i);
        break;
      }
    }
  }

  // -----------------------------------------------------------------
  // Synchronized method:
  public synchronized void deleteRecord(int recordPosition) throws DBMSException {
      // For example, deleting position 5 from 3 records fails with "Can't delete record 5[0,2]".
      if (recordPosition < 0 || recordPosition >= recordCount())
        throw new DBMSException("Can\'t delete record " + recordPosition + "[0," + (recordCount() - 1) + "]");

      // The record is taken out of the vector first, then out of the database's relations, then
      // out of the indexes.
      RecordPersist delRec = (RecordPersist)tableRecords.elementAt(recordPosition);
      tableRecords.removeElementAt(recordPosition);

      ((DatabasePersist)database()).removeRecordFromRelations(delRec);

      updateIndexDeleteRecord(delRec);
      
  }

  // -----------------------------------------------------------------
  // Create an index
  protected Index doCreateIndex(String name, Table tab, SortOrder order, boolean caseSensitive) throws DBMSException {
      // Makes the indexes of this table IndexPersist objects, which serializeOut later casts to.
      return (Index)new IndexPersist(name, tab, order, caseSensitive);
  }

  // -----------------------------------------------------------------
  // Private methods:
  private TransactionID          lastTransaction() { return(((DatabasePersist)this.database()).lastTransaction()); }

  // Serialization
  // ---------------------------
  synchronized void serializeIn(SerializationHelperP sh) throws IOException, DBMSException {
    // Handles the table's operations until OP_TABLE_END. Unknown opcodes fall through the switch,
    // and their parameters are skipped by the next readOperation.
    byte operation;
    do {
      operation = sh.readOperation();
      switch (operation) {
      case SerializationHelperP.OP_TABLE_SET_NAME:
        setName(sh.readString());
        break;

      case SerializationHelperP.OP_TABLE_SET_TABLE_ID:
        setTableID(sh.readID());
        break;

      case SerializationHelperP.OP_TABLE_SET_LAST_KNOWN_ID:
        lastKnownTransaction = (TransactionIDPersist)sh.readID();
        break;

      case SerializationHelperP.OP_COLUMN_CREATE:
        ColumnPersist elemColumn = new ColumnPersist(this);
        elemColumn.serializeIn(sh);
        // The position is set before the append, so it equals the column's index in the vector.
        elemColumn.setPosition(columns());
        tableColumns.addElement(elemColumn);
        break;

      case SerializationHelperP.OP_RECORD_CREATE:
        RecordPersist elemRecord = new RecordPersist(this);
        // The record is added to the table before its own block is read.
        tableRecords.addElement(elemRecord);
        elemRecord.serializeIn(sh);
        break;

      case SerializationHelperP.OP_INDEX_CREATE:
        IndexPersist elemIndex = new IndexPersist(this);
        // Only records already read are added to the index. Because serializeOut writes every
        // record before any index, a file written by this class puts all of its records in each
        // index.
        tableIndexes.addElement(elemIndex);
        elemIndex.serializeIn(sh);
        // add records to index
        for(int i = 0; i < recordCount(); i++)
          elemIndex.addRecord(record(i));
        break;

      case SerializationHelperP.OP_TABLE_END:
        // Setting EOF here ends the loop; an EOF opcode in the stream ends it too.
        operation = SerializationHelperP.EOF;
        break;
      }
    } while (operation != SerializationHelperP.EOF);
  }

  synchronized void serializeOut(SerializationHelperP sh) throws IOException, DBMSException {
    // The order written here is the order serializeIn meets the blocks in, which decides which
    // records an index receives on load.
    sh.write(SerializationHelperP.OP_TABLE_CREATE);
    sh.write(SerializationHelperP.OP_TABLE_SET_NAME, name());
    sh.write(SerializationHelperP.OP_TABLE_SET_TABLE_ID, tableID());
    sh.write(SerializationHelperP.OP_TABLE_SET_LAST_KNOWN_ID, lastKnownTransaction);

    for (int i = 0; i < columns(); i++) {
      ((ColumnPersist)column(i)).serializeOut(sh);
    }

    for (int i = 0; i < recordCount(); i++) {
      ((RecordPersist)tableRecords.elementAt(i)).serializeOut(sh);
    }

    for (int i = 0; i < indexCount(); i++) {
      ((IndexPersist)tableIndexes.elementAt(i)).serializeOut(sh);
    }
    sh.write(SerializationHelperP.OP_TABLE_END);
  }

  // Debug functions
  // ---------------
  public void printSchema(PrintStream os, String indent) {
    super.printSchema(os, indent);
    os.println(indent + tableRecords.size() + " records");

    Enumeration all = tableRecords.elements();

    // Each record is printed with its position in front of its contents.
    for (int i = 0; all.hasMoreElements(); i++) {
      RecordS rec = (RecordS)all.nextElement();
      os.print(indent + i + ". "); 
      rec.printContents(os, "", true); 
      os.println();
    }
  }
} // class TablePersist

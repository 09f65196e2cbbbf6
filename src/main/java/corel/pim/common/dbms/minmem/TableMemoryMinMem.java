/*
 * Keeps a table's records in an in-memory Vector, while the column and index lists come from the
 * parent class (tableColumns, tableIndexes). Column changes renumber every column and then apply
 * the same change to each stored record's own field Vector, so field i keeps matching column i.
 * Creating a record updates the indexes, and deleting one also removes it from the database's
 * relations. serializeOut writes name, table ID, last known transaction, columns, records, indexes
 * and an end marker, and serializeIn reads opcodes back until that end marker.
 */
package corel.pim.common.dbms.minmem;

import corel.pim.common.dbms.Column;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Database;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.TransactionID;

import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Vector;

public
class TableMemoryMinMem extends TableHybridMinMem
{
  public static final boolean debug = false;
  /**
   * Holds RecordMemoryMinMem objects in table order. A record's index in this Vector is the
   * position used by record(int), deleteRecord(int) and recordPosition, and every delete shifts
   * later records down by one.
   */
  protected Vector tableRecords = new Vector( 32, 32 );

  /**
   * Creates a Table with a given name and database.
   */
TableMemoryMinMem( String name,	Database database ) throws DBMSException
{
  super( name, database );
}

/**
 * Creates a Table with database.
 */
TableMemoryMinMem( Database database ) throws DBMSException
{
  super( database );
}

/**
 * Creates a Table with a given name and database.
 */
TableMemoryMinMem( String name,
		   Database database,
		   String fileName,
		   RandomAccessFile randomAccessFile ) throws DBMSException
{
  super( name, database );
}

/**
 * For conversions.
 */
TableMemoryMinMem( TableDiskMinMem old ) {
}

public Column createColumn( Column column, int position ) throws DBMSException
{
  ColumnMinMem oldColumn = (ColumnMinMem)column;
  // With 3 columns, position 3 inserts at the end, position 4 returns null and changes nothing,
  // and any negative position appends.
  if ( position > columns() ) {
    return null;
  }
  else {
    // Names are compared with exact equals, and the exception is thrown before any column or
    // record has been changed.
    for( int i = 0; i < columns(); ++i )
      if ( column( i ).name().equals( oldColumn.name() ) )
        throw new DBMSException( "Column " + oldColumn.name() +
                                 " already exist in the table" );

    // Set column TimeStamp.  Do not do this if Table not in Database
    if ( database() != null ) {
      // The column's ID is taken from the next transaction ID, but only when the table is attached
      // to a database.
      oldColumn.setColumnID( nextTransaction() );
    }
    // Add column at proper place.
    if ( position < 0 ) {
      tableColumns.addElement( oldColumn );
    }
    else {
      // Inserting shifts later columns up one place, which is why every column's position is reset
      // below.
      tableColumns.insertElementAt( oldColumn, position );
    }
    // Get column numbers correct.
    for ( int i = 0; i < columns(); ++i ) {
      ((ColumnMinMem)column( i )).setPosition( i );
    }
    // We have to do this because we use Table Level column data but the
    // Vector of fields in the record does not get updated to mirror the
    // changes in the column order etc.
    for ( int i = 0; i < recordCount(); ++i ) {
      ((RecordMemoryMinMem)tableRecords.elementAt( i )).createColumn( oldColumn );
    }
    return oldColumn;
  }
}

public void removeColumn( int position ) throws DBMSException
{
  // If column() yields null for this position, the method returns without touching columns or
  // records.
  ColumnMinMem oldColumn = (ColumnMinMem)column( position );
  if ( oldColumn == null )
    return ;
  // Later columns shift down one place, and each record's field Vector is trimmed at the same
  // index so fields stay aligned with columns.
  tableColumns.removeElementAt( position );
  // Get column numbers correct.
  for ( int i = 0; i < columns(); ++i ) {
    ((ColumnMinMem)column( i )).setPosition( i );
  }
  // We have to do this because we use Table Level column data but the
  // Vector of fields in the record does not get updated to mirror the
  // changes in the column order etc.
  for ( int i = 0; i < recordCount(); ++i ) {
    ((RecordMemoryMinMem)tableRecords.elementAt( i )).fields().removeElementAt( position );
  }
}

public Record createRecord() throws DBMSException
{
  // The record's ID is the next transaction ID, which is what record(TransactionID) and
  // deleteRecord(TransactionID) search for.
  RecordMemoryMinMem r = new RecordMemoryMinMem( nextTransaction(), this );
  tableRecords.addElement( r );
  // The index update runs only after the record is in the Vector.
  updateIndexCreateRecord( r );
  return r;
}

public synchronized void deleteRecord( int recordPosition ) throws DBMSException
{
  // Out-of-range positions, including any position on an empty table, throw an exception with no
  // message.
  if ( recordPosition < 0 || recordPosition >= recordCount() ) {
    throw new DBMSException();
  }
  else {
    RecordMemoryMinMem record = (RecordMemoryMinMem)tableRecords.elementAt( recordPosition );
    // The record is taken out of the Vector first, and is then removed from the database's
    // relations and from the indexes.
    tableRecords.removeElementAt( recordPosition );
    ((DatabaseMinMem)database()).removeRecordFromRelations( record );
    updateIndexDeleteRecord( record );
  }
}

synchronized
void serializeIn( SerialHelperMinMem sh ) throws IOException, DBMSException
{
  byte op;

  // Opcodes are read until OP_TABLE_END, which sets op to -1 to stop the loop. Any opcode not
  // listed is ignored.
  do
  {
    op = sh.readOperation();
    switch ( op )
    {
      case SerialHelperMinMem.OP_TABLE_SET_NAME:
        setName( sh.readString() );
        break;

      case SerialHelperMinMem.OP_TABLE_SET_TABLE_ID:
        setTableID( sh.readID() );
        break;

      case SerialHelperMinMem.OP_TABLE_SET_LAST_KNOWN_ID:
        lastKnownTransaction = (TransactionIDMinMem)sh.readID();
        break;

      case SerialHelperMinMem.OP_COLUMN_CREATE:
        ColumnMinMem c = new ColumnMinMem( this );
        c.serializeIn( sh );
	// The position is set before appending, so columns are numbered 0, 1, 2 in the order they are
	// read.
	c.setPosition( columns() );
        tableColumns.addElement( c );
        break;

      case SerialHelperMinMem.OP_RECORD_CREATE:
        RecordMemoryMinMem r = new RecordMemoryMinMem( this );
        tableRecords.addElement( r );
        r.serializeIn( sh );
        break;

      case SerialHelperMinMem.OP_TABLE_END:
	op = -1;
        break;

      case SerialHelperMinMem.OP_INDEX_CREATE:
        IndexMinMem sorterIndex =
	  new IndexMinMem( this );
        tableIndexes.addElement( sorterIndex );
        sorterIndex.serializeIn( sh );
        // The new index is filled from the records already read. serializeOut writes all records
        // before any index, so every record is present by the time this runs.
        for ( int i = 0; i < recordCount() ; ++i ) {
         sorterIndex.addRecord( record( i ) );
        }

        break;

      default:
        break;
     }
  } while ( op != -1 );
}

synchronized
void serializeOut( SerialHelperMinMem sh ) throws IOException, DBMSException
{
  // This write order is the one serializeIn expects, with records ahead of indexes so that indexes
  // can be rebuilt from them on load.
  sh.write( SerialHelperMinMem.OP_TABLE_M_CREATE );
  sh.write( SerialHelperMinMem.OP_TABLE_SET_NAME, name() );
  sh.write( SerialHelperMinMem.OP_TABLE_SET_TABLE_ID, tableID() );
  sh.write( SerialHelperMinMem.OP_TABLE_SET_LAST_KNOWN_ID, lastKnownTransaction );
  for ( int i = 0; i < columns(); ++i )
  {
    ((ColumnMinMem)column( i )).serializeOut( sh );
  }
  for ( int i = 0; i < recordCount(); ++i )
  {
    ((RecordMemoryMinMem)tableRecords.elementAt( i )).serializeOut( sh );
  }
  for ( int i = 0; i < indexCount() ; ++i )
  {
    ((IndexMinMem)tableIndexes.elementAt( i )).serializeOut( sh );
  }
  sh.write( SerialHelperMinMem.OP_TABLE_END );
}

public synchronized
Record record( TransactionID recordID ) throws DBMSException
{
  Record it;
  // This is a linear search by record ID. The first match is returned, and an exception is thrown
  // if no record matches.
  for ( int i = 0; i < recordCount(); i++ )
  {
    it = (Record)tableRecords.elementAt( i );
    if ( it.recordID().equals( recordID ) )
      return it;
  }
  throw new DBMSException( "Can find the Record with the ID : " + recordID );
}

public synchronized int recordPosition( Record r ) throws DBMSException
{
  if ( r != null )
  {
    // A record belonging to this table is found by equals. Otherwise, if r belongs to the table
    // behind the first record's sourceRecord(0), the method returns the position of the first row
    // whose sourceRecord(0) equals r.
    if ( r.table() == this )
    {
      for ( int i = 0; i < recordCount(); i++ )
      {
        if ( ((Record)tableRecords.elementAt( i )).equals( r ) )
        {
          return i;
        }
      }
    }
    else if ( recordCount() > 0 &&
       r.table() == ((Record)tableRecords.elementAt( 0 )).sourceRecord( 0 ).table() )
    {
      for ( int i = 0; i < recordCount(); i++ )
        if ( ((Record)tableRecords.elementAt( i )).sourceRecord( 0 ).equals( r ) )
        {
          return i;
        }
    }
  }
  else
  {
    throw new DBMSException( "Record to find is null" );
  }
  throw new DBMSException( "Can find the Record in the table " + name() );
}

public synchronized Record record( int position ) throws DBMSException
{
  // An empty table gets its own message before the range check. For example, with 5 records the
  // valid range reported is [0,4].
  if ( recordCount() == 0 )
    throw new DBMSException( "Table " + name() + " is empty" );
  else if ( position < 0 || position >= recordCount() )
    throw new DBMSException( "Can get record #" + position + " should be in [0," + (recordCount() - 1) + "]" );
  else
    return (Record)tableRecords.elementAt( position );
}

public int recordCount()
{
  return tableRecords.size();
}

public synchronized void deleteRecord( Record record ) throws DBMSException
{
  // Deletion goes by record ID, through the TransactionID overload, which finds the position and
  // then calls deleteRecord(int).
  deleteRecord( record.recordID() );
}

public synchronized void deleteRecord( TransactionID id ) throws DBMSException
{
  for ( int i = 0; i < recordCount(); i++ )
    if ( ((Record)tableRecords.elementAt( i )).recordID().equals( id ) )
    {
      deleteRecord( i );
      return;
    }
  throw new DBMSException( "Can find the Record with the ID : " + id );
}

/**
 * Close this table.
 */
public void close()
{
}

public boolean compress()
{
  // Records live only in memory, so there is nothing to reclaim and the method always reports
  // success.
  return true;  // Nothing to do.
}

public
Enumeration records()
{
  // The enumeration walks the Vector directly and is not synchronized with the methods that change
  // it.
  return tableRecords.elements();
}

public void dump()
{
  printSchema( System.out );
}

/**
 * Each record prints its own schema, in table order.
 */
public void printSchema( PrintStream out )
{
  RecordMemoryMinMem r;
  for ( Enumeration e = tableRecords.elements(); e.hasMoreElements(); )
  {
    r = (RecordMemoryMinMem)e.nextElement();
    r.printSchema( out );
  }
}

} // TableMemoryMinMem

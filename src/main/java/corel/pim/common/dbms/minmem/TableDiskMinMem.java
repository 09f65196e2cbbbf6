package corel.pim.common.dbms.minmem;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Database;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.compound.raf.BlobStream;

import java.io.IOException;

/**
 * A table that lives in the database file: its columns, records and indexes are written into
 * the database's schema stream (tag 21) when the database is saved or closed, and read back when
 * it is opened. Records are held as memory records while the database is open, so a record is
 * saved with the table; immediateSave is kept for the record handles that ask for it.
 */
public
class TableDiskMinMem extends TableMemoryMinMem
{
  /**
   * Stays null when the table is made by the constructor that serializeIn uses.
   */
  private String m_rootPath;
  private BlobStream m_blobFile;
  private RecordCache m_cache;
  /**
   * Off by default; records are still written only when the table is.
   */
  private boolean m_immediateSave = false;

/**
 * Creates a disk table with a given name, stored under rootPath in the database file.
 */
TableDiskMinMem( String name, Database database, String rootPath,
                 BlobStream blobFile, RecordCache cache ) throws DBMSException
{
  super( name, database );
  m_rootPath = rootPath;
  m_blobFile = blobFile;
  m_cache = cache;
}

/**
 * Creates a disk table that serializeIn then reads from the database file.
 */
TableDiskMinMem( Database database, BlobStream blobFile, RecordCache cache ) throws DBMSException
{
  super( database );
  m_blobFile = blobFile;
  m_cache = cache;
}

public boolean immediateSave()
{
  return m_immediateSave;
}

public void setImmediateSave( boolean immediate )
{
  m_immediateSave = immediate;
}

/**
 * The record in slot position, or null for an empty slot.
 */
Record getRecordAt( int position ) throws DBMSException
{
  // Positions at or past recordCount give null rather than an exception; a negative position goes
  // on to record.
  return ( position < recordCount() ) ? record( position ) : null;
}

/**
 * The number of record slots.
 */
int recordFile()
{
  // Every slot holds a record, so the slot count equals the record count.
  return recordCount();
}

/**
 * The table's records are written with the table, so a record is saved once it is in the
 * table.
 */
void saveRecord( RecordHandle record ) throws IOException, DBMSException
{
  // Writes nothing itself. It only refuses a record with no ID or with the deleted-record ID,
  // since the record reaches the file when the table is serialized.
  if ( record.recordID() == null || record.recordID().equals( RecordHandle.m_deleteRecordID ) )
    throw new DBMSException( "Record has been deleted" );
}

/**
 * Synchronized on the table, so other synchronized methods cannot change it between the loops.
 */
synchronized
void serializeOut( SerialHelperMinMem sh ) throws IOException, DBMSException
{
  // Same layout as a memory table, opened with tag 21 so it is read back as a disk table.
  sh.write( SerialHelperMinMem.OP_TABLE_D_CREATE );
  sh.write( SerialHelperMinMem.OP_TABLE_SET_NAME, name() );
  sh.write( SerialHelperMinMem.OP_TABLE_SET_TABLE_ID, tableID() );
  sh.write( SerialHelperMinMem.OP_TABLE_SET_LAST_KNOWN_ID, lastKnownTransaction );
  // The order is columns, then records, then indexes, closed by OP_TABLE_END; changing it changes
  // the stored layout.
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

} // TableDiskMinMem

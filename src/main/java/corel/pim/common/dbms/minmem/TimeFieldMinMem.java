/*
 * Stores a time-of-day field as a Time value. It can be saved through SerialHelperMinMem opcodes
 * or written to disk as a fixed three bytes, hours, minutes and seconds, with nothing in the blob
 * stream. Reading from disk fills the existing Time and clears the modified flag, while dup makes
 * an independent copy that is marked modified.
 */
package corel.pim.common.dbms.minmem;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.compound.Stream;
import corel.pim.common.dbms.compound.raf.BlobStream;
import corel.pim.common.dbms.shell.ColumnS;
import corel.pim.common.dbms.shell.RecordS;
import corel.pim.common.dbms.shell.TimeFieldS;
import corel.pim.common.time.Time;

import java.io.IOException;

class TimeFieldMinMem extends TimeFieldS implements FieldMinMem
{
//---------------------------------------------------------------------------

TimeFieldMinMem( ColumnS column,
                 RecordS record ) throws DBMSException
{
  super( column, record );
}

public final void setData( SerialHelperMinMem sh ) throws IOException
{
  fieldContents = sh.readTime();
}

// Serializable

public final
synchronized void serializeIn( SerialHelperMinMem sh ) throws IOException
{
  // Get the type of the serialized data.
  byte op = -1;
  // OP_FIELD_CREATE, which serializeOut writes first, is not read here, so the caller must have
  // consumed it already. The loop ends at OP_FIELD_END and ignores any other opcode.
  do {
    op = sh.readOperation();
    switch ( op ) {
      case SerialHelperMinMem.OP_FIELD_SET_DATA:
        fieldContents = sh.readTime();
        break;
      case SerialHelperMinMem.OP_FIELD_SET_MODIFIED:
        setModified( sh.readBoolean() );
        break;
      case SerialHelperMinMem.OP_FIELD_END:
        op = -1;
        break;
    }
  } while ( op != -1 );
}

public final
synchronized void serializeOut( SerialHelperMinMem sh ) throws IOException
{
  sh.write( SerialHelperMinMem.OP_FIELD_CREATE );
  sh.write( SerialHelperMinMem.OP_FIELD_SET_DATA, fieldContents );
  sh.write( SerialHelperMinMem.OP_FIELD_END );
}

public final int sizeOf()
{
  // This is the three bytes written by writeDisk, writeBlank and freeDisk.
  return 3; // enough
}

public final boolean inBlob()
{
  return false;
}

// SerialData

public final void readDisk( Stream dataStream,
			    BlobStream blobStream) throws IOException
{
  // The bytes are written into the existing fieldContents, so that Time must already be non-null.
  fieldContents.setHours( dataStream.readByte() );
  fieldContents.setMinutes( dataStream.readByte() );
  fieldContents.setSeconds( dataStream.readByte() );
  // After a load the value in memory matches the disk, so the field is no longer marked modified.
  setModified( false );
}

public final void writeDisk( Stream dataStream,
			     BlobStream blobStream ) throws IOException
{
  dataStream.writeByte( fieldContents.getHours() );
  dataStream.writeByte( fieldContents.getMinutes() );
  dataStream.writeByte( fieldContents.getSeconds() );
  setModified( false );
}

public final void writeBlank( Stream dataStream,
		              BlobStream blobStream ) throws IOException
{
  // A blank slot is the same three bytes as a real value, so record layouts keep their size.
  dataStream.writeByte( 0 );
  dataStream.writeByte( 0 );
  dataStream.writeByte( 0 );
}

public final void freeDisk( Stream dataStream,
			    BlobStream blobStream ) throws IOException
{
  // Freeing zeroes the slot but, unlike readDisk and writeDisk, leaves the modified flag alone.
  dataStream.writeByte( 0 );
  dataStream.writeByte( 0 );
  dataStream.writeByte( 0 );
}

// Field

public final FieldMinMem dup() throws DBMSException
{
  TimeFieldMinMem f = new TimeFieldMinMem( m_parentColumn, m_parentRecord );
  if ( fieldContents != null )
  {
    // The copy gets its own Time holding the same value, so changing one in place leaves the
    // other alone.
    f.fieldContents = new Time( fieldContents );
  }
  else
  {
    // A null value becomes a fresh Time in the copy.
    f.fieldContents = new Time();
  }
  // The copy is marked modified.
  f.setModified();
  return f;
}

} // TimeFieldMinMem

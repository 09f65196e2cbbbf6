/*
 * Disk-backed record whose field values live in a RecordData inside the shell field collection;
 * each open handle is kept in the static s_openRecords table so that tableClosing can flush all
 * handles of a table. The readDisk and writeDisk families share one slot layout: a long record ID,
 * a boolean deleted flag, then each field in column order. freeDisk and writeBlank write that same
 * layout for freed or empty slots. close saves through the parent TableDiskMinMem only when the
 * record has a slot and modified fields, then deregisters the handle. The setData overloads save
 * at once when the table asks for immediate saving.
 */
package corel.pim.common.dbms.minmem;

import corel.pim.common.dbms.Column;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.TransactionID;
import corel.pim.common.dbms.compound.Stream;
import corel.pim.common.dbms.compound.raf.BlobStream;
import corel.pim.common.dbms.handles.Handle;
import corel.pim.common.dbms.handles.Lockable;
import corel.pim.common.dbms.shell.FieldCollectionS;
import corel.pim.common.dbms.shell.TableS;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class RecordHandle extends RecordHybrid implements Handle
{
	public static final boolean debug = false;
	public static final boolean warning = true;
	/**
	 * Registry of open handles, keyed and valued by the handle itself. Every constructor except
	 * the witness one adds to it and close removes from it, which lets tableClosing reach each
	 * open record of a table.
	 */
	public static final Dictionary s_openRecords = new Hashtable();
	/**
	 * ID value -1 marks a deleted record: freeDisk assigns this ID, and getData and save reject
	 * any record whose ID is -1.
	 */
	public static final TransactionID m_deleteRecordID = new TransactionIDMinMem(-1);
	/**
	 * True while one finalize is running; other finalize calls wait on it while holding
	 * s_inFinalizeObject.
	 */
	private static volatile boolean s_inFinalize = false;
	public static final Object s_inFinalizeObject = new Object();

	/**
	 * Every constructor installs a RecordData in the FieldCollectionS, so this cast holds for each
	 * handle.
	 */
	RecordData fieldsDisk()
	{
		return (RecordData)((FieldCollectionS)fields()).fields();
	}

	/**
	 * Starts with a new RecordData(5,5), locks it and registers the handle.
	 */
	RecordHandle()
	{
		((FieldCollectionS)fields()).setFields(new RecordData(5,5));
		fieldsDisk().lock();
		s_openRecords.put(this, this);
	}

	/**
	 * Takes the Vector behind another handle's data() as this record's fields, locks it and
	 * registers the handle.
	 */
	RecordHandle(Handle d, TableS table) throws DBMSException
	{
		super(table);
		((FieldCollectionS)fields()).setFields((Vector) d.data());
		fieldsDisk().lock();
		s_openRecords.put(this, this);
	}

	RecordHandle(RecordData data)
	{
		((FieldCollectionS)fields()).setFields(data);
		fieldsDisk().lock();
		s_openRecords.put(this, this);
	}

	/**
	 * Copies the source handle's RecordData into a new RecordData and gives it the supplied ID, so
	 * the copy has its own identity.
	 */
	RecordHandle(RecordHandle data, TransactionID id) throws DBMSException
	{
		super(data.parentTable);
		
		((FieldCollectionS)fields()).setFields(new RecordData(data.fieldsDisk()));
		fieldsDisk().setRecordID((TransactionIDMinMem)id);
		fieldsDisk().lock();
		s_openRecords.put(this, this);
	}

	RecordHandle(RecordHandle data) throws DBMSException
	{
		super(data.parentTable);
		((FieldCollectionS)fields()).setFields(new RecordData(data.fieldsDisk()));
		fieldsDisk().lock();
		s_openRecords.put(this, this);
	}

	RecordHandle(Lockable d)
	{
		this((RecordData)d);
	}

	/**
	 * Builds blank fields from the table's columns; unlike the other constructors, it does not
	 * lock the RecordData.
	 */
	RecordHandle(TableS table) throws DBMSException
	{
		super(table);
		((FieldCollectionS) (fields())).setFields( new RecordData( table.columns(), 1 ));
		s_openRecords.put(this, this);
	}

	/* Must not put in the s_openRecords hashtable when creating a witness record */
	RecordHandle(TableS table, String ignore) throws DBMSException
	{
		super(table);
		((FieldCollectionS) (fields())).setFields( new RecordData( table.columns(), 1 ));
		// Only the exact string "Witness" skips registration; any other string registers the
		// record, and a null ignore throws NullPointerException.
		if( !ignore.equals("Witness") )
			s_openRecords.put(this, this);
	}

	/**
	 * The TableS constructor called here already registers the handle; this one then installs a
	 * new blank RecordData and sets the given ID on it.
	 */
	RecordHandle( TransactionID id, TableS table ) throws DBMSException
	{
		this( table );
		((FieldCollectionS) (fields())).setFields( new RecordData( table.columns(), 1 ) );
		fieldsDisk().setRecordID((TransactionIDMinMem)id);
	}

	/* (non-Javadoc)
	 * @see corel.pim.common.dbms.minmem.RecordHybrid#itself()
	 */
	public Record itself()
	{
		return this;
	}

	/**
	 * Returns the RecordData as the Lockable that the Handle and Lockable constructors accept.
	 */
	public Lockable data()
	{
		return fieldsDisk();
	}

	// like a destructor, and make sure everything gets closed
	protected void finalize()
	{
		// Finalizers are serialized twice, by this shared monitor and by the s_inFinalize flag,
		// which is polled with random sleeps of 0 to 199 ms.
		synchronized (s_inFinalizeObject)
		{
			try
			{
				while (s_inFinalize)
				{
					int sleepTime = (int)(Math.random() * 200);
					try
					{
						Thread.sleep(sleepTime);
					}
					catch (InterruptedException ie)
					{}
				}
				s_inFinalize = true;
			
				
				// An already closed record needs no save, so it only clears the flag; the finally
				// block clears it too.
				if (fieldsDisk().isClosed() == true)
				{
					s_inFinalize = false;
					return;
				}
				
				// The save runs while holding the parent table's monitor, so it cannot interleave
				// with other code synchronized on the same table object.
				synchronized (parentTable)
				{
					close();
				}
				
				super.finalize();
			}
			catch (Exception e )
			{
				System.out.println("Exception caught in finalize");
				e.printStackTrace(System.out);
			}
			finally
			{
				s_inFinalize = false;
			}
		}
	}

	/**
	 * Returns without saving or deregistering when the data is already closed or the record has no
	 * ID.
	 */
	public void close()
	{
		if( fieldsDisk().isClosed() ) 
			return;
		if( recordID() == null )
			return;
		try
		{
			// A negative position means the record has no slot yet, and zero modified fields means
			// nothing changed; in either case only deregistration happens.
			if( fieldsDisk().getRecordPos() >= 0 )
			{
				if( modified() > 0 )
				{
					((TableDiskMinMem)parentTable).saveRecord( this );
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("RecordHandle.close : Cant save the record " + fieldsDisk().getRecordPos() );
		}
		finally
		{
			// Deregistration sits in finally, so a failed save still removes the handle from
			// s_openRecords.
			s_openRecords.remove(this);
		}
	}

	public static synchronized void tableClosing( Table table )
		throws IOException, DBMSException
	{
			// Flush all records for this table
			Enumeration handleEnum = s_openRecords.elements();
			// Takes a snapshot of the registry before closing anything, because close removes
			// entries from s_openRecords during the loop.
			Vector handleVector = new Vector();

			while (handleEnum.hasMoreElements())
			{
				handleVector.addElement(handleEnum.nextElement());
			}
			Enumeration newEnum = handleVector.elements();

			while (newEnum.hasMoreElements())
			{
				RecordHandle hdl = (RecordHandle)newEnum.nextElement();

				// Compares by identity, so only handles whose parentTable is this exact table
				// object are closed.
				if( hdl.parentTable == table )
				{
					hdl.close();
				}
			}
	}

	public TransactionID recordID()
	{
		return fieldsDisk().recordID();
	}

	private void setRecordID(TransactionID id)
	{
		fieldsDisk().setRecordID((TransactionIDMinMem)id);
	}

	synchronized void serializeIn(SerialHelperMinMem shmm) throws IOException
	{}

	synchronized void serializeOut(SerialHelperMinMem shmm) throws IOException
	{}

	public Record sourceRecord(int i) {return this;}

	public Record sourceRecord(Column column) {return this;}

	public void setRecordPos(int i)
	{
		fieldsDisk().setRecordPos(i);
	}

	public int getRecordPos()
	{
		return fieldsDisk().getRecordPos();
	}
	
	/**
	 * Sums FieldMinMem.sizeOf over all fields; a DBMSException ends the loop, and the sum counted
	 * so far is returned.
	 */
	public int recordLength() {
		int len = 0;
		try {
			for(int i=0;i<fields().size();i++) {
				FieldMinMem fie = (FieldMinMem)fields().elementAt( i);
				len += fie.sizeOf();
			}
		} catch (DBMSException e) {
			e.printStackTrace();
		}
		return len;
	}
	
	public int getColumns() throws DBMSException {
		return fields().size();
	}

	public Vector getFields() throws DBMSException {
		return ((FieldCollectionS)fields()).fields();
	}

	/**
	 * Counts the fields whose modified() is true; a field that throws is printed and skipped. For
	 * example, fields [mod, !mod, mod] give 2, and close saves only when the count is above 0.
	 */
	public int modified() throws DBMSException
	{
		int r = 0;
		for(int i = 0; i < fields().size(); i++)
		{
			try
			{
				if ( fields().elementAt(i).modified() )
					r++;
			}
			catch (DBMSException e)
			{
				e.printStackTrace();
			}
		}
		return r;
	}

	/**
	 * Marks the on-disk slot deleted, so the stream must be at the record's ID. It skips the
	 * stored ID long, sets ID -1 and flag true in memory, writes true as the deleted flag, then
	 * lets each field free its own storage.
	 */
	public synchronized void freeDisk( Stream st, BlobStream bst ) throws IOException, DBMSException
	{
		/* Read Spare */
		st.readLong();
		TransactionID id = m_deleteRecordID;

		fieldsDisk().setRecordID((TransactionIDMinMem)id);
		fieldsDisk().setFlag( true );

		st.writeBoolean( true );
		
		int i = 0;
		try
		{
			for( i = 0; i < fields().size(); i++ )
			{
				((FieldMinMem)(fields().elementAt(i))).freeDisk( st, bst );
			}
		}
		catch( DBMSException de )
		{
			de.printStackTrace();
			throw new IOException("Cant write the Field #" + i);
		}
	}

	/**
	 * Reads the record ID, the deleted flag and all fields from the stream.
	 */
	public synchronized void readDisk( Stream st, BlobStream bst ) throws IOException, DBMSException
	{
		/* Read ID */
		long id = st.readLong();

		fieldsDisk().setRecordID(new TransactionIDMinMem(id));

		/* Read Deleted Flag */
		boolean b = st.readBoolean();

		fieldsDisk().setFlag( b );

		// i is declared outside the try so that the message can name the index of the failing
		// field.
		int i = 0;
		try
		{
			for( i = 0; i < fields().size(); i++ )
			{
				((FieldMinMem)(fields().elementAt(i))).readDisk( st, bst );
			}
		}
		catch( DBMSException de )
		{
			de.printStackTrace();
			throw new IOException("Cant write the Field #" + i);
		}
	}

	/**
	 * Follows the readDisk layout but leaves field omitColumn untouched, matching writeDiskSkip,
	 * which writes nothing for that column. An omitColumn outside 0..size-1 reads every field.
	 */
	public synchronized void readDiskSkip( Stream st, BlobStream bst, int omitColumn ) throws IOException, DBMSException
	{
		/* Read ID */
		long id = st.readLong();

		fieldsDisk().setRecordID(new TransactionIDMinMem(id));

		/* Read Deleted Flag */
		boolean b = st.readBoolean();

		fieldsDisk().setFlag( b );

		for( int i = 0; i < fields().size(); i++ )
		{
			if( i == omitColumn )
				continue;

			try
			{
				((FieldMinMem)(fields().elementAt(i))).readDisk( st, bst );
			}
			catch( DBMSException de )
			{
				de.printStackTrace();
				throw new IOException("Cant read the Field #" + i);
			}
		}		
	}

	public synchronized void writeDisk( Stream st, BlobStream bst ) throws IOException, DBMSException
	{
		/* Write ID */
		if( fieldsDisk().recordID() == null )
			System.out.println( "Can't write the record, no ID is present" );
		// The ID comes first, then the flag, then each field in column order; readDisk reads them
		// back in this same order.
		st.writeLong( fieldsDisk().recordID().toLong() );

		/* Write Deleted Flag */
		st.writeBoolean( fieldsDisk().getFlag() );

		/* Write All fields */
		for( int i = 0; i < fields().size(); i++ )
		{
			try
			{
				((FieldMinMem)(fields().elementAt(i))).writeDisk( st, bst );
			}
			catch( DBMSException de )
			{
				// A field error is printed and stops the write with an IOException.
				de.printStackTrace();
				throw new IOException("Cant write the Field #" + i);
			}
		}
	}

	/**
	 * Fills a slot with the empty form: ID -1, flag false, then each field's writeBlank output.
	 */
	public synchronized void writeBlank( Stream st, BlobStream bst ) throws IOException, DBMSException
	{
		/* Write ID */
		st.writeLong( -1 );

		/* Write Deleted Flag */
		st.writeBoolean( false );

		/* Write All fields */
		for( int i = 0; i < fields().size(); i++ )
		{
			try
			{
				((FieldMinMem)(fields().elementAt(i))).writeBlank( st, bst );
			}
			catch( DBMSException de )
			{
				de.printStackTrace();
				throw new IOException("Cant write the Field #" + i);
			}
		}
	}

	/**
	 * Writes the writeDisk layout but writes nothing for column omitCol, so the slot must be read
	 * back with readDiskSkip using the same column.
	 */
	public synchronized void writeDiskSkip( Stream st, BlobStream bst, int omitCol ) throws IOException, DBMSException
	{
		/* Write ID */
		if( fieldsDisk().recordID() == null )
			System.out.println( "Can't write the record, no ID is present" );
		st.writeLong( fieldsDisk().recordID().toLong() );

		/* Write Deleted Flag */
		st.writeBoolean( fieldsDisk().getFlag() );

		for( int i = 0; i < fields().size(); i++ )
		{
			if( i == omitCol )
				continue;

			try
			{
				((FieldMinMem)(fields().elementAt(i))).writeDisk( st, bst );
			}
			catch( DBMSException de )
			{
				de.printStackTrace();
				throw new IOException("Cant write the Field #" + i);
			}
		}
	}

	/**
	 * ID -1 is the deleted marker set by freeDisk; reading such a record fails here before
	 * reaching RecordS.
	 */
	public Field getData(int i) throws DBMSException
	{
		if (recordID().toLong() == -1)
			throw new DBMSException("Record has been deleted");
		
		return super.getData(i);
	}
	
	public Field getData(Column column) throws DBMSException
	{
		if (recordID().toLong() == -1)
			throw new DBMSException("Record has been deleted");
		
		return super.getData(column);
	}
	
	/**
	 * Saves through the parent TableDiskMinMem and turns an IOException into a DBMSException that
	 * names the record ID.
	 */
	private void save() throws DBMSException
	{
		if (recordID().toLong() == -1)
			throw new DBMSException("Record has been deleted");
		try
		{
			((TableDiskMinMem)parentTable).saveRecord( this );
		}
		catch (IOException e)
		{
			e.printStackTrace();			
			throw new DBMSException("Can not save the record " + recordID());
		}
	}
	
	/**
	 * Each setData overload stores the value through RecordS first, then saves at once if the
	 * table reports immediateSave; otherwise the change waits for close or tableClosing.
	 */
	public void setData(Column col, Field f) throws DBMSException
	{
		super.setData(col, f);
		if (((TableDiskMinMem)parentTable).immediateSave())		
		    save();
	}

	public void setData(Column col, String data) throws DBMSException 
	{
		super.setData(col, data);
		if (((TableDiskMinMem)parentTable).immediateSave())
		    save();
	}

	public void setData(Column col, int data) throws DBMSException
	{
		super.setData(col, data);
		if (((TableDiskMinMem)parentTable).immediateSave())
		    save();
	}

	public void setData(Column col, int year, int month, int day) throws DBMSException
	{
		super.setData(col, year, month, day);
		if (((TableDiskMinMem)parentTable).immediateSave())
		    save();
	}

	public void setData( Column col, int year, int month, int day, int hour, int minute, int second ) throws DBMSException
	{
		super.setData(col, year, month, day, hour, minute, second);
		if (((TableDiskMinMem)parentTable).immediateSave())
			save();
	}

	public void setData(Column col, double data) throws DBMSException
	{
		super.setData(col, data);
		if (((TableDiskMinMem)parentTable).immediateSave())
			save();
	}

	public void setData(Column col, long data) throws DBMSException
	{
		super.setData(col, data);
		if (((TableDiskMinMem)parentTable).immediateSave())
			save();
	}

	public void setData(Column col, boolean data) throws DBMSException
	{
		super.setData(col, data);
		if (((TableDiskMinMem)parentTable).immediateSave())
			save();
	}

	public void dump()
	{
		printSchema(System.out );
	}

	/**
	 * Prints the RecordHybrid header and the position; for a record with a slot it also prints the
	 * ID, the flag, each field tagged (mod) or (!mod) and the lock count. Errors are printed to
	 * output and never thrown.
	 */
	public void printSchema(PrintStream output )
	{
		try
		{
			super.printSchema(output );
			int recordPos =  fieldsDisk().getRecordPos();
			output.println("Record number : " + recordPos );
			if( recordPos >= 0 )
			{
				output.println("Record ID : " + fieldsDisk().recordID().toLong());
				output.println("Record Flag : " + fieldsDisk().getFlag());
				int i = 0;
				for(; i < fields().size(); i++)
				{
					try
					{
						Field field = ((FieldMinMem)fields().elementAt(i));
						String yesno = field.modified() ? "(mod)" : "(!mod)";
						output.println("Field #" + i + " = " + field.toString() + yesno );
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}

				output.println("Locks : " + fieldsDisk().nbLocks() );
			}

			output.println("-------------------------");
		}
		catch (Exception e)
		{
			output.println(" Exception caught");
			e.printStackTrace(output);
		}
	}
}

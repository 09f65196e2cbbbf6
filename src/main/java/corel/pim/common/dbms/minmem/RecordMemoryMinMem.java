/*
 * In-memory record with its own TransactionIDMinMem and a FieldCollectionMemory, and a close that
 * does nothing. It is persisted through SerialHelperMinMem opcodes. serializeOut writes a create
 * marker, the ID, each field's own serialization and an end marker. serializeIn reads operations
 * back until the end marker, filling the fields in order.
 */
package corel.pim.common.dbms.minmem;

import corel.pim.common.dbms.Column;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.TransactionID;
import corel.pim.common.dbms.shell.TableS;

import java.io.IOException;
import java.io.PrintStream;

public class RecordMemoryMinMem extends RecordHybrid
{
	/**
	 * Starts as a fresh TransactionIDMinMem; the ID constructor and serializeIn replace it.
	 */
	private TransactionIDMinMem recordID;
	
	RecordMemoryMinMem()
	{
		recordID = new TransactionIDMinMem();
	}
	
	RecordMemoryMinMem(TableS table) throws DBMSException
	{
		super(table, new FieldCollectionMemory(0, 1));
		
		recordID = new TransactionIDMinMem();
	}
	
	RecordMemoryMinMem(TransactionID id, TableS table) throws DBMSException
	{
		this(table);
		recordID = (TransactionIDMinMem) id;
	}
	
	public Record itself()
	{
		return this;
	}
		
	public Record sourceRecord(int i) {return this;}

	public Record sourceRecord(Column column) {return this;}
	
	protected void finalize()
	{}

	public void close()
	{
		
	}
	
	public TransactionID recordID()
	{
		return recordID;
	}
	
	private void setRecordID(TransactionID id)
	{
		recordID = (TransactionIDMinMem) id;
	}
	
	/**
	 * Reads opcodes until OP_RECORD_END and skips unknown ones. Each OP_FIELD_CREATE hands the
	 * stream to the next field by position, so fields must arrive in column order. For example,
	 * SET_ID, FIELD_CREATE, FIELD_CREATE, END sets the ID and fills fields 0 and 1.
	 */
	synchronized void serializeIn(SerialHelperMinMem shmm) 
		throws IOException, DBMSException
	{
		byte op;
		int count = 0;

		do {
			op = shmm.readOperation();
			switch (op)
			{
				case SerialHelperMinMem.OP_RECORD_SET_ID: // record ID
					recordID = (TransactionIDMinMem) shmm.readID();
					break;
				case SerialHelperMinMem.OP_RECORD_END: // record end
					// -1 is the loop's stop value, so the loop also ends if readOperation itself
					// returns -1.
					op = (byte) -1;				
					break;
				case SerialHelperMinMem.OP_FIELD_CREATE: // field begin
					((FieldMinMem) getData(count)).serializeIn(shmm);
					count++;
					break;
				default:
					break;
			}
		}
		while (op != -1);
	}
	
	synchronized void serializeOut(SerialHelperMinMem shmm) 
		throws IOException, DBMSException
	{
		shmm.write(SerialHelperMinMem.OP_RECORD_CREATE);
		shmm.write(SerialHelperMinMem.OP_RECORD_SET_ID, recordID());
		
		for (int i = 0; i < fields().size(); i++)
		{
			((FieldMinMem) fields().elementAt(i)).serializeOut(shmm);
		}
		shmm.write(SerialHelperMinMem.OP_RECORD_END);
	}
	
    public void dump()
	{
		printSchema(System.out );
	}
	
	public void printSchema(PrintStream output )
	{
		try
		{
			output.println("Record Address : " + this);
			output.println("Record ID : " + recordID().toLong());

			for(int i=0; i < fields().size(); i++)
			{
				Field field = (FieldMinMem)fields().elementAt(i);
				String yesno = field.modified()?"(mod)":"(!mod)";
				output.println("Field #" + i + " = " + field.toString() + yesno );
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		output.println("-------------------------");
    }
}

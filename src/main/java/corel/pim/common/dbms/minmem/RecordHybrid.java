/*
 * Base for the minmem record types, adding to RecordS the close, serialization and itself
 * contract, a table setter and a one-line debug print. RecordHandle and RecordMemoryMinMem extend
 * it, and its constructors pass the table, and optionally a field collection, to RecordS.
 */
package corel.pim.common.dbms.minmem;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.TransactionID;
import corel.pim.common.dbms.shell.RecordS;
import corel.pim.common.dbms.shell.TableS;

import java.io.IOException;
import java.io.PrintStream;

abstract class RecordHybrid extends RecordS
{
	/**
	 * Creates a new RecordHybrid instance.
	 */
	RecordHybrid()
	{}
	
	RecordHybrid(TableS table, FieldCollectionMinMem fc)
	throws DBMSException
	{
		super(table, fc);
	}
	
	RecordHybrid(TableS table) throws DBMSException
	{
		super(table);
	}
	
	/**
	 * The id argument is not stored; only the table reaches RecordS.
	 */
	RecordHybrid(TransactionID id, TableS table) throws DBMSException
	{
		this(table);
	}
	
	// Subclasses supply their own finalizers.
	protected void finalize()
	{
	}
	
	public abstract void close() throws DBMSException;
	
	/**
	 * serializeIn
	 * 
	 * @param shmm
	 * @exception java.io.IOException
	 */
	abstract void serializeIn(SerialHelperMinMem shmm) 
	throws IOException, DBMSException;
	
	/**
	 * serializeOut
	 * 
	 * @param shmm
	 * @exception java.io.IOException
	 */
	abstract void serializeOut(SerialHelperMinMem shmm) 
	throws IOException, DBMSException;
	
	
	/**
	 * Returns the concrete record behind this object.
	 */
	public abstract Record itself() throws DBMSException;
	
	/**
	 * Casts to TableS, so a Table of any other kind throws ClassCastException.
	 */
	public void setTable( Table t )
	{
		parentTable = (TableS)t;
	}

	public void dump()
	{
		printSchema(System.out );
	}

	public void printSchema(PrintStream output )
	{
		output.println("RecordHybrid  : " + "Table:" + parentTable.name());
	}
}

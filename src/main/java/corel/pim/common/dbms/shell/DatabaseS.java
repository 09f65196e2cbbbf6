package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.Column;
import corel.pim.common.dbms.Condition;
import corel.pim.common.dbms.ConditionConstant;
import corel.pim.common.dbms.ConditionExpression;
import corel.pim.common.dbms.ConditionVariable;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Database;
import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.NotImpException;
import corel.pim.common.dbms.Query;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.RecordSet;
import corel.pim.common.dbms.Relation;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.TransactionID;
import corel.pim.common.time.Date;
import corel.pim.common.time.DateTime;
import corel.pim.common.time.Time;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *	Defines all functions within a database that are common to all DBMS to the database object.
 */

public abstract class DatabaseS implements Database
{
	static public final boolean debug = Debug.debug;

	// last transaction id used by the database
	private TransactionIDS lastTransactionID;

	// last update's ID
	private TransactionIDS lastUpdateID;

	protected Hashtable relations;

	// user's name used by the database
	private String userName;

	public int databaseVersionMajor;
	public int databaseVersionMinor;

	public void valid()
	{
	}

	/** Initialize the database into a default state. */
	protected void initialize() throws DBMSException
	{
		// Called from the constructors, so the abstract factory runs before any subclass field
		// initializers have executed.
		lastTransactionID = doCreateTransactionID();
		lastUpdateID = doCreateTransactionID();

		relations = new Hashtable();

		// Placeholders only; the constructors that take a name and user overwrite them right after
		// initialize returns.
		databaseName = "- untitled -";
		userName = "- unknown -";
		databaseVersionMajor = 0;
		databaseVersionMinor = 0;
	}
	
	protected DatabaseS( String name, String user, int vMajor, int vMinor) throws DBMSException
	{
		initialize();
		databaseName = name;
		userName = user;
		databaseVersionMajor = vMajor;
		databaseVersionMinor = vMinor;
	}

	protected DatabaseS( String name, String user, int vMajor, int vMinor,
		TransactionIDS lastTransactionID,
		TransactionIDS lastUpdateID,
		Vector relList) throws DBMSException
	{
		databaseName = name;
		userName = user;
		databaseVersionMajor = vMajor;
		databaseVersionMinor = vMinor;
		// These are stored as given rather than copied, so the caller's objects are advanced by
		// nextTransaction and overwritten by setLastTransaction.
		this.lastTransactionID = lastTransactionID;
		this.lastUpdateID = lastUpdateID;

		if (relList == null)
			throw new DBMSException("Relations can not be null");

		int len = relList.size();
		// Sized one above the relation count so the initial capacity is never zero, even for an
		// empty list.
		relations = new Hashtable(len + 1);

		for ( int i=0;
			i < len;
			i++)
		{
			// Each element must be a RelationS; anything else fails the cast with a
			// ClassCastException before the null check runs.
			RelationS r = (RelationS)relList.elementAt(i);
			if ( r == null)
				throw new DBMSException("Relation to add can not be null");
			// Keyed by relation ID, so a later relation with the same ID replaces the earlier one
			// without error.
			relations.put( r.relationID(), r);
		}
	}

	protected DatabaseS() throws DBMSException
	{
		initialize();
	}

	private String databaseName;

	/**	Name of the database. */

	protected String name() { return databaseName;	}

	protected void setName( String newName) { databaseName = newName; }

	protected String user() { return userName;	}

	protected void setUser( String newUser)	{ userName = newUser;	}

	/**	Return the major version number for this DBMS.  */

	public final int versionMajor() { return databaseVersionMajor; }

	/**	Return the minor version number for this DBMS.  */

	public final int versionMinor() { return databaseVersionMinor; }

	public void setVersion( int major, 	int minor) {
		databaseVersionMajor = major;
		databaseVersionMinor = minor;
	}

	protected void setVersionMajor( int newVersionMajor) { databaseVersionMajor = newVersionMajor; }

	protected void setVersionMinor( int newVersionMinor) { databaseVersionMinor = newVersionMinor; }

	/**	Last transaction ID used by the database. */

	protected TransactionID lastTransaction() { return lastTransactionID; }

	/**
	*	Scan all records in every <code>Table</code> in the <code>Database</code>, returning a RecordSet
	*	which contains every <code>Record</code> that matches the search.
	*/
	public final RecordSet globalSearch(String searchString)
	{
		// On failure the error is printed and an empty result is returned, so callers never
		// receive null from this overload.
		RecordSet results = null;

		try
		{
			results = globalSearch( searchString, tables());
		}
		catch( DBMSException e)
		{
			e.printStackTrace();
			results = new RecordSetDictS();
		}

		return results;
	}

	/**
	*	Scan all records in each table of the passed in enumeration, returning a RecordSet
	*	which contains every <code>Record</code> that matches the search.
	*/
	public final RecordSet globalSearch(String searchString, Enumeration tables) throws DBMSException
	{
		// Results from every table are merged into one set, in table enumeration order.
		RecordSet globalSearchResult = new RecordSetDictS();

		while ( tables.hasMoreElements())
		{
			Table curTable = (Table) tables.nextElement();
			RecordSet tableResults = globalSearch( searchString, curTable);
			Enumeration tableResultRecords = tableResults.elements();
			while ( tableResultRecords.hasMoreElements() )
			{
				globalSearchResult.add( (Record) tableResultRecords.nextElement());
			}
		}

		return globalSearchResult;
	}

	public final RecordSet globalSearch(String searchString, Table tblSearch) throws DBMSException
	{
		// check that the search table is from this database
		if (tblSearch.database() != (Database)this)
			throw new DBMSException("Table is not from the database");

		RecordSet results = null;
		results = new RecordSetDictS();

		Enumeration eRecords = tblSearch.records();
		while ( eRecords.hasMoreElements())
		{
			Record r = (Record)eRecords.nextElement();
			if ( r.contains(searchString))
				results.add( r);
		}

		return results;
	}

	/**	Set the last transaction ID for the <code>Database</code>. */

	protected void setLastTransaction( TransactionID newTransactionID)
	{
		// Only the numeric ID is copied into the existing object, so other holders of
		// lastTransactionID see the new value.
		long	newID = newTransactionID.toLong();
		lastTransactionID.ID = newID;
	}

	/**	@return a new transaction ID for the specified database.	*/

	protected synchronized TransactionID nextTransaction() throws DBMSException
	{
		// Synchronized so two callers never increment and read the same ID; the caller gets a
		// fresh object, not the shared counter.
		lastTransactionID.increment();
		return doCreateTransactionID( lastTransactionID.toLong());
	}

	// Not implemented at this level.
	
	protected synchronized boolean synchronizeDatabase() throws NotImpException
	{
		throw new NotImpException( "DatabaseS.synchronizeDatabase");
	}

	//=====================================================================================================
	//	RelationI functions
	//=====================================================================================================

	public abstract Table createTable( String tblName) throws DBMSException;

	public abstract Table table( TransactionID id) throws DBMSException;

	public abstract Table table( String tblName) throws DBMSException;

	public abstract Enumeration tables() throws DBMSException;

	/** Attempts to create a new Relation with dependenant relation policy. */

	public final Relation createDependentRelation( String l, String r, Table lTable,
		String lKeyName, Table rTable, int type) throws DBMSException
	{
		Relation newRel = createRelation( l, r, lTable, lKeyName, rTable, type);
		// The relation is registered before being marked dependent, so a failure in setDependent
		// leaves a non-dependent relation in the table.
		newRel.setDependent( true);
		return newRel;
	}

	/** Attempts to create a new RelationI with non-dependent relation policy. */

	public final Relation createRelation( String l, String r, Table lTable,
		String lKeyName, Table rTable, int type) throws DBMSException
	{
		RelationS newRel = doNewRelation( 	(Database)this, l, r, lTable,
			lKeyName, rTable, type);

		if ( newRel == null)
			throw new DBMSException("Relation to add can not be null");
		relations.put( newRel.relationID(), newRel);
		return newRel;
	}

	/** @return The Relation object with this ID; throws an exception if it doesn't exist. */

	public final Relation relation( TransactionID id) throws DBMSException
	{
		// The lookup relies on the ID's equals and hashCode matching the relationID keys used by
		// put.
		Relation rel = (Relation) relations.get( id);
		if ( rel == null)
			throw new DBMSException("Relation ID does not exist: " + id);
		return rel;
	}

	/** @return The Relation object with this name; throws an exception if it doesn't exist. */

	public final Relation relation( String sName) throws DBMSException
	{
		// Linear scan over all relations; if several share a name, whichever the Hashtable yields
		// first is returned.
		Enumeration e = relations.elements();
		while ( e.hasMoreElements())
		{
			Relation r = (Relation) e.nextElement();
			if ( r.name().equals( sName))
				return r;
		}
		
		// A missing name is an error, never a null return.
		throw new DBMSException("Relation does not exist: " + sName);
	}

	protected void removeRecordFromRelations ( Record x) throws DBMSException
	{
		Enumeration eRel = relations.elements();
		while ( eRel.hasMoreElements())
		{
			Relation rCur = (Relation) eRel.nextElement();
			rCur.removeRecord( x);
		}
	}

	/** Removes all records from the Relation with the specified name. */

	public final void deleteRelation( String sRM) throws DBMSException
	{
		// Only the relation's records are removed; the relation itself stays registered under its
		// ID.
		deleteRelation( relation( sRM));
	}

	/** Removes all records from the specified Relation. */

	public final void deleteRelation( Relation rem) throws DBMSException
	{
		RelationS r = (RelationS) rem;

		if ( r == null)
			throw new DBMSException("Relation may not be null");

		// Empties the relation but leaves it in the relations table.
		r.removeAllRecords();
	}

	/** Changes the <code>RelationI</code> type to the specified type. */

	protected void changeRelationType( Relation relation, int newType)
	{
		RelationS rel = (RelationS) relation;

		// A null relation is ignored rather than reported.
		if ( rel == null)
			return;

		// Only types 1 to 4 are applied; any other value is silently ignored and the type is left
		// unchanged.
		switch( newType)
		{
			case Relation.ONE_TO_ONE:
			case Relation.ONE_TO_MANY:
			case Relation.MANY_TO_ONE:
			case Relation.MANY_TO_MANY:
				rel.setType( newType);
				break;
		}
	}

	/** @return All relations referencing the specified table. */

	public final Enumeration relationsContaining( Table rTable)
	{
		Hashtable results = new Hashtable();

		Enumeration e = relations.elements();
		
		while ( e.hasMoreElements())
		{
			Relation rCur = (Relation) e.nextElement();
			// Tables are matched by identity; a relation joining the table to itself is added
			// once, since it is its own key.
			if ((rCur.leftTable() == rTable) || (rCur.rightTable() == rTable))
				results.put( rCur, rCur);
		}

		return new RelationEnumeratorS( results);		// enumerator over a dictionary containing the result
	}

	/** Adds a relation to the database. */

	protected final void addRelation( RelationS toAdd) throws DBMSException
	{
		if ( toAdd == null)
			throw new DBMSException("Relation to add can not be null");
		relations.put( toAdd.relationID(), toAdd);
	}

	protected Enumeration relations() { return relations.elements(); }

	//=====================================================================================================
	//	Database functions
	//=====================================================================================================

	/**	Creates a temporary Field object containing data of type String. */

	public final Field createTempField( Column c, String d) throws DBMSException
	{
		return TempFieldS.tempField( (ColumnS) c, d);
	}

	/**	Creates a temporary Field object containing data of type String. */

	public final Field createTempField( Table t, Column c, String d) throws DBMSException
	{
		// The table argument is not used; the column alone decides the field.
		return TempFieldS.tempField( (ColumnS) c, d);
	}

	/**	Creates a temporary Field object containing data of type String. */

	public final Field createTempField( Table t, int col, String d) throws DBMSException
	{
		// The column is looked up by position in the given table, so col must be valid for that
		// table.
		return TempFieldS.tempField( (ColumnS) t.column( col), d);
	}

	/**
	*	Creates a temporary Field object containing data of type Date.
	*	@param d the date to get information from.
	*/

	public final Field createTempField( Column c, Date d) throws DBMSException
	{
		return TempFieldS.tempField( (ColumnS) c, d);
	}

	/**
	*	Creates a temporary Field object containing data of type Date.
	*	@param d the date to get information from.
	*/

	public final Field createTempField( Table t, Column c, Date d) throws DBMSException
	{
		return TempFieldS.tempField( (ColumnS) c, d);
	}

	/**
	*	Creates a temporary Field object containing data of type Date.
	*	@param d the date to get information from.
	*/

	public final Field createTempField( Table t, int c, Date d) throws DBMSException
	{
		return TempFieldS.tempField( (ColumnS) t.column( c), d);
	}

	/**
	*	Creates a temporary Field object containing data of type Time.
	*	@param d the time to get information from.
	*/

	public final Field createTempField( Column c, Time d) throws DBMSException
	{
		return TempFieldS.tempField( (ColumnS) c, d);
	}

	/**
	*	Creates a temporary Field object containing data of type Time.
	*	@param d the time to get information from.
	*/

	public final Field createTempField( Table t, Column c, Time d) throws DBMSException
	{
		return TempFieldS.tempField( (ColumnS) c, d);
	}

	/**
	*	Creates a temporary Field object containing data of type Time.
	*	@param d the time to get information from.
	*/

	public final Field createTempField( Table t, int c, Time d) throws DBMSException
	{
		return TempFieldS.tempField( (ColumnS) t.column( c), d);
	}

	/**
	*	Creates a temporary Field object containing data of type DateTime.
	*	@param d the date/time to get information from.
	*/

	public final Field createTempField( Column c, DateTime d) throws DBMSException
	{
		return TempFieldS.tempField( (ColumnS) c, d);
	}

	/**
	*	Creates a temporary Field object containing data of type DateTime.
	*	@param d the date/time to get information from.
	*/

	public final Field createTempField( Table t, Column c, DateTime d) throws DBMSException
	{
		return TempFieldS.tempField( (ColumnS) c, d);
	}

	/**
	*	Creates a temporary Field object containing data of type DateTime.
	*	@param d the date/time to get information from.
	*/

	public final Field createTempField( Table t, int c, DateTime d) throws DBMSException
	{
		return TempFieldS.tempField( (ColumnS) t.column( c), d);
	}

	/**	Creates a temporary Field object containing data of type long. */

	public final Field createTempField( Column c, long d) throws DBMSException
	{
		return TempFieldS.tempField( (ColumnS) c, d);
	}

	/**	Creates a temporary Field object containing data of type long. */

	public final Field createTempField( Table t, Column c, long d) throws DBMSException
	{
		return TempFieldS.tempField( (ColumnS) c, d);
	}

	/**	Creates a temporary Field object containing data of type long. */

	public final Field createTempField( Table t, int col, long d) throws DBMSException
	{
		return TempFieldS.tempField( (ColumnS) t.column( col), d);
	}

	/**	Creates a temporary Field object containing data of type boolean. */

	public final Field createTempField( Column c, boolean d) throws DBMSException
	{
		return TempFieldS.tempField( (ColumnS) c, d);
	}

	/**	Creates a temporary Field object containing data of type boolean. */

	public final Field createTempField( Table t, Column c, boolean d) throws DBMSException
	{
		return TempFieldS.tempField( (ColumnS) c, d);
	}

	/**	Creates a temporary Field object containing data of type boolean. */
	
	public final Field createTempField( Table t, int col, boolean d) throws DBMSException
	{
		return TempFieldS.tempField( (ColumnS) t.column( col), d);
	}

	/**	Returns a ConditionConstant object filled with info from the field provided. */

	public final ConditionConstant createConditionConstant( Field f)
	{
		return new ConditionConstS( f);
	}

	/**	Returns a ConditionVariable object for the given table and column. */

	public final ConditionVariable createConditionVariable( int table, int column)
	{
		return new ConditionVarS( table, column);
	}

	/**	Returns an empty ConditionExpression object. */

	public final ConditionExpression createConditionExpression()
	{
		return new ConditionExpS();
	}

	/** Returns a ConditionExpression with a left, operator, and right side. */

	public final ConditionExpression createConditionExpression( Condition l, int c, Condition r)
	{
		ConditionS left = (ConditionS) l;
		ConditionS right = (ConditionS) r;

		return new ConditionExpS( left, c, right);
	}

	/**	Create a TransactionID object.	*/

	public final TransactionID createTransactionID( long src) throws DBMSException
	{
		return doCreateTransactionID( src);
	}

	/**	Create a TransactionID object.	*/

	public final TransactionID createTransactionID( Long src) throws DBMSException
	{
		// A null Long causes a NullPointerException here.
		return doCreateTransactionID( src.longValue());
	}

	/**	Creates a Query object. */

	public final Query createQuery( String sqlString) throws DBMSException
	{
		return new QueryS( (Database) this, sqlString);
	}

	//=====================================================================================================
	//	DatabaseS protected functions
	//=====================================================================================================

	protected abstract RelationS doNewRelation( Database owner, String l, String r, Table lTable,
		String lKeyName, Table rTable, int type) throws DBMSException;

	protected abstract TransactionIDS doCreateTransactionID() throws DBMSException;

	protected abstract TransactionIDS doCreateTransactionID( long src) throws DBMSException;

	protected abstract RelationListS doCreateRelationList( Record src) throws DBMSException;

	/**	Prints out a textual representation of the database. */

	public void dump()
	{
		printSchema( System.out);
	}

	public void printSchema(PrintStream s)
	{
		try
		{
			// Any exception while printing is reported on the stream and the stack trace goes to
			// standard error, so dump never throws.
			printSchema( s, "");
		}
		catch( Exception e)
		{
			s.println( "Exception caught:");
			e.printStackTrace();
		}
	}

	public void printSchema()
	{
		// Unlike printSchema(PrintStream), this variant does not catch exceptions raised while
		// printing.
		printSchema( System.out, "");
	}

	public void printSchema( String prefix)
	{
		printSchema( System.out, prefix);
	}

	public void printSchema(PrintStream s, String prefix)
	{
		s.println( prefix + "Database Name      : " + name());
		s.println( prefix + "User's Name        : " + user());
		s.println( prefix + "Version Number     : " + databaseVersionMajor + "." + databaseVersionMinor);
		s.println( prefix + "Last Transaction ID: " + lastTransaction());
		s.println();

		s.println( prefix + "Relation Count: " + relations.size());
		s.println();
		Enumeration eRel = relations.elements();
		while ( eRel.hasMoreElements())
		{
			RelationS curRel = (RelationS) eRel.nextElement();
			curRel.printSchema( s, prefix + "  ");
			s.println();
		}
	}
}

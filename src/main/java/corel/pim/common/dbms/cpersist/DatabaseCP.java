/*
 * Keeps a database's tables in a hashtable keyed by table ID and moves the whole database through
 * the persistence layer. Tables enter only through addTable, called from createTable, the
 * open-time constructor and getData. Lookups go by ID through the hashtable or by name through a
 * linear scan. The factory methods return the cpersist versions of relation lists, relations and
 * transaction IDs, so the shared DatabaseS logic builds objects of this layer. setData writes the
 * last transaction, the indexed relations and their count, the name, user, version numbers, and
 * the indexed tables and their count; getData reads the same keys back.
 */
package corel.pim.common.dbms.cpersist;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Database;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.TransactionID;
import corel.pim.common.dbms.shell.DatabaseS;
import corel.pim.common.dbms.shell.RelationListS;
import corel.pim.common.dbms.shell.RelationS;
import corel.pim.common.dbms.shell.TableS;
import corel.pim.common.dbms.shell.TransactionIDS;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DatabaseCP 
	extends DatabaseS
	implements Persistable
{
	public static final boolean debug = false;

	/**
	 * Maps each table's TransactionID to its TableCP; getData replaces the whole map.
	 */
	private Hashtable tables = new Hashtable();

	/**
	 * DatabaseCP - constants
	 *	name_* are used for persistance
	 */

	public static final String name_name = "N";
	/**
	 * Keys shared by setData and getData; indexed entries under R and T are paired with their
	 * counts under RC and TC.
	 */
	public static final String name_user = "U";
	public static final String name_versionMajor = "V";
	public static final String name_versionMinor = "v";
	public static final String name_lastTransaction = "LastTrans";
	public static final String name_relationCount = "RC";
	public static final String name_relations = "R";
	public static final String name_tableCount = "TC";
	public static final String name_tables = "T";

	/**
	 * Persistence identifier; it stays -2 until setOID or the open-time constructor sets it.
	 */
	private long persistanceID = -2L;

	public DatabaseCP( String name, String user, int major, int minor)
			throws DBMSException
	{
		super( name, user, major, minor);
	}

	/*
	 * Constructor used in database open
	 */
	protected DatabaseCP(
		String                   name,
		String                   user,
		int                      major,
		int                      minor,
		TransactionIDS           lastTran,
		TransactionIDS           nextID,
		Vector                   relations,
		Vector                   tables,
		long                     newID)
			throws DBMSException
	{

		super(name, user, major, minor, lastTran, nextID, relations);
		// The hashtable is sized to the table count, and addTable keys each table by its own table
		// ID.
		int count = tables.size();
		this.tables = new Hashtable( count);
		for (int i = 0; i < count; ++i) {
			addTable((TableCP)tables.elementAt(i));
		}
		persistanceID = newID;
	}

	/*
	 *	Used by the persistance class
	 */
	public DatabaseCP() throws DBMSException {
	}



	public Table createTable( String name) throws DBMSException {
		// The name check is a linear scan over all tables, and a duplicate name throws before
		// anything is created.
		Enumeration tableEnum = tables.elements();
		while (tableEnum.hasMoreElements()) {
			Table next = (Table)tableEnum.nextElement();
			if (name.equals(next.name())) {
				throw new DBMSException("Table " + name + " already exist");
			}
		}
		
		//	Create a new table
		TableCP table = new TableCP(name,this);
		addTable(table);
		return table;
	}

	/**
	 * Finds the Table with the matching id
	 */
	public Table table(
		TransactionID tableID)
			throws DBMSException
	{
		// Hashtable lookup uses equals and hashCode, so the ID must be equal to the table's own ID
		// object.
		TableCP table = (TableCP)tables.get(tableID);

		if (table == null) {
			throw new DBMSException("No table with id: " + tableID);
		} else {
			return table;
		}
	}


	public Table table(
		String    name)
			throws DBMSException
	{
		// Returns the first table whose name matches; Hashtable iteration order is unspecified, so
		// with duplicate names which table is returned is not fixed.
		Enumeration tableEnum = tables.elements();
		while (tableEnum.hasMoreElements()) {
			TableS next = (TableCP)tableEnum.nextElement();
			if (next.tableName.equals(name)) {
				return next;
			}
		}
		throw new DBMSException("No table with name: " + name);
	}

	public Enumeration tables() {
		return tables.elements();
	}

	//	Factory methods

	protected RelationListS doCreateRelationList (Record record)
		throws DBMSException
	{
		return new RelationListCP(record);
	}

	protected RelationS doNewRelation(
			Database    db,
			String            relationName,
			String            tableFieldName,
			Table             parentTable,
			String            childFieldName,
			Table             childTable,
			int               cardinality)
				throws DBMSException
	{
		return new RelationCP(this, relationName, tableFieldName, parentTable, childFieldName, childTable, cardinality);
	}

	protected TransactionIDS doCreateTransactionID () {
		return new TransactionIDCP();
	}

	protected TransactionIDS doCreateTransactionID (
				long value)
	{
		return new TransactionIDCP(value);
	}
	
	
	/*******************************
				Persistable Interface
	********************************/
	public long getOID(){
		return persistanceID;
	}
	 public void setOID( long anOID ) {
	 	persistanceID = anOID;
	}

	/**
	 * Extracts and sets data in persist Data
	 */
	public void getData(GetData dataIn) throws PersistException {
		try{
			setLastTransaction( (TransactionID)dataIn.getObject(name_lastTransaction));
	
			// Each relation is read by index from 0 to RC-1 and stored under its own relation ID;
			// a null entry aborts the load with a DBMSException.
			int relationCount = dataIn.getInt(name_relationCount);
			for (int i = 0; i < relationCount; ++i) {
				RelationCP relation = (RelationCP)dataIn.getObject(name_relations, i);
				if (relation != null) {
					RelationS toAdd = relation;
					if (toAdd != null) {
						relations.put(toAdd.relationID(),toAdd);
					} else {
						throw new DBMSException("Relation to add can not be null");
					}
				} else {
					throw new DBMSException("Relation can not be null");
				}
	
			}
			setName(dataIn.getString(name_name));
			setUser(dataIn.getString(name_user));
			setVersionMajor(dataIn.getInt(name_versionMajor));
			setVersionMinor(dataIn.getInt(name_versionMinor));
			int tableCount = dataIn.getInt(name_tableCount);
			// Any existing tables are dropped, and the new map is sized one above the stored
			// count.
			tables = new Hashtable( tableCount+1);
			for ( int i = 0; i < tableCount; ++i) {
				TableCP table = (TableCP) dataIn.getObject(name_tables,i);
				if (table != null) {
					addTable( table);
				} else {
					throw new DBMSException("Table can not be null");
				}
			}
		}
		catch(DBMSException ex){
			// A DBMSException from any step is passed on as a PersistException that carries only
			// its message text.
			throw new PersistException("Database error: " + ex.getMessage());
		}
	}

	/**
	 * Sets data in persist Data, available for persistance
	 */
	 public void setData(SetData dataOut) throws PersistException {
		dataOut.setObject(name_lastTransaction,lastTransaction());
		// The counter doubles as the next index, so after the loop it equals the number written;
		// for example, three relations go to indices 0, 1 and 2, and RC is 3.
		int i = 0;
		Enumeration relations = relations();
		while (relations.hasMoreElements()) {
			RelationCP relation = (RelationCP) relations.nextElement();
			dataOut.setObject(name_relations,relation,i);
			++i;
		}
		dataOut.setInt(name_relationCount,i);
		dataOut.setString(name_name, name());

		dataOut.setString(name_user, user());
		dataOut.setInt(name_versionMajor, databaseVersionMajor);
		dataOut.setInt(name_versionMinor, databaseVersionMinor);
		// Tables are numbered from 0 again, independent of the relation indices.
		i=0;
		Enumeration tableEnum = tables();
		while (tableEnum.hasMoreElements()) {
			TableCP table = (TableCP) tableEnum.nextElement();
			dataOut.setObject(name_tables,table,i);
			++i;
		}
		dataOut.setInt(name_tableCount,i);
	}

	/**
	 * TableCreation Methods
	 */
	final protected void addTable( TableCP table) {
		// Keyed by the table's ID, so a second table with an equal ID replaces the first.
		TransactionID tID = table.tableID;
		tables.put(tID, table);
	}

	 /**
	  * These overrides only call DatabaseS; because they are protected here, other classes in this
	  * package can also reach them.
	  */
	 protected TransactionID nextTransaction() throws DBMSException {
	   return super.nextTransaction();
	 }

	protected void removeRecordFromRelations(Record record) throws DBMSException {
		super.removeRecordFromRelations(record);
	}

	protected TransactionID lastTransaction() {
		return super.lastTransaction();
	}
	protected String name(){
		return super.name();
	}
	protected String user(){
		return super.user();
	}

	protected Enumeration relations() {
		return super.relations();
	}


	/**
	 * Printing Utilities
	 */
	public void printSchema(PrintStream printStream, String prefix) {
		// Prints the inherited schema, then each table indented two more spaces, with a blank line
		// after each one.
		super.printSchema(printStream, prefix);
		printStream.println(prefix + "Table Count: " + tables.size());
		printStream.println();
		Enumeration tableEnum = tables.elements();
		while (tableEnum.hasMoreElements()) {
			TableS table = (TableS)tableEnum.nextElement();
			table.printSchema(printStream, prefix + "  ");
			printStream.println();
		}
	}

	public void valid(){
	}
}

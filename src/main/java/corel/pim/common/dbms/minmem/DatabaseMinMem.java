package corel.pim.common.dbms.minmem;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Database;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.ResultSet;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.TransactionID;
import corel.pim.common.dbms.compound.CompoundFile;
import corel.pim.common.dbms.compound.Stream;
import corel.pim.common.dbms.compound.raf.BlobStream;
import corel.pim.common.dbms.handles.Handle;
import corel.pim.common.dbms.shell.DatabaseS;
import corel.pim.common.dbms.shell.RelationListS;
import corel.pim.common.dbms.shell.RelationS;
import corel.pim.common.dbms.shell.TableS;
import corel.pim.common.dbms.shell.TransactionIDS;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class DatabaseMinMem extends DatabaseS {

	final static public boolean debug = false;
	final static public boolean warning = true;

	// these are the extension for files...
	private static String EXT = ".coj";

	/**
	 * Hashtables containing the memory and the disk tables
	 **/
	Hashtable tablesMem = new Hashtable();
	Hashtable tablesDsk = new Hashtable();
	// WARNING: TO CHANGE WHEN INTERNAL FORMAT CHANGED
	/**
	 * Minmem engine version MAJOR number
	 */
	final public static int m_minmemMajor = 1;
	/**
	 * Minmem engine version MINOR number, checked by compatibleMinmemVersion
	 */
	final public static int m_minmemMinor = 0;
	/**
	 * Number used in the names of the disk tables
	 **/
	private static int m_jTableNum;

	/**
	 * Sub-stream names used under the database root; create and initFile must agree with
	 * initMinMem on them.
	 */
	static final String m_sSystemFileName = "system" + EXT;
	static final String m_sBlobFileName = "blob" + EXT;
	static final String m_sVersionFileName = "version" + EXT;
	/**
	 * Blob stream and the blob file built on it
	 **/
	private Stream m_jRAFBlob;
	private corel.pim.common.dbms.compound.raf.BlobStream m_cBlobFile;

	/**
	 * Handle on all the different files (to close at the close)
	 **/
	Stream m_systemStream;

	/**
	 * Handle link to the Memory cache
	 **/
	private RecordCache m_cache;

	private Stream m_rootStream;

	/**
	 * Creates the database streams and opens the database
	 */
	public static DatabaseMinMem create(
		CompoundFile aCompound,
		String aName,
		String aDescription,
		String aUser,
		int aVersionMajor,
		int aVersionMinor)
		throws IOException, DBMSException {
		DatabaseMinMem result;

		// The name is used as a directory, so a trailing slash is added when missing, including on
		// an empty name.
		if (aName.length() == 0 || aName.charAt(aName.length() - 1) != '/')
			aName = aName + '/';

		// create the root stream
		Stream st = aCompound.createStream(aName);

		// create an empty Blob file
		aCompound.createStream(aName + m_sBlobFileName).close();

		// Create an empty system file
		aCompound.createStream(aName + m_sSystemFileName).close();

		// initiate the version
		Stream vs = aCompound.createStream(aName + m_sVersionFileName);
		// Major then minor are written in this order and checkMinmemVersion reads them in the same
		// order.
		vs.writeInt(m_minmemMajor);
		vs.writeInt(m_minmemMinor);
		vs.close();

		// now create the database
		result =
			new DatabaseMinMem(aDescription, aUser, aVersionMajor, aVersionMinor, st);

		return result;
	}

	/**
	 * handle compound File stuff not minmem ones
	 */
	protected Stream initFile(CompoundFile aCompound, String aName) throws
		IOException {
		if (aName.length() == 0 || aName.charAt(aName.length() - 1) != '/')
			aName = aName + '/';

		// create the root stream
		Stream st = aCompound.createStream(aName);

		// create an empty Blob file
		aCompound.createStream(aName + m_sBlobFileName).close();

		// Create an empty system file
		aCompound.createStream(aName + m_sSystemFileName).close();

		// initiate the version
		Stream vs = aCompound.createStream(aName + m_sVersionFileName);
		vs.writeInt(m_minmemMajor);
		vs.writeInt(m_minmemMinor);
		vs.close();

		return st;
	}

	/**
	 * Private: callers go through create so the sub-streams and version file exist before
	 * initMinMem opens them.
	 */
	private DatabaseMinMem(
		String aDescription,
		String aUser,
		int aVersionMajor,
		int aVersionMinor,
		Stream aStream)
		throws IOException, DBMSException {
		super(aDescription, aUser,aVersionMajor,aVersionMinor);
		initMinMem(aStream);
	}

	/**
	 * The cache exists before any disk table is made, since tables share it.
	 */
	protected void initMinMem(Stream aStream) throws IOException, DBMSException {
		// set cache size
		m_cache = new RecordCache();

		m_rootStream = aStream;
		m_jRAFBlob = m_rootStream.openSubstream(m_sBlobFileName, false);

		m_cBlobFile = new corel.pim.common.dbms.compound.raf.BlobStream(m_jRAFBlob);

		// Runs last, so a version mismatch throws after the blob stream has already been opened.
		checkMinmemVersion();
	}

	/**
	 * compare database version with currently supported version
	 * throw an exception if not compatible
	 */
	
	private void checkMinmemVersion()
		throws IOException,DBMSException {
			Stream s = m_rootStream.openSubstream(m_sVersionFileName,true);
			// The first int read is the major and the second the minor, despite the names m and M.
			int m = s.readInt();
			int M = s.readInt();
			s.close();

			compatibleMinmemVersion(m,M);
	}
	
		/**
	 * compare database version with currently supported version and throws an exception
	 * if not compatible
	 */
	private boolean compatibleMinmemVersion(int aMajor,int aMinor)
		throws DBMSException{
			// Only an exact match passes; any other version throws, and false is never returned.
			if ((aMajor==m_minmemMajor) && (aMinor==m_minmemMinor))
				return true;
			else 
				throw new DBMSException("Database is version : " + aMajor+"."+aMinor+
										" ( expected : " + m_minmemMajor + "." + m_minmemMinor +") "+
										"can't upgrade it");

	}

	private void updateMinmemVersion()
		throws IOException,DBMSException {
		Stream s = m_rootStream.openSubstream(m_sVersionFileName,false);
		s.writeInt(m_minmemMajor);
		s.writeInt(m_minmemMinor);
		s.close();
	}

	public DatabaseMinMem(Stream aStream) throws IOException, DBMSException {
		// The protected constructor makes the cache only; the streams are set up below.
		this();

		try {
			m_rootStream = aStream;
			m_jRAFBlob = m_rootStream.openSubstream(m_sBlobFileName, false);
			m_cBlobFile = new BlobStream(m_jRAFBlob);

			SerialHelperMinMem h = new SerialHelperMinMem();
			// Tables, relations and cache size come from the stored schema via SerialHelperMinMem.
			h.serializeInDatabase(this);

		} catch (IOException e) {
			// a database that can't be read is reported to the caller
			throw e;
		}
	}

	/**
	 * Leaves the streams null, so close skips them and the blob file stays unset until set later.
	 */
	protected DatabaseMinMem() throws DBMSException {
		// set cache size
		m_cache = new RecordCache();
	}

	public void setCacheSize(int iSize) {
		// Limits the shared record cache used by all disk tables.
		m_cache.setMaxSize(iSize);
	}

	public int cacheSize() {
		return m_cache.maxSize();
	}

	/**
	 * Each cached record is written back through its table; entries stay in the cache, unlike
	 * cleanCache.
	 */
	private void saveCachedRecords() throws DBMSException {
		RecordHandle j;
		Enumeration e = m_cache.keys();
		while (e.hasMoreElements()) {
			CKey jk = (CKey) e.nextElement();
			Handle h = m_cache.get(jk);
			// The table is looked up by the id kept in the key, so every cached record must belong
			// to a disk table.
			j = new RecordHandle(h, (TableS) tablesDsk.get(new TransactionIDMinMem(jk.tableID())));
			j.close();
		}
	}

	//---------------------------------------------------------------------------------
	//-------------------                                           -------------------
	//-------------------             Table properties              -------------------
	//-------------------                                           -------------------
	//---------------------------------------------------------------------------------

	/**
	 * Retrieve the number used in the names of the disk tables
	 **/
	public int tableNum() {
		return m_jTableNum;
	}

	/**
	 * Change the number used in the names of the disk tables
	 * @param aNum the new number
	 **/
	private void setTableNum(int aNum) {
		// Static field, so the number is shared across every open database.
		m_jTableNum = aNum;
	}

	/**
	 * Names must be unique across memory and disk tables together; the check is linear in the
	 * table count.
	 */
	private void checkTableNameUnique(String iName) throws DBMSException {
		Table t;
		for (Enumeration e = tablesMem.elements(); e.hasMoreElements();) {
			t = (Table) e.nextElement();
			if (iName.equals(t.name()))
				throw new DBMSException("Table " + iName + " already exist");
		}
		for (Enumeration e = tablesDsk.elements(); e.hasMoreElements();) {
			t = (Table) e.nextElement();
			if (iName.equals(t.name()))
			   throw new DBMSException("Table " + iName + " already exist");
		}
	}

	/**
	 * This will create a table
	 * @param iName the name of the table
	 **/
	public Table createTable(String iName) throws DBMSException {
		return createTableMemory(iName);
	}

	public Table createTable(String iName, boolean disk)
		throws IOException, DBMSException {
		if (disk)
			return createTableDisk(iName);
		else
			return createTableMemory(iName);
	}

	/**
	 * This will create a table
	 * @param iName the name of the table
	 **/
	public Table createTableDisk(String iName) throws IOException, DBMSException {
		Table t;

		checkTableNameUnique(iName);

		// The table number and name together form the table's root path in the compound file.
		String tableRootPath = "table " + m_jTableNum + " " + iName;

		t = new TableDiskMinMem(iName, this, tableRootPath, m_cBlobFile, m_cache);
		// Tables are keyed by their id so table(TransactionID) can find them.
		tablesDsk.put(t.tableID(), t);
		return t;
	}
	/**
	 * This will create a table
	 * @param iName the name of the table
	 **/
	public Table createTableMemory(String iName) throws DBMSException {
		Table t;

		checkTableNameUnique(iName);

		t = new TableMemoryMinMem(iName, this);

		tablesMem.put(t.tableID(), t);
		return t;
	}

	/**
	 * Returns the position of the record in the table of the given result column
	 **/
	public int getSourceResultPosition(
		ResultSet jRS,
		int jTon,
		Record jRecord)
		throws DBMSException {
		return jRS.sourceColumn(jTon).table().recordPosition(jRecord);
	}

	/**
	 * Looks up a table by id, memory tables first
	 **/

	public Table table(TransactionID id) throws DBMSException {
		// Memory tables are searched first; an unknown id throws rather than returning null.
		Table t;

		t = (Table) tablesMem.get(id);

		if (t == null) {
			// not a memory table
			t = (Table) tablesDsk.get(id);
			if (t == null) {
				throw new DBMSException("table is not found: " + id);
			}
		}

		return t;
	}

	/**
	 * Linear search by name; memory tables win over disk tables with the same name.
	 */
	public Table table(String iName) throws DBMSException {
		Table t;
		for (Enumeration e = tablesMem.elements(); e.hasMoreElements();) {
			t = (TableMemoryMinMem) e.nextElement();
			if (t.name().equals(iName))
				return t;
		}
		for (Enumeration e = tablesDsk.elements(); e.hasMoreElements();) {
			t = (TableDiskMinMem) e.nextElement();
			if (t.name().equals(iName))
				return t;
		}
		throw new DBMSException("table does not exist: " + iName);
	}

	public java.util.Enumeration tables() {
		return new TableEnumMinMem(this);
	}

	//---------------------------------------------------------------------------------
	//-------------------                                           -------------------
	//-------------------                 Serial stuff              -------------------
	//-------------------                                           -------------------
	//---------------------------------------------------------------------------------
	/**
	 * Serialization : create the database from serialized data
	 **/
	void serializeIn(SerialHelperMinMem iStr) throws IOException, DBMSException {
		byte jb;

		// Reads tagged entries until tag 19; table and relation tags hand the stream over to the
		// sub-object.
		do {
			jb = iStr.readOperation();

			switch (jb) {
				case SerialHelperMinMem.OP_DATABASE_SET_NAME : // database name
					setName(iStr.readString());
					break;
				case SerialHelperMinMem.OP_DATABASE_SET_VERSION_MAJOR : // version major
					this.setVersionMajor(iStr.readInt());
					break;
				case SerialHelperMinMem.OP_DATABASE_SET_VERSION_MINOR : // version minor
					this.setVersionMinor(iStr.readInt());
					break;
				case SerialHelperMinMem.OP_DATABASE_SET_USER : // user name
					setUser(iStr.readString());
					break;
				case SerialHelperMinMem.OP_DATABASE_SET_LAST_UPDATE_ID : // obsolete last update id
					// The value is read and dropped so the stream stays aligned for the next tag.
					iStr.readID();
					System.out.println("Warning: Database uses obsolete last update id");
					break;
				case SerialHelperMinMem.OP_DATABASE_SET_LAST_TRANSACTION_ID : // last transaction id
					setLastTransaction(iStr.readID());
					break;
				case SerialHelperMinMem.OP_DATABASE_SET_TABLE_NUM : // table number
					// Assigns the static counter, so loading one database changes it for all.
					DatabaseMinMem.m_jTableNum = iStr.readInt();
					break;
				case SerialHelperMinMem.OP_DATABASE_SET_CACHE_SIZE : // cache size
					// The cache exists before this, so a stored size overrides the default.
					m_cache.setMaxSize(iStr.readInt());
					break;

					// Sub Object
				case SerialHelperMinMem.OP_TABLE_M_CREATE : // memory table
					TableMemoryMinMem tjm = new TableMemoryMinMem(this);
					tjm.serializeIn(iStr);
					tablesMem.put(tjm.tableID(), tjm);
					break;
				case SerialHelperMinMem.OP_TABLE_D_CREATE : // disk table
					TableDiskMinMem tj =
						new TableDiskMinMem(this, m_cBlobFile, m_cache);
					tj.serializeIn(iStr);
					tablesDsk.put(tj.tableID(), tj);
					break;
				case SerialHelperMinMem.OP_RELATION_CREATE : // relation
					RelationMinMem rjm = new RelationMinMem(this);
					rjm.serializeIn(iStr);
					relations.put(rjm.relationID(), rjm);
					break;
				case SerialHelperMinMem.OP_DATABASE_END : // end of database
					jb = -1;
					break;
				default :
					break;
			}
		} while (jb != -1);
	}

	/**
	 * Serialization : create a serialized version of the database
	 **/
	void serializeOut(SerialHelperMinMem iStr) throws IOException, DBMSException {
		// Tags here match serializeIn; any tag added must be written before the end marker 19.
		iStr.write(SerialHelperMinMem.OP_DATABASE_CREATE); // database start

		iStr.write(SerialHelperMinMem.OP_DATABASE_SET_NAME, name());
		iStr.write(SerialHelperMinMem.OP_DATABASE_SET_USER, user());
		iStr.write(SerialHelperMinMem.OP_DATABASE_SET_VERSION_MAJOR,databaseVersionMajor);
		iStr.write(SerialHelperMinMem.OP_DATABASE_SET_VERSION_MINOR,databaseVersionMinor);

		iStr.write(
			SerialHelperMinMem.OP_DATABASE_SET_LAST_TRANSACTION_ID,
			lastTransaction());

		iStr.write(SerialHelperMinMem.OP_DATABASE_SET_TABLE_NUM, tableNum());
		// Cache size is stored so the same limit is restored on load.
		iStr.write(SerialHelperMinMem.OP_DATABASE_SET_CACHE_SIZE, m_cache.maxSize());

		// Memory tables are written before disk tables and relations, since relations refer to
		// tables.
		for (java.util.Enumeration e = tablesMem.elements();
			e.hasMoreElements();
			) {
			TableMemoryMinMem t = (TableMemoryMinMem) e.nextElement();
			t.serializeOut(iStr);
		}

		for (java.util.Enumeration e = tablesDsk.elements();
			e.hasMoreElements();
			) {
			TableDiskMinMem t = (TableDiskMinMem) e.nextElement();
			t.serializeOut(iStr);
		}

		for (java.util.Enumeration e = relations.elements();
			e.hasMoreElements();
			) {
			RelationMinMem r = (RelationMinMem) e.nextElement();
			r.serializeOut(iStr);
		}

		iStr.write(SerialHelperMinMem.OP_DATABASE_END); // database end
	}

	/**
	 * Close and release the database
	 **/
	public void close() throws IOException, DBMSException {
		// first save the records in cache
		// Since nobody should use the cache now , I can safely use iterator here
		m_cache.close();
		// Records are written back before tables close, as tables need their pending records.
		saveCachedRecords();

		Enumeration e = tablesDsk.elements();
		boolean hasone = e.hasMoreElements();
		// A failing table close stops the remaining ones, but the schema is still saved below.
		try {
			while (hasone) {
				TableHybridMinMem j = (TableHybridMinMem) e.nextElement();
				j.close();
				hasone = e.hasMoreElements();
			}
		} catch (Exception ex) {
			if (DatabaseMinMem.warning == true)
				ex.printStackTrace();
		}

		// The schema is saved before the streams close, since it is written through them.
		serializeOut();
		
		// close all the streams
		try{
			if (m_jRAFBlob != null)
			  m_jRAFBlob.close();
			if (m_systemStream != null)
			  m_systemStream.close();
			if (m_rootStream != null)
			  m_rootStream.close();
		} finally {
		  // Fields are cleared even when a close throws, so a later close skips them.
		  m_systemStream = null;
		  m_jRAFBlob = null;
		  m_rootStream = null;
		}
	}

	//---------------------------------------------------------------------------------
	//-------------------                                           -------------------
	//-------------------            Override Method                -------------------
	//-------------------                                           -------------------
	//---------------------------------------------------------------------------------

	protected RelationS doNewRelation(
		Database iDB,
		String iName,
		String iDescription,
		Table iLeftT,
		String iBidirectionalName,
		Table iRightT,
		int iKind)
		throws DBMSException {
		return new RelationMinMem(
			(DatabaseMinMem) iDB,
			iName,
			iDescription,
			iLeftT,
			iBidirectionalName,
			iRightT,
			iKind);
	}

	protected RelationListS doCreateRelationList(Record jRec)
		throws DBMSException {
		return new RelationList(jRec);
	}

	//---------------------------------------------------------------------------------
	//-------------------                                           -------------------
	//-------------------              synchro stuff                -------------------
	//-------------------                                           -------------------
	//---------------------------------------------------------------------------------
	public void serializeOut() throws IOException, DBMSException {
		SerialHelperMinMem shm = new SerialHelperMinMem();
		shm.serializeOut(this);
	}

	synchronized void compress() {
		TableHybridMinMem t;

		Enumeration e = tablesDsk.elements();
		while (e.hasMoreElements()) {
			t = (TableHybridMinMem) e.nextElement();
			t.compress();
		}
	}

	/**
	 * cleanCache writes back and removes every cached record
	 **/
	public void cleanCache() throws DBMSException {
		CKey jk;
		Handle jh;
		RecordHandle j;

		// Entries are removed while walking the cache's own keys; whether this skips keys depends
		// on RecordCache.
		Enumeration e = m_cache.keys();
		while (e.hasMoreElements()) {
			jk = (CKey) e.nextElement();
			jh = m_cache.get(jk);
			// Only disk tables use the cache, so the table is taken from tablesDsk.
			j = new RecordHandle(jh, (TableDiskMinMem) tablesDsk.get(new TransactionIDMinMem(jk.tableID())));
			j.close();
			// remove it from the cache
			m_cache.remove(jk);
		}
	}

	Stream rootStream() {
		return m_rootStream;
	}

	protected TransactionID lastTransaction() {
		return super.lastTransaction();
	}

	protected TransactionID nextTransaction() throws DBMSException {
		return super.nextTransaction();
	}

	protected void removeRecordFromRelations(Record iRec) throws DBMSException {
		super.removeRecordFromRelations(iRec);
	}

	//---------------------------------------------------------------------------------
	//-------------------                                           -------------------
	//-------------------           internal helper methods         -------------------
	//-------------------                                           -------------------
	//---------------------------------------------------------------------------------
	protected TransactionIDS doCreateTransactionID() {
		return new TransactionIDMinMem();
	}

	protected TransactionIDS doCreateTransactionID(long value) {
		return new TransactionIDMinMem(value);
	}
	//---------------------------------------------------------------------------------
	//-------------------                                           -------------------
	//-------------------               Debug helper                -------------------
	//-------------------                                           -------------------
	//---------------------------------------------------------------------------------
	public void dump() {
		printSchema(System.out);
	}

	public void printSchema(PrintStream iStr) {
		super.printSchema(iStr);

		TableMemoryMinMem t;

		for (java.util.Enumeration e = tablesMem.elements();
			e.hasMoreElements();
			) {
			t = (TableMemoryMinMem) e.nextElement();
			t.printSchema(iStr);
		}
		TableDiskMinMem tdmm;
		for (java.util.Enumeration e = tablesDsk.elements(); e.hasMoreElements();) {
			tdmm = (TableDiskMinMem) e.nextElement();
			tdmm.printSchema(iStr);
		}
		// The cache state is printed after every table.
		m_cache.printSchema(iStr);
	}

}

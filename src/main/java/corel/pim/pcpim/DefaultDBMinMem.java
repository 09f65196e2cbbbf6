/*
 * Keeps a PIM database in one compound file, with its contents in the /root stream, and passes
 * structure, profile, alarm and version work to a DefDBAlgoMinMem. The file name, root stream and
 * compound file sit in static fields, so each new instance replaces the previous ones and close
 * acts on the latest. create builds a fresh file and structure; load opens an existing file and
 * falls back to a fresh one when reading fails.
 */
package corel.pim.pcpim;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.compound.CompoundFile;
import corel.pim.common.dbms.compound.Stream;
import corel.pim.common.dbms.compound.raf.CompoundFileRAF;
import corel.pim.common.dbms.minmem.DatabaseMinMem;
import corel.pim.common.interfaces.DefaultDatabase;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * Minimum memory usage implementation of DefaultDatabase, stored in a
 * compound file.
 */
public class DefaultDBMinMem extends DatabaseMinMem implements DefaultDatabase {

	DefaultDBAlgorithms m_db = new DefDBAlgoMinMem(this);

	private static String dbFileName = null;
	public static final String dbRoot = "/root";
	private static File dbFile = null;
	private static Stream dbStream = null;
	private static CompoundFile dbCompFile = null;

	/**
	 * Opens a DefaultDBMinMem with the specified file. Use
	 * create(String) or load(String) if possible.
	 */
	public DefaultDBMinMem(String fileName) throws DBMSException, IOException {
		this(fileName, false);
	}

	/** Opens or creates a database with the specified file. **/
	public DefaultDBMinMem(String dbFileName, boolean createNew) throws IOException, DBMSException {
		DefaultDBMinMem.dbFileName = dbFileName;
		dbFile = new File(DefaultDBMinMem.dbFileName);
		// For a new file the name, empty user and version are set before initMinMem receives the
		// stream from initFile, and the root stream is then opened again into dbStream for close.
		if (createNew) {
			dbCompFile = CompoundFileRAF.create(dbFile);
			Stream s = initFile(dbCompFile, dbRoot);
			initialize();
			setName("PIM Database");
			setUser("");
			// The version packs major in the high 32 bits and minor in the low 32; for a value of
			// 8589934595 (major 2, minor 3) the shift yields 2 and the int cast keeps 3.
			setVersionMajor((int) (m_db.version() >> 32));
			setVersionMinor((int) (m_db.version() & 0xffffffff));
			initMinMem(s);
			dbStream = dbCompFile.openStream(dbRoot, false);
		}
		else {
			dbCompFile = new CompoundFileRAF(dbFile, "rw");
			dbStream = dbCompFile.openStream(dbRoot, false);
			initMinMem(dbStream);
		}
	}

	/** Creates a new database with the specified file and a new structure. **/
	public static DefaultDBMinMem create(String fileName) throws DBMSException, IOException {
		DefaultDBMinMem documentDB = new DefaultDBMinMem(fileName, true);
		documentDB.m_db.newStructure();
		return documentDB;
	}

	/**
	 * Loads the database from the specified file. If loading fails, a new
	 * database is created in its place.
	 */
	public static DefaultDBMinMem load(String fileName) throws DBMSException, IOException {
		DefaultDBMinMem documentDB = null;
		try {
			documentDB = new DefaultDBMinMem(fileName);
			// Data is marked corrupt for the duration of deserialization and cleared only once
			// serializeInDatabase returns without throwing.
			documentDB.m_db.setDataCorrupt(true);
			new SerialHelper().serializeInDatabase(documentDB);
			documentDB.m_db.setDataCorrupt(false);
			documentDB.checkCompatibility();
		}
		catch (Exception e) {
			// documentDB is null when the constructor itself threw, and then no close is
			// attempted; otherwise the finally closes the file even if closing the stream fails,
			// and close errors are only printed.
			if (documentDB != null) {
				// The file opened above is released before it is created again.
				try {
					try {
						dbStream.close();
					}
					finally {
						dbCompFile.close();
					}
				}
				catch (Exception closeError) {
					closeError.printStackTrace();
				}
			}
			documentDB = new DefaultDBMinMem(fileName, true);
			documentDB.m_db.newStructure();
			documentDB.m_db.setDataCorrupt(false);
		}
		return documentDB;
	}

	@Override
	public void save() throws DBMSException {
		try {
			// Saving is done by closing, so the database, its root stream and compound file are
			// all closed afterwards; an IOException becomes a DBMSException naming the file.
			close();
		}
		catch (IOException e) {
			e.printStackTrace();
			throw new DBMSException("Can't save the DB to " + dbFileName + ": " + e);
		}
	}

	/** Saves the database to the passed file-name. **/
	public void save(String fileName) throws IOException, DBMSException {
		// Only the file the database was opened with is accepted, and nothing is written while the
		// data is flagged corrupt.
		if (!fileName.equals(dbFileName))
			throw new DBMSException("Can't save the DB to " + fileName + ", it is already under " + dbFileName);
		if (!m_db.isDataCorrupt())
			save();
	}

	@Override
	public void newStructure() throws DBMSException {
		m_db.newStructure();
	}

	@Override
	public boolean checkCompatibility() {
		return m_db.checkCompatibility();
	}

	@Override
	public boolean deleteProfileString(String sectionName, String keyName) {
		return m_db.deleteProfileString(sectionName, keyName);
	}

	@Override
	public void setProfileString(String sectionName, String keyName, String keyValue) {
		m_db.setProfileString(sectionName, keyName, keyValue);
	}

	@Override
	public String getProfileString(String sectionName, String keyName, String keyDefault) {
		return m_db.getProfileString(sectionName, keyName, keyDefault);
	}

	@Override
	public void checkAlarms(Vector alarms, Vector triggered) {
		m_db.checkAlarms(alarms, triggered);
	}

	static long version(int major, int minor) {
		return (((long) major) << 32) + minor;
	}

	@Override
	public long version() {
		return m_db.version();
	}

	@Override
	public void close() throws IOException, DBMSException {
		super.close();
		dbStream.close();
		dbCompFile.close();
	}

	@Override
	public boolean canSave() {
		return true;
	}
}

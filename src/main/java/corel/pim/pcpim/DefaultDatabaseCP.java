/*
 * Stores the PIM database through a CPersist Storage as one object written and read under the
 * fixed id -1, and passes structure, profile, alarm and version work to a DefDBAlgoCP. create and
 * load return null for a null storage. load attaches the storage after reading so a later save
 * writes back to it.
 */
package corel.pim.pcpim;

import corel.af.persist.PersistException;
import corel.af.persist.Storage;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.cpersist.DatabaseCP;
import corel.pim.common.interfaces.DefaultDatabase;

import java.util.Vector;

/**
 * DefaultDatabase implementation using CPersist.
 * 
 */
public class DefaultDatabaseCP extends DatabaseCP implements DefaultDatabase {

	public static final boolean debug = false;

	DefaultDBAlgorithms m_db = new DefDBAlgoCP(this);

	Storage m_store;

	// Creates a transient database
	public DefaultDatabaseCP() throws DBMSException {
	}

	// Constructor (Use create(Storage) and load(Storage))
	private DefaultDatabaseCP(Storage store) throws DBMSException {
		super();
		m_store = store;
	}

	/** Create database on storage **/
	public static DefaultDatabaseCP create(Storage store) throws DBMSException {
		if (store == null)
			return null;
		DefaultDatabaseCP documentDB = new DefaultDatabaseCP(store);
		documentDB.m_db.newStructure();
		return documentDB;
	}

	/**
	 * Loads the database from the specified storage.
	 **/
	public static DefaultDatabaseCP load(Storage store) throws DBMSException, PersistException {
		if (store == null)
			return null;
		// The object stored under -1 must be a DefaultDatabaseCP, otherwise the cast throws
		// ClassCastException.
		DefaultDatabaseCP documentDB = (DefaultDatabaseCP) store.readObject(-1L);
		documentDB.m_store = store;
		return documentDB;
	}

	@Override
	public void save() throws DBMSException {
		try {
			// Setting the id to -1 before writing is what lets load find this object again with
			// readObject(-1L); a PersistException is rethrown keeping only its message.
			setOID(-1L);
			m_store.writeObject(this);
		}
		catch (PersistException pe) {
			throw new DBMSException("Unable to save: " + pe.getMessage());
		}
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
		// Major goes in the high 32 bits and minor is added into the low ones; version(1, 2) gives
		// 4294967298.
		return (((long) major) << 32) + minor;
	}

	@Override
	public long version() {
		return m_db.version();
	}

	@Override
	public boolean canSave() {
		return true;
	}
}

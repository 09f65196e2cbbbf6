/*
 * Builds a demonstration database on DatabasePersist whose tables, memos and message bodies
 * included, are created by DefDBAlgoP. save does nothing and canSave reports false, so the data is
 * never written out.
 */
package corel.pim.pcpim;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.persist.DatabasePersist;
import corel.pim.common.interfaces.DefaultDatabase;

import java.util.Vector;

/**
 * DefaultDatabase implementation using DatabasePersist. It cannot be saved.
 * 
 */
public class DefaultDatabaseP extends DatabasePersist implements DefaultDatabase {

	public static final boolean debug = false;

	DefaultDBAlgorithms m_db = new DefDBAlgoP(this);

	/** Create **/
	private DefaultDatabaseP() throws DBMSException {
		super("Demostration database", "demo", 1, 0);
	}

	/** Creates a new database with a new structure. **/
	public static DefaultDatabaseP create() throws DBMSException {
		// The constructor is private, so create is the only way to get an instance and each one
		// gets a new structure here.
		DefaultDatabaseP documentDB = new DefaultDatabaseP();
		documentDB.m_db.newStructure();
		return documentDB;
	}

	@Override
	public void save() throws DBMSException {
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
		// Packs major into the high 32 bits and adds minor; version(0, 7) gives 7 and version(1,
		// 0) gives 4294967296.
		return (((long) major) << 32) + minor;
	}

	@Override
	public long version() {
		return m_db.version();
	}

	@Override
	public boolean canSave() {
		return false;
	}
}

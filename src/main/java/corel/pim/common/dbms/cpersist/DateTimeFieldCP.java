package corel.pim.common.dbms.cpersist;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.SetData;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.shell.DateTimeFieldS;
import corel.pim.common.dbms.shell.RecordS;
import corel.pim.common.time.DateTime;

/**
 * A field within a cpersist PIM schema.  This field
 * contains a datetime.
 */
public final class DateTimeFieldCP extends DateTimeFieldS implements FieldCP {

  /**
   * Stays -2 until the persistence layer assigns an identifier through setOID or the restoring
   * constructor.
   */
  private long persistanceID      = -2;

  // GetData and SetData string identifiers

  public static final String name_parentColumn          = "P";
  /**
   * The short keys "P", "R" and "C" are the names values are stored under, so renaming one stops
   * earlier stored data from loading.
   */
  public static final String name_parentRecord          = "R";
  public static final String name_content               = "C";
	
  /**
   * Standard constructor.
   */
  DateTimeFieldCP(ColumnCP column, RecordS record) throws DBMSException {
    super(column, record);
    // A new field starts with a fresh DateTime, so fieldContents is never null after this
    // constructor.
    fieldContents = new DateTime();
  }

  /**
   * Create fields as they are retrieved from a persistance namespace.
   */
  DateTimeFieldCP(ColumnCP column, RecordCP record, DateTime dt, long persistanceID)  throws DBMSException {
    super(column, record); 
    this.fieldContents = dt;
    this.persistanceID = persistanceID;
    // Contents just read from storage match what is stored, so the field starts as unmodified.
    modified = false;
  }

  /**
   * IMPORTANT: Use symmetric constructor when using non-zero constructors!!!
   */
  public DateTimeFieldCP () {}

  /** Returns the persist namespace identifier of this object. */
  public long getOID () {return persistanceID;}

  /** Sets the persist namespace identifier of this object. */
  public void setOID (long id) {persistanceID = id;}

  /**
   * Load this object from persistant storage.
   */
  public void getData(GetData persistanceNamespace) throws PersistException {
    m_parentColumn = (ColumnCP) persistanceNamespace.getObject(name_parentColumn);
    m_parentRecord = (RecordCP) persistanceNamespace.getObject(name_parentRecord);
    // The date is stored as a long taken from getTime and rebuilt from that same long here.
    long dt = persistanceNamespace.getLong(name_content);
    fieldContents = new DateTime(dt);
    modified = false;
  }

  /**
   * Store this object in persistant storage.
   */
  public void setData(SetData persistanceNamespace) throws PersistException {
    persistanceNamespace.setObject(name_parentColumn, m_parentColumn);
    persistanceNamespace.setObject(name_parentRecord, m_parentRecord);

    // Unlike the other field types, this store leaves the modified flag unchanged.
    persistanceNamespace.setLong(name_content, fieldContents.getTime());
  }

}

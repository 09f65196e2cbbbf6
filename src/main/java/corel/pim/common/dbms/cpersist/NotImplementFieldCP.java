package corel.pim.common.dbms.cpersist;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.SetData;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.shell.NotImplementedFieldS;

/**
 * A field with no stored content: only its parent column and parent record are kept.
 */
public final class NotImplementFieldCP extends NotImplementedFieldS implements FieldCP {

  /**
   * Stays -2 until the persistence layer assigns an identifier.
   */
  private long persistanceID = -2;

  public static final String name_parentColumn = "P";
  public static final String name_parentRecord = "R";
  /**
   * Declared to match the other field types, but no content is ever read or written under this
   * key.
   */
  public static final String name_content = "C";

  /**
   * Standard constructor.
   */
  NotImplementFieldCP (ColumnCP column, RecordCP record) throws DBMSException {
    super(column, record);
  }

  NotImplementFieldCP (ColumnCP column, RecordCP record, long persistanceID) throws DBMSException {
    super(column, record);
    this.persistanceID = persistanceID;
  }

  /**
   * IMPORTANT: Use symmetric constructor when using non-zero constructors!!!
   */
  NotImplementFieldCP () {
    // do nothing
  }

  /**
   * This field cannot be compared, so it always returns 1
   * and is sorted last.
   */
  public int compareTo(Field field) {
    // Returns 1 even when the field is compared with itself, so the ordering is not symmetric.
    return 1;
  };

  /** Returns the persist namespace identifier of this object. */
  public long getOID () {
    return persistanceID;
  }

  /** Sets the persist namespace identifier of this object. */
  public void setOID (long id) {
    persistanceID = id;
  }

  /**
   * Load this object from persistant storage.
   */
  public void getData(GetData persistanceNamespace) throws PersistException {
    // Nothing besides the parent links is restored, because setData writes nothing else.
    m_parentColumn = (ColumnCP) persistanceNamespace.getObject(name_parentColumn);
    m_parentRecord = (RecordCP) persistanceNamespace.getObject(name_parentRecord);

    modified = false;
  }

  /**
   * Store this object in persistant storage.
   */
  public void setData(SetData persistanceNamespace) throws PersistException {
    persistanceNamespace.setObject(name_parentColumn, m_parentColumn);
    persistanceNamespace.setObject(name_parentRecord, m_parentRecord);

    modified = false;
  }

}

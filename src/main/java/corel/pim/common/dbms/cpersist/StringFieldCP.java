package corel.pim.common.dbms.cpersist;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.SetData;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.shell.ColumnS;
import corel.pim.common.dbms.shell.RecordS;
import corel.pim.common.dbms.shell.StringFieldS;

/**
 * Field implementation for a string column using the cpersist schema
 *
 *
 */

public final class StringFieldCP extends StringFieldS implements FieldCP {

  /**
   * Stays -2 until the persistence layer assigns an identifier.
   */
  private long persistanceID      = -2;

  // GetData and SetData string identifiers

  public static final String name_parentColumn = "P";
  public static final String name_parentRecord = "R";
  /**
   * Stored key names; they must stay the same as the ones used when the data was written.
   */
  public static final String name_content = "C";

  /**
   * Standard constructor. String is the empty string.
   */
  StringFieldCP(ColumnS column, RecordS record) throws DBMSException {
    super(column, record);
    // A new field starts with the empty string rather than null.
    m_fieldContents = "";
  }

  /**
   * Used by persistence namespace during retrieval
   */
  StringFieldCP(ColumnS column, RecordS record, String datum, long persistanceID) throws DBMSException {
    super(column, record);
    m_fieldContents = datum;
    // Unlike DateTimeFieldCP, this constructor does not clear the modified flag.
    this.persistanceID = persistanceID;
  }

  /**
   * IMPORTANT: Use symmetric constructor when using non-zero constructors!!!
   */
  public StringFieldCP () {
  }

  /** Returns the persist namespace identifier of this object. */
  public long getOID() {
    return persistanceID;
  }

  /** Sets the persist namespace identifier of this object. */
  public void setOID(long id) {
    this.persistanceID = id;
  }

  /**
   * Load this object from persistant storage.
   */
  public void getData(GetData persistanceNamespace) throws PersistException {
    m_parentColumn = (ColumnCP) persistanceNamespace.getObject(name_parentColumn);
    m_parentRecord = (RecordCP) persistanceNamespace.getObject(name_parentRecord);
    // The content is taken exactly as getString returns it, with no replacement if it is null.
    m_fieldContents = persistanceNamespace.getString(name_content);

    modified = false;
  }

  /**
   * Store this object in persistant storage.
   */
  public void setData(SetData persistanceNamespace) throws PersistException {
    persistanceNamespace.setObject(name_parentColumn, m_parentColumn);
    persistanceNamespace.setObject(name_parentRecord, m_parentRecord);
    persistanceNamespace.setString(name_content, m_fieldContents);

    // After a store the field counts as unmodified.
    modified = false;

  }

}

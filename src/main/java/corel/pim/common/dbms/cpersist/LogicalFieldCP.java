package corel.pim.common.dbms.cpersist;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.SetData;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.shell.LogicalFieldS;
import corel.pim.common.dbms.shell.RecordS;

/**
 * A field within a cpersist schema.  This field
 * contains a boolean.
 */
public final class LogicalFieldCP extends LogicalFieldS implements FieldCP {

  /**
   * Stays -2 until the persistence layer assigns an identifier.
   */
  private long persistanceID      = -2;

  // GetData and SetData string identifiers

  public static final String name_parentColumn          = "P";
  /**
   * Stored key names; they must stay the same as the ones used when the data was written.
   */
  public static final String name_parentRecord          = "R";
  public static final String name_content               = "C";

  /**
   * Standard constructor, field with FALSE as initial value.
   */
  LogicalFieldCP(ColumnCP column, RecordS record) throws DBMSException {
    super(column, record);
    fieldContents = false;

  }

	/**
	* Create fields as they are retrieved from a persistance namespace.
	*/
  LogicalFieldCP(ColumnCP column, RecordCP record, boolean val, long persistanceID) throws DBMSException {
    super(column, record); 
    fieldContents = val;
    // Unlike DateTimeFieldCP, this constructor does not clear the modified flag.
    this.persistanceID = persistanceID;
  }
  
  /**
	* IMPORTANT: Use symmetric constructor when using non-zero constructors!!!
	*/
	public LogicalFieldCP () {}
  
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

    boolean val = persistanceNamespace.getBoolean(name_content);

    fieldContents = val;
    modified = false;
  }

  /**
   * Store this object in persistant storage.
   */
  public void setData(SetData persistanceNamespace) throws PersistException {
    persistanceNamespace.setObject(name_parentColumn, m_parentColumn);
    persistanceNamespace.setObject(name_parentRecord, m_parentRecord);
    persistanceNamespace.setBoolean(name_content, fieldContents);
    
    // After a store the field counts as unmodified.
    modified = false;
  }

}

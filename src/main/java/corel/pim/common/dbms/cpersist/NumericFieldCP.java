package corel.pim.common.dbms.cpersist;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.SetData;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.shell.ColumnS;
import corel.pim.common.dbms.shell.NumericFieldS;
import corel.pim.common.dbms.shell.RecordS;

/**
 *	Implementation of Field interface using cpersist schema.
 *
 */

public final class NumericFieldCP extends NumericFieldS implements FieldCP {

	public static final boolean debug = false;

  /**
   * Stays -2 until the persistence layer assigns an identifier.
   */
  private long persistanceID      = -2;

  // GetData and SetData string identifiers

  public static final String name_parentColumn          = "P";
  public static final String name_parentRecord          = "R";
  /**
   * Stored key names; they must stay the same as the ones used when the data was written.
   */
  public static final String name_content               = "C";
	
  /**
   * Standard constructor, field with zero as initial value.
   */
  NumericFieldCP(ColumnS column, RecordS record) throws DBMSException {
    	super(column, record);
			fieldContents = 0;
  }

	/**
	 * Create fields as they are retrieved from a persistance namespace.
	 */
  NumericFieldCP(ColumnS column, RecordS record, long dt, long persistanceID)  throws DBMSException {
    	super(column, record); 
			fieldContents = dt;
     	// Unlike DateTimeFieldCP, this constructor does not clear the modified flag.
     	this.persistanceID = persistanceID;
  }

  /**
	 * IMPORTANT: Use symmetric constructor when using non-zero constructors!!!
	 */

	public NumericFieldCP () {}

  /** Returns the persist namespace identifier of this object. */
	public long getOID () {return persistanceID;}

	/** Sets the persist namespace identifier of this object. */
	public void setOID (long id) {this.persistanceID = id;}

  /**
   * Load this object from persistant storage.
   */
  public void getData(GetData persistanceNamespace) throws PersistException {
    m_parentColumn = (ColumnCP) persistanceNamespace.getObject(name_parentColumn);
    m_parentRecord = (RecordCP) persistanceNamespace.getObject(name_parentRecord);
    
    long l_fc = persistanceNamespace.getLong(name_content);
    fieldContents = l_fc;
    modified = false;
  }

  /**
   * Store this object in persistant storage.
   */
  public void setData(SetData persistanceNamespace) throws PersistException {
    persistanceNamespace.setObject(name_parentColumn, m_parentColumn);
    persistanceNamespace.setObject(name_parentRecord, m_parentRecord);
    // The value is stored as a long, and getData reads it back with getLong.
    persistanceNamespace.setLong(name_content, fieldContents);

    modified = false;
  }

}

package corel.pim.common.dbms.cpersist;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.pim.common.dbms.Column;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.FieldCollection;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.TransactionID;
import corel.pim.common.dbms.shell.FieldS;
import corel.pim.common.dbms.shell.RecordS;

import java.util.Enumeration;

/**
 *	Basic implementation of a Record interface.
 *
 *
 */

public final class RecordCP extends RecordS implements Persistable {

	public static final boolean debug = true;
	public static final boolean warning = false;

  private TransactionIDCP recordID;
	/**
	 * Stays -2 until the persistence layer assigns an identifier.
	 */
	private long persistanceID =  -2L;

	public static final String name_parent      = "P";
	public static final String name_fieldCount  = "FC";
	public static final String name_fields      = "F";
	/**
	 * Stored key names; they must stay the same as the ones used when the data was written.
	 */
	public static final String name_id					= "I";

	RecordCP(TableCP parentTable) throws DBMSException  {
  	super(parentTable);
    // Each new record takes the next transaction id from its database, which is why the parent
    // table's database must be a DatabaseCP.
    recordID = (TransactionIDCP)((DatabaseCP)parentTable.parentDatabase).nextTransaction();
  }

	// Creates a record with an already existing transaction id
	RecordCP(TransactionID id, TableCP parentTable) throws DBMSException  {
  	super(parentTable);
    recordID = (TransactionIDCP)id;
  }
  
  /**
   * Used for restoring, where recordID and the fields are filled in by getData.
   */
  public RecordCP () {}
  
  /** Returns unique transaction id of this record. */
	public TransactionID recordID() {
    return recordID;
  }

	/** Sets the unique transaction id of this record. */
  private void setRecordID(TransactionID id) {recordID = (TransactionIDCP)id;}

  /**
	 * Returns the record a field comes from.
	 * This implementation always returns this.
	 */
  public Record sourceRecord(int unusedNumber) {return this;}

  /**
	 * Returns the record a column's field comes from.
	 * This implementation always returns this.
	 */
  public Record sourceRecord(Column unusedColumn) {return this;}

	/**
	 *	Create the appropriate type of FieldCollection.
	 */
  protected FieldCollection doCreateFieldCollection(int size) {
  	// Records of this schema always hold a FieldCollectionCP.
  	return new FieldCollectionCP(size);
	}
  
	// Persistance implementation

	/** Returns the persist namespace identifier of this object. */
	public long getOID () {return persistanceID;}

	/** Sets the persist namespace identifier of this object. */
	public void setOID (long id) {this.persistanceID = id;}

  /**
	 * Load this record from persistant storage.
	 */
	public void getData(GetData persistanceNamespace) throws PersistException {

		try {

			parentTable = (TableCP) persistanceNamespace.getObject(name_parent);
  
			// Fields are read back by index from 0 to fieldCount-1 and added to m_fields in that
			// order, so each field keeps its position and its column link.
			int fieldCount = persistanceNamespace.getInt(name_fieldCount);
    	for (int i=0;i < fieldCount; ++i) {
      	FieldS field = (FieldS) persistanceNamespace.getObject(name_fields, i);
      	// Fields are added to m_fields without clearing it first, so this is meant for a freshly
      	// created record.
      	m_fields.addElement(field);
    	}
    
			// recordID is taken from storage here and is not drawn from the database as it is for
			// new records.
			recordID = (TransactionIDCP) persistanceNamespace.getObject(name_id);  
		
		}
		catch (DBMSException e) {
			throw new PersistException("Database error: " + e.getMessage());
		}
	}

  /**
	 * Store this record in persistant storage.
	 */
	public void  setData(SetData persistanceNamespace) throws PersistException {

		try {

			persistanceNamespace.setObject(name_parent, parentTable);

			int i = 0;
			for (Enumeration e = m_fields.elements() ; e.hasMoreElements() ; ) {
      	// Every field in the collection must implement FieldCP, or the cast fails while storing.
      	FieldCP f = (FieldCP) e.nextElement();
      	persistanceNamespace.setObject(name_fields, f, i);
      	++i;
    	}
    	// The count is written after the loop, so it always equals the number of fields stored
    	// under the indexes 0..i-1.
    	persistanceNamespace.setInt(name_fieldCount, i);

			persistanceNamespace.setObject(name_id, recordID);  
		}
		catch (DBMSException e) {
			throw new PersistException("Database errro: " + e.getMessage());
		}
	}
}

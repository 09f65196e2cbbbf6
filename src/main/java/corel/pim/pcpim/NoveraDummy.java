package corel.pim.pcpim;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;

/**
 * Stores nothing; getData and setData leave the data untouched and only the OID is kept.
 */
public class NoveraDummy implements Persistable {
	
	
	// implement persistable interface
	
	/** storage for persistable id */
	private long persistanceID = -2;

	/**
	 * Method to get the OID for a persistable.
	 *
	 * @return the id used for persistence of the object
	 */
	public long getOID()
	{
		return persistanceID;
	}
	
	/**
	 * Method to set the OID for a persistable.
	 *
	 * @param id the unique id for this persistable object
	 */
	public void setOID(long id)
	{
		persistanceID = id;
	}
	
	/**
	 * Method to initiate the persistence of an object.
	 *
	 * @param gd data to be initialized
	 *
	 * @exception PersistException in case of any error
	 */
	public void getData(GetData gd) throws PersistException {}
	
	/**
	 * Method to initiate the persistence of an object.
	 *
	 * @param sd data to be initialized
	 *
	 * @exception PersistException in case of any error
	 */
	public void setData(SetData sd) throws PersistException {}

}

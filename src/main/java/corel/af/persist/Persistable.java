package corel.af.persist;

/**
  * <P>
  * This interface is implemented by any object that must be persisted in 
  * the data store. The Persistable object must implement the methods defined by this 
  * interface so that data belonging to the Persistable can be read and written to the 
  * data store.
  * </P>
*/
public interface Persistable
{
  /**  Returns the unique object identifier (an oid) for this Persistable. 
    * @return the unique oid for this Persistable
    */
  long getOID();

  /** 
    * Sets the unique object identifier (an oid) by which 
    * this object can be referenced in the data store.
    * @param oid object identifier
    */
  void setOID(long oid);
  
  /**
    * Exchanges the Persistable's data through the given <TT>GetData</TT> instance.
    * @param getData data access for the Persistable object
    * @exception PersistException
    */
  void getData(GetData getData) throws PersistException;

  /**
    * Exchanges the Persistable's data through the given <TT>SetData</TT> instance.
    * @param setData data access for the Persistable object
    * @exception PersistException
    */
  void setData(SetData setData) throws PersistException;
}

package corel.af.persist;

/**
  * <P>
  * A proxy that references a persisted object without loading it into memory.
  * A LateRef is obtained from {@link Storage#createLateRef(Object)}; the referenced
  * object is obtained by calling {@link #lock()}.
  * </P>  
 */
public interface LateRef
{
  /**
    * When the contents of a LateRef are needed in memory, lock() is called on the 
    * LateRef object.
    * @return the referenced object.
    */
  Object lock() throws PersistException;

  /**
    * When the contents of a LateRef are no longer needed in memory, unlock() is called 
    * on the LateRef object.
    */
  void unlock() throws PersistException;

  /**
    * Returns the object identifier of the referenced object.
    * @return the oid of the referenced object
    */
  long getOID();

  /*
   * methods to make it work with storage
   */
  void setStorage(Storage storage);
}

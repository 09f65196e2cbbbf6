package corel.af.persist;

import java.io.IOException;

/**
  * <P>Interface that represents a storage in Joi.
  * </P>
  */
public interface Storage
{
  /*
   * Reserved reference values
   */
  public final static int RESERVED_OID_BEGIN = -100;
  /**
   * Ids from -100 up to 0 are reserved for the fixed references below.
   */
  public final static int RESERVED_OID_END  = 0;

  public final static int ROOT_OID = -1;
  public final static int NEW_OID = -2;
  public final static int NAME_TABLE_OID = -3;
  /**
   * Zero means no object.
   */
  public final static int NULL_OID = 0;

  /**
    * Starts a transaction.
    */
   void beginTransaction();

  /**
    * Ends the current transaction.
    */
  void endTransaction() throws PersistException;
  
  /**
    * Make the Object obj persistent, so the
    * obj is accessible through the storage even after the storage
    * is closed and then reopened.
    *
    * @param obj object to persist
    * @return the object id (OID) or reference associated with the obj
    */
  long writeObject( Object obj ) throws PersistException;

  /** 
    * Reads the Object represented by the reference.
    *
    * @param ref the object id of the object to read
    */
  Object readObject( long ref ) throws PersistException;

  /**
    * Returns a lazy reference (lateref) into the storage to the 
    * object obj.
    *
    * @param obj object to latefy
    */
  LateRef createLateRef( Object obj ) throws PersistException;

  /** 
    * Writes all changes permanently to the data store.
    */
  void commit() throws IOException,PersistException;

  /**
    * Rolback of the last commit in the storage.
    */
  void revert() throws IOException, PersistException;

  /**
    * Delete all inaccessible objects from the storage.
    */
  void garbageCollect() throws IOException, PersistException;

  /**
    * Link this controller to Object that require one but do not store the controller
    * themselves.
    */
  void addController( StorageController sc ) throws PersistException;
  
  /**
    * Closes the storage.
    */
  void close();

  /**
   * True while the storage is open.
   */
  public boolean isOpen();
}

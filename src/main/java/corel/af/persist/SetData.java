package corel.af.persist;

import java.io.OutputStream;

/**
  * <P>
  * Write access to values by key. Multi-valued keys
  * are addressed by an index.
  * </P>
 */

public interface SetData extends DataExchange
{
  /**
    * Adds a String value, associated with the key.
    *
    * @param key the key.
    * @param value value to store.
    */
  void setString(String key, String value) throws PersistException;
  
  /**
    * Adds a String value, associated with the key, for a multivalued attribute.
    *
    * @param key the key.
    * @param value value to store.
    * @param index The position of iterated string set to store.
    */
  void setString(String key, String value, int index) throws PersistException;

  /**
    * Adds a primitive <TT>int</TT> with associated with the specified key 
    * to the <TT>SetData</TT> instance.
    *
    * @param key the key.
    * @param value primitive <TT>int</TT> to store
    */
  void setInt(String key, int value) throws PersistException;
  
  /**
    * Adds a primitive <TT>int</TT> with the associated specified 
    * key to the <TT>SetData</TT> instance.
    *
    * @param key the key.
    * @param value primitive <TT>int</TT> to store
    * @param index The position of iterated string set to store.
    */
  void setInt(String key, int value, int index) throws PersistException;

  /**
    * Adds a primitive <TT>long</TT> to the SetData instance. 
    *
    * @param key the key.
    * @param value primitive <TT>long</TT> to store
    */
  void setLong(String key, long value) throws PersistException;

  /**
    * Adds a primitive <TT>long</TT> to the SetData instance. 
    *
    * @param key the key.
    * @param value primitive <TT>long</TT> to store
    * @param index The position of iterated string set to store.
    */
  void setLong(String key, long value, int index) throws PersistException;

    /**
    * Adds a persistable object to the SetData instance. 
    *
    * @param key the key.
    * @param value Persistable to store.
    */
  void setObject(String key, Object value) throws PersistException;
  
  /**
    * Adds a persistable object to the SetData instance. 
    *
    * @param key the key.
    * @param value Persistable to store.
    * @param index The position of iterated string set to store.
    */
  void setObject(String key, Object value, int index) throws PersistException;

  /**
    * LateRef
    */
  void setLateRef(String key, LateRef value) throws PersistException;

  /**
    * LateRef
    */
  void setLateRef(String key, LateRef value, int index) throws PersistException;

  /**
    * Adds a primitive <TT>float</TT> with the associated specified key to the <TT>SetData</TT> instance.
    *
    * @param key the key.
    * @param value primitive <TT>float</TT> to store
    */
  void setFloat(String key, float value) throws PersistException;

  /**
    * Adds a primitive <TT>float</TT> to the SetData instance. 
    *
    * @param key the key.
    * @param value primitive <TT>float</TT> to store
    * @param index The position of iterated string set to store.
    */
  void setFloat(String key, float value, int index) throws PersistException;


  /**
    * Adds a primitive <TT>double</TT> to the SetData instance with the specified 
    * key. 
    *
    * @param key the key.
    * @param value primitive <TT>double</TT> to store
    */
  void setDouble(String key, double value) throws PersistException;

  /**
    * Adds a primitive <TT>double</TT> to the SetData instance with the specified 
    * key. 
    *
    * @param key the key.
    * @param value primitive <TT>double</TT> to store
    * @param index The position of iterated string set to store.
    */
  void setDouble(String key, double value, int index) throws PersistException;

  /**
    * Adds a primitive <TT>short</TT> to the <TT>SetData</TT> instance with the specified 
    * key. 
    *
    * @param key the key.
    * @param value primitive <TT>short</TT> to store
    */
  void setShort(String key, short value) throws PersistException;

  /**
    * Adds a primitive <TT>short</TT> to the <TT>SetData</TT> instance with the specified 
    * key. 
    *
    * @param key the key.
    * @param value primitive <TT>short</TT> to store
    * @param index The position of iterated string set to store.
    */
  void setShort(String key, short value, int index) throws PersistException;

  /**
    * Adds a primitive <TT>byte</TT> to the <TT>SetData</TT> instance with the specified
    * key. 
    *
    * @param key the key.
    * @param value primitive <TT>byte</TT> to store
    */
  void setByte(String key, byte value) throws PersistException;

  /**
    * Adds a primitive <TT>byte</TT> to the <TT>SetData</TT> instance with the specified
    * key. 
    *
    * @param key the key.
    * @param value primitive <TT>byte</TT> to store
    * @param index The position of iterated string set to store.
    */
  void setByte(String key, byte value, int index) throws PersistException;

  /**
    * Adds a primitive <TT>char</TT> to the <TT>SetData</TT> instance with the associated
    * specified key. 
    *
    * @param key the key.
    * @param value primitive <TT>char</TT> to store
    */
  void setCharacter(String key, char value) throws PersistException;

  /**
    * Adds a primitive <TT>char</TT> to the <TT>SetData</TT> instance with the associated
    * specified key. 
    *
    * @param key the key.
    * @param value primitive <TT>char</TT> to store
    * @param index The position of iterated string set to store.
    */
  void setCharacter(String key, char value, int index) throws PersistException;

  /**
    * Adds a primitive <TT>boolean</TT> to the <TT>SetData</TT> instance with the associated
    * specified key. 
    *
    * @param key the key.
    * @param value primitive <TT>boolean</TT> to store
    */
  void setBoolean(String key, boolean value) throws PersistException;

  /**
    * Adds a primitive <TT>boolean</TT> to the <TT>SetData</TT> instance
    * for a multi-valued attribute.
    *
    * @param key the key.
    * @param value primitive <TT>boolean</TT> to store
    * @param index The position of iterated string set to store.
    */
  void setBoolean(String key, boolean value, int index) throws PersistException;

  /**
    * Returns an <TT>OutputStream</TT> object for the specified key, so the calling object can send a
    * stream of data out to that <TT>OutputStream</TT> object.
    *
    * @param key the key.
    * @return <TT>OutputStream</TT> instance of the stream
    */
  OutputStream setBinaryStream(String key) throws PersistException;
}

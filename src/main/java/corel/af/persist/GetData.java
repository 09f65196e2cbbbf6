package corel.af.persist;

import java.io.InputStream;
import java.util.Enumeration;

/**
  * <P>
  * Read access to persisted values by key. Multi-valued keys
  * are addressed by an index that starts at zero.
  * </P>
  * <P>
  * Note that the key is an arbitrary value. It can
  * be any string and does not need to correspond to the field name of the data
  * being persisted.
  * </P> 
 */
public interface GetData extends DataExchange
{
  /** 
    * Returns the number of values that the specified 
    * key contains.
    *
    * @param key a String specifying the name of the Persistable field
    * @return the number of multi-valued elements that are being persisted
    * for that attribute.
    */
  int getNumberOfValues(String key) throws PersistException;

  /**
    * Returns an Enumeration of Strings, which are the keys for all objects known to the 
    * GetData instance.
    *
    * @return an Enumeration of Strings of all the keys that have been added.
    */
  Enumeration getNames() throws PersistException;

  /**
    * Returns a String value, associated with the key.
    *
    * @param key the key.
    * @return the String value found.
    */
  String getString(String key) throws PersistException;
  
  /**
    * Returns a String value from a multi-valued field. 
    * The index of the value to be retrieved is used to specify the
    * element to retrieve.
    *
    * @param key the key.
    * @param index index of the element to return; starts at zero.
    * @return the String value found.
    */
  String getString(String key, int index) throws PersistException;
  
  /**
    * Wrapper method to automatically unbox a primitive int.
    */
  int getInt(String key) throws PersistException;

  /**
    * Wrapper method to automatically unbox a primitive int from
    * a multi-valued attribute.
    */
  int getInt(String key, int index) throws PersistException;

  /**
    * Wrapper method to automatically unbox a primitive long.
    */
  long getLong(String key) throws PersistException;

  /**
    * Wrapper method to automatically unbox a primitive long.
    */
  long getLong(String key, int index) throws PersistException;

  /**
    * Returns a persistable value, associated with the key.
    *
    * @param key the key.
    * @return the persistable object found.
    */
  Object getObject(String key) throws PersistException;
  
  /**
    * Returns an object in a collection, associated with the key.
    * The <I>index</I> specifies the item to retrieve from 
    * a multi-valued attribute.
    *
    * @param key the key.
    * @param index index of the element to return; starts at zero.
    * @return the persistable object found.
    */
  Object getObject(String key, int index) throws PersistException;
  
  /**
    * Returns a LateRef object of the specified name.
    * @param key Specified name of the LateRef to retrieve.
    * @return the LateRef object.
  */
  LateRef getLateRef(String key) throws PersistException;
  
  /**
    * Returns a LateRef object of the specified name in 
    * a multi - valued attribute.
    * @param key Specified name of the LateRef to retrieve.
    * @param index position of the LateRef to return; starts at zero.
    * @return object found.
    */
  LateRef getLateRef(String key, int index) throws PersistException;

  /**
    * Wrapper method to automatically unbox a primitive float.
    */
  float getFloat(String key) throws PersistException;

  /**
    * Wrapper method to automatically unbox a primitive float.
    */
  float getFloat(String key, int index) throws PersistException;

  /**
    * Wrapper method to automatically unbox a primitive double.
    */
  double getDouble(String key) throws PersistException;

  /**
    * Wrapper method to automatically unbox a primitive double.
    */
  double getDouble(String key, int index) throws PersistException;

  /**
    * Wrapper method to automatically unbox a primitive short.
    */
  short getShort(String key) throws PersistException;

  /**
    * Wrapper method to automatically unbox a primitive short.
    */
  short getShort(String key, int index) throws PersistException;

  /**
    * Wrapper method to automatically unbox a primitive byte.
    */
  byte getByte(String key) throws PersistException;

  /**
    * Wrapper method to automatically unbox a primitive byte.
    */
  byte getByte(String key, int index) throws PersistException;


  /**
    * Wrapper method to automatically unbox a primitive char.
    */
  char getCharacter(String key) throws PersistException;


  /**
    * Wrapper method to automatically unbox a primitive char.
    */
  char getCharacter(String key, int index) throws PersistException;


  /**
    * Wrapper method to automatically unbox a primitive boolean.
    */
  boolean getBoolean(String key) throws PersistException;

  /**
   * Unboxes a primitive boolean from a multi-valued attribute; index starts at zero.
   */
  boolean getBoolean(String key, int index) throws PersistException;

  /**
    * Returns an input stream based on the key, so the calling object can read the 
    * stream of data.
    *
    * @param key the key.
    * @return InputStream instance of the stream found.
    */
  InputStream getBinaryStream(String key) throws PersistException;
}

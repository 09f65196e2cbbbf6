package epic.services.directory;

import epic.coll.Array;
import epic.coll.Collection;
import epic.coll.Hash;

import java.util.Enumeration;

/**
  * Wrapper class for the Collection class. 
  *
  */
public class Entry {
  
  public Collection _entryHash;

  /**
   * Constructor.
   */
  public Entry() {
  }
  
  /**
   *
   * Constructor.
   * @param dn_string A distinguished name value
   */
  public Entry(String dn_string) {
    // Only this constructor creates the collection; an Entry from the no-argument constructor
    // throws on every accessor until _entryHash is assigned, as the proxy does on receipt.
    _entryHash=Hash.createCollection(35072);
    // The dn goes in as an ordinary attribute, so it also shows up in getAttrNames and counts in
    // getNumberOfAttrs.
    setAttr("dn",dn_string);
  }

  /**
   * Discard the entire collection of attributes. Contents will be lost but no
   * error. 
   */
  public void clear() {
    _entryHash.clear();
  }
  
  /**
   * Returns an enumeration of attribute values.
   *
   * @return An enumeration of String objects (usually) or Collection objects
   * (multi-valued). 
   */
  public Enumeration elements() {
    return _entryHash.elements();
  }
  
  /**
   * A convenience method that retrieves the first value of an attribute, always assuming
   * it is of type String.
   *   
   * @param attr_name Name of attribute
   * @return The first value of the String attribute.
   */
  public String getAttrAsString(String attr_name) {
    String _return_value=null;

    if (attr_name == null) return null;

    // Keys are stored lower-cased by insertIntoEntryHash, so lookups lower-case the name too; "CN"
    // and "cn" reach the same value.
    Object entry_val=_entryHash.any(attr_name.toLowerCase());
    if (entry_val==null)
      _return_value = null;
    else {
      if (entry_val instanceof String)
         _return_value = (String) entry_val;
      else
      if (entry_val instanceof epic.coll.Collection) {
        // For a multi-valued attribute only the first element is returned, and an empty collection
        // yields null.
        Enumeration e=((epic.coll.Collection)entry_val).elements();
        if (e.hasMoreElements())
          _return_value = (String) e.nextElement();
        else
          _return_value = null;
      }
      else
        _return_value = null;
    }
    return _return_value;
  }

  
  /**
   * A convenience method that retrieves an array of String objects.  
   * 
   * @param attr_name Name of the attribute
   * @return A single-element array if a single value was found, or a longer
   * array if multiple values were found.
   */
  public String[] getAttrAsStringArray(String attr_name) {
    String[] _return_value=null;

    if (attr_name == null) return null;

    Object entry_val=_entryHash.any(attr_name.toLowerCase());
    if (entry_val==null)
      _return_value = null;
    else {
      if (entry_val instanceof epic.coll.Collection) {
        // The array is sized from count() before enumerating, which assumes the collection yields
        // exactly count() elements.
        _return_value = new String[((epic.coll.Collection)entry_val).count()];
        int count=0;
        Enumeration e=((epic.coll.Collection)entry_val).elements();
        while (e.hasMoreElements())
          _return_value[count++] = (String) e.nextElement();
      }
      else if (entry_val instanceof String) {
        _return_value = new String[1];
        _return_value[0] = (String) entry_val;
      }
      else
        _return_value = null;
    }
    return _return_value;
  }
  
  /**
   * Returns all attribute names in this Entry instance.
   *
   * @return An array of attribute names.
   */
  public String[] getAttrNames() {
    String[] _return_value=null;
    try{
      // On failure the exception is printed and null is returned, not an empty array.
      _return_value = _entryHash.keysToStringArray();
    }catch (Exception e) { System.out.println("exception in getAttrNames:"+e);}
    return _return_value;
  }


  /**
   * Returns the number of values stored for a particular attribute.  Returns 0
   * if the attribute has no values.
   *
   * @param attr_name Name of attribute
   * @return Number of values associated with the attribute
   */
  public int getAttrSize(String attr_name) {
    int _return_value=0;

    if (attr_name == null) return 0;

    Object entry_val=_entryHash.any(attr_name.toLowerCase());
    if (entry_val==null)
      _return_value = 0;
    else {
      if (entry_val instanceof String)
        _return_value = 1;
      else 
      if (entry_val instanceof epic.coll.Collection)
        _return_value = ((epic.coll.Collection)entry_val).count();
      else
        _return_value = 0;
    }
    return _return_value;
  }
  
  /**
   * Returns the number of attributes stored in this Entry objects.  Returns 0
   * if no attributes are stored.
   *
   * @return Number of attributes
   */
  public int getNumberOfAttrs() {
    return _entryHash.count();
  }
  
  /**
   * Set the value of an attribute.  Attributes are not case sensitive.  
   *
   * @param attr_name Name of attribute
   * @param attr_value New value for attribute
   * @return <code>true</code> if successful, <code>false</code> otherwise
   */
  public boolean setAttr(String attr_name, String attr_value) {
  
    // Null name or value is rejected without touching the existing value.
    if (attr_value == null || attr_name == null) return false;
    
    return insertIntoEntryHash(attr_name,attr_value);

  }
  
  /**
   * Set the value of an attribute.  Attributes are not case sensitive.  
   *
   * @param attr_name Name of attribute
   * @param attr_values Array of String values
   * @return <code>true</code> if successful, <code>false</code> otherwise
   */
  public boolean setAttr(String attr_name, String[] attr_values){

    if (attr_values == null || attr_name == null) return false;

    // a single value is stored as a plain String
    if (attr_values.length==1) {
      // A one-element array is stored as a plain String, so getAttrAsString and getAttrSize treat
      // it like a single setAttr; an empty array becomes an empty list.
      return insertIntoEntryHash(attr_name,attr_values[0]);
    }

    Collection entry_val=Array.create_list();

    for (int i=0; i < attr_values.length; i++)
      entry_val.insert(attr_values[i]);

    return insertIntoEntryHash(attr_name,entry_val);
  }

  /**
   * @exclude
   *
   * insert the new entry into the Entry hash - either a String or a Collection
   */
  private boolean insertIntoEntryHash(String attr_name, Object attr_value) {
    try {
      // Replaces any earlier value, so setting an attribute twice keeps only the second.
      _entryHash.insert_or_replace(attr_value, attr_name.toLowerCase());
    }
    catch (Exception e) {
      System.out.println("caught exception in insertIntoEntryHash:"+e);
      return false;
    }

    return true;
  }

  /**
   * Remove an attribute from this Entry object. 
   *
   * @param attr_name Attribute name
   * @return <code>true</code> if successful, <code>false</code> otherwise
   */
  public boolean remove(String attr_name) {
    if (attr_name == null) return false;
    return _entryHash.removeAll(attr_name.toLowerCase());
  }
};

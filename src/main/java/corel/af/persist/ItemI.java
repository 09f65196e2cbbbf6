package corel.af.persist;

/**
 * Common operations of files and folders.
 */
public interface ItemI
{
  /**
    * @param strProperty the attribute name to set
    * @return true if the property has set successfully
  */
  boolean setProperty(String strProperty, String strValue);

  /**
    * @param strProperty the attribute name to set
    * @return true if the property has set successfully
  */
  boolean setObject(String strProperty, Object object);

  /**
    * Loads information into an Item instance.
  */
  void loadInfo() throws Exception;

  /**
    * Returns the name of the Item.
    * @return a String containing the Item's name. 
  */
  String getName();
}

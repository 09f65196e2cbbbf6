package corel.af.persist;

/**
  * <P>
  * Maps objects to class identifiers and creates objects from them.
  * </P>
 */
public interface StorageController
{
  /**
   * Maps an object to a class key that createObject can turn back into an object.
   */
  public String getObjectClass(Object obj) throws PersistException;
  public Object createObject(String idKey) throws PersistException;
}

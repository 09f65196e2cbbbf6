package epic.coll;

/**
  Exception denoting an invalid or unsupported Collection behavior.
**/
public class StorageException
  extends CollectionException
{
  /**
    Constructs a StorageException with the given message.
  **/
  public StorageException(String message)
  {
    // Thrown by check_behavior when behavior bits are missing, conflicting or unsupported by the
    // representation.
    super(message);
  }
}

package corel.af.persist;

// Exception - not persistable

/**
  * <P>Persistence exception signalling a version conflict.
  * </P>
  */
public class VersionException extends PersistException
{
  /**
    * Constructs a new <TT>VersionException</TT> object with a detail message.
    * @param message the detailed message.
    */
  public VersionException(String message)
  {
    // Signals a version conflict.
    super(message);
  }
}

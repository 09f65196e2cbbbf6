package corel.af.persist;

// exception - not persistable

/**
  * <P>Persistence exception signalling a format error.
  * </P>
  */
public class FormatException extends PersistException
{
  /**
    * Constructs a <TT>FormatException</TT> object with the specified detailed message.
    * @param message the detail message.
    */
  public FormatException(String message)
  {
    // Signals a format error in persisted data.
    super(message);
  }
}

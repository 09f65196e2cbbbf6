package corel.af.persist;

// exception - not persistable

/**
  * <P>Persistence exception signalling that an object was not found.
  * </P>
  */
public class ObjectNotFoundException extends PersistException
{
  /**
    * Constructs a new <TT>ObjectNotFoundException</TT> with the specified detailed message.
    * @param message the detail message.
    */
  public ObjectNotFoundException(String message)
  {
    // Signals that a requested object was not found.
    super(message);
  }
}

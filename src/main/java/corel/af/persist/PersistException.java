package corel.af.persist;

/**
 Exception representing all Joi persistence errors.
*/
public class PersistException extends Exception
{
    /**
     Constructs a PersistException object with additional information.

     @param detail the detail message
    */
    public PersistException(String detail)
    {
        // Base of all persistence exceptions here.
        super(detail);
    }
}

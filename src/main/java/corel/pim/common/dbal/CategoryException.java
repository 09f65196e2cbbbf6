package corel.pim.common.dbal;

/**
 * This class provides an exception for category access errors
 *
 */
public class CategoryException extends RuntimeException
{
    /**
     * Constructor with message
     *
     * @param message  string containing exception message
     */
    public CategoryException(String message)
    {
        // Unchecked, so callers are not forced to catch it despite the throws clauses.
        super(message);
    }
    
    
    /** 
     * Constructor for CategoryException
     */
    public CategoryException()
    {
    }
}

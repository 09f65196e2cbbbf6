package corel.pim.common.dbal;

/**
 * This class provides an exception for event template access errors
 *
 */

public class EventTemplateException extends RuntimeException
{
    /**
     * Constructor with message
     *
     * @param message  string containing exception message
     */
    public EventTemplateException(String message)
    {
        // Unchecked, so the throws clauses on the accessors are informational only.
        super(message);
    }


    /**
     * Constructor for EventTemplateException
     */
    public EventTemplateException()
    {
    }
}

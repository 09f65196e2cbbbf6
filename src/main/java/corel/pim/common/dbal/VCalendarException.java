package corel.pim.common.dbal;

/**
 * This class provides an exception for vCalendar processing errors,
 * classified by type
 *
 */

public class VCalendarException extends RuntimeException
{
    /**
     * Error categories carried by the exception; callers branch on getType rather than the
     * message.
     */
    public final static int UNKNOWN_ERROR = 0;
    public final static int NO_VCALENDAR = 1;
    public final static int NO_EVENT = 2;
    public final static int NO_TODO = 3;
    public final static int UNSUPPORTED_VERSION = 4;
    public final static int STREAM_ERROR = 5;
    
    /**
     * Any int is accepted; nothing checks that it is one of the constants above.
     */
    private int type;
    
    /**
     * Constructor for VCalendarException
     * 
     * @param type  type for VCALENDAR exception
     */
    public VCalendarException(int type)
    {   
    	super();
    	this.type = type;
    }

    
    /**
     * Constructor with message
     *
     * @param type  type for VCALENDAR exception
     * @param message  string containing exception message
     */
    public VCalendarException(int type, String message)
    {
        super(message);
        this.type = type;
    }

    
    /**
     * Returns the type given at construction; it cannot change afterwards.
     */
    public int getType()
    {
        return type;
    }
}

/*
 * Unchecked exception that Attendee throws in place of each caught DBMSException.
 */
package corel.pim.common.dbal;

public class AttendeeException extends java.lang.RuntimeException
{
	public AttendeeException(String message)
	{
		super(message);
	}

	public AttendeeException()
	{
		super();
	}
}

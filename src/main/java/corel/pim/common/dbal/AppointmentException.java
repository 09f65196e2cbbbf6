/*
 * Unchecked exception that Appointment throws in place of each caught DBMSException.
 */
package corel.pim.common.dbal;

public class AppointmentException extends java.lang.RuntimeException
{
	public AppointmentException(String message)
	{
		super(message);
	}

	public AppointmentException()
	{
		super();
	}
}

package corel.pim.common.dbal;

/**
 * An appointment or task item may have a memo holding a description and
 * further details as text.
 *
 */
public interface IMemo
{
	/**
	 * Return the description of the appointment.
	 *
	 * @return	String containing the description of the appointment
	 * @throws AppointmentException Unable to get the description
	 */
    public String getDescription() throws AppointmentException;

	/**
	 * Set the description of the appointment.
	 *
	 * @param summary	String containing the description of the appointment
	 * @throws AppointmentException Unable to set the description
	 */
    public void setDescription(String summary) throws AppointmentException;

	/**
	 * Return details about appointment.
	 *
	 * @return	String containing the details of the appointment
	 * @throws AppointmentException Unable to get the details
	 */
    public String getDetails() throws AppointmentException;

	/**
	 * Set details about appointment.
	 *
	 * @param content
	 * 				  String containing the details of the appointment
	 * @throws AppointmentException
	 *                              Unable to set the details
	 */
    public void setDetails(String content) throws AppointmentException;
}

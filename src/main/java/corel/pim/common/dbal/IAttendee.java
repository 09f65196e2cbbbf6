package corel.pim.common.dbal;

/**
 * An appointment may require information on the people attending the
 * event, or involved in the task.
 *
 */
public interface IAttendee
{
	/**
	 * Return the name of the appointment attendee.
	 *
	 * @return String containing the attendee name
	 * @throws AttendeeException Unable to get attendee's name information
	 */
    public String getName() throws AttendeeException;

	/**
	 * Set the name of the appointment attendee.
	 *
	 * @param name String containing the attendee name
	 * @throws AttendeeException Unable to set attendee's name information
	 */
    public void setName(String name) throws AttendeeException;

	/**
	 * Get the e-mail address of the attendee.
	 *
	 * @return String containing the attendee's e-mail address
	 * @throws AttendeeException Unable to get attendee's e-mail information
	 */
    public String getEMail() throws AttendeeException;

	/**
	 * Set the e-mail address of the attendee.
	 *
	 * @param email String containing the attendee's e-mail address
	 * @throws AttendeeException Unable to set attendee's e-mail information
	 */
    public void setEMail(String email) throws AttendeeException;

	/**
	 * Get attendee role in this appointment.
	 *
	 * @return Integer representing the role of attendee for this appointment
	 * @throws AttendeeException Unable to get attendee's role information
	 */
    public int getRole() throws AttendeeException;

	/**
	 * Set attendee role in this appointment.
	 *
	 * @param role Integer representing the role of attendee for this
	 * appointment
	 * @throws AttendeeException Unable to set attendee's role information
	 */
    public void setRole(int role) throws AttendeeException;

	/**
	 * Get attendee scheduling status of appointment.
	 *
	 * @return Integer representing current attendee status
	 * @throws AttendeeException Unable to get attendee's status information
	 */
    public int getStatus() throws AttendeeException;

	/**
	 * Set attendee scheduling status of appointment.
	 *
	 * @param status Integer representing current attendee status
	 * @throws AttendeeException Unable to set attendee's status information
	 */
    public void setStatus(int status) throws AttendeeException;

	/**
	 * Get indication as to whether the sender wants a scheduling response.
	 *
	 * @return Integer indicating whether a scheduling response is wanted
	 * @throws AttendeeException Unable to get attendee's RSVP information
	 */
    public int getRSVP() throws AttendeeException;

	/**
	 * Set indication as to whether the sender wants a scheduling response.
	 *
	 * @param rsvp Integer indicating whether a scheduling response is wanted
	 * @throws AttendeeException Unable to set attendee's RSVP information
	 */
    public void setRSVP(int rsvp) throws AttendeeException;

	/**
	 * Get indication as to whether the attendee is expected to perform any
	 * action.
	 *
	 * @return Integer indicating the expected action
	 * @throws AttendeeException Unable to get attendee's information on
	 * expected actions
	 */
    public int getExpect() throws AttendeeException;

	/**
	 * Set indication as to whether the attendee is expected to perform any
	 * action.
	 *
	 * @param action Integer indicating the expected action
	 * @throws AttendeeException Unable to set attendee's information on
	 * expected actions
	 */
    public void setExpect(int action) throws AttendeeException;
}

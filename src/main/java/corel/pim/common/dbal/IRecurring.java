package corel.pim.common.dbal;

import corel.pim.common.time.DateTime;

/**
 * Represents recurring information: last end date, recurring end date,
 * frequency, interval, days and beginning of the recurrence.<br>
 * <br>
 * This interface inherits from {@link IAppointment IAppointment} interface and
 * adds specific methods for recurring definition handling.
 *
 */
public interface IRecurring extends IAppointment
{
	/**
	 * Get the last end date.
	 *
	 * @return The last end date
	 * @throws AppointmentException Unable to get the last end date
	 */
    public DateTime getLastEndDate() throws AppointmentException;

	/**
	 * Set the last end date.
	 *
	 * @param lastEndDate The last end date
	 * @throws AppointmentException Unable to set the last end date
	 */
    public void setLastEndDate(DateTime lastEndDate) throws AppointmentException;

	/**
	 * Get the last end date in milliseconds.
	 *
	 * @return The last end date in milliseconds
	 * @throws AppointmentException Unable to get the last end date
	 */
    public long getLastEndDateLong() throws AppointmentException;

	/**
	 * Set the last end date in milliseconds.
	 *
	 * @param lastEndDate The last end date in milliseconds
	 * @throws AppointmentException Unable to set the last end date
	 */
    public void setLastEndDateLong(long lastEndDate) throws AppointmentException;

	/**
	 * Get the date on which the recurrence ends.
	 *
	 * @return The recurrence end date
	 * @throws AppointmentException Unable to get the recurrence end date
	 */
    public DateTime getRecurrEndDate() throws AppointmentException;

	/**
	 * Set the date on which the recurrence ends.
	 *
	 * @param recurrEndDate The recurrence end date
	 * @throws AppointmentException Unable to set the recurrence end date
	 */
    public void setRecurrEndDate(DateTime recurrEndDate) throws AppointmentException;

	/**
	 * Get the date in milliseconds on which the recurrence ends.
	 *
	 * @return The recurrence end date in milliseconds
	 * @throws AppointmentException Unable to get the recurrence end date
	 */
    public long getRecurrEndDateLong() throws AppointmentException;

	/**
	 * Set the date in milliseconds on which the recurrence ends.
	 *
	 * @param recurrEndDate The recurrence end date in milliseconds
	 * @throws AppointmentException Unable to set the recurrence end date
	 */
    public void setRecurrEndDateLong(long recurrEndDate) throws AppointmentException;

	/**
	 * Get frequency of recurring events as defined by RecurringFormat
	 * (daily, weekly, etc.)
	 *
	 * @return The recurring frequency
	 * @throws AppointmentException Unable to get the recurring frequency
	 */
    public int getRecurrFrequency() throws AppointmentException;

	/**
	 * Set frequency of recurring events as defined by RecurringFormat
	 * (daily, weekly, etc.)
	 *
	 * @param recurrFrequency The recurring frequency
	 * @throws AppointmentException Unable to set the recurring frequency
	 */
    public void setRecurrFrequency(int recurrFrequency) throws AppointmentException;

	/**
	 * Get interval between the generated instances.
	 *
	 * @return The recurring interval
	 * @throws AppointmentException Unable to get the recurring interval
	 */
    public int getRecurrInterval() throws AppointmentException;

	/**
	 * Set interval between the generated instances.
	 *
	 * @param interval The recurring interval
	 * @throws AppointmentException Unable to set the recurring interval
	 */
    public void setRecurrInterval(int interval) throws AppointmentException;

	/**
	 * Get the days to generate the instances on.
	 *
	 * @return The days to generate the instances on
	 * @throws AppointmentException Unable to get the recurring days
	 */
    public char[] getRecurrOn() throws AppointmentException;

	/**
	 * Set the days to generate the instances on.
	 *
	 * @param recurrOn The days to generate the instances on
	 * @throws AppointmentException Unable to set the recurring days
	 */
    public void setRecurrOn(char[] recurrOn) throws AppointmentException;

	/**
	 * Get the beginning of the recurrence.
	 *
	 * @return The beginning of the recurrence
	 * @throws AppointmentException Unable to get the recurrence beginning
	 */
    public long getRecurrBegin() throws AppointmentException;

	/**
	 * Set the beginning of the recurrence.
	 *
	 * @param recurrBegin The beginning of the recurrence
	 * @throws AppointmentException Unable to set the recurrence beginning
	 */
    public void setRecurrBegin(long recurrBegin) throws AppointmentException;
}

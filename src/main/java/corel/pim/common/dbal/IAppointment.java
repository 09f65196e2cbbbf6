package corel.pim.common.dbal;

import corel.pim.common.time.DateTime;

/**
 * An appointment describes an event happening at a particular time, be it any
 * time of the day such as a calendar entry, or any time of any day, such as a
 * to-do task item.
 *
 */
public interface IAppointment
{
	/**
	 * Get unique identifier (UID) of appointment.
	 *
	 * @return Appointment's UID
	 * @throws AppointmentException Unable to get appointment UID parameter
	 */
    public String getUID() throws AppointmentException;

	/**
	 * Assign a unique identifier (UID).
	 *
	 * @param uid Appointment's UID
	 * @throws AppointmentException Unable to set appointment UID parameter
	 */
    public void setUID(String uid) throws AppointmentException;

	/**
	 * Return date and time of creation.
	 *
	 * @return Date and time of appointment's creation
	 * @throws AppointmentException	Unable to get creation time parameter
	 */
    public DateTime getCreateDate() throws AppointmentException;

	/**
	 * Return date and time (in milliseconds) of creation.
	 *
	 * @return Date and time (in milliseconds) of appointment's creation
	 * @throws AppointmentException	Unable to get creation time parameter
	 */
    public long getCreateDateLong() throws AppointmentException;

	/**
	 * Assign the date and time of creation.
	 *
	 * @param date Date and time of appointment's creation
	 * @throws AppointmentException Unable to set creation time parameter
	 */
    public void setCreateDate(DateTime date) throws AppointmentException;

	/**
	 * Return date and time of last modification.
	 *
	 * @return Date and time when the appointment was last modified
	 * @throws AppointmentException	Unable to get modification time parameter
	 */
    public DateTime getModifyDate() throws AppointmentException;

	/**
	 * Return date and time (in milliseconds) of last modification.
	 *
	 * @return Date and time (in milliseconds) when the appointment was last
	 * modified
	 * @throws AppointmentException	Unable to get modification time parameter
	 */
    public long getModifyDateLong() throws AppointmentException;

	/**
	 * Assign the date and time of last modification.
	 *
	 * @param date Date and time when the appointment was last modified
	 * @throws AppointmentException Unable to set modification time parameter
	 */
    public void setModifyDate(DateTime date) throws AppointmentException;

	/**
	 * Return sequence number of appointment.
	 *
	 * @return Sequence number
	 * @throws AppointmentException Unable to get sequence number
	 */
    public int getSequenceNumber() throws AppointmentException;

	/**
	 * Return the summary parameter, or subject, of appointment.
	 *
	 * @return Appointment's subject
	 * @throws AppointmentException Unable to get subject parameter
	 */
    public String getSummary() throws AppointmentException;

	/**
	 * Assign the summary parameter, or subject, of appointment.
	 *
	 * @param summary Appointment's subject
	 * @throws AppointmentException Unable to set subject parameter
	 */
    public void setSummary(String summary) throws AppointmentException;

	/**
	 * Get date and time that the appointment begins.
	 *
	 * @return Date and time the appointment begins
	 * @throws AppointmentException Unable to get start time parameter
	 */
    public DateTime getStartDate() throws AppointmentException;

	/**
	 * Get date and time (in milliseconds) that the appointment begins.
	 *
	 * @return Date and time (in milliseconds) the appointment begins
	 * @throws AppointmentException Unable to get start time parameter
	 */
    public long getStartDateLong() throws AppointmentException;

	/**
	 * Assign the date and time that the appointment begins.
	 *
	 * @param date Date and time the appointment begins
	 * @throws AppointmentException Unable to set start time parameter
	 */
    public void setStartDate(DateTime date) throws AppointmentException;

	/**
	 * Assign the date and time (in milliseconds) that the appointment begins.
	 *
	 * @param date Date and time (in milliseconds) the appointment begins
	 * @throws AppointmentException Unable to set start time parameter
	 */
    public void setStartDateLong(long date) throws AppointmentException;

	/**
	 * Get date and time that the appointment ends.
	 *
	 * @return Date and time the appointment ends
	 * @throws AppointmentException Unable to get end time parameter
	 */
    public DateTime getEndDate() throws AppointmentException;

	/**
	 * Get date and time (in milliseconds) that the appointment ends.
	 *
	 * @return Date and time (in milliseconds) the appointment ends
	 * @throws AppointmentException Unable to get end time parameter
	 */
    public long getEndDateLong() throws AppointmentException;

	/**
	 * Assign the date and time that the appointment ends.
	 *
	 * @param date Date and time the appointment ends
	 * @throws AppointmentException Unable to set end time parameter
	 */
    public void setEndDate(DateTime date) throws AppointmentException;

	/**
	 * Assign the date and time (in milliseconds) that the appointment ends.
	 *
	 * @param date Date and time (in milliseconds) the appointment ends
	 * @throws AppointmentException Unable to set end time parameter
	 */
    public void setEndDateLong(long date) throws AppointmentException;

	/**
	 * Get the place where the event will occur.
	 *
	 * @return String denoting location
	 * @throws AppointmentException Unable to get location parameter
	 */
    public String getLocation() throws AppointmentException;

	/**
	 * Set the place where the event will occur.
	 *
	 * @param location String denoting location
	 * @throws AppointmentException Unable to set location parameter
	 */
    public void setLocation(String location) throws AppointmentException;

	/**
	 * Get resources needed.
	 *
	 * @return String denoting resources needed
	 * @throws AppointmentException Unable to get resources parameter
	 */
    public String getResources() throws AppointmentException;

	/**
	 * Set resources needed.
	 *
	 * @param resources String denoting resources needed
	 * @throws AppointmentException Unable to set resources parameter
	 */
    public void setResources(String resources) throws AppointmentException;

	/**
	 * Get priority of appointment.
	 *
	 * @return Integer denoting priority of appointment
	 * @throws AppointmentException Unable to get priority parameter
	 */
    public int getPriority() throws AppointmentException;

	/**
	 * Set priority of appointment.
	 *
	 * @param priority Integer denoting priority of appointment
	 * @throws AppointmentException Unable to set priority parameter
	 */
    public void setPriority(int priority) throws AppointmentException;

	/**
     * Get appointment status.
     *
     * @return Appointment status
	 * @throws AppointmentException Unable to get status parameter
     */
    public int getStatus() throws AppointmentException;

	/**
     * Set appointment status.
     *
     * @param status Appointment status
	 * @throws AppointmentException Unable to set status parameter
     */
    public void setStatus(int status) throws AppointmentException;

	/**
     * Get appointment type.
     *
     * @return Appointment type
	 * @throws AppointmentException Unable to get type parameter
    */
    public int getType() throws AppointmentException;

	/**
     * Set appointment type.
     *
     * @param type Appointment type
	 * @throws AppointmentException Unable to set type parameter
     */
    public void setType(int type) throws AppointmentException;

	/**
	 * Indicates whether the appointment lasts one or more entire days.
	 *
	 * @return <code>true</code> if appointment is an all-day appointment, or
	 * <code>false</code> otherwise
	 * @throws AppointmentException Unable to determine whether appointment is
	 * an all-day appointment
	 */
    public boolean isAllDayEvent() throws AppointmentException;

	/**
	 * Indicates whether the appointment spans more than one day.
	 *
	 * @return <code>true</code> if appointment is a multi-day appointment, or
	 * <code>false</code> otherwise
	 * @throws AppointmentException Unable to determine whether appointment is
	 * a multi-day appointment
	 */
	public boolean isMultiDayEvent() throws AppointmentException;

	/**
	 * Return description and details, if any.
	 *
	 * @return IMemo object which contains description and details, if any
	 * @throws AppointmentException Unable to retrieve the IMemo object
	 */
    public IMemo getMemo() throws AppointmentException;

	/**
	 * Create an empty IMemo object associated with the appointment.
	 *
	 * @return Newly created IMemo object
	 * @throws AppointmentException Unable to create the IMemo object
	 */
    public IMemo createMemo() throws AppointmentException;

	/**
	 * Delete description information attached to the appointment.
	 *
	 * @throws AppointmentException	Unable to delete description
	 */
    public void deleteMemo() throws AppointmentException;

	/**
	 * Return the category for this appointment.
	 *
	 * @return ICategory object of the appointment
	 * @throws AppointmentException Unable to get the category
	 */
    public ICategory getCategory() throws AppointmentException;

	/**
	 * Set the category for this appointment.
	 *
	 * @param cat Category to set for appointment
	 * @throws AppointmentException Unable to set category for appointment
	 */
    public void setCategory(ICategory cat) throws AppointmentException;

	/**
	 * Return the current appointment's alarm, if any.
	 *
	 * @return IAlarm object holding alarm information
	 * @throws AppointmentException Unable to get the alarm object
	 */
    public IAlarm getAlarm() throws AppointmentException;

	/**
	 * Create an empty alarm associated with the current appointment.
	 *
	 * @return Newly created IAlarm object
	 * @throws AppointmentException Unable to create the alarm
	 */
    public IAlarm createAlarm() throws AppointmentException;

	/**
	 * Delete alarm information attached to the appointment.
	 *
	 * @throws AppointmentException Unable to delete alarm
	 */
    public void deleteAlarm() throws AppointmentException;

	/**
	 * Return the attendees of the current appointment.
	 *
	 * @return array of attendees
	 * @throws AppointmentException Unable to get the attendees information
	 */
    public IAttendee[] getAttendees() throws AppointmentException;

	/**
	 * Add a new attendee to the current appointment.
	 *
	 * @return IAttendee object for newly created attendee
	 * @throws AppointmentException Unable to create the attendee
	 */
    public IAttendee createAttendee() throws AppointmentException;

	/**
	 * Remove a given attendee from the current appointment.
	 *
	 * @param attendee IAttendee object for attendee to delete
	 * @throws AppointmentException Unable to delete attendee from appointment
	 */
    public void deleteAttendee(IAttendee attendee) throws AppointmentException;

    /**
     * Indicate whether the appointment is one of a series of recurring ones.
     *
     * @return <code>true</code> if appointment is a recurring one or a
     * definition of a recurring appointment, or <code>false</code> otherwise
     * @throws AppointmentException Unable to determine whether appointment is
     * recurring
     */
    public boolean isRecurring() throws AppointmentException;

	/**
	 * If applicable, gives access to the recurrent attributes of the current
	 * appointment.
	 *
	 * @return Gives access to the recurring definition linked to the current
	 * appointment or the current appointment itself if it is a recurring
	 * definition
	 * @throws AppointmentException Unable to retrieve the recurring definition
	 */
    public IRecurring getRecurringInfo() throws AppointmentException;

    /**
     * Indicates whether this appointment is part of a recurrence set.
     *
     * @return 	<code>true</code> if this appointment is part of a recurrence
     * 			set, or <code>false</code> otherwise
     * @throws AppointmentException Unable to determine whether appointment is
     * part of a recurrence set
     */
    public boolean isFromRecurring() throws AppointmentException;

	/**
	 * If this appointment is part of a recurrence set, gives access to the
	 * recurring definition information.<br>
	 * <br>
	 * Returns <code>null</code> if this appointment is itself a recurring
	 * definition.
	 *
	 * @return Gives access to the recurring information
	 * @throws AppointmentException Unable to retrieve the recurring information
	 */
    public IAppointment getRecurringDefinition() throws AppointmentException;
}

package corel.pim.common.dbal;

import corel.pim.common.time.DateTime;
import corel.pim.common.time.IDate;

/**
 * Provides access to the document containing all appointments, categories, and
 * event templates.
 *
 */
public interface IAppointmentDoc
{
    /**
     * Get an array of all the appointments with the given UID.
     *
     * @param uid Unique identifier to search appointments for
     * @return Array of IAppointment objects
     */
    public IAppointment[] getAppointmentsWithUID(
        String uid
    );

	/**
	 * Get an array of all the appointments occurring on the given date.
	 *
	 * @param date Date of appointments to retrieve
	 * @param expandRecurring <code>true</code> if all recurring appointments
	 * 			are to be expanded during retrieval, or <code>false</code>
	 * 			otherwise
	 * @return Array of IAppointment objects
	 *
	 * @see IRecurring
	 */
    public IAppointment[] getAppointments(
        IDate date,
        boolean expandRecurring
    );

	/**
	 * Create an Appointment.
	 *
	 * @return Newly created IAppointment object
	 * @throws AppointmentException Unable to create the appointment
	 */
    public IAppointment createAppointment()
        throws AppointmentException;

    /**
     * Create a <tt>Recurring Appointment</tt> object.
     *
     * @return Newly created Recurring object
     * @throws AppointmentException Unable to create the appointment
     */
    public IRecurring createRecurringAppointment()
        throws AppointmentException;

    /**
     * Delete an <tt>appointment.</tt>
     *
     * @param appt Appointment to delete
     * @throws AppointmentException	Unexpected error occurred during delete
     *								operation
     */
    public void deleteAppointment(
        IAppointment appt
    )
        throws AppointmentException;

	/**
	 * Get the list of all categories in corresponding PIM document/database.
	 *
	 * @return Array of ICategory objects for all categories in
	 * corresponding PIM document/database
	 * @throws CategoryException Unexpected error occurred while retrieving
	 * 			categories
	 */
    public ICategory[] getCategories()
        throws CategoryException;

	/**
     * Create an empty category object for this PIM document/database
	 *
	 * @return Newly created ICategory object
	 * @throws CategoryException Unexpected error occurred while creating
	 * 			category
	 */
    public ICategory createCategory()
        throws CategoryException;

    /**
	 * Delete the given category from this PIM document/database.
	 *
	 * @param cat Category to delete
	 * @throws CategoryException Unexpected error occurred while deleting
	 * 			category
     */
    public void deleteCategory(
        ICategory cat
    )
        throws CategoryException;

    /**
	 * Get a list of all event templates defined for this
	 * PIM document/database
	 *
	 * @return Array of IEventTemplate objects
	 * @throws EventTemplateException Unexpected error occurred while getting
	 * 			event templates
	 */
    public IEventTemplate[] getEventTemplates()
        throws EventTemplateException;

	/**
     * Create an empty templateEvent object for this PIM document/database
	 *
	 * @return Newly created IEventTemplate object
	 * @throws EventTemplateException Unexpected error occurred while creating
	 * 			event template
	 */
    public IEventTemplate createEventTemplate()
        throws EventTemplateException;

    /**
	 * Delete the given templateEvent from this PIM document/database.
	 *
	 * @param event Event template to delete
	 * @throws EventTemplateException Unexpected error occurred while deleting
	 * 			event template
     */
    public void deleteEventTemplate(
        IEventTemplate event
    )
        throws EventTemplateException;

    /**
     * Adds the view to the list of active views.
     *
     * @param view
     *        The AppointmentView object
     */
    public void addView(
        IAppointmentView view
    );

    /**
     * Removes the view from the list of active views.
     *
     * @param view
     *        The AppointmentView object
     */
    public void removeView(
        IAppointmentView view
    );

    /**
     * Sets the date to be updated in the active views.
     *
     * @param date
     *        The date for data synchronization.
     */
    public void setUpdateHint(
        IDate date
    );

    /**
     * Updates the views using the date set by setUpdateHint.
     *
     * @param view	The view
     */
    public void updateAllWithHint(
        IAppointmentView view
    );

    /**
     * Updates the current views of this document.
     *
     * @param view	The view
     */
    public void updateAll(
        IAppointmentView view
    );

    /**
     * Check all appointments for enabled and waiting alarms and return them all.
     *
     * @param date DateTime to check appointments for
     * @return Array of IAlarm objects which are ready to activate
     */
    public IAlarm[] checkForAlarms(
        DateTime date
    );
}

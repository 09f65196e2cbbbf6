package corel.pim.common.dbal;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Record;
import corel.pim.common.time.DateTime;

/**
 * One class serves both the recurring definition (start of 0) and a generated instance (start of
 * the instance); start and end are held in fields and setters write through only for the
 * definition.
 */
public class RecurringAppointment extends Appointment implements IRecurring
{
    /**
     * Instance start and end in milliseconds, computed in the constructor and updated by the
     * setters only for the definition.
     */
    long startDate;
    long endDate;
    long start;

	/**
	 * Extended IAppointment object to handle recurring definition elements
	 *
	 * @param apptEngine	AppointmentDoc object to which this appointment
	 *						belongs
	 * @param recAppointments	Record object to use for construction
	 * @param start	start of the current instance, or 0 for the recurring
	 *				definition itself
	 */
    public RecurringAppointment(
        AppointmentDoc apptEngine,
        Record recAppointments,
        long start
    )
    {
    	// Must run before the duration is read, since the duration comes from the stored record
    	// through the superclass.
    	super(apptEngine, recAppointments);
        this.start = start;
        // the instance keeps the stored appointment's duration
        long duration = super.getEndDateLong() - super.getStartDateLong();
        // Example: stored start 1000 and end 4600 give a duration of 3600; with start 90000 the
        // instance spans 90000 to 93600. With start 0 the definition keeps its stored dates.
        startDate = (start == 0L) ? super.getStartDateLong() : start;
        endDate = startDate + duration;
    }

	/**
	 * Gets the start of the current instance
	 *
	 * @return Start of the current instance
	 */
    public long getStart()
    {
        return start;
    }

	/**
	 * Gets the start date of the current instance
	 *
	 * @return Start date of the current instance
	 */
    public DateTime getStartDate()
        throws AppointmentException
    {
        // Returns the computed instance start, not the stored record value.
        return new DateTime(startDate);
    }


	/**
	 * Gets the start date in milliseconds of the current instance
	 *
	 * @return Start date of the current instance
	 */
    public long getStartDateLong()
        throws AppointmentException
    {
        return startDate;
    }

	/**
	 * Sets the start date of the current instance
	 *
	 * @param startDate	the new start date
	 */
    public void setStartDate(
        DateTime startDate
    )
        throws AppointmentException
    {
        setStartDateLong(startDate.getTime());
    }

	/**
	 * Sets the start date in milliseconds; only the recurring definition
	 * itself (start of 0) stores it
	 *
	 * @param startDate	the new start date as milliseconds
	 */
    public void setStartDateLong(
        long startDate
    )
        throws AppointmentException
    {
        // Instances (start not 0) ignore the call silently; the definition writes the record and
        // updates its startDate field, so getStartDateLong reflects the new value.
        if (start == 0L) {
            super.setStartDateLong(startDate);
            this.startDate = startDate;
        }
    }

	/**
	 * Gets the end date of the current instance
	 *
	 * @return End date of the current instance
	 */
    public DateTime getEndDate()
        throws AppointmentException
    {
        // Returns the computed instance end, which keeps the stored duration.
        return new DateTime(endDate);
    }

	/**
	 * Gets the end date in milliseconds of the current instance
	 *
	 * @return End date of the current instance
	 */
    public long getEndDateLong()
        throws AppointmentException
    {
        return endDate;
    }

	/**
	 * Sets the end date of the current instance
	 *
	 * @param endDate	the new end date
	 */
    public void setEndDate(
        DateTime endDate
    )
        throws AppointmentException
    {
        setEndDateLong(endDate.getTime());
    }

	/**
	 * Sets the end date in milliseconds; only the recurring definition
	 * itself (start of 0) stores it
	 *
	 * @param endDate	the new end date as milliseconds
	 */
    public void setEndDateLong(
        long endDate
    )
        throws AppointmentException
    {
        // As with the start date, only the definition writes through and updates the cached
        // endDate field.
        if (start == 0L) {
            super.setEndDateLong(endDate);
            this.endDate = endDate;
        }
    }

	/**
	 * Get the last end date.
	 *
	 * @return The last end date
	 * @throws AppointmentException
	 */
    public DateTime getLastEndDate()
        throws AppointmentException
    {
        return new DateTime(getLastEndDateLong());
    }

	/**
	 * Set the last end date.
	 *
	 * @param lastEndDate
	 * @throws AppointmentException
	 */
    public void setLastEndDate(
        DateTime lastEndDate
    )
        throws AppointmentException
    {
        setLastEndDateLong(lastEndDate.getTime());
    }

	/**
	 * Get the last end date in milliseconds.
	 *
	 * @return The last end date in milliseconds
	 * @throws AppointmentException
	 */
    public long getLastEndDateLong()
        throws AppointmentException
    {
        try {
            // Reads the shared record, so instances and the definition see the same value.
            return this.recAppointment.getData(apptEngine.colRcrrLastEndDate)
                               .toLong();
        } catch (DBMSException e) {
            throw new AppointmentException();
        }
    }

	/**
	 * Set the last end date in milliseconds.
	 *
	 * @param lastEndDate
	 * @throws AppointmentException
	 */
    public void setLastEndDateLong(
        long lastEndDate
    )
        throws AppointmentException
    {
    	try {
            // Writes to the shared record for any start value, unlike the start and end setters,
            // so an instance changes the whole series.
            this.recAppointment.setData(
                apptEngine.colRcrrLastEndDate,
                lastEndDate
            );
        } catch (DBMSException e) {
            throw new AppointmentException();
        }
    }

	/**
	 * Get the date on which the recurrence ends.
	 *
	 * @return The recurrence end date
	 * @throws AppointmentException
	 */
    public DateTime getRecurrEndDate()
        throws AppointmentException
    {
        return new DateTime(getRecurrEndDateLong());
    }

	/**
	 * Set the date on which the recurrence ends.
	 *
	 * @param recurrEndDate
	 * @throws AppointmentException
	 */
    public void setRecurrEndDate(
        DateTime recurrEndDate
    )
        throws AppointmentException
    {
        setRecurrEndDateLong(recurrEndDate.getTime());
    }

	/**
	 * Get the date in milliseconds on which the recurrence ends.
	 *
	 * @return The recurrence end date in milliseconds
	 * @throws AppointmentException
	 */
    public long getRecurrEndDateLong()
        throws AppointmentException
    {
        try {
            return this.recAppointment.getData(apptEngine.colRcrrRcrrEndDate)
                               .toLong();
        } catch (DBMSException e) {
            throw new AppointmentException();
        }
    }

	/**
	 * Set the date in milliseconds on which the recurrence ends.
	 *
	 * @param recurrEndDate
	 * @throws AppointmentException
	 */
    public void setRecurrEndDateLong(
        long recurrEndDate
    )
        throws AppointmentException
    {
    	try {
            this.recAppointment.setData(
                apptEngine.colRcrrRcrrEndDate,
                recurrEndDate
            );
        } catch (DBMSException e) {
            throw new AppointmentException();
        }
    }

	/**
	 * Get frequency of recurring events as defined by RecurringFormat
	 * (daily, weekly, etc.)
	 *
	 * @return The recurring frequency
	 * @throws AppointmentException
	 */
    public int getRecurrFrequency()
        throws AppointmentException
    {
        try {
            // Stored as a long and narrowed to int; values outside the int range wrap.
            return (int)
                this.recAppointment.getData(apptEngine.colRcrrRcrrFrequency)
                               .toLong();
        } catch (DBMSException e) {
            throw new AppointmentException();
        }
    }

	/**
	 * Set frequency of recurring events as defined by RecurringFormat
	 * (daily, weekly, etc.)
	 *
	 * @param recurrFrequency
	 * @throws AppointmentException
	 */
    public void setRecurrFrequency(
        int recurrFrequency
    )
        throws AppointmentException
    {
    	try {
            this.recAppointment.setData(
                apptEngine.colRcrrRcrrFrequency,
                recurrFrequency
            );
        } catch (DBMSException e) {
            throw new AppointmentException();
        }
    }

	/**
	 * Get interval between the generated instances.
	 *
	 * @return The recurring interval
	 * @throws AppointmentException
	 */
    public int getRecurrInterval()
        throws AppointmentException
    {
        try {
            // Stored as a long and narrowed to int; values outside the int range wrap.
            return (int)
                this.recAppointment.getData(apptEngine.colRcrrRcrrInterval)
                               .toLong();
        } catch (DBMSException e) {
            throw new AppointmentException();
        }
    }

	/**
	 * Set interval between the generated instances.
	 *
	 * @param interval
	 * @throws AppointmentException
	 */
    public void setRecurrInterval(
        int interval
    )
        throws AppointmentException
    {
    	try {
            this.recAppointment.setData(
                apptEngine.colRcrrRcrrInterval,
                interval
            );
        } catch (DBMSException e) {
            throw new AppointmentException();
        }
    }

	/**
	 * Get the days to generate the instances on.
	 *
	 * @return The days as stored
	 * @throws AppointmentException
	 */
    public char[] getRecurrOn()
        throws AppointmentException
    {
        try {
            // The stored text is returned as characters, one per array element, with no further
            // decoding.
            return this.recAppointment.getData(apptEngine.colRcrrRcrrOn)
                               .toString().toCharArray();
        } catch (DBMSException e) {
            throw new AppointmentException();
        }
    }

	/**
	 * Set the days to generate the instances on.
	 *
	 * @throws AppointmentException
	 */
    public void setRecurrOn(
        char[] recurrOn
    )
        throws AppointmentException
    {
    	try {
            // A null array throws NullPointerException here, before the record is touched.
            String fld_recurrOn = new String(recurrOn);
            this.recAppointment.setData(
                apptEngine.colRcrrRcrrOn,
                fld_recurrOn
            );
        } catch (DBMSException e) {
            throw new AppointmentException();
        }
    }

	/**
	 * Get the beginning of the recurrence.
	 *
	 * @return The beginning of the recurrence
	 * @throws AppointmentException
	 */
    public long getRecurrBegin()
        throws AppointmentException
    {
        try {
            return this.recAppointment.getData(apptEngine.colRcrrRcrrBegin)
                               .toLong();
        } catch (DBMSException e) {
            throw new AppointmentException();
        }
    }

	/**
	 * Set the beginning of the recurrence.
	 *
	 * @param recurrBegin
	 * @throws AppointmentException
	 */
    public void setRecurrBegin(
        long recurrBegin
    )
        throws AppointmentException
    {
    	try {
            this.recAppointment.setData(
                apptEngine.colRcrrRcrrBegin,
                recurrBegin
            );
        } catch (DBMSException e) {
            throw new AppointmentException();
        }
    }

	/**
     * Indicate whether the appointment is one of a series of recurring ones.
     *
     * @return always <code>true</code>
     * @throws AppointmentException Unable to determine whether appointment is
     * recurring
     */
    public boolean isRecurring()
        throws AppointmentException
    {
        // Fixed answers: this class always presents itself as the recurring definition, whatever
        // its start.
        return true;
    }

    
	/**
	 * Gives access to the recurrent attributes of this appointment.
	 *
	 * @return this appointment itself
	 * @throws AppointmentException Unable to retrieve the recurring definition
	 */
    public IRecurring getRecurringInfo()
        throws AppointmentException
    {
        return this;
    }

    
	/**
     * Indicates whether this appointment is part of a recurrence set.
     *
     * @return 	always <code>false</code>
     * @throws AppointmentException Unable to determine whether appointment is
     * part of a recurrence set
     */
    public boolean isFromRecurring()
        throws AppointmentException
    {
        return false;
    }


	/**
	 * Returns <code>null</code>, as this appointment is itself a recurring
	 * definition.
	 *
	 * @return <code>null</code>
	 * @throws AppointmentException Unable to retrieve the recurring information
	 */
    public IAppointment getRecurringDefinition()
        throws AppointmentException
    {
        // Returns null even for an instance object, so callers cannot reach the definition through
        // an instance.
        return null;
    }
}

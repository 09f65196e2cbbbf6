/*
 * Wraps one alarm record and reads or writes each field straight through the record, using column
 * handles held by the owning AppointmentDoc, so no value is cached in this object. Every accessor
 * catches DBMSException and throws a new AppointmentException in its place. The owning appointment
 * is not stored here; it is looked up through the document's appointment–alarm relation each time.
 * The alarm kind lives in one numeric style column, so calling any of the three style setters
 * replaces whichever kind was set before.
 */
package corel.pim.common.dbal;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Record;
import corel.pim.common.time.DateTime;
import corel.pim.common.time.Time;
import corel.pim.common.util.Assert;

import java.util.Enumeration;

/**
 * Record-backed implementation of IAlarm.
 *
 */
public class Alarm implements IAlarm
{
    //==========================================================================
    // Constructor
    //==========================================================================
    public Alarm(AppointmentDoc apptEngine, Record recAlarm)
    {
        // Assert
        Assert.notNull(apptEngine);
        Assert.notNull(recAlarm);

        // fields
        this.apptEngine = apptEngine;
        // Both references are kept for the object's whole life; the record is held by reference,
        // so later changes made through other holders of it are seen here and the reverse.
        this.recAlarm = recAlarm;
    }

    //==========================================================================
    // IAlarm methods
    //==========================================================================

    // Returns the appointment this alarm belongs to, or null if there is none.
    public IAppointment getAppointment() throws AppointmentException
    {
       try
       {
            // Enumerates the appointment records linked to this alarm through the document's
            // relation; only the first one is turned into an IAppointment, so any further links
            // are ignored.
            Enumeration appts = apptEngine.relApptAlarm.leftElements(recAlarm);
            if (appts.hasMoreElements())
            {
                Record recAppt = (Record) appts.nextElement();
                return apptEngine.getAppointment(recAppt);
            }

            // Reached when the alarm has no linked appointment, so callers must handle null.
            return null;
       }
       catch (DBMSException ex)
       {
            throw new AppointmentException();
       }
    }

    // Sets and gets the time that this alarm will run
    public long getRunTimeLong() throws AppointmentException
    {
        try
        {
         // The run time is stored as a long, and the DateTime overloads convert to and from this
         // same value.
         return recAlarm.getData(apptEngine.colAlrmRunTime).toLong();
        }
        catch (DBMSException ex)
        {
            throw new AppointmentException();
        }
    }

    public DateTime getRunTime() throws AppointmentException
    {
      // A new DateTime is built on each call, so changing the returned object does not change the
      // record; call setRunTime to store a change.
      return new DateTime(getRunTimeLong());
    }

    public void setRunTimeLong(long runTime) throws AppointmentException
    {
        try
        {
            recAlarm.setData(apptEngine.colAlrmRunTime, runTime);
        }
        catch (DBMSException ex)
        {
            throw new AppointmentException();
        }
    }

    public void setRunTime(DateTime runTime) throws AppointmentException
    {
       // Stores runTime.getTime(), so a value read by getRunTime and passed back unchanged leaves
       // the column as it was.
       setRunTimeLong(runTime.getTime());
    }

    // Sets and gets the snooze time of this alarm.
    public long getSnoozeTimeLong() throws AppointmentException
    {
        try
        {
         // Snooze time is kept as a long, just like the run time, and is wrapped in a Time by
         // getSnoozeTime.
         return recAlarm.getData(apptEngine.colAlrmSnoozeTime).toLong();
        }
        catch (DBMSException ex)
        {
            throw new AppointmentException();
        }
    }

    public Time getSnoozeTime() throws AppointmentException
    {
      return new Time(getSnoozeTimeLong());
    }

    public void setSnoozeTimeLong(long snoozeTime) throws AppointmentException
    {
        try
        {
            recAlarm.setData(apptEngine.colAlrmSnoozeTime, snoozeTime);
        }
        catch (DBMSException ex)
        {
            throw new AppointmentException();
        }
    }

    public void setSnoozeTime(Time snoozeTime) throws AppointmentException
    {
        setSnoozeTimeLong(snoozeTime.getTime());
    }

    // Gets and sets whether this alarm is done.
    public boolean isDone() throws AppointmentException
    {
        try
        {
            return recAlarm.getData(apptEngine.colAlrmDone).toBoolean();
        }
        catch (DBMSException ex)
        {
            throw new AppointmentException();
        }
    }

    public void setDone(boolean isDone) throws AppointmentException
    {
        try
        {
            recAlarm.setData(apptEngine.colAlrmDone, isDone);
        }
        catch (DBMSException ex)
        {
            throw new AppointmentException();
        }
    }

    // Gets and sets the number of times to run the alarm.
    public int getRepeatCount() throws AppointmentException
    {
        try
        {
            // The column is read as a long and narrowed to int, keeping only the low 32 bits; a
            // stored 4294967297 would come back as 1.
            return (int) recAlarm.getData(apptEngine.colAlrmRepeat).toLong();
        }
        catch (DBMSException ex)
        {
            throw new AppointmentException();
        }
    }

    public void setRepeatCount(int repeatCount) throws AppointmentException
    {
        try
        {
            recAlarm.setData(apptEngine.colAlrmRepeat, repeatCount);
        }
        catch (DBMSException ex)
        {
            throw new AppointmentException();
        }
    }

    // The choice of visual (0), audio (1), or e-mail (2) alarms
    public boolean isVisual() throws AppointmentException
    {
        try
        {
            // Style is compared with 0 here, 1 in isAudio and 2 in isMail; a stored value such as
            // 3 makes all three return false.
            return ((recAlarm.getData(apptEngine.colAlrmStyle).toLong() == 0)
                ? true : false);
        }
        catch (DBMSException ex)
        {
            throw new AppointmentException();
        }
    }

    public void setVisual() throws AppointmentException
    {
        try
        {
            // Overwrites the single style column, so after this isAudio and isMail return false.
            recAlarm.setData(apptEngine.colAlrmStyle, 0);
        }
        catch (DBMSException ex)
        {
            throw new AppointmentException();
        }
    }

    public boolean isAudio() throws AppointmentException
    {
        try
        {
            return ((recAlarm.getData(apptEngine.colAlrmStyle).toLong() == 1)
                ? true : false);
        }
        catch (DBMSException ex)
        {
            throw new AppointmentException();
        }
    }

    public void setAudio() throws AppointmentException
    {
        try
        {
            // Writing 1 replaces any earlier visual or mail setting.
            recAlarm.setData(apptEngine.colAlrmStyle, 1);
        }
        catch (DBMSException ex)
        {
            throw new AppointmentException();
        }
    }

    public boolean isMail() throws AppointmentException
    {
        try
        {
            return ((recAlarm.getData(apptEngine.colAlrmStyle).toLong() == 2)
                ? true : false);
        }
        catch (DBMSException ex)
        {
            throw new AppointmentException();
        }
    }

    public void setMail() throws AppointmentException
    {
        try
        {
            // Writing 2 replaces any earlier visual or audio setting.
            recAlarm.setData(apptEngine.colAlrmStyle, 2);
        }
        catch (DBMSException ex)
        {
            throw new AppointmentException();
        }
    }

    // Set and get the message text of this alarm
    public String getMessage() throws AppointmentException
    {
        try
        {
            // The message column's data is converted with toString, and setMessage writes the
            // string into this same column.
            return recAlarm.getData(apptEngine.colAlrmMessage).toString();
        }
        catch (DBMSException ex)
        {
            throw new AppointmentException();
        }
    }

    public void setMessage(String message) throws AppointmentException
    {
        try
        {
            recAlarm.setData(apptEngine.colAlrmMessage, message);
        }
        catch (DBMSException ex)
        {
            throw new AppointmentException();
        }
    }

    //==========================================================================
    // Private data members
    //==========================================================================
    private AppointmentDoc apptEngine;
    /**
     * The stored alarm row; every getter and setter reads or writes one of its columns.
     */
    private Record recAlarm;
}

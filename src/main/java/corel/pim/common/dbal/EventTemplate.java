package corel.pim.common.dbal;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Record;
import corel.pim.common.util.Assert;

/**
 * Wraps one event template Record; every getter and setter reads or writes a single column of it
 * directly, with nothing cached.
 */
public class EventTemplate implements IEventTemplate
{
    protected Record recEvent;
    protected AppointmentDoc evtEngine;


    /**
     * Constructor for EventTemplate object
     *
     * @param evtEngine  AppointmentDoc object
     * @param recEvent  corresponding Record object
     */
    public EventTemplate(AppointmentDoc evtEngine, Record recEvent)
    {
        // Both arguments are checked up front because every accessor dereferences them.
        Assert.notNull(evtEngine);
        Assert.notNull(recEvent);

        this.recEvent = recEvent;
        this.evtEngine = evtEngine;
    }

    
    /**
     * Returns the corresponding Record object
     *
     * @return  corresponding Record object
     */
    protected Record getRecord()
    {
        return this.recEvent;
    }
    
    
    /**
     * Returns event template name
     *
     * @return  event template name
     * @exception EventTemplateException  the record could not be read
     */
    public String getName() throws EventTemplateException
    {
        try {
            // A database failure becomes an EventTemplateException carrying no message and no
            // cause.
            return this.recEvent.getData(evtEngine.colEvtName)
                                   .toString();
        } catch (DBMSException e) {
            throw new EventTemplateException();
        }
    }


    /**
     * Sets event template name
     *
     * @param name  event template name
     * @exception EventTemplateException  the record could not be written
     */
    public void setName(String name) throws EventTemplateException
    {
        try {
            this.recEvent.setData(evtEngine.colEvtName, name);
        } catch (DBMSException e) {
            throw new EventTemplateException();
        }
     }


    /**
     * Returns event template summary
     *
     * @return  event template summary
     * @exception EventTemplateException  the record could not be read
     */
    public String getSummary() throws EventTemplateException
    {
        try {
            return this.recEvent.getData(evtEngine.colEvtSummary)
                                   .toString();
        } catch (DBMSException e) {
            throw new EventTemplateException();
        }
    }


    /**
     * Sets event template summary
     *
     * @param summary  event template summary
     * @exception EventTemplateException  the record could not be written
     */
    public void setSummary(String summary) throws EventTemplateException
    {
        try {
            this.recEvent.setData(evtEngine.colEvtSummary, summary);
        } catch (DBMSException e) {
            throw new EventTemplateException();
        }
    }


    /**
     * Returns event template frequency
     *
     * @return  event template frequency
     * @exception EventTemplateException  the record could not be read
     */
    public int getFrequency() throws EventTemplateException
    {
        try {
            // The stored value is read as a long and narrowed to int, so a stored value outside
            // the int range wraps; for example 4294967297 comes back as 1.
            return (int) this.recEvent.getData(evtEngine.colEvtFrequency)
                                      .toLong();
        } catch (DBMSException e) {
            throw new EventTemplateException();
        }
    }


    /**
     * Sets event template frequency
     *
     * @param frequency  event template frequency
     * @exception EventTemplateException  the record could not be written
     */
    public void setFrequency(int frequency) throws EventTemplateException
    {
        try {
            // The int is passed as-is; getFrequency reads it back through toLong and a cast.
            this.recEvent.setData(evtEngine.colEvtFrequency, frequency);
        } catch (DBMSException e) {
            throw new EventTemplateException();
        }
    }


    /**
     * Returns event template alarm
     *
     * @return  event template alarm
     * @exception EventTemplateException  the record could not be read
     */
    public int getAlarm() throws EventTemplateException
    {
        try {
            // Same long-to-int narrowing as getFrequency; values beyond the int range wrap
            // silently.
            return (int) this.recEvent.getData(evtEngine.colEvtAlarm)
                                      .toLong();
        } catch (DBMSException e) {
            throw new EventTemplateException();
        }
    }


    /**
     * Sets event template alarm
     *
     * @param alarm  event template alarm
     * @exception EventTemplateException  the record could not be written
     */
    public void setAlarm(int alarm) throws EventTemplateException
    {
        try {
            this.recEvent.setData(evtEngine.colEvtAlarm, alarm);
        } catch (DBMSException e) {
            throw new EventTemplateException();
        }
    }


    /**
     * Returns event template duration
     *
     * @return  event template duration
     * @exception EventTemplateException  the record could not be read
     */
    public int getDuration() throws EventTemplateException
    {
        try {
            // Same long-to-int narrowing as getFrequency; values beyond the int range wrap
            // silently.
            return (int) this.recEvent.getData(evtEngine.colEvtDuration)
                                      .toLong();
        } catch (DBMSException e) {
            throw new EventTemplateException();
        }
    }


    /**
     * Sets event template duration
     *
     * @param duration  event template duration
     * @exception EventTemplateException  the record could not be written
     */
    public void setDuration(int duration) throws EventTemplateException
    {
        try {
            this.recEvent.setData(evtEngine.colEvtDuration, duration);
        } catch (DBMSException e) {
            throw new EventTemplateException();
        }
    }
}

package corel.pim.common.dbal;

/**
 * An <tt>eventTemplate</tt> is an object representing a template of a
 * calendar event, holding the common attributes of an <tt>event</tt>.
 *
 */
public interface IEventTemplate
{
	/**
	 * Get the name of the <tt>eventTemplate</tt> object.
	 *
	 * @return <tt>eventTemplate</tt> name
	 * @exception EventTemplateException Unable to get event template
	 *                                   information
	 */
    public String getName() throws EventTemplateException;

	/**
	 * Set the name of the <tt>eventTemplate</tt> object.
	 *
	 * @param name <tt>eventTemplate</tt> name
	 * @exception EventTemplateException Unable to set event template
	 *                                   information
	 */
    public void setName(String name) throws EventTemplateException;

	/**
	 * Get the frequency of the event.
	 *
	 * @return Frequency level
	 * @exception EventTemplateException Unable to get event template
	 *                                   information
	 */
    public int getFrequency() throws EventTemplateException;

	/**
	 * Set the frequency of the event.
	 *
	 * @param frequency Frequency level
	 * @exception EventTemplateException Unable to set event template
	 *                                   information
	 */
    public void setFrequency(int frequency) throws EventTemplateException;

	/**
	 * Get the alarm setting of the event.
	 *
	 * @return Alarm setting
	 * @exception EventTemplateException Unable to get event template
	 *                                   information
	 */
    public int getAlarm() throws EventTemplateException;

	/**
	 * Set the alarm setting of the event.
	 *
	 * @param alarm Alarm setting
	 * @exception EventTemplateException Unable to set event template
	 *                                   information
	 */
    public void setAlarm(int alarm) throws EventTemplateException;

	/**
	 * Get the duration of the event.
     *
	 * @return Duration
	 * @exception EventTemplateException Unable to get event template
	 *                                   information
	 */
    public int getDuration() throws EventTemplateException;

	/**
	 * Set the duration of the event.
	 *
	 * @param duration Duration
	 * @exception EventTemplateException Unable to set event template
	 *                                   information
	 */
    public void setDuration(int duration) throws EventTemplateException;

	/**
	 * Get the summary of the event.
	 *
	 * @return Summary text
	 * @exception EventTemplateException Unable to get event template
	 *                                   information
	 */
    public String getSummary() throws EventTemplateException;

	/**
	 * Set the summary of the event.
	 *
	 * @param summary  Summary text
	 * @exception EventTemplateException Unable to set event template
	 *                                   information
	 */
    public void setSummary(String summary) throws EventTemplateException;
}

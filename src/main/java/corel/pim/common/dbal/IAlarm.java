package corel.pim.common.dbal;

import corel.pim.common.time.DateTime;
import corel.pim.common.time.Time;

/**
 * An alarm is associated with an appointment and runs at a given
 * {@link corel.pim.common.time.DateTime DateTime}. Once the alarm runs, it can
 * be set 'Done', or it can be "snoozed", which means wait a given amount of
 * time before running again.<br>
 * <br>
 * An alarm is of the Visual, Audio or Mail kind and carries a message. It can
 * be repeated a configured number of times.
 *
 */
public interface IAlarm
{
	/**
	 * Return owning appointment.
	 *
	 * @return Owning appointment
	 * @throws AppointmentException Unable to get the owning appointment
	 */
	public IAppointment getAppointment() throws AppointmentException;

	/**
	 * Get date and time to activate the alarm.
	 *
	 * @return Date and time to activate the alarm
	 * @throws AppointmentException Unable to get alarm's run time parameter
	 */
	public DateTime getRunTime() throws AppointmentException;

	/**
	 * Get date and time (in milliseconds) to activate the alarm.
	 *
	 * @return Date and time (in milliseconds) to activate the alarm
	 * @throws AppointmentException Unable to get alarm's run time parameter
	 */
	public long getRunTimeLong() throws AppointmentException;

	/**
	 * Set date and time to activate the alarm.
	 *
	 * @param runTime Date and time to activate the alarm
	 * @throws AppointmentException Unable to set alarm's run time parameter
	 */
	public void setRunTime(DateTime runTime) throws AppointmentException;

	/**
	 * Set date and time (in milliseconds) to activate the alarm.
	 *
	 * @param runTime Date and time (in milliseconds) to activate the alarm
	 * @throws AppointmentException Unable to set alarm's run time parameter
	 */
	public void setRunTimeLong(long runTime) throws AppointmentException;

	/**
	 * Get time to snooze after activation.
	 *
	 * @return Time to wait to re-activate the alarm after initial activation
	 * @throws AppointmentException Unable to get alarm's snooze time parameter
	 */
	public Time getSnoozeTime() throws AppointmentException;

	/**
	 * Get time (in milliseconds) to snooze after activation.
	 *
	 * @return Time (in milliseconds) to wait to re-activate the alarm after
	 * initial activation
	 * @throws AppointmentException Unable to get alarm's snooze time parameter
	 */
	public long getSnoozeTimeLong() throws AppointmentException;

	/**
	 * Set time to wait before re-activating.
	 *
	 * @param snoozeTime time to wait to re-activate the alarm after initial
	 * activation
	 * @throws AppointmentException Unable to set alarm's snooze time parameter
	 */
	public void setSnoozeTime(Time snoozeTime) throws AppointmentException;

	/**
	 * Set time (in milliseconds) to wait before re-activating.
	 *
	 * @param snoozeTime time (in milliseconds) to wait to re-activate the
	 * alarm after initial activation
	 * @throws AppointmentException Unable to set alarm's snooze time parameter
	 */
	public void setSnoozeTimeLong(long snoozeTime) throws AppointmentException;

	/**
	 * Indicates whether the alarm has been acknowledged by the user.
	 *
	 * @return <code>true</code> - if alarm has been acknowledged, or
	 * <code>false</code> otherwise
	 * @throws AppointmentException Unable to get state of alarm's 'Done'
	 * parameter
	 */
	public boolean isDone() throws AppointmentException;

	/**
	 * Sets whether the alarm has been acknowledged by the user.
	 *
	 * @param done <code>true</code> - if alarm has been acknowledged, or
	 * <code>false</code> otherwise
	 * @throws AppointmentException Unable to set state of alarm's 'Done'
	 * parameter
	 */
	public void setDone(boolean done) throws AppointmentException;

	/**
	 * Get number of times to re-run the alarm.
	 *
	 * @return Number of times to re-run
	 * @throws AppointmentException Unable to get alarm's repeat count parameter
	 */
	public int getRepeatCount() throws AppointmentException;

	/**
	 * Set number of times to re-run the alarm.
	 *
	 * @param count Number of times to re-run
	 * @throws AppointmentException Unable to set alarm's repeat count parameter
	 */
	public void setRepeatCount(int count) throws AppointmentException;

	/**
	 * Get message text to announce when alarm activates.
	 *
	 * @return String containing message to run
	 * @throws AppointmentException Unable to get alarm's message parameter
	 */
	public String getMessage() throws AppointmentException;

	/**
	 * Set message text to announce when alarm activates.
	 *
	 * @see #getMessage()
	 *
	 * @param message String containing message to run
	 * @throws AppointmentException Unable to set alarm's message parameter
	 */
	public void setMessage(String message) throws AppointmentException;

	/**
	 * Indicates whether the alarm is of the <i>Visual</i> type.
	 *
	 * @return <code>true</code> - if alarm type is <i>Visual</i>, or
	 * <code>false</code> otherwise
	 * @throws AppointmentException Unable to get alarm's type parameter
	 */
	public boolean isVisual() throws AppointmentException;

	/**
	 * Set alarm's type to the <i>Visual</i> type.
	 *
	 * @throws AppointmentException Unable to set alarm's type parameter to
	 * Visual
	 */
	public void setVisual() throws AppointmentException;

	/**
	 * Indicates whether the alarm is of the <i>Audio</i> type.
	 *
	 * @return <code>true</code> - if alarm type is <i>Audio</i>, or
	 * <code>false</code> otherwise
	 * @throws AppointmentException Unable to get alarm's type parameter
	 */
	public boolean isAudio() throws AppointmentException;

	/**
	 * Set alarm's type to the <i>Audio</i> type.
	 *
	 * @throws AppointmentException Unable to set alarm's type parameter to
	 * Audio
	 */
	public void setAudio() throws AppointmentException;

	/**
	 * Indicates whether the alarm is of the <i>Mail</i> type.
	 *
	 * @return <code>true</code> - if alarm type is <i>Mail</i>, or
	 * <code>false</code> otherwise
	 * @throws AppointmentException Unable to get alarm's type parameter
	 */
	public boolean isMail() throws AppointmentException;

	/**
	 * Set alarm's type to the <i>Mail</i> type.
	 *
	 * @throws AppointmentException Unable to set alarm's type parameter to
	 * Mail
	 */
	public void setMail() throws AppointmentException;
}

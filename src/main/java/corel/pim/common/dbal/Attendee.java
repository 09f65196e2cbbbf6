/*
 * Wraps one attendee record and reads or writes its name, e-mail, role, status, RSVP and expect
 * columns through column handles held by the shared AppointmentDoc. Each DBMSException is rethrown
 * as an AttendeeException without its cause. None of the setters stamp the owning appointment's
 * modified date.
 */
package corel.pim.common.dbal;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Record;
import corel.pim.common.util.Assert;

public
class
    Attendee
implements
    IAttendee
{
	/**
	 * Engine supplying the attendee column handles; asserted non-null at construction.
	 */
	protected AppointmentDoc apptEngine;
	/**
	 * Holds sourceRecord(0) of the record passed to the constructor, not that record itself.
	 */
	protected Record         recAttendee;

	protected
		Attendee(AppointmentDoc apptEngine, Record recAttendee)
	{
		Assert.notNull(apptEngine);
		Assert.notNull(recAttendee);

		this.apptEngine = apptEngine;
		try {
			// Unwrapping can fail with a DBMSException, which the constructor turns into an
			// AttendeeException.
			this.recAttendee = recAttendee.sourceRecord(0);
		}
		catch (DBMSException e) {
			throw new AttendeeException();
		}
	}

	/**
	 * Used by Appointment.deleteAttendee to reach the row and its owning table.
	 */
	protected
		Record getRecord()
	{
		return recAttendee;
	}

	public
		String getName()
		throws AttendeeException
	{
		try {
			return recAttendee.getData(apptEngine.colAttnName).toString();
		}
		catch (DBMSException e) {
			throw new AttendeeException();
		}
	}

    public
		void setName(String value)
		throws AttendeeException
	{
		try {
			recAttendee.setData(apptEngine.colAttnName, value);
		}
		catch (DBMSException e) {
			throw new AttendeeException();
		}
	}

	public
		String getEMail()
		throws AttendeeException
	{
		try {
			return recAttendee.getData(apptEngine.colAttnEMail).toString();
		}
		catch (DBMSException e) {
			throw new AttendeeException();
		}
	}

    public
		void setEMail(String value)
		throws AttendeeException
	{
		try {
			recAttendee.setData(apptEngine.colAttnEMail, value);
		}
		catch (DBMSException e) {
			throw new AttendeeException();
		}
	}

	public
		int getRole()
		throws AttendeeException
	{
		try {
			// Integer columns are stored as long and narrowed to int on read, so values outside
			// int range wrap.
			return (int) recAttendee.getData(apptEngine.colAttnRole).toLong();
		}
		catch (DBMSException e) {
			throw new AttendeeException();
		}
	}

	public
		void setRole(int value)
		throws AttendeeException
	{
		try {
			recAttendee.setData(apptEngine.colAttnRole, value);
		}
		catch (DBMSException e) {
			throw new AttendeeException();
		}
	}

	public
		int getStatus()
		throws AttendeeException
	{
		try {
			return (int) recAttendee.getData(apptEngine.colAttnStatus).toLong();
		}
		catch (DBMSException e) {
			throw new AttendeeException();
		}
	}

	public
		void setStatus(int value)
		throws AttendeeException
	{
		try {
			recAttendee.setData(apptEngine.colAttnStatus, value);
		}
		catch (DBMSException e) {
			throw new AttendeeException();
		}
	}

	public
		int getRSVP()
		throws AttendeeException
	{
		try {
			return (int) recAttendee.getData(apptEngine.colAttnRSVP).toLong();
		}
		catch (DBMSException e) {
			throw new AttendeeException();
		}
	}

	public
		void setRSVP(int value)
		throws AttendeeException
	{
		try {
			recAttendee.setData(apptEngine.colAttnRSVP, value);
		}
		catch (DBMSException e) {
			throw new AttendeeException();
		}
	}

	public
		int getExpect()
		throws AttendeeException
	{
		try {
			return (int) recAttendee.getData(apptEngine.colAttnExpect).toLong();
		}
		catch (DBMSException e) {
			throw new AttendeeException();
		}
	}

	public
		void setExpect(int value)
		throws AttendeeException
	{
		try {
			recAttendee.setData(apptEngine.colAttnExpect, value);
		}
		catch (DBMSException e) {
			throw new AttendeeException();
		}
	}
}

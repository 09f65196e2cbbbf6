/*
 * Wraps one appointment record of the engine's database and serves three views from the same
 * object: the appointment itself, its alarm and its memo, with getAlarm and getMemo returning this
 * object once the related record is loaded. Column handles, tables, relations and the attendee
 * query all come from the shared AppointmentDoc. DBMSExceptions are rethrown as unchecked
 * AppointmentExceptions without their cause, apart from the one swallowed in setStartDateLong.
 * Most setters also stamp the appointment's modified date with the current time. Related memo,
 * alarm, category and recurrence records are fetched lazily through relations and cached in
 * fields, so getAlarm/createAlarm or getMemo/createMemo must run before the alarm or memo
 * accessors.
 */
package corel.pim.common.dbal;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Table;
import corel.pim.common.time.DateTime;
import corel.pim.common.time.Time;
import corel.pim.common.util.Assert;

import java.util.Enumeration;

public
class
Appointment
implements
    IAppointment,
    IAlarm,
    IMemo
{

	/**
	 * Engine that owns the column handles, tables, relations and attendee query used by every
	 * accessor; asserted non-null at construction.
	 */
	protected AppointmentDoc apptEngine;
	/**
	 * The appointment row itself; it decides equality and is the left side of every relation
	 * lookup.
	 */
	protected Record         recAppointment;
	/**
	 * Memo row, null until getMemo finds one or createMemo makes one; memo accessors read it
	 * directly.
	 */
	protected Record         recMemo;
	/**
	 * Alarm row, null until getAlarm or createAlarm sets it; all alarm accessors dereference it.
	 */
	protected Record         recAlarm;

	/**
	 * Cached category wrapper, filled by getCategory or setCategory and cleared by
	 * setCategory(null).
	 */
	protected ICategory category;
	/**
	 * Cached recurrence definition, filled on the first successful lookup in
	 * getRecurringDefinition.
	 */
	protected RecurringAppointment recurring;


	protected
		Appointment(AppointmentDoc apptEngine, Record recAppointment)
	{
		Assert.notNull(apptEngine);
		Assert.notNull(recAppointment);

		this.apptEngine = apptEngine;
		this.recAppointment = recAppointment;
	}

	protected
		Record getRecord()
	{
		return recAppointment;
	}

	/**
	 * Two wrappers are equal when they wrap equal appointment records, whatever their cached memo,
	 * alarm or category state.
	 */
	public
		boolean equals(Object obj)
	{
		if ( obj instanceof Appointment ) {
			Appointment o = (Appointment) obj;
			return recAppointment.equals(o.getRecord());
		}
		return false;
	}

    /**
     * Unlike the content setters, the UID, create date and modify date setters leave the modified
     * date untouched.
     */
    public
		void setUID(String value)
		throws AppointmentException
	{
		try {
			recAppointment.setData(apptEngine.colApptUID, value);
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		String getUID()
		throws AppointmentException
	{
		try {
			return recAppointment.getData(apptEngine.colApptUID).toString();
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		int getSequenceNumber()
		throws AppointmentException
	{
		try {
			// The stored long is narrowed to int, so a value outside int range wraps.
			return (int) recAppointment.getData(apptEngine.colApptSequence).toLong();
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		String getSummary()
		throws AppointmentException
	{
		try {
			return recAppointment.getData(apptEngine.colApptSummary).toString();
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

    public
		void setSummary(String value)
		throws AppointmentException
	{
		try {
			// Each content setter writes its column and then stamps the modified date with the
			// current time; if the first write fails, the stamp is skipped.
			recAppointment.setData(apptEngine.colApptSummary, value);
			recAppointment.setData(
				apptEngine.colApptModifiedDate,
				new DateTime().getTime());
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		String getLocation()
		throws AppointmentException
	{
		try {
			return recAppointment.getData(apptEngine.colApptLocation).toString();
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

    public
		void setLocation(String value)
		throws AppointmentException
	{
		try {
			recAppointment.setData(apptEngine.colApptLocation, value);
			recAppointment.setData(
				apptEngine.colApptModifiedDate,
				new DateTime().getTime());
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		String getResources()
		throws AppointmentException
	{
		try {
			return recAppointment.getData(apptEngine.colApptResources).toString();
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

    public
		void setResources(String value)
		throws AppointmentException
	{
		try {
			recAppointment.setData(apptEngine.colApptResources, value);
			recAppointment.setData(
				apptEngine.colApptModifiedDate,
				new DateTime().getTime());
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		DateTime getCreateDate()
		throws AppointmentException
	{
		try {
			// The stored value is milliseconds; getCreateDateLong returns the same number without
			// wrapping it in a DateTime.
			return new DateTime(recAppointment.getData(apptEngine.colApptCreateDate).toLong());
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		long getCreateDateLong()
		throws AppointmentException
	{
		try {
			return recAppointment.getData(apptEngine.colApptCreateDate).toLong();
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		void setCreateDate(DateTime value)
		throws AppointmentException
	{
		try {
			recAppointment.setData(apptEngine.colApptCreateDate, value.getTime());
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		DateTime getModifyDate()
		throws AppointmentException
	{
		try {
			return new DateTime(recAppointment.getData(apptEngine.colApptModifiedDate).toLong());
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		long getModifyDateLong()
		throws AppointmentException
	{
		try {
			return recAppointment.getData(apptEngine.colApptModifiedDate).toLong();
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		void setModifyDate(DateTime value)
		throws AppointmentException
	{
		try {
			recAppointment.setData(apptEngine.colApptModifiedDate, value.getTime());
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		DateTime getStartDate()
		throws AppointmentException
	{
		try {
			return new DateTime(recAppointment.getData(apptEngine.colApptStartDate).toLong());
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		long getStartDateLong()
		throws AppointmentException
	{
		try {
			return recAppointment.getData(apptEngine.colApptStartDate).toLong();
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		void setStartDate(DateTime value)
		throws AppointmentException
	{
		// Goes through setStartDateLong so the day check and modified-date stamp apply; a null
		// value throws NullPointerException before anything is written.
		setStartDateLong(value.getTime());
	}

	public
		void setStartDateLong(long value)
		throws AppointmentException
	{
		long ms;

		// The old start is read and truncated to a whole multiple of 86400000 ms before the write,
		// so the comparison below sees the previous day; reading it after the write would always
		// match.
		ms = getStartDateLong();
		ms -= ms % 86400000L;
		try {
			recAppointment.setData(apptEngine.colApptStartDate, value);
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
		// The engine cache is refreshed only when the day changes: an old value of 3 days plus 2 h
		// truncates to 259200000, and a new value of 3 days plus 5 h truncates to the same, so
		// there is no refresh. A new value of 4 days plus 1 h truncates to 345600000 and calls
		// updateCache.
		if ( (value - (value % 86400000L)) != ms ) {
			apptEngine.updateCache(this);
		}
		try {
			recAppointment.setData(
				apptEngine.colApptModifiedDate,
				new DateTime().getTime());
		}
		catch (DBMSException e) {
			// a failed modification-date update is ignored
		}
	}

	public
		DateTime getEndDate()
		throws AppointmentException
	{
		try {
			return new DateTime(recAppointment.getData(apptEngine.colApptEndDate).toLong());
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		long getEndDateLong()
		throws AppointmentException
	{
		try {
			return recAppointment.getData(apptEngine.colApptEndDate).toLong();
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		void setEndDate(DateTime value)
		throws AppointmentException
	{
		setEndDateLong(value.getTime());
	}

    public
		void setEndDateLong(long value)
		throws AppointmentException
	{
		long ms;

		try {
			// Same day-change check as setStartDateLong, but all steps share one try, so a failure
			// writing the modified date also surfaces as AppointmentException.
			ms = getEndDateLong();
			ms -= ms % 86400000L;
			recAppointment.setData(apptEngine.colApptEndDate, value);
			if ( (value - (value % 86400000L)) != ms ) {
				apptEngine.updateCache(this);
			}
			recAppointment.setData(
				apptEngine.colApptModifiedDate,
				new DateTime().getTime());
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		int getPriority()
		throws AppointmentException
	{
		try {
			return (int) recAppointment.getData(apptEngine.colApptPriority).toLong();
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		void setPriority(int value)
		throws AppointmentException
	{
		try {
			recAppointment.setData(apptEngine.colApptPriority, value);
			recAppointment.setData(
				apptEngine.colApptModifiedDate,
				new DateTime().getTime());
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		int getStatus()
		throws AppointmentException
	{
		try {
			return (int) recAppointment.getData(apptEngine.colApptStatus).toLong();
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		void setStatus(int value)
		throws AppointmentException
	{
		try {
			// Status is checked against the range 0 to 6 with Assert.inRange before anything is
			// written.
			Assert.inRange(value, 0, 6);

			recAppointment.setData(apptEngine.colApptStatus, value);
			recAppointment.setData(
				apptEngine.colApptModifiedDate,
				new DateTime().getTime());
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		int getType()
		throws AppointmentException
	{
		try {
			return (int) recAppointment.getData(apptEngine.colApptClassification).toLong();
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		void setType(int value)
		throws AppointmentException
	{
		try {
			// Classification is checked against the range 0 to 2 before anything is written.
			Assert.inRange(value, 0, 2);

			recAppointment.setData(apptEngine.colApptClassification, value);
			recAppointment.setData(
				apptEngine.colApptModifiedDate,
				new DateTime().getTime());
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		boolean isMultiDayEvent()
		throws AppointmentException
	{
		long startMS, startDayMS;
		long endMS, endDayMS;

		// Both ends are truncated to a multiple of 86400000 ms, and the event is multi-day only
		// when the day gap exceeds one day. A start on day 10 with an end on day 11 gives a gap of
		// 86400000 and false. An end on day 12 gives 172800000 and true.
		startMS = getStartDateLong();
		startDayMS = startMS - (startMS % 86400000L);
		endMS = getEndDateLong();
		endDayMS = endMS - (endMS % 86400000L);

		if ( (endDayMS - startDayMS) > 86400000L ) {
			return true;
		}
		return false;

	}

	public
		boolean isAllDayEvent()
		throws AppointmentException
	{
		// True only when start and end hold the identical millisecond value.
		if ( getStartDateLong() == getEndDateLong()  ) {
			return true;
		}
		return false;
	}

	public
		IMemo getMemo()
		throws AppointmentException
	{
		// Only the first related memo record is taken; with none, null is returned and recMemo
		// stays null, so a later call looks again.
		if ( recMemo == null ) {
			try {
				Enumeration en = apptEngine.relApptMemo.rightElements(recAppointment);
				if ( en.hasMoreElements() ) {
					recMemo = (Record) en.nextElement();
				}
				else {
					return null;
				}
			}
			catch (DBMSException e) {
				throw new AppointmentException();
			}
		}
		// The appointment itself serves as the IMemo view once recMemo is set.
		return this;
	}

    public
		IMemo createMemo()
		throws AppointmentException
	{
		// Returns this without creating anything when recMemo is already set. The field only
		// reflects a memo loaded by getMemo or made here, so call getMemo first to reuse a stored
		// one.
		if ( recMemo == null ) {
			try {
				recMemo = apptEngine.memoTable.createRecord();
				apptEngine.relApptMemo.setRelation(recAppointment, recMemo);
				recAppointment.setData(
					apptEngine.colApptModifiedDate,
					new DateTime().getTime());
			}
			catch (DBMSException e) {
				throw new AppointmentException();
			}
		}
		return this;
	}

	public
		void deleteMemo()
		throws AppointmentException
	{
		// With no loaded memo this does nothing; otherwise the memo row is deleted, the field
		// cleared and the modified date stamped.
		if ( recMemo != null ) {
			try {
				apptEngine.memoTable.deleteRecord(recMemo);
				recMemo = null;
				recAppointment.setData(
					apptEngine.colApptModifiedDate,
					new DateTime().getTime());
			}
			catch (DBMSException e) {
				throw new AppointmentException();
			}
		}
	}

	public
		ICategory getCategory()
		throws AppointmentException
	{
	    Record rec;
		// A missing related category leaves the field null, so null is returned and the next call
		// queries again.
		if ( category == null ) {
			try {
				Enumeration en = apptEngine.relApptCategory.rightElements(recAppointment);
				if ( en.hasMoreElements() ) {
					rec = (Record) en.nextElement();
					category = new Category(apptEngine, rec);
				}
			}
			catch (DBMSException e) {
				throw new AppointmentException();
			}
		}
		return category;
	}

	public
		void setCategory(ICategory iCategory)
		throws AppointmentException
	{
	    Record rec;
	    // A null argument removes the relation only when a category is cached; clearing does not
	    // stamp the modified date.
	    if ( iCategory == null ) {
	        if ( category != null ) {
				try {
					apptEngine.relApptCategory.clearRelation(
					    recAppointment,
					    ((Category)category).recCategory
					);
					category = null;
				}
				catch (DBMSException e){
					throw new AppointmentException();
				}
		    }
		}
	    else if ( iCategory instanceof Category ) {
			// Only Category instances reach this branch, since their record is needed for the
			// relation; any other ICategory is ignored without error.
			try {
			    rec = ((Category)iCategory).recCategory;
				apptEngine.relApptCategory.setRelation(recAppointment, rec);
				category = iCategory;
				recAppointment.setData(
		  		    apptEngine.colApptModifiedDate,
		  		    new DateTime().getTime());
			}
			catch(DBMSException e){
			    throw new AppointmentException();
			}
		}
	}

    public
		IAlarm getAlarm()
		throws AppointmentException
	{
		// Mirrors getMemo: takes the first related alarm record, returns null when there is none,
		// and returns this once one is loaded.
		if ( recAlarm == null ) {
			try {
				Enumeration en = apptEngine.relApptAlarm.rightElements(recAppointment);
				if ( en.hasMoreElements() ) {
					recAlarm = (Record) en.nextElement();
				}
				else {
					return null;
				}
			}
			catch (DBMSException e) {
				throw new AppointmentException();
			}
		}
		return this;
	}

    public
		IAlarm createAlarm()
		throws AppointmentException
	{
		// Like createMemo, this creates a record only when no alarm is loaded yet.
		if ( recAlarm == null ) {
			try {
				recAlarm = apptEngine.alarmTable.createRecord();
				apptEngine.relApptAlarm.setRelation(recAppointment, recAlarm);
				recAppointment.setData(
					apptEngine.colApptModifiedDate,
					new DateTime().getTime());
			}
			catch (DBMSException e) {
				throw new AppointmentException();
			}
		}
		return this;
	}

	public
		void deleteAlarm()
		throws AppointmentException
	{
		if ( recAlarm != null ) {
			try {
				apptEngine.alarmTable.deleteRecord(recAlarm);
				recAlarm = null;
				recAppointment.setData(
					apptEngine.colApptModifiedDate,
					new DateTime().getTime());
			}
			catch (DBMSException e) {
				throw new AppointmentException();
			}
		}
	}

	public
		boolean isRecurring()
		throws AppointmentException
	{
		// Always false here; membership in a recurrence is reported by isFromRecurring.
		return false;
	}

	public
		IRecurring getRecurringInfo()
		throws AppointmentException
	{
		// Always null in this class.
		return null;
	}

	public
		boolean isFromRecurring()
		throws AppointmentException
	{
		// getRecurringDefinition already caches into recurring; the result is true exactly when a
		// related definition record exists.
		if ( recurring == null ) {
			recurring = (RecurringAppointment) getRecurringDefinition();
		}
		if ( recurring == null ) {
			return false;
		}
		else {
			return true;
		}
	}

	public
		IAppointment getRecurringDefinition()
		throws AppointmentException
	{
		Enumeration en;
		Record		rec;

		if ( recurring == null ) {
			try {
				en = apptEngine.relRcrrApptDef.rightElements(recAppointment);
				if ( en.hasMoreElements() ) {
					rec = (Record) en.nextElement();
					// Only the first related definition is wrapped and cached; with none, null is
					// returned and the lookup repeats on the next call.
					recurring = new RecurringAppointment(apptEngine, rec, 0L);
				}
			}
			catch (DBMSException e) {
				throw new AppointmentException();
			}
		}
		return recurring;
	}

	public
		IAppointment getAppointment()
		throws AppointmentException
	{
		// Lets the alarm and memo views, which are this same object, return their owning
		// appointment.
		return this;
	}

	public
		long getRunTimeLong()
		throws AppointmentException
	{
		try {
			// Alarm accessors read recAlarm directly, so getAlarm or createAlarm must have set it.
			return recAlarm.getData(apptEngine.colAlrmRunTime).toLong();
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		DateTime getRunTime()
		throws AppointmentException
	{
		return new DateTime(getRunTimeLong());
	}

	public
		void setRunTimeLong(long value)
		throws AppointmentException
	{
		try {
			recAlarm.setData(apptEngine.colAlrmRunTime, value);
			recAppointment.setData(
		  		apptEngine.colApptModifiedDate,
		  		new DateTime().getTime());
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}

	}

	public
		void setRunTime(DateTime value)
		throws AppointmentException
	{
		setRunTimeLong(value.getTime());
	}

	public
		long getSnoozeTimeLong()
		throws AppointmentException
	{
		try {
			return recAlarm.getData(apptEngine.colAlrmSnoozeTime).toLong();
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		Time getSnoozeTime()
		throws AppointmentException
	{
		return new Time(getSnoozeTimeLong());
	}

	public
		void setSnoozeTimeLong(long value)
		throws AppointmentException
	{
		try {
			recAlarm.setData(apptEngine.colAlrmSnoozeTime, value);
			recAppointment.setData(
		  		apptEngine.colApptModifiedDate,
		  		new DateTime().getTime());
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		void setSnoozeTime(Time value)
		throws AppointmentException
	{
		setSnoozeTimeLong(value.getTime());
	}

	public
		boolean isDone()
		throws AppointmentException
	{
		try {
			return recAlarm.getData(apptEngine.colAlrmDone).toBoolean();
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		void setDone(boolean value)
		throws AppointmentException
	{
		try {
			// Unlike the other alarm setters, marking the alarm done leaves the appointment's
			// modified date unchanged.
			recAlarm.setData(apptEngine.colAlrmDone, value);
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}
	public
		int getRepeatCount()
		throws AppointmentException
	{
		try {
			return (int) recAlarm.getData(apptEngine.colAlrmRepeat).toLong();
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		void setRepeatCount(int value)
		throws AppointmentException
	{
		try {
			recAlarm.setData(apptEngine.colAlrmRepeat, value);
			recAppointment.setData(
		  		apptEngine.colApptModifiedDate,
		  		new DateTime().getTime());
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		boolean isVisual()
		throws AppointmentException
	{
		try {
			// Style 0 is what setVisual writes, setAudio writes 1 and setMail writes 2; each
			// is-check compares against its own value.
			if ( recAlarm.getData(apptEngine.colAlrmStyle).toLong() != 0 ) {
				return false;
			}
		}
		catch (DBMSException e) {
				throw new AppointmentException();
		}
		return true;
	}

	public
		void setVisual()
		throws AppointmentException
	{
		try {
			recAlarm.setData(apptEngine.colAlrmStyle, 0);
			recAppointment.setData(
		  		apptEngine.colApptModifiedDate,
		  		new DateTime().getTime());
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		boolean isAudio()
		throws AppointmentException
	{
		try {
			if ( recAlarm.getData(apptEngine.colAlrmStyle).toLong() != 1 ) {
				return false;
			}
		}
		catch (DBMSException e) {
				throw new AppointmentException();
		}
		return true;
	}

	public
		void setAudio()
		throws AppointmentException
	{
		try {
			recAlarm.setData(apptEngine.colAlrmStyle, 1);
			recAppointment.setData(
		  		apptEngine.colApptModifiedDate,
		  		new DateTime().getTime());
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		boolean isMail()
		throws AppointmentException
	{
		try {
			if ( recAlarm.getData(apptEngine.colAlrmStyle).toLong() != 2 ) {
				return false;
			}
		}
		catch (DBMSException e) {
				throw new AppointmentException();
		}
		return true;

	}

	public
		void setMail()
		throws AppointmentException
	{
		try {
			recAlarm.setData(apptEngine.colAlrmStyle, 2);
			recAppointment.setData(
				apptEngine.colApptModifiedDate,
				new DateTime().getTime());
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		String getMessage()
		throws AppointmentException
	{
		try {
			return recAlarm.getData(apptEngine.colAlrmMessage).toString();
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		void setMessage(String value)
		throws AppointmentException
	{
		try {
			recAlarm.setData(apptEngine.colAlrmMessage, value);
			recAppointment.setData(
		  		apptEngine.colApptModifiedDate,
		  		new DateTime().getTime());
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		String getDescription()
		throws AppointmentException
	{
		try {
			// Memo accessors read recMemo directly, so getMemo or createMemo must have set it.
			return recMemo.getData(apptEngine.colMemoDescription).toString();
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		void setDescription(String value)
		throws AppointmentException
	{
		try {
			recMemo.setData(apptEngine.colMemoDescription, value);
			recAppointment.setData(
		  		apptEngine.colApptModifiedDate,
		  		new DateTime().getTime());
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		String getDetails()
		throws AppointmentException
	{
		try {
			return recMemo.getData(apptEngine.colMemoDetails).toString();
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		void setDetails(String value)
		throws AppointmentException
	{
		try {
			recMemo.setData(apptEngine.colMemoDetails, value);
			recAppointment.setData(
		  		apptEngine.colApptModifiedDate,
		  		new DateTime().getTime());
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		IAttendee[] getAttendees()
		throws AppointmentException
	{
		try {
			// The engine's shared attendee query is rebound to this appointment on each call
			// before it runs.
			apptEngine.attendeeQuery.whereRelation(
				0,
				recAppointment,
				apptEngine.relApptAttendee,
				apptEngine.attendeeTableAlias);

			Table tbl = apptEngine.attendeeQuery.execute();
			// One Attendee is built per result row; an empty result yields a zero-length array.
			int count = tbl.recordCount();
			Record rec;
			Attendee[] attendees = new Attendee[count];
			for ( int i = 0; i < count; i++ ) {
				// Each row's source record 0 is passed on, and the Attendee constructor then takes
				// sourceRecord(0) of that record again.
				rec = tbl.record(i).sourceRecord(0);
				attendees[i] = new Attendee(apptEngine, rec);
			}
			return attendees;
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		IAttendee createAttendee()
		throws AppointmentException
	{
		try {
			// The record is wrapped before it is related to this appointment; the modified date is
			// not stamped here.
			Record rec = apptEngine.attendeeTable.createRecord();
			Attendee attendee = new Attendee(apptEngine, rec);
			apptEngine.relApptAttendee.setRelation(recAppointment, rec);
			return attendee;
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	public
		void deleteAttendee(IAttendee ai)
		throws AppointmentException
	{
		try {
			// Only Attendee instances can be deleted; any other IAttendee throws
			// ClassCastException. The row is removed from whichever table owns it.
			Attendee attendee = (Attendee)ai;
			Record rec = attendee.getRecord();
			rec.table().deleteRecord(rec);
		}
		catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

}
//end class Appointment

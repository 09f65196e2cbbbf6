/*
 * Serves appointments, recurring occurrences, categories, event templates and due alarms from a
 * PIM database, and keeps a per-day cache of appointment lists that a lower-priority background
 * thread fills. The constructor looks up the tables, builds the day query and then starts the
 * thread. run walks the dates that calcNextCachedDate picks around the shared DateSync date. For
 * each day not yet cached it runs queryDate, stores the result under the day's millisecond time
 * and passes that day to the registered views. A change to the shared date, or a getAppointments
 * call with queryNow, resets the walk and wakes the thread; cachedDays serves as the lock for that
 * walk state, while cachedAppts hands out one wrapper per stored record or per recurrence date.
 */
package corel.pim.common.dbal;

import corel.pim.common.dbms.ConditionExpression;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Database;
import corel.pim.common.dbms.DateTimeField;
import corel.pim.common.dbms.LogicalField;
import corel.pim.common.dbms.Query;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Relation;
import corel.pim.common.dbms.StringField;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.TransactionID;
import corel.pim.common.time.Date;
import corel.pim.common.time.DateSync;
import corel.pim.common.time.DateTime;
import corel.pim.common.time.IDate;
import corel.pim.common.util.Assert;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * Observer lets it follow the shared DateSync through update, and Runnable supplies the body of
 * the cache thread started in the constructor.
 */
public class AppointmentDoc implements Observer, Runnable,
    IAppointmentDoc	{

	/**
	 * Role codes; each one is the index of its label in the role array below.
	 */
	public static final int ROLE_ATTENDEE = 0;
	public static final int ROLE_ORGANIZER = 1;	
	public static final int ROLE_OWNER = 2;	
	
	/**
	 * RSVP and expectation codes index the rsvp and expect label arrays in the same way.
	 */
	public static final int RSVP_YES = 0;	
	public static final int RSVP_NO = 1;	
	public static final int EXPECT_FYI = 0;
	public static final int EXPECT_REQUIRE = 1;
	public static final int EXPECT_REQUEST = 2;
	public static final int EXPECT_IMMEDIATE = 3;
	/**
	 * FIRST_STATUS and LAST_STATUS bound the valid status codes, 0 to 6, one for each entry of the
	 * status array.
	 */
	public static final int FIRST_STATUS = 0;
	public static final int STATUS_NEEDSACTION = 0;
	public static final int STATUS_SENT = 1;	
	public static final int STATUS_TENTATIVE = 2;	
	public static final int STATUS_CONFIRMED = 3;	
	public static final int STATUS_DECLINED = 4;	
	public static final int STATUS_DELEGATED = 5;	
	public static final int STATUS_COMPLETED = 6;	
	public static final int LAST_STATUS = 6;

	/**
	 * FIRST_TYPE and LAST_TYPE bound the classification codes 0 to 2 that index the type array.
	 */
	public static final int FIRST_TYPE = 0;
	public static final int TYPE_PUBLIC = 0;
	public static final int TYPE_PRIVATE = 1;	
	public static final int TYPE_CONFIDENTIAL = 2;	
	public static final int LAST_TYPE = 2;
	
	/**
	 * Alarm style codes; unlike the codes above they have no label array here.
	 */
	public static final int ALARM_VISUAL = 0;	
	public static final int ALARM_AUDIO = 1;	
	public static final int ALARM_MAIL = 2;	

	/**
	 * Labels indexed by the matching codes, so status[STATUS_CONFIRMED] is "CONFIRMED" and
	 * expect[EXPECT_REQUEST] is "REQUEST".
	 */
	public static final String rsvp[] = { "YES", "NO" };
	public static final String expect[] = { "FYI", "REQUIRE", "REQUEST", "IMMEDIATE" };
	public static final String type[] = { "PUBLIC", "PRIVATE", "CONFIDENTIAL" };
	public static final String role[] = { "ATTENDEE", "ORGANIZER", "OWNER" };
	public static final String status[] = { "NEEDS ACTION", "SENT", "TENTATIVE", "CONFIRMED",
											"DECLINED", "DELEGATED", "COMPLETED" };

	// Views to notify of changes
    private Vector views = new Vector();	

	// Reference to shared time and date
	private DateSync date;

	// Database driver
	protected Database pimDatabase;

	// Tables
	protected Table appointmentTable;
	protected Table recurringTable;
	protected Table categoryTable;
	protected Table alarmTable;
	protected Table memoTable;
	protected Table eventTable;
	protected Table attendeeTable;

	// Attendee table column numbers
	protected int colAttnName;
	/**
	 * Column numbers count from 0 within each table; each table's first column field is left at
	 * Java's default of 0, here the attendee name.
	 */
	protected int colAttnEMail = 1;
	protected int colAttnRole = 2;
	protected int colAttnStatus = 3;
	protected int colAttnRSVP = 4;
	protected int colAttnExpect = 5;

	// Event Template table column numbers
	protected int colEvtName;
	protected int colEvtSummary = 1;
	protected int colEvtFrequency = 2;
	protected int colEvtAlarm = 3;
	protected int colEvtDuration = 4;

	// Category table column numbers
	protected int colCatCategory;

	// Alarm table column numbers
	protected int colAlrmRunTime;
	protected int colAlrmDone = 1;
	protected int colAlrmLastRunTime = 2;
	protected int colAlrmSnoozeTime = 3;
	protected int colAlrmRepeat = 4;
	protected int colAlrmStyle = 5;
	protected int colAlrmMessage = 6;

	// Memo table column numbers
    protected int colMemoDescription;
	protected int colMemoDetails = 1;

	// Appointment field column numbers
	protected int colApptSummary;
	protected int colApptUID = 1;
	protected int colApptCreateDate = 2;
	protected int colApptModifiedDate = 3;
	protected int colApptSequence = 4;
	protected int colApptStatus = 5;
	protected int colApptPriority = 6;
	protected int colApptClassification = 7;
	protected int colApptStartDate = 8;
	protected int colApptEndDate = 9;
	protected int colApptResources = 10;
	protected int colApptLocation = 11;
	protected int colApptTransperancy = 12;

	// Recurring appointment field column numbers
	protected int colRcrrStartDate = 8;
	protected int colRcrrEndDate = 9;
	protected int colRcrrLength = 13;
	protected int colRcrrLastEndDate = 14;
	protected int colRcrrRcrrDates = 15;
	protected int colRcrrRcrrEndDate = 16;
	protected int colRcrrRcrrFrequency = 18;
	protected int colRcrrRcrrDuration = 17;
	protected int colRcrrRcrrInterval = 19;
	protected int colRcrrRcrrBegin = 21;
	protected int colRcrrRcrrOn = 20;
	protected int colRcrrExcpDates = 22;

	// Query for UID
	protected Query uidQuery;	
	/**
	 * fieldUID is a temporary field bound as the constant side of uidEquals; queryUID sets its
	 * data before each execute, so one prepared query serves every UID.
	 */
	protected ConditionExpression uidEquals;
	private StringField fieldUID;

	// Alarm Query
	protected Query alarmQuery;
	protected ConditionExpression alarmAND;
	protected ConditionExpression alarmDone;
	protected ConditionExpression alarmRunTime;

	/**
	 * Temporary alarm-table fields used as the right-hand constants of the alarm conditions;
	 * queryAlarms writes the current time into fieldCurrentTime before each execute.
	 */
	private DateTimeField fieldCurrentTime;
	private LogicalField fieldFalse;

	// Attendees Query
	protected Query attendeeQuery; 
	protected int attendeeTableAlias;

	// Appointment Query
	private DateTimeField beginDay;
	private DateTimeField endDay;
	private Query appointmentQuery;

	// Appointment Query's conditions
	private ConditionExpression appointmentOverall;

	private ConditionExpression appointmentDates;

	private ConditionExpression appointmentStartDate;
	private ConditionExpression appointmentBeginStartDate;
	private ConditionExpression appointmentEndStartDate;

	private ConditionExpression appointmentEndDate;
	private ConditionExpression appointmentBeginEndDate;
	private ConditionExpression appointmentEndEndDate;

	private ConditionExpression appointmentAcrossDate;
	private ConditionExpression appointmentAcrossStartDate;
	private ConditionExpression appointmentAcrossEndDate;

	// Relations
	protected Relation relApptMemo;
	protected Relation relApptCategory;
	protected Relation relApptAlarm;
	protected Relation relApptAttendee;

	protected Relation relRcrrApptDef;
	protected Relation relRcrrApptMemo;
	protected Relation relRcrrApptCategory;
	protected Relation relRcrrApptAlarm;

	// Cached appointment variables
	public static final int CDS_START = 0;
	public static final int CDS_WEEKSTART = 1;
	public static final int CDS_WEEKNEXT = 2;
	public static final int CDS_MONTHSTART = 3;
	public static final int CDS_MONTHNEXT = 4;
	public static final int CDS_NEXTMONTHSTART = 5;
	public static final int CDS_NEXTMONTHNEXT = 6;
	public static final int CDS_PREVMONTHSTART = 7;
	public static final int CDS_PREVMONTHNEXT = 8;
	public static final int CDS_DONE = 9;

	private int cachedDateState;
	private int cachedMonth;
	private int cachedYear;
	/**
	 * cachedMonthStart plus cachedMonthDays is compared with 42, six rows of seven, to count the
	 * next-month cells left in the month grid; cachedYear and cachedMonth also let update detect a
	 * change of month.
	 */
	private int cachedMonthStart;
	private int cachedMonthDays;

	/**
	 * nextCachedDate is the next day to query, or null when the walk has nothing left; updateDate
	 * is the day handed to views on a hinted update; cachedDays maps a day's start time as a Long
	 * to its Vector of appointments.
	 */
	private Date nextCachedDate;
	private Date updateDate;
	private Hashtable cachedDays;
	/**
	 * cachedAppts maps a TransactionID for plain appointments, or a string built from the record
	 * ID hash and recurrence date for occurrences, to the wrapper already created for it.
	 */
	private Hashtable cachedAppts;
	private Thread cacheQueryThread;

	// constructor
	public AppointmentDoc(DateSync newDate, Database db) throws Exception {
		// Both arguments are required; the shared date is observed from here on.
		Assert.notNull(newDate);
		Assert.notNull(db);
		date = newDate;
		date.addObserver(this);
		
		cachedAppts = new Hashtable();
		cachedDays = new Hashtable();
		nextCachedDate = null;
		cachedDateState = CDS_START;
		updateDate = new Date(date);

		// Connect to  appointments database
		pimDatabase = db;

		// A lookup or query-building failure is rethrown as a plain Exception, and the cache
		// thread is then never started.
		try
		{
			initDatabase();
			createQueries();
		}
		catch(DBMSException e)
		{
			throw new Exception();
		}

		// The thread starts only after createQueries, because queryDate uses appointmentQuery and
		// its day fields; lowering its priority by two puts the cache filling behind the creating
		// thread.
		cacheQueryThread = new Thread(this);
		cacheQueryThread.setPriority(cacheQueryThread.getPriority()-2);
		cacheQueryThread.start();
	}

	// Add/remove views
	public void addView (IAppointmentView view) {
		views.addElement(view);
	}

	public void removeView (IAppointmentView view) {
		views.removeElement(view);
	}

	/**
	 * Moves nextCachedDate one step through the month view and sets the state for the following
	 * call; run queries whatever date this leaves in nextCachedDate.
	 */
	private void calcNextCachedDate()
	{
		switch(cachedDateState)
		{
			// Starts from the shared date and records its year, month, number of days and
			// getMonthStart value, which later steps use to size the grid.
			case CDS_START:
				nextCachedDate = new Date(date);
				cachedYear = nextCachedDate.getYear();
				cachedMonth = nextCachedDate.getMonth();
				cachedMonthStart = nextCachedDate.getMonthStart();
				cachedMonthDays = nextCachedDate.getDaysInMonth();
				cachedDateState = CDS_WEEKSTART;
				return;

			// Steps back getWeekDay days to the day with weekday 0, so the visible week is fetched
			// first.
			case CDS_WEEKSTART: // Search current week
				nextCachedDate.addDate(-nextCachedDate.getWeekDay());
				cachedDateState = CDS_WEEKNEXT;
				return;

			// Advances one day per call and switches state at weekday 6, so the whole week is
			// covered; break and return end the call alike here.
			case CDS_WEEKNEXT:
				nextCachedDate.addDate(1);
				if(nextCachedDate.getWeekDay() == 6)
				{
					cachedDateState = CDS_MONTHSTART;
					return;
				}
				break;

			// If the week walk left the month, the year and month are restored before moving to
			// day 1.
			case CDS_MONTHSTART: // Search the rest of this month
				if(nextCachedDate.getMonth() != cachedMonth)
				{
					nextCachedDate.setYear(cachedYear);
					nextCachedDate.setMonth(cachedMonth);
				}
				nextCachedDate.setDate(1);
				cachedDateState = CDS_MONTHNEXT;
				return;

			// Walks the month one day per call until its last date.
			case CDS_MONTHNEXT:
				nextCachedDate.addDate(1);
				if(nextCachedDate.getDate() == nextCachedDate.getLastDateInMonth())
				{
					cachedDateState = CDS_PREVMONTHSTART;
					return;
				}
				break;

			// From the month's last date, stepping back getMonthDay plus getMonthStart days lands
			// getMonthStart cells before day 1, the first grid cell taken from the previous month;
			// with 3 leading cells it lands on that month's third-last day. With no leading cells
			// the case falls through into NEXTMONTHSTART.
			case CDS_PREVMONTHSTART: // Search the first few rows of previous month
				if(nextCachedDate.getMonthStart() != 0)
				{
					nextCachedDate.addDate(-(nextCachedDate.getMonthDay() +
						nextCachedDate.getMonthStart()));
					// With a single leading cell that date is already the previous month's last
					// date, so the previous-month walk is skipped.
					if(nextCachedDate.getDate() == nextCachedDate.getLastDateInMonth())
					{
						cachedDateState = CDS_NEXTMONTHSTART;
						return;
					}
					cachedDateState = CDS_PREVMONTHNEXT;
					return;
				}
				
			// Moves to day 1 of the month after the cached one. A month using all 42 cells leaves
			// no trailing cells and ends with no date; 41 leaves exactly this day 1, which is
			// still queried before DONE. Example: 3 leading cells and 30 days use 33 cells, so
			// next-month dates 1 to 9 are walked.
			case CDS_NEXTMONTHSTART: // Search the last few rows of next month
				nextCachedDate.setDate(1);
				nextCachedDate.setMonth(cachedMonth);
				nextCachedDate.setYear(cachedYear);
				nextCachedDate.addMonth(1);
				if((cachedMonthStart + cachedMonthDays) == 42)
				{
					cachedDateState = CDS_DONE;
					nextCachedDate = null;
					return;
				}
				if((cachedMonthStart + cachedMonthDays) == 41)
				{
					cachedDateState = CDS_DONE;
					return;
				}
				cachedDateState = CDS_NEXTMONTHNEXT;
				break;

			// Stops when month start, month days and this date reach 42, the last grid cell; with
			// 33 cells used that is date 9.
			case CDS_NEXTMONTHNEXT:
				nextCachedDate.addDate(1);
				if((cachedMonthStart + cachedMonthDays + nextCachedDate.getDate()) == 42)
				{
					cachedDateState = CDS_DONE;
					return;
				}
				break;

			case CDS_PREVMONTHNEXT:
				nextCachedDate.addDate(1);
				if(nextCachedDate.getDate() == nextCachedDate.getLastDateInMonth())
				{
					cachedDateState = CDS_NEXTMONTHSTART;
					return;
				}
				break;

			// Clearing the date makes run wait for the next notify.
			case CDS_DONE:
				nextCachedDate = null;
				return;
		}
	}


	// In a thread, query the next date
	public void run()
	{
		// Loops forever: while the walk has a date, or is at START, it takes the cachedDays lock,
		// computes the first date if needed, queries it unless cached and advances the walk, then
		// notifies views outside the lock; otherwise it waits on cachedDays until update or
		// getAppointments calls notify.
		Date currentDate = null;
		boolean tellEveryone = true;
		while(true)
		{
			if(nextCachedDate != null || cachedDateState == CDS_START)
			{
				// The query runs inside the lock so update cannot reset the walk between querying
				// a date and storing its result.
				synchronized(cachedDays)
				{
					Vector entry;

					// Determine next date
					if(cachedDateState == CDS_START)
						calcNextCachedDate();
					// Query the date unless it is already cached
					if(!cachedDays.containsKey(new Long(nextCachedDate.getTime())))
					{
						entry = queryDate(nextCachedDate);
						cachedDays.put(new Long(nextCachedDate.getTime()), entry);
						// The queried day becomes the hint date views receive; setUpdateHint
						// writes the same field, so the last writer wins.
						updateDate.setYear(nextCachedDate.getYear());
						updateDate.setMonth(nextCachedDate.getMonth());
						updateDate.setDate(nextCachedDate.getDate());
						calcNextCachedDate();
						tellEveryone = true;
					}
					else
					{
						// Its been done already, so get the next date,
						// but don't actually do one here.
						calcNextCachedDate();
						// A day already present, including one that addToCache created, is skipped
						// without a query and without notifying views.
						tellEveryone = false;
					}
				}
				// Null excludes no view from the hint.
				if(tellEveryone)
					updateAllWithHint(null);
			}
			else
			{
				// Nothing more to get, so wait to be notified.
				synchronized(cachedDays)
				{
					try
					{
						// An interrupt just returns to the loop, which checks the state again.
						cachedDays.wait();
					}
					catch(InterruptedException e)
					{}
				}
			}
			// Yields between days so other threads run while the month is filled.
			Thread.yield();
		}
	}

	// Monitor the main date/time object
	public void update (Observable obj, Object arg)
	{
		// Only changes to the shared date matter. Moving to another month or year drops every
		// cached day and wrapper, since the walk covers a different grid; within the same month
		// cached days survive and the restarted walk skips them. Either way the walk restarts at
		// START and the waiting thread is woken.
		if(obj == date)
		{
			synchronized(cachedDays)
			{
				if((date.getYear() != cachedYear) || (date.getMonth() != cachedMonth))
				{
					cachedDays.clear();
					cachedAppts.clear();
					cachedYear = date.getYear();
					cachedMonth = date.getMonth();
				}
				nextCachedDate = null;
				cachedDateState = CDS_START;
				cachedDays.notify();
			}
		}
	}

	/**
	 * Builds the day's list: one-off records from appointmentQuery with the window set to this
	 * day, then occurrences from each recurring definition whose daily or weekly rule hits the
	 * day. A failed day query returns an empty Vector, which run still stores, so the day is not
	 * retried until the cache is cleared.
	 */
	private Vector queryDate(Date day)
	{
		Vector appts = new Vector();
		Date currentDate = new Date(day);
		int dayOfYear = currentDate.getYearDay();
		int daysInMonth = currentDate.getDaysInMonth();
		currentDate.getDate();
		int monthDay = currentDate.getMonthDay();
		int weekInMonth = monthDay / 7;
		int weekDay = currentDate.getWeekDay();
		int weekInRMonth = (daysInMonth - monthDay + 1) / 7;

		int checkOnDaysTop = (1 << (weekDay)) | (weekInMonth << 4);
		int checkOnDaysBot = (1 << (weekDay)) | ((weekInRMonth) << 4) | (1 << 28);

		// dataAll is the day's time; currentWeek is the time of that week's weekday-0 day, shared
		// by every day of the week in the weekly test.
		long dataAll = currentDate.getTime();
		currentDate.addDate(-weekDay);
		long currentWeek = currentDate.getTime();
		currentDate.addDate(-currentDate.getMonthDay());
		long currentMonth = currentDate.getTime();

		beginDay.setData(dataAll);
		// 86,400,000 ms is one day, so the window is [day, day + 1 day).
		endDay.setData(dataAll + (24*60*60*1000));

		Record recAppt = null, recRecurAppt = null;
		Table tableApptHit, tableRecurHit;

		// Run the appointment query for this day
		try
		{
			tableApptHit = appointmentQuery.execute();
		}
		catch(DBMSException e)
		{
			return appts;
		}

		// Add results of the appointment query to the vector
		for(int i = 0; i < tableApptHit.recordCount(); i++) {
			try {
				recAppt = tableApptHit.record(i);
				// getAppointment keys the wrapper by the source record's ID, so repeated queries
				// of a day return the same objects.
				appts.addElement(getAppointment(recAppt.sourceRecord(0)));
			} catch(DBMSException e) {
			}
		}

		// Recurring definitions are not narrowed by a query; every record in the table is read and
		// tested for each day, and the count is printed.
		tableRecurHit = recurringTable;
		if (tableRecurHit.recordCount() > 0) {
			System.out.println(tableRecurHit.recordCount()+" possible recurring appointments found on "+day.toString());
		}

		// examine all recurrence definitions and see if any of these match
		for(int i = 0; i < tableRecurHit.recordCount(); i++) {
			int recurrFreq;
			long recurrInterval, recurrBegin;
			String recurrOnDays;
			try {
				recRecurAppt = tableRecurHit.record(i);
				recRecurAppt = recRecurAppt.sourceRecord(0);
				recurrFreq = (int) (recRecurAppt.getData(colRcrrRcrrFrequency).toLong());
				recurrInterval = recRecurAppt.getData(colRcrrRcrrInterval).toLong();
				recurrBegin = recRecurAppt.getData(colRcrrRcrrBegin).toLong();
				recurrOnDays = recRecurAppt.getData(colRcrrRcrrOn).toString();
			} catch(DBMSException e) {
				// A definition whose fields cannot be read is skipped.
				continue;
			}

			// Each character of the stored on string becomes an int; the weekly test reads the
			// first one as a bitmask of weekdays.
			int recurrOnLength = recurrOnDays.length();
			int[] recurrOn = new int[recurrOnLength];
			int k=0;
			while(k<recurrOnLength)
			{
				recurrOn[k] = (int) (recurrOnDays.charAt(k));
				k = k+1;
			}

			// Check appointments for daily recurrence
			if(recurrFreq == RecurringFormat.RECURR_DAILY)
			{
				// check its starting date
				int daysSinceBegin = (int) ((dataAll - recurrBegin)/(24*60*60*1000));

				// Whole days from the recurrence begin time, by integer division. Example: begin 9
				// days earlier with interval 3 gives 9 % 3 == 0, a match; 10 days leaves remainder
				// 1, no match.
				if(daysSinceBegin >= 0)
				{
					// Only days a whole number of intervals after the begin date hold an
					// occurrence; an interval of 0 or 1 matches every day.
					if(recurrInterval <= 1 || daysSinceBegin % recurrInterval == 0)
					try
					{
						// The occurrence keeps the definition's time of day: stored start plus
						// daysSinceBegin days, the long constant keeping the product in long
						// arithmetic.
						appts.addElement(getRecurringAppointment(recRecurAppt, recRecurAppt.getData(colApptStartDate).toLong() + (daysSinceBegin*(24*60*60*1000L))));
					}
					catch(DBMSException e)
					{
					}
				}
			}
			// Check appointments for weekly recurrence
			else if(recurrFreq == RecurringFormat.RECURR_WEEKLY)
			{
				// Whole weeks from begin to this week's weekday-0 day. The day matches when the
				// week count is a multiple of the interval and bit weekDay of the first on
				// character is set; a value with bits 1 and 3 set selects weekdays 1 and 3.
				int weeksSinceBegin = (int) ((currentWeek - recurrBegin)/(24*60*60*1000*7));
				// Now check to see if the recurrence needs this particular week
				if(weeksSinceBegin >= 0 &&
				  (recurrInterval <= 1 || weeksSinceBegin % recurrInterval == 0) &&
				  (recurrOn[0] & (1 << weekDay)) != 0)
				{
				try
				{
					DateTime startDay = new DateTime(recRecurAppt.getData(colApptStartDate).toLong());
					int dayOffset = weekDay-startDay.getWeekDay();

					// Occurrence time is the stored start moved to this weekday, by weekDay minus
					// the start's weekday days (between -6 and 6), then forward weeksSinceBegin
					// weeks; the 7L keeps the week product in long arithmetic.
					appts.addElement(getRecurringAppointment(recRecurAppt, startDay.getTime()+dayOffset*(24*60*60*1000) + weeksSinceBegin*(24*60*60*1000*7L)));
				}
				catch(DBMSException e)
				{
				}
				}
            }
		}
		return appts;
	}

	/**
	 * Returns an Alarm for each alarm record not yet done whose run time is at or before now; the
	 * alarm query is built on first use, and a build or execute failure yields an empty Vector.
	 */
	private Vector queryAlarms(DateTime now)
	{
		Vector alarmVector = new Vector();
		Table hitTable;
		Record currentRecord;

		if(alarmQuery == null)
		{
			try
			{
				createAlarmQuery();
			}
			catch(DBMSException e)
			{
				return alarmVector;
			}
		}

		// Determine all alarms that have not run, and whos run time 
		// is <= now
		fieldCurrentTime.setData(now.getTime());
		// Setting fieldCurrentTime just before this is what moves the query's run-time bound to
		// now.
		try
		{
			hitTable = alarmQuery.execute();
		}
		catch(DBMSException e)
		{
			return alarmVector;
		}

		// Add to cached query
		for(int i = 0; i < hitTable.recordCount(); i++) {
			try {
				currentRecord = hitTable.record(i);
				alarmVector.addElement(new Alarm(this, currentRecord.sourceRecord(0)));
			} catch(DBMSException e) {
			}
		}
		return alarmVector;
	}

	// Query the database for appointment's based on UID
	private IAppointment []queryUID(String UID)
	{
		// Returns one wrapper per appointment record whose UID equals the argument, building the
		// UID query on first use; failures give an empty array, and a record that cannot be read
		// leaves a null slot.
		Table hitTable;
		Record currentRecord;
		IAppointment appts[];

		if(uidQuery == null)
		{
			try
			{
				createUIDQuery();
			}
			catch(DBMSException e)
			{
				return new IAppointment[0];
			}
		}
		fieldUID.setData(UID);

		try
		{
			hitTable = uidQuery.execute();
		}
		catch(DBMSException e)
		{
			return new IAppointment[0];
		}

		appts = new IAppointment[hitTable.recordCount()];
		for(int i = 0; i < hitTable.recordCount(); i++) {
			try {
				currentRecord = hitTable.record(i);
				appts[i] = getAppointment(currentRecord.sourceRecord(0));
			} catch(DBMSException e) {
			}
		}

		return appts;
	}

	// Get database ready
	private void initDatabase() throws DBMSException
	{
		// Get tables
		appointmentTable = pimDatabase.table("Appointments");
		// Tables and relations are looked up by these exact names; a failed lookup throws
		// DBMSException, which the constructor turns into Exception.
		recurringTable = pimDatabase.table("Recurring Appointments");
		categoryTable = pimDatabase.table("Categories");
		alarmTable = pimDatabase.table("Alarms");
		memoTable = pimDatabase.table("Memos");
		eventTable = pimDatabase.table("Event Templates");
		attendeeTable = pimDatabase.table("Attendees");

		// Get relations
		relApptMemo = pimDatabase.relation("Appointment Memo");
		relApptCategory = pimDatabase.relation("Appointment Category");
		relApptAlarm = pimDatabase.relation("Appointment Alarm");
		relApptAttendee = pimDatabase.relation("Appointment Attendees");

		relRcrrApptDef = pimDatabase.relation("Appointment Definition");
		relRcrrApptMemo = pimDatabase.relation("Recurring Appointment Memo");
		relRcrrApptCategory = pimDatabase.relation("Recurring Appointment Category");
		relRcrrApptAlarm = pimDatabase.relation("Recurring Appointment Alarm");
	}

	// Prepare for the alarm query needed when running the main program
	private void createAlarmQuery() throws DBMSException
	{
		// Builds done == false AND run time <= fieldCurrentTime over all alarm columns; the
		// temporary fields must exist before the conditions that hold them as constants.
		fieldCurrentTime = (DateTimeField) alarmTable.createTempField(
			colAlrmRunTime, new DateTime()
		);
		fieldFalse = (LogicalField) alarmTable.createTempField(
			colAlrmDone, false
		);
		alarmQuery = pimDatabase.createQuery("Alarms");
		int alarmAlias = alarmQuery.fromTable(alarmTable);
		alarmQuery.selectAllColumns(alarmAlias);
		alarmAND = pimDatabase.createConditionExpression();
		alarmDone = pimDatabase.createConditionExpression();
		alarmDone.setLeftSide(pimDatabase.createConditionVariable(
			alarmAlias, colAlrmDone
		));
		alarmDone.setComparator(ConditionExpression.EQUAL_TO);
		alarmDone.setRightSide(pimDatabase.createConditionConstant(fieldFalse));
		alarmRunTime = pimDatabase.createConditionExpression();
		alarmRunTime.setLeftSide(pimDatabase.createConditionVariable(
			alarmAlias, colAlrmRunTime
		));
		alarmRunTime.setComparator(ConditionExpression.LESS_THAN_OR_EQUAL);
		alarmRunTime.setRightSide(pimDatabase.createConditionConstant(
			fieldCurrentTime)
		);
		alarmAND.setLeftSide(alarmDone);
		alarmAND.setComparator(ConditionExpression.AND);
		alarmAND.setRightSide(alarmRunTime);
		alarmQuery.whereCondition(alarmAND);
	}

	// Create UID query
	private void createUIDQuery() throws DBMSException
	{
		// Selects every appointment column where the UID column equals fieldUID; fieldUID starts
		// as a placeholder that queryUID overwrites.
		uidQuery = pimDatabase.createQuery("Appointment with UID");

		int apptAlias = uidQuery.fromTable(appointmentTable);
		uidQuery.selectAllColumns(apptAlias);

		fieldUID = (StringField)appointmentTable.createTempField(colApptUID, "");
		uidEquals = pimDatabase.createConditionExpression();

		uidEquals.setLeftSide(pimDatabase.createConditionVariable(
			apptAlias, colApptUID
		));
		uidEquals.setComparator(ConditionExpression.EQUAL_TO);
		uidEquals.setRightSide(pimDatabase.createConditionConstant(fieldUID));

		uidQuery.whereCondition(uidEquals);
	}

	private void createAttendeesQuery() throws DBMSException
	{
		// Create attendees query
		attendeeQuery = pimDatabase.createQuery("Attendees");
		// No where condition is set, so the query returns every attendee row; its alias is kept in
		// attendeeTableAlias.
		attendeeTableAlias = attendeeQuery.fromTable(attendeeTable);
		attendeeQuery.selectAllColumns(attendeeTableAlias);
	}

	/**
	 * Called once by the constructor: the attendee query, then beginDay and endDay, then the
	 * nested conditions of appointmentQuery, which need both fields to exist first.
	 */
	private void createQueries() throws DBMSException
	{
		// First create attendees query
		createAttendeesQuery();

		// Prepare for the complex appointment query
		beginDay = (DateTimeField) appointmentTable.createTempField(
			colApptStartDate, new DateTime()
		);
		endDay = (DateTimeField) appointmentTable.createTempField(
			colApptEndDate, new DateTime()
		);
		appointmentQuery = pimDatabase.createQuery("Appointments");
		int appointmentAlias = appointmentQuery.fromTable(appointmentTable);
		appointmentQuery.selectAllColumns(appointmentAlias);
		appointmentBeginStartDate = pimDatabase.createConditionExpression(
			pimDatabase.createConditionVariable(
				appointmentAlias, colApptStartDate
			), ConditionExpression.GREATER_THAN_OR_EQUAL,
			pimDatabase.createConditionConstant(beginDay)
		);
		appointmentEndStartDate = pimDatabase.createConditionExpression(
			pimDatabase.createConditionVariable(
				appointmentAlias, colApptStartDate
			), ConditionExpression.LESS_THAN,
			pimDatabase.createConditionConstant(endDay)
		);
		appointmentStartDate = pimDatabase.createConditionExpression(
			appointmentBeginStartDate, ConditionExpression.AND,
			appointmentEndStartDate
		);
		appointmentBeginEndDate = pimDatabase.createConditionExpression(
			pimDatabase.createConditionVariable(
				appointmentAlias, colApptEndDate
			), ConditionExpression.GREATER_THAN_OR_EQUAL,
			pimDatabase.createConditionConstant(beginDay)
		);
		appointmentEndEndDate = pimDatabase.createConditionExpression(
			pimDatabase.createConditionVariable(
				appointmentAlias, colApptEndDate
			), ConditionExpression.LESS_THAN,
			pimDatabase.createConditionConstant(endDay)
		);
		appointmentEndDate = pimDatabase.createConditionExpression(
			appointmentBeginEndDate, ConditionExpression.AND,
			appointmentEndEndDate
		);
		appointmentDates = pimDatabase.createConditionExpression(
			appointmentStartDate, ConditionExpression.OR,
			appointmentEndDate
		);
		// Catches appointments that start before the day and end at or after its end, which
		// neither start nor end inside the window.
		appointmentAcrossStartDate = pimDatabase.createConditionExpression(
			pimDatabase.createConditionVariable(
				appointmentAlias, colApptStartDate
			), ConditionExpression.LESS_THAN,
			pimDatabase.createConditionConstant(beginDay)			
		);
		appointmentAcrossEndDate = pimDatabase.createConditionExpression(
			pimDatabase.createConditionVariable(
				appointmentAlias, colApptEndDate
			), ConditionExpression.GREATER_THAN_OR_EQUAL,
			pimDatabase.createConditionConstant(endDay)			
		);
		appointmentAcrossDate = pimDatabase.createConditionExpression(
			appointmentAcrossStartDate, ConditionExpression.AND,
			appointmentAcrossEndDate
		);
		appointmentOverall = pimDatabase.createConditionExpression(
			appointmentDates, ConditionExpression.OR,
			appointmentAcrossDate	
		);
		appointmentQuery.whereCondition(appointmentOverall);
	}

	// Update cache
	protected void updateCache(IAppointment appt)
	{
		// Remove anything from cache with this pointer
		removeFromCache(appt);	

		// Add it back
		addToCache(appt);
	}

	// Add to cached vector
	protected void addToCache(IAppointment appt)
	{
		// Add to all cached days
		long apptBegin = (appt.getStartDateLong());
		// Start and end are cut down to multiples of one day in milliseconds, and the appointment
		// is added to each day from start to end. An end exactly on a day boundary is excluded:
		// start 10:00 on day D and end at midnight after D adds only D, while end 09:00 on D+1
		// adds D and D+1.
		apptBegin = apptBegin - (apptBegin%(24*60*60*1000));
		long apptEnd = appt.getEndDateLong();
		long postfix = (apptEnd%(24*60*60*1000));
		apptEnd = apptEnd - postfix;
		Vector dateAppts;
		for(;apptBegin <= apptEnd;apptBegin+=(24*60*60*1000))
		{
			if((apptBegin == apptEnd) && (postfix == 0))
				break;

			Long apptBeginL = new Long(apptBegin);
			dateAppts = (Vector) cachedDays.get(apptBeginL);
			if(dateAppts != null)
				dateAppts.addElement(appt);
			else
			{
				// A day with no entry gets a new Vector, after which run treats that day as cached
				// and does not query it.
				dateAppts = new Vector();
				dateAppts.addElement(appt);
				cachedDays.put(apptBeginL, dateAppts);
			}
		}
	}

	// Remove appointment from cache
	protected void removeFromCache(IAppointment appt)
	{
		// Removes the appointment from every cached day's Vector; its wrapper stays in
		// cachedAppts.
		Enumeration cacheEnum = cachedDays.elements();
		while(cacheEnum.hasMoreElements())
			((Vector)cacheEnum.nextElement()).removeElement(appt);
	}



/////////////////////   IAppointmentDoc Overloads /////////////////////


	// Create new appointment in the specified tables
	public IRecurring createRecurringAppointment() throws AppointmentException {
		// A new definition record is wrapped with recurrence date 0, given a fresh UID and added
		// to the day cache at its stored start and end.
		Record newRecurring;
		try {
			newRecurring = recurringTable.createRecord();
		} catch (DBMSException e) {
			throw new AppointmentException();
		}
		IRecurring newAppt = getRecurringAppointment(newRecurring, 0);
		newAppt.setUID(generateUID());
		addToCache(newAppt);
		return newAppt;
	}

	public IAppointment createAppointment() throws AppointmentException {
		// Creates the record, wraps it through getAppointment so cachedAppts holds it, assigns a
		// new UID and places it in the day cache.
		Record newAppt;
		try {
			newAppt = appointmentTable.createRecord();
		} catch (DBMSException e) {
			throw new AppointmentException();
		}
		IAppointment newAppof = getAppointment(newAppt);
		newAppof.setUID(generateUID());
		addToCache(newAppof);
		return newAppof;
	}

	protected static String generateUID() {
		// Host name followed by the current time in milliseconds; if the host lookup fails or
		// returns null, localhost is used.
		String machineName;
		try {
			machineName = InetAddress.getLocalHost().getHostName();
			if (machineName == null) machineName = "localhost";
		} catch (Exception e) {
			machineName = "localhost";
		}
		return new String(machineName+System.currentTimeMillis());
	}

	// Delete an appointment
	public void deleteAppointment(IAppointment appt) throws AppointmentException {
		// Removes the appointment from the day cache before touching the database, then drops its
		// wrapper using the same key form as getAppointment or getRecurringAppointment. Types
		// other than Appointment and RecurringAppointment throw AppointmentException, and a
		// database failure is rethrown the same way.
		removeFromCache(appt);
		Record apptRec;
		if (appt instanceof Appointment)
			apptRec = ((Appointment)appt).getRecord();
		else if (appt instanceof RecurringAppointment)
			apptRec = ((RecurringAppointment)appt).getRecord();
		else throw new AppointmentException();
		try {
			TransactionID apptID = apptRec.recordID();
			if (appt instanceof Appointment)
				cachedAppts.remove(apptID);
			else if (appt instanceof RecurringAppointment) {
				String uniqueID = ""+apptID.hashCode()+((RecurringAppointment)appt).getStart();
				cachedAppts.remove(uniqueID);
			} else throw new AppointmentException();
			// The record is deleted from whichever table owns it.
			Table delTable = apptRec.table();
			delTable.deleteRecord(apptRec);
		} catch (DBMSException e) {
			throw new AppointmentException();
		}
	}

	// Returns an array of those on a specific day
	public IAppointment[] getAppointments(IDate appDate, boolean queryNow) {
		// Find Appointments on this day which is already on the "vector"
		long date = appDate.getTime();
		// Truncates to a day start to form the cache key. The cache is read without waiting: on a
		// miss with queryNow, the walk restarts from the shared date and the thread is woken while
		// this call returns an empty array; views get the result later through updateDate.
		date = date - (date%(24*60*60*1000));
		Vector entry = (Vector) cachedDays.get(new Long(date));
		// If nothing yet calculated
		if(entry == null && queryNow)
		{
			synchronized(cachedDays)
			{
				nextCachedDate = null;
				cachedDateState = CDS_START;
				cachedDays.notify();
			}
		}
		if(entry != null) {
			IAppointment[] apptList = new IAppointment[entry.size()];
			for(int i = 0; i < entry.size(); i++)
				apptList[i] = (IAppointment)entry.elementAt(i);
			return apptList;
		}
		return (new IAppointment[0]);
	}

	// Create a category
	public ICategory createCategory() throws CategoryException {
		// Creates a category record and wraps it; DBMSException becomes CategoryException.
		try {
			Record categoryRecord = categoryTable.createRecord();
			return new Category(this, categoryRecord);
		} catch (DBMSException e) {
			throw new CategoryException();
		}
	}

	// Delete a category
	public void deleteCategory(ICategory cat) throws CategoryException {
		try {
			// Only a Category can be deleted; the cast throws ClassCastException for other
			// ICategory types.
			Record categoryRecord = ((Category)cat).getRecord();
			Table delTable = categoryRecord.table();
			delTable.deleteRecord(categoryRecord);
		} catch (DBMSException e) {
			throw new CategoryException();
		}				
	}

	// Get list of categories
	public ICategory[] getCategories() throws CategoryException {
		try {
			// Builds a new Category wrapper for every record on each call; any read failure
			// discards the whole list and throws CategoryException.
			int nRecords = categoryTable.recordCount();
			ICategory[] cats = new ICategory[nRecords];
			Record next;
			for (int i=0; i<nRecords; i++) {
				next = categoryTable.record(i);
				cats[i] = new Category(this, next);
			}
			return cats;
		} catch (DBMSException e) {
			throw new CategoryException();
		}
	} 

	// create event template
	public IEventTemplate createEventTemplate() throws EventTemplateException {
		try {
			Record eventRecord = eventTable.createRecord();
			return new EventTemplate(this, eventRecord);
		} catch (DBMSException e) {
			throw new EventTemplateException();
		}
	}

	// delete event template
	public void deleteEventTemplate(IEventTemplate etmp) throws EventTemplateException {
		try {
			Record eventRecord = ((EventTemplate)etmp).getRecord();
			Table delTable = eventRecord.table();
			delTable.deleteRecord(eventRecord);
		} catch (DBMSException e) {
			throw new EventTemplateException();
		}				
	}
	
	// Get list of event templates
	public IEventTemplate[] getEventTemplates() throws EventTemplateException {
		try {
			// Same pattern as getCategories, for event templates.
			int nRecords = eventTable.recordCount();
			IEventTemplate[] etemplates = new IEventTemplate[nRecords];
			Record next;
			for (int i=0; i<nRecords; i++) {
				next = eventTable.record(i);
				etemplates[i] = new EventTemplate(this, next);
			}
			return etemplates;
		} catch (DBMSException e) {
			throw new EventTemplateException();
		}
	}

	// Sets the date passed to views on the next hinted update
	public void setUpdateHint(IDate hint)
	{
		// Copies year, month and day into updateDate, the date the next updateAllWithHint hands to
		// views; the cache thread writes the same field after each day it queries.
		updateDate.setYear(hint.getYear());
		updateDate.setMonth(hint.getMonth());
		updateDate.setDate(hint.getDate());
	}

	// Instructs all views, except for the one specified, to refresh everything
	public void updateAll(IAppointmentView which) {
		IAppointmentView nextView;
		// The view passed as which is skipped; passing null refreshes every view.
		for (int i=0; i<views.size(); i++) {
			nextView = (IAppointmentView)views.elementAt(i);
			if (nextView != which) nextView.updateAll();
		}
	}

	// Instructs all views, except for the one specified, to refresh the
	// month that contains the date
	public void updateAllWithHint(IAppointmentView which) {
		IAppointmentView nextView;
		// Each view receives the same updateDate object.
		for (int i=0; i<views.size(); i++) {
			nextView = (IAppointmentView)views.elementAt(i);
			if (nextView != which) nextView.updateDate(updateDate);
		}	
	}

	// Returns the due alarms and marks them as done
	public IAlarm[] checkForAlarms(DateTime timeNow) {
		// Each returned alarm has setDone(true) called on it, and the alarm query matches only
		// records whose done column is false.
		Vector alarms = queryAlarms(timeNow);
		IAlarm[] finalArray = new IAlarm[alarms.size()];
		for (int i=0; i<finalArray.length; i++) {
			finalArray[i] = (IAlarm)alarms.elementAt(i);
			finalArray[i].setDone(true);
		}
		return finalArray;
	}

	// Returns the appointments with the given UID
	public IAppointment[] getAppointmentsWithUID(String uid)
	{
		return queryUID(uid);
	}


/////////////////////////////////////////////////////////////////////
/////////////////////   utility stuff    ////////////////
/////////////////////////////////////////////////////////////////////

	// Returns the cached appointment for the record, creating it if needed
	protected IAppointment getAppointment(Record rec) {
		// Returns the one wrapper for this record, keyed by its TransactionID, creating and
		// storing it on first request; if the record ID cannot be read it returns null.
		TransactionID myKey;
		try {
			myKey = rec.recordID();
		} catch (DBMSException e) {
			return null;
		}
		IAppointment tmpAppt = (IAppointment)cachedAppts.get(myKey);
		if (tmpAppt == null) {
			tmpAppt = new Appointment(this, rec);
			cachedAppts.put(myKey, tmpAppt);
		}
		return tmpAppt;
	}

	/**
	 * Each occurrence gets its own wrapper, keyed by the record ID hash followed by the occurrence
	 * time as one string, so hash 12345 and time 86400000 give "1234586400000"; a record ID
	 * failure returns null.
	 */
	protected IRecurring getRecurringAppointment(Record rec, long recurrenceDate) {
		TransactionID myKey;
		try {
			myKey = rec.recordID();
		} catch (DBMSException e) {
			return null;
		}
		String uniqueID = ""+myKey.hashCode()+recurrenceDate;
		IRecurring tmpAppt = (IRecurring)cachedAppts.get(uniqueID);
		if (tmpAppt == null) {
			tmpAppt = new RecurringAppointment(this, rec, recurrenceDate);
			cachedAppts.put(uniqueID, tmpAppt);
		}
		return tmpAppt;
	}

}

package corel.pim.appointment;

import corel.pim.common.dbal.Appointment;
import corel.pim.common.dbal.IAppointment;
import corel.pim.common.dbal.IAppointmentDoc;
import corel.pim.common.dbal.IAppointmentView;
import corel.pim.common.time.CalendarInfo;
import corel.pim.common.time.Date;
import corel.pim.common.time.DateSync;
import corel.pim.common.time.IDate;
import corel.pim.common.time.ITime;
import corel.pim.common.time.Time;
import corel.pim.common.ui.HeaderCtrl;
import corel.pim.common.ui.HeaderEvent;
import corel.pim.common.ui.Item;
import corel.pim.common.ui.ThreeDBorderStyle;
import corel.pim.common.ui.ThreeDPanel;
import corel.pim.common.util.Assert;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Panel;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

public class AppointmentViewCtrl extends ThreeDPanel
	implements IAppointmentView, Observer
{
	protected Panel topPanel;
	protected HeaderCtrl dayHeader;
	protected EventPanel eventPanel;
	protected HeaderCtrl sepHeader;
	protected AppointmentPanel appointmentPanel;
    protected IAppointmentDoc apptDocument;
	private boolean started = false;
	protected DateSync currentDate;
	protected int numDays;
	private Date[] dates;
	private int currentDateIndex;
	private long startDate;
	protected int timeColWidth;
	protected int scrollColWidth;

	protected Color gridColor = Color.gray;
	protected Color inactiveTimeColor = Color.lightGray;
	protected Color activeTimeColor = Color.white;

	protected ApptView selectedApptView;

	
	public AppointmentViewCtrl(DateSync initialDate, IAppointmentDoc document)
	{
		this(initialDate, new Time(8, 0, 0), new Time(17, 0, 0), 1, document);
	}

	public AppointmentViewCtrl(DateSync initialDate, int numberOfDays, IAppointmentDoc document)
	{
		this(initialDate, new Time(8, 0, 0), new Time(17, 0, 0), numberOfDays, document);
	}

	public AppointmentViewCtrl(DateSync initialDate, ITime dayStart, ITime dayEnd, int numberOfDays,
		IAppointmentDoc document)
	{
		super(ThreeDBorderStyle.INSET);

		Assert.notNull(initialDate);
		Assert.notNull(dayStart);
		Assert.notNull(dayEnd);
		Assert.inRange(numberOfDays, 1, 7);

		numDays = numberOfDays;
		currentDate = initialDate;
		currentDate.addObserver(this);
		dates = new Date[numDays];
		apptDocument = document;

		setLayout(new BorderLayout());

		// create the topPanel which has the ruler and separator headers in it
		topPanel = new Panel();
		topPanel.setLayout(new BorderLayout());

		// create the day header
		dayHeader = new HeaderCtrl(2);
		topPanel.add("North", dayHeader);
		// A single-day view needs no day headings, so the day header is hidden.
		if (numberOfDays == 1)
		{
			dayHeader.hide();
		}

		// create the eventPanel
		eventPanel = new EventPanel(this);
		topPanel.add("Center", eventPanel);

		// create the separator header
		sepHeader = new HeaderCtrl(34);
		topPanel.add("South", sepHeader);

		// add the topPanel to this control
		add("North", topPanel);

		// The all-day row starts hidden, and showAllDay shows it.
		eventPanel.hide();
		sepHeader.hide();

		// create the big appointment panel
		appointmentPanel = new AppointmentPanel(dayStart.getTime(), dayEnd.getTime(), this);
		add("Center", appointmentPanel);

		// add the time column to the day and separator header controls
		Item item = new Item("", 512, null);
		dayHeader.addItem(item, 0);

		Item sepItem = new Item("", 512, null);
		sepHeader.addItem(sepItem, 0);

		// add all the day columns to the day and separator header controls
		for (int i = 0; i < numberOfDays; i++)
		{
			item = new Item("", 4608, null);
			dayHeader.addItem(item, 0);

			sepItem = new Item("", 512, null);
			sepHeader.addItem(sepItem, 0);
		}
	}


	public void reshape(int x, int y, int width, int height)
	{
		super.reshape(x, y, width, height);

		calcSize(width);
	}


	private void calcSize(int width)
	{
		boolean fits = true;
		int colType = 0;
		int colWidth = 0;
		int itemWidth;

		// calculate the width for all the day columns to be the same width
		colWidth = (width - 4 - timeColWidth - scrollColWidth) / numDays;
		itemWidth = (colWidth < 0) ? 0 : colWidth;
		colWidth = colWidth - 8; // subtract off 4 pixels per side for Item padding
		
		colWidth = (colWidth < 0) ? 0 : colWidth;

		// find out what kind of text to put into the items
		FontMetrics fm = getFontMetrics(getFont());
		int strWidth;
		String str;
		// Each pass tries one label style on all days and moves to the next, shorter style at the
		// first label that does not fit. Style 3 hits the default case with width 0, which always
		// fits, so the loop always ends and the labels are then left blank.
		while (fits)
		{
			int i;
			for (i = 0; i < numDays; i++)
			{
				// get the string width
				switch (colType)
				{
					case 0:
						strWidth = fm.stringWidth(CalendarInfo.getDayLongString(i));
						break;

					case 1:
						strWidth = fm.stringWidth(CalendarInfo.getDayShortString(i));
						break;

					case 2:
						strWidth = fm.stringWidth(CalendarInfo.getDayString(i));
						break;

					default:
						strWidth = 0;
				}

				// does the string fit?
				if (strWidth > colWidth)
				{
					// it does not fit, use a shorter type of text and try
					// it again
					colType++;
					break;
				}
			}

			// did all the strings fit?
			if (i == numDays)
				fits = false;
		}

		// change the day headers
		for (int i = 0; i < numDays; i++)
		{
			// get the correct type of text
			switch (colType)
			{
				case 0:
					str = CalendarInfo.getDayLongString(i);
					break;

				case 1:
					str = CalendarInfo.getDayShortString(i);
					break;

				case 2:
					str = CalendarInfo.getDayString(i);
					break;

				default:
					str = "";
			}

			// change the day header text and width
			dayHeader.setItemWidth(i + 1, itemWidth);
			dayHeader.getItem(i + 1).setLabel(str);

			// now change the separator header width
			sepHeader.setItemWidth(i + 1, itemWidth);
		}
	}


	public void start()
	{
		started = true;
		// The view is registered before the dates are calculated and the appointments are loaded.
		apptDocument.addView(this);

		calcDates();
		getAllAppointments();
	}


	public void stop()
	{
		started = false;
		apptDocument.removeView(this);

		// The appointments are cleared after the view is unregistered from the document.
		removeAllAppointments();
	}


    public IAppointment getSelectedItem()
    {
		if (selectedApptView != null)
			return selectedApptView.appointment;
			
		return null;
    }

	public boolean handleEvent(Event evt)
	{
		// Tracking in one header is mirrored in the other so the day and all-day columns are
		// resized together. Header events are always consumed here.
		if (evt instanceof HeaderEvent)
		{
			// get the sub-event from the header
			HeaderEvent headerEvent = (HeaderEvent)evt;

			if (headerEvent.isEndTrack())
			{
				if (headerEvent.getControl() == dayHeader)
					sepHeader.endTrackAt(headerEvent.getX());
				else
					dayHeader.endTrackAt(headerEvent.getX());
			}
			else if (headerEvent.isBeginTrack())
			{
				if (headerEvent.getControl() == dayHeader)
					sepHeader.startTrackAt(headerEvent.getX());
				else
					dayHeader.startTrackAt(headerEvent.getX());
			}
			else if (headerEvent.isTrack())
			{
				if (headerEvent.getControl() == dayHeader)
					sepHeader.setTrackAt(headerEvent.getX());
				else
					dayHeader.setTrackAt(headerEvent.getX());
			}

			return true;
		}
		else
			return super.handleEvent(evt);
	}


	/**
	* Show the AllDay row.
	**/
	protected void showAllDay(boolean show)
	{
		eventPanel.show(show);
		sepHeader.show(show);

		invalidate();
		validate();
	}

	protected void setTimeColumnWidth(int width)
	{
		// Widths are recalculated only when the value changes.
		if (width != timeColWidth)
		{
			timeColWidth = width;

			dayHeader.setItemWidth(0, timeColWidth);
			sepHeader.setItemWidth(0, timeColWidth);

			// recalculate the size of the items
			calcSize(size().width);
		}
	}


	protected void setScrollColumnWidth(int width)
	{
		if (width != scrollColWidth)
		{
			scrollColWidth = width;

			// recalculate the size of the items
			calcSize(size().width);
		}
	}


	protected int getDayStart(int day)
	{
		// get the start for this item,
		// add one to the day because the time column is item 0
		return dayHeader.getItemStart(day + 1);
	}


	protected int getDayWidth(int day)
	{
		// get the width for this item
		// add one to the day because the time column is item 0
		return dayHeader.getItemWidth(day + 1);
	}


	protected int getDayEnd(int day)
	{
		// get the end for this item,
		// add one to the day because the time column is item 0
		return dayHeader.getItemEnd(day + 1);
	}


	protected int getDayAt(int xPos)
	{
		// get the date that the point is in, subtract 1 because the time
		// column is item 0
		int day = dayHeader.getIndexAt(xPos);

		day--;
		
		// A negative index means the point is outside all day items. Right of the time column it
		// maps to the last day, otherwise to the first.
		if (day < 0)
		{
			if(xPos > timeColWidth)
				day = numDays - 1;
			else
				day = 0;
		}

		return day;
	}


	protected int getCurrentDay()
	{
		return currentDateIndex;
	}


	protected long getDateLong(int day)
	{
		// Days are 86400000 ms each. For example, day 3 is startDate + 259200000.
		return startDate + day * 24 * 60 * 60 * 1000;
	}


	protected Date getDate(int day)
	{
		return dates[day];
	}


	protected int getDay(long date, boolean fOneEarly)
	{
		// Splits the time into whole days plus the remainder. For example, with startDate 0, a
		// date of 2 * 86400000 gives day 2.
		long msecExceptDays = date % 86400000;
		int day = (int)((date - msecExceptDays - startDate) / 86400000);

		// An exact midnight counts as the end of the previous day when fOneEarly is set. In the
		// example above it gives day 1 instead of 2.
		if (fOneEarly && msecExceptDays == 0)
		{
			day--;
		}

		return day;
	}


	public void update(Observable object, Object arg)
	{
		// Changes are ignored while stopped and when the new date is already shown, so a date
		// change inside the visible range does not reload appointments.
		if ((object == currentDate) && started)
		{
			// don't do anything if the view is already viewing the date
			if (!isDateViewed(currentDate))
			{
				// redraw the view with the new date
				updateAll();
			}
		}
	}


	private synchronized void calcDates()
	{
		dates[0] = new Date(currentDate);
		currentDateIndex = 0;
		
		// In week view the first column is moved back to the start of the week. currentDateIndex
		// is then the column of the current date, for example 3 when getWeekDay() returns 3.
		if(numDays == 7)		// Week view
		{
			currentDateIndex = currentDate.getWeekDay();
			dates[0].addDate(-currentDate.getWeekDay());
		}
		for(int i=1; i < numDays; i++)
		{
			dates[i] = new Date(dates[0]);
			dates[i].addDate(i);
		}
		
		// getDay and getDateLong count days from this value, so it must be set before either is
		// used.
		startDate = dates[0].getTime();
	}


	private synchronized boolean isDateViewed(IDate date)
	{
		int day = getDay(date.getTime(), false);
		if((day >= 0) && (day < numDays))
			return true;
		
		return false;
	}


	public void updateAll()
	{
		removeAllAppointments();
		calcDates();
		getAllAppointments();
	}


	public void updateDate(Date date)
	{
		// don't do anything if the appointments in the date are not displayed
		if (isDateViewed(date))
		{
			// redraw the view with the new date
			removeAllAppointments();
			getAllAppointments();
		}
	}


	private synchronized void removeAllAppointments()
	{
		appointmentPanel.removeAllAppointments(false);
		eventPanel.removeAllAppointments(false);
	}


	private synchronized void getAllAppointments()
	{
		Vector timedAppts = new Vector();
		Vector allDayAppts = new Vector();

		// get all the appointments
		IAppointment[] appointments;
		for (int day = 0; day < numDays; day++)
		{
			// get appointments for this day
			appointments = apptDocument.getAppointments(dates[day], false);

			// was anything returned?
			if (appointments != null)
			{
				// put all appts in a vector unless they already are
				for (int i = 0; i < appointments.length; i++)
				{
					IAppointment appointment = appointments[i];
					if (appointment.isAllDayEvent())
					{
						// An appointment that spans several days is returned for each of them, so
						// duplicates are skipped to draw it once.
						if (!allDayAppts.contains(appointment))
							allDayAppts.addElement(appointment);
					}
					else
					{
						if (!timedAppts.contains(appointment))
							timedAppts.addElement(appointment);
					}
				}
			}
		}

		// Draw the appointments from the two vectors
		int count = timedAppts.size();
		Appointment appt;
		for (int i = 0; i < count; i++)
		{
			appt = (Appointment)timedAppts.elementAt(i);
			// Only the last appointment added is passed true.
			appointmentPanel.addAppointment(appt, (i == (count - 1)));
		}
		count = allDayAppts.size();
		for (int i = 0; i < count; i++)
		{
			appt = (Appointment)allDayAppts.elementAt(i);
			eventPanel.addAppointment(appt, (i == (count - 1)));
		}
	}

	
	private synchronized void getAppointments(int day)
	{
		Vector timedAppts = new Vector();
		Vector allDayAppts = new Vector();

		// get appointments for this day
		IAppointment[] appointments = apptDocument.getAppointments(dates[day], false);

		// was anything returned?
		if (appointments != null)
		{
			// put all appts in a vector unless they already are
			for (int i = 0; i < appointments.length; i++)
			{
				IAppointment appointment = appointments[i];
				if (appointment.isAllDayEvent())
				{
					if(!allDayAppts.contains(appointment))
						allDayAppts.addElement(appointment);
				}
				else
				{
					if(!timedAppts.contains(appointment))
						timedAppts.addElement(appointment);
				}
			}
		}
		
		// Draw the appointments from the two vectors
		int count = timedAppts.size();
		Appointment appt;
		for (int i = 0; i < count; i++)
		{
			appt = (Appointment)timedAppts.elementAt(i);
			appointmentPanel.addAppointment(appt, (i == (count - 1)));
		}
		count = allDayAppts.size();
		for (int i = 0; i < count; i++)
		{
			appt = (Appointment)allDayAppts.elementAt(i);
			eventPanel.addAppointment(appt, (i == (count - 1)));
		}
 		
	}


	private void notifySelectEvent(IAppointment appointment, int id)
	{
		// Only select and deselect events may be sent from here.
		Assert.notFalse((id == Event.LIST_SELECT) ||
			(id == Event.LIST_DESELECT));
		deliverEvent(new Event(this, id, appointment));
	}


	protected void selectApptView(ApptView apptView)
	{
		ApptView oldSelection = selectedApptView;

		// Reselecting the same view does nothing and sends no events. Otherwise the old selection
		// is deselected and its deselect event is sent before the new select event.
		if (apptView != oldSelection)
		{
			selectedApptView = apptView;

			if (oldSelection != null)
			{
				oldSelection.setSelected(false);

				if (oldSelection.appointment != null)
					notifySelectEvent(oldSelection.appointment, Event.LIST_DESELECT);
			}

			if (apptView != null)
			{
				apptView.setSelected(true);

				if (apptView.appointment != null)
					notifySelectEvent(apptView.appointment, Event.LIST_SELECT);
			}
		}
	}
}

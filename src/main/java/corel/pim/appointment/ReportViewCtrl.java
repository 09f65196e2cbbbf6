package corel.pim.appointment;

import corel.af.AdvPrintJob;
import corel.pim.common.dbal.IAppointment;
import corel.pim.common.dbal.IAppointmentDoc;
import corel.pim.common.dbal.IAppointmentView;
import corel.pim.common.time.Date;
import corel.pim.common.time.DateSync;
import corel.pim.common.time.IDate;
import corel.pim.common.ui.ThreeDBorderStyle;
import corel.pim.common.ui.ThreeDPanel;
import corel.pim.common.util.PrintOutStream;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.util.Observable;
import java.util.Observer;

/**
 * Report-style view of numDays consecutive dates starting at startDate. It reloads when the
 * selected date leaves the viewed range.
 */
class ReportViewCtrl extends ThreeDPanel implements Observer, IAppointmentView
{	    
	private DateSync currentDate; // currently selected date
	protected Date[] dates; // dates shown in the view
	private long startDate; // first date in new dates
	protected int numDays;  // number of days that makes up week
    
    // Graphics state
    private boolean hasFocus = false;
    private boolean started = false;
    private ReportPanel reportPanel;
    private IAppointmentDoc apptDoc;

    
	public ReportViewCtrl(DateSync cD, int numDays, IAppointmentDoc apptDoc)
	{
		super(ThreeDBorderStyle.INSET);
	    this.apptDoc = apptDoc;
		this.numDays = numDays;
		this.currentDate=cD;
		currentDate.addObserver(this); // keep track of changes
		dates = new Date[numDays];
		
		
		setBackground(Color.white);
		setForeground(Color.black);
		setLayout(new BorderLayout());

		reportPanel = new ReportPanel(this);
		add("Center", reportPanel);
}

	/**
	 * Converts a millisecond time into a day index from startDate. It assumes both values share
	 * the same day boundaries. For example, an end at midnight of day 2, with atEnd set, gives day
	 * 1.
	 */
	protected int getDay( long time, boolean atEnd) 
	{	
		// first get milliseconds in day
		long msInDay = time % (3600L * 24 * 1000);	

		// Removing msInDay aligns to the start of the day, so the division is exact.
		int day = (int) ((time - msInDay - startDate) / (3600L * 24 * 1000)); // milliseconds in day
		if (atEnd && msInDay == 0) 
		{
			day--;
		}
		return day;
	}

	private void calcDates()
	// RECORDS the date values of the days in the currently selected week.
	// For weekly view==7
	{
		// set the first date
			
		dates[0] = new Date(currentDate); // zeroes time
		// Only the 7-day case fills more than dates[0]. For any other numDays the remaining
		// entries stay null.
		if (numDays == 7) // week view
		{
			// Steps back by the weekday number to the start of the week, e.g. weekday 3 moves back
			// 3 days.
			dates[0].addDate(-currentDate.getWeekDay()); // go to beginning of week
			for (int i = 1; i < 7; i++)
			{
				dates[i] = new Date(dates[0]);
				dates[i].addDate(i);
			}
		}
		startDate = dates[0].getTime();
	}

    private boolean isDateViewed(IDate date)
    {
   		int day = getDay(date.getTime(), false);
        if (day >= 0 && day < numDays)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public IAppointment getSelectedItem()
    {
        return null;
    }

    /** Refresh all data from collection */
    public void updateAll()
    {
        reportPanel.removeAllAppointments();
        // Clearing first and recalculating dates before loading keeps the panel from pairing old
        // rows with new dates.
        calcDates(); // recalc dates
	    reportPanel.getAllAppointments(apptDoc);

    }

    public void updateDate(Date date)
	{
		if (isDateViewed(date))
		{
		    reportPanel.removeAllAppointments();
		    reportPanel.getAllAppointments(apptDoc);

		}
	}
	public String toString()
	{
		return currentDate.toString();
	}


	    /**
     * Set the location, height and width.
     *
     * @param x,y,width,height The size and location parameters
     */
    public synchronized void reshape(int x, int y, int width, int height)
    {
	    super.reshape(x,y,width,height);

		repaint();


    }

	/**
	 * Reciever of notification from Date that date has changed
	 * @param Observable Observable that has been changed
	 * @param Object Additional data about change
	 */

	public void update(Observable o, Object arg)
	{
        // Changes before start() are ignored, since dates have not been calculated yet.
        if (o == currentDate && started)
		{
            // Selecting another date within the same week keeps the current rows.
            if (!isDateViewed(currentDate))
            {
                // currently selected date is not in view
                // so we have to pick the new date and update all
                updateAll();
            }
		}

	}       
    public boolean gotFocus(Event e, Object arg)
    {
        hasFocus = true;
        return false;
    }
    public boolean lostFocus(Event e, Object arg)
    {
        hasFocus = false;
        return false;
    }
    /**
     * Called after all of component's ancestors are visible.
     * Override to do any setup when the component becomes active,
     * for example to start any animations or other threads.
     */
    public void start()
    {
        started = true;
		apptDoc.addView(this);
	    calcDates();
	    reportPanel.getAllAppointments(apptDoc);
    }

    /**
     * Called before any of component's ancestors are made invisible,
     * or before the component or its whole containment hierarchy is
     * removed from a container.
     * Override to free up any resources or stop ongoing tasks.
     */
      public void stop()
      {
          started = false;
		  apptDoc.removeView(this);
		  reportPanel.removeAllAppointments();
      }

    public void print(PrintOutStream os, AdvPrintJob pjob)
    {
        reportPanel.print(os, pjob);
    }


}

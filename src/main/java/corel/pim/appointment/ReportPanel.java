package corel.pim.appointment;

import corel.af.AdvPrintJob;
import corel.pim.common.dbal.IAppointment;
import corel.pim.common.dbal.IAppointmentDoc;
import corel.pim.common.time.DateTime;
import corel.pim.common.time.FormatDateView;
import corel.pim.common.time.FormatTimeView;
import corel.pim.common.time.IDate;
import corel.pim.common.ui.DesktopColors;
import corel.pim.common.ui.TextEditor;
import corel.pim.common.util.PrintOutStream;
import corel.pim.common.util.PublicStringBuffer;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Scrollbar;

/**
 * Lists the appointments of each viewed day as rows: a bold date heading, then per appointment a
 * start and end time column and the summary wrapped into the remaining width. The four per-day
 * arrays are parallel and must always have the same length for a given day.
 */
class ReportPanel extends Panel
{
    protected  ReportViewCtrl parent;

	private IAppointment[][] appointments;              // list of appointments
    private int[][] lineCounts;                         // number of lines in wrapped summary of appointment
	private int[][][] lineBreaks;                       // breakpoints in appointment summart
	private PublicStringBuffer[][] summaries;           // summary of appointment

	private int timeColWidth;                           // width of start and end time columns
	private int timeSpaceWidth;                         // width of " - " string
	private FormatTimeView timeView;                    // formatter for time
	private FormatDateView dateView;                    // formatter for date
	private Font dateFont;                              // font of date

	private IDate currentDate;                          // current date selected
	private Scrollbar scrollbar;

	public ReportPanel(ReportViewCtrl parent)
	{
		this.parent = parent;
		setLayout(null); // we do the layout ourself
		// One slot per viewed day with empty rows, so paint and preferredSize can run before any
		// appointments are loaded.
		appointments = new IAppointment[parent.numDays][0];
		lineCounts  = new int[parent.numDays][0];
		lineBreaks  = new int[parent.numDays][0][0];
		summaries = new PublicStringBuffer[parent.numDays][0];
		dateFont = new Font("Helvetica", Font.BOLD, 14);
		setFont(new Font("Helvetica", Font.PLAIN, 12));
		dateView = new FormatDateView(null, "dddd, MMMM d,yyyy");
		timeView = new FormatTimeView(null, "h:mm t=am,pm"); // default is AM/PM (U.S.)
		scrollbar = new Scrollbar(Scrollbar.VERTICAL);
		scrollbar.setBackground(DesktopColors.scrollbar);
		add(scrollbar);

	}
	/**
	 * Notification that peer has been created, override notification to set some graphics attributes
	 */

	public void addNotify()
	{
		super.addNotify();

		FontMetrics fm = getFontMetrics(getFont());
	    // Measured only once the peer exists, since font metrics are needed. Both time columns use
	    // this width, so a longer formatted time would overlap the next column.
	    timeColWidth = fm.stringWidth("24:00 am"); // should be the widest time string
		timeSpaceWidth = fm.stringWidth(" - ");
	}
	    /**
     * Overriden to repaint when the scrollbar moves
     */
    public boolean handleEvent(Event e)
    {
		if (e.target == scrollbar)
		{
			repaint();
			// Returns false so the scroll event keeps propagating after the repaint.
			return false;
		}
		return super.handleEvent(e);
    }

	/**
	 * Overriden to update scrollbar and recaculate linebreaks
	 */
	public void reshape(int x, int y, int width, int height)
	{
	    super.reshape(x,y,width,height);
		// Wrapping depends on the new width, so line breaks are recomputed before the scrollbar,
		// whose range comes from the resulting line counts.
		adjustLinebreaks();
		adjustScrollbars();
		repaint();
	}
	/*
	 * Adjust linebreaks
	 */
	 protected void adjustLinebreaks()
	 {
	     // the width is predetermined by the leftmost columns
	     int width = size().width - 2 * timeColWidth - timeSpaceWidth - 5 
	     									- scrollbar.preferredSize().width; // accomodate scrollbar
	     // A narrow panel would otherwise give a negative wrap width.
	     if (width < 0) width = 0; // check for silly sizes

		FontMetrics fm = getFontMetrics(getFont());
		for (int i = 0; i < parent.numDays; i++)
		{
			int length = appointments[i].length;
				for (int j = 0; j < length; j++)
				{
					IAppointment appt = appointments[i][j];
					int[] linebreaks = TextEditor.calcLineBreaks(summaries[i][j],width, fm);

					// calc linecount and save
					int linecount = linebreaks[0];
					linebreaks[0] = 0;						
					lineCounts[i][j] = linecount;
					lineBreaks[i][j] = linebreaks;
				}
		}
	 }
	
	/**
	 * Adjust scrollbar values to fit list of items 
	 *
	 */
	protected void adjustScrollbars()
	{
		// Stays 0 when the scrollbar is hidden, so the final reshape gives it zero width.
		int extraWidth = 0;
	    int availHeight = size().height;
		int availWidth = size().width;
		int totalHeight = preferredSize().height;
		
		if (totalHeight > availHeight) 
		{ 
			// scrollbar needs to be shown
			extraWidth =  scrollbar.preferredSize().width;
			availWidth -=  extraWidth;
			scrollbar.enable();
			scrollbar.show();
			// the page size is the height of list 
			scrollbar.setValues(scrollbar.getValue(), availHeight, 0, totalHeight);
			scrollbar.setLineIncrement(1); // line is a row
			scrollbar.setPageIncrement(10); // page is a bunch of rows

		}
		
		else
		{
			// scrollbar has to be hidden
			scrollbar.disable();
			scrollbar.hide();
			scrollbar.setValue(0); // reset so we don't have weird placement by itself

		}
		scrollbar.reshape(availWidth, 0, extraWidth, availHeight);
	}
	 /**
	  * Get all the appointments in the filtered document
	  */
	 
	 protected synchronized void getAllAppointments(IAppointmentDoc apptDoc)
	 {
	     // recalc all the line breaks
	     int width = size().width - 2 * timeColWidth - timeSpaceWidth - 5 
	     									- scrollbar.preferredSize().width; // accomodate scrollbar
	     if (width < 0) width = 0; // check for silly sizes

		FontMetrics fm = getFontMetrics(getFont());

		for (int i = 0; i < parent.numDays; i++)
		{
			appointments[i] = apptDoc.getAppointments(parent.dates[i],false);
			int length = appointments[i].length;
			lineCounts[i] = new int[length];
			// Each row's arrays are replaced together, keeping the four arrays the same length for
			// the day.
			lineBreaks[i] = new int[length][0]; // no linebreaks yet
			summaries[i] = new PublicStringBuffer[length];
				for (int j = 0; j < length; j++)
				{
					IAppointment appt = appointments[i][j];
					
					PublicStringBuffer summary = new PublicStringBuffer(appt.getSummary());
					int[] linebreaks = TextEditor.calcLineBreaks(summary,width, fm);

					// calc linecount and save
					int linecount = linebreaks[0];
					linebreaks[0] = 0;						
					lineCounts[i][j] = linecount;
					lineBreaks[i][j] = linebreaks;
					summaries[i][j] = summary;
				}
		}
		adjustScrollbars();
		repaint();

	 }

	 /*
	  * Clear all appoitnments from view
	  */
	 protected synchronized void removeAllAppointments()
	 {
		for (int i = 0; i < parent.numDays; i++)
		{
			appointments[i] = new IAppointment[0];
			lineCounts[i] = new int[0];
			lineBreaks[i] = new int[0][0]; 
			summaries[i] = new PublicStringBuffer[0];
		}
		adjustScrollbars();
		repaint();
	 }
	 
	public void paint(Graphics g)
	{
	   // The scroll value shifts all content upward. Content at y < 0 is drawn off the panel.
	   int ypos = -scrollbar.getValue();
		FontMetrics fm = getFontMetrics(dateFont);
		int dateYOffset = fm.getAscent() + fm.getLeading();
		int dateLineSep = fm.getHeight();

		fm = getFontMetrics(getFont());
		int lineYOffset = fm.getAscent() + fm.getLeading();
		int lineSep = fm.getHeight();

    	// The summary starts after the start column, the " - " separator, the end column and a
    	// 5-pixel gap. The wrap width subtracts the same amounts.
    	int rightColPos = timeColWidth * 2 + timeSpaceWidth+5;

	    for (int i = 0; i < parent.numDays; i++)
		{
	    
	    // Format the given Date according to current input settings.
	    dateView.setDate(parent.dates[i]); 
        // Get the date string
		g.setFont(dateFont);
        String dateString = dateView.toString();

	    if (dateString != null)
        {
            // Draw the date
	        g.drawString(dateString, 0, ypos + dateYOffset);
        }

        ypos += dateLineSep ;

		g.setFont(getFont());
		for (int j = 0; j < appointments[i].length; j++)
		{
			IAppointment appt = appointments[i][j];
			int linecount = lineCounts[i][j];
			PublicStringBuffer summarybuf = summaries[i][j];
			int[] linebreaks = lineBreaks[i][j];

			// display the start time, if it occurs on this day

			if (!appt.isAllDayEvent())	// no times for all day events
			{
				DateTime startTime = appt.getStartDate();
				// getDay returns a day index relative to the first viewed date. A start on another
				// day shows "<-" in place of a time.
				if ( parent.getDay(startTime.getTime(),false) == i)
				{
					// we're viewing the day that the appointment starts on
					timeView.setTime(startTime);
					g.drawString(timeView.toString(), 0, ypos+lineYOffset);
				}
				else
				{
					// appointment started on some other day
					g.drawString("<-", 0, ypos+lineYOffset);
				}
			
				g.drawString(" - ", timeColWidth, ypos+lineYOffset);
				   // display the end time, if it occurs on this day
	
				DateTime endTime = appt.getEndDate();
				// atEnd is true so an end exactly at midnight counts as the previous day and shows
				// its time there, not "->".
				if ( parent.getDay(endTime.getTime(),true) == i)
				{
					// we're viewing the day that the appointment ends on
					timeView.setTime(endTime);
					g.drawString(timeView.toString(), timeSpaceWidth + timeColWidth, 
										ypos+lineYOffset);
				}
				else
				{
					// appointment will end on some other day
					g.drawString("->", timeSpaceWidth + timeColWidth, ypos+lineYOffset);
				}
				    
			}
			
			// Each wrapped line advances ypos, so rows are as tall as their summary. An empty
			// summary with a line count of 0 takes no height.
			for (int k = 0; k < linecount; k++) // draw each line consecutively
			{
				int len = linebreaks[k+1] - linebreaks[k];
				g.drawChars(summarybuf.getValue(),linebreaks[k], len,
							 rightColPos, ypos+lineYOffset);
				ypos += lineSep;
			}
		}
		// The 10-pixel gap after each day is not included in preferredSize.
		ypos += 10;
		}
	}
	public void print(PrintOutStream os, AdvPrintJob pjob)
	{
		os.newPage();

	    for (int i = 0; i < parent.numDays; i++)
		{
	    
	        // Format the given Date according to current input settings.
	        dateView.setDate(parent.dates[i]); 

	        // Get the date string and print it as a "head" line
	        String dateString = dateView.toString();
    	    os.println(dateString, 1, 0);
			for (int j = 0; j < appointments[i].length; j++)
			{
				IAppointment appt = appointments[i][j];
				int linecount = lineCounts[i][j];
				PublicStringBuffer summarybuf = summaries[i][j];
				int[] linebreaks = lineBreaks[i][j];

				// display the start time, if it occurs on this day

				if (!appt.isAllDayEvent())	// no times for all day events
				{
					DateTime startTime = appt.getStartDate();
					// Unlike paint, this compares the calendar fields directly, so an end exactly
					// at midnight prints "->" rather than a time.
					if ( startTime.getYear() == parent.dates[i].getYear() &&
						 startTime.getMonth() == parent.dates[i].getMonth()&&
						 startTime.getDate() == parent.dates[i].getDate())
					{
						// we're viewing the day that the appointment starts on
						timeView.setTime(startTime);
						os.print(timeView.toString());
					}
					else
					{
						// appointment started on some other day
						os.print("<-");
					}
				
					os.print(" - ");

					// display the end time, if it occurs on this day
		
					DateTime endTime = appt.getEndDate();
					if (endTime.getYear() == parent.dates[i].getYear() &&
						 endTime.getMonth() == parent.dates[i].getMonth()&&
						 endTime.getDate() == parent.dates[i].getDate())							
					{
						// we're viewing the day that the appointment ends on
						timeView.setTime(endTime);
						os.print(timeView.toString());
					}
					else
					{
						// appointment will end on some other day
						os.print("->");
					}
				    
				}
				
				// The whole summary is printed unwrapped, and the stored line breaks are not used.
				os.println(summarybuf.toString()); 

			}
		}

		
	}
	public Dimension preferredSize()
	{
		// for each day return linecounts. plus 1 row
		int lineTotal = 0;
	    for (int i = 0; i < parent.numDays; i++)
		{
			for (int k = 0; k < lineCounts[i].length; k++)// for all appointments
			{
				lineTotal += lineCounts[i][k];
			}
		}
		// Adds one row per day, on top of the date heading counted separately below. The width of
		// 1000 is a fixed value.
		int rowTotal = lineTotal + parent.numDays;

		FontMetrics fm = getFontMetrics(getFont());	    
		int lineSep = fm.getHeight();

		FontMetrics fm2 = getFontMetrics(dateFont);
		int dateLineSep = fm2.getHeight();

		return new Dimension(1000, rowTotal * lineSep +   
										parent.numDays * dateLineSep);
		
	}
	public Dimension minimumSize()
	{
		FontMetrics fm = getFontMetrics(getFont());
		return new Dimension(1000,
									5 * fm.getHeight());
	}

}

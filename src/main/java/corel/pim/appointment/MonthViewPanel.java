package corel.pim.appointment;

import corel.pim.common.dbal.IAppointmentDoc;
import corel.pim.common.dbal.IAppointmentView;
import corel.pim.common.time.CalendarInfo;
import corel.pim.common.time.Date;
import corel.pim.common.time.DateSync;
import corel.pim.common.ui.DesktopColors;
import corel.pim.common.ui.FocusHelper;
import corel.pim.common.ui.HeaderCtrl;
import corel.pim.common.ui.Item;
import corel.pim.common.ui.ThreeDBorderStyle;
import corel.pim.common.ui.ThreeDPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Observable;
import java.util.Observer;

/**
 * A GUI component that draws a 6x7 grid of days in a month. It receives
 * information about which day to show and what date is today given
 * DateSync objects. The MonthViewPanel will select the day (if in current
 * month), and moves the DateSync when the user clicks a day or uses the
 * arrow keys.

 * The MonthViewPanel will also request the appointment data needed to draw
 * itself from the IAppointmentDoc object by calling
 * <code>IAppointmentDoc.getAppointments()</code> for each shown day.
 */

class MonthViewPanel extends ThreeDPanel implements Observer, IAppointmentView {

    // names of days of the week according to several different formatting styles
	/**
	 * Day names formatted according to the full name of the day.
	 */	 
    final public static int LONG_NAMES 	= 0;
	/**
	 * Day names formatted according to the abbreviated name of the day.
	 */	 	
    final public static int SHORT_NAMES = 1;
    final public static int FIRST_LETTERS = 2;

    private DateSync todaysDate;    // current date/time in model
    private DateSync currentDate;   // currently selected date in model

    private int currentMonthStart; 	// weekday that the month starts on
    private int currentYear,         // currently displayed year
    		currentMonth,        	 // currently displayed month
    		currentDay,          	 // day of the currently selected month
    		currentRow, 			// currently selected row
    		currentCol;    			// currently selected col

    private boolean hasFocus = false;	// true if component has keyboard focus

    private boolean started = false;

    private HeaderCtrl header;		// toolbar with names of days

    private Item [] headerItems;	// items in the toolbar
    private Image eventImage;		// image to draw for an appointment
    private int imageWidth,		// width of draw image
    			imageHeight;		// height of draw image
    private boolean[][] eventOnDay = new boolean[7][6]; // true if events
												// on the day in that cell

    // appointment document object for this view
    private IAppointmentDoc	apptDoc;

    /**
     * Create View. Attach it to a document and make it observe some data objects.
     */
    public MonthViewPanel(IAppointmentDoc doc,
    			DateSync currentDate, DateSync todaysDate,
    			Image eventImage
	) {
		super(ThreeDBorderStyle.INSET);

		this.apptDoc = doc;
		
		this.eventImage = eventImage;
		imageWidth = eventImage.getWidth(this);
		imageHeight = eventImage.getHeight(this);

		// set up observable objects (data)
		this.currentDate = currentDate; 
		this.currentDate.addObserver(this);
		this.todaysDate = todaysDate;
		this.todaysDate.addObserver(this);

		// use the observer data to initialize layout
		currentYear = this.currentDate.getYear();
		currentMonth = this.currentDate.getMonth();
		currentDay = this.currentDate.getDate();
		currentMonthStart = this.currentDate.getMonthStart();

		// The grid offset is the month's starting weekday plus the zero-based day of the month.
		// Example: a month starting on weekday 3, day 10 (monthDay 9), gives offset 12, so row 1,
		// col 5.
		int offset = currentMonthStart + this.currentDate.getMonthDay();
		currentRow = offset / 7;
		currentCol = offset % 7;

		setLayout(new BorderLayout());

		header = new HeaderCtrl(10);

		add("North", header);

		headerItems = new Item[7];
		for(int i=0; i<7; i++) {
			headerItems[i] = new Item("",4096,null);
			header.addItem(headerItems[i],0);
		}

		setBackground(Color.white);
	}

    public synchronized void addNotify() {
		super.addNotify();
		// The header labels depend on the font, so layout waits until the native peer exists and
		// font metrics are available.
		calcLayout(size());
	}

	/**
	 * Reloads the appointment markers and redraws the calendar.
	 */
	public void updateAll() {
	    deleteAllAppointments();
	    getAllAppointments();
	    repaint();
	}

	public void updateDate(Date updateDate) {

		int y = updateDate.getYear(), m = updateDate.getMonth();
		int offset = 0;
		boolean paintable = false;
		boolean current = false;

		if(y == currentYear && m == currentMonth) {
			paintable = true;
			current = true;
			offset = currentMonthStart + updateDate.getMonthDay();
		} else if((y == currentYear && m == currentMonth - 1) ||
			(y == currentYear - 1 && m == 12 && currentMonth == 1)) {
			// A previous-month day is drawn only if it lands in one of the currentMonthStart
			// leading cells of row 0. Its column is then its own weekday.
			if(CalendarInfo.getDaysIn(m,y) - updateDate.getMonthDay() - 1 < currentMonthStart) {
				paintable = true;
				offset = updateDate.getWeekDay();
			}
		} else if((y == currentYear && m == currentMonth + 1) ||
			(y == currentYear + 1 && m == 1 && currentMonth == 12)) {
			int monthDay = updateDate.getMonthDay();
			// The grid holds 42 cells. Next-month days are drawn only in the cells left after the
			// leading days and the whole current month.
			if(monthDay < 42 - currentMonthStart - currentDate.getDaysInMonth()) {
				paintable = true;
				offset = currentMonthStart + currentDate.getDaysInMonth() + monthDay;
			}
		}

		if(paintable) {
			boolean repaint = false;
			int row = offset / 7;
			int col = offset % 7;

			// update the date, get events for current day
			if(apptDoc.getAppointments(updateDate,false).length > 0) {
				if(!eventOnDay[col][row]) {
					eventOnDay[col][row] = true;
					repaint = true;
				}
			} else {
				if(eventOnDay[col][row]) {
					eventOnDay[col][row] = false;
					repaint = true;
				}
			}

			// repaint only if the marker changed
			if(repaint)
				repaintDay(null, updateDate.getDate(), row, col, current);
		}
	}

	protected void getAllAppointments() {
		// examine every shown day, starting at the first cell of the grid
		Date date = new Date(currentDate);
		// Step back to the 1st of the month, then back to the start of that week, so the date
		// matches cell [0][0] of the grid.
		date.addDate(-date.getMonthDay());
		date.addDate(-date.getWeekDay());

		for(int j=0; j<6; j++) {
			for(int i=0; i<7; i++) {
				// update the date, get events for current day
				if(apptDoc.getAppointments(date,false).length > 0) {
					// eventOnDay is indexed [column][row], 7 by 6, the same order used in
					// updateDate and in paint.
					eventOnDay[i][j] = true;
				} else {
					eventOnDay[i][j] = false;
				}
				date.addDate(1);
			}
		}
	}

	protected void deleteAllAppointments() {
		for(int i=0; i<7; i++)
			for(int j=0; j<6; j++) {
				eventOnDay[i][j] = false;
			}
	}

    public String toString() {
		return currentDate.toString();
	}

    public synchronized void reshape(int x, int y, int width, int height) {
		super.reshape(x, y, width, height);
		calcLayout(super.size());

		// calculate x and width of all the items in the header
		int thickness = getThickness() * 2;
		int colWidth = (width - thickness)/7;
		int limit = 0;
		for(int i=0; i<7; i++) {
			if(i == 6) { // last day
				// The last column takes the leftover pixels, so the header widths add up exactly.
				// Example: width 100 and thickness 2 give 96/7 = 13. Six columns use 78, and the
				// last gets 18.
				header.setItemWidth(i, width - thickness - limit);
			} else {
				header.setItemWidth(i, colWidth);
			}
			limit += colWidth;
		}

		repaint();
	}

	public void repaintDay(Graphics g, int itemDate, int row, int col,
		boolean currentMonth) {

		boolean clearG = false;
		// When no Graphics is passed in, one is obtained here and disposed at the end. A Graphics
		// passed in by paint is left to its caller.
		if(g == null) {
			clearG = true;
			g = getGraphics();
		}

		// get font metrics to find out how to position items
		FontMetrics fm = getFontMetrics(getFont());
		int fontHeight = fm.getHeight(); // height of font
		int fontLeading = fm.getAscent() + fm.getLeading(); // baseline offset from top of cell
		String itemStr = "" + itemDate;
		int strWidth = fm.stringWidth(itemStr);

		// get the current day coordinates and draw a rectangle
		int toolbarHeight = header.getHeight();
		int thickness = getThickness();
		int width = (size().width - thickness*2)/7;
		int height = (size().height - toolbarHeight - thickness*2)/6;

		int x = col*width+thickness;
		int y = row*height+toolbarHeight+thickness;

		g.setColor(getBackground());

		// Clearing the cell first lets this method redraw a single day over an old selection or
		// marker without repainting the whole grid.
		g.fillRect(x, y, width - 1, height - 1);

		// Only the band the height of one text line at the top of the cell is highlighted. The
		// marker and focus rectangle sit below it.
		if(currentMonth && itemDate == currentDate.getDate()) { // is this the selected date?
			g.setColor(DesktopColors.highlight);
			g.fillRect(x, y, width - 1, fontHeight);
		}

		// is this today's actual date and in current month?
		if(currentMonth && this.currentMonth == todaysDate.getMonth() &&
			this.currentYear == todaysDate.getYear() && itemDate == todaysDate.getDate()) {
			g.setColor(Color.red);

		} else {
			// is this the selected day's date?
			if(currentMonth && itemDate == currentDay) {
				g.setColor(DesktopColors.highlightText);
			} else {
				// is this is another month?
				if(currentMonth) {
					g.setColor(getForeground());
				} else {
					g.setColor(DesktopColors.grayText);
				}
			}
		}

		g.drawString(itemStr, x + width - strWidth - 2, y + fontLeading);

		if(eventOnDay[col][row]) {
			// The marker image is shrunk to fit inside a 5-pixel inset below the date text and is
			// centered in the space that remains.
			int lineHeight = Math.min(imageHeight, height - fontHeight - 5);
			int lineWidth = Math.min(imageWidth, width - 5);
			int lineY = ((height - 5 - fontHeight - lineHeight)/2) + 2 + fontHeight; // center lines in day
			int lineX = ((width - 5 - lineWidth)/2) + 2;
			g.drawImage(eventImage,x+lineX,y+lineY,lineWidth,lineHeight,this);
		}

		if(hasFocus && currentMonth && itemDate == currentDay) {
			FocusHelper.drawFocusRect(g,x + 2,y + fontHeight + 1,width - 5,height - fontHeight - 4);
		}

		if(clearG)
			g.dispose();
	}

    public void paint(Graphics g) {
		super.paint(g);
		int i, j;

		int toolbarHeight = header.getHeight();
		int x, y, width, height;

		int thickness = getThickness();
		width = (size().width - thickness*2)/7;
		height = (size().height - toolbarHeight - thickness*2)/6;

		// draw rows
		y = toolbarHeight+height+thickness;
		x = width + thickness;
		// Five horizontal and six vertical lines divide the area into the 6x7 grid. The outer
		// edges are left to the 3D border.
		for(i=0; i<5; i++) {
			g.drawLine(thickness,y-1,size().width-2*thickness,y-1);
			y += height;
		}

		// draw columns
		for(i=0; i<6; i++) {
			g.drawLine(x-1,thickness,x-1,size().height-2*thickness);
			x += width;
		}
 
		int lastMonth, nextMonth, lastYear, nextYear;
 
		// calculate last month, next month, and what year they are in
		if(currentMonth == 1) {
			lastMonth = 12;
			nextMonth = 2;
			lastYear = currentYear - 1;
			nextYear = currentYear;
		} else if (currentMonth == 12) {
			lastMonth = 11;
			nextMonth = 1;
			lastYear = currentYear;
			nextYear = currentYear + 1;
		} else {
			lastMonth = currentMonth - 1;
			nextMonth = currentMonth + 1;
			lastYear = currentYear;
			nextYear = currentYear;
		}

		j = 0; // current col location

		i = 0; // current row location

		// get font metrics to find out how to position items
		FontMetrics fm = getFontMetrics(getFont());
		int fontHeight = fm.getHeight(); // height of font
		int fontLeading = fm.getAscent() + fm.getLeading(); // baseline offset from top of cell

		int lineHeight = Math.min(imageHeight, height - fontHeight - 5);
		int lineWidth = Math.min(imageWidth, width - 5);
		int lineY = ((height - 5 - fontHeight - lineHeight)/2) + 2 + fontHeight; // center lines in day
		int lineX = ((width - 5 - lineWidth)/2) + 2;

		x = thickness;
		y = toolbarHeight + thickness;

		g.setColor(DesktopColors.grayText);

		// fill in the end of last month
		if(currentMonthStart != 0) {
			// The leading cells show the last currentMonthStart dates of the previous month,
			// ending on its last date.
			int lastDate = CalendarInfo.getLastDateIn(lastMonth,lastYear);
			int startDay = lastDate - currentMonthStart + 1;
			for(int k=startDay; k<=lastDate; k++) {
				String itemStr = "" + k;
				int strWidth = fm.stringWidth(itemStr);
				g.drawString(itemStr, x + width - strWidth - 2,
						y + fontLeading);

				// is this day set to alert today?
				if(eventOnDay[j][i]) {
					g.drawImage(eventImage,x+lineX,y+lineY,lineWidth,lineHeight,this);
				}

				x += width;
				j++;
			}
		}

		g.setColor(getForeground());

		// fill in today's month
		boolean currentMonth = false;
		if(this.currentMonth == todaysDate.getMonth() &&
				this.currentYear == todaysDate.getYear())
			currentMonth = true;

		// October 1582 skips ten days (Gregorian calendar reform)
		boolean is10 = false;
		if (this.currentYear == 1582 && this.currentMonth == 10) {
			is10 = true;
		}
		for(int k=1; k<=CalendarInfo.getLastDateIn(this.currentMonth,
				this.currentYear); k++)
		{
			// In October 1582 the dates 5 to 14 do not exist, so numbering jumps from 4 to 15 and
			// no cells are used for the missing days.
			if (is10 && k == 5)
				k = 15;
			String itemStr = "" + k;
			int strWidth = fm.stringWidth(itemStr);

			// is this today's actual date and in current month?
			if(k == todaysDate.getDate() && currentMonth) {
				g.setColor(Color.red);
				g.drawString(itemStr, x + width - strWidth - 2, y + fontLeading);
				g.setColor(getForeground());
			} else {
				g.drawString(itemStr, x + width - strWidth - 2, y + fontLeading);
			}

			// is this day set to alert today?
			if(eventOnDay[j][i]) {
				g.drawImage(eventImage,x+lineX,y+lineY,lineWidth,lineHeight,this);
			}

			x += width;
			j++;
			if(j == 7) {
				x = thickness; // jump back to left margin
				j = 0;
     			i++;
				y += height;
			}
		}

		// fill in next month
		is10 = false;
		g.setColor(DesktopColors.grayText);
		if (nextYear == 1582 && nextMonth == 10) {
			is10 = true;
		}
		for(int k=1; k<=CalendarInfo.getLastDateIn(nextMonth,nextYear); k++)
			{
				if (is10 && k == 5)
					k = 15;
				String itemStr = "" + k;
				int strWidth = fm.stringWidth(itemStr);
				g.drawString(itemStr, x + width - strWidth - 2, y + fontLeading);

				// is this day set to alert today?
				if(eventOnDay[j][i]) {
					g.drawImage(eventImage,x+lineX,y+lineY,lineWidth,lineHeight,this);
				}

				x += width;
				j++;
				if(j == 7) {
					i++;
					// Stop once all six rows are filled. Any remaining next-month dates are not
					// shown.
					if(i == 6)
						break;  // out of for loop
					j = 0;
					x = thickness; // jump back to left margin
					y += height;
				}
			}

		// draw selected day
		repaintDay(g, currentDay, currentRow, currentCol, true);
	}

    public Dimension preferredSize() {
		Dimension s = size();
		Dimension m = minimumSize();

		return new Dimension(Math.max(s.width,m.width),
							 Math.max(s.height,m.height));
	}

    public Dimension minimumSize() {
		return new Dimension(100,100);
	}

    /*
     * The observable objects, the date model and the clock model, notify us
     * via this method.
     */
    public void update(Observable o, Object arg) {
		if(o == currentDate) {
			// new month?
			if(!(currentMonth == currentDate.getMonth() &&
				currentYear == currentDate.getYear())) {
				deleteAllAppointments();

				currentDay = currentDate.getDate();
				currentMonth = currentDate.getMonth();
				currentYear = currentDate.getYear();
				currentMonthStart = currentDate.getMonthStart();
				int offset = currentMonthStart + currentDate.getMonthDay();
				currentRow = offset / 7;
				currentCol = offset % 7;

				getAllAppointments();
				repaint();
			} else {
				// Within the same month only two cells change: the old selection is redrawn plain
				// and the new one highlighted.
				int oldDay = currentDay, oldRow = currentRow, oldCol = currentCol;

				// get rid of old selection, highlight new selection
				currentDay = currentDate.getDate();
				currentMonthStart = currentDate.getMonthStart();
				int offset = currentMonthStart + currentDate.getMonthDay();
				currentRow = offset / 7;
				currentCol = offset % 7;

				repaintDay(null, oldDay, oldRow, oldCol, true);
				repaintDay(null, currentDay, currentRow, currentCol, true);
				return;
			}
		} else if(o == todaysDate) {
			// day changed
		    repaint();
		}
	}

    public boolean gotFocus(Event e, Object arg) {
		hasFocus = true;
		drawFocus();
		// Returning false lets the focus event continue to other handlers.
		return false;
	}

	public boolean lostFocus(Event e, Object arg) {
		hasFocus = false;
		drawFocus();
		return false;
	}

	protected void drawFocus() {
		Graphics g = getGraphics();
		int thickness = getThickness();
		int headerHeight = header.getHeight();
		int cellWidth = (size().width - thickness*2)/7;
		int cellHeight = (size().height - headerHeight - thickness*2)/6;
		FontMetrics fm = getFontMetrics(getFont());
		int dayY = fm.getHeight();

		FocusHelper.drawFocusRect(g, currentCol * cellWidth + thickness + 2,
			currentRow * cellHeight + headerHeight + thickness + dayY + 1,
			cellWidth - 5, cellHeight - dayY - 4);

	}

    public boolean mouseDown(Event e, int mouseX, int mouseY) {
		requestFocus();
		int oldDate = currentDate.getDate();
		Dimension size = size();
		int row = (mouseY - getThickness() - header.getHeight())/
			((size.height - header.getHeight())/6);
		int col = (mouseX - getThickness())/
			(size.width/7);
		// Row 0 holds only the days after the leading cells. Later rows add 7 per row, plus the 7
		// - currentMonthStart days of row 0. The result is a one-based date in the shown month.
		int weekday = (row == 0 ? (col - currentMonthStart + 1) :
			((row - 1)*7 + (col + 1) + (7 - currentMonthStart)));

		// handle 10 day jump in 1582
		if (currentDate.getYear() == 1582 &&
			currentDate.getMonth() == 10 &&
			weekday > 4) {
				weekday += 10;
		}

		// Changing currentDate notifies this panel through update, which moves the selection and
		// repaints. It is not repainted here.
		if(weekday != oldDate)
			currentDate.addDate(weekday - oldDate);

		// A double click also sends an ACTION_EVENT carrying a copy of the selected date.
		if(e.clickCount >= 2)
			notifyActionEvent(new Date(currentDate));

		return false;
	}

	public boolean keyDown(Event e, int key) {
		if(key == Event.UP) {
			// Arrow keys move the date by a week or a day. Crossing into another month is handled
			// by update, which reloads the grid.
			currentDate.addDate(-7);
		} else if(key == Event.DOWN) {
			currentDate.addDate(7);
		} else if(key == Event.LEFT) {
			currentDate.addDate(-1);
		} else if(key == Event.RIGHT) {
			currentDate.addDate(1);
		}
		return false;
	}

	/**
	 * Notify others of an action.
	 * @param date	data defining the action.
	 */
	protected void notifyActionEvent(Date date) {
		deliverEvent(new Event(this,Event.ACTION_EVENT,date));
	}

    /** Called when the view is shown on the screen. */
    public void start() {
		started = true;
		// While started, the panel is registered with the document and can receive updateDate and
		// updateAll calls. stop undoes this and clears the markers.
		apptDoc.addView(this);
		getAllAppointments();
	}

    /** Called when the view is removed from the screen. */
    public void stop() {
		started = false;
		apptDoc.removeView(this);
		deleteAllAppointments();
	}

	protected void calcLayout(Dimension size) {
		boolean changedNames = true;

		int pixelMargin = 8;
		int thickness = getThickness();
		int totalMargin = thickness * 2;
		int maxWidth;

		int pixelsPerColumn = ((size.width - totalMargin)/7);

		// Clamp to 0 so that a very narrow panel never gives a negative limit. Every
		// positive-width name fails then, and the style falls through to the empty labels.
		if (pixelsPerColumn - pixelMargin < 0)
			maxWidth = 0;
		else
			maxWidth = pixelsPerColumn - pixelMargin;

		FontMetrics fm = getFontMetrics(getFont());

		// use shorter name styles until all day names fit on the screen
		int style = 0;
		// Each pass tries one narrower naming style. Style 3 hits the default branch with width 0,
		// and limit is never negative, so the loop always ends by style 3 at the latest.
		while(changedNames) {
			int limit = maxWidth;
			int i = 0;
			for(i=0; i<7; i++) {
				int curWidth;
				switch(style) {
					case LONG_NAMES:
						curWidth = fm.stringWidth(CalendarInfo.getDayLongString(i));
						break;
					case SHORT_NAMES:
						curWidth = fm.stringWidth(CalendarInfo.getDayShortString(i));
						break;
					case FIRST_LETTERS:
						curWidth = fm.stringWidth(CalendarInfo.getDayString(i));
						break;
					default:
						curWidth = 0;
						break;
				}
				if(curWidth > limit) {
					// this one is too big with current style
					style ++;
					break;
				}
			}
			if(i == 7)
				changedNames = false;
		}

		// set day names to the chosen style
		for(int i=0; i<7; i++) {
			String name;
			switch(style) {
				 case LONG_NAMES:
					 name = CalendarInfo.getDayLongString(i);
					 break;
				 case SHORT_NAMES:
					 name = CalendarInfo.getDayShortString(i);
					 break;
				 case FIRST_LETTERS:
					 name = CalendarInfo.getDayString(i);
					 break;
				 default:
					 name = "";
					 break;
			 }
			headerItems[i].setLabel(name);
		}

	}

}

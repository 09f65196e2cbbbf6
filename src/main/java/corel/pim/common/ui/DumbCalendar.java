/*
 * Draws one month as a grid: a month-name line, a row of weekday headers, then the dates laid out
 * from the column of the month's first weekday, with today's month name and date in red.
 * calcLayout turns the component size into row and column sizes, fonts, baselines and centering
 * offsets, and paint and mouseDown read those fields, so a layout must exist before either gives
 * useful results; addNotify and reshape run it. The calendar observes a DateSync: a change of its
 * year repaints the grid, and a double click on a date writes that date and the shown month back
 * into the DateSync and sends an ACTION_EVENT.
 */
package corel.pim.common.ui;

import corel.pim.common.time.CalendarInfo;
import corel.pim.common.time.Date;
import corel.pim.common.time.DateSync;
import corel.pim.common.util.Assert;
import corel.pim.common.util.Text;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Observable;
import java.util.Observer;

/**
 *  A skinny calendar that displays the days for a particular month,
 *   highlighting the current day.<br>
 *   Syncronizes view to a DateSync and resets the date for mouse doubleclicks.
 *
 * @see corel.pim.common.time.DateSync 
 * @see java.awt.Canvas
 */
public class DumbCalendar
        extends Canvas
        implements Observer {
    //protected class-level vars
    protected Rectangle clipRect;
    /**
     * Horizontal offsets that center each date string in its column, indexed by date minus one and
     * filled by calcLayout.
     */
    protected int normOffset[];
    /**
     * Offsets that center each weekday header in its column, indexed 0 to 6 as passed to
     * CalendarInfo.getDayString.
     */
    protected int headOffset[];
    /**
     * Half of the height left over after dividing into nine rows, so the grid sits vertically
     * centered; hMargin does the same for the width over seven columns.
     */
    protected int vMargin;
    protected int hMargin;
    protected int rowHeight;
    protected int colWidth;
    /**
     * Baselines measured from the top of a row, chosen so header and date text sit vertically
     * centered in rowHeight.
     */
    protected int headBaseLine;
    protected int normBaseLine;
    protected int normHeight;
    protected int normAscending;
    /**
     * Set when the calendar is created and never refreshed, so the red marking always refers to
     * that day.
     */
    protected Date todaysDate = 
            new Date();
    protected DateSync currentDate;
    protected Font headFont;
    protected Font normFont;
    protected int monthOfYear;
    /**
     * Year used for month start and length; kept in step with currentDate by update.
     */
    protected int year;
    //display modes for the month name
    final static int LONG_NAMES = 
            0;
    /**
     * calcLayout tries these modes in increasing order, each shorter than the last, ending at
     * NONE, which draws no month name.
     */
    final static int SHORT_NAMES = 
            1;
    final static int FIRST_LETTERS = 
            2;
    final static int NONE = 
            3;
    //private vars
    private int mode = 
            NONE;

    /**
     *  Default constructor, uses the current date as the initial value.
     */
    public DumbCalendar() {
        // Month 0 is replaced with today's month by the main constructor.
        this(new DateSync(new 
                Date()), 
                0);
    }

    /**
     *  Constructs a dumb calendar with a reference to the current date
     *    and month to display.
     *
     * @param flexiDate a reference to the current date
     * @param monthName the month to be displayed, or 0 for the current month
     * @see corel.pim.common.time.DateSync
     */
    public DumbCalendar(DateSync flexiDate, 
                        int monthName) {
        // 0 is allowed and stands for the current month; 1 to 12 pick a month directly.
        Assert.inRange(monthName, 
                0, 
                12);
        normOffset = new int[31];
        headOffset = new int[7];
        currentDate = flexiDate;
        // From here on the DateSync calls update whenever it notifies, and it holds a reference to
        // this calendar.
        currentDate.addObserver(this);
        if (monthName == 0) {
            monthName = todaysDate.getMonth();
        }
        monthOfYear = monthName;
        // The year comes from the DateSync while a month of 0 comes from todaysDate, so the two
        // sources can differ.
        year = currentDate.getYear();
        setBackground(Color.white);
    }

    public String toString() {
        return corel.pim.common.time.CalendarInfo.getMonthLongString(monthOfYear);
    }

    public synchronized void addNotify() {
        super.addNotify();
        // Lays out for the component's current size; calcLayout returns at once if either
        // dimension is zero.
        calcLayout(size());
    }

    public synchronized void reshape(int 
                x, int y, int 
                width, 
                int height) {
        Dimension oldD = super.size();
        // Layout is redone only when the size changes; a pure move keeps the existing fonts and
        // offsets.
        if (oldD.width != width || oldD.height != height) {
            // Records a full-component clip so the next paint redraws the whole area.
            clipRect = new Rectangle(0, 
                    0, width, 
                    height);
            // Uses the new width and height directly because super.reshape has not applied them
            // yet.
            calcLayout(new Dimension(width, 
                    height));
        }
        super.reshape(x, y, width, height);
    }

    /**
     *  Draw the calendar.
     * @param g a graphics element to draw to
     * 
     */
    public void paint(Graphics g) {
        int row = 
                0;
        int col = 
                0;
        int dayOfWeek = 0;
        String monthString = "";
        size();
        // After a resize the passed Graphics is disposed and replaced by a new one clipped to the
        // full component, and clipRect is cleared so this happens once per resize; if no Graphics
        // can be obtained the paint is skipped.
        if (clipRect != null) {
            g.dispose();
            g = getGraphics();
            if (g == null) {
                return;
            }
            g.clipRect(clipRect.x, 
                    clipRect.y, 
                    clipRect.width, 
                    clipRect.height);
            clipRect = null;
        }
        switch (mode) {
            case LONG_NAMES:
                monthString = CalendarInfo.getMonthLongString(monthOfYear);
                break;
            case SHORT_NAMES:
                monthString = CalendarInfo.getMonthShortString(monthOfYear);
                break;
            case FIRST_LETTERS:
                monthString = CalendarInfo.getMonthString(monthOfYear);
                break;
            case NONE:
                monthString = "";
                break;
        }
        // The month name uses the component font set by calcLayout, not headFont or normFont.
        FontMetrics fm = getFontMetrics(getFont());
        int monthLength = fm.stringWidth(monthString);
        // Centers the name: for a 180-pixel width and a 60-pixel string, left is 60.
        int left = (size().width - monthLength) / 2;
        int baseLine = fm.getAscent();
        // The month name is red only when it is today's month and the DateSync's year equals
        // today's year.
        if (monthOfYear == todaysDate.getMonth() && 
                currentDate.getYear() == todaysDate.getYear()) {
            g.setColor(Color.red);
            g.drawString(monthString, 
                    left, 
                    baseLine);
            g.setColor(getForeground());
        } else {
            g.drawString(monthString, 
                    left, 
                    baseLine);
        }
        int x = hMargin;
        // Headers sit two rows below the top, at the centered header baseline.
        int y = vMargin + headBaseLine + (2 * rowHeight);
        g.setFont(headFont);
        for (int i = 
                0; i < 7; i++) {
            g.drawString(CalendarInfo.getDayString(i), 
                    x + headOffset[i], 
                    y);
            x += colWidth;
        }
        x = hMargin;
        y = vMargin + normBaseLine + (3 * rowHeight);
        g.setFont(normFont);
        // The first date is indented by the month's starting column; with a start of 3 the 1st is
        // drawn at hMargin + 3 * colWidth.
        dayOfWeek = CalendarInfo.getMonthStart(monthOfYear, 
                year);
        x += dayOfWeek * colWidth;
        g.setColor(getForeground());
        boolean markToday = false;
        boolean specialCase = false;
        if ((monthOfYear == todaysDate.getMonth()) && 
                (currentDate.getYear() == 
                todaysDate.getYear())) {
            markToday = true;
        }
        // For year 1582 and month 9, dates 5 to 14 are skipped: after 4 the loop jumps to 15,
        // which is drawn in the very next cell.
        if ((currentDate.getYear() == 1582) && 
                (monthOfYear == 9)) {
            specialCase = true;
        }
        for (int i = 1; i <= CalendarInfo.getLastDateIn(monthOfYear, 
                year); i++) {
            if (specialCase && i == 5) {
                i = 15;
            }
            String strToDraw = "" + i;
            // Only today's date is red, and only when markToday holds.
            if (i == todaysDate.getDate() && markToday) {
                g.setColor(Color.red);
                g.drawString(strToDraw, x + normOffset[i - 1], y);
                g.setColor(getForeground());
            } else {
                g.drawString(strToDraw, x + normOffset[i - 1], y);
            }
            x += colWidth;
            dayOfWeek++;
            // After the seventh column, drawing wraps to the first column of the next row.
            if (dayOfWeek == 7) {
                dayOfWeek = 0;
                row++;
                x = hMargin;
                y += rowHeight;
            }
        }
    }

    public Dimension preferredSize() {
        // Prefers the current size, but never less than minimumSize in either dimension.
        Dimension d = size();
        Dimension min = minimumSize();
        return new Dimension(Math.max(d.width, 
                min.width), 
                Math.max(d.height, 
                min.height));
    }

    public Dimension minimumSize() {
        return new Dimension(100, 
                80);
    }

    /**
     * Derives all layout fields from the given size in three steps: row and column sizes with
     * centering margins, then the component font and month-name mode, then header and date fonts
     * with their baselines and centering offsets. For 180 by 126: rowHeight 14, colWidth 25,
     * vMargin 0, hMargin 2.
     */
    protected void calcLayout(Dimension parentSize) {
        Font originalFont;
        int stringWidth;
        boolean skip = 
                true;
        FontMetrics fm;
        int headerAscent, 
                headerDescent, 
                normDescent;
        // Scale factor applied to every font size computed below.
        float fontScale = Text.fixJavaFontSize("Helvetica");
        // Nothing is computed for an empty size, so earlier layout fields stay as they were.
        if (parentSize.height <= 
                0 || parentSize.width <= 
                0) {
            return;
        }
        originalFont = getFont();
        // nine rows: month name and day headers above six weeks
        rowHeight = 
                parentSize.height / 9;
        colWidth = 
                parentSize.width / 7;
        // center the calendar vertically and horizontally
        vMargin = (parentSize.height % 9) / 2;
        hMargin = 
                (parentSize.width % 7) / 2;
        //now try to fill the space
        //start with a decent default
        float fontSize = fontScale * 
                3 * 
                rowHeight / 
                2;
        // The component font becomes bold and about one and a half rows high; paint draws the
        // month name with it.
        setFont(new Font(originalFont.getName(), 
                Font.BOLD, 
                (int) fontSize));
        fm = getFontMetrics(getFont());
        mode = 
                LONG_NAMES;
        skip = 
                true;
        // Steps through the modes until the month name fits the width; NONE measures 0, so the
        // loop ends there at the latest.
        while (skip) {
            switch (mode) {
                case LONG_NAMES:
                    stringWidth = fm.stringWidth(CalendarInfo.getMonthLongString(monthOfYear));
                    break;
                case SHORT_NAMES:
                    stringWidth = fm.stringWidth(CalendarInfo.getMonthShortString(monthOfYear));
                    break;
                case FIRST_LETTERS:
                    stringWidth = fm.stringWidth(CalendarInfo.getMonthString(monthOfYear));
                    break;
                case NONE:
                default:
                    stringWidth = 0;
                    break;
            }
            if (stringWidth > parentSize.width) {
                mode++;
            } else {
                skip = 
                        false;
            }
        }
        //fontSize is default font for rest of text
        fontSize = fontScale * 
                rowHeight * 
                3 / 
                4;
        // Headers and dates start at three quarters of a row; for rowHeight 14 that is 10.5 times
        // fontScale before truncation to int.
        Font newHeadFont = 
                null;
        Font newNormFont = 
                null;
        //font size check, resize fonts if too big
        FontMetrics hfm = null;
        boolean go = 
                true;
        // The font shrinks one point at a time until its widest glyph fits a column. If the size
        // reaches 1 and still does not fit, the loop stops at that size.
        while (go) {
            newHeadFont = new Font(originalFont.getName(), 
                    Font.BOLD, 
                    (int) fontSize);
            hfm = getFontMetrics(newHeadFont);
            int maxW = hfm.getMaxAdvance();
            // Only the bold header font is measured; the plain date font then reuses the final
            // size.
            if (maxW < colWidth || fontSize <= 1) {
                go = 
                        false;
            } else {
                fontSize--;
            }
        }
        newNormFont = new Font(originalFont.getName(), 
                Font.PLAIN, 
                (int) fontSize);
        fm = getFontMetrics(newNormFont);
        //and offsets for day centering in columns
        headerAscent = hfm.getAscent();
        headerDescent = hfm.getDescent();
        int headerHeight = headerAscent + headerDescent;
        normAscending = fm.getAscent();
        normDescent = fm.getDescent();
        normHeight = normAscending + normDescent;
        // Centers text in a row: with rowHeight 14, ascent 9 and descent 3, the baseline is (14 -
        // 12) / 2 + 9 = 10.
        headBaseLine = ((rowHeight - headerHeight) / 2) + headerAscent;
        normBaseLine = ((rowHeight - normHeight) / 2) + normAscending;
        for (int i = 1; i <= 31; i++) {
            stringWidth = fm.stringWidth("" + i);
            normOffset[i - 1] = (colWidth - stringWidth) / 2;
        }
        for (int i = 0; i <= 6; i++) {
            stringWidth = hfm.stringWidth(CalendarInfo.getDayString(i));
            headOffset[i] = (colWidth - stringWidth) / 2;
        }
        // The new fonts are stored only after all offsets have been computed.
        headFont = newHeadFont;
        normFont = newNormFont;
    }

    public boolean mouseDown(Event e, 
                             int 
                x, int 
                y) {
        FontMetrics fm = getFontMetrics(getFont());
        // Row index counted from just below the month-name line; row 0 is ignored.
        int iRow = (y - vMargin - fm.getHeight()) / rowHeight;
        int iCol = (x - hMargin) / colWidth;
        if (iRow != 
                0) {
            int doy;
            // Row 1 uses the month start directly: with a start of 3, column 5 gives date 3. Later
            // rows add whole weeks; for row 3, column 0 and start 3 the date is 7 + 1 + 4 = 12.
            if (iRow == 
                    1) {
                doy = iCol - CalendarInfo.getMonthStart(monthOfYear, 
                        year) + 1;
            } else {
                doy = ((iRow - 2) * 7) + (iCol + 1) + (7 - CalendarInfo.getMonthStart(monthOfYear, 
                        year));
            }
            // For year 1582 and month 10, positions after 4 are shifted by 10 dates.
            if ((currentDate.getYear() == 1582) && 
                    (monthOfYear == 10) && 
                    doy > 4) {
                doy += 10;
            }
            // Positions outside the month's dates, including leading empty cells that give 0 or
            // less, do nothing.
            if ((doy > 0) && 
                    (doy <= CalendarInfo.getLastDateIn(monthOfYear, 
                    year))) {
                // Only double clicks act; the DateSync is written only when date or month differ,
                // but the action event is sent on every double click on a date.
                if (e.clickCount >= 
                        2) {
                    if (doy != 
                            currentDate.getDate() || monthOfYear != 
                            currentDate.getMonth()) {
                        currentDate.setDate(doy);
                        currentDate.setMonth(monthOfYear);
                    }
                    notifyActionEvent(new Date(currentDate));
                }
            }
        }
        // Returning false leaves the event unhandled, so AWT keeps passing it to the container.
        return false;
    }

    protected void notifyActionEvent(Date newDate) {
        // The event carries a new Date built from currentDate and goes through deliverEvent to
        // this component's event handling.
        deliverEvent(new Event(this, 
                Event.ACTION_EVENT, 
                newDate));
    }

    public void update(Observable 
                theChanges, Object 
                arg) {
        // Only a change of the observed DateSync's year repaints; changes to its month or date
        // leave the shown month as it is.
        if (theChanges == 
                currentDate && currentDate.getYear() != year) {
            year = currentDate.getYear();
            repaint();
        }
    }
}

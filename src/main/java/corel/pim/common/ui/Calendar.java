package corel.pim.common.ui;

import corel.pim.common.time.CalendarInfo;
import corel.pim.common.time.Date;
import corel.pim.common.time.DateSync;
import corel.pim.common.time.DateTime;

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
* Calendar will display a separate month in a calendar format including
* seven columns and six rows. It is always centered at the month
* tracked by the DateSync.
*
* @see DateSync
*/
public class Calendar extends Canvas implements Observer {
   protected DateSync currentDate;

   /**
    * normoffset holds, for each date 1 to 31, the horizontal offset within a cell that centers
    * that number; index is the date minus one, so leading and trailing days of other months reuse
    * it.
    */
   protected int normoffset[] = new int[31];

   /**
   * headoffset is the horizontal offset within a cell at which each
   * day name is drawn. Used by the paint() method to
   * center the text horizontally in a cell.
   */
   protected int headoffset[] = new int[7];

   /**
   * vmargin is the number of pixels above the first row in which nothing
   * is painted, used for centering the content in the remaining space.
   */
   protected int vmargin;

   /**
   * hmargin is the number of pixels left of the first column in which nothing
   * is painted, used for centering the content in the remaining space.
   */
   protected int hmargin;

   /**
   * How many pixels tall a row of days is on the canvas. 
   * The entire canvas is 
   * comprised of 7 such rows.
   * @see hmargin
   * @see vmargin
   * @see colwidth
   */
   protected int rowheight;
   /**
    * Width of one of the seven columns; the remainder of the width divided by 7 is split into
    * hmargin.
    */
   protected int colwidth;

   /**
   * headbaseline is the number of pixels from the top of the first row of
   * content to the baseline of the header day names.
   * @see normbaseline
   */
   protected int headbaseline;

   /**
   * normbaseline is the number of pixels from the top of a row to
   * the baseline of the normal days.
   * @see headbaseline
   */
   protected int normbaseline;
   /**
    * Line height of normfont, used as the height of the highlight box behind the selected day.
    */
   protected int normheight;
   /**
    * Ascent of normfont; the highlight box starts this far above the baseline so it covers the
    * digits.
    */
   protected int normascending;

   /**
   * The font used for the day names (Sun, Mon, ...) at the top of the
   * canvas.
   * @see normfont
   */
   protected Font headfont;

   /**
   * normfont is the font used for the dates of the month that this canvas is 
   * currently centered on.
   * @see headfont
   */
   protected Font normfont;

   /**
   * Today's date.
   */
   protected static DateSync todaysDate;

   /**
   * This rectangle is needed only during the time the Calendar's bounds 
   * change and the paint() method for this 
   * canvas needs somehow to be cogniscent
   * of the fact that the old bounds need to be changed. Paint() does this 
   * then sets it
   * to null until the next time that it needs to be used.
   */
   protected Rectangle clipRect;

   /**
   * If this constructor is called, then a default DateSync holding
   * the current date is used.
   */
   public Calendar() {
      // todaysDate is null here, so the three-argument constructor builds one from the current
      // DateTime.
      this(new DateSync(new Date()), null);
   } 

   /**
   * This constructor is here so that the CalendarCtrl can pass a DateSync
   * that it will own from the beginning to an instance of the Calendar.
   */
   public Calendar(DateSync ds) {
      this(ds, null);
   } 

   /**
   * The first argument is the DateSync which holds the date on which
   * the Calendar will center. The second argument is
   * the date you define as today's date.
   *
   * @see DateSync
   */
   public Calendar(DateSync ds, DateSync dsToday) {
      // Both DateSyncs are observed so any change to either one repaints the canvas through
      // update().
      currentDate = ds; 
      currentDate.addObserver(this);
      if( dsToday == null ) {
         dsToday = new DateSync(new DateTime());
      }
      // todaysDate is static, so the last Calendar constructed sets "today" for every instance,
      // and each instance adds itself as an observer of it.
      todaysDate = dsToday; 
      todaysDate.addObserver(this);

      setBackground(Color.white); 
   }

   public String toString() {
      return currentDate.toString();
   }

   /**
   * On this event, calculates the layout of this visual container.
   * The method both calls the base method then calls calclayout( Dimension ).
   */
   public synchronized void addNotify() {
      super.addNotify();
      // Layout needs font metrics, which getFontMetrics can only supply reliably once the peer
      // exists, hence after super.addNotify().
      calcLayout(super.size());
   } 

   public synchronized void reshape(int x, int y, int width, int height) {
      Dimension d = super.size();
      // Layout and the one-shot clip are only redone when the size actually changes; a pure move
      // skips them.
      if( (d.width != width) || (d.height != height) ) {
         // The next paint() uses this rectangle to repaint the whole new area rather than only the
         // clip it was handed.
         clipRect = new Rectangle(0, 0, width, height);
         calcLayout(new Dimension(width, height));
      }
      super.reshape(x, y, width, height);
   } 

   public void paint(Graphics g) {
      int cindex = 0;
      int rindex = 0;
      Dimension size = size();

      if( clipRect != null ) {
         // The passed Graphics carries the old bounds' clip, so it is replaced with a fresh one
         // from the component before clipping to the new size.
         g.dispose();
         g = this.getGraphics();

         // getGraphics() returns null when there is no peer; nothing can be painted then.
         if( g == null ) return;

         g.clipRect(clipRect.x, clipRect.y, clipRect.width, clipRect.height);
         clipRect = null;
      } 

      g.clearRect(0, 0, size.width, size.height);
      g.setColor(DesktopColors.ctrlFace);
      g.fillRect(0, 0, size.width-1, rowheight);
      g.setColor(DesktopColors.ctrlText);

      // We've cleared the top row in which the day names are displayed, must paint them.
         // We start in the Sunday column and move the X position one column each time.
      int xpos = hmargin;
      int ypos = vmargin + headbaseline;
      g.setFont(headfont);

      for(int i=0; i<7; i++) {
         g.drawString( CalendarInfo.getDayString( i ), xpos + headoffset[i], ypos );
         xpos += colwidth;
      } 
      int month = currentDate.getMonth(); 
      int year  = currentDate.getYear(); 

      int pMonth, nMonth, nYear, pYear;

      // Neighbouring months wrap across the year: January's previous month is December of the year
      // before, December's next is January of the year after.
      if( month == 1 ) {
         pMonth = 12;
         nMonth = 2;
         nYear = year;
         pYear = year - 1;
      } else if( month == 12 ) {
         pMonth = 11;
         nMonth = 1;
         nYear = year + 1;
         pYear = year;
      } else {
         pMonth = month - 1; 
         nMonth = month + 1; 
         nYear = year;
         pYear = year;
      } 

      xpos = hmargin;
      ypos = vmargin + rowheight + normbaseline;
      g.setFont(normfont);
      int i;

      // getMonthStart() is the column of day 1, 0 being Sunday; that many trailing days of the
      // previous month fill the first row in gray. Example: a start of 3 after a 30-day month
      // draws 28, 29, 30.
      if( currentDate.getMonthStart() != 0 ) {
         int ldate = CalendarInfo.getLastDateIn(pMonth, pYear);
         int startd = ldate - currentDate.getMonthStart() + 1;

         g.setColor(DesktopColors.grayText);
         for(i=startd; i<=ldate; i++) {
            g.drawString( "" + i, xpos + normoffset[i-1], ypos);
            xpos += colwidth;
            cindex++;
         } 
      } 
      g.setColor(DesktopColors.ctrlText);

      // Initialize this as false, as the current month and year may not be the same as today's.
      boolean thisMonthAndYear = false;

      // Today's red marking is drawn only when the shown month and year match today's.
      if( (currentDate.getMonth() == todaysDate.getMonth() ) &&
            (currentDate.getYear()  == todaysDate.getYear() ) ) {
         thisMonthAndYear = true;
      } 

      boolean skip = false;

      // October 1582 has no days 5 through 14.
      if( (currentDate.getYear() == 1582) && (currentDate.getMonth() == 10) ) {
         skip = true; 
      } 

      // cindex carries on from the previous-month days, so the row wraps once seven cells are
      // filled.
      for(i=1; i<=CalendarInfo.getLastDateIn(month, year); i++) {
         if( skip && (i==5) ) i = 15;

         String istr = "" + i;

         // Is i the selected day?

         if( i == currentDate.getDate() ) {

            g.setColor(DesktopColors.highlight);
            g.fillRect(xpos, ypos-normascending, colwidth, normheight);
            // The selected day keeps red text when it is also today, otherwise it uses highlight
            // text.
            if( (i == todaysDate.getDate()) && thisMonthAndYear ) {
               g.setColor(Color.red);
            } else g.setColor(DesktopColors.highlightText);

            g.drawString( istr, xpos + normoffset[i-1], ypos );
            g.setColor(DesktopColors.ctrlText);
         } else if( (i == todaysDate.getDate()) && thisMonthAndYear ) { 
            g.setColor(Color.red);
            g.drawString(istr, xpos + normoffset[i-1], ypos);
            g.setColor(DesktopColors.ctrlText);
         } else {
            g.drawString( istr, xpos + normoffset[i-1], ypos );
         }

         xpos += colwidth;

         cindex++;
         if( cindex == 7 ) {
            cindex = 0;
            rindex++;
            xpos = hmargin;
            ypos += rowheight;
         } 
      }

      // Next-month days fill the rest of the grid in gray until six date rows are complete; paint
      // returns once rindex reaches 6.
      skip = false;

      g.setColor(DesktopColors.grayText);
      if( (nYear == 1582) && (nMonth == 10) ) {
         skip = true; 
      } 

      for(i=1; i<=CalendarInfo.getLastDateIn(nMonth, nYear); i++) {

         if( skip && (i==5) ) i = 15;

         g.drawString( "" + i, xpos + normoffset[i-1], ypos );
         xpos += colwidth;

         cindex++;
         if( cindex == 7 ) {
            cindex = 0;
            rindex++;
            if( rindex == 6 ) return;
            xpos = hmargin;
            ypos += rowheight;
         } 
      }
   } 

   /**
    * Never smaller than minimumSize in either dimension, and never smaller than the current size.
    */
   public Dimension preferredSize() {
      Dimension s = size();
      Dimension ms = minimumSize();

      return new Dimension( Math.max(s.width, ms.width), Math.max(s.height, ms.height) );
   } 

   public Dimension minimumSize() {
      return new Dimension( 120, 100 );
   }

   protected void calcLayout(Dimension d) {
      // Seven rows: one header row of day names plus six rows of dates.
      rowheight = d.height/7;
      colwidth  = d.width/7;

      // Half the leftover pixels go to each side. Example: width 150 gives colwidth 21, remainder
      // 3, hmargin 1.
      hmargin = (d.width%7) / 2;
      vmargin = (d.height%7) / 2;

      // The font size is the smaller of what fits the row height
      // and what fits the column width.
      int fontsToUse = Math.min(rowheight-1, colwidth-4);

      // One point size is shared by the bold header and plain date fonts so both fit the same
      // cells.
      Font bold = new Font("Helvetica", Font.BOLD, fontsToUse);
      Font plain = new Font("Helvetica", Font.PLAIN, fontsToUse);

      FontMetrics fmb = getFontMetrics(bold);
      FontMetrics fm = getFontMetrics(plain);

      int boldHeight     = fmb.getHeight(); 
      normheight     = fm.getHeight(); 
      int boldAscent     = fmb.getAscent();
      normascending   = fm.getAscent();
      int boldLeading    = fmb.getLeading();
      int normLeading = fm.getLeading();

      // Center the text vertically within a row.
      headbaseline = ( ( rowheight - boldHeight) / 2 ) + boldAscent + boldLeading;
      normbaseline = ( ( rowheight - normheight) / 2 ) + normascending + normLeading;

      for(int i=1; i<=31; i++) {
         int wd = fm.stringWidth( "" + i );

         normoffset[i-1] = (colwidth - wd) / 2;
      }

      for(int i=0; i<=6; i++ ) {
         int wd = fmb.stringWidth( CalendarInfo.getDayString( i ) );

         // headoffset stores the offset from the left-most side
         // of the cell where the text must be drawn in order
         // for the string of width wd to be centered.
         headoffset[i] = (colwidth - wd) / 2;
      } 

      headfont = bold;
      normfont = plain;
   } 

   public boolean mouseUp(Event e, int x, int y) {
      // Integer division maps the click to a cell; row 0 is the header, so clicks there are
      // ignored.
      int rowpos = ( y - vmargin )/rowheight;
      int colpos = ( x - hmargin )/colwidth;

      int day;

      if( rowpos == 0 ) return false;
      else if( rowpos == 1 ) {
         // In the first date row, day 1 sits at column getMonthStart(); later rows continue from
         // the 7 - getMonthStart() days that fit in row 1. Example: start 3, row 2, column 0 gives
         // day 5.
         day = colpos - currentDate.getMonthStart()  + 1;
      } else day = ((rowpos-2) * 7) + (colpos + 1) + (7 - currentDate.getMonthStart());

      // October 1582 has no days 5 through 14.
      if( (currentDate.getYear() == 1582) && (currentDate.getMonth() == 10) && (day > 4) ) {
         // Clicks past day 4 in October 1582 shift by the ten missing days.
         day += 10;
      }

      if( day != currentDate.getDate() ) {
         // add the difference between clicked day and current day
         currentDate.addDate( day - currentDate.getDate() );
      }

      // A double click also fires an ACTION_EVENT carrying a Date made from the current selection.
      if( e.clickCount >= 2 ) {
         notifyActionEvent( new Date( currentDate ) );
      } 
      return false;
   } 

   protected void notifyActionEvent(Date d) {
      deliverEvent( new Event( this, Event.ACTION_EVENT, d ) ); 
   } 

   public void update(Observable o, Object arg) {
      // Repaints only for the two DateSyncs this canvas watches.
      if( (o == currentDate) || (o == todaysDate) ) repaint();
   }
}

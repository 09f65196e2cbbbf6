/*
 * Displays a scrollable grid of half-hour slots with one column per day, and places an ApptView
 * child inside it for each day that an appointment covers. Appointments are kept in a per-day
 * array of Vectors. An appointment that spans several days becomes a chain of views linked through
 * prevView and nextView, one view for each consecutive day. addNotify must run before layout,
 * painting or any conversion between times and lines, because it fills the slot tables that
 * getOffset, getTime and getLineFromY read. The mouse handlers and the startDrag/endDrag methods
 * share the drag fields to create, move and resize appointments, drop imports dropped vCalendar
 * data as a new appointment, and the scrollbar value counts 1024 units per slot line.
 */
package corel.pim.appointment;

import corel.af.joi.datatransfer.DataFlavor;
import corel.af.joi.datatransfer.Transferable;
import corel.pim.common.dbal.IAlarm;
import corel.pim.common.dbal.IAppointment;
import corel.pim.common.dbal.VCalendarParser;
import corel.pim.common.dragndrop.DragDropAction;
import corel.pim.common.dragndrop.IDragController;
import corel.pim.common.dragndrop.IDropTarget;
import corel.pim.common.time.FormatTimeView;
import corel.pim.common.time.Time;
import corel.pim.common.ui.DesktopColors;
import corel.pim.common.ui.PIMScrollbar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

/**
 * Serves as the container that its ApptView children call back into, and as a drop target that
 * accepts vCalendar data.
 */
class AppointmentPanel extends Panel implements IApptViewContainer, IDropTarget
{
   private static Font DEFAULT_FONT = new Font("Helvetica", Font.PLAIN, 10);

   /**
    * Owning view controller; it supplies the day count, the column geometry, date conversion and
    * the selection.
    */
   protected AppointmentViewCtrl parent;

   /**
    * Values of dragStyle: no gesture, moving an existing view, resizing an existing view, or
    * sweeping out a new appointment.
    */
   public static final int DS_NONE = 0;
   public static final int DS_DRAG_CHILD = 1;
   public static final int DS_RESIZE_CHILD = 2;
   public static final int DS_CREATE_CHILD = 3;

   /**
    * One Vector of ApptView per day column, indexed by the same day numbers that parent.getDayAt
    * and parent.getDay return.
    */
   private Vector[] appointments;
   /**
    * Slot boundaries in milliseconds since midnight. It holds 49 entries, from 0 up to and
    * including 86400000, so an end-of-day boundary exists for getOffset and getTime.
    */
   private Vector times = new Vector(20);
   /**
    * Formatted labels for the 48 slot starts; there is one fewer label than there are entries in
    * times.
    */
   private Vector timesText = new Vector(20);
   private FormatTimeView timeView;
   /**
    * Time of day whose slot is scrolled to the top on the first reshape.
    */
   private long startTime;
   private long endTime;
   /**
    * Slot length: 30 * 60 * 1000 = 1,800,000 ms, which gives 48 slots per day.
    */
   private long timeIncrements = 30 * 60 * 1000;

   /**
    * Pixel height of one slot line; every y coordinate and scroll offset is a multiple of it.
    */
   private int lineHeight = 16;

   private boolean fixMove = false;
   /**
    * Set once the first reshape has scrolled to startTime, so later resizes keep the user's scroll
    * position.
    */
   private boolean initialStartDone = false;
   
   /**
    * Line numbers index times; the Day fields are day-column indexes. Start and End bound the
    * gesture's range.
    */
   private int dragStartLine;
   private int dragEndLine;
   /**
    * Pointer line and day seen last, used as the anchor for deltas and for shrinking a range in
    * mouseDrag.
    */
   private int dragCurLine;
   private int dragStartDay;
   private int dragEndDay;
   private int dragCurDay;
   /**
    * Set by mouseDrag when the range actually changed; endDrag does nothing without it.
    */
   private boolean dragOccurred = false;
   /**
    * One of the DS_ values; mouseDown, mouseDrag, mouseUp and endDrag branch on it.
    */
   private int dragStyle;

   /**
    * The only data flavor the drop methods accept.
    */
   private DataFlavor vCalendarFlavor;

   public AppointmentPanel(long startTime, long endTime,
                           AppointmentViewCtrl parent) {
      super();
      this.parent = parent;
      this.startTime = startTime;
      this.endTime = endTime;

      // The array is sized once from parent.numDays, and every per-day loop in this class indexes
      // it with that count.
      appointments = new Vector[parent.numDays];
      for(int count = 0; count < parent.numDays; count++) {
         appointments[count] = new Vector();
      }
      
      vCalendarFlavor = new DataFlavor("text/x-vCalendar; charset=us-ascii",
                                        "vCalendar");
      setFont(DEFAULT_FONT);
      // With no layout manager, layout() and reshape() place every child, including the scrollbar,
      // by hand.
      setLayout(null);
      // vertical scrollbar
      scrollbar = new PIMScrollbar(PIMScrollbar.VERTICAL);
      scrollbar.setBackground(DesktopColors.scrollbar);
      // The scrollbar is an ordinary child, which is why removeAllAppointments has to add it back
      // after removeAll.
      add(scrollbar);
   }

   /**
    * Runs once a native peer exists, because font metrics are needed both for the time column
    * width and for building the slot tables.
    */
   public void addNotify()
   {
      super.addNotify();
      FontMetrics fMetrics = getFontMetrics(getFont());
      // The width of the sample label "12:00a" plus 6 pixels of padding sets the left time column
      // for the whole view.
      parent.setTimeColumnWidth(fMetrics.stringWidth("12:00a") + 6);

      Time timeToDraw = new Time(0);
      long millis = 0;
      timeView = new FormatTimeView(timeToDraw, "h:mmt=a,p");
      // Builds times and timesText together: starting at 0, it adds each boundary and its label,
      // then steps 30 minutes until it reaches 86400000. That gives 48 labelled slot starts.
      do {
         times.addElement(new Long(millis));
         timeView.setTime(timeToDraw);
         timesText.addElement(timeView.toString());
         millis += timeIncrements;
         timeToDraw.setTime(millis);
      } while (millis != 86400000);
      // Adds the closing 24:00 boundary without a label, so times ends up one entry longer than
      // timesText.
      times.addElement(new Long(millis));
   }

   /**
    * Scrollbar events shift the child views. A child that gains focus is made the controller's
    * selection.
    */
   public boolean handleEvent(Event e) {
      if (e.target == scrollbar) {
         scroll(true);
         // Returns false so that the scrollbar event is still treated as not handled.
         return false;
      }
      else if (e.id == Event.GOT_FOCUS &&
               e.target instanceof ApptView) {
         parent.selectApptView((ApptView)e.target);
         return true;
      }
      
      return super.handleEvent(e);
   }
   
   /**
    * Reserves the time column plus one pixel on the left and the scrollbar column on the right.
    */
   public Insets insets()
   {
      return new Insets(0, parent.timeColWidth + 1, 0, parent.scrollColWidth);
   }

   /**
    * Positions each visible ApptView per day in three passes: count how many views cover each slot
    * line, spread the peak count over each view's lines, then assign side-by-side sub-columns.
    */
   public synchronized void layout()
   {
      int[] dayApptCount = new int[parent.numDays];
      for (int i = 0; i < parent.numDays; i++) {
         dayApptCount[i] = appointments[i].size();
      }

      int[] lineApptCount = new int[times.size()];
      int columnWidth;

      int columnStart, startLine, numLines, maxOverlap;
      // Pixel offset of the first visible line; for example, a value of 16 * 1024 scrolls 16
      // lines, or 256 pixels.
      int yOffset = (scrollbar.getValue() / 1024) * lineHeight;
      
      for (int day = 0; day < parent.numDays; day++){
         // Usable width of the day column, three pixels narrower than the day.
         columnStart = parent.getDayWidth(day) - 3;
         int leftStart = parent.getDayStart(day) + 1;

         // The overlap counts are reset for each day, because each column is laid out on its own.
         for(int count = 0 ; count < lineApptCount.length; count++) {
            lineApptCount[count] = 0;
         }
            
         int numAppts = dayApptCount[day];
         if(numAppts > 0) {
            for(int count = 0; count < numAppts; count++) {
               ApptView appt =
                  (ApptView)appointments[day].elementAt(count);
               if (appt.isVisible()) {
                  startLine = getOffset(appt.startTime, false);
                  numLines = getOffset(appt.endTime, true);
                  for(int line = startLine; line < numLines; line++) {
                     lineApptCount[line]+= 1;
                  }
               }
            }
            
            maxOverlap = 0;
            for(int count = 0; count < numAppts; count++) {
               ApptView appt =
                  (ApptView)appointments[day].elementAt(count);
               if (appt.isVisible()) {
                  int max = 0;
                  startLine = getOffset(appt.startTime, false);
                  numLines = getOffset(appt.endTime, true);
                  for(int line = startLine; line < numLines; line++) {
                     max = Math.max(max, lineApptCount[line]);
                  }
                  for(int line = startLine; line < numLines; line++) {
                     lineApptCount[line] = max;
                  }
                  maxOverlap = Math.max(maxOverlap, max);
               }
            }

            // Occupancy table of lines by sub-column. A cell holds the view index plus one, so
            // zero means the cell is free.
            int[][] aptbin = new int[times.size()][maxOverlap];

            for(int count = 0; count < numAppts; count++) {
               ApptView appt =
                  (ApptView)appointments[day].elementAt(count);
               int free = 0;
               if (appt.isVisible()) {
                  startLine = getOffset(appt.startTime, false);
                  numLines = getOffset(appt.endTime, true);
                  // Width comes from the overlap count on the view's first line. With a usable
                  // width of 200 and a count of 2, each view is 100 pixels wide.
                  columnWidth = columnStart / lineApptCount[startLine];

                  for(int line = startLine; line < numLines; line++){
                     // Steps free past every occupied cell on the view's lines, moving to the next
                     // sub-column to the right.
                     for(; aptbin[line][free] != 0; free++){}
                  }
                  
                  for(int line = startLine; line < numLines; line++){
                     // Claims the chosen sub-column on each covered line, so later views in the
                     // same day skip it.
                     aptbin[line][free] = count+1;
                  }
                  
                  // In the example, the second overlapping view lands at free 1, 100 pixels right
                  // of the first, 16 pixels per line from the top, and then moves up by the scroll
                  // offset.
                  appt.moveTo(leftStart+(free*columnWidth),(startLine)*lineHeight + 1);
                  appt.moveBy(0, -yOffset);
                  appt.resize(columnWidth, (numLines - startLine) * lineHeight - 1);
               }
            }
         }
      }
   }


   /**
    * Converts a slot index to milliseconds since midnight; getTime(48) is 86400000.
    */
   protected long getTime(int offset) {
      try{
         return ((Long)times.elementAt(offset)).longValue();
      }
      catch (ArrayIndexOutOfBoundsException e) {
         return 0;
      }
   }
   
   /**
    * Maps a time of day to a slot index, rounding down when zero is false and up when it is true.
    * For example, 9:15 gives 18 or 19.
    */
   protected int getOffset(long time, boolean zero) {
      int size = times.size();
      for (int i = 0; i < size; i++) {
         long offset = ((Long)times.elementAt(i)).longValue();
         if(time < offset) {
            // Here time lies strictly between entries i-1 and i, so rounding down takes i-1 and
            // rounding up takes i.
            return(zero) ? i : i -1;
         }
         else if (time == offset) {
            // An exact boundary returns its own index. An end time of 0 with zero set is read as
            // midnight at the end of the day and returns 48.
            return (zero && time == 0) ? size - 1 : i;
         }
      }
      return size - 1;
   }

   /**
    * Scrollbar value last applied to the children; scroll does nothing while the value is
    * unchanged.
    */
   private int oldValue;
   
   /**
    * Moves the child views by the current scroll offset and repaints. repaintAll queues a repaint;
    * otherwise the panel is painted at once through its own Graphics.
    */
   protected void scroll(boolean repaintAll) {
      if (scrollbar.getValue() != oldValue) {
         int numChildren = countComponents();
         int yOffset = (scrollbar.getValue() / 1024) * lineHeight;
         for(int child = 0; child < numChildren; child++) {
            Component comp = getComponent(child);
            if (comp instanceof ApptView) {
               ((ApptView)comp).moveBy(0, -yOffset);
            }
         }
         oldValue = scrollbar.getValue();
         
         // dropScroll passes false so the grid is redrawn at once while a drag is in progress.
         if(repaintAll) {
            repaint();
         }
         else {
            // getGraphics returns null while the panel is not displayable, in which case the
            // redraw is skipped.
            Graphics g = getGraphics();
            if (g != null) {
               this.update(g);
               g.dispose();
            }
         }
      }
   }

   /**
    * Converts a panel y coordinate to a slot line, clamped to 0..47, the last slot that can start.
    * For example, y 40 with 10 lines scrolled gives 2 + 10 = 12.
    */
   private int getLineFromY(int y) {
      int maxLine = times.size() - 2;
      int line = y / lineHeight + (scrollbar.getValue() / 1024);

      if (line < 0) {
         line = 0;
      }
      else if (line > maxLine) {
         line = maxLine;
      }
      return line;
   }

   /**
    * A single click on empty space begins a one-slot creation sweep. During a move or resize, it
    * records where the pointer went down.
    */
   public boolean mouseDown(Event e, int x, int y) {
      int line = getLineFromY(y);
      int day = parent.getDayAt(x);
      
      if (e.clickCount == 1) {
         if (dragStyle == DS_NONE) {
            dragStyle = DS_CREATE_CHILD;
            dragStartLine = line;
            dragEndLine = dragStartLine;
            // A click outside every day column (-1) is treated as the first day.
            if (day == -1) {
               day = 0;
            }
            dragStartDay = day;
            dragEndDay = day;
         }
         else if ((dragStyle == DS_DRAG_CHILD) ||
                  (dragStyle == DS_RESIZE_CHILD)) {
            dragCurLine = line;
            dragCurDay = day;
         }
      }
      return true;
   }

   /**
    * Ends a creation sweep by extending it to the release point, building linked views for the new
    * appointment and opening the first one.
    */
   public boolean mouseUp(Event e, int x, int y) {
      int line = getLineFromY(y);
      int day = parent.getDayAt(x);
      if (dragStyle == DS_CREATE_CHILD) {
         dragStyle = DS_NONE;
         if (line < dragStartLine) {
            dragStartLine = line;
         }
         else if (line > dragEndLine) {
            dragEndLine = line;
         }
         dragEndLine += 1;
         if (day < dragStartDay) {
            dragStartDay = day;
         }
         else if (day > dragEndDay) {
            dragEndDay = day;
         }

         long startTime;
         long endTime;
         ApptView nextView = null;
         ApptView appt = null;
         
         startTime = getTime(dragStartLine);
         endTime = getTime(dragEndLine); 

         // Views are built from the last day backwards so each new view can point to the one after
         // it. The first day gets the start time, the last day gets the end time, and any day in
         // between covers the whole 0 to 24 hours.
         for (int count = dragEndDay; count >= dragStartDay; count--) {
            appt = new corel.pim.appointment.ApptView(this, null);
            appt.startTime = (count == dragStartDay) ? startTime : 0;
            appt.endTime = (count == dragEndDay) ? 
                              endTime : 24 * 60 * 60 * 1000;
            appt.day = count;
            // Every view in the chain stores the same absolute start and end, each made from a
            // day's date plus a time of day.
            appt.startDate = startTime + parent.getDateLong(dragStartDay);
            appt.endDate = endTime + parent.getDateLong(dragEndDay);
            if (nextView != null) {
               nextView.prevView = appt;
               appt.nextView = nextView;
            }
            nextView = appt;
            appointments[count].addElement(appt);
            add(appt);
         }

         // After the loop, appt is the view for the first day, and it takes focus and selection.
         appt.hasFocus = true;
         validate();
         appt.requestFocus();
         parent.selectApptView(null);
         appt.setSelected(true);
         
         // A synthetic double-click is posted to the new view, so it gets whatever handling
         // ApptView gives a double click.
         Event fakeEvent = new Event(appt, Event.MOUSE_DOWN, null);
         fakeEvent.clickCount = 2;
         appt.postEvent(fakeEvent);
         return true;
      }
      return true;
   }

   /**
    * Updates the drag range from the pointer. Create and resize change the ends of the range; move
    * shifts the whole range. The view auto-scrolls at its edges.
    */
   public boolean mouseDrag(Event e, int x, int y) {
      int line = getLineFromY(y);
      int day = parent.getDayAt(x);
      int start = dragStartLine;
      int end = dragEndLine;
      int dragLine = dragCurLine;
      int dayStart = dragStartDay;
      int dayEnd = dragEndDay;
      int dragCharDay = dragCurDay;

      if ((dragStyle == DS_CREATE_CHILD) ||
          (dragStyle == DS_RESIZE_CHILD)) {
         // Past either end the range grows. Inside the range, moving down past the last pointer
         // line raises the start, and moving up below it lowers the end.
         if (line > dragEndLine) {
            end = line;
         }
         else if (line < dragStartLine) {
            start = line;
         }
         else if (line > dragStartLine && line > dragCurLine) {
            start = line;
         }
         else if (line >= dragStartLine &&
                  line < dragCurLine) {
            end = line;
         }
         
         dragLine = line;
         
         // Day columns follow the same grow and shrink rules as lines.
         if (day > dragEndDay) {
            dayEnd = day;
         }
         else if (day < dragStartDay) {
            dayStart = day;
         }
         else if (day > dragStartDay && day > dragCurDay) {
            dayStart = day;
         }
         else if (day >= dragStartDay &&
                  day < dragCurDay) {
            dayEnd = day;
         }
         dragCharDay = day;
      }
      else if (dragStyle == DS_DRAG_CHILD) {
         int maxLine = times.size() - 1;
         int dragDelta = line - dragCurLine;
         start += dragDelta;
         if (start < 0) {
            start += maxLine;
            dayStart--;
         }
         else if (start > maxLine) {
            start -= maxLine;
            dayStart++;
         }
         end += dragDelta;
         if (end < 0) {
            end += maxLine;
            dayEnd--;
         }
         else if (end > maxLine) {
            end -= maxLine;
            dayEnd++;
         }
            
         dragLine = line;

         // The horizontal delta shifts both day ends together.
         int dragCharDelta = day - dragCurDay;
         dayStart += dragCharDelta;
         dayEnd += dragCharDelta;
         dragCharDay = day;
      }

      //Check to see if the mouse Y is in the boundaries of the top and bottom
      //of the panel
      if (scrollbar.getValue() > 0 &&
          dragLine <= (scrollbar.getValue() / 1024)) {
         // A pointer at or above the top visible line scrolls so that its line becomes the top.
         scrollbar.setValues(dragLine * 1024, scrollbar.getVisible(), 0,
                             scrollbar.getMaximum());
         scroll(true);
      }
      else if (dragLine >= (scrollbar.getValue() / 1024) +
                           (scrollbar.getVisible() / 1024)) {
         scrollbar.setValues(scrollbar.getValue() + 1024, scrollbar.getVisible(), 0,
                             scrollbar.getMaximum());
         scroll(true);
      }
         
      // Range and anchor are stored, and dragOccurred is set, only when the range changed. A
      // pointer move that leaves the range unchanged does not update the anchor.
      if (!(dragStartLine == start && dragEndLine == end)) {
         dragStartLine = start;
         dragEndLine = end;
         dragCurLine = dragLine;
         dragOccurred = true;
      }
      
      if (!(dragStartDay == dayStart && dragEndDay == dayEnd)) {
         dragStartDay = dayStart;
         dragEndDay = dayEnd;
         dragCurDay = dragCharDay;
         dragOccurred = true;
      }
      
      return true;
   }

   /**
    * Vertical scrollbar in units of 1024 per line; its value divided by 1024 is the first visible
    * line.
    */
   private PIMScrollbar scrollbar;

   /**
    * Paints straight over the old image instead of clearing first; paint fills every band of the
    * grid itself.
    */
   public void update(Graphics g)
   {
      paint(g);
   }
   
   /**
    * Draws the time column and one band per hour across all day columns, then the separators
    * between days.
    */
   public void paint(Graphics g)
   {
      // Drawing starts above the panel by the scroll offset, so hidden hours are laid out
      // off-screen.
      int yPos = -((scrollbar.getValue() / 1024) * lineHeight);
      int[] dayWidth = new int[parent.numDays];
      int min = 0;
      int max = timesText.size();
      int numDays = 0;
      int h = size().height;
      FontMetrics fMetrics = getFontMetrics(g.getFont());
      int baseline = fMetrics.getAscent();
      
      int startXPt = parent.timeColWidth;

      //Fill the background cell
      g.setColor(Color.lightGray);
      g.fillRect(0, 0, startXPt, h);
      
      for (int i = 0; i < parent.numDays; i++) {
         dayWidth[i] = parent.getDayWidth(i);
         // numDays here holds the summed pixel width of all day columns, not a count.
         numDays += parent.getDayWidth(i);
      }
      
      // Each band is two slots, or one hour, tall.
      final int min_offset = lineHeight * 2;
      
      // Steps through the labels two at a time, so only the hour labels are drawn: 24 bands in
      // all.
      for (int i = min; i < max; i += 2) {
         String ss = (String) timesText.elementAt(i);
         
         g.setColor(Color.white);
         g.fillRect(startXPt, yPos, numDays -1, min_offset);
         
         g.setColor(Color.gray);
         g.drawLine(startXPt - 2, yPos, startXPt + numDays - 2, yPos);
         // With 16-pixel lines, the ticks at 8, 16 and 24 pixels mark the quarter hours in the
         // time column.
         g.drawLine(startXPt - 2, yPos + 8, startXPt - 1, yPos + 8);
         g.drawLine(startXPt - 2, yPos + 16, startXPt - 1, yPos + 16);
         g.drawLine(startXPt - 2, yPos + 24, startXPt - 1, yPos + 24);

         g.setColor(Color.lightGray);
         // A light line at 16 pixels separates the two half-hour slots of the band.
         g.drawLine(startXPt, yPos + 16, startXPt + numDays - 2, yPos + 16);
         // The label is right-aligned in the time column, three pixels from its edge, with its
         // baseline at the font ascent.
         int xPos = parent.timeColWidth - fMetrics.stringWidth(ss);
	 g.setColor(Color.black) ;
         g.drawString(ss, xPos - 3, yPos + baseline);
         yPos += min_offset;
      }

      // Any space below the last band is filled grey, and h is cut to the bottom of the grid so
      // the day separators stop there.
      if (yPos < h) {
         g.setColor(Color.lightGray);
         g.fillRect(startXPt, yPos, numDays - 1, h - yPos);
         h = h - (h - yPos);
      }
      
      // draw lines
      
      g.setColor(Color.gray);
      
      // Draws a separator at the right edge of each day except the last.
      for (int i = 0; i < parent.numDays - 1; i++) {
         g.drawLine(startXPt + dayWidth[i] - 1, 0,
                    startXPt + dayWidth[i] - 1, h - 1);
         startXPt += dayWidth[i];
      }
   }

   /**
    * Resizes the panel, then sets the scrollbar range to the new height and places the scrollbar
    * at the right edge.
    */
   public void reshape(int x, int y, int width, int height)
   {
      super.reshape(x, y, width, height);
      
      int max = timesText.size();
      // numDays here is the number of whole lines visible; a height of 320 gives 20.
      int numDays = height / lineHeight;
      int w = width - parent.timeColWidth;
      int scrollWidth = scrollbar.preferredSize().width;
      // Together with the time column offset below, this puts the scrollbar at width minus its own
      // width.
      int scrollX = w - scrollWidth;

      // Scrolling is enabled only when there are more labels than visible lines. The maximum
      // counts the visible lines in, so the last page ends at the final label.
      if (max > numDays) {
         scrollbar.enable();
         int value = scrollbar.getValue();
         // On the first reshape the view scrolls to startTime's slot; 8:00 is slot 16, which gives
         // a value of 16384.
         if (initialStartDone == false) {
             initialStartDone = true;
             value = getOffset(startTime, false) * 1024;
         }

         scrollbar.setValues (value,
                              numDays * 1024, 0,
                              max * 1024);
         scrollbar.setLineIncrement(1024);
         scrollbar.setPageIncrement(numDays * 1024);
      }
      else {
         scrollbar.disable();
         scrollbar.setValue(0);
      }
      // The controller uses this width for the right inset and its own column layout.
      parent.setScrollColumnWidth(scrollWidth + 1);
      scrollbar.reshape(parent.timeColWidth + scrollX, 0,
                        scrollWidth, height);
      repaint();
   }

   /**
    * Asks for the full height of all 48 slots, 768 pixels, at the current width.
    */
   public Dimension preferredSize()
   {
      int lines = timesText.size();
      int h = (lines * lineHeight);

      return new Dimension(size().width, h);
   }

   /**
    * At least four lines tall and as wide as the time column.
    */
   public Dimension minimumSize()
   {
      int minLines = 4 * lineHeight;
      return (new Dimension(parent.timeColWidth, minLines));
   }

   /**
    * Number of slot lines the range covers. 9:15 to 10:00 gives 20 minus 18, which is 2.
    */
   public int howManyLines(long startTime, long endTime)
   {
      return getOffset(endTime, true) - getOffset(startTime, false);
   }
   

   protected void removeAppointments(int day, boolean validateNow)
   {
      // removeAppointment takes the view out of the day's list, so keep taking the first one
      while (appointments[day].size() > 0) {
         removeAppointment((ApptView)appointments[day].elementAt(0));
      }

      if (validateNow) {
         validate();
      }
   }
   
   /**
    * removeAll also removes the scrollbar, so it is added back before the day lists are emptied.
    */
   protected void removeAllAppointments(boolean validateNow)
   {
      removeAll();
      add(scrollbar);
      for (int i = 0; i < parent.numDays; i++) {
         appointments[i].removeAllElements();
      }
      if (validateNow) {
         validate();
      }
      parent.selectApptView(null);
   }
   
   /**
    * Builds the chain of views for a stored appointment. Days outside the displayed range are
    * skipped, so an appointment that only partly overlaps the view still shows its visible days.
    */
   public void addAppointment(IAppointment appt, boolean select)
   {
      ApptView appView = null;
      long start = appt.getStartDateLong();
      long end = appt.getEndDateLong();
      int startDay = parent.getDay(start, false);
      int endDay = parent.getDay(end, true);

      // The absolute start and end are reduced to milliseconds within their own day by taking the
      // remainder.
      start = start % (24*60*60*1000);
      end = end % (24*60*60*1000);

      ApptView nextView = null;

      // Built from the last day backwards, as in mouseUp. After the loop, appView is the view for
      // the earliest displayed day, or null if none is displayed.
      for (int i = endDay; i >= startDay; i--) {
         if (i >= 0 && i < parent.numDays) {
            appView = new corel.pim.appointment.ApptView(this, null);
            appView.startTime = (i == startDay) ? start : 0;
            appView.endTime = (i == endDay) ?
                              end : 24 * 60 * 60 * 1000;
            appView.day = i;
            appView.appointment = appt;
            appView.setSummary(appt.getSummary());
            
            if (nextView != null) {
               nextView.prevView = appView;
               appView.nextView = nextView;
            }
            nextView = appView;
            appointments[i].addElement(appView);
            add(appView);
         }
      }

      if (select && appView != null) {
         appView.hasFocus = true;
         validate();
         appView.requestFocus();
         parent.selectApptView(appView);
      }
   }

   /**
    * Removes every view in the chain that appt belongs to, and clears the selection if it held one
    * of them.
    */
   protected void removeAppointment(ApptView appt)
   {
      int day = 0;
      
      // Starts from the head of the chain.
      while (appt.prevView != null) {
         appt = appt.prevView;
      }
               
      // Searches the day lists from day 0 for the head. Later views are then taken from the
      // following days one by one, since a chain covers consecutive days.
      while (appointments[day].contains(appt) == false) {
         day++;
      }

      appointments[day].removeElement(appt);
      remove(appt);
      if (appt == parent.selectedApptView) {
         parent.selectApptView(null);
      }
      
      while (appt.nextView != null) {
         day++;
         appt = appt.nextView;
         appointments[day].removeElement(appt);
         remove(appt);
         
         if (appt == parent.selectedApptView) {
            parent.selectApptView(null);
         }
      }
   }
   
   /**
    * Removes the views and then, when the view has a stored record and a document exists, deletes
    * the record and refreshes the document's views. A view with no record is only removed.
    */
   public void deleteAppointment(ApptView appt)
   {
      removeAppointment(appt);
      validate();

      IAppointment struct = appt.appointment;
      if (struct != null && parent.apptDocument != null) {
         parent.apptDocument.deleteAppointment(struct);
         parent.apptDocument.updateAll(parent);
      }
   }
   
   /**
    * Stores a new view as a record: it copies the dates and summary into a new document record,
    * gives that record to every view in the chain, and selects the last view.
    */
   public void createAppointment(ApptView appt)
   {
      if (parent.apptDocument != null) {
         IAppointment struct = parent.apptDocument.createAppointment();
         
         if (struct != null) {
            struct.setStartDateLong(appt.getStartDateLong());
            struct.setEndDateLong(appt.getEndDateLong());
            struct.setSummary(appt.getSummary());
            
            // Goes back to the head first, so the forward walk reaches every view.
            while (appt.prevView != null) {
               appt = appt.prevView;
            }
            
            appt.appointment = struct;
            appt.repaint();

            while (appt.nextView != null) {
               appt = appt.nextView;
               appt.appointment = struct;
               appt.repaint();
            }

            // After the forward walk, appt is the last view of the chain.
            parent.selectApptView(appt);
            
            parent.apptDocument.updateAll(parent);
         }
      }
   }
   
   /**
    * Every view may be dragged.
    */
   public boolean isDraggable(ApptView appt)
   {
      return true;
   }

   /**
    * Scrolls so the slot containing time is the top line, keeping the visible amount and the
    * maximum.
    */
   public void scrollToTime(long time) {
      int offset = getOffset(time, false) * 1024;
      scrollbar.setValues (offset,
                           scrollbar.getVisible(), 0,
                           scrollbar.getMaximum());
      scroll(true);
   }

   /**
    * Pixel offset of the first visible line.
    */
   public int getTop() {
      return (scrollbar.getValue() / 1024) * lineHeight;
   }
   
   public int getHeight() {
      return size().height;
   }

   /**
    * A dropped vCalendar item is re-anchored to the drop point and keeps its original duration.
    * Any import or parse failure is swallowed, and the drop is then reported as ACTION_NONE.
    */
   public DragDropAction drop(int x, int y,
                              DragDropAction action,
                              IDragController c)
   {
      // Only a ByteArrayOutputStream payload is imported; any other payload falls through to
      // ACTION_NONE.
      Transferable t = c.getObject();
      if (t.isDataFlavorSupported(vCalendarFlavor)) {
         try {
            Object o = t.getTransferData(vCalendarFlavor);
            if (o instanceof ByteArrayOutputStream) {
               ByteArrayOutputStream bo =
                  (ByteArrayOutputStream)o;
               ByteArrayInputStream bi =
                  new ByteArrayInputStream(bo.toByteArray());
               try {
                  VCalendarParser p = new VCalendarParser();
                  IAppointment ai =
                     p.importvCalendar(parent.apptDocument, bi);
                  String summary = ai.getSummary();

                  int line = getLineFromY(y);
                  int day = parent.getDayAt(x);
                  long date = parent.getDateLong(day);
                  // The new start is the drop day's date plus the start of the slot under the
                  // pointer.
                  long startLocal = getTime(line);                  
                  long start = date + startLocal;
                  // The end keeps the original length, so a one-hour item dropped at 14:00 ends at
                  // 15:00.
                  long end = start + (ai.getEndDateLong() - ai.getStartDateLong());
                  long endLocal = end % (24*60*60*1000);
                  IAlarm a = ai.getAlarm();
                  
                  // The alarm keeps its lead time. This must happen before setStartDateLong, since
                  // it reads the old start. An old start of 10:00 with an alarm at 9:45 moved to
                  // 14:00 gives an alarm at 13:45.
                  if (a != null) {
                     a.setRunTimeLong(start - (ai.getStartDateLong() -
                                              a.getRunTimeLong()));
                  }
                  
                  ai.setStartDateLong(start);
                  ai.setEndDateLong(end);
                  
                  int startDay = parent.getDay(start, false);
                  int endDay = parent.getDay(end, true);
                  
                  ApptView nextView = null;
                  ApptView appview = null;
                  
                  // Builds views as addAppointment does, skipping undisplayed days. appview ends
                  // as the view for the earliest displayed day.
                  for (int i = endDay; i >= startDay; i--) {
                     if (i < 0 || i >= parent.numDays) continue;
                     appview = new corel.pim.appointment.ApptView(this, null);
                     appview.startTime = (i == startDay) ? 
                        startLocal : 0;
                     appview.endTime =
                        (i == endDay) ? endLocal : 24 * 60 * 60 * 1000;
                     appview.day = i;
                     appview.startDate = start;
                     appview.endDate = end;
                     appview.setSummary(summary);
                     appview.appointment = ai;
                     
                     if (nextView != null) {
                        nextView.prevView = appview;
                        appview.nextView = nextView;
                     }
                     nextView = appview;
                     appointments[i].addElement(appview);
                     add(appview);
                  }
                  appview.hasFocus = true;
                  validate();
                  appview.requestFocus();
                  parent.selectApptView(appview);
                  appview.setSelected(true);
                  // The original action is reported only when the drop completes.
                  parent.apptDocument.updateAll(null);
                  return action;
               }
               catch (Exception e) { }
               return DragDropAction.ACTION_NONE;
            }
         }
         catch (Exception e) {
         }
      }
      return DragDropAction.ACTION_NONE;
   }

   /**
    * Only vCalendar data is accepted, and the proposed action is passed back unchanged.
    */
   public DragDropAction dropEnter(int x, int y,
                                   DragDropAction action,
                                   IDragController c) {
      if (c.getObject().isDataFlavorSupported(vCalendarFlavor)) {
         return action;
      }
      return DragDropAction.ACTION_NONE;
   }

   public DragDropAction dropOver(int x, int y,
                                  DragDropAction action,
                                  IDragController c) {
      if (c.getObject().isDataFlavorSupported(vCalendarFlavor)) {
         return action;
      }
      return DragDropAction.ACTION_NONE;
   }

   /**
    * Nothing to undo, because entering and hovering change no state.
    */
   public void dropExit(int x, int y,
                        DragDropAction action,
                        IDragController c) {
   }
      
   /**
    * A pointer within one line of the top or bottom edge scrolls two lines that way per call, and
    * the grid is redrawn at once.
    */
   public DragDropAction dropScroll(int x, int y,
                                    DragDropAction action, 
                                     IDragController c) {
      Transferable t = c.getObject();
      if (y < lineHeight) {
         if (scrollbar.getValue() > 0) {
            scrollbar.setValues(scrollbar.getValue() - 2048,
                                scrollbar.getVisible(), 0,
                                scrollbar.getMaximum());
            scroll(false);
         }
      }
      else if (y > size().height - lineHeight &&
               scrollbar.getValue() < scrollbar.getMaximum()) {
         scrollbar.setValues(scrollbar.getValue() + 2048,
                             scrollbar.getVisible(), 0,
                             scrollbar.getMaximum());
         scroll(false);
      }
               
      if (t.isDataFlavorSupported(vCalendarFlavor)) {
         return action;
      }
      return DragDropAction.ACTION_NONE;
   }

   /**
    * These one-line margins match the edge zones that dropScroll checks.
    */
   public Insets getScrollInsets(IDragController c) {
      return new Insets(lineHeight, 0, lineHeight, 0);
   }
      
   /**
    * Turns the appointment's range into day indexes and inclusive slot lines for mouseDrag and
    * endDrag to adjust.
    */
   public boolean startDragMove(ApptView appt) {
      long start = appt.getStartDateLong();
      long end = appt.getEndDateLong();
      dragStartDay = parent.getDay(start, false);
      dragEndDay = parent.getDay(end, true);

      start = start % (24 * 60 * 60 * 1000);
      end = end % (24 * 60 * 60 * 1000);
      
      dragStartLine = getOffset(start, false);
      dragEndLine = getOffset(end, true) - 1;
      
      dragStyle = DS_DRAG_CHILD;
      dragOccurred = false;

      // Sets the selection field directly, without calling selectApptView.
      parent.selectedApptView = appt;
      return true;
   }
   
   /**
    * Uses the move setup, then switches the gesture to resize.
    */
   public boolean startDragResize(ApptView appt) {
      startDragMove(appt);
      dragStyle = DS_RESIZE_CHILD;
      return true;
   }
   
   /**
    * Applies a finished move or resize, but only if mouseDrag actually changed the range.
    */
   public void endDrag(ApptView appt) {
      dragStyle = DS_NONE;
      if (dragOccurred) {
         long startTime = getTime(dragStartLine);
         long endTime = getTime(dragEndLine + 1); 
         long startDate = startTime + parent.getDateLong(dragStartDay);
         long endDate = endTime + parent.getDateLong(dragEndDay);

         // A range that spans days, lands on another day, or belongs to a chain is rebuilt from
         // scratch. A single view that stays on its day is updated in place.
         if (dragStartDay != dragEndDay ||
             dragStartDay != appt.day ||
             appt.nextView != null ||
             appt.prevView != null) {
            
            String s = appt.getSummary();
            IAppointment ai = appt.appointment;

            // Removes the old chain the same way removeAppointment does, after keeping the summary
            // and record for the new views.
            int day = 0;
            
            while (appt.prevView != null) {
               appt = appt.prevView;
            }
            
            while (appointments[day].contains(appt) == false) {
               day++;
            }

            appointments[day].removeElement(appt);
            remove(appt);
            if (appt == parent.selectedApptView) {
               parent.selectApptView(null);
            }
      
            while (appt.nextView != null) {
               day++;
               appt = appt.nextView;
               appointments[day].removeElement(appt);
               remove(appt);
               
               if (appt == parent.selectedApptView) {
                  parent.selectApptView(null);
               }
            }

            ApptView dupAppt;
            ApptView afterAppt = null;
            ApptView focusAppt = null;
            int numDays = parent.numDays;
            // Rebuilds only the days in the displayed range, linking views forward from the
            // earliest day.
            int dayCount = Math.max(0, dragStartDay);
            int dayMax = Math.min(numDays - 1, dragEndDay);

            for (int d = dayCount; d <= dayMax; d++) {
               dupAppt = new corel.pim.appointment.ApptView(this, null);
               dupAppt.startTime = (d == dragStartDay) ? startTime : 0;
               dupAppt.endTime = (d == dragEndDay) ?
                  endTime : 24 * 60 * 60 * 1000;
               dupAppt.day = d;
               dupAppt.setSummary(s);
               dupAppt.appointment = ai;
               // The view on the day under the pointer gets focus.
               if (d == dragCurDay) {
                  focusAppt = dupAppt;
               }
               if (afterAppt != null) {
                  afterAppt.nextView = dupAppt;
                  dupAppt.prevView = afterAppt;
               }
               afterAppt = dupAppt;
               appointments[d].addElement(dupAppt);
               add(dupAppt);
            }
            
            focusAppt.hasFocus = true;
            validate();
            focusAppt.requestFocus();
            parent.selectApptView(focusAppt);
            
            ai.setStartDateLong(startDate);
            ai.setEndDateLong(endDate);
         }
         else {
            // Only the edges that changed are written back, and the layout is redone only if
            // something changed.
            boolean changed = false;
            if (appt.startTime != startTime) {
               changed = true;
               appt.startTime = startTime;
               appt.setStartDateLong(startDate);
            }
            if (appt.endTime != endTime) {
               changed = true;
               appt.endTime = endTime;
               appt.setEndDateLong(endDate);
            }
            if (changed) {
               invalidate();
               validate();
            }
         }
      }
   }
}

package corel.pim.appointment;

import corel.pim.common.dbal.IAppointment;
import corel.pim.common.dragndrop.DragDropAction;
import corel.pim.common.dragndrop.IDragController;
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
import java.awt.Scrollbar;
import java.util.Vector;

/**
 * Panel for events that have no time of day: one row per event per day, with a vertical scrollbar
 * once there are more rows than fit.
 */
class EventPanel extends Panel implements IApptViewContainer
{
    // Fields
    private static Font DEFAULT_FONT = new Font("Helvetica", Font.PLAIN, 10);
    /**
     * Cap on rows used for the preferred height; more events are reached by scrolling.
     */
    public static final int MAX_SHOWN_EVENTS = 3;

    private AppointmentViewCtrl parent;
    /**
     * Indexed by day, 0 to parent.numDays - 1; each entry holds the ApptView objects shown on that
     * day.
     */
    private Vector events[]; // One for each day
    /**
     * Largest row count of any day, recounted after each add or remove; drives the preferred size,
     * painting and scroll range.
     */
    private int              maxEvents;
    private int              lineHeight = 16;
    private PIMScrollbar     scrollbar;
    /**
     * Last scrollbar value acted on, so scroll() does nothing when the value has not changed.
     */
    private int              oldValue;

    // Constructor
    public EventPanel(AppointmentViewCtrl parent)
    {
        this.parent = parent;
        // The array length is fixed here, so a later change to parent.numDays is not reflected.
        events = new Vector[parent.numDays];

        for (int i = 0; i < parent.numDays; i++)
            events[i] = new Vector();

        setFont(EventPanel.DEFAULT_FONT);
        setLayout(null);

        this.scrollbar = new PIMScrollbar(Scrollbar.VERTICAL);
        this.scrollbar.setBackground(DesktopColors.scrollbar);
        add(this.scrollbar);
    }

    // MM
    public boolean handleEvent(Event e)
    {
        // Returning false lets default processing go on after scrolling, so the thumb keeps
        // tracking.
        if (e.target == scrollbar)
        {
            scroll();
            return false; // Allow scrolling by tracking only
        }
        else if (e.id == Event.GOT_FOCUS && e.target instanceof ApptView)
        {
            // Focusing a view makes it the selection in the parent control.
            parent.selectApptView((ApptView) e.target);
            return true;
        }
        else
            return super.handleEvent(e);
    }

    public java.awt.Insets insets()
    {
        // Keeps the time column clear on the left and the scroll column clear on the right.
        return new Insets(0, parent.timeColWidth, 0, parent.scrollColWidth);
    }

    protected void scroll()
    {
        if (scrollbar.getValue() != oldValue) {
            int nComps = countComponents();
            // Scrollbar units are 1024 per row, so a value of 2048 gives 2 rows, or 32 pixels with
            // 16-pixel rows.
            int dy = (scrollbar.getValue() / 1024) * lineHeight;
            for (int i = 0; i < nComps; i++) {
                Component comp = getComponent(i);
                if (comp instanceof ApptView)
                    ((ApptView) comp).moveBy(0, -dy);
            }
            oldValue = scrollbar.getValue();
            repaint();
        }
    }

    /**
     * Stacks each day's visible views one per row from the top, shifted up by the current scroll
     * offset.
     */
    public synchronized void layout()
    {
        // Make a copy of the event counts per day
        int[] numEvents = new int[parent.numDays];
        for (int i = 0; i < parent.numDays; i++)
            numEvents[i] = events[i].size();

        int dy = (scrollbar.getValue() / 1024) * lineHeight;

        for (int day = 0; day < parent.numDays; day++) //all days
        {
            int dayWidth = parent.getDayWidth(day) - 3;
            int dayHStart = parent.getDayStart(day);
            // One pixel in from the day's left edge, to clear the separator line.
            dayHStart++;

            if (numEvents[day] > 0) {
                // Take care of ApptViews going per lines
                int start = 0;
                int end = 1;
            
                for (int i = 0; i < numEvents[day]; i++)
                {
                    ApptView appt = (ApptView) events[day].elementAt(i);
                    // Hidden views are skipped without using a row, so the rows below move up.
                    if (!appt.isVisible())
                        continue;   // Hidden views take no line

                    // Set start/end times for the user
                    appt.startTime = start;
                    appt.endTime   = end;

                    appt.moveTo(dayHStart, (start * lineHeight) + 1);
                    appt.moveBy(0, -dy);
                    // One pixel shorter than the row so there is a gap between stacked views.
                    appt.resize(dayWidth, ((end - start) * lineHeight) - 1);
                    start++;
                    end++;
                }
            }
        }
    }

    protected void adjustScrollBars()
    {
        Dimension dim = size();
        int width = dim.width, height = dim.height;
        // Only whole rows count as visible: with a height of 40 and 16-pixel rows, 2 rows are
        // visible.
        int visibleItems = height / lineHeight;
        int totalItems = maxEvents;

        int vs = width - parent.timeColWidth;
        Dimension scrollbarDim = scrollbar.preferredSize();

        int vscrollHStart = vs - scrollbarDim.width;

        if (totalItems > visibleItems)
        {
            scrollbar.enable();
            // The maximum counts the visible rows in; with 5 rows and 3 visible it is 5120.
            scrollbar.setValues(scrollbar.getValue(), visibleItems * 1024, 0, totalItems * 1024);
            scrollbar.setLineIncrement(1024); // one line is 1024 scrollbar units
            scrollbar.setPageIncrement(visibleItems * 1024);
        }
        else
        {
            scrollbar.disable();
            // When everything fits, the value goes back to 0 so no rows stay scrolled off the top.
            scrollbar.setValue(0);
        }

        scrollbar.reshape(parent.timeColWidth + vscrollHStart, 0, scrollbarDim.width, height);
    }

    public void reshape(int x, int y, int w, int h)
    {
        super.reshape(x, y, w, h);

        // The scroll range depends on the new height, so it is recomputed after every reshape.
        adjustScrollBars();

        repaint();
    }

    public Dimension preferredSize()
    {
        // Grows with the busiest day but never beyond MAX_SHOWN_EVENTS rows: 5 events gives 3 * 16
        // = 48.
        int height = Math.min(maxEvents, EventPanel.MAX_SHOWN_EVENTS) * lineHeight;
        return new Dimension(size().width, height);
    }

    public Dimension minimumSize()
    {
        // Zero height with no events, otherwise one row.
        int height = Math.min(maxEvents, 1) * lineHeight;
        return new Dimension(parent.timeColWidth, height);
    }

    public void update(Graphics g)
    {
        // Paints over the area directly instead of clearing it first, since paint fills every
        // region itself.
        paint(g);
    }

    public void paint(Graphics g)
    {
        // Starts above the top by the scrolled rows, so rows drawn at negative y are clipped.
        int y = -((scrollbar.getValue() / 1024) * lineHeight);
        int colWidths[] = new int[parent.numDays];
        int colWidth = 0;

        Dimension size = size();
        int height = size.height;

        int timeColWidth = parent.timeColWidth;

        int x = 0 + timeColWidth;
        FontMetrics fm = getFontMetrics(g.getFont());
        int fontAscent = fm.getAscent();
        int baseline = 1 + fontAscent + 1;

        // Paint label on the left
        g.setColor(Color.lightGray);
        g.fillRect(0, 0 , x, height);
        g.setColor(Color.black);
        g.drawString("Event", parent.timeColWidth - fm.stringWidth("Event") - 3, baseline);

        for (int i = 0; i < parent.numDays; i++)
        {
            colWidths[i] = parent.getDayWidth(i); // cache this
            colWidth += parent.getDayWidth(i);
        }

        // One white band for each row of the busiest day.
        for (int i = 0; i < maxEvents; i++) // For each event
        {
            g.setColor(Color.white);
            g.fillRect(x, y, colWidth - 1, lineHeight);
            y += lineHeight;
        }

        if (y < height) // fill the empty space
        {
            g.setColor(Color.lightGray);
            g.fillRect(x, y, colWidth - 1 , height - y);
            // This leaves height equal to y, so the day separators stop at the last row.
            height -= (height - y);
        }

        g.setColor(Color.gray);
        for (int i = 0; i < parent.numDays - 1; i++) // for each day (except last)
        {
            g.drawLine(x + colWidths[i] - 1, 0, x + colWidths[i] - 1, height -1);
            x += colWidths[i];
        }
    }

    public int howManyLines(long start, long end)
    {
        // Every event takes a single row whatever its start and end.
        return 1;
    }

    protected void removeAppointments(int day, boolean validate)
    {
        // Remove each appointment, last first since removal shrinks the list
        int length = events[day].size();
        for (int i = length - 1; i >= 0; i--)
        {
            removeAppointment((ApptView) events[day].elementAt(i));
        }

        // Update all day panel scrolling
        if (validate)
            validate();
    }

    protected void removeAllAppointments(boolean validate)
    {
        // removeAll also takes the scrollbar away, so it must be added back.
        removeAll();            // will remove the scrollbar also
        add(scrollbar);
        for (int i = 0; i < parent.numDays; i++)
            events[i].removeAllElements();

        maxEvents = 0;          // Reset the max for all day functionality
        // With no events left, the parent hides the all-day area.
        parent.showAllDay(false);
        if (validate)
            validate();
    }

    public void addAppointment(IAppointment appt, boolean validate)
    {
        long start = appt.getStartDateLong();
        long end = appt.getEndDateLong();

        int startDay = parent.getDay(start, false); // Calculates the day where the appointment starts
        int endDay = parent.getDay(end, false);     // Same with end

        ApptView nextView = null, prevView = null;

        // Builds one view per day the appointment covers, from the last day back to the first;
        // each new view becomes nextView of the one before, so the chain runs toward earlier days
        // and ends on the start day.
        for (int i = endDay; i >= startDay; i--)
        {
            nextView = new ApptView(this, null);
            nextView.day = i;
            nextView.appointment = appt;
            nextView.setSummary(appt.getSummary());

            if (prevView != null)
            {
                prevView.nextView = nextView;
                nextView.prevView = prevView;
            }

            prevView = nextView;
            // The same appointment is added to every day it spans, so it counts against each of
            // those days' rows.
            events[i].addElement(nextView);

            add(nextView);
        }

        // Update all day panel scrolling
        if (validate && nextView != null) {
            // Only reached when validate is true and at least one day was covered; focus goes to
            // the start-day view.
            nextView.hasFocus = true;

            int oldVal = maxEvents;
            maxEvents = 0;
            for (int i = 0; i < parent.numDays; i++)
                maxEvents = Math.max(events[i].size(), maxEvents);

            // First event: the parent shows the all-day area.
            if (oldVal == 0 && maxEvents > 0)
            {
                parent.showAllDay(true);
            }
            else if (oldVal != maxEvents && (maxEvents <= EventPanel.MAX_SHOWN_EVENTS || oldVal <= EventPanel.MAX_SHOWN_EVENTS))
            {
                parent.invalidate(); // So that we resize properly
                parent.validate();
            }
            else
            {
                // Only the scroll range needs updating when the height stays at its cap.
                adjustScrollBars();
                validate();
            }
            nextView.requestFocus();
        }
    }

    protected void removeAppointment(ApptView apv)
    {
        // Walks back to the head of the chain, the view for the last day covered.
        while (apv.prevView != null)
        {
            apv = apv.prevView;
        }
        int i = 0;
        // Finds the head's day by search; the rest of the chain is then on earlier days, one day
        // back per step.
        while (!events[i].contains(apv))
            i++;

        events[i].removeElement(apv);

        remove(apv);

        // A removed view must not stay selected in the parent.
        if (apv == parent.selectedApptView)
            parent.selectApptView(null);
        // The chain runs from the last day down to the first
        while (apv.nextView != null)
        {
            apv = apv.nextView;
            i--;
            events[i].removeElement(apv);
            remove(apv);
            if (apv == parent.selectedApptView)
                parent.selectApptView(null);
        }

        // Same recount and resize rules as addAppointment, but the area is hidden when the last
        // event goes.
        int oldVal = maxEvents;
        maxEvents = 0;
        for (int j = 0; j < parent.numDays; j++)
            maxEvents = Math.max(events[j].size(), maxEvents);

        if (oldVal > 0 && maxEvents == 0)
        {
            parent.showAllDay(false);
        }
        else if (oldVal != maxEvents && (maxEvents <= EventPanel.MAX_SHOWN_EVENTS || oldVal <= EventPanel.MAX_SHOWN_EVENTS))
        {
            parent.invalidate(); // So that we resize properly
            parent.validate();
        }
        else
        {
            adjustScrollBars();
            validate();
        }
    }

    // Called by the ApptView object when the user clicks on 'delete' on the
    // ApptView's context menu.
    //
    public void deleteAppointment(ApptView apv)
    {
        // The views are taken off the panel before the document deletes the appointment and
        // refreshes.
        removeAppointment(apv);
        IAppointment appt = apv.appointment;
        if (appt != null && parent.apptDocument != null) {
            parent.apptDocument.deleteAppointment(appt);
            parent.apptDocument.updateAll(parent);
        }
    }

    // Called by the ApptView object when the user clicks on 'create appointment' on the
    // ApptView's context menu.
    //
    public void createAppointment(ApptView apv)
    {
        if (parent.apptDocument != null) {
            // The new appointment takes dates and summary from the view, then every view in the
            // chain is pointed at it.
            IAppointment appt = parent.apptDocument.createAppointment();
            if (appt != null) {
                appt.setStartDateLong(apv.getStartDateLong());
                appt.setEndDateLong(apv.getEndDateLong());
                appt.setSummary(apv.getSummary());
                ApptView currentView = apv;
                while (currentView.prevView != null)
                    currentView = currentView.prevView;
                currentView.appointment = appt;
                currentView.repaint();
                while (currentView.nextView != null) {
                    currentView = currentView.nextView;
                    currentView.appointment = appt;
                    currentView.repaint();
                }
            }
        }
    }

    /**
     * Takes a row number, not a time: scrollToTime(2) sets the value to 2048.
     */
    public void scrollToTime(long time)
    {
        // The calculation depends on the * 1024 scaling used in adjustScrollBars()
        scrollbar.setValues((int)time * 1024, scrollbar.getVisible(), 0, scrollbar.getMaximum());

        scroll(); // Update the view
    }

    public int getTop()
    {
        // Pixel offset of the first visible row.
        return (scrollbar.getValue() / 1024) * lineHeight;
    }

    public int getHeight()
    {
        return size().height;
    }

    // **** IDnDTarget interface ****
    // No drag and drop is allowed here.

    /**
     * Returns the draggability state of an optionally specified <code>ApptView</code>.
     * @param maj the ApptView to test
     */
    public boolean isDraggable(ApptView maj)
    {
        return false;
    }

    /**
     * Called before a drag is started on an <code>ApptView</code> in move mode.
     * @param appt ApptView to move
     * @return true to allow the drag to start
     */
    public boolean startDragMove(ApptView appt)
    {
        return false;
    }

    /**
     * Called before a drag is started on an <code>ApptView</code> in resize mode.
     * @param appt ApptView to resize
     * @return true to allow the drag to start
     */
    public boolean startDragResize(ApptView appt)
    {
        return false;
    }

    /**
     * Called when a drag has ended.
     * @param appt ApptView that was being dragged
     */
    public void endDrag(ApptView appt)
    {
    }

    // *** END IDnDTarget interface ****


    // **** IDropTarget interface ****

    /**
     * Called when a data object is dropped.
     * @param x
     * @param y x and y are point coordinates where drop occured,
     *               in the drop target's component coordinate space
     * @param dtde the drag and drop action
     * @param dragController IDragController being used
     * @return the action that was performed
     */
    public DragDropAction drop(int x, int y, DragDropAction dtde, IDragController dragController)
    {
        return DragDropAction.ACTION_NONE;
    }

    /**
     * Called when a drag enters a drop target.
     * @param x
     * @param y x and y are point coordinates of the drag,
     *               in the drop target's component coordinate space
     * @param dtde the drag and drop action
     * @param dragController IDragController being used
     * @return the action that was performed
     */
    public DragDropAction dropEnter(int x, int y, DragDropAction dtde, IDragController dragController)
    {
        return DragDropAction.ACTION_NONE;
    }

    /**
     * Called when a drag is in a drop target.
     * @param x
     * @param y x and y are point coordinates of the drag,
     *               in the drop target's component coordinate space
     * @param dtdde the drag and drop action
     * @param dragController IDragController being used
     * @return the action that was performed
     */
    public DragDropAction dropOver(int x, int y, DragDropAction dtdde, IDragController dragController)
    {
        return DragDropAction.ACTION_NONE;
    }

    /**
     * Called when a drag exits a drop target.
     * @param x
     * @param y x and y are point coordinates of the drag,
     *               in the drop target's component coordinate space
     * @param dte the drag and drop action
     * @param dragController IDragController being used
     */
    public void dropExit(int x, int y, DragDropAction dte, IDragController dragController)
    {
    }

    /**
     * Process scrolling in a drop target.
     * @param x
     * @param y x and y are the point coordinates where drop occured,
     *               in the drop target's component coordinate space
     * @param action the drag and drop action
     * @param dragController IDragController being used
     * @return the action that was performed
     */
    public DragDropAction dropScroll(int x, int y, DragDropAction action, IDragController dragController)
    {
        return DragDropAction.ACTION_NONE;
    }

    /**
     * Returns the Insets used for scrolling in a drop target, if this is allowed as
     * a drop target.
     * @param dragController IDragController being used
     */
    public Insets getScrollInsets(IDragController dragController)
    {
       // One row at the top and bottom would act as scroll zones if drops were allowed.
       return new Insets(lineHeight, 0, lineHeight, 0);
    }

    // **** End IDropTarget interface ****
}

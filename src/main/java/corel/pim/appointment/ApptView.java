/*
 * Displays one appointment's summary as word-wrapped text on a canvas and turns mouse and key
 * input into container calls or in-place editing. Moves and resizes are started with the container
 * and ended in mouseUp, and the view's cursor shows whether a move or a resize will start. A
 * double click or a key press shows one of two static TextEditor instances over the view, and the
 * editor reports back through doneEditing. Views joined by prevView and nextView act as peers:
 * selection, editing state and the new summary spread along the whole chain. The editors, the
 * active editor and the saved cursor are static, so every view shares them.
 */
package corel.pim.appointment;

import corel.pim.common.dbal.IAppointment;
import corel.pim.common.dragndrop.DragDropAction;
import corel.pim.common.dragndrop.IDragController;
import corel.pim.common.dragndrop.IDropTarget;
import corel.pim.common.ui.DesktopColors;
import corel.pim.common.ui.IEditText;
import corel.pim.common.ui.TextEditor;
import corel.pim.common.util.Assert;
import corel.pim.common.util.PublicStringBuffer;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;

class ApptView
    extends Canvas
    implements IEditText, IDropTarget
	{
	/**
	 * Fill colour used by update while the view is not being edited; ACTIVATED and PEER_ACTIVATED
	 * views are filled white instead.
	 */
	private static Color backgroundColor = new Color(255, 255, 153);
	private static Font DEFAULT_FONT = new Font("Helvetica", Font.PLAIN, 10);

	/**
	 * One multiline and one single-line editor shared by all views; activateEditor picks one of
	 * them per edit.
	 */
	protected static TextEditor multilineEditor = new TextEditor(true);
	protected static TextEditor singlelineEditor = new TextEditor(false);
	/**
	 * Set by activateEditor to whichever shared editor is in use; input is forwarded to it only
	 * while this view's state is ACTIVATED.
	 */
	protected static TextEditor activeEditor = null;
	/**
	 * Frame cursor that setCursor replaced, or -1 when there is nothing to restore; static, so
	 * whichever view changed the cursor or any other view can restore it.
	 */
	protected static int oldCursor = -1;

	protected IApptViewContainer container;
	protected IAppointment appointment;
	/**
	 * Used only while appointment is null; once an appointment is attached the date getters and
	 * setters go to it instead.
	 */
	protected long startDate, endDate;
	/**
	 * Passed to the container to scroll to this view and to decide between the single-line and
	 * multiline editor.
	 */
	protected long startTime, endTime;
	protected int day;
	/**
	 * Links to peer views; walking prevView to the head and then nextView reaches every peer once.
	 */
	protected ApptView nextView, prevView;

	protected boolean hasFocus = false;
	protected boolean isSelected = false;

	protected static final int NORMAL = 0;
	protected static final int ACTIVATED = 1;
	protected static final int PEER_ACTIVATED = 2;
	protected static final int DRAGGING = 3;
	/**
	 * One of NORMAL, ACTIVATED, PEER_ACTIVATED or DRAGGING; decides where mouse and key events go
	 * and how update fills the background.
	 */
	protected int state;

	/**
	 * Summary text; paint draws straight from its backing array using the offsets in lineBreaks.
	 */
	private PublicStringBuffer text = new PublicStringBuffer();
	/**
	 * After conversion, lineBreaks[i] is the start offset of line i and lineBreaks[i + 1] its end,
	 * for i below numLines.
	 */
	private int[] lineBreaks;
	private int numLines;

	/**
	 * Origin recorded by moveTo; moveBy places the view relative to it.
	 */
	private int startX, startY;

	public ApptView(IApptViewContainer container_, IAppointment appointment_) {
		super();

		// The container is required, but appointment may be null; doneEditing asks the container
		// to create one once text has been entered.
		Assert.notNull(container_);
		container = container_;
		appointment = appointment_;
		setForeground(Color.black);
		// Calls the superclass directly, which skips this class's setFont and its line-break
		// calculation; reshape computes the breaks once the view gets a positive width.
		super.setFont(DEFAULT_FONT);
	}

	public long getStartTime()
    {
		return startTime;
	}

	public long getEndTime() 
    {
		return endTime;
	}

	public long getStartDateLong() 
    {
		if (appointment == null)
			return startDate;
		else 
			return appointment.getStartDateLong();
	}

	public void setStartDateLong(long startDate_) 
    {

		if (appointment == null) 
        {
			startDate = startDate_;
		}
        else 
        {
			appointment.setStartDateLong(startDate_);
		}
	}

	public String getSummary() 
    {
		return text.toString();
	}

	public void setSummary(String summary) 
    {
		// The text is replaced in place and written through to any appointment, but the line
		// breaks are not recalculated here; callers such as doneEditing supply or recalculate
		// them.
		text.setLength(0);
		text.append(summary);
		if (appointment != null)
			appointment.setSummary(text.toString());
	}

	public long getEndDateLong() 
    {
		if (appointment == null)
			return endDate;
		else
			return appointment.getEndDateLong();
	}

	public void setEndDateLong(long endDate_) 
    {
		if (appointment == null) 
        {
			endDate = endDate_;
		}
        else 
        {
			appointment.setEndDateLong(endDate_);
		}
	}

	// Override methods from Component

	public boolean mouseMove(Event e, int x, int y) {
		// The resize bands are 5 pixels deep at the top and bottom. For a 40-pixel-high view, y
		// below 5 shows the north cursor, y above 35 shows the south cursor, and anything between
		// restores the cursor.
		if (hasFocus && state == NORMAL) {
			if (y < 5)	{
				if (container.isDraggable(this))
					setCursor(Frame.N_RESIZE_CURSOR);
			} else if (y > size().height - 5) {
				if (container.isDraggable(this))
					setCursor(Frame.S_RESIZE_CURSOR);
			} else {
				restoreCursor();
			}
		}
		// The event is never consumed here.
		return false;
	}

	public boolean mouseExit(Event e, int x, int y) {
		// During editing or a drag the cursor stays as set; a drag's cursor is restored in
		// mouseUp.
		if (state != ACTIVATED && state != DRAGGING)
			if (hasFocus)
				restoreCursor();
		return false;
	}

	public boolean mouseUp(Event e, int x, int y) {
		// While editing, the release goes to the editor; after a drag, the view returns to NORMAL
		// before the container is told the drag ended.
		if (state == ACTIVATED)	{
			return activeEditor.mouseUp(e, x, y);
		} else if (state == DRAGGING) {
			state = NORMAL;
			restoreCursor();
			container.endDrag(this);
		}
		return true;
	}

	public boolean mouseDown(Event e, int x, int y) {
		if (state == ACTIVATED)
			return activeEditor.mouseDown(e, x, y);

		// A double click starts editing. A single click in the middle band, 5 through height - 5
		// inclusive, asks to move the view; a click in either edge band asks to resize it.
		if (e.clickCount == 2)
		{ // double clicked - activate editor
			restoreCursor();
			activateEditor();
		} else {
			if (y >= 5 && y <= size().height - 5) { // initiate move
				if (container.startDragMove(this)) {
					state = DRAGGING;
					// The view enters DRAGGING only if the container accepted the drag; otherwise
					// the event is consumed with no state change.
					return false;
				}
			} 
			else { // initiate resize
				if (container.startDragResize(this)) {
						state = DRAGGING;
						return false;
				}
			}
		}
		return true;
	}

	public boolean mouseDrag(Event e, int x, int y) {
		// While editing, forward drag events to the active editor
		if (state == ACTIVATED)	{
			return activeEditor.mouseDrag(e, x, y);
		}
		return false;
	}

	public boolean keyDown(Event e, int key) {
		if (state == ACTIVATED) {
			// While editing, control-key combinations are not passed to the editor and fall
			// through to return false.
			if (!e.controlDown()) // control-key combinations are not passed to the editor
				return activeEditor.keyDown(e, key);
		} 
        else 
        {
			// Key code 127 deletes the appointment through the container. Any other key only opens
			// the editor; that key is not forwarded to it.
			if (key == 127) { // Del key pressed
				restoreCursor();
				container.deleteAppointment(this);
			} 
            else {
				activateEditor();
			}
		}
		return false;
	}

	public void reshape(int x, int y, int width, int height) {
		// The old size is read before reshaping so that a width change can be detected. A change
		// in height alone keeps the existing line breaks, and a width of 0 never triggers a
		// recalculation.
		Dimension prev = size();

		super.reshape(x, y, width, height);
		if (width > 0 && prev.width != width)
			calcLineBreaks(); // size has changed line breaks are invalid
		repaint();
	}

	public void paint(Graphics g) {
		// If inactive draw the text using fancy wordwrap capabilities
		if (state != ACTIVATED)	{
			int baseline;
			FontMetrics fm = getFontMetrics(getFont());

			baseline = fm.getAscent() + 2;
			// Each line is drawn from its start offset to the next line's start, 2 pixels from the
			// left. For example, breaks {0, 12, 20} with numLines 2 draw 12 characters, then 8
			// characters one font height lower. Without breaks, the whole text is drawn as one
			// line.
			if (lineBreaks != null)	{
				for (int i = 0, count; i < numLines; i++) {
					count = lineBreaks[i + 1] - lineBreaks[i];
					g.drawChars(text.getValue(), lineBreaks[i], count, 2, baseline);
					baseline += fm.getHeight();
				}
			} else
				g.drawChars(text.getValue(), 0, text.length(), 2, baseline);
		} else
			activeEditor.paint(); // active so just draw this equivalent of the text

		// draw a border around our selection if we have one
		if (isSelected) {
			g.setColor(DesktopColors.activeCaption);
		}
		else {
			g.setColor(DesktopColors.inactiveCaption);
		}

		// A one-pixel border in the caption colour, doubled inward to two pixels when selected.
		g.drawRect(0, 0, size().width - 1, size().height - 1);
		if (isSelected) {
			g.drawRect(1, 1, size().width - 3, size().height - 3);
		}
	}

	public void update(Graphics g) {
		// Only the area inside the border is filled before paint redraws the text and border.
		if (state == ACTIVATED || state == PEER_ACTIVATED)
			setBackground(Color.white);
		else
			setBackground(backgroundColor);

		// Always erase the background then paint
		g.setColor(getBackground());
		g.fillRect(1, 1, size().width - 2, size().height - 2);
		g.setColor(getForeground());
		paint(g);
	}

	/*
	 * setSelected
	 * ApptView should draw itself accordingly depending on whether it is selected or not
	 * We say an appointment is selected if it's day peers are selected.
	 */
	public synchronized void setSelected( boolean isSelected )
    {
        // Nothing happens unless this view's flag changes; otherwise every view in the peer chain,
        // this one included, gets the new flag and is repainted.
        if( this.isSelected != isSelected )
        {
            ApptView pView = this;
            while( pView.prevView != null )
                pView = pView.prevView;
            
            pView.isSelected =isSelected ;
            pView.repaint();
            while( pView.nextView != null )
            {
                pView = pView.nextView;
                
                pView.isSelected = isSelected;
                pView.repaint();
            }
        }
    }

	public synchronized void setFont(Font font) {
		super.setFont(font);
		// The font decides how the text wraps, so the line breaks are recalculated for the current
		// width.
		calcLineBreaks();
		repaint();
	}

	// Protected methods
	protected void calcLineBreaks() {
		FontMetrics fm = getFontMetrics(getFont());

		lineBreaks = TextEditor.calcLineBreaks(text, size().width, fm);
		// TextEditor.calcLineBreaks returns the line count in element 0; the count is moved to
		// numLines and element 0 becomes 0, the first line's start offset.
		numLines = lineBreaks[0];
		lineBreaks[0] = 0;
	}

	// IEditText Interface

	public boolean isActive() {
		// A PEER_ACTIVATED view does not count as active; only the view that holds the editor
		// does.
		if (state != ACTIVATED)
			return false;
		return true;
	}

	public void stopEditing() {
		if (state == ACTIVATED)
			activeEditor.deactivate();
	}

	public void activateEditor() {
		// Focus is requested so that key events reach this view while the editor is open.
		if (!hasFocus)
			requestFocus();

		// Compute a descent bounding box
		Dimension size = size();
		Point loc = location();
		// The editor area is inset 2 pixels on each side, so the width shrinks by 4.
		size.width -= 4;
		int height = container.getHeight();

		// If we're off the viewport scroll to our position
		if (loc.y < 0 || loc.y + size.height > height) {
			// If the view lies partly outside the container's viewport, scroll to its start time
			// and read the location again, since scrolling moves the view.
			container.scrollToTime(startTime);
			loc = location();
		}

		// The editor height is cut at the viewport bottom with a 2-pixel margin. For example, with
		// viewport height 300, loc.y 250 and view height 80, 332 exceeds 300, so the height
		// becomes 48.
		if (loc.y + size.height + 2 > height)
			size.height = height - loc.y - 2;
		else
			size.height -= 4;

		// Graphics are offset and clipped to the inset editor area. The multiline editor is used
		// when the container reports more than one line between the start and end times.
		Graphics g = getGraphics().create(2, 2, size.width, size.height);

		// Choose the editor (either single or multiline)
		if (container.howManyLines(startTime, endTime) > 1)
			activeEditor = multilineEditor;
		else
			activeEditor = singlelineEditor;

		// Find the first peer and set its state to peer-activated
		ApptView peer = this;
		// Every other view in the chain becomes PEER_ACTIVATED, which gives it a white background
		// but sends it no input.
		while (peer.prevView != null)
			peer = peer.prevView;

		// Set all of the peers other than this guy to peer-activated
		if (peer != this) {
			peer.state = PEER_ACTIVATED;
			peer.repaint();
		}
		while (peer.nextView != null) {
			peer = peer.nextView;
			if (peer != this) {
				peer.state = PEER_ACTIVATED;
				peer.repaint();
			}
		}

		// The shared editor takes this view's font before activation so that its text matches what
		// paint drew.
		activeEditor.setFont(getFont());
		activeEditor.activate(this, g, size, text.toString(), -1, true);

		// The state is set only after the editor has been activated, so input is forwarded only to
		// an editor that is ready.
		state = ACTIVATED;
	}

	public void doneEditing(String summary, int[] lineBreaks_) {
		// If summary not given then the editor has cancelled editing
		// Delete the appointment if it has no text
		if (summary != null) {
			// A null summary means editing was cancelled. An empty confirmed summary deletes the
			// appointment and skips all peer updates.
			if (summary.length() == 0)
			{
				container.deleteAppointment(this);
				return;
			}
			setSummary(summary);
			// The editor's breaks are adopted using the same convention as calcLineBreaks, with
			// the count in element 0.
			lineBreaks = lineBreaks_;
			numLines = lineBreaks[0];
			lineBreaks[0] = 0;
			// A view with no appointment is backed by a new one only after its text is set.
			if (appointment == null)
				container.createAppointment(this);
		} else if (text.length() == 0) {
			// A cancelled edit of a view with no text, for example one that was never typed into,
			// also deletes the appointment.
			container.deleteAppointment(this);
			return;
		}

		// This view and every peer return to NORMAL. When a summary was confirmed, each peer
		// copies it and rewraps it for its own width.
		state = NORMAL;

		// Find the first peer and set its state to normal
		ApptView peer = this;
		while (peer.prevView != null)
			peer = peer.prevView;

		// Set all of the peers other than this guy to normal
		if (peer != this) {
			peer.state = NORMAL;
			if (summary != null) {
				peer.setSummary(summary);
				peer.calcLineBreaks();
			}
			peer.repaint();
		}
		while (peer.nextView != null) {
			peer = peer.nextView;
			if (peer != this) {
				peer.state = NORMAL;
				if (summary != null) {
					peer.setSummary(summary);
					peer.calcLineBreaks();
				}
				peer.repaint();
			}
		}

		repaint();
	}

	// Focus change capability
	public synchronized void setFocus(boolean focus) {
		hasFocus = focus;
		// Losing focus in the middle of an edit deactivates the shared editor.
		if (!hasFocus && state == ACTIVATED) {
			activeEditor.deactivate();
		}
	}

	public boolean gotFocus(Event e, Object what) {
		setFocus(true);
		return false;
	}

	public boolean lostFocus(Event e, Object what) {
		setFocus(false);
		return false;
	}

	// Moving capabilities
	public void moveTo(int x, int y) {
		// Only records the origin without moving the view; moveTo(10, 100) followed by moveBy(0,
		// 15) places the view at (10, 115).
		startX = x;
		startY = y;
	}

	public void moveBy(int dx, int dy) {
		Dimension size = size();
		// Calls the superclass directly because the size is unchanged, so no line-break
		// recalculation or repaint from this class's reshape is needed.
		super.reshape(startX + dx, startY + dy, size.width, size.height);
	}

	public void move(int x, int y) {
		Dimension size = size();
		super.reshape(x, y, size.width, size.height);
	}

	// Cursor
	private Frame getFrame() {
		Component parent = getParent();
		// Climbs the parent chain to the nearest Frame and returns null if there is none.
		while (parent != null) {
			if (parent instanceof Frame)
				return (Frame) parent;
			parent = parent.getParent();
		}
		return null;
	}

	protected void setCursor(int type) {
		Frame frame = getFrame();

		// The previous cursor is saved only when the type actually changes, so repeated mouse
		// moves in one band keep the saved value.
		if (frame.getCursorType() != type) {
			oldCursor = frame.getCursorType();
			frame.setCursor(type);
		}
	}

	protected void restoreCursor() {
		// -1 means no cursor was replaced, so nothing is restored.
		if (oldCursor != -1) {
			getFrame().setCursor(oldCursor);
			oldCursor = -1;
		}
	}

	// IDropTarget interface - forwards drag/drop events to container and
	// adjusts coordinates relative to our container
	public DragDropAction drop(int x, int y, DragDropAction action, IDragController controller) {
		Point loc = location();

		// Drop events are converted from this view's coordinates to the container's by adding the
		// view's location, then handled by the container.
		return container.drop(x + loc.x, y + loc.y, action, controller);
	}

	public DragDropAction dropEnter(int x, int y, DragDropAction action, IDragController controller) {
		Point loc = location();

		return container.dropEnter(x + loc.x, y + loc.y, action, controller);
	}

	public DragDropAction dropOver(int x, int y, DragDropAction action, IDragController controller) {
		Point loc = location();

		return container.dropOver(x + loc.x, y + loc.y, action, controller);
	}

	public void dropExit(int x, int y, DragDropAction action, IDragController controller) {
		Point loc = location();

		container.dropExit(x + loc.x, y + loc.y, action, controller);
	}

	public DragDropAction dropScroll(int x, int y, DragDropAction action,
		IDragController controller) {
		Point loc = location();

		return container.dropScroll(x + loc.x, y + loc.y, action, controller);
	}

	public Insets getScrollInsets(IDragController controller) {
		Dimension size = size();

		// Insets of half the view's height and width on each side.
		return new Insets(size.height / 2, size.width / 2,
			size.height / 2, size.width / 2);
	}
}

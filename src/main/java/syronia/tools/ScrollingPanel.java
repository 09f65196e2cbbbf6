package syronia.tools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.TextField;

//
// ScrollingPanel - A simple panel containing a canvas or panel that
// may extend outside of the visible area.
//
// This panel is useful for simple scrollable lists or tables.
//

public class ScrollingPanel extends Panel implements EventConstants {

	Scrollbar hscroll;
	Scrollbar vscroll;
	Panel clipArea;
	Component canvas;
	TextField focus;
	private int defaultLineInc;
	private int defaultPageInc;
	private int canvasX;
	private int canvasY;
	private boolean widthToFit = false;
	private boolean heightToFit = false;

	/**
	 * The flag compares version strings lexically, so it is true only for version strings that
	 * sort before "1.0.2".
	 */
	private static final boolean oldStyle = System.getProperty("java.version").compareTo("1.0.2") < 0;
	private static final boolean isSolaris = false;

	//
	// Create an empty scrolling panel.
	//
	public ScrollingPanel() {
		this(null, false);
	}
	//
	// Create an empty scrolling panel with focus.
	//
	public ScrollingPanel(boolean useFocus) {
		this(null, useFocus);
	}
	//
	// Create a scrolling panel containing canvas.
	//
	public ScrollingPanel(Component canvas, boolean useFocus) {
		// With no canvas, a 20x20 rectangle is used, but nothing else in the constructor reads it.
		Rectangle bounds = canvas == null ? new Rectangle(0, 0, 20, 20) : canvas.bounds();

		this.setLayout(new BorderLayout());
		if (useFocus) {
			focus = new TextField("");
			this.add("North", focus);
		}

		clipArea = new Panel();
		clipArea.setLayout(null);	// so that canvas bounds are respected
		this.add("Center", clipArea);
		vscroll = new Scrollbar(Scrollbar.VERTICAL, 0, 1, 0, 2);
		this.add("East", vscroll);
		hscroll = new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, 2);
		this.add("South", hscroll);

		// Record the 'normal' increments.
		defaultLineInc = hscroll.getLineIncrement();
		defaultPageInc = hscroll.getPageIncrement();
		// Change them to our needs.
		hscroll.setLineIncrement(25);
		vscroll.setLineIncrement(25);

		// Both scrollbars start hidden; resetScrollbars shows them only when the canvas is larger
		// than the viewport.
		hscroll.hide();
		vscroll.hide();

		if (canvas != null) {	// Bad mojo to add a null component!
			setCanvasPanel(canvas);
		}
	}
	//
	// Use 'newCanvas' as the component in the center of
	// this panel.  'newCanvas' may be 'null'.
	//
	public synchronized void setCanvasPanel(Component newCanvas) {
		if (canvas != null) {
			clipArea.remove(canvas);
		}
		canvas = newCanvas;
		if (newCanvas != null) {
			clipArea.add(canvas);
			// Moving the canvas to its current location and recording it in canvasX/canvasY makes
			// the later scroll offsets start from the canvas's own origin.
			Point pos = canvas.location();
			canvas.move(pos.x, pos.y);
			canvasX = pos.x;
			canvasY = pos.y;

			resetScrollbars(true, true);
		}
	}
	//
	// The following methods tell the scrolling panel to grow the
	// width or height of the canvas component when the panel is
	// resized and the size of the canvas is less than the size
	// of the window portion of the scrolling panel.
	// The default treatment of the canvas is as an rigid object,
	// that should be repositioned, but not resized to fill the
	// window area.
	//
	public void growWidthToFit(boolean val) {this.widthToFit = val;}
	public void growHeightToFit(boolean val) {this.heightToFit = val;}
	//
	// Make the scrollbars match the size of the canvas component
	// on the proper axis.
	// resetScrollbars takes boolean parameters that indicate which
	// axis to update.
	// This will move the canvas to match the scrollbar settings.
	// NOTE: In the case of some scrollbars that need to be hidden,
	// we have to move the canvas first and then hide the scrollbar,
	// since setting a scrollbar to show no 'active' area (as in the
	// case of canvas bounds equal or less than panel bounds) causess
	// funny things to happen.
	//
	private static Rectangle nullRect = new Rectangle(0,0,0,0);
	/**
	 * hadjust and vadjust choose which axis is recomputed; the other axis keeps its position from
	 * canvasX or canvasY.
	 */
	public synchronized void resetScrollbars(boolean hadjust,
						 boolean vadjust)
	{
		boolean hWasVisible = hscroll.isVisible();
		boolean vWasVisible = vscroll.isVisible();

		Rectangle canvasRect = canvas == null ? nullRect : canvas.bounds();

		// A canvas with no area returns early; the scrollbars are hidden only when there is no
		// canvas at all and one of them was showing.
		if (canvasRect.width <= 0 || canvasRect.height <= 0) {
			if (canvas == null && (hWasVisible || vWasVisible)) {
				hscroll.hide();
				vscroll.hide();
				this.invalidate();
				this.validate();
			}
			return;
		}

		//
		// Establish current scrollbar settings and panel dimensions.
		//
		int hval = hWasVisible ? hscroll.getValue() : 0;
		int vval = vWasVisible ? vscroll.getValue() : 0;
		Insets insets = this.insets();
		int topPad = insets.top;
		if (focus != null) topPad += focus.size().height;
		// make sure val is not too big...
		if (hval > canvasRect.width) hval = canvasRect.width;
		if (vval > canvasRect.height) vval = canvasRect.height;
		// now get the panel size...
		Dimension dim = size();
		// Don't bother if the panel hasn't been laid out yet.
		if (dim.width <= 0 || dim.height <= 0) {
			return;
		}
		// deflate the panel size to get component area inside borders.
		dim.width -= vscroll.size().width;
		dim.width -= (insets.left+insets.right);
		dim.height -= hscroll.size().height;
		dim.height -= (topPad + insets.bottom);

		int newX = canvasX;
		int newY = canvasY;

		// Adjust horizontal scroller?
		if (hadjust) {
			if (canvasRect.width > dim.width) {
				hscroll.show();
				// The canvas is moved left by the scroll value; for example, insets.left 2 with
				// value 30 puts the canvas at x = -28.
				newX = insets.left - hval;
				// Older runtimes keep the scrollbar's own
				// 'visible' amount.
				int vis = oldStyle ? hscroll.getVisible() : dim.width;
				int min = 0;
				// Either way a 500-wide canvas in a 300-wide viewport scrolls over 0..200: older
				// runtimes take the overflow as the maximum, newer ones subtract the visible amount.
				int max = oldStyle ? canvasRect.width - dim.width : canvasRect.width;
				hscroll.setValues(hval, vis, min, max);
				// Set the page increment to 90% of
				// the visible range...
				hscroll.setPageIncrement((dim.width*9)/10);
			} else {
				// move canvas first
				if (hWasVisible) {
					// Setting visible to 0 causes lots
					// of flashing of the panel display.
					// Must be really careful about these
					// things.  Some magic values.....
					hscroll.setValues(0, (isSolaris ? 25 : 1), 0, (isSolaris ? 51 : 2));
					hscroll.hide();
				}
				// When the canvas fits, it is pinned to the left inset and canvasX is updated at
				// once, so a later call that adjusts only the other axis keeps this x.
				newX = insets.left;
				canvasX = newX;
			}
		}
		// Adjust vertical scroller?
		if (vadjust) {
			if (canvasRect.height > dim.height) {
				vscroll.show();
				newY = topPad - vval;
				int vis = oldStyle ? vscroll.getVisible() : dim.height;
				int min = 0;
				int max = oldStyle ? canvasRect.height - dim.height : canvasRect.height;
				vscroll.setValues(vval, vis, min, max);
				// Set the page increment to 90% of
				// the visible range...
				vscroll.setPageIncrement((dim.height*9)/10);
			} else {
				// move canvas first
				if (vWasVisible) {
					vscroll.setValues(0, (isSolaris ? 25: 1), 0, (isSolaris ? 51 : 2));
					vscroll.hide();
				}
				newY = topPad;
				canvasY = newY;
			}
		}
		// The panel is re-laid out only when a scrollbar changed visibility, because layout()
		// calls this method again.
		if (hscroll.isVisible() != hWasVisible ||
		    vscroll.isVisible() != vWasVisible) {
			invalidate();
			validate();
		}
		// The canvas is moved only when its position actually changes, which avoids repaints when
		// nothing scrolled.
		if (canvasRect.x != newX || canvasRect.y != newY) {
			canvasX = newX;
			canvasY = newY;
			canvas.move(newX,newY);
		}
	}
	//
	// Adjust the components in the scrolling panel to fit
	// the current size (instead of the usual 'preferred' size).
	//
	public synchronized void layout() {

		// Without a peer there are no real sizes to lay out from.
		if (!isDisplayable()) {
			return;
		}
		Dimension sz = this.size();
		int top = 0;
		int bottom = sz.height;
		int left = 0;
		int right = sz.width;
		int vScrollWidth = (vscroll != null && vscroll.isVisible() ?
				    vscroll.preferredSize().width : 0);
		int hScrollHeight = (hscroll != null && hscroll.isVisible() ?
				    hscroll.preferredSize().height : 0);

		if (this.focus != null && focus.isVisible()) {
			Dimension d = focus.size();
			// Set the size properly for the minumum
			// horizontal positoning.
			focus.resize(right-left, d.height);
			// once the must-fit size has been set, use the
			// preferred vertical size.
			d = focus.preferredSize();
			focus.reshape(left, top, right-left, d.height);
			top += d.height;
		}
		bottom -= hScrollHeight;
		if (vscroll != null && vscroll.isVisible()) {
			right -= vScrollWidth;
			vscroll.reshape(right, top, vScrollWidth, bottom-top);
		}
		if (hscroll != null && hscroll.isVisible()) {
			hscroll.reshape(left, bottom, right-left, hScrollHeight);
		}
		if (clipArea != null && clipArea.isVisible()) {
			// The clip area starts at 0,0 and also covers the focus field's strip; the canvas
			// position is corrected by resetScrollbars.
			clipArea.reshape(0,0,right,bottom);
		}
		if (this.canvas != null && canvas.isVisible()) {
			// First set the canvas to its 'preferred' size.
			Dimension dim = canvas.preferredSize();
			Point loc = canvas.location();
			// An oversized canvas keeps its scrolled position on that axis; a canvas that fits is
			// snapped to the edge.
			if (dim.width > (right-left)) {
				left = loc.x;
			} else {
				loc.x = left;
			}
			if (dim.height > (bottom-top)) {
				top = loc.y;
			} else {
				loc.y = top;
			}
			// Stretch the canvas if required.
			int canvasWidth = widthToFit ? Math.max(dim.width,  (right-20)) : dim.width;
			int canvasHeight= heightToFit? Math.max(dim.height, (bottom-20)) : dim.height;
			canvas.reshape(left, top, canvasWidth, canvasHeight);
			canvas.repaint(100);
		}

		// The scrollbars are recomputed after every layout, because the canvas and viewport sizes
		// may both have changed.
		resetScrollbars(true, true);
	}
	//
	// Compute a size that fits the enclosed components.
	//
	public Dimension SpreferredSize() {
		Dimension dim = new Dimension(0,0);
		
		if (vscroll != null && vscroll.isVisible()) {
			Dimension d = vscroll.preferredSize();
			dim.width += d.width;
			dim.height = Math.max(d.height, dim.height);
		}
		if (canvas != null && canvas.isVisible()) {
			Dimension d = canvas.preferredSize();
			dim.width += d.width;
			dim.height = Math.max(d.height, dim.height);
		}
		if (focus != null && focus.isVisible()) {
			Dimension d = focus.preferredSize();
			dim.width = Math.max(d.width, dim.width);
			dim.height+= d.height;
		}
		if (hscroll != null && hscroll.isVisible()) {
			Dimension d = hscroll.preferredSize();
			dim.width = Math.max(d.width, dim.width);
			dim.height += d.height;
		}
		return dim;
	}
	/**
	 * The panel reports these fixed sizes instead of a size derived from its contents; they change
	 * only through the setters.
	 */
	private Dimension minSize = new Dimension(100,200);
	public Dimension minimumSize() {return minSize;}
	private Dimension prefSize = new Dimension(250,300);
	public Dimension preferredSize() {return prefSize;}
	public void setPreferredSize(Dimension d) {prefSize = d;}
	public void setMinimumSize(Dimension d) {minSize = d;}

	public boolean handleEvent(Event evt) {
		Object target = evt.target;
		boolean isSb = target == hscroll || target == vscroll;
		switch (evt.id) {
		    case Event.SCROLL_LINE_UP:
			if (!isSb) return false;
			Scrollbar sb = (Scrollbar)evt.target;
			int lineInc = sb.getLineIncrement();
			// The scrollbar has already moved by its own default increment, so the default is
			// taken back off and the custom increment applied; for example, with a default of 1
			// and a custom increment of 25, the net move is 25.
			sb.setValue(sb.getValue()-lineInc+defaultLineInc);
			break;
		    case Event.SCROLL_LINE_DOWN:
			if (!isSb) return false;
			sb = (Scrollbar)evt.target;
			lineInc = sb.getLineIncrement();
			sb.setValue(sb.getValue()+lineInc-defaultLineInc);
			break;
		    case Event.SCROLL_PAGE_UP:
			if (!isSb) return false;
			sb = (Scrollbar)evt.target;
			int pageInc = sb.getPageIncrement();
			sb.setValue(sb.getValue()-pageInc+defaultPageInc);
			break;
		    case Event.SCROLL_PAGE_DOWN:
			if (!isSb) return false;
			sb = (Scrollbar)evt.target;
			pageInc = sb.getPageIncrement();
			sb.setValue(sb.getValue()+pageInc-defaultPageInc);
			break;
		    case Event.SCROLL_ABSOLUTE:
			if (!isSb) return false;
			break;
		    // 2002 makes the scrollbars be recomputed; 2003 puts evt.arg into the focus field when
		    // one exists.
		    case COMPONENT_RESIZE_EVENT:
			resetScrollbars(true, true);
			return true;
		    case NEW_HIERARCHY_FULLPATH:
			if (focus != null) {
				focus.setText(evt.arg.toString());
				return true;
			}
		    // Event 2003 with no focus field reaches this default case by falling through.
		    default:
			return super.handleEvent(evt);
		}
		// Only scroll events that pass the first switch reach this point; they move the canvas on
		// the axis of the scrollbar that sent them.
		switch (evt.id) {
		    case Event.SCROLL_LINE_UP:
		    case Event.SCROLL_LINE_DOWN:
		    case Event.SCROLL_PAGE_UP:
		    case Event.SCROLL_PAGE_DOWN:
		    case Event.SCROLL_ABSOLUTE:
			// Scrollbar move.  Only reset the one scrollbar
			// that changed value.
			if (evt.target == hscroll) {
				resetScrollbars(true, false);
			} else {
				resetScrollbars(false, true);
			}
			return true;
		    default:
			return super.handleEvent(evt);
		}
	}
}

/*
 * Draws and manages the header row of a column list: it paints column captions, lets the user
 * resize columns by dragging the gaps between them, move a column by dragging its header or drop
 * it off the bar to hide it, show or hide columns from a right-click popup, and click a header to
 * pick the sort column. Columns are ITBElement objects chained left to right through ITBSplitter
 * objects, with x positions measured from the end of an optional fixed left column whose width
 * fixedleftwidth is added when drawing. Painting is double-buffered: update renders into an
 * offscreen image sized from the clipRect that reshape sets, then paint copies it to the screen.
 * handleEvent carries drag state from MOUSE_DOWN through MOUSE_DRAG to MOUSE_UP, fetches captions
 * from IIndexControl, and reports layout and sort changes through refreshMain and sortByMe on
 * IIndexTitleBarElement.
 */
package corel.pim.common.ui;

import corel.pim.common.filters.GrayImageFilter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.image.FilteredImageSource;
import java.util.Vector;

/**
 * Implements IPopupMenu so the popup built here sends selections back to popupMenuSelect and asks
 * this bar for its check image and item captions.
 */
public class IndexTitleBar extends Panel implements IPopupMenu
{
	PopupMenu popup;

	private FontMetrics fm;
	private Font font;
	/**
	 * Kept in step: addColumn appends each element together with its own right splitter, and
	 * removeColumn removes that pair, so update can draw the element and the splitter at the same
	 * vector position.
	 */
	private Vector elements, splitters;
	private Rectangle clipRect;
	private Color backgroundcolour = Color.lightGray;
	private IIndexControl iic;
	private IIndexTitleBarElement iitbe;
	/**
	 * Header height in pixels, used for layout, text baseline and preferredSize; setHeight changes
	 * it without repainting.
	 */
	private int height = 20;
	private int baseline;
	public static final int SPLITTER_WIDTH = 3;
	/**
	 * Offscreen buffer and its graphics; update creates them lazily and reshape discards them so
	 * the next update rebuilds them at the new size.
	 */
	private Image im;
	private Graphics oldg;

	private ITBSplitter drag_s;
	/**
	 * Splitter-drag state: drag_min is the left column's x, drag_max is the right limit, and
	 * drag_width is the width of the scratch image used to redraw the moving part.
	 */
	private int drag_min, drag_max, drag_curx, drag_width;
	private ITBElement drag_left, drag_right;
	private Image drag_image;
	private Graphics drag_graphics;

	private int popup_x;

	private ITBElement ed_element;
	/**
	 * Header-drag state: ed_startx is the press offset from the element's x, and ed_lastx/ed_lasty
	 * hold where the XOR outline was last drawn so it can be erased.
	 */
	private int ed_startx, ed_starty, ed_lastx, ed_lasty, ed_width;
	private Image checkImage;

	/**
	 * Press position, compared at MOUSE_UP against CLICK_TOLERANCE to tell a click from a drag.
	 */
	private int mouse_down_x, mouse_down_y;

	/**
	 * Current sort column; it gets a sunken frame and a sort arrow, and choosing it again flips
	 * m_bSortUp.
	 */
	private ITBElement boldedElement;

	// Pseudo column fixed at the left edge
	private ITBElement fixedleft;
	private ITBSplitter fixedleftsplit;
	/**
	 * Cached width of the fixed column (requested width plus SPLITTER_WIDTH), added to every other
	 * column's x on screen; 0 when there is none.
	 */
	private int fixedleftwidth;

	private Image m_iSortUp;
	private Image m_iSortDown;
	private boolean m_bSortUp = false;

	public static final int CLICK_TOLERANCE = 2;


	IndexTitleBar(IIndexControl iic, IIndexTitleBarElement iitbe, Image checkImage)
	{
		this.iic = iic;
		this.iitbe = iitbe;
		elements = new Vector();
		splitters = new Vector();

		popup = new PopupMenu(this,"",Color.lightGray);

		setBackground(backgroundcolour);
		this.checkImage=checkImage;
	}

	void setSortImages(Image up, Image down)
	{
		m_iSortUp = up;
		m_iSortDown = down;
	}

	/**
	 * The fixed column and its splitter stay outside the elements vector, so addColumn,
	 * removeColumn and the hit tests never shift or find it. For example, a width of 50 gives an
	 * element width of 53 and a fixedleftwidth of 53.
	 */
	void addFixedLeftColumn(int index, int width)
	{
		fixedleft = new ITBElement(index,null,0,width + SPLITTER_WIDTH,0,-1);
		fixedleftsplit = new ITBSplitter();
		fixedleft.setRight(fixedleftsplit);
		fixedleftsplit.setLeft(fixedleft);
		fixedleftsplit.setRight(null);
		fixedleft.setLeft(null);
		fixedleftwidth = fixedleft.getWidth();
	}

	void removeFixedLeftColumn()
	{
		fixedleft = null;
		fixedleftsplit = null;
		fixedleftwidth = 0;
	}

	/**
	 * Inserts a column just after the one under locx, or at the front when nothing is hit; its
	 * width is minwidth plus SPLITTER_WIDTH. With A at x 0 width 50 and B at x 50 width 40, locx
	 * 30 hits A, so a new column of minwidth 20 gets width 23 and x 50, and B moves from x 50 to
	 * 73. A's right edge equals the new x, so A is not shifted.
	 */
	ITBElement addColumn(int index, int locx, int minwidth, int captionType)
	{
		ITBElement nowhere = new ITBElement(index,null,0,minwidth + SPLITTER_WIDTH,captionType,-1);
		ITBSplitter nowhere_s = new ITBSplitter();
		nowhere.setRight(nowhere_s);
		nowhere_s.setLeft(nowhere);
		nowhere_s.setRight(null);
		nowhere.setLeft(null);

		// forAppendTest makes a point past the last column's right edge return the rightmost
		// column, so the new column is appended there.
		ITBElement ie = whichElement(locx,true);
		if (ie != null)
		{
			nowhere.setLeft(ie.getRight());
			ITBElement r_ie = ie.getRight().getRight();
			nowhere_s.setRight(r_ie);
			if (r_ie != null)
				r_ie.setLeft(nowhere_s);
			ie.getRight().setRight(nowhere);
			nowhere.setX(ie.getX() + ie.getWidth());
		}
		else
		{
			ITBElement top = leftMostElement();
			if (top != null)
			{
			nowhere_s.setRight(top);
			top.setLeft(nowhere_s);
				nowhere.setX(0);
			}
		}

		// The new column is not yet in elements, so it is never shifted by its own width.
		Vector v = getElementsRightOf(nowhere,true);

		int nowhere_width = nowhere.getWidth();
		for(int i=0;i<v.size();i++)
		{
			ie = (ITBElement) v.elementAt(i);
			ie.setX(ie.getX() + nowhere_width);
		}

		elements.addElement(nowhere);
		splitters.addElement(nowhere_s);

		return nowhere;
	}

	ITBElement addColumn(int index, int locx, int minwidth)
	{
		return addColumn(index,locx,minwidth,7);
	}

	/**
	 * An unknown oldIndex is silently ignored here, unlike the other lookups, which throw.
	 * Clearing the caption makes drawElement fetch it again for the new index, and only this
	 * column is redrawn directly on screen.
	 */
	void changeColumn(int oldIndex, int newIndex)
	{
		ITBElement ie;
		try
		{
			ie = getElementByIndex(oldIndex);
		}
		catch (IllegalArgumentException e)
		{
			return;
		}

		ie.setIndex(newIndex);
		ie.setCaption(null);

		Graphics g = getGraphics();
		g.translate(-(ie.getX() + SPLITTER_WIDTH - fixedleftwidth),0);
		g.clearRect(0,0,ie.getWidth(),height);
		drawElement(g,ie);
		g.dispose();
	}

	/**
	 * Only clears the cached caption; the next draw asks IIndexControl again. Nothing is repainted
	 * here, and an absent index throws IllegalArgumentException.
	 */
	void invalidateCaption(int index)
	{
		ITBElement ie = getElementByIndex(index);
		ie.setCaption(null);
	}

	/**
	 * A new PopupMenu is built, so every item added through addToPopup has to be added again.
	 */
	void removeAllColumns()
	{
		removeAll();

		elements = null;
		splitters = null;
		elements = new Vector();
		splitters = new Vector();

		popup = new PopupMenu(this,"",Color.lightGray);

		removeFixedLeftColumn();
	}

	int getFixedLeftWidth()
	{
		return fixedleftwidth;
	}

	ITBElement getFixedLeft()
	{
		return fixedleft;
	}

	/**
	 * Swaps index and cached caption between the two columns, while their positions and widths
	 * stay where they are. Either index being absent throws.
	 */
	void swapColumns(int oldIndex, int newIndex)
	{
		ITBElement old_ie = getElementByIndex(oldIndex);
		ITBElement new_ie = getElementByIndex(newIndex);
		Object oldCaption = old_ie.getCaption();

		old_ie.setCaption(new_ie.getCaption());
		new_ie.setCaption(oldCaption);
		old_ie.setIndex(newIndex);
		new_ie.setIndex(oldIndex);
		repaint();
		iitbe.refreshMain();
	}

	/**
	 * Same toggle rule as a header click: choosing the current sort column flips m_bSortUp, and
	 * any other column resets it to false before sortByMe is called. No repaint happens here.
	 */
	void setSortColumn(int sortIndex)
	{
		ITBElement el = getElementByIndex(sortIndex);

		if (boldedElement == el)
			m_bSortUp = !m_bSortUp;
		else
			m_bSortUp = false;

		boldedElement = el;
		if (el != null)
		{
			iitbe.sortByMe(el.getIndex(),m_bSortUp);
		}
	}

	/**
	 * Searches from the end of the vector, so when two elements share an index, as briefly happens
	 * inside moveColumnTo, it picks a different one than removeColumnFront.
	 */
	void removeColumnBack(int removeIndex)
	{
		removeColumn(getElementByIndexBack(removeIndex));
	}

	void removeColumnFront(int removeIndex)
	{
		removeColumn(getElementByIndex(removeIndex));
	}

	/**
	 * Joins the neighbouring splitter to the next column so the chain skips this element, drops
	 * the element and its splitter from the vectors, and shifts every column with a greater x left
	 * by its width. Removing A (x 0, width 50) moves B from x 50 to 0. The caller has to repaint.
	 */
	private void removeColumn(ITBElement removeMe)
	{
		elements.removeElement(removeMe);
		ITBSplitter s = removeMe.getRight();
		if (s != null)
		{
			splitters.removeElement(s);
			if (s.getRight() != null)
				s.getRight().setLeft(removeMe.getLeft());
		}
		if (removeMe.getLeft() != null)
			removeMe.getLeft().setRight(s.getRight());

		Vector v = getElementsRightOf(removeMe,false);
		int removeMe_width = removeMe.getWidth();
		for(int i=0;i<v.size();i++)
		{
			ITBElement ie = (ITBElement) v.elementAt(i);
			ie.setX(ie.getX() - removeMe_width);
		}
	}

	/**
	 * The copy is added first, passing width minus SPLITTER_WIDTH because addColumn adds it back,
	 * so the width is kept. The sort highlight moves to the copy, and the old object is then
	 * removed by reference. The copy starts with no cached caption.
	 */
	void moveColumnTo(int removeIndex, int locx)
	{
		ITBElement earlier_ie = getElementByIndex(removeIndex);
		ITBElement new_ie = addColumn(earlier_ie.getIndex(),
										locx,earlier_ie.getWidth() - SPLITTER_WIDTH);
		if (earlier_ie == boldedElement)
			boldedElement = new_ie;

		removeColumn(earlier_ie);
		repaint();
	}

	/**
	 * No minimum-width check is made here. Growing a column from 40 to 60 moves every column to
	 * its right by +20.
	 */
	void resizeColumnTo(int index, int newWidth)
	{
		ITBElement ie = getElementByIndex(index);
		int old_width = ie.getWidth();
		ie.setWidth(newWidth);

		Vector v = getElementsRightOf(ie,false);
		// Each right neighbour is offset by the change in this column's width.
		int new_x = ie.getWidth() - old_width;
		for(int i=0;i<v.size();i++)
		{
			ITBElement ie2 = (ITBElement) v.elementAt(i);
			ie2.setX(ie2.getX() + new_x);
		}
		repaint();
	}

	/**
	 * The column index is stored as the item's Integer user data, which popupMenuSelect reads
	 * back.
	 */
	void addToPopup(int PopupIndex, boolean echeck)
	{
		popup.addItem(echeck,true,false,new Integer(PopupIndex));
	}

	void invalidatePopupCaption(int PopupIndex)
	{
		popup.invalidateItem(PopupIndex);
	}

	void changeInPopup(int oldIndex, int newIndex)
	{
		popup.changeItem(oldIndex,newIndex,null);
	}

	void removeFromPopup(int PopupIndex)
	{
		popup.removeItem(PopupIndex);
	}

	/**
	 * Linear search from the front that returns the first match; an absent index throws
	 * IllegalArgumentException instead of returning null.
	 */
	private ITBElement getElementByIndex(int Index)
	throws IllegalArgumentException
	{
		for(int i=0;i<elements.size();i++)
		{
			ITBElement ie = (ITBElement) elements.elementAt(i);

			if (ie.getIndex() == Index)
				return ie;
		}
		throw new IllegalArgumentException("Illegal column name requested");
	}

	private ITBElement getElementByIndexBack(int Index)
	throws IllegalArgumentException
	{
		for(int i=elements.size()-1;i>=0;i--)
		{
			ITBElement ie = (ITBElement) elements.elementAt(i);

			if (ie.getIndex() == Index)
				return ie;
		}
		throw new IllegalArgumentException("Illegal column name requested");
	}

	/**
	 * Hit test in panel coordinates; the fixed width is removed first, so with a fixed column of
	 * 53 a locx of 80 tests x 27. A column is hit when the point is past its x and up to
	 * SPLITTER_WIDTH beyond its right edge. Neighbouring ranges overlap at the gaps, so vector
	 * order decides. Returns null when there are no columns.
	 */
	private ITBElement whichElement(int locx, boolean forAppendTest)
	{
		int tfl = 0;
		if (fixedleft != null)
			tfl = locx - fixedleft.getWidth();
		else
			tfl = locx;

		if (elements.size() == 0)
			return null;

		if (forAppendTest) // are we to the right of the rightmost element?
		{
			ITBElement rightmost = rightMostElement();
			if (tfl >= rightmost.getX() + rightmost.getWidth())
				return rightmost;
		}

		for(int i=0;i<elements.size();i++)
		{
			ITBElement ie = (ITBElement) elements.elementAt(i);
			if (tfl > ie.getX() && tfl <= ie.getX() + ie.getWidth() + SPLITTER_WIDTH)
				return ie;
		}

		return null;
	}

	/**
	 * Returns the first column in vector order whose x is at most 0, not necessarily the one with
	 * the smallest x.
	 */
	private ITBElement leftMostElement()
	{
		for(int i=0;i<elements.size();i++)
		{
			ITBElement ie = (ITBElement) elements.elementAt(i);
			if (ie.getX() <= 0)
				return (ITBElement) elements.elementAt(i);
		}
		return null;
	}

	/**
	 * Returns the column with the largest x, keeping the first one on ties, or null when empty.
	 * Starting max at -1 lets a column at x 0 count.
	 */
	private ITBElement rightMostElement()
	{
		int max = -1;
		int which = -1;
		for(int i=0;i<elements.size();i++)
		{
			ITBElement ie = (ITBElement) elements.elementAt(i);
			if (ie.getX() > max)
			{
				max = ie.getX();
				which = i;
			}
		}

		if (which == -1)
			return null;
		return (ITBElement) elements.elementAt(which);
	}

	/**
	 * Finds a five-pixel grab band around each column's right edge. For x 0 and width 50, tested
	 * positions 49 to 53 hit and return that column's right splitter. The fixed column's splitter
	 * is never returned because it is not in elements.
	 */
	private ITBSplitter getSplitter(int locx)
	{
		int tfl = 0;
		// Adjust for the fixed left column.
		if (fixedleft != null)
			tfl = locx - fixedleft.getWidth();
		else
			tfl = locx;

		for(int i=0;i<elements.size();i++)
		{
			ITBElement ie = (ITBElement) elements.elementAt(i);
			if (tfl > ie.getX() + ie.getWidth() - 2 &&
				tfl <= ie.getX() + ie.getWidth() + SPLITTER_WIDTH)
			{
				return ie.getRight();
			}
		}

		return null;
	}

	// returns vector of elements right of this element's position.  If
	// overlap is true, we return elements that we overlap as well
	private Vector getElementsRightOf(ITBElement me, boolean overlap)
	{
		Vector v = new Vector();
		int ix = me.getX();
		if (overlap)
		{
			for(int i=0;i<elements.size();i++)
			{
				ITBElement ie = (ITBElement) elements.elementAt(i);
				// Overlap mode keeps any column whose right edge passes me's x, so a column
				// starting exactly there is shifted too. The other mode needs a strictly greater
				// x, which excludes me itself.
				if (ie.getX() + ie.getWidth() > ix)
					v.addElement(ie);
			}
		}
		else
		{
			for(int i=0;i<elements.size();i++)
			{
				ITBElement ie = (ITBElement) elements.elementAt(i);
				if (ie.getX() > ix)
					v.addElement(ie);
			}
		}

		return v;
	}

	void setHeight(int newHeight)
	{
		height = newHeight;
	}

	void setBackgroundColor(Color newBackground)
	{
		backgroundcolour = newBackground;
		setBackground(newBackground);
	}

	/**
	 * Vector.clone gives a new list holding the same element objects, so callers can add or drop
	 * entries without touching the bar's own list. The fixed column comes last.
	 */
	public Vector enumerate()
	{
		Vector ev = (Vector) elements.clone();
		if (fixedleft != null)
		ev.addElement(fixedleft);

		return ev;
	}

	/**
	 * Rebuilds clipRect for the new size and drops the buffer so update makes one that fits.
	 */
	public void reshape(int x, int y, int w, int h)
	{
		super.reshape(x,y,w,h);

		clipRect = new Rectangle(0,0,w,h);
		if (im != null)
		{
			im.flush();
			im = null;
		}

		if (oldg != null)
		{
			oldg.dispose();
			oldg = null;
		}

		repaint();
	}

	/**
	 * Reuses the buffer by clearing it, or creates it from clipRect when missing.
	 */
	public void update(Graphics g)
	{
		if (im != null && clipRect != null) {
			oldg.setColor(getBackground());
			oldg.fillRect(0,0,clipRect.width,clipRect.height);
		} else {
			im = createImage(clipRect.width,clipRect.height);
			oldg = im.getGraphics();
			oldg.setColor(getBackground());
			oldg.fillRect(0,0,clipRect.width,clipRect.height);
		}

		fm = oldg.getFontMetrics();
		// Centres the text vertically. For height 20, font height 15 and descent 3: (20-15)/2 = 2,
		// plus 15 - 3 + 1 gives a baseline of 15.
		baseline = (height - fm.getHeight()) / 2 + fm.getHeight() - fm.getDescent() + 1;

		// Draw outside edge border
		oldg.setColor(getBackground().brighter().brighter());
		oldg.drawLine(0,0,clipRect.width - 1,0);
		oldg.drawLine(0,0,0,clipRect.height - 1);
		oldg.setColor(getBackground().darker().darker());
		oldg.drawLine(clipRect.width - 1,0,clipRect.width - 1,clipRect.height - 1);
		oldg.drawLine(0,clipRect.height - 1,clipRect.width - 1,clipRect.height - 1);

		// When there is no fixed column, both arguments are null: drawElement returns at once, and
		// drawSplitter returns because fixedleftwidth is 0.
		drawElement(oldg,fixedleft);
		drawSplitter(oldg,fixedleftsplit);

		for(int i=0;i<elements.size();i++)
		{
			ITBElement ie = (ITBElement) elements.elementAt(i);
			drawElement(oldg,ie);
			drawSplitter(oldg,(ITBSplitter) splitters.elementAt(i));
		}

		paint(g);
	}

	/**
	 * Ignores the passed Graphics and copies the buffer through a fresh getGraphics clipped to the
	 * panel; it draws nothing until update has built the buffer.
	 */
	public void paint(Graphics g)
	{
		if(im != null && clipRect != null) {
			Graphics tg = getGraphics();
			if (tg != null) {
				tg.clipRect(clipRect.x,clipRect.y,clipRect.width,clipRect.height);
				tg.clearRect(clipRect.x,clipRect.y,clipRect.width,clipRect.height);
				tg.drawImage(im,0,0,null);
				tg.dispose();
			}
		}

	}

	/**
	 * Fetches the caption once from IIndexControl and caches it, skipping columns with no caption
	 * or starting past the right edge. Each caption kind (String, Image, Item) resets the column's
	 * min width, which the splitter drag checks, and records in endx where the content ends, so
	 * the sort arrow can follow it.
	 */
	private void drawElement(Graphics g, ITBElement ie)
	{
		if (ie == null)
			return;
		Object cpObj = ie.getCaption();
		if (cpObj == null)
		{
			cpObj = iic.getColumnCaption(ie.getIndex());
			if (cpObj == null)
				return;
			ie.setCaption(cpObj);
		}

		// Make sure it's actually visible or no point draw
		if (ie.getX() + fixedleftwidth > clipRect.width)
			return;

		int endx = 0;

		if (cpObj instanceof String)
		{
			String label = (String) cpObj;
			String ms = null;
			int maxwidth = ie.getWidth() - SPLITTER_WIDTH - 2;
			int i=0;

			fm = g.getFontMetrics();
			int strwd = fm.stringWidth("...");
			// Adds character widths onto the width of "..." until the budget is reached. With
			// width 40 the budget is 35; if "..." is 9 and each char 6, the loop stops at i=5, so
			// "Subject" becomes "Subj...".
			for(;strwd < maxwidth && i < label.length();strwd+=fm.charWidth(label.charAt(i++)));

			if (i < label.length() && i > 0)
				ms = label.substring(0,i-1) + "...";
			else if (i == 0)
				ms = "...";
			else
				ms = label;

			g.setColor(Color.black);
			ie.setMinWidth(fm.stringWidth("...") + 6);

			// The fixed column sits at the left edge itself, so fixedleftwidth is not added to its
			// position.
			if (ie != fixedleft)
			{
				g.drawString(ms,ie.getX() + SPLITTER_WIDTH + 2 + fixedleftwidth,baseline);
				endx += ie.getX() + SPLITTER_WIDTH + 2 + fixedleftwidth + fm.stringWidth(ms);
			}
			else
			{
				g.drawString(ms,ie.getX() + SPLITTER_WIDTH + 2, baseline);
				endx += ie.getX() + SPLITTER_WIDTH + 2 + fm.stringWidth(ms);
			}
		}
		else if (cpObj instanceof Image)
		{
			// Image captions are centred both horizontally in the column and vertically in the
			// bar.
			Image im = (Image) cpObj;
			int ew = ie.getWidth();
			int w = im.getWidth(null);
			int h = im.getHeight(null);
			ie.setMinWidth(w + 6);
			if (ie != fixedleft)
			{
				g.drawImage(im,ie.getX() + (ie.getWidth() - w)/2 + fixedleftwidth,
								(height - h)/2,null);
				endx += ie.getX() + (ie.getWidth() - w)/2 + fixedleftwidth + w;
			}
			else
			{
				g.drawImage(im,ie.getX() + (ie.getWidth() - w)/2,(height - h)/2,null);
				endx += ie.getX() + (ie.getWidth() - w)/2 + w;
			}
		}
		else if (cpObj instanceof Item)
		{
			// Item captions: style bit 0x100 greys the image through GrayImageFilter and draws the
			// text light gray. Bits 1 and 2 add bold and italic. xoff is where the text starts
			// past the image, and the text budget shrinks by the image width w.
			Item thisItem = (Item) cpObj;
			Image target_im = null;
			int w = 0;
			int xoff = 0;
			int maxwidth = ie.getWidth() - SPLITTER_WIDTH - 2;

			target_im = thisItem.imageDefault;
			if (target_im != null) {
				w = target_im.getWidth(null);
				int h = target_im.getHeight(null);
				if ((thisItem.style & 0x100) != 0) {
					GrayImageFilter gif = new GrayImageFilter();
					target_im = createImage(new FilteredImageSource(target_im.getSource(),gif));
				}
				if (ie != fixedleft) {
					g.drawImage(target_im,ie.getX() + SPLITTER_WIDTH + 2 + fixedleftwidth,
							(height < h) ? (height) :
							(height - h)/2,w,(height < h) ? (height) : h,null);
				} else {
					g.drawImage(target_im,ie.getX() + SPLITTER_WIDTH + 2,
							(height < h) ? (height) :
							(height - h)/2,w,(height < h) ? (height) : h,null);
				}
				if (ie != fixedleft)
					xoff += w + SPLITTER_WIDTH + 2 + fixedleftwidth;
				else
					xoff += w + SPLITTER_WIDTH + 2;
			} else {
				if (ie != fixedleft) {
				xoff += 5 + fixedleftwidth;
				} else {
					xoff += 5;
				}
			}

			if ((thisItem.style & 0x100) != 0)
			g.setColor(Color.lightGray);
			else
			g.setColor(Color.black);

			Font oldfnt = g.getFont();
			if ((thisItem.style & 1) != 0 ||
			(thisItem.style & 2) != 0)
			{
				int newstyle = oldfnt.getStyle();
				if ((thisItem.style & 1) != 0)
				newstyle |= Font.BOLD;
				if ((thisItem.style & 2) != 0)
				newstyle |= Font.ITALIC;
				g.setFont(new Font(oldfnt.getName(),newstyle,oldfnt.getSize()));
			}

			int i=0;
			fm = g.getFontMetrics();
			int strwd = fm.stringWidth("...");

			String str = thisItem.label;
			String ms = null;
			for(;strwd < maxwidth - w && i < str.length();strwd+=fm.charWidth(str.charAt(i++)));

			if (i < str.length() && i > 0)
				ms = str.substring(0,i-1) + "...";
			else if (i == 0)
				ms = "...";
			else
				ms = str;

			ie.setMinWidth(w + 6 + fm.stringWidth("... "));

			g.drawString(ms,ie.getX() + xoff + 2,baseline);
			endx += ie.getX() + xoff + 2 + fm.stringWidth(ms);
			// Restores the font so a bold or italic Item does not restyle the columns drawn after
			// it.
			g.setFont(oldfnt);
		}

		// Draw bolded rectangle if this column is selected
		if (boldedElement == ie)
		{
			int bx = ie.getX() + SPLITTER_WIDTH + fixedleftwidth - 2;
			if (boldedElement == fixedleft)
			bx -= fixedleftwidth;

			int bwidth = ie.getWidth() - SPLITTER_WIDTH + 2;

			g.setColor(getBackground().darker().darker());
			g.drawRect(bx + 1,1,bwidth - 2,height - 2);
			g.setColor(getBackground().brighter().brighter());
			g.drawLine(bx+1, height-2, bx+bwidth, height-2);		// bottom
			g.drawLine(bx+bwidth-1, 1, bx+bwidth-1, height-2);	// right

			if (m_bSortUp && m_iSortUp != null)
			{
				int h = m_iSortUp.getHeight(null);
				int w = m_iSortUp.getWidth(null);
				g.drawImage(m_iSortUp, endx,(height < h) ? (height) : (height - h)/2,w,(height < h) ? (height) : h,null);
				return;
			}
			if (!m_bSortUp && m_iSortDown != null)
			{
				int h = m_iSortDown.getHeight(null);
				int w = m_iSortDown.getWidth(null);
				g.drawImage(m_iSortDown, endx,(height < h) ? (height) : (height - h)/2,w,(height < h) ? (height) : h,null);
			}
		}
	}

	/**
	 * Draws a dark line and a light line at the left column's right edge; positions past the
	 * panel's width are skipped.
	 */
	private void drawSplitter(Graphics g, ITBSplitter is)
	{
		int xpos;
		if (is == fixedleftsplit) {
			xpos = fixedleftwidth;
			if (xpos == 0)
				return;
		} else {
			xpos = is.getLeft().getX() + is.getLeft().getWidth() + fixedleftwidth;
		}

		if (xpos > clipRect.width)
			return;
		g.setColor(getBackground().darker().darker());
		g.drawLine(xpos,1,xpos,height - 2);
		g.setColor(getBackground().brighter().brighter());
		g.drawLine(xpos+1,1,xpos+1,height - 2);
	}

	public Dimension preferredSize()
	{
	return new Dimension(super.preferredSize().width,height);
	}

	/**
	 * Every event is consumed. A right press records popup_x, where a column checked in the popup
	 * will be inserted, and shows the popup. A left press starts either a splitter drag or a
	 * header drag.
	 */
	public boolean handleEvent(Event e)
	{
		if (e.id == Event.MOUSE_MOVE)
		{
			if (getSplitter(e.x) != null)
				setCursor(Frame.E_RESIZE_CURSOR);
			else
				setCursor(Frame.DEFAULT_CURSOR);
		}
			else if (e.id == Event.MOUSE_EXIT)
			setCursor(Frame.DEFAULT_CURSOR);
		else if (e.id == Event.MOUSE_DOWN)
		{
			mouse_down_x = e.x;
			mouse_down_y = e.y;

			if (e.metaDown()) // right click
			{
				popup_x = e.x;
				popup.show(e.x,e.y);
				return true;
			}

			drag_s = getSplitter(e.x);
			if (drag_s != null)
			{
				drag_left = drag_s.getLeft();
				drag_right = drag_s.getRight();

				if (drag_left != null)
					drag_min = drag_left.getX();
				else
					drag_min = 0;

				// Both branches give the same limit. For panel width 300, no fixed column and a
				// left column at x 50: drag_max is 298 and drag_width is 245.
				if (drag_right != null)
					drag_max = clipRect.width - fixedleftwidth - SPLITTER_WIDTH + 1;
				else
					drag_max = clipRect.width - fixedleftwidth - SPLITTER_WIDTH + 1;

				drag_curx = e.x;
				drag_width = drag_max - drag_min - SPLITTER_WIDTH;

				drag_image = createImage(drag_width,height-2); // 1 off top and bottom borders
				drag_graphics = drag_image.getGraphics();
				// Shifts drawing so columns drawn in panel coordinates land in the scratch image,
				// which is blitted at drag_min + SPLITTER_WIDTH + fixedleftwidth and y 1, past the
				// top border.
				drag_graphics.translate(-(drag_left.getX() + SPLITTER_WIDTH + fixedleftwidth),-1);
			}
			else
			{
				ed_element = whichElement(e.x,false);
				if (ed_element != null)
				{
					ed_startx = e.x - ed_element.getX();
					ed_starty = e.y;
					ed_width = ed_element.getWidth();

					Graphics g = getGraphics();
					// XOR mode lets drawing the same rectangle twice erase it, so the outline can
					// follow the mouse without a repaint.
					g.setXORMode(getBackground());
					g.drawRect(e.x - ed_startx + SPLITTER_WIDTH + fixedleftwidth,
							e.y - ed_starty + 1,
							ed_width - SPLITTER_WIDTH,
							height - 3);
					ed_lastx = e.x;
					ed_lasty = e.y;
					g.dispose();
				}
			}
		}
		else if (e.id == Event.MOUSE_DRAG)
		{
			if (popup.isShowing())
				return true;

			if (!e.metaDown())
			{
				if (drag_s != null)
				{
					drag_curx = e.x;

					int left_min = 0;
					if (drag_left != null)
						left_min = drag_left.getMinWidth();

					// The left column must stay wider than its min width. With drag_min 50, min
					// width 20 and drag_max 298, x positions 71 to 277 are accepted and anything
					// else is ignored.
					if (drag_curx - fixedleftwidth > drag_min + left_min &&
						drag_curx - fixedleftwidth < drag_max - left_min)
					{
						if (drag_left != null)
							drag_left.setWidth(drag_curx - fixedleftwidth - drag_min);

						if (drag_right != null)
						{
							ITBSplitter is = drag_s;
							ITBElement ie = drag_right;

							ie.setX(drag_curx - fixedleftwidth);
							int widths = ie.getWidth();
							// Walks the chain through each right splitter, placing every following
							// column right after the widths already laid out.
							while((is = ie.getRight()) != null && is.getRight() != null)
							{
								ie = is.getRight();
								ie.setX(drag_curx - fixedleftwidth + widths);
								widths += ie.getWidth();
							}
						}

						Graphics g = getGraphics();
						drag_graphics.setColor(getBackground());
						drag_graphics.fillRect(0,0,clipRect.width,clipRect.height);

						// paint
						drawElement(drag_graphics,drag_left);
						drawElement(drag_graphics,drag_right);
						drawSplitter(drag_graphics,drag_left.getRight());

						ITBElement ie = drag_right;
						ITBSplitter is = drag_s;

						// Draws each splitter and then the column after it, until the chain ends.
						while(ie != null)
						{
							is = ie.getRight();
							if (is == null)
								break;
							drawSplitter(drag_graphics,is);
							if (is.getRight() == null)
								break;
							ie = is.getRight();
							drawElement(drag_graphics,ie);
						}

						g.drawImage(drag_image,drag_min + SPLITTER_WIDTH + fixedleftwidth,1,null);
						g.dispose();
					}
				}
				else if (ed_element != null)
				{
					Graphics g = getGraphics();

					// Remove old
					g.setXORMode(getBackground());
					g.drawRect(ed_lastx - ed_startx + SPLITTER_WIDTH + fixedleftwidth,
							ed_lasty - ed_starty + 1,
							ed_width - SPLITTER_WIDTH,
							height - 3);

					// Draw new
					g.drawRect(e.x - ed_startx + SPLITTER_WIDTH + fixedleftwidth,
							e.y - ed_starty + 1,
							ed_width - SPLITTER_WIDTH,
							height - 3);
					g.dispose();
					ed_lastx = e.x;
					ed_lasty = e.y;
				}
			}
		}
		else if (e.id == Event.MOUSE_UP)
		{
			if (popup.isShowing())
				return true;

			if (!e.metaDown())
			{
				if (drag_s != null)
				{
					drag_s = null;
					if (drag_image != null)
						drag_image.flush();
					if (drag_graphics != null)
						drag_graphics.dispose();

					// The main list is refreshed only once, at release, so it follows the new
					// widths.
					iitbe.refreshMain();
				}
				else if (ed_element != null)
				{
					Graphics g = getGraphics();

					// Remove old
					g.setXORMode(getBackground());
					g.drawRect(ed_lastx - ed_startx + SPLITTER_WIDTH + fixedleftwidth,
							ed_lasty - ed_starty + 1,
							ed_width - SPLITTER_WIDTH,
							height - 3);
					g.dispose();

					// The outline spans from its top to top + height - 3. If it ended wholly above
					// or below the bar, the column is hidden and unchecked in the popup. With
					// height 20, dragging more than 16 pixels down or more than 18 up removes it.
					if (ed_lasty - ed_starty + 1 + height -3 < 0 ||
						ed_lasty - ed_starty + 1 > height - 3)
					{
						removeColumn(ed_element);
						popup.setChecked(ed_element.getIndex(),false);
						repaint();
					}
					else
						moveColumnTo(ed_element.getIndex(),e.x - ed_startx + fixedleftwidth);
					ed_element = null;

					iitbe.refreshMain();
				}
			}

			// A press and release less than CLICK_TOLERANCE apart on both axes counts as a click.
			// Positions in (0, fixedleftwidth] pick the fixed column, and a click over no column
			// clears the sort column without calling sortByMe.
			if (Math.abs(mouse_down_x - e.x) < CLICK_TOLERANCE &&
				Math.abs(mouse_down_y - e.y) < CLICK_TOLERANCE)
			{
				ITBElement el;
				if (e.x > 0 && e.x <= fixedleftwidth && fixedleft != null)
					el = fixedleft;
				else
					el = whichElement(e.x,false);

				if (boldedElement == el)
					m_bSortUp = !m_bSortUp;
				else
					m_bSortUp = false;

				boldedElement = el;
				if (el != null)
				{
					iitbe.sortByMe(el.getIndex(),m_bSortUp);
				}
			}
		}

		return true;
	}

	/**
	 * Walks up the parent chain to the first Frame, returning null when there is none.
	 */
	public Frame getFrame()
	{
		Component w = getParent();
		while (w != null) {
			if (w instanceof Frame)
				return (Frame) w;
			w = w.getParent();
		}
		return null;
	}

	private void setCursor(int cursor)
	{
		Frame f = getFrame();
		if (f.getCursorType() != cursor) {
			f.setCursor(cursor);
		}
	}

	/**
	 * Uses the item's check state after selection: checked adds the column at popup_x with a min
	 * width of the caption's width plus 9, measured with the fm from the last draw; unchecked
	 * removes the first column with that index. popup_x is then reset to -1.
	 */
	public void popupMenuSelect(PopupMenuItem TriggerItem, PopupMenu pmSrc)
	{
		if (pmSrc != popup) // popup entry not ours?
			return;

		if (popup.isChecked(TriggerItem))
		{
			Object caption = iic.getColumnCaption(((Integer) TriggerItem.userData).intValue());
			if (caption instanceof Image)
				addColumn(((Integer) TriggerItem.userData).intValue(),
							popup_x,((Image) caption).getWidth(null) + 9);
			else if (caption instanceof String)
				addColumn(((Integer) TriggerItem.userData).intValue(),
							popup_x,fm.stringWidth((String) caption) + 9);
			else if (caption instanceof Item)
					addColumn(((Integer) TriggerItem.userData).intValue(),
							popup_x,fm.stringWidth(((Item) caption).label) + 9);
		} else {
			removeColumnFront(((Integer) TriggerItem.userData).intValue());
		}

		popup_x = -1;
		repaint();
	}

	public Image getCheckImage()
	{
		return checkImage;
	}

	/**
	 * Gives the popup the same captions that the headers use.
	 */
	public Object getPopupCaption(int index)
	{
	return iic.getColumnCaption(index);
	}
}

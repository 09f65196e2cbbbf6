package corel.pim.common.ui;

import corel.pim.common.filters.GrayImageFilter;
import corel.pim.common.util.PublicStringBuffer;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.FilteredImageSource;
import java.util.Vector;

/**
 * A row of resizable header buttons laid side by side from x = 0, each item's geometry kept in a
 * HeaderItemInfo attached to the item. Items are assumed contiguous: each button.x equals the
 * previous button's x + width.
 */
public class HeaderCtrl extends Canvas implements IItemContainer
{
	// styles
	public final static int BUTTONS								= 0x01;
	public final static int HORIZONTAL							= 0x02;
	public final static int VERTICAL							= 0x04;
	public final static int DISABLE_DRAG_RESIZE					= 0x08;
	public final static int DISABLE_DRAG_MOVE					= 0x10;
	public final static int THIN								= 0x20;

	// item container states.
	protected final static int BUTTON_DOWN						= 1;
	protected final static int DRAG_RESIZE						= 2;
	protected final static int DRAG_MOVE						= 4;
	protected final static int BUTTON_RELEASED					= 8;

	/**
	 * Narrowest width in pixels an item may be given by addItem or by dragging a divider.
	 */
	protected final static int MIN_WIDTH						= 8;

	protected Vector items;
	protected ThreeDRectangle endButton;
	protected int oldCursor 									= -1;
	protected Item selectedItem;
	protected int selectedIndex									= -1;
	protected int oldX											= -1;
	protected int downClickCount;

	protected int state;
	protected int style;

	public HeaderCtrl(int style)
	{
		items													= new Vector();
		// The end button fills whatever space lies right of the last item; its x and width are
		// recomputed on every paint.
		endButton												= new ThreeDRectangle(this, ThreeDBorderStyle.RAISED, 2, 0, 0, size().width, size().height);

		this.style												= style;
		setBackground(DesktopColors.ctrlFace);
	}
	
	public int getHeight()
	{
		return size().height;
	}
	
	/**
	 * Add an item to the HeaderCtrl.
	 * @param newItem The item to add.
	 * @param width The width of the item.
	 */
	public void addItem(Item newItem, int width)
	{
		addItem(newItem, width, -1);
	}

	/**
	 * Add an item to the HeaderCtrl.
	 * @param newItem The item to add.
	 * @param width The width of the item.
	 * @param index The location to insert the item, -1 means add to the end.
	 */
	public synchronized void addItem(Item newItem, int width, int index)
	{
		int start = 0;

		if (width < MIN_WIDTH)
			width												= MIN_WIDTH;

		// Every item starts at the control's current height; reshape keeps all heights in step
		// afterwards.
		newItem.containerData									= new HeaderItemInfo(new ThreeDRectangle(this, ThreeDBorderStyle.RAISED, 2, 0, 0, width, size().height));

		// Any index outside 0..size-1, including -1, appends after the last item, so its x is the
		// previous item's right edge (0 when empty).
		if (index >= items.size() || index < 0)
		{
			if (items.size() > 0)
			{
				Item endItem									= (Item)items.lastElement();
				if (endItem != null)
				{
					Rectangle r									= ((HeaderItemInfo)endItem.containerData).button;
					start										= r.x + r.width;
				}
			}
			((HeaderItemInfo)newItem.containerData).button.x	= start;
			items.addElement(newItem);
		}
		else
		{
			// An inserted item takes the x of the item it displaces, read before that item moves;
			// every later item moves right by the new width. Inserting at index 0
			// into items starting at 0 gives the new item x = 0.
			((HeaderItemInfo)newItem.containerData).button.x	= ((HeaderItemInfo)((Item)items.elementAt(index)).containerData).button.x;
			items.insertElementAt(newItem, index);
			shiftItems(index + 1, width);
		}
		newItem.container										= this;

		repaint();
	}

	public Item getItem(int index)
	{
		return (Item)items.elementAt(index);
	}
	public int getIndexOf(Item item)
	{
		return items.indexOf(item);
	}
	public int getItemCount()
	{
		return items.size();
	}

	public synchronized Item[] getItems()
	{
		Item sessions[]											= new Item[items.size()];

		for (int index = 0; index < items.size(); ++index)
			sessions[index]										= (Item)items.elementAt(index);

		return sessions;
	}

	/**
	 * Delete an item from the header
	 */
	public synchronized void removeItem(int index)
	{
		if (index >= 0 && index < items.size())
		{
			Item item											= (Item)items.elementAt(index);
			HeaderItemInfo info									= (HeaderItemInfo)item.containerData;

			// The width is read before removal so the items that followed can be moved left by
			// exactly that amount.
			int width											= info.button.width;
			items.removeElementAt(index);
			shiftItems(index, -width);
			repaint();
		}
	}

	public synchronized void removeItem(Item item)
	{
		removeItem(items.indexOf(item));
	}

	/**
	 * Item positions need no update here since the list becomes empty.
	 */
	public synchronized void removeAll()
	{
		items.removeAllElements();

		repaint();
	}

	protected void paintItem(Graphics g, Item item, HeaderItemInfo info)
	{
		FontMetrics fm											= getFontMetrics(getFont());
		int x													= 0;
		// Baseline that centres one text line vertically: with height 20, font height 12, leading
		// 0 and ascent 10, y = 4 + 0 + 10 = 14.
		int y													= (size().height - fm.getHeight()) / 2 + fm.getLeading() + fm.getAscent();
		int offset												= 0;
		int imageheight											= size().height - 4;
		int imagewidth											= 0;
		Image image												= null;
		PublicStringBuffer buffer								= new PublicStringBuffer();
	
	
		HeaderItemInfo info2									= (HeaderItemInfo)item.containerData;
		
		// erase the interior of the button.
		info2.button.clearInterior(g);

		if ((this.style & THIN) == 0)
		{
			// calculate the max width available.
			x													= info2.button.x + 4;
			// Leaves a 4 pixel margin on each side inside the button.
			int width											= info2.button.width - 8;
	
			// Simulate the depressed text when pushed.
			if ((item.state & 0x2) != 0)
			{
				offset											+= 2;
				x												+= 2;
			}
	
			// do we have an image associated with this state.
			if (((item.state & 0x10) != 0) && item.imageState2 != null)
				image											= item.imageState2;
			else if (item.imageDefault != null)
				image											= item.imageDefault;
	
			if (image != null)
			{
				int imagex										= x;
				int imagey										= offset + 2;
	
				imagewidth										= image.getWidth(this);
				int height										= image.getHeight(this);
	
				// Centred images leave the text width unchanged; right-aligned images shrink it
				// from the right; otherwise the image sits at the left and the text starts after
				// it.
				if ((item.style & 0x10000) != 0)
					imagex										+= (width - imagewidth) / 2;
				else if ((item.style & 0x40000) != 0)
				{
					imagex										+= width - imagewidth;
					width										-= imagewidth;
				}
				else
				{
					x											+= imagewidth;
					width										-= imagewidth;
				}
	
				// center the image vertically in the available height.
				imagey											+= (imageheight - height) / 2;
	
				if ((item.style & 0x100) != 0)
				{
					GrayImageFilter filter						= new GrayImageFilter();
					FilteredImageSource fis						= new FilteredImageSource(image.getSource(), filter);
	
					image										= createImage(fis);
				}
	
				g.drawImage(image, imagex, imagey, imagewidth, height, this);
			}
	
			// if we have a label.
			if (item.label != null)
			{
				int state										= 0;
	
				// copy it
				buffer.setLength(0);
				buffer.append(item.label);
				int stringLen									= buffer.length();
				int n											= fm.charsWidth(buffer.getValue(), 0, stringLen);
	
				if (width > 0)
				{
					// see if we need to shorten it to fit.
					while ((width < n) && n > 0)
					{
						if (state == 0 && stringLen >= 3)
						{
							buffer.setCharAt(stringLen - 1, '.');
							buffer.setCharAt(stringLen - 2, '.');
							buffer.setCharAt(stringLen - 3, '.');
							++state;
						}
						else if (state == 1 && stringLen >= 4)
						{
							buffer.remove(stringLen - 4);
						} 
						else
							buffer.remove(stringLen - 1);
	
						stringLen								= buffer.length();
						n										= fm.charsWidth(buffer.getValue(), 0, stringLen);

						// this is to prevent multiple dots even though there is room.
						if (stringLen <= 4 && state == 1)
							++state;

						if (stringLen == 1 && width < n)
						{
							buffer.setLength(0);
							stringLen							= 0;
							break;
						}
					}
	
					// An empty result draws nothing, so a too-narrow column shows only the button.
					if (stringLen > 0)
					{
						if ((item.style & 0x4000) != 0)
							x									+= (width - n);
						else if ((item.style & 0x1000) != 0)
							x									+= (width - n) / 2;
	
						g.setColor(getForeground());
	
						g.drawChars(buffer.getValue(), 0, stringLen, x, y + offset);
					}
				}
			}
		}
		// paint the rectangle last 'cuz it adds the shadow at the bottom.
		info2.button.paint(g);
	}

	/**
	 * Paint the control.
	 */
	public void paint(Graphics g)
	{
		int x													= 0;

		// Items are painted in list order; x sums their widths to find where the end button
		// begins.
		for (int index = 0; index < items.size(); ++index)
		{
			Item item											= (Item)items.elementAt(index);
			HeaderItemInfo info									= (HeaderItemInfo)item.containerData;

			paintItem(g, item, info);
			x													+= info.button.width;
		}

		// We should always paint a 3D end button even if no items exist (i.e. hide grouping)
		if (x < size().width)
		{
			endButton.x											= x;
			// The extra 2 pixels push the end button's right border past the control's edge.
			endButton.width										= size().width - x + 2;

			endButton.paint(g);
		}
	}

	public void reshape(int x, int y, int w, int h)
	{
		// Only heights follow the new size; item widths and positions stay as they are.
		super.reshape(x, y, w, h);

		HeaderItemInfo info;
		for (int index = 0; index < items.size(); ++index)
		{
			info												= (HeaderItemInfo)((Item)items.elementAt(index)).containerData;
			info.button.height									= h;
		}
		endButton.height										= h;
	}

	public Dimension preferredSize()
	{
		// Never smaller than the current size, so the control does not ask to shrink.
		Dimension pref											= size();
		Dimension min											= minimumSize();

		pref.width												= Math.max(pref.width, min.width);
		pref.height												= Math.max(pref.height, min.height);

		return pref;
	}

	/**
	 * Determine the minimum size of the control.
	 */
	public Dimension minimumSize()
	{
		FontMetrics fm											= getFontMetrics(getFont());
		int width												= 0;
		int height												= 0;
		
		if ((style & THIN) == 0)
		{
			// Thin headers are a fixed 6 pixels high and show no labels, so their minimum width is
			// 0.
			height												= fm.getHeight() + 8;
			int count											= items.size();

			for (int i = 0; i < count; ++i)
				width											+= ((HeaderItemInfo)((Item)items.elementAt(i)).containerData).button.width;
		}
		else
			height												= 6;

		return new Dimension(width, height);
	}

	public boolean mouseMove(Event event, int x, int y)
	{
		if ((style & DISABLE_DRAG_RESIZE) == 0)
		{
			// A divider is hot within 2 pixels either side of each item's right edge (right edge
			// exclusive on both ends).
			int left											= -2;
			int right											= 2;

			for (int index = 0; index < items.size(); ++index)
			{
				Item item										= (Item)items.elementAt(index);
				HeaderItemInfo info								= (HeaderItemInfo)item.containerData;
				left											+= info.button.width;
				right											+= info.button.width;
	
				if (x > left && x < right && (item.style & 0x200) == 0)
				{
					// Items with style bit 0x200 set cannot be resized from their right divider.
					setCursor(Frame.E_RESIZE_CURSOR);
					return true;
				}
			}
		}
		restoreCursor();
		return true;
	}

	public boolean mouseDown(Event event, int x, int y)
	{
		// ignore the right mouse button.
		if (event.metaDown())
			return false;

		// save the multiclick count for mouseUps.
		downClickCount											= event.clickCount;

		int left												= -2;
		int right												= 2;

		for (int index = 0; index < items.size(); ++index)
		{
			Item item											= (Item)items.elementAt(index);
			HeaderItemInfo info									= (HeaderItemInfo)item.containerData;

			left												+= info.button.width;
			right												+= info.button.width;

			// Checked before the divider band, so a click 1 pixel left of an edge presses the item
			// rather than starting a resize.
			if (x < left)
			{
				if ((style & BUTTONS) != 0)
				{
					info.button.setStyle(ThreeDBorderStyle.BORDER_INSET);
					item.state									|= 0x2;
	
					Graphics g									= getGraphics();
					paintItem(g, item, info);
					g.dispose();
				
					selectedItem								= item;
					selectedIndex								= index;
					// Pressed state is tracked only when the BUTTONS style is set; otherwise the
					// click is consumed with no effect.
					state										= BUTTON_DOWN;
				}

				return true;
			}
			else if (x > left && x < right)
			{
				if ((item.style & 0x200) == 0 && (style & DISABLE_DRAG_RESIZE) == 0)
				{
					selectedItem								= item;
					selectedIndex								= index;
					state										= DRAG_RESIZE;
	
					// draw the dividing bar.
					oldX										= x;
					drawXORDivBar(x);
	
					notifyHeaderEvent(selectedItem, HeaderEvent.BEGIN_TRACK, selectedIndex, x);
				}
				return true;
			}
		}
		return true;
	}

	public boolean mouseUp(Event event, int x, int y)
	{
		if (event.metaDown())
			return false;

		if (selectedItem != null)
		{
			HeaderItemInfo info									= (HeaderItemInfo)selectedItem.containerData;

			if (state == BUTTON_DOWN)
			{
				info.button.setStyle(ThreeDBorderStyle.RAISED);
				selectedItem.state								&= ~0x2;
			
				Graphics g										= getGraphics();
				paintItem(g, selectedItem, info);
				g.dispose();
				
				notifyHeaderEvent(selectedItem, HeaderEvent.ITEM_CLICKED, selectedIndex, x);
			}
			else if (state == DRAG_RESIZE)
			{
				drawXORDivBar(oldX);

				// The new width is applied only if it would be at least MIN_WIDTH; otherwise the
				// drag is abandoned and the width kept.
				if (oldX >= info.button.x + MIN_WIDTH)
				{
					// delta is the distance from the old right edge to the last bar position, e.g.
					// x 100, width 50, bar at 170 gives delta 20 and width 70.
					int delta									= oldX - (info.button.x + info.button.width);
					info.button.width							+= delta;
					shiftItems(selectedIndex + 1, delta);

					notifyHeaderEvent(selectedItem, HeaderEvent.END_TRACK, selectedIndex, x);

					repaint();
				}
			}

			// Clearing the selection ends any mode, but state itself is left as it was.
			selectedItem										= null;
			selectedIndex										= -1;
		}
		return true;
	}

	/**
	 * If the user is dragging the cursor then we need to do a bunch of fun things based
	 * on the state...
	 */
	public boolean mouseDrag(Event event, int x, int y)
	{
		if (selectedItem != null)
		{
			HeaderItemInfo info									= (HeaderItemInfo)selectedItem.containerData;

			if (state == DRAG_RESIZE)
			{
				// don't let user have less than the minimum width.
				if (x < info.button.x)
					x											= info.button.x + MIN_WIDTH;

				if (x >= info.button.x + MIN_WIDTH)
				{
					drawXORDivBar(oldX);
					oldX										= x;
					drawXORDivBar(x);

					notifyHeaderEvent(selectedItem, HeaderEvent.TRACK, selectedIndex, x);
				}
			}
			else if (state == BUTTON_DOWN)
			{
				// Leaving the pressed item or the control's height pops the button back up without
				// firing a click; re-entering presses it again.
				if (getItemFromX(x) != selectedItem || y < 0 || y > size().height)
				{
					state										= BUTTON_RELEASED;

					info.button.setStyle(ThreeDBorderStyle.RAISED);
					selectedItem.state							&= ~0x2;

					Graphics g									= getGraphics();
					paintItem(g, selectedItem, info);
					g.dispose();				
				}
			}
			else if (state == BUTTON_RELEASED && getItemFromX(x) == selectedItem && y >= 0 && y < size().height)
			{
				state											= BUTTON_DOWN;

				info.button.setStyle(ThreeDBorderStyle.BORDER_INSET);
				selectedItem.state								|= 0x2;

				Graphics g										= getGraphics();
				paintItem(g, selectedItem, info);
				g.dispose();				
			}
		}
		return true;
	}

	public boolean mouseExit(Event event, int x, int y)
	{
		if (selectedItem == null)
			restoreCursor();
		return true;
	}

	public boolean mouseEnter(Event event, int x, int y)
	{
		if (selectedItem == null)
			mouseMove(event, x, y);
		return true;
	}

	/**
	 * This method is used to draw an invert XOR bar for dragging. The bar spans the
	 * full height of the control.
	 *
	 * @param		newX, the position of the divider being dragged.
	 */
	protected void drawXORDivBar(int newX)
	{
		Graphics g												= getGraphics();

		if (g != null)
		{
			int y												= size().height;

			// XOR drawing means drawing the same line twice erases it, so each move first redraws
			// the old position.
			g.setXORMode(Color.white);
			g.setColor(Color.black);
			g.drawLine(newX, 0, newX, y - 1);
			g.setPaintMode();
			g.dispose();
		}
	}

	protected Frame getFrame()
	{		
		for (Component parent = getParent(); parent != null; parent = parent.getParent())
			if (parent instanceof Frame)
				return (Frame)parent;

		return (Frame)null;
	}

	protected void setCursor(int c)
	{
		Frame frame												= getFrame();

		// Only remembers the cursor on an actual change, so repeated calls keep the first original
		// cursor.
		if (frame.getCursorType() != c)
		{
			oldCursor											= frame.getCursorType();
			frame.setCursor(c);
		}
	}

	protected void restoreCursor()
	{
		if (oldCursor != -1)
		{
			getFrame().setCursor(oldCursor);
			oldCursor											= -1;
		}
	}

	public int getItemStart(Item item)
	{
		return ((HeaderItemInfo)item.containerData).button.x;
	}
	public int getItemStart(int index)
	{
		return getItemStart(getItem(index));
	}
	public int getItemEnd(Item item)
	{
		HeaderItemInfo info										= (HeaderItemInfo)item.containerData;
		return info.button.x + info.button.width;
	}
	public int getItemEnd(int index)
	{
		return getItemEnd(getItem(index));
	}
	public int getItemWidth(Item item)
	{
		return ((HeaderItemInfo)item.containerData).button.width;
	}
	public int getItemWidth(int index)
	{
		return getItemWidth(getItem(index));
	}

	/**
	 * The new width is not limited to MIN_WIDTH; later items shift by the change so the row stays
	 * contiguous.
	 */
	public void setItemWidth(Item item, int width)
	{
		try
		{
			HeaderItemInfo info									= (HeaderItemInfo)item.containerData;
			if (info == null)
				return;

			int oldWidth										= info.button.width;
			info.button.width									= width;

			shiftItems(items.indexOf(item) + 1, width - oldWidth);

			repaint();
		}
		catch(ClassCastException e)
		{
			throw new ItemContainerException();
		}
	}

	public void setItemWidth(int index, int width)
	{
		setItemWidth(getItem(index), width);
	}

	/**
	 * After this is called the control will be in tracking mode and will allow the user to
	 * resize the header by moving the mouse left or right and then calling the endTrackAt()
	 * method. The tracking bar is an XOR div bar and the position is the right edge of the
	 * item being resized. The position passed in is relative to the client area of the control.
	 */
	public void startTrackAt(int position)
	{
		if (position > 0)
		{
			// Looks 2 pixels left of the given right edge so the item owning that edge is found
			// rather than its neighbour.
			Item pItem										= getItemAt(position-2);
			int index										= getIndexOf(pItem);
			selectedItem									= pItem;
			selectedIndex									= index;
			state											= DRAG_RESIZE;
			oldX											= position;
			drawXORDivBar(position);
		}
	}

	/**
	 * Changes the position the tracking bar. If this is called before startTrackAt()
	 * is called this method does nothing. The position is relative to the client area
	 * and is the right edge of the item being resized.
	 */
	public void setTrackAt(int position)
	{
		if (state == DRAG_RESIZE)
		{
			drawXORDivBar(oldX);
			oldX = position;
			drawXORDivBar(position);
		}
	}

	/**
	 * Ends a ready for tracking state and resizes the header. The position parameter is
	 * not used; the last tracked position is applied.
	 */
	public void endTrackAt(int position)
	{
		// Unlike mouseUp, sends no END_TRACK event and leaves selectedItem set.
		if (state == DRAG_RESIZE)
		{
			HeaderItemInfo info									= (HeaderItemInfo)selectedItem.containerData;

			drawXORDivBar(oldX);
			if (oldX >= info.button.x + MIN_WIDTH)
			{
				int delta										= oldX - (info.button.x + info.button.width);
				info.button.width								+= delta;
				shiftItems(selectedIndex + 1, delta);
				repaint();
			}
		}
	}

	/**
	 * Returns the index of the Item that is at cartisan coordinates x. Where x is the pixel
	 * position relative to the client area of the control.
	 */
	public int getIndexAt(int x)
	{
		Item item												= getItemFromX(x);
		if (item == null)
			return -1;

		return getIndexOf(item);
	}

	/**
	 * Returns the item that is at cartisan coordinates x. Where x is the pixel
	 * position relative to the client area of the control.
	 */
	public Item getItemAt(int x)
	{
		return getItemFromX(x);
	}

	/**
	 * Returns the item at the specified x coordinate.
	 * @return Null if the x parameter is not in the list or is out of range.
	 */
	protected Item getItemFromX(int x)
	{
		int cx													= 0;

		for (int index = 0; index < items.size(); ++index)
		{
			Item item											= (Item)items.elementAt(index);

			// calculate the actual size of the button.
			cx													+= ((HeaderItemInfo)item.containerData).button.width;

			// Item ranges are half-open, so x equal to an item's right edge belongs to the next
			// item; x beyond the last item or x in no item gives null.
			if (x < cx)
				return item;
		}
		return (Item)null;
	}

	// Move only the headeritem.
	protected void shiftItems(int index, int offset)
	{
		// Only x changes; widths and the list order are untouched.
		for(int i = index; i < items.size(); ++i)
			((HeaderItemInfo)((Item)items.elementAt(i)).containerData).button.x += offset;
	}

	/**
	 * Send this event to the container.
	 */
	protected void notifyHeaderEvent(Item pHeaderItem, int eventType, int selectedIndex, int x)
	{
		deliverEvent(new HeaderEvent(this, eventType, pHeaderItem, selectedIndex, x));
	}

	public void changedImage(Item item, Image image, int imageType)
	{
		repaint();
	}

	public void changedLabel(Item item, String label)
	{
		repaint();
	}

	public void changedState(Item item, int state)
	{
		repaint();
	}

	public void changedStyle(Item item, int style)
	{
		repaint();
	}

	public void changedUnknown(Item item)
	{
		repaint();
	}
}

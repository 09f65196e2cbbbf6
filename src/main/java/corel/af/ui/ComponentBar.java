package corel.af.ui;

import corel.af.ui.res.UIConst;
import corel.af.util.GifImageI;
import corel.af.util.ImageUtility;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A bar of named items (peerless buttons, drop-down buttons, separators and any other
 * components): the toolbars, the status bar, the menu bar and the drop-down panels.
 * <p>
 * Orientation codes are those of DropDownButton: 4 below, 0 above (horizontal bars), 2 right,
 * 6 left (vertical bars); a drop-down button added to a bar opens its panel in the bar's
 * orientation. Style bit 1 draws the bar with a raised 3D border, bit 4 wraps the items in
 * rows inside the size the bar was given. An item added with an alignment other than
 * Label.LEFT starts the group of items that is pushed to the far end of the bar.
 * <p>
 * A bar that is the drop-down panel of a DropDownButton (its listener) tells the button which
 * item was chosen, and that the pointer left the panel unless the bar is pinned because a
 * nested panel (getNext) is open.
 */
public class ComponentBar extends PeerlessManagerPanel
{
	static final int GAP = 1;

	/**
	 * Every constructed bar is registered here, and only removeFamily takes bars out again. All
	 * access synchronizes on the vector itself.
	 */
	static Vector m_allBars = new Vector();

	protected int m_orientation;
	protected int m_style;
	protected ToolTip m_toolTip;
	protected Hashtable m_items = new Hashtable();
	protected Component m_selected;
	protected Component m_listener;
	protected ComponentBar m_next;
	protected boolean m_bPinned;
	protected int m_nVerticalIndent = 2;
	protected boolean m_b3DBorder = true;
	// first item of the group at the far end of the bar
	protected Component m_farStart;

	public ComponentBar(int orientation, int style, ToolTip toolTip)
	{
		setLayout(null);
		m_orientation = orientation;
		m_style = style;
		m_toolTip = toolTip;
		setBackground(Color.lightGray);
		// the items measure their labels with the bar's font, before the bar has a peer
		setFont(UIConst.DefaultDialogFont);
		synchronized (m_allBars) {
			m_allBars.addElement(this);
		}
	}

	public static ComponentBar[] getComponentBars()
	{
		synchronized (m_allBars) {
			ComponentBar bars[] = new ComponentBar[m_allBars.size()];
			// A copy is returned so callers can iterate it without holding the lock.
			m_allBars.copyInto(bars);
			return bars;
		}
	}

	/**
	 * Closes the open drop-down panels of every bar.
	 */
	public static void dismissAllDropDowns()
	{
		ComponentBar bars[] = getComponentBars();
		for (int i = 0; i < bars.length; i++)
			bars[i].dismissDropDowns();
	}

	/**
	 * Closes the open drop-down panels of the buttons of this bar.
	 */
	public void dismissDropDowns()
	{
		int n = countComponents();
		for (int i = 0; i < n; i++) {
			Component c = getComponent(i);
			if (c instanceof DropDownButton) {
				DropDownButton b = (DropDownButton)c;
				ComponentBar panel = b.getDropDownPanel();
				// A button counts as open when state bit 2 is set or its panel is showing. Both
				// low state bits are then cleared.
				if ((b.m_nState & 2) != 0 || (panel != null && panel.isVisible())) {
					if (panel != null)
						b.hideDropDownPanel();
					b.m_nState &= ~3;
					b.repaint();
				}
			}
		}
		// Unpinning lets the next MOUSE_EXIT reach the listener again.
		m_bPinned = false;
	}

	public int getOrientation()
	{
		return m_orientation;
	}

	public void setOrientation(int orientation)
	{
		m_orientation = orientation;
		invalidate();
	}

	public boolean isHorizontal()
	{
		// Only 0 and 4 are horizontal; every other code lays the bar out vertically.
		return m_orientation == 0 || m_orientation == 4;
	}

	public int getStyle()
	{
		return m_style;
	}

	public void setStyle(int style)
	{
		m_style = style;
		repaint();
	}

	public void setVerticalIndent(int indent)
	{
		m_nVerticalIndent = indent;
		invalidate();
	}

	public void show3DBorder(boolean bShow)
	{
		m_b3DBorder = bShow;
		repaint();
	}

	//------------------------------------------------------------------
	// items
	//------------------------------------------------------------------

	public Component addItem(String name, Component c)
	{
		return addItem(name, c, Label.LEFT);
	}

	/**
	 * Adds c under name; a null component adds a separator.
	 */
	public Component addItem(String name, Component c, int align)
	{
		if (c == null)
			c = new Separator(this);
		else if (name != null)
			m_items.put(name, c);
		// Re-adding an item moves it to the end. Through the remove override it also loses its
		// far-group mark, which the test below may set again.
		if (c.getParent() == this)
			remove(c);
		add(c);
		// Only the first non-LEFT item is marked. Layout goes by position, so every item added
		// after it joins the far group, whatever its alignment.
		if (align != Label.LEFT && m_farStart == null)
			m_farStart = c;
		invalidate();
		return c;
	}

	public void addSeparator()
	{
		addItem("|", null);
	}

	public PeerlessButton addButton(String action, String label, String tip, Image image, int style)
	{
		PeerlessButton button = new PeerlessButton(action, label, tip, image, style);
		addItem(action, button);
		return button;
	}

	public PeerlessButton addButton(String action, String label, String tip, int index, GifImageI images, int style)
	{
		return addButton(action, label, tip, getImage(index, images), style);
	}

	public DropDownButton addDropDown(String action, String label, String tip, ComponentBar dropDown,
									  Component associate, Image image, int style)
	{
		return addDropDown(action, label, tip, dropDown, associate, image, style, null);
	}

	public DropDownButton addDropDown(String action, String label, String tip, ComponentBar dropDown,
									  Component associate, Image image, int style, Container mainContainer)
	{
		DropDownButton button = new DropDownButton(action, label, tip, dropDown, associate,
												   m_orientation, image, style, mainContainer);
		addItem(action, button);
		return button;
	}

	public DropDownButton addDropDown(String action, String label, String tip, ComponentBar dropDown,
									  Component associate, int index, GifImageI images, int style,
									  Container mainContainer)
	{
		return addDropDown(action, label, tip, dropDown, associate, getImage(index, images), style, mainContainer);
	}

	private Image getImage(int index, GifImageI images)
	{
		if (images == null)
			return null;
		return new ImageUtility(this).decodeAndCreateImage(index, images, false);
	}

	public Component getItem(String name)
	{
		return (Component)m_items.get(name);
	}

	/**
	 * Looks the name up in this bar and then in the drop-down panels reachable from it.
	 */
	public Component getItemFromFamily(String name)
	{
		ComponentBar family[] = getFamily();
		for (int i = 0; i < family.length; i++) {
			Component c = family[i].getItem(name);
			if (c != null)
				return c;
		}
		return null;
	}

	public void removeItem(String name)
	{
		// Only named items can be removed this way.
		Component c = (Component)m_items.remove(name);
		if (c != null) {
			if (c == m_farStart)
				m_farStart = null;
			remove(c);
			invalidate();
		}
	}

	/**
	 * Returns the position of the named item among the components of the bar, or -1.
	 */
	public int indexOfItem(String name)
	{
		Component c = getItem(name);
		int n = countComponents();
		// An unknown name leaves c null and gives -1 at once.
		for (int i = 0; c != null && i < n; i++)
			if (getComponent(i) == c)
				return i;
		return -1;
	}

	public Hashtable getComponentMap()
	{
		// The live table, not a copy: changes to it change the bar's lookup.
		return m_items;
	}

	public void remove(Component c)
	{
		if (c == m_farStart)
			m_farStart = null;
		super.remove(c);
	}

	public void removeAll()
	{
		m_farStart = null;
		super.removeAll();
	}

	public Component getSelected()
	{
		return m_selected;
	}

	public void setSelected(Component c)
	{
		m_selected = c;
		repaint();
	}

	public Component getListener()
	{
		return m_listener;
	}

	public void setListener(Component listener)
	{
		m_listener = listener;
	}

	public ComponentBar getNext()
	{
		return m_next;
	}

	public void setNext(ComponentBar next)
	{
		m_next = next;
	}

	public void pin(boolean bPin)
	{
		m_bPinned = bPin;
	}

	/**
	 * Returns this bar and the drop-down panels reachable from its drop-down buttons.
	 */
	public ComponentBar[] getFamily()
	{
		Vector family = new Vector();
		collectFamily(family);
		ComponentBar bars[] = new ComponentBar[family.size()];
		family.copyInto(bars);
		return bars;
	}

	private void collectFamily(Vector family)
	{
		// The visited check stops panels reachable by two routes, or in a cycle, from being added
		// twice.
		if (family.contains(this))
			return;
		family.addElement(this);
		int n = countComponents();
		for (int i = 0; i < n; i++) {
			Component c = getComponent(i);
			if (c instanceof DropDownButton && ((DropDownButton)c).getDropDownPanel() != null)
				((DropDownButton)c).getDropDownPanel().collectFamily(family);
		}
	}

	/**
	 * Removes every item of this bar and of the drop-down panels reachable from it; the panels
	 * are taken out of their containers.
	 */
	public void removeFamily()
	{
		ComponentBar family[] = getFamily();
		// The family is collected before anything is cleared, because removeAll drops the buttons
		// that lead to the panels.
		for (int i = family.length - 1; i >= 0; i--) {
			ComponentBar bar = family[i];
			bar.m_items.clear();
			bar.m_selected = null;
			bar.m_next = null;
			bar.removeAll();
			// The bar itself stays in its container and in m_allBars and keeps its listener.
			if (bar != this) {
				bar.setListener(null);
				if (bar.getParent() != null)
					bar.getParent().remove(bar);
				synchronized (m_allBars) {
					m_allBars.removeElement(bar);
				}
			}
		}
	}

	//------------------------------------------------------------------
	// events
	//------------------------------------------------------------------

	public boolean action(Event e, Object arg)
	{
		// An item chosen in a drop-down panel goes to the button that opened it; the action event
		// then goes on to the containers.
		if (m_listener != null && e.target instanceof Component && e.target != this)
			m_listener.mouseUp(new Event(this, Event.MOUSE_UP, e.target), e.x, e.y);
		return false;
	}

	public boolean handleEvent(Event e)
	{
		// Exits onto a child item still inside the bar are ignored, and so are all exits while
		// pinned.
		if (e.id == Event.MOUSE_EXIT && m_listener != null && !m_bPinned
			&& !inside(e.x, e.y)) {
			m_listener.mouseExit(new Event(this, Event.MOUSE_EXIT, null), e.x, e.y);
		}
		return super.handleEvent(e);
	}

	/**
	 * Entering an item with a tip shows the bar's tooltip under it after the tooltip's delay;
	 * leaving it hides the tooltip. The tooltip must already be in a container (the UIManager
	 * puts it in the frame).
	 */
	public boolean setFocus(Component newFocus)
	{
		boolean b = super.setFocus(newFocus);
		if (m_toolTip != null && m_toolTip.getParent() != null) {
			// Hidden on every focus change, including a change to an item with no tip.
			m_toolTip.hide();
			String tip = (newFocus instanceof ToolTipSource) ? ((ToolTipSource)newFocus).getToolTip() : null;
			if (tip != null && tip.length() > 0) {
				Container host = m_toolTip.getParent();
				// The item's offset is summed up to the host, 2 pixels below the item. An item at
				// (10,3), 20 high, in a bar at (0,40) gives (10,65).
				int x = 0, y = newFocus.size().height + 2;
				for (Component c = newFocus; c != null && c != host; c = c.getParent()) {
					x += c.location().x;
					y += c.location().y;
				}
				m_toolTip.setTip(tip);
				m_toolTip.move(x, y);
				// Each entry starts a new thread; the tooltip's run() does the waiting.
				new Thread(m_toolTip, "ToolTip").start();
			}
		}
		return b;
	}

	public void show()
	{
		// a drop-down panel is shown above the other children of its container
		Container parent = getParent();
		// Z-order 0 is the topmost child.
		if (m_listener != null && parent != null && parent.getComponentZOrder(this) > 0)
			parent.setComponentZOrder(this, 0);
		super.show();
	}

	//------------------------------------------------------------------
	// layout and painting
	//------------------------------------------------------------------

	private int borderWidth()
	{
		// The same test paints the border in paint(); the two must agree or items overlap the
		// border.
		return ((m_style & 1) != 0 && m_b3DBorder) || m_listener != null ? 2 : 1;
	}

	private Dimension itemSize(Component c)
	{
		Dimension d = c.size();
		// a size given by the caller wins over the preferred one
		if (d.width <= 0 || d.height <= 0)
			d = c.preferredSize();
		return d;
	}

	public Dimension minimumSize()
	{
		int b = borderWidth();
		int n = countComponents();
		int w = 0, h = 0;
		for (int i = 0; i < n; i++) {
			Component c = getComponent(i);
			// Hidden items take no room unless they are Peerless.
			if (!c.isVisible() && !(c instanceof Peerless))
				continue;
			Dimension d = itemSize(c);
			if (isHorizontal()) {
				w += d.width + GAP;
				h = Math.max(h, d.height);
			} else {
				h += d.height + GAP;
				w = Math.max(w, d.width);
			}
		}
		if (isHorizontal())
			return new Dimension(w + 2 * b, h + 2 * m_nVerticalIndent);
		return new Dimension(w + 2 * b, h + 2 * b);
	}

	public Dimension preferredSize()
	{
		return minimumSize();
	}

	public void layout()
	{
		Dimension size = size();
		// drop-down panels size themselves to their items, unless they wrap in a given size
		if (m_listener != null && ((m_style & 4) == 0 || size.width <= 0 || size.height <= 0)) {
			size = preferredSize();
			resize(size);
		}
		int b = borderWidth();
		int n = countComponents();
		boolean bHorizontal = isHorizontal();
		boolean bWrap = (m_style & 4) != 0;
		int x = b, y = bHorizontal ? m_nVerticalIndent : b;
		int line = 0;
		// With no far item, iFar stays n and the second loop does nothing.
		int iFar = n;
		for (int i = 0; i < n; i++)
			if (getComponent(i) == m_farStart)
				iFar = i;

		for (int i = 0; i < iFar; i++) {
			Component c = getComponent(i);
			Dimension d = itemSize(c);
			if (bWrap || !bHorizontal) {
				boolean bFull = bHorizontal ? x + d.width > size.width - b : y + d.height > size.height - b;
				// A line breaks only if it already holds an item. An item larger than the bar gets
				// a line of its own instead of breaking forever.
				if (bWrap && bFull && (bHorizontal ? x > b : y > b)) {
					if (bHorizontal) { x = b; y += line + GAP; }
					else { y = b; x += line + GAP; }
					line = 0;
				}
			}
			if (bHorizontal) {
				// Without wrapping, items are centred between the indents: bar height 26, indent 2
				// and item height 16 give top 5.
				int top = bWrap ? y : y + Math.max(0, (size.height - 2 * m_nVerticalIndent - d.height) / 2);
				c.reshape(x, top, d.width, d.height);
				x += d.width + GAP;
				line = Math.max(line, d.height);
			} else {
				c.reshape(x, y, d.width, d.height);
				y += d.height + GAP;
				line = Math.max(line, d.width);
			}
		}

		// the far group is laid out backwards from the end of the bar
		int end = bHorizontal ? size.width - b : size.height - b;
		// The far group runs from the last item backwards, so the last one added sits at the end;
		// it never wraps.
		for (int i = n - 1; i >= iFar; i--) {
			Component c = getComponent(i);
			Dimension d = itemSize(c);
			if (bHorizontal) {
				end -= d.width;
				c.reshape(end, m_nVerticalIndent + Math.max(0, (size.height - 2 * m_nVerticalIndent - d.height) / 2), d.width, d.height);
			} else {
				end -= d.height;
				c.reshape(b, end, d.width, d.height);
			}
			end -= GAP;
		}
	}

	public void paint(Graphics g)
	{
		Dimension d = size();
		if (((m_style & 1) != 0 && m_b3DBorder) || m_listener != null) {
			g.setColor(Color.white);
			g.drawLine(0, 0, d.width - 1, 0);
			g.drawLine(0, 0, 0, d.height - 1);
			// Drop-down panels get a black shadow edge, bars a grey one.
			g.setColor(m_listener != null ? Color.black : Color.gray);
			g.drawLine(0, d.height - 1, d.width - 1, d.height - 1);
			g.drawLine(d.width - 1, 0, d.width - 1, d.height - 1);
		}
		super.paint(g);
	}

	/**
	 * The item added for "|": an etched line across the bar.
	 */
	static class Separator extends Canvas
	{
		ComponentBar m_bar;

		Separator(ComponentBar bar)
		{
			m_bar = bar;
		}

		public Dimension preferredSize()
		{
			return m_bar.isHorizontal() ? new Dimension(6, 20) : new Dimension(20, 6);
		}

		public void paint(Graphics g)
		{
			Dimension d = size();
			if (m_bar.isHorizontal()) {
				g.setColor(Color.gray);
				// A grey line beside a white one gives the etched look.
				g.drawLine(d.width / 2 - 1, 1, d.width / 2 - 1, d.height - 2);
				g.setColor(Color.white);
				g.drawLine(d.width / 2, 1, d.width / 2, d.height - 2);
			} else {
				g.setColor(Color.gray);
				g.drawLine(1, d.height / 2 - 1, d.width - 2, d.height / 2 - 1);
				g.setColor(Color.white);
				g.drawLine(1, d.height / 2, d.width - 2, d.height / 2);
			}
		}
	}
}

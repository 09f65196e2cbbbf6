/*
 * Keeps a vector of items and draws the visible ones from m_nTopRow down, one fixed-height row
 * each. Every change goes through setDirty, which runs layout to show, size and set the scroll bar
 * and then repaints. The scroll bar and setTopRow both move m_nTopRow; setTopRow clamps it so the
 * last page stays full. Mouse presses map a y position to an index, change the selection and post
 * LIST_SELECT or ACTION_EVENT to the parent with the index as argument. Disabled items are skipped
 * by the clicking and selecting paths, and disabling an item clears its selection.
 */
package connect.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.util.Vector;

/**
 * A list of items, each an optional image and a text, that can be enabled or not and drawn in
 * its own colour. A click on an enabled item selects it and posts LIST_SELECT to the parent with
 * the index; a double click posts ACTION_EVENT. With multiple selections a click toggles the
 * item. A vertical scroll bar shows when the items do not fit (unless turned off).
 */
public class ImageListBox extends Panel {
    /**
     * Item holds the per-row state. A null image or text simply is not drawn, and a null color
     * falls back to the list default.
     */
    protected static class Item {
        public Image image;
        public String text;
        public String editText;
        public boolean enabled;
        public boolean selected;
        public Color color;
    }

    /**
     * Items are stored in display order; the index into this vector is the public item index.
     */
    protected Vector m_items = new Vector();
    /**
     * m_nTopRow is the index of the first row drawn. setTopRow keeps it in 0..max(0, size -
     * visibleRows).
     */
    protected int m_nTopRow;
    protected boolean m_bMultipleSelections;
    protected boolean m_bComboMode;
    protected boolean m_bShowHScroll = true;
    protected boolean m_bShowVScroll = true;
    protected Color m_defaultEnabledColor = Color.black;
    protected Color m_disabledColor = Color.gray;
    protected Scrollbar m_vBar;
    /**
     * The index and time of the previous click are used to detect a double click across two
     * mouseDown calls.
     */
    protected int m_nLastClick = -1;
    protected long m_lLastClickTime;

    public ImageListBox() {
        // With a null layout, the scroll bar is placed by hand in layout().
        setLayout(null);
        setBackground(Color.white);
        m_vBar = new Scrollbar(Scrollbar.VERTICAL);
        add(m_vBar);
        // The scroll bar stays hidden until layout finds more items than rows.
        m_vBar.hide();
    }

    public ImageListBox(String name) {
        this();
        setName(name);
    }

    //------------------------------------------------------------------
    // items
    //------------------------------------------------------------------

    protected Item item(int i) {
        // An out-of-range index returns null, so the public accessors quietly ignore bad indexes.
        return (i >= 0 && i < m_items.size()) ? (Item)m_items.elementAt(i) : null;
    }

    public synchronized void addItem(String text) {
        addItem(null, text, true);
    }

    public synchronized void addItem(Image image, String text, boolean bEnabled) {
        insertItem(m_items.size(), image, text, bEnabled);
    }

    public synchronized void insertItem(int index, Image image, String text, boolean bEnabled) {
        Item it = new Item();
        it.image = image;
        it.text = text;
        it.editText = text;
        it.enabled = bEnabled;
        // The index is clamped: -5 inserts at the front, and anything past the end appends.
        m_items.insertElementAt(it, Math.max(0, Math.min(index, m_items.size())));
        setDirty();
    }

    public int countItems() {
        return m_items.size();
    }

    public String getItem(int i) {
        Item it = item(i);
        return it == null ? null : it.text;
    }

    public Image getImage(int i) {
        Item it = item(i);
        return it == null ? null : it.image;
    }

    public void changeText(int i, String text) {
        Item it = item(i);
        if (it != null) {
            it.text = text;
            it.editText = text;
            setDirty();
        }
    }

    public void changeImage(int i, Image image) {
        Item it = item(i);
        if (it != null) {
            it.image = image;
            setDirty();
        }
    }

    public void enable(int i) {
        Item it = item(i);
        if (it != null) {
            it.enabled = true;
            setDirty();
        }
    }

    public void disable(int i) {
        Item it = item(i);
        if (it != null) {
            it.enabled = false;
            // Clearing selected here means a disabled item is never left selected.
            it.selected = false;
            setDirty();
        }
    }

    public void enable(int i, boolean bEnable) {
        if (bEnable)
            enable(i);
        else
            disable(i);
    }

    public boolean isEnabled(int i) {
        Item it = item(i);
        return it != null && it.enabled;
    }

    public synchronized void clear() {
        m_items.removeAllElements();
        m_nTopRow = 0;
        setDirty();
    }

    public synchronized void delItem(int i) {
        if (item(i) != null) {
            m_items.removeElementAt(i);
            // The top row is clamped again after removal. Example: 10 items, 4 rows, top 6; after
            // a delete there are 9 items, so top becomes 5.
            setTopRow(m_nTopRow);
            setDirty();
        }
    }

    public synchronized void delItems(int start, int end) {
        // The range is inclusive and removed from the high end, so earlier indexes do not shift
        // mid-loop. Example: with 5 items, start 2 and end 100 removes 4, 3 and 2.
        for (int i = Math.min(end, m_items.size() - 1); i >= start && i >= 0; i--)
            m_items.removeElementAt(i);
        setTopRow(m_nTopRow);
        setDirty();
    }

    public synchronized void delSelectedItems() {
        // The loop runs backwards so each removal leaves the unvisited lower indexes in place.
        for (int i = m_items.size() - 1; i >= 0; i--)
            if (item(i).selected)
                m_items.removeElementAt(i);
        setTopRow(m_nTopRow);
        setDirty();
    }

    //------------------------------------------------------------------
    // selection
    //------------------------------------------------------------------

    public void setMultipleSelections(boolean b) {
        m_bMultipleSelections = b;
    }

    public synchronized void select(int i) {
        Item it = item(i);
        // Disabled items cannot be selected programmatically either.
        if (it == null || !it.enabled)
            return;
        // In single-selection mode, the others are cleared before marking this one.
        if (!m_bMultipleSelections)
            deselectAll();
        it.selected = true;
        makeVisible(i);
        setDirty();
    }

    public synchronized void select(String text) {
        for (int i = 0; i < m_items.size(); i++)
            if (item(i).text != null && item(i).text.equals(text)) {
                select(i);
                return;
            }
    }

    public synchronized void deselect(int i) {
        Item it = item(i);
        if (it != null) {
            it.selected = false;
            setDirty();
        }
    }

    public synchronized void deselectAll() {
        for (int i = 0; i < m_items.size(); i++)
            item(i).selected = false;
        setDirty();
    }

    public synchronized void selectAll() {
        for (int i = 0; i < m_items.size(); i++)
            if (item(i).enabled)
                item(i).selected = true;
        setDirty();
    }

    public boolean allSelected() {
        for (int i = 0; i < m_items.size(); i++)
            if (!item(i).selected)
                return false;
        // An empty list reports false. Since disabled items are not selected by these methods, any
        // disabled item also makes this false.
        return m_items.size() > 0;
    }

    public boolean isSelected(int i) {
        Item it = item(i);
        return it != null && it.selected;
    }

    public int getSelectedIndex() {
        for (int i = 0; i < m_items.size(); i++)
            if (item(i).selected)
                return i;
        // -1 means nothing is selected; getSelectedItem then gets null through item(-1).
        return -1;
    }

    public String getSelectedItem() {
        return getItem(getSelectedIndex());
    }

    public int[] getSelectedIndexes() {
        // The first pass counts matches so the array can be sized exactly; the second pass fills
        // it.
        int n = 0;
        for (int i = 0; i < m_items.size(); i++)
            if (item(i).selected)
                n++;
        int result[] = new int[n];
        n = 0;
        for (int i = 0; i < m_items.size(); i++)
            if (item(i).selected)
                result[n++] = i;
        return result;
    }

    //------------------------------------------------------------------
    // appearance
    //------------------------------------------------------------------

    public void setComboMode(boolean b) {
        // Combo mode only adds a black frame in paint.
        m_bComboMode = b;
    }

    public void setShowHorizontalScroll(boolean b) {
        m_bShowHScroll = b;
    }

    public void setShowVerticalScroll(boolean b) {
        m_bShowVScroll = b;
        setDirty();
    }

    public void setDefaultEnabledTextColor(Color color) {
        m_defaultEnabledColor = color;
        setDirty();
    }

    public void setDisabledTextColor(Color color) {
        m_disabledColor = color;
        setDirty();
    }

    public void setEnabledTextColor(int i, Color color) {
        Item it = item(i);
        if (it != null) {
            it.color = color;
            setDirty();
        }
    }

    /**
     * Marks the list as changed: the scroll bar is set again and the list repainted.
     */
    public void setDirty() {
        // layout runs first so the scroll bar matches the new item count before the repaint.
        layout();
        repaint();
    }

    protected int rowHeight() {
        // a list not yet in a window has no font of its own to measure
        FontMetrics fm = getFontMetrics(getFont() != null ? getFont() : new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        // One extra pixel separates consecutive rows.
        return fm.getHeight() + 1;
    }

    protected int visibleRows() {
        // At least one row is reported, even before the list has a height. Example: height 100
        // with rowHeight 16 gives 6.
        return Math.max(1, size().height / rowHeight());
    }

    public int getTopRow() {
        return m_nTopRow;
    }

    public void setTopRow(int row) {
        // Example: 20 items with 6 visible rows allows top 0..14, so setTopRow(18) yields 14. With
        // fewer items than rows the top is 0. The scroll bar is synced as well.
        m_nTopRow = Math.max(0, Math.min(row, Math.max(0, m_items.size() - visibleRows())));
        m_vBar.setValue(m_nTopRow);
        repaint();
    }

    public void makeVisible(int i) {
        // An item above the view becomes the top row; one below becomes the last visible row.
        // Example: top 0, 6 rows, i = 8 gives top 3.
        if (i < m_nTopRow)
            setTopRow(i);
        else if (i >= m_nTopRow + visibleRows())
            setTopRow(i - visibleRows() + 1);
    }

    /**
     * Returns the index of the item at y, or -1.
     */
    public int mouseCalcIndex(int y) {
        // The y >= 0 check is needed because integer division maps small negative y to row 0. Rows
        // past the last item give -1.
        int i = m_nTopRow + y / rowHeight();
        return (y >= 0 && i < m_items.size()) ? i : -1;
    }

    public Dimension minimumSize(int rows) {
        // Width is at least 40. Each item needs its text width plus 8, plus the image width and a
        // 4-pixel gap.
        int w = 40;
        FontMetrics fm = getFontMetrics(getFont() != null ? getFont() : new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        for (int i = 0; i < m_items.size(); i++) {
            Item it = item(i);
            int iw = (it.text == null ? 0 : fm.stringWidth(it.text)) + 8;
            if (it.image != null)
                iw += it.image.getWidth(this) + 4;
            w = Math.max(w, iw);
        }
        // Two extra pixels allow for the frame drawn in combo mode.
        return new Dimension(w, rows * rowHeight() + 2);
    }

    public Dimension minimumSize() {
        // An empty list still asks for one row of height.
        return minimumSize(Math.max(1, m_items.size()));
    }

    public Dimension preferredSize() {
        return minimumSize();
    }

    public void layout() {
        Dimension d = size();
        // The bar shows only when enabled, when items exceed the visible rows and once the list
        // has a real height.
        boolean bShow = m_bShowVScroll && m_items.size() > visibleRows() && d.height > 0;
        if (bShow) {
            // The arguments are value, visible amount, minimum and maximum, so the thumb spans one
            // page of rows.
            m_vBar.setValues(m_nTopRow, visibleRows(), 0, m_items.size());
            // The bar takes a 16-pixel column on the right edge; paint leaves that column out.
            m_vBar.reshape(d.width - 16, 0, 16, d.height);
            m_vBar.show();
        } else
            m_vBar.hide();
    }

    //------------------------------------------------------------------
    // events and painting
    //------------------------------------------------------------------

    public boolean handleEvent(Event e) {
        if (e.target == m_vBar) {
            switch (e.id) {
            case Event.SCROLL_LINE_UP:
            case Event.SCROLL_LINE_DOWN:
            case Event.SCROLL_PAGE_UP:
            case Event.SCROLL_PAGE_DOWN:
            case Event.SCROLL_ABSOLUTE:
                // The bar's value becomes the top row directly, without going through the clamp in
                // setTopRow.
                m_nTopRow = m_vBar.getValue();
                repaint();
                return true;
            }
        }
        return super.handleEvent(e);
    }

    public boolean mouseDown(Event e, int x, int y) {
        int i = mouseCalcIndex(y);
        Item it = item(i);
        if (it == null || !it.enabled)
            return true;
        // In multi-select mode, clicking a selected item toggles it off; otherwise select runs its
        // usual rules.
        if (m_bMultipleSelections && it.selected)
            deselect(i);
        else
            select(i);
        // A click counts as double if the same row was clicked within 400 ms of the previous one,
        // or if the platform reports clickCount > 1.
        boolean bDouble = (i == m_nLastClick && e.when - m_lLastClickTime < 400) || e.clickCount > 1;
        m_nLastClick = i;
        m_lLastClickTime = e.when;
        if (getParent() != null)
            getParent().postEvent(new Event(this, e.when, bDouble ? Event.ACTION_EVENT : Event.LIST_SELECT,
                                            x, y, 0, e.modifiers, Integer.valueOf(i)));
        return true;
    }

    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        Dimension d = size();
        // The drawing width excludes the scroll bar column when the bar is showing.
        int w = m_vBar.isVisible() ? d.width - 16 : d.width;
        g.setColor(getBackground());
        g.fillRect(0, 0, w, d.height);
        FontMetrics fm = g.getFontMetrics();
        int rh = rowHeight();
        int y = 0;
        // Drawing stops at the last item or once the next row would start below the bottom edge.
        for (int i = m_nTopRow; i < m_items.size() && y < d.height; i++, y += rh) {
            Item it = item(i);
            int x = 4;
            // A disabled item uses the disabled colour; otherwise its own colour, else the
            // default.
            Color text = !it.enabled ? m_disabledColor : (it.color != null ? it.color : m_defaultEnabledColor);
            if (it.selected) {
                // A selected row gets a dark blue bar, and white text overrides any item colour.
                g.setColor(new Color(0, 0, 128));
                g.fillRect(0, y, w, rh);
                text = Color.white;
            }
            if (it.image != null) {
                // The image is centred vertically in the row, and the text starts 4 pixels after
                // it.
                g.drawImage(it.image, x, y + (rh - it.image.getHeight(this)) / 2, this);
                x += it.image.getWidth(this) + 4;
            }
            if (it.text != null) {
                g.setColor(text);
                // The text baseline sits one ascent below the top of the row.
                g.drawString(it.text, x, y + fm.getAscent());
            }
        }
        if (m_bComboMode) {
            g.setColor(Color.black);
            g.drawRect(0, 0, w - 1, d.height - 1);
        }
    }
}

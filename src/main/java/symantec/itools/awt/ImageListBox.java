package symantec.itools.awt;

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
 * A list whose items each have an optional image, a text and an enabled state. A click on an
 * enabled item selects it and posts LIST_SELECT (LIST_DESELECT when a multiple-selection click
 * clears it) with the index as an Integer; a double click posts ACTION_EVENT. In combo mode the
 * list follows the mouse and selects on release, as a drop-down does.
 */
public class ImageListBox extends Panel
{
    protected String    name;
    protected int       visibleRows;
    protected boolean   multiSelect;
    protected boolean   comboMode;
    protected boolean   showVScroll = true;
    protected boolean   showHScroll = true;

    protected Vector    texts   = new Vector();
    protected Vector    images  = new Vector();
    protected Vector    enabled = new Vector();
    protected Vector    selected = new Vector();
    protected int       lastSelected = -1;
    protected int       topRow;
    protected Scrollbar sb;

    public ImageListBox(String name, int rows, boolean multi)
    {
        this.name = name;
        visibleRows = rows;
        multiSelect = multi;
        setLayout(null);
        setBackground(Color.white);
        sb = new Scrollbar(Scrollbar.VERTICAL);
        add(sb);
    }

    public void setComboMode(boolean cond)
    {
        comboMode = cond;
    }

    public void setShowVerticalScroll(boolean cond)
    {
        showVScroll = cond;
        layoutScrollbar();
    }

    public void setShowHorizontalScroll(boolean cond)
    {
        showHScroll = cond;
    }

    /** Brings the scrollbar up to date before the list is shown again. */
    public void setDirty()
    {
        layoutScrollbar();
    }

    //  items

    public synchronized void addItem(Image image, String text, boolean enable)
    {
        texts.addElement(text);
        images.addElement(image == null ? (Object)"" : image);
        enabled.addElement(new Boolean(enable));
        selected.addElement(Boolean.FALSE);
        layoutScrollbar();
        repaint();
    }

    public int countItems()
    {
        return texts.size();
    }

    public String getItem(int index)
    {
        return (String)texts.elementAt(index);
    }

    Image getImage(int index)
    {
        Object o = images.elementAt(index);
        return o instanceof Image ? (Image)o : null;
    }

    public void changeImage(int index, Image image)
    {
        images.setElementAt(image == null ? (Object)"" : image, index);
        repaint();
    }

    public void changeText(int index, String text)
    {
        texts.setElementAt(text, index);
        repaint();
    }

    public void enable(int index)
    {
        enabled.setElementAt(Boolean.TRUE, index);
        repaint();
    }

    public void disable(int index)
    {
        enabled.setElementAt(Boolean.FALSE, index);
        deselect(index);
    }

    boolean isEnabled(int index)
    {
        return ((Boolean)enabled.elementAt(index)).booleanValue();
    }

    public synchronized void clear()
    {
        texts.removeAllElements();
        images.removeAllElements();
        enabled.removeAllElements();
        selected.removeAllElements();
        lastSelected = -1;
        topRow = 0;
        layoutScrollbar();
        repaint();
    }

    public synchronized void delItems(int start, int end)
    {
        for (int i = end; i >= start; i--)
        {
            texts.removeElementAt(i);
            images.removeElementAt(i);
            enabled.removeElementAt(i);
            selected.removeElementAt(i);
        }
        lastSelected = -1;
        layoutScrollbar();
        repaint();
    }

    public synchronized void delSelectedItems()
    {
        for (int i = countItems() - 1; i >= 0; i--)
            if (isSelected(i))
                delItems(i, i);
    }

    //  selection

    public boolean isSelected(int index)
    {
        if (index < 0 || index >= selected.size())
            return false;
        return ((Boolean)selected.elementAt(index)).booleanValue();
    }

    public synchronized void select(int index)
    {
        if (index < 0 || index >= countItems() || !isEnabled(index))
            return;
        if (!multiSelect)
            for (int i = 0; i < selected.size(); i++)
                selected.setElementAt(Boolean.FALSE, i);
        selected.setElementAt(Boolean.TRUE, index);
        lastSelected = index;
        makeVisible(index);
        repaint();
    }

    public void select(String text)
    {
        int index = texts.indexOf(text);
        if (index >= 0)
            select(index);
    }

    public synchronized void deselect(int index)
    {
        if (index < 0 || index >= selected.size())
            return;
        selected.setElementAt(Boolean.FALSE, index);
        if (index == lastSelected)
            lastSelected = -1;
        repaint();
    }

    public int getSelectedIndex()
    {
        if (lastSelected >= 0 && isSelected(lastSelected))
            return lastSelected;
        for (int i = 0; i < selected.size(); i++)
            if (isSelected(i))
                return i;
        return -1;
    }

    public String getSelectedItem()
    {
        int index = getSelectedIndex();
        return index < 0 ? null : getItem(index);
    }

    void makeVisible(int index)
    {
        int page = pageSize();
        if (index < topRow)
            topRow = index;
        else if (index >= topRow + page)
            topRow = index - page + 1;
        layoutScrollbar();
    }

    //  layout and painting

    int rowHeight()
    {
        FontMetrics fm = getFontMetrics(getFont() != null ? getFont() : new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        return Math.max(fm.getHeight() + 2, 18);
    }

    int pageSize()
    {
        return Math.max(1, (size().height - 4) / rowHeight());
    }

    void layoutScrollbar()
    {
        Dimension d = size();
        boolean need = showVScroll && countItems() > pageSize();
        if (need)
        {
            int w = 16;
            sb.reshape(d.width - w, 0, w, d.height);
            sb.setValues(topRow, pageSize(), 0, countItems());
            sb.show();
        }
        else
        {
            topRow = 0;
            sb.hide();
        }
    }

    public void reshape(int x, int y, int w, int h)
    {
        super.reshape(x, y, w, h);
        layoutScrollbar();
    }

    public Dimension minimumSize()
    {
        FontMetrics fm = getFontMetrics(getFont() != null ? getFont() : new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        int w = 40;
        for (int i = 0; i < countItems(); i++)
            w = Math.max(w, fm.stringWidth(getItem(i)) + 24);
        int rows = Math.max(1, Math.min(visibleRows, countItems()));
        return new Dimension(w + (showVScroll ? 16 : 0), rows * rowHeight() + 4);
    }

    public Dimension preferredSize()
    {
        return minimumSize();
    }

    public void update(Graphics g)
    {
        paint(g);
    }

    public void paint(Graphics g)
    {
        Dimension d = size();
        int w = d.width - (sb.isVisible() ? sb.size().width : 0);
        int rh = rowHeight();
        FontMetrics fm = g.getFontMetrics();
        g.setColor(Color.white);
        g.fillRect(0, 0, w, d.height);
        for (int i = topRow, y = 2; i < countItems() && y < d.height; i++, y += rh)
        {
            if (isSelected(i))
            {
                g.setColor(new Color(0, 0, 128));
                g.fillRect(1, y, w - 2, rh);
            }
            int tx = 4;
            Image img = getImage(i);
            if (img != null)
            {
                g.drawImage(img, tx, y + (rh - img.getHeight(this)) / 2, this);
                tx += img.getWidth(this) + 4;
            }
            g.setColor(!isEnabled(i) ? Color.gray : isSelected(i) ? Color.white : Color.black);
            g.drawString(getItem(i), tx, y + (rh + fm.getAscent() - fm.getDescent()) / 2);
        }
        g.setColor(Color.black);
        g.drawRect(0, 0, d.width - 1, d.height - 1);
    }

    //  events

    int indexAt(int y)
    {
        int index = topRow + (y - 2) / rowHeight();
        return (y < 2 || index >= countItems()) ? -1 : index;
    }

    public boolean handleEvent(Event evt)
    {
        if (evt.target == sb)
        {
            topRow = sb.getValue();
            repaint();
            return true;
        }
        return super.handleEvent(evt);
    }

    public boolean mouseMove(Event evt, int x, int y)
    {
        if (comboMode)
        {
            int index = indexAt(y);
            if (index >= 0 && index != getSelectedIndex())
                select(index);
        }
        return false;
    }

    public boolean mouseDown(Event evt, int x, int y)
    {
        int index = indexAt(y);
        if (index < 0 || !isEnabled(index) || comboMode)
            return false;
        if (multiSelect && isSelected(index))
        {
            deselect(index);
            postEvent(new Event(this, Event.LIST_DESELECT, new Integer(index)));
        }
        else
        {
            select(index);
            postEvent(new Event(this, Event.LIST_SELECT, new Integer(index)));
        }
        if (evt.clickCount == 2)
            postEvent(new Event(this, Event.ACTION_EVENT, new Integer(index)));
        return true;
    }

    public boolean mouseUp(Event evt, int x, int y)
    {
        if (!comboMode)
            return false;
        int index = indexAt(y);
        if (index < 0 || !isEnabled(index))
            return false;
        select(index);
        postEvent(new Event(this, Event.LIST_SELECT, new Integer(index)));
        return true;
    }
}

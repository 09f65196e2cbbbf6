/*
 * Stand-in for symantec.itools.awt.TabPanel of Symantec's itools AWT library, which is not to be
 * had: the tab panel of the console and its property sheets (epic.gui.MyTabPanel and others),
 * written from its callers in this tree.
 */
package symantec.itools.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Vector;

/**
 * A row of tabs over a frame that shows one page at a time. Each tab has a name and a page
 * component, which may be null when only the tabs are wanted. Clicking an enabled tab, the current
 * one included, shows its page and posts an ACTION_EVENT; getCurrentPanelNdx tells which it is.
 * TF_LEFT, TF_TOP, TF_RIGHT and TF_BOTTOM place the frame: its left and top edge are TF_LEFT and
 * TF_TOP from the panel's, its right and bottom edge TF_RIGHT and TF_BOTTOM from the panel's
 * right and bottom (so negative values lie inside). The tabs stand on the frame's top edge.
 */
public class TabPanel extends Panel
{
    protected int TF_LEFT   = 9;
    protected int TF_TOP    = 23;
    protected int TF_RIGHT  = -9;
    protected int TF_BOTTOM = -9;

    protected Vector names    = new Vector();
    protected Vector panels   = new Vector();
    protected Vector enabled  = new Vector();
    protected int    curIndex = -1;

    public TabPanel()
    {
        setLayout(null);
        setFont(new Font("Dialog", Font.PLAIN, 12));
    }

    public int countTabs()
    {
        return names.size();
    }

    /**
     * Appends a tab named name for the page panel (null for none). The first tab added is shown.
     */
    public synchronized void addTabPanel(String name, boolean enable, Component panel)
    {
        names.addElement(name);
        panels.addElement(panel);
        enabled.addElement(new Boolean(enable));
        if (panel != null)
        {
            panel.hide();
            add(panel);
        }
        if (curIndex < 0)
            showTabPanel(0);
        else
            repaint();
    }

    public Component getTabPanel(int index)
    {
        if (index < 0 || index >= panels.size())
            return null;
        return (Component)panels.elementAt(index);
    }

    public String getPanelLabel(int index)
    {
        return (String)names.elementAt(index);
    }

    public int getCurrentPanelNdx()
    {
        return curIndex;
    }

    public synchronized void showTabPanel(int index)
    {
        if (index < 0 || index >= names.size())
            return;
        Component old = getTabPanel(curIndex);
        curIndex = index;
        Component page = getTabPanel(index);
        if (old != null && old != page)
            old.hide();
        if (page != null)
        {
            placePage(page);
            page.show();
            page.validate();
        }
        repaint();
    }

    public void enableTabPanel(boolean enable, int index)
    {
        if (index < 0 || index >= enabled.size())
            return;
        enabled.setElementAt(new Boolean(enable), index);
        repaint();
    }

    public void setEnabled(boolean enable, int index)
    {
        enableTabPanel(enable, index);
    }

    public boolean isEnabled(int index)
    {
        return ((Boolean)enabled.elementAt(index)).booleanValue();
    }

    public Insets insets()
    {
        return new Insets(TF_TOP + 4, TF_LEFT + 4, 4 - TF_BOTTOM, 4 - TF_RIGHT);
    }

    public void layout()
    {
        Component page = getTabPanel(curIndex);
        if (page != null)
            placePage(page);
    }

    void placePage(Component page)
    {
        Insets in = insets();
        Dimension d = size();
        page.reshape(in.left, in.top, d.width - in.left - in.right, d.height - in.top - in.bottom);
    }

    public Dimension preferredSize()
    {
        Insets in = insets();
        int w = 0, h = 0;
        for (int i = 0; i < panels.size(); i++)
        {
            Component c = (Component)panels.elementAt(i);
            if (c != null)
            {
                Dimension p = c.preferredSize();
                w = Math.max(w, p.width);
                h = Math.max(h, p.height);
            }
        }
        FontMetrics fm = getFontMetrics(getFont());
        int tabs = TF_LEFT + 4;
        for (int i = 0; i < names.size(); i++)
            tabs += fm.stringWidth((String)names.elementAt(i)) + 16;
        return new Dimension(Math.max(w + in.left + in.right, tabs), h + in.top + in.bottom);
    }

    public Dimension minimumSize()
    {
        return preferredSize();
    }

    public void paint(Graphics g)
    {
        Dimension d = size();
        FontMetrics fm = g.getFontMetrics();
        int left = TF_LEFT, top = TF_TOP;
        int right = d.width - 1 + TF_RIGHT, bottom = d.height - 1 + TF_BOTTOM;
        int tabH = Math.min(fm.getHeight() + 6, Math.max(top, 8));

        // the frame
        g.setColor(Color.white);
        g.drawLine(left, top, right, top);
        g.drawLine(left, top, left, bottom);
        g.setColor(Color.gray);
        g.drawLine(right, top, right, bottom);
        g.drawLine(left, bottom, right, bottom);

        // the tabs, the current one raised and joined to the frame
        int x = left + 2;
        for (int i = 0; i < names.size(); i++)
        {
            String name = (String)names.elementAt(i);
            int w = fm.stringWidth(name) + 16;
            boolean cur = i == curIndex;
            int ty = top - tabH - (cur ? 2 : 0);
            int tx = cur ? x - 2 : x, tw = cur ? w + 4 : w;
            g.setColor(getBackground());
            g.fillRect(tx, ty, tw, top - ty + (cur ? 1 : 0));
            g.setColor(Color.white);
            g.drawLine(tx, top - (cur ? 0 : 1), tx, ty + 2);
            g.drawLine(tx, ty + 2, tx + 2, ty);
            g.drawLine(tx + 2, ty, tx + tw - 3, ty);
            g.setColor(Color.gray);
            g.drawLine(tx + tw - 2, ty + 1, tx + tw - 1, ty + 2);
            g.drawLine(tx + tw - 1, ty + 2, tx + tw - 1, top - 1);
            if (cur)
            {
                g.setColor(getBackground());
                g.drawLine(tx + 1, top, tx + tw - 2, top);
            }
            g.setColor(isEnabled(i) && isEnabled() ? Color.black : Color.gray);
            g.drawString(name, x + 8, top - (tabH - fm.getAscent()) / 2 - (cur ? 2 : 0) - 1);
            x += w;
        }
    }

    public boolean mouseDown(Event evt, int x, int y)
    {
        int tabH = getFontMetrics(getFont()).getHeight() + 8;
        if (y > TF_TOP || y < TF_TOP - tabH)
            return false;
        FontMetrics fm = getFontMetrics(getFont());
        int tx = TF_LEFT + 2;
        for (int i = 0; i < names.size(); i++)
        {
            int w = fm.stringWidth((String)names.elementAt(i)) + 16;
            if (x >= tx && x < tx + w)
            {
                if (isEnabled(i))
                {
                    showTabPanel(i);
                    postEvent(new Event(this, Event.ACTION_EVENT, getPanelLabel(i)));
                }
                return true;
            }
            tx += w;
        }
        return false;
    }
}

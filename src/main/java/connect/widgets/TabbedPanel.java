/*
 * Shows one of several child panels at a time under a row of titled tabs painted across the top.
 * Three parallel Vectors hold the title, enabled flag and panel of each tab at the same index, and
 * m_nCurrent indexes the visible panel, staying -1 until the first tab is added. Every panel gets
 * the same bounds below the tab row and all but the current one are hidden. mouseDown and paint
 * both place tabs with tabBounds, so clicks land on the tabs as drawn.
 */
package connect.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * A panel of tabs: each tab shows one panel, which is a direct child of the TabbedPanel; a click
 * on an enabled tab shows its panel. The tab row runs along the top.
 */
public class TabbedPanel extends Panel {
    static final int TAB_HEIGHT = 22;
    static final int TAB_PAD = 16;

    /**
     * The three vectors must stay the same length and order; addTabPanel is the only place that
     * adds to them.
     */
    protected Vector m_titles = new Vector();
    protected Vector m_enabled = new Vector();
    protected Vector m_panels = new Vector();
    protected int m_nCurrent = -1;
    // space between the border and the tab panels
    protected int m_hGap;
    protected int m_vGap;

    public TabbedPanel() {
        this(2, 2);
    }

    public TabbedPanel(int hGap, int vGap) {
        m_hGap = hGap;
        m_vGap = vGap;
        setLayout(null);
    }

    /**
     * Adds a tab titled title showing panel; the first tab added is the current one.
     */
    public void addTabPanel(String title, boolean bEnabled, Panel panel) {
        m_titles.addElement(title);
        m_enabled.addElement(Boolean.valueOf(bEnabled));
        m_panels.addElement(panel);
        add(panel);
        // The first panel added becomes current even if its tab is disabled; each later one starts
        // hidden.
        if (m_nCurrent < 0)
            m_nCurrent = 0;
        else
            panel.hide();
        layout();
        repaint();
    }

    public int countTabs() {
        return m_panels.size();
    }

    public int currentTabIndex() {
        return m_nCurrent;
    }

    public Panel getTabPanel(int index) {
        if (index < 0 || index >= m_panels.size())
            return null;
        return (Panel)m_panels.elementAt(index);
    }

    void showTab(int index) {
        // Clicks on the current tab, an index out of range or a disabled tab change nothing.
        if (index == m_nCurrent || index < 0 || index >= m_panels.size()
            || !((Boolean)m_enabled.elementAt(index)).booleanValue())
            return;
        // An in-range index means at least one tab exists, so m_nCurrent is already 0 or more
        // here.
        getTabPanel(m_nCurrent).hide();
        m_nCurrent = index;
        Panel panel = getTabPanel(index);
        // Bounds are set before the panel is shown, and validate then lays out its own children.
        layout();
        panel.show();
        panel.validate();
        repaint();
    }

    public void layout() {
        Dimension d = size();
        // With size 300 x 200 and gaps of 2, each panel gets x 4, y 26, width 292 and height 170.
        for (int i = 0; i < m_panels.size(); i++)
            getTabPanel(i).reshape(2 + m_hGap, TAB_HEIGHT + 2 + m_vGap,
                                   Math.max(0, d.width - 4 - 2 * m_hGap),
                                   Math.max(0, d.height - TAB_HEIGHT - 4 - 2 * m_vGap));
    }

    public Dimension preferredSize() {
        int w = 0, h = 0;
        for (int i = 0; i < m_panels.size(); i++) {
            Dimension p = getTabPanel(i).preferredSize();
            w = Math.max(w, p.width);
            h = Math.max(h, p.height);
        }
        // The largest panel in each direction plus the frame, tab row and gaps, matching what
        // layout subtracts.
        return new Dimension(w + 4 + 2 * m_hGap, h + TAB_HEIGHT + 4 + 2 * m_vGap);
    }

    Rectangle tabBounds(int index, FontMetrics fm) {
        // Tabs run left to right from x 2, each as wide as its title plus TAB_PAD; "Ab" at 12 px
        // starts the next tab at 2 + 12 + 16 = 30.
        int x = 2;
        for (int i = 0; i < index; i++)
            x += fm.stringWidth((String)m_titles.elementAt(i)) + TAB_PAD;
        return new Rectangle(x, 2, fm.stringWidth((String)m_titles.elementAt(index)) + TAB_PAD, TAB_HEIGHT - 2);
    }

    public boolean mouseDown(Event e, int x, int y) {
        FontMetrics fm = getFontMetrics(getFont());
        for (int i = 0; i < m_titles.size(); i++) {
            // A click on a disabled tab is still reported as handled even though showTab ignores
            // it; clicks outside all tabs return false.
            if (tabBounds(i, fm).inside(x, y)) {
                showTab(i);
                return true;
            }
        }
        return false;
    }

    public void paint(Graphics g) {
        Dimension d = size();
        FontMetrics fm = g.getFontMetrics();
        // the frame of the page
        g.setColor(Color.white);
        g.drawLine(0, TAB_HEIGHT, 0, d.height - 1);
        g.drawLine(0, TAB_HEIGHT, d.width - 1, TAB_HEIGHT);
        g.setColor(Color.gray);
        g.drawLine(d.width - 1, TAB_HEIGHT, d.width - 1, d.height - 1);
        g.drawLine(0, d.height - 1, d.width - 1, d.height - 1);
        for (int i = 0; i < m_titles.size(); i++) {
            Rectangle r = tabBounds(i, fm);
            boolean bCurrent = (i == m_nCurrent);
            // The current tab is raised 2 px and filled one row further down, over the page's
            // white top line, so it joins the page below it.
            int top = bCurrent ? r.y - 2 : r.y;
            g.setColor(getBackground());
            g.fillRect(r.x, top, r.width, TAB_HEIGHT - top + (bCurrent ? 1 : 0));
            g.setColor(Color.white);
            g.drawLine(r.x, top + 2, r.x, TAB_HEIGHT);
            g.drawLine(r.x + 2, top, r.x + r.width - 3, top);
            g.drawLine(r.x, top + 2, r.x + 2, top);
            g.setColor(Color.gray);
            g.drawLine(r.x + r.width - 1, top + 2, r.x + r.width - 1, TAB_HEIGHT - 1);
            g.drawLine(r.x + r.width - 3, top, r.x + r.width - 1, top + 2);
            g.setColor(((Boolean)m_enabled.elementAt(i)).booleanValue() ? Color.black : Color.gray);
            // Centres the title's baseline within the TAB_HEIGHT - 2 px of the tab.
            g.drawString((String)m_titles.elementAt(i), r.x + TAB_PAD / 2,
                         top + (TAB_HEIGHT - 2 + fm.getAscent() - fm.getDescent()) / 2);
        }
    }
}

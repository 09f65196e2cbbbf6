/*
 * Lays out the menu as a title row, if any, followed by a vertical run of item rows and thinner
 * separator rows. The same running sum of row heights is used by preferredSize, itemAt and paint,
 * so hit testing matches what is drawn. Mouse movement updates the highlighted index. Releasing on
 * an enabled item hides the window and posts the owner an event whose argument is that item's id.
 * Losing focus or pressing Escape also hides it.
 */
package connect.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;
import java.util.Vector;

/**
 * The window a PopupMenu shows: its title (if any), then its items one under the other. A null
 * label is a separator.
 */
public class PopupMenuWindow extends Window {
    /**
     * Fixed row heights in pixels for items (and the title) and for separators.
     */
    static final int ITEM_HEIGHT = 18;
    static final int SEPARATOR_HEIGHT = 7;

    protected Component m_owner;
    protected String m_title;
    protected int m_nEventID;
    /**
     * These three vectors are parallel: index i in each describes the same row, and a null label
     * marks a separator.
     */
    protected Vector m_labels = new Vector();
    protected Vector m_ids = new Vector();
    protected Vector m_enabled = new Vector();
    /**
     * m_nHighlight is the highlighted row index, or -1 for none.
     */
    protected int m_nHighlight = -1;

    public PopupMenuWindow(Component owner, Frame frame, String title, int eventID) {
        super(frame);
        m_owner = owner;
        // An empty title is treated as no title.
        m_title = (title == null || title.length() == 0) ? null : title;
        m_nEventID = eventID;
        setBackground(Color.lightGray);
        setFont(new Font("Dialog", Font.PLAIN, 12));
    }

    void addItem(String label, int id, boolean bEnabled) {
        m_labels.addElement(label);
        m_ids.addElement(Integer.valueOf(id));
        m_enabled.addElement(Boolean.valueOf(bEnabled));
    }

    void enableItem(int id, boolean bEnable) {
        // The lookup finds the first row whose id matches.
        int i = m_ids.indexOf(Integer.valueOf(id));
        if (i >= 0) {
            m_enabled.setElementAt(Boolean.valueOf(bEnable), i);
            repaint();
        }
    }

    void popup(int x, int y) {
        // The highlight is cleared so a reopened menu starts with nothing selected.
        m_nHighlight = -1;
        Dimension d = preferredSize();
        reshape(x, y, d.width, d.height);
        show();
        toFront();
    }

    int top() {
        // With a title, items start 25 pixels down (one item row plus a separator); without one, 2
        // pixels down, inside the border.
        return m_title != null ? ITEM_HEIGHT + SEPARATOR_HEIGHT : 2;
    }

    /**
     * itemAt walks the rows, adding up heights from top(). It returns -1 for the title area,
     * separators and any y past the last row. Example: with a title, y = 30 falls in row 0
     * (25..42).
     */
    int itemAt(int y) {
        int top = top();
        for (int i = 0; i < m_labels.size(); i++) {
            int h = m_labels.elementAt(i) == null ? SEPARATOR_HEIGHT : ITEM_HEIGHT;
            if (y >= top && y < top + h)
                return m_labels.elementAt(i) == null ? -1 : i;
            top += h;
        }
        return -1;
    }

    public Dimension preferredSize() {
        FontMetrics fm = getFontMetrics(getFont());
        int w = m_title != null ? fm.stringWidth(m_title) : 0;
        // Two more pixels are added for the bottom border.
        int h = top() + 2;
        for (int i = 0; i < m_labels.size(); i++) {
            String s = (String)m_labels.elementAt(i);
            if (s == null)
                h += SEPARATOR_HEIGHT;
            else {
                h += ITEM_HEIGHT;
                w = Math.max(w, fm.stringWidth(s));
            }
        }
        // Twenty-four pixels of extra width give a 12-pixel margin on each side; text is drawn at
        // x = 12.
        return new Dimension(w + 24, h);
    }

    public boolean handleEvent(Event e) {
        switch (e.id) {
        case Event.MOUSE_MOVE:
        case Event.MOUSE_DRAG:
            int i = itemAt(e.y);
            if (i != m_nHighlight) {
                m_nHighlight = i;
                repaint();
            }
            return true;
        case Event.MOUSE_UP:
            int item = itemAt(e.y);
            // Releasing on a separator or a disabled item leaves the menu open.
            if (item >= 0 && ((Boolean)m_enabled.elementAt(item)).booleanValue()) {
                // The window is hidden before the event is posted, so the owner handles it with
                // the menu already closed.
                hide();
                // The argument is the item's Integer id, not its row index.
                m_owner.postEvent(new Event(this, m_nEventID, m_ids.elementAt(item)));
            }
            return true;
        case Event.LOST_FOCUS:
            hide();
            return true;
        case Event.KEY_PRESS:
            if (e.key == Event.ESCAPE) {
                hide();
                return true;
            }
            // Other keys go on to Window's handling.
            break;
        }
        return super.handleEvent(e);
    }

    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        Dimension d = size();
        FontMetrics fm = g.getFontMetrics();
        g.setColor(getBackground());
        g.fillRect(0, 0, d.width, d.height);
        g.setColor(Color.white);
        g.drawLine(0, 0, d.width - 1, 0);
        g.drawLine(0, 0, 0, d.height - 1);
        g.setColor(Color.darkGray);
        g.drawLine(0, d.height - 1, d.width - 1, d.height - 1);
        g.drawLine(d.width - 1, 0, d.width - 1, d.height - 1);
        int y = 2;
        if (m_title != null) {
            g.setColor(Color.black);
            g.drawString(m_title, 12, y + fm.getAscent() + 2);
            y += ITEM_HEIGHT;
            g.setColor(Color.gray);
            g.drawLine(4, y + 3, d.width - 5, y + 3);
            // This leaves y at 2 + 18 + 5 = 25, the same start that top() gives itemAt.
            y += SEPARATOR_HEIGHT - 2;
        }
        for (int i = 0; i < m_labels.size(); i++) {
            String s = (String)m_labels.elementAt(i);
            if (s == null) {
                g.setColor(Color.gray);
                // A grey line over a white line draws an etched separator.
                g.drawLine(4, y + 3, d.width - 5, y + 3);
                g.setColor(Color.white);
                g.drawLine(4, y + 4, d.width - 5, y + 4);
                y += SEPARATOR_HEIGHT;
                continue;
            }
            boolean bEnabled = ((Boolean)m_enabled.elementAt(i)).booleanValue();
            // Only an enabled row is highlighted; a disabled row under the mouse stays grey.
            if (i == m_nHighlight && bEnabled) {
                g.setColor(Color.blue.darker());
                g.fillRect(2, y, d.width - 4, ITEM_HEIGHT);
                g.setColor(Color.white);
            } else
                g.setColor(bEnabled ? Color.black : Color.gray);
            g.drawString(s, 12, y + fm.getAscent() + 2);
            y += ITEM_HEIGHT;
        }
    }
}

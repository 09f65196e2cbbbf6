package connect.widgets;

import java.util.Vector;

/**
 * A spin control that steps through the items of a list; the current value is the item index.
 */
public class ListSpinControl extends SpinControl {
    protected Vector m_items;

    public ListSpinControl(Vector items) {
        super(0, Math.max(0, items.size() - 1), 0, false);
        // m_items is still null while the superclass constructor runs, hence the null check in
        // getText.
        m_items = items;
        setCurrent(0);
    }

    protected String getText(int n) {
        if (m_items == null || n < 0 || n >= m_items.size())
            return "";
        return m_items.elementAt(n).toString();
    }
}

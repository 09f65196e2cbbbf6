package connect.widgets;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;

/**
 * A menu of numbered items that pops up at a place on the screen. Choosing an enabled item hides
 * the menu and posts to the owner an event of the menu's event id, from the PopupMenuWindow, with
 * the item's number (an Integer) as argument.
 */
public class PopupMenu {
    protected PopupMenuWindow m_window;

    public PopupMenu(Component owner, Frame frame, String title, int eventID) {
        m_window = new PopupMenuWindow(owner, frame, title, eventID);
    }

    public void addItem(String label, int id, boolean bEnabled) {
        m_window.addItem(label, id, bEnabled);
    }

    public void addSeparator() {
        // A separator is a null label with id -1. itemAt never returns it, so it cannot be chosen.
        m_window.addItem(null, -1, false);
    }

    public void enableItem(int id, boolean bEnable) {
        m_window.enableItem(id, bEnable);
    }

    /**
     * Shows the menu with its top left corner at (x, y) on the screen.
     */
    public void show(int x, int y) {
        // The size comes from preferredSize and the highlight is cleared on each show.
        m_window.popup(x, y);
    }

    public void hide() {
        m_window.hide();
    }

    public boolean isVisible() {
        return m_window.isVisible();
    }

    public Dimension preferredSize() {
        return m_window.preferredSize();
    }
}

/*
 * Mirrors the items of a drop-down menu as a list of merger objects, so callers can add, find and
 * remove items by label. Nested drop-down buttons become child MenuMergers, so the tree follows
 * submenus. Items created through addMenuItem are also tracked separately, which lets
 * removeAddedItems and dispose take out only those and leave the menu's own items. An insertion
 * point, by default the item right after a "|" marker, is kept at the end of the menu. Each add
 * first lifts the items sharing its label out of the menu, appends the new item, then puts them
 * back, so new items land just before it.
 */
package corel.af;

import corel.af.joi.MenuI;
import corel.af.joi.MenuItemI;
import corel.af.ui.ComponentBar;
import corel.af.ui.DropDownButton;
import corel.af.ui.Menu;
import corel.af.ui.Peerless;
import corel.af.ui.PeerlessButton;

import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

public class MenuMerger extends MenuItemMerger implements MenuI {
    private DropDownButton m_dropDownButton;

    /**
     * Holds one merger per menu component, original and added alike, in menu order; every lookup
     * by label scans it front to back and returns the first match.
     */
    Vector m_menuItemMergers = new Vector();
    /**
     * Holds only the mergers created by addMenuItem, which are the items removeAddedItems, dispose
     * and removeMenuItem(String) may take out of the panel.
     */
    Vector m_menuItemsAdded = new Vector();
    /**
     * Null when no item follows a "|" marker; otherwise every item whose label equals this one's
     * is kept at the end of the menu.
     */
    MenuItemI m_insertionPoint;
    /**
     * Marker appended by showInsertionPoint; its "|" label is the same one the constructor looks
     * for.
     */
    PeerlessButton m_tag = new PeerlessButton("|", "|", null, null, 0);
    /**
     * Holds the insertion-point mergers between a removeInsertionPoint call and the following
     * addInsertionPoint call.
     */
    Vector m_removedInsertionPoint = new Vector();

    /**
     * Item kinds accepted by addMenuItem; any other value adds nothing and returns null.
     */
    final static int SEPARATOR = 1;
    final static int MENU = 2;
    final static int MENUITEM = 3;
    final static int CHECKBOXMENUITEM = 4;


    MenuMerger(DropDownButton button) {
        super(button);
        m_dropDownButton = button;

        // loop through the menu and create a MenuItemMerger for
        // each corresponding menu item.
        java.awt.Container menu = getMenu();
        // A drop-down button without a Menu panel gets no child mergers and no insertion point.
        if (menu == null)
            return;

        int insertionPointIndex = -1;
        int numItems = menu.countComponents();
        for (int i = 0; i < numItems; i++) {
            java.awt.Component component = menu.getComponent(i);
            // The marker's position plus one becomes the insertion point; with several markers the
            // last one wins.
            if (component instanceof Peerless && ((Peerless)component).getLabel().equals("|"))
                insertionPointIndex = i+1;

            MenuItemMerger holder = null;
            // Nested drop-down buttons get their own MenuMerger, which scans that submenu in turn.
            if (component instanceof DropDownButton)
                holder = new MenuMerger((DropDownButton)component);
            else
                holder = new MenuItemMerger(component);

            m_menuItemMergers.addElement(holder);
        }

        // Merger indexes match component indexes because each component got one merger. For items
        // A, |, B the marker sits at 1, so index 2 (< 3) picks B; if the marker is last, index 3
        // is out of range and no insertion point is set.
        if (insertionPointIndex != -1 && insertionPointIndex < menu.countComponents())
            m_insertionPoint = (MenuItemI)m_menuItemMergers.elementAt(insertionPointIndex);
        else
            m_insertionPoint = null;
    }

    /**
     * Children are disposed first, so nested added items go before this menu's own. This menu's
     * added items are then removed from the panel, and both lists are cleared.
     */
    public void dispose() {
        Enumeration enums = m_menuItemMergers.elements();
        while (enums.hasMoreElements()) {
            MenuItemMerger merger = (MenuItemMerger)enums.nextElement();
            merger.dispose();
        }

        enums = m_menuItemsAdded.elements();
        while (enums.hasMoreElements()) {
            MenuItemMerger merger = (MenuItemMerger)enums.nextElement();
            removeMenuItem(merger);
        }
        m_menuItemsAdded.removeAllElements();
        m_menuItemMergers.removeAllElements();
    }

    /**
     * Recurses into the children first, then takes this menu's added items out of the panel and
     * out of the merger list.
     */
    public void removeAddedItems() {
        Enumeration enums = m_menuItemMergers.elements();
        while (enums.hasMoreElements()) {
            MenuItemMerger merger = (MenuItemMerger)enums.nextElement();
            merger.removeAddedItems();
        }

        enums = m_menuItemsAdded.elements();
        while (enums.hasMoreElements()) {
            MenuItemMerger merger = (MenuItemMerger)enums.nextElement();
            removeMenuItem(merger);
            m_menuItemMergers.removeElement(merger);
        }
    }

    /**
     * The insertion-point items are lifted out before the tag is appended and put back after it,
     * so the tag ends up directly in front of them; each child menu gets the same treatment first.
     */
    public void showInsertionPoint() {
        removeInsertionPoint();

        Enumeration enums = m_menuItemMergers.elements();
        while (enums.hasMoreElements()) {
            MenuItemMerger merger = (MenuItemMerger)enums.nextElement();
            merger.showInsertionPoint();
        }

        if (getMenu() != null)
            getMenu().add(m_tag);

        addInsertionPoint();
    }

    /**
     * Removes the tag from this menu and from every nested menu.
     */
    public void hideInsertionPoint() {
        if (getMenu() != null)
            getMenu().remove(m_tag);

        Enumeration enums = m_menuItemMergers.elements();
        while (enums.hasMoreElements()) {
            MenuItemMerger merger = (MenuItemMerger)enums.nextElement();
            merger.hideInsertionPoint();
        }
    }

    /**
     * Matching is by label, so every merger sharing the insertion point's label is taken out. They
     * are collected first and removed in a second pass, so the Vector is not changed while it is
     * being enumerated.
     */
    private void removeInsertionPoint() {
        if (m_insertionPoint == null)
            return;

        m_removedInsertionPoint.removeAllElements();
        int removedIndex = 0;

        Enumeration enums = m_menuItemMergers.elements();
        while (enums.hasMoreElements()) {
            MenuItemMerger merger = (MenuItemMerger)enums.nextElement();
            if (merger.getLabel().equals(m_insertionPoint.getLabel()))
                m_removedInsertionPoint.addElement(merger);
        }

        enums = m_removedInsertionPoint.elements();
        while (enums.hasMoreElements()) {
            MenuItemMerger merger = (MenuItemMerger)enums.nextElement();
            m_menuItemMergers.removeElement(merger);
            removeMenuItem(merger);
        }
    }

    /**
     * Appends the saved mergers to the end of both the list and the panel, in saved order; when
     * nothing was saved this does nothing.
     */
    private void addInsertionPoint() {
        Enumeration enums = m_removedInsertionPoint.elements();
        while (enums.hasMoreElements()) {
            MenuItemMerger merger = (MenuItemMerger)enums.nextElement();
            m_menuItemMergers.addElement(merger);
            getMenu().add(merger.getItem());
        }
        m_removedInsertionPoint.removeAllElements();
    }

    public MenuItemI addMenuItem(String label, int itemType) {
        ComponentBar menu = getMenu();
        MenuItemMerger item = null;

        // reuse an existing item with the same label
        if (itemType != SEPARATOR) {
            // A non-separator label already present returns that merger before the insertion point
            // is touched, so nothing in the menu moves.
            Enumeration enums = m_menuItemMergers.elements();
            while (enums.hasMoreElements()) {
                MenuItemMerger merger = (MenuItemMerger)enums.nextElement();
                if (merger.getLabel().equals(label))
                    return merger;
            }
        }
        removeInsertionPoint();

        if (itemType == MENU) {
            Menu dm=new Menu(2,8);
            java.awt.Container mainContainer = m_dropDownButton.getMainContainer();
            // A new submenu button needs the owning button's main container; without one an
            // exception is thrown.
            if (mainContainer == null)
                throw new RuntimeException("Drop down panel's parent is null.");
            DropDownButton ddb=new DropDownButton(null,label,null,dm,null,menu.getOrientation(),null,20,mainContainer);
            item = new MenuMerger(ddb);
            // have to add before resizing
            menu.addItem(label,ddb);
            Dimension size = ddb.preferredSize();
            ddb.resize(size.width, size.height);
        }
        else if (itemType == MENUITEM || itemType == CHECKBOXMENUITEM) {
            PeerlessButton button = new PeerlessButton(label, label, null, null, 20);
            item = new MenuItemMerger(button);
            // have to add before resizing
            menu.addItem(label, button);
            Dimension size = button.preferredSize();
            button.resize(size.width, size.height);
        }
        else if (itemType == SEPARATOR) {
            // A separator gets a merger too, so it is taken out again with the other added items.
            item = new MenuItemMerger(menu.addItem(null, null));
        }

        // Null only for an unknown itemType, in which case nothing is recorded.
        if (item != null) {
            m_menuItemMergers.addElement(item);
            m_menuItemsAdded.addElement(item);
        }

        // Puts the insertion-point items back after the new item, so it sits in front of them.
        addInsertionPoint();
        return item;
    }

    public void setInsertionPoint(MenuItemI insertionPoint) {
        m_insertionPoint = insertionPoint;
    }

    /**
     * The cast holds when a new submenu is created. If a non-menu item already has this label, the
     * reused merger is returned instead and a ClassCastException results.
     */
    public MenuI addMenu(String label) {
        return (MenuI)addMenuItem(label, MENU);
    }

    public MenuItemI addMenuItem(String label) {
        return addMenuItem(label, MENUITEM);
    }

    public MenuItemI addCheckboxMenuItem(String label) {
        return addMenuItem(label, CHECKBOXMENUITEM);
    }

    /**
     * Null when the button has no drop-down panel.
     */
    protected Menu getMenu() {
        return (Menu)m_dropDownButton.getDropDownPanel();
    }


    /**
     * Separators skip the reuse-by-label check, so each call adds a new one.
     */
    public void addSeparator() {
        addMenuItem(null, SEPARATOR);
    }

    /**
     * Counts the panel's components, which include separators and, while shown, the "|" tag,
     * rather than the mergers.
     */
    public int countItems() {
        return getMenu().countComponents();
    }

    /**
     * Only items created by addMenuItem are removed, so an original item with this label stays and
     * the result is then false. Returns true when at least one added item was removed.
     */
    public boolean removeMenuItem(String label) {
        boolean result = false;

        Enumeration enums = m_menuItemMergers.elements();
        while (enums.hasMoreElements()) {
            MenuItemMerger merger = (MenuItemMerger)enums.nextElement();
            if (merger.getLabel().equals(label)) {
                Enumeration addedEnums = m_menuItemsAdded.elements();
                while (addedEnums.hasMoreElements()) {
                    MenuItemMerger merger2 = (MenuItemMerger)addedEnums.nextElement();
                    java.awt.Component component = merger2.getItem();
                    if (component instanceof Peerless && ((Peerless)component).getLabel().equals(label)) {
                        // remove added menu item
                        removeMenuItem(merger2);
                        m_menuItemsAdded.removeElement(merger2);
                        m_menuItemMergers.removeElement(merger);
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns the first merger in menu order whose label equals the argument, or null if none
     * does.
     */
    public MenuItemI findMenuItem(String label) {
        MenuItemMerger result = null;

        Enumeration enums = m_menuItemMergers.elements();
        while (enums.hasMoreElements()) {
            MenuItemMerger merger = (MenuItemMerger)enums.nextElement();
            if (merger.getLabel().equals(label)) {
                result = merger;
                break;
            }
        }

        return result;
    }

    /**
     * Same scan as findMenuItem, but matches the first label that starts with the given text.
     */
    public MenuItemI findMenuItemWithPrefix(String label) {
        MenuItemMerger result = null;

        Enumeration enums = m_menuItemMergers.elements();
        while (enums.hasMoreElements()) {
            MenuItemMerger merger = (MenuItemMerger)enums.nextElement();
            if (merger.getLabel().startsWith(label)) {
                result = merger;
                break;
            }
        }

        return result;
    }

    /**
     * A submenu's panel lives in a separate container, so it is detached from its parent as well.
     * The merger lists are left for the caller to update.
     */
    void removeMenuItem(MenuItemMerger merger) {
        java.awt.Component item = merger.getItem();
        if (item instanceof DropDownButton) {
            java.awt.Component panel = ((DropDownButton)item).getDropDownPanel();
            if (panel != null) {
                if (panel.getParent() != null)
                    panel.getParent().remove(panel);
            }
        }
        getMenu().remove(item);
    }
}

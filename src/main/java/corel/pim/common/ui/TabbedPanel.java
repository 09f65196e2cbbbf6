package corel.pim.common.ui;

import corel.pim.common.util.Orientation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Panel;

/**
 * A container panel that shows one component at a time, selected through a row of tabs.
 */
public class TabbedPanel extends Panel {
    /**
     * These defaults are static but not final, so changing them affects every TabbedPanel built
     * afterwards with the shorter constructors.
     */
    protected static Orientation DEFAULT_ORIENT = Orientation.TOP;
    protected static TabStyle DEFAULT_TAB = TabStyle.ROUNDED;
    protected static int DEFAULT_GROW_SELECTED = 1;
    protected static int DEFAULT_WHITESPACE_ABOVE = 0;
    protected static int DEFAULT_WHITESPACE_BESIDE = 4;
    protected TabSelector tabs;
    protected TabbedDisplayPanel display;

    /**
     * Creates a TabbedPanel with default settings which include Orientation.TOP
     * placement and TabStyle.ROUNDED border.
     */
    public TabbedPanel() {
        this(DEFAULT_ORIENT, DEFAULT_TAB, DEFAULT_GROW_SELECTED, DEFAULT_WHITESPACE_ABOVE, DEFAULT_WHITESPACE_BESIDE);
    }

    /**
     * Creates a TabbedPanel with the specified <code>orientation</code> and
     * <code>tabStyle</code>.
     * 
     * @param orientation tab placement.
     * @param tabStyle tab border.
     */
    public TabbedPanel(Orientation orientation, TabStyle tabStyle) {
        this(orientation, tabStyle, DEFAULT_GROW_SELECTED, DEFAULT_WHITESPACE_ABOVE, DEFAULT_WHITESPACE_BESIDE);
    }

    /**
     * Creates a TabbedPanel with the specified orientation, tab style, growth of
     * selected tab,
     * whitespace above and whitespace on the sides.
     * 
     * @param orientation this value indicates where the tabs are placed.
     * @param tabStyle this is the style of borders the tabs have.
     * @param growSelected this value indicates how much larger the tab for the
     *                     currently selected item is drawn.
     * @param whitespaceAbove the number of pixels space between the tabs and
     *                        contents.
     * @param whitespaceBeside on the left and right edges, the number of pixels of
     *                         space.
     */
    public TabbedPanel(Orientation orientation, TabStyle tabStyle, int growSelected, int whitespaceAbove, int whitespaceBeside) {
        // Null style or orientation and negative sizes are rejected here, before any child is
        // created, so a failed construction adds nothing to the panel.
        if (orientation == null) {
            throw new IllegalArgumentException("null argument");
        }
        if (tabStyle == null) {
            throw new IllegalArgumentException("null argument");
        }
        if (growSelected < 0) {
            throw new IllegalArgumentException("boolean expression false");
        }
        if (whitespaceAbove < 0) {
            throw new IllegalArgumentException("boolean expression false");
        }
        if (whitespaceBeside < 0) {
            throw new IllegalArgumentException("boolean expression false");
        }
        tabs = new TabSelector(orientation, tabStyle, growSelected, whitespaceAbove, whitespaceBeside);
        display = new TabbedDisplayPanel(orientation);
        setLayout(new BorderLayout());
        // The orientation decides which BorderLayout edge holds the tab row, while the display
        // always fills the centre.
        add(orientation.toBorderLayoutString(), tabs);
        add(BorderLayout.CENTER, display);
    }

    /**
     * This adds a new tab and item. The display component should have its size set
     * so that TabbedDisplayPanel shows a consistent size for each item displayed.
     * 
     * @param label the label for the new tab
     * @param display the display component for the new tab
     */
    public void addItem(String label, Component display) {
        addItem(label, null, display);
    }

    /**
     * This adds a new tab and item. The display component should have its size set
     * so that TabbedDisplayPanel shows a consistent size for each item displayed.
     * 
     * @param label the label for the new tab
     * @param color the color to render as the tab's background color
     * @param display the display component for the new tab
     */
    public void addItem(String label, Color color, Component display) {
        // The tab row and the display panel each keep their own list, and both are keyed by the
        // label, so the two must be updated together.
        tabs.addItem(label, color);
        this.display.addItem(label, display);
    }

    /**
     * This is called to remove an item from the list.
     */
    public void delItem(String label, Component display) {
        // The tab is removed by its label but the display entry by its component, so the caller
        // must pass a matching pair for the two lists to stay aligned.
        tabs.delItem(label);
        this.display.delItem(display);
    }

    /**
     * This is called to select a specific tab to have its component drawn.
     * 
     * @param pos index of the item to select. will throw an ArrayIndexOutOfBounds
     *            exception if out of range
     */
    public void select(int pos) {
        // The tab row's names list gives the label for the position; the index is not range
        // checked here, so an out-of-range value throws from elementAt.
        String key = (String) tabs.names.elementAt(pos);
        tabs.select(key);
        display.select(key);
    }

    /**
     * This selects an item by name. CAVEAT: this _requires_ the name to be unique.
     * 
     * @param name the label on the tab to select.
     */
    public void select(String name) {
        // Both parts look up the item by label, so with duplicate labels the match may not be the
        // intended tab.
        tabs.select(name);
        display.select(name);
    }

    /**
     * This returns how many items have been added to the panel.
     * 
     * @return number of items
     */
    public int countItems() {
        // The count comes from the display's children, not from the tab list.
        return display.countComponents();
    }

    /**
     * This completely resets the control clearing out all tabs.
     */
    public void clear() {
        tabs.clear();
        display.removeAll();
    }

    /**
     * This is called to determine which tab is currently selected.
     * 
     * @return the index of the selected item
     */
    public int getSelectedIndex() {
        // Returns the tab row's chosen index as stored, with no check that any item exists.
        return tabs.chosenTab;
    }

    /**
     * Returns the name of the item that is currently visible/enabled. error if no
     * item is selected.
     */
    public String getSelectedItem() {
        // Fails with an index exception when the chosen index does not refer to an existing name,
        // for example after clear().
        return (String) tabs.names.elementAt(tabs.chosenTab);
    }

    /**
     * Sends an event up the parent chain.
     * 
     * @param itemname the event argument.
     * @param id the event id.
     */
    protected void notifyEvent(String itemname, int id) {
        // deliverEvent passes the event to this panel first and then up through its parents, with
        // the item name as the argument.
        deliverEvent(new Event(this, id, itemname));
    }

    /**
     * Whenever a selection action is carried out (via typing, clicking, etc) this
     * method is called.
     */
    protected void selectTab(String itemName) {
        // Only the display is switched here; the tab row handles its own highlight.
        display.select(itemName);
    }
}

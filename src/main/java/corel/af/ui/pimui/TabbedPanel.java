package corel.af.ui.pimui;

import corel.pim.common.util.Assert;
import corel.pim.common.util.Orientation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Panel;

/**
 * TabbedPanel. 
 */

public class TabbedPanel extends Panel {

    protected static Orientation DEFAULT_ORIENT = Orientation.TOP;
    protected static TabStyle DEFAULT_TAB = TabStyle.ROUNDED;
    /**
     * The defaults are non-final statics, so reassigning them changes every panel built
     * afterwards.
     */
    protected static int DEFAULT_GROW_SELECTED = 1;
    protected static int DEFAULT_WHITESPACE_ABOVE = 0;
    protected static int DEFAULT_WHITESPACE_BESIDE = 4;

    protected TabSelector tabs;  // our children
    protected TabbedDisplayPanel display;  // our children

    /**
     * Constructor.
     */

    public TabbedPanel() {
        this(DEFAULT_ORIENT, DEFAULT_TAB, DEFAULT_GROW_SELECTED, 
             DEFAULT_WHITESPACE_ABOVE, DEFAULT_WHITESPACE_BESIDE);
    }

    public TabbedPanel(Orientation orient, TabStyle type) {
        this(orient, type, DEFAULT_GROW_SELECTED, 
             DEFAULT_WHITESPACE_ABOVE, DEFAULT_WHITESPACE_BESIDE);
    }

    public TabbedPanel(Orientation orient, TabStyle type, int growSelected, 
                       int spaceAbove, int spaceBeside) {
        // Guards against null and negative arguments before the children are built.
        Assert.notNull(orient); 
        Assert.notNull(type);
        Assert.notFalse(growSelected >= 0);
        Assert.notFalse(spaceAbove >= 0);
        Assert.notFalse(spaceBeside >= 0);

        // tab selector and display

        tabs = new TabSelector(orient, type, 
                               growSelected, spaceAbove, spaceBeside);
        display = new TabbedDisplayPanel(orient);

        // setup layout and add items.

        setLayout(new BorderLayout());
        // The tab strip sits on the BorderLayout edge named by the orientation, with the display
        // filling the rest.
        add(orient.toBorderLayoutString(), tabs);
        add("Center", display);
    }

    /**
     * Add one item. 
     */

    public void addItem(String label, Component comp) {
        addItem(label, null, comp);  // add label and component
    }

    public void addItem(String label, Color color, Component comp) {
        // The tab and the card share one label, so labels should be unique to keep both in step.
        tabs.addItem(label, color);  // add label to tabs
        display.addItem(label, comp);  // add component to display
    }

    /**
     * Del one item. 
     */

    public void delItem(String label, Component comp) {
        // Tabs are removed by label and cards by component, so the two arguments must refer to the
        // same item.
        tabs.delItem(label);  // del one item
        display.delItem(comp);  // del one item
    }

    /**
     * Choose one item. 
     */

    public void select(String label) {
        // Updates both children so the highlighted tab matches the visible card.
        tabs.choose(label);  // choose one item
        display.choose(label);  // choose one item
    }

    /**
     * Get items count
     */

    public int countItems() {
        // Counts display cards, not tabs.
        return(display.countComponents());
    }

    /**
     * Clear.
     */

    public void clear() {
        tabs.clear();
        display.removeAll();
    }

    /**
     * Choose.
     */

    protected void choose(String label) {
        // Switches only the card, leaving the tab selection untouched.
        display.choose(label);  // choose one item
    }

    /**
     * Layout.
     */

    public void layout() {
        super.layout();
        // Lays out the display panel again so the newly sized card is positioned.
        display.layout();
    }

}

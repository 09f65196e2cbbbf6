/*
 * Panel that shows one component at a time from a CardLayout keyed by label, and draws a raised
 * border on every side except the orientation's side. insets and paint read the same orientation,
 * so that side gets the thinner inset and no border lines.
 */
package corel.af.ui.pimui;

import corel.pim.common.util.Orientation;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * TabbedDisplayPanel. 
 */

class TabbedDisplayPanel extends Panel {

    /**
     * Read by both insets and paint, which call its methods, so it must not be null.
     */
    Orientation orient;   // orientation

    /**
     * Constructor.
     */

    TabbedDisplayPanel(Orientation orient) {
        this.orient = orient;
        // CardLayout is required, since choose casts the layout to it.
        setLayout(new CardLayout());
    }

    /**
     * Add one item. 
     */

    void addItem(String label, Component comp) {
        // The label becomes the card name that choose later shows.
        add(label, comp);
    }

    /**
     * Del one item. 
     */

    void delItem(Component comp) {
        remove(comp);
    }

    /**
     * Choose one item. 
     */

    void choose(String label) {
        CardLayout cb = (CardLayout) getLayout();
        // Showing a name that was never added leaves the current card in place.
        cb.show(this, label);
    }


    /**
     * Overrides Panel insets() to add inset depending on position.
     */

    public Insets insets() {
        int top = 5;
        int left = 5;
        int right = 5;
        int bottom = 5;
        // Only the first matching side is narrowed, from 5 to 3 pixels; e.g. a north orientation
        // gives top 3, left 5, bottom 5, right 5.
        if (orient.isNorth()) {  // top
            top = 3;
        } else if (orient.isSouth()) {  // bottom
            bottom = 3;
        } else if (orient.isWest()) {  // left 
            left = 3;
        } else if (orient.isEast()) {  // right
            right = 3;
        }
        return(new Insets(top, left, bottom, right));
    }
 
    /**
     * Overrides paint().
     */

    public void paint(Graphics g) {
        Color shadow = DesktopColors.ctrlShadow;
        Color dkShadow = DesktopColors.ctrlDarkShadow;
        Color hilite = DesktopColors.ctrlHilight;
        Color lite = DesktopColors.ctrlLight;

        // Each side gets two one-pixel lines, highlight colors on top and left and shadow colors
        // on bottom and right, skipped for the orientation's side.
        if (!orient.isNorth()) {
             // top lines
            g.setColor(hilite);
            g.drawLine(0, 0, size().width - 1, 0); 
            g.setColor(lite);
            g.drawLine(1, 1, size().width - 1, 1); 
        }
        if (!orient.isSouth()) {
            // bottom lines
            g.setColor(dkShadow);
            g.drawLine(0, size().height - 1, size().width - 1, size().height - 1); 
            g.setColor(shadow);
            g.drawLine(0, size().height - 2, size().width - 1, size().height - 2); 
        }
        if (!orient.isWest()) {
        // left lines
            g.setColor(hilite);
            g.drawLine(0, 0, 0, size().height - 1); 
            g.setColor(lite);
            g.drawLine(1, 1, 1, size().height - 2);
        }
        if (!orient.isEast()) {
            // right lines
            g.setColor(dkShadow);
            g.drawLine(size().width - 1, size().height - 1,
                       size().width - 1, 0); 
            g.setColor(shadow);
            g.drawLine(size().width - 2, size().height - 1,
                       size().width - 2, 0); 
        }
    }

}

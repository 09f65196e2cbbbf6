package syronia.util;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * A graphically drawn hierarchic list of objects.  This contains
 * lists of DrawHierarchyItem objects and draws them without any
 * visible framing controls, and interacts in a natural way with
 * the mouse.
 *
 * @see syronia.util.DrawHierarchyItem
 * @see syronia.util.DrawHierarchy
 */

public class DrawHierarchyCanvas extends Canvas {

    /**
     * Holds the top-level DrawHierarchy roots in display order. Sizing, painting and hit-testing
     * all walk this vector, so its order is the vertical stacking order.
     */
    Vector  contentsVector = new Vector(1);
    static final int vpad = 2;      // vertical padding between items in DrawHierarchy items lists
    Font    normalFont;             // font used when drawing DrawHierarchy strings
    Font    boldFont;               // font used when drawing DrawHierarchy strings
    Color   backgroundColor;        // color to use as background during paint
    Color   foregroundColor;        // color to use as foreground during paint

    DrawHierarchyItem currentFocusItem;  // which object if "in focus" if the canvas has the input focus
    private long lastMouseDownTime; // used for intercepting double clicks
    private DrawHierarchy lastMouseDownTarget;

    /**
     * Constructor for the DrawHierarchyCanvas class which initializes
     * the hierarchic list of items
     *
     * @param fnt the font in which to draw the strings in component items
     */
    public DrawHierarchyCanvas(Font fnt) {
        this(null, fnt);
    }


    /**
     * Constructor for the DrawHierarchyCanvas class which accepts
     * an initial hierarchy
     *
     * @param contents the initial hierarchy, or null
     * @param fnt the font in which to draw the strings in component items
     */
    public DrawHierarchyCanvas(DrawHierarchy contents, Font fnt) {
        if (contents != null)
            contentsVector.addElement(contents);
        // Both fonts take the family and size of the given font, and only the style differs. fnt
        // must not be null here.
        normalFont = new Font(fnt.getFamily(), Font.PLAIN, fnt.getSize());
        boldFont = new Font(fnt.getFamily(), Font.BOLD, fnt.getSize());
    }



    /**
     * Sets a new DrawHierarchy object as this list's hierarchie
     * of display items
     *
     * @param newContents a hierarchy of DrawHierarchyItem objects
     *				which is used as a source of displayable items
     */
    public void setHierarchy(DrawHierarchy newContents) {
        // Focus and double-click tracking point into the old hierarchy. They are cleared so no
        // stale item gets events after the swap.
        currentFocusItem = null;
        lastMouseDownTarget = null;
        contentsVector = new Vector();
        if (newContents != null)
            contentsVector.addElement(newContents);
        // The hierarchy is resized before the repaint so the new contents are laid out at their
        // own preferred size.
        resize(preferredSize());
        repaint();
    }


    public Font getFont() {
        if (normalFont != null)
            return normalFont;
        else  return super.getFont();
    }


    /**
     * Accessor method for the normal font of the DrawHierarchy
     * items being drawn
     *
     * @return	the normal font of the DrawHierarchy items
     */
    public Font getNormalFont() {
        return normalFont;
    }



    /**
     * Accessor method for the bold font of the DrawHierarchy
     * items being drawn
     *
     * @return	the bold font of the DrawHierarchy items
     */
    public Font getBoldFont() {
        return boldFont;
    }


    /**
     * Accessor for the foreground color of the DrawHierarchy items.
     * This value is used only during a paint() call as the result of
     * window system activity.
     *
     * @return	the foreground color
     */
    public Color getForegroundColor() {
        // The background and foreground colors are read lazily and cached on first use. Later
        // setForeground or setBackground calls are not picked up by these accessors.
        if (foregroundColor == null)
            foregroundColor = getForeground();
        return foregroundColor;
    }


    /**
     * Accessor for the background color of the DrawHierarchy items.
     * This value is used only during a paint call as the result of
     * window system activity
     *
     * @return	the background color
     */
    public Color getBackgroundColor() {
        if (backgroundColor == null)
            backgroundColor = getBackground();
        return backgroundColor;
    }


    /**
     * This method performs preferred sizing of the canvas.  It
     * iterates through all items in the list and contructs a
     * rectangle large enough to contain them all, and returns
     * this rectangle's Dimension object.
     *
     * @return a rectangle large enough to contain all items in the list
     */
    public Dimension minimumSize() {
        // Each root adds its height plus vpad, and the widest root sets the width. For example,
        // roots 40 and 60 high give 40+2+60+2 = 104. An empty canvas is 0x0.
        int num = contentsVector.size();
        Dimension result = new Dimension(0, 0);

        for (int i = 0; i < num; i++) {
            DrawHierarchy elem = (DrawHierarchy)contentsVector.elementAt(i);
            Dimension elemSize = elem.size();
            result.height += (elemSize.height + vpad);
            if (elemSize.width > result.width)
                result.width = elemSize.width;
        }

        return result;
    }


    /**
     * This method returns the preferred size of the canvas, which is
     * the same as minimumSize()
     *
     * @return a rectangle large enough to contain all items in the list
     */
    public Dimension preferredSize() {
        return minimumSize();
    }



    /**
     * This method paints the list.  It iterates through all items
     * in the list and draws a textual description of each in the
     * DrawHierarchyC's current font.
     *
     * @param g the current graphics context
     * @see syronia.util.DrawHierarchyItem#paint
     */
    public void paint(Graphics g) {
        // The clip band is narrowed to the part visible inside the parent. With the canvas at
        // y=-300 in a 200-high parent, only rows 300..500 are painted. This needs a parent to be
        // present.
        Dimension parentSize = getParent().size();
        Point position = location();
        Rectangle clipRect = g.getClipRect();
        int top, bot, elemTop;

        top = clipRect.y;
        bot = top + clipRect.height;
        top = Math.max(top, -position.y);
        bot = Math.min(bot, parentSize.height - position.y);

        // Painting starts one vpad down and advances by height+vpad per root, which matches the
        // accumulation in minimumSize.
        elemTop = vpad;
        int num = contentsVector.size();
        for (int i = 0; i < num; i++) {
            DrawHierarchy elem = (DrawHierarchy)contentsVector.elementAt(i);
            Dimension elemSize = elem.size();
            elem.paint(g, top, bot, vpad, elemTop);
            elemTop += (elemSize.height + vpad);
        }
    }




    /**
     * This method responds to mouseDown events in the list.  It
     * finds the item containing the mouse-event point, records
     * the event in the item, and selects the item.  If the
     * currently selected item and the item containing the point
     * where the mouseDown occurred are the same, this method then
     * prepares the mouse event tracking variables for selecting
     * the next item
     *
     * @param evt an Event indicating the user event that caused this method to be called
     * @param x the x coordinate of the mouse when the event occured
     * @param y the y coordinate of the mouse when the event occured
     * @return true, indicating that this method handled the event
     * @see syronia.util.DrawHierarchyCanvas#mouseUp
     */
    public boolean mouseDown(Event evt, int x, int y) {
        DrawHierarchy target = null;
        long now = evt.when;

        // A second press within 250 ms on the same node as the last press counts as a double
        // click. The tracking state is cleared so a third press starts fresh.
        if (lastMouseDownTarget != null) {
            target = lastMouseDownTarget.locate(x, y);
            if ((now - lastMouseDownTime) < 250 &&
                    target == lastMouseDownTarget) {
                lastMouseDownTarget = null;
                lastMouseDownTime = 0;
                target.doubleClicked(evt);
                return true;
            }
        }

        // When no candidate was found, every root is searched. size() is called before locate so
        // each root's layout is computed first.
        if (target == null) {
            int num = contentsVector.size();
            for (int i = 0; i < num; i++) {
                DrawHierarchy elem = (DrawHierarchy)contentsVector.elementAt(i);
                elem.size();
                target = elem.locate(evt.x, evt.y);
                if (target != null)
                    break;
            }
        }

        // A press that hits nothing leaves the earlier target and time in place.
        if (target != null) {
            lastMouseDownTime = now;
            lastMouseDownTarget = target;
        }

        return true;
    }



    /**
     * Makes sure this component gets the input focus every time an
     * item within it is clicked, and that items within it know when
     * they're being clicked, canvas-wide
     */
    public void setFocus(DrawHierarchyItem item) {
        // The old focus item is told it lost focus before the new one gains it. item must not be
        // null.
        requestFocus();
        if (currentFocusItem != null)
            currentFocusItem.lostFocus();
        currentFocusItem = item;
        item.gotFocus();
    }




    /**
     * This method responds to mouseUp events in the list.  It
     * records the value and then sets the mouse event self-tracking
     * variables to default values.
     *
     * @param evt an Event indicating the user event that caused this method to be called
     * @param x the x coordinate of the mouse when the event occured
     * @param y the y coordinate of the mouse when the event occured
     * @return true, indicating that this method handled the event
     * @see syronia.util.DrawHierarchyCanvas#mouseDown
     */
    public boolean mouseUp(Event evt, int x, int y) {
        DrawHierarchy target = null;
        long now = evt.when;

        // A click needs the release within 250 ms on the same node that was pressed. Otherwise the
        // pending press is discarded. On success the state is kept, so a quick second press can
        // still register as a double click.
        if (lastMouseDownTarget != null) {
            target = lastMouseDownTarget.locate(x, y);
            if ((now - lastMouseDownTime) < 250 &&
                    target == lastMouseDownTarget) {
                DrawHierarchyItem item = target.getDrawItem();
                setFocus(item);
                target.clicked(evt);
            } else {
                lastMouseDownTarget = null;
                lastMouseDownTime = 0;
            }
        }

        return true;
    }


    /**
     * Event-handler for returning focus to this object after
     * a new window has been activated, etc.
     */
    public boolean gotFocus(Event evt, Object what) {
        // Window-level focus changes are forwarded to the item that last had focus in this canvas.
        if (currentFocusItem != null)
            currentFocusItem.gotFocus();
        return true;
    }


    /**
     * Event-handler for losing focus to this object (when a new
     * window is selected, etc.
     */
    public boolean lostFocus(Event evt, Object what) {
        if (currentFocusItem != null)
            currentFocusItem.lostFocus();
        return true;
    }
}

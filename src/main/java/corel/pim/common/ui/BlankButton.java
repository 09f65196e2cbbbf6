package corel.pim.common.ui;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * The BlankButton is a button base-class that doesn't do anything except look and events.
 * <p>
 * It paints a 3-d border and an optional focus indicator, and delegates its
 * mouse and key events to an installed ButtonController.
 */
public class BlankButton extends Canvas {

    // values for the depress offset from the top left for a button press
    protected static final int DEPRESS_OFFSET       =   1;
    /**
     * Passed to the constructor checks, which require a thickness greater than zero.
     */
    protected static final int DEFAULT_BORDERTHICKNESS   =   2;

    /**
     * The border's raised state is also the armed state: a non-raised border means the button
     * counts as armed, see isArmed.
     */
    private ThreeDRectangle border = new ThreeDRectangle(this);
    private ThreeDBorderStyle borderStyle;
    private boolean armed = false;
    
    private FocusRectangle  focusBorder = new FocusRectangle(this);
    private boolean         showFocus = false;

    private ButtonController controller;
    private int               id;

    /**
     * Create a raised button with default border thickness (DEFAULT_BORDERTHICKNESS)
     */
    public BlankButton() {
        // A null style means RAISED, and -1 is the ID.
        this(DEFAULT_BORDERTHICKNESS, null, true, -1);
    }

    /**
     * Create a raised button with the specified border thickness
     */
    public BlankButton(int thick) {
        this(thick,null,true,-1);
    }

    /**
     * Create a button with the give border style and initial ID.
     *
     * @param style  The initial style to use for the border (see the ThreeDBorderStyle class for more details on these styles)
     * @param focusIndicatorEnabled Should the button indicate focus by drawing a dotted rectangle around the inside edge of the border?
     * @param id The initial ID of this button which many controller classes use.
     */

    public BlankButton( ThreeDBorderStyle style, boolean focusIndicatorEnabled, int id) {
        this(DEFAULT_BORDERTHICKNESS,style,focusIndicatorEnabled,id);
    }

    /**
     * Create a button with the specified border thickness and the give border style and initial id
     *
     * @param thick  The tickness in pixels of the border to paint at the edge of this button.
     * @param style  The initial style to use for the border (see the ThreeDBorderStyle class for more details on these styles)
     * @param focusIndicatorEnabled Should the button indicate focus by drawing a dotted rectangle around the inside edge of the border?
     * @param id The initial ID of this button which many controller classes use.
     */
    public BlankButton(int thick, ThreeDBorderStyle style,boolean focusIndicatorEnabled, int id) {
        super();

        // A thickness of zero or less is rejected with IllegalArgumentException.
        boolean valid = (thick > 0) ? true : false;
        if (!valid) throw new IllegalArgumentException("boolean expression false");

        this.id = id;

        if (style==null) {
            borderStyle = ThreeDBorderStyle.RAISED;
        } else {
            borderStyle = style;
        }

        border.setStyle(borderStyle);
        border.setThickness(thick);
        
        showFocus = focusIndicatorEnabled;

        // move the focus border in by the thickness of the three-d border
        focusBorder.setFocusEnabled(false);

        // The focus rectangle sits inside the 3-d border so the two do not overlap; reshape keeps
        // this offset.
        focusBorder.move( thick, thick );

        // default size of blank button  is 5x5 pixels
        reshape(0, 0, 5, 5);
        // Background and foreground come from DesktopColors, not from the parent container.
        setBackground(DesktopColors.ctrlFace);
        setForeground(DesktopColors.ctrlText);
    }

    public void setController(ButtonController controller) {
        this.controller = controller;
    }
    public ButtonController getController() {
        return controller;
    }

    /**
     * Enable (un-gray) this button so the user can operate it with input events.
     */
    public void enable() {
        super.enable();
        repaint();
    }
    /**
     * Disable (gray) this button so that the user can no longer operate interact with it.
     */
    public void disable() {
        super.disable();
        repaint();
    }

    /**
     * Get this button's unique ID.
     *
     * @return this button's unique ID.
     */
    public int getID() {
        return id;
    }

    /**
     * Get the border style of this button.
     *
     * @return the current border style.
     */
    public ThreeDBorderStyle getStyle() {
        return borderStyle;
    }
    
    /**
     * Set the border style of this button.
     *
     * @param style the style to be applied (see the ThreeDBorderStyle class).
     */
    public void setStyle(ThreeDBorderStyle style) {
        // A null style is rejected here, though the constructor accepts null as RAISED.
        if (style==null) throw new IllegalArgumentException("null argument"); 

        // The style is always stored, so setArmed(false) restores it even when it changes while
        // armed.
        borderStyle = style;

        // don't do anything to the style if we're armed
        // we want to remain in an INSET style when armed
        if (!armed) {
            border.setStyle(borderStyle);

            // paint the new border immediately
            Graphics g = getGraphics();
            if (g != null) {
                border.paint(g);
                g.dispose();
            }
        }
    }

    /**
     * Because the state comes from the border, a style that is not raised (such as INSET) makes
     * the button report itself armed even when it was never pressed.
     */
    public boolean isArmed() {
        if (!border.isRaised()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Change the visual state of the button to match a depressed state or released state.
     */
    public void setArmed(boolean flag) {
        armed = flag;
        // Releasing restores the stored style, not always RAISED.
        if (flag==false) {  // not armed == released state
            // so return border style to the style it was set to
            border.setStyle(borderStyle);
        } else {
            // armed so draw an inset border to make it look like a pressed button
            border.setStyle(ThreeDBorderStyle.INSET);
        }

        repaint();
    }
    // generic resize; all resizing happens through reshape()
    public void resize(int w, int h) {
        // keep X and Y where they've been and resize height and width
        reshape(location().x, location().y,w,h);
    }

    /**
     * resize ends up here too, so the border and focus rectangle always follow the button's size;
     * e.g. 40x20 with a thickness of 2 gives a 36x16 focus rectangle at (2,2).
     */
    public synchronized void reshape(int x, int y, int w, int h)  {
        super.reshape(x,y,w,h);

        border.resize(w,h);

        // offset the focus border by the border thickness so they don't over lap
        int thick = border.getThickness();
        // Reshaping a button smaller than twice the thickness gives a negative focus size.
        focusBorder.reshape(thick,thick,w-(thick*2),h-(thick*2));

        repaint();
    }

    public void paint(Graphics g) {

        // clear out the 3-d buttons interior
        border.clearInterior(g);

        // call the subclass's paintInterior() method to get it to paint
        // its specific button interior.
        if (isArmed()) {
            paintInterior(g,DEPRESS_OFFSET);
        } else {
            paintInterior(g,0);
        }
        border.paint(g);
        
        // draw the focus border if necessary
        if (showFocus) {
            focusBorder.paint(g);
        }
    }

    /**
     * Paint the interior of the button (called by paint() and overridden by subclasses of BlankButton().
     * The <b>depressOffset</b> parameter should be used by the subclass, in cunjunction with the DEPRESS_OFFSET constant
     * to adjust the drawing of the button interior to reflect an "armed", depressed state.
     *
     * @param g The Graphics object to draw the button's interior (for subclassers).
     * @param depressOffset Will be 0 normally and DEPRESS_OFFSET when the button is armed.
     */
    protected void paintInterior(Graphics g, int depressOffset) {
    }

    /**
     * Reports real keyboard focus even when the focus indicator is hidden.
     */
    public boolean hasFocus() {
        return focusBorder.isFocusEnabled();
    }

    public synchronized void setFocusIndicatorEnabled(boolean flag) {
        if (showFocus != flag) {
            showFocus = flag;
        
            repaint();
        }
    }

    public boolean isFocusIndicatorEnabled() {
        return showFocus;
    }

    // override Component's version, which fills the background and causes flash/flicker
    public void update(Graphics g) {
        // just paint the button without flashing
        paint(g);
    }


    /**
     * Returns false so the focus event still reaches the parent.
     */
    public boolean gotFocus(Event e, Object arg) {
        focusBorder.setFocusEnabled(true);
        if (showFocus) {
            repaint();
        }
        return false;
    }
    
    public boolean lostFocus(Event e, Object arg) {
        focusBorder.setFocusEnabled(false);
        if (showFocus) {
            repaint();
        }
        return false;
    }

    /**
     * Never smaller than 12x12 or than the current size; e.g. the default 5x5 button prefers
     * 12x12.
     */
    public Dimension preferredSize() {
        Dimension sz = size();
        Dimension minsz = minimumSize();
        return new Dimension(Math.max(sz.width,minsz.width), Math.max(sz.height,minsz.height));
    }
    
    public Dimension minimumSize() {
        return new Dimension(12, 12);
    }

    public Rectangle getInnerBounds() {
        if (showFocus) {
            return focusBorder.getInnerBounds();
        } else {
            return border.getInnerBounds();
        }
    }

    /**
     * With the focus indicator shown, the insets include the focus rectangle, so the inner area is
     * smaller.
     */
    public Insets insets() {
        if (showFocus) {
            return focusBorder.getInsets();
        } else {
            return border.getInsets();
        }
    }

    /**
     * Delegated to by Component's handleEvent() method.
     * Will invoke controller methods if a controller is installed.
     */
    public boolean mouseDown(Event e, int x, int y) {
        // Without a controller every input event passes through, so the button does nothing on its
        // own.
        if (controller!=null)
            return controller.mouseDown(e,x,y);
        else
            return false; // false means don't swallow event
    }
    
    /**
     * Delegated to by Component's handleEvent() method.
     * Will invoke controller methods if a controller is installed.
     */
    public boolean mouseUp(Event e, int x, int y) {
        if (controller!=null)
            return controller.mouseUp(e,x,y);
        else
            return false; // false means don't swallow event
    }
    public boolean mouseDrag(Event e, int x, int y) {
        if (controller!=null)
            return controller.mouseDrag(e,x,y);
        else
            return false; // false means don't swallow event
    }

    /**
     * Delegated to by Component's handleEvent() method.
     * Will invoke controller methods if a controller is installed.
     */
    public boolean mouseMove(Event e, int x, int y) {
        if (controller!=null)
            return controller.mouseMove(e,x,y);
        else
            return false; // false means don't swallow event
    }
    /**
     * Delegated to by Component's handleEvent() method.
     * Will invoke controller methods if a controller is installed.
     */
    public boolean mouseEnter(Event e, int x, int y) {
        if (controller!=null)
            return controller.mouseEnter(e,x,y);
        else
            return false; // false means don't swallow event
    }
    /**
     * Delegated to by Component's handleEvent() method.
     * Will invoke controller methods if a controller is installed.
     */
    public boolean mouseExit(Event e, int x, int y) {
        if (controller!=null)
            return controller.mouseExit(e,x,y);
        else
            return false; // false means don't swallow event
    }
    /**
     * Delegated to by Component's handleEvent() method.
     * Will invoke controller methods if a controller is installed.
     */
    public boolean keyDown(Event e, int key) {
        if (controller!=null)
            return controller.keyDown(e,key);
        else
            return false; // false means don't swallow event
    }
    /**
     * Delegated to by Component's handleEvent() method.
     * Will invoke controller methods if a controller is installed.
     */
    public boolean keyUp(Event e, int key) {
        if (controller!=null)
            return controller.keyUp(e,key);
        else
            return false; // false means don't swallow event
    }
}

package corel.pim.common.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * The ThreeDPanel is used to apply the 3D border to a normal block of
 * components. It takes a component and draws its 3D border, taking into consideration
 * the panel's extra insets, so that a margin can be left between the border
 * and the contained component.
 */
public class ThreeDPanel extends Panel {

    /**
     * These integer codes mirror the ThreeDBorderStyle values and are used by getStyle and
     * setStyle.
     */
    public final static int INSET = 0;
    public final static int BORDER_INSET = 1;
    public final static int RAISED = 2;
    public final static int BORDER_RAISED = 3;
    public final static int FLAT_RAISED = 4;
    ThreeDRectangle border;
    /**
     * Extra margin inside the border, added to the border's own insets in insets().
     */
    Insets insets = new Insets(0, 0, 0, 0);

    /**
     * Construts a ThreeDPanel with no component.
     */
    public ThreeDPanel() {
        this((Component) null);
    }

    /**
     * Construts a ThreeDPanel with the specified component.
     */
    public ThreeDPanel(Component comp) {
        this(comp, ThreeDBorderStyle.INSET);
    }

    /**
     * Construts a ThreeDPanel with the specified style.
     */
    public ThreeDPanel(ThreeDBorderStyle style) {
        this(null, style);
    }

    /**
     * Construts a ThreeDPanel with the specified component
     * and style.
     */
    public ThreeDPanel(Component comp, ThreeDBorderStyle style) {
        // The border starts two pixels thick and is redrawn on this panel whenever it paints.
        border = new ThreeDRectangle(this, style, 2, 0, 0, 0, 0);
        setLayout(new BorderLayout());
        if (comp != null) {
            add(BorderLayout.CENTER, comp);
        }
    }

    /**
     * Gets the thickness of the border.
     */
    public int getThickness() {
        return border.getThickness();
    }

    /**
     * Sets the thickness of the border.
     */
    public void setThickness(int thickness) {
        border.setThickness(thickness);
        // Layout is redone at once, because thickness changes the insets the layout manager uses.
        invalidate();
        validate();
    }

    /**
     * Returns the style of the border. This will be one
     * of INSET, BORDER_INSET, RAISED, BORDER_RAISED,
     * or  FLAT_RAISED.
     */
    public int getStyle() {
        if (border.getStyle() == ThreeDBorderStyle.INSET) {
            return INSET;
        }
        if (border.getStyle() == ThreeDBorderStyle.BORDER_INSET) {
            return BORDER_INSET;
        }
        if (border.getStyle() == ThreeDBorderStyle.RAISED) {
            return RAISED;
        }
        if (border.getStyle() == ThreeDBorderStyle.BORDER_RAISED) {
            return BORDER_RAISED;
        }
        if (border.getStyle() == ThreeDBorderStyle.FLAT_RAISED) {
            return FLAT_RAISED;
        }

        // Returned for a style that matches none of the five known styles.
        return -1;
    }

    /**
     * Sets the style of the border.
     */
    public void setStyle(int style) {
        // A code outside the five constants is ignored and leaves the style unchanged.
        if (style == INSET) {
            border.setStyle(ThreeDBorderStyle.INSET);
        } else if (style == BORDER_INSET) {
            border.setStyle(ThreeDBorderStyle.BORDER_INSET);
        } else if (style == RAISED) {
            border.setStyle(ThreeDBorderStyle.RAISED);
        } else if (style == BORDER_RAISED) {
            border.setStyle(ThreeDBorderStyle.BORDER_RAISED);
        } else if (style == FLAT_RAISED) {
            border.setStyle(ThreeDBorderStyle.FLAT_RAISED);
        }
    }

    /**
     * Sets the insets for each edge.
     */
    public void setInsets(Insets ins) {
        // The passed object is stored, not copied, so later changes to it by the caller alter this
        // panel's margins.
        insets = ins;
        invalidate();
        validate();
    }

    /**
     * Sets the top inset.
     */
    public void setTopInset(int top) {
        insets.top = top;
        invalidate();
        validate();
    }

    /**
     * Returns the top inset.
     */
    public int getTopInset() {
        return insets.top;
    }

    /**
     * Sets the bottom inset.
     */
    public void setBottomInset(int bottom) {
        insets.bottom = bottom;
        invalidate();
        validate();
    }

    /**
     * Returns the bottom inset.
     */
    public int getBottomInset() {
        return insets.bottom;
    }

    /**
     * Sets the left inset.
     */
    public void setLeftInset(int left) {
        insets.left = left;
        invalidate();
        validate();
    }

    /**
     * Returns the left inset.
     */
    public int getLeftInset() {
        return insets.left;
    }

    /**
     * Sets the right inset.
     */
    public void setRightInset(int right) {
        insets.right = right;
        invalidate();
        validate();
    }

    /**
     * Returns the right inset.
     */
    public int getRightInset() {
        return insets.right;
    }

    /**
     * The border is resized with the panel so it always fills the full bounds.
     */
    public synchronized void reshape(int x, int y, int w, int h) {
        super.reshape(x, y, w, h);
        border.resize(w, h);
    }

    public void paint(Graphics g) {
        border.paint(g);
    }

    /**
     * Both inset accessors go through insets(), so layout sees the border plus the margin.
     */
    public Insets getInsets() {
        return insets();
    }

    public Insets insets() {
        Insets b = border.getInsets();
        // Each edge is the border inset plus the margin; for example a border inset of 2 and a top
        // margin of 3 give a top inset of 5.
        return new Insets(b.top + insets.top,
                          b.left + insets.left,
                          b.bottom + insets.bottom,
                          b.right + insets.right);
    }
}

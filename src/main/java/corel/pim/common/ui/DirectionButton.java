package corel.pim.common.ui;

import corel.pim.common.util.Orientation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 *  A three dimensional triangular button that point in one of four
 *    directions:  Up, Down, Left, or Right.
 *
 * @see BlankButton
 * @see ThreeDBorderStyle
 */
public class DirectionButton
        extends BlankButton {
    //init protected class-level vars
    protected static Orientation DEFAULT_DIRECTION = 
            Orientation.LEFT;
    protected static ThreeDBorderStyle DEFAULT_STYLE = 
            ThreeDBorderStyle.RAISED;
    protected corel.pim.common.util.Orientation direction;
    protected Polygon poly;
    protected int offset;
    //triangle insets
    private int leftInset;
    private int rightInset = 1;
    private int topInset;
    private int bottomInset = 1;

    /**
     *  Constructs a DirectionButton with the DEFAULT_DIRECTION. (Currently 
     *    Left)
     */
    public DirectionButton() {
        this(DEFAULT_DIRECTION, 
                DEFAULT_STYLE);
    }

    /**
     *  Constructs a DirectionButton with the given direction.
     *
     * @param dir the Orientation of the button (Up, Down, Left, Right)
     */
    public DirectionButton(Orientation 
                dir) {
        this(dir, 
                DEFAULT_STYLE);
    }

    /**
     *  Constructs a DirectionButton with the given direction and style.
     *
     * @param dir the Orientation of the button (Up, Down, Left, Right)
     * @param style a ThreeDBorderStyle
     */
    public DirectionButton(Orientation dir,
                           ThreeDBorderStyle style) {
        super(style, false, 
                -1);
        // Only the four compass directions are accepted; anything else fails here after the
        // superclass is already built.
        if (!(dir.isNorth() || dir.isEast() || 
                dir.isWest() || 
                dir.isSouth())) {
            throw new IllegalArgumentException("boolean expression false");
        }
        direction = dir;
    }

    /**
     *  Set the direction to the given Orientation.
     *
     * @param direction an Orientation (Up, Down, Left, Right)
     */
    public void setDirection(Orientation direction) {
        // Same check as the constructor, so a button can never hold a diagonal or other direction.
        if (!(direction.isNorth() || direction.isEast() || 
                direction.isWest() || direction.isSouth())) {
            throw new IllegalArgumentException("boolean expression false");
        }
        this.direction = direction;
    }

    /**
     *  Shrink the size of the triangle that is drawn by the button.
     *
     * @param left amount the left side should be inset in pixels
     * @param top  amount the top side should be inset in pixels
     * @param right amount the right side should be inset in pixels
     * @param bottom amount the bottom side should be inset in pixels
     */
    public void shrinkTriangle(int 
                left, int top, int 
                right, 
                int bottom) {
        // Left and right insets are stored as given, while top and bottom keep one extra pixel,
        // matching the field defaults of 0 and 1.
        leftInset = left;
        rightInset = right;
        // One pixel is added to the top and bottom insets, so shrinkTriangle(0, 0, 0, 0) gives
        // insets of 0, 1, 0, 1.
        topInset = top + 1;
        bottomInset = bottom + 1;
    }

    /**
     *  Paints the inside of the button.
     *
     * @param g the Graphics object used to draw the triangle
     * @param offset and vertical and horizontal offset from the inner
     *      position
     */
    protected void paintInterior(Graphics 
                g, int 
                offset) {
        Color oldColor = g.getColor();
        // The offset is stored before the polygon is rebuilt, because updatePolygon reads it; this
        // lets a pressed button shift the triangle.
        this.offset = offset;
        // The polygon is rebuilt on every paint, so size changes and direction changes show
        // without extra bookkeeping.
        updatePolygon();
        if (isEnabled()) {
            g.setColor(corel.pim.common.ui.DesktopColors.ctrlText);
        } else {
            g.setColor(corel.pim.common.ui.DesktopColors.grayText);
        }
        g.fillPolygon(poly);
        // The caller's color is restored so that later painting by the superclass is not tinted.
        g.setColor(oldColor);
    }

    /**
     *  Update the polygon based on current size.
     */
    protected void updatePolygon() {
        // Example: inner bounds 10x10 at (2,2) with default insets give an 9x9 area at (2,3), so
        // top=3+offset and bottom=12+offset.
        Rectangle r = getInnerBounds();
        r.y += topInset;
        r.x += leftInset;
        r.width -= leftInset + rightInset;
        r.height -= topInset + bottomInset;
        int top = r.y + offset;
        int left = r.x + offset;
        int bottom = top + r.height;
        int right = left + r.width;
        int middleHorizontal = top + r.height / 2;
        int middleVertical = left + r.width / 2;
        poly = new Polygon();
        // The up and left shapes trace extra points one pixel outside the box, widening the base
        // and tip; the right and down shapes use a plain three-corner triangle.
        if (direction.isNorth()) {
            poly.addPoint(middleVertical, top - 1);
            poly.addPoint(left, bottom - 1);
            poly.addPoint(left, bottom);
            poly.addPoint(right, bottom);
            poly.addPoint(right, bottom - 1);
            poly.addPoint(middleVertical, top - 1);
        } else if (direction.isWest()) {
            poly.addPoint(right, top + 1);
            poly.addPoint(right - 1, top);
            poly.addPoint(left - 1, middleHorizontal);
            poly.addPoint(right - 1, bottom);
            poly.addPoint(right, bottom);
            poly.addPoint(right, top + 1);
        } else if (direction.isEast()) {
            poly.addPoint(left, top);
            poly.addPoint(right, middleHorizontal);
            poly.addPoint(left, bottom);
            poly.addPoint(left, top);
        } else {
            poly.addPoint(left, top);
            poly.addPoint(middleVertical, bottom);
            poly.addPoint(right, top);
            poly.addPoint(left, top);
        }
    }

    /**
     * A fixed floor of 15x15 keeps the triangle from being sized below a few pixels.
     */
    public java.awt.Dimension minimumSize() {
        return new Dimension(15, 
                15);
    }
}

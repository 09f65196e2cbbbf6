/*
 * Draws a bevelled border in DesktopColors: raised styles are light on the top and left and dark
 * on the bottom and right, and inset styles are the reverse. paint draws rings from the outside in
 * through drawEdges, the outer half of the rings in one colour pair and the inner half in another;
 * it draws only the border, no fill.
 */
package corel.pim.common.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * A rectangle with a 3D border in one of the ThreeDBorderStyle styles, in the desktop colors.
 */
public class ThreeDRectangle extends DrawnRectangle
{
    /**
     * Style used by the two constructors that take no style argument.
     */
    protected static ThreeDBorderStyle DEFAULT_STYLE = ThreeDBorderStyle.RAISED;

    protected ThreeDBorderStyle style;

    public ThreeDRectangle(Component drawInto) {
        this(drawInto, DEFAULT_STYLE, DEFAULT_THICKNESS, 0, 0, 0, 0);
    }

    public ThreeDRectangle(Component drawInto, int x, int y, int w, int h) {
        this(drawInto, DEFAULT_STYLE, DEFAULT_THICKNESS, x, y, w, h);
    }

    public ThreeDRectangle(Component drawInto, ThreeDBorderStyle style, int thick, int x, int y, int w, int h) {
        super(drawInto, thick, x, y, w, h);
        this.style = style;
    }

    public ThreeDBorderStyle getStyle() {
        return style;
    }

    public void setStyle(ThreeDBorderStyle style) {
        this.style = style;
    }

    public boolean isRaised() {
        return style == ThreeDBorderStyle.RAISED || style == ThreeDBorderStyle.BORDER_RAISED
                || style == ThreeDBorderStyle.FLAT_RAISED;
    }

    public boolean isInset() {
        // Any style other than the three raised ones counts as inset.
        return !isRaised();
    }

    public void paint(Graphics g) {
        int thick = getThickness();
        if (thick <= 0 || width <= 0 || height <= 0) {
            return;
        }
        Color topOuter, topInner, bottomOuter, bottomInner;
        // FLAT_RAISED draws one ring at the outer edge whatever the thickness.
        if (style == ThreeDBorderStyle.FLAT_RAISED) {
            drawEdges(g, 0, DesktopColors.ctrlHilight, DesktopColors.ctrlShadow);
            return;
        }
        if (isRaised()) {
            topOuter = DesktopColors.ctrlLight;
            topInner = DesktopColors.ctrlHilight;
            bottomOuter = DesktopColors.ctrlDarkShadow;
            bottomInner = DesktopColors.ctrlShadow;
        } else {
            topOuter = DesktopColors.ctrlShadow;
            topInner = DesktopColors.ctrlDarkShadow;
            bottomOuter = DesktopColors.ctrlHilight;
            bottomInner = DesktopColors.ctrlLight;
        }
        int i = 0;
        // The outline takes ring 0, so bevels start one pixel in and one fewer ring is bevelled.
        if (style == ThreeDBorderStyle.BORDER_INSET || style == ThreeDBorderStyle.BORDER_RAISED) {
            g.setColor(DesktopColors.windowFrame);
            g.drawRect(x, y, width - 1, height - 1);
            i = 1;
        }
        for (; i < thick; i++) {
            // The first (thick+1)/2 rings are outer: thick 3 makes rings 0 and 1 outer and ring 2
            // inner; with an outline and thick 2, ring 1 is inner.
            boolean outer = i < (thick + 1) / 2;
            drawEdges(g, i, outer ? topOuter : topInner, outer ? bottomOuter : bottomInner);
        }
    }

    // the top and left lines in one color, the bottom and right ones in the other, i pixels in
    private void drawEdges(Graphics g, int i, Color topLeft, Color bottomRight) {
        g.setColor(topLeft);
        // Top and left lines stop one short, so the top-right and bottom-left corner pixels take
        // the bottom-right colour.
        g.drawLine(x + i, y + i, x + width - i - 2, y + i);
        g.drawLine(x + i, y + i, x + i, y + height - i - 2);
        g.setColor(bottomRight);
        g.drawLine(x + i, y + height - i - 1, x + width - i - 1, y + height - i - 1);
        g.drawLine(x + width - i - 1, y + i, x + width - i - 1, y + height - i - 1);
    }

    public String paramString() {
        return super.paramString() + "," + style;
    }
}

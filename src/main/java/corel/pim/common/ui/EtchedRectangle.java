/*
 * Paints an etched rectangular border of the inherited thickness around the inherited bounds,
 * using DesktopColors: dark shadow and highlight when enabled, shadow and light when not. paint
 * picks the colour pairs and, by etching style, hands them to one helper for the top and left
 * edges and another for the bottom and right. enable repaints the target component when the state
 * changes. All constructors funnel into the seven-argument one, defaulting to IN etching, the
 * default thickness and zero bounds.
 */
package corel.pim.common.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 *  Draws an etched rectangle using the current desktop colors.
 *
 * @see corel.pim.common.ui.DrawnRectangle 
 */
public class EtchedRectangle
        extends DrawnRectangle
{
    //user attributes
    protected EtchingStyle etching;
    /**
     * Selects the colour pair in paint; changed through enable so the target is repainted.
     */
    protected boolean enabled = 
            true;
    protected static EtchingStyle DEFAULT_ETCHING = 
            EtchingStyle.IN;

    public EtchedRectangle(Component 
                inTarget) {
        this(inTarget, 
                DEFAULT_ETCHING, 
                DEFAULT_THICKNESS, 
                0, 
                0, 
                0, 
                0);
    }

    public EtchedRectangle(Component 
                inTarget, 
                int inThick) {
        this(inTarget, 
                DEFAULT_ETCHING, 
                inThick, 
                0, 
                0, 
                0, 
                0);
    }

    public EtchedRectangle(Component 
                inTarget, 
                int inX, 
                int inY, 
                int inWidth, 
                int inHeight) {
        this(inTarget, 
                DEFAULT_ETCHING, 
                DEFAULT_THICKNESS, 
                inX, 
                inY, 
                inWidth, 
                inHeight);
    }

    public EtchedRectangle(Component 
                inTarget, 
                int inThick, 
                int inX, 
                int inY, 
                int inWidth, 
                int inHeight) {
        this(inTarget, 
                DEFAULT_ETCHING, 
                inThick, 
                inX, 
                inY, 
                inWidth, 
                inHeight);
    }

    /**
     * Position, size and thickness go to DrawnRectangle; only the etching style is kept here.
     */
    public EtchedRectangle(Component 
                inTarget, 
                EtchingStyle inStyle, 
                int inThick, 
                int inX, 
                int inY, 
                int inWidth, 
                int inHeight) {
        super(inTarget, 
                inThick, 
                inX, 
                inY, 
                inWidth, 
                inHeight);
        etching = inStyle;
    }

    public void paint(Graphics 
                g) {
        Color topOuter, 
                bottomOuter, 
                topInner, 
                bottomInner;
        //set colors
        if (enabled)  {
            // Each assignment sets two colours at once, so outer top-left and inner bottom-right
            // share one colour, and inner top-left and outer bottom-right share the other.
            bottomInner = topOuter = DesktopColors.ctrlDarkShadow;
            topInner = bottomOuter = DesktopColors.ctrlHilight;
        } else {
            bottomInner = topOuter = DesktopColors.ctrlShadow;
            topInner = bottomOuter = DesktopColors.ctrlLight;
        }
        // IN is the only style checked; every other value takes the else branch.
        if (etching == EtchingStyle.IN) {
            drawTopLeftLines(g, topOuter, topInner);
            drawBottomRightLines(g, bottomInner, bottomOuter);
        } else {
            drawTopLeftLines(g, topInner, topOuter);
            drawBottomRightLines(g, topInner, topOuter);
        }
    }

    public void setStyle(EtchingStyle inStyle) {
        etching = inStyle;
    }

    public EtchingStyle getStyle() {
        return etching;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Repaints drawInto only when the state actually changes.
     */
    public void enable(boolean inEnable) {
        if (inEnable != enabled) {
            enabled = inEnable;
            drawInto.repaint();
        }
    }

    public boolean isEtchedIn() {
        if (etching != EtchingStyle.IN) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Appends the etching style, whose toString gives the class name followed by =IN or =OUT.
     */
    public String paramString() {
        return super.paramString() + "," + etching;
    }

    private void drawTopLeftLines(Graphics 
                g, Color 
                outer, 
                Color inner) {
        int thickness = getThickness();
        g.setColor(outer);
        for (int i = 
                0; i < thickness; i++) {
            // Lines in the outer half, counted from the outside, use outer and the rest inner:
            // thickness 2 gives one of each, while thickness 1 gives inner only because 0 >= 0.
            if (i >= thickness / 2) {
                g.setColor(inner);
            }
            // The top line at step i loses i + 1 pixels on the right, and the left line starts one
            // pixel lower so the corner pixel is not drawn twice.
            g.drawLine(x + i, 
                    y + i, 
                    x + width - (i + 1), 
                    y + i);
            g.drawLine(x + i, 
                    y + i + 1, 
                    x + i, 
                    y + height - (i + 1));
        }
    }

    private void drawBottomRightLines(Graphics 
                g, Color 
                inner, 
                Color outer) {
        int thickness = getThickness();
        //bottom and right lines, outermost first
        g.setColor(outer);
        // Lines go from the outside in, and the colour switch comes after drawing, so thickness 1
        // gives outer only and thickness 4 gives two outer lines, then two inner.
        for (int i = 
                1; i <= thickness; i++) {
            g.drawLine(x + i - 1, 
                    y + height - i, 
                    x + width - i, 
                    y + height - i);
            g.drawLine(x + width - i, 
                    y + i - 1, 
                    x + width - i, 
                    y + height - i);
            if (i >= thickness / 2) {
                g.setColor(inner);
            }
        }
    }
}

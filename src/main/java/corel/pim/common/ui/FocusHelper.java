/*
 * Draws a dotted rectangle in XOR mode, lighting every second pixel along each edge, so drawing
 * the same rectangle twice restores what was underneath. The Rectangle overload forwards to the
 * coordinate overload.
 */
package corel.pim.common.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class FocusHelper {
    public static void drawFocusRect(Graphics 
                g, Rectangle 
                r) {
        drawFocusRect(g, 
                r.x, 
                r.y, 
                r.width, 
                r.height);
    }

    public static void drawFocusRect(Graphics 
                g, int 
                x, int 
                y, int 
                w, 
                int h) {
        // A null Graphics draws nothing.
        if (g == null) {
            return;
        }
        int left = x;
        int top = y;
        // Because right is x + w and bottom is y + h, the edges span w + 1 and h + 1 pixels.
        int right = w + x;
        int bottom = h + y;
        //draw
        Color old = g.getColor();
        g.setColor(Color.white);
        // XOR mode swaps white and black pixels; paint mode and the old colour are restored at the
        // end.
        g.setXORMode(Color.black);
        //do top
        int x1 = left + 
                1;
        int x2 = right;
        int y1 = top;
        int y2 = y1;
        int i = x1;
        // x1 and i stay equal, so each drawLine sets a single pixel, stepping by 2 from left + 1.
        while (i < x2) {
            g.drawLine(x1, 
                    y1, 
                    i, 
                    y2);
            x1 += 2;
            i += 2;
        }
        //do bottom
        x1 = left + 1;
        x2 = right;
        y1 = y2 = bottom;
        i = x1;
        while (i < x2) {
            g.drawLine(x1, 
                    y1, 
                    i, 
                    y2);
            x1 += 2;
            i += 2;
        }
        //do left
        x1 = x2 = left;
        // Vertical edges start at top + 1, just as the horizontal edges start at left + 1.
        y1 = top + 1;
        y2 = bottom;
        i = y1;
        while (i < y2) {
            g.drawLine(x1, 
                    y1, 
                    x2, 
                    i);
            y1 += 2;
            i += 2;
        }
        //do right
        x1 = x2 = right;
        y1 = top + 1;
        y2 = bottom;
        i = y1;
        while (i < y2) {
            g.drawLine(x1, 
                    y1, 
                    x2, 
                    i);
            y1 += 2;
            i += 2;
        }
        //reset
        g.setPaintMode();
        g.setColor(old);
    }
}

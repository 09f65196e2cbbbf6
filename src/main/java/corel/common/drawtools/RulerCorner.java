/*
 * Paints the corner square where the rulers meet with their bevel: white lines along the top and
 * left, short gray and black strokes at the bottom-right corner, then restores the caller's
 * colour.
 */
package corel.common.drawtools;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;

public class RulerCorner extends Panel
{
    public void paint(Graphics g)
    {
        Rectangle rect = bounds();
        Color clrTmp = g.getColor();

        // Top
        g.setColor(Color.white);
        g.drawLine(0, rect.height, 0, 0);
        g.drawLine(0, 0, rect.width, 0);

        // Bottom
        g.setColor(Color.gray);
        g.drawLine(rect.width-2, rect.height, rect.width-2, rect.height-2);
        g.drawLine(rect.width-2, rect.height-2, rect.width, rect.height-2);

        g.setColor(Color.black);
        g.drawLine(rect.width-1, rect.height, rect.width-1, rect.height-1);
        g.drawLine(rect.width-1, rect.height-1, rect.width, rect.height-1);
    	g.setColor(clrTmp);
    }
}

/*
 * A Rectangle that also carries a fill color and can paint itself as a filled area inside a
 * two-tone frame. draw fills the rectangle through an AdvGraphics wrapper and then hands that same
 * wrapper to drawFrame, which draws dark edges on the top and left and white edges on the bottom
 * and right.
 */
package corel.quattro.appui;

import corel.af.advgraphics.AdvGraphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

// class for rectangles that know their color
public class ClrRect extends Rectangle
{
	public Color m_color;

	public ClrRect (Color color, int nX, int nY, int nWidth, int nHeight)
	{
		super(nX, nY, nWidth, nHeight);
		m_color = color;
	}

	public Color getColor ()
	{
		return m_color;
	}

	public void draw (Graphics g)
	{
		AdvGraphics ag = new AdvGraphics(g);
		// The map mode is set before the fill, so both the fill and the frame use it.
		ag.setMapMode(500);

		ag.fillRect(this, m_color);
		drawFrame(ag);
	}

	public void drawFrame (AdvGraphics ag)
	{
		// The dark gray outer line and the black line one pixel inside it cover the top and left
		// edges. The white lines on the bottom and right are drawn last, so they sit over the ends
		// of the darker lines.
		ag.setColor(Color.darkGray);
		ag.drawSimpleLine (x, y, x+width-1, y);
		ag.drawSimpleLine (x, y, x, y+height-1);

		ag.setColor(Color.black);
		ag.drawSimpleLine (x+1, y, x+1, y+height-2);
		ag.drawSimpleLine (x, y+1, x+width-2, y+1);

		ag.setColor(Color.white);
		ag.drawSimpleLine (x, y+height-1, x+width, y+height-1);
		ag.drawSimpleLine (x+width-1, y, x+width-1, y+height-1);
	}
}

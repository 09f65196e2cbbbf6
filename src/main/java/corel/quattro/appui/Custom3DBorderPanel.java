/*
 * A panel that paints a two-pixel sunken frame between fixed corner coordinates. The frame is
 * painted before the panel's own painting. The outer ring is gray on the top and left and white on
 * the bottom and right. The inner ring, one pixel inside, is black on the top and left and light
 * gray on the bottom and right, which makes the area look recessed.
 */
package corel.quattro.appui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;

class Custom3DBorderPanel extends Panel
{
	int m_startX, m_startY, m_endX, m_endY;

	/**
	 * These are the corner coordinates of the outermost pixels in this panel's own space, not a
	 * width and height. Nothing checks them against the panel's size.
	 */
	public Custom3DBorderPanel(int startX, int startY, int endX, int endY)
	{
		m_startX = startX;
		m_startY = startY;
		m_endX = endX;
		m_endY = endY;
	}

	public void paint(Graphics g)
	{
		DrawCustom3DSunkenRect(g, m_startX, m_startY, m_endX, m_endY);
		super.paint(g);
	}

	private void DrawCustom3DSunkenRect(Graphics g, int nLeft, int nTop, int nRight, int nBottom)
	{
		// custom color scheme
		g.setColor(new Color(120, 120, 120));

		g.drawLine(nLeft, nTop, nRight, nTop); 
		g.drawLine(nLeft, nBottom, nLeft, nTop);
    
		g.setColor(Color.black);
		g.drawLine(nLeft + 1, nTop + 1, nRight - 1, nTop + 1); 
		g.drawLine(nLeft + 1, nBottom - 1, nLeft + 1, nTop + 1);
    
		g.setColor(new Color(225, 225, 225));
		// The light gray inner lines are drawn before the white outer lines, and the inner ring
		// starts one pixel in from each corner.
		g.drawLine(nLeft + 1, nBottom - 1, nRight - 1, nBottom - 1); 
		g.drawLine(nRight - 1, nTop + 1, nRight - 1, nBottom - 1);
    
		g.setColor(Color.white);
		g.drawLine(nLeft, nBottom, nRight, nBottom); 
		g.drawLine(nRight, nTop, nRight, nBottom);
	}
	
}

/*
 * Draws a colour swatch with a small drop arrow on a blank button; setButtonColor stores the
 * colour and repaints, and lost-focus events are consumed.
 */
package corel.wordperfect;

import connect.widgets.ButtonBlank;

import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

class WPColorButton extends ButtonBlank 
	{
	public WPColorButton()
		{
		}
	Color m_color=Color.black;
	public void setButtonColor(Color col)
		{
		m_color=col;
		repaint();
		}
	public void paint(Graphics g)
		{
		Rectangle R = bounds();
		super.paint(g);
		g.setColor(m_color);
		// On a 50x20 button the swatch is 30x14 at (2,2), and the arrow uses top 7, filling
		// (35,7), (45,7) and (40,12).
		g.fillRect(2, 2, R.width-20, R.height-6);
		g.setColor(Color.black);
		g.drawRect(2, 2, R.width-20, R.height-6);
		int top = R.height/2-3;
		Polygon poly = new Polygon();
		poly.addPoint(R.width-15,top);
		poly.addPoint(R.width-5,top);
		poly.addPoint(R.width-10,top+5);
		poly.addPoint(R.width-15,top);
		g.fillPolygon(poly);
		}
	public boolean handleEvent(Event event)
		{
		if (event.id==Event.LOST_FOCUS)
			{
			return true;
			}
		else
			return super.handleEvent(event);
		}
	}

/*
 * Paints a button whose face holds a color swatch outlined in black, with a small filled triangle
 * to its right. setButtonColor swaps the swatch color and repaints, while lost-focus events stop
 * here instead of reaching ButtonBlank.
 */
package corel.af.ui;

import connect.widgets.ButtonBlank;

import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 ** ColorButton.java: color change button.
 *
 */

//===================================================================================
class ColorButton extends ButtonBlank
{
    Color m_color = Color.black;

    public ColorButton()
    {
    	super();
    }

    public void setButtonColor(Color color)
    {
    	m_color = color;
    	repaint();

    }

    public void paint(Graphics g)
    {
		int nHeight;

    	Rectangle r = bounds();
    	super.paint(g);

    	g.setColor(m_color);
    	// The swatch stops 18 pixels short of the right edge to leave room for the triangle; a 60
    	// by 20 button gives a 40 by 14 swatch.
    	g.fillRect(2, 2, r.width - 20, r.height - 6);

    	g.setColor(Color.black);
    	g.drawRect(2, 2, r.width - 20, r.height - 6);

    	nHeight = r.height / 2 - 3;

    	Polygon p = new Polygon();
    	p.addPoint(r.width - 15, nHeight);
    	p.addPoint(r.width - 5, nHeight);
    	p.addPoint(r.width - 10, nHeight + 5);
    	p.addPoint(r.width - 15, nHeight);
    	g.fillPolygon(p);
    }

    public boolean handleEvent(Event ev)
    {
    	if (ev.id == Event.LOST_FOCUS)
    		return true;
    	else
    		return super.handleEvent(ev);
    }
}

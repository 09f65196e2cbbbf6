/*
 * Paints the face of a color drop-down button. The face is a swatch in the current color, outlined
 * in black, with a 20-pixel strip left free at the right for a small black triangle that points
 * down. setButtonColor stores a new color and repaints, and the next paint shows it.
 */
package corel.quattro.appui;

import connect.widgets.ButtonBlank;

import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
* Color Button class to the Color Drop Down
*/
class ColorButton extends ButtonBlank
{
	Color	m_color = Color.black;

	public ColorButton () 
	{
		super();
	}// ColorButton()

	public void setButtonColor (Color clr) 
	{
		m_color = clr;
		repaint();
	}//setButtonColor()

	public void paint (Graphics g) 
	{
		Rectangle rect = bounds();	

		super.paint(g);

		g.setColor(m_color);
		g.fillRect(2, 2, rect.width - 20, rect.height - 6);
    
		g.setColor(Color.black);
		g.drawRect(2, 2, rect.width - 20, rect.height - 6);

		// For a 50x20 button, nMid is 7, so the triangle's top edge runs from x 35 to x 45 at y 7
		// and its tip sits at (40, 12).
		int nMid = rect.height/2 - 3;

		Polygon triangle = new Polygon();
		triangle.addPoint(rect.width - 15 , nMid);
		triangle.addPoint(rect.width -  5 , nMid);
		triangle.addPoint(rect.width - 10 , nMid + 5);
		triangle.addPoint(rect.width - 15 , nMid);
		g.fillPolygon(triangle);
	}//paint()

	public boolean handleEvent(Event evt) 
	{
	  	// Lost-focus events are reported as handled, so the superclass never receives them. All
	  	// other events go to the superclass.
	  	switch ( evt.id ) {
			case Event.LOST_FOCUS:
				return true;		// Eat this event
  	}
	
	return super.handleEvent(evt);
	}// handleEvent()
}// class ColorButton

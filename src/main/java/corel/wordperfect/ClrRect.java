/*
 * Holds a rectangle with a fill colour and paints it as a filled swatch inside a three-colour
 * frame using AdvGraphics. draw sets MM_TEXT mapping, fills the area, then calls drawFrame, which
 * expects the mapping already set.
 */
package corel.wordperfect;

import corel.af.advgraphics.AdvGraphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

class ClrRect extends Rectangle
{
	public Color m_color;

	public ClrRect(Color color, int x, int y, int width, int height)
	{
		super(x, y, width, height);
		m_color = color;
	}

    public Color getColor()
    { 
		return m_color;
	}

    public void draw(Graphics g)
    {
        AdvGraphics advQfx = new AdvGraphics(g);
        
		advQfx.setMapMode(AdvGraphics.MM_TEXT);
		advQfx.fillRect(this, m_color); 
		drawFrame(advQfx);
    }
    
    /**
     * Dark gray marks the outer top and left edges and black the line just inside them, while
     * white marks the bottom and right edges; for x=0 and width=20 the right edge is drawn at
     * x=19.
     */
    public void drawFrame(AdvGraphics advQfx)
    {
        advQfx.setColor(Color.darkGray);
        advQfx.drawSimpleLine(x, y, x + width - 1, y);
        advQfx.drawSimpleLine(x, y, x, y + height - 1);
        
        advQfx.setColor(Color.black);
        advQfx.drawSimpleLine(x + 1, y, x + 1, y + height - 2);
        advQfx.drawSimpleLine(x, y + 1, x + width - 2, y + 1);
        
        advQfx.setColor(Color.white);
        advQfx.drawSimpleLine(x, y + height - 1, x + width, y + height - 1);
        advQfx.drawSimpleLine(x + width - 1, y, x + width - 1, y + height - 1);
    }
}

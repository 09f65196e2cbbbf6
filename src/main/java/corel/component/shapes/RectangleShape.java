package corel.component.shapes;

import corel.af.Container;
import corel.af.advgraphics.AdvGraphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Rectangle demonstration object: a filled rectangle in the colour its document holds, drawn by
 * its view while it is edited and by itself while it is embedded and not edited.
 */
public class RectangleShape extends Container
{
	public String getDocClass()
	{
		return "corel.component.shapes.RectangleShapeDoc";
	}

	public String getDefaultViewClass()
	{
		return "corel.component.shapes.RectangleShapeView";
	}

	public String getUserVisibleAppName()
	{
		return "Rectangle";
	}

	public void paint(AdvGraphics g)
	{
		Rectangle r = bounds();
		// When the document is missing or of another class, the default colour is used instead.
		Color color = (getDocument() instanceof RectangleShapeDoc) ? ((RectangleShapeDoc) getDocument()).getColor() : RectangleShapeDoc.DEFAULT_COLOR;
		drawRectangle(g.getGraphics(), r.width, r.height, color);
	}

	/**
	 * Draws the rectangle 10 pixels inside an area of the given size.
	 */
	static void drawRectangle(Graphics g, int width, int height, Color color)
	{
		// Areas of 20 pixels or less leave nothing inside the 10-pixel margin on each side.
		if (g == null || width <= 20 || height <= 20)
			return;
		g.setColor(color);
		g.fillRect(10, 10, width - 20, height - 20);
		g.setColor(Color.black);
		// drawRect covers width + 1 pixels, hence 21 rather than 20: for width 100 both the fill
		// and the outline span x 10 to 89.
		g.drawRect(10, 10, width - 21, height - 21);
	}
}

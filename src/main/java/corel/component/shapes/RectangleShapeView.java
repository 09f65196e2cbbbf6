/*
 * Paints the RectangleShapeDoc colour as an inset rectangle across the whole view.
 */
package corel.component.shapes;

import corel.af.View;
import corel.af.advgraphics.AdvGraphics;

import java.awt.Rectangle;

/**
 * Draws the document's rectangle to fill the view.
 */
public class RectangleShapeView extends View
{
	public RectangleShapeView()
	{
	}

	public void paint(AdvGraphics g)
	{
		Rectangle r = bounds();
		// Unlike RectangleShape.paint, this cast has no default-colour fallback.
		RectangleShape.drawRectangle(g.getGraphics(), r.width, r.height, ((RectangleShapeDoc) getDocument()).getColor());
	}
}

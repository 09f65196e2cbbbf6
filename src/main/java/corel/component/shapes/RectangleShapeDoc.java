package corel.component.shapes;

import corel.af.Document;

import java.awt.Color;

/**
 * The rectangle's data: its fill colour.
 */
public class RectangleShapeDoc extends Document
{
	/**
	 * Package-visible so RectangleShape can draw without a RectangleShapeDoc.
	 */
	static final Color DEFAULT_COLOR = Color.blue;

	private Color m_color = DEFAULT_COLOR;

	public Color getColor()
	{
		return m_color;
	}
}

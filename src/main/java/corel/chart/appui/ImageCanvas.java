/*
 * Canvas that paints a double raised 3D frame when its selected flag is set.
 */
package corel.chart.appui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;

public class ImageCanvas extends Canvas
{
	boolean isSelected = false;

	public ImageCanvas()
	{
	}

	public void paint(Graphics g)
	{
		Color tmpColor = g.getColor();
		g.setColor(Color.black);

		if (isSelected) drawBoxAroundCanvas(g);

		g.setColor(tmpColor);
	}

	public void drawBoxAroundCanvas(Graphics g)
	{
		// Nested rectangles inset by 1 and 2 px form a two-pixel frame.
		g.draw3DRect(1, 1, bounds().width - 2, bounds().height - 2, true);
		g.draw3DRect(2, 2, bounds().width - 4, bounds().height - 4, true);
	}

}

/*
 * Null-layout panel whose paint draws an etched horizontal rule across its full width: black at
 * y=1 and white at y=2.
 */
package corel.presents;

import corel.af.advgraphics.AdvGraphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;

public class LinePanel extends Panel {
	protected Rectangle m_grc;
	protected Rectangle m_wrc;
	boolean m_bSplit;
	boolean m_bLineStyles;
	int m_splitPos;
	boolean m_bDrawBorders;

	public LinePanel () {
		setFont (new Font ("Dialog", Font.PLAIN, 10));
		setLayout (null);
	}
	public void reshape (int x, int y, int w, int h)
	{
		super.reshape (x, y, w, h);
	}
	public void paint (Graphics g)
	{
		super.paint (g);
		AdvGraphics gfx = new AdvGraphics (g);
		Rectangle r = bounds ();
		// Only the width from bounds() is used, since drawing starts at x=0 in the panel's own
		// coordinates.
		gfx.drawSimpleLine (0, 1, r.width, 1, Color.black);
		gfx.drawSimpleLine (0, 2, r.width, 2, Color.white);
	}
}

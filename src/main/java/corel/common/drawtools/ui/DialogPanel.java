/*
 * Panel that paints a two-tone border, an optional second border that starts at a percentage of
 * its width, and optional fixed-position black glyphs. reshape sizes two rectangles, a gray one at
 * (1,1) and a white one at (2,2), and paint reads them, so reshape must run before paint. The
 * split flag, split position and line-style flag decide which parts paint draws. All glyph
 * coordinates are absolute pixels and are not scaled to the panel size.
 */
package corel.common.drawtools.ui;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.Fill;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.Rectangle;

public class DialogPanel extends Panel {

	/**
	 * Gray and white border rectangles in the panel's own coordinates; both stay null until the
	 * first reshape.
	 */
	protected Rectangle m_grc,m_wrc;

	boolean m_bSplit,m_bLineStyles;
	/**
	 * Percentage of the border width at which the split border begins; paint uses it for the split
	 * and for the right glyph column, and it stays 0 unless the split constructor sets it.
	 */
	int m_splitPos;
	boolean m_bDrawBorders;

	public DialogPanel() {
		m_bDrawBorders = true;
	}

	public DialogPanel(boolean bDrawBorders) {
		m_bDrawBorders = bDrawBorders;
	}

	public DialogPanel(boolean bSplit, int iSplitPos) {
		m_bSplit = bSplit;
		m_splitPos = iSplitPos;
		m_bLineStyles = false;
		m_bDrawBorders  = true;
	}


	public void setLineStyle(boolean bLineStyles) {
		m_bLineStyles = bLineStyles;
	}

	public void reshape(int x, int y, int width, int height) {

		super.reshape(x,y,width,height);

		// The rectangles are built once and then moved and resized on every call, so the
		// parent-relative x and y used here are overwritten just below.
		if (m_grc == null) {
			m_grc = new Rectangle(x,y,width,height);
			m_wrc = new Rectangle(x,y,width,height);
		}

		m_grc.move(1,1);
		// Both rectangles are 3 pixels smaller than the panel, and the white one sits one pixel
		// right and down of the gray one; for example, a 100 by 50 panel gives gray at (1,1) and
		// white at (2,2), each 97 by 47.
		m_grc.resize(width-3,height-3);

		m_wrc.move(2,2);
		m_wrc.resize(width-3,height-3);

	}


	public void paint(Graphics g) {

		super.paint(g);

		AdvGraphics ag = new AdvGraphics(g);
		Color gray = new Color(113,113,113);
		if (m_bDrawBorders) {
			ag.setColor(Color.white);
			ag.drawRect(m_wrc);
			ag.setColor(gray);
			ag.drawRect(m_grc);
		}
		if (m_bSplit) {
			ag.setColor(Color.white);
			// Multiplying before dividing keeps integer precision: with m_splitPos 40 and width
			// 197, offset is 7880/100 = 78, so the white box starts at x 80 and is 119 wide; the
			// gray box works out its own offset from its own width.
			int offset = m_splitPos * m_wrc.width/100;
			Rectangle rc = new Rectangle(m_wrc.x + offset,m_wrc.y,m_wrc.width - offset,m_wrc.height);
			ag.drawRect(rc);
			int goffset = m_splitPos * m_grc.width/100;
			rc = new Rectangle(m_grc.x + goffset,m_grc.y,m_grc.width - goffset,m_grc.height);
			ag.setColor(gray);
			ag.drawRect(rc);
		}
		if (m_bLineStyles) {
			ag.setColor(Color.black);

			// The left column of three glyphs sits at x 35 with tops 35 pixels apart (y 18, 53 and
			// 88); each glyph fits a 30 by 15 cell and is outlined, then filled black.
			int x = 35;
			int y = 18;
			int xpoints[], ypoints[];

			xpoints = new int[6];
			ypoints = new int[6];
			xpoints[0] = x+15;
			ypoints[0] = y;
			xpoints[1] = x+30;
			ypoints[1] = y+15;
			xpoints[2] = x+18;
			ypoints[2] = y+15;
			xpoints[3] = x+15;
			ypoints[3] = y+11;
			xpoints[4] = x+12;
			ypoints[4] = y+15;
			xpoints[5] = x;
			ypoints[5] = y+15;
			Polygon solid = new Polygon(xpoints,ypoints,6);
			Fill color = new Fill(Color.black);
			ag.drawPolygon(solid);
			ag.fillPolygon(solid,color);

			y += 35;
			xpoints = new int[11];
			ypoints = new int[11];
			xpoints[0] = x;
			ypoints[0] = y+15;
			xpoints[1] = x+12;
			ypoints[1] = y+15;
			xpoints[2] = x+15;
			ypoints[2] = y+11;
			xpoints[3] = x+18;
			ypoints[3] = y+15;
			xpoints[4] = x+30;
			ypoints[4] = y+15;
			xpoints[5] = x+21;
			ypoints[5] = y+6;
			xpoints[6] = x+18;
			ypoints[6] = y+4;
			xpoints[7] = x+15;
			ypoints[7] = y+3;
			xpoints[8] = x+15;
			ypoints[8] = y+3;
			xpoints[9] = x+12;
			ypoints[9] = y+4;
			xpoints[10] = x+9;
			ypoints[10] = y+6;
			Polygon dash = new Polygon(xpoints,ypoints,11);
			ag.drawPolygon(dash);
			ag.fillPolygon(dash,color);


			y += 35;
			xpoints = new int[7];
			ypoints = new int[7];
			xpoints[0] = x;
			ypoints[0] = y+15;
			xpoints[1] = x+12;
			ypoints[1] = y+3;
			xpoints[2] = x+18;
			ypoints[2] = y+3;
			xpoints[3] = x+30;
			ypoints[3] = y+15;
			xpoints[4] = x+18;
			ypoints[4] = y+15;
			xpoints[5] = x+15;
			ypoints[5] = y+11;
			xpoints[6] = x+12;
			ypoints[6] = y+15;
			Polygon dotdash = new Polygon(xpoints,ypoints,7);
			ag.drawPolygon(dotdash);
			ag.fillPolygon(dotdash,color);


			// The right column starts 35 pixels past the split point measured on the white
			// rectangle, with rows at y 20, 55 and 90, close to the left glyphs.
			x = m_splitPos * m_wrc.width/100 + 35;
			y = 20;
			// Each row draws a 28 by 10 bar with filled 3 by 3 squares centred on its left and
			// right edges; for box1 the squares start at x+1 and x+28, and the joining line runs
			// from x+4 to x+28 at y+5, the bar's middle.
			Rectangle box1 = new Rectangle(x+2,y,28,10);
			Rectangle box1_1 = new Rectangle(box1.x - 1,y+3,3,3);
			Rectangle box1_2 = new Rectangle(box1.x + box1.width - 2,y+3,3,3);
			ag.drawRect(box1);
			ag.drawRect(box1_1);
			ag.drawRect(box1_2);
			ag.fillRect(box1_1,color);
			ag.fillRect(box1_2,color);
			ag.drawSimpleLine(box1_1.x+3,box1_1.y+2,box1_2.x,box1_2.y + 2);

			y = 55;
			xpoints = new int[9];
			ypoints = new int[9];
			xpoints[0] = x;
			ypoints[0] = y;
			xpoints[1] = x+31;
			ypoints[1] = y;
			xpoints[2] = x+35;
			ypoints[2] = y+4;
			xpoints[3] = x+35;
			ypoints[3] = y+6;
			xpoints[4] = x+31;
			ypoints[4] = y+10;
			xpoints[5] = x;
			ypoints[5] = y+10;
			xpoints[6] = x-4;
			ypoints[6] = y+6;
			xpoints[7] = x-4;
			ypoints[7] = y+4;
			xpoints[8] = x;
			ypoints[8] = y;
			// The outline closes on its first point and spans x-4 to x+35, with a point at each
			// end; box2 only places the squares and is never drawn.
			Polygon arrow = new Polygon(xpoints,ypoints,9);
			Rectangle box2 = new Rectangle(x+2,y,28,10);
			Rectangle box2_1 = new Rectangle(box2.x - 1,y+3,3,3);
			Rectangle box2_2 = new Rectangle(box2.x + box2.width - 2,y+3,3,3);
			ag.drawSimpleLine(box2_1.x+3,box2_1.y+2,box2_2.x,box2_2.y + 2);
			ag.drawPolygon(arrow);
			ag.drawRect(box2_1);
			ag.drawRect(box2_2);
			ag.fillRect(box2_1,color);
			ag.fillRect(box2_2,color);

			y = 90;
			Rectangle box3 = new Rectangle(x+2,y,28,10);
			// box3_0 covers the same x-4 to x+35 range as the pointed outline above, but as a
			// plain rectangle.
			Rectangle box3_0 = new Rectangle(x-4,y,39,10);
			Rectangle box3_1 = new Rectangle(box3.x - 1,y+3,3,3);
			Rectangle box3_2 = new Rectangle(box3.x + box3.width - 2,y+3,3,3);
			ag.drawSimpleLine(box3_1.x+3,box3_1.y+2,box3_2.x,box3_2.y + 2);
			ag.drawRect(box3_1);
			ag.drawRect(box3_2);
			ag.drawRect(box3_0);
			ag.fillRect(box3_1,color);
			ag.fillRect(box3_2,color);

		}

		ag.dispose();
	}


}

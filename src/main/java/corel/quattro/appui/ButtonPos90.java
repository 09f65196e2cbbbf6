/*
 * Draws the text m_text rotated a quarter turn on a blank button. On the first paint it measures
 * the text, draws it into an offscreen image of exactly that size and allocates a matching pixel
 * buffer. Every paint then copies that image's pixels and plots each one that matches m_textColor
 * on the button, so the offscreen pixel at (x, y) lands at (y + 5, m_width - x) and the text reads
 * upward.
 */
package corel.quattro.appui;

import connect.widgets.ButtonBlank;

import corel.af.ui.CUIDialog;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.PixelGrabber;

class ButtonPos90 extends ButtonBlank {

	Image			m_image		= null;
	Color			m_textColor;
		String m_text = "abc";
	int				m_width, m_height, m_descent;
	int[]			pix;

	public ButtonPos90 () {
		super();

		m_textColor = Color.black;
	}


	

	public void paint (Graphics g) {
		
		super.paint(g);

		// Shifts the rotated text 5 pixels in from the left edge and not at all vertically.
		Point borderoffset = new Point(5, 0);

		// The image, sizes and buffer are built once and reused, so later paints show m_text and
		// m_textColor as they were at that first paint.
		if ( m_image == null ) {
			g.setFont(CUIDialog.getStandardFont());
			FontMetrics fm = getFontMetrics(getFont());
			m_width = fm.stringWidth(m_text);
			m_height = fm.getHeight();
			m_descent = fm.getDescent();
			m_image = createImage(m_width, m_height);

			pix = new int[m_width * m_height];

			Graphics imgg = m_image.getGraphics();
			imgg.setColor(m_textColor);
			imgg.setFont(CUIDialog.getStandardFont());
			imgg.drawString(m_text, 0, m_height-m_descent);
			m_image.flush();
		}

		PixelGrabber pg = new PixelGrabber(m_image, 0, 0, m_width, m_height, pix, 0, m_width);

		try {
			// A failed grab is swallowed, and pix keeps whatever it held before.
			pg.grabPixels();
		} catch (Exception e) {}


		g.setColor(m_textColor);

		for (int r = 0; r < m_width; r++) {
			for (int c = 0; c < m_height; c++) {
				// if pixel (r,c) has the text color, draw it rotated
				Color clr = new Color(pix[r + c*m_width]);

				// Only exact color matches are plotted, so pixels in any other shade are left out.
				if ( clr.equals(m_textColor) ) {

					g.drawLine(c+borderoffset.x, m_width-r+borderoffset.y, 
							c+borderoffset.x, m_width-r + borderoffset.y);

				}
			}
		}
	}
}

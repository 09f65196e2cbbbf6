/*
 * Paints a text string centered on a filled background, with optional underline and strike-through
 * lines and an optional border drawn as a frame and a center cross. Every constructor runs init
 * first for defaults (empty text, white background, light gray border of thickness 1, border type
 * ALL) and then overrides one or two fields. Each setter stores its value and repaints. paint
 * recomputes the text position through findCenter on every call, so the stored points follow the
 * current size and font.
 */
package corel.af.ui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class Sample extends Canvas
{
	String m_szText;
	Font m_font;
	Point m_pointStart;
	Color m_colorBackground;
	Color m_textColor;
	/**
	 * Bit flags: UNDERLINE adds a line at the baseline, STRIKETHROUGH one through the middle, and
	 * UNDERASTRIKE has both bits.
	 */
	int m_nStyle;
	int m_pointEndx, m_pointEndy, m_pointYMiddle;

	boolean m_bDrawBorder = false;
    Color m_colorBorder;
	int m_nBorderThickness;
	int m_nBorderType;
	static int m_leftborder = 2;
	static int m_rightborder = 2;
	static int m_topborder = 2;
	static int m_bottomborder = 2;

	// Border type
	public static final int ALL = 1;
	public static final int OUTSIDE = 2;
	public static final int INSIDE = 4;

    // Styles
    public final static int UNDERLINE = 1;
    public final static int STRIKETHROUGH = 2;
    public final static int UNDERASTRIKE = 3;
    public final static int NOLINE = 0;

	public Sample()
	{
		init();
	}

	public Sample(String szText)
	{
		init();
		m_szText = szText;
	}

	public Sample(Color colorBackgroundColor)
	{
		init();
		m_colorBackground = colorBackgroundColor;
	}

	public Sample(boolean bDrawBorder)
	{
		init();
		m_bDrawBorder = bDrawBorder;
	}

	public Sample(String szText, Color colorBackgroundColor)
	{
		init();
		m_szText = szText;
		m_colorBackground = colorBackgroundColor;
	}

	public void init()
	{
		m_szText= new String("");
		m_pointStart = new Point(0, 0);
		m_colorBackground= Color.white;
		m_colorBorder= Color.lightGray;
		m_nBorderType = ALL ;
		m_nBorderThickness = 1;
	}

	public void setFont(Font font)
	{
		// The font is kept in m_font and set on the Graphics in paint, which findCenter then
		// measures.
		m_font = font;
		repaint(0);
	}

	public void setBackgroundColor(Color colorBackgroundColor)
	{
		m_colorBackground = colorBackgroundColor;
		repaint(0);
    }

	public void showBorder(boolean bDrawBorder)
	{
		m_bDrawBorder = bDrawBorder;
		repaint();
    }

	public void setBorderColor(Color color)
	{
		m_colorBorder = color;
		repaint();
	}

	public void setBorderThickness(int nThickness)
	{
		m_nBorderThickness = nThickness;
		repaint();
	}

	public void setBorderType(int nBorderType)
	{
		m_nBorderType =  nBorderType;
		repaint();
	}

	public void style(int nStyle)
	{
		m_nStyle = nStyle;
		repaint();
	}

	public void style(String szStyle)
	{
		// Set styles based on string passed to it
		if (szStyle.equals("underline"))
			m_nStyle = UNDERLINE;
		else if (szStyle.equals("strikeThrough"))
			m_nStyle = STRIKETHROUGH;
		else if (szStyle.equals("underAStrike"))
			m_nStyle = UNDERASTRIKE;
		else if (szStyle.equals("noLine"))
			m_nStyle = NOLINE;

		// An unrecognized string leaves the style unchanged but still repaints.
		repaint();
	}

	public void paint(Graphics g)
	{
		Dimension d = size();

		g.setFont(m_font);
		g.setColor(m_colorBackground);
		g.fillRect(0, 0, d.width, d.height);
		// A null text color falls back to black.
		if (m_textColor == null)
			g.setColor(Color.black);
		else
			g.setColor(m_textColor);
		findCenter(g);
		g.drawString(m_szText, m_pointStart.x , m_pointStart.y);
		if ((m_nStyle & UNDERLINE) != 0)
			g.drawLine(m_pointStart.x, m_pointStart.y, m_pointEndx, m_pointEndy);
		if ((m_nStyle & STRIKETHROUGH) !=  0)
			g.drawLine(m_pointStart.x, m_pointYMiddle, m_pointEndx, m_pointYMiddle);
		if (m_bDrawBorder == true) drawBorder(g, d.width, d.height);
	}

	private void drawBorder(Graphics g, int nWidth, int nHeight)
	{
		// OUTSIDE and INSIDE first draw the other part in light gray at thickness 1, so the
		// colored part is drawn over it where they cross; any other type draws nothing.
		if (m_nBorderType == ALL)
		{
			drawBorderOutside(g, nWidth, nHeight, m_colorBorder, m_nBorderThickness);
			drawBorderInside(g, nWidth, nHeight, m_colorBorder, m_nBorderThickness);
		}
		else if (m_nBorderType == OUTSIDE)
		{
			drawBorderInside(g, nWidth, nHeight, Color.lightGray, 1);
			drawBorderOutside(g, nWidth, nHeight, m_colorBorder, m_nBorderThickness);
		}
		else if (m_nBorderType == INSIDE )
		{
			drawBorderOutside(g, nWidth, nHeight, Color.lightGray, 1);
			drawBorderInside(g, nWidth, nHeight, m_colorBorder, m_nBorderThickness);
		}
	}

	private void drawBorderOutside(Graphics g, int nWidth, int nHeight, Color color, int nThickness )
	{
		// The frame sits 2 pixels inside the canvas edges and grows by one pixel outward and
		// inward per step, so thickness 3 gives offsets -1, 0 and +1; even values round down, so 2
		// draws a single pixel.
		int nHalfThickness = (nThickness - 1 ) / 2;
		g.setColor(color);
		g.drawLine(2, 2, 2, nHeight-3);
		g.drawLine(2, 2, nWidth-3, 2);
		g.drawLine(nWidth-3, 2, nWidth-3, nHeight-3);
		g.drawLine(2, nHeight-3, nWidth-3, nHeight-3);

		for( int i = 1; i<=nHalfThickness; i++)
		{
			g.drawLine(2-i, 2-i, 2-i, nHeight-3+i);
			g.drawLine(2-i, 2-i, nWidth-3+i, 2-i);
			g.drawLine(nWidth-3+i, 2-i, nWidth-3+i, nHeight-3+i);
			g.drawLine(2-i, nHeight-3+i, nWidth-3+i, nHeight-3+i);

			g.drawLine(2+i, 2+i, 2+i, nHeight-3-i);
			g.drawLine(2+i, 2+i, nWidth-3-i, 2+i);
			g.drawLine(nWidth-3-i, 2+i, nWidth-3-i, nHeight-3-i);
			g.drawLine(2+i, nHeight-3-i, nWidth-3-i, nHeight-3-i);
		}
	}

	private void drawBorderInside (Graphics g, int nWidth, int nHeight, Color color, int nThickness)
	{
		// Draws a cross through the middle, a horizontal and a vertical line running from 2 to the
		// far edge minus 2, thickened the same way as the frame; at i = 0 both lines of each pair
		// coincide.
		int nHalfThickness = (nThickness - 1 ) / 2;
		int nHeightMid = nHeight / 2;
		int nWidthMid = nWidth / 2;
		g.setColor(color);
		for ( int i = 0; i<=nHalfThickness; i++)
		{
			g.drawLine(2, nHeightMid+i , nWidth - 2 ,nHeightMid+i);
			g.drawLine(2, nHeightMid-i , nWidth - 2 ,nHeightMid-i);
			g.drawLine(nWidthMid+i, 2, nWidthMid+i, nHeight-2);
			g.drawLine(nWidthMid-i, 2, nWidthMid-i, nHeight-2);
		}
	}

	public void findCenter(Graphics g)
	{
		FontMetrics fm = getFontMetrics(g.getFont());
		Dimension d = size();

		// The baseline treats three quarters of the maximum ascent as the text height and centers
		// that band. Example: height 20 and max ascent 12 give a band of 9, a baseline at (20 - 9)
		// / 2 + 9 = 14, and the strike-through at 14 - 9 / 2 = 10.
		m_pointStart.x = (d.width - fm.stringWidth(m_szText)) / 2;
		m_pointStart.y = (d.height - (int)(fm.getMaxAscent() * 0.75)) / 2 +  (int)(fm.getMaxAscent() * 0.75);
		// Underline and strike-through both end at the text's right end.
		m_pointEndx = m_pointStart.x + fm.stringWidth(m_szText);
		m_pointEndy = m_pointStart.y;
		m_pointYMiddle = m_pointStart.y - (int)(fm.getMaxAscent() * 0.75) / 2;
	}

	public void setTextColor(Color colorForground)
	{
		m_textColor = colorForground;
		repaint(0);
	}

}

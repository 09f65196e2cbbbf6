/*
 * Canvas that paints one line of text centred on a filled background, with an optional border over
 * it. Each setter stores its field and repaints. paint wraps the AWT Graphics in an AdvGraphics,
 * fills the whole area, places the text with findCenter, draws it with the stored style, and draws
 * the border last so it lies on top of the text. The border combines a rectangle inset two pixels
 * and a cross through the centre, and the border type chooses which part gets the border colour
 * and thickness.
 */
package corel.quattro.appui;

import corel.af.advgraphics.AdvGraphics;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class Sample extends Canvas 
{
	String m_szText;
	Font m_font;
	Point m_pointStart;
	Color m_colorBackground;
	Color m_textColor;
	boolean m_bDrawBorder = false;
	Color m_colorBorder;
	int m_nBorderThickness;
	int m_nBorderType;
	int m_nTextStyle;
	
	static int m_leftborder = 2;
	static int m_rightborder = 2;
	static int m_topborder = 2;
	static int m_bottomborder = 2;
	

	/**
	 * Border types are compared with ==, so only these exact values select a style. Any other
	 * value makes drawBorder draw nothing.
	 */
	public static int ALL = 1;
	public static int OUTSIDE = 2;
	public static int INSIDE = 4;
		
	public Sample()
	{
		init();
	}

	public Sample( String szText )
	{
		init();
		m_szText = szText;
	}

	public Sample( Color colorBackground )
	{
		init();
		m_colorBackground = colorBackground;
	}

	public Sample( boolean bDrawBorder)
	{
		init();
		m_bDrawBorder = bDrawBorder;

	}

	public Sample( String szText, Color colorBackground )
	{
		init();
		m_szText = szText;
		m_colorBackground = colorBackground;
	}
	
	/**
	 * Each constructor calls init first, so its own argument overrides these defaults.
	 */
	public void init()
	{
		m_szText = new String( "" );
		m_pointStart = new Point( 0, 0 );
		m_colorBackground = Color.white;
		m_colorBorder = Color.lightGray;
		m_nBorderType = ALL;
		m_nBorderThickness = 1;
	}
	
	public void setFont( Font font ) 
	{
		m_font = font;
		repaint( (long) (0) );
	}
	
	public void setBackgroundColor( Color color ) 
	{
		m_colorBackground = color;
		repaint( (long) (0) );
	}

	public void showBorder( boolean val )
	{
		m_bDrawBorder = val; 
		repaint();
	}
	
	public void setBorderColor( Color color )
	{
		m_colorBorder = color; 
		repaint();
	}
	
	public void setBorderThickness( int thickness )
	{
		m_nBorderThickness = thickness; 
		repaint();
	}

	public void setBorderType( int type )
	{
		m_nBorderType = type; 
		repaint();
	}

	public void setTextStyle( int style )
	{
		m_nTextStyle = style; 
		repaint();
	}

	public int getTextStyle( )
	{
		return m_nTextStyle;
	}

	public void setTextColor( Color color )
	{
		m_textColor = color; 
		repaint();
	}
	
	public void paint( Graphics g ) 
	{
		AdvGraphics ag = new AdvGraphics( g );

		paint( ag);
	}

	public void paint( AdvGraphics advgr ) 
	{		
		Dimension d = size();
		
		advgr.setFont(m_font);

		advgr.setColor(m_colorBackground);

                Rectangle r = new Rectangle(0, 0, d.width, d.height);
		advgr.fillRect(r);

		// With no text colour set, text is drawn in black.
		if (m_textColor == null) {
			advgr.setColor(Color.black);
		} else {
			advgr.setColor(m_textColor);
		}

		findCenter( advgr );

                advgr.drawString( m_szText, m_pointStart.x, m_pointStart.y,
				   m_nTextStyle );

 		if ( m_bDrawBorder ) 			
 			drawBorder( advgr, d.width, d.height);
	}

	/**
	 * ALL draws both parts in the border colour and thickness. OUTSIDE and INSIDE first draw the
	 * other part as a one-pixel light grey line, then the chosen part in the border colour, so the
	 * chosen part paints over the crossing points.
	 */
	private void drawBorder( AdvGraphics advgr, int width, int height )
	{
		if ( m_nBorderType == ALL ) {
			drawBorderOutside( advgr, width, height, m_colorBorder,
					   m_nBorderThickness );
			drawBorderInside( advgr, width, height, m_colorBorder,
					  m_nBorderThickness );
		} else if ( m_nBorderType == OUTSIDE ) {
			drawBorderInside( advgr, width, height, Color.lightGray, 1);
			drawBorderOutside( advgr, width, height, m_colorBorder,
					   m_nBorderThickness );
		} else if ( m_nBorderType == INSIDE ) {
			drawBorderOutside( advgr, width, height, Color.lightGray, 1);
			drawBorderInside( advgr, width, height, m_colorBorder,
					  m_nBorderThickness);
		}
	}

	/**
	 * Draws the rectangle from (2,2) to (width-3,height-3), then for each i up to
	 * k=(thickness-1)/2 adds one line outward and one inward at offset i. Thickness 3 gives k=1
	 * and a band three pixels wide; thickness 4 also gives k=1, so an even thickness draws like
	 * the odd one below it.
	 */
	private void drawBorderOutside( AdvGraphics g, int width, int height,
					Color color, int thickness )
	{
		int i;
		int t = thickness-1;

		int w = width - 3;
		int h = height - 3;
				
		int  k = t /2 ;

		g.setColor( color );
	
		g.drawSimpleLine(2, 2, 2, h);
		g.drawSimpleLine(2, 2, w, 2);
		g.drawSimpleLine(w, 2, w, h);
		g.drawSimpleLine(2, h, w, h);

		for( i = 1; i <= k; i++ ) {
			g.drawSimpleLine(2 - i, 2 - i,
					 2 - i, h + i);
			g.drawSimpleLine(2 - i, 2 - i, w + i,
					 2 - i );
			g.drawSimpleLine(w + i, 2 - i, w + i, h + i);
			g.drawSimpleLine(2 - i, h + i, w + i, h + i);

			g.drawSimpleLine(2 + i, 2 + i,
					 2 + i, h - i);
			g.drawSimpleLine(2 + i, 2 + i, w - i,
					 2 + i);
			g.drawSimpleLine(w - i, 2 + i, w - i, h - i);
			g.drawSimpleLine(2 + i, h - i, w - i, h - i);
		}
	}

	/**
	 * Draws a horizontal and a vertical line through the centre, plus pairs offset by ±i for i up
	 * to (thickness-1)/2. At thickness 1 only i=0 runs, so each centre line is drawn twice in the
	 * same place.
	 */
	private void drawBorderInside( AdvGraphics g, int width, int height,
				       Color color, int thickness )
	{
		int i;
		int t = thickness-1;
		int w = width/2 ;
		int h = height/2 ;
		int  k = t /2 ;
		

		g.setColor( color );

		for (i = 0; i <= k; i++) {			
			g.drawSimpleLine( 2, h + i, width - 2,
					  h + i );
			g.drawSimpleLine( 2, h - i, width - 2,
					  h - i );
			g.drawSimpleLine( w + i, 2, w + i, 
					  height - 2 );
			g.drawSimpleLine( w - i, 2, w - i,
					  height - 2 );
		}
	}

	public void findCenter( AdvGraphics advgr ) 
	{
       	Font f = advgr.getFont(); 
        FontMetrics fm = getFontMetrics(f);
	            
      	Dimension d = size(); 
       	                                                                 
       	//center the text horz and vert using the original size
		m_pointStart.x = (d.width-fm.stringWidth(m_szText)) / 2;
		// Places the baseline so that three quarters of the maximum ascent is vertically centred:
		// height 20 and ascent 12 give 9, then (20-9)/2+9 = 14.
		m_pointStart.y = (d.height - (int)(fm.getMaxAscent()*0.75)) / 2 + (int)(fm.getMaxAscent()*0.75);
	}
}

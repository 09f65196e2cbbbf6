/*
 * paint fills the background, measures the text in the current font, and asks findStart for the
 * top-left corner of the text block before drawing by orientation. Normal text is drawn directly,
 * and top-to-bottom stacks one character per line. The two 90-degree turns render the text into an
 * offscreen image, read its pixels back with PixelGrabber, and plot each text-coloured pixel at
 * its rotated position. findStart and paint must agree on the block size for each orientation,
 * because the start point is derived from it.
 */
package corel.quattro.appui;

import corel.af.advgraphics.AdvGraphics;
import corel.quattro.engine.Alignment;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.PixelGrabber;

//**********************************************************************
// 
// This class previews a text sample with a given alignment and
// orientation.
// 
//**********************************************************************

public class SampleCanvas extends Canvas 
{
    public static final int ORIENT_NORMAL = 1;
    public static final int ORIENT_POS90 = 2;
    public static final int ORIENT_NEG90 = 3;
    public static final int ORIENT_TOPTOBOTTOM = 4;
	
    public String m_szText;
    public Font m_font;
    public Alignment m_alignment;
    public Color m_colorBackground;
    
    public static int m_leftborder = 2;
    public static int m_rightborder = 2;
    public static int m_topborder = 2;
    public static int m_bottomborder = 2;

    Image m_image;
    /**
     * Starts at 0, which matches none of the ORIENT constants, so paint draws no text until
     * setOrientation is given one of them.
     */
    int m_nOrientation;
    int m_height, m_width, m_descent;
    int pix[];
    Color m_textColor;

    public SampleCanvas()
    {
        init();
    }


    public SampleCanvas( String szText )
    {
        init();
        m_szText = szText;
        m_textColor = Color.black;
    }

    public SampleCanvas( Color colorBackground )
    {
        init();
        m_colorBackground = colorBackground;
    }

    public SampleCanvas( String szText, Color colorBackground )
    {
        init();
        m_szText = szText;
        m_colorBackground = colorBackground;
    }

    public void init()
    {
        m_szText = new String( "" );
        // This default alignment centres the text both ways in findStart.
        m_alignment = new Alignment( 7, 2 );
        m_colorBackground = Color.white;
        m_textColor = Color.black;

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

    public void setHAlignment( int nHAlignment ) 
    {
        m_alignment.setHAlignment( nHAlignment );
        repaint( (long) (0) );
    }

    public void setVAlignment( int nVAlignment )
    {
        m_alignment.setVAlignment( nVAlignment );
        repaint( (long) (0) );
    }

    public void setOrientation( int nOrientation )
    {
        m_nOrientation = nOrientation;
        repaint();
    }

    public void paint( Graphics g) 
    {		
	AdvGraphics advgr = new AdvGraphics( g );
	advgr.setMapMode( 500 );
	Dimension d = size();		

	advgr.setFont(m_font);
	
	Rectangle r = new Rectangle(0, 0, d.width, d.height);
	advgr.fillRect(r, m_colorBackground);
	
	// create font dimensions
	FontMetrics fm = getFontMetrics(advgr.getFont());
	m_height = fm.getHeight();
	m_width = fm.stringWidth(m_szText);
	m_descent = fm.getDescent();

        Point p = findStart( advgr, m_width, m_height, m_descent );
	
	// normal orientation
        if ( m_nOrientation == ORIENT_NORMAL ) {
            	advgr.setColor(Color.black);
            	// p is the block's top-left corner, so the baseline is one line height below it,
            	// less the descent.
            	int y = p.y + m_height - m_descent;
            	advgr.drawString(m_szText, p.x, y);
	    	return;
	} else {
	    // top to bottom orientation
            if ( m_nOrientation == ORIENT_TOPTOBOTTOM ) {
                int length = m_szText.length();
                int x = p.x;
		// Each character gets its own line, advanced by the height minus the descent, which
		// matches the block height findStart uses.
		int y = m_height - m_descent + p.y;
                advgr.setColor(Color.black);
		for ( int i = 0; i < length; i++ ) {
                        advgr.drawString(m_szText.substring( i, i + 1), x, y);
                        y += m_height - m_descent;
		}
                return;
	    } else {
		// draw to image buffer  
		m_image = createImage( m_width, m_height );
		// The image is exactly text-sized and drawn in the same font and text colour. pix holds
		// one ARGB value per pixel in row-major order, at index i + j*m_width for column i and row
		// j.
		pix = new int[m_width * m_height];
		Graphics g1 = m_image.getGraphics();
		g1.setFont(advgr.getFont());
		g1.setColor(m_textColor);
		g1.drawString(m_szText, 0, m_height - m_descent);
		PixelGrabber pg = new PixelGrabber( m_image, 0, 0, m_width, 
						    m_height, pix, 0, m_width);
		try {
			pg.grabPixels();
		} catch( Exception e ) { }
		m_image.flush();

		advgr.setColor( m_textColor );

		// handle clockwise 90 degree rotation
                if ( m_nOrientation == ORIENT_NEG90 ) {
                    for ( int i = 0; i < m_width; i++ ) {
                        for ( int j = 0; j < m_height; j++ ) {
                            // Only pixels whose RGB equals m_textColor exactly are plotted. Column
                            // i becomes row i and row j is mirrored into x, so pixel (0,0) of
                            // 30-by-10 text lands at (p.x+10, p.y).
                            if ( new Color( pix[i + j * m_width] ).equals( m_textColor ) ) {
                                int x = m_height - j + p.x;
                                int y = i + p.y;
                                advgr.drawSimpleLine( x, y, x, y );
                            }
                        }
                    }
                    return;
		} else {
			// handle counter clockwise 90 degree rotation
                        if ( m_nOrientation == ORIENT_POS90 ) {
				for ( int i = 0; i < m_width; i++ ) {
					for ( int j = 0; j < m_height; j++ ) {
						// Row j becomes x directly and column i is mirrored into y, so pixel (0,0)
						// of 30-by-10 text lands at (p.x, p.y+30).
						if ( new Color(pix[i + j*m_width] ).equals( m_textColor) ) {
							int x = j + p.x;
							int y = m_width - i + p.y;
                                        		advgr.drawSimpleLine( x, y, x, y );
						}
					}
				}
				return;
			}
                }                	
            }
        }
    }

    public Point findStart( AdvGraphics advgr, int width, int height,
			    int descent )
    {
        // calculate width and height
	int w = 0, h = 0;
	Point p = new Point( 0, 0 );
	Dimension d = size(); 
        // The block is width by height for normal text and height by width after either 90-degree
        // turn. For top-to-bottom it is one wide character across and one line per character, each
        // line's height minus descent tall: height 14, descent 3 and three characters give 33.
        if ( m_nOrientation == ORIENT_NORMAL ) {
	    w = width;
	    h = height;
	} else {
            if ( m_nOrientation == ORIENT_POS90 ||
		 m_nOrientation == ORIENT_NEG90 ) {
                h = width;
                w = height;
            } else {
            	if ( m_nOrientation == ORIENT_TOPTOBOTTOM ) {
                    FontMetrics fm = getFontMetrics( advgr.getFont() );
                    w = fm.stringWidth( "W" ); // width of a wide character
		    h = ( height - descent ) * m_szText.length();
		}
	    }
	}

	// compute starting points
	int ha = m_alignment.getHAlignment();
	int va = m_alignment.getVAlignment(); 

	// Horizontal value 8 puts the block against the right border, 7 centres it, and anything else
	// uses the left border. With width 100 and a 30-wide block these give 68, 35 and 2.
	if ( ha == 8 )
		p.x = d.width - m_rightborder - w;
	else if ( ha == 7 )
		p.x = (d.width - w) / 2;
	else p.x = m_leftborder;

	// Vertical value 3 puts the block against the bottom border, 1 against the top, and anything
	// else centres it.
	if (va == 3)
		p.y = d.height - m_bottomborder - h;
	else if (va == 1)
		p.y = m_topborder;
	else p.y = (d.height - h) / 2;

	return p;
    }
}

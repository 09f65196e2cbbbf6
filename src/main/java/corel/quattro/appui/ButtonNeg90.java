package corel.quattro.appui;

import connect.widgets.ButtonBlank;

import corel.af.ui.CUIDialog;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.PixelGrabber;

/**
 * This class implements our Orientation=Rotate -90 button.  This
 * is accomplished by writing text to an offscreen buffer, then
 * reading each pixel back the other way around, and writing it back
 * on the screen.
 */
class ButtonNeg90 extends ButtonBlank
{
	/**
	 * The offscreen text image is built once on first paint and kept; pix is its pixel buffer.
	 */
	Image m_image 	= null;
	Color m_textColor;
	String m_text 	= "abc";
	int m_width, m_height, m_descent;
	int[] pix;
	
	public ButtonNeg90()
	{
		m_textColor = Color.black;
	}
	
	public void paint( Graphics g )
	{
		// Draw as a normal blank button
		super.paint( g );
		
		// Draw the "abc" taking rotation into account
		Point corner = new Point( 5, 3 );
		
		if ( m_image == null )
		{
			// The font is set on g, but the size is measured with the component's own font.
			g.setFont( CUIDialog.getStandardFont() );
			FontMetrics fm = getFontMetrics( getFont() );
			m_width = fm.stringWidth( m_text );
			m_height = fm.getHeight();
			m_descent = fm.getDescent();
			
			// Write the text string to an offscreen buffer.
			m_image = createImage( m_width, m_height );
			pix = new int[m_width*m_height];
			
			// Print the string
			Graphics bg = m_image.getGraphics();
			bg.setColor( m_textColor );
			bg.setFont( CUIDialog.getStandardFont() );
			// The baseline is set to height minus descent so descenders stay inside the buffer.
			bg.drawString( m_text, 0, m_height - m_descent );
			m_image.flush();
		}
		
		// Copy the pixels from the buffer
		PixelGrabber pg = new PixelGrabber( m_image, 0, 0, m_width, m_height, pix, 0, m_width );
		// Errors are swallowed; pix may then keep stale or zero pixels.
		try { pg.grabPixels(); } catch(Exception e) { }		
		g.setColor( m_textColor );
		
		// Pixel (i, j) goes to column height - j and row i, so the text reads top to bottom.
		for ( int i = 0; i < m_width; i++ )
			for ( int j = 0; j < m_height; j++ )
			{
				Color px = new Color( pix[i+j*m_width] );
				
				// Only pixels exactly equal to the text color are copied; antialiased edges are
				// dropped.
				if ( px.equals( m_textColor ) )
					g.drawLine( m_height - j + corner.x, i + corner.y, m_height - j + corner.x, i + corner.y );
			}
	}
}

/*
 * Paints a blank button and then the image set through setImage, offset by half the spare room
 * plus 2 px. For the default 31x31 button and 30x30 image, (31-30)/2+2 = 2, so the image is drawn
 * at (2, 2).
 */
package corel.quattro.appui;

import connect.widgets.ButtonBlank;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

class ButtonBitmap extends ButtonBlank
{
	public static final Dimension DEFAULT_BUTTON_SIZE = new Dimension( 31, 31 );
	public static final Dimension DEFAULT_BUTTON_IMAGE_SIZE = new Dimension( 30, 30 );
	Image m_Image;
	
	public void setImage( Image image )
	{
		m_Image = image;
	}
	
	public void paint( Graphics g )
	{
		// Draw as a normal blank button
		super.paint( g );
			
		Dimension size = size();
		int x = ( size.width - DEFAULT_BUTTON_IMAGE_SIZE.width ) / 2 + 2;
		int y = ( size.height - DEFAULT_BUTTON_IMAGE_SIZE.height ) / 2 + 2;
			
		// Draw the image centered on the button.
		g.setColor( Color.black );
		g.drawImage( m_Image, x, y, this );
	}
}

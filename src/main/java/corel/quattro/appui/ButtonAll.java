/*
 * Paints a blank button, then a black box inset 4 px with a vertical and a horizontal line through
 * its centre. For a 31x31 button the box spans 4 to 25 and both lines sit at (31-10)/2+4 = 14.
 */
package corel.quattro.appui;

import connect.widgets.ButtonBlank;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * This class implements our Borders=All button.
 */
class ButtonAll extends ButtonBlank
{
	public void paint( Graphics g )
	{
		super.paint( g );
			
		Dimension size = size();
		int x = (size.width - 10) / 2 + 4;
		int y = (size.height - 10) / 2 + 4;
			
		g.setColor( Color.black );
		g.drawRect( 4, 4, size.width - 10, size.height - 10 );	
		g.drawLine( x, 4, x, size.height - 6 );
		g.drawLine( 4, y, size.width - 6, y );
	}
}

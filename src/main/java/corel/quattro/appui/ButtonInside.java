/*
 * Paints a blank button with only the two crossing centre lines and no outer box; on a 31x31
 * button both lines sit at 14 and run from 4 to 25.
 */
package corel.quattro.appui;

import connect.widgets.ButtonBlank;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * This class implements our Borders=Inside button.
 */
class ButtonInside extends ButtonBlank
{
	public void paint( Graphics g )
	{
		super.paint( g );
			
		Dimension size = size();
		int x = (size.width - 10) / 2 + 4;
		int y = (size.height - 10) / 2 + 4;
			
		g.setColor(Color.black);
		g.drawLine( x, 4, x, size.height - 6 );
		g.drawLine( 4, y, size.width - 6, y );
	}
}

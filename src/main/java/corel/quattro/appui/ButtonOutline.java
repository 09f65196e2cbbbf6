/*
 * Paints a blank button with a black box inset 4 px and no inner lines; a 31x31 button gets a box
 * from 4 to 25.
 */
package corel.quattro.appui;

import connect.widgets.ButtonBlank;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * This class implements the outline button.
 */
class ButtonOutline extends ButtonBlank
{
	public void paint( Graphics g )
	{
		super.paint( g );

		Dimension size = size();
			
		g.setColor( Color.black );
		g.drawRect( 4, 4, size.width - 10, size.height - 10 );	
	}
}

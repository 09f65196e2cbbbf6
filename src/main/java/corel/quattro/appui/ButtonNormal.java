package corel.quattro.appui;

import connect.widgets.ButtonBlank;

import corel.af.ui.CUIDialog;

import java.awt.Graphics;

/**
 * This class implements the button that has "abc" drawn normally.
 */
class ButtonNormal extends ButtonBlank
{
	public void paint( Graphics g )
	{
		// Draw as a normal blank button
		super.paint( g );
			
		// Draw "abc" normally
		g.setFont( CUIDialog.getStandardFont() );
		// Fixed baseline 17 in button coordinates, without reading font metrics.
		g.drawString( "abc", 3, 17 );
	}
}

/*
 * Draws a dotted rectangle outline in XOR mode, so a second call with the same bounds restores the
 * pixels it changed.
 */
package corel.af.ui.pimui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class FocusHelper {

	public static void drawFocusRect( Graphics g, Rectangle r ) {
		drawFocusRect( g, r.x, r.y, r.width, r.height );
	}

	public static void drawFocusRect( Graphics g, int x, int y, int width, int height ) {
		if ( g == null )
			return;

		int ax = x;
		int ay = y;
		// aw and ah are the right and bottom edge coordinates, not sizes.
		int aw = width + x;
		int ah = height + y;

		Color c = g.getColor();

		g.setColor( Color.white );
		g.setXORMode( Color.black );

		int i = ax + 1;
		int j = ay;
		int k = j;
		int l = i;
		// Draws one-pixel segments on every second pixel. With x=0 and width=6, dots fall at 1, 3
		// and 5.
		while ( l < aw ) {
			g.drawLine( i, j, l, k );
			i += 2;
			l = i;
		}

		i = ax + 1;
		j = ah;
		k = j;
		l = i;
		while ( l < aw ) {
			g.drawLine( i, j, l, k );
			i += 2;
			l = i;
		}

		i = ax;
		j = ay + 1;
		k = i;
		l = j;
		while ( l < ah ) {
			g.drawLine( i, j, k, l );
			j += 2;
			l = j;
		}

		i = aw;
		j = ay + 1;
		k = i;
		l = j;
		while ( l < ah ) {
			g.drawLine( i, j, k, l );
			j += 2;
			l = j;
		}

		// Restores normal paint mode and the caller's color.
		g.setPaintMode();

		g.setColor( c );
	}

}

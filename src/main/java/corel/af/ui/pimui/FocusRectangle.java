/*
 * paint draws dots with the line color directly, not in XOR, when focus is enabled; otherwise it
 * calls clearExterior. The dots lie one pixel inside the rectangle's bounds.
 */
package corel.af.ui.pimui;

import corel.pim.common.ui.DrawnRectangle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * Dotted rectangle drawn inside a component to show that it has the focus.
 */

public class FocusRectangle extends DrawnRectangle {

	/**
	 * Passed to the superclass as the rectangle's thickness.
	 */
	protected static int DEFAULT_THICKNESS = 3;
	protected boolean enabled = false;

	public FocusRectangle( Component c ) {
		this( c, 0, 0, 0, 0 );
	}

	public FocusRectangle( Component c, int x, int y, int w, int h ) {
		super( c, DEFAULT_THICKNESS, x, y, w, h );
		setLineColor( Color.black );
	}

	public void paint() {
		// getGraphics can return null; paintFocus then returns without drawing.
		if ( enabled )
			paintFocus( getComponent().getGraphics(), getLineColor() );
		else
			clearExterior();
	}

	public void setFocusEnabled( boolean enable ) {
		// Only sets the flag; BlankButton repaints after changing it.
		enabled = enable;
	}

	public boolean isFocusEnabled() {
		return enabled;
	}

	/**
	 * Left empty so the thickness stays at DEFAULT_THICKNESS.
	 */
	public void setThickness( int newThickness ) {
	}

	public String paramString() {
		return super.paramString() + "," + enabled;
	}


	private void paintFocus( Graphics g, Color lineColor ) {
		if ( g == null )
			return;

		// The bounds are pulled in by one pixel: x=2, width=10 gives ax=3 and aw=10.
		int ax = x + 1;
		int ay = y + 1;
		int aw = width + x - 2;
		int ah = height + y - 2;

		g.setColor( lineColor );

		int i = ax + 1;
		int j = ay;
		int k = j;
		int l = i;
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
	}

}

/*
 * A button-shaped rectangle that holds a line-style code, a pressed flag and an enabled flag, and
 * paints a sample of that style inside a 3D frame. BorderStyleCtrl owns the instances, sets their
 * flags and calls draw. The rect handles no input itself; Rectangle.inside supplies the hit test.
 */
package corel.quattro.appui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

class BorderStyleRect extends Rectangle
{
	boolean m_bPressed = false;
	boolean m_bEnabled = true;
	/**
	 * One of BorderStyleCtrl's LS_ codes; any other value draws a plain white button.
	 */
	int m_nType;

	//----------------------------------------------------
	public BorderStyleRect( int type, int x, int y, int w, int h )
	{
		super( x, y, w, h );
		m_nType = type;
	}
	
	//----------------------------------------------------
	public void draw( Graphics g )
	{
		// Vertical centre for the samples: a rect at y=25 with height 25 gives j=37.
		int j = y + height / 2;
		
		// Grey background
		g.setColor( Color.lightGray );
		g.fillRect( x, y, width, height );
		
		// White inside button area.
		g.setColor( Color.white );
		g.fillRect( x + 2, y + 2, width - 4, height - 4 );
		
		if ( m_nType == BorderStyleCtrl.LS_THIN )
		{
			// Thin line
			g.setColor( Color.black );
			g.drawLine( x + 5, j, x + width - 6, j );
		}
		else if ( m_nType == BorderStyleCtrl.LS_THICK )
		{
			// Tall line
			g.setColor( Color.black );
			for ( int i = -1; i < 1; i++ )
				g.drawLine( x + 5, j + i, x + width - 6, j + i );
		}
		else if ( m_nType == BorderStyleCtrl.LS_WIDE )
		{
			// Wide line
			g.setColor( Color.black );
			for ( int i = -1; i < 2; i++ )
				g.drawLine( x + 5, j + i, x + width - 6, j + i );
		}
		else if ( m_nType == BorderStyleCtrl.LS_DOUBLE )
		{
			// Double line
			g.setColor( Color.lightGray );
			g.fillRect( x + 2, y + 2, width - 4, height - 4 );
			g.setColor( Color.black );
			g.drawLine( x + 5, j - 1, x + width - 6, j - 1 );
			g.drawLine( x + 5, j + 1, x + width - 6, j + 1 );
		}
		else if ( m_nType == BorderStyleCtrl.LS_DOUBLEDOT )
		{
			// Double-dot line
			g.setColor( Color.lightGray );
			g.fillRect( x + 2, y + 2, width - 4, height - 4 );
			g.setColor( Color.black );
			// Dot pairs on rows j-1 and j+1 every 2 px; for width 72, i runs 5, 7, ..., 67.
			for ( int i = 5; i < width - 3; i += 2 )
			{
				g.drawLine( x + i, j - 1, x + i, j - 1 );
				g.drawLine( x + i, j + 1, x + i, j + 1 );
			}
		}
		else if ( m_nType == BorderStyleCtrl.LS_DASHED )
		{
			// Dash line
			g.setColor( Color.black );
			// Each dash covers 4 pixels (i to i+3) and repeats every 5, leaving a 1 px gap; for
			// width 72, i = 5, 10, ..., 65.
			for ( int i = 5; i < width - 6; i += 5 )
				g.drawLine( x + i, j, x + 3 + i, j );
		}
		else if ( m_nType == BorderStyleCtrl.LS_DOTTED )
		{
			// Dotted line
			g.setColor( Color.black );
			for ( int i = 5; i < width - 6; i += 5 )
				g.drawLine( x + i, j, x + i, j );
		}
		else if ( m_nType == BorderStyleCtrl.LS_DASHDOT )
		{
			// Dash dot line
			g.setColor( Color.black );
			// Period of 7: dash at i..i+3, gap at i+4, dot at i+5, gap at i+6.
			for ( int i = 5; i < width - 6; i += 7 )
			{
				g.drawLine( x + i, j, x + 3 + i, j );  // dash
				g.drawLine( x + 5 + i, j, x + 5 + i, j );  // dot
			}
		}
		else if ( m_nType == BorderStyleCtrl.LS_NONE )
		{
			// Nothing
			g.setColor( Color.black );
			// The text baseline sits 7 px above the bottom edge.
			g.drawString( "No Line", x + 4, y + height - 7 );
		}
		else if ( m_nType == BorderStyleCtrl.LS_NOCHANGE )
		{
			// Nothing
			g.setColor( Color.black );
			g.drawString( "No Change", x + 4, y + height - 7 );
		}
		drawFrame( g );
	}
	
	//----------------------------------------------------
	public void drawFrame( Graphics g )
	{
		// Draw a frame around the button.
		g.setColor( Color.gray );
		// The gray top and left inner edges and the white bottom and right edges are drawn in both
		// states; only the inner shading changes with the pressed flag.
		g.drawLine( x + 2, y + 2, x + width - 3, y + 2 );
		g.drawLine( x + 2, y + 2, x + 2, y + height - 3 );
		
		if ( !m_bPressed )
		{
			g.setColor( Color.darkGray );
			g.drawLine( x + 3, y + 3, x + 3, y + height - 4 );
			g.drawLine( x + 3, y + 3, x + width - 4, y + 3 );
		}
		
		g.setColor( Color.white );
		g.drawLine( x + 3, y + height - 3, x + width - 3, y + height - 3 );
		g.drawLine( x + width - 3, y + 3, x + width - 3, y + height - 3 );
		
		if ( !m_bPressed )
		{
			g.setColor( Color.lightGray );
			g.drawLine( x + 4, y + height - 4, x + width - 4, y + height - 4 );
			g.drawLine( x + width - 4, y + 4, x + width - 4, y + height - 4 );
		}
		else
		{
			// Pressed adds a black inner outline and a black rect on the outermost pixels, as
			// drawRect(x, y, width-1, height-1) covers exactly the rectangle.
			g.setColor( Color.black );
			g.drawRect( x + 2, y + 2, width - 5, height - 5 );
			g.drawRect( x, y, width - 1, height - 1 );
		}
	}
	
	//----------------------------------------------------
	public void pressed( boolean v )
	{
		m_bPressed = v;
	}

	//----------------------------------------------------	
	public boolean isPressed()
	{
		return m_bPressed;
	}
	
	//----------------------------------------------------	
	public void enable()
	{
		m_bEnabled = true;
	}

	//----------------------------------------------------	
	public void disable()
	{
		m_bEnabled = false;
	}
		
	//----------------------------------------------------
	public boolean isEnabled()
	{
		return m_bEnabled;
	}
	
	//----------------------------------------------------
	public int getType()
	{
		return m_nType;
	}
}

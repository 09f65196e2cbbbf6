/*
 * A Canvas cell that draws one of twelve small border-preview patterns, chosen by its index, over
 * a light gray background, and reports clicks to its parent. Because addNotify does nothing, the
 * cell has no native peer, so repaint and paint draw on the parent's Graphics at the cell's
 * bounds() position. Mouse enter and exit set and clear a focus bit in m_nStyle, and paint reads
 * that bit to add a raised 3D frame. mouseUp posts a PropertyChangeEvent carrying the index. Each
 * pattern is built from a 3x3 guide grid plus solid lines or an outline.
 */
package corel.quattro.appui;

import corel.af.events.PropertyChangeEvent;
import corel.af.ui.GraphicsUtility;
import corel.af.ui.Peerless;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class BorderStyleCell extends Canvas
	implements Peerless
{
	/**
	 * Bit 16 of m_nStyle, set while the mouse is over the cell; it is OR-ed in and masked out, so
	 * the other bits of the constructor's style value are left alone.
	 */
	static final int STATE_FOCUS = 0x00010000;
	
	/**
	 * Live style word: starts as updStyle and gains or loses STATE_FOCUS as the mouse enters and
	 * leaves.
	 */
	protected int	m_nStyle;
	/**
	 * Style that a clone receives for both of its style words, so a copy starts from initStyle
	 * rather than from the current hover state.
	 */
	protected int	m_nCloneStyle;
	/**
	 * Pattern selector handed to drawCell (0 to 11 draw a pattern, other values only the
	 * background) and the value posted on mouseUp.
	 */
	int 	m_nIndex;
	protected String   	m_tooltip;
	
	public BorderStyleCell( int nIndex, int updStyle, int initStyle, String tooltip, int width, int height )
	{
		super();
		
		m_nStyle        = updStyle;
		m_nCloneStyle   = initStyle;
		m_tooltip       = tooltip;
		m_nIndex  		= nIndex;
		
		setBackground( Color.lightGray );
		resize( width,  height );
	}
	
	public void addNotify(){}
	/**
	 * Paints at once instead of scheduling an update, and does nothing while the cell has no
	 * parent or the parent gives no Graphics; the Graphics is disposed because getGraphics hands
	 * out a new one on each call.
	 */
	public void repaint()
	{
		Component parent = getParent();
		if ( parent != null )
		{
			Graphics g = parent.getGraphics();
			if ( g != null )
			{
				paint( g );
				g.dispose();
			}
		}
	}
	
	public synchronized void paint( Graphics g )
	{
		Rectangle r = bounds();
		g.setColor( getBackground() );
		g.fillRect( r.x, r.y, r.width, r.height);
		
		// The pattern is inset 2 px and shrunk 6 px to leave room for the focus frame: a 30x30
		// cell at (x, y) draws a 24x24 pattern from x+2 to x+26.
		drawCell( r.width - 6, r.height - 6, r.x + 2, r.y + 2, m_nIndex, g );
		
		// The raised frame appears only while the cell is enabled and the mouse is over it.
		if ( isEnabled() && ( ( m_nStyle & STATE_FOCUS ) != 0 ) )
		{
			GraphicsUtility.draw3DRect( g, Color.white, Color.black, r.x, r.y, r.width, r.height, true );
		}
	}
	
	 // Message processing
	public boolean mouseEnter(Event e, int x, int y)
	{
		// Only the flag changes here; the frame shows up on the next paint.
		m_nStyle |= STATE_FOCUS;
		return( true );
	}
	public boolean mouseExit(Event e, int x, int y)
	{
		m_nStyle &= ~STATE_FOCUS;
		return( true );
	}
	
	/**
	 * Requires a parent, since getParent() is dereferenced without a check; the parent receives
	 * the event with id 1 and the cell index.
	 */
	public boolean mouseUp( Event e, int x, int y)
	{
		// Send a notification to our parent saying we've been pressed
		getParent().postEvent( new PropertyChangeEvent( this,
			1,
			m_nIndex ) );
		return( true );
	}
	
	/**
	 * Peerless hooks: the cell owns no image, has no label and reports 0 as its access key.
	 */
	public boolean ownsImage( Image image )
	{
		return( false );
	}
	
	public String getLabel(){ return( null ); }
	public char getAccessKey(){	return( 0 ); }
	
	/**
	 * The copy gets the same index, tooltip and current size, with both style words taken from
	 * m_nCloneStyle, so hover focus is never copied.
	 */
	public Object clone() throws CloneNotSupportedException 
	{
		Dimension dim = size();
		
		BorderStyleCell r = 
			new BorderStyleCell( m_nIndex, m_nCloneStyle, m_nCloneStyle, 
								  m_tooltip, dim.width, dim.height);
		return( r );
	}
	
	////////////////////////////////////////////////////////////////////
	//
	//	Cell drawing code
	//

	public void drawCell( int w, int h, int x, int y, int s, Graphics canvas )
	{
		// Values of s outside 0 to 11 match no case, so the cell shows only its gray background.
		switch( s )
		{
			case 0: drawCell0( w, h, x, y, canvas ); break;
			case 1: drawCell1( w, h, x, y, canvas ); break;
			case 2: drawCell2( w, h, x, y, canvas ); break;
			case 3: drawCell3( w, h, x, y, canvas ); break;
			case 4: drawCell4( w, h, x, y, canvas ); break;
			case 5: drawCell5( w, h, x, y, canvas ); break;
			case 6: drawCell6( w, h, x, y, canvas ); break;
			case 7: drawCell7( w, h, x, y, canvas ); break;
			case 8: drawCell8( w, h, x, y, canvas ); break;
			case 9: drawCell9( w, h, x, y, canvas ); break;
			case 10: drawCell10( w, h, x, y, canvas ); break;
			case 11: drawCell11( w, h, x, y, canvas ); break;
		}
	}
	
	/**
	 * Patterns 0 to 7, 10 and 11 start from a dotted gray guide grid; the later patterns add solid
	 * lines or an outline on top.
	 */
	public void drawCell0( int w, int h, int x, int y, Graphics g )
	{
		g.setColor( Color.gray );
		drawGrid( g, x, y, w, h, true );
	}
	
	public void drawCell1( int w, int h, int x, int y, Graphics g )
	{
		g.setColor( Color.gray );
		drawGrid( g, x, y, w, h, true );
		g.setColor( Color.black );
		drawHorzLine( g, x, y + h - (h / 3), w, false );
	}
	
	/**
	 * The upper solid line is drawn before the color switch, so it is gray and only the lower line
	 * is black.
	 */
	public void drawCell2( int w, int h, int x, int y, Graphics g )
	{
		g.setColor( Color.gray );
		drawGrid( g, x, y, w, h, true );
		drawHorzLine( g, x, y + (h / 3), w, false );
		g.setColor( Color.black );
		drawHorzLine( g, x, y + h - (h / 3), w, false );
	}
	
	public void drawCell3( int w, int h, int x, int y, Graphics g )
	{
		g.setColor( Color.gray );
		drawGrid( g, x, y, w, h, true );
		g.setColor( Color.black );
		drawHorzLine( g, x, y + (h / 3), w, false );
		drawHorzLine( g, x, y + h - (h / 3), w, false );
	}
	
	/**
	 * Patterns 4 to 7 add one solid gray line on a grid position: right vertical, left vertical,
	 * lower horizontal and upper horizontal.
	 */
	public void drawCell4( int w, int h, int x, int y, Graphics g )
	{
		g.setColor( Color.gray );
		drawGrid( g, x, y, w, h, true );
		drawVertLine( g, x + w - (w / 3), y, h, false );
	}
	
	public void drawCell5( int w, int h, int x, int y, Graphics g )
	{
		g.setColor( Color.gray );
		drawGrid( g, x, y, w, h, true );
		drawVertLine( g, x + (w / 3), y, h, false );
	}
	
	public void drawCell6( int w, int h, int x, int y, Graphics g )
	{
		g.setColor( Color.gray );
		drawGrid( g, x, y, w, h, true );
		drawHorzLine( g, x, y + h - (h / 3), w, false );
	}
	
	public void drawCell7( int w, int h, int x, int y, Graphics g )
	{
		g.setColor( Color.gray );
		drawGrid( g, x, y, w, h, true );
		drawHorzLine( g, x, y + (h / 3), w, false );
	}
	
	/**
	 * Patterns 8 and 9 use a solid grid, outlined in black here and in gray in drawCell9.
	 */
	public void drawCell8( int w, int h, int x, int y, Graphics g )
	{
		g.setColor( Color.gray );
		drawGrid( g, x, y, w, h, false );
		g.setColor( Color.black );
		g.drawRect( x, y, w, h );
	}
	
	public void drawCell9( int w, int h, int x, int y, Graphics g )
	{
		g.setColor( Color.gray );
		drawGrid( g, x, y, w, h, false );
		g.setColor( Color.gray );
		g.drawRect( x, y, w, h );
	}
	
	public void drawCell10( int w, int h, int x, int y, Graphics g )
	{
		g.setColor( Color.gray );
		drawGrid( g, x, y, w, h, true );
		g.drawRect( x, y, w, h );
	}
	
	public void drawCell11( int w, int h, int x, int y, Graphics g )
	{
		g.setColor( Color.gray );
		drawGrid( g, x, y, w, h, true );
		g.setColor( Color.black );
		g.drawRect( x, y, w, h );
	}
	
	final void drawBorder( Graphics g, int x, int y, int w, int h )
	{
		g.drawRect( x, y, w, h );
	}

	/**
	 * Guide lines sit one third in from each edge: for w=h=24, a=b=8, giving lines at +8 and +16;
	 * for w=25 the verticals fall at x+8 and x+17.
	 */
	void drawGrid( Graphics g, int x, int y, int w, int h, boolean dotted )
	{
		int a = w / 3;
		int b = h / 3;
		
        drawHorzLine( g, x, y + b, w, dotted );
        drawHorzLine( g, x, y + h - b, w, dotted );
        drawVertLine( g, x + a, y, h, dotted );
        drawVertLine( g, x + w - a, y, h, dotted );
    }

	void drawHorzLine( Graphics g, int x, int y, int w, boolean dotted )
	{
		if ( dotted )
		{
			// Dots are single pixels every 2 px from x to x+w inclusive, so w=24 gives 13 dots and
			// the dotted line ends where a solid one would.
			int max = w + x;
			
			for ( int r = x; r <= max; )
			{
				g.drawLine( r, y, r, y );
				r += 2;
			}
		}
		else
		{
			g.drawLine( x, y, x + w, y );
		}
	}
	
    void drawVertLine( Graphics g, int x, int y, int h, boolean dotted )
    {
		if ( dotted )
		{
			// Same stepping as drawHorzLine, applied down the column from y to y+h inclusive.
			int max = y + h;
			
			for ( int r = y; r <= max; )
			{
				g.drawLine( x, r, x, r );
				r += 2;
			}
		}
		else
		{
			g.drawLine( x, y, x, y + h );
		}
	}
}

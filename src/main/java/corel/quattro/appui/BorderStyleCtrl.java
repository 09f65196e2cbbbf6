/*
 * A Canvas of ten push buttons, one per line style, laid out in two columns of five 72x25
 * rectangles that fill 144x125 and act as a radio group. m_buttons holds BorderStyleRect objects,
 * and each one's position in that list is its button number. mouseDown arms an enabled button,
 * mouseDrag shows it pressed only while the pointer stays over it, and mouseUp on the same button
 * moves the selection, records its style and posts an ACTION_EVENT. Listeners then read the chosen
 * style through getType.
 */
package corel.quattro.appui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.util.Vector;

public class BorderStyleCtrl extends Canvas
{
	// Line styles
	public static final int LS_NOCHANGE = -1;
	/**
	 * Style codes stored in each BorderStyleRect and returned by getType; BorderStyleRect.draw
	 * picks its sample picture from them.
	 */
	public static final int LS_NONE		= 0;
	public static final int LS_THIN		= 1;
	public static final int LS_THICK	= 2;
	public static final int LS_WIDE		= 3;
	public static final int LS_DOUBLE	= 4;
	public static final int LS_DASHED	= 5;
	public static final int LS_DOTTED	= 6;
	public static final int LS_DASHDOT	= 7;
	public static final int LS_DOUBLEDOT= 8;
	
	/**
	 * paint and hit-testing loop over this many entries, so it has to match the number of rects
	 * the constructor adds.
	 */
	final static int m_nNumButtons = 10;
	
    Vector m_buttons = new Vector();
	/**
	 * Button armed by mouseDown, or -1 when the press began outside any button or on a disabled
	 * one.
	 */
	int m_nButtonDown;
	/**
	 * Button currently shown pressed as the chosen style.
	 */
	int m_nButtonSelected;
	int m_nCurrentStyle;
	
	//----------------------------------------------------
	public BorderStyleCtrl()
	{
		// Button 0 is the "no change" entry (type -1) and starts pressed, in step with
		// m_nButtonSelected = 0 and m_nCurrentStyle = LS_NOCHANGE below.
		BorderStyleRect rect = new BorderStyleRect( -1, 0, 0, 72, 25 );
		m_buttons.addElement( rect );
		rect.pressed( true );
		
		rect = new BorderStyleRect( LS_NONE, 0, 25, 72, 25 );
		m_buttons.addElement( rect );
		rect = new BorderStyleRect( LS_THIN, 0, 50, 72, 25 );
		m_buttons.addElement( rect );
		rect = new BorderStyleRect( LS_THICK, 0, 75, 72, 25 );
		m_buttons.addElement( rect );
		rect = new BorderStyleRect( LS_WIDE, 0, 100, 72, 25 );
		m_buttons.addElement( rect );
		//----------------
		rect = new BorderStyleRect( LS_DOTTED, 72, 0, 72, 25 );
		m_buttons.addElement( rect );
		rect = new BorderStyleRect( LS_DASHED, 72, 25, 72, 25 );
		m_buttons.addElement( rect );
		rect = new BorderStyleRect( LS_DASHDOT, 72, 50, 72, 25 );
		m_buttons.addElement( rect );
		//----------------
		rect = new BorderStyleRect( LS_DOUBLE, 72, 75, 72, 25 );
		m_buttons.addElement( rect );
		//----------------
		rect.disable();
		rect = new BorderStyleRect( LS_DOUBLEDOT, 72, 100, 72, 25 );
		m_buttons.addElement( rect );
		//----------------
		rect.disable();
		
		m_nButtonSelected = 0;
		m_nCurrentStyle = LS_NOCHANGE;
	}
	
	//----------------------------------------------------
	public int getType()
	{
		return m_nCurrentStyle;
	}
	
	//----------------------------------------------------
	public void paint( Graphics g )
	{
		g.setColor( Color.black );
		for ( int i = 0; i < m_nNumButtons; i++ )
			((BorderStyleRect)m_buttons.elementAt( i )).draw( g );
	}
	
	//----------------------------------------------------
	public boolean mouseDown( Event e, int x, int y )
	{
		// Setting -1 makes mouseDrag and mouseUp ignore the rest of the gesture.
		int buttonInside = getButtonInside( x, y );
		if ( buttonInside >= 0 )
		{
			BorderStyleRect rect = (BorderStyleRect) m_buttons.elementAt( buttonInside );
			if ( rect.isEnabled() )
			{
				m_nButtonDown = buttonInside;	
				rect.pressed( true );
				rect.draw( getGraphics() );
			}
			else
				m_nButtonDown = -1;
		}
		else
			m_nButtonDown = -1;
			
		return true;
	}
	
	//----------------------------------------------------
	public boolean mouseDrag( Event e, int x, int y )
	{
		// The pressed look follows the pointer: it pops up when the pointer leaves the armed
		// button and presses again when it returns, redrawing only when the state flips.
		if ( m_nButtonDown >= 0 )
		{
			int buttonInside = getButtonInside( x, y );
			BorderStyleRect rect = (BorderStyleRect) m_buttons.elementAt( m_nButtonDown );
			if ( buttonInside == m_nButtonDown )
			{
				if ( !rect.isPressed() )
				{
					rect.pressed( true );	
					rect.draw( getGraphics() );
				}
			}
			else
			{
				if ( rect.isPressed() )
				{
					rect.pressed( false );	
					rect.draw( getGraphics() );
				}
			}
		}
			
		return true;
	}
	
	//----------------------------------------------------
	public boolean mouseUp( Event e, int x, int y )
	{
		if ( m_nButtonDown >= 0 )
		{
			int buttonInside = getButtonInside( x, y );
			// A release over another button or outside all buttons leaves the selection and style
			// unchanged.
			if ( buttonInside == m_nButtonDown )
			{
				Graphics g = getGraphics();
				
				// Unpressed the currently selected button
				BorderStyleRect rect = (BorderStyleRect) m_buttons.elementAt( m_nButtonSelected );
				rect.pressed( false );
				rect.draw( g );
				
				// Press the button under the mouse
				rect = (BorderStyleRect) m_buttons.elementAt( m_nButtonDown );
				rect.pressed( true );
				rect.draw( g );
				m_nButtonSelected = m_nButtonDown;	
				m_nCurrentStyle = rect.getType();
				// The event carries no argument; listeners call getType for the new style.
				postEvent( new Event( this, Event.ACTION_EVENT, null ) );
			}
		}
			
		return true;
	}
	
	//----------------------------------------------------
	private int getButtonInside( int x, int y )
	{
		// Rectangle.inside counts the left edge and not the right, so x=72 belongs only to the
		// second column and at most one button matches.
		for ( int i = 0; i < m_nNumButtons; i++ )
		{
			if ( ((BorderStyleRect)m_buttons.elementAt( i )).inside( x, y ) )
				return i;
		}
		
		return -1;
	}
	
	//----------------------------------------------------
	public Dimension minimumSize()
	{
		// Two 72 px columns by five 25 px rows.
		return new Dimension( 144, 125 );
	}
	
	//----------------------------------------------------
	public Dimension preferredSize()
	{
		return minimumSize();
	}
}

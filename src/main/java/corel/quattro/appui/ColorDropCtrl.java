/*
 * A drop-down color picker made of a ColorButton and a Palette, placed by hand with no layout
 * manager. Clicking the button drops the list: the panel grows from 86x20 to 86x107, the button is
 * disabled and the palette takes focus. Picking a color stores it in m_color, shows it on the
 * button and collapses the panel again. Losing focus also collapses the panel.
 */
package corel.quattro.appui;

import corel.wordperfect.Palette;

import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;

/**
* Color Drop Down
*/
public class ColorDropCtrl extends Panel
{
	ColorButton m_buttonColor;
	Palette		m_palette;
	Color		m_color;
	boolean		m_bAddLast;    
  
	public ColorDropCtrl () 
	{
		setLayout(null);

		m_buttonColor = new ColorButton();
		m_palette = new Palette();

		add(m_buttonColor);
		add(m_palette);

		m_buttonColor.reshape( 0,  0, 50, 20);
		m_palette.reshape(	   2, 22, 62, 83);

		m_buttonColor.enableFocusIndicator(false);

		//Check if the palette control can be added last
		m_bAddLast = System.getProperty("java.vendor").startsWith("Netscape");
		if ( !System.getProperty ("os.name").startsWith("Windows"))
			m_bAddLast = true;
	}//ColorDropCtrl()

	public boolean addLast()
	{
		return m_bAddLast;
	}

	public void drop() 
	{
		m_palette.show();
		m_buttonColor.disable();

		// Keeps the panel's position and changes only its size, so the palette below the button
		// becomes visible.
		reshape(bounds().x, bounds().y, 86, 107);
	}//drop()
  
	public void undrop() 
	{
		m_palette.hide();
		m_buttonColor.enable();

		reshape(bounds().x, bounds().y, 86, 20);
	}//undrop()

	public boolean lostFocus(Event evt, Object what) 
	{
		undrop();
		return true;
	}//lostFocus()

	public void paint (Graphics g) 
	{
		g.setColor(getBackground());
		// Two nested raised rectangles frame the palette area, which starts just below the
		// 20-pixel button row.
		g.draw3DRect( 0, 20, 66, 87, true);
		g.draw3DRect( 1, 21, 64, 85, true);
		
		super.paint(g);
	}//paint()
	
	public boolean handleEvent(Event evt) 
	{
		if ( evt.id == Event.ACTION_EVENT ) {
			if ( evt.target == m_buttonColor ) {		    
				drop();
				m_palette.requestFocus();
				return true;
			}
			else
			if ( evt.target instanceof Palette ) {
			    // The palette's event argument is cast straight to Color.
			    m_color = (Color)evt.arg;
			    m_buttonColor.setButtonColor(m_color);			    
				undrop();
			    // Returning false after the change lets the action event travel on to enclosing
			    // containers, so they can react to the new color.
			    return false;
			}
		}		
		return super.handleEvent(evt);
	}
	
	private void clickedColor () 
	{
		drop();
		m_palette.requestFocus();
	}//clickedColor()
}// class ColorDropCtrl

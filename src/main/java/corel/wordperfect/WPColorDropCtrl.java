/*
 * Combines a WPColorButton and a Palette into a drop-down colour picker. Clicking the button calls
 * drop, which shows the palette, disables the button and grows the panel from 50x20 to 87x107.
 * Choosing a colour stores it, updates the swatch and calls undrop, as does losing focus.
 */
package corel.wordperfect;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;

public class WPColorDropCtrl extends Panel
	{
	WPColorButton m_buttonColor;
	Palette m_palette;
	Color m_color;
	boolean m_bAddLast;
	boolean m_b3D;
	Dimension d = new Dimension(113,137);
	public WPColorDropCtrl()
		   
			{	
		setLayout(null);
		m_buttonColor=new WPColorButton();
		m_palette = new Palette();
		add(m_buttonColor);
		add(m_palette);
		m_buttonColor.reshape(0, 0, 50, 20);
		m_palette.reshape(2, 22, 83, 83);
		m_buttonColor.enableFocusIndicator(false);

		m_bAddLast=false;
		// m_bAddLast becomes true under a Netscape Java vendor or any non-Windows OS; this class
		// only reports it through addLast.
		if( System.getProperty("java.vendor").startsWith("Netscape"))
			m_bAddLast=true;
		if( !System.getProperty("os.name").startsWith("Windows"))
			m_bAddLast=true;

		}
	public boolean addLast()
		{
		return m_bAddLast;
		}
	public void drop()
		{
		m_palette.show();
		m_b3D=true;
		m_buttonColor.disable();
		reshape(bounds().x,bounds().y,87,107);
		}
	public void undrop()
		{
		m_b3D=false;
		m_palette.hide();
		m_buttonColor.enable();
		reshape(bounds().x,bounds().y,50,20);

		}
	public boolean lostFocus(Event evt, Object w)
		{
		undrop();
		return true;
		}

	public void paint(Graphics g)
		{
		g.setColor(getBackground());
		if (m_b3D==true)
			{
			// These raised frames outline the dropped palette below the 20-pixel button row and
			// are drawn only while dropped.
			g.draw3DRect(0,20, 86,86, true); 
			g.draw3DRect(1, 21, 85,85, true); 
			}
		super.paint(g);
		}
	public boolean handleEvent(Event event) {
		if(event.id==Event.ACTION_EVENT && event.target==m_buttonColor) 
			{
			
			clickedColor();
			return  true;
			}
		else if (event.id==Event.ACTION_EVENT && event.target instanceof Palette)
			{
			m_color=(Color) event.arg;
			m_buttonColor.setButtonColor(m_color);
			undrop();
			// Retargeting the event to this panel and returning false lets it travel on to the
			// container as an action from this control, with the Color still in event.arg.
			event.target=this;
			return false;
			}
		else
			return super.handleEvent(event);
			}
	private void clickedColor()
		{
		drop();
		m_palette.requestFocus();
		}
	/**
	 * Changes only the swatch; m_color keeps the last palette choice.
	 */
	public void setColor(Color col)
		{
		m_buttonColor.setButtonColor(col);

		}
	}

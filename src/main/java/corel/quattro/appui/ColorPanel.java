/*
 * A property page holding a labelled color palette and a flag that records whether the user
 * changed it. When the palette sends an action event, the page sets the flag and calls
 * panelChanged on the PropertyPanelI passed in at construction. getColor returns null when the
 * palette's none cell is selected and the selected color otherwise. Callers can clear or set the
 * flag through setChanged.
 */
package corel.quattro.appui;

import corel.af.ui.AccessKeyPanel;
import corel.af.ui.CUIPalette;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;

public class ColorPanel extends AccessKeyPanel 
{
	CUIPalette m_palette;
	boolean		m_bChanged;

	PropertyPanelI	m_propertyPanelI;
	
	public ColorPanel (PropertyPanelI propertyPanelI) 
	{
		setLayout(null);

		m_palette = new CUIPalette(7, 8, 2, true);
		add(m_palette);
		addLabel("Color Palette", null, 25, 10);

		Dimension d = m_palette.minimumSize();
		// The palette is shown at its minimum size, 100 pixels right of and 30 pixels below the
		// panel's insets.
		m_palette.reshape( insets().left+100, insets().top+30, d.width, d.height);

		m_bChanged = false;
		
		m_propertyPanelI = propertyPanelI;
	}

	
	public Color getColor ( ) 
	{
		if ( m_palette.isNoneCellSelected ( ) )
			return null;
		else
		    return m_palette.getSelectedColor ( );
    }

	public void setChanged(boolean bSet) 
	{
		m_bChanged = bSet;
	}//setChanged()

	public boolean isChanged() 
	{
		return m_bChanged;
	}//isChanged()
	
	public void paint (Graphics g) 
	{
		g.setColor(getBackground());
		// A sunken outer rectangle with a raised one just inside it draws a grooved frame around
		// the palette area.
		g.draw3DRect(20, 20, 305, 190, false);
		g.draw3DRect(21, 21, 303, 188, true);

		super.paint(g);
	}//paint()

	public boolean handleEvent ( Event evt )
	{
		switch ( evt.id ) {
			case Event.ACTION_EVENT:		    
			    if ( evt.target == m_palette ) {
					// The flag is set before the owner is notified, so isChanged already returns
					// true while panelChanged runs.
					m_bChanged = true;
					m_propertyPanelI.panelChanged ( ); 
					return true;
				}
		}
  		
		return super.handleEvent(evt);
	}//handleEvent()
	
}// class ColorPanel

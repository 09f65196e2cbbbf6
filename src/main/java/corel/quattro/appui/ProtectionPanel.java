/*
 * Protection page of a property sheet with Locked and Hidden checkboxes. The checkboxes are placed
 * at absolute positions inside the insets and share the dialog's background colour. The changed
 * flag starts false and is only changed through setChanged.
 */
package corel.quattro.appui;

import corel.af.ui.AccessKeyPanel;
import corel.af.ui.CUIDialog;

import java.awt.Checkbox;
import java.awt.Event;

public class ProtectionPanel extends AccessKeyPanel
{
	boolean         m_bChanged;
	PropertyPanelI  m_propertyPanelI;
	Checkbox        m_checkLocked;
	Checkbox        m_checkHidden;
	
	public ProtectionPanel( PropertyPanelI propertyPanelI )
	{
		setLayout( null );
		m_bChanged          = false;
		
		m_propertyPanelI    = propertyPanelI;
		m_checkLocked       = new Checkbox("Locked");
		m_checkLocked.setBackground( CUIDialog.getBackgroundColor() );
		
		m_checkHidden       = new Checkbox("Hidden");
		m_checkHidden.setBackground( CUIDialog.getBackgroundColor() );
		
		add( m_checkLocked );
		add( m_checkHidden );
		
		// The two checkboxes are stacked 20 pixels apart, 10 pixels in from the left inset.
		m_checkLocked.reshape(insets().left + 10, insets().top + 50, 100, 20);
		m_checkHidden.reshape(insets().left + 10, insets().top + 70, 100, 20);
	}
	
	
	/**
	 * Was panel changed?
	 */
	public void setChanged( boolean changed )
	{
		m_bChanged = changed;
	}
	
	public boolean isChanged()
	{
		return( m_bChanged );
	}
	
	/**
	 * Handle events inside panel
	 */
	public boolean handleEvent( Event evt )
	{
		// Action events from Locked are consumed here without setting the changed flag or
		// notifying the owner; events from Hidden go to the superclass.
		if (evt.id == Event.ACTION_EVENT && evt.target == m_checkLocked)
		{
			return true;
		}
		
		return( super.handleEvent( evt ) );
	}
}

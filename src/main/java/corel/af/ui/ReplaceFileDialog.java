package corel.af.ui;

import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;

public class ReplaceFileDialog extends CUIMessageBox
{
	Component	m_compOwner;
	int			m_postingEvent;
	
	public ReplaceFileDialog(Frame frame, String s, String message, int nButtonFlags, Component compOwner, int postingEvent)
	{
		super(frame, s, message, nButtonFlags);
		
		m_compOwner = compOwner;
		m_postingEvent = postingEvent;
	}
	
    public boolean action(Event evt, Object arg)
    {
		// Acts only after the message box has handled the action; the owner is then told of the
		// result by a posted event.
		if ( super.action(evt, arg) )
		{
			Event e;
			
			// Button 6 confirms the replacement
			if (this.getButtonPressed()==IDYES)
			{
				// Confirming posts the event id supplied by the owner; any other button posts
				// OpenDialog.REPLACE_NO, which the owner must handle as decline.
				e = new Event(this, m_postingEvent, null);
			}
			else
			{
				// Any other button pressed
				e = new Event(this, OpenDialog.REPLACE_NO, null);
			}
			
			m_compOwner.postEvent(e);

			return true;
		}
	
		return super.handleEvent(evt);
    }

}

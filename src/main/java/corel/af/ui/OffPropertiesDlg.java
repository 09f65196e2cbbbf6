/*
 * Properties dialog with a single Background tab whose colour change is sent to the owning
 * container as a PropertyChangeEvent. OK runs clickedApply before clickedOK. Cancel and closing
 * the window both go to clickedCancel. Apply starts disabled until panelChanged enables it.
 */
package corel.af.ui;

import connect.widgets.TabbedPanel;

import corel.af.events.PropertyChangeEvent;

import java.awt.Button;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;

public class OffPropertiesDlg extends CUIDialog{
	
	Button m_buttonOK; 
	Button m_buttonCancel;
	Button m_buttonApply;
	Button m_buttonHelp;
	TabbedPanel m_MainPanel;
	public PropBkGroundPanel m_Tab1;
	int m_AppType;
	private static final int KEY_ENTER = 10;
	private static final int KEY_ESC = 27;
	public static final int QUATTRO_APP = 1;
    public static final int WP_APP = 2;
	
		
	public OffPropertiesDlg(Frame wnd, String title, Container compOwner, int appType) {
		super(wnd, title, false, compOwner);
		
		resizeClientArea (470, 410);
		setLayout (null);
				
		m_buttonOK = new Button("OK");
		m_buttonCancel = new Button("Cancel");
		m_buttonApply = new Button("Apply");
		m_buttonHelp = new Button("Help");
		
		
		m_MainPanel = new TabbedPanel();
		
		m_Tab1  = new PropBkGroundPanel( wnd,this,compOwner);
		m_MainPanel.addTabPanel("Background", true, m_Tab1 );
	
		add (m_buttonOK);
		add (m_buttonApply);
		add (m_buttonCancel);
		add (m_buttonHelp);
		add (m_MainPanel);
		
		// Fixed pixel layout: the tab panel covers y 5..365 and the buttons sit in a row at y 370,
		// 100 pixels apart, inside the 470 by 410 client area.
		m_MainPanel.reshape(0,5, 470, 360);
		m_buttonOK.reshape (55, 370, 95, 28);
		m_buttonApply.reshape (155, 370, 95, 28);
		m_buttonCancel.reshape(255, 370, 95, 28);
		m_buttonHelp.reshape(355, 370, 95, 28);
		
		
		m_buttonApply.disable();
		m_buttonHelp.disable();
		
		setResizable(false);
		setFocus(m_buttonOK);
	}
	
	public boolean handleEvent(Event e)
	{
		
		if (e.id == Event.ACTION_EVENT && e.target == m_buttonOK)
		{
			// Apply runs first so that a pending colour change is posted before clickedOK runs.
			clickedApply();
			clickedOK();
			
			return true;
		}
		else if (e.id == Event.ACTION_EVENT && e.target == m_buttonCancel)
		{
			clickedCancel();

			return true;
		}
		else if (e.id == Event.ACTION_EVENT && e.target == m_buttonApply)
		{
			clickedApply();
			
			return true;
		}
		
		else if (e.id == Event.WINDOW_DESTROY)
		{
			clickedCancel();
			
			return true;
		}
	
		else
			return super.handleEvent (e);
	}
	
	public void clickedApply()
	{
				
		// Does nothing unless the tab's m_bChanged flag is set. The flag is cleared and Apply is
		// disabled even when the colour turns out unchanged, and in that case no event is posted.
		if (m_Tab1.m_bChanged)
		{
			m_Tab1.m_bChanged = false;
			m_buttonApply.disable();
			if(m_Tab1.m_CurrBackgroundColor != m_Tab1.m_ChangedBackgroundColor)
			{
				
				PropertyChangeEvent propChange = new PropertyChangeEvent(
				    m_Tab1,
				    9,
					0,
					m_Tab1.m_ChangedBackgroundColor,
				    "ColorCtrl1");
				
				m_compOwner.postEvent(propChange);
				// Recording the colour just sent makes the next Apply compare against it, so the
				// same colour is not posted twice.
				m_Tab1.m_CurrBackgroundColor = m_Tab1.m_ChangedBackgroundColor;
			}
		} 
				
	}
	
	public boolean keyDown(Event event, int key) 
	{
		return super.keyDown(event, key);
	}
	public void panelChanged() 
	{
		 
		m_buttonApply.enable();
	}
	
}

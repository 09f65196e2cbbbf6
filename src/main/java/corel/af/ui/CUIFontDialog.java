/*
 * Shows a font chooser dialog holding a CUIFontProperties panel above OK and Cancel buttons. It
 * closes on either button or on the window close box, and reads no result back from the panel.
 */
package corel.af.ui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;

public class CUIFontDialog extends CUIDialog
{
	Font	font;
	CUIFontProperties 	fontPanel;
	Panel		m_buttonpanel;


	public CUIFontDialog (Frame aFrame, String aString, boolean modal)
	{
		super(aFrame,aString,modal);
		// Sizes the window so that its client area is 380 by 330 pixels inside the frame insets.
		resize(insets().left + insets().right + 380,insets().top + insets().bottom + 330);
		this.setLayout(new BorderLayout());
		addPanels();
	}	

	void addPanels()
	{
		font = new Font("Helvetica",Font.PLAIN,12);

		fontPanel = new CUIFontProperties(font,"");
		m_buttonpanel = new Panel();
		m_buttonpanel.add(new Button("OK"));
		m_buttonpanel.add(new Button("Cancel"));

		add("Center",fontPanel);
		add("South", m_buttonpanel);
		addNotify();
	}

	public boolean handleEvent(Event event)
	{
		if(event.id == Event.WINDOW_DESTROY)
		{
			this.dispose();
			return true;
		}
		return super.handleEvent(event);
	}

	public boolean action(Event evt, Object obj)
	{
		if (obj instanceof String)
		{
			String aString = (String)obj;
			// For button clicks the action argument is the button label, so OK and Cancel both
			// only dispose the dialog.
			if((aString == "OK")||(aString == "Cancel"))
			{
				this.dispose();
				return true;
			}
		}
		return super.action(evt,obj);
	}
}

/*
 * Abstract modal dialog that fixes the OK, Cancel and window-close handling and leaves filling the
 * listener list and applying OK to subclasses. Cancel and window close hide and dispose the
 * dialog; OK calls clickedOK.
 */
package corel.newevents;

import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.util.Vector;

abstract public class PropertyDlg extends Dialog 
								implements ButtonEventListener, ListEventListener
{
	protected Button	m_buttonOK;
	protected Button 	m_buttonCancel;
	protected List		m_listListeners;
	private 	Vector		m_vListeners;
   
	public PropertyDlg(Frame parent, String title, Vector vListeners) {
		super(parent, title, true);
		m_vListeners = vListeners;
	}

	/**
	 * The constructor never assigns m_listListeners, so a subclass sets it before calling init.
	 */
	public void init() {
		initializeListenerList(m_listListeners, m_vListeners);
	}

    abstract void initializeListenerList(List list, Vector vListeners);

	public void buttonClicked(ButtonEvent buttonEvent)
	{
		System.out.println("Button was clicked");			
		if (buttonEvent.getSource() == m_buttonOK)
		{
			clickedOK();
		}
		if (buttonEvent.getSource() == m_buttonCancel)
		{
			hide();
			dispose();
		}
	}
	
	abstract public void listItemDoubleClicked(ListEvent event);
	
	abstract public void listItemSelected(ListEvent event);

	abstract public void listItemDeselected(ListEvent event);

	public boolean handleEvent(Event evt) {
		if (evt.id == Event.WINDOW_DESTROY) {
			hide();
			dispose();
			return true;
		}
		return super.handleEvent(evt);
	}
   
	abstract void clickedOK();
}

/*
 * Modal dialog offering Print... and Cancel, built for a Document's owner frame. A separate thread
 * waits while it is shown: the caller registers that thread with setCallingThread, and each button
 * or a window close sets status and resumes it, after which the caller reads getStatus.
 */
package corel.af;

import corel.af.ui.CUIDialog;

import java.awt.Button;
import java.awt.Event;
import java.awt.Rectangle;
import java.util.Properties;

public class MainPrintDlg extends CUIDialog
{
	// constants for the dialog status
    public static final int ACTION_PENDING     = 0;
    public static final int ACTION_PRINT       = 1;
    public static final int ACTION_PRINTPREVIEW= 2;
    public static final int ACTION_CANCEL      = 3;
	int status;
	private Thread		  m_callingThread;	
	private Properties m_props;
	private Document m_doc;

	Button OK; 
	Button CANCEL; 

	public MainPrintDlg(Document doc, String title, Properties props)
	{
		super(doc.getOwner().frame(), title, true);
		m_props = props;
		m_doc = doc;
		setLayout(null);
		// Creating the peer first makes insets() report the real border sizes used to size the
		// dialog and place both buttons.
		addNotify();
		resize(insets().left + insets().right + 243,
			insets().top + insets().bottom + 151);
    
		// Create BUTTONS
		OK = new Button("Print...");
		add(OK);
		OK.reshape(insets().left + 49,insets().top + 91,88,23);
		CANCEL = new Button("Cancel");
		add(CANCEL);
		CANCEL.reshape(insets().left + 140,insets().top + 91,88,23);
    
		// Custom Construction
		setResizable(false);
	}

	/**
	 * Must be set before the dialog is used, because every close path calls resume on this thread.
	 */
	public void setCallingThread(Thread callingThread)
	{
		m_callingThread = callingThread;
	}

	public void centerOnParent ()
	{
		Rectangle rectParent = getParent().bounds();
		Rectangle rectMe = bounds();
		// E.g. a parent at (100,100) sized 640x480 and a dialog 253x171 give (100+193, 100+154) =
		// (293, 254), with integer division rounding down.
		move (rectParent.x + (rectParent.width-rectMe.width)/2,
				rectParent.y + (rectParent.height-rectMe.height)/2);
	}
	
	public int getStatus()
	{
		return status;
	}

	public Properties getProperties()
	{
		return m_props;
	}
	
	public void show()
	{
		// 0 is ACTION_PENDING; it stays so until a button or window close sets it.
		status = 0;
		super.show();
	}
	
	public boolean handleEvent (Event evt)
	{
		if (evt.id == Event.WINDOW_DESTROY)
		{
			hide();
			// 3 is ACTION_CANCEL, so closing the window counts as cancelling.
			status = 3;
			m_callingThread.resume();
		}

		return super.handleEvent (evt);
	}//handleEvent

	public boolean action (Event evt, Object arg)
	{
		if (!(arg instanceof String))
		{
			// not a button label, leave it unhandled
			return false;
		}
		 
		// button labels identify the pressed button
		if (arg == "Print...")
		{
			// 1 is ACTION_PRINT; this class sets only 0, 1 and 3, never ACTION_PRINTPREVIEW.
			status = 1;
			m_callingThread.resume();
			super.dispose();
		}
		else if (arg == "Cancel")
		{
			status = 3;
			m_callingThread.resume();
			super.dispose();
		}
		return super.action (evt, arg);
	}
}//class

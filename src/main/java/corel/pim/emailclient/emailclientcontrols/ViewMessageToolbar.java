/*
 * Toolbar for the read-only message window. It creates image buttons for reply, forward, redirect,
 * print, delete, close and help, and maps each click back to the matching method of the owning
 * frame. The constructor stores the frame before init runs, so m_parent is already set when
 * buttons are built or clicked.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.pim.common.ui.ImageButton;

import java.awt.Event;

class ViewMessageToolbar extends MessageToolbar
{
	ImageButton				m_bReply;
	ImageButton				m_bForward;
	ImageButton				m_bRedirect;
	ImageButton				m_bPrint;
	ImageButton				m_bDelete;
	ImageButton				m_bClose;
	ImageButton				m_bHelp;



	ViewMessageFrame 		m_parent;

	ViewMessageToolbar(ViewMessageFrame a_pParent)
	{
		m_parent = a_pParent;
		init();
	}

	void getInitialFocus()
	{
		m_bReply.requestFocus();
	}
	
	public void addButtons()
	{		
		m_bReply = createButton("Reply");
		m_bForward = createButton("Forward");
		m_bRedirect = createButton("Redirect");
		m_bPrint = createButton("Print");
		m_bDelete = createButton("Delete");
		m_bClose = createButton("Close");	
		m_bHelp = createButton("Help");

		addButton(m_bReply);
		addButton(m_bForward);
		addButton(m_bRedirect);
		addButton(m_bPrint);
		addButton(m_bDelete);
		
		addButton(m_bClose);
		addButton(m_bHelp);	
	}
	
	void disableDelete()
	{
		if (m_bDelete != null)
		{
			// Hides the button rather than greying it. The null check covers calls made before
			// addButtons has created it.
			m_bDelete.hide();
		}
	}
	
	/**
	 * Dispatches by comparing the event target with each button; any other target returns false,
	 * so AWT passes the event on.
	 */
	public boolean action(Event evt, Object arg) 
	{
		if (evt.target == m_bReply)
		{
			m_parent.replyMail();
			return true;
		}
		else if (evt.target == m_bDelete)
		{
			m_parent.deleteMail();
			return true;
		}
		else if (evt.target == m_bForward)
		{
			m_parent.forwardMail();
			return true;
		}
		else if (evt.target == m_bClose)
		{
			m_parent.shutDown();
			return true;
		}
		else if (evt.target == m_bRedirect)
		{
			m_parent.redirectMail();
			return true;
		}
		else if (evt.target == m_bPrint)
		{
			m_parent.print();
			return true;
		}
		else if (evt.target == m_bHelp)
		{
			m_parent.showHelp();
			return true;
		}
		
		return false;
	}
	

}

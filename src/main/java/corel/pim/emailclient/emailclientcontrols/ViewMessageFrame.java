/*
 * Read-only message window that reuses the message-frame layout, fills it from an existing Message
 * and disables its editing controls. init copies sender, recipients, subject, reply-to, priority,
 * text and attachments into the inherited fields. The toolbar made by getToolbar routes its
 * buttons to the command methods, which pass the message's local ID to the parent container.
 * m_pToolbarPanel is set only in getToolbar, so disableDelete and show depend on it having run.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.pim.emailclient.interfaces.AttachmentStructure;
import corel.pim.emailclient.interfaces.Message;

public class ViewMessageFrame extends MessageFrame
{
	ViewMessageToolbar			m_pToolbarPanel;

	public ViewMessageFrame(EmailClientContainer	a_mailFolder)
	{
		super(a_mailFolder);
	
	}

	public void init(int a_nContext,Message a_Message,String a_sFolderPath)
	{
		int						i;

		m_nType = a_nContext;
		// oldMessage must be assigned first, because every later step reads from it.
		oldMessage = a_Message;
		setTitle("Subject: " + oldMessage.subject());
		m_tFrom.setText("From: " + oldMessage.from());
		m_tFrom.setEditable(false);
		m_bTo.disable();
		m_bCc.disable();
		m_bBc.disable();
		m_bAddress.disable();
		m_chPriorityList.disable();
		peoplePanel.addToTo(oldMessage.to());
		peoplePanel.addToCc(oldMessage.cc());
		peoplePanel.addToBc(oldMessage.bc());
		m_tSubject.setText(oldMessage.subject());
		m_tSubject.disable();
		setReplyTo(oldMessage.replyTo());
		setPriority(oldMessage.priority());
		// Greying the add, delete and edit items keeps the attachment list view-only.
		m_piAdd.greyed = true;
		m_piDelete.greyed = true;
		m_piEdit.greyed = true;
		m_Text.setEditable(false);
		setText();
		for (i = 0; i < oldMessage.attachments().size(); i++)
		{
			// Each entry shows the file name with the shared icon and carries its
			// AttachmentStructure as the item's data.
			m_tAttachments.addItem(((AttachmentStructure) oldMessage.attachments().elementAt(i)).getFileName(),m_iAttachmentImage, ((AttachmentStructure) oldMessage.attachments().elementAt(i)));
		}
		attachmentVector = oldMessage.attachments();
	}
	
	private void setText()
	{
		// The global header preference decides whether the raw header is shown; otherwise the text
		// is cleared before addOldMessageBody runs.
		if (EStorage.m_bShowHeadersWithMessages)
		{
			m_Text.setText(oldMessage.mailHeader());
		}
		else
		{
			m_Text.setText("");
		}	
		addOldMessageBody();
	}

	MessageToolbar getToolbar()
	{
		m_pToolbarPanel = new ViewMessageToolbar(this);
		return m_pToolbarPanel;
	}	
	
	void disableDelete()
	{
		m_pToolbarPanel.disableDelete();
	}
	
	
	// Command
	
	void replyMail()
	{
		m_parent.replyMail(oldMessage.localID());
	}
	
	void forwardMail()
	{
		m_parent.forwardMail(oldMessage.localID(),null);
	}
	
	void redirectMail()
	{
		m_parent.redirectMail(oldMessage.localID());
	}
	
	void deleteMail()
	{
		m_parent.deleteMail(oldMessage.localID(),null);
		// The window shuts down right after the delete request, so it no longer shows the removed
		// message.
		shutDown();
	}

	String printMessage()
	{
		return oldMessage.printMessage();
	}	

	public void show()
	{
		super.show();
		m_pToolbarPanel.getInitialFocus();
	}
}

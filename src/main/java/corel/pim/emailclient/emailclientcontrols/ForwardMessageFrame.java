package corel.pim.emailclient.emailclientcontrols;

import corel.pim.emailclient.interfaces.AttachmentStructure;

public class ForwardMessageFrame extends SendMessageFrame
{
	public ForwardMessageFrame(EmailClientContainer main)
	{
		super(main);
	}

	// No reply to field
	void setReplyTo() { return; }

	// Set the default priority
	void initPriority()
	{
		setPriority(3);
		return;
	}

	// Add the given recipient to this message's to field
	void initRecipients(String sTo)
	{
		if(sTo != null) {
			peoplePanel.addToTo(sTo);
		}
	}

	// Set the title of the message to the original message title
	void setTitle()
	{
		// The window title uses the same "[Fwd:] " prefix as the subject field, so the two always
		// read alike.
		setTitle("Subject: [Fwd:] " + oldMessage.subject());
	}

	// Make the new subject = Fwd: original subject
	void initSubject()
	{
		m_tSubject.setText("[Fwd:] " + oldMessage.subject());
	}

	// Attach all of the attachments from the old message to this new one
	void initAttachments()
	{
		AttachmentStructure aAttach;

		// Every attachment of the original message is carried over under its own file name. If the
		// original has no attachments, none are added.
		for(int i = 0; i < oldMessage.attachments().size(); i++) {
			aAttach = (AttachmentStructure) oldMessage.attachments().elementAt(i);
			addAttachment(aAttach, aAttach.getFileName());
		}
	}

	// Set the text of the message with some begin and end text
	void setText() {
		// setText replaces whatever is in the body, so the banner is always the first line of the
		// forwarded text. The header lines and the old body follow in order, and the closing
		// banner comes last.
		m_Text.setText("------ Begin Forwarded Message ------");
		m_Text.appendText("From: " + oldMessage.from());
		m_Text.appendText("Date: " + oldMessage.date());
		m_Text.appendText("Subject: " + oldMessage.subject());
		addOldMessageBody();
		m_Text.appendText("------ End Forwarded Message ------");
	}

	void messageSent() { }

	void messageSaved() { }
}

/*
 * Fills in the SendMessageFrame hooks for a blank message: sets the title, adds an optional To
 * address, and sets priority 3. The subject, text, reply-to, attachment and sent/saved hooks do
 * nothing.
 */
package corel.pim.emailclient.emailclientcontrols;

public class NewMessageFrame extends SendMessageFrame 
{
	public NewMessageFrame(EmailClientContainer container)
	{
		super(container);
	}

	void setTitle()
	{
		setTitle("New Message");
	}

	void initSubject() 
	{
	}

	void setText()
	{
	}

	void setReplyTo()
	{
		return;
	}

	/**
	 * A null address leaves the To list empty, which is what happens for a frame opened with no
	 * recipient.
	 */
	void initRecipients(String strTo)
	{
		if (strTo != null)
			peoplePanel.addToTo(strTo);
	}

	void initAttachments()
	{
	}

	void initPriority()
	{
		setPriority(3);
	}

	void messageSent()
	{
	}

	void messageSaved()
	{
	}
}

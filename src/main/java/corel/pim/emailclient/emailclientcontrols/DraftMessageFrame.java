/*
 * Reopens a stored message for editing by filling the SendMessageFrame hooks from the inherited
 * oldMessage, so its attachments, priority, subject, To/Cc/Bc recipients, reply-to choice and body
 * all come from that message. When the message is then sent or saved, the stored original is
 * deleted from EStorage.m_MessageContainer by its local ID, so it does not stay behind.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.pim.emailclient.interfaces.AttachmentStructure;

/**
*   Displays a stored message again for
*		editing or sending.
*/


public class DraftMessageFrame extends SendMessageFrame
{
  /**
  *		BEGIN: code common to creating and editing messages
  */  	
  public DraftMessageFrame( EmailClientContainer parent)
  {
    super(parent); 
  }

  void setTitle()
  {
  	this.setTitle("New Message");
  }
  
  void initAttachments()
  {
  	for(int i =0;i<oldMessage.attachments().size();i++)
  	{
  		AttachmentStructure structure = (AttachmentStructure)oldMessage.attachments().elementAt(i);
  		addAttachment(structure,structure.getFileName());
  	}
  }

  void initPriority()
  {
  	setPriority(oldMessage.priority());
  }
  void initSubject()
  {
  	m_tSubject.setText(oldMessage.subject());
  }
  
  void initRecipients(String strReplyTo)
  {
  	peoplePanel.addToTo(oldMessage.to());
  	peoplePanel.addToCc(oldMessage.cc());
  	peoplePanel.addToBc(oldMessage.bc());
 
  }
  
  void setText()
  {
   	// Clearing first means the area holds only what addOldMessageBody adds.
   	m_Text.setText("");
   	addOldMessageBody();
  }
 	
 	void setReplyTo()
 	{
 		setReplyToIndex(oldMessage.replyTo());
 	}
 	
 	void messageSent()
 	{
 		EStorage.m_MessageContainer.deleteMessage(oldMessage.localID(),false);
 	}
 	
 	void messageSaved()
 	{
 		EStorage.m_MessageContainer.deleteMessage(oldMessage.localID(),false);
 	}
  /**
  *		END: code common to creating and editing messages
  */


 	
}

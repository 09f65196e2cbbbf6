/*
 * Callbacks for a mail output stream's completed networkWrite, flush and close calls, each
 * receiving a MailMessageOutputStreamEvent.
 */
package epic.services.mail;

import epic.services.EventListener;

public interface MailMessageOutputStreamListener extends EventListener {
  public void networkWriteCompleted(MailMessageOutputStreamEvent e); 
  public void flushCompleted(MailMessageOutputStreamEvent e); 
  public void closeCompleted(MailMessageOutputStreamEvent e); 
}

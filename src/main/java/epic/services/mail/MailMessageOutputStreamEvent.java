package epic.services.mail;

import epic.services.EventObject;

/**
 * MailMessageOutputStreamEvent is the event class for events from the MailMessageOutputStream object.
 */

public class MailMessageOutputStreamEvent extends EventObject {

  public MailMessageOutputStreamEvent(Object source) {
    super(source);
  }

}

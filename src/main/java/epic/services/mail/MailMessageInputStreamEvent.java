/*
 * Event passed to the stream listener callbacks, carrying only its source.
 */
package epic.services.mail;

import epic.services.EventObject;

public class MailMessageInputStreamEvent extends EventObject {

    public MailMessageInputStreamEvent(Object source) {
	super(source);
    }

}

package corel.af.persist.novera;

import epic.services.EventObject;

/**
 * Event carrying only its source, passed to ServerFileInputStreamListener callbacks.
 */
public class ServerFileInputStreamEvent extends EventObject {
	public ServerFileInputStreamEvent(Object source) {
      super(source);
	}
}

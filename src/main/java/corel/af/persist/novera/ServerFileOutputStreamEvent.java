/*
 * Event object carrying only its source, the argument type of every ServerFileOutputStreamListener
 * callback.
 */
package corel.af.persist.novera;

import epic.services.EventObject;

// Event "ServerFileOutputStreamEvent"

public class ServerFileOutputStreamEvent extends EventObject {

    public ServerFileOutputStreamEvent(Object source) {
        super(source);
    }

}

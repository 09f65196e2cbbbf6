/*
 * Event given to RelayInputStreamListener callbacks, with the proxy as source.
 */
package epic.services.relay;

import epic.services.EventObject;

public class RelayInputStreamEvent extends EventObject {
    public RelayInputStreamEvent(Object source) {
        super(source);
    }
}

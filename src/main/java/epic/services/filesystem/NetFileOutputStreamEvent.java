/*
 * Event carrying only its source; NetFileOutputStreamListener callbacks receive it.
 */
package epic.services.filesystem;

import epic.services.EventObject;

public class NetFileOutputStreamEvent extends EventObject {
    public NetFileOutputStreamEvent(Object source) { super(source); }
}

/*
 * Event carrying the source object for NetFileInputStream listener callbacks.
 */
package epic.services.filesystem;

import epic.services.EventObject;

public class NetFileInputStreamEvent extends EventObject {

	public NetFileInputStreamEvent(Object source) {
		super(source);
	}

}

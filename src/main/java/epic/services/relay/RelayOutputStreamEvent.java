/*
 * Event that carries only its source, for RelayOutputStreamListener callbacks.
 */
package epic.services.relay;

import epic.services.EventObject;

public class RelayOutputStreamEvent extends EventObject
{
	public RelayOutputStreamEvent(Object source)
	{
		super( source );
	}
}

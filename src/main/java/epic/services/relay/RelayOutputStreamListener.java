/*
 * Callbacks, one for each asynchronous remote call on the RelayOutputStream proxy, invoked when
 * that call completes.
 */
package epic.services.relay;

import epic.services.EventListener;

public interface RelayOutputStreamListener extends EventListener
{
	public void networkWriteCompleted(RelayOutputStreamEvent evt);
	public void flushCompleted(RelayOutputStreamEvent evt);
	public void closeCompleted(RelayOutputStreamEvent evt);
	public void _threadEndHookCompleted(RelayOutputStreamEvent evt);
}

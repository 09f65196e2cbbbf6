/*
 * Callbacks run when an asynchronous close or _threadEndHook on RelayInputStream_Proxy finishes.
 */
package epic.services.relay;

import epic.services.EventListener;

public interface RelayInputStreamListener extends EventListener {

    public void closeCompleted(RelayInputStreamEvent e);

    public void _threadEndHookCompleted(RelayInputStreamEvent e);

}

/*
 * Callbacks for completed asynchronous networkWrite, flush, close and _threadEndHook calls; the
 * proxy picks one by the registered reference id.
 */
package epic.services.print;

import epic.services.EventListener;

public interface PrintOutputStreamListener
   extends EventListener {

    public abstract void networkWriteCompleted(PrintOutputStreamEvent e);
    public abstract void flushCompleted(PrintOutputStreamEvent e);
    public abstract void closeCompleted(PrintOutputStreamEvent e);
    public abstract void _threadEndHookCompleted(PrintOutputStreamEvent e);
}

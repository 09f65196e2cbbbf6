/*
 * Callbacks that deliver the results of management requests: system attributes, free memory before
 * and after garbage collection, and server status, each tagged with its source in from.
 */
package epic.services.management;

import epic.orb.EPICException;
import epic.orb.ServerStatus;
import epic.services.EventListener;

public interface EPICManagementListener extends EventListener {
    public void getSystemAttributesCompleted(String[] attributes, String from)
        throws EPICException;
    public void getFreeMemoryCompleted(long total_bytes_avail, long bytes_pre_gc, 
                                       long bytes_post_gc, long bytes_freed, String from)
        throws EPICException;
    public void getServerStatusCompleted(ServerStatus s, String from)
        throws EPICException;
}

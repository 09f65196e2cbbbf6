/*
 * Listener with one callback named after each of eight ServerFileOutputStream operations, from
 * initialize through _threadEndHook. Every callback receives a ServerFileOutputStreamEvent, whose
 * only content is its source object.
 */
package corel.af.persist.novera;

import epic.services.EventListener;

// Listener Interface "ServerFileOutputStreamListener"


public interface ServerFileOutputStreamListener extends EventListener 
{


    // Event methods = all methods
    public void initializeCompleted(ServerFileOutputStreamEvent event);

    public void findStorageCompleted(ServerFileOutputStreamEvent event);

    public void initializeServerStreamCompleted(ServerFileOutputStreamEvent event);

    public void networkWriteCompleted(ServerFileOutputStreamEvent event);

    public void flushCompleted(ServerFileOutputStreamEvent event);

    public void closeCompleted(ServerFileOutputStreamEvent event);

    public void finalizeCompleted(ServerFileOutputStreamEvent event);

    public void _threadEndHookCompleted(ServerFileOutputStreamEvent event);



}

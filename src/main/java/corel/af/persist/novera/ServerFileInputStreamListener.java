package corel.af.persist.novera;

import epic.services.EventListener;

/**
 * Callbacks named after ServerFileInputStream's operations, from initialize through
 * _threadEndHook, each receiving a ServerFileInputStreamEvent.
 */
public interface ServerFileInputStreamListener extends EventListener {

   public void initializeCompleted(ServerFileInputStreamEvent e);
   
   public void findStorageCompleted(ServerFileInputStreamEvent e);

   public void initializeServerStreamCompleted(ServerFileInputStreamEvent e);

   public void closeStreamCompleted(ServerFileInputStreamEvent e);

   public void closeCompleted(ServerFileInputStreamEvent e);

   public void finalizeCompleted(ServerFileInputStreamEvent e);

	public void _threadEndHookCompleted(ServerFileInputStreamEvent e);

}

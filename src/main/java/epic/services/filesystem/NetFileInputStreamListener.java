/*
 * Callback interface with one completion method named after each NetFileInputStream method except
 * networkRead and the constructors; every callback receives a NetFileInputStreamEvent.
 */
package epic.services.filesystem;

import epic.services.EventListener;

public interface NetFileInputStreamListener extends EventListener {

	public void closeCompleted(NetFileInputStreamEvent event);

	public void finalizeCompleted(NetFileInputStreamEvent event);

	public void initializeCompleted(NetFileInputStreamEvent event);

	public void getNetFileCompleted(NetFileInputStreamEvent event);

	public void setNetFileCompleted(NetFileInputStreamEvent event);

	public void getFileInputStreamCompleted(NetFileInputStreamEvent event);

	public void setFileInputStreamCompleted(NetFileInputStreamEvent event);

	public void _threadEndHookCompleted(NetFileInputStreamEvent event);
}

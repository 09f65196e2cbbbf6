/*
 * Callbacks named after the ten NetFileOutputStream operations, from networkWrite through
 * _threadEndHook, each receiving a NetFileOutputStreamEvent. An implementer must supply all ten,
 * because the interface declares no default methods.
 */
package epic.services.filesystem;

import epic.services.EventListener;

public interface NetFileOutputStreamListener extends EventListener {
    public void networkWriteCompleted(NetFileOutputStreamEvent e );
    public void flushCompleted(NetFileOutputStreamEvent e );
    public void closeCompleted(NetFileOutputStreamEvent e );
    public void finalizeCompleted(NetFileOutputStreamEvent e );
    public void initializeCompleted(NetFileOutputStreamEvent e );
    public void getNetFileCompleted(NetFileOutputStreamEvent e );
    public void setNetFileCompleted(NetFileOutputStreamEvent e );
    public void getFileOutputStreamCompleted(NetFileOutputStreamEvent e );
    public void setFileOutputStreamCompleted(NetFileOutputStreamEvent e );
    public void _threadEndHookCompleted(NetFileOutputStreamEvent e );
}

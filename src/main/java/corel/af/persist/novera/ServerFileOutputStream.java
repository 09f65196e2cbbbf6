/*
 * Server-side output stream that feeds bytes from the network into a storage server. findStorage
 * looks up a NoveraStoreServer by name. initializeServerStream opens the target file and gives
 * that store the pipe's reading end and the file's data stream, and networkWrite then pushes each
 * received block into the pipe. flush and close shut the pipe, and close also releases the file
 * lock once.
 */
package corel.af.persist.novera;

import corel.af.persist.PersistException;

import epic.services.filesystem.NetFile;
import epic.services.filesystem.NetFileOutputStream;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ServerFileOutputStream extends NetFileOutputStream {
    private DataOutputStream           m_dataOutput;
    private ServerPipedInputStream     m_pipedIS;
    private NoveraStoreServer          m_fileStore;
	private DataInputStream            m_dataInputStream;
	/**
	 * Starts true so the first finalize unlocks the file; after a successful unlock, later calls
	 * return early.
	 */
	boolean								m_fileLocked = true;

    public ServerFileOutputStream() {}

   
    public ServerFileOutputStream(NetFile f, boolean append) throws IOException {
		initialize( f,  append);
	}

	protected void initialize(NetFile f, boolean append) throws IOException{
		setNetFile(f);
		if(!getNetFile().exists()){
			// creates the empty file
			new FileOutputStream(getNetFile().getFullPath()).close();
		}
        
     }

    private DataOutputStream getOutputStream() throws IOException {           
        return new DataOutputStream(new FileOutputStream(getNetFile().getFullPath()));
    }
    
    public void findStorage(String storageName){
        // If this yields null, initializeServerStream later throws PersistException.
        m_fileStore = (NoveraStoreServer)RegisterServer.getStorageInstance(storageName);
    }
    public void initializeServerStream() throws IOException,PersistException{
        // The file is opened, and so truncated, before the storage check, so even a failing call
        // leaves the file emptied.
        m_dataOutput =   new DataOutputStream(new FileOutputStream(getNetFile().getFullPath()));
        m_pipedIS = new ServerPipedInputStream();
        if(m_fileStore != null){
            m_dataInputStream = new DataInputStream(m_pipedIS);
            m_fileStore.setInputStream(m_dataInputStream);
            m_fileStore.setOutputStream(m_dataOutput);
        }
        else
            throw new PersistException("Could not find Storage Instance");
    }
    public void networkWrite(byte[] b,int len) throws IOException {
        // Requires initializeServerStream first; the first len bytes of b become readable through
        // the store's input stream.
        m_pipedIS.receive(b,0,len);
    }
    public void flush() throws IOException {
        // Closes the pipe only; m_dataOutput is left open until close.
        m_pipedIS.close();
     }
    public void close() throws IOException {
        if(m_pipedIS != null){
            m_pipedIS.close();
            // Nulling the fields makes a second close skip these steps.
            m_pipedIS = null;
        }
        if(m_dataOutput != null){
            m_dataOutput.close();
            m_dataOutput = null;
        }
        finalize();
    }
    protected void finalize() throws IOException {
		try {
			if(!m_fileLocked)
				return;
			// An exception here is swallowed and leaves m_fileLocked true, so a later call tries
			// the unlock again.
			getNetFile().unlock(2);
			m_fileLocked = false;
		} catch (Exception e) {
		}
	}
	void _threadEndHook() {
		try {
			close();
		} catch (IOException ex) {
		}
	}
}

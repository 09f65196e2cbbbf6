package epic.services.filesystem;

import epic.services.streams.NetOutputStream;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 *	This class represents a network output stream
 *	that writes to a NetFile.
 */
public class NetFileOutputStream extends NetOutputStream {

    /** Constructor for the NetFileOutputStream object.
     * 
     */
    public NetFileOutputStream() {
    }


    /** Constructor for the NetFileOutputStream object.
     * 
     * @exception  IOException
     */
    public NetFileOutputStream(NetFile f, boolean append) throws IOException {
        // initialize returns early once a NetFile is set, so the file given first is kept.
        initialize(f, append);
    }

    /** Actual write occurs here.
     * 
     * @exception  IOException
     */
    public void networkWrite(byte b[], int len) throws IOException {
        // After close the stream is null, so a write fails with an IOException instead of a
        // NullPointerException.
        if (getFileOutputStream() == null) throw new IOException("File has already been closed.");
        getFileOutputStream().write(b, 0, len);
    }

    /** Closes and terminates this stream by closing the file
     * and removing the lock.
     * 
     * @exception  IOException
     */
    public void close() throws IOException {
        finalize();
    }

    public void flush() throws IOException {
        getFileOutputStream().flush();
    }


    /** Closes the file and removes the lock.
     * 
     * @exception  IOException
     */
    protected void finalize() throws IOException {
        // Once the stream is null a second close does nothing, so unlock runs at most once.
        if (getFileOutputStream() != null) {
            getFileOutputStream().close();
            setFileOutputStream(null);
            try {
                // An unlock failure is ignored because the file is already closed.
                getNetFile().unlock(2);
            }catch(Exception e){}
        }
    }

    /** Initializes this object by grabbing the file and using it
     * as the output for this stream. 
     * 
     * @exception  IOException
     */
    protected void initialize(NetFile f, boolean append) throws IOException {
        if (getNetFile() != null) return;
        setNetFile(f);
        setFileOutputStream(new FileOutputStream(getNetFile().getFullPath(), append));
    }

	public NetFile getNetFile() { return _file; }
	/**
	 * Set only once. Later calls keep the first file.
	 */
	public void setNetFile(NetFile f) {
		if (_file == null) _file = f;
	}

	protected NetFile _file;

	public FileOutputStream getFileOutputStream() { return _os; }
	public void setFileOutputStream(FileOutputStream os) { _os = os; }
	protected FileOutputStream _os;

	/**
	 * Called at thread end. Closing errors are dropped.
	 */
	void _threadEndHook() {
		try {
			close();
		} catch(IOException e) {}
	}

}

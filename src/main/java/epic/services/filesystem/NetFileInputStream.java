/*
 * Serves a local file to the network stream layer in chunks, tied to a NetFile whose full path it
 * opens. networkRead hands out bytes until the file yields none, and close releases the stream and
 * one lock on the NetFile.
 */
package epic.services.filesystem;

import epic.services.streams.NetInputStream;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;

public class NetFileInputStream extends NetInputStream {
	protected NetFile _file;
	protected FileInputStream  _is;
	private boolean  _eof_thrown = false;

public NetFileInputStream () {
}

public NetFileInputStream (NetFile file) throws IOException {
	this.initialize(file);
}

public byte[] networkRead(int prefetch_size) throws IOException
{
	if (_eof_thrown) throw (new EOFException());
	if (getFileInputStream() == null) throw (new IOException("File has already been closed."));
	int size = prefetch_size;
	int avail = getFileInputStream().available();
	// The chunk is capped by available(): with prefetch 4096 and 100 bytes available, 100 bytes
	// are read; with none available the read yields 0 and counts as end of file.
	if (avail < prefetch_size) size = avail;
	byte[] b = new byte[size];
	int ret = getFileInputStream().read(b, 0, size);
	if (ret == -1 || ret == 0) {
		// End of file is sticky: every later call throws EOFException at once.
		_eof_thrown = true;
	    throw (new EOFException());
	}
	return b;
}

public void close() throws IOException {
	this.finalize();	
}

protected void finalize() throws IOException {
	// This runs only while the stream is open, so a second close does nothing; unlock errors are
	// ignored.
	if (getFileInputStream() != null) {
		getFileInputStream().close();
		this.setFileInputStream(null);
		try {
			getNetFile().unlock(1);
		} catch (Exception e) {
			// Nothing.
		}		
	}
}

protected void initialize (NetFile file) throws IOException 
{
	if (this.getNetFile() != null) {
		// Already init'ed.  Cannot init twice.
		return;
	}
	this.setNetFile(file);
	this.setFileInputStream(new FileInputStream(getNetFile().getFullPath()));	
			
}

public NetFile getNetFile() {
	return _file;
}

public void setNetFile(NetFile f) {
	// Once set, the file cannot be replaced.
	if (_file == null) {
		_file = f;
	}
}

public FileInputStream getFileInputStream() {
	return _is;
}

public void setFileInputStream(FileInputStream is) {
	_is = is;
}

void _threadEndHook()
{
	try {
		this.close();
	} catch (IOException e) {
		// Nothing.
	}
}
}

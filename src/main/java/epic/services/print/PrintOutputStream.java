/*
 * Sends the bytes handed to networkWrite into a local file opened from a path, and passes flush
 * and close through to that file, tolerating a missing file.
 */
package epic.services.print;

import epic.services.streams.NetOutputStream;

import java.io.FileOutputStream;
import java.io.IOException;

public class PrintOutputStream
  extends NetOutputStream {
	
	FileOutputStream _os;

	/**
	 * Leaves _os null, so flush and close do nothing; the proxy's _recvInstance uses this form and
	 * fills _os afterwards.
	 */
	public PrintOutputStream() {
	}

	public PrintOutputStream(String path) throws IOException {

		_os = new FileOutputStream(path);
	}
	
	public void networkWrite(byte[] b, int len) throws IOException{
	    // Writes the first len bytes of b to the file.
	    _os.write(b, 0, len);
	}

	public void flush() throws IOException {
		if (_os != null) {
			_os.flush();
		}
	}

	public void close() throws IOException {
		if (_os != null) {
			_os.close();
			// Nulling _os makes a second close do nothing.
			_os = null;
		}
	}
	/**
	 * Closes the file and ignores any IOException.
	 */
	void _threadEndHook() {
		try {
			close();
		}
		catch (IOException e) {
		}
	}

}

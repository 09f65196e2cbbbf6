/*
 * Serves a fixed message text as a network stream. networkRead returns at most prefetch_size bytes
 * from an in-memory stream over the string, and throws EOFException once nothing is left.
 */
package epic.services.mail;

import epic.services.streams.NetInputStream;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringBufferInputStream;

public class MailMessageInputStream extends NetInputStream  {

    StringBufferInputStream _is;

    public MailMessageInputStream(){super();}

    public MailMessageInputStream(String inputString)
    throws IOException {
	_is = new StringBufferInputStream(inputString);
    }

    public byte[] networkRead(int prefetch_size) throws IOException {
	byte[] b;
	int size = prefetch_size;
	// The array is sized to what remains: 10 bytes left with a prefetch of 4096 gives 10 bytes.
	// With 0 left, reading 0 bytes returns 0, which raises EOFException.
	int avail = _is.available();
	if(avail < prefetch_size)
	    size = avail;
	b = new byte[size];
	int ret = _is.read(b, 0, size);
	if(ret == -1 || ret == 0)
	    throw new EOFException();
	return b;
    }
    public void close() throws IOException {
	if(_is != null) {
	    _is.close();
	    _is = null;
	}
    }
    void _threadEndHook() {
	try { close(); } catch(IOException e) {}
    }

}

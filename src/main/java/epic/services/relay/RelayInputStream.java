package epic.services.relay;

import epic.services.streams.NetInputStream;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Server-side stream that hands the relayed socket bytes to NetInputStream through networkRead.
 */
public class RelayInputStream extends NetInputStream {

    InputStream _is;

    public RelayInputStream() { }

    public RelayInputStream(InputStream is) throws IOException {
        _is = is;
    }

    /**
     * Returns at most prefetch_size bytes and never an empty read, because read blocks until at least
     * one byte arrives or the stream ends.
     */
    public byte[] networkRead(int prefetch_size) throws IOException {

        if (_is == null) {
            throw new IOException("Input stream has already been closed.");
        }

        int size = prefetch_size;
        int avail = _is.available();

        // Caps the request at what is already buffered; for example, with 4096 asked and 10
        // available it reads 10. With nothing buffered, read blocks until data or end of stream.
        if (avail > 0 && avail < prefetch_size) size = avail;

        // The array is trimmed to the bytes actually read when read returns fewer than asked.
        byte[] b = new byte[size];

        int ret = _is.read(b,0,size);
        if (ret <= 0) {
            throw new EOFException();
        }

        if (ret < size) {
            b = java.util.Arrays.copyOf(b, ret);
        }

        return b;

    }

    public void close() throws IOException {
        if (_is != null) {
            _is.close();
            _is = null;
        }
    }

    /**
     * Called when the serving thread ends; it closes the stream and ignores close errors.
     */
    void _threadEndHook() {
        try {
            close();
        }
        catch (IOException e) { }
    }
}

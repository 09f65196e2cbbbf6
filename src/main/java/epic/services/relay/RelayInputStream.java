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
     * Returns at most prefetch_size bytes and never an empty read, because it polls until at least
     * one byte is available.
     */
    public byte[] networkRead(int prefetch_size) throws IOException {

        if (_is == null) {
            throw new IOException("Input stream has already been closed.");
        }

        int size = prefetch_size;
        int avail = _is.available();

        // Polls every 100 ms and ignores interrupts, so a silent peer keeps the calling thread
        // here indefinitely.
        while (avail == 0) {
            try {
                Thread.sleep(100,0);
            }
            catch (InterruptedException e) { }
            avail = _is.available();
        }

        // Caps the request at what is already buffered; for example, with 4096 asked and 10
        // available it reads 10.
        if (avail < prefetch_size) size = avail;

        int ret = -1;

        // The array keeps the capped size even when read returns fewer bytes, so any tail bytes
        // stay zero.
        byte[] b = new byte[size];

        while (ret == -1) {
            ret = _is.read(b,0,size);
            if (ret == 0) {
                throw new EOFException();
            }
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

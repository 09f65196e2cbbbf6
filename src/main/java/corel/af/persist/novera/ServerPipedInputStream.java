package corel.af.persist.novera;

import java.io.IOException;
import java.io.InputStream;

/**
 * The server end of a file upload: the bytes the client writes arrive through receive() and are
 * read by the store from this stream. A read waits for data until the stream is closed; after
 * close the data already received can still be read, then the end of stream is reported.
 */
public class ServerPipedInputStream extends InputStream {
    private byte m_buffer[] = new byte[1024];
    private int m_nStart;
    private int m_nEnd;
    private boolean m_bClosed;

    public synchronized void receive(byte b[], int off, int len) throws IOException {
        if (m_bClosed)
            throw new IOException("Pipe closed");
        // When the tail has no room, the unread bytes are first slid to the front. A new array is
        // made only if they still don't fit, at least double the size: 100 unread bytes plus 1000
        // incoming is more than 1024, so the new array holds 2048.
        if (m_nEnd + len > m_buffer.length) {
            int nData = m_nEnd - m_nStart;
            byte newBuffer[] = m_buffer;
            if (nData + len > m_buffer.length)
                newBuffer = new byte[Math.max(m_buffer.length * 2, nData + len)];
            System.arraycopy(m_buffer, m_nStart, newBuffer, 0, nData);
            m_buffer = newBuffer;
            m_nStart = 0;
            m_nEnd = nData;
        }
        System.arraycopy(b, off, m_buffer, m_nEnd, len);
        m_nEnd += len;
        // Wakes readers blocked in read().
        notifyAll();
    }

    public synchronized int read() throws IOException {
        while (m_nStart == m_nEnd) {
            // Reports end of stream only once the stream is closed and empty, so bytes received
            // before close are still read.
            if (m_bClosed)
                return -1;
            try {
                wait();
            } catch (InterruptedException e) {
                throw new IOException("interrupted");
            }
        }
        // The mask makes byte 0xff read as 255 rather than -1, which means end of stream.
        return m_buffer[m_nStart++] & 0xff;
    }

    public synchronized int read(byte b[], int off, int len) throws IOException {
        if (len == 0)
            return 0;
        // Only the first byte waits. The rest copies what is already buffered, so fewer than len
        // bytes can come back.
        int c = read();
        if (c < 0)
            return -1;
        b[off] = (byte)c;
        int n = Math.min(len - 1, m_nEnd - m_nStart);
        System.arraycopy(m_buffer, m_nStart, b, off + 1, n);
        m_nStart += n;
        return n + 1;
    }

    public synchronized int available() {
        return m_nEnd - m_nStart;
    }

    public synchronized void close() {
        m_bClosed = true;
        notifyAll();
    }
}

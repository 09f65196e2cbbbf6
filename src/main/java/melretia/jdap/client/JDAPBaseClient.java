/*
 * Frames LDAP messages over an input and an output stream, which open() wraps in buffers and which
 * must be set before any send or read. send() gives each operation the next id from a counter
 * starting at 1, wraps both in a sequence and flushes it. read() returns the next reply for one
 * id, first from a per-id queue, otherwise by decoding messages from the stream and queueing those
 * meant for other ids. readMessage() decodes with a decoder for LDAP's implicit tags and maps each
 * reply's application tag to its response class.
 */
package melretia.jdap.client;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

import melretia.ber.stream.BERElement;
import melretia.ber.stream.BERInteger;
import melretia.ber.stream.BEROctetString;
import melretia.ber.stream.BERSequence;
import melretia.ber.stream.BERTag;
import melretia.ber.stream.BERTagDecoder;
import melretia.jdap.client.opers.JDAPAddResponse;
import melretia.jdap.client.opers.JDAPBindResponse;
import melretia.jdap.client.opers.JDAPCompareResponse;
import melretia.jdap.client.opers.JDAPDeleteResponse;
import melretia.jdap.client.opers.JDAPModifyRDNResponse;
import melretia.jdap.client.opers.JDAPModifyResponse;
import melretia.jdap.client.opers.JDAPProtocolOp;
import melretia.jdap.client.opers.JDAPSearchResponse;
import melretia.jdap.client.opers.JDAPSearchResult;

/**
 * Message framing over a pair of streams: each LDAPMessage is a sequence of the message id and
 * the protocol operation. Replies that arrive for other ids wait in a queue until read.
 */
public abstract class JDAPBaseClient {
    
    /** options bit: print messages sent */
    public static final int TRACE_SEND = 1;
    /** options bit: print messages received */
    public static final int TRACE_RECEIVE = 2;
    
    private InputStream m_in;
    private OutputStream m_out;
    private int m_nextId = 1;
    private int m_options;
    /**
     * Maps each message id, as an Integer, to a Vector of replies read for it but not yet
     * returned, oldest first.
     */
    private Hashtable m_pending = new Hashtable();
    
    /** Decoder for the LDAP application and context tags (all implicit). */
    private static final BERTagDecoder s_decoder = new BERTagDecoder() {
        public BERElement getElement(BERTagDecoder decoder, int tagval,
                InputStream stream, int[] rbytes, boolean[] ptag)
            throws IOException {
            // Every tag is treated as implicit, so the contents are read directly under the tag;
            // bit 0x20 marks a constructed encoding, read as a sequence of nested elements, and a
            // primitive one is read as an octet string.
            ptag[0] = true;
            if ((tagval & 0x20) != 0)
                return new BERSequence(decoder, stream, rbytes);
            return new BEROctetString(stream, rbytes);
        }
    };
    
    protected void open(InputStream in, OutputStream out) {
        m_in = new BufferedInputStream(in);
        m_out = new BufferedOutputStream(out);
    }
    
    public void setOptions(int options) {
        m_options = options;
    }
    
    public synchronized int send(BERElement op) throws IOException {
        int id = m_nextId++;
        BERSequence msg = new BERSequence();
        msg.addElement(new BERInteger(id));
        msg.addElement(op);
        if ((m_options & TRACE_SEND) != 0)
            System.out.println("JDAP send: " + msg);
        msg.write(m_out);
        // The output is buffered, so without the flush the request could stay in memory and the
        // server would never answer.
        m_out.flush();
        return id;
    }
    
    /**
     * Both read and send lock this object, so while a read waits on the stream, a send from
     * another thread waits too.
     */
    public synchronized JDAPMessage read(int id, long timeout) throws IOException {
        Integer key = new Integer(id);
        Vector queue = (Vector)m_pending.get(key);
        if (queue != null && queue.size() > 0) {
            JDAPMessage msg = (JDAPMessage)queue.elementAt(0);
            queue.removeElementAt(0);
            return msg;
        }
        // A timeout of 0 or less leaves end at 0, and readMessage then simply blocks until a whole
        // message arrives.
        long end = timeout > 0 ? System.currentTimeMillis() + timeout : 0L;
        while (true) {
            if (end != 0L) {
                // With a deadline, available() is polled every 10 ms, and the deadline is checked
                // only while no byte is waiting; once one arrives, readMessage reads a whole
                // message.
                while (m_in.available() == 0) {
                    if (System.currentTimeMillis() >= end)
                        throw new InterruptedIOException("LDAP read timed out");
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        throw new InterruptedIOException("LDAP read interrupted");
                    }
                }
            }
            JDAPMessage msg = readMessage();
            // Replies of kinds not handled here are dropped, and reading goes on.
            if (msg == null)
                continue;
            if (msg.getId() == id)
                return msg;
            // Example: read(3) meeting the reply to message 2 queues it under 2 and keeps reading;
            // a later read(2) then returns it from the queue without touching the stream.
            Integer other = new Integer(msg.getId());
            Vector v = (Vector)m_pending.get(other);
            if (v == null) {
                v = new Vector();
                m_pending.put(other, v);
            }
            v.addElement(msg);
        }
    }
    
    /** Reads one message; null for an operation this client does not handle (e.g. a referral). */
    private JDAPMessage readMessage() throws IOException {
        int[] rbytes = new int[1];
        BERElement elem = BERElement.getElement(s_decoder, m_in, rbytes);
        if ((m_options & TRACE_RECEIVE) != 0)
            System.out.println("JDAP receive: " + elem);
        if (!(elem instanceof BERSequence) || ((BERSequence)elem).size() < 2)
            throw new IOException("Bad LDAP message " + elem);
        BERSequence seq = (BERSequence)elem;
        int id = ((BERInteger)seq.elementAt(0)).getValue();
        BERElement op = seq.elementAt(1);
        JDAPProtocolOp protocolOp;
        // Each case is the identifier octet of a constructed application tag, 0x60 plus the tag
        // number, e.g. 0x61 for tag 1, the bind response.
        switch (op.getType()) {
            case 0x61: protocolOp = new JDAPBindResponse(op); break;
            case 0x64: protocolOp = new JDAPSearchResponse(op); break;
            case 0x65: protocolOp = new JDAPSearchResult(op); break;
            case 0x67: protocolOp = new JDAPModifyResponse(op); break;
            case 0x69: protocolOp = new JDAPAddResponse(op); break;
            case 0x6b: protocolOp = new JDAPDeleteResponse(op); break;
            case 0x6d: protocolOp = new JDAPModifyRDNResponse(op); break;
            case 0x6f: protocolOp = new JDAPCompareResponse(op); break;
            default: return null;
        }
        return new JDAPMessage(id, protocolOp);
    }
    
    public void close() {
        try {
            if (m_in != null)
                m_in.close();
            if (m_out != null)
                m_out.close();
        } catch (IOException e) {
        }
    }
}

package melretia.jdap.client;

import java.io.IOException;

import melretia.ber.stream.BERElement;

/**
 * A connection to an LDAP server: sends protocol operations and reads the replies by message id.
 */
public interface JDAPClient {
    
    /**
     * Sends one protocol operation in a new message.
     * @return the message id given to it
     */
    public int send(BERElement op) throws IOException;
    
    /**
     * Reads the next reply to the message with this id; other replies are kept for their readers.
     * @param timeout milliseconds to wait, 0 for no limit
     */
    public JDAPMessage read(int id, long timeout) throws IOException;
    
    /**
     * Takes the TRACE_SEND and TRACE_RECEIVE bits, ORed together.
     */
    public void setOptions(int options);
    
    /**
     * Closes both streams; errors are not reported.
     */
    public void close();
}

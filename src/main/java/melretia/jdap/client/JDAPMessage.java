package melretia.jdap.client;

import melretia.jdap.client.opers.JDAPProtocolOp;

/**
 * A reply from the server: the message id and the protocol operation it carries.
 */
public class JDAPMessage {
    /**
     * As built by JDAPBaseClient.readMessage, op is never null, because unhandled operations are
     * dropped before this point.
     */
    private int m_id;
    private JDAPProtocolOp m_op;
    
    public JDAPMessage(int id, JDAPProtocolOp op) {
        m_id = id;
        m_op = op;
    }
    
    public int getId() {
        return m_id;
    }
    
    public JDAPProtocolOp getProtocolOp() {
        return m_op;
    }
    
    public String toString() {
        return "JDAPMessage {id=" + m_id + ", op=" + m_op + "}";
    }
}

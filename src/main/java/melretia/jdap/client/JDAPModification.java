/*
 * Pairs one operation code with one attribute and encodes the pair as a BER sequence, the form
 * JDAPSync.modify passes on in an array; toString prints the same two fields.
 */
package melretia.jdap.client;

import melretia.ber.stream.BERConstruct;
import melretia.ber.stream.BERElement;
import melretia.ber.stream.BEREnumerated;
import melretia.ber.stream.BERSequence;

public class JDAPModification {
    public static final int ADD = 0;
    public static final int DELETE = 1;
    public static final int REPLACE = 2;
    
    private int m_operation;
    private JDAPAttribute m_attr;
    
    /**
     * Any int is stored as given; nothing checks it against ADD, DELETE or REPLACE.
     */
    public JDAPModification(int operation, JDAPAttribute attr) {
        m_operation = operation;
        m_attr = attr;
    }
    
    public BERElement getBERElement() {
        BERConstruct m = new BERSequence();
        // Order is fixed: the enumerated operation goes first, then the attribute's own encoded
        // element.
        m.addElement(new BEREnumerated(m_operation));
        m.addElement(m_attr.getBERElement());
        
        return m;
    }
    
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("JDAPModification {");
        buf.append("operation=").append(m_operation).append(",");
        buf.append("modification=").append(m_attr).append("}");
        
        return buf.toString();
    }
}

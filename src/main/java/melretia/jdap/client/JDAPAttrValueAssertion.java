/*
 * Holds an attribute type and one value as given, and encodes them for a request as a BER sequence
 * of two octet strings, with the type first.
 */
package melretia.jdap.client;

import melretia.ber.stream.BERElement;
import melretia.ber.stream.BEROctetString;
import melretia.ber.stream.BERSequence;

/**
 * AttributeValueAssertion ::= SEQUENCE { attributeDesc, assertionValue }
 */
public class JDAPAttrValueAssertion {
    private String m_type;
    private String m_value;
    
    public JDAPAttrValueAssertion(String type, String value) {
        m_type = type;
        m_value = value;
    }
    
    public String getType() {
        return m_type;
    }
    
    public String getValue() {
        return m_value;
    }
    
    /**
     * The order of the two elements follows the assertion's layout, so swapping them would change
     * what the server compares.
     */
    public BERElement getBERElement() {
        BERSequence seq = new BERSequence();
        seq.addElement(new BEROctetString(m_type));
        seq.addElement(new BEROctetString(m_value));
        return seq;
    }
    
    public String toString() {
        return "JDAPAttrValueAssertion {type=" + m_type + ", value=" + m_value + "}";
    }
}

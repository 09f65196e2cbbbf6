/*
 * Holds an attribute's type and its values as strings, built either by a caller for encoding or
 * from a decoded search entry. Decoding takes the type from the sequence's first element and each
 * value from the set in its second, turning every octet into one character. Encoding writes the
 * same shape back: a sequence holding the type and a set of the values.
 */
package melretia.jdap.client;

import java.io.UnsupportedEncodingException;

import melretia.ber.stream.BERConstruct;
import melretia.ber.stream.BERElement;
import melretia.ber.stream.BEROctetString;
import melretia.ber.stream.BERSequence;
import melretia.ber.stream.BERSet;

/**
 * An attribute: its type and its values.
 * Attribute ::= SEQUENCE { type AttributeDescription, vals SET OF AttributeValue }
 */
public class JDAPAttribute {
    private String m_type;
    private String[] m_values;
    
    public JDAPAttribute(String type, String[] values) {
        m_type = type;
        m_values = values;
    }
    
    /**
     * Reads an attribute from its sequence in a search entry.
     */
    public JDAPAttribute(BERElement elem) {
        // The element must be a sequence whose first element is an octet string and whose second
        // is a construct; otherwise a cast throws ClassCastException.
        BERSequence seq = (BERSequence)elem;
        m_type = octets(seq.elementAt(0));
        BERConstruct set = (BERConstruct)seq.elementAt(1);
        m_values = new String[set.size()];
        for (int i = 0; i < m_values.length; i++)
            m_values[i] = octets(set.elementAt(i));
    }
    
    /**
     * Octets as a string, one character per octet (the inverse of BEROctetString(String)).
     */
    static String octets(BERElement elem) {
        byte[] b = ((BEROctetString)elem).getValue();
        // An octet string with no value bytes gives the empty string rather than null.
        if (b == null)
            return "";
        try {
            return new String(b, "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            // This constructor sets each character's high byte to zero, so it gives the same
            // one-character-per-octet result as ISO-8859-1.
            return new String(b, 0);
        }
    }
    
    public String getType() {
        return m_type;
    }
    
    public String[] getValues() {
        return m_values;
    }
    
    public BERElement getBERElement() {
        BERSequence seq = new BERSequence();
        seq.addElement(new BEROctetString(m_type));
        BERSet set;
        try {
            set = new BERSet();
        } catch (java.io.IOException e) {
            return seq;
        }
        // With a null value array the set is still added, only empty.
        if (m_values != null)
            for (int i = 0; i < m_values.length; i++)
                set.addElement(new BEROctetString(m_values[i]));
        seq.addElement(set);
        return seq;
    }
    
    public String toString() {
        StringBuffer buf = new StringBuffer("JDAPAttribute {type=").append(m_type).append(", values=");
        if (m_values != null)
            for (int i = 0; i < m_values.length; i++)
                buf.append(i == 0 ? "" : ",").append(m_values[i]);
        return buf.append("}").toString();
    }
}

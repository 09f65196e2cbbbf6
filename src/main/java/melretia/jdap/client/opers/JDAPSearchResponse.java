/*
 * Decodes one search result entry from its application-tagged element: the tag's contents hold the
 * entry's DN and a sequence of attributes, and JDAPAttribute decodes each of those attributes.
 */
package melretia.jdap.client.opers;

import java.io.IOException;

import melretia.ber.stream.BERConstruct;
import melretia.ber.stream.BERElement;
import melretia.ber.stream.BEROctetString;
import melretia.ber.stream.BERTag;
import melretia.jdap.client.JDAPAttribute;

/**
 * SearchResultEntry ::= SEQUENCE { objectName LDAPDN, attributes SEQUENCE OF Attribute },
 * one entry found by a search.
 */
public class JDAPSearchResponse implements JDAPProtocolOp {
    private String m_objectName;
    private JDAPAttribute[] m_attributes;
    
    public JDAPSearchResponse(BERElement elem) throws IOException {
        // The element is a BERTag wrapping the implicit sequence, so its value is unwrapped before
        // the fields are read.
        BERConstruct seq = (BERConstruct)((BERTag)elem).getValue();
        byte[] dn = ((BEROctetString)seq.elementAt(0)).getValue();
        // The DN is decoded as UTF-8, while attribute values are read one character per octet;
        // missing DN bytes give "".
        m_objectName = dn == null ? "" : new String(dn, "UTF-8");
        BERConstruct attrs = (BERConstruct)seq.elementAt(1);
        // An entry with no attributes gives an empty array rather than null, so toString can loop
        // over it.
        m_attributes = new JDAPAttribute[attrs.size()];
        for (int i = 0; i < m_attributes.length; i++)
            m_attributes[i] = new JDAPAttribute(attrs.elementAt(i));
    }
    
    public String getObjectName() {
        return m_objectName;
    }
    
    public JDAPAttribute[] getAttributes() {
        return m_attributes;
    }
    
    /**
     * Type code 4 tells callers this is a search entry.
     */
    public int getType() {
        return 4;
    }
    
    public String toString() {
        StringBuffer buf = new StringBuffer("SearchResponse {objectName=").append(m_objectName);
        for (int i = 0; i < m_attributes.length; i++)
            buf.append(", ").append(m_attributes[i]);
        return buf.append("}").toString();
    }
}

/*
 * Decodes a delete reply: it hands the tag's inner value to JDAPResult for parsing and reports
 * type code 11.
 */
package melretia.jdap.client.opers;

import java.io.IOException;

import melretia.ber.stream.BERElement;
import melretia.ber.stream.BERTag;

/**
 * DeleteResponse ::= LDAPResult
 */
public class JDAPDeleteResponse extends JDAPResult implements JDAPProtocolOp {
    
    public JDAPDeleteResponse(BERElement elem) throws IOException {
        // The cast fails with ClassCastException unless elem is a BERTag.
        super(((BERTag)elem).getValue());
    }
    
    public int getType() {
        return 11;
    }
    
    public String toString() {
        return new StringBuffer("DeleteResponse ").append
        (super.getParamString()).toString();
    }
}

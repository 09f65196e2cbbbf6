/*
 * Decodes a compare reply: it unwraps the tagged element, leaves the result fields to JDAPResult,
 * and reports type code 15.
 */
package melretia.jdap.client.opers;

import java.io.IOException;

import melretia.ber.stream.BERElement;
import melretia.ber.stream.BERTag;

/**
 * CompareResponse ::= LDAPResult
 */
public class JDAPCompareResponse extends JDAPResult implements JDAPProtocolOp {
    
    public JDAPCompareResponse(BERElement elem) throws IOException {
        // The tag itself is dropped; a non-BERTag element fails with ClassCastException.
        super(((BERTag)elem).getValue());
    }
    
    public int getType() {
        return 15;
    }
    
    public String toString() {
        return new StringBuffer("CompareResponse ").append
        (super.getParamString()).toString();
    }
}

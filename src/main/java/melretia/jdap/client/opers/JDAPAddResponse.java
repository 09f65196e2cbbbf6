/*
 * Decodes an add reply: it strips the outer tag, lets JDAPResult parse the result fields, and
 * reports type code 9.
 */
package melretia.jdap.client.opers;

import java.io.IOException;

import melretia.ber.stream.BERElement;
import melretia.ber.stream.BERTag;

/**
 * AddResponse ::= LDAPResult
 */
public class JDAPAddResponse extends JDAPResult implements JDAPProtocolOp {
    
    public JDAPAddResponse(BERElement elem) throws IOException {
        // This cast throws ClassCastException for any element that is not a BERTag.
        super(((BERTag)elem).getValue());
    }
    
    public int getType() {
        return 9;
    }
    
    public String toString() {
        return new StringBuffer("AddResponse ").append
        (super.getParamString()).toString();
    }
}

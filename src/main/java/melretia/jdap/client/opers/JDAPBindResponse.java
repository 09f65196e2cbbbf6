/*
 * Decodes a bind reply by passing the tagged element's inner value to JDAPResult, and reports type
 * code 1.
 */
package melretia.jdap.client.opers;

import java.io.IOException;

import melretia.ber.stream.BERElement;
import melretia.ber.stream.BERTag;

public class JDAPBindResponse extends JDAPResult implements JDAPProtocolOp {
    
    public JDAPBindResponse(BERElement elem) throws IOException {
        // Only a BERTag element passes this cast; its inner value is what gets parsed.
        super(((BERTag)elem).getValue());
    }
    
    public int getType() {
        return 1;
    }
    
    public String toString() {
        return new StringBuffer("JDAPBindResponse ").append
        (super.getParamString()).toString();
    }
}

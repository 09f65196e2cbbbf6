/*
 * Decodes a modify reply: it passes the tagged element's inner value to JDAPResult and reports
 * type code 7.
 */
package melretia.jdap.client.opers;

import java.io.IOException;

import melretia.ber.stream.BERElement;
import melretia.ber.stream.BERTag;

/**
 * <pre>
 * ModifyResponse ::= LDAPResult
 * </pre>
 */
public class JDAPModifyResponse extends JDAPResult implements JDAPProtocolOp {
    
    public JDAPModifyResponse(BERElement elem) throws IOException {
        // The cast requires a BERTag; its wrapped value, not the tag itself, carries the result
        // fields.
        super(((BERTag)elem).getValue());
    }
    
    public int getType() {
        return 7;
    }
    
    public String toString() {
        return new StringBuffer("ModifyResponse ").append
        (super.getParamString()).toString();
    }
}

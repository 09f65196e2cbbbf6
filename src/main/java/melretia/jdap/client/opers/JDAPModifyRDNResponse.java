/*
 * Decodes a modify-RDN reply: it unwraps the tagged element for JDAPResult to parse and reports
 * type code 13.
 */
package melretia.jdap.client.opers;

import java.io.IOException;

import melretia.ber.stream.BERElement;
import melretia.ber.stream.BERTag;

/**
 * ModifyRDNResponse ::= LDAPResult
 */
public class JDAPModifyRDNResponse extends JDAPResult 
implements JDAPProtocolOp {
    
    public JDAPModifyRDNResponse(BERElement elem) throws IOException {
        // Only the tag's inner value reaches JDAPResult; any element that is not a BERTag throws
        // here.
        super(((BERTag)elem).getValue());
    }
    
    public int getType() {
        return 13;
    }
    
    public String toString() {
        return new StringBuffer("ModifyRDNResponse ").append
        (super.getParamString()).toString();
    }
}

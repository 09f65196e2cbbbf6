package melretia.jdap.client.opers;

import java.io.IOException;

import melretia.ber.stream.BERElement;
import melretia.ber.stream.BERTag;

/**
 * SearchResultDone ::= LDAPResult, the last reply to a search.
 */
public class JDAPSearchResult extends JDAPResult implements JDAPProtocolOp {
    
    public JDAPSearchResult(BERElement elem) throws IOException {
        // The BERTag is unwrapped first. Fewer than three result elements raise IOException.
        super(((BERTag)elem).getValue());
    }
    
    /**
     * Type code 5 tells callers the search is done.
     */
    public int getType() {
        // Matches application tag 5 (0x65).
        return 5;
    }
    
    public String toString() {
        return new StringBuffer("SearchResult ").append
        (super.getParamString()).toString();
    }
}

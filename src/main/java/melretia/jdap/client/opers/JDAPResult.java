/*
 * Decodes the result part shared by LDAP replies, keeping the result code, the matched DN and the
 * error message, and gives a readable form of the code. A referral after the third element is not
 * read. getParamString() supplies the three fields for subclasses' toString().
 */
package melretia.jdap.client.opers;

import java.io.IOException;

import melretia.ber.stream.BERConstruct;
import melretia.ber.stream.BERElement;
import melretia.ber.stream.BEREnumerated;
import melretia.ber.stream.BEROctetString;

/**
 * LDAPResult ::= SEQUENCE { resultCode ENUMERATED, matchedDN LDAPDN,
 *                           errorMessage LDAPString, referral [3] OPTIONAL }
 */
public class JDAPResult {
    private int m_resultCode;
    private String m_matchedDN;
    private String m_errorMessage;
    
    public JDAPResult(BERElement elem) throws IOException {
        // The element must be a construct of at least three elements, else an IOException names
        // it; after that, the element types are checked only by the casts.
        if (!(elem instanceof BERConstruct) || ((BERConstruct)elem).size() < 3)
            throw new IOException("Bad LDAP result " + elem);
        BERConstruct seq = (BERConstruct)elem;
        // The result code is the ENUMERATED first element, read as an int.
        m_resultCode = ((BEREnumerated)seq.elementAt(0)).getValue();
        m_matchedDN = string(seq.elementAt(1));
        m_errorMessage = string(seq.elementAt(2));
    }
    
    private static String string(BERElement elem) {
        byte[] b = ((BEROctetString)elem).getValue();
        // Missing bytes give the empty string; new String(b, 0) sets each character's high byte to
        // zero, so each octet becomes one character.
        return b == null ? "" : new String(b, 0);
    }
    
    public int getResultCode() {
        return m_resultCode;
    }
    
    public String getMatchedDN() {
        return m_matchedDN;
    }
    
    public String getErrorMessage() {
        return m_errorMessage;
    }
    
    /**
     * The result code's name (RFC 2251), followed by the server's message if it sent one.
     */
    public String getResultCodeAsString() {
        String name;
        // Only the listed codes are named, and any other falls back to its number, e.g. code 80
        // gives "result code 80".
        switch (m_resultCode) {
            case 0: name = "success"; break;
            case 1: name = "operationsError"; break;
            case 2: name = "protocolError"; break;
            case 3: name = "timeLimitExceeded"; break;
            case 4: name = "sizeLimitExceeded"; break;
            case 5: name = "compareFalse"; break;
            case 6: name = "compareTrue"; break;
            case 7: name = "authMethodNotSupported"; break;
            case 8: name = "strongAuthRequired"; break;
            case 16: name = "noSuchAttribute"; break;
            case 17: name = "undefinedAttributeType"; break;
            case 18: name = "inappropriateMatching"; break;
            case 19: name = "constraintViolation"; break;
            case 20: name = "attributeOrValueExists"; break;
            case 21: name = "invalidAttributeSyntax"; break;
            case 32: name = "noSuchObject"; break;
            case 34: name = "invalidDNSyntax"; break;
            case 48: name = "inappropriateAuthentication"; break;
            case 49: name = "invalidCredentials"; break;
            case 50: name = "insufficientAccessRights"; break;
            case 51: name = "busy"; break;
            case 52: name = "unavailable"; break;
            case 53: name = "unwillingToPerform"; break;
            case 64: name = "namingViolation"; break;
            case 65: name = "objectClassViolation"; break;
            case 66: name = "notAllowedOnNonLeaf"; break;
            case 67: name = "notAllowedOnRDN"; break;
            case 68: name = "entryAlreadyExists"; break;
            case 69: name = "objectClassModsProhibited"; break;
            default: name = "result code " + m_resultCode; break;
        }
        // Example: code 32 with message "no entry" gives "noSuchObject (no entry)", and with an
        // empty message only the name is returned.
        if (m_errorMessage != null && m_errorMessage.length() > 0)
            name += " (" + m_errorMessage + ")";
        return name;
    }
    
    protected String getParamString() {
        return "{resultCode=" + m_resultCode + ", matchedDN=" + m_matchedDN
            + ", errorMessage=" + m_errorMessage + "}";
    }
}

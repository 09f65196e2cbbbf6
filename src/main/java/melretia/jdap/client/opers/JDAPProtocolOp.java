package melretia.jdap.client.opers;

/**
 * A protocol operation carried in an LDAP message; getType() is its application tag number
 * (e.g. 1 bind response, 4 search entry, 5 search done).
 */
public interface JDAPProtocolOp {
    /**
     * Matches the low bits of the operation's application tag.
     */
    public int getType();
}

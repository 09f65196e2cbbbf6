package melretia.jdap.client;

/**
 * The same assertion as JDAPAttrValueAssertion, under its longer name.
 */
public class JDAPAttributeValueAssertion extends JDAPAttrValueAssertion {
    /**
     * Adds nothing to the parent; encoding and accessors are inherited.
     */
    public JDAPAttributeValueAssertion(String type, String value) {
        super(type, value);
    }
}

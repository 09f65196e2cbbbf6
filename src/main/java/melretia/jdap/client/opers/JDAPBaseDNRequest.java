package melretia.jdap.client.opers;

/**
 * Supplies a base dn for an operation.<br>
 * <br>
 * Nearly all LDAP operations require either a dn to identify the object 
 * being operated on or a base dn to identify the top-level entry which 
 * the operation will be applied to.<br>
 *
 */
public abstract class JDAPBaseDNRequest {
    
    /**
     * Set the base dn.
     * @param s base dn
     */
    public abstract void setBaseDN(String s);
    
    /**
     * Get the base dn.
     * @return base dn
     */
    public abstract String  getBaseDN();
}

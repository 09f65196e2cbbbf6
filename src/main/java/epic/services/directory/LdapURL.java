package epic.services.directory;

/**
 * Holds an LDAP-style search expression together with the base 
 * distinguished name to search under.
 */
public class LdapURL {
  
  private String _search_string;
  private String _baseDn;

  /**
   * Create a LDAPUrl with an LDAP-style search expression, e.g. 
   * "(&(cn=foo)(objectclass=bar))".
   *
   * @param search_string LDAP-style search expression
   */
  public LdapURL(String search_string) {
    // This expression is stored as given, without escaping, so the caller is responsible for its
    // syntax.
    _search_string=search_string;
  }

  /**
   *
   * Create a LDAPUrl based on two search attributes, "cn" and "objectclass".
   *
   * @param common_name Common name search parameter
   * @param objectclass Class of object
   */
  public LdapURL(String common_name, String objectclass) {
    // make up the search string
    _search_string="(&(cn="+escapeFilterValue(common_name)+")(objectclass="+escapeFilterValue(objectclass)+"))";
  }

  /**
   * @exclude
   * escapes the characters that delimit an LDAP filter (RFC 4515),
   * so that a value cannot change the structure of the expression
   */
  private static String escapeFilterValue(String value) {
    if (value == null) return null;
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        // Backslash has to be escaped too, otherwise a value containing an escape sequence would
        // be decoded into a different character.
        case '\\': sb.append("\\5c"); break;
        case '*':  sb.append("\\2a"); break;
        case '(':  sb.append("\\28"); break;
        case ')':  sb.append("\\29"); break;
        case '\0': sb.append("\\00"); break;
        default:   sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * @exclude
   * sets the base dn to search under
   */
  void setBaseDn(String dn) {
    _baseDn=dn;
  }
  
  /**
   * @exclude
   * returns the base dn to search under
   */
  String getBaseDn() {
    return _baseDn;
  }

  /**
   * @exclude
   * returns the search expression
   */
  String getSearchString() {
    return _search_string;
  }
  
}

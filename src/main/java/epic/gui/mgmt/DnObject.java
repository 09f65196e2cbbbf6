package epic.gui.mgmt;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Class to store the "name" of an LDAP "entity".
 */
public class DnObject {

  private static final String NULL_VALUE_STRING = "\"\"";

    /** Store the Distinguished Name.
     */

    String dnString;
    
    Hashtable dnHash;

  /** Create a DN object.
    * 
    * @param dnString the unparsed DN.
    */
  DnObject(String dnString) {
      
    this.dnString = dnString;
    dnHash = new Hashtable(6);
    
    parse();
  }

  /** Parse DN into attributes and values. 
   */
  private void parse() {
    StringTokenizer toks = new StringTokenizer(dnString, ",", false);
    int len;

    boolean ok = true;
    while (toks.hasMoreTokens()) {
      String pair = toks.nextToken();
      len = pair.length();
      int q = pair.indexOf('=');

      // Same rules as DnObj.parse; a duplicate name aborts the parse.
      if (q < 1) {
        ok = false;  // no '=' in pair, or it's the 1st char in pair
        break;
      }
      String attr = pair.substring(0, q).trim();
      String val = pair.substring(q+1, len).trim();
      if (dnHash.get(attr) != null) {       // Already seen this attribute
          ok = false;
          break;
      }
      dnHash.put(attr, val);
    }

    if (! ok) {
      throw new IllegalArgumentException("Malformed dn: " + dnString);
    }
  }

    /** Static method for returning the location information of the DN */
    public static String getDnLocation(String dnString){
        // Assumes the kernel name is the last quoted part and the location starts after the next
        // comma (with or without a following space). With no comma it returns the empty string.
        String tempString = null;
        /* First skip past kernel name */
        int lastQuotePos = dnString.lastIndexOf('\"');
        if (lastQuotePos >= 0){
            tempString = dnString.substring(lastQuotePos);
        } else {
            tempString = dnString;
        }
        /* Now skip past Instance name */
        int firstCommaPos = tempString.indexOf(',');
        if ( firstCommaPos == -1){
            System.out.println("getDnLocation error finding , in " + tempString);
            return "";
        }
        return tempString.substring(firstCommaPos + 1).trim();
    }
    
    /** Get the DN value for requested attribute.
      * @param attrId Attribute identifier to obtain value for.
      * @return Value for requested attribute.
      */
    public Object getAttr(Object attrId) {
        return dnHash.get(attrId);
    }

    /** 
      * Set value for a DN attribute.
      */
    public void setAttribute(Object attrId, Object attrVal) {
        dnHash.put(attrId, attrVal);
    }

    /** 
      * Return the initial DN string.
      */
    public String getDnString() {
        return dnString;
    }

    /** 
      * Construct a dn String from its attrs. values. 
      */
    public String constructDn() {
        // Builds the DN in the order ou, l, o, c, skipping null or empty parts. It returns null
        // when all four are missing, and ends with ", " when c is missing.
        String constructDnString = null;
        String ou=null, l=null, o=null, c=null;
        ou = (String)dnHash.get("ou");
        l = (String)dnHash.get("l");
        o = (String)dnHash.get("o");
        c = (String)dnHash.get("c");

        if (ou!= null && !ou.equals("")) {
            constructDnString = 
            "ou=" + ou + ", ";
        }
        if (l!= null && !l.equals("")) {
            if (constructDnString == null) {
                constructDnString = "l=" + l + ", ";
            } else {
                constructDnString = constructDnString + "l=" + l + ", ";
            }
        }
        if (o!= null && !o.equals("")) {
            if (constructDnString == null) {
                constructDnString = "o=" + o + ", ";
            } else {
                constructDnString = constructDnString + "o=" + o + ", ";
            }
        }
        if (c!= null && !c.equals("")) {
            if (constructDnString == null) {
                constructDnString = "c=" + c;
            } else {
                constructDnString = constructDnString + "c=" + c;
            }
        }
        
        return constructDnString;
    }
}

package epic.gui.mgmt;

import epic.propsheets.AttributeAssignment;
import epic.propsheets.AttributeDescriptor;
import epic.propsheets.AttributeTable;
import epic.propsheets.AttributesEditedEvent;
import epic.propsheets.AttributesExporter;
import epic.propsheets.EditedAttribute;

import java.util.Observable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Client for examining and exporting attributes of a Distinguished Name
 * (DN).
 */
public class DnObj extends Observable implements 
AttributesExporter, AttributeAssignment {

  private static final String NULL_VALUE_STRING = "\"\"";

  DnObj baseDnObj;
  static AttributeTable attrTable;

    /** Standard DN attribute names. */
     static Vector standardDnAttrs = new Vector(6);
     static { 
         standardDnAttrs.addElement("o");
         standardDnAttrs.addElement("c");
         standardDnAttrs.addElement("ou");
         standardDnAttrs.addElement("l");
         standardDnAttrs.addElement("st");
         standardDnAttrs.addElement("street");
     }

  /** Unparsed DN string */
  String dnString;
  Vector attrs;
  Vector vals;

  static {
    attrTable = new AttributeTable("LDAP Distinguished Name", 15);
    attrTable.addAttrDesc(new AttributeDescriptor ("cn", "java.lang.String", 4, false));
    attrTable.addAttrDesc(new AttributeDescriptor ("c", "java.lang.String", 4, false));
    attrTable.addAttrDesc(new AttributeDescriptor ("o", "java.lang.String", 4, false));
    attrTable.addAttrDesc(new AttributeDescriptor ("ou", "java.lang.String", 4, false));
    attrTable.addAttrDesc(new AttributeDescriptor ("l", "java.lang.String", 4, false));
    attrTable.addAttrDesc(new AttributeDescriptor ("st", "java.lang.String", 4, false));
    attrTable.addAttrDesc(new AttributeDescriptor ("street", "java.lang.String", 4, false));

    // these are required when a dn points to an epic resource
    // like epic service, epic service instance, etc. 
    attrTable.addAttrDesc(new AttributeDescriptor ("kernel", "java.lang.String", 4, false));
    attrTable.addAttrDesc(new AttributeDescriptor ("instance", "java.lang.String", 4, false));
    attrTable.addAttrDesc(new AttributeDescriptor ("instId", "java.lang.String", 4, false));
    attrTable.addAttrDesc(new AttributeDescriptor ("serviceName", "java.lang.String", 4, false));
    attrTable.addAttrDesc(new AttributeDescriptor ("principal", "java.lang.String", 4, false));
    attrTable.addAttrDesc(new AttributeDescriptor ("objectclass", "java.lang.String", 4, false));
  }


  /** Create a DnObj object.
    * 
    * @param dnString the unparsed DN.
    * @param baseDnObj the base DnObj providing resource information.
    */
  DnObj(String dnString, DnObj baseDnObj) {
    this.dnString = dnString;
    this.baseDnObj = baseDnObj;

    attrs = new Vector(8);
    vals = new Vector(8);

    parse();
  } //DnObj

  /** Parse DN into attributes and values. */
  private void parse() {
    // A comma inside a value is not escaped here, so "o=A, Inc" splits into a pair with no '=' and
    // is rejected as malformed.
    StringTokenizer toks = new StringTokenizer(dnString, ",", false);
    int len;

    boolean ok = true;
    while (toks.hasMoreTokens()) {
      String pair = toks.nextToken();
      len = pair.length();
      int q = pair.indexOf('=');

      // q == 0 means an empty attribute name such as "=x"; -1 means no '='. Both abort the whole
      // parse.
      if (q < 1) {
        ok = false;  // no '=' in pair, or it's the 1st char in pair
        break;
      }
      String attr = pair.substring(0, q).trim();
      String val = pair.substring(q+1, len).trim();
      // Names are compared case-sensitively, so "o" and "O" are both accepted.
      if (attrs.contains(attr)) {
        ok = false;  // Already seen this attribute
        break;
      }
      attrs.addElement(attr);
      vals.addElement(val);
    }

    // The constructor throws on bad input, leaving no half-built object, though attrs and vals may
    // already hold the pairs seen before the error.
    if (! ok) {
      throw new IllegalArgumentException("Malformed dn: " + dnString);
    }
  } //parse

  /** GUI callback to get the AttributeTable for GUI display. */
  public AttributeTable getAttributeTable() {
    // One static table is shared by every DnObj.
    return attrTable;
  } //getAttributeTable

  /** Always false. */
  public boolean isNewInstance() { 
    return false; 
  } //isNewInstance

  /** Get the DN value for requested attribute.
    * @param attrId Attribute identifier to obtain value for.
    * @return Value for requested attribute.
    */
  public Object getAttribute(Object attrId) {
    // Only a null value falls through to the base; an explicitly stored empty value is returned as
    // is and hides the base value.
    int pos = attrs.indexOf(attrId);
    Object val = (pos == -1)? null: vals.elementAt(pos);
    if (val != null) {
      return val;
    }

    // Not explictly present, use value from resource.
    if (baseDnObj != null) {
        return baseDnObj.getAttribute(attrId);
    }
    return null;
  } //getAttribute

  /** Determine if the value for the given attribute is computed or provided.
    * @param attrId Attribute identifier to determine "computed" status of.
    * @return True if value is derived, false if value is given.
    */
  public boolean isComputed(Object attrId) {
      // "Computed" means not held locally, so the value, if any, comes from baseDnObj.
      int pos = attrs.indexOf(attrId);
      if ( (pos == -1) || (vals.elementAt(pos)==null) ) {
          return true;
      }
      return false;
  }
  
  /** Set value for a DN attribute.
    *
    * @param attrId Identifier for the given attribute.
    * @param attrVal New value for the given attribute.
    */
  public void setAttribute(Object attrId, Object attrVal) {
    // attrs and vals are parallel vectors; they must always grow together so indexes stay aligned.
    int pos = attrs.indexOf(attrId);
    if (pos == -1) {
      attrs.addElement(attrId);
      vals.addElement(attrVal);
      return;
    }
    vals.setElementAt(attrVal, pos);
  } //setAttribute

  /** Get an observable object used with the AttributeAssignment inteface.  */
  public Observable getObservable() {
    return this;
  } //getObservable

  /** Internalize attribute values given from the calling property sheet. */
  public boolean acceptAttributeChanges(AttributesEditedEvent event) {
    EditedAttribute[] changes = event.getChanges();
    for (int i = 0; i < changes.length; i++) {
      Object attrId = changes[i].getAttrId();
      Object attrVal = changes[i].getValue();
      setAttribute(attrId, attrVal);
    }

    // Observers are notified once per batch, and not at all for an empty batch.
    if (changes.length > 0) {
      setChanged();
      notifyObservers(event);
    }
    return true;
  } //acceptAttributeChanges

  /** Return the resource level.
   * <p>0 if no country is given, 1 for a country, 2 for an organization,
   * 3 for an organizational unit and 4 for a location.
   */
  public int getLevel() {
      Object comp;
      // Look for Country attribute.
      if ( ((comp=this.getAttribute("c")) == null) || comp.equals(NULL_VALUE_STRING)) {
          return 0;
      }
      // Look for Organization attribute.
      if ( ((comp=this.getAttribute("o")) == null) || comp.equals(NULL_VALUE_STRING)) {
          return 1;
      }
      // Look for Organizational Unit attribute.
      if ( ((comp=this.getAttribute("ou")) == null) || comp.equals(NULL_VALUE_STRING)) {
          return 2;
      }
      // Look for Location attribute.
      if ( ((comp=this.getAttribute("l")) == null) || comp.equals(NULL_VALUE_STRING)) {
          return 3;
      }
      // looks like the dn is just a location, 
      return 4;
  } //getLevel

  /** Return the attribute names, including those of the base DnObj. */
  private Vector allAttrs() {
    // Local names come first, then base names not already present, so local order wins in
    // asString.
    if (baseDnObj == null) {
      return attrs;
    }
    // Cloned so the base names are not appended into this object's own attrs.
    Vector result = (Vector)attrs.clone();
    Vector more = baseDnObj.allAttrs();
    int num = more.size();
    for (int i = 0; i < num; i++) {
      if (! result.contains(more.elementAt(i))) {
          result.addElement(more.elementAt(i));
      }
    }
        
    return result;
  } //allAttrs

  /** Return a string representation of the abstraction.  */
  public String toString() {
      return asString(false);
  } //toString

  /** Return a string representation of the abstraction.
    * @param canonicalizeLocation If true, missing c, o, ou and l attributes
    * are added with empty values.
    */
  public String asString(boolean canonicalizeLocation) {

    Vector attrs = allAttrs();
    
    StringBuffer buf = new StringBuffer(200);
    boolean prev = false;

    // Placeholders go before all real pairs, e.g. attrs {cn} gives c="",o="",ou="",l="",cn=x.
    if (canonicalizeLocation) {
      if (! attrs.contains("c")) {
        buf.append("c=");
        buf.append(NULL_VALUE_STRING);
        prev = true;
      }
      if (! attrs.contains("o")) {
        if (prev) {
          buf.append(",");
        }
        buf.append("o=");
        buf.append(NULL_VALUE_STRING);
        prev = true;
      }
      if (! attrs.contains("ou")) {
        if (prev) {
          buf.append(",");
        }
        buf.append("ou=");
        buf.append(NULL_VALUE_STRING);
        prev = true;
      }
      if (! attrs.contains("l")) {
        if (prev) {
          buf.append(",");
        }
        buf.append("l=");
        buf.append(NULL_VALUE_STRING);
        prev = true;
      }
    }

    int num = attrs.size();
    for (int i = 0; i < num; i++) {
      if (prev) {
        buf.append(",");
      }

      Object attr = attrs.elementAt(i);
      // getAttribute is used so names inherited from the base print the base value.
      Object val = getAttribute(attr);
      buf.append(attr);
      buf.append('=');
      buf.append((val == null)? NULL_VALUE_STRING: val);
      prev = true;
    }
    return buf.toString();
  } //asString



}

/*
 * Holds the attribute strings of a distinguished name and converts them to and from an ASN.1
 * encoding. input reads one complete element, caches its raw bytes in contents, then scans them
 * for object identifiers and passes each following string to parseAttr, which picks a field from
 * the identifier's arcs. output and length reuse the cached bytes and build them from the fields
 * through generateContents and writeAttr only when nothing is cached. Setters leave contents as it
 * is, so call them before the first output or length.
 */
package talletix;

import talletix.ASN1.ASN1Header;
import talletix.ASN1.ASN1Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** An X500 distinguished name. */

public class X500Name extends Entity implements Streamable {

  /* BETTER: use OIDs and actual names as hash table */

  /** Country Name */

  protected String countryName; 

  /** State or Province Name */

  protected String stateName;

  /** Locality Name */

  protected String localityName; 

  /** Organization Name */

  protected String organizationName;

  /** Organizational Unit Name */

  protected String orgUnitName; 

  /** Email Address */

  protected String email;

  /** Cached encoding */

  protected byte[] contents;

  public void input(InputStream is) throws IOException {
    ASN1Header h = new ASN1Header();
    ByteArrayOutputStream os = new ByteArrayOutputStream();

    h.input(is);
    h.output(os);
    // The header is written back in front of the body so that contents holds the whole element,
    // which output later writes unchanged.
    os.write(h.readBody(is));
    contents = os.toByteArray();

    ByteArrayInputStream is2 = new ByteArrayInputStream(contents);
    
    // For any tag other than an identifier, only the header is read. This lets the loop step into
    // the nested sets and sequences around each attribute.
    while (is2.available() > 0) {
      h.input(is2);
      /* 6: object identifier */
      if (h.tag == 6) {
	int[] attr = ASN1Utils.inputASN1ObjectID(h, is2);

	// This reads the header of the value that follows the identifier. Bodies of other value types
	// are read and dropped so the scan stays aligned.
	h.input(is2);
	/* 19: printable string, 20: teletex string, 22: IA5 string */
	if (h.tag == 19 || 
	    h.tag == 20 || 
	    h.tag == 22) {
	  String value = ASN1Utils.inputASN1String(h, is2);
	  
	  parseAttr(attr, value);
	} else {
	  h.readBody(is2);
	}
      }
    }   
  }
  
  protected void parseAttr(int[] attr, String value) {
    // The identifier must start with the prefix, and the next arc selects the field; for example,
    // the prefix followed by 6 sets countryName. Unknown arcs are ignored.
    if (ASN1Utils.isPrefix(ASN1Utils.attrTypeID, attr)) 
      switch (attr[ASN1Utils.attrTypeID.length]) {
      case 3: name = value; break;
      case 6: countryName = value; break;
      case 7: localityName = value; break;
      case 8: stateName = value; break;
      case 10: organizationName = value; break;
      case 11: orgUnitName = value; break;
      }
    else if (ASN1Utils.isPrefix(ASN1Utils.pkcsID, attr))
      switch (attr[ASN1Utils.pkcsID.length]) {
      // An email address needs two arcs after the PKCS prefix, 9 and then 1.
      case 9: if (attr[ASN1Utils.pkcsID.length + 1] == 1) email = value; 
	break;
      }
  }

  public void output(OutputStream os) throws IOException {
    if (contents == null) generateContents();
    os.write(contents);
  }

  /**
   * Each non-null field becomes a set that holds a sequence of an identifier and a string. They
   * are written in this fixed order, whatever order input saw, and wrapped in one outer structure
   * header.
   */
  void generateContents() {
    try {
      ByteArrayOutputStream os = new ByteArrayOutputStream();
      ByteArrayOutputStream os2 = new ByteArrayOutputStream();
      
      writeX500Attr(name, 3, os2);
      writeX500Attr(countryName, 6, os2);
      writeX500Attr(localityName, 7, os2);
      writeX500Attr(stateName, 8, os2);
      writeX500Attr(organizationName, 10, os2);
      writeX500Attr(orgUnitName, 11, os2);
      writePKCS9Attr(email, 1, os2);
      byte[] attrs = os2.toByteArray();
      
      ASN1Utils.structHeader(attrs.length).output(os);
      os.write(attrs);
      contents = os.toByteArray();
    } catch (IOException e) { }
  }

  void writeX500Attr(String val, int attr, OutputStream os) 
    throws IOException
    {
      if (val == null) return;

      // The identifier is attrTypeID with one arc appended, such as 3 for name.
      int[] id = new int[ASN1Utils.attrTypeID.length+1];
      System.arraycopy(ASN1Utils.attrTypeID, 0, id, 0, id.length - 1);
      id[id.length-1] = attr;
      writeAttr(val, id, os);
    }

  void writePKCS9Attr(String val, int attr, OutputStream os)
    throws IOException
    {
      if (val == null) return;

      // The identifier is pkcsID followed by the arcs 9 and attr.
      int[] id = new int[ASN1Utils.pkcsID.length+2];
      System.arraycopy(ASN1Utils.pkcsID, 0, id, 0, id.length - 2);
      id[id.length - 2] = 9;
      id[id.length - 1] = attr;
      writeAttr(val, id, os);
    }
  
  void writeAttr(String val, int[] id, OutputStream os)
    throws IOException
    {
      if (val == null) return;

      // Headers are built from the inside out, because each one must carry the total length of
      // what it encloses. They are then written from the outside in.
      ASN1Header attrType = ASN1Utils.objectIDHeader(id);
      ASN1Header attrVal = ASN1Utils.IA5StringHeader(val);
      ASN1Header assertion = ASN1Utils.structHeader(attrType.totalLength() + 
						    attrVal.totalLength());
      ASN1Header rdn = ASN1Utils.setHeader(assertion.totalLength());
      
      rdn.output(os);
      assertion.output(os);
      attrType.output(os);
      ASN1Utils.outputASN1ObjectID(id, os);
      attrVal.output(os);
      Utils.outputString(val, os);
    }

  public int length() {
    if (contents == null) generateContents();
    return contents.length;
  }

  /**
   * Null fields are left out, and each part ends with a space.
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();

    if (countryName != null) buf.append("C=" + countryName + " ");
    if (stateName != null) buf.append("SP=" + stateName + " ");
    if (localityName != null) buf.append("L=" + localityName + " ");
    if (organizationName != null) buf.append("O=" + organizationName + " ");
    if (orgUnitName != null) buf.append("OU=" + orgUnitName + " ");
    if (name != null) buf.append("CN=" + name + " ");
    if (email != null) buf.append("Email=" + email + " ");
    return buf.toString();
  }

  public String getCountryName() { return countryName; }
  public void setCountryName(String s) { countryName = s; }
  public String getStateName() { return stateName; }
  public void setStateName(String s) { stateName = s; }
  public String getLocalityName() { return localityName; }
  public void setLocalityName(String s) { localityName = s; }
  public String getOrganizationName() { return organizationName; }
  public void setOrganizationName(String s) { organizationName = s; }
  public String getOrgUnitName() { return orgUnitName; }
  public void setOrgUnitName(String s) { orgUnitName = s; }
  public String getEmail() { return email; }
  public void setEmail(String s) { email = s; }
}

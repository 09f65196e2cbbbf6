package epic.gui.mgmt;

import epic.propsheets.AttributesExporter;
import epic.services.directory.Entry;

import java.util.Vector;

/** Records the information we need to calculate what access rights a user
  * has to a resource.  Each ACL entry has a corresponding AccessInfo instance.
  * These instances are linked together in a singly-linked list, which is
  * terminated by a null reference.
 */
public class AccessInfo implements AccessConstants {

  /** The resource at the head of the ACL entry.
    *
    * <p>This may be an LdapObject or a String.
   */
  private  Object resource;

  /** The principal at the base of the ACL entry. */
  private Principal principal;

  /** The type of the resource at the head of the ACL entry; it does double duty as the value
    * of the 'cn' attribute.
   */
  private String resourceType;

  /** The full distinguished name for this ACL entry, in String form. */
  private String aclEntryDn;

  /** The access permissions of "principal" to "resource", indexed by permission kind.
    * Created on first use.
   */
  private byte[] permissions;

  /** The String attributes of this ACL entry, indexed by kind.  Created on first use.
   */
  private String[] stringAttrs;

  /** This value is true iff the entry has never been saved to the LDAP directory. */
  private boolean isNew;

  /** This is the pointer that links the AccessInfo objects together in a singly-linked list. */
  private AccessInfo next;

  /** Gets a default value to use when a String attribute is first displayed in the context of this
    * type of ACL entry.
   */
  private static String[] defaultStringAttrs = { "Sunday" , "Sunday" , "00:00" , "00:00" , "0" };

  /**
   * The kind must be one of START_DAY to LICENSES (0 to 4), or the array index is out of range.
   */
  public static String defaultStringAttr ( int kind ) {
    return defaultStringAttrs[ kind ];
  }

  /** Make an AccessInfo with no additional pointer in the linked list. */
  public AccessInfo ( Principal principal, Object resource, String resourceType, String aclEntryDn ) {
    this ( principal, resource, resourceType, aclEntryDn, (AccessInfo)null );
  }

  /** Make an AccessInfo pointing to the specified 'next' object.
    *
    * @param principal     The Principal whose access rights this AccessInfo keeps track of.
    * @param resource      The resource to which they grant or deny access (an LdapObject or a String).
    * @param resourceType  The value for the "cn" attribute of this AccessInfo, which is the type of the resource.
    * @param aclEntryDn    The full distinguished name for this ACL entry, in String form
    * @param next          Reference to the Next AccessInfo in the same linked list.
   */
  public AccessInfo ( Principal principal, Object resource, String resourceType, String aclEntryDn, AccessInfo next ) {
    this.principal = principal;
    this.resource = resource;
    this.resourceType = resourceType;
    this.aclEntryDn = aclEntryDn;
    this.next = next;
    this.permissions = null;
    this.stringAttrs = null;
    this.isNew = false;
  }

  /** Produces a String that can serve as the "cn" attribute for an ACL entry. */
  public static String makeCnString ( String resourceType, Principal principal, Object resource ) {
    // Resource and principal DN are quoted because they may themselves contain commas or plus
    // signs.
    String result = new StringBuffer()
      .append( "cn=" )
      .append( resourceType )
      .append( "+epicResource=\"" )
      .append( resource )
      .append( "\"" )
      .append( "+principal=\"" )
      .append( principal.getDistinguishedName() )
      .append( "\"" )
    .toString();
    return result;
  }

  /** Determines whether this AccessInfo object has not yet been saved
    * as an ACL entry in the LDAP directory.
   */
  public boolean isNewInstance ( ) {
    return isNew;
  }

  /** Designate whether or not this is a new instance. */
  public void setIsNewInstance ( boolean val ) {
    isNew = val;
  }

  /** Gets the resource that this AccessInfo is used in connection with. */
  public Object getResource ( ) {
    return resource;
  }

  /** Gets the type of the resource that this AccessInfo is used in connection with. */
  public String getResourceTypeName ( ) {
    return resourceType;
  }

  /** Gets the full distinguished name for this ACL entry, in String form. */
  public String getAclEntryDnString ( ) {
    return aclEntryDn;
  }

  /** Gets the common name of this AccessInfo object's resource:
    *
    *  If the resource is an LdapObject, gets the value of its "cn" attribute.
    *
    *  If the resource is a String, pulls the value of the "cn" attribute out
    *  of it.
   */
  public String getResourceCommonName ( ) {
    if (resource instanceof LdapObject) return (String)(((LdapObject)resource).getAttribute("cn"));
    if (resource instanceof String) {
      String resourceString = (String)resource;
      // For "cn=Printer1,ou=x" the name starts after "cn=" and ends at the first ',' or '+',
      // whichever comes first, giving "Printer1"; with neither present the rest of the string is
      // taken.
      int cnIndex = resourceString.indexOf("cn="), nameStart = (cnIndex < 0  ?  -1 : cnIndex + 3),
      commaIndex = (nameStart < 0  ?  -1 : resourceString.indexOf(',',nameStart)),
      plusIndex = (nameStart < 0  ?  -1 : resourceString.indexOf('+',nameStart)),  nameEnd = 
      (commaIndex < 0  ?  plusIndex : ((plusIndex < 0  ?  commaIndex : Math.min(commaIndex,plusIndex))));
      // A String with no "cn=" is returned whole as its own common name.
      if (nameStart < 0) return resourceString;
      if (nameEnd < 0) return resourceString.substring(nameStart);
      return resourceString.substring(nameStart,nameEnd);
    }
    return resource.toString();
  }

  /** Gets the common name of this AccessInfo object's Principal. */
  public String getPrincipalCommonName ( ) {
    return principal.getCommonName();
  }

  public synchronized AccessInfo getNext ( ) { return next; }

  public synchronized void setNext (AccessInfo user) { next = user; }

  public Principal getPrincipal ( ) { return principal; }

  /** Removes the entry for the given resource from the list starting here.
    * Recursive.  Returns the new head of the list.
   */
  AccessInfo remove (Object resource) {
    // Matches by reference, not equals, so the same resource object must be passed; if no entry
    // matches, the walk reaches the null end and throws.
    if (this.resource == resource) return next;
    next = next.remove(resource);
    return this;
  }

  /** Gets an access permission for a particular Principal and resource.
    *
    * @param resourceOrPrincipal
    *   If this is the Principal of this entry, the permission is reported
    *   as explicit; otherwise it is reported as inherited.
    * @param kind
    *   This is the kind of permission we're interested in.  It can be any
    *   of the permission fields, CONNECT, CREATE, DELETE, EXECUTE, READ,
    *   or WRITE.  
   */
  public int getPermission ( Object resourceOrPrincipal, int kind ) {
    // An entry whose permissions were never set reports NONE for every kind.
    if (permissions == null)
      return 0;
    // Only NONE, EXPLICIT_ACCESS and EXPLICIT_DENIAL can be stored here, because setPermission
    // rejects the inherited values; the explicit ones are turned into inherited ones when asked
    // about someone other than this entry's principal.
    switch (permissions[kind]) {
      case NONE: return 0;
      case EXPLICIT_ACCESS: return (resourceOrPrincipal == principal) ? 1 : 2;
      case EXPLICIT_DENIAL: return (resourceOrPrincipal == principal) ? 3 : 4;
    }
    throw new RuntimeException("Unexpected permission value");
  }

  /** Gets a String attribute for a particular Principal and resource.
    * A missing value is returned as a null.
    *
    * @param resourceOrPrincipal
    *   This resource or Principal can be the primary subject of a query.
    * @param kind
    *   This is the kind of string attribute we're interested in.  It can
    *   be any of the string attribute fields, START_DAY, END_DAY, START_TIME,
    *   END_TIME, or LICENSES.  
   */
  public String getStringAttr ( Object resourceOrPrincipal, int kind ) {
    String val = (stringAttrs == null) ? null : stringAttrs[kind];
    // The literal text "null" is treated the same as a missing value.
    if (val == null || val.equals("null")) val = null;
    return val;
  }

  /** Sets a particular String attribute by kind. */
  public void setStringAttr ( int kind, String value ) {
    // The array is created on the first write, so every kind left unwritten reads back as missing.
    if (stringAttrs == null) stringAttrs = new String[ NUM_KINDS_OF_STRING_ATTRS ];
    stringAttrs[kind] = value;
  }

  /** Sets a particular permission by kind as given by the constants CONNECT,
    * CREATE, DELETE, EXECUTE, READ, and WRITE.  Only NONE, EXPLICIT_ACCESS
    * and EXPLICIT_DENIAL are accepted as values.
   */
  public void setPermission ( int permissionKind, byte value ) {
    if (permissions == null) permissions = new byte[ NUM_KINDS_OF_PERMISSIONS ];
    // The permissions array is created before the value is checked, so a rejected value still
    // leaves an array of NONE behind.
    switch (value) {
      case NONE:
      case EXPLICIT_ACCESS:
      case EXPLICIT_DENIAL: permissions[permissionKind] = value; return;
    }
    throw new IllegalArgumentException("Illegal value for setPermission");
  }

  /** Gets the ACL entries whose resource is the given object.
   */
  public static Vector accessorsOf ( AttributesExporter obj, String resourceType, LdapActivity ldapActivity ) {
    LdapObject resource = (LdapObject)obj;  Vector aclEntries = LdapObjectMetaData.getAclEntriesByResource( resource, ldapActivity );
    return aclEntries;
  }

  /** Produces an Entry that corresponds to this AccessInfo object, suitable for
    * passing to LdapActivity.createNewInstance() or LdapActivity.updateInstance().
   */
  public Entry asEntry ( boolean newInstance ) {
    // Identity attributes are written only for new entries; an update sends just the permissions
    // and String attributes.
    Entry entry = new Entry( aclEntryDn );
    if (newInstance) {
      makeCnString( resourceType, principal, resource );
      entry.setAttr( "principal", principal.getDistinguishedName() );
      entry.setAttr( "epicResource", resource.toString() );
      entry.setAttr( "cn", resourceType );
      entry.setAttr( "objectclass", "epicAclEntry" );
    }
    String[] permissionNames = { "CONNECT", "CREATE", "DELETE", "EXECUTE", "READ", "WRITE" };
    String[] stringAttrNames = { "startDay", "endDay", "startTime", "endTime", "licenses" };
    int permCount = 0;
    // Only permissions that are explicit for this entry's own principal are counted and written;
    // denials never reach the entry.
    for (int i=0;  i<NUM_KINDS_OF_PERMISSIONS;  i++) {
      int perm = getPermission(principal, i);
      if (perm == 1) ++permCount;
    }
    // The "permission" attribute is left out entirely when nothing is granted.
    if (permCount > 0) {
      String[] permissions = new String[ permCount ];  permCount = 0;
      for (int i=0;  i<NUM_KINDS_OF_PERMISSIONS;  i++) {
        int granted = getPermission(principal, i);
        if (granted == 1) permissions[permCount++] = permissionNames[i].toLowerCase();
      }
      entry.setAttr( "permission", permissions );
    }
    for (int i=0;  i<NUM_KINDS_OF_STRING_ATTRS;  i++) {
      String val = getStringAttr(principal, i);
      if (val != null) entry.setAttr(stringAttrNames[i],val);
    }
    return entry;
  }
}

/*
 * Wraps one ACL entry, held as an AccessInfo, so that it shows as one row of a VMultiList and can
 * be edited as an attribute set in a property sheet. Reads go through getAttribute, which takes cn
 * and objectClass from either the resource or the row's principal, and takes permissions and the
 * time window from the row's principal for the entry's resource. Cell text and icons are computed
 * lazily from the column specs and are recomputed by effectedByChanges. Edits arrive in
 * acceptAttributeChanges, which applies them, redraws the row, notifies observers, and then
 * creates or updates the entry in LDAP. deleteFromLdap removes the entry and unthreads its
 * AccessInfo from its principal's list.
 */
package epic.gui.mgmt;

import epic.gui.EpicImage;
import epic.orb.EPICException;
import epic.propsheets.AttributeAssignment;
import epic.propsheets.AttributeDescriptor;
import epic.propsheets.AttributeTable;
import epic.propsheets.AttributesEditedEvent;
import epic.propsheets.AttributesExporter;
import epic.propsheets.EditedAttribute;
import epic.services.directory.Entry;

import java.awt.Image;
import java.util.Observable;

import syronia.awt.VMultiList;
import syronia.awt.VMultiListRow;
import syronia.util.StringSortable;

public class AclEntryRow extends Observable implements AttributesExporter, AttributeAssignment, VMultiListRow, AccessConstants,
                                StringSortable {

  protected VMultiList table;
  /**
   * Can be replaced by acceptAttributeChanges with a new AccessInfo owned by the row's own
   * principal.
   */
  protected AccessInfo accessInfo;
  protected Principal principal;           // In the case that this entry represents a resource, this is the user or group who has the permission.
  /**
   * True when cn, objectClass and the sort key come from the resource; false when they come from
   * the principal.
   */
  protected boolean rowRepresentsResource;
  protected boolean isNew;

  /**
   * Attribute ids, one per column, in display order; also the length of both cell arrays.
   */
  protected String[] colSpecs;
  private String[] cellText;
  private Image[] cellImages;

  /** Make a new AclEntryRow, which represents a full ACL entry, i.e., the
    * pairing of one Principal with one resource.  The row is keyed by
    * resource.
   */
  public AclEntryRow ( VMultiList table, AccessInfo accessInfo, String[] colSpecs ) {
    // The principal is the entry's own, so edits change this AccessInfo directly.
    this( table, accessInfo, true, colSpecs, accessInfo.getPrincipal() );
  }

  /** Make a new AclEntryRow, which represents a full ACL entry, i.e., the
    * pairing of one Principal with one resource.  The row is keyed by the
    * Principal passed here as an extra argument.
   */
  public AclEntryRow ( VMultiList table, Principal principal, AccessInfo accessInfo, String[] colSpecs ) {
    // The principal passed here may differ from the entry's principal; acceptAttributeChanges then
    // gives it an entry of its own before saving.
    this( table, accessInfo, false, colSpecs, principal );
  }

  /** The constructor that both of the above use.  Not visible outside.
    *
    * @param table
    *   Reference to the VMultiList in which this AclEntryRow appears
    *   (appears as one row.)
    * @param accessInfo
    *   This is the AccessInfo object from which the AclEntryRow derives
    *   its resource and its permissions.
    * @param rowRepresentsResource
    *   This says whether the resource (rather than the Principal) is
    *   what's represented by the 'cn' and 'objectClass' of the current row.
    * @param colSpecs
    *   This is a list of String attribute names that are used as the
    *   names of the columns in the table.
    * @param principal
    *   The Principal whose permissions this row shows.
   */
  private AclEntryRow ( VMultiList table, AccessInfo accessInfo, boolean rowRepresentsResource, String[] colSpecs, Principal principal ) {
    this.table = table;
    this.accessInfo = accessInfo;
    this.principal = principal;
    this.rowRepresentsResource = rowRepresentsResource;
    this.colSpecs = colSpecs;
    this.cellText = null;  // Computed as needed (lazy).
    this.cellImages = null;  // Computed as needed (lazy).
    // Copied once here; after a successful LDAP write, acceptAttributeChanges clears both this
    // flag and the AccessInfo's flag together.
    this.isNew = accessInfo.isNewInstance();
  }

  public int size ( ) {
    return colSpecs.length;
  }

  /** Gets the principal whose permissions this row shows. */
  public Principal getPrincipal ( ) {
    return principal;
  }

  public String[] getCellStrings ( ) {
    // Both arrays are built in one pass, so a null in either one triggers a rebuild of both.
    if (cellText == null) gatherTextAndImages();
    return cellText;
  }

  public Image[] getCellImages ( ) {
    if (cellImages == null) gatherTextAndImages();
    return cellImages;
  }

  private void gatherTextAndImages ( ) {
    int numCols = colSpecs.length;
    cellText = new String[ numCols ];
    cellImages = new Image[ numCols ];
    for (int i=0;  i<numCols;  i++) {
      String spec = colSpecs[i];
      assignColumn(spec,i);
    }
  }

  /** Determines whether anything has changed which would cause the cellText
    * or cellImages arrays to be inconsistent with what would be computed
    * if they were now recomputed.  If nothing would change, leaves the
    * arrays unchanged and returns false.  Otherwise, keeps the recomputed
    * arrays and returns true.
   */
  public boolean effectedByChanges ( ) {
    int numCols = colSpecs.length;
    String[] saveCellText = cellText;
    Image[] saveCellImgs = cellImages;
    gatherTextAndImages();
    // gatherTextAndImages has already installed fresh arrays, so returning here keeps them.
    if (saveCellText == null || saveCellImgs == null) return true;
    String[] newCellText = cellText;
    Image[] newCellImgs = cellImages;
    for (int i=0;  i<numCols;  i++) {
      // A row never drawn has null saved arrays and has already been reported as changed above.
      if (saveCellText[i] == null) {
        if (newCellText[i] != null) return true;
      } else {
        if (!saveCellText[i].equals(newCellText[i]))
          return true;
      }
      // Images are compared by reference, not by content.
      if (saveCellImgs[i] != newCellImgs[i]) return true;
    }
    // Nothing differs, so the earlier arrays are put back and the fresh ones are dropped.
    cellText = saveCellText;  
    cellImages = saveCellImgs;
    return false;
  }

  private void assignColumn ( String attrId, int col ) {
    Image img = null;  String txt = "";
    Object val = getAttribute(attrId, false);
    if ( attrId.equals("cn")  ||  attrId.equals("startDay")
      || attrId.equals("endDay") ||  attrId.equals("startTime")
      || attrId.equals("endTime") ||  attrId.equals("licenses")
       ) {
      // May be null when the attribute is missing, because getStringAttr returns null for absent
      // or "null" values.
      txt = ((String)val);
    } else if (attrId.equals("objectClass")
      || attrId.equals("readPermission") ||  attrId.equals("writePermission")
      || attrId.equals("executePermission") ||  attrId.equals("deletePermission")
      || attrId.equals("createPermission") ||  attrId.equals("connectPermission")) {
      // The non-normalized path is used, so permissions arrive as Integers that typeCode can match
      // rather than as Booleans.
      int typecode = typeCode(val);
      img = (typecode != -1  ?  getImage(typecode)  :  null);
      // With an icon, the text is a run of spaces whose length is the type code, e.g. USER (3)
      // gives three spaces; without one it is a short letter code such as "PRT"; an unmatched
      // value shows "???".
      txt = ((typecode == -1  ?  "???"  :  (img != null  ?  typeCodeDummyStrings[typecode] :  missingImageReplacementStrings[typecode])));
    } else {
      // Unrecognized ids leave the cell empty, with "" as text and no image.
      System.out.println(new StringBuffer().append("Unrecognized attrId(1): ").append(attrId).toString());
    }
    cellText[col] = txt;
    cellImages[col] = img;
  }

  public Object getAttribute(Object attrId) {
    // Outside callers get permissions as Boolean.TRUE or Boolean.FALSE, not as the numeric codes.
    return getAttribute( attrId, true );
  }

  private Object getAttribute(Object attrId, boolean normalizeBooleanValues) {
    if (attrId.equals("objectClass")) {
      if (rowRepresentsResource)
        return accessInfo.getResourceTypeName();
      else
        return principal.isGroup() ? "epicGroup" : "epicPerson";
    } else if (attrId.equals("cn")) {
      return rowRepresentsResource ? accessInfo.getResourceCommonName() : principal.getCommonName();
    } else if (attrId.equals("readPermission")) {
      // Each permission is looked up through the row's principal, not the entry's, so a row can
      // show rights that are inherited.
      return getPermission(READ,normalizeBooleanValues);
    } else if (attrId.equals("writePermission")) {
      return getPermission(WRITE,normalizeBooleanValues);
    } else if (attrId.equals("executePermission")) {
      return getPermission(EXECUTE,normalizeBooleanValues);
    } else if (attrId.equals("deletePermission")) {
      return getPermission(DELETE,normalizeBooleanValues);
    } else if (attrId.equals("createPermission")) {
      return getPermission(CREATE,normalizeBooleanValues);
    } else if (attrId.equals("connectPermission")) {
      return getPermission(CONNECT,normalizeBooleanValues);
    } else if (attrId.equals("startDay")) {
      return getStringAttr(START_DAY);
    } else if (attrId.equals("endDay")) {
      return getStringAttr(END_DAY);
    } else if (attrId.equals("startTime")) {
      return getStringAttr(START_TIME);
    } else if (attrId.equals("endTime")) {
      return getStringAttr(END_TIME);
    } else if (attrId.equals("licenses")) {
      return getStringAttr(LICENSES);
    }
    System.out.println(new StringBuffer().append("Unrecognized attrId(2): ").append(attrId).toString());
    return null;
  }

  public boolean isComputed(Object attrId) { return false; }

  /**
   * Shared cache of the Integers 0 to 9, so common permission codes reuse objects; typeCode also
   * compares against entries 0, 1 and 2.
   */
  private static Integer [] standardIntegers = new Integer[10];

  static
  {
    standardIntegers[0] = new Integer(0);
    standardIntegers[1] = new Integer(1);
    standardIntegers[2] = new Integer(2);
    standardIntegers[3] = new Integer(3);
    standardIntegers[4] = new Integer(4);
    standardIntegers[5] = new Integer(5);
    standardIntegers[6] = new Integer(6);
    standardIntegers[7] = new Integer(7);
    standardIntegers[8] = new Integer(8);
    standardIntegers[9] = new Integer(9);
  }

  Object getPermission ( int kind, boolean normalizeBooleanValues ) {
    int val = principal.getPermission(accessInfo.getResource(), kind);
    // Any nonzero code, explicit or inherited, grant or denial, becomes TRUE.
    if (normalizeBooleanValues) return (val == 0) ? Boolean.FALSE : Boolean.TRUE;
    if (val >= 0 && val < 10)
      return standardIntegers[val];
    // Values outside 0 to 9 get a fresh Integer instead of the cached one.
    return new Integer( val );
  }

  String getStringAttr ( int kind ) {
    return principal.getStringAttr(accessInfo.getResource(),kind);
  }

  //======================================================================================

  boolean inheritsAccess ( int kind ) {
    // True when the row's principal is not the entry's owner, or when the entry stores NONE for
    // this kind; only an explicit grant or denial held by the owner counts as not inherited.
    if (accessInfo.getPrincipal()!=principal || accessInfo.getPermission(principal,kind)==0) return true;
    return false;
  }

  boolean inheritsStringAttr ( int kind ) {
    // Same test as inheritsAccess, applied to a String attribute: a missing or "null" value counts
    // as inherited.
    if (accessInfo.getPrincipal()!=principal || accessInfo.getStringAttr(principal,kind)==null) return true;
    return false;
  }

  //======================================================================================

  static private AttributeTable attrTable;

  static {
    // Describes the thirteen attribute ids that getAttribute and setAttribute handle; it is
    // static, so every row shares it.
    attrTable = new AttributeTable("RowWrapper", 20);
    AttributeDescriptor desc = new AttributeDescriptor("objectClass", "java.lang.String", 5, false);
    attrTable.addAttrDesc(desc);
    desc = new AttributeDescriptor("cn", "java.lang.String", 4, false);
    attrTable.addAttrDesc(desc);
    desc = new AttributeDescriptor("readPermission", "java.lang.Integer", 1, false);
    attrTable.addAttrDesc(desc);
    desc = new AttributeDescriptor("writePermission", "java.lang.Integer", 1, false);
    attrTable.addAttrDesc(desc);
    desc = new AttributeDescriptor("executePermission", "java.lang.Integer", 1, false);
    attrTable.addAttrDesc(desc);
    desc = new AttributeDescriptor("connectPermission", "java.lang.Integer", 1, false);
    attrTable.addAttrDesc(desc);
    desc = new AttributeDescriptor("createPermission", "java.lang.Integer", 1, false);
    attrTable.addAttrDesc(desc);
    desc = new AttributeDescriptor("deletePermission", "java.lang.Integer", 1, false);
    attrTable.addAttrDesc(desc);
    desc = new AttributeDescriptor("startDay", "java.lang.String", 1, false);
    attrTable.addAttrDesc(desc);
    desc = new AttributeDescriptor("endDay", "java.lang.String", 1, false);
    attrTable.addAttrDesc(desc);
    desc = new AttributeDescriptor("startTime", "java.lang.String", 1, false);
    attrTable.addAttrDesc(desc);
    desc = new AttributeDescriptor("endTime", "java.lang.String", 1, false);
    attrTable.addAttrDesc(desc);
    desc = new AttributeDescriptor("licenses", "java.lang.Integer", 1, false);
    attrTable.addAttrDesc(desc);
  }

  public AttributeTable getAttributeTable() { return attrTable; }

  public boolean isNewInstance() { return isNew; }

  public void setIsNewInstance(boolean isNew) { this.isNew = isNew; }

  public Observable getObservable() { return this; }

  public boolean setAttribute(Object attrId, Object value) {
    if (attrId.equals("readPermission")) {
      return setPermission(READ,value);
    } else if (attrId.equals("writePermission")) {
      return setPermission(WRITE,value);
    } else if (attrId.equals("executePermission")) {
      return setPermission(EXECUTE,value);
    } else if (attrId.equals("deletePermission")) {
      return setPermission(DELETE,value);
    } else if (attrId.equals("createPermission")) {
      return setPermission(CREATE,value);
    } else if (attrId.equals("connectPermission")) {
      return setPermission(CONNECT,value);
    } else if (attrId.equals("startDay")) {
      return setStringAttr(START_DAY,value);
    } else if (attrId.equals("endDay")) {
      return setStringAttr(END_DAY,value);
    } else if (attrId.equals("startTime")) {
      return setStringAttr(START_TIME,value);
    } else if (attrId.equals("endTime")) {
      return setStringAttr(END_TIME,value);
    } else if (attrId.equals("licenses")) {
      return setStringAttr(LICENSES,value);
    } else if (attrId.equals("cn")) {
      // The common name can't be edited here; the change is accepted and ignored.
      return true;
    }
    // objectClass also lands here, so an edit to it makes acceptAttributeChanges return false.
    System.out.println(new StringBuffer().append("Unrecognized attrId(2): ").append(attrId).toString());
    return false;
  }

  boolean setPermission(int kind, Object value) {
    if (value instanceof Integer) {
      // The int is narrowed to a byte before AccessInfo checks it, so 257 arrives as 1
      // (EXPLICIT_ACCESS); AccessInfo.setPermission throws IllegalArgumentException for any value
      // other than 0, 1 or 3.
      accessInfo.setPermission(kind, (byte)((Integer)value).intValue());
    }
    else if (value instanceof Boolean) {
      // Only the Boolean.TRUE reference grants EXPLICIT_ACCESS; any other Boolean stores NONE.
      accessInfo.setPermission(kind, (value == Boolean.TRUE) ? EXPLICIT_ACCESS : NONE);
    }
    else {
      // This exception, like the one from AccessInfo.setPermission, escapes acceptAttributeChanges
      // before anything is written to LDAP.
      throw new IllegalArgumentException();
    }
    return true;
  }

  boolean setStringAttr (int kind, Object value) {
    // Non-null values are stored as their toString form; a null clears the attribute.
    accessInfo.setStringAttr(kind, (value == null) ? null : value.toString());
    return true;
  }

  /** The number of the column that is described by this attribute ID.
    * A -1 is returned if this attribute ID has no associated column.
   */
  private int attrColumn ( String attrId ) {
    // Scans from the end, so if an id appears twice the last column wins.
    for (int i=colSpecs.length-1;  i>=0;  --i)
      if (colSpecs[i].equals(attrId))
        return i;
    return -1;
  }

  public boolean acceptAttributeChanges(AttributesEditedEvent event) {
    EditedAttribute[] changes = event.getChanges();
    boolean ok = true;
    LdapActivity ldapActivity = LdapActivity.getInstance();
    // The row shows an inherited entry, so edits must not go to the owner's AccessInfo. A new
    // entry is built for this principal, with a DN such as
    // cn=epicPrinter+epicResource="p1"+principal="<principal DN>", <base DN>, and it starts with
    // no permissions or String attributes of its own.
    if (accessInfo.getPrincipal() != principal) {
      String baseDnLocation = ldapActivity.getBaseDnLocation();
      String dnString = new StringBuffer()
        .append( AccessInfo.makeCnString( accessInfo.getResourceTypeName(),
                                          principal, accessInfo.getResource() ) )
        .append( ", " )
        .append( baseDnLocation )
      .toString();
      AccessInfo newAccessInfo =
        new AccessInfo( principal, accessInfo.getResource(), accessInfo.getResourceTypeName(), dnString );
      isNew = true;
      accessInfo = newAccessInfo;
      // Registered with the principal before the changes are applied, so later lookups through the
      // principal see the new entry.
      principal.setAccess( newAccessInfo );
    }
    for (int i=0;  i<changes.length;  i++) {
      String attrId = (String)changes[i].getAttrId();
      Object attrVal = changes[i].getValue();
      // A refused change sets ok to false, but the remaining changes are still applied and the
      // entry is still written.
      if (!setAttribute(attrId,attrVal)) ok = false;
      int col = attrColumn(attrId);
      // Only cells for changed attributes are recomputed here; columns backed by the same value
      // elsewhere are left as they were.
      if (col != -1) assignColumn(attrId,col);
    }
    table.updateRow( this, false );
    // Observers hear about the edit only when it contains at least one change, and they hear about
    // it before the LDAP write, even if that write later fails.
    if (changes.length > 0) {
      setChanged();
      notifyObservers(event);
    }
    table.refresh();
    // A new entry is written even when there are no changes, so choosing an inherited row with an
    // empty edit still creates its own entry.
    if ( isNew  ||  changes.length > 0 ) {
      Entry entry = accessInfo.asEntry( isNew );
      try {
        if (isNew) {
          ldapActivity.createNewInstance( entry );
        } else {
          // Checked on the updated entry only; a created entry is sent without these defaults.
          String startDay = entry.getAttrAsString( "startDay" );
          String endDay = entry.getAttrAsString( "endDay" );
          String startTime = entry.getAttrAsString( "startTime" );
          String endTime = entry.getAttrAsString( "endTime" );
          // If any part of the time window is given, fill in the missing parts with defaults.
          if ( startDay != null  ||  endDay != null  ||  startTime != null  ||  endTime != null ) {
            // The defaults match AccessInfo.defaultStringAttrs; for example, if only startTime
            // "08:00" is set, then Sunday, Sunday and 00:00 are added for the other three.
            if (startDay == null) {
              entry.setAttr( "startDay", "Sunday" );
            }
            if (endDay == null) {
              entry.setAttr( "endDay", "Sunday" );
            }
            if (startTime == null) {
              entry.setAttr( "startTime", "00:00" );
            }
            if (endTime == null) {
              entry.setAttr( "endTime", "00:00" );
            }
          }
          ldapActivity.updateInstance( entry );
        }
        // Only after a successful write does the row, and its record, stop counting as new; after a
        // failure the next edit tries to create it again.
        isNew = false;
        accessInfo.setIsNewInstance( false );
      } catch (EPICException epicx) {
        ldapActivity.getActivityMgr().errorMessage( epicx.getMessage() );
        // The in-memory changes, and any new AccessInfo registered above, stay in place even
        // though the write failed.
        return false;
      }
    }
    return ok;
  }

  /** Delete the ACL entry represented by this AclEntryRow. */
  public boolean deleteFromLdap ( ) {
    // Uses the DN stored in the entry, not one rebuilt from the current principal.
    String aclEntryDn = accessInfo.getAclEntryDnString();
    LdapActivity ldapActivity = LdapActivity.getInstance();
    try {
      ldapActivity.deleteInstance( aclEntryDn );
      // Runs only after the LDAP delete succeeds, and drops the entry from the list of the entry's
      // own principal, which may differ from the row's principal.
      accessInfo.getPrincipal().dropAccess( accessInfo.getResource() );  /* Remove the AccessInfo object from the list it's threaded onto. */
    } catch (EPICException epicx) {
      ldapActivity.getActivityMgr().errorMessage( epicx.getMessage() );      
      return false;
    }
    return true;
  }

  //======================================================================================

  private static final int
    HARD_CHECK            = 0,
    SOFT_CHECK            = 1,
    BLANK                 = 2,
    USER                  = 3,
    GROUP                 = 4,
    FILE_SYSTEM           = 5,
    PRINTER               = 6,
    SERVICE               = 7,
    APPLET                = 8,
    MAIL                  = 9;

  private int typeCode(Object arg) {
    // The codes 0, 1 and 2 map to the blank, hard-check and soft-check icons in that order; any
    // other number finds no match below and gives -1.
    if (arg.equals(standardIntegers[HARD_CHECK])) return BLANK;
    if (arg.equals(standardIntegers[SOFT_CHECK])) return HARD_CHECK;
    if (arg.equals(standardIntegers[BLANK])) return SOFT_CHECK;
    // objectClass values map to the icon for a user, group or resource type.
    if (arg.equals("epicPerson") || arg.equals("person")) return USER;
    if (arg.equals("epicGroup") || arg.equals("groupOfUniqueNames")) return GROUP;
    if (arg.equals("epicFileSystem")) return FILE_SYSTEM;
    if (arg.equals("epicPrinter")) return PRINTER;
    if (arg.equals("epicService")) return SERVICE;
    if (arg.equals("epicApplet")) return APPLET;
    if (arg.equals("epicMail")) return MAIL;
    return -1;
  }

  /**
   * Indexed by type code, so each icon type gets its own length of whitespace as its cell text.
   */
  private String [] typeCodeDummyStrings = { "", " ", "  ", "   ", "    ", "     ", "      ", "       ", "        ", "         ", "          ", "           ", "            ", "             " };

  static String [] missingImageReplacementStrings = { "X", "x", "~", "U", "G", "FS ", "PRT", "SVC", "APP", "ML" };

  static Image [] image = new Image [ 10 ];

  static boolean [] imageNotFound = new boolean [ 10 ];

  static String [] imageFileName = { "hardcheck.ico", "softcheck.ico", "blank.ico", "epicuser.ico", "epicgrp.ico", "epicfile.ico",
                                     "epicprnt.ico", "epicsvc.ico", "epicaplt.ico", "mailsnd2.ico" };

  public Image getImage ( int index ) {
    // Both bounds are 10 here; the file name is loaded through EpicImage on every call.
    if (index < 0 || index >= image.length) return null;
    if (index >= imageFileName.length) return null;
    return EpicImage.getImage(imageFileName[index], false);
  }

  //======================================================================================

  public String getSortKey() {
    // Sorts by the same name that the cn column shows for resource rows; principal rows use the
    // principal's own sort key.
    if (rowRepresentsResource)
      return accessInfo.getResourceCommonName();
    else
      return principal.getSortKey();
  }

}

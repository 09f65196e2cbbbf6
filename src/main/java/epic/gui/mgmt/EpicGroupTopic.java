package epic.gui.mgmt;

import epic.gui.MultiTopicActivity;
import epic.gui.PropSheetActivityMgr;
import epic.gui.PropSheetFactory;
import epic.orb.EPICException;
import epic.propsheets.AttributeAssignment;
import epic.propsheets.AttributeDescriptor;
import epic.propsheets.AttributeTable;
import epic.propsheets.PropertySheet;
import epic.services.directory.AccessControl;
import epic.services.directory.Directory_Proxy;
import epic.services.directory.Entry;

import java.awt.Image;

/** This class provides the functionality of a topic for creating and modifying
  * a Group in the EPIC Management GUI.  This topic
  * allows the creation and modification of groups.
  *
  ***********************************************************************/

public class EpicGroupTopic extends LdapTopic
    implements AttributeAssignment, PropSheetFactory {
  static AttributeTable attrTable;
  static final String topicName = "Groups";
  static final String topicClassName = "epicGroup";

  private PropertySheet propSheet;

  /**
   * The icon comes from a static helper because the superclass constructor needs it before any
   * instance field is set.
   */
  public EpicGroupTopic() {
    super(topicName, topicClassName, getImage());
  }

  protected String getTopicClassName() {
    return topicClassName;
  }

  public void setContext(MultiTopicActivity activity, PropSheetActivityMgr activityMgr) {
    super.setContext(activity, activityMgr);
    // Replaces the metadata chosen by the superclass, so a group gets GroupMetaData bound to this
    // topic's attribute table and activity.
    objectClass =
      new GroupMetaData(ldapObjectClassName, attrTable, this, ldapActivity);
  }

  protected PropSheetFactory getPropSheetFactory() { return this; }

  /**
   * Returns one cached sheet per topic for models of class "epicGroup" and null for any other
   * model, so callers can try several factories in turn.
   */
  public PropertySheet getPropertySheet(Object model) {
    if (model instanceof LdapObjectTreeModel) {
      LdapObjectTreeModel ldapModel = (LdapObjectTreeModel) model;
      String modelClassName = ldapModel.getLdapObjectClassName();
      if (modelClassName.equals(topicClassName)) {
        if (propSheet == null) {
          propSheet = new GroupPropSheet(getLdapActivity());
        }
        return propSheet;
      }
    }

    return null;
  }

  private static Image getImage() {
    return LdapTopic.getImage(topicClassName, false);
  }

  protected Image getTopicImage() { return getImage(); }

  /* cleanup */
  protected void destroy() {
    super.destroy();
    attrTable = null;
  }

  /* computes the groups' LDAP DN */
  protected boolean computeDn(LdapObject obj, Entry updateEntry) {
    String name = (String)obj.getAttribute("cn");
    // A name starting with "<" is treated as not yet entered, so no DN is built and the caller is
    // told the DN is incomplete.
    if ((name == null) || name.startsWith("<")) return false;
    // For cn "Staff" and base "o=Org" the DN is "cn=Staff, o=Org"; the name is appended as typed,
    // without escaping.
    String dn =
      new StringBuffer().append("cn=").append(name).append(", ").append(getCreateBaseDn()).toString();
    obj.setAttribute("dn", dn, updateEntry);
    return true;
  }

  /* checks to see if required attributes for groups have been
   * set.
   */
  protected boolean confirmRequiredFields(LdapObject obj, Entry updateEntry) {
    // Both null and the empty string count as missing; the cast assumes "cn" is held as a String.
    if ((obj.getAttribute("cn") == null) || ((String)obj.getAttribute("cn")).equals("")) {
      activityMgr.userMessage("Group name must be specified");
      return false;
    }

    if (obj.getAttribute("objectclass") == null) {
      // Defaults are applied only when no object class is set, so a value already present is kept
      // even if it lacks one of these two classes.
      String[] classes = {"groupOfUniqueNames", "epicGroup"};
      obj.setAttribute("objectclass", classes, updateEntry);
    }

    return true;
  }

  /* Add group to internal data structures that exist for directories */
  protected boolean completeCreate(Entry entry) {
    GroupLattice groupLattice = getLdapActivity().getGroupLattice();
    String dn = entry.getAttrAsString("dn");
    String cn = entry.getAttrAsString("cn");
    // The new group must be recorded in the lattice so later membership lookups can find it by DN.
    GroupNode groupNode = groupLattice.recordGroup(dn, cn);
    System.out.println(new StringBuffer().append("Created GroupNode for ").append(groupNode).toString());
    // Returns false even after recording the group, which differs from the other topics that
    // return true here.
    return false;
  }

  /* Delete group from internal data structures that exist for directories */
  protected void undoCreate(LdapObject obj, Entry entry) {
    GroupLattice groupLattice = getLdapActivity().getGroupLattice();
    String dn = entry.getAttrAsString("dn");
    groupLattice.removeGroup(dn);
  }

  /* Delete group from internal data structures and from the directory */
  protected void deleteInstanceFromLdap(LdapObject obj)
      throws EPICException {
    GroupLattice groupLattice = getLdapActivity().getGroupLattice();

    // The lattice entry and interned object go first, then ACLs, memberships and the entry; if a
    // directory call throws, the local state is already gone.
    String principalDn = (String)obj.getAttribute("dn");
    groupLattice.removeGroup(principalDn);
    obj.getMetaData().unintern(obj);

    Directory_Proxy dirProxy = getLdapActivity().getDirProxy();
    AccessControl ac = new AccessControl(dirProxy);

    // remove acl entries for this group
    ac.deleteAclEntriesByPrincipal(principalDn);
    // remove the group from others in which it is a member
    ac.deleteMemberFromGroups(principalDn);
    // remove the group entry itself
    ldapActivity.deleteInstance(principalDn);
  }

  /* returns mapping of EPIC GROUP LDAP attributes to GUI data representations */
  protected AttributeTable getAttrTable() {
    return getStaticAttrTable();
  }

  private static AttributeTable getStaticAttrTable() {
    if (attrTable != null) {
      return attrTable;
    }

    // Built once and shared by every instance; destroy() clears it so the next call rebuilds it.
    attrTable = new AttributeTable(topicClassName, 4);
    attrTable.addAttrDesc(new AttributeDescriptor("dn",
      "java.lang.String", 5,
      false));
    attrTable.addAttrDesc(new AttributeDescriptor("location",
      "java.lang.String", 5,
      false));
    attrTable.addAttrDesc(new AttributeDescriptor("cn",
      "java.lang.String", 4,
      false));

    // uniqueMember is the only descriptor flagged true, matching that a group may list many
    // members.
    attrTable.addAttrDesc(new AttributeDescriptor("uniqueMember",
      "java.lang.String", 3,
      true));
    return attrTable;
  }
}

/*
 * Manages kernel entries in the directory for the management GUI: it validates a kernel's fields
 * and builds its DN from its cn. On creation it writes the kernel entry, then a Directory and a
 * Lock service entry plus a daemon entry for each. Deletion first asks the metadata whether the
 * kernel may go. If so, it removes every resource tied to the kernel, then the ACL entries whose
 * resource matches a kernel pattern, and the kernel entry last. A static attribute table, built on
 * first use and cleared by destroy, describes the attributes, and one property sheet per topic is
 * created lazily and reused.
 */
package epic.gui.mgmt;

import epic.gui.PropSheetFactory;
import epic.orb.EPICException;
import epic.propsheets.AttributeAssignment;
import epic.propsheets.AttributeDescriptor;
import epic.propsheets.AttributeTable;
import epic.propsheets.PropertySheet;
import epic.services.directory.AccessControl;
import epic.services.directory.Directory_Proxy;
import epic.services.directory.Entry;
import epic.services.directory.SearchResults;

import java.awt.Image;
import java.util.Enumeration;

/** This class provides the functionality of a topic for creating and modifying
  * a Kernel in the EPIC Management GUI.  This topic
  * allows the creation and modification of kernels.
  *
  ***********************************************************************/

public class EpicKernelTopic extends LdapTopic
    implements AttributeAssignment, PropSheetFactory {

  /**
   * Shared by all instances of this topic; getStaticAttrTable builds it on first use and destroy
   * sets it back to null, so the next request rebuilds it.
   */
  static AttributeTable attrTable;
  static final String topicName = "Kernels";
  static final String topicClassName = "epicKernel";

  /**
   * Created on the first matching request and returned for every later one, so each topic instance
   * keeps a single kernel property sheet.
   */
  private PropertySheet propSheet;

  public EpicKernelTopic() {
    super(topicName, topicClassName, getImage());
  }

  protected String getTopicClassName() {
    return topicClassName;
  }

  protected PropSheetFactory getPropSheetFactory() { return this; }

  public PropertySheet getPropertySheet(Object model) {
    // Only tree models whose LDAP class name is exactly epicKernel get the sheet; any other
    // object, including null, gets null.
    if (model instanceof LdapObjectTreeModel) {
      LdapObjectTreeModel ldapModel = (LdapObjectTreeModel) model;
      String modelClassName = ldapModel.getLdapObjectClassName();
      if (modelClassName.equals(topicClassName)) {
        if (propSheet == null) {
          propSheet = new KernelPropSheet(getLdapActivity());
        }
        return propSheet;
      }
    }

    return null;
  }

  static Image getImage() {
    return LdapTopic.getImage(topicClassName, false);
  }

  protected Image getTopicImage() { return getImage(); }

  /** returns the names of all kernels, preceded by an empty choice. */
  public String[] getKernelNames() {
    String[] names =
      LdapObjectMetaData.getAllAttrValues(ldapActivity.getBaseDnLocation(),
                                          topicClassName, "cn", ldapActivity);
    // A null result from the lookup is treated the same as no kernels at all.
    int num = names == null ? 0 : names.length;
    // The array is never shorter than two. Example: names {"k1", "k2"} give {"", "k1", "k2"},
    // while null or no names give {"", ""}.
    String[] result = new String [Math.max(num + 1, 2)];
    result[0] = "";
    if (num == 0) {
      // always offer at least two choices
      result[1] = "";
    }
    for (int i = 0; i < num; i++) {
      result[i + 1] = names[i];
    }
    return result;
  }

  /* cleanup */
  protected void destroy() {
    super.destroy();
    attrTable = null;
  }

  /* computes the kernels' LDAP DN */
  protected boolean computeDn(LdapObject obj, Entry updateEntry) {

    String name = (String)obj.getAttribute("cn");
    // A missing cn, or one beginning with "<", leaves the DN unset and reports failure. Otherwise
    // cn "k1" with create base B gives "cn=k1, B".
    if ((name == null) || name.startsWith("<")) return false;
    String dn =
      new StringBuffer().append("cn=").append(name).append(", ").append(getCreateBaseDn()).toString();
    obj.setAttribute("dn", dn, updateEntry);

    return true;
  }

  /* checks to see if required attributes for kernels have been
   * set.
   */
  protected boolean confirmRequiredFields(LdapObject obj, Entry updateEntry) {
    // Checks run in a fixed order and stop at the first missing or empty value, so the user sees
    // one message at a time. The casts assume each value is stored as a String, and ipAddress is
    // not required.
    if ((obj.getAttribute("cn") == null) || ((String)obj.getAttribute("cn")).equals("")) {
      activityMgr.userMessage("kernel name must be specified");
      return false;
    }
    if ((obj.getAttribute("hostName") == null) || ((String)obj.getAttribute("hostName")).equals("")) {
      activityMgr.userMessage("host name must be specified");
      return false;
    }
    if ((obj.getAttribute("userPort") == null) || ((String)obj.getAttribute("userPort")).equals("")) {
      activityMgr.userMessage("user port number must be specified");
      return false;
    }
    if ((obj.getAttribute("gatewayPort") == null) || ((String)obj.getAttribute("gatewayPort")).equals("")) {
      activityMgr.userMessage("gateway port number must be specified");
      return false;
    }
    // Unlike the other fields, an absent or empty monitor value is not an error; it defaults to
    // "true".
    if ((obj.getAttribute("monitor") == null) || ((String)obj.getAttribute("monitor")).equals("")) {
      obj.setAttribute("monitor", "true", updateEntry);
    }
    if ((obj.getAttribute("maxUsers") == null) || ((String)obj.getAttribute("maxUsers")).equals("")) {
      activityMgr.userMessage("Maximum number of users must be specified");
      return false;
    }
    if ((obj.getAttribute("maxQueueLen") == null) || ((String)obj.getAttribute("maxQueueLen")).equals("")) {
      activityMgr.userMessage("Maximum queue length must be specified");
      return false;
    }

    // Set only when absent, so an objectclass value that is already present is kept as it is.
    if (obj.getAttribute("objectclass") == null) {
      String[] classes = {"epicKernel"};
      obj.setAttribute("objectclass", classes, updateEntry);
    }

    return true;
  }

  protected boolean completeCreate(Entry entry) throws Exception {
    // The kernel entry is written before its services, so the services are added only after the
    // kernel add succeeds; either step's failure propagates as EPICException.
    addKernelToLdap(entry);
    addRequiredServicesToLdap(entry);
    return true;
  }

  /* adds the kernel entry itself to LDAP */
  protected void addKernelToLdap(Entry entry)
      throws EPICException {
    Directory_Proxy dirProxy = getLdapActivity().getDirProxy();
    try {
      // Add kernel itself to LDAP
      dirProxy.add(entry);
      return;
    } catch (Exception e) {
      // Any failure from the add, checked or not, is rethrown as EPICException carrying the
      // original message.
      throw new EPICException(new StringBuffer().append("Unable to add kernel to LDAP: ").append(e.getMessage()).toString());
    }
  }

  /* adds the required services of a kernel, directory and lock, as
   * well as entries for their daemons
   */
  protected void addRequiredServicesToLdap(Entry entry)
      throws EPICException {
    Directory_Proxy dirProxy = getLdapActivity().getDirProxy();
    // All four entries are built before any add, then added in a fixed order: Directory service,
    // Directory daemon, Lock service, Lock daemon. The first failing add ends the sequence.
    Entry dirService = createServiceEntry("Directory", entry);
    Entry dirDaemon = createDirDaemonEntry(entry);
    Entry lockService = createServiceEntry("Lock", entry);
    Entry lockDaemon = createLockDaemonEntry(entry);
    try {
      // Add Directory service
      dirProxy.add(dirService);
      // Add Directory daemon entry next
      dirProxy.add(dirDaemon);
      // Add Lock service next
      dirProxy.add(lockService);
      // Add Lock daemon entry next
      dirProxy.add(lockDaemon);
      return;
    } catch (Exception e) {
      throw new EPICException(new StringBuffer().append("Unable to add kernel's required services to LDAP: ").append(e.getMessage()).toString());
    }
  }

  /* create service entry
   */
  protected Entry createServiceEntry(String serviceName, Entry entry) {

    String baseDn = getCreateBaseDn();
    String kernel = entry.getAttrAsString("cn");
    String host = entry.getAttrAsString("hostName");
    // Example: serviceName "Lock", cn "k1" and base B give
    // "cn=Lock+kernel=k1+instId=0+objectclass=epicService, B". The cn, kernel, instId and
    // objectclass named in this multi-valued RDN are also set as attributes below.
    String dn =
      new StringBuffer().append("cn=").append(serviceName).append("+kernel=").append(kernel).append("+instId=0+objectclass=").append("epicService").append(", ").append(baseDn).toString();
    Entry serviceEntry = new Entry(dn);
    serviceEntry.setAttr("cn", serviceName);
    serviceEntry.setAttr("host", host);
    serviceEntry.setAttr("internal", "true");
    serviceEntry.setAttr("configFile", "null");
    serviceEntry.setAttr("managementAgent", "null");
    serviceEntry.setAttr("kernel", kernel);
    serviceEntry.setAttr("instId", "0");
    serviceEntry.setAttr("objectclass", "epicService");
    return serviceEntry;
  }

  /* create directory daemon entry
   */
  protected Entry createDirDaemonEntry(Entry entry) {
    String baseDn = getCreateBaseDn();
    String kernel = entry.getAttrAsString("cn");
    // Example: cn "k1" gives "cn=DirectoryDaemon+kernel=k1+objectclass=epicDirectory, B". The RDN
    // names only epicDirectory, while the objectclass attribute gets both classes.
    String dn =
      new StringBuffer().append("cn=DirectoryDaemon+kernel=").append(kernel).append("+objectclass=").append("epicDirectory").append(", ").append(baseDn).toString();
    String[] objectclass = {"epicDaemonObject", "epicDirectory"};
    Entry daemonEntry = new Entry(dn);
    daemonEntry.setAttr("cn", "DirectoryDaemon");
    daemonEntry.setAttr("kernel", kernel);
    daemonEntry.setAttr("instId", "0");
    daemonEntry.setAttr("serviceName", "Directory");
    daemonEntry.setAttr("className", "epic.services.directory.Directory");
    daemonEntry.setAttr("implementationClass", "epic.services.directory.Directory_Impl");
    daemonEntry.setAttr("objectclass", objectclass);
    return daemonEntry;
  }

  /* create lock daemon entry
   */
  protected Entry createLockDaemonEntry(Entry entry) {
    String baseDn = getCreateBaseDn();
    String kernel = entry.getAttrAsString("cn");
    // Same layout as the directory daemon but with the Lock names; for cn "k1" the DN is
    // "cn=LockDaemon+kernel=k1+objectclass=epicLock, B".
    String dn =
      new StringBuffer().append("cn=LockDaemon+kernel=").append(kernel).append("+objectclass=").append("epicLock").append(", ").append(baseDn).toString();
    String[] objectclass = {"epicDaemonObject", "epicLock"};
    Entry daemonEntry = new Entry(dn);
    daemonEntry.setAttr("cn", "LockDaemon");
    daemonEntry.setAttr("kernel", kernel);
    daemonEntry.setAttr("instId", "0");
    daemonEntry.setAttr("serviceName", "Lock");
    daemonEntry.setAttr("className", "epic.services.lock.Lock");
    daemonEntry.setAttr("objectclass", objectclass);
    return daemonEntry;
  }

  /* deletes an existing kernel, its resources and its acl entries
   * from the directory.
   */
  protected void deleteInstanceFromLdap(LdapObject obj)
      throws EPICException {
    /* pattern matching acl entries that deal with this kernel and its resources */
    String resourceDn =
      new StringBuffer().append("*kernel=").append((String)obj.getAttribute("cn")).append("*").toString();
    String kernelDn = (String)obj.getAttribute("dn");
    String kernel = (String)obj.getAttribute("cn");
    Directory_Proxy dirProxy = getLdapActivity().getDirProxy();

    // Find all resources for kernel and subsequently delete them
    getLdapObjectMetaData();
    // When the kernel may not be deleted, nothing is removed and the else branch throws.
    if ( LdapObjectMetaData.allowedToDeleteKernel(getLdapActivity(), kernel)) {
      getLdapObjectMetaData();
      SearchResults relatedEntries =
        LdapObjectMetaData.getAllKernelResources(getLdapActivity(), kernel);
      // Each resource returned is deleted in turn, with a progress message for each one. The first
      // failed delete stops the loop, and the kernel entry and its ACL entries stay in place.
      if (relatedEntries.getNumberOfResults() > 0) {
        for (Enumeration entries = relatedEntries.elements();
             entries.hasMoreElements(); ) {
          Entry entry = (Entry)entries.nextElement();
          String dn = entry.getAttrAsString("dn");
          activityMgr.userMessage(new StringBuffer().append("deleting dn=").append(dn).toString());
          try {
            // Then delete the resource
            dirProxy.delete(dn);
          } catch (Exception e) {
            throw new EPICException(e.getMessage());
          }
        }
      }

      // remove all acl entries for this kernel
      AccessControl ac = new AccessControl(dirProxy);
      // Uses the wildcard built above: for cn "k1" it is "*kernel=k1*", which matches resource DNs
      // such as "cn=Directory+kernel=k1+...". ACL entries are removed only after all resources are
      // gone, and the kernel entry is removed last.
      ac.deleteAclEntriesByResource(resourceDn);

      // remove the kernel itself
      ldapActivity.deleteInstance(kernelDn);
    }
    else {
      throw new EPICException("This Kernel runs the Management Service and cannot be deleted!");
    }
  }

  /* return attributes and their mappings from LDAP to GUI for an EPIC Kernel */
  protected AttributeTable getAttrTable() {
    return getStaticAttrTable();
  }

  private static AttributeTable getStaticAttrTable() {
    // Built once; the same table object is returned until destroy clears the static field.
    if (attrTable != null) {
      return attrTable;
    }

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
    attrTable.addAttrDesc(new AttributeDescriptor("ipAddress",
      "java.lang.String", 3,
      false));
    attrTable.addAttrDesc(new AttributeDescriptor("hostName",
      "java.lang.String", 3,
      false));
    attrTable.addAttrDesc(new AttributeDescriptor("userPort",
      "java.lang.Integer", 3,
      false));
    attrTable.addAttrDesc(new AttributeDescriptor("gatewayPort",
      "java.lang.Integer", 3,
      false));
    attrTable.addAttrDesc(new AttributeDescriptor("monitor",
      "java.lang.Boolean", 3,
      false));
    attrTable.addAttrDesc(new AttributeDescriptor("maxUsers",
      "java.lang.Integer", 3,
      false));
    attrTable.addAttrDesc(new AttributeDescriptor("maxQueueLen",
      "java.lang.Integer", 3,
      false));

    return attrTable;
  }
}

/*
 * Manages mail entries for the management GUI, either as a plain directory entry or through a
 * running mail daemon reached by Mail_Proxy. Validation rejects missing required fields and fills
 * in defaults for the daemon fields. computeDn builds a multi-valued DN from the mail name and
 * kernel, and completeCreate picks the path from persistentDaemon. Deletion tries the daemon
 * first, falls back to removing the directory entry, then clears the ACL entries for that DN. A
 * static attribute table, built on first use and cleared by destroy, describes the attributes, and
 * one property sheet per topic is created lazily.
 */
package epic.gui.mgmt;

import epic.gui.PropSheetFactory;
import epic.orb.EPICException;
import epic.orb.EpicURL;
import epic.propsheets.AttributeAssignment;
import epic.propsheets.AttributeDescriptor;
import epic.propsheets.AttributeTable;
import epic.propsheets.PropertySheet;
import epic.services.directory.AccessControl;
import epic.services.directory.Directory_Proxy;
import epic.services.directory.Entry;
import epic.services.mail.Mail_Proxy;

import java.awt.Image;

/** This class provides the functionality of a topic for creating and modifying
  * a Mail in the EPIC Management GUI.  This topic
  * allows the creation and modification of Mail.
  *
  ***********************************************************************/

public class EpicMailTopic extends LdapTopic
    implements AttributeAssignment, PropSheetFactory {
  static AttributeTable attrTable;

  static final String topicName = "Mail";
  static final String topicClassName = "epicMail";

  private PropertySheet propSheet;

  public EpicMailTopic() {
    super(topicName, topicClassName, getImage());
  }

  protected String getTopicClassName() {
    return topicClassName;
  }

  private static Image getImage() {
    return LdapTopic.getImage(topicClassName, false);
  }

  protected Image getTopicImage() { return getImage(); }

  protected PropSheetFactory getPropSheetFactory() { return this; }

  public PropertySheet getPropertySheet(Object model) {
    // Only tree models of class epicMail get the sheet, and they get the same sheet every time;
    // any other object gets null.
    if (model instanceof LdapObjectTreeModel) {
      LdapObjectTreeModel ldapModel = (LdapObjectTreeModel) model;
      String modelClassName = ldapModel.getLdapObjectClassName();
      if (modelClassName.equals(topicClassName)) {
        if (propSheet == null) {
          propSheet = new MailPropSheet(getLdapActivity());
        }
        return propSheet;
      }
    }

    return null;
  }

  /* cleanup */
  protected void destroy() {
    super.destroy();
    attrTable = null;
  }

  /* computes the Mail LDAP DN */
  protected boolean computeDn(LdapObject obj, Entry updateEntry) {
    String name = (String)obj.getAttribute("cn");
    String kernel = (String)obj.getAttribute("kernel");
    // Unlike the kernel topic, this method reports its own messages. A cn beginning with "<" is
    // rejected, while an empty kernel passes here. Example: cn "m1", kernel "k1" and base B give
    // "cn=m1+kernel=k1+objectclass=epicMail, B".
    if ((name == null) || name.startsWith("<")) {
      activityMgr.userMessage("Mail name must be specified");
      return false;
    }
    if (kernel == null) {
      activityMgr.userMessage("Kernel name must be specified");
      return false;
    }
    String dn =
      new StringBuffer().append("cn=").append(name).append("+kernel=").append(kernel).append("+objectclass=").append("epicMail").append(", ").append(getCreateBaseDn()).toString();
    obj.setAttribute("dn", dn, updateEntry);

    return true;
  }

  /* checks to see if required attributes for Mail have been
   * set.
   */
  protected boolean confirmRequiredFields(LdapObject obj, Entry updateEntry) {

    // Stops at the first missing or empty required value; the fields after these checks are only
    // defaulted when absent and never rejected.
    if ((obj.getAttribute("cn") == null) || ((String)obj.getAttribute("cn")).equals("")) {
      activityMgr.userMessage("mail daemon name must be specified");
      return false;
    }
    if ((obj.getAttribute("mailServerType") == null) || ((String)obj.getAttribute("mailServerType")).equals("")) {
      activityMgr.userMessage("mailServerType must be specified");
      return false;
    }
    if ((obj.getAttribute("mailServerHost") == null) || ((String)obj.getAttribute("mailServerHost")).equals("")) {
      activityMgr.userMessage("mailServerHost must be specified");
      return false;
    }
    if ((obj.getAttribute("kernel") == null) || ((String)obj.getAttribute("kernel")).equals("")) {
      activityMgr.userMessage("kernel must be specified");
      return false;
    }
    if ((obj.getAttribute("serviceName") == null) || ((String)obj.getAttribute("serviceName")).equals("")) {
      activityMgr.userMessage("Service Name must be specified");
      return false;
    }
    // An absent persistentDaemon becomes "false", which sends completeCreate down the plain LDAP
    // path.
    if (obj.getAttribute("persistentDaemon") == null) {
      obj.setAttribute("persistentDaemon", "false", updateEntry);
    }
    if (obj.getAttribute("serviceName") == null) {
      obj.setAttribute("serviceName", "Mail", updateEntry);
    }
    if (obj.getAttribute("instId") == null) {
      obj.setAttribute("instId", "0", updateEntry);
    }
    if (obj.getAttribute("className") == null) {
      obj.setAttribute("className", "epic.services.mail.Mail", updateEntry);
    }
    if (obj.getAttribute("objectclass") == null) {
      String[] classes = {"epicDaemonObject", "epicMail"};
      obj.setAttribute("objectclass", classes, updateEntry);
    }
    return true;
  }

  protected boolean completeCreate(Entry entry) throws Exception {
    // The string is compared exactly: only "false" writes the entry directly, and any other value
    // tries to start a daemon.
    if ((entry.getAttrAsString("persistentDaemon")).equals("false"))

      addMailToLdap(entry);
    else
      createMailDaemon(entry);
    return true;
  }

  protected boolean handleChanges(LdapObject obj, Entry entry) throws Exception {
    return false;
  }

  /* deletes an existing instance from the directory, regardless
   * of it's being user or internal specified.
   */
  protected void deleteInstanceFromLdap(LdapObject obj)
      throws EPICException {
    String resourceDn = (String)obj.getAttribute("dn");
    // The daemon delete is tried first. When it reports false, the entry is removed directly, and
    // a failure there is both shown to the user and rethrown.
    if (!deleteMailDaemon(obj)) {
      try {
        ldapActivity.deleteInstance(resourceDn);
      } catch (Exception e) {
        activityMgr.errorMessage(new StringBuffer().append("Delete mail failed: ").append(e).toString());
        throw new EPICException(new StringBuffer().append("Unable to delete mail daemon: ").append(e.getMessage()).toString());
      }
    }

    // find all acl entries for this mail topic and delete them
    Directory_Proxy dirProxy = getLdapActivity().getDirProxy();
    AccessControl ac = new AccessControl(dirProxy);
    // ACL entries are matched on the exact DN, unlike the kernel topic's wildcard, and this runs
    // whichever path removed the entry.
    ac.deleteAclEntriesByResource(resourceDn);
  }

  /* starts a mail daemon; falls back to a plain LDAP entry if the
   * mail service cannot be reached
   */
  protected void createMailDaemon(Entry entry)
      throws EPICException {
    Mail_Proxy mailProxy = null;
    String kernel = entry.getAttrAsString("kernel");
    String service = entry.getAttrAsString("serviceName");
    if (service == null) service = "Mail";
    String mailServerType = entry.getAttrAsString("mailServerType");
    String mailServerHost = entry.getAttrAsString("mailServerHost");
    String cn = entry.getAttrAsString("cn");
    // If the URL or proxy for instance 0 of the service on this kernel cannot be built, the entry
    // is written directly to the directory instead.
    try {
      EpicURL url = new EpicURL(kernel, service, 0);
      mailProxy = new Mail_Proxy(url);
    } catch (Exception e) {
        addMailToLdap(entry);
        return;
    }
    // A failure of the daemon call itself does not fall back to a directory write; it is rethrown
    // as EPICException.
    try {
      mailProxy.Mail(cn, mailServerHost,
        mailServerType, ldapActivity.getCreateBaseDn());
    } catch (Exception ex) {
      throw new EPICException(new StringBuffer().append("Unable to register mail system with LDAP: ").append(ex.getMessage()).toString());
    }
  }

  /* adds mail information to LDAP */
  protected void addMailToLdap(Entry entry)
      throws EPICException {
    Directory_Proxy dirProxy = getLdapActivity().getDirProxy();
    try {
      // Add Mail to LDAP
      dirProxy.add(entry);
      return;
    } catch (Exception e) {
      throw new EPICException(new StringBuffer().append("Unable to register mail system with LDAP: ").append(e.getMessage()).toString());
    }
  }

  /**
   * Returns true only when the proxy for the named daemon is built and its delete succeeds. Any
   * exception yields false, which makes deleteInstanceFromLdap delete the directory entry itself.
   */
  protected boolean deleteMailDaemon(LdapObject obj) {
    Mail_Proxy mailProxy = null;
    String daemonName = (String)obj.getAttribute("cn");
    String serviceName = (String)obj.getAttribute("serviceName");
    String kernel = (String)obj.getAttribute("kernel");
    if (serviceName == null) serviceName = "Mail";
    try {
      EpicURL url = new EpicURL(kernel, serviceName, 0, daemonName);
      mailProxy = new Mail_Proxy(url);
    } catch (Exception e) {
      return false;
    }
    try {
      mailProxy.delete();
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  protected AttributeTable getAttrTable() {
    return getStaticAttrTable();
  }

  public static AttributeTable getStaticAttrTable() {
    if (attrTable != null) {
      return attrTable;
    }

    // Built once with eight descriptors and returned as the same object until destroy clears the
    // field; the method is public and static, so it can be read without an instance.
    attrTable = new AttributeTable(topicClassName, 5);
    attrTable.addAttrDesc(new AttributeDescriptor("dn",
      "java.lang.String", 5,
      false));
    attrTable.addAttrDesc(new AttributeDescriptor("location",
      "java.lang.String", 5,
      false));
    attrTable.addAttrDesc(new AttributeDescriptor("cn",
      "java.lang.String", 4,
      false));
    attrTable.addAttrDesc(new AttributeDescriptor("mailServerType",
      "java.lang.String", 3,
      false));
    attrTable.addAttrDesc(new AttributeDescriptor("mailServerHost",
      "java.lang.String", 3,
      false));
    attrTable.addAttrDesc(new AttributeDescriptor("kernel",
      "java.lang.String", 4,
      false));
    attrTable.addAttrDesc(new AttributeDescriptor("serviceName",
      "java.lang.String", 3,
      false));
    attrTable.addAttrDesc(new AttributeDescriptor("persistentDaemon",
      "java.lang.Boolean", 3,
      false));
    return attrTable;
  }
}

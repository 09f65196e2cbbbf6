/*
 * Manages service entries in the directory as a topic, showing them grouped under one separator
 * node per kernel through EpicServiceTreeModel. It hands out one cached property sheet for
 * "epicService" models, validates a new service and builds its dn. Validation includes a directory
 * search that rejects a name already used by an epicApplet, with the name escaped for LDAP filter
 * syntax. Deleting a service first deletes every daemon entry that the metadata search finds for
 * it, then its access-control entries, then the service entry itself. The attribute table is a
 * static built on first use and reset by destroy.
 */
package epic.gui.mgmt;

import epic.gui.PropSheetFactory;
import epic.gui.TopicTreeModel;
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

import syronia.util.TreeModel;

public class EpicServiceTopic extends LdapTopic implements AttributeAssignment, PropSheetFactory {
        
  /**
   * Shared by all instances; it is built lazily in getStaticAttrTable and reset to null in
   * destroy.
   */
  static AttributeTable attrTable;
    
  final static String topicName = "Services";
  final static String topicClassName = "epicService";
  private PropertySheet propSheet;
  
  /**
   *  constructor simply makes super call using our static strings
   */
  public EpicServiceTopic() {
    // getImage is static so it can be called inside the super argument list.
    super(topicName, topicClassName, getImage());
  }
  
  protected String getTopicClassName() {
    return topicClassName;
  }
  
  private static Image getImage() {
    return getImage(topicClassName, false);
  }
  
  protected Image getTopicImage() {
    return getImage();
  }
  
  protected boolean sortNodesByKernel() {
    return true;
  }
  
  /**
   * EpicServiceTreeModel runs the normal build and then appends one separator model per distinct
   * kernel found among the services. baseDn is passed as null.
   */
  public TopicTreeModel getRootTreeModel(TreeModel parent) {
    return new EpicServiceTreeModel(parent, objectClass,
				    topicName, topicImage,
				    ldapObjectClassName, this, null);
  }
  
  protected PropSheetFactory getPropSheetFactory() {
    return this;
  }  
   
  /**
   * Same pattern as the other topics: the sheet is created once for the first "epicService" model
   * and reused; any other input returns null.
   */
  public PropertySheet getPropertySheet(Object model) {
    
    if (model instanceof LdapObjectTreeModel) {
      LdapObjectTreeModel ldapModel = (LdapObjectTreeModel)model;
      String modelClassName = ldapModel.getLdapObjectClassName();
      if (modelClassName.equals("epicService")) {
	if (propSheet == null)
	  propSheet = new ServicePropSheet(getLdapActivity());
	return propSheet;
      }
    } 
    return null;
  }
  
  protected void destroy() {
    super.destroy();
    attrTable = null;
  }
  
  protected boolean computeDn(LdapObject obj, Entry updateEntry) {

    // a Service object's dn consists of its name, kernel,
    // instance id and object class.
    String name = (String)obj.getAttribute("cn");
    String kernel = (String)obj.getAttribute("kernel");
    // instId is fixed at 0 in the dn whatever the object holds. For example, cn "mail", kernel
    // "k1" and base "o=org" give "cn=mail+kernel=k1+instId=0+objectclass=epicService, o=org".
    int instId = 0;
    if (name == null || name.startsWith("<")) {
      activityMgr.userMessage("Service name must be specified");
      return false;
    }
    if (kernel == null) {
      activityMgr.userMessage("Service kernel must be specified");
      return false;
    }
    String dn = new StringBuffer().append("cn=").append(name).
      append("+").append("kernel").append("=").append(kernel).
	append("+").append("instId").append("=").append(instId).
	  append("+").append("objectclass").append("=").append("epicService").
	    append(", ").append(getCreateBaseDn()).toString();
    obj.setAttribute("dn", dn, updateEntry);
    
    return true;
  }
  
  protected boolean confirmRequiredFields(LdapObject obj, Entry updateEntry) {
    
    // the service name must not clash with an applet name
    if (obj.getAttribute("cn") == null ||
	((String)obj.getAttribute("cn")).equals("")) {
      activityMgr.userMessage("service name must be specified");
      return false;
    } else if (!isAppNameUnique((String)obj.getAttribute("cn"))) {
      activityMgr.userMessage("Service Name is not unique. An Applet already exists by this name.");
      return false;
    }
    if (obj.getAttribute("kernel") == null ||
	((String)obj.getAttribute("kernel")).equals("")) {
      activityMgr.userMessage("kernel must be specified");
      return false;
    }
    if (obj.getAttribute("host") == null ||
	((String)obj.getAttribute("host")).equals("")) {
      activityMgr.userMessage("host must be specified");
      return false;
    }
    // Checks stop at the first missing field, so the defaults below are written only after all
    // four required fields pass.
    if (obj.getAttribute("internal") == null ||
	((String)obj.getAttribute("internal")).equals("")) {
      activityMgr.userMessage("must specify to run internal or external");
      return false;
    }
    
    if (obj.getAttribute("objectclass") == null) {
      String[] classes = {"epicService"};
      obj.setAttribute("objectclass", classes, updateEntry);
    }
    if (obj.getAttribute("instId") == null) 
      obj.setAttribute("instId", "0", updateEntry);
    
    return true;
  }
  
  protected void deleteInstanceFromLdap(LdapObject obj)
                     throws EPICException {
    
    Entry entry;
    String dn;

    String resourceDn = (String)obj.getAttribute("dn");
    String serviceName = (String)obj.getAttribute("cn");

    // Deleting this instance of service also deletes all service 
    // daemons referencing it in ldap.

    Directory_Proxy dirProxy = getLdapActivity().getDirProxy();
    // first find all the dependent daemons
    SearchResults relatedEntries =
        getLdapObjectMetaData().getAllServiceDaemons(getLdapActivity(), obj);

    // to delete any daemons that there are
    if (relatedEntries.getNumberOfResults() > 0) {
      // Each matching daemon entry is deleted one at a time, and its dn is shown to the user
      // before its delete.
      for (Enumeration entries = relatedEntries.elements(); entries.hasMoreElements(); ) {
      entry = (Entry)entries.nextElement();

      // now delete the daemon entry
      dn = entry.getAttrAsString("dn");
      activityMgr.userMessage("deleting dn=" + dn);

      try {
        dirProxy.delete(dn);
      } catch (Exception e) {
	// A failed delete aborts the whole operation. Daemons already removed stay removed, while the
	// access-control entries and the service entry are left in place.
	throw new EPICException(e.getMessage());
      }
      }
    }
    // Reached only after every dependent daemon is gone. Access-control entries are cleared before
    // the service entry itself is deleted.
    AccessControl ac = new AccessControl(dirProxy);
    ac.deleteAclEntriesByResource(resourceDn);
    ldapActivity.deleteInstance(resourceDn);

  }

  /**
   * Returns true only when the search succeeds and finds no epicApplet with this cn. An exception
   * yields false.
   */
  protected boolean isAppNameUnique(String cn) {
    
    Directory_Proxy dirProxy = getLdapActivity().getDirProxy();
    SearchResults results = null;

    try {
      // Escaping keeps filter characters in the name literal. For example, cn "a*b" gives
      // "(&(objectclass=epicApplet)(cn=a\2ab))" rather than a wildcard match.
      results = dirProxy.search("(&(objectclass=epicApplet)(cn="  + escapeFilterValue(cn) + "))");
    }
    catch(Exception e) {
      return false;
    }

    if (results.getNumberOfResults() == 0) {
      return true;
    } else {
      return false;
    }
  }

  // escapes the characters that are special in LDAP search filters
  private static String escapeFilterValue(String value) {
    if (value == null)
      return null;
    StringBuffer sb = new StringBuffer();
    // Each input character is examined once, so the backslashes added by earlier replacements are
    // never escaped a second time. For example, "x(1)" becomes "x\281\29".
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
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

  protected AttributeTable getAttrTable() {
    return getStaticAttrTable();
  }
  
  public static AttributeTable getStaticAttrTable() {
    if (attrTable != null)
      return attrTable;
    
    // Built once with nine descriptors and cached; later calls return the same table until destroy
    // clears it.
    attrTable = new AttributeTable("epicService", 9);
    attrTable.addAttrDesc(new AttributeDescriptor("dn", "java.lang.String",
						  5, 
						  false));
    attrTable.addAttrDesc(new AttributeDescriptor("location", "java.lang.String",
						  5, 
						  false));
    attrTable.addAttrDesc(new AttributeDescriptor("cn", "java.lang.String",
						  4, false));
    attrTable.addAttrDesc(new AttributeDescriptor("host", "java.lang.String",
						  3, 
						  false));
    attrTable.addAttrDesc(new AttributeDescriptor("internal", "java.lang.Boolean",
						  3, 
						  false));
    attrTable.addAttrDesc(new AttributeDescriptor("configFile", "java.lang.String",
						  3, 
						  true));
    attrTable.addAttrDesc(new AttributeDescriptor("kernel", "java.lang.String",
						  4, 
						  false));
    attrTable.addAttrDesc(new AttributeDescriptor("accessPackage", "java.lang.String",
						  3, 
						  false));
    attrTable.addAttrDesc(new AttributeDescriptor("managementAgent", "java.lang.String",
						  3, 
						  false));
    return attrTable;
  }
  
}

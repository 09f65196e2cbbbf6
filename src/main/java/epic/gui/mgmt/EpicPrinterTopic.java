/*
 * Manages printer entries in the directory as a topic: it hands out one cached property sheet for
 * "epicPrinter" tree models, validates a new printer and fills in defaults, builds its
 * distinguished name, and creates or deletes it. On create, completeCreate either adds the entry
 * straight to the directory or asks the print service, through a Printer_Proxy, to register the
 * printer. If that proxy cannot be built, it falls back to the direct add. On delete, the print
 * service is asked to remove the daemon first, and the directory entry is deleted directly only
 * when that fails; the resource's access-control entries are removed afterwards. The attribute
 * table is a static built on first use and shared by every instance.
 */
package epic.gui.mgmt;

import epic.gui.EpicImage;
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
import epic.services.print.Printer_Proxy;

import java.awt.Image;

/**
 * This topic holds epicPrinter objects.
 * 
 */
public class EpicPrinterTopic extends LdapTopic implements 
		    AttributeAssignment, PropSheetFactory {
  
  /**
   * Shared by all instances. getStaticAttrTable builds it on first use, and destroy resets it to
   * null so the next call rebuilds it.
   */
  static AttributeTable attrTable;
        
  final static String topicName = "Printers";
  final static String topicClassName = "epicPrinter";
  
  /**
   * Created on the first matching request in getPropertySheet and then returned for every later
   * printer model, so it stays bound to the activity present at that first call.
   */
  private PropertySheet propSheet;
  
  /**
   *  constructor simply makes super call using our static strings
   */
  public EpicPrinterTopic() {
    // The constructor cannot call the instance method getImage before super, so it repeats the
    // same image lookup inline.
    super(topicName, topicClassName, 
	  EpicImage.getTopicImage(topicClassName, false));
  }
  
  protected String getTopicClassName() {
    return topicClassName;
  }
  
  private Image getImage() {
    return EpicImage.getTopicImage(topicClassName, false);
  }
  
  protected Image getTopicImage() {
    return getImage();
  }
  
  protected PropSheetFactory getPropSheetFactory() {
    return this;
  }  
  
  public PropertySheet getPropertySheet(Object model) {
    
    // Only tree models whose class name is "epicPrinter" get a sheet; any other object, including
    // null, falls through to the null return.
    if (model instanceof LdapObjectTreeModel) {
      LdapObjectTreeModel ldapModel = (LdapObjectTreeModel)model;
      String modelClassName = ldapModel.getLdapObjectClassName();
      if (modelClassName.equals("epicPrinter")) {
	if (propSheet == null)
	  propSheet = new PrinterPropSheet(getLdapActivity());
	return propSheet;
      }
    } 
    return null;
  }
  
  protected void destroy() {
    super.destroy();
    // Because the table is static, this clears it for every instance, not just this one.
    attrTable = null;
  }
  
  protected boolean computeDn(LdapObject obj, Entry updateEntry) {
    
    String name = (String)obj.getAttribute("cn");
    String kernel = (String)obj.getAttribute("kernel");
    // A name starting with "<" is refused like a missing one. An empty name passes here and is
    // caught by confirmRequiredFields instead.
    if (name == null || name.startsWith("<")) {
      activityMgr.userMessage("Printer name must be specified");
      return false;
    }
    if (kernel == null) {
      activityMgr.userMessage("Kernel name must be specified");
      return false;
    }
    // The name is a multi-valued RDN of three attributes followed by the base. For example, cn
    // "lp1", kernel "k1" and base "o=org" give "cn=lp1+kernel=k1+objectclass=epicPrinter, o=org".
    // The values are inserted as they are.
    String dn = new StringBuffer().append("cn=").append(name)
      .append("+").append("kernel").append("=").append(kernel)
	.append("+").append("objectclass").append("=") 
	  .append("epicPrinter") 
	    .append(", ").append(getCreateBaseDn()).toString();
    // The dn is written through setAttribute with updateEntry, like the defaults in
    // confirmRequiredFields.
    obj.setAttribute("dn", dn, updateEntry);
    return true;
  }
  
  protected boolean confirmRequiredFields(LdapObject obj, Entry updateEntry) {
    
    // The four required fields are checked in order and the method stops at the first failure, so
    // the user sees one message at a time and no defaults are written until all four pass.
    if (obj.getAttribute("cn") == null ||
	((String)obj.getAttribute("cn")).equals("")) {
      activityMgr.userMessage("printer name must be specified");
      return false;
    }
    if (obj.getAttribute("kernel") == null ||
	((String)obj.getAttribute("kernel")).equals("")) {
      activityMgr.userMessage("kernel must be specified");
      return false;
    }
    if (obj.getAttribute("queue") == null ||
        ((String)obj.getAttribute("queue")).equals("")) {
      activityMgr.userMessage("print queue must be specified");
      return false;
    }
    if (obj.getAttribute("serviceName") == null ||
        ((String)obj.getAttribute("serviceName")).equals("")) {
      activityMgr.userMessage("Service Name must be specified");
      return false;
    }
    
    // Defaults are filled only when an attribute is absent; a present value, even an empty one, is
    // kept. The "false" default sends completeCreate down the plain directory-add path.
    if (obj.getAttribute("persistentDaemon") == null)
      obj.setAttribute("persistentDaemon", "false", updateEntry); 
    if (obj.getAttribute("instId") == null)
      obj.setAttribute("instId", "0", updateEntry); 
    if (obj.getAttribute("className") == null)
      obj.setAttribute("className", "epic.services.print.Printer", updateEntry);
    // The default is the four-letter string "null", not a Java null, and createPrinterDaemon
    // passes it on to the print service as is.
    if (obj.getAttribute("ppdFile") == null)
      obj.setAttribute("ppdFile", "null", updateEntry);
    
    // Both object classes are set together, and only when no objectclass value exists yet.
    if (obj.getAttribute("objectclass") == null) {
      String[] classes = {"epicDaemonObject",
                          "epicPrinter"};
      obj.setAttribute("objectclass",
                       classes, updateEntry);
    }
    
    return true;
  }
  
  protected boolean completeCreate(Entry entry) throws Exception { 
    
    // This is an exact string compare, so any value other than "false" (for example "true" or
    // "False") takes the print-service path.
    if (entry.getAttrAsString("persistentDaemon").equals("false")) {
      addPrinterToLdap(entry);
    } else {
      createPrinterDaemon(entry);
    }
    // Always true; failures reach the caller as exceptions from the two helpers instead.
    return true;
  }
  
  protected boolean handleChanges(LdapObject obj, Entry entry) 
                     throws Exception { 
    // Changes to an existing printer are not handled here; it returns false whatever the input.
    return false;
  }
  
/**
 * Registers the printer with its print service; if the service
 * cannot be reached the entry is only added to LDAP.
 */
    
  protected void createPrinterDaemon(Entry entry) throws EPICException {
    
    Printer_Proxy printProxy = null;
    String kernel = entry.getAttrAsString("kernel");
    String service = entry.getAttrAsString("serviceName");
    String queue = entry.getAttrAsString("queue");
    String cn = entry.getAttrAsString("cn");
    String ppdFile = entry.getAttrAsString("ppdFile");
    
    try {
      // The URL uses instance 0 and no daemon name. If building the URL or the proxy throws, the
      // entry is added directly and the service is never contacted.
      EpicURL url = new EpicURL(kernel, service, 0);
      printProxy = new Printer_Proxy(url);
    } catch (Exception e) {
      addPrinterToLdap(entry);
      return;
    }
    try {
      // Once a proxy exists, a failure here is not retried as a direct add. It is rethrown as an
      // EPICException that carries the original message.
      printProxy.Printer(cn, queue, ppdFile, null, ldapActivity.getCreateBaseDn());
    } catch (Exception ex) {
      throw new EPICException("Unable to register printer with LDAP: " + ex.getMessage());
    }
  }
  
  protected void addPrinterToLdap(Entry entry) throws EPICException {
    
    // The entry is added exactly as validation left it; any failure is wrapped with the underlying
    // message.
    Directory_Proxy dirProxy = getLdapActivity().getDirProxy();
    try {
      dirProxy.add(entry);
    } catch (Exception e) {
      throw new EPICException("Unable to register printer with LDAP: " + e.getMessage());
    }
  }
  
  
  protected void deleteInstanceFromLdap(LdapObject obj)
                     throws EPICException {
    
    // Read before the daemon delete so the same dn serves both the fallback delete and the
    // access-control cleanup.
    String resourceDn = (String)obj.getAttribute("dn");
    // A true result means the print service removed the daemon, and no direct delete is made. Only
    // on false does the entry get deleted through the activity, and a failure there reports an
    // error and aborts before the access-control cleanup.
    if (!deletePrinterDaemon(obj)) {
      try {
	  ldapActivity.deleteInstance(resourceDn);
      } catch (Exception e) {
	activityMgr.errorMessage("Delete printer failed: " + e);
	throw new EPICException("Unable to delete file system daemon: " + e.getMessage());
      }
    }
    
    // Access-control entries for the dn are removed on both paths, but only if no exception was
    // thrown above.
    Directory_Proxy dirProxy = getLdapActivity().getDirProxy();
    AccessControl ac = new AccessControl(dirProxy);
    ac.deleteAclEntriesByResource(resourceDn);
  }
  
  /**
   * Returns true only when both building the proxy and its delete call succeed. Any exception
   * yields false, which makes the caller fall back to a direct directory delete.
   */
  protected boolean deletePrinterDaemon(LdapObject obj) {
    String daemonName;
    Printer_Proxy printProxy = null;
    
    daemonName = (String)obj.getAttribute("cn");
    String serviceName = (String)obj.getAttribute("serviceName");
    String kernel = (String)obj.getAttribute("kernel");
    // A printer with no serviceName is looked up under the "Print" service.
    if (serviceName == null) 
      serviceName = "Print";
    try {
      // Unlike the create path, this URL also names the daemon (the printer's cn), so the proxy
      // addresses that one printer.
      EpicURL url = new EpicURL(kernel, serviceName, 0, daemonName);
      printProxy = new Printer_Proxy(url);
    } catch (Exception e) {
      return false;
    }
    try {
      printProxy.delete();
    } catch (Exception e) {
      return false;
    }
    return true;
  }
  
  protected AttributeTable getAttrTable() {
    return getStaticAttrTable();
  }
  
  public static AttributeTable getStaticAttrTable() {
    
    if (attrTable != null)
      return attrTable;
    
    // The first call builds the table with eight descriptors and caches it. Later calls return
    // that same object until destroy clears it.
    attrTable = new AttributeTable("epicPrinter", 4);
    attrTable.addAttrDesc(new AttributeDescriptor("dn", "java.lang.String",
                                                  5, 
						  false));
    attrTable.addAttrDesc(new AttributeDescriptor("location", "java.lang.String",
                                                  5, 
						  false));
    attrTable.addAttrDesc(new AttributeDescriptor("cn", "java.lang.String",
                                                  4, false));
    attrTable.addAttrDesc(new AttributeDescriptor("queue", "java.lang.String",
						  3, 
						  false));
    attrTable.addAttrDesc(new AttributeDescriptor("ppdFile", "java.lang.String",
						  3, 
						  false));
    attrTable.addAttrDesc(new AttributeDescriptor("kernel", "java.lang.String",
						  4, 
						  false));
    attrTable.addAttrDesc(new AttributeDescriptor("serviceName",
                                                  "java.lang.String",
                                                  3, 
						  false));
    attrTable.addAttrDesc(new AttributeDescriptor("persistentDaemon",
                                                  "java.lang.Boolean",
                                                  3, 
						  false));
    return attrTable;
  }
  
}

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
import epic.services.directory.SearchResults;
import epic.services.filesystem.FileSystem_Proxy;

import java.awt.Image;
import java.util.Enumeration;

/**
 * Topic for file system entries in the directory. A file system is either written straight to the
 * directory or created by a file system daemon, depending on its persistentDaemon attribute.
 */
public class EpicFilesysTopic extends LdapTopic
    implements AttributeAssignment, PropSheetFactory
{
    /**
     * Static, so it is shared by all instances; destroy clears it and getStaticAttrTable builds it
     * again on the next use.
     */
    static AttributeTable attrTable;
    final static String topicName = "File Systems";
    final static String topicClassName = "epicFileSystem";
    private PropertySheet propSheet;
    
    
    public EpicFilesysTopic()    
    {
        super(topicName, topicClassName, getImage());
    }
    
    // getTopicClassName: Get the name of the Ldap object class associated with
    //                    this topic.  If this topic should not display Ldap
    //                    objects then this method should return null. (Abstract
    //                    method from superclass.)
    // Returns: 
    //  LDAP class associated with this topic.
    protected String getTopicClassName()
    {
	return topicClassName;
    }
    
    // getImage: Return an Image for the user (EntryPanel) toolbar.  (Abstract
    //           method from superclass.)
    // Returns:
    //  Image for this button.
    private static Image getImage()
    {
	return LdapTopic.getImage(topicClassName, false);
    }
    
    // getTopicImage: Return an Image for the Ldap Browser topic tree.  (Abstract
    //                method from superclass.)
    // Returns:
    //  Image shown in the tree.
    protected Image getTopicImage()
    {
	return getImage();
    }      
   
    protected PropSheetFactory getPropSheetFactory()
    {
	return this;
    }
   
   // getPropertySheet: Get the property sheet associated with this type of
   //                   object. (Required by PropSheetFactory interface.)
   // Parameters:
   //  The object to be used to create the property sheet.  The property sheet
   //  is created once and reused for every file system object.
   // Returns:
   //  A property sheet associated with the object or null if this is not the
   //  correct type of object for this property sheet.
    public PropertySheet getPropertySheet(Object model)
    {
  if (model instanceof LdapObjectTreeModel) 
  {
	    LdapObjectTreeModel ldapModel = (LdapObjectTreeModel) model;
	    String modelClassName = ldapModel.getLdapObjectClassName();
	    if (modelClassName.equals(topicClassName)) 
      {
		if (propSheet == null)
		    propSheet = new FileSysPropSheet(getLdapActivity());
		
		return propSheet;
	    }
	}

	return null;
    }
   
    
    // destroy: Called when the activity is discarded.
    protected void destroy()
    {
	super.destroy();
	attrTable = null;
    }
    
    // computeDn: Compute the DN of an new LdapObject.  (Abstract method
    //            from superclass.)
    // Parameters:
    //  obj  The LdapObject
    //  updateEntry  The Entry to be updated.  Set attributes on this Entry
    //               object to alter its value.
    // Returns:
    //  true if successful.
    protected boolean computeDn(LdapObject obj, Entry updateEntry)
    {
        String name = (String) obj.getAttribute("cn");
        String kernel = (String) obj.getAttribute("kernel");
    
  // A name starting with "<" is treated as not entered yet, the same as a missing one.
  if (name == null || name.startsWith("<")) 
  {
	    activityMgr.userMessage("File system name must be specified");
	    return(false);
	}
  
  if (kernel == null)
  {
      activityMgr.userMessage("Kernel name must be specified");
      return(false);
  }
  
  String dn = createFileSystemDn(name, kernel);
  obj.setAttribute("dn", dn, updateEntry);
	return(true);
    }
   
    // createFileSystemDn: Create and return a DN from the name, kernel, and
    //					the base DN.
    // Parameters:
    //  name   The file system's name
    //  kernel  The file system's kernel
    // Returns:
    //  DN of the file system
    public String createFileSystemDn(String name, String kernel) 
    {
	// The DN is multi-valued: cn, kernel and objectclass are joined with "+" under the create base
	// DN. For example, name "home" and kernel "k1" give
	// "cn=home+kernel=k1+objectclass=epicFileSystem, <base>".
	String dn = "cn=" + name + "+" + "kernel=" + kernel + "+" +
	    "objectclass=" + topicClassName + ", " + 
	    getCreateBaseDn();
	return(dn);
    }
    
    // confirmRequiredFields: Make sure the user has filled in all of the
    //                        required fields.  (Abstract method from super-
    //                        class.)
    // Parameters:
    //  obj       The LdapObject being created.
    //  newEntry  Attribute values for saving to the LDAP server.
    // Returns:
    //  true if successful.
    protected boolean confirmRequiredFields(LdapObject obj, Entry newEntry)
    {
  if ( (obj.getAttribute("cn") == null) || (((String) obj.getAttribute("cn")).equals("")) )
 	{
	    activityMgr.userMessage("filesystem name must be specified");
	    return(false);
	}
  if ( (obj.getAttribute("rootDir") == null) || (((String) obj.getAttribute("rootDir")).equals("")) )
	{
	    activityMgr.userMessage("root directory must be specified");
	    return(false);
	}
  if ( (obj.getAttribute("kernel") == null) || (((String) obj.getAttribute("kernel")).equals("")) )
	{
	    activityMgr.userMessage("kernel must be specified");
	    return(false);
	}
  if ( (obj.getAttribute("serviceName") == null) || (((String) obj.getAttribute("serviceName")).equals("")) )
	{
	    activityMgr.userMessage("Service Name must be specified");
	    return(false);
	}
  // Defaults only fill attributes the user left out; they never overwrite values already set.
  if ( (obj.getAttribute("persistentDaemon") == null) )
	{
      obj.setAttribute("persistentDaemon", "false", newEntry);
	}
  if (obj.getAttribute("instId") == null)
	{
	    obj.setAttribute("instId", "0", newEntry);  
	}
  if (obj.getAttribute("className") == null)
	{
	    obj.setAttribute("className", "epic.services.filesystem.FileSystem", newEntry);
	}
  if (obj.getAttribute("objectclass") == null)
	{
  String[] classes = {"epicDaemonObject", topicClassName};
      obj.setAttribute("objectclass", classes, newEntry);
	}
	return(true);
    }
    
    // completeCreate: Finish creating the object: non-persistent file systems
    //                 are added to LDAP directly, persistent ones through a
    //                 file system daemon. (Abstract method from superclass.)
    // Paramters:
    //  entry  Entry data used for creating the object.
    // Returns:
    //  true if successful, false otherwise.
    protected boolean completeCreate(Entry entry)
	throws Exception
    {
	
  // Only the string "false" takes the direct path; any other value, such as "true", goes through
  // the daemon. A missing attribute would make equals throw a NullPointerException.
  if ( (entry.getAttrAsString("persistentDaemon")).equals("false"))
	    addFsToLdap(entry);
	else
	    createFsDaemon(entry);
  
  
  return true;
    }

    // handleChanges: Called from saveChanges to handle immediate system
    //                changes.  Some changes to the LDAP tree, such as
    //                starting a daemon, need to take place as soon as
    //                the user commits their change.  This method allows
    //                those changes to be made.  (Abstract method from
    //                superclass.)
    // Parmaeters:
    //  obj       The object whose changes are being saved.
    //  newEntry  Entry data used for saving.
    // Returns:
    //  true to continue after this method returns, false to stop further
    //  processing in saveChanges.
    protected boolean handleChanges(LdapObject obj, Entry newEntry)
	throws Exception
    {
	
	String rootDir = newEntry.getAttrAsString("rootDir");
	// The literal string "null" counts as unset, just as the home-dir fields are cleared to "null"
	// in deleteFsFromPerson.
	if ((rootDir != null) && (!(rootDir.equals("null"))) && (! rootDir.equals(""))) {
	    /* root directory set, update the home dir path of the persons using it */
	    String fsDn = (String) obj.getAttribute("dn");
	    modifyFsInPerson(fsDn, newEntry);
	}
	// Returning false makes saveChanges stop after this method.
	return(false);
    }

	  // deleteInstanceFromLdap: Delete an instance of an object from the LDAP
	  //			server.  This is called from deleteFromLdap, which in turn 
	  //			is called from ActivityMgr.  (Abstract method from superclass.)
	  // Parameters:
	  //  obj  The object to be deleted.
    protected void deleteInstanceFromLdap(LdapObject obj)  throws EPICException
    {
	
	  Directory_Proxy dirProxy;
	  AccessControl ac;
	  
	  String resourceDn = (String) obj.getAttribute("dn");
	  
	  // If the daemon deletes itself, the directory entry is not deleted here; it is deleted
	  // directly only when the daemon cannot be reached. ACL entries and person references are
	  // removed in either case.
	  if (deleteFsDaemon(obj) == false) {
	   try {
	    ldapActivity.deleteInstance(resourceDn);
	   }
	   catch (Exception ex){
	    activityMgr.errorMessage("Delete file system failed: "+ ex);
	    throw new EPICException("Unable to delete file system daemon: " + ex.getMessage());
	   }
  	  }
    dirProxy = getLdapActivity().getDirProxy();
    ac = new AccessControl(dirProxy);
    ac.deleteAclEntriesByResource(resourceDn);
	  deleteFsFromPerson(resourceDn);
    }
    
    //  createFsDaemon: Create an FS daemon and send the daemon's
    //               record to LDAP.
    protected void createFsDaemon(Entry entry) throws EPICException
    {

   FileSystem_Proxy fsProxy = null;

	  String kernel = entry.getAttrAsString("kernel");
	  String service = entry.getAttrAsString("serviceName");
	  if(service == null)
	      service = "File";

	  
	  String rootDir = entry.getAttrAsString("rootDir");
	  String cn = entry.getAttrAsString("cn");
	    
    // If no daemon proxy can be made for the kernel and service, the entry is written to the
    // directory directly instead.
    try {
       EpicURL url = new EpicURL(kernel,service,0);
	  	 fsProxy = new FileSystem_Proxy(url);
    } catch (Exception e) {
      addFsToLdap(entry);
      return;
    }
	  
    try {
		   fsProxy.FileSystem(cn, rootDir, ldapActivity.getCreateBaseDn());
	    } catch (Exception ex){
		    throw new EPICException("Unable to register file system with LDAP: " + ex.getMessage());
	    }

    }

    //  addFsToLdap:  Add the FS entry to LDAP.
    public void addFsToLdap(Entry entry) throws EPICException
    {
     Directory_Proxy dirProxy = getLdapActivity().getDirProxy();
	  try {
	    dirProxy.add(entry);
    	} catch (Exception e){
  	    throw new EPICException("Unable to register file system with LDAP: " + e.getMessage());
	    }
    }

    //  deleteFsDaemon: Ask the file system daemon to delete itself.
    //  Returns false if the daemon can't be reached or the delete fails.
    protected boolean deleteFsDaemon(LdapObject obj) 
    {
      FileSystem_Proxy fsProxy = null;

 	  String daemonName = (String) obj.getAttribute("cn");
	  String serviceName = (String) obj.getAttribute("serviceName");
	  String kernel = (String) obj.getAttribute("kernel");
	  // The service name defaults to "File", the same default createFsDaemon and
	  // createFileSystemEntry use.
	  if(serviceName == null)
	      serviceName = "File";
    try{
      EpicURL url = new EpicURL(kernel,serviceName,0,daemonName);
      fsProxy = new FileSystem_Proxy(url);
    } catch (Exception ex) {
      return false;
    }
    try {
    fsProxy.delete();
    return true;
    } catch (Exception e) {
     return false;
    }
  }

    protected void deleteFsFromPerson(String dn)
    {
	
	  Directory_Proxy dirProxy = getLdapActivity().getDirProxy();
    SearchResults results = null;
    String filter = null;
    Enumeration objIter;
	  
    // If the search throws, the error is reported and no person entries are changed.
    try {
	    filter = "(&(|(objectclass=person)(objectclass=epicPerson))"
	    	+ "(homeDirDn=" + dn + "))";
   
      results = dirProxy.search(filter);
    } catch (Exception e) {
      activityMgr.errorMessage("Search for persons using file system failed: " + e);
      return;
    }

   // modify the entry if there are results

    if (results.getNumberOfResults() > 0) {
	    for (objIter =  results.elements(); objIter.hasMoreElements(); )
      {
	     Entry entry = (Entry) objIter.nextElement();
	     entry.setAttr("homeDirName", "null");
	     entry.setAttr("homeDirPath", "null");    
	     entry.setAttr("homeDirKernel", "null");
	     entry.setAttr("homeDirDn", "null");
	     try {
		    dirProxy.modify(2, entry);
	      } catch (Exception e) {} 
	    }
    }	 
    }

    protected void modifyFsInPerson(String fsDn, Entry modEntry)
    {
	
	  Directory_Proxy dirProxy = getLdapActivity().getDirProxy();
    SearchResults results = null;
    String filter = null;
    Enumeration objIter;
	  
    try {
	    filter = "(&(|(objectclass=person)(objectclass=epicPerson))"
	    	+ "(homeDirDn=" + fsDn + "))";
   
      results = dirProxy.search(filter);
    } catch (Exception e) {
      activityMgr.errorMessage("Search for persons using file system failed: " + e);
      return;
    }

   // modify the entry if there are results

    if (results.getNumberOfResults() > 0) {

	    for (objIter =  results.elements(); objIter.hasMoreElements(); ) 
      {
	     Entry entry = (Entry) objIter.nextElement();
	     // Only homeDirPath is updated, and it is set to the file system's new rootDir.
	     entry.setAttr("homeDirPath", modEntry.getAttrAsString("rootDir"));

	     try {
		    dirProxy.modify(2, entry);
      } catch (Exception e) {} 
      }
    }	 
    }

    protected AttributeTable getAttrTable()
    {
     return getStaticAttrTable();
    }
    
    public static AttributeTable getStaticAttrTable()
    {
  // Built lazily once per load, or again after destroy has cleared it.
  if (attrTable != null)
	    return attrTable;
	
  attrTable = new AttributeTable(topicClassName, 4);
	
  attrTable.addAttrDesc(new AttributeDescriptor("dn", "java.lang.String",
	        5, false));
	
  attrTable.addAttrDesc(new AttributeDescriptor("location",
						"java.lang.String", 
						5,
						false));
	
  attrTable.addAttrDesc(new AttributeDescriptor("cn", "java.lang.String",
						4, false));

  attrTable.addAttrDesc(new AttributeDescriptor("rootDir", "java.lang.String",
						3, false));

  attrTable.addAttrDesc(new AttributeDescriptor("kernel", "java.lang.String",
						4, false));
  attrTable.addAttrDesc(new AttributeDescriptor("serviceName", "java.lang.String",
						3, false));
  attrTable.addAttrDesc(new AttributeDescriptor("persistentDaemon", "java.lang.Boolean",
						3, false));


  
	return attrTable;
    }

    public SearchResults getFsByDn(String dn)
    {
     Directory_Proxy dirProxy = getLdapActivity().getDirProxy();
     SearchResults results = null;
    try {
	    results = dirProxy.searchByDn(dn);
    } catch (Exception e) {
		// A failed lookup gives empty results, so callers see "not found" instead of an exception.
		return(new SearchResults());
    }    
 	   return(results);
    } 


    /**
     * Returns true when the file system at dn exists and its rootDir matches the person's
     * homeDirPath, false when there is no entry, and throws when the root directories differ. Only
     * the first result is checked.
     */
    public boolean doesFsExist(String dn, Entry entry) 
	throws EPICException
    {
	SearchResults results = null;
	entry.getAttrAsString("homeDirName");
	entry.getAttrAsString("homeDirKernel");
	String origRootDir = null;
	String cn = null;
	
	results = getFsByDn(dn);
	
	if (results.getNumberOfResults() == 0)
	    return(false);
	if (results.getNumberOfResults() > 0) {
	    for (Enumeration iter = results.elements(); iter.hasMoreElements(); ) {
		Entry ldapEntry = (Entry)iter.nextElement();
		origRootDir = ldapEntry.getAttrAsString("rootDir");
		cn = ldapEntry.getAttrAsString("cn");
		
		String newRootDir = entry.getAttrAsString("homeDirPath");	
		if (! origRootDir.equals(newRootDir))
		  throw new EPICException(" The home directory " + cn + 
		    " already exists with path set to " + origRootDir 
		    + ". Please change your Home Dir Path to match.");
		else
		    return(true);
	    }
	}
	return (false);
    }    


    /**
     * Builds a file system entry with the same fixed defaults confirmRequiredFields fills in:
     * instId "0", service "File" and the FileSystem class name.
     */
    public Entry createFileSystemEntry(String fsDn, String cn, String kernel, 
      String rootDir, String persistent) 
    {
	Entry ldapEntry = new Entry(fsDn);

	ldapEntry.setAttr("cn", cn);
	ldapEntry.setAttr("rootDir", rootDir);
	ldapEntry.setAttr("kernel", kernel);
	ldapEntry.setAttr("instId", "0");
	ldapEntry.setAttr("persistentDaemon", persistent);
	ldapEntry.setAttr("serviceName", "File");
	ldapEntry.setAttr("className", "epic.services.filesystem.FileSystem");

	String objectclass[] =  {"epicDaemonObject","epicFileSystem"};
	ldapEntry.setAttr("objectclass", objectclass);

	return(ldapEntry);
    }    



}

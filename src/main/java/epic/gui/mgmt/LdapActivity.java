package epic.gui.mgmt;

import epic.gui.MultiTopicActivity;
import epic.gui.Topic;
import epic.orb.EPICException;
import epic.services.directory.Directory_Proxy;
import epic.services.directory.Entry;
import epic.services.directory.SearchResults;

import java.awt.Event;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

import syronia.util.TreeNode;

// This class contains all the state and behavior for the Epic Directory
// Service GUIs. This class tries to decouple some of the functionality
// that is common to all the Directory Service GUIs (such as establishing
// what is the base distinguished name for a session, and how the
// various LDAP nodes in the Topologies are related), from aspects of
// the GUI which are specific to the LDAP entries that are presented.
// For example, how those LDAP entries are organized into trees and how
// they are edited is handled in the specific topics. If a specific subclass
// of Topic needs to also have methods that are visible in the LdapActivity
// class (eg, an action or a query), the method needs to check to see that
// the Object it receives is of the expected type (and if not, put up
// some kind of error and do nothing), like so:
//
// protected boolean handleQuery(Object queriedObjObj) {
//   if (!(queriedObjObj instanceof LdapObject)) {
//      getActivityMgr().errorMessage("Bad Object type!");
//      return false; // query failed
//   }
//   LdapObject queriedObj = (LdapObject)queriedObjObj;
// }

public class LdapActivity extends MultiTopicActivity {
  /**
   * Makes init() load the topic classes only on its first call, although it adds resourceMenu to
   * the menu bar on every call.
   */
  private boolean topicsLoaded = false;

  // Epic Directory Service supports only one Directory_Proxy connection
  // per session
  Directory_Proxy dirProxy;

  // If there is an Epic Directory Service, there will only be one group
  // lattice structure used in the system.
  GroupLattice groupLattice;

  EpicActivityMgr epicActyMgr;

  Menu resourceMenu;
  MenuItem newResourceItem;
  MenuItem deleteResourceItem;

  Menu dnMenu;
  MenuItem searchDnItem;
  MenuItem createDnItem;

  /**
   * Returns null until the constructor runs and again after destroy().
   */
  static LdapActivity getInstance() {
    return uniqueInstance;
  }

  public LdapActivity (EpicActivityMgr epicActyMgr, String label) {
    super(epicActyMgr, label);
    // Only one LdapActivity may exist at a time; destroy() clears uniqueInstance so that a new one
    // can be built.
    if (uniqueInstance != null)
      throw new RuntimeException ("Can only have one LdapActivity instance");
    uniqueInstance = this;
    this.epicActyMgr = epicActyMgr;
    initMenus();
  }

  private static LdapActivity uniqueInstance = null;
  private String rootBaseDn;  // This is the root distinguished name for the
			      // session - which is set when a Directory_Proxy
			      // is acquired
  private String searchBaseDn;
  private String createBaseDn;


  Panel baseDnPanel;

  protected void initMenus() {
    resourceMenu        = new Menu("Resource");
    newResourceItem     = new MenuItem("Create New Resource");
    deleteResourceItem  = new MenuItem("Delete Resource");
    dnMenu           = new Menu("Set Distinguished Names");
    searchDnItem        = new MenuItem("Search Filter ...");
    createDnItem        = new MenuItem("New Resource ...");
    dnMenu.add(searchDnItem);
    dnMenu.add(createDnItem);
    resourceMenu.add(newResourceItem);
    resourceMenu.add(deleteResourceItem);
    resourceMenu.add(dnMenu);
    // Every resource and DN menu starts disabled. start() enables the DN menu and finishStart()
    // enables the resource menu, but New and Delete stay disabled.
    resourceMenu.enable(false);
    dnMenu.enable(false);
    newResourceItem.enable(false);
    deleteResourceItem.enable(false);
  }

  protected boolean action(Event evt, Object arg) {
    Object target = evt.target;
    if (target == getSearchDnItem()) {
      // The item stays disabled while its panel is up. The second BaseDnPanel argument is 0 for
      // the search-filter panel and 1 for the new-resource panel.
      getSearchDnItem().enable(false);
      baseDnPanel = new BaseDnPanel(this, 0);
      activityMgr.popUp(baseDnPanel, "Set LDAP Search Filter",
      /*resizeable=*/true);
      return true;
    }
    if (target == getCreateDnItem()) {
      getCreateDnItem().enable(false);
      baseDnPanel = new BaseDnPanel(this, 1);
      activityMgr.popUp(baseDnPanel,
        "Set Base Distinguished Name For New Resources",
	/*resizeable=*/true);
      return true;
    }
    return super.action(evt,arg);
  }

  /**
   * Collapsing and re-expanding each expanded topic node makes it reload its children with the
   * current search base. Collapsed nodes are left alone and load fresh when next opened.
   */
  protected void refreshTree () {
    int numTopics = countTopics();
    for (int i = 0; i < numTopics; i++) {
      Topic topic = getTopic(i);
      TreeNode node = topic.getTopicTreeNode();
      if (node.isExpanded ()) {
        node.unexpand();
        node.expand();
      }
    }
  }

  protected MenuItem getCreateResourceItem() {
    return newResourceItem;
  }

  protected MenuItem getDeleteResourceItem() {
    return deleteResourceItem;
  }

  protected Menu getDnMenu () {
    return dnMenu;
  }

  protected MenuItem getSearchDnItem () {
    return searchDnItem;
  }

  protected MenuItem getCreateDnItem () {
    return createDnItem;
  }

  public Directory_Proxy getDirProxy () {
    return dirProxy;
  }

  public void setDirProxy (Directory_Proxy dirProxy) {
    this.dirProxy = dirProxy;
  }

  /**
   * With no proxy all three names stay null, so every getter calls this again on each use. If
   * getBaseDn fails, the error is shown and all three names are set to null.
   */
  protected void initDistinguishedNames () {
    String initBaseDn = null;
    if (dirProxy == null) {
      return;
    }
    try {
      initBaseDn = dirProxy.getBaseDn();
    } catch (EPICException e) {
      epicActyMgr.errorMessage
      ("Cannot get base-dn: "+e.getMessage());
    }
    setRootBaseDn(initBaseDn);
    setSearchBaseDn(initBaseDn);
    setCreateBaseDn(initBaseDn);
  }

  protected void setRootBaseDn (String dnString) {
    rootBaseDn = dnString;
  }

  protected String getBaseDnLocation () {
    if (rootBaseDn == null)
      initDistinguishedNames();
    return rootBaseDn;
  }

  /**
   * Changing the search base refreshes the tree at once; the create base does not.
   */
  protected void setSearchBaseDn (String dnString) {
    searchBaseDn = dnString;
    refreshTree();
  }

  protected String getSearchBaseDn () {
    if (searchBaseDn == null)
      initDistinguishedNames();
    return searchBaseDn;
  }

  protected void setCreateBaseDn (String dnString) {
    createBaseDn = dnString;
  }

  protected String getCreateBaseDn () {
    if (createBaseDn == null)
      initDistinguishedNames();
    return createBaseDn;
  }

  public GroupLattice getGroupLattice () {
    return groupLattice;
  }

  public EpicActivityMgr getActivityMgr () {
    return epicActyMgr;
  }

  protected void init() {
    if (!topicsLoaded) {
      loadTopic ("epic.gui.mgmt.EpicKernelTopic");
      loadTopic ("epic.gui.mgmt.EpicAppletTopic");
      loadTopic ("epic.gui.mgmt.EpicFilesysTopic");
      loadTopic ("epic.gui.mgmt.EpicMailTopic");
      loadTopic ("epic.gui.mgmt.EpicPrinterTopic");
      loadTopic ("epic.gui.mgmt.EpicServiceTopic");
      loadTopic ("epic.gui.mgmt.EpicPersonTopic");
      loadTopic ("epic.gui.mgmt.EpicGroupTopic");
      topicsLoaded = true;
    }
    super.init();
    MenuBar mb = epicActyMgr.getMenuBar();
    mb.add(resourceMenu);
  }

  /**
   * Start is called when the topology enters the panel.
   * It takes the directory service proxy from the activity manager.
   */
  protected void start() {
    // First take control of the epic menus
    epicActyMgr.getNewObjectMenuItem().enable(false);
    epicActyMgr.getOpenMenuItem().enable(false);
    epicActyMgr.getSaveMenuItem().enable(false);
    epicActyMgr.getSaveAsMenuItem().enable(false);
    getDnMenu().enable(true);
    // The proxy is taken from the manager before super.start() so that started topics can see it.
    // finishStart() runs last so the group lattice is built with that proxy.
    dirProxy = epicActyMgr.getDirProxy();
    super.start();
    finishStart();
  }

  /**
   * Gives the manager back its Open, Save and Save As items and disables the resource and DN menus
   * that start() took over.
   */
  protected void stop () {
    super.stop();
    epicActyMgr.getNewObjectMenuItem().enable(false);
    epicActyMgr.getOpenMenuItem().enable(true);
    epicActyMgr.getSaveMenuItem().enable(true);
    epicActyMgr.getSaveAsMenuItem().enable(true);
    resourceMenu.enable(false);
    getDnMenu().enable(false);
  }

  /**
   * Clearing uniqueInstance allows a later LdapActivity to be constructed.
   */
  protected void destroy() {
    if (uniqueInstance != null) {
      uniqueInstance = null;
      dirProxy = null;
      groupLattice = null;
    }
    super.destroy();
  }

  /**
   * The group lattice is built only once per instance. If the group search fails, it stays null
   * and the next start tries again.
   */
  protected void finishStart() {
    resourceMenu.enable(true);
    newResourceItem.enable(false);
    deleteResourceItem.enable(false);
    if (groupLattice == null) {
      if (dirProxy == null) {
        activityMgr.errorMessage ("No access to directory service!");
        return;
      } else {
        try {
	  // The tree canvas is disabled while the directory is searched. The finally block always ends
	  // the pacifier and re-enables the canvas, even when a search throws.
	  activityMgr.startPacify("Importing group relationships...");
	  epicActyMgr.getTreeCanvas().enable(false);
          SearchResults allGroups = getAllGroups();
          if (allGroups != null) {
            // Order matters: groups are created first, users are recorded next, and the lattice
            // links are then built from a second pass over the group results. Users are skipped if
            // their search fails.
            groupLattice = new GroupLattice (allGroups.elements());
            SearchResults allUsers = getAllUsers();
            if (allUsers != null) {
              groupLattice.recordUsers(allUsers.elements());
            }
            groupLattice.buildLattice(allGroups.elements());
          }
        } finally {
	  activityMgr.endPacify("");
	  epicActyMgr.getTreeCanvas().enable(true);
        }
      }
    }
  }

  // Search the Ldap directory for entries which represent
  // group objects
  private SearchResults getAllGroups() {
    SearchResults groupResults = null;

    // findgroups
    String[] attrs = {"cn", "uniqueMember"};
    try {

      groupResults =  dirProxy.search(getBaseDnLocation(),
             "(|(objectclass=epicGroup)(objectclass=groupOfUniqueNames))",
             attrs);
      return groupResults;
    } catch (Exception e) {
      epicActyMgr.errorMessage
	    ("Error obtaining group information: "+e.getMessage());
      return null;
    }
  }

  // Search the Ldap directory for entries which represent users in the system
  private SearchResults getAllUsers () {
    SearchResults results = null;

    // Only the DN of each user is requested.
    String[] attrs = {"dn"};
    try {

      results =  dirProxy.search(getBaseDnLocation(),
             "(|(objectclass=epicPerson)(objectclass=person))",
             attrs);
      return results;
    } catch (Exception e) {
      epicActyMgr.errorMessage
	    ("Error obtaining user information: "+e.getMessage());
      return null;
    }
  }

  // Adds groupNode as a direct member of every group whose dn is in groupVector
  private void addContainersToGroupNode (GroupNode groupNode, Vector groupVector) {
    Enumeration ve = groupVector.elements();
    while (ve.hasMoreElements()) {
      String containerGroupDn = (String)ve.nextElement();
      // Each DN in groupVector must already be a group in groupLattice.
      GroupNode containerGroup = groupLattice.getGroup (containerGroupDn);
      containerGroup.addDirectMember (groupNode);
    }
  }

  /**
   * Adds the entry to the directory as a new instance
   */
  public boolean createNewInstance (Entry entry) throws EPICException {
    dirProxy.add (entry);
    return true;
  }

  /**
   * Entry contains all the values in the specified entry that need to be
   * reset
   */
  public boolean updateInstance (Entry entry) throws EPICException {
    // Passes op code 2, which differs from the 0 and 1 used by updateMultiValuedAttributes.
    dirProxy.modify (2, entry);
    return true;
  }

  public boolean deleteInstance (String instanceDnString) throws EPICException {
    dirProxy.delete(instanceDnString);
    return true;
  }

  public boolean updateMultiValuedAttributes (Entry entry, boolean insert) throws EPICException {
    // Op code 0 is used when inserting values and 1 when removing them.
    int op = insert ? 0 : 1;
    dirProxy.modify (op, entry);
    return true;
  }
}

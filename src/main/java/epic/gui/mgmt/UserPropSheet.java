/*
 * Property sheet for one user entry, with three tabs: General (form fields bound to attribute
 * names through registerEditField), Groups (UserGroupsPanel) and Resources (RsrcAxs access table).
 * The constructor builds every panel, so setModel can be given an LdapObject at any later point.
 * setModel fills the kernel choices, resolves the user's Principal from the group lattice and
 * hands it to the groups panel. For an existing user it also loads resource access. A new user is
 * held on General with the other tabs disabled until apply succeeds and enables them.
 */
package epic.gui.mgmt;

import epic.propsheets.AttributesExporter;
import epic.propsheets.PropertySheet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.Image;
import java.awt.Panel;
import java.util.Vector;

import symantec.itools.awt.TabPanel;

import syronia.awt.ImageCanvas;
import syronia.awt.PartitionPanel;
import syronia.awt.TabbingPanel;
import syronia.awt.VChoice;
import syronia.awt.VLabel;
import syronia.awt.VTextArea;
import syronia.awt.VTextField;

public class UserPropSheet extends PropertySheet {
    /**
     * Negative sentinel sizes placed in the partition arrays that are handed to PartitionPanel.
     */
    private static final int PREFERRED = -2;
    private static final int REMAINDER = -1;
    private static final boolean TOP_TO_BOTTOM = true;
    private static final boolean LEFT_TO_RIGHT = false;


    private UserGroupsPanel userGroupsPanel;
    private LdapActivity ldapActivity;
    private LdapObject userObj;
    private RsrcAxs userAccessPanel;

    private TabPanel tabPanel;

    /**
     * Starts with no choices; setModel fills it from the "Kernels" topic.
     */
    VChoice kernelField;

    UserPropSheet(LdapActivity ldapActivity) {
	super(false);
	this.ldapActivity = ldapActivity;

	// Builds every tab before any model is set, so apply, reset and setModel always find their
	// panels.
	build();
    }

    public synchronized boolean apply() {

	// The && skips the groups panel when the sheet's own apply fails. The loop runs i from
	// countTabs()-1 down to 1 and never reaches tab 0; with three tabs it enables tabs 2 and 1.
	if (super.apply() && userGroupsPanel.apply()) {
	    for(int i = tabPanel.countTabs(); --i > 0; ) {
		tabPanel.enableTabPanel(true, i);
	    }
	    return true;
	}
	return false;
    }

    public void reset() {
	super.reset();
	// Both the sheet fields and the group memberships are rolled back together.
	userGroupsPanel.reset();
    }
	

    public void setModel(AttributesExporter obj) {
	super.setModel(obj);

	// +++ a total hack to populate the kernel names from the kernel tab
	
	EpicKernelTopic kernelTopic = (EpicKernelTopic)ldapActivity.findTopic("Kernels");
	// If no "Kernels" topic is found, the kernel choice keeps whatever list it had before.
	if (kernelTopic != null) {
	    String[] kernels = kernelTopic.getKernelNames();
	    kernelField.setChoices(kernels);
	}

	// The model must be an LdapObject, because its key is used as the user's dn.
	userObj = (LdapObject)obj;

	String dn = userObj.getKey();
	Principal user = ldapActivity.getGroupLattice().findOrCreatePrincipal(dn, null);

	userGroupsPanel.setUser(userObj, user, ldapActivity);

	boolean isNew = userObj.isNewInstance();

	// A new instance is forced onto the General tab and resource lookup is skipped.
	if (isNew) {
	    tabPanel.showTabPanel(0);
	} else {
	    populateResourcePanel(user, userObj);
	}

	// Same countdown as in apply, always sparing tab 0: for a new user, Groups and Resources are
	// disabled; otherwise they are enabled.
	for(int i = tabPanel.countTabs(); --i > 0; ) {
	    tabPanel.enableTabPanel(!isNew, i);
	}
	// Revalidates the visible tab so its layout picks up the newly loaded content.
	Component view = tabPanel.getTabPanel(tabPanel.getCurrentPanelNdx());
	view.invalidate();
	view.validate();
    }

    /**
     * Clears all cached access in the lattice first. The != is an identity test, so the user is
     * recorded again, and its direct groups re-read from the directory, whenever the lattice holds
     * a different Principal object for this dn. A null group list counts as zero groups.
     */
    void populateResourcePanel(Principal user, LdapObject userObj) {
	ldapActivity.getGroupLattice().dropAllAccess();

	String dn = user.getDistinguishedName();


        GroupLattice groupLattice = ldapActivity.getGroupLattice();

	if (groupLattice.getUser(dn) != user) {
	    groupLattice.recordUser(dn, user);

	    Vector groupNames = LdapObjectMetaData.getDirectGroups(dn, ldapActivity);
	    int numGroups = (groupNames == null) ? 0 : groupNames.size();

	    for (int i=0; i<numGroups; i++) {
		String groupDn = (String)groupNames.elementAt(i);
		GroupNode group = groupLattice.getGroup(groupDn);
		user.addDirectGroup(group);
	    }
	}

	userAccessPanel.showUserResources(dn, ldapActivity);

    }

    public boolean action(Event event, Object arg) {
	boolean result = super.action(event, arg);

	// A tab switch revalidates the newly shown panel, as setModel does.
	if (event.target == tabPanel) {
	    Component view = tabPanel.getTabPanel(tabPanel.getCurrentPanelNdx());
	    view.invalidate();
	    view.validate();
	}
	return result;
    }


    void build() {
	tabPanel = new TabPanel();

	setLayout(new BorderLayout());
	add("Center", tabPanel);


	userGroupsPanel = new UserGroupsPanel(this);

	
	userAccessPanel = makeResourcePanel();


	tabPanel.addTabPanel("General", true, buildGeneralInfo());
	tabPanel.addTabPanel("Groups", true, userGroupsPanel);
	tabPanel.addTabPanel("Resources", true, userAccessPanel);

	// Shows each tab in turn from the last down to index 0, which leaves General as the current
	// tab.
	for(int i = tabPanel.countTabs(); --i >= 0; ) {
	    tabPanel.showTabPanel(i);
	}
    }


    protected RsrcAxs makeResourcePanel() {
	// The three arrays are matched by index (attribute id, header label, width), so all must keep
	// the same length, nine here.
	String columnAttrIds[] = {
	    "objectClass", "cn", "readPermission",
	    "writePermission", "executePermission",
	    "deletePermission", "createPermission",
	    "connectPermission", "licenses"
	};
	String columnLabels[] = {
	    "T", "Resource", "Read", "Write", "Exec",
	    "Del", "Creat", "Conn", "Licenses"
	};
	int columnWidths[] = {
	    25, 0, 35, 35, 35,
	    35, 35, 35, 50
	};

	return new RsrcAxs(columnAttrIds, columnLabels,
			   columnWidths, this, 
			   "epicPerson", false);
    }

    /**
     * Stacks three PartitionPanels inside one outer panel: a header with the person icon and a
     * label bound to "location", a grid for name, login and password, and a grid for contact and
     * home-directory fields. The wrapper places it at North so it is not stretched vertically.
     */
    Panel buildGeneralInfo() {
	int[] partitions;
	PartitionPanel partPanel;


	partitions = new int[1];
	partitions[0] = PREFERRED;
	partPanel = new PartitionPanel(false, partitions, 4, 0, 0, "General");
	
	int[] partitions2 = new int[3];
	partitions2[0] = PREFERRED;
	partitions2[1] = REMAINDER;
	partitions2[2] = REMAINDER;
	TabbingPanel partPanel2 = new PartitionPanel(false, partitions2, 2, 2, 0, "first part");
	
	Image img = LdapTopic.getImage("epicPerson", true);
	// The whole header row, including the "location" label, is added only when the image loads.
	if (img != null) {
	    partPanel2.add(new ImageCanvas(img));
	    
	    VLabel nameLabel = new VLabel();
	    nameLabel.setFont(new Font("Helvetica", Font.BOLD, 12));
	    registerEditField(nameLabel, "location");
	    
	    partPanel2.add(new VLabel("   "));
	    partPanel2.add(nameLabel);
	}
	
	partPanel.add(partPanel2);


	int[] partitions3 = new int[4];
	partitions3[0] = PREFERRED;
	partitions3[1] = REMAINDER;
	partitions3[2] = PREFERRED;
	partitions3[3] = REMAINDER;
	TabbingPanel partPanel3 = new PartitionPanel(false, partitions3,
						     4, 0, 0, "first part");
	
	VTextField field;
	
	field = new VTextField(14);
	partPanel3.add(new VLabel("First Name:", 2, false));
	partPanel3.add(field);
	registerEditField(field, "givenName");
	
	
	field = new VTextField(14);
	partPanel3.add(new VLabel("Last Name:", 2, false));
	partPanel3.add(field);
	registerEditField(field, "sn");
	
	field = new VTextField(14);
	partPanel3.add(new VLabel("Login ID:", 2, false));
	partPanel3.add(field);
	registerEditField(field, "uid");
	
	field = new VTextField(14);
	// Both password fields echo '*' and are marked secret; "confirmPassword" is bound like any
	// other attribute name.
	field.setEchoCharacter('*');
	field.setValueIsSecret(true);
	partPanel3.add(new VLabel("Password:", 2, false));
	partPanel3.add(field);
	registerEditField(field, "userPassword");
	
 	field = new VTextField(14);
 	field.setEchoCharacter('*');
 	field.setValueIsSecret(true);
 	partPanel3.add(new VLabel("Confirm Password:", 2, false));
 	partPanel3.add(field);
 	registerEditField(field, "confirmPassword");
	
	partPanel.add(partPanel3);
	
	
	int[] partitions4 = new int[2];
	partitions4[0] = PREFERRED;
	partitions4[1] = REMAINDER;
	TabbingPanel partPanel4 = new PartitionPanel(false, partitions4,
						     4, 4, 0, "first part");
	
	field = new VTextField(25);
	partPanel4.add(new VLabel("Email:", 2, false));
	partPanel4.add(field);
	registerEditField(field, "mail");
	
 	field = new VTextField(25);
 	partPanel4.add(new VLabel("Home Directory Name:", 2, false));
 	partPanel4.add(field);
 	registerEditField(field, "homeDirName");
	
	
	field = new VTextField(25);
	partPanel4.add(new VLabel("Home Directory Path:", 2, false));
	partPanel4.add(field);
	registerEditField(field, "homeDirPath");
	
	kernelField = new VChoice();
	partPanel4.add(new VLabel("Home Directory Kernel:", 2, false));
	partPanel4.add(kernelField);
	registerEditField(kernelField, "homeDirKernel");
	
	field = new VTextField(25);
	partPanel4.add(new VLabel("IP Address:", 2, false));
	partPanel4.add(field);
	registerEditField(field, "ipAddress");
	
	
	VTextArea textField = new VTextArea(3, 40);
	// Each newline in the postal address is turned into '$', the line separator of the directory
	// postal address syntax.
	textField.setNewlineSubstitute('$');
	partPanel4.add(new VLabel("Postal Address:", 2, false));
	partPanel4.add(textField);
	registerEditField(textField, "postalAddress");
	
	
	field = new VTextField(25);
	partPanel4.add(new VLabel("Zip Code:", 2, false));
	partPanel4.add(field);
	registerEditField(field, "postalCode");
	
	field = new VTextField(25);
	partPanel4.add(new VLabel("Telephone:", 2, false));
	partPanel4.add(field);
	registerEditField(field, "telephoneNumber");
	
	field = new VTextField(25);
	partPanel4.add(new VLabel("Fax:", 2, false));
	partPanel4.add(field);
	registerEditField(field, "fax");

	partPanel.add(partPanel4);



	TabbingPanel wrapper = new TabbingPanel();
	wrapper.setLayout(new BorderLayout());
	wrapper.add("North", partPanel);
	return wrapper;
    }

    
    /**
     * Both methods return true, letting the sheet grow in width and height.
     */
    public boolean growWidthToFit() {
	return true;
    }
    public boolean growHeightToFit() {
	return true;
    }
}

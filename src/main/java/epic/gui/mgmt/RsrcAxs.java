package epic.gui.mgmt;

import epic.propsheets.PropertySheet;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.List;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import syronia.awt.ImageCanvas;
import syronia.awt.PartitionLayout;
import syronia.awt.PartitionPanel;
import syronia.awt.PendingEditsEvent;
import syronia.awt.TabbingPanel;
import syronia.awt.VCheckbox;
import syronia.awt.VLabel;
import syronia.awt.VMultiList;
import syronia.util.StringSortedVector;

/**
 * Resource Access panel. It uses a partition layout with the resource
 * identity on top, a table of access records in the middle and, when
 * built for update, the non-users list and access property sheet below.
 */
	
public class RsrcAxs extends PartitionPanel 
	implements AccessConstants, Observer {
	LdapObject ldapObj;
	String resourceTypeName;
	String ldapClassName;

	public RsrcAxs(String[] tableColumnAttrIds,
		String[] tableColumnLabels, 
		int[] tableColumnWidths,
		PropertySheet outerPropertySheet, 
	String ldapClassName) {
	    this(tableColumnAttrIds, tableColumnLabels, tableColumnWidths,
		outerPropertySheet, ldapClassName, true);
	}

	public RsrcAxs(String[] tableColumnAttrIds,
		String[] tableColumnLabels, 
		int[] tableColumnWidths,
		PropertySheet outerPropertySheet, 
	String ldapClassName, boolean forUpdate) {
		this(tableColumnAttrIds, -1, tableColumnLabels, tableColumnWidths,
			outerPropertySheet, ldapClassName, forUpdate);
	}

	public RsrcAxs(String[] tableColumnAttrIds,
		int defaultPermissionKind, 
		String[] tableColumnLabels, 
		int[] tableColumnWidths,
		PropertySheet outerPropertySheet, 
	String ldapClassName) {
	    this(tableColumnAttrIds, defaultPermissionKind, 
		tableColumnLabels, tableColumnWidths,
		outerPropertySheet, ldapClassName, true);
	}

	public RsrcAxs(String[] tableColumnAttrIds,
		int defaultPermissionKind, 
		String[] tableColumnLabels, 
		int[] tableColumnWidths,
		PropertySheet outerPropertySheet, 
	String ldapClassName, boolean forUpdate) {
		super();
		columnAttrIds = tableColumnAttrIds;
		defaultPermission = defaultPermissionKind;
		columnLabels = tableColumnLabels;
		columnWidths = tableColumnWidths;
		this.outerPropertySheet = outerPropertySheet;
		this.ldapClassName = ldapClassName;
		groupLattice = GroupLattice.getInstance();
		table = new VMultiList(columnAttrIds.length, false);
		table.setColumnWidths(columnWidths);
		table.setHeadingFont(new Font("Helvetica", Font.PLAIN, 9));
		table.setHeadings(columnLabels);
		table.enableColumnResize(false);
		table.enable(false);
		aclPropSheet = null;
		buildLayout(forUpdate);
	}

	Vector resourceAclEntries = null;
	GroupLattice groupLattice;
	VMultiList table;
	StringSortedVector tableRows;
	List nonUsersList;

	StringSortedVector users;
	StringSortedVector nonUsers;

	Checkbox showNonUserGroups;
	Checkbox showNonUserPeople;
	Button grantPrivsButton;
	Button revokePrivsButton;
	PropertySheet outerPropertySheet;
	AclPropSheet aclPropSheet;
	String[] columnAttrIds;
	int defaultPermission;
	String[] columnLabels;
	int[] columnWidths;
	VLabel resourceLabel;
	VLabel restrictionLabel;
	Vector revokedAclEntries;
	LdapActivity ldapActivity;

	String principalDn;

// Fill in a Vector with 
//	    1) a list of Strings which are the distinguished names of
//		    resources on which the principal has ACLs, and
//	    2) a list of AccessInfo for those resources.
// The parallel arrays will allow finding the RDN of the resource
// once the access rights are displayed for that resource.
// Called recursively as the directed graph of the user's parents
// is walked.

	Vector collectResources(Vector resources, Vector aclEntries,
		String dn, LdapActivity ldapActivity) {
		this.ldapActivity = ldapActivity;
		// A null dn returns null. The recursive calls ignore the result, and showUserResources
		// allows for a null aclEntries.
		if (dn == null) {
			return null;
		}
		GroupLattice groupLattice = ldapActivity.getGroupLattice();

		// Get ACLs directly applied to that user. Walk them all.
		Vector entries = LdapObjectMetaData.getAclEntriesByPrincipal(dn, ldapActivity);
		int numEntries = (entries == null)? 0: entries.size();
		for (int i = 0; i < numEntries; i++) {
			// Record each resource only once
			AccessInfo aclEntry = (AccessInfo) entries.elementAt(i);
			String resourceDn = aclEntry.getResource().toString();
			// A resource reached both directly and through a parent group keeps only the first
			// AccessInfo found. Direct ACLs are collected before the parents are walked, so they
			// come first.
			if (!resources.contains(resourceDn)) {
				resources.addElement(resourceDn);
				aclEntries.addElement(aclEntry);
					aclEntry.getPrincipal().setAccess(aclEntry);
			}
		}

		// get list of direct parents of 'dn'
		// Walk the DAG collecting up all ACLs
		Principal principal = groupLattice.getGroup(dn);
		if (principal == null) 
			principal = groupLattice.getUser(dn);
		if (principal != null) {
			Enumeration containers = principal.getDirectContainers();
			while (containers.hasMoreElements()) {
				GroupNode container = (GroupNode) containers.nextElement(); 
				// Recurses into each direct container. The return value is ignored because results
				// go into the resources and aclEntries vectors that are passed in.
				collectResources(resources, aclEntries,
					container.getDistinguishedName(),
					ldapActivity);
			}
			return aclEntries;
		} else {
			// Principal isn't in the DAG
			return aclEntries;
		}
	}

	public void show() {
		super.show();
		if (principalDn != null && resourceAclEntries == null) {
			showUserResources(principalDn, ldapActivity);
		}
	}

	public void showUserResources(String userDn, LdapActivity ldapActivity) {
		table.clear();
		table.enable(true);
		principalDn = userDn;
		this.ldapActivity = ldapActivity;
		// Clearing resourceAclEntries before the visibility check lets show() call this method
		// again once the panel is visible, because show() reloads only when principalDn is set and
		// this field is null.
		resourceAclEntries = null;

		// While the panel is hidden only the principal and activity are stored, and the directory
		// lookup waits until show().
		if (!isVisible()) {
			return;
		}
		restrictionLabel.hide();
		restrictionLabel.getParent().invalidate();
		restrictionLabel.getParent().validate();

		// Collect the ACLs that apply to the user, directly or
		// through the groups containing it

		Vector collectedResources = new Vector();
		Vector aclEntries = new Vector();
		collectResources(collectedResources, aclEntries, userDn, ldapActivity);
		// For each ACL, tack a row in the table
		int numAclEntries = (aclEntries == null)? 0: aclEntries.size();
		tableRows = new StringSortedVector();
		for (int i = 0; i < numAclEntries; i++) {
			AccessInfo axs = (AccessInfo) aclEntries.elementAt(i);
			AclEntryRow row = new AclEntryRow(table, axs, columnAttrIds);
			tableRows.insertSorted(row);
		}
		table.setValue(tableRows);
		resourceAclEntries = aclEntries;
	}
		
	public void editResource(LdapObject ldapObj, 
		String resourceTypeName, Vector resourceAclEntries) {

		ldapActivity = LdapActivity.getInstance();
		// The observer is taken off the previously edited object before it is added to the new
		// one, so updates from the old object stop reaching this panel.
		if (this.ldapObj != null) {
			Observable ob = this.ldapObj.getObservable();
			ob.deleteObserver(this);
		}
		ldapObj.addObserver(this);
		this.ldapObj = ldapObj;
		this.resourceTypeName = resourceTypeName;
		this.resourceAclEntries = resourceAclEntries;
		principalDn = null;

		if (aclPropSheet != null) {
			aclPropSheet.setApplicableAttrs(columnAttrIds);
		}

		// A resource with no access records shows the "(unrestricted)" label. The parent is
		// validated again because the label's visibility changed.
		if (resourceAclEntries == null 
		||  resourceAclEntries.size() == 0 ) {
			restrictionLabel.show();
		} else {
			restrictionLabel.hide();
		}
		restrictionLabel.getParent().invalidate();
		restrictionLabel.getParent().validate();

		table.clear();
		table.enable(true);
		StringSortedVector users = initializeTable();
		initializeNonUsers(users);
		// Both buttons are created together in makeNonUsersPanel, so if one is non-null the other
		// is too. They stay disabled until something is selected.
		if (grantPrivsButton != null) {
			grantPrivsButton.enable(false);
			revokePrivsButton.enable(false);
		}
		return;
	}

	public synchronized void clear() {
		table.clear();
		table.refresh();
		table.enable(false);
		tableRows = null;
		users = null;
		nonUsers = null;
		resourceAclEntries = null;
		if (aclPropSheet != null) {
			aclPropSheet.clearModels();
		}
		if (nonUsersList != null) {
			int nonUserListSize = nonUsersList.countItems();
			if (nonUserListSize > 0) {
				nonUsersList.delItems(0, nonUserListSize - 1);
			}
		}
	}

	public boolean apply() {
		if (revokedAclEntries != null) {
			// Delete records from LDAP for all ACLs that have been
			// deleted by this user
			for (int i = revokedAclEntries.size() - 1; i >= 0; i--) {
				AclEntryRow row = (AclEntryRow) revokedAclEntries.elementAt(i);
				if (!row.deleteFromLdap()) {
					return false;
				}
			}
			revokedAclEntries.removeAllElements();
		}
		// Apply the edits made in the access property sheet
		if (aclPropSheet != null) {
			if (!aclPropSheet.apply()) {
				return false;
			}
		}
		return true;
	}

	public void reset() {
		revokedAclEntries = null;
		// Reloading only happens in resource-editing mode, where principalDn is null. A new
		// instance has no stored access records, so it starts with an empty vector.
		if (ldapObj != null && principalDn == null) {
			ldapActivity.getGroupLattice().dropAllAccess();
			resourceAclEntries = ldapObj.isNewInstance()? null:
				AccessInfo.accessorsOf(ldapObj, resourceTypeName,
					ldapActivity);
			if (resourceAclEntries == null) {
				resourceAclEntries = new Vector(0);
			}
			editResource(ldapObj, resourceTypeName, resourceAclEntries);
			// aclPropSheet is only set when the panel was built with forUpdate true.
			if (aclPropSheet != null) {
				aclPropSheet.clearModels();
			}
		}
	}

	private void buildLayout(boolean forUpdate) {
		// Parts {-2, -1, -2} are passed to PartitionLayout for the identity row, the table and the
		// lower panel.
		int parts[] = {-2, -1, -2};
		PartitionLayout layout = new PartitionLayout(true, parts, 4, 4, 4, "ResourceAccess");
		setLayout(layout);
		resourceLabel = new VLabel("");
		restrictionLabel = new VLabel("(unrestricted)");
		resourceLabel.setFont(new Font("Helvetica", Font.BOLD, 12));
		outerPropertySheet.registerEditField(resourceLabel, "cn");
		// Without forUpdate an empty label takes the lower partition's place, and aclPropSheet,
		// nonUsersList and both buttons stay null. Later code checks for null on that basis.
		Component lowerPanel = forUpdate? makeLowerPanel(): new VLabel("");

		Panel identityPanel = new Panel();
		identityPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));
		Image img = LdapTopic.getImage(ldapClassName, true);
		if (img != null) {
			identityPanel.add(new ImageCanvas(img));
		}
		identityPanel.add(new VLabel("Resource:"));
		identityPanel.add(resourceLabel);
		identityPanel.add(restrictionLabel);
		add(identityPanel);
		add(table);
		add(lowerPanel);
		enableSplitters(true);
	}

	private Panel makeLowerPanel() {
		int parts[] = {-1, -2};
		PartitionPanel p = new PartitionPanel(false, parts, 6, 0, 0, "lower");

		aclPropSheet = new AclPropSheet();
		aclPropSheet.setValueEditedListener(outerPropertySheet);
		aclPropSheet.setPendingEditsListener(outerPropertySheet);

		Panel nonUsersPanel = makeNonUsersPanel();
		p.add(nonUsersPanel);
		p.add(aclPropSheet);
		return p;
	}

	private Panel makeNonUsersPanel() {
		int parts[] = {-2, -1};
		PartitionPanel p = new PartitionPanel(true, parts, 2, 0, 0, "non-users");

		// Put buttons in left, list in right
		grantPrivsButton = new Button("Create Access Record");
		revokePrivsButton = new Button("Delete Access Record");

		TabbingPanel buttonPanel = new TabbingPanel();
		buttonPanel.setLayout(new GridLayout(2, 1, 2, 2));
		buttonPanel.add(revokePrivsButton);
		buttonPanel.add(grantPrivsButton);
		p.add(buttonPanel);

		// right partition itself has two parts: top: list,
		// bottom: two checkboxes separated by padding
		int parts2[] = {-1, -2};
		PartitionPanel lp = new PartitionPanel(true, parts2, 0, 8, 8, "non-users-list");
		lp.setBorderStyle(1);
		nonUsersList = new List(5, false);
		lp.add(nonUsersList);

		TabbingPanel cbPanel = new TabbingPanel();
		cbPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 0));
		lp.add(cbPanel);
		showNonUserPeople = new VCheckbox("Users");
		showNonUserGroups = new VCheckbox("Groups");
		cbPanel.add(showNonUserPeople);
		cbPanel.add(showNonUserGroups);
		showNonUserPeople.setState(true);
		showNonUserGroups.setState(true);
		p.add(lp);
		return p;
	}

	/** Clear the table, populate it with ACLs that grant access
	to this resource; then add in implied accesses (expand the
	inheritors that are inferred from direct grants to groups).
	*/

	private StringSortedVector initializeTable() {
		users = new StringSortedVector();
		tableRows = new StringSortedVector();

		// For each ACL, put a row in the table and enter the
		// principal into the list of all Users
		int numAclEntries = (resourceAclEntries == null)? 0:
			resourceAclEntries.size();
		for (int i = 0; i < numAclEntries; i++) {
			AccessInfo axs = (AccessInfo) resourceAclEntries.elementAt(i);
			Principal user = axs.getPrincipal();
			user.setAccess(axs);
			users.insertSorted(user);
			AclEntryRow row = new AclEntryRow(table, user, axs, columnAttrIds);
			row.addObserver(this);
			tableRows.insertSorted(row);
		}
		// For each User explicitly granted access, add Users
		// inherited -- add them to table and list of all Users
		for (int i = 0; i < numAclEntries; i++) {
			AccessInfo axs = (AccessInfo) resourceAclEntries.elementAt(i);
			Principal user = axs.getPrincipal();
			if (user instanceof GroupNode) {
				addInheritors((GroupNode) user, axs, false);
			}
		}
		// Now populate the table
		table.setValue(tableRows);
		return users;
	}

	// This recursive function adds the Users implicitly given
	// privileges through a group's access record: each member not
	// yet listed gets a row sharing the group's AccessInfo.
	private void addInheritors(GroupNode group, AccessInfo axs,
			boolean updateLive) {
		// For each member, add a table row, but this member might
		// also be a Group, so recursively add its members too.
		Enumeration mems = group.getDirectMembers();
		while (mems.hasMoreElements()) {
			Principal member = (Principal) mems.nextElement();
			// A member that is already in users is skipped. This stops a principal reached through
			// more than one group from getting a second row, and it ends the recursion when
			// membership loops back on itself.
			if (users.find(member.getSortKey()) != null) {
				continue;
			}
			users.insertSorted(member);
			AclEntryRow row = new AclEntryRow(table, member, axs, columnAttrIds);
			row.addObserver(this);
			// When updateLive is true the row is added straight to the displayed table and the
			// member is taken out of the non-users list. Otherwise the row goes into tableRows,
			// which initializeTable passes to the table in one call.
			if (updateLive) {
				table.addElement(row);
			} else {
				tableRows.insertSorted(row);
			}
			// Adding a new member to the table because it was
			// inherited from a group. That member needs to be
			// removed from the non user's list if change must be
			// reflected in "live" table for the update case
			
			if (updateLive && nonUsersList != null) {
				// nonUsers and nonUsersList hold the same items at the same positions, so one
				// index removes the member from both.
				int index = nonUsers.indexOf(member);
				if (index != -1) {
					nonUsers.removeElementAt(index);
					nonUsersList.delItem(index);
				}
			}
			if (member instanceof GroupNode) {
				addInheritors((GroupNode) member, axs, updateLive);
			}
		}
	}

	// Fill the list box with all Users not already in the table, and 
	// save them in the 'nonUsers' vector
	private void initializeNonUsers(StringSortedVector users) {
		if (nonUsersList == null) {
			return;
		}
		nonUsers = new StringSortedVector();
		int num = nonUsersList.countItems();
		if (num > 0) {
			nonUsersList.delItems(0, num - 1);
		}
		groupLattice = GroupLattice.getInstance();
		Enumeration iter;
		if (groupLattice == null) {
			return;
		}
		if (showNonUserGroups.getState()) {
			iter = groupLattice.allGroups();
			while (iter.hasMoreElements()) {
				Principal user = (Principal) iter.nextElement();
				// Only principals with no row in the table are listed, and groups and users are
				// merged into one sorted vector.
				if (users.find(user.getSortKey()) == null) {
					nonUsers.insertSorted(user);
				}
			}
		}

		if (showNonUserPeople.getState()) {
			iter = groupLattice.allUsers();
			while (iter.hasMoreElements()) {
				Principal user = (Principal) iter.nextElement();
				if (users.find(user.getSortKey()) == null) {
					nonUsers.insertSorted(user);
				}
			}
		}
		// The list box is filled from the sorted vector in order, so list index i always matches
		// nonUsers index i.
		iter = nonUsers.elements();
		while (iter.hasMoreElements()) {
			Principal user = (Principal) iter.nextElement();
			nonUsersList.addItem(user.getCommonName());
		}
	}

	public void update(Observable obj, Object arg) {
		// If a group's AclEntryRow changed, propagate the change
		// down to its inheritors.
		if (obj instanceof AclEntryRow) {
			AclEntryRow row = (AclEntryRow) obj;
			Principal user = row.getPrincipal();
			// Only a group's change is passed on, since only groups have inheritor rows that share
			// their AccessInfo.
			if (user instanceof GroupNode) {
				updateInheritors((GroupNode) user);
			}
		}
	}

	private AclEntryRow findRow(Principal user) {
		for (int i = 0; i < tableRows.size(); i++) {
			AclEntryRow row = (AclEntryRow) tableRows.elementAt(i);
			// Rows are matched by object identity, not by sort key.
			if (row.getPrincipal() == user) {
				return row;
			}
		}
		return null;
	}

	private void updateInheritors(GroupNode group) {
		Enumeration mems = group.getDirectMembers();
		while (mems.hasMoreElements()) {
			boolean rowChanged = false;
			Principal member = (Principal) mems.nextElement();
			AclEntryRow row = findRow(member);
			if (row != null) {
				// Only rows that actually changed are redrawn, and the update only goes down into
				// subgroups whose own row changed.
				rowChanged = row.effectedByChanges();
				if (rowChanged) {
					table.updateRow(row, false);
				}
			}
			if (rowChanged && member instanceof GroupNode) {
				updateInheritors((GroupNode) member);
			}
		}
	}

	private void tableSelect(int rowIndex, boolean selected) {
		if (aclPropSheet == null) {
			return;
		}
		// rowIndex refers to the displayed table, which also holds rows appended directly to it.
		AclEntryRow row = (AclEntryRow) table.getElement(rowIndex);
		aclPropSheet.reset();

		if (selected) {
			// Selecting a row that was queued for revocation takes it off the queue, so apply()
			// will not delete it.
			if (revokedAclEntries != null
			    && revokedAclEntries.contains(row)) {
				revokedAclEntries.removeElement(row);
			}
			aclPropSheet.setModel(row);
		} else {
			aclPropSheet.clearModels();
		}
		aclPropSheet.removeAllAttributesEditedListeners();
		aclPropSheet.addAttributesEditedListener(row);
	}

	public boolean action(Event evt, Object what) {
		Object target = evt.target;
		if (target == grantPrivsButton) {
			// The selected non-user is added to the table and
			// its row is highlighted.
			//
			int index = nonUsersList.getSelectedIndex();
			int numNonUsers = nonUsersList.countItems();
			if (index >= 0 && index < numNonUsers) {
				// The list index can be used on nonUsers directly because the two are kept in the
				// same order.
				Principal user = (Principal) nonUsers.elementAt(index);
				nonUsers.removeElementAt(index);
				nonUsersList.delItem(index);
				users.insertSorted(user);
				AccessInfo axs;
				// Put new row in table and give it a default
				// set of privileges
				String resourceDn = ldapObj.getKey();
				// If the principal already has an AccessInfo for this resource, it is reused.
				// Otherwise a new, unsaved record is built with its DN under the base location.
				axs = user.getAccessInfo(resourceDn);
				if (revokedAclEntries != null) {
					for (int i = revokedAclEntries.size() - 1; i >= 0; i--) {
						AclEntryRow revoked = (AclEntryRow) revokedAclEntries.elementAt(i);
						if (revoked.accessInfo == axs) {
							revokedAclEntries.removeElementAt(i);
						}
					}
				}
				if (axs == null) {
					String baseDnLocation = 
						ldapActivity.getBaseDnLocation();
					String dn = AccessInfo.makeCnString(resourceTypeName,
						user, resourceDn) 
						+ ", "
						+ baseDnLocation;
					axs = new AccessInfo(user, resourceDn, resourceTypeName, dn);
					axs.setIsNewInstance(true);

					if (defaultPermission != -1) {
						axs.setPermission(defaultPermission, (byte) 1);
						// A default permission is a change that has not been saved, so the outer
						// sheet is told that edits are pending.
						outerPropertySheet.pendingEdits(new PendingEditsEvent(aclPropSheet));
					}
					user.setAccess(axs);

				}
				// Wrap the AccessInfo in a table row

				AclEntryRow row = new AclEntryRow(table, user, axs,
					columnAttrIds);
				row.addObserver(this);
				table.addElement(row);

				// Show and select the appended row

				int rowPos = table.countItems() - 1;
				table.makeVisible(Math.max(0, rowPos - 1));
				aclPropSheet.setModel(row);
				table.select(rowPos);
				// What if the User added is itself a group? Then
				// we must add all its members to the table
				if (user instanceof GroupNode) {
					addInheritors((GroupNode) user, axs, true);
				}
			}
			grantPrivsButton.enable(false);
			return true;
		} else if (target == revokePrivsButton) {
			int index = table.getSelectedIndex();
			int numUsers = table.countItems();
			if (index >= 0 && index < numUsers) {
				AclEntryRow row = (AclEntryRow) table.getElement(index);
				// The return value is unused.
				row.getPrincipal();
				removeAllPrivs(row);
			}
			revokePrivsButton.enable(false);
			return true;
		} else if (target == showNonUserGroups
			   || target == showNonUserPeople) {
			initializeNonUsers(users);
			return true;
		}
		return false;
	}

	public boolean handleEvent(Event evt) {
		Object target = evt.target;
		AclEntryRow row;
		if (evt.id == Event.LIST_SELECT
		    || evt.id == Event.LIST_DESELECT) { 
			if (target == table
			    && nonUsersList != null) {
				// User selected or de-selected a row in the
				// upper VMultiList. Deselect the selected
				// one in the lower list.
				int rowIndex = ((Integer) evt.arg).intValue();
				if (rowIndex >= 0
				    && rowIndex < table.countItems()) {
					tableSelect(rowIndex, table.isSelected(rowIndex));

					int nonUserIndex = nonUsersList.getSelectedIndex();
					if (nonUserIndex != -1) {
						nonUsersList.deselect(nonUserIndex);
					}
				}
					return true;
			} else if (target == nonUsersList) {
				/* User selected something in the
				nonUsers list. */
				aclPropSheet.clearModels();
				int sels[] = nonUsersList.getSelectedIndexes();
				grantPrivsButton.enable(sels != null && sels.length > 0);
				revokePrivsButton.enable(false);
			}
		} else if (target == table
			   && evt.id == Event.MOUSE_DOWN) {
			int rowNum = table.getSelectedIndex();
			boolean liveSelection = table.isSelected(rowNum);

			if (aclPropSheet != null) {
				boolean hasAccess = false;
				if (liveSelection) {
					row = (AclEntryRow) table.getElement(rowNum);
					AccessInfo axs = row.accessInfo;
					// Delete is only enabled for a row that holds its own record. Inherited rows
					// share the group's AccessInfo, whose principal is the group.
					hasAccess = (axs.getPrincipal() == row.getPrincipal());
				}

				if (!liveSelection) {
					aclPropSheet.clearModels();
				}
				grantPrivsButton.enable(false);
				revokePrivsButton.enable(liveSelection && hasAccess);
			}
		}
		return super.handleEvent(evt);
	}

	private void removeAllPrivs(AclEntryRow row) {
		// Every permission is set to 0 and every time and license limit to null, which leaves a
		// record that grants nothing.
		Integer none = new Integer(0);
		row.setAttribute("readPermission", none);
		row.setAttribute("writePermission", none);
		row.setAttribute("executePermission", none);
		row.setAttribute("deletePermission", none);
		row.setAttribute("createPermission", none);
		row.setAttribute("connectPermission", none);
		row.setAttribute("startDay", null);
		row.setAttribute("endDay", null);
		row.setAttribute("startTime", null);
		row.setAttribute("endTime", null);
		row.setAttribute("licenses", null);
		if (aclPropSheet != null) {
			aclPropSheet.clearModels();
		}
		outerPropertySheet.pendingEdits(new PendingEditsEvent(aclPropSheet));
		int numRows = table.countItems();
		// Remove the rows left without any permission from the
		// table. The principal's list of ACLs is not changed here.
		for (int rowNum = numRows - 1; rowNum >= 0; rowNum--) {
			AclEntryRow r = (AclEntryRow) table.getElement(rowNum);
			boolean hasAccess = false;
			// Checks the six permission slots, with the second argument true, and keeps the row if
			// any of them is Boolean.TRUE. A row with none left is taken out of the table and goes
			// back to the non-users list.
			for (int p = 0; p < 6; p++) {
				if (r.getPermission(p, true) == Boolean.TRUE) {
					hasAccess = true;
					break;
				}
			}
			if (!hasAccess) {
				// Rows are removed from the highest index down, so removing one row does not shift
				// the rows still to be checked. The matching entry in users is found by its principal.
				table.removeElementAt(rowNum);
				Principal user = r.getPrincipal();
				users.removeElement(user);
				// Now that the user no longer
				// has access, return it to the non users list
				nonUsers.insertSorted(user);
				// The principal is inserted into the sorted non-users vector first, and its
				// position there is then used for the list box, so the two keep the same order.
				int listPos = nonUsers.indexOf(user);
				nonUsersList.addItem(user.getCommonName(), listPos);
			}
		}
		table.refresh();
		// Mark the removed AccessInfo records for deletion from the
		// directory on the next apply operation.
		if (revokedAclEntries == null) {
			revokedAclEntries = new Vector();
		}
		// The row itself is queued, not taken out of the directory yet. apply() does the deletion
		// later, and tableSelect takes the row off this queue if it is selected again before then.
		revokedAclEntries.addElement(row);
	}
}

package epic.gui.mgmt;

import epic.orb.EPICException;
import epic.services.directory.Entry;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import syronia.awt.ImageCanvas;
import syronia.awt.PartitionLayout;
import syronia.awt.PartitionPanel;
import syronia.awt.PendingEditsEvent;
import syronia.awt.PendingEditsListener;
import syronia.awt.PendingEditsSource;
import syronia.awt.TabbingPanel;
import syronia.awt.VLabel;
import syronia.awt.VMultiList;
import syronia.util.StringSortedVector;

/**
 * Panel in UserPropSheet for editing groups in which
 * user is a member.
 */
class UserGroupsPanel extends PartitionPanel implements PendingEditsSource, Observer
{
    UserPropSheet containerPropSheet;
    PendingEditsListener listener;

    /*
     * Major Containers
     */
    VMultiList groupTable;

    Button addButton;
    Button removeButton;
    List availableGroupsList;
    VLabel userLabel;

    /**
     * Set of rows in group list;
     * unique set of all indirect and direct groups for current user.
     * Keys are DN's of group entries.
     * The elements of currentRows are UserGroupRows.
     */
    StringSortedVector	currentRows;	// each row is of type UserGroupRow

    /**
     * Set of all available groups not in currentRows.
     * This vector mimics the available groups list.
     */
    StringSortedVector	availableGroups; // of type GroupNode

    /**
     * Set of direct groups for current user to which user was added
     * via the Add button.
     * Vector of type GroupNode
     */
    StringSortedVector	addedGroups;

    /**
     * Set of previously direct groups that were removed via Remove.
     * Vector of type GroupNode
     */
    StringSortedVector	removedGroups;

    // current user whose group memberships are shown
    Principal		user;
    LdapObject		userObj;
    LdapActivity	ldapActivity;

    static String[] columnLabels =
    {
      "Group", "Membership"
    };
    static int[] columnWidths = {150, 250};

    public UserGroupsPanel(UserPropSheet containerPropSheet)
    {
	this.containerPropSheet = containerPropSheet;
	setPendingEditsListener(containerPropSheet);
	build();
    }

    /**
     * Set the user whose group memberships are edited.
     */
    public void  setUser(LdapObject userObj, Principal user,
	LdapActivity ldapActivity)
    {
	// The observer is moved from the old user object to the new one, so updates from a previous
	// user are not seen.
	if (this.userObj != null) {
	    Observable ob = this.userObj.getObservable();
	    ob.deleteObserver(this);
	}
	userObj.addObserver(this);
	this.userObj = userObj;
	this.user = user;
	this.ldapActivity = ldapActivity;

	// initialize all panels.
	groupTable.clear();

	// delItems takes inclusive bounds, so the range runs from 0 to count-1, and an empty list is
	// skipped.
	if (availableGroupsList.countItems() > 0)
	    availableGroupsList.delItems(0, availableGroupsList.countItems()-1);
	addButton.enable(false);
 	removeButton.enable(false);

	// Replacing the pending add and remove sets drops any edits not yet applied; reset depends on
	// this.
	currentRows = new StringSortedVector();
	availableGroups = new StringSortedVector();
	addedGroups = new StringSortedVector();
	removedGroups = new StringSortedVector();

	// Fill the available vector, then we'll remove existing enclosers.
	// It's automatically sorted.
	GroupLattice groupLattice = ldapActivity.getGroupLattice();
	for (Enumeration groupIter = groupLattice.allGroups();
	    groupIter.hasMoreElements(); ) {
	    GroupNode group = (GroupNode)groupIter.nextElement();
	    availableGroups.insertSorted(group);
	}

	/*
	 * Fill the table rows and remove corresponding groups from the
	 * available list.
	 * For each direct group, add the direct group membership row first.
	 * Then traverse up the lattice, adding rows with indirect membership.
	 */
	for (Enumeration directGroups = user.getDirectContainers();
	    directGroups.hasMoreElements(); ) {
	    // for each direct group, we'll have a row for it
	    GroupNode group = (GroupNode)directGroups.nextElement();
	    UserGroupRow existing =
		(UserGroupRow)currentRows.find(group.getDistinguishedName());
	    if (existing != null) {
		// already reached as an enclosing group; its ancestors were walked then
		existing.setIsDirect(true);
		continue;
	    }
	    UserGroupRow row = new UserGroupRow(group);
	    availableGroups.removeElement(group);
	    currentRows.insertSorted(row);

	    // Direct rows are inserted before their enclosing groups are walked, so the find() in the
	    // walk sees a direct group and does not add a second, indirect row for it.
	    addEnclosingGroupsOf(group, false);
	}

	// Fill the available groups list with elements that are left.
	// Use elementAt to keep the same sort order as availableGroups.
	for (int i=0; i<availableGroups.size(); i++) {
	    GroupNode g = (GroupNode)availableGroups.elementAt(i);
	    availableGroupsList.addItem(g.getCommonName());
	}

	// Now display filled rows.
	groupTable.setValue(currentRows);

	invalidate();
	validate();
    }

    /**
     * Traverse up the lattice from the supplied group
     * and add membership rows for all encountered groups.
     * If not liveUpdate, we're initializing the model and don't
     * want to do VMultiList updates yet.
     */
    void addEnclosingGroupsOf(GroupNode group, boolean liveUpdate)
    {
	GroupLattice groupLattice = ldapActivity.getGroupLattice();

	Vector directGroups = LdapObjectMetaData.getDirectGroups(
	    group.getDistinguishedName(),
	    ldapActivity);
	// A null result means no enclosing groups, and the recursion stops.
	int numDirectGroups = directGroups == null ? 0 : directGroups.size();
	for (int i=0; i<numDirectGroups; i++) {
	    String groupDn = (String)directGroups.elementAt(i);
	    GroupNode g = groupLattice.getGroup(groupDn);

	    UserGroupRow row = null;
	    // For initialization, entries in currentRows list
	    // have not been matched up with table widget entries
	    // or availableGroups, yet...
	    if (liveUpdate) {
		// This is ugly but OK for small live updates
		for (int j=0; j<currentRows.size(); j++) {
		    UserGroupRow r = (UserGroupRow)currentRows.elementAt(j);
		    // Rows are compared by identity, which depends on the lattice giving back a single
		    // GroupNode per group.
		    if (r.getPrincipal() == g) {
			row = r;
			break;
		    }
		}
	    }
	    else {
		// We're initializing; entries are sorted
		// in available list and current rows vectors.
		row = (UserGroupRow)currentRows.find(g.getDistinguishedName());
	    }
	    // Recursion happens only for rows that did not exist yet, so a group reached a second time
	    // just gets another intermediary; this keeps shared ancestors from being walked twice.
	    if (row == null) {
		// new row for an indirect group
		row = new UserGroupRow(g, group);
		// On a live update the table and the list are changed directly at the same position, so
		// both stay aligned with availableGroups.
		if (liveUpdate) {
		    groupTable.addElement(row);
		    // also remove from available list
		    int pos = availableGroups.indexOf(g);
		    if (pos != -1) {
			availableGroupsList.delItem(pos);
			availableGroups.removeElementAt(pos);
		    }
		}
		else {
		    currentRows.insertSorted(row); // insertion sort guaranteed
		    availableGroups.removeElement(g);
		}
		addEnclosingGroupsOf(g, liveUpdate);
	    }
	    else {
		// group membership row already existed; just add
		// the new intermediary to its update list.
		row.addIntermediary(group);
		if (liveUpdate)
		    groupTable.updateRow(row, true);
		// no need to continue to iterate up - already done
	    }
	}
    }

    /*
     * Observer interface.
     * My Observable is userObj, so if it changes,
     * update is called.
     */
    public void update(Observable obj, Object arg)
    {
	if (obj == userObj) {
	    String dn = userObj.getKey();
	    String oldDn = user.getDistinguishedName();
	    // Only a DN change is handled here; the lattice is rekeyed only if it still holds this
	    // same user under the old DN.
	    if (!dn.equals(oldDn)) {
		// The distinguished name of the object has changed, which
		// requires our group lattice's objects to be modified.
		// In particular, they may be hashed under the user's old DN,
		// which must be updated to be keyed under her new DN.
		user.setDistinguishedName(dn);
		GroupLattice groupLattice = ldapActivity.getGroupLattice();
		if (groupLattice.getUser(oldDn) == user) {
		    groupLattice.dropUser(oldDn);
		    groupLattice.recordUser(dn, user);
		}
		invalidate();
		validate();
	    }
	}
    }

    /*
     * PendingEditSource Interface implementation
     */

    void pendingChanges()
    {
	if (listener != null)
	    listener.pendingEdits(new PendingEditsEvent(this));
    }

    public PendingEditsListener setPendingEditsListener(PendingEditsListener listener)
    {
	PendingEditsListener l = this.listener;
	this.listener = listener;
	return l;
    }

    /**
     * Commit changes in group membership
     */
    public boolean apply()
    {
	boolean hadChanges = false; // if this doesn't happen, don't update panels

	// Removals are sent before additions. If an LDAP call fails, that pending set is cleared and
	// apply returns false, but changes already made in memory and in the directory are kept.
	for (int i=0; i<removedGroups.size(); i++) {
	    hadChanges = true;
	    GroupNode group = (GroupNode)removedGroups.elementAt(i);
	    group.removeDirectMember(user);
	    user.removeDirectGroup(group);

	    // LDAP operations: The groups's entry as a whole
	    // isn't used for the update, only the dn.
	    Entry entry = new Entry(group.getDistinguishedName());
	    entry.setAttr("uniqueMember", user.getDistinguishedName());

	    try {
		ldapActivity.updateMultiValuedAttributes(entry, false);
	    }
	    catch (EPICException e) {
		ldapActivity.getActivityMgr().errorMessage(e.toString());
		removedGroups.removeAllElements();
		return false;
	    }
	}
	for (int i=0; i<addedGroups.size(); i++) {
	    hadChanges = true;
	    GroupNode group = (GroupNode)addedGroups.elementAt(i);
	    group.addDirectMember(user);
	    user.addDirectGroup(group);

	    // LDAP operations: The groups's entry as a whole
	    // isn't used for the update, only the dn.
	    Entry entry = new Entry(group.getDistinguishedName());
	    entry.setAttr("uniqueMember", user.getDistinguishedName());

	    try {
		ldapActivity.updateMultiValuedAttributes(entry, true);
	    }
	    catch (EPICException e) {
		ldapActivity.getActivityMgr().errorMessage(e.toString());
		addedGroups.removeAllElements();
		return false;
	    }
	}
	removedGroups.removeAllElements();
	addedGroups.removeAllElements();
	// The resource panel is repopulated only when something was actually sent, so an apply with no
	// changes does nothing.
	if (hadChanges)
	    containerPropSheet.populateResourcePanel(user, userObj);
	return true;
    }

    // Revert changes to information as initialized.
    public void reset()
    {
	setUser(userObj, user, ldapActivity);
    }

    /*
     * handle list selection
     */
    public boolean handleEvent(Event evt)
    {
	// Action events not received since lists are multiple-select.
	if (evt.id == evt.LIST_SELECT || evt.id == evt.LIST_DESELECT) {
	    Object target = evt.target;
	    if (target == availableGroupsList) {
		if (availableGroupsList.getSelectedIndexes().length > 0)
		    addButton.enable(true);
		removeButton.enable(false);
	    } else if (target == groupTable) {
		// If group in table selected is direct, enable Remove.
		// If group in table selected is indirect, enable Add.
		int[] sels = availableGroupsList.getSelectedIndexes();
		int numSels = (sels == null) ? 0 : sels.length;
		for (int i=0; i<numSels; i++)
		    availableGroupsList.deselect(sels[i]);
		boolean isDirect = false;
		removeButton.enable(false);
		addButton.enable(false);
		int index = groupTable.getSelectedIndex();
		if (groupTable.isSelected(index)) {
		    // This relies on table row order matching currentRows order.
		    UserGroupRow row = (UserGroupRow)currentRows.elementAt(index);
		    if (row.isDirect())
			isDirect = true;
		    removeButton.enable(isDirect);
		    addButton.enable(!isDirect);
		}
	    }
	}
	return super.handleEvent(evt);
    }


    public boolean action(Event evt, Object arg)
    {
	Object target = evt.target;
	if (target == addButton) {
	    addToNewSelectedGroups();
	    addButton.enable(false);
	    return true;
	}
	if (target == removeButton) {
	    removeFromSelectedGroup();
	    removeButton.enable(false);
	    return true;
	}
	return false;
    }

    /**
     * Add current selected groups, if any,
     * or else the one selected row.
     */
    void addToNewSelectedGroups()
    {
	int[] selected =
	  availableGroupsList.getSelectedIndexes();
	// With nothing selected, numSelected is 0, so the enclosing walk at the end is skipped for a
	// row promoted from the table; that row's ancestors are already in the table because it was
	// indirect.
	int numSelected = selected.length;
	int prevNumGroups = currentRows.size();
	Vector newGroups;
	if (numSelected > 0) {
	    newGroups = new Vector(numSelected);
	    // walk in descending order so deletions don't shift
	    // the indexes still to be handled.
	    for (int i = numSelected - 1; i >= 0; --i)
		newGroups.addElement(availableGroups.elementAt(selected[i]));
	    for (int i = numSelected - 1; i >= 0; --i) {
		availableGroupsList.delItem(selected[i]);
		availableGroups.removeElementAt(selected[i]);
	    }
	    for (int i=0; i<numSelected; i++) {
		// Add row to table.
		GroupNode group = (GroupNode)newGroups.elementAt(i);
		UserGroupRow row = new UserGroupRow(group);
		groupTable.addElement(row);

		// Add to new group's add list so it can be updated
		// on apply
		if (removedGroups.contains(group))
		    removedGroups.removeElement(group);
		else
		    addedGroups.addElement(group);
	    }
	}
	else {
	    // Otherwise, add the single selected, indirect group
	    // to the group table.
	    int index = groupTable.getSelectedIndex();
	    if (index == -1 || !groupTable.isSelected(index))
		return;
	    UserGroupRow row = (UserGroupRow)currentRows.elementAt(index);
	    if (row.isDirect())
		return;
	    newGroups = new Vector(1);
	    GroupNode group = (GroupNode)row.getPrincipal();
	    newGroups.addElement(group);
	    row.setIsDirect(true);
	    groupTable.updateRow(row, true);

	    // Add to new group's add list so it can be updated
	    // on apply
	    if (removedGroups.contains(group))
		removedGroups.removeElement(group);
	    else
		addedGroups.addElement(group);
	}
	// Now process each group being added...
	for (int i=0; i<numSelected; i++) {
	    GroupNode group = (GroupNode)newGroups.elementAt(i);
	    addEnclosingGroupsOf(group, true);
	}

	// Scroll table so user sees the affected rows
	groupTable.makeVisible(prevNumGroups);

	pendingChanges();
    }

    /**
     * Remove from currently selected group, or do nothing if none is selected.
     */
    void removeFromSelectedGroup()
    {
	int index = groupTable.getSelectedIndex();
	if (index == -1 || !groupTable.isSelected(index))
	    return;
	UserGroupRow row = (UserGroupRow)currentRows.elementAt(index);
	if (!row.isDirect())
	    return;
	// if direct, we leave row so user can see membership is now indirect.
	row.setIsDirect(false);
	GroupNode group = (GroupNode)row.getPrincipal();

	// Add to new group's delete list so it can be updated
	// on apply
	//
	if (addedGroups.contains(group))
	    addedGroups.removeElement(group);
	else
	    removedGroups.addElement(group);

	/*
	 * If still have intermediaries, then we will still be
	 * indirectly related to the group, so don't bother removing
	 * anything from the list or available list.
	 */
	if (row.hasIntermediaries()) {
	    groupTable.updateRow(row, true);
	    pendingChanges();
	    return;
	}

	// Otherwise, we have removed all group connections, so remove
	// row from table.
	// For each group row, remove 'group' from its intermediaries.
	// If group loses all intermediaries, it is no longer part of table
	// since it is not a direct container and has no direct container.
	// These rows are thus made available for user's group addition.
	//
	Vector	dropped = new Vector();
	dropped.addElement(group);
	boolean	removedAny = true;
	// repeat until no more rows lose their last intermediary
	while (removedAny) {
	    removedAny = false;
	    int	numRows = currentRows.size();
	    // going backwards makes the deletion from groupTable work
	    for (int i=numRows-1; i>=0; i--) {
		row = (UserGroupRow)currentRows.elementAt(i);
		/*
		 * See if each row has a dropped group as an intermediary.
		 */
		if (row.hasIntermediaries())
		    for (int k=0; k<dropped.size() && row.hasIntermediaries(); k++)
			row.removeIntermediary((GroupNode)dropped.elementAt(k));
		if (!row.isDirect() && !row.hasIntermediaries()) {
		    // See if the row is empty.
		    // If so, remove row.
		    groupTable.removeElementAt(i);
		    GroupNode g = (GroupNode)row.getPrincipal();
		    availableGroups.insertSorted(g);
		    // The group is inserted into availableGroups first, and its sorted position is then used
		    // for the list item, so the list keeps the same order.
		    int pos = availableGroups.indexOf(g);
		    availableGroupsList.addItem(g.getCommonName(), pos);
		    dropped.addElement(g);
		    removedAny = true;
		}
		else
		    // row is still a member; refresh its display.
		    groupTable.updateRow(row, true);
	    }
	}
	pendingChanges();
    }




    void build()
    {
	int[] parts = {-2, -1, -2, -1};
	setLayout(new PartitionLayout(true, parts, 6, 6, 20, "usergroups"));

	// Create major widget containers, fill in details of individual
	// widgets later.
	groupTable = new VMultiList(2, false /* no button */);
	groupTable.setColumnWidths(columnWidths);
	groupTable.setHeadingFont(new Font("Helvetica", Font.PLAIN, 9));
	groupTable.setHeadings(columnLabels);
	groupTable.enableColumnResize(true);

	addButton = new Button("Add To Selected Groups");
	removeButton = new Button("Remove From Selected Groups");
	addButton.enable(false);
	removeButton.enable(false);
	userLabel = new VLabel("");
	userLabel.setFont(new Font("Helvetica", Font.BOLD, 12));
	containerPropSheet.registerEditField(userLabel, "cn");
	availableGroupsList = new List(5 /*visible items*/, true /*multi*/);

	add(makeHeading());
	add(makeTablePanel());
	add(makeButtonPanel());
	add(makeListPanel());
    }

    /**
     * Top row of panel: user image and name
     */
    Panel makeHeading()
    {
	Panel p = new TabbingPanel();
	p.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 4));
	// The image is always null, so the heading shows only the labels.
	Image image = null;
	if (image != null)
	    p.add(new ImageCanvas(image));
	p.add(new VLabel("User:"));
	p.add(userLabel);
	return p;
    }

    /**
     * Panel containing Table showing user's groups.
     */
    Panel makeTablePanel()
    {
	int[] parts = {-2, -1};
	PartitionPanel p = new PartitionPanel(true, parts, 4, 6, 6,"tablepanel");
	p.setBorderStyle(2);
	p.add(new VLabel("Groups Containing User"));
	p.add(groupTable);
	return p;
    }


    /**
     * Panel containing Add and Remove buttons.
     */
    Panel makeButtonPanel()
    {
	int[] parts = {-1, -1};
	PartitionPanel p = new PartitionPanel(false, parts, 4, 6, 6,"buttons");
	p.add(addButton);
	p.add(removeButton);
	return p;
    }

    /**
     * Panel containing label and list showing
     * groups user is NOT a member of; and
     * filter text field and button.
     */
    Panel makeListPanel()
    {
	int[] parts1 = {-1, -2};
	int[] parts2 = {-2, -1};
	int[] parts3 = {-2, -2, -2};

	PartitionPanel p1 = new PartitionPanel(false, parts1, 2, 6, 6, "list1");
	PartitionPanel p2 = new PartitionPanel(true, parts2, 4, 4, 4, "list2");
	PartitionPanel p3 = new PartitionPanel(true, parts3, 4, 4, 4, "filter");

	p1.setBorderStyle(2);
	p1.add(p2);
	p1.add(p3);

	p2.add(new VLabel("Groups Not Containing User"));
	p2.add(availableGroupsList);

	TextField filterField = new TextField(20);
	filterField.enable(false);
	Button filterButton = new Button(" Filter ");
	filterButton.enable(false);
	p3.add(new VLabel(""));
	p3.add(filterField);
	p3.add(filterButton);

	return p1;
    }


    public static void main(String args[])
    {
	Frame f = new Frame("test");
	f.setBackground(Color.lightGray);

	// With a null container sheet, build() fails when it calls registerEditField.
	Panel p1 = new UserGroupsPanel(null);

	f.add("Center", p1);
	f.resize(500, 500);
	f.show();
    }
}

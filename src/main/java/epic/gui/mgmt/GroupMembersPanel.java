/*
 * Edits the membership of one group in an AWT panel: a table shows members that are direct or
 * reached through nested groups, and a list shows principals that could still be added. setGroup
 * builds this state from the GroupLattice. Add and Remove then change only local rows and two
 * pending vectors, addedMembers and removedMembers, and notify the pending-edits listener. apply
 * sends removals and then additions to the directory and updates the lattice links, while reset
 * rebuilds from the lattice. The panel observes the group's LdapObject so that a DN change re-keys
 * the group in the lattice. Table row indexes are used directly as currentRows indexes, and list
 * positions as availableMembers indexes, so each pair must stay in the same order.
 */
package epic.gui.mgmt;

import epic.orb.EPICException;
import epic.propsheets.PropertySheet;
import epic.services.directory.Entry;

import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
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

class GroupMembersPanel extends PartitionPanel
    implements PendingEditsSource, Observer {

    PropertySheet containerPropSheet;
    PendingEditsListener listener;
    VMultiList memberTable;
    Button addButton;
    Button removeButton;
    List availableMembersList;
    VLabel userLabel;

    /**
     * Rows for every member, direct or indirect; at load time they are inserted sorted so findRow
     * can look them up by DN.
     */
    StringSortedVector currentRows;
    /**
     * Principals that may still be added, kept index-for-index with the items of
     * availableMembersList.
     */
    StringSortedVector availableMembers;
    StringSortedVector containingGroups;

    /**
     * Direct-membership changes not yet applied; re-adding a pending removal, or removing a
     * pending addition, cancels the earlier entry rather than recording both.
     */
    StringSortedVector addedMembers;
    StringSortedVector removedMembers;

    GroupNode group;
    LdapObject groupObj;
    LdapActivity ldapActivity;

    static String[] columnLabels = {
        "Member",
        "Membership"
    };

    static int[] columnWidths = {
        150, 250
    };


    public GroupMembersPanel(PropertySheet containerPropSheet) {
        this.containerPropSheet = containerPropSheet;
        setPendingEditsListener(containerPropSheet);
        build();
    }


    public void setGroup(LdapObject groupObj, GroupNode group,
                         LdapActivity ldapActivity) {

        // Stops observing the previous object before observing the new one, so update only fires
        // for the group being shown.
        if (this.groupObj != null) {
            Observable ob = this.groupObj.getObservable();
            ob.deleteObserver(this);
        }

        groupObj.addObserver(this);

        this.groupObj = groupObj;
        this.group = group;
        this.ldapActivity = ldapActivity;

        memberTable.clear();

        // delItems takes an inclusive end index, so it is called only when the list is not empty,
        // avoiding the range 0 to -1.
        if (availableMembersList.countItems() > 0)
            availableMembersList.delItems(0, availableMembersList.countItems()-1);

        addButton.enable(false);
        removeButton.enable(false);

        if (groupObj != null && group != null) {
            currentRows = new StringSortedVector();
            availableMembers = new StringSortedVector();
            containingGroups = new StringSortedVector();
            addedMembers = new StringSortedVector();
            removedMembers = new StringSortedVector();

            GroupLattice groupLattice = ldapActivity.getGroupLattice();

            Enumeration groupIter = groupLattice.allGroups();

            while (groupIter.hasMoreElements()) {
                GroupNode grp = (GroupNode) groupIter.nextElement();
                // Every group and user starts as a candidate; removeContainers and collectMembers
                // then take out the ones that cannot be added.
                availableMembers.insertSorted(grp);
            }

            Enumeration peopleIter = groupLattice.allUsers();

            while (peopleIter.hasMoreElements()) {
                Principal user = (Principal) peopleIter.nextElement();
                availableMembers.insertSorted(user);
            }

            // Removes the group and every group that contains it, directly or through nesting, so
            // none of them is offered as a member of this group.
            removeContainers(group);

            // Initial pass: rows go into currentRows in sorted order, and the table receives them
            // all at once through setValue below.
            collectMembers(group, null, false);

            int numAvailable = availableMembers.size();

            for (int i = 0; i < numAvailable; ++i) {
                Principal p = (Principal) availableMembers.elementAt(i);
                availableMembersList.addItem(p.getCommonName());
            }

            memberTable.setValue(currentRows);
            invalidate();
            validate();
        }
    }


    /**
     * Recursion continues only from a group still in availableMembers, so an ancestor reached by
     * several paths, or through a cycle, is handled once.
     */
    private void removeContainers(GroupNode group) {
        if (availableMembers.contains(group)) {
            availableMembers.removeElement(group);

            Enumeration containers = group.getDirectContainers();

            while (containers.hasMoreElements()) {
                GroupNode g = (GroupNode) containers.nextElement();
                removeContainers(g);
            }
        }
    }


    /**
     * outerGroup is null only at the top level, where new rows are direct; deeper rows record the
     * group they are reached through. Example: G has members A (a group) and u, and A has member
     * u. Whichever order they come in, u ends with one row that is direct and lists A as an
     * intermediary. Only new rows are expanded, so each group is descended into once.
     */
    private void collectMembers(GroupNode group, GroupNode outerGroup,
                                boolean liveUpdate) {

        Enumeration membersIter = group.getDirectMembers();

        while (membersIter.hasMoreElements()) {
            Principal member = (Principal) membersIter.nextElement();
            // During the initial pass currentRows is still sorted and can be searched by DN; live
            // updates append rows to the table, so a linear identity scan is used instead.
            UserGroupRow row = findRow(member, !liveUpdate);

            if (row == null) {
                row = new UserGroupRow(member, (outerGroup == null) ? null : group);

                if (liveUpdate)
                    memberTable.addElement(row);
                else
                    currentRows.insertSorted(row);

                // The same position is removed from the vector and, in live mode, from the list;
                // in the initial pass the list has not been filled yet.
                int pos = availableMembers.indexOf(member);
                if (pos >= 0)
                    availableMembers.removeElementAt(pos);

                // In live mode the list item at the same position is removed, keeping the list
                // aligned with availableMembers.
                if (liveUpdate && pos >= 0)
                    availableMembersList.delItem(pos);

                if (member instanceof GroupNode)
                    collectMembers((GroupNode)member, group, liveUpdate);
            }
            else {
                if (outerGroup == null)
                    row.setIsDirect(true);
                else
                    row.addIntermediary(group);
            }
        }
    }


    private UserGroupRow findRow(Principal user, boolean stillSorted) {
        String name = user.getDistinguishedName();

        if (stillSorted) {
            return (UserGroupRow) currentRows.find(name);
        }
        else {
            int numRows = currentRows.size();

            for (int i = 0; i < numRows; ++i) {
                UserGroupRow row = (UserGroupRow) currentRows.elementAt(i);

                if (row.getPrincipal() == user)
                    return row;
            }

            return null;
        }
    }


    void pendingChanges() {
        if (listener != null)
            listener.pendingEdits(new PendingEditsEvent(this));
    }


    public PendingEditsListener setPendingEditsListener(PendingEditsListener listener) {
        PendingEditsListener prev = this.listener;
        this.listener = listener;
        return prev;
    }



    /**
     * Removals are sent first, then additions, each as one entry whose uniqueMember values are all
     * the DNs involved. The lattice links are changed before each directory call, and a pending
     * vector is cleared only after its call succeeds. A failed removal returns false before any
     * addition is tried.
     */
    public boolean apply() {
        int numRemovedMembers = (removedMembers == null) ? 0 : removedMembers.size();

        if (numRemovedMembers > 0) {
            String removedMemberNames[] = new String[numRemovedMembers];

            for (int i = 0; i < numRemovedMembers; ++i) {
                Principal removedMember = (Principal) removedMembers.elementAt(i);
                removedMemberNames[i] = removedMember.getDistinguishedName();
                group.removeDirectMember(removedMember);
                removedMember.removeDirectGroup(group);
            }

            try {
                Entry entry = new Entry(group.getDistinguishedName());
                entry.setAttr("uniqueMember", removedMemberNames);
                // The flag is false for removing these values and true in the addition call below.
                ldapActivity.updateMultiValuedAttributes(entry, false);
                removedMembers.removeAllElements();
            }
            catch (EPICException e) {
                ldapActivity.getActivityMgr().errorMessage(e.toString());
                return false;
            }
        }

        int numAddedMembers = (addedMembers == null) ? 0 : addedMembers.size();

        if (numAddedMembers > 0) {
            String addedMemberNames[] = new String[numAddedMembers];

            for (int i = 0; i < numAddedMembers; ++i) {
                Principal addedMember = (Principal) addedMembers.elementAt(i);
                addedMemberNames[i] = addedMember.getDistinguishedName();
                group.addDirectMember(addedMember);
                addedMember.addDirectGroup(group);
            }

            try {
                Entry entry = new Entry(group.getDistinguishedName());
                entry.setAttr("uniqueMember", addedMemberNames);
                ldapActivity.updateMultiValuedAttributes(entry, true);
                addedMembers.removeAllElements();
                return true;
            }
            catch (EPICException e) {
                ldapActivity.getActivityMgr().errorMessage(e.toString());
                return false;
            }
        }

        return true;
    }


    /**
     * Throws away pending edits by rebuilding everything from the lattice, which reflects whatever
     * apply has already applied.
     */
    public void reset() {
        setGroup(groupObj, group, ldapActivity);
    }


    /**
     * The rename happens only while the lattice still maps the old DN to this same node, so
     * another node stored under that DN is never re-keyed.
     */
    public void update(Observable obj, Object arg) {
        if (group != null && obj == groupObj) {
            String dn = groupObj.getKey();
            String oldDn = group.getDistinguishedName();

            if (!dn.equals(oldDn)) {
                GroupLattice groupLattice = ldapActivity.getGroupLattice();

                if (groupLattice.getGroup(oldDn) == group)
                    groupLattice.renameGroup(oldDn, dn);
            }

            invalidate(); validate();
        }
    }


    /**
     * A selection in the list enables Add when at least one item is selected, and disables Remove.
     * A row selection clears the list's selection, then enables Remove for a direct row, or Add
     * for an indirect row so it can be made direct.
     */
    public boolean handleEvent(Event evt) {
        if (evt.id == Event.LIST_SELECT || evt.id == Event.LIST_DESELECT) {
            Object target = evt.target;

            if (target == availableMembersList) {
                if (availableMembersList.getSelectedIndexes().length > 0)
                    addButton.enable(true);

                removeButton.enable(false);
            }
            else if (target == memberTable) {
                int[] sels = availableMembersList.getSelectedIndexes();
                int numSels = (sels == null) ? 0 : sels.length;

                for (int i = 0; i < numSels; ++i)
                    availableMembersList.deselect(sels[i]);

                boolean isDirect = false;

                removeButton.enable(false);
                addButton.enable(false);

                int index = memberTable.getSelectedIndex();

                if (memberTable.isSelected(index)) {
                    UserGroupRow row = (UserGroupRow) currentRows.elementAt(index);

                    if (row.isDirect())
                        isDirect = true;

                    removeButton.enable(isDirect);
                    addButton.enable(!isDirect);
                }
            }
        }

        return super.handleEvent(evt);
    }


    public boolean action(Event evt, Object arg) {
        Object target = evt.target;

        if (target == addButton) {
            addButton.enable(false);
            addSelectedMembers();
            return true;
        }
        else if (target == removeButton) {
            removeButton.enable(false);
            removeSelectedMembers();
            return true;
        }

        return false;
    }


    /**
     * With list items selected, those principals become direct members; with none selected, a
     * selected indirect table row is made direct instead.
     */
    private void addSelectedMembers() {
        int[] selected = availableMembersList.getSelectedIndexes();
        int numSelected = selected.length;

        int prevNumGroups = currentRows.size();

        if (numSelected > 0) {
            // We first collect all the new members, before removing
            // any of them from the availableMembersList.
            //
            Vector newMembers = new Vector(numSelected);

            // The principals are read before any deletion, because each deletion shifts the
            // positions of the items after it.
            for (int i = numSelected-1; i >= 0; --i)
                newMembers.addElement(availableMembers.elementAt(selected[i]));

            // Now remove them all from the list
            //
            for (int i = numSelected-1; i >= 0; --i) {
                // Deleting from the last selected index backward leaves the lower selected
                // positions still valid for the later deletions.
                availableMembersList.delItem(selected[i]);
                availableMembers.removeElementAt(selected[i]);
            }

            // Now go and add the rows to the table
            //
            for (int i = 0; i < numSelected; ++i) {
                Principal member = (Principal) newMembers.elementAt(i);
                // A principal that already has a row gets it marked direct instead of a second
                // row.
                UserGroupRow row = findRow(member, false);

                if (row == null) {
                    row = new UserGroupRow(member);
                    memberTable.addElement(row);
                }
                else {
                    row.setIsDirect(true);
                    memberTable.updateRow(row, true);
                }

                // Re-adding a member whose removal is still pending cancels that removal instead
                // of queuing an addition.
                if (removedMembers.contains(member))
                    removedMembers.removeElement(member);
                else
                    addedMembers.addElement(member);

                // The new group's own members are added in live mode, shown as indirect members
                // reached through it.
                if (member instanceof GroupNode)
                    collectMembers((GroupNode) member, group, true);
            }
        }
        else {
            int index = memberTable.getSelectedIndex();

            if (index == -1 || !memberTable.isSelected(index))
                return;

            UserGroupRow row = (UserGroupRow) currentRows.elementAt(index);

            if (row.isDirect())
                return;

            row.setIsDirect(true);
            memberTable.updateRow(row, true);
            Principal member = row.getPrincipal();

            if (removedMembers.contains(member))
                removedMembers.removeElement(member);
            else
                addedMembers.addElement(member);
        }

        // Scrolls to the old row count, which is the index of the first row appended in this call.
        memberTable.makeVisible(prevNumGroups);
        pendingChanges();
    }


    /**
     * Clears the direct flag and records the removal; a row still reached through other groups
     * stays as an indirect member. Otherwise the member and everything reached only through it are
     * removed in a cascade. Example: removing direct group A, whose member u had no other path,
     * drops A and then u, and both return to the available list.
     */
    private void removeSelectedMembers() {
        int index = memberTable.getSelectedIndex();

        if (index == -1 || !memberTable.isSelected(index))
            return;

        UserGroupRow row = (UserGroupRow) currentRows.elementAt(index);

        if (!row.isDirect())
            return;

        row.setIsDirect(false);
        Principal member = row.getPrincipal();

        if (addedMembers.contains(member))
            addedMembers.removeElement(member);
        else
            removedMembers.addElement(member);

        if (row.hasIntermediaries()) {
            memberTable.updateRow(row, true);
            pendingChanges();
            return;
        }

        // Drop the removed member, and every row dropped with it, as an intermediary everywhere;
        // rows left with no reason for membership go back to the available list.
        int numRows = currentRows.size();
        Vector dropped = new Vector();
        dropped.addElement(member);

        for (int i = numRows-1; i >= 0; --i) {
            row = (UserGroupRow) currentRows.elementAt(i);

            // The inner loop stops once the row has no intermediaries left, since nothing more can
            // be removed from it.
            for (int j = 0; j < dropped.size() && row.hasIntermediaries(); ++j)
                row.removeIntermediary((Principal) dropped.elementAt(j));

            if (row.isDirect() || row.hasIntermediaries())
                memberTable.updateRow(row, true);
            else {
                memberTable.removeElementAt(i);
                Principal p = row.getPrincipal();
                availableMembers.insertSorted(p);
                int pos = availableMembers.indexOf(p);
                // The list item goes in at the position insertSorted chose, keeping the list
                // aligned with availableMembers.
                availableMembersList.addItem(p.getCommonName(), pos);
                dropped.addElement(p);
                // Restarts the scan from the last row after the decrement, because rows already
                // checked may list the newly dropped principal as an intermediary.
                i = currentRows.size();
            }
        }

        pendingChanges();
    }


    /**
     * The four parts of the layout take the heading, table, buttons and list panel, in the order
     * they are added.
     */
    void build() {

        int[] parts = { -2, -1, -2, -1 };
        setLayout(new PartitionLayout(true, parts, 6, 6, 20, "usergroups"));

        memberTable = new VMultiList(2, false);
        memberTable.setColumnWidths(columnWidths);
        memberTable.setHeadingFont(new Font("Helvetica", Font.PLAIN, 9));
        memberTable.setHeadings(columnLabels);
        memberTable.enableColumnResize(true);

        // Create buttons for adding and removing members
        // ================================================================
        addButton = new Button("Add Selected Members");
        removeButton = new Button("Remove Selected Members");

        addButton.enable(false);
        removeButton.enable(false);

        // Create label showing the group name (initially blank)
        // ================================================================
        userLabel = new VLabel("");

        userLabel.setFont(new Font("Helvetica", Font.BOLD, 12));
        // Registered with the containing sheet under "cn", so the heading shows the group's name
        // from the sheet's model.
        containerPropSheet.registerEditField(userLabel, "cn");

        // The list allows several items to be selected, so one Add can bring in several members.
        availableMembersList = new List(5, true);

        add(makeHeading());
        add(makeTablePanel());
        add(makeButtonPanel());
        add(makeListPanel());
    }


    Panel makeHeading() {
        Panel p = new TabbingPanel();

        p.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 4));
        Image image = null;

        if (image != null)
            p.add(new ImageCanvas(image));

        p.add(new VLabel("Group:"));
        p.add(userLabel);
        return p;
    }


    Panel makeTablePanel() {
        int[] parts = { -2, -1 };
        PartitionPanel p = new PartitionPanel(true, parts, 4, 6, 6, "tablepanel");

        p.setBorderStyle(2);
        p.add(new VLabel("Groups Members"));
        p.add(memberTable);
        return p;
    }


    Panel makeButtonPanel() {
        int[] parts = { -1, -1 };
        PartitionPanel p = new PartitionPanel(false, parts, 4, 6, 6, "buttons");

        p.add(addButton);
        p.add(removeButton);
        return p;
    }


    Panel makeListPanel() {
        int[] parts1 = { -1, -2 };
        int[] parts2 = { -2, -1 };
        int[] parts3 = { -2, -2, -2 };

        PartitionPanel p1 = new PartitionPanel(false, parts1, 2, 6, 6, "list1");
        PartitionPanel p2 = new PartitionPanel(true, parts2, 4, 4, 4, "list2");
        PartitionPanel p3 = new PartitionPanel(true, parts3, 4, 4, 4, "filter");

        p1.setBorderStyle(2);
        p1.add(p2);
        p1.add(p3);

        p2.add(new VLabel("Non-members of Group"));
        p2.add(availableMembersList);

        TextField filterField = new TextField(20);
        filterField.enable(false);

        Button filterButton = new Button(" Filter ");
        filterButton.enable(false);

        p3.add(new VLabel(""));
        p3.add(filterField);
        p3.add(filterButton);

        return p1;
    }
}

/*
 * Keeps an in-memory index of directory groups and users keyed by DN, linking GroupNode and
 * Principal objects by membership. Calls must come in order: the constructor records every group
 * by dn and cn and publishes itself as the shared instance, and buildLattice then links each group
 * to the DNs in its uniqueMember values. buildLattice throws for a group the constructor did not
 * record, and records as a user any member DN not known as a group. The removal, drop and rename
 * methods update both the hash tables and the links on the affected nodes.
 */
package epic.gui.mgmt;

import epic.services.directory.Entry;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class GroupLattice {
    /******************************************************/
    /** Static Singleton Management                      **/
    /****************************************************/

    public static GroupLattice getInstance() { return theInstance; }

    public GroupLattice(Enumeration allGroups) {
        while (allGroups.hasMoreElements()) {
            Entry groupEntry = (Entry) allGroups.nextElement();
            String dnString = groupEntry.getAttrAsString("dn");
            String groupName = groupEntry.getAttrAsString("cn");
            recordGroup(dnString, groupName);
        }
        // Set only after every group is recorded, so each new lattice replaces the previous shared
        // instance once it is filled.
        theInstance = this;
    }

    /**
     * Both tables map a DN string to its node; groups and users are kept apart, and lookups check
     * groupHash before userHash.
     */
    private Hashtable groupHash = new Hashtable();
    private Hashtable userHash = new Hashtable();
    private static GroupLattice theInstance;


    public void recordUsers(Enumeration allUsers) {
        while (allUsers.hasMoreElements()) {
            Entry userEntry = (Entry) allUsers.nextElement();
            String dn = userEntry.getAttrAsString("dn");
            recordUser(dn);
        }
    }

    public void buildLattice(Enumeration allGroupsWithMembers) {
        while (allGroupsWithMembers.hasMoreElements()) {
            Entry groupEntry = (Entry) allGroupsWithMembers.nextElement();
            String dnString = groupEntry.getAttrAsString("dn");
            // A group with no uniqueMember values yields null, which is counted as zero members
            // below.
            String[] members = groupEntry.getAttrAsStringArray("uniqueMember");
            GroupNode group = getGroup(dnString);

            if (group == null)
                throw new RuntimeException("Lost group for: " + dnString);

            int numMembers = (members == null) ? 0 : members.length;

            // Each member DN is looked up as a group first; otherwise recordUser either finds the
            // existing user or creates one, taking its name from the DN. Only the group side of
            // the link is set here, and a group that lists its own DN is skipped so it never
            // contains itself.
            for (int i = numMembers-1; i >= 0; --i) {
                Principal mem = getGroup(members[i]);
                if (mem == null)
                    mem = recordUser(members[i]);
                if (mem != group)
                    group.addDirectMember(mem);
            }
        }
    }

    public GroupNode getGroup(String dnString) {
        return (GroupNode) groupHash.get(dnString);
    }

    public Enumeration allGroups() {
        return groupHash.elements();
    }

    public Enumeration allUsers() {
        return userHash.elements();
    }

    public Principal getUser(String dnString) {
        return (Principal) userHash.get(dnString);
    }


    /**
     * A new Principal built here is not stored in either table, so two calls with the same unknown
     * DN return different objects. A missing cn is parsed from the DN, and "anonymous" is used
     * when the DN cannot be parsed.
     */
    public Principal findOrCreatePrincipal(String dnString, String cnString) {
        Principal p = getGroup(dnString);

        if (p == null)
            p = getUser(dnString);

        if (p == null) {
            if (cnString == null) {
                try {
                    DnObj dnObj = new DnObj(dnString, null);
                    cnString = (String) dnObj.getAttribute("cn");
                }
                catch (IllegalArgumentException e) {
                    cnString = "anonymous";
                }
            }
            p = new Principal(dnString, cnString);
        }

        return p;
    }


    /**
     * Only group nodes are told to drop the resource; user nodes are left unchanged.
     */
    public void dropAccess(Object resource) {
        Enumeration allNodes = groupHash.elements();

        while (allNodes.hasMoreElements()) {
            GroupNode node = (GroupNode) allNodes.nextElement();
            node.dropAccess(resource);
        }
    }


    public void dropAllAccess() {
        Enumeration allNodes = groupHash.elements();

        while (allNodes.hasMoreElements()) {
            // The cast to Principal works on GroupNode values because a GroupNode can be used as a
            // Principal, as buildLattice also relies on.
            Principal node = (Principal) allNodes.nextElement();
            node.dropAllAccess();
        }

        allNodes = userHash.elements();

        while (allNodes.hasMoreElements()) {
            Principal node = (Principal) allNodes.nextElement();
            node.dropAllAccess();
        }
    }


    /**
     * A DN already recorded keeps its first node and name; the later groupName is ignored.
     */
    public GroupNode recordGroup(String dnString, String groupName) {
        GroupNode node = (GroupNode) groupHash.get(dnString);

        if (node == null) {
            node = new GroupNode(dnString, groupName);
            groupHash.put(dnString, node);
        }

        return node;
    }


    void removeGroup(String groupDn) {
        GroupNode node = (GroupNode) groupHash.get(groupDn);

        if (node != null) {
            // The containers are copied into a vector before unlinking, so the loop does not
            // depend on how removeDirectMember affects the live enumeration; the members are
            // handled the same way below.
            Vector containers = new Vector();

            Enumeration cIter = node.getDirectContainers();

            while (cIter.hasMoreElements())
                containers.addElement(cIter.nextElement());

            for (int i = containers.size()-1; i >= 0; --i) {
                GroupNode container = (GroupNode) containers.elementAt(i);
                container.removeDirectMember(node);
            }

            Vector members = new Vector();

            Enumeration mIter = node.getDirectMembers();

            while (mIter.hasMoreElements())
                members.addElement(mIter.nextElement());

            for (int j = members.size() - 1; j >= 0; --j) {
                Principal member = (Principal) members.elementAt(j);
                member.removeDirectGroup(node);
            }

            groupHash.remove(groupDn);
        }
    }


    /**
     * Re-keys the node under its new DN and updates the node itself, keeping the key and the
     * node's DN the same; the old DN is expected to be present.
     */
    void renameGroup(String oldDnString, String newDnString) {
        GroupNode g = (GroupNode) groupHash.get(oldDnString);
        groupHash.remove(oldDnString);
        g.setDistinguishedName(newDnString);
        groupHash.put(newDnString, g);
    }


    /**
     * If DnObj throws IllegalArgumentException the name stays "?", and the user is still recorded
     * under that name.
     */
    public synchronized Principal recordUser(String dnString) {
        String commonName = "?";

        try {
            DnObj dnObj = new DnObj(dnString, null);
            commonName = (String) dnObj.getAttribute("cn");
        }
        catch (IllegalArgumentException illx) {
            System.out.println("Couldn't get common name: " +illx);
        }

        return recordUser(dnString, commonName);
    }


    /**
     * An already recorded DN returns its existing node, and the given name is ignored.
     */
    public synchronized Principal recordUser(String dnString, String name) {
        Principal node = (Principal) userHash.get(dnString);

        if (node == null) {
            node = new Principal(dnString, name);
            userHash.put(dnString, node);
        }

        return node;
    }


    /**
     * Puts the node in unconditionally, replacing any node already stored under that DN.
     */
    public synchronized Principal recordUser(String dnString, Principal node) {
        userHash.put(dnString, node);
        return node;
    }


    /**
     * Only the group side of each link is removed before the user leaves the table.
     */
    public synchronized void dropUser(String dnString) {
        Principal user = (Principal) userHash.get(dnString);

        if (user != null) {
            Vector containers = new Vector();

            Enumeration iter = user.getDirectContainers();

            while (iter.hasMoreElements())
                containers.addElement(iter.nextElement());

            for (int i = containers.size()-1; i >= 0; --i) {
                GroupNode container = (GroupNode) containers.elementAt(i);
                container.removeDirectMember(user);
            }

            userHash.remove(dnString);
        }
    }


    public void dumpAll() {
        System.out.println("Dumping " + groupHash.size() + " groups");

        Enumeration allNodes = groupHash.elements();

        while (allNodes.hasMoreElements()) {
            GroupNode node = (GroupNode) allNodes.nextElement();
            node.dump();
        }

        System.out.println("*** Done ***");
    }

}

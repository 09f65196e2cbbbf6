package epic.gui.mgmt;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextComponent;
import java.io.File;
import java.net.ServerSocket;
import java.util.Enumeration;
import java.util.Vector;

import epic.orb.EPICServer;
import epic.orb.EpicClient;
import epic.propsheets.PropertySheet;
import syronia.awt.ValueEditedEvent;
import syronia.awt.ValueEditor;
import syronia.awt.VCheckbox;
import syronia.awt.VList;
import syronia.awt.VMultiList;
import syronia.awt.VMultiListRow;
import syronia.util.TreeModel;
import syronia.util.TreeNode;

import org.junit.After;
import org.junit.Test;

import symantec.itools.awt.TabPanel;

public class EpicActivityMgrTest
{
    EpicActivityMgr mgr;
    LoginPanel login;

    /** Closes the console as File > Exit does: its activities end and it logs off. */
    @After
    public void exit()
    {
        if (mgr != null)
            mgr.cleanUpAndExit();
        Frame frames[] = Frame.getFrames();
        for (int i = 0; i < frames.length; i++)
            frames[i].dispose();
    }

    private static Component find(Component c, Class type)
    {
        if (type.isInstance(c))
            return c;
        if (c instanceof Container)
        {
            Component kids[] = ((Container)c).getComponents();
            for (int i = 0; i < kids.length; i++)
            {
                Component d = find(kids[i], type);
                if (d != null)
                    return d;
            }
        }
        return null;
    }

    private static String texts(Component c)
    {
        String s = "";
        if (c instanceof Label)
            s += ((Label)c).getText() + "\n";
        if (c instanceof TextComponent)
            s += ((TextComponent)c).getText() + "\n";
        if (c instanceof Container)
        {
            Component kids[] = ((Container)c).getComponents();
            for (int i = 0; i < kids.length; i++)
                s += texts(kids[i]);
        }
        return s;
    }

    /** Starts the console as its main does. */
    void start() throws Exception
    {
        mgr = new EpicActivityMgr(new File("src/main/resources/epic/gui/").toURI().toURL());
        mgr.buildInterface();
        mgr.resize(780, 580);
        mgr.show();
        mgr.initActivities();
    }

    /** Clicks the Resources tab, which asks for a log on first, and logs on. */
    void logOn(String user, String password, String port) throws Exception
    {
        TabPanel tabs = (TabPanel)find(mgr, TabPanel.class);
        tabs.postEvent(new Event(tabs, 0, Event.MOUSE_DOWN, 20, 15, 1, 0));
        for (int i = 0; i < 50 && (mgr.loginPanel == null || !mgr.loginPanel.isShowing()); i++)
            Thread.sleep(100);
        assertTrue(mgr.loginPanel.isShowing());

        login = mgr.loginPanel;
        login.userNameEntry.setText(user);
        login.passwordEntry.setText(password);
        login.hostEntry.setText("127.0.0.1");
        if (port != null)
            login.portEntry.setText(port);
        login.loginOkButton.postEvent(new Event(login.loginOkButton, Event.ACTION_EVENT, "OK"));
    }

    /** Waits until the log on command (LoginPanel.run, synchronized) has begun, then ended. */
    void loggedOn() throws Exception
    {
        for (int i = 0; i < 100 && texts(mgr).indexOf("Connecting to EPIC Kernel") < 0; i++)
            Thread.sleep(100);
        synchronized (login) {
        }
    }

    /**
     * Logs on to the kernel on the log on panel's default port (6500, the directory's seed data
     * agrees) as the console's user and lists the kernels, as expanding the Kernels topic does.
     */
    @Test
    public void logOnListsKernels() throws Exception
    {
        epic.orb.OrbFixture.startKernel();
        start();
        logOn("admin", "admin", null);
        loggedOn();
        assertNotNull(mgr.getDirProxy());
        assertTrue(mgr.getTitle().endsWith(" - user admin on 127.0.0.1:6500"));

        LdapTopic kernels = (LdapTopic)mgr.resourceActivity.getTopic(0);
        assertEquals("Kernels", kernels.getName());
        String names = "";
        for (Enumeration e = kernels.objectClass.getAllInstances(true); e.hasMoreElements(); )
            names += ((LdapObject)e.nextElement()).getAttribute("cn") + " ";
        assertTrue(names, names.indexOf("k1 ") >= 0);
    }

    /** A log on to a closed port fails and leaves the console without a directory. */
    @Test
    public void logOnToAClosedPortFails() throws Exception
    {
        start();
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        logOn("admin", "admin", Integer.toString(port));

        loggedOn();
        assertTrue(texts(mgr).indexOf("Unable to connect to EPIC Kernel on host 127.0.0.1") >= 0);
        assertNull(mgr.getDirProxy());
    }
    /** The field after the label text in c, as the property sheets lay them out. */
    private static Component after(Container c, String label)
    {
        Component kids[] = c.getComponents();
        for (int i = 0; i < kids.length; i++)
        {
            if (kids[i] instanceof Label && ((Label)kids[i]).getText().equals(label) && i + 1 < kids.length)
                return kids[i + 1];
            if (kids[i] instanceof Container)
            {
                Component d = after((Container)kids[i], label);
                if (d != null)
                    return d;
            }
        }
        return null;
    }

    /** Edits a field of a sheet as typing into it does. */
    private static void edit(PropertySheet sheet, ValueEditor field, Object value)
    {
        field.setValue(value);
        sheet.valueEdited(new ValueEditedEvent(field, field.getValue()));
    }

    /** Clicks the property sheet's Apply button. */
    private void apply()
    {
        Button b = (Button)findButton(mgr, "Apply");
        b.postEvent(new Event(b, Event.ACTION_EVENT, "Apply"));
    }

    private static Component findButton(Component c, String label)
    {
        if (c instanceof Button && ((Button)c).getLabel().equals(label))
            return c;
        if (c instanceof Container)
        {
            Component kids[] = ((Container)c).getComponents();
            for (int i = 0; i < kids.length; i++)
            {
                Component d = findButton(kids[i], label);
                if (d != null)
                    return d;
            }
        }
        return null;
    }

    /** Expands a topic's node in the resource tree and clicks the named child. */
    private static TreeNode click(TreeNode topicNode, String name) throws Exception
    {
        topicNode.expand();
        TreeNode child = null;
        for (int i = 0; i < 50 && (child = topicNode.findChildByItemString(name)) == null; i++)
            Thread.sleep(100);
        child.clicked(new Event(child, Event.MOUSE_DOWN, null));
        return child;
    }

    /** Logs on to the kernel as args[0], password args[1], for the Notes applet; exits 0 on success. */
    public static void main(String args[])
    {
        try {
            new epic.orb.EpicClient("localhost", 6500, args[0], args[1], "Notes").logoff();
            System.exit(0);
        } catch (Exception e) {
            System.out.println(e);
            System.exit(1);
        }
    }

    private static int logOnElsewhere(String user, String password) throws Exception
    {
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                                       System.getProperty("java.class.path"), EpicActivityMgrTest.class.getName(),
                                       user, password).inheritIO().start();
        return p.waitFor();
    }

    /**
     * Creates a person with a password on the Persons topic, gives them the Notes applet on the
     * applet's Access Control tab, and the person can then log on to the kernel (in another JVM,
     * as a user would); deleting the person takes the log on away again.
     */
    @Test
    public void createdPersonLogsOn() throws Exception
    {
        epic.orb.OrbFixture.startKernel();
        start();
        logOn("admin", "admin", null);
        loggedOn();
        String dn = "cn=Una Tested, o=Org";
        try { mgr.getDirProxy().delete(dn); } catch (Exception e) {}
        try { mgr.getDirProxy().delete("cn=epicApplet+epicResource=\"cn=Notes, o=Org\"+principal=\"" + dn + "\", o=Org"); } catch (Exception e) {}

        EpicPersonTopic persons = (EpicPersonTopic)mgr.resourceActivity.getTopic(6);
        TreeNode personsNode = persons.getTopicTreeNode();
        personsNode.expand();
        Thread.sleep(500);
        persons.createNewInstance(personsNode.getTreeModel());
        UserPropSheet user = (UserPropSheet)find(mgr, UserPropSheet.class);
        String fields[][] = { { "First Name:", "Una" }, { "Last Name:", "Tested" }, { "Login ID:", "utested" },
                              { "Password:", "pw1" }, { "Confirm Password:", "pw1" } };
        for (int i = 0; i < fields.length; i++)
            ((TextComponent)after(user, fields[i][0])).setText(fields[i][1]);
        apply();
        assertTrue(texts(mgr), texts(mgr).indexOf("Changes successfully applied.") >= 0);
        assertEquals(1, mgr.getDirProxy().search("(uid=utested)").getNumberOfResults());

        click(mgr.resourceActivity.getTopic(1).getTopicTreeNode(), "Notes");
        RsrcAxs access = (RsrcAxs)find(find(mgr, AppletPropSheet.class), RsrcAxs.class);
        for (int i = 0; i < access.nonUsersList.getItemCount(); i++)
            if (access.nonUsersList.getItem(i).equals("Una Tested"))
                access.nonUsersList.select(i);
        access.postEvent(new Event(access.grantPrivsButton, Event.ACTION_EVENT, "Create Access Record"));
        AclPropSheet acl = access.aclPropSheet;
        edit(acl, acl.endDay, "Saturday");
        edit(acl, acl.endTime, "23:45");
        edit(acl, acl.licenses, new Integer(1));
        apply();
        assertEquals(0, logOnElsewhere("utested", "pw1"));

        TreeNode node = click(personsNode, "Una Tested");
        persons.finishDeleteInstance((LdapObject)node.getTreeModel().getDomainData(), (LdapObjectTreeModel)node.getTreeModel());
        assertEquals(0, mgr.getDirProxy().search("(uid=utested)").getNumberOfResults());
        assertEquals(1, logOnElsewhere("utested", "pw1"));
    }

    /**
     * Creates a group on the Groups topic (an empty group, as the console writes it), then adds a
     * person on its Members tab and takes them out again; each step lands in the directory.
     */
    @Test
    public void createdGroupTakesAMember() throws Exception
    {
        epic.orb.OrbFixture.startKernel();
        start();
        logOn("admin", "admin", null);
        loggedOn();
        try { mgr.getDirProxy().delete("cn=Testers, o=Org"); } catch (Exception e) {}

        EpicGroupTopic groups = (EpicGroupTopic)mgr.resourceActivity.getTopic(7);
        TreeNode groupsNode = groups.getTopicTreeNode();
        groupsNode.expand();
        Thread.sleep(500);
        groups.createNewInstance(groupsNode.getTreeModel());
        ((TextComponent)after((Container)find(mgr, GroupPropSheet.class), "Group Name:")).setText("Testers");
        apply();
        assertTrue(texts(mgr), texts(mgr).indexOf("Changes successfully applied.") >= 0);
        assertEquals(1, mgr.getDirProxy().search("(&(cn=Testers)(objectclass=epicGroup))").getNumberOfResults());

        GroupMembersPanel members = (GroupMembersPanel)find(mgr, GroupMembersPanel.class);
        for (int i = 0; i < members.availableMembersList.getItemCount(); i++)
            if (members.availableMembersList.getItem(i).equals("Ada Byron"))
                members.availableMembersList.select(i);
        members.action(new Event(members.addButton, Event.ACTION_EVENT, null), null);
        apply();
        assertEquals(1, mgr.getDirProxy().search("(&(cn=Testers)(uniqueMember=cn=Ada Byron, o=Org))").getNumberOfResults());

        // taken out again on the same sheet, the group is left empty
        members.memberTable.select(0);
        members.action(new Event(members.removeButton, Event.ACTION_EVENT, null), null);
        apply();
        assertEquals(0, members.memberTable.countItems());
        assertEquals(0, mgr.getDirProxy().search("(&(cn=Testers)(uniqueMember=*))").getNumberOfResults());
        assertEquals(1, mgr.getDirProxy().search("(cn=Testers)").getNumberOfResults());

        TreeNode node = groupsNode.findChildByItemString("Testers");
        groups.finishDeleteInstance((LdapObject)node.getTreeModel().getDomainData(), (LdapObjectTreeModel)node.getTreeModel());
        assertEquals(0, mgr.getDirProxy().search("(cn=Testers)").getNumberOfResults());
    }

    /** Selects the named principal in an AWT list of names. */
    private static void select(java.awt.List list, String name)
    {
        for (int i = 0; i < list.getItemCount(); i++)
            if (list.getItem(i).equals(name))
                list.select(i);
    }

    /** Creates a group on the Groups topic with the named members, added in one Add, and applies. */
    private void createGroup(EpicGroupTopic groups, String name, String members[]) throws Exception
    {
        groups.createNewInstance(groups.getTopicTreeNode().getTreeModel());
        ((TextComponent)after((Container)find(mgr, GroupPropSheet.class), "Group Name:")).setText(name);
        apply();
        GroupMembersPanel panel = (GroupMembersPanel)find(mgr, GroupMembersPanel.class);
        for (int i = 0; i < members.length; i++)
            select(panel.availableMembersList, members[i]);
        panel.action(new Event(panel.addButton, Event.ACTION_EVENT, null), null);
        apply();
    }

    /**
     * A group takes a subgroup and a member of that subgroup in one Add: both land in the
     * directory, the member has one row, and in a new session the member's Groups tab lists each
     * group once.
     */
    @Test
    public void groupTakesASubgroupAndItsMember() throws Exception
    {
        epic.orb.OrbFixture.startKernel();
        start();
        logOn("admin", "admin", null);
        loggedOn();
        try { mgr.getDirProxy().delete("cn=Outer Testers, o=Org"); } catch (Exception e) {}
        try { mgr.getDirProxy().delete("cn=Inner Testers, o=Org"); } catch (Exception e) {}

        EpicGroupTopic groups = (EpicGroupTopic)mgr.resourceActivity.getTopic(7);
        groups.getTopicTreeNode().expand();
        Thread.sleep(500);
        try {
            createGroup(groups, "Inner Testers", new String[] { "Ada Byron" });
            createGroup(groups, "Outer Testers", new String[] { "Inner Testers", "Ada Byron" });
            GroupMembersPanel members = (GroupMembersPanel)find(mgr, GroupMembersPanel.class);
            assertEquals(2, members.memberTable.countItems());
            assertEquals(1, mgr.getDirProxy().search("(&(cn=Outer Testers)(uniqueMember=cn=Ada Byron, o=Org)"
                                                     + "(uniqueMember=cn=Inner Testers, o=Org))").getNumberOfResults());

            // a new session reads the groups back from the directory
            mgr.cleanUpAndExit();
            mgr.dispose();
            start();
            logOn("admin", "admin", null);
            loggedOn();
            click(mgr.resourceActivity.getTopic(6).getTopicTreeNode(), "Ada Byron");
            Vector rows = (Vector)((UserGroupsPanel)find(mgr, UserGroupsPanel.class)).groupTable.getValue();
            String names = "";
            for (int i = 0; i < rows.size(); i++)
                names += ((UserGroupRow)rows.elementAt(i)).getPrincipal().getCommonName() + ";";
            assertEquals(names, names.indexOf("Outer Testers;"), names.lastIndexOf("Outer Testers;"));
            assertEquals(names, names.indexOf("Inner Testers;"), names.lastIndexOf("Inner Testers;"));
        } finally {
            try { mgr.getDirProxy().delete("cn=Outer Testers, o=Org"); } catch (Exception e) {}
            try { mgr.getDirProxy().delete("cn=Inner Testers, o=Org"); } catch (Exception e) {}
        }
    }

    /** Deletes the named principal's record on an Access Control tab and creates it again. */
    private static void deleteAndCreateAgain(RsrcAxs access, String name)
    {
        for (int i = 0; i < access.table.countItems(); i++)
            if (((AclEntryRow)access.table.getElement(i)).getPrincipal().getCommonName().equals(name))
                access.table.select(i);
        access.postEvent(new Event(access.revokePrivsButton, Event.ACTION_EVENT, "Delete Access Record"));
        select(access.nonUsersList, name);
        access.postEvent(new Event(access.grantPrivsButton, Event.ACTION_EVENT, "Create Access Record"));
    }

    /**
     * On an applet's Access Control tab, a person's record deleted and created again before Apply
     * stays in the directory, both when it was made in this session and when it was read back.
     */
    @Test
    public void accessRecordDeletedAndCreatedAgainStays() throws Exception
    {
        epic.orb.OrbFixture.startKernel();
        start();
        logOn("admin", "admin", null);
        loggedOn();
        String filter = "(&(cn=epicApplet)(epicResource=cn=Notes, o=Org)(principal=cn=Ada Byron, o=Org))";
        String dn = "cn=epicApplet+epicResource=\"cn=Notes, o=Org\"+principal=\"cn=Ada Byron, o=Org\", o=Org";
        try { mgr.getDirProxy().delete(dn); } catch (Exception e) {}

        TreeNode applets = mgr.resourceActivity.getTopic(1).getTopicTreeNode();
        click(applets, "Notes");
        RsrcAxs access = (RsrcAxs)find(find(mgr, AppletPropSheet.class), RsrcAxs.class);
        try {
            select(access.nonUsersList, "Ada Byron");
            access.postEvent(new Event(access.grantPrivsButton, Event.ACTION_EVENT, "Create Access Record"));
            edit(access.aclPropSheet, access.aclPropSheet.licenses, new Integer(1));
            apply();
            deleteAndCreateAgain(access, "Ada Byron");
            apply();
            assertTrue(texts(mgr), texts(mgr).indexOf("Changes could not be applied.") < 0);
            assertEquals(1, mgr.getDirProxy().search(filter).getNumberOfResults());

            click(applets, "CorelOffice");
            click(applets, "Notes");
            access = (RsrcAxs)find(find(mgr, AppletPropSheet.class), RsrcAxs.class);
            deleteAndCreateAgain(access, "Ada Byron");
            apply();
            assertEquals(1, mgr.getDirProxy().search(filter).getNumberOfResults());
        } finally {
            try { mgr.getDirProxy().delete(dn); } catch (Exception e) {}
        }
    }

    /** Opens the Monitor and takes the console's own session, as selecting its row does. */
    private MonitorSelectedItem ownSession() throws Exception
    {
        mgr.startActivity(mgr.monitorActivity);
        Vector rows = (Vector)((VMultiList)find(mgr, VMultiList.class)).getValue();
        for (int i = 0; i < rows.size(); i++)
        {
            String c[] = ((MonitorRow)rows.elementAt(i)).cellText;
            if (c[2].equals("Management Applet") && c[6].equals("" + EpicClient.runtime.Service_Instance))
                return new MonitorSelectedItem(c[3], c[5], c[2], c[6], "true", c[4], "false");
        }
        return null;
    }

    /**
     * On the Monitor, Method Tracing for the console's own session (a service) goes as an agent
     * through the Management service to the session, whose server then traces the calls it serves.
     */
    @Test
    public void methodTracingSwitchesTheSessionsServerOn() throws Exception
    {
        epic.orb.OrbFixture.startKernel();
        start();
        logOn("admin", "admin", null);
        loggedOn();
        MonitorSelectedItem item = ownSession();
        EPICServer server = EPICServer.getEPICServer(EpicClient.runtime.Service_Area, "Management Applet",
                                                     EpicClient.runtime.Service_Instance);
        assertFalse(server.getServerStatus().debug);
        mgr.monitorActivity.finishTrace(true, false, false, false, true, false, false, new MonitorSelectedItem[] { item });
        for (int i = 0; i < 50 && !server.getServerStatus().debug; i++)
            Thread.sleep(100);
        assertTrue(server.getServerStatus().debug);
    }

    /** Send Message on the Monitor shows the message in a window of the session it was sent to. */
    @Test
    public void sentMessageShowsOnTheSession() throws Exception
    {
        epic.orb.OrbFixture.startKernel();
        start();
        logOn("admin", "admin", null);
        loggedOn();
        mgr.monitorActivity.sendCommand(MonitorActivity._sendMessage, "Closing at five",
                                        new MonitorSelectedItem[] { ownSession() }, 1);
        boolean shown = false;
        for (int i = 0; i < 50 && !shown; i++)
        {
            Thread.sleep(100);
            Frame frames[] = Frame.getFrames();
            for (int j = 0; j < frames.length; j++)
                if (frames[j] instanceof epic.gui.BroadcastFrame && frames[j].isShowing()
                    && texts(frames[j]).indexOf("Closing at five") >= 0)
                    shown = true;
        }
        assertTrue(shown);
    }

    /** A one-column console table holding the given names, each row's object showing its name. */
    private static VMultiList table(String names[])
    {
        VMultiList table = new VMultiList(1, false);
        for (int i = 0; i < names.length; i++)
        {
            final String name[] = { names[i] };
            table.addElement(new VMultiListRow() {
                public int size() { return 1; }
                public String[] getCellStrings() { return name; }
                public java.awt.Image[] getCellImages() { return null; }
                public String toString() { return name[0]; }
            });
        }
        return table;
    }

    /** Sorted by a heading click after its first row went, a table keeps each row's object with it. */
    @Test
    public void tableSortedAfterItsFirstRowWentKeepsRowObjects()
    {
        VMultiList table = table(new String[] { "Zed", "Carol", "Ada", "Bob" });
        table.removeElementAt(0);
        table.mouseDown(new Event(table, Event.MOUSE_DOWN, null), 10, 5);
        table.mouseUp(new Event(table, Event.MOUSE_UP, null), 10, 5);
        assertEquals("[Ada, Bob, Carol]", table.getValue().toString());
    }

    /** A table whose last row is taken out shows no empty row in its place. */
    @Test
    public void tableLosesItsLastRow()
    {
        VMultiList table = table(new String[] { "Ada", "Bob", "Carol" });
        table.removeElementAt(2);
        assertEquals(2, table.countItems());
    }

    /** The Monitor's table given back its own rows (its value) still shows them all. */
    @Test
    public void monitorTableTakesBackItsOwnRows() throws Exception
    {
        epic.orb.OrbFixture.startKernel();
        start();
        logOn("admin", "admin", null);
        loggedOn();
        mgr.startActivity(mgr.monitorActivity);
        VMultiList table = (VMultiList)find(mgr, VMultiList.class);
        Vector rows = (Vector)table.getValue();
        int n = rows.size();
        assertTrue(n > 0);
        table.setValue(rows);
        assertEquals(n, table.countItems());
        assertEquals(n, rows.size());
    }

    /** A shown pair of two-label checkboxes in one group keeps its selection and labels when laid out. */
    @Test
    public void checkboxGroupKeepsItsSelection()
    {
        Frame f = new Frame();
        CheckboxGroup g = new CheckboxGroup();
        VCheckbox on = new VCheckbox("enabled", "disabled", g, true), off = new VCheckbox("on", "off", g, false);
        f.add("North", on);
        f.add("South", off);
        f.pack();
        assertSame(on, g.getSelectedCheckbox());
        assertFalse(off.getState());
        assertEquals("off", off.getLabel());
    }

    /** An edit applied on a property sheet reaches a listener registered on it as well as its model. */
    @Test
    public void appliedEditReachesTheSheetsListener()
    {
        PropertySheet sheet = new PropertySheet();
        syronia.awt.VTextField field = new syronia.awt.VTextField(10);
        sheet.registerEditField(field, "ou");
        DnObj model = new DnObj("ou=Sales, o=Org", null), listener = new DnObj("ou=Sales, o=Org", null);
        sheet.setModel(model);
        sheet.addAttributesEditedListener(listener);
        edit(sheet, field, "Support");
        assertTrue(sheet.apply());
        assertEquals("Support", model.getAttribute("ou"));
        assertEquals("Support", listener.getAttribute("ou"));
    }

    /** A list filled before it is shown shows its items. */
    @Test
    public void listFilledBeforeShownShowsItsItems()
    {
        Frame f = new Frame();
        VList list = new VList(4, false);
        list.addElement("Read");
        list.addElement("Write");
        f.add(list);
        f.pack();
        java.awt.List box = (java.awt.List)list.getComponent(0);
        assertEquals(2, box.getItemCount());
        assertEquals("Read", box.getItem(0));
    }
}

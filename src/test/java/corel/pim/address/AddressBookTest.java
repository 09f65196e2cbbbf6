/*
 * Tests of the address book drive contact records kept in a fresh database file, groups built from
 * those records and expanded into the address list that email receives, a browse of an LDAP
 * directory, and the panels used to edit and view contacts. Most tests reserve a temporary file
 * name, delete the file, create the database at that path, and save it and delete the file again
 * in a finally block. Group members are passed to GroupDBManager as a Vector of GroupMemberInfo
 * entries, each carrying a record's ID and the record itself. The panel tests subclass AppFrame so
 * that getDatabase answers with the test's database.
 */
package corel.pim.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import corel.af.ui.pimui.Item;
import corel.af.ui.pimui.Tree;
import corel.pim.common.dbms.Record;
import corel.pim.common.interfaces.DefaultDatabase;
import corel.pim.common.util.CAddressDataUnit;
import corel.pim.pcpim.AppFrame;
import corel.pim.pcpim.DefaultDBMinMem;

import java.awt.Event;
import java.io.File;
import java.util.Vector;

import org.junit.Test;

public class AddressBookTest
{
    /** Address book: contacts added, edited, found and deleted; a group of them as the address picker hands it to email. */
    @Test
    public void contactsAndGroups() throws Exception
    {
        // createTempFile only reserves a unique name; deleting the file right away leaves a path
        // with no file behind it for create to use.
        File file = File.createTempFile("corelpim", ".coj");
        file.delete();
        DefaultDBMinMem db = DefaultDBMinMem.create(file.getPath());
        try
        {
            NormalDBManager contacts = new NormalDBManager(null, db);
            // The record returned here is kept so the edit can be made through it, while the later
            // search returns a record of its own.
            Record ann = contacts.CreateNewRecord("Ann", "Smith", "ann@localhost");
            contacts.CreateNewRecord("Bob", "Jones", "bob@localhost");
            assertEquals(2, contacts.GetNumRecords());

            // The column is looked up by table and column name rather than by position.
            ann.setData(db.table("Address Book").column("City"), "Ottawa");          // edit
            Record found = contacts.GetRecordOfAddress("Ann", "Smith", null);          // search
            assertNotNull(found);
            // Reading City through the record found by the search shows that the edit made through
            // the first record reached the stored data.
            assertEquals("Ottawa", found.getData(db.table("Address Book").column("City")).toString());

            GroupDBManager groups = new GroupDBManager(db);
            Vector members = new Vector();
            // The member's ID is that of found's source record at index 0, and found itself is
            // passed as the member's record.
            members.addElement(new GroupMemberInfo((short) 1, (short) 4, (short) 256, null,
                                                   found.sourceRecord(0).recordID(), found, null));
            groups.SetNewGroup("Team", members, false);
            // GroupQuery expands the group name into CAddressDataUnit entries; a group with one
            // contact gives one entry carrying that contact's email.
            Vector picked = new GroupQuery(db).GetAllAddressList("Team");
            assertEquals(1, picked.size());
            assertEquals("ann@localhost", ((CAddressDataUnit) picked.elementAt(0)).GetEmail());

            // The record is deleted by the list position GetAddressRecordPosition reports for it;
            // afterwards the count drops from two to one and the name search returns null.
            assertEquals(true, contacts.DeleteRecordAt(contacts.GetAddressRecordPosition(found)));
            assertEquals(1, contacts.GetNumRecords());
            assertNull(contacts.GetRecordOfAddress("Ann", "Smith", null));
        }
        finally
        {
            // Saving in finally writes the database out even when an assertion fails, before its
            // file is removed.
            db.save();
            file.delete();
        }
    }

    /** A group holding a subgroup: the picker's list has the members of both; an empty list added to a new group adds nothing. */
    @Test
    public void nestedGroupMembers() throws Exception
    {
        File file = File.createTempFile("corelpim", ".coj");
        file.delete();
        DefaultDBMinMem db = DefaultDBMinMem.create(file.getPath());
        try
        {
            NormalDBManager contacts = new NormalDBManager(null, db);
            // sourceRecord(0) is taken straight away, so these variables hold the underlying
            // records whose IDs the group members need.
            Record ann = contacts.CreateNewRecord("Ann", "Smith", "ann@localhost").sourceRecord(0);
            Record bob = contacts.CreateNewRecord("Bob", "Jones", "bob@localhost").sourceRecord(0);
            GroupDBManager groups = new GroupDBManager(db);
            Vector members = new Vector();
            members.addElement(new GroupMemberInfo((short) 1, (short) 4, (short) 256, null, ann.recordID(), ann, null));
            groups.SetNewGroup("Sub", members, false);
            // The subgroup is fetched back by name so that its own record ID can be stored as a
            // member of the outer group.
            Record sub = groups.GetGroupRecordByName("Sub").sourceRecord(0);
            members = new Vector();
            members.addElement(new GroupMemberInfo((short) 1, (short) 4, (short) 256, null, bob.recordID(), bob, null));
            // Unlike a contact entry, this member carries the subgroup's name and a different
            // second value.
            members.addElement(new GroupMemberInfo((short) 1, (short) 1, (short) 256, "Sub", sub.recordID(), sub, null));
            groups.SetNewGroup("Team", members, false);

            // Expansion yields the outer group's own contact first and the subgroup's contact
            // after it, two entries in all.
            Vector picked = new GroupQuery(db).GetAllAddressList("Team");
            assertEquals(2, picked.size());
            assertEquals("bob@localhost", ((CAddressDataUnit) picked.elementAt(0)).GetEmail());
            assertEquals("ann@localhost", ((CAddressDataUnit) picked.elementAt(1)).GetEmail());

            // Adding an empty member list under a name that has no group must not create a group
            // record with that name.
            groups.AddMembersToGroup("Nobody", new Vector());
            assertNull(groups.GetGroupRecordByName("Nobody"));
        }
        finally
        {
            db.save();
            file.delete();
        }
    }

    /** LDAP browse: the people of the directory part's slapd (EPIC.conf: 127.0.0.1:389, o=Org). */
    @Test
    public void ldapBrowse()
    {
        // The directory settings are static and are set before the manager is built, giving host,
        // port and search base.
        LDAPManager.ConfigLdap("127.0.0.1", "389", "o=Org");
        LDAPManager ldap = new LDAPManager(null, null);
        // Init returns true only when the directory server can be reached, so this test needs one
        // running.
        assertEquals(true, ldap.Init());
        String mail = null;
        // Each record is scanned; field 1 is compared to the surname and field 2 is taken as the
        // email, so a later match overwrites an earlier one and mail stays null when none matches.
        for (int i = 0; i < ldap.GetNumRecords(); i++)
            if ("Doe".equals(ldap.GetRecordAt(i).GetFieldAt(1)))
                mail = ldap.GetRecordAt(i).GetFieldAt(2);
        assertEquals("jdoe@localhost", mail);
    }

    /** From the address book to email: the address tree, no longer showing, loses the focus. */
    @Test
    public void hiddenTreeLosesFocus() throws Exception
    {
        Tree tree = new Tree(165);                          // the address tree's style
        tree.addItem(new Item("Contacts", 0x200, 0, null, null, null), null, 2);
        // handleEvent must return false for the focus-loss event.
        assertEquals(false, tree.handleEvent(new Event(tree, Event.LOST_FOCUS, null)));
    }

    /** A field typed into without Enter, then a click on the list's empty part: the value is kept. */
    @Test
    public void typedFieldKeptOnListClick() throws Exception
    {
        File file = File.createTempFile("corelpim", ".coj");
        file.delete();
        final DefaultDBMinMem db = DefaultDBMinMem.create(file.getPath());
        AppFrame frame = new AppFrame()
        {
            public DefaultDatabase getDatabase()
            {
                return db;
            }
        };
        try
        {
            Address book = new Address();
            book.setParent(frame);
            // The page panel is built on the same frame and database.
            NormalPagePanel page = new NormalPagePanel(book, frame, db, false);
            Record ann = page.GetNormalDBManager().CreateNewRecord("Ann", "Smith", "ann@localhost");
            page.ShowAllAddresses();
            // The edit panel is added to a frame that is shown, so it is laid out and showing
            // before any editing.
            frame.add(page.GetEditPanel());
            frame.setSize(300, 500);
            frame.show();
            // Row 0 is selected, the only contact in the list.
            page.itemsSelected(0, 0, 0, 0);
            // The City column is found by its name, not by a fixed index.
            int city = 0;
            while (!page.getCol(city).name().equals("City"))
                city++;
            AddressEdit edit = page.GetEditPanel().m_AddressEditPanel.ae;
            edit.doEditorAt(city);
            // The text goes into the editor shared through AddressEdit's static field, as typing
            // would, with no Enter.
            AddressEdit.editor.paste("Ottawa");
            // The click arrives before the focus loss, so the check is that the typed value
            // survives a selection change that comes first.
            page.itemsSelected(1, 0, 0, 0);                 // the click on the list's empty part
            edit.lostFocus(null, null);                     // the focus loss, delivered after it
            assertEquals("Ottawa", ann.getData(db.table("Address Book").column("City")).toString());
        }
        finally
        {
            // Disposing the frame in finally releases its native window even when an assertion
            // fails.
            frame.dispose();
            file.delete();
        }
    }

    /** Properties of a selected contact: the dialog shows with the contact's data and the groups already in it. */
    @Test
    public void propertiesShownWithData() throws Exception
    {
        File file = File.createTempFile("corelpim", ".coj");
        file.delete();
        final DefaultDBMinMem db = DefaultDBMinMem.create(file.getPath());
        AppFrame frame = new AppFrame()
        {
            public DefaultDatabase getDatabase()
            {
                return db;
            }
        };
        try
        {
            Address book = new Address();
            book.setParent(frame);
            PropSheetPanel sheet = new PropSheetPanel(book, null, frame, db);
            NormalPagePanel page = sheet.GetNormalPagePanel();
            Record ann = page.GetNormalDBManager().CreateNewRecord("Ann", "Smith", "ann@localhost").sourceRecord(0);
            Vector members = new Vector();
            members.addElement(new GroupMemberInfo((short) 1, (short) 4, (short) 256, null, ann.recordID(), ann, null));
            new GroupDBManager(db).SetNewGroup("Team", members, false);
            page.ShowAllAddresses();
            page.HilightSelectedRecord(0);
            final Object[] shown = new Object[2];
            // showCentered is overridden so that no modal dialog blocks the test; the assertions
            // below hold only if building the dialog calls it.
            new DlgViewProperty(book, sheet)
            {
                void showCentered()                         // what the modal show would show
                {
                    shown[0] = m_ViewPSheetPanel.m_DataViewPanel.m_vDataViewUnitList;
                    shown[1] = new Integer(m_ViewPSheetPanel.m_GroupListViewPanel.getItemCount());
                }
            };
            assertNotNull(shown[0]);
            // The contact belongs to exactly one group, so the group list must hold one item.
            assertEquals(new Integer(1), shown[1]);
        }
        finally
        {
            frame.dispose();
            file.delete();
        }
    }

    /** The group list of the properties set a second time: each group is listed once. */
    @Test
    public void groupListSetTwice() throws Exception
    {
        GroupListViewPanel list = new GroupListViewPanel(new Address());
        String[] groups = { "Team", "Family" };
        list.SetGroupNameList(null, groups);
        // Setting the list again, now with Team passed as the first argument, must leave two
        // items, one for each group name.
        list.SetGroupNameList(new String[] { "Team" }, groups);
        assertEquals(2, list.getItemCount());
    }
}

/*
 * Runs the directory's operations against a live LDAP server through one Directory_Impl, opened
 * once for the class. Naming's turning of entries into EpicURLs and AccessControl's answer when
 * its ACL search fails are tested on the same connection. The tests rely on the seed data holding
 * kernel k1, a DirectoryDaemon entry and a Management service entry.
 */
package epic.services.directory;

import static org.junit.Assert.*;

import epic.orb.EpicURL;
import epic.runtime.EPICLDAPAccessException;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Directory entries through Directory_Impl on the LDAP server named in EPIC.conf (slapd, started
 * by .ci/services/slapd.sh with the shipped seed data), and Naming lookups on them.
 */
public class DirectoryImplTest {

    static Directory_Impl dir;

    @BeforeClass
    public static void connect() {
        dir = new Directory_Impl();
        dir.initialize_Local("DirectoryDaemon");
    }

    @Test
    public void addSearchModifyCompareDelete() throws Exception {
        // The DN is multi-valued, with cn, kernel and objectclass joined by '+', and its cn holds
        // parentheses, which every search filter on it must escape.
        String dn = "cn=Sheet (2)+kernel=k1+objectclass=epicApplet, o=Org";
        // Deleting first clears an entry left behind by an earlier failed run; when there is none,
        // the exception is expected and ignored.
        try {
            dir.delete(dn);
        } catch (EPICLDAPAccessException e) {
        }
        Entry e = new Entry(dn);
        e.setAttr("objectclass", "epicApplet");
        e.setAttr("cn", "Sheet (2)");
        e.setAttr("kernel", "k1");
        e.setAttr("maxLicense", "4");
        dir.add(e);

        // In an LDAP filter '(' and ')' are written \28 and \29, so "Sheet \282\29" matches cn
        // "Sheet (2)"; the Java string doubles each backslash.
        SearchResults r = dir.search("(&(objectclass=epicApplet)(cn=Sheet \\282\\29))");
        assertEquals(1, r.getNumberOfResults());
        Entry found = (Entry)r.elements().nextElement();
        assertEquals("4", found.getAttrAsString("maxLicense"));
        assertEquals("k1", found.getAttrAsString("kernel"));

        // Only the attribute to change is set; REPLACE overwrites maxLicense, so afterwards a
        // compare with the old value 4 fails.
        Entry m = new Entry(dn);
        m.setAttr("maxLicense", "9");
        dir.modify(Directory.REPLACE, m);
        assertTrue(dir.compare(dn, "maxLicense", "9"));
        assertFalse(dir.compare(dn, "maxLicense", "4"));

        dir.delete(dn);
        assertEquals(0, dir.search("(cn=Sheet \\282\\29)").getNumberOfResults());
        // A second delete of the same DN must raise EPICLDAPAccessException rather than pass
        // silently.
        try {
            dir.delete(dn);
            fail("deleted a missing entry");
        } catch (EPICLDAPAccessException x) {
        }
    }

    @Test
    public void addRefusesTooLongKernelName() throws Exception {
        // "kernel123" is nine characters; the add must be refused and leave no entry behind, as
        // the search afterwards checks.
        Entry e = new Entry("cn=kernel123, o=Org");
        e.setAttr("objectclass", "epicKernel");
        e.setAttr("cn", "kernel123");
        try {
            dir.add(e);
            fail("nine-character kernel name added");
        } catch (EPICLDAPAccessException x) {
        }
        assertEquals(0, dir.search("(cn=kernel123)").getNumberOfResults());
    }

    @Test
    public void namingTurnsEntriesIntoServerUrls() throws Exception {
        // A name and an object class find the DirectoryDaemon entry; its URL joins kernel k1, port
        // 0, the object ID and, after '#', the service.
        EpicURL[] daemon = new Naming().lookup(new LdapURL("DirectoryDaemon", "epicDirectory"));
        assertEquals(1, daemon.length);
        assertEquals("epic://k1:0/DirectoryDaemon#Directory", daemon[0].toString());

        // A raw filter works too; a service entry yields a URL with nothing between the slash and
        // '#'.
        EpicURL[] service = new Naming().lookup(new LdapURL("(&(objectclass=epicService)(cn=Management))"));
        assertEquals("epic://k1:0/#Management", service[0].toString());

        // A name with ')' finds nothing, and lookup then returns null, not an empty array.
        assertNull(new Naming().lookup(new LdapURL("No)Such", "epicDirectory")));
    }

    @Test
    public void failedAclSearchDeniesTheProtectedResource() {
        // cn=Notes has an ACL (jdoe only); here its search fails, the base being missing
        AccessControl ac = new AccessControl("ou=Missing, o=Org", dir);
        // A failed ACL search counts as refusal in both calls: checkPermission gives false and
        // checkAndGetPermission gives null, not an exception.
        assertFalse(ac.checkPermission("ada", "cn=Notes, o=Org", "epicApplet", "execute"));
        assertNull(ac.checkAndGetPermission("ada", "cn=Notes, o=Org", "epicApplet", "execute"));
    }
}

/*
 * Runs LDAP operations through JDAPSync on a JDAPStdClient whose host, port, bind DN and
 * credentials come from EPIC.conf: it adds an entry, searches for it with filters holding hex
 * escapes or non-ASCII text, and deletes it again, and it also round-trips integers through BER.
 * Each directory test first deletes the entry so that one left from an earlier run cannot block
 * the add, and in finally it unbinds and closes the client. A search returns the matching entries
 * and then one final result message, so one match gives a count of 2 and no match a count of 1.
 */
package melretia.jdap.client;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import melretia.ber.stream.BERElement;
import melretia.ber.stream.BERInteger;
import melretia.jdap.client.opers.JDAPResult;
import melretia.jdap.client.opers.JDAPSearchResponse;

import org.junit.Test;

/**
 * The LDAP client against slapd (started by .ci/services/slapd.sh, settings as in EPIC.conf).
 */
public class JDAPSyncTest {

    @Test
    public void searchFilterWithEscapedValueFindsTheEntry() throws Exception {
        java.util.Properties conf = new java.util.Properties();
        // EPIC.conf is read from the working directory.
        conf.load(new java.io.FileInputStream("EPIC.conf"));
        JDAPStdClient c = new JDAPStdClient(conf.getProperty("ldap_host"),
                                            Integer.parseInt(conf.getProperty("ldap_port")));
        try {
            // Result code 0 means success, for bind here as for add and delete below.
            assertEquals(0, ((JDAPResult)JDAPSync.bind(c, conf.getProperty("ldap_base"),
                conf.getProperty("ldap_credentials")).getProtocolOp()).getResultCode());
            // The DN escapes *, ( and ) as \2A, \28 and \29, so they are characters of the value
            // "a*b(c)".
            String dn = "cn=a\\2Ab\\28c\\29, o=Org";
            // The result of this first delete is ignored; the entry may not exist yet.
            JDAPSync.delete(c, dn);
            JDAPMessage add = JDAPSync.add(c, dn, new JDAPAttribute[] {
                new JDAPAttribute("objectclass", new String[] { "epicApplet" }),
                new JDAPAttribute("cn", new String[] { "a*b(c)" }) });
            assertEquals(0, ((JDAPResult)add.getProtocolOp()).getResultCode());

            // The filter uses lower-case hex escapes where the DN uses upper case; both give the
            // same characters.
            JDAPMessage[] found = JDAPSync.search(c, "o=Org", JDAPSync.WHOLE_SUBTREE, 0, 0, 0, false,
                "(&(objectclass=epicApplet)(cn=a\\2ab\\28c\\29))", null);
            assertEquals(2, found.length);
            JDAPAttribute[] attrs = ((JDAPSearchResponse)found[0].getProtocolOp()).getAttributes();
            // Only the cn attribute is checked; it must come back unescaped.
            for (int i = 0; i < attrs.length; i++)
                if (attrs[i].getType().equalsIgnoreCase("cn"))
                    assertEquals("a*b(c)", attrs[i].getValues()[0]);
            // an escaped * is a character, an unescaped one a wildcard
            found = JDAPSync.search(c, "o=Org", JDAPSync.WHOLE_SUBTREE, 0, 0, 0, false,
                "(cn=a\\2a*)", null);
            assertEquals(2, found.length);
            // "a\2ac*" needs the prefix "a*c", but the entry starts "a*b", so only the final
            // result message comes back.
            found = JDAPSync.search(c, "o=Org", JDAPSync.WHOLE_SUBTREE, 0, 0, 0, false,
                "(cn=a\\2ac*)", null);
            assertEquals(1, found.length);

            // This cleanup delete must succeed, which also shows the entry was still there.
            assertEquals(0, ((JDAPResult)JDAPSync.delete(c, dn).getProtocolOp()).getResultCode());
        } finally {
            JDAPSync.unbind(c);
            c.close();
        }
    }

    @Test
    public void searchFilterWithAccentedValueFindsTheEntry() throws Exception {
        java.util.Properties conf = new java.util.Properties();
        conf.load(new java.io.FileInputStream("EPIC.conf"));
        JDAPStdClient c = new JDAPStdClient(conf.getProperty("ldap_host"),
                                            Integer.parseInt(conf.getProperty("ldap_port")));
        try {
            // The bind result is not checked in this test.
            JDAPSync.bind(c, conf.getProperty("ldap_base"), conf.getProperty("ldap_credentials"));
            String cafe = "Caf\u00c3\u00a9"; // "Caf\u00e9" in UTF-8, one char per octet as values are sent
            JDAPSync.delete(c, "cn=" + cafe + ", o=Org");
            JDAPSync.add(c, "cn=" + cafe + ", o=Org", new JDAPAttribute[] {
                new JDAPAttribute("objectclass", new String[] { "epicApplet" }),
                new JDAPAttribute("cn", new String[] { cafe }) });
            // The filter holds é as a single character, unlike the stored value, so the match
            // depends on how the client encodes filter values.
            JDAPMessage[] found = JDAPSync.search(c, "o=Org", JDAPSync.WHOLE_SUBTREE, 0, 0, 0, false,
                "(cn=Caf\u00e9)", null);
            // The entry is deleted before the assertion, so it is removed even when the search
            // fails.
            JDAPSync.delete(c, "cn=" + cafe + ", o=Org");
            assertEquals(2, found.length);
        } finally {
            JDAPSync.unbind(c);
            c.close();
        }
    }

    @Test
    public void integersAboveOneByteRoundTrip() throws Exception {
        // The values cross byte boundaries of BER's two's-complement content: 127 fits in one
        // byte, 128 needs two because its top bit would read as a sign, 300 needs two and 70000
        // three, -1 fits in one and -129 needs two.
        int[] values = { 0, 127, 128, 300, 70000, -1, -129 };
        for (int i = 0; i < values.length; i++) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            new BERInteger(values[i]).write(os);
            // Decodes the written bytes back into an element, which must be a BERInteger with the
            // original value.
            BERElement e = BERElement.getElement(null, new ByteArrayInputStream(os.toByteArray()), new int[1]);
            assertEquals(values[i], ((BERInteger)e).getValue());
        }
    }
}

/*
 * Checks login by producing the cipher a client would send, through NVRuntime's private
 * encryptPassword reached by reflection, and passing it to MgmtLicense, which checks it against
 * the directory using the private key from novkey.der. clientCipher sends NVRuntime's certificate
 * and challenge requests to the single Management object of this JVM, so the challenge issued and
 * the one checked come from the same place. The replay test shows that a cipher is accepted only
 * once. Also covers an access-control lookup and the licence day-and-time window.
 */
package epic.services.management;

import static org.junit.Assert.*;

import epic.orb.EPICException;
import epic.runtime.NVRuntime;
import epic.services.directory.AccessControl;
import epic.services.directory.SearchResults;
import talletix.RSAPrivateKey;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Login against the Management service's directory (slapd with the shipped seed data, keys made
 * by .ci/services/slapd.sh). The client side is NVRuntime's own password encryption, asking the
 * Management object in this JVM for the certificate and the challenge.
 */
public class LoginTest {

    static Management mgmt;
    /**
     * Read once from novkey.der and given to every MgmtLicense so it can decrypt the client's
     * cipher.
     */
    static RSAPrivateKey key;

    @BeforeClass
    public static void start() throws Exception {
        mgmt = new Management();
        key = new RSAPrivateKey(new File("novkey.der"));
    }

    /** The cipher NVRuntime sends for this password, after asking Management for a challenge. */
    static String clientCipher(String app, int instance, String password) throws Exception {
        // Area "k1", the application and the instance are set to the same values that MgmtLicense
        // is later given.
        NVRuntime rt = new NVRuntime();
        rt.Service_Area = "k1";
        rt.Service_Mgr = app;
        rt.Service_Instance = instance;
        // Overrides getRawCertificate and getChallenge so that each calls the local mgmt object
        // directly.
        Management_Proxy toManagement = new Management_Proxy() {
            public byte[] getRawCertificate() throws EPICException {
                return mgmt.getRawCertificate();
            }
            public byte[] getChallenge(String area, String application, int inst) {
                return mgmt.getChallenge(area, application, inst);
            }
        };
        // _mgmt_proxy is private, so reflection with setAccessible plants the local proxy before
        // encryption runs.
        Field proxy = NVRuntime.class.getDeclaredField("_mgmt_proxy");
        proxy.setAccessible(true);
        proxy.set(rt, toManagement);
        // encryptPassword is private as well; invoke returns its String result, which is the
        // cipher.
        Method encrypt = NVRuntime.class.getDeclaredMethod("encryptPassword", String.class);
        encrypt.setAccessible(true);
        return (String)encrypt.invoke(rt, password);
    }

    /**
     * A fresh MgmtLicense is built for each check, with the same area "k1" and application "Notes"
     * used to make the cipher.
     */
    static boolean check(String user, String password, int instance) throws Exception {
        String cipher = clientCipher("Notes", instance, password);
        return new MgmtLicense(mgmt._directory, key, 1, user, cipher, instance,
                               "Notes", false, "k1").checkUserAndPassword();
    }

    @Test
    public void rightPasswordLogsOnWrongOneIsRefused() throws Exception {
        // Each check uses a distinct instance number; a password differing only in case and an
        // unknown user are both refused.
        assertTrue(check("jdoe", "secret", 1));
        assertFalse(check("jdoe", "Secret", 2));
        assertFalse(check("nobody", "secret", 3));
    }

    @Test
    public void challengeIsUsedOnce() throws Exception {
        // One cipher, made from one challenge, is shared by the two licences below.
        String cipher = clientCipher("Notes", 5, "secret");
        MgmtLicense first = new MgmtLicense(mgmt._directory, key, 1, "jdoe", cipher,
                                            5, "Notes", false, "k1");
        MgmtLicense replay = new MgmtLicense(mgmt._directory, key, 1, "jdoe", cipher,
                                             5, "Notes", false, "k1");
        assertTrue(first.checkUserAndPassword());
        // The same cipher presented a second time is refused after the first check accepted it.
        assertFalse(replay.checkUserAndPassword());
    }

    @Test
    public void aclEntryAllowsItsPrincipalOnly() throws Exception {
        // getLicenseMgmt must report true before the AccessControl lookups.
        assertTrue(mgmt.getLicenseMgmt());
        AccessControl acl = new AccessControl(mgmt._directory);
        // A granted permission returns one search result; a refusal returns null, whether for
        // another principal or for another right on the same entry.
        SearchResults allowed = acl.checkAndGetPermission("jdoe", "cn=Notes,o=Org", "epicApplet", "execute");
        assertEquals(1, allowed.getNumberOfResults());
        assertNull(acl.checkAndGetPermission("ada", "cn=Notes,o=Org", "epicApplet", "execute"));
        assertNull(acl.checkAndGetPermission("jdoe", "cn=Notes,o=Org", "epicApplet", "delete"));
    }

    @Test
    public void licenceTimeWindow() throws Exception {
        // The empty cipher plays no part here; only validLicenseTime is called.
        MgmtLicense l = new MgmtLicense(mgmt._directory, key, 1, "jdoe", "", 1,
                                        "Notes", false, "k1");
        // A window spanning the whole week and the whole day passes.
        assertTrue(l.validLicenseTime("Sunday", "Saturday", "00:00", "23:59"));
        String[] days = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };
        // Date.getDay() gives 0 for Sunday, matching the array order; on a Friday (5), for
        // example, the window is "Saturday" to "Sunday", since (5 + 2) % 7 is 0.
        int today = new java.util.Date().getDay();
        String tomorrow = days[(today + 1) % 7];
        String afterTomorrow = days[(today + 2) % 7];
        assertFalse(l.validLicenseTime(tomorrow, afterTomorrow, "null", "null"));
        // An unknown day name gives false.
        assertFalse(l.validLicenseTime("Someday", "Saturday", "null", "null"));
    }
}

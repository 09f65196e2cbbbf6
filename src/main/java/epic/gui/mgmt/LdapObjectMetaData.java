/*
 * Queries the directory for entries of one object class and wraps them as LdapObjects, with a
 * keyed cache (extent) that makes repeated loads share one instance per key. getAllInstances runs
 * the full search, interns every result and marks the extent complete, after which
 * getInstanceAttributes serves the cache instead of searching again; flushExtent clears the cache
 * and the completeness flag together. The static helpers run searches for attribute values, ACL
 * entries, kernel resources, service daemons and group memberships, and turn ACL entries into
 * AccessInfo objects with permission and licensing slots filled in. Instance methods that touch
 * the extent synchronize on this object.
 */
package epic.gui.mgmt;

import epic.orb.EPICException;
import epic.propsheets.AttributeTable;
import epic.services.directory.AccessControl;
import epic.services.directory.Directory_Proxy;
import epic.services.directory.Entry;
import epic.services.directory.SearchResults;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Vector;

/**
 * LdapObjectMetaData implements basic functions common to
 * querying various types of LDAP data.
**/

public class LdapObjectMetaData extends Observable implements AccessConstants
{
    protected String objectClassName;
    /**
     * Maps each LdapObject key to its cached instance; stays null until the first intern call
     * creates it.
     */
    protected java.util.Hashtable extent;
    protected AttributeTable attrTable;
    /**
     * True only after getAllInstances has interned a non-empty result set; reset by flushExtent.
     */
    protected boolean extentComplete;

    protected LdapActivity ldapActivity;
    protected LdapTopic ldapTopic;

    public LdapObjectMetaData (String objectClassName,
                               AttributeTable attrTable,
                               LdapTopic ldapTopic,
                               LdapActivity ldapActivity)
    {
        this.objectClassName = objectClassName;
        this.attrTable = attrTable;
        this.ldapTopic = ldapTopic;
        this.ldapActivity = ldapActivity;

        extentComplete = false;
    }

    public String getObjectClassName()
    {
        return objectClassName;
    }

    /**
     * The given object is not consulted, so every instance shares the one table passed to the
     * constructor.
     */
    public AttributeTable getAttributeTable(LdapObject obj)
    {
        return attrTable;
    }

    public LdapTopic getLdapTopic()
    {
        return ldapTopic;
    }

    public LdapActivity getLdapActivity()
    {
        return ldapActivity;
    }

    public synchronized void flushExtent()
    {
        // The extent may still be null if nothing was ever interned, so clearing is skipped in
        // that case.
        if (extent != null)
            extent.clear();
        extentComplete = false;
    }

    /**
     * Returns the instance already cached under obj's key if there is one, so a later duplicate is
     * discarded and the first one wins; otherwise caches and returns obj itself.
     */
    public synchronized LdapObject intern(LdapObject obj)
    {
        LdapObject interned;

        // Created lazily so that a metadata object that is never loaded holds no table.
        if (extent == null)
            extent = new Hashtable();

        String key = obj.getKey();
        interned = getInterned(key);

        if (interned != null)
            return interned;

        extent.put(key, obj);

        return obj;
    }

    public synchronized void unintern(LdapObject obj)
    {
        // Nothing has been cached yet, so there is nothing to remove.
        if (extent == null)
            return;

        String key = obj.getKey();
        extent.remove(key);
    }

    public synchronized LdapObject getInterned(Object key)
    {
        // Before the first intern every lookup misses.
        if (extent == null)
            return null;

        return (LdapObject)extent.get(key);
    }

    /**
     * The fetchIfNecessary argument is not read; a directory search runs on every call.
     */
    public synchronized Enumeration getAllInstances(boolean fetchIfNecessary)
    {
        Directory_Proxy dirProxy;
        SearchResults searchResults = null;

        ldapActivity.getActivityMgr().
            userMessage("Retrieving data from " +
                        ldapActivity.getSearchBaseDn());

        try {
            dirProxy = ldapActivity.getDirProxy();
            searchResults =
                dirProxy.search(ldapActivity.getSearchBaseDn(),
                                "objectclass=" +
                                getObjectClassName());
        } catch (Exception e) {
            System.out.println("exception caught in getAllInstances: "+e);
            // Returns null rather than an empty enumeration on failure, and the status message set
            // above is left showing.
            return null;
        }

        // No matches also yields null, not an empty enumeration, and leaves extentComplete
        // unchanged.
        if (searchResults.getNumberOfResults() == 0) {
            ldapActivity.getActivityMgr().userMessage("");
            return null;
        }

        // The new LdapObjects are interned here, so each key maps to its cached instance in extent.
        Vector resultsVector = loadLdapObjectVector(searchResults);
        for (int i = 0; i < resultsVector.size(); i++)
            resultsVector.setElementAt(intern((LdapObject)resultsVector.elementAt(i)), i);

        // Marks the extent complete now that every result has been interned.
        // getInstanceAttributes will then return the cached objects.
        extentComplete = true;

        ldapActivity.getActivityMgr().userMessage("");

        return resultsVector.elements();
    }

    /**
     * Bypasses the extent entirely and returns the raw Entry, not an LdapObject.
     */
    public synchronized Entry getInstance(String dn)
    {
        Directory_Proxy dirProxy;
        SearchResults searchResults = null;

        try {
            dirProxy = ldapActivity.getDirProxy();
            searchResults = dirProxy.searchByDn(dn);
        } catch (Exception e) {
            return null;
        }

        if (searchResults.getNumberOfResults() == 0)
            return null;

        Enumeration searchResultsEnum = searchResults.elements();
        // Only the first result is returned; any further matches for the DN are ignored.
        return (Entry)searchResultsEnum.nextElement();
    }

    public synchronized Enumeration getInstanceAttributes(String[] attrNames)
    {
        // Once the extent is complete the requested attribute names are ignored and every cached
        // object is returned.
        if (extentComplete) {
            return extent.elements();
        }

        Directory_Proxy dirProxy;
        SearchResults searchResults = null;

        try {
            dirProxy = ldapActivity.getDirProxy();
            searchResults =
                dirProxy.search(ldapActivity.getSearchBaseDn(),
                                "objectclass=" +
                                getObjectClassName(),
                                attrNames);
        } catch (Exception e) {
            System.out.println("exception caught in getInstanceAttributes: "+e);
            return null;
        }

        if (searchResults.getNumberOfResults() == 0)
            return null;

        // These objects are not interned, so they are fresh instances separate from the extent.
        Vector resultsVector = loadLdapObjectVector(searchResults);

        return resultsVector.elements();
    }

    /**
     * Returns one value per matching entry, in search result order, or null when the search fails
     * or finds nothing.
     */
    public static String[] getAllAttrValues(String baseDn,
                                            String objectClass,
                                            String attrName,
                                            LdapActivity ldapActivity)
    {
        Directory_Proxy dirProxy;
        SearchResults searchResults = null;
        String[] returnResults = null;
        String[] attrs = new String[1];

        attrs[0] = attrName;
        dirProxy = ldapActivity.getDirProxy();
        try {
            searchResults =
                dirProxy.search(baseDn,
                                "objectclass=" + objectClass,
                                attrs);
        } catch (Exception e) {
            System.out.println("exception in getAllAttrValues"+e);
            return returnResults;
        }

        if (searchResults.getNumberOfResults() == 0)
            return returnResults;

        // Sized from the result count so the loop below fills each slot exactly once.
        returnResults =
            new String[searchResults.getNumberOfResults()];

        Enumeration entries = searchResults.elements();
        int count = 0;
        while (entries.hasMoreElements()) {
            Entry entry = (Entry)entries.nextElement();
            returnResults[count] = entry.getAttrAsString(attrName);
            count++;
        }
        return returnResults;
    }

    /**
     * Static synchronized, so calls lock on the class rather than on any instance.
     */
    public static synchronized Vector getAclEntriesByPrincipal
        (String dn, LdapActivity ldapActivity)
    {
        Directory_Proxy dirProxy;
        dirProxy = ldapActivity.getDirProxy();
        AccessControl ac = new AccessControl(dirProxy);
        SearchResults aclEntries;
        aclEntries = ac.findAclEntriesByPrincipal(dn);

        // No ACL entries gives null rather than an empty Vector.
        if (aclEntries.getNumberOfResults() == 0)
            return null;

        return loadAccessInfoVector(aclEntries, ldapActivity);
    }

    public static Vector getAclEntriesByResource
        (LdapObject resourceObj, LdapActivity ldapActivity)
    {
        Directory_Proxy dirProxy;
        dirProxy = ldapActivity.getDirProxy();

        // The object's key is used as the resource DN for the ACL lookup.
        String resourceDn = resourceObj.getKey();

        AccessControl ac = new AccessControl(dirProxy);
        SearchResults aclEntries =
            ac.findAclEntriesByResource(resourceDn, "*");

        if (aclEntries.getNumberOfResults() == 0)
            return null;

        return loadAccessInfoVector(aclEntries, ldapActivity);
    }

    public static SearchResults getAllKernelResources(LdapActivity ldapActivity,
                                                      String kernel)
        throws EPICException
    {
        SearchResults results = null;

        Directory_Proxy dirProxy = ldapActivity.getDirProxy();
        // Only the cn attribute is requested for each match.
        String[] attrs = { "cn" };
        try {
            // For kernel "k1" this builds
            // (&(|(objectclass=epicService)(objectclass=epicDaemonObject))(kernel=k1)), matching
            // services and daemons on that kernel.
            String filter =
                "(&(|(objectclass=epicService)(objectclass=epicDaemonObject))" +
                "(kernel=" +
                kernel +
                "))";

            results = dirProxy.search(ldapActivity.getBaseDnLocation(),
                                      filter, attrs);
        } catch (Exception e) {
            // Any search failure is rethrown as an EPICException whose message is prefixed with
            // this method's name.
            throw new EPICException("getAllKernelResources:" + e.getMessage());
        }

        return results;
    }

    public static SearchResults getAllServiceDaemons(LdapActivity ldapActivity,
                                                    LdapObject obj)
        throws EPICException
    {
        // The filter is built from the object's cn and kernel attributes, so it finds daemons
        // whose serviceName equals this service's cn on the same kernel.
        String serviceName = (String)obj.getAttribute("cn");
        String kernel = (String)obj.getAttribute("kernel");
        SearchResults results = null;

        Directory_Proxy dirProxy = ldapActivity.getDirProxy();
        String[] attrs = { "cn" };
        try {
            String filter =
                "(&(objectclass=epicDaemonObject)" +
                "(kernel=" + kernel + ")" +
                "(serviceName=" + serviceName +"))";

            results = dirProxy.search(ldapActivity.getBaseDnLocation(),
                                      filter, attrs);
        } catch (Exception e) {
            throw new EPICException("getAllServiceDaemons:" + e.getMessage());
        }

        return results;
    }

    /**
     * A kernel may be deleted only when no epicService named Management exists on it.
     */
    public static boolean allowedToDeleteKernel(LdapActivity ldapActivity,
                                                String kernel)
        throws EPICException
    {
        SearchResults results = null;

        Directory_Proxy dirProxy = ldapActivity.getDirProxy();
        String[] attrs = { "cn" };

        try {
            String filter =
                "(&(objectclass=epicService)" +
                "(kernel=" +
                kernel +
                ")" +
                "(cn=" +
                "Management" +
                "))";

            results = dirProxy.search(ldapActivity.getBaseDnLocation(),
                                      filter, attrs);
        } catch (Exception e) {
            throw new EPICException("allowedToDeleteKernel:" + e.getMessage());
        }

        // One or more matching Management services means deletion is refused.
        if (results.getNumberOfResults() == 0)
            return true;
        else
            return false;
    }

    /**
     * Unlike the ACL helpers, an empty result gives an empty Vector, not null.
     */
    public static Vector getDirectGroups(String dn,
                                         LdapActivity ldapActivity)
    {
        Directory_Proxy dirProxy = ldapActivity.getDirProxy();
        AccessControl ac = new AccessControl(dirProxy);
        SearchResults groupResults = ac.getPrimaryGroups(dn);
        Vector resultsVector =
            new Vector(groupResults.getNumberOfResults());

        Enumeration e = groupResults.elements();
        while (e.hasMoreElements()) {
            Entry ldapEntry = (Entry)e.nextElement();
            String groupDn = ldapEntry.getAttrAsString("dn");
            resultsVector.addElement(groupDn);
        }

        return resultsVector;
    }

    /**
     * Each entry becomes an LdapObject owned by this metadata and keyed by its dn attribute; the
     * caller decides whether to intern them.
     */
    private Vector loadLdapObjectVector(SearchResults searchResults)
    {
        Vector resultsVector =
            new Vector(searchResults.getNumberOfResults());

        Enumeration searchResultsEnum = searchResults.elements();
        while (searchResultsEnum.hasMoreElements()) {
            Entry ldapEntry = (Entry)searchResultsEnum.nextElement();

            LdapObject ldapObject =
                new LdapObject(this,
                               ldapEntry.getAttrAsString("dn"),
                               ldapEntry,
                               null);
            resultsVector.addElement(ldapObject);
        }
        return resultsVector;
    }

    private static Vector loadAccessInfoVector(SearchResults aclEntries,
                                               LdapActivity ldapActivity)
    {
        // Principals are looked up through the shared group lattice, so repeated principal DNs
        // resolve there rather than being built here.
        GroupLattice groupLattice = ldapActivity.getGroupLattice();
        Vector resultsVector =
            new Vector(aclEntries.getNumberOfResults());

        Enumeration aclEntriesEnum = aclEntries.elements();

        while (aclEntriesEnum.hasMoreElements()) {
            Entry ldapEntry = (Entry)aclEntriesEnum.nextElement();
            String principalDn = ldapEntry.getAttrAsString("principal");
            Principal principal =
                groupLattice.findOrCreatePrincipal(principalDn, null);
            AccessInfo accessInfo =
                new AccessInfo(principal,
                               ldapEntry.getAttrAsString("epicResource"),
                               ldapEntry.getAttrAsString("cn"),
                               ldapEntry.getAttrAsString("dn"));

            // Permissions and licensing are applied after construction, each reading its own
            // attributes from the same entry.
            setAccessInfoPermissions(ldapEntry, accessInfo);
            setAccessInfoLicensing(ldapEntry, accessInfo);

            resultsVector.addElement(accessInfo);

        }  // For each aclEntry

        return resultsVector;
    }

    private static void setAccessInfoPermissions(Entry ldapEntry,
                                                 AccessInfo accessInfo)
    {
        // An entry with no permission values leaves all permission slots as AccessInfo initialized
        // them.
        String[] permissions = ldapEntry.getAttrAsStringArray("permission");
        if (permissions == null || permissions.length == 0)
            return;

        // Permission slots: connect, create, delete, execute, read, write
        for (int i = 0; i < permissions.length; i++) {
            // Matching ignores case and surrounding spaces, so " Read " sets slot 4; a value that
            // matches none of the six names is only logged.
            if (permissions[i].toLowerCase().trim().equals("connect")) {
                accessInfo.setPermission(0, (byte)1);
            } else if (permissions[i].toLowerCase().trim().equals("create")) {
                accessInfo.setPermission(1, (byte)1);
            } else if (permissions[i].toLowerCase().trim().equals("delete")) {
                accessInfo.setPermission(2, (byte)1);
            } else if (permissions[i].toLowerCase().trim().equals("execute")) {
                accessInfo.setPermission(3, (byte)1);
            } else if (permissions[i].toLowerCase().trim().equals("read")) {
                accessInfo.setPermission(4, (byte)1);
            } else if (permissions[i].toLowerCase().trim().equals("write")) {
                accessInfo.setPermission(5, (byte)1);
            } else {
                System.out.println("permission found in acl=" +
                                   permissions[i] +
                                   " does not match permission in AccessConstants");
            }
        }

    }

    private static void setAccessInfoLicensing(Entry ldapEntry,
                                               AccessInfo accessInfo)
    {
        String startDay = ldapEntry.getAttrAsString("startDay");
        String endDay = ldapEntry.getAttrAsString("endDay");
        String startTime = ldapEntry.getAttrAsString("startTime");
        String endTime = ldapEntry.getAttrAsString("endTime");
        String licenses = ldapEntry.getAttrAsString("licenses");

        // Slots 0 to 4 hold startDay, endDay, startTime, endTime and licenses; a missing attribute
        // leaves its slot unchanged.
        if (startDay != null)
            accessInfo.setStringAttr(0, startDay);

        if (endDay != null)
            accessInfo.setStringAttr(1, endDay);

        if (startTime != null)
            accessInfo.setStringAttr(2, startTime);

        if (endTime != null)
            accessInfo.setStringAttr(3, endTime);

        if (licenses != null)
            accessInfo.setStringAttr(4, licenses);
    }
}

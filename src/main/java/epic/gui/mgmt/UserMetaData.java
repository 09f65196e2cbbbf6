/*
 * Builds the user list from the users already cached in the group lattice, not from a fresh
 * directory search. When the search base differs from the true base, only users whose
 * distinguished name contains the search base are kept. Each kept user becomes an LdapObject
 * holding just its dn and a "cn" attribute.
 */
package epic.gui.mgmt;

import epic.propsheets.AttributeTable;
import epic.services.directory.Entry;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class UserMetaData extends LdapObjectMetaData {
    UserMetaData(String objectClassName, AttributeTable attrTable, LdapTopic ldapTopic, LdapActivity ldapActivity) {
	super(objectClassName, attrTable, ldapTopic, ldapActivity);
	// Makes sure an extent table exists even if the superclass constructor left it null.
	if (extent == null) extent = new Hashtable();
    }

    public synchronized Enumeration getAllInstances(boolean fetchIfNecessary) {
	GroupLattice groupLattice = ldapActivity.getGroupLattice();

	String trueBaseDn = getLdapActivity().getBaseDnLocation();
	String searchBaseDn = getLdapActivity().getSearchBaseDn();
	boolean skipFiltering = trueBaseDn.equals(searchBaseDn);
	Vector filtered = new Vector();
	
	Enumeration userIter = groupLattice.allUsers();
	while (userIter.hasMoreElements()) {
	    Principal user = (Principal)userIter.nextElement();

	    String dn = user.getDistinguishedName();

	    // This is a substring test, so a search base of "ou=eng" keeps "cn=a,ou=eng,o=x" but drops
	    // "cn=b,ou=ops,o=x".
	    if (!skipFiltering && (dn.indexOf(searchBaseDn) == -1)) {
		continue;
	    }

	    Entry attrs = new Entry(dn);
	    attrs.setAttr("cn", user.getCommonName());

	    LdapObject ldapObj = new LdapObject(this, dn, attrs, null);

	    filtered.addElement(ldapObj);
	}
	return filtered.elements();
    }
}

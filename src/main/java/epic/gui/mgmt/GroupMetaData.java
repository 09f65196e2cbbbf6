/*
 * Builds the list of group instances from the in-memory group lattice held by the LDAP activity
 * rather than from a directory search. Each group becomes an `LdapObject` whose entry carries only
 * its DN and `cn`. Groups are kept only if they fall under the current search base.
 */
package epic.gui.mgmt;

import epic.propsheets.AttributeTable;
import epic.services.directory.Entry;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/*
    * A metadata object describing an LDAP class.
    */
class GroupMetaData extends LdapObjectMetaData {
  GroupMetaData(String objectClassName, AttributeTable attrTable,
                LdapTopic ldapTopic, LdapActivity ldapActivity) {
    super(objectClassName, attrTable, ldapTopic, ldapActivity);

    // Ensures the inherited extent table exists, so callers can rely on it being non-null after
    // construction.
    if (extent == null) {
      extent = new Hashtable();
    }

  }

  public synchronized Enumeration getAllInstances(boolean fetchIfNecessary) {
    GroupLattice groupLattice =  ldapActivity.getGroupLattice();
    String trueBaseDn = getLdapActivity().getBaseDnLocation();
    String searchBaseDn = getLdapActivity().getSearchBaseDn();
    // When the search base equals the true base DN, every group in the lattice is returned without
    // checking its DN.
    boolean skipFiltering = (trueBaseDn.equals(searchBaseDn) ? true :
                                                               false);
    Vector filtered = new Vector();

    Enumeration groupIter = groupLattice.allGroups();
    while (groupIter.hasMoreElements()) {
      GroupNode groupNode = (GroupNode)groupIter.nextElement();
      String dn = groupNode.getDistinguishedName();

      // The test is a plain substring match anywhere in the DN. For example, with search base
      // `ou=a,o=top`, the DN `cn=g1,ou=a,o=top` is kept and `cn=g2,ou=b,o=top` is skipped.
      if (!skipFiltering &&
          (dn.indexOf(searchBaseDn) == -1) ) {
        continue;
        }

      // The entry is built locally with only the `cn` attribute, so no other group attributes are
      // present on the returned objects.
      Entry attrs = new Entry(dn);
      attrs.setAttr("cn", groupNode.getCommonName());
      LdapObject ldapObj = new LdapObject(this, dn, attrs, null);
      filtered.addElement(ldapObj);
      }

    return filtered.elements();
    }

}

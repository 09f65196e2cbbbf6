package epic.gui.mgmt;

import java.awt.Image;
import java.util.Vector;

import syronia.awt.VMultiListRow;
import syronia.util.StringSortable;

/**
 * A UserGroupRow represents a single group,
 * and how it is related to a user.  A group is
 * directly related to a user if it appears in the
 * uniqueMember attribute of an objectClass=groupOfUniqueNames entry.
 * Otherwise, it is indirectly related to a user if the user is a
 * member of other group(s) that is/are a member of this group,
 * i.e., if a member of the group directly (or indirectly) contains
 * the user.
 */
class UserGroupRow implements VMultiListRow, StringSortable {
    /*
     * All VMultiListRows have a List of cell images,
     * and an Array of cell strings.
     * In our case, a group row is always a group,
     * so the same cell image will work for all rows.
     */
    static Image[] cellImages = new Image[2];

    Principal	principal;	// could be a UserNode or a GroupNode

    /**
     * User is a direct member if it's in the group's uniqueMember list,
     * and indirect if not, but it belongs to another group(s) that does.
     */
    boolean	direct;

    /**
     * If user is an indirect member, "intermediaries" will be
     * non-nil and contain the group(s), direct or indirect,
     * whose membership implies the membership of this user
     * in this group.
     */
    Vector	intermediaries;

    // Cell text is groupName, membershipInfo
    String[]	cellText;

    /**
     * Constructor.
     */
    UserGroupRow(Principal principal)
    {
	this(principal, null);
    }

    UserGroupRow(Principal principal, Principal indirectGroup)
    {
	this.principal = principal;
	// A null indirectGroup marks a direct row, and in that case intermediaries stays null.
	direct = (indirectGroup == null);
	if (indirectGroup != null) {
	    intermediaries = new Vector();
	    intermediaries.addElement(indirectGroup);
	}
	cellText = new String[2];
	cellText[0] = principal.getCommonName();
	recomputeMembershipString();
    }

    public Principal getPrincipal()
    {
	return principal;
    }

    public boolean isDirect()
    {
	return direct;
    }

    public void setIsDirect(boolean val)
    {
	direct = val;
	recomputeMembershipString();
    }

    public boolean hasIntermediaries()
    {
	if (intermediaries != null && intermediaries.size() > 0)
	    return true;
	return false;
    }
    public boolean addIntermediary(Principal indirectGroup)
    {
	if (intermediaries == null)
	    intermediaries = new Vector();
	// An intermediary that is already listed is not added again; the method still returns true.
	if (!intermediaries.contains(indirectGroup)) {
	    intermediaries.addElement(indirectGroup);
	    recomputeMembershipString();
	}
	return true;
    }

    /**
     * @return true if intermediary was in the list; false if not.
     */
    public boolean removeIntermediary(Principal indirectGroup)
    {
	// This assumes intermediaries is not null; calling it on a row that never had one throws
	// NullPointerException.
	if (intermediaries.contains(indirectGroup)) {
	    intermediaries.removeElement(indirectGroup);
	    // An empty list is set back to null, so hasIntermediaries treats "none left" the same as
	    // "never had any".
	    if (intermediaries.size() == 0)
		intermediaries = null;
	    recomputeMembershipString();
	    return true;
	}
	return false;
    }

    /**
     * Regenerate the membership string displayed in the table cell.
     */
    void recomputeMembershipString()
    {
	// A direct flag takes priority over any intermediaries, so the text shows only "Direct member"
	// even when both apply.
	if (direct) {
	    cellText[1] = "* Direct member";
	    return;
	}
	else if (intermediaries == null) {
	    cellText[1] = "This shouldn't be here";
	    return;
	}
	// For example, intermediaries A and B give "  member via A, B".
	cellText[1] = "  member via";
	// just show comma-separated groups via which
	// this group membership is indirect
	for (int i=0; i<intermediaries.size(); i++) {
	    Principal prin = (Principal)intermediaries.elementAt(i);
	    cellText[1] += (( i==0) ? " " : ", ");
	    cellText[1] += prin.getCommonName();
	}
    }

    // --------------- implement VMultiListRow

    public int size()
    {
	return 2;
    }

    public String[] getCellStrings()
    {
	return cellText;
    }

    public Image[] getCellImages()
    {
	return cellImages;
    }

    /**
     * The sort key for a GroupRow is the distinguished name
     * of the principal (user or group).
     */
    public String getSortKey()
    {
	// Rows are sorted and looked up by DN, so two principals with the same DN would clash.
	return principal.getDistinguishedName();
    }
}

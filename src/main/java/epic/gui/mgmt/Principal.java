package epic.gui.mgmt;

import java.util.Enumeration;
import java.util.Vector;

import syronia.util.StringSortable;

/**
 * Generic access control class. Derived classes specify what principal
 * object for a resource may be attached to the basic AccessInfo object.
 */
public class Principal implements AccessConstants, StringSortable {
	protected String dnString;
	protected String commonName;
	protected AccessInfo accessInfo;
	protected Vector directGroups;

	/**
	 * Shared across all instances and not synchronized, so invented names are unique only while
	 * construction is single-threaded.
	 */
	static int bogosityCounter = 1; // For cn-less DN bogosity
	private static Vector emptyVector = new Vector(0);
	private final static String BOGOSITY = "**BOGOSITY_";

	/**
	 * A null common name is replaced by an invented placeholder, so commonName is never null after
	 * construction.
	 */
	Principal(String dnString, String commonName) {
		this.dnString = dnString;
		this.commonName = commonName;

		if (commonName == null) {
			// Invent something that probabily won't collide
			// This is wrong, if you have a dn without a cn,
			// move and rename something, the format here will change.
			this.commonName = BOGOSITY + (bogosityCounter++);
		}
	}

	public String getCommonName() {
		return commonName;
	}

	public String getDistinguishedName() {
		return dnString;
	}

	public void setDistinguishedName(String dnString) {
		this.dnString = dnString;

		// Only placeholder names are replaced from the new DN. A real common name is kept even if
		// the DN changes it.
		if (commonName.startsWith(BOGOSITY)) {
			DnObj dnobj = new DnObj(dnString, null);
			String cn = (String) dnobj.getAttribute("cn");
			if (cn != null)
				commonName = cn;
		}
	}

	/**
	 * Override this in groups.
	 */
	public boolean isGroup() {
		return false;
	}

	/**
	 * Add a direct parent to this object's group list.
	 */
	protected void addDirectGroup(GroupNode container) {
		if (directGroups == null)
			directGroups = new Vector();

		// Duplicates are ignored, so each parent is searched at most once per level.
		if (!directGroups.contains(container))
			directGroups.addElement(container);
	}

	/**
	 * Remove a direct parent from this object's group list.
	 */
	protected void removeDirectGroup(GroupNode container) {
		if (directGroups != null && directGroups.contains(container))
			directGroups.removeElement(container);
	}

	public synchronized int getPermission(Object resource, int kind) {
		return getPermission(resource, kind, this);
	}

	/**
	 * Get the effective permission for this principal relative to a given
	 * picklist {resource, kind}. This tries to resolve the effective
	 * permissions by first looking at this object's explicit permissions,
	 * and second by look at the permissions for each of the this object's
	 * parent objects.
	 */
	protected int getPermission(Object resource, int kind, Principal user) {
		AccessInfo inf = getAccessInfo(resource);

		if (inf != null) {
			int val = inf.getPermission(user, kind);
			if (val != 0)
				return val;
		}

		if (directGroups == null)
			return 0;

		// Parents are checked from the most recently added one backwards
		for (int i = directGroups.size() - 1; i >= 0; i--) {
			Principal prin = (Principal) directGroups.elementAt(i);
			int p = prin.getPermission(resource, kind, user);

			if (p != 0)
				return p;
		}

		return 0;
	}

	public synchronized String getStringAttr(Object resource, int kind) {
		return getStringAttr(resource, kind, this);
	}

	/**
	 * Get the string attribute for this principal relative to a given
	 * picklist {resource, kind}. This tries to resolve the attributes
	 * by first looking at this object's specifically-assigned values,
	 * then at each of its parent objects, and finally using the default
	 * value
	 */
	protected String getStringAttr(Object resource, int kind, Principal user) {
		AccessInfo inf = getAccessInfo(resource);

		if (inf != null) {
			String val = inf.getStringAttr(user, kind);
			if (val != null)
				return val;
		}

		if (directGroups == null)
			return AccessInfo.defaultStringAttr(kind);

		// Parents are checked from the most recently added one backwards
		for (int i = directGroups.size() - 1; i >= 0; i--) {
			Principal prin = (Principal) directGroups.elementAt(i);
			String val = prin.getStringAttr(resource, kind, user);
			if (val != null)
				return val;
		}

		return AccessInfo.defaultStringAttr(kind);
	}

	/**
	 * Return true if this principal defines permission for the object,
	 * false if it does not.
	 */
	public boolean definesAccess(Object resource, int kind) {
		AccessInfo inf = getAccessInfo(resource);
		if (inf != null) {
			if (inf.getPermission(this, kind) == 0)
				return false;
			return true;
		}
		return false;
	}

	/**
	 * Return true if this principal defines a value for the object's
	 * string attribute, false if it does not.
	 */
	public boolean definesStringAttr(Object resource, int kind) {
		AccessInfo inf = getAccessInfo(resource);
		if (inf != null) {
			if (inf.getStringAttr(this, kind) == null)
				return false;
			return true;
		}
		return false;
	}

	/**
	 * Get the access info associated with a particular object.
	 * @param resource the resource.
	 */
	public AccessInfo getAccessInfo(Object resource) {
		// Walks the singly linked list by equals(), so the first match wins. Entries with a null
		// resource are never returned.
		for (AccessInfo inf = accessInfo; inf != null; inf = inf.getNext()) {
			Object rsrc = inf.getResource();
			if (rsrc != null && rsrc.equals(resource) == true)
				return inf;
		}
		return null;
	}

	/**
	 * True if there is any local access info associated with a particular
	 * object.
	 */
	public boolean hasAccessInfo(Object resource) {
		return (getAccessInfo(resource) == null) ? false : true;
	}

	/**
	 * Add access info to this particular principal object.
	 * @param info the access info entry.
	 */
	public synchronized void setAccess(AccessInfo info) {
		if (info.getNext() != null)
			throw new IllegalArgumentException(
					"AccessInfo already on a list");

		// Refuse a second entry for the same resource
		Object resource = info.getResource();
		AccessInfo prev = getAccessInfo(resource);
		if (prev != null)
			throw new RuntimeException("Access info for " + resource + " already present");

		// Link this guy in
		info.setNext(accessInfo);
		accessInfo = info;
	}

	/**
	 * Set a permission/attribute.
	 * @param resource the parent object.
	 * @param permissionKind the permission (Create, Read, etc).
	 * @param permissionValue the permission value.
	 */
	public synchronized void setPermission(Object resource, int permissionKind, byte permissionValue) {
		AccessInfo inf = getAccessInfo(resource);
		if (inf == null)
			throw new RuntimeException("Missing access info for " + resource);
		inf.setPermission(permissionKind, permissionValue);
	}

	/**
	 * Get rid of acess entries for a resource.
	 */
	public synchronized void dropAccess(Object resource) {
		if (accessInfo != null)
			accessInfo = accessInfo.remove(resource);
	}

	/**
	 * Get the enumerator of direct Containers.
	 */
	public Enumeration getDirectContainers() {
		// Returns a shared empty enumeration instead of null when there are no parents.
		if (directGroups == null)
			return emptyVector.elements();

		return directGroups.elements();
	}

	/**
	 * Discard all access assignments.
	 */
	public synchronized void dropAllAccess() {
		accessInfo = null;
	}

	public String toString() {
		return commonName;
	}

	public String getSortKey() {
		return commonName;
	}
}

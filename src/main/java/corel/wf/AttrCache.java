package corel.wf;

/**
 * A computed AttrSet together with the AttrSets it was computed from (its dependancies).<P>
 *
 * An AttrSet's root cache (AttrSet.getAttrCache(null)) is keyed by nothing; its elements are the
 * instance caches of that set, found by their dependancy arrays, and the dependants of the set:
 * the caches computed from it and the Contents whose cached attributes use it. When a cache is
 * disposed, its dependants are told in turn, so no stale computed values stay in use.
 */
public class AttrCache extends Arranger
{
	// the sets this one was computed from, one per type (own type first, then imports)
	private AttrSet[]	m_dependancies;

	// the computed set
	private AttrSet		m_attrSet;

	/**
	 * Makes dispose run only once, which ends cycles where caches dispose each other.
	 */
	private boolean		m_disposed;

	public AttrCache()
	{ }

	public AttrCache(OwnerI owner, AttrSet dependancies[], AttrSet attrSet)
	{
		super(owner);
		m_dependancies = dependancies;
		m_attrSet = attrSet;
	}

	public AttrSet getAttrSet()
	{
		return m_attrSet;
	}

	public AttrSet[] getDependancies()
	{
		return m_dependancies;
	}

	/**
	 * The templates of each type an AttrSet uses, as the parent content computes them: slot 0 for
	 * the set's own type and slot i + 1 for its import i. A slot is null where the parent has no
	 * such attributes, and all are null without a parent.
	 */
	public static AttrSet[] computeDependancies(AttrSet attrs, Content parent, boolean needPresence)
	{
		String imports[] = attrs.getImports();
		int n = imports != null ? imports.length : 0;
		// Slot 0 is the set's own type and slot i + 1 is import i, so the array is one longer than
		// the imports.
		AttrSet templates[] = new AttrSet[n + 1];
		if (parent != null) {
			for (int i = 0; i <= n; i++) {
				String type = i == 0 ? attrs.getAttrType() : imports[i - 1];
				// A set with no type leaves slot 0 null.
				AttrCache cache = type != null ? parent.getAttrCache(type, needPresence) : null;
				if (cache != null) {
					templates[i] = cache.getAttrSet();
				}
			}
		}
		return templates;
	}

	/**
	 * Move the dependants of this cache (Contents, and caches computed from this cache's set)
	 * into another cache, so disposing that one tells them of the change.
	 */
	public void transferContentDependancies(Content content, AttrCache to)
	{
		// A snapshot, because elements are removed while looping.
		PersistI all[] = elements();
		for (int i = 0; i < all.length; i++) {
			PersistI element = all[i];
			// Every Content moves. A cache moves only if it was computed from this set; instance
			// caches keyed by other dependancies stay.
			if (element instanceof Content || (element instanceof AttrCache
					&& ((AttrCache)element).dependsOn(m_attrSet))) {
				// Removed before being added, so the element belongs to one cache at a time.
				removeElement(element);
				to.addElement(element);
			}
		}
	}

	/**
	 * Drop this cache: it leaves the caches of its dependancies, its dependant caches are
	 * disposed and its dependant Contents drop their cached attributes.
	 */
	public void dispose(Object source)
	{
		if (m_disposed) {
			return;
		}
		m_disposed = true;

		// leave the dependancies
		if (m_dependancies != null) {
			for (int i = 0; i < m_dependancies.length; i++) {
				AttrSet dependancy = m_dependancies[i];
				// The computed set itself is skipped among its own dependancies.
				if (dependancy != null && dependancy != m_attrSet) {
					AttrCache cache = dependancy.getAttrCache(null);
					// Lookup is by dependancy array and could find an equal cache, so only this
					// exact cache is removed. cache != this keeps a root cache from removing
					// itself.
					if (cache != this && cache.findElement(this) == this) {
						cache.removeElement(this);
					}
				}
			}
		}

		// tell the dependants
		PersistI all[] = elements();
		// All dependants are detached before any is told. A dependant that calls back into this
		// cache then finds it empty, and each one is told only once.
		for (int i = 0; i < all.length; i++) {
			removeElement(all[i]);
		}
		for (int i = 0; i < all.length; i++) {
			PersistI element = all[i];
			// The source is the cache already disposing this one, so it is not told again.
			if (element == source) {
				continue;
			}
			if (element instanceof AttrCache) {
				((AttrCache)element).dispose(this);
			} else if (element instanceof Content) {
				((Content)element).attrSetChanged((Content)element, null);
			}
		}
	}

	// the caches are reached from the painting and the editing threads alike

	public synchronized PersistI addElement(PersistI add)
	{
		return super.addElement(add);
	}

	public synchronized PersistI replaceElement(PersistI map)
	{
		return super.replaceElement(map);
	}

	public synchronized PersistI removeElement(Object rmv)
	{
		return super.removeElement(rmv);
	}

	public synchronized PersistI findElement(Object find)
	{
		return super.findElement(find);
	}

	public synchronized PersistI findFirstElement()
	{
		return super.findFirstElement();
	}

	public synchronized PersistI findElementOrGreater(Object grtr)
	{
		return super.findElementOrGreater(grtr);
	}

	private boolean dependsOn(AttrSet set)
	{
		if (set != null && m_dependancies != null) {
			for (int i = 0; i < m_dependancies.length; i++) {
				if (m_dependancies[i] == set) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * All elements, in order.
	 */
	private synchronized PersistI[] elements()
	{
		// Walked under this cache's lock so the order does not change mid-walk; the nested
		// synchronized calls re-enter the same lock.
		java.util.Vector v = new java.util.Vector();
		PersistI element = findFirstElement();
		while (element != null) {
			v.addElement(element);
			element = next(element);
		}
		PersistI all[] = new PersistI[v.size()];
		v.copyInto(all);
		return all;
	}

	private PersistI next(PersistI element)
	{
		// the element or greater is the element itself; step past it with a key just above it
		return findElementOrGreater(new After(element));
	}

	/**
	 * A key that sorts right after an element.
	 */
	private static class After
	{
		Object m_element;
		After(Object element) { m_element = element; }
	}

	/**
	 * Caches sort before other elements: caches by their dependancy arrays, other elements by
	 * identity. An AttrSet[] key finds the cache with those dependancies.
	 */
	protected int compare(Object lhs, Object rhs)
	{
		// An After key that equals its element reports itself greater, so findElementOrGreater
		// returns the following element.
		if (lhs instanceof After) {
			int c = compare(((After)lhs).m_element, rhs);
			return c == 0 ? 1 : c;
		}
		// Only the left side may be a search key: an AttrSet[] or an After.
		AttrSet left[] = lhs instanceof AttrSet[] ? (AttrSet[])lhs
				: lhs instanceof AttrCache ? ((AttrCache)lhs).m_dependancies : null;
		AttrSet right[] = rhs instanceof AttrCache ? ((AttrCache)rhs).m_dependancies : null;
		if (left != null && right != null) {
			// Dependancy arrays compare slot by slot by identity, and on a shared prefix the
			// shorter array sorts first.
			int n = Math.min(left.length, right.length);
			for (int i = 0; i < n; i++) {
				int c = order(left[i], right[i]);
				if (c != 0) {
					return c;
				}
			}
			return left.length - right.length;
		}
		// Caches and array keys sort before all other elements.
		if (left != null) {
			return -1;
		}
		if (right != null) {
			return 1;
		}
		return order(lhs, rhs);
	}

	private static int order(Object lhs, Object rhs)
	{
		if (lhs == rhs) {
			return 0;
		}
		// Other elements, and the slots of dependancy arrays, are ordered by identity hash, with
		// null as 0.
		int l = lhs == null ? 0 : System.identityHashCode(lhs);
		int r = rhs == null ? 0 : System.identityHashCode(rhs);
		return l < r ? -1 : l > r ? 1 : 0;
	}
}

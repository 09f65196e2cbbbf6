package corel.pim.common.dbms.handles;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class HashtableCache implements Cache {
	final public static boolean debug = Debug.debug;

	/**
	 * Maps each key to the Lockable stored under it; null keys or values make Hashtable throw.
	 */
	protected Hashtable m_table;

	public HashtableCache() {
		m_table = new Hashtable();
	}

	public int size() {
		return m_table.size();
	}
	//---------------------------------------------------
	public boolean isEmpty() {
		return m_table.isEmpty();
	}
	//---------------------------------------------------
	public Enumeration keys() {
		return m_table.keys();
	}
	//---------------------------------------------------
	/**
	 *  this method will return a handle on a Lockable object
	 *  while this handle will exist this lockable object won't be steal
	 *  this method will return null if the handle doesn't exist yet
	 **/
	public Handle get(Object key) {
		Object jo;
		Handle jh;
		jo = m_table.get(key);
		if (jo == null) {
			jh = null;
		} else {
			Lockable jb = (Lockable) jo;
			jh = new SimpleHandle(jb);
		}

		return jh;
	}
	//---------------------------------------------------
	public Lockable put(Object key, Lockable data) {
		Lockable j;

		// Replaces any earlier entry silently; the old object is handed back and is not unlocked
		// here.
		j = (Lockable) m_table.put(key, data);

		return j;
	}
	//---------------------------------------------------
	/**
	 * You should not use this method if record exist
	 * (any has access to it...)
	 **/
	public Object remove(Object key) {
		Object jo;

		// Drops the entry whatever its lock count; returns null when the key was not present.
		jo = m_table.remove(key);

		return jo;
	}
	//---------------------------------------------------
	/**
	 * Removes every object that is not locked
	 **/
	public void minimize() {
		int i, jmax;
		Object jk;
		Lockable jb;

		Vector jv;

		// get the list of keys
		jmax = m_table.size();
		jv = new Vector(jmax);
		for (Enumeration e = m_table.keys(); e.hasMoreElements();) {
			jk = e.nextElement();
			jv.addElement(jk);
		}

		// try to delete a lot of objects
		for (i = 0; i < jmax; i++) {
			jk = jv.elementAt(i);
			jb = (Lockable) m_table.get(jk);

			// Only entries with no lock left are dropped; an object still reachable through a
			// handle stays cached.
			if (jb.nbLocks() == 0)
				remove(jk);

		}
	}
	//---------------------------------------------------
	private void failure(String s) {
	}
};

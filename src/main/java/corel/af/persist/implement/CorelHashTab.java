/*
 * Stores key/value pairs in an array of buckets, each a singly linked chain of HashEntry nodes,
 * behind the Dictionary interface. get, containsKey, put and remove all walk the one chain that
 * the key's hash selects, matching on stored hash and then identity or equals. put grows the table
 * through rehash once count reaches threshold.
 */
package corel.af.persist.implement;

import java.util.Dictionary;
import java.util.Enumeration;

public class CorelHashTab extends Dictionary
    implements Cloneable {

    /**
     * Bucket array; each slot holds the head of a chain of entries whose hashes map to that slot,
     * or null.
     */
    private HashEntry table[];

    /* Number of hash entries in this hashtable.
     */
    private int count;

    /* Rehash the table when count exceeds this threshold.
     */
    private int threshold;

    /** Load factor for the hashtable.
     */
    private float loadFactor;

    /**
     * Rejects a capacity or load factor of zero or less; the threshold is capacity times load
     * factor, truncated, so 20 buckets at 0.75 give a threshold of 15.
     */
    public CorelHashTab(int initialCapacity, float loadFactor) {
        if ((initialCapacity <= 0) || (loadFactor <= 0.0))
            throw new IllegalArgumentException();

        this.loadFactor = loadFactor;
        table = new HashEntry[initialCapacity];
        threshold = (int)(initialCapacity * loadFactor);
    }

    public CorelHashTab(int initialCapacity) {
        this(initialCapacity, 0.75f);
    }

    public CorelHashTab() {
        this(150, 0.75f);
    }

    public int size() {
        return count;
    }

    public boolean isEmpty() {
        return (count == 0);
    }

    public Enumeration keys() {
        return new HashEnumerator(table, true);
    }

    public Enumeration elements() {
        return new HashEnumerator(table, false);
    }

    public boolean contains(Object value) {
        if (value == null)
            throw new NullPointerException();

        HashEntry[] table = this.table;

        // Scans every bucket and chain, so the cost grows with capacity as well as size.
        for (int i = table.length; i-- > 0;) {
            for (HashEntry entry = table[i];
		 entry != null; entry = entry.next) {
                if ((entry.value == value) || (entry.value.equals(value))) {
                    return true;
		}
            }
	}
        return false;
    }

    /** Ask if a key is in the hashtable.
     */
    public boolean containsKey(Object key) {
        HashEntry[] table = this.table;
        int hashCode = key.hashCode();

        // Masking with 0x7FFFFFFF clears the sign bit so the index is never negative: a hash of -5
        // becomes 2147483643, which modulo 150 is 93.
        for (HashEntry entry = table[(hashCode & 0x7FFFFFFF) % table.length];
             entry != null; entry = entry.next) {
            if ((entry.hash == hashCode) &&
                ((entry.key == key) || (entry.key.equals(key)))) {
                return true;
            }
        }
        return false;
    }

    public Object get(Object key) {
        HashEntry[] table = this.table;
        int hashCode = key.hashCode();

        for (HashEntry entry = table[(hashCode & 0x7FFFFFFF) % table.length];
             entry != null; entry = entry.next) {
            if ((entry.hash == hashCode) &&
                ((entry.key == key) || (entry.key.equals(key)))) {
                return entry.value;
            }
        }
        return null;
    }

    protected void rehash() {
        int oldCapacity = table.length;
        HashEntry[] oldMap = table;
        // Capacity grows to twice plus one, so 150 becomes 301 with a threshold of 225 at load
        // factor 0.75.
        int newCapacity = oldCapacity * 2 + 1;
        HashEntry[] newMap = new HashEntry[newCapacity];

        threshold = (int)(newCapacity * loadFactor);
        table = newMap;

        for (int i = oldCapacity; i-- > 0;) {
            for (HashEntry old = oldMap[i];
                 old != null;) {
                HashEntry e = old;
                old = old.next;

                // Each entry is moved to the head of its new bucket using its cached hash, so
                // hashCode is not called again and chain order may reverse.
                int index = (e.hash & 0x7FFFFFFF) % newCapacity;
                e.next = newMap[index];
                newMap[index] = e;
            }
        }
    }

    public Object put(Object key, Object value) {
        if (value == null)
            throw new NullPointerException();

        HashEntry[] table = this.table;
        int hashCode = key.hashCode();
        int index = (hashCode & 0x7FFFFFFF) % table.length;

        // An existing key keeps its entry and only has its value replaced, returning the old
        // value, so updates never trigger growth.
        for (HashEntry entry = table[index];
             entry != null; entry = entry.next) {
            if ((entry.hash == hashCode) &&
                ((entry.key == key) || (entry.key.equals(key)))) {
                Object old = entry.value;
                entry.value = value;
                return old;
            }
        }
        // The whole insert is retried after growing because the local table and index still refer
        // to the old array.
        if (count >= threshold) {
            rehash();
            return put(key, value);
	}

	HashEntry entry = new HashEntry();

        entry.hash = hashCode;
        entry.key = key;
        entry.value = value;
        entry.next = table[index];
        table[index] = entry;
        count++;
	return null;
    }

    public Object remove(Object key) {
        HashEntry[] table = this.table;
        int hashCode = key.hashCode();
        int index = (hashCode & 0x7FFFFFFF) % table.length;
        HashEntry entry = table[index];

        // preventry trails entry so a match inside a chain can be unlinked; a match at the head
        // replaces the bucket slot instead.
        for (HashEntry preventry = null; entry != null;
	     preventry = entry, entry = entry.next) {
            if ((entry.hash == hashCode) &&
                ((entry.key == key) || (entry.key.equals(key)))) {
                if (preventry != null) {
                    preventry.next = entry.next;
		}
                else {
                    table[index] = entry.next;
		}
                count--;
                return entry.value;
            }
        }
        return null;
    }

    /** Clear the table so that it is empty.
     */
    public void clear() {
        HashEntry[] table = this.table;

        for (int index = table.length; --index >= 0;)
            table[index] = null;
        count = 0;
    }

    /** Clone the table and its contents.
     */
    public Object clone() {
        try {
            CorelHashTab t = (CorelHashTab)super.clone();
            // The clone gets its own bucket array; each non-empty slot holds the result of
            // HashEntry.clone on the original chain head.
            t.table = new HashEntry[table.length];

            for (int i = table.length; i-- > 0;) {
                t.table[i] = (table[i] != null)
                    ? (HashEntry)table[i].clone() : null;
            }
            return t;
        }
        catch (CloneNotSupportedException e) {
            // This shouldn't happen, since we are Cloneable.
	    throw new InternalError();
        }
    }

    /** Convert to a string.
     */
    public String toString() {
        int max = size() - 1;
        StringBuffer buf = new StringBuffer();
        Enumeration k = keys();
        Enumeration e = elements();

        buf.append("{");

        // Keys and values come from two enumerations over the same table and are paired by
        // position, joined as key=value and separated by commas.
        for (int i = 0; i <= max; i++) {
            String key = k.nextElement().toString();
            String value = e.nextElement().toString();
            buf.append(key + "=" + value);
            if (i < max)
                buf.append(", ");
        }
        buf.append("}");
        return buf.toString();
    }
}

/*
 * Enumerates either the keys or the values of a chained hash table, depending on the keys flag. It
 * walks the bucket array from its last index down to zero and follows each bucket's next chain.
 * hasMoreElements finds the next entry and holds it in entry, so nextElement resumes from there.
 * Once every bucket has been visited, nextElement throws NoSuchElementException.
 */
package corel.af.persist.implement;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/////////////////////////////////////////////////////////////////////////////
//  Classes which support the CorelHashTab classes
/////////////////////////////////////////////////////////////////////////////

class HashEnumerator implements Enumeration
{
boolean keys;
int index;
HashEntry[] table;
HashEntry entry;

HashEnumerator(HashEntry[] table, boolean keys) {
    this.table = table;
    this.keys = keys;
    this.index = table.length;
}

public boolean hasMoreElements() {
    if (entry != null) {
        return true;
    }
    // index is decremented before each probe, which is why it starts at table.length.
    while (index-- > 0) {
        if ((entry = table[index]) != null) {
            return true;
        }
    }
    return false;
}

public Object nextElement() {
    if (entry == null) {
        while ((index-- > 0) && ((entry = table[index]) == null));
    }
    if (entry != null) {
        HashEntry e = entry;
        entry = e.next;
        return keys ? e.key : e.value;
    }
    throw new NoSuchElementException("HashEnumerator");
}
}

package corel.af.persist.implement;

/**
 * One entry of a CorelHashTab bucket chain. A clone copies the rest of the chain too, so a
 * cloned table shares no entries with the original.
 */
class HashEntry implements Cloneable {
    int hash;
    Object key;
    Object value;
    HashEntry next;

    protected Object clone() {
        HashEntry entry = new HashEntry();
        entry.hash = hash;
        entry.key = key;
        entry.value = value;
        // The recursion goes as deep as the chain is long. Keys and values are shared with the
        // original, not cloned.
        entry.next = (next != null) ? (HashEntry)next.clone() : null;
        return entry;
    }
}

package corel.pim.common.dbms.handles;

import java.util.Enumeration;

// This class is intended to cache (un)serialized objects.
// This cache is optimized for temporary objects ... take a look on
// Handle class before using Cache
// Cache will steal the Handle (so don't use it form different place)
public interface Cache {
    /**
     * The enumeration comes straight from the backing table, so removing entries while walking it
     * can skip or repeat keys.
     */
    public int size();

    /**
     * True when no entry is stored, whether or not any entry is locked.
     */
    public boolean isEmpty();

    public Enumeration keys();

    /**
     * this method will return a handle on a Lockable object
     * while this handle will exist this lockable object won't be steal
     * this method will return null if the handle doesn't exist yet
     **/
    public Handle get(Object key);

    /**
     * This will put a Lockable in the cache and return the Lockable
     * previously stored under the key
     **/
    public Lockable put(Object key, Lockable data);

    /**
     * You should not use this method if record exist
     * (any has access to it...)
     **/
    public Object remove(Object key);

    /**
     * Removes every object that is not locked
     **/
    public void minimize();
}

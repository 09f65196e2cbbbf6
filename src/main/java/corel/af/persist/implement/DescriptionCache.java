package corel.af.persist.implement;

import corel.af.util.LinkedList;

import java.util.Enumeration;

/**
 * DescriptionCache is a cache of Descriptions. Contains methods for
 * keeping a least-recently-used list of elements to discard.
 * Not thread-safe.
 */
public class DescriptionCache
{
/////////////////////////////////////////////////////////////////////////////
// Constants
/////////////////////////////////////////////////////////////////////////////
public static final int UNLIMITED_SIZE = -1;            // m_nMaxElements

/////////////////////////////////////////////////////////////////////////////
// Data members
/////////////////////////////////////////////////////////////////////////////

static final boolean ASSERT_VALID = false;
/**
 * Keyed by Long object IDs; each value is a CacheEntry that also records its node in m_listQueue.
 */
CorelHashTab m_hashEntries = new CorelHashTab();
/**
 * Most recently used entry is at the head, so the tail holds the next entry to evict.
 */
LinkedList m_listQueue = new LinkedList();
int m_nMaxElements;

/////////////////////////////////////////////////////////////////////////////
// DescriptionCache:
/////////////////////////////////////////////////////////////////////////////
public DescriptionCache(int nMaxElements)
{
    m_nMaxElements = nMaxElements;
}

/**
 * Does not touch the recency order, unlike get().
 */
public boolean contains(long id) {
    return m_hashEntries.containsKey(new Long(id));
}

/**
 * Returns null on a miss; a hit moves the entry to the head of the queue.
 */
public Description get(long id) {
    CacheEntry entryCache;
    
    entryCache = (CacheEntry)m_hashEntries.get(new Long(id));
    if (entryCache == null)
        return null;
    makeMostRecent(entryCache);
    return entryCache.getDescription();
}

/**
 * The ID must be cached: entryCache is dereferenced without a null check.
 */
public void remove(long id) {
    CacheEntry entryCache;
    Long longHash = new Long(id);
    
    entryCache = (CacheEntry)m_hashEntries.get(longHash);
    m_hashEntries.remove(longHash);
    m_listQueue.removeElementAt(entryCache.getQueuePos());
}

/**
 * Walks the queue tail to head, so descriptions come out least recently used first.
 */
public Enumeration elements() {
    return new EnumDescriptions(m_listQueue.elementsInReverse());
}

public void clear() {
    m_hashEntries.clear();
    m_listQueue.removeAllElements();
}

/**
 * Returns the description's OID. Re-putting a cached OID replaces its description without adding
 * an entry, so the size only grows for new IDs.
 */
public long put(Description description) {
    // In most cases, if the ID is already in the hash table, then the
    // description should already be part of the cache. However, there are cases
    // where an object description can be loaded into memory multiple times.
    // In such cases, we just update the description of the cached object
    // if one is already there, or create a new one if it doesn't exist.
    
    CacheEntry entry;
    Long oid = new Long(description.getOID());
        
    entry = (CacheEntry)m_hashEntries.get(oid);
    if (entry != null) {
        // description already exists.
        entry.setDescription(description);
        makeMostRecent(entry);
    } else {
        // this is a new entry. Put the description into the cache
        CacheEntry newEntry = new CacheEntry(description);
        m_hashEntries.put(oid, newEntry);
        newEntry.setQueuePos(m_listQueue.insertElementAtHead(newEntry));
        // Is CACHE full ?
        if (m_listQueue.size() > m_nMaxElements && m_nMaxElements != UNLIMITED_SIZE) {
            // too many objects in memory -
            // must remove the least-recently-used object
            m_hashEntries.remove(new Long(((CacheEntry)m_listQueue.lastElement()).getDescription().getOID()));
            // With a limit of 2, a third new entry makes size 3, and the tail entry is dropped.
            m_listQueue.removeElementAtTail();
        }
    }
    
    return oid.longValue();
}

/**
 * Unlink first, then relink at the head and store the new position, because the old node is no
 * longer valid.
 */
private void makeMostRecent(CacheEntry newEntry) {
    m_listQueue.removeElementAt(newEntry.getQueuePos());
    newEntry.setQueuePos(m_listQueue.insertElementAtHead(newEntry));
}

private void assertValid() {
}

}

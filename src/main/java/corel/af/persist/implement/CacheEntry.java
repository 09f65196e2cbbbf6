package corel.af.persist.implement;

import corel.af.util.ListNode;

/** CacheEntry: class that holds the description for a an object
 * in the storage cache together with a pointer to an element in the LRU queue.
 */
class CacheEntry {
    /**
     * Stays null until setQueuePos links this entry into the LRU queue.
     */
    Description m_desc;
    ListNode m_node;

    CacheEntry(Description desc) {
        m_desc = desc;
    }

    Description getDescription() {
        return m_desc;
    }

    void setDescription(Description desc) {
        m_desc = desc;
    }

    ListNode getQueuePos() {
        return m_node;
    }

    void setQueuePos(ListNode node) {
        m_node = node;
    }
}

package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Index;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * IndexEnumeration encapsulates the funcionality of the Enumeration Interface
 * and returns an enumeration of all the records in an index in the order
 * in which they are sorted.
 */
class IndexEnumeration implements Enumeration {
    /**
     * Indexes the records through getRecord, so it sees sorted records first, then unsorted ones.
     */
    private Index m_index;
    private int m_next;
    
    /** Constructor. */
    IndexEnumeration(Index index) {
	m_index = index;
    }

    /** @return true if more elements are in the enumeration. */
    public boolean hasMoreElements() {
	// size() is read on each call, so records added or removed while enumerating change where it
	// stops.
	if (m_next >= m_index.size())
	    return false;
	return true;
    }

    /** @return the next element in the enumeration. */
    public Object nextElement() {
	try {
	    // m_next is advanced even when the lookup throws, so a failed element is skipped on the
	    // next call.
	    return m_index.getRecord(m_next++);
	} catch (DBMSException e) {
	    // Enumeration cannot throw a checked exception, so the DBMSException is wrapped in an
	    // unchecked one.
	    throw new NoSuchElementException(e.getMessage());
	}
    }
}

/*
 * Wraps an enumeration of CacheEntry objects and returns the Description held by each entry
 * instead of the entry itself, so DescriptionCache.elements can hand out descriptions without
 * exposing its entries. Order and end-of-enumeration behaviour come from the wrapped enumeration.
 */
package corel.af.persist.implement;

import java.util.Enumeration;

/**
 * An enumerator over the descriptions held by an enumeration of CacheEntry objects.
 */
class EnumDescriptions implements Enumeration
{

/////////////////////////////////////////////////////////////////////////////
// Data members
/////////////////////////////////////////////////////////////////////////////
Enumeration m_enumEntries;

/////////////////////////////////////////////////////////////////////////////
// EnumDescriptions:
/////////////////////////////////////////////////////////////////////////////
EnumDescriptions(Enumeration enumEntries) {
    m_enumEntries = enumEntries;
}

public boolean hasMoreElements() {
    return m_enumEntries.hasMoreElements();
}

public Object nextElement() {
    CacheEntry entryCache;

    // The cast fails with ClassCastException if the wrapped enumeration yields anything other than
    // a CacheEntry.
    entryCache = (CacheEntry)m_enumEntries.nextElement();
    return entryCache.getDescription();
}

}

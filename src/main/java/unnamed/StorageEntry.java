/*
 * Holds a Storage together with a filename string, both replaceable through setters; StorageTable
 * stores one entry per component.
 */
package unnamed;

import corel.af.persist.Storage;

////XBD  Icon Desktop applet
////
////File: StorageEntry.java     pairs a Storage with its filename
//////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////

class StorageEntry
{
    Storage     m_storage;
    String      m_strFilename;

    /**
     * Neither argument is checked, so the getters return exactly what was given here or through
     * the setters.
     */
    StorageEntry(Storage s, String strName)
    {
        m_storage = s;
        m_strFilename = strName;    
    }

    String getFilename()
    {
        return m_strFilename;
    }
    
    void setFilename(String strName)
    {
        m_strFilename = strName;
    }
    
    Storage getStorage()
    {
        return m_storage;
    }
    
    void setStorage(Storage s)
    {
        m_storage = s;
    }
    
}

//////////////////////////////////////////////////////////////////////

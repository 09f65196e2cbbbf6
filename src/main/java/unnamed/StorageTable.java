/*
 * Maps components to StorageEntry objects that hold each component's Storage and a title used as
 * its filename. Lookups return null for components that were never added or have been removed.
 * checkClosed drops the entries whose Storage no longer reports open, and closeAll closes every
 * stored Storage.
 */
package unnamed;

import corel.af.persist.Storage;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;

////XBD  Icon Desktop applet
////
////File: StorageTable.java     Stores Storages in a Hashtable
//////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////

class StorageTable 
{
    private Hashtable m_storages;
    
    StorageTable()
    {
        m_storages = new Hashtable();
    }
    
    
    ///////////////////////////////////////
    
    void add(Component name, Storage storage, String strTitle)
    {
        StorageEntry entry = new StorageEntry(storage, strTitle);
        // Hashtable put replaces any earlier entry for the same component, and a null component
        // makes it throw NullPointerException; the title becomes the entry's filename.
        m_storages.put(name,entry);
    }

    void remove(Component name)
    {
        m_storages.remove(name);
    }
    
    String getFilename(Component name)
    {
        StorageEntry entry = (StorageEntry)m_storages.get(name);
        if (entry == null)
            return null;
        
        return entry.getFilename();
    }
        
    Storage getStorage(Component name)
    {
        StorageEntry entry = (StorageEntry)m_storages.get(name);
        if (entry == null)
            return null;
        
        return entry.getStorage();
    }
    
    /*
      checkClosed()
      - removes the entries whose storages have
      been closed.
    */

    void checkClosed()
    {
        Enumeration e = m_storages.keys();
       
        while (e.hasMoreElements())
        {
            Component compTest = (Component) e.nextElement();
            StorageEntry stEntry = (StorageEntry) m_storages.get(compTest);
            // Every value was put by add, so the cast holds; an entry whose Storage is no longer
            // open is removed by its key.
            if (!(stEntry.getStorage().isOpen()))
                remove(compTest);
        }
    }

    /*
      closeAll() - ensures that all Storages in table are closed
    */
    
    void closeAll()
    {
        Enumeration e = m_storages.elements();
        StorageEntry entry;
        
        while (e.hasMoreElements())
        {
            entry = (StorageEntry) e.nextElement();
            // Closing does not remove entries from the table.
            entry.getStorage().close();
            
        }
    }
    
}


//////////////////////////////////////////////////////////////////////

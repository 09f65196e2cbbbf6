package corel.af.persist.implement;

import corel.af.persist.LateRef;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.Storage;

/**
 * Wrapper for allowing access
 * to an object that is stored in the Storage.
 */
public class WrapRef implements LateRef
{
    /**
     * The OID stays fixed for the life of the reference; only the in-memory object comes and goes
     * with lock and unlock.
     */
    long     m_lOID;
    Object   m_object;
    Storage  m_storage;

    /** Reference known only by its OID; the object is read
     * from the storage on the first lock.
     */
    public WrapRef (long lOID)
    {   m_lOID = lOID;
        m_object = null;
        m_storage = null;
    }

    /** Reference to an object that is already in memory;
     * the OID is taken from the object itself.
     */
    public WrapRef (Object m_object)
    {   Persistable pObj = (Persistable)m_object;
        this.m_object = m_object;
        m_lOID = pObj.getOID();
        m_storage = null;
    }

    /**
     * called at init time.
     */
    public long getOID ()
    {   return m_lOID;
    }

    /**
     * called at init time.
     */
    public void setStorage (Storage storage)
    {   m_storage = storage;
    }

    /**
     * get the Object referred to by this WrapRef.
     * @return object referred to by this pointer.
     * @exception corel.af.persist.PersistException
     *  The persist exception.
     */
    public Object lock () throws PersistException
    {   if (m_object == null)
        {   m_object = m_storage.readObject (m_lOID);
        }
        // Repeated locks return the same cached object until unlock clears it.
        return m_object;
    }

    /**
     * write the object back to the storage and drop the reference to it.
     * @exception corel.af.persist.PersistException
     *  The persist exception.
     */
    public void unlock () throws PersistException
    {   if (m_storage != null)
        {   m_storage.writeObject (m_object);
            // Clearing the cache makes the next lock read the object again from storage.
            m_object = null;
        }
    }
}

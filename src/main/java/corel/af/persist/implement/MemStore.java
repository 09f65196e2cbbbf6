package corel.af.persist.implement;

import corel.af.persist.LateRef;
import corel.af.persist.ObjectNotFoundException;
import corel.af.persist.OidMaker;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.Storage;
import corel.af.persist.StorageController;

import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;

/**
 * A Storage that keeps the descriptions of user application
 * objects in memory.
 * This class has implemented object dependency as well as transaction
 * control.
 *
 * This class also maps objects into unique 
 * object ids which can be used to retrieve objects later on from storage.
 */
public class MemStore implements Storage
{
    static final int UNLIMITED = Integer.MAX_VALUE;
    public static final int FORCE_NEW_OIDS = 1;
    protected DescriptionCache m_cacheDescs;
    // access tables for reads and writes
    protected CorelHashTab m_hashReadObjects;
    protected CorelHashTab m_hashWrittenObjects;
    protected ControllerChain m_controllers;
    private long m_flags;
    protected SymbolTable m_symbolTable = new SymbolTable();
    protected SymbolTable m_tmpSymbolTable;
    static long m_lRoller;

    public MemStore()
    {
        m_cacheDescs = new DescriptionCache(-1);
        m_hashReadObjects = new CorelHashTab ();
        m_hashWrittenObjects = new CorelHashTab ();
        m_controllers = new ControllerChain();
        //the symbol table used for temporary storage 
        //during read write of one transaction...
        m_tmpSymbolTable = new SymbolTable();
        // Changes to the main table are mirrored into m_tmpSymbolTable, which each transaction
        // clears. Clearing the main table also clears the temporary one.
        m_symbolTable = new SymbolTable (m_tmpSymbolTable);
    }

    public MemStore (long flags)
    {
       this();
       m_flags = flags;
    }

    /**
     * The method to write objects onto storage
     */
    public long writeObject (Object object)
        throws PersistException
    {
        long lOID;
        Description description;

        if (object == null)
            return 0;

        Persistable persistable = (Persistable) object;
    
        // An object already written in this transaction returns its OID at once, which stops
        // reference cycles from writing it twice.
        if (isObjectAlreadyWritten(persistable.getOID())) 
        {
            return persistable.getOID();
        }

        // -2 marks an object that still needs an OID
        if (persistable.getOID() == -2L) 
        {
            persistable.setOID(OidMaker.makeOid());
        }

        // Add all strings to the symbol table
        // and reuse them if existent previously...
        //
        description = new Description(this, m_symbolTable);
        description.setOID(persistable.getOID());

        String sClazzName = m_controllers.getObjectClass(object);
        short n = m_symbolTable.addName(sClazzName);
        description.setClassId(n);

        // Tag the object written here..
        lOID = description.getOID();
        // The OID is tagged before putDescription so that a nested write of the same object during
        // setData returns early.
        m_hashWrittenObjects.put(new Long(lOID), new Long(lOID));

        // setData fills the description and may write referenced objects through this store.
        persistable.setData(description);

        return putDescription(description);
    }

    /**
     * The method to read objects from a given oid
     */
    public Object readObject(long a_lOID)
        throws PersistException
    {
        // OID 0 stands for a null reference, matching writeObject returning 0 for null.
        if(a_lOID == 0 ) 
            return null;
            
        Persistable persistable = null;
        
        // check to see if this is already loaded
        Object obj = m_hashReadObjects.get(new Long(a_lOID));
        if (obj != null)
            return obj;

        Description description = getDescription(a_lOID);

        String name = m_symbolTable.nameFromId(description.getClassId());

        // Create the object and save it
        Object created = m_controllers.createObject(name);
        persistable = (Persistable) created;
        // The new object is registered before getData runs, so cyclic references read during
        // getData resolve to this same instance.
        m_hashReadObjects.put(new Long(a_lOID), created);

        // Actualize the data now.
        persistable.getData(description);
        persistable.setOID(a_lOID);

        return created;
    }

    /**
     * The method to construct a late reference from a given object.
     */
    public LateRef createLateRef(Object object)
        throws PersistException
    {
        return new WrapRef(object);
    }
             
    private Object isObjectAlreadyLoaded(long lOID)
    {
        return m_hashReadObjects.get(new Long(lOID));
    }

    private void addToLoadedObjectTable(long oid, Object obj)
    {
        m_hashReadObjects.put(new Long(oid), obj);
    }

    private boolean isObjectAlreadyWritten(long lOID)
    {
        Long L = (Long) m_hashWrittenObjects.get(new Long(lOID));
        if (L == null)
            return false;
        return true;
    }

    private void addToWrittenObjectTable(long lOID)
    {
        m_hashWrittenObjects.put(new Long(lOID), new Long(lOID));
    }

    protected Description getDescription(long lOID)
        throws PersistException
    {
        // Lookup object description
        Description description =  m_cacheDescs.get(lOID);
        if (description ==  null) {
            throw new ObjectNotFoundException("Object not found.");
        }
        return description;
    }

    protected long putDescription(Description description)
        throws PersistException
    {
        return m_cacheDescs.put(description);
    }

    public void beginTransaction()
    {
        m_hashReadObjects.clear();
        m_hashWrittenObjects.clear();
        m_tmpSymbolTable.removeAllEntries();
    }
    
    public void endTransaction()
        throws PersistException
    {
        // With FORCE_NEW_OIDS every object read in this transaction gets a fresh OID before the
        // tables are cleared, so copies do not share OIDs with their source.
        if( ( m_flags & FORCE_NEW_OIDS ) != 0 )
        {
            Enumeration readObjects = m_hashReadObjects.elements();
            while( readObjects.hasMoreElements() )
            {
                ((Persistable) readObjects.nextElement()).setOID( makeNewOID() );
            }
        }
        m_hashReadObjects.clear();
        m_hashWrittenObjects.clear();
        m_tmpSymbolTable.removeAllEntries();
    }

    public void commit()
        throws java.io.IOException, PersistException
    {
    }

    public void revert()
        throws java.io.IOException, PersistException
    {
    }

    // Mark and make sweep
    public void garbageCollect()
        throws java.io.IOException, PersistException
    {
        // Get all elements refered from the root anchor (OID -1)
        //
        if (!m_cacheDescs.contains(-1L))
            return;     // no root anchor; so bail out
        
        Enumeration oids = m_cacheDescs.elements();
        // Following lines are to sweep
        DescriptionCache cache = new DescriptionCache(-1);

        Long oid;
        oids = getReferencedOIDS(getDescription(-1L),UNLIMITED,UNLIMITED);
        while(oids.hasMoreElements())
        {
            oid = (Long)oids.nextElement();
            cache.put(m_cacheDescs.get(oid));
        }
        //
        // add the root persistable
        //
        cache.put(m_cacheDescs.get(-1L));
        
        m_cacheDescs = cache;
    }
    
    /**
     * Allow to override StorageController and supply alternate storage format
     */
    public void addController(StorageController controller)
    {
        m_controllers.addController(controller);
    }

    /**
     * Get the list of all oids referenced directly in the obj, down to a certain level
     */
    protected Enumeration getReferencedOIDS(Description description, int maxLevel,
            int maxObjects)
        throws PersistException
    {
        CorelHashTab hash = new CorelHashTab();
        CorelHashTab setVisitedObjects = new CorelHashTab();
        getRefsRecursively(hash, setVisitedObjects, description, 0, maxLevel, maxObjects);

        Enumeration enumeration = hash.elements();
        while (enumeration.hasMoreElements()) 
            enumeration.nextElement();
        //
        return hash.elements();
    }

    /** 
     * A helper method for getReferencedOIDS
     */
    protected boolean getRefsRecursively(CorelHashTab hash, CorelHashTab visitedSet,
            Description description, 
            int nLevel, int maxLevel, int maxObjects)
        throws PersistException
    {
        // maxLevel limits the depth. A description that has been visited is skipped, which keeps
        // the walk finite when references form cycles.
        if ( nLevel > maxLevel )
            return true;

        // If we already visited those
        if ( visitedSet.get( description ) != null )
            return true;

        visitedSet.put( description, description );

        Enumeration refs = description.getReferences();
        while( refs.hasMoreElements() )
        {
            Long L = (Long)refs.nextElement();
            {
                boolean fContinueSearch;
 
                description = getDescription(L.longValue());
                
                fContinueSearch = getRefsRecursively( hash, visitedSet, 
                    description, nLevel + 1, maxLevel, maxObjects );
                if ( !fContinueSearch )
                    return false;
                hash.put( L, L ); 
                // Once more than maxObjects OIDs have been gathered, false unwinds the whole
                // search.
                if ( hash.size() > maxObjects )
                    return false;           
            }
        }
        return true;
    }

    /**
     * An utility to make a new OID
     */
    protected long makeNewOID()
    {
        // The new OID is the current time in milliseconds plus a static counter, so calls in the
        // same millisecond still differ, for example 1000+0 and 1000+1.
        return new java.util.Date().getTime() + m_lRoller++;
    }

    public void appendSymbolTable(corel.af.persist.implement.SymbolTable symbolTable)
        throws PersistException
    {
        m_symbolTable.addData(symbolTable);        
    }

    public void close()
    {
    }

    public boolean isOpen()
    {
        return true;        
    }

}

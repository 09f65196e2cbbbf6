package corel.af.persist.implement;

import java.util.Enumeration;

/**
 * A class to implement SymbolTable..
 *
 * The users of this class must note that they must use the add to the
 * Symbol Table at their own risk ... any object once added to the symbol table
 * cannot be removed from it unless the whole symbol table is destroyed and
 * recreated with data...
 */
public class SymbolTable
{
    public static final short NULL_ID = 0;
    private CorelHashTab m_hashNameToId;
    private CorelHashTab m_hashIdToName;
    private short m_sLargestId;
    private SymbolTable m_shadowTable;

    /**
     * Ctor to instantiate the tables..
     */
    public SymbolTable()
    {
        removeAllEntries();
        m_shadowTable = null;
    }

    /**
     * Ctor that ties up with another symboltable, so that changes are mirrored
     */
    public SymbolTable (SymbolTable shadowTable)
    {
        this();
        m_shadowTable = shadowTable;
    }

    /**
     * Create the maps here..
     */
    public final void removeAllEntries()
    {
        m_hashNameToId = new CorelHashTab();
        m_hashIdToName = new CorelHashTab();

        // IDs start from 1 (0 is NULL_ID)
        m_sLargestId = 1;

        // Clearing cascades into the shadow table so both stay in step.
        if (m_shadowTable != null)    
            m_shadowTable.removeAllEntries();
    }

    /**
     * to get the ID For the name of a Symbol.
     */
    public final short idFromName (String a_sName)
    {
        Integer id = (Integer) m_hashNameToId.get(a_sName);
        if (id == null)
            return NULL_ID;

        return (short) id.intValue();
    }

    /**
     * to get the name from the Id
     */
    public final String nameFromId (short a_sID)
    {
        return (String) m_hashIdToName.get(new Integer(a_sID));
    }

    /**
     * adds this name pair to Symbol Table
     */
    public final short addName (String a_sName, short a_sID)
    {
        // duplicate entries are not allowed in Symbol table
        short n = idFromName (a_sName);
        // An existing name keeps its first ID, and the a_sID passed in is ignored.
        if (n != NULL_ID)
            return n;

        m_hashIdToName.put (new Integer(a_sID), a_sName);
        m_hashNameToId.put (a_sName, new Integer(a_sID));

        // The shadow receives the same ID, so IDs agree across both tables.
        if (m_shadowTable != null)    
            m_shadowTable.addName(a_sName, a_sID); 

        // generate the largest ID
        //
        if (a_sID >= m_sLargestId)
            m_sLargestId = (short) (a_sID + 1);

        return a_sID;
    }

    /**
     * add Name
     */
    public final short addName (String a_sName)
    {
        short sID = makeUniqueId();
        sID = addName (a_sName, sID);
        return sID;
    }

    /**
     * max ID + 1 ...
     */
    private short makeUniqueId()
    {
        // short IDs wrap to negative values after 32767 names.
        return m_sLargestId++;
    }

    /**
     * return the Enumeration of IDs in the table
     */
    public final Enumeration ids()
    {
        return m_hashIdToName.keys();
    }

    /**
     * Dump the Symbol Table
     */
    public final void dump()
    {
        Enumeration ids = m_hashIdToName.keys();
        while (ids.hasMoreElements())
        {
            short sID = (short) ((Integer) ids.nextElement()).intValue();
            String strName = nameFromId (sID);

            System.out.print("Symbol:\t" + strName);
            System.out.print("\tId:\t");
            System.out.println(sID);
        }
    }

    /**
     * append the symboltable with some data
     */
    public final void addData(SymbolTable a_symbolTable)
    {
        // The entries are copied directly and the shadow table is not updated.
        Enumeration keys = a_symbolTable.m_hashIdToName.keys();
        Integer id = null;
        
        //copy over all from Symbol Table given..
        while (keys.hasMoreElements()) 
        {
            id = (Integer) keys.nextElement();
            m_hashIdToName.put (id, a_symbolTable.m_hashIdToName.get(id));
            if (id.intValue() >= m_sLargestId)
                m_sLargestId = (short) (id.intValue() + 1);
        }
        String name = null;

        keys = a_symbolTable.m_hashNameToId.keys();
        
        //copy over all from Symbol Table given..
        while (keys.hasMoreElements())
        {
            name = (String) keys.nextElement(); 
            m_hashNameToId.put (name, a_symbolTable.m_hashNameToId.get(name)); 
        }       
    }
}

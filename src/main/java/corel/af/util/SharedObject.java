package corel.af.util;

/**
 *  Encapsulates an object that can have multiple owners.
 *
 *  <P>
 *  Description: The shared object keeps track of the objects that own
 *  it, so that it can be kept around until all of its owners have
 *  released it.
 *
 */
public class SharedObject
{
    public SharedObject( Object o )
    {
        m_Object = o;
        // LinkedList and ListNode are corel.af.util types, not the java.util ones.
        m_Owners = new LinkedList();
    }

    public SharedObject( Object o, Object owner )
    {
        m_Object = o;
        m_Owners = new LinkedList();
        // Constructors add the owner without a duplicate check, unlike addOwner.
        m_Owners.addElement( owner );
    }

    public SharedObject( Object o, Object owner, Object data )
    {
        m_Object = o;
        m_Data = data;
        m_Owners = new LinkedList();
        m_Owners.addElement( owner );
    }

    /**************************************************
     ***     Accessors
     **************************************************/

    /**
     *  Obtain the object that is being shared.
     *
     *  @return The Object being shared.
     */
    public final Object getObject()
    {
        return m_Object;
    }

    /**
     *  Toss in a data object.  This is useful in the case where you want
     *  to store a little extra info with the object.  It can really by
     *  anything.
     *
     *  @param data The data object.
     */
    public final void setData( Object data )
    {
        // m_Data and m_Object are read and written without the lock that guards m_Owners.
        m_Data = data;
    }

    /**
     *  Return the data object as set by the setData() method.
     *
     *  @return The Object that is tied to this SharedObject.
     */
    public final Object getData()
    {
        return m_Data;
    }

    /**
     *  Find out how many owners for this object there is.
     *
     *  @return The number of owners this object has
     */
    public synchronized int getReferenceCount()
    {
        return m_Owners.size();
    }

    /**
     *  Add an owner to this object.
     *
     *  If the owner is already an owner, nothing bad is done.  The
     *  resulting number of owners of this object is returned.
     *
     *  @param owner The owner to add.
     *
     *  @return The number of owners this object has
     */
    public synchronized int addOwner( Object owner )
    {
        // Owners are kept distinct, so the count is the number of different owners.
        if ( !m_Owners.contains( owner ) )
        {
            m_Owners.addElement( owner );
        }

        return m_Owners.size();
    }

    /**
     *  Remove an owner from this object.
     *
     *  If the owner isn't an owner nothing bad is done.  The resulting
     *  number of owners of this object is returned.
     *
     *  @param owner The owner to remove.
     *
     *  @return The number of owners this object has
     */
    public synchronized int removeOwner( Object owner )
    {
        // Only the first matching node is removed; because owners are distinct, this removes the
        // owner entirely.
        ListNode ref = m_Owners.nodeOf( owner );

        if ( ref != null )
        {
            m_Owners.removeElementAt( ref );
        }

        return m_Owners.size();
    }

    /**
     *  Check to see if the given object owns this object
     *
     *  @param owner The object to check
     *
     *  @return True if the given object is an owner of this sharedObject; false otherwise
     */
    public synchronized boolean isOwnedBy( Object owner )
    {
        return m_Owners.contains( owner );
    }

    private LinkedList  m_Owners;
    private Object      m_Object;
    private Object      m_Data;
}

package corel.wf;

/**
 * A subclass of PersistI that is used to represent a reference to an
 * object that is stored on disk, but not loaded in memory. This
 * object has only two values: the POI it refers to, and the owner
 * of the POI. The methods to load or unload the object are defined here.
 * @see PersistI
 */
public class Deflated implements PersistI
{
    /**
     * The OwnerI associated with this object.
     */
	private OwnerI m_owner;
    /**
     * The POI this object is associated with.
     */
	private long m_lOID;

	/**
	 * This constructor creates an instance of this class from a
	 * POI and an OwnerI.
	 * @param own the OwnerI to associate with this object.
	 * @param lOID the POI to use for this object.
	 */
	public Deflated(OwnerI own, long lOID)
	{
		m_owner = own;
		m_lOID = lOID;
    }
	/**
	 * Implements the PersistI::getData method.
	 * @param in the input device to read the data from.
	 * @see PersistI#getData
	 * @see GetData
	 */
	public void getData(GetData in) throws PersistException
    {
		// A deflated reference has no fields to read or write; it must be inflated before getData
		// or setData is called.
		throw new PersistException("Attempt to getData on a deflated object");
	}
	/**
	 * Implements the PersistI::setData method.
	 * @param out the output device to write the data to.
	 * @see PersistI#setData
	 * @see SetData
	 */
	public void setData(SetData out) throws PersistException
    {
		throw new PersistException("Attempt to setData a deflated object");
	}
	/**
	 * Implements the PersistI::storeAll method.
	 * @param o the OwnerI to use when storing the data the POI refers to.
	 * @see PersistI#storeAll
	 */
	public void storeAll(OwnerI o)
    {
		// Every call loads the referenced object through the owner and delegates to it; the result
		// is not kept, so this object stays deflated afterwards.
		PersistI p = m_owner.persistLoad(m_lOID);

		p.storeAll(o);
    }
	/**
	 * Implements the PersistI::trim method.
	 * @see PersistI#trim
	 */
	public void trim()
    { // nothing
	}
    /**
     * Implements the PersistI::getPOI method.
     * @see PersistI#getPOI
     * @return the POI that this object refers to.
     */
	public long getPOI()
    {
		return m_lOID;
	}
    /**
     * Implements the PersistI::getOwner method.
     * @see PersistI#getOwner
     * @return the owner that this object refers to.
     */
	public OwnerI getOwner()
    {
		return m_owner;
	}
    /**
     * Implements the PersistI::modified method.
     * @see PersistI#modified
     */
	public void modified()
    { // nothing
	}
    /**
     * Implements the PersistI::isModified method.
     * @see PersistI#isModified
     */
	public boolean isModified()
    {
		// A deflated reference holds no data of its own, so it is never dirty; modified() and
		// clearModified() are no-ops to match.
		return false;
	}
    /**
     * Implements the PersistI::clearModified method.
     * @see PersistI#clearModified
     */
	public void clearModified()
    { // nothing
	}
    /**
     * Implements the PersistI::unload method.
     * @see PersistI#unload
     */
	public void unload()
    { // nothing
	}
    /**
     * Implements the PersistI::inflate method. This causes the object, presumably
     * stored on disk, to be loaded in memory.
     * @return a pointer to the object that this object refers to, in its in-memory, loaded
     * format.
     * @see PersistI#inflate
     */
	public PersistI inflate()
    {
		// Returns a new loaded object rather than changing this one; callers must replace their
		// reference with the result, as Doc.getContent does with its root.
		return m_owner.persistLoad(m_lOID);
    }
    /**
     * Implements the PersistI::deflate method.
     * @see PersistI#deflate
     */
	public PersistI deflate()
    {
		// Already deflated, so deflating again hands back the same reference.
		return this;
    }
    /**
     * Implements the PersistI::isDeflated method.
     * @see PersistI#isDeflated
     * @return <i>true</i>.
     */
	public boolean isDeflated()
    {
		return true;
    }
}

/*
 * Base for persistent objects that belong to an OwnerI. The owner supplies a provisional id at
 * init or clone time, is told of modifications and unloads, and collects the object in storeAll.
 * Both the corel.wf and corel.af.persist forms of getData and setData funnel into the corel.wf
 * form through adapters. At this level that form reads or writes only the owner link, under
 * function name 2.
 */
package corel.wf;

import corel.af.persist.Persistable;

public abstract class Persist implements PersistI, Persistable
{
	private	long m_lOID;
	private	boolean m_bModified;
	private	OwnerI m_owner;

    protected Persist(OwnerI owner)
    {
    	init(owner);
    }

    /**
     * Leaves the owner null and the id 0 until init or getData fills them in.
     */
    public Persist()
    {
    }

	protected void init(OwnerI owner)
	{
		m_owner = owner;
		// The owner's persistNew supplies the id, for example -101 from a fresh Owner.
		m_lOID = owner.persistNew(this);
	}

    public void getData(GetData getData) throws PersistException
	{
		m_owner = (OwnerI)getData.getObject(getData.getFunction(2, "Owner"));
	}

    public void setData(SetData setData) throws PersistException
	{
        setData.set(setData.getFunction(2, "Owner"), m_owner);
	}

    public synchronized Object clone()
   	{
   		return clone(m_owner);
   	}

    public synchronized Object clone(OwnerI newOwner)
    {
    	Persist p;

		try
		{
			// Object.clone copies every field, the modified flag included, before owner and id are
			// replaced; PersistI extends Cloneable, so the catch cannot trigger.
			p = (Persist)super.clone();
			p.m_owner = newOwner;
			p.m_lOID = newOwner.persistNew(p);
		} 
		catch (CloneNotSupportedException e)
		{
			throw new InternalError();
		}
		return p;
    }

    public void storeAll(OwnerI owner)
    {
    	owner.persistStore(this);
    }

    public void trim()
    {
    }

    public long getPOI()
    {
    	return m_lOID;
    }

    public OwnerI getOwner()
    {
    	return m_owner;
    }

    public void modified()
    {
    	m_bModified = true;
    	m_owner.persistModified(this);
    }

    public boolean isModified()
    {
    	return m_bModified;
    }

    public void clearModified()
    {
    	m_bModified = false;
    }

    public void unload()
    {
    	// The owner link is cleared before notifying, so a nested unload during persistUnloaded
    	// finds no owner and does not notify twice.
    	OwnerI	ownerPrev = m_owner;

    	if (ownerPrev != null)
    	{
    		m_owner = null;
    		ownerPrev.persistUnloaded(this);
    	}
    	m_lOID = 0;
    }

    public PersistI inflate()
    {
    	return this;
    }

    public PersistI deflate()
    {
    	// Ids from -100 upward, including the 0 left by unload, are replaced by a Deflated
    	// placeholder; provisional ids below -100 return the object itself.
    	if (m_lOID >= -100)
	    	return new Deflated(m_owner, m_lOID);
    	return this;
    }

    public boolean isDeflated()
    {
    	return false;
    }

    protected void finalize() throws Throwable
    {
    	unload();
    }

    /* corel.af.persist.Persistable interface */

	public long getOID()
	{
		if (m_lOID < -100)
			return -2;
		return m_lOID;
	}

	public void setOID(long oid)
	{
		m_lOID = oid;
	}

	public void getData(corel.af.persist.GetData getData) throws corel.af.persist.PersistException
	{
		try
		{
			getData(new GetDataAdapter(getData));
		}
		catch (PersistException ex)
		{
			throw new corel.af.persist.PersistException(ex.getMessage());
		}
	}

	public void setData(corel.af.persist.SetData setData) throws corel.af.persist.PersistException
	{
		try
		{
			setData(new SetDataAdapter(setData));
		}
		catch (PersistException ex)
		{
			throw new corel.af.persist.PersistException(ex.getMessage());
		}
	}

	public int arrangerCompare(PersistI other)
	{
		long lOID = m_lOID;
		long lPOI = other.getPOI();

		// Orders by id, for example -101 against 5 gives -1, and equal ids give 0.
		if (lOID < lPOI)
			return -1;
		if (lOID != lPOI)
			return 1;
		return 0;
	}

}

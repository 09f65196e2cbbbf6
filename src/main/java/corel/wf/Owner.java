/*
 * Acts as the root owner that hands out provisional ids to new Persist objects and writes objects
 * to a Storage. New objects get ids counting down from -101, which getOID reports as -2 until
 * setOID assigns another id. saveOwner collects objects through storeAll into a temporary list and
 * writes them in one transaction on the given storage. persistLoad fetches a stored object by id
 * from the current storage.
 */
package corel.wf;

import corel.af.persist.LateRef;
import corel.af.persist.Persistable;
import corel.af.persist.Storage;
import corel.af.persist.implement.WrapRef;

import java.util.Enumeration;
import java.util.Vector;

public class Owner implements OwnerI, Persistable
{
	/**
	 * Next provisional id; the post-decrement yields -101, -102 and so on, all below the -100
	 * threshold that getOID and Persist.deflate treat as provisional.
	 */
	private	int m_iNextPOI = -101;
	/**
	 * Non-null only while saveOwner is gathering, so persistStore called at any other time throws
	 * NullPointerException.
	 */
	private	Vector m_storeList;
	private	Storage m_storage;
	private	long m_lOID = -2;

	/* OwnerI interface */

	public Storage getStorage()
	{
		return m_storage;
	}

	public int persistNew(PersistI pi)
	{
		return m_iNextPOI--;
	}

	public void persistModified(PersistI pi)
	{
	}

	public void persistStore(PersistI pi)
	{
		m_storeList.addElement(pi);
	}

	public PersistI persistLoad(long oid)
	{
		PersistI pi = null;

		LateRef lr = new WrapRef(oid);
		lr.setStorage(m_storage);
		try
		{
			// Any failure while locking, including a wrong type in the cast, is swallowed and
			// reported as a null result.
			pi = (PersistI)lr.lock();
		}
		catch (Exception ex)
		{
		}
		return pi;
	}

	public void persistUnloaded(PersistI pi)
	{
	}

	/* Owner functions */

	public void saveOwner(Storage storage)
	{
		// Ends the transaction on the previous storage, if any, before switching; errors there are
		// ignored.
		if (m_storage != null)
		{
			try
			{
				m_storage.endTransaction();
			}
			catch (Exception ex)
			{
			}
		}
		m_storeList = new Vector();
		// As written, Owner.storeAll adds only this owner, so the list holds one element here.
		storeAll(this); // gathers pieces into the list

		Enumeration e = m_storeList.elements();
		// The enumeration already holds the gathered elements, so the field can be reset at once.
		m_storeList = null;
		m_storage = storage;
		m_storage.beginTransaction();
		while (e.hasMoreElements())
		{
			try
			{
				m_storage.writeObject(e.nextElement());
			}
			catch (Exception ex)
			{
				// Write and commit failures are rethrown unchecked with only the exception's text,
				// leaving the transaction begun above as it is.
				throw new RuntimeException(ex.toString());
			}
		}
		try
		{
			m_storage.commit();
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex.toString());
		}
	}

	/* PersistI interface */

    public void getData(GetData getData) throws PersistException
	{
	}

    public void setData(SetData setData) throws PersistException
	{
	}

    public void storeAll(OwnerI owner)
    {
    	persistStore(this);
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
    	return this;
    }

    public void modified()
    {
    }

    public boolean isModified()
    {
    	return false;
    }

    public void clearModified()
    {
    }

    public void unload()
    {
    }

    public PersistI inflate()
    {
    	return this;
    }

    public PersistI deflate()
    {
    	return this;
    }

    public boolean isDeflated()
    {
    	return false;
    }

    /* corel.af.persist.Persistable interface */

	public long getOID()
	{
		// Provisional ids below -100 report as -2, the same value the id starts with.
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

}

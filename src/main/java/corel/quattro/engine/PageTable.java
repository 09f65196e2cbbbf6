package corel.quattro.engine;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Pages keyed by name; keys are upper-cased on put and get, so lookups ignore case.
 */
public class PageTable extends Hashtable implements Persistable
{
	long	m_lOID = -2;
	String	m_firstElement;

	public PageTable()
	{
		super();
	}
	public void getData(GetData gd) throws PersistException
	{
		// Clears first so a load replaces the table; names under "n" pair with pages under "p" by
		// index.
		clear();

		final int num = gd.getNumberOfValues("p");
		for (int i = 0; i < num; ++i)
		{
			put(gd.getString("n", i), (Page)gd.getObject("p", i));
		}
	}

	/**
	 * Retrieves the Object ID of this object.
	 * @return The Object ID of this object.
	 */
	public long getOID()
	{
		return m_lOID;
	}

	/**
	 * Set the Object ID of this object.
	 * This should only be called by the persistence mechanism.
	 */
	public void setOID(long lOID)
	{
		m_lOID = lOID;
	}

	public void setData(SetData sd) throws PersistException
	{
		int i = 0;

		final int num = size();
		Page page;
		Enumeration keyEnum=keys();
		while(keyEnum.hasMoreElements()) 
		{
			String name = (String)keyEnum.nextElement();
			page = (Page)get(name);
			sd.setString("n", name, i);
			sd.setObject("p", page, i++);
		}
	}

	public String getKeyFromObject(Page p)
	{
		Enumeration keyEnum=keys();
		while(keyEnum.hasMoreElements()) 
		{
			String key=(String)keyEnum.nextElement();
			if(((Page)get(key)).equals(p))
			{
				return key;
			}
		}
		return null;
	}

	/**
	 * Removes only the first key whose page equals p, in hashtable order; returns null if none
	 * matches.
	 */
	public synchronized Object remove(Page p)
	{
		Enumeration keyEnum=keys();
		while(keyEnum.hasMoreElements()) 
		{
			String key=(String)keyEnum.nextElement();
			if(((Page)get(key)).equals(p))
			{
				return remove(key);
			}
		}
		return null;
	}

	/**
	 * The key must not be null; a call through Hashtable.get(Object) skips the upper-casing.
	 */
	public synchronized Object get(String key)
	{
		return super.get(key.toUpperCase());
	}

	public synchronized Object put(String key,Page p)
	{
		if(isEmpty())
			m_firstElement=key.toUpperCase();
		return super.put(key.toUpperCase(),p);
	}

	/**
	 * The first-added page; once it is removed, or when none was added, any remaining page, or null.
	 */
	public Object firstElement()
	{
		Object first = m_firstElement == null ? null : get(m_firstElement);
		return first != null || isEmpty() ? first : elements().nextElement();
	}
}

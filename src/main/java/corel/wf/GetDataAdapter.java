/*
 * Presents a corel.af.persist.GetData reader through the corel.wf GetData interface so Persist
 * objects can read their fields. Every typed getter passes the name, and the index where given, to
 * the wrapped reader. Each rethrows that reader's corel.af.persist.PersistException as a
 * corel.wf.PersistException with the same message. Beyond plain forwarding, it resolves numbered
 * field names through getFunction, reads linked objects as PersistI through getDeflated, and maps
 * a stored string onto an index into a caller's list of names in getEnumInteger.
 */
package corel.wf;

import java.util.Enumeration;

public class GetDataAdapter implements GetData 
{
	/**
	 * Wrapped reader, set once by the constructor and used by every getter, so a null here makes
	 * each call fail with NullPointerException.
	 */
	corel.af.persist.GetData	m_getData;

	/**
	 * Field name returned for function number 2, which Persist.getData uses to find its owner.
	 */
	static final String	OwnerName = "Owner";

	/**
	 * Package-private, so only corel.wf code builds adapters, as Owner and Persist do inside their
	 * corel.af.persist getData methods.
	 */
	GetDataAdapter (corel.af.persist.GetData getData)
	{
		m_getData = getData;
	}

    public int getNumberOfValues(String name) throws PersistException
    {
    	try
		{
			return m_getData.getNumberOfValues(name);
		}
		catch (corel.af.persist.PersistException ex)
		{
			// Only the message survives the translation; the original exception's type and stack
			// trace are dropped.
			throw new PersistException(ex.getMessage());
		}
    }

    public Enumeration getNames() throws PersistException
    {
    	try
		{
			return m_getData.getNames();
		}
		catch (corel.af.persist.PersistException ex)
		{
			throw new PersistException(ex.getMessage());
		}
    }

	public String getString(String name) throws PersistException
	{
		try
		{
			return m_getData.getString(name);
		}
		catch (corel.af.persist.PersistException ex)
		{
			throw new PersistException(ex.getMessage());
		}
	}

	/**
	 * Index overloads pass the index through unchanged, so its valid range is whatever the wrapped
	 * reader accepts.
	 */
	public String getString(String name, int index) throws PersistException
	{
		try
		{
			return m_getData.getString(name, index);
		}
		catch (corel.af.persist.PersistException ex)
		{
			throw new PersistException(ex.getMessage());
		}
	}

	public int getInt(String name) throws PersistException
	{
		try
		{
			return m_getData.getInt(name);
		}
		catch (corel.af.persist.PersistException ex)
		{
			throw new PersistException(ex.getMessage());
		}
	}

	public int getInt(String name, int index) throws PersistException
	{
		try
		{
			return m_getData.getInt(name, index);
		}
		catch (corel.af.persist.PersistException ex)
		{
			throw new PersistException(ex.getMessage());
		}
	}

	public long getLong(String name) throws PersistException
	{
		try
		{
			return m_getData.getLong(name);
		}
		catch (corel.af.persist.PersistException ex)
		{
			throw new PersistException(ex.getMessage());
		}
	}

	public long getLong(String name, int index) throws PersistException
	{
		try
		{
			return m_getData.getLong(name, index);
		}
		catch (corel.af.persist.PersistException ex)
		{
			throw new PersistException(ex.getMessage());
		}
	}

	public Object getObject(String name) throws PersistException
	{
		try
		{
			return m_getData.getObject(name);
		}
		catch (corel.af.persist.PersistException ex)
		{
			throw new PersistException(ex.getMessage());
		}
	}

	public Object getObject(String name, int index) throws PersistException
	{
		try
		{
			return m_getData.getObject(name, index);
		}
		catch (corel.af.persist.PersistException ex)
		{
			throw new PersistException(ex.getMessage());
		}
	}

	public float getFloat(String name) throws PersistException
	{
		try
		{
			return m_getData.getFloat(name);
		}
		catch (corel.af.persist.PersistException ex)
		{
			throw new PersistException(ex.getMessage());
		}
	}

	public float getFloat(String name, int index) throws PersistException
	{
		try
		{
			return m_getData.getFloat(name, index);
		}
		catch (corel.af.persist.PersistException ex)
		{
			throw new PersistException(ex.getMessage());
		}
	}

	public double getDouble(String name) throws PersistException
	{
		try
		{
			return m_getData.getDouble(name);
		}
		catch (corel.af.persist.PersistException ex)
		{
			throw new PersistException(ex.getMessage());
		}
	}

	public double getDouble(String name, int index) throws PersistException
	{
		try
		{
			return m_getData.getDouble(name, index);
		}
		catch (corel.af.persist.PersistException ex)
		{
			throw new PersistException(ex.getMessage());
		}
	}

	public short getShort(String name) throws PersistException
	{
		try
		{
			return m_getData.getShort(name);
		}
		catch (corel.af.persist.PersistException ex)
		{
			throw new PersistException(ex.getMessage());
		}
	}

	public short getShort(String name, int index) throws PersistException
	{
		try
		{
			return m_getData.getShort(name, index);
		}
		catch (corel.af.persist.PersistException ex)
		{
			throw new PersistException(ex.getMessage());
		}
	}

	public byte getByte(String name) throws PersistException
	{
		try
		{
			return m_getData.getByte(name);
		}
		catch (corel.af.persist.PersistException ex)
		{
			throw new PersistException(ex.getMessage());
		}
	}

	public byte getByte(String name, int index) throws PersistException
	{
		try
		{
			return m_getData.getByte(name, index);
		}
		catch (corel.af.persist.PersistException ex)
		{
			throw new PersistException(ex.getMessage());
		}
	}

	public char getCharacter(String name) throws PersistException
	{
		try
		{
			return m_getData.getCharacter(name);
		}
		catch (corel.af.persist.PersistException ex)
		{
			throw new PersistException(ex.getMessage());
		}
	}

	public char getCharacter(String name, int index) throws PersistException
	{
		try
		{
			return m_getData.getCharacter(name, index);
		}
		catch (corel.af.persist.PersistException ex)
		{
			throw new PersistException(ex.getMessage());
		}
	}

	public boolean getBoolean(String name) throws PersistException
	{
		try
		{
			return m_getData.getBoolean(name);
		}
		catch (corel.af.persist.PersistException ex)
		{
			throw new PersistException(ex.getMessage());
		}
	}

	public boolean getBoolean(String name, int index) throws PersistException
	{
		try
		{
			return m_getData.getBoolean(name, index);
		}
		catch (corel.af.persist.PersistException ex)
		{
			throw new PersistException(ex.getMessage());
		}
	}

	/**
	 * Maps a function number to a fixed field name: 2 gives "Owner", and every other number gives
	 * null so callers can fall back to their own name.
	 */
	static final String getFunction(int number)
	{
		switch(number)
		{
			case 2: return OwnerName;
			default: return null;
		}
	}

	/**
	 * Uses the caller's name when getFunction knows no mapping; for example (2, "x") gives "Owner"
	 * and (7, "x") gives "x".
	 */
	public String getFunction(int number, String name)
	{
		String result = getFunction(number);
		if (result == null)
			result = name;
		return result;
	}

	public PersistI getDeflated(String field) throws PersistException
	{
   		// Defaults to instance 0.
   		return getDeflated(field, 0);
	}

	public PersistI getDeflated(String field, int instance) throws PersistException
	{
		try
		{
			// The stored object is cast to PersistI, so a value of another type fails with
			// ClassCastException rather than PersistException.
			return (PersistI)m_getData.getObject(field, instance);
		}
		catch (corel.af.persist.PersistException ex)
		{
			throw new PersistException(ex.getMessage());
		}
    }

	public EnumInteger getEnumInteger(String field, String[] defArray)
		throws PersistException
	{
   		// Defaults to instance 0.
   		return getEnumInteger(field, defArray, 0);
	}
	public EnumInteger getEnumInteger(String field, String[] values, int instance)
		throws PersistException
	{
		try
		{
			// Reads the single-valued form of the field; a null string throws NullPointerException
			// in the loop whenever values has two or more entries.
			String	name = m_getData.getString(field);
			int	i;
			// The loop stops one short of the last entry, so when nothing matches, i ends at
			// values.length - 1 and the last name is the fallback. With values {"left", "right",
			// "none"}, "RIGHT" gives 1 and "up" gives 2. An empty array leaves i at 0.
			int maxi = values.length - 1;

			for (i = 0; i < maxi; i++)
			{
				if (name.equalsIgnoreCase(values[i]))
					break;
			}
			return new EnumInteger(i, values);
		}
		catch (corel.af.persist.PersistException ex)
		{
			throw new PersistException(ex.getMessage());
		}
    }

}

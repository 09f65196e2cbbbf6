/*
 * Implements SetData by forwarding each named value to a corel.af.persist.SetData, calling the
 * matching typed setter and passing the int argument through as its type. Each persistence
 * exception from that layer is rethrown as this package's PersistException with only its message,
 * so the original cause and stack trace are dropped. Object values are routed by runtime type to
 * an object, late-reference or string entry.
 */
package corel.wf;

import corel.af.persist.LateRef;
import corel.af.persist.Persistable;
import corel.af.persist.implement.WrapRef;

public class SetDataAdapter implements SetData {
    /**
     * Wrapped target; every write goes to it.
     */
    corel.af.persist.SetData m_setData;

    public SetDataAdapter(corel.af.persist.SetData setData)
    {
        m_setData = setData;
    }

    public void set(String name, int value) throws PersistException
    {
        try {
            m_setData.setInt(name, value);
        } catch (corel.af.persist.PersistException pex) {
            throw new PersistException(pex.getMessage());
        }
    }

    public void set(String name, int value, int type) throws PersistException
    {
        try {
            m_setData.setInt(name, value, type);
        } catch (corel.af.persist.PersistException pex) {
            throw new PersistException(pex.getMessage());
        }
    }

    public void set(String name, long value) throws PersistException
    {
        try {
            m_setData.setLong(name, value);
        } catch (corel.af.persist.PersistException pex) {
            throw new PersistException(pex.getMessage());
        }
    }

    public void set(String name, long value, int type) throws PersistException
    {
        try {
            m_setData.setLong(name, value, type);
        } catch (corel.af.persist.PersistException pex) {
            throw new PersistException(pex.getMessage());
        }
    }

    /**
     * Uses 0 as the type, matching the three-argument form with no flags.
     */
    public void set(String name, Object value) throws PersistException
    {
        set(name, value, 0);
    }

    public void set(String name, Object value, int type)
        throws PersistException
    {
        try {
            // Checks run in this order, so a value that is both Persistable and Deflated is stored
            // as an object, not as a reference.
            if (value == null || value instanceof Persistable) {
                m_setData.setObject(name, value, type);
            } else if (value instanceof Deflated) {
                // A Deflated value is cast to PersistI; one that is not a PersistI throws
                // ClassCastException, which this catch does not convert.
                PersistI persistent = (PersistI) value;
                // Wraps the value's POI in a WrapRef bound to its owner's storage, so the deflated
                // object is written as a late reference without being inflated.
                LateRef ref = new WrapRef(persistent.getPOI());
                ref.setStorage(persistent.getOwner().getStorage());
                m_setData.setLateRef(name, ref, type);
            } else if (value instanceof LateRef) {
                m_setData.setLateRef(name, (LateRef)value, type);
            } else {
                // Any other value, such as the type String that RootPresentation writes, is stored
                // as its toString() text.
                m_setData.setString(name, value.toString(), type);
            }
        } catch (corel.af.persist.PersistException pex) {
            throw new PersistException(pex.getMessage());
        }
    }

    public void set(String name, float value) throws PersistException
    {
        try {
            m_setData.setFloat(name, value);
        } catch (corel.af.persist.PersistException pex) {
            throw new PersistException(pex.getMessage());
        }
    }

    public void set(String name, float value, int type) throws PersistException
    {
        try {
            m_setData.setFloat(name, value, type);
        } catch (corel.af.persist.PersistException pex) {
            throw new PersistException(pex.getMessage());
        }
    }

    public void set(String name, double value) throws PersistException
    {
        try {
            m_setData.setDouble(name, value);
        } catch (corel.af.persist.PersistException pex) {
            throw new PersistException(pex.getMessage());
        }
    }

    public void set(String name, double value, int type) throws PersistException
    {
        try {
            m_setData.setDouble(name, value, type);
        } catch (corel.af.persist.PersistException pex) {
            throw new PersistException(pex.getMessage());
        }
    }

    public void set(String name, short value) throws PersistException
    {
        try {
            m_setData.setShort(name, value);
        } catch (corel.af.persist.PersistException pex) {
            throw new PersistException(pex.getMessage());
        }
    }

    public void set(String name, short value, int type) throws PersistException
    {
        try {
            m_setData.setShort(name, value, type);
        } catch (corel.af.persist.PersistException pex) {
            throw new PersistException(pex.getMessage());
        }
    }

    public void set(String name, byte value) throws PersistException
    {
        try {
            m_setData.setByte(name, value);
        } catch (corel.af.persist.PersistException pex) {
            throw new PersistException(pex.getMessage());
        }
    }

    public void set(String name, byte value, int type) throws PersistException
    {
        try {
            m_setData.setByte(name, value, type);
        } catch (corel.af.persist.PersistException pex) {
            throw new PersistException(pex.getMessage());
        }
    }

    public void set(String name, char value) throws PersistException
    {
        try {
            m_setData.setCharacter(name, value);
        } catch (corel.af.persist.PersistException pex) {
            throw new PersistException(pex.getMessage());
        }
    }

    public void set(String name, char value, int type) throws PersistException
    {
        try {
            m_setData.setCharacter(name, value, type);
        } catch (corel.af.persist.PersistException pex) {
            throw new PersistException(pex.getMessage());
        }
    }

    public void set(String name, boolean value) throws PersistException
    {
        try {
            m_setData.setBoolean(name, value);
        } catch (corel.af.persist.PersistException pex) {
            throw new PersistException(pex.getMessage());
        }
    }

    public void set(String name, boolean value, int type) throws PersistException
    {
        try {
            m_setData.setBoolean(name, value, type);
        } catch (corel.af.persist.PersistException pex) {
            throw new PersistException(pex.getMessage());
        }
    }

    /**
     * Looks the key up through GetDataAdapter.getFunction and falls back to defaultName when that
     * returns null.
     */
    public String getFunction(int key, String defaultName)
    {
        String name = GetDataAdapter.getFunction(key);
        if (name == null) name = defaultName;
        return name;
    }
}

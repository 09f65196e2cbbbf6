package corel.wf;

import sun.misc.Ref;

/**
 * Weak-style tracker whose identity is the tracked object's id.
 */
public class PersistTrack extends Ref
{
	public PersistTrack(PersistI pi)
	{
	    setThing(pi);
    }

	public int hashCode()
	{
		// The long id is narrowed to int, so ids differing only in high bits collide.
		return (int)((PersistI)check()).getPOI();
	}

	public boolean equals(Object obj)
	{
		// Equality holds whenever hash codes match, so objects with colliding ids compare equal.
		if (hashCode() != obj.hashCode())
			return false;
		return true;
	}

    public void flush()
    {
    	((PersistI)check()).unload();
   		super.flush();
    }

    public Object reconstitute()
    {
		return null;
    }
}

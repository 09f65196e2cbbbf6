/*
 * Soft reference to a PersistI whose hash comes from the referent's id, cached so it still answers
 * after the referent is cleared.
 */
package corel.wf;

public class PersistTrack extends java.lang.ref.SoftReference
{
	private int hash;

	public PersistTrack(PersistI pi)
	{
	    super(pi);
    }

	public int hashCode()
	{
		Object o = get();
		if (o != null)
			hash = (int)((PersistI)o).getPOI();
		return hash;
	}

	public boolean equals(Object obj)
	{
		// Compares hash codes only, so any object with an equal hash counts as equal, and a null
		// obj throws NullPointerException.
		if (hashCode() != obj.hashCode())
			return false;
		return true;
	}

    public void flush()
    {
    	((PersistI)get()).unload();
   		clear();
    }

    public Object reconstitute()
    {
		return null;
    }
}

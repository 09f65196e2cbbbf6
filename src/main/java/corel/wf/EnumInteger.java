package corel.wf;

/**
 * This class represents an enumerated integer. It makes it possible
 * to store an integer together with the information of what the
 * integer represents.
 */
public final class EnumInteger
{

	private int m_iValue;
	private String[] m_tags;

	public EnumInteger(int id, String[] list)
    {
		m_iValue = id;
		// The array is kept as given, not copied, so later changes to it show through toString and
		// getTags.
		m_tags = list;
    }

	public EnumInteger(String s, String[] list)
    {
		int i = 0;
        // An empty list leaves m_iValue at 0, so toString throws ArrayIndexOutOfBoundsException.
        int nItems = list.length;
		for ( i = 0; i < nItems; i++)
        {
			// Tags are compared by reference first, which works for interned strings such as those
			// from Doc.bindToken.
			if (s == list[i])
            {
				break;
            }
        }
		// no identical tag: look for a case-insensitive match, else use the last tag
		if (i == nItems)
        {
			// The last tag is left out of the case-insensitive search, so i stops at nItems-1 when
			// nothing matches. For example, with four tags an unmatched name gets index 3.
			for ( i = 0, nItems--; i < nItems; i++)
            {
				if (s.equalsIgnoreCase(list[i]))
                {
					break;
                }
            }
        }
		m_iValue = i;

		m_tags = list;
	}

	public int toInt() { return m_iValue; }
	public String toString()
    {
		// The EnumInteger(int, String[]) constructor does not check the index; one outside the
		// tags throws here.
		return m_tags[m_iValue];
	}

	public String[] getTags()
    {
		return m_tags;
	}
}

/*
 * Keeps RangeRef objects in insertion order in a Vector and renders them as one string.
 */
package corel.quattro.engine;

import java.util.Enumeration;
import java.util.Vector;

public class RRVector
{
	Vector rangeRefList;
	public RRVector()
	{
		rangeRefList = new Vector(1);
	}
	public boolean isEmpty()
	{
		return rangeRefList.isEmpty();
	}
	public void addRange(RangeRef rr)
	{
		rangeRefList.addElement(rr);
	}

	public int getCount()
	{
		return rangeRefList.size();
	}

	public Enumeration getEnumeration()
	{
		return rangeRefList.elements();
	}

	public void removeAll()
	{
		rangeRefList.removeAllElements();
	}

	public String toString()
	{
		// Each element's text is followed by '?', and the final one is cut off: two ranges give
		// "a?b", none give "".
		String result="";
		Enumeration e = rangeRefList.elements();

		while (e.hasMoreElements()) 
			result += ((RangeRef)e.nextElement()).toString()+'?';

		return result.length() == 0 ? result : result.substring(0,result.length()-1);
	}
}

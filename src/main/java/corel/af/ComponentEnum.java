/*
 * Wraps an Enumeration of AWT components built from an array or from another enumeration, in
 * forward or reverse order. Array input is copied and its null entries are dropped. A null wrapped
 * enumeration reads as empty.
 */
package corel.af;

import corel.af.joi.ComponentEnumI;

import java.util.Enumeration;
import java.util.Vector;

public class ComponentEnum implements ComponentEnumI
{
	private Enumeration		m_enum;
	
    public ComponentEnum (java.awt.Component[] csArray) {
    	init (csArray, false);
	}

    public ComponentEnum (java.awt.Component[] csArray, boolean bReverse) {
    	init (csArray, bReverse);
	}

	/**
	 * Takes a snapshot into a Vector, so later changes to the array are not seen; for example, [a,
	 * null, b] reversed gives b, a.
	 */
	public final void init (java.awt.Component[] csArray, boolean bReverse) {
		Vector vec = new Vector();
		java.awt.Component cs2;
		
		if (!bReverse) {
			for ( int i = 0; i < csArray.length; i++) {
				cs2 = csArray[i];
				if (cs2 != null)
					vec.addElement(cs2);
			}
		}
		else {
			for ( int i = csArray.length - 1; i >= 0; i--) {
				cs2 = csArray[i];
				if (cs2 != null)
					vec.addElement(cs2);
			}
		}
		m_enum = vec.elements();
	}
	
    public ComponentEnum (Enumeration csEnum) {
		// Wraps the given enumeration directly, with no copy and no null filtering.
		m_enum = csEnum;
	}

    public ComponentEnum (Enumeration csEnum, boolean bReverse) {
    	init (csEnum, bReverse);
	}

	public final void init (Enumeration csEnum, boolean bReverse) {
		Vector vec = new Vector();
		java.awt.Component cs2;
		
		// Drains the source and inserts each element at the front, so a, b, c comes out as c, b,
		// a; the source enumeration is used up. The forward branch wraps it as is.
		if (bReverse) {
			while (csEnum.hasMoreElements()) {
				cs2 = (java.awt.Component) csEnum.nextElement();
				if (cs2 != null) 
					vec.insertElementAt (cs2, 0);
			}

			m_enum = vec.elements();
		}
		else
			m_enum = csEnum;
	}
	
	public java.awt.Component nextComponent() {
		// Returns null both for an element that is not a Component and when nothing is wrapped.
		java.lang.Object obj = nextElement();
		if (obj instanceof java.awt.Component)
			return (java.awt.Component) obj;
		else
			return null;
	}

	public java.lang.Object nextElement() {
		if (m_enum != null)
			return m_enum.nextElement();
		else
			return null;
	}
	
	public boolean hasMoreElements() {
		if (m_enum != null)
			return m_enum.hasMoreElements();
		else
			return false;
	}
}

package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.Index;

import java.util.Enumeration;
import java.util.Vector;

// Collects the indexes that must be notified when a field has been modified.

class FieldChangeDataS 
{
	Vector m_toNotify;
	Field m_parentField;
	
	/**
	 * Capacity starts at 6 and grows by 6 as indexes are added.
	 */
	FieldChangeDataS( FieldS parent)
	{
		m_parentField = parent;
		m_toNotify = new Vector( 6, 6);
	}
	
	// this change has been completed, notify all the listening indexes that the field
	// has be modified.
	
	void notifyChange()
	{
		// go through the list of all the indexes attached to this field, and call
		// the notify that the field has changed.
		Enumeration e = m_toNotify.elements();
		// Indexes are notified in the order they were added; an empty list notifies nothing.
		while ( e.hasMoreElements())
		{
			Index i = (Index) e.nextElement();
			i.postChange();
		}
	}
	
	protected void addNotify( Index i)
	{
		m_toNotify.addElement( i);
	}
}

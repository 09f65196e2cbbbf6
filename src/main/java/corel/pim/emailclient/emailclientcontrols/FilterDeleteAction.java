/*
 * Delete action with id 2 that keeps one flag; param wraps it in a new one-element vector, the
 * same form the constructor reads.
 */
package corel.pim.emailclient.emailclientcontrols;

import java.util.Vector;

class FilterDeleteAction extends FilterAction
{
	boolean		m_bMoveToTrash;
	Vector		destination;
	
	FilterDeleteAction(int action, Vector param)
	{
		super(action);
		// The first element must be a Boolean; an empty vector or another type throws.
		m_bMoveToTrash =	((Boolean)param.elementAt(0)).booleanValue();
	}
	
	int actionID()
	{
		return 2;
	}
	
	boolean moveToTrash()
	{
		return m_bMoveToTrash;
	}

	Vector destination()
	{
		return null;
	}
	
	Vector param()
	{
		Vector v = new Vector(1, 1);
		v.addElement(new Boolean(moveToTrash()));
		return v;
	}

}

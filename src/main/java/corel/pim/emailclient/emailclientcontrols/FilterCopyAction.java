/*
 * Copy action with id 1; the parameter vector is kept as its destination and returned again by
 * param.
 */
package corel.pim.emailclient.emailclientcontrols;

import java.util.Vector;

class FilterCopyAction extends FilterAction
{
	Vector	m_vDestination;

	FilterCopyAction(int action, Vector param)
	{
		super(action);
		m_vDestination = param;
	}
				
	int actionID()
	{
		return 1;
	}
	
	Vector destination()
	{
		return m_vDestination;
	}

	Vector param()
	{
		return destination();
	}
}

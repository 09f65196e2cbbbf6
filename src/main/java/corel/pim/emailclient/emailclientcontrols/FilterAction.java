/*
 * Abstract base for rule actions; subclasses supply the id, destination and parameter vectors.
 */
package corel.pim.emailclient.emailclientcontrols;

import java.util.Vector;

abstract class FilterAction
{
	int			m_nAction;
		
	FilterAction(int action)
	{
	}

	int action()
	{
		return m_nAction;
	}
	
	abstract Vector	destination();
	abstract Vector	param();
	abstract int actionID();
}

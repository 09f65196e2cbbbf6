/*
 * An action with id 4 whose destination and parameters are both null; the targets argument is
 * ignored.
 */
package corel.pim.emailclient.emailclientcontrols;

import java.util.Vector;

class FilterForwardAction extends FilterAction
{

	FilterForwardAction(int mode, Vector targets)
	{
	    super(mode);
	}

	int actionID()
    {
	    return 4;
    }
	
	Vector destination()
    {
	    return null;
    }
	
	Vector param()
    {
		return null;
    }
}

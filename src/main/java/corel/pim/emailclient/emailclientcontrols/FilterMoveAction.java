/*
 * Rule action with actionID() 0 whose destination, also returned by param(), is the Vector given
 * to the constructor.
 */
package corel.pim.emailclient.emailclientcontrols;

import java.util.Vector;

class FilterMoveAction extends FilterAction {
	Vector m_vDestination;

	FilterMoveAction(int actionId, Vector destination) {
		super(actionId);
		m_vDestination = destination;
	}

	int actionID() { return 0;}
	Vector destination() {return m_vDestination;}
	Vector param() {return destination();}
}

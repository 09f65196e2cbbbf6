/*
 * Rule action with actionID() 5; the constructor ignores its destination argument, so
 * destination() and param() return null.
 */
package corel.pim.emailclient.emailclientcontrols;

import java.util.Vector;

class FilterRedirectAction extends FilterAction {
	FilterRedirectAction(int actionId, Vector destination) {
		super(actionId);
	}

	int actionID() { return 5;}
	Vector destination() {return null;}
	Vector param() {return null;}
}

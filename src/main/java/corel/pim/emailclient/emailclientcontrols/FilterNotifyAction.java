/*
 * Rule action with actionID() 6; the constructor ignores its destination argument, so
 * destination() and param() return null.
 */
package corel.pim.emailclient.emailclientcontrols;

import java.util.Vector;

class FilterNotifyAction extends FilterAction {
	FilterNotifyAction(int actionId, Vector destination) {
		super(actionId);
	}

	int actionID() { return 6;}
	Vector destination() {return null;}
	Vector param() {return null;}
}

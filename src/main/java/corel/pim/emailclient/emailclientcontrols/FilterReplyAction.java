/*
 * Rule action with actionID() 3; the constructor ignores its destination argument, so
 * destination() and param() return null.
 */
package corel.pim.emailclient.emailclientcontrols;

import java.util.Vector;

class FilterReplyAction extends FilterAction {
	FilterReplyAction(int actionId, Vector destination) {
		super(actionId);
	}

	int actionID() { return 3;}
	Vector destination() {return null;}
	Vector param() {return null;}
}

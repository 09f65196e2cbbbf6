/*
 * Drives a BlankButton's armed state from mouse and key events and reports each change to
 * listeners. A press arms the button, and a release disarms it and fires an action, but only if
 * the button was still armed. Dragging arms or disarms the button as the pointer moves in or out
 * of it. Mouse events count only with no modifier keys held.
 */
package corel.pim.common.ui;

import java.awt.Event;

//------------------------------------------------------------------------
// class SpBtnController
//------------------------------------------------------------------------
public class SpBtnController extends ButtonController {
	public SpBtnController(BlankButton bb) {
		super(bb);
	}

	/**
	 * Clicks with any modifier held are ignored, so they neither arm nor fire.
	 */
	public boolean mouseDown(Event evt, int x, int y) {
		if (evt.modifiers == 0) {
			BlankButton bb = (BlankButton) evt.target;

			bb.setArmed(true);
			notifyButtonArmed(bb);
		}
		// Returning false leaves the event unhandled, so it still travels on to the button and its
		// containers.
		return false;
	}

	public boolean mouseUp(Event evt, int x, int y) {
		if (evt.modifiers == 0) {
			BlankButton bb = (BlankButton) evt.target;
			if (bb.isArmed()) {
				bb.setArmed(false);
				notifyButtonDisarmed(bb);
				// Listeners hear the disarm before the action, so they can update their look
				// before reacting.
				notifyActionPerformed(bb);
			}
		}
		return false;
	}

	/**
	 * Key 32 press and release mirror mouseDown and mouseUp, with no modifier check.
	 */
	public boolean keyDown(Event evt, int key) {
		if (key == 32) {
			BlankButton bb = (BlankButton) evt.target;

			bb.setArmed(true);
			notifyButtonArmed(bb);
		}
		return false;
	}

	public boolean keyUp(Event evt, int key) {

		if (key == 32) {
			BlankButton bb = (BlankButton) evt.target;

			if (bb.isArmed()) {
				bb.setArmed(false);
				notifyButtonDisarmed(bb);
				notifyActionPerformed(bb);
			}
		}
		return false;
	}

	public boolean mouseDrag(Event evt, int x, int y) {
		if (evt.modifiers == 0) {
			BlankButton bb = (BlankButton) evt.target;

			// Letting go outside disarms the button, so the later mouseUp fires nothing.
			if (bb.inside(x, y)) {
				if (!bb.isArmed()) {
					bb.setArmed(true);
					notifyButtonArmed(bb);
				}
			}
			else {
				if (bb.isArmed()) {
					bb.setArmed(false);
					notifyButtonDisarmed(bb);
				}
			}
		}
		return false;
	}
}

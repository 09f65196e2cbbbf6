/*
 * Event a BlankButton posts when it becomes armed or disarmed; the kind is kept in a field of its
 * own.
 */
package corel.af.ui.pimui;

import corel.pim.common.util.Assert;

import java.awt.Event;

public class ButtonEvent extends Event {

	public static final int BUTTON_ARMED = 0;
	public static final int BUTTON_DISARMED = 1;
	private int eventType;

	public ButtonEvent( BlankButton source, int which_event ) {
		// The Event id is always -1; any which_event other than the two constants fails the
		// Assert.
		super( source, -1, null );
		Assert.notFalse( which_event == BUTTON_ARMED || which_event == BUTTON_DISARMED );

		eventType = which_event;
	}

	public boolean isArmed() {
		if ( eventType != BUTTON_ARMED )
			return false;
		return true;
	}

	public boolean isDisarmed() {
		if ( eventType != BUTTON_DISARMED )
			return false;
		return true;
	}
}

/*
 * Lets BlankButtons forward their mouse and key callbacks to a shared controller. Every handler
 * here returns false, so the event stays unhandled until a subclass overrides the handlers it
 * needs. The notify helpers post action, armed and disarmed events back through the button's own
 * deliverEvent.
 */
package corel.af.ui.pimui;

import java.awt.Event;

//
// Handles the mouse and key events of its buttons; subclasses override
//   the handlers they need.
//
public abstract class ButtonController implements MouseController, KeyController {

	/**
	 * Package-private, so only code in this package can build one; a null button is skipped and
	 * the controller starts unattached.
	 */
	ButtonController( BlankButton listen_to ) {
		if ( listen_to != null )
			listen_to.setController( this );
	}

	/**
	 * A controller can serve several buttons, but a button holds only one; this replaces any
	 * controller the button had before.
	 */
	public void addButton( BlankButton listen_to ) {
		if ( listen_to != null )
			listen_to.setController( this );
	}

	protected void notifyActionPerformed( BlankButton btn ) {
		// Posts a plain AWT action event with a null argument, with the button as its target.
		btn.deliverEvent( new Event( btn, Event.ACTION_EVENT, null ) );
	}

	protected void notifyButtonArmed( BlankButton btn ) {
		btn.deliverEvent( new ButtonEvent( btn, ButtonEvent.BUTTON_ARMED ) );
	}

	protected void notifyButtonDisarmed( BlankButton btn ) {
		btn.deliverEvent( new ButtonEvent( btn, ButtonEvent.BUTTON_DISARMED ) );
	}



    public boolean mouseEnter( Event event, int x, int y ) {
        return false;
    }

    public boolean mouseExit( Event event, int x, int y ) {
        return false;
    }

    public boolean mouseMove( Event event, int x, int y ) {
        return false;
    }

    public boolean mouseDown( Event event, int x, int y ) {
        return false;
    }

    public boolean mouseUp( Event event, int x, int y ) {
        return false;
    }

    public boolean mouseDrag( Event event, int x, int y ) {
        return false;
    }

    public boolean keyDown( Event event, int key ) {
        return false;
    }

    public boolean keyUp( Event event, int key ) {
        return false;
    }

}

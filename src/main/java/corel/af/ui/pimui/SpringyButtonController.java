package corel.af.ui.pimui;

import java.awt.Event;

//
// Controller of a push button that springs back: a plain press (or the space bar) arms the
//   button, and the release fires the action if the button is still armed. Dragging off the
//   button disarms it and dragging back re-arms it.
//
public class SpringyButtonController extends ButtonController {

	public SpringyButtonController( BlankButton listen_to ) {
		super( listen_to );
	}

	private void arm( BlankButton btn, boolean arm ) {
		// No-op when the state is unchanged, so a drag or key repeat sends one notice per actual
		// change.
		if ( btn.isArmed() == arm )
			return;
		btn.setArmed( arm );
		if ( arm )
			notifyButtonArmed( btn );
		else
			notifyButtonDisarmed( btn );
	}

	private void release( BlankButton btn ) {
		if ( btn.isArmed() ) {
			// The button is disarmed before the action is notified.
			arm( btn, false );
			notifyActionPerformed( btn );
		}
	}

	public boolean mouseDown( Event event, int x, int y ) {
		// Any modifier, such as shift, ctrl or a non-primary mouse button, leaves the button
		// alone.
		if ( event.modifiers == 0 )
			arm( (BlankButton)event.target, true );
		// Returning false lets the event keep propagating.
		return false;
	}

	public boolean mouseUp( Event event, int x, int y ) {
		if ( event.modifiers == 0 )
			release( (BlankButton)event.target );
		return false;
	}

	public boolean mouseDrag( Event event, int x, int y ) {
		if ( event.modifiers == 0 ) {
			BlankButton btn = (BlankButton)event.target;
			// Leaving the button disarms it and coming back re-arms it, so a release outside fires
			// nothing.
			arm( btn, btn.inside( x, y ) );
		}
		return false;
	}

	public boolean keyDown( Event event, int key ) {
		if ( key == ' ' )
			arm( (BlankButton)event.target, true );
		return false;
	}

	public boolean keyUp( Event event, int key ) {
		if ( key == ' ' )
			release( (BlankButton)event.target );
		return false;
	}
}

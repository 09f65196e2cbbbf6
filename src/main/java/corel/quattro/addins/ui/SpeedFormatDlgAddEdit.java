package corel.quattro.addins.ui;

import java.awt.Event;
import java.awt.TextField;

// text field that reports each key release to its parent as a key action event
class SpeedFormatDlgAddEdit extends TextField {

	// constructor
	public SpeedFormatDlgAddEdit( int columns) {
		super( columns);
	}

	/**
	 * Key releases are still handled by the superclass after the event is posted, so normal typing
	 * is unaffected.
	 */
	public boolean handleEvent( Event evt ) {
		if ( evt.id == Event.KEY_RELEASE )
			getParent().postEvent( new Event( this, Event.KEY_ACTION, getText() ));
		return super.handleEvent( evt );
	}
}

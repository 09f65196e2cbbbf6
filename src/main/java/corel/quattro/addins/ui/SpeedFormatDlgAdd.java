/*
 * Shows a small modal dialog that asks for the name of a new format and is centered over the
 * parent frame. The OK button stays disabled until the text field holds text. Both OK and Cancel
 * hide this dialog, call back into the owning SpeedFormatDlg, with the typed text or as a cancel,
 * and then dispose, so the owner reappears before this dialog is released.
 */
package corel.quattro.addins.ui;

import corel.af.ui.CUIDialog;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;

/**
 *  allows user to add a format to the list of formats
 */

class SpeedFormatDlgAdd extends Dialog {
	SpeedFormatDlgAddEdit	edit;
	Button								ok;
	Button								cancel;
	public static final int INITIAL_WIDTH	= 306;
	public static final int	INITIAL_HEIGHT	= 124;
	Frame parent;
	SpeedFormatDlg formatDlg;
	
	// constructor
	public SpeedFormatDlgAdd( Frame parent, SpeedFormatDlg formatDlg ) {
		super( parent, "Add Format", true );
		this.parent = parent;
		this.formatDlg = formatDlg;

		// set the font
		setFont( CUIDialog.getStandardFont() );
		
		resize( insets().left + insets().right + INITIAL_WIDTH,
				insets().top + insets().bottom + INITIAL_HEIGHT );
		setLayout( null );
		// Creates the native peer so that insets and bounds return real values for the layout and
		// centering below.
		addNotify();

		Rectangle 	rect= parent.bounds();
		Rectangle  	thisRect= bounds();
		// Centers on the parent. For example, a parent at x 100 with width 800 and this dialog at
		// width 314 gives x = 100 + (800 - 314) / 2 = 343.
		move( rect.x + ( rect.width - thisRect.width ) / 2, rect.y + ( rect.height - thisRect.height ) / 2 );
		
		edit = new SpeedFormatDlgAddEdit( 25 );
		add( edit );
		edit.reshape( insets().left + 21, insets().top + 26, 259, 23 );
		
		ok = new Button( "OK" );
		add( ok );
		ok.reshape( insets().left + 49, insets().top + 56, 91, 26 );
		// Enabled later by clickedEdit once the field is non-empty.
		ok.enable( false );

		cancel = new Button( "Cancel" );
		add( cancel );
		cancel.reshape( insets().left + 154, insets().top + 56, 91, 26 );

		Label label = new Label( "Note: Spaces are not allowed");
		add( label );
		label.reshape( insets().left + 21, insets().top + 6, 196, 20 );
		resize( insets().left + insets().right + INITIAL_WIDTH,
				insets().top + insets().bottom + INITIAL_HEIGHT );

		setBackground( Color.lightGray );
		edit.requestFocus();
	}
	public void show() {
		super.show();
		edit.requestFocus();
	}

	// create events for the "Add Format" Dialog
	public boolean handleEvent( Event evt ) {
		if ( evt.id == Event.ACTION_EVENT && evt.target == cancel ) {
			clickedCancel();
			return true;
		}
		else if ( evt.id == Event.ACTION_EVENT && evt.target == ok ) {
			clickedOK();
			return true;
		}
		else if ( evt.id == Event.KEY_RELEASE && evt.target == edit ) {
			clickedEdit( evt.key );
			return true;
		}
		else if ( evt.id == Event.WINDOW_DESTROY ) {
			clickedCancel();
			return true;
		}
		return super.handleEvent( evt );
	}

	// OK handler
	void clickedOK() {
		// Hides before the callback so the owner's show happens with this dialog out of the way,
		// and disposes afterwards.
		hide();
		formatDlg.addNewFormatOk( edit.getText() );
		dispose();
	}
	//cancel handler
	void clickedCancel() {
		hide();
		formatDlg.addNewFormatCancel();
		dispose();
	}

	// enable OK only when a name is entered; Enter confirms
	void clickedEdit( int key  ) {
		// Enter confirms only when OK is enabled, so an empty name cannot be submitted from the
		// keyboard.
		ok.enable( edit.getText() != null && edit.getText().length() != 0 );
		if ( ok.isEnabled() && key == Event.ENTER )
			clickedOK();
	}
}

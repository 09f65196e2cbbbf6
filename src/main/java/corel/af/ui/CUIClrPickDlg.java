/*
 * A modal custom-colour dialog that wraps a CUIClrSelector with OK and Cancel buttons. A thread
 * registered with setCallingThread is resumed when the user answers. OK, Cancel and window close
 * each stop the selector's thread, hide the dialog and set m_status before resuming that thread,
 * so the caller can then read getStatus and getColor. setCallingThread must be called before any
 * of those events arrive.
 */
package corel.af.ui;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;

public class CUIClrPickDlg extends Dialog {
	/**
	 * Holds ACTION_PENDING from construction until the user acts, then ACTION_OK or ACTION_CANCEL.
	 */
	int m_status;
	Thread callingThread;
        CUIClrSelector m_clrSelector;
	Button m_buttonOK;
        Button m_buttonCancel;


	public static final int ACTION_PENDING = 0;
	public static final int ACTION_OK = 1;
	public static final int ACTION_CANCEL = 2;

	public CUIClrPickDlg(Frame fParent) {
		super(fParent, "Custom Color", true);

		setBackground( Color.lightGray );

		setFont( new Font( "Helvetica", Font.PLAIN, 12 ) );

		setLayout( null );

		addNotify();
		m_buttonOK = new Button( "OK" );
		m_buttonCancel = new Button( "Cancel" );

                m_clrSelector = new CUIClrSelector( fParent );
                Dimension d = m_clrSelector.preferredSize();

		// The dialog adds 20 horizontally and 95 vertically to the selector size plus insets; a
		// 200x150 selector gives 220x245 plus insets.
		resize(insets().left + insets().right + d.width + 20, insets().top + insets().bottom + d.height + 95);

                add( m_clrSelector );
		add( m_buttonOK );
		add( m_buttonCancel );

                m_clrSelector.reshape( insets().left + 5, insets().top + 5, d.width, d.height );
                // Both buttons are 50 wide with a 5-pixel gap. For a selector 200 wide, OK spans
                // 90..140 and Cancel spans 145..195.
                m_buttonOK.reshape(	insets().left+d.width-110,
		 			insets().top+d.height+10,
					50,
					25 );
                m_buttonCancel.reshape( insets().left+d.width-55,
		   			insets().top+d.height+10,
					50,
					25 );

		setResizable( false );
		m_status = ACTION_PENDING;
	}

	/**
	 * Wakes one thread waiting on this dialog's monitor.
	 */
	synchronized public void wakeUp() {
		notify();
	}

	public boolean handleEvent(Event evt) {
		if (evt.id==Event.ACTION_EVENT && evt.target==m_buttonCancel){
			m_clrSelector.killThread();
			hide();
			m_status = ACTION_CANCEL;
			callingThread.resume();
			return true;
		} else if (evt.id==Event.ACTION_EVENT && evt.target==m_buttonOK){
			m_clrSelector.killThread();
			hide();
			m_status = ACTION_OK;
			callingThread.resume();
			return true;
		} else if (evt.id==Event.WINDOW_DESTROY){
			m_clrSelector.killThread();
			hide();
			m_status = ACTION_CANCEL;
			callingThread.resume();
			return true;
		}
		return super.handleEvent(evt);
	}

	/**
	 * Runs the same sequence as the Cancel branch in handleEvent.
	 */
	private void clickedCancel(){
		m_clrSelector.killThread();
		hide();
		m_status = ACTION_CANCEL;
		callingThread.resume();
	}

	private void clickedOK(){
		m_clrSelector.killThread();
		hide();
		m_status = ACTION_OK;
		callingThread.resume();
	}

	public int getStatus(){
		return m_status;
	}


	public void setCallingThread(Thread t){
		callingThread = t;
	}

	/**
	 * Reads the colour from the selector, so its value reflects the selector's state at the time
	 * of the call.
	 */
	public Color getColor(){
		return m_clrSelector.getColor();
	}
}

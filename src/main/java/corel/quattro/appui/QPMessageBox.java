/*
 * Message box that hides a given parent dialog for as long as it is shown. The constructor hides
 * the parent. Clicking the button labelled "  OK  ", closing the window, or pressing Enter, Return
 * or ESC shows the parent again, after the superclass has handled the event.
 */
package corel.quattro.appui;

import corel.af.ui.CUIMessageBox;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;

public class QPMessageBox extends CUIMessageBox
{
	final private static int KEY_ENTER  = 10;
	final private static int KEY_ESC    = 27;
	final private static int KEY_RETURN = 13;
	
	/**
	 * Must not be null: the constructor and every restoring handler call it directly.
	 */
	Dialog  m_parentDlg;
	
	public QPMessageBox(Frame parent, String title, String body, int type, Dialog parentDlg,
	Component location, int pix_width, int pix_height)
	{
		super( parent, title, body, type, location, pix_width, pix_height );
		
		m_parentDlg = parentDlg;
		
		// hide the parent dialog while the message box is up
		m_parentDlg.hide();
	}
	
	
	public boolean action( Event evt, Object what )
	{
		boolean bResult = super.action( evt, what );
		
		// The comparison includes the padding spaces, so a differently padded button label would
		// not bring the parent back.
		if (what.equals("  OK  "))
		{
			// show the parent dialog again
			m_parentDlg.show();
		}
		
		return bResult;
	}
	public boolean handleEvent(Event evt)
	{
		boolean bResult = super.handleEvent( evt );
		
		if (evt.id == Event.WINDOW_DESTROY)
		{
			// show the parent dialog again
			m_parentDlg.show();
		}
		
		return bResult;
	}
	public boolean keyDown(Event evt, int key)
	{
		boolean bResult = super.keyDown( evt, key );
		
		// Both line-feed (10) and carriage-return (13) are checked because either may arrive for
		// the Enter key.
		if (key == KEY_ENTER || key == KEY_ESC || key == KEY_RETURN)
		{
			// show the parent dialog again
			m_parentDlg.show();
		}
		
		return bResult;
	}
}

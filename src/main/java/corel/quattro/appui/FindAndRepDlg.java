/*
 * Modeless dialog whose Find Next, Replace and Replace All buttons, and the Enter key, pass the
 * find and replace texts and both checkbox states to the view's QuattroEvent with modes 0, 1 and
 * 2. The search position lives in that event object, not in the dialog, and is reset when the
 * dialog is built.
 */
package corel.quattro.appui;

import corel.af.ui.CUIDialog;
import corel.quattro.docview.QuattroEvent;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.TextField;

/**
 * Edit > Find/Replace: finds the next cell that matches, replaces it, or replaces every match,
 * through QuattroEvent.findAndRep (modes 0, 1 and 2 of docview.FindAndRep).
 */
public class FindAndRepDlg extends CUIDialog
{
	private static final int KEY_ENTER = 10;
	QuattroView m_view;
	/**
	 * Taken from the view once; when null, every request returns false without searching.
	 */
	QuattroEvent m_event;
	TextField m_editFind;
	TextField m_editReplace;
	Checkbox m_checkCase;
	Checkbox m_checkWhole;
	Button m_buttonFind;
	Button m_buttonReplace;
	Button m_buttonReplaceAll;
	Button m_buttonClose;

	public FindAndRepDlg( Frame parent, QuattroView view )
	{
		super( parent, "Find and Replace", false );
		m_view = view;
		m_event = view.m_event;
		this.setBackground( Color.lightGray );
		initDlg();
		// Resets the event's current find row and column index before the first search.
		if (m_event != null)
			m_event.resetCurFindRowColIndex();
	}

	public void initDlg()
	{
		setLayout( null );
		resizeClientArea( 360, 130 );

		addLabel( "Find:", null, 8, 10 );
		m_editFind = new TextField( 40 );
		add( m_editFind );
		m_editFind.reshape( 80, 8, 170, 24 );

		addLabel( "Replace:", null, 8, 42 );
		m_editReplace = new TextField( 40 );
		add( m_editReplace );
		m_editReplace.reshape( 80, 40, 170, 24 );

		m_checkCase = new Checkbox( "Match case" );
		add( m_checkCase );
		m_checkCase.reshape( 8, 72, 120, 20 );
		m_checkWhole = new Checkbox( "Entire cell" );
		add( m_checkWhole );
		m_checkWhole.reshape( 130, 72, 120, 20 );

		m_buttonFind = new Button( "Find Next" );
		add( m_buttonFind );
		m_buttonFind.reshape( 260, 8, 92, 24 );
		m_buttonReplace = new Button( "Replace" );
		add( m_buttonReplace );
		m_buttonReplace.reshape( 260, 36, 92, 24 );
		m_buttonReplaceAll = new Button( "Replace All" );
		add( m_buttonReplaceAll );
		m_buttonReplaceAll.reshape( 260, 64, 92, 24 );
		m_buttonClose = new Button( "Close" );
		add( m_buttonClose );
		m_buttonClose.reshape( 260, 98, 92, 24 );

		setResizable( false );
		setFocus( m_editFind );
	}

	/**
	 * Runs one find or replace; mode 0 finds, 1 replaces the found cell, 2 replaces all.
	 */
	public boolean findAndRep( int mode )
	{
		if (m_event == null)
			return false;
		// Reads the fields at each call, so text edited between clicks takes effect on the next
		// one; the fifth argument is always false here.
		return m_event.findAndRep( m_editFind.getText(), m_editReplace.getText(),
				m_checkCase.getState(), m_checkWhole.getState(), false, mode );
	}

	public boolean handleEvent( Event event )
	{
		if (event.id == Event.ACTION_EVENT) {
			if (event.target == m_buttonFind) {
				findAndRep( 0 );
				return true;
			}
			if (event.target == m_buttonReplace) {
				findAndRep( 1 );
				return true;
			}
			if (event.target == m_buttonReplaceAll) {
				findAndRep( 2 );
				return true;
			}
			if (event.target == m_buttonClose) {
				clickedCancel();
				return true;
			}
		}
		// Closing the window acts like the Close button.
		if (event.id == Event.WINDOW_DESTROY) {
			clickedCancel();
			return true;
		}
		return super.handleEvent( event );
	}

	public boolean keyDown( Event e, int key )
	{
		// Enter runs Find Next from any field, including the Replace box, and is consumed rather
		// than passed to the superclass.
		if (key == KEY_ENTER) {
			findAndRep( 0 );
			return true;
		}
		return super.keyDown( e, key );
	}
}

/*
 * A modal dialog that reads and sets the column width through a QuattroEvent made for the given
 * DocView. The number box starts at the current width, converted from internal units. It accepts
 * values from 0 to 99 in steps of 0.1. Pressing OK, or Enter, multiplies the entered value by
 * 25400 and passes it to setColumnWidth. Cancel and closing the window both go to clickedCancel
 * and send nothing.
 */
package corel.quattro.appui;

import corel.af.ui.CUIDialog;
import corel.af.ui.NumBox;
import corel.quattro.docview.DocView;
import corel.quattro.docview.QuattroEvent;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;

public class ColumnWidth extends CUIDialog
{
	QuattroEvent	qEvent;

	private static final int KEY_ENTER		= 10;
	private static final int KEY_ESC		= 27;

	Button m_buttonOK;
	Button m_buttonCancel;

	NumBox m_numBox;

	public ColumnWidth(Frame parent, DocView docView) 
	{
		super(parent, "Column Width", true);

		qEvent = new QuattroEvent(docView);
		
		initDlg();
	}// ColumnWidth()

	
	public void initDlg () 
	{
		setLayout(null);

		resizeClientArea(296, 78);

		m_buttonOK		= new Button("OK");
		add(m_buttonOK);
		m_buttonOK.reshape(193, 8, 95, 28);

		m_buttonCancel	= new Button("Cancel");
		add(m_buttonCancel);
		m_buttonCancel.reshape(193, 42, 95, 28);
		
		addLabel("Column Width:", null, 6, 20);

		m_numBox = new NumBox(0.0, 99.0, getCurrentColumnWidth(), 0.1, 3 );
		add(m_numBox);	
		m_numBox.reshape(105, 8, 79, 28);

		setResizable(false);

		setFocus(m_buttonOK);		
	}
			
	public void clickedHelp() 
	{
		HelpFrame hf = HelpFrame.getHelpFrame();
		if ( hf != null ) {
			if ( hf instanceof HelpFrame )
				hf.showHelp("help/quattro/dialogs/qpd00009.htm");		
		}
	}// clickedHelp()	
	
	public boolean handleEvent(Event evt) 
	{
		if ( evt.id == Event.ACTION_EVENT ) {
			if ( evt.target == m_buttonCancel ) {		    
				clickedCancel();
				return true;
			}
			else
			if ( evt.target == m_buttonOK ) {
			    // The width is sent before clickedOK runs.
			    columnWidthAction ();
				clickedOK();
				return true;
			}
			else
			if ( evt.target == m_numBox ) {	
			    // Events from the number box are consumed here and never reach the superclass.
			    return true;
			}
		}
		else
		if ( evt.id == Event.WINDOW_DESTROY ) {
			clickedCancel();
			return true;
		}
				
		return super.handleEvent(evt); 
	}// handleEvent()
	
	public boolean keyDown(Event evt, int key) 
	{
		// Enter sends the width and then still passes the key on to the superclass.
		if ( key == KEY_ENTER )
            columnWidthAction ();
		
		return super.keyDown(evt, key);
	}// keyDown()

	private double getCurrentColumnWidth () 
	{
	    // Casts bind before division, so the internal width is cut to an int and divided by 254 in
	    // integer arithmetic, then divided by 100.0. For example, 50800 gives 200 and then 2.0,
	    // and 50900 also gives 2.0. Multiplying 2.0 by 25400 in columnWidthAction gives back
	    // 50800.
	    return (int)(double)qEvent.getColumnWidth()/254/100.0;
	}// getCurrentColumnWidth()

	/**
	 * Reports false for a negative value, or when reading the box throws NumberFormatException. It
	 * reports true otherwise.
	 */
	private boolean checkEdit () 
	{
		try {
			//check negative value.
			if ( m_numBox.getCurrent() < 0 )
	 			return false;
			else
				return true;
		}
		catch ( NumberFormatException e ) {
			return false;
		}
	}// checkEdit()
	
	public void columnWidthAction () 
	{
	    //convert the width to internal units
        double w = m_numBox.getCurrent() * 25400;
		// Casting to int drops any fractional part of the product.
		qEvent.setColumnWidth((int)w);
	}// columnWidthAction()
	
}// class ColumnWidth

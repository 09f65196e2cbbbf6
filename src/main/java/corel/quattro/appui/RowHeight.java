/*
 * Modal dialog that edits the row height through a QuattroEvent bound to the document view. The
 * number box starts at the stored height scaled down by 25400. OK or Enter scales the box value
 * back up by 25400 and writes it to the same QuattroEvent.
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

public class RowHeight extends CUIDialog
{
	QuattroEvent qEvent;
	private static final int KEY_ENTER = 10;
	private static final int KEY_ESC = 27;
	
	Button m_buttonOK;
	Button m_buttonCancel;
	NumBox m_numBox;	
	DocView m_docView;
	
	public RowHeight( Frame parent, DocView docView )
	{
		super( parent, "Row Height", true );	
		qEvent = new QuattroEvent( docView );
		m_docView = docView;
		initDlg();
	}

	public void initDlg()
	{	
		setLayout( null );
		resizeClientArea( 296, (int) ( 47*1.67) );				

		m_buttonOK = new Button( "OK" );
		this.add( m_buttonOK );
		m_buttonOK.reshape( 193, 8, 95, 14*2 );
	
		m_buttonCancel = new Button( "Cancel" );	
		this.add( m_buttonCancel);
		m_buttonCancel.reshape( 193, 21*2, 95, 14*2);
		
		addLabel( "Row Height:", null, 2*3, 10*2 );
		
		m_numBox = new NumBox( 0.0, 99, getCurrentRowHeight(), 0.1, 3 );
		this.add( m_numBox );
		m_numBox.reshape( 105, 8, 79, 14*2 );
		setResizable( false );
		setFocus( m_buttonOK );
	}	    

	public void clickedHelp()
	{
		HelpFrame helpFrame = HelpFrame.getHelpFrame();

		if( helpFrame != null && helpFrame instanceof HelpFrame )
			helpFrame.showHelp( "help/quattro/dialogs/qpd00008.htm" ); 
	}
	
	public boolean handleEvent( Event event )
	{
		if( (event.id == Event.ACTION_EVENT) && (event.target == m_buttonCancel) ) {			
			clickedCancel();
			return( true );
		}
		if( (event.id == Event.ACTION_EVENT) && (event.target == m_buttonOK) ) {
			// OK writes the height first and then calls clickedOK, while Enter in keyDown writes
			// it without calling clickedOK.
			rowHeightAction();
			clickedOK();
			return( true );
		}
		if( event.id == Event.ACTION_EVENT && event.target == m_numBox )
		{
			// swallow action events coming from the number box
			return true;
		}
		if( event.id == Event.WINDOW_DESTROY ) {
			clickedCancel();
			return( true );
		}
		
		return( super.handleEvent( event ) );
    	}
  
    	public boolean keyDown( Event e, int key )
    	{
		if( key == KEY_ENTER ) 
			rowHeightAction();
	        return( super.keyDown( e, key ) );
    	}


	/**
	 * Converts the stored integer height in two steps. Integer division by 254 truncates first,
	 * then division by 100 leaves two decimals: 30480 gives 120 and then 1.2, while 30000 gives
	 * 118 and then 1.18.
	 */
	private double getCurrentRowHeight()
	{
		int current1 = qEvent.getRowHeight();
 		current1 = current1/254;
 		double current2 = (current1);
		return (current2/100);
	}
	
	private boolean checkEdit()
	{
		try {
			double tempDouble = m_numBox.getCurrent();
			if (tempDouble < 0) 
				return false;
			return true;
		}
		catch (java.lang.NumberFormatException nfe) { return false; }
	}
		    		
  	/**
  	 * Inverse of getCurrentRowHeight, so 1.2 becomes 30480. The int cast truncates the product
  	 * rather than rounding it.
  	 */
  	public void rowHeightAction()
	{
		double rowHeight = m_numBox.getCurrent() * 25400;
		qEvent.setRowHeight((int)rowHeight);
   	}

}

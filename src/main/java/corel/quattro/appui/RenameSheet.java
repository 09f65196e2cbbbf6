/*
 * Modal dialog that renames the sheet tab matching the document's active page. Its name field and
 * OK and Cancel buttons sit at fixed pixel positions. On OK or Enter it reads the field, finds the
 * tab whose label equals the active page's name, and passes that tab and the new text to the
 * view's tab control.
 */
package corel.quattro.appui;

import corel.af.ui.CUIDialog;
import corel.quattro.docview.DocView;
import corel.quattro.docview.TabCtrl;
import corel.quattro.docview.TabPoly;
import corel.quattro.engine.Page;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.TextField;
import java.util.Enumeration;

public class RenameSheet extends CUIDialog 
{
	DocView m_docView;
	private static final int KEY_ENTER = 10;
	private static final int KEY_ESC = 27;
	Button m_buttonOK;
	Button m_buttonCancel;
	public TextField m_editTabName;
	
	public RenameSheet( Frame parent, DocView docView )
	{
		super( parent, "Rename Sheet", true );
		m_docView = docView;
		this.setBackground( Color.lightGray );	
		initDlg();
	}

	public void initDlg()
	{	
		setLayout( null );
		resizeClientArea( 83*3, 98 );				

		m_buttonOK = new Button( "OK" );
		this.add( m_buttonOK );
		m_buttonOK.reshape( 15*3, 32*2, 95, 14*2 );
		
		m_buttonCancel = new Button( "Cancel" );	
		this.add( m_buttonCancel );
		m_buttonCancel.reshape( 146, 32*2, 95, 14*2 );
		
		addLabel( "Sheet name:", null, 2*3, 9*2 );
		m_editTabName = new TextField( 40 );
		this.add( m_editTabName );
		m_editTabName.reshape( 8,  14*2, 233, 14*2 );
				
		setResizable( false );
		setFocus( m_buttonOK );
	}	    

	public void clickedHelp()
	{
		HelpFrame helpFrame = HelpFrame.getHelpFrame();

		if( helpFrame != null && helpFrame instanceof HelpFrame )
			helpFrame.showHelp( "help/quattro/dialogs/qpd00010.htm" ); 
	}
	
	public boolean handleEvent( Event event )
	{
		if( (event.id == Event.ACTION_EVENT) && (event.target == m_buttonCancel) ) {
			clickedCancel();
			return( true );
		}
		if( (event.id == Event.ACTION_EVENT) && (event.target == m_buttonOK) ) {
			// The rename is applied before clickedOK is called. Cancel and closing the window go
			// to clickedCancel without renaming.
			this.renameAction();
			clickedOK();
			return( true );
		}
		if( event.id == Event.WINDOW_DESTROY ) {
			clickedCancel();
			return( true );
		}
		
		return( super.handleEvent( event ) );
    	}
  
    	public boolean keyDown( Event e, int key )
    	{
		// Enter applies the rename but, unlike the OK button, does not call clickedOK. The key
		// still goes on to the superclass handler.
		if( key == KEY_ENTER ) 
			renameAction();
			
        	return( super.keyDown( e, key ) );
    	}

 	public void renameAction()
 	{
 		TabPoly mTabPoly = getMatchedTabPoly();
 		String newName = m_editTabName.getText();
 		// A null or empty entry leaves the tab name unchanged.
 		if ( ( newName != null ) && ( !newName.equals( "" ) ) )
 			m_docView.getTabCtrl().changeTabName( mTabPoly, newName );
	}
	
 	/**
 	 * Walks the tab control's tabs in enumeration order and stops at the first whose label equals
 	 * the active page's name. With no tabs at all it returns null.
 	 */
 	private TabPoly getMatchedTabPoly()
 	{
 		Page mPage = m_docView.getDoc().getViewState().getActiveState().getPage();
 		TabCtrl tabCtrl = m_docView.getTabCtrl();
 		Enumeration enumNum = tabCtrl.getTabEnumeration();
 		TabPoly mTabPoly = null;
 		while ( enumNum.hasMoreElements() )
 		{
 			mTabPoly = (TabPoly)enumNum.nextElement();
 			if ( mTabPoly.getLabel().equals( mPage.getName() ) )
 				break;
 		}
 		return mTabPoly;
 	}
}

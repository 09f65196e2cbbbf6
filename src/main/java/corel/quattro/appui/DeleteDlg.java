/*
 * A modal dialog that serves both deletes and inserts, depending on the insert flag. The flag
 * picks the title, the wording of the two cell-shift choices, the help page and which action runs
 * on OK. Four options in one CheckboxGroup choose between shifting cells one of two ways, whole
 * rows and whole columns. Row starts selected. OK, by button or Enter, calls the superclass
 * clickedOK, runs insertRowColumn or deleteRowColumn through the dialog's QuattroEvent and then
 * refreshes the sheet view's formula bar. Only the two cell-shift actions also turn off Undo and
 * Redo.
 */
package corel.quattro.appui;

import corel.af.UIManager;
import corel.af.ui.CUIDialog;
import corel.quattro.docview.DocView;
import corel.quattro.docview.QuattroEvent;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.Frame;

public class DeleteDlg extends CUIDialog
{
	private static final int KEY_ENTER		= 10;
	private static final int KEY_ESC		= 27;

	private static final int DLG_WIDTH		= 247;
	private static final int DLG_HEIGHT		= 112;
	
	Button		m_buttonOK;
	Button		m_buttonCancel;
	Button		m_buttonHelp;
	
	CheckboxGroup m_boxGroup;
	Checkbox		m_checkCellShiftUp;
	Checkbox		m_checkCellShiftLeft;
	Checkbox		m_checkRow;
	Checkbox		m_checkColumn;
  
	DocView			m_docView;
	QuattroEvent	m_event;

	/**
	 * Fixed at construction, and read again for the labels, the help page and the choice of
	 * action.
	 */
	boolean			m_insert; //true:insert, false:delete
	
	public DeleteDlg(Frame parent, DocView docView, boolean insert) 
	{
		super(parent, insert?"Insert":"Delete", true);

		m_insert = insert;
		
		m_event = new QuattroEvent(docView);

		m_docView = docView;
		
		initDlg();
	}// DeleteDlg()

	
	public void initDlg () 
	{
		resizeClientArea(DLG_WIDTH, DLG_HEIGHT);

		m_buttonOK			= new Button("OK");
		m_buttonOK.reshape(144, 8, 95, 28);
		add(m_buttonOK);

		m_buttonCancel		= new Button("Cancel");
		m_buttonCancel.reshape(144, 42, 95, 28);
		add(m_buttonCancel);

		m_buttonHelp		= new Button("Help");
		m_buttonHelp.reshape(144, 76, 95, 28);
		add(m_buttonHelp);
		
		m_boxGroup = new CheckboxGroup();
		// This option is labelled Shift Cells Down when inserting, although its field name uses
		// the delete wording.
		m_checkCellShiftUp = new Checkbox("Shift Cells "+(m_insert?"Down":"Up"), m_boxGroup, false );
		m_checkCellShiftUp.reshape(16, 14, 112, 20);
		add(m_checkCellShiftUp);
		// This option reads Shift Cells Right when inserting and Shift Cells Left when deleting.
		m_checkCellShiftLeft = new Checkbox("Shift Cells "+(m_insert?"Right":"Left"), m_boxGroup, false);
		m_checkCellShiftLeft.reshape(16, 34, 112, 20);
		add(m_checkCellShiftLeft);		
		// Selecting Row here means the group always starts with one option chosen.
		m_checkRow = new Checkbox("Row", m_boxGroup, true);			
		m_checkRow.reshape(16, 58, 112, 20);
		add(m_checkRow);	
		m_checkColumn = new Checkbox("Column", m_boxGroup, false);
		m_checkColumn.reshape(16, 78, 112, 20);
		add(m_checkColumn);	

		setFocus(m_buttonOK);		
	}// initDlg()

	public void clickedOK() 
	{
		// The superclass is called first, then the edit runs, then the formula bar is refreshed so
		// it shows the sheet after the change.
		super.clickedOK();
	
		if ( m_insert )
		    insertRowColumn ( m_event );
		else
		    deleteRowColumn ( m_event );
		
		//update formula bar		
		m_docView.getSheetView().updateFormulaBar();			
	}// clickedOK()
	
	public void clickedHelp() 
	{
		HelpFrame hf = HelpFrame.getHelpFrame();
		if ( hf != null ) {
			if ( hf instanceof HelpFrame )
				hf.showHelp( m_insert? "help/quattro/dialogs/qpd00002.htm":
						"help/quattro/dialogs/qpd00000.htm");
		}
	}// clickedHelp()	

	public boolean keyDown(Event evt, int key) 
	{
		if ( key == KEY_ENTER ) {		
			clickedOK();
			// Enter never reaches super.keyDown.
			return true; // event consumed and need not go any farther	  	
		}

		return super.keyDown(evt, key);
	}// keyDown()

	public void deleteRowColumn ( QuattroEvent event )	
	{
	    // The first argument to insertDeleteRowsColumns is false here and true in insertRowColumn.
	    // The second is true for rows and false for columns. If the group's current option matches
	    // none of the four, nothing is done.
	    if ( m_boxGroup.getCurrent() == m_checkRow ) {			
			event.insertDeleteRowsColumns(false, true);
		}
		else
		if ( m_boxGroup.getCurrent() == m_checkColumn ) {			
			event.insertDeleteRowsColumns(false, false);
		}
		else
		if ( m_boxGroup.getCurrent() == m_checkCellShiftUp ) {
		    // false goes with the Shift Cells Up option and true with the Shift Cells Left option.
		    event.deleteCellShiftLeftAndUp ( false );
				//update Undo/redo.
			DisableUndoRedo ();
        }
        else
		if ( m_boxGroup.getCurrent() == m_checkCellShiftLeft ) {
		    event.deleteCellShiftLeftAndUp ( true );
			//update Undo/redo.
			DisableUndoRedo ();
		}				
	}// deleteRowColumn()

	public void insertRowColumn ( QuattroEvent event )	
	{
	    if ( m_boxGroup.getCurrent() == m_checkRow ) {			
			event.insertDeleteRowsColumns(true, true);
		}
		else
		if ( m_boxGroup.getCurrent() == m_checkColumn ) {			
			event.insertDeleteRowsColumns(true, false);
		}
		else
		if ( m_boxGroup.getCurrent() == m_checkCellShiftUp ) {
		    // false goes with the option labelled Down when inserting, and true with the one
		    // labelled Right.
		    event.insertCellShiftRightAndDown ( false );
			//update Undo/redo.
			DisableUndoRedo ();
        }
        else
		if ( m_boxGroup.getCurrent() == m_checkCellShiftLeft ) {
		    event.insertCellShiftRightAndDown ( true );
			//update Undo/redo.
			DisableUndoRedo ();
		}				
	}// insertRowColumn()
	
	/**
	 * Looks the UIManager up through the view's container on each call and does nothing if none is
	 * found. Otherwise it sets the Undo and Redo states to Boolean.FALSE.
	 */
	private void DisableUndoRedo ()
	{
		// -----update UI-----
		UIManager uim = m_docView.getContainer().getUIManager();
		
		if(uim != null) {
		    // Disable undo/redo
			uim.updateUIState("Undo", Boolean.FALSE);			
			uim.updateUIState("Redo", Boolean.FALSE);				
		}
	
	}// DisableUndoRedo();
	
}// class DeleteDlg

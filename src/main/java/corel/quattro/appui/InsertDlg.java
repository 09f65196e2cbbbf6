/*
 * Modal dialog that inserts rows, columns or shifted cells at the current selection. The
 * constructor places every control at a fixed position inside the frame insets. The four options
 * share one CheckboxGroup, so exactly one is selected, starting with Row. OK or LineFeed passes
 * the selection to insertRowColumn, which forwards it to the QuattroEvent built for the document
 * view; Cancel or closing the window only cancels.
 */
package corel.quattro.appui;

import corel.af.ui.CUIDialog;
import corel.quattro.docview.DocView;
import corel.quattro.docview.QuattroEvent;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Insets;

/**
 * The InsertDlg dialog inserts rows, columns or cells
 * (shifting down or right) into the spreadsheet document
 */
public class InsertDlg extends CUIDialog {

	private final static int KEY_ESC= 27;
	private final static int KEY_ENTER= 10;

	DocView m_docView;
	/**
	 * Created once per dialog and reused for every insert, bound to the same document view.
	 */
	QuattroEvent m_event;
    Button m_buttonOK;
    Button m_buttonCancel;
  	Button m_buttonHelp;
  	CheckboxGroup m_boxGroup;
  	Checkbox m_checkCellShiftDown;
  	Checkbox m_checkCellShiftRight;
  	Checkbox m_checkRow;
  	Checkbox m_checkColumn;

	public InsertDlg(Frame frame, DocView docView) {
		super(frame, "Insert", true);
		m_event = new QuattroEvent(docView);
		setBackground(Color.lightGray);

	    Insets insets = insets();
        // Client area of 261 by 180 pixels plus the frame insets, so each offset below is measured
        // from the client origin.
        resize(insets.left + insets.right + 261, insets.top + insets.bottom + 180);

        setLayout(null);

        m_buttonOK = new Button("OK");
        add(m_buttonOK);
        m_buttonOK.reshape(insets.left + 152, insets.top + 6, 91, 26);

 		m_buttonCancel = new Button("Cancel");
        add(m_buttonCancel);
        m_buttonCancel.reshape(insets.left + 152, insets.top + 39, 91, 26);

 		m_buttonHelp = new Button("Help");
        add(m_buttonHelp);
        m_buttonHelp.reshape(insets.left + 152, insets.top + 72, 91, 26);
  
  		m_boxGroup = new CheckboxGroup();
	 
	 	m_checkRow = new Checkbox("Row", m_boxGroup, true);
        add(m_checkRow);
        m_checkRow.reshape(insets.left + 15, insets.top + 18, 84, 20);

	 	m_checkColumn = new Checkbox("Column", m_boxGroup, false);
        add(m_checkColumn);
        m_checkColumn.reshape(insets.left + 15, insets.top + 44, 91, 20);

	 	m_checkCellShiftDown = new Checkbox("Cells: Shift Down", m_boxGroup, false);
        add(m_checkCellShiftDown);
        m_checkCellShiftDown.reshape(insets.left + 15, insets.top + 70, 112, 20);

	 	m_checkCellShiftRight = new Checkbox("Cells: Shift Right", m_boxGroup, false);
        add(m_checkCellShiftRight);
        m_checkCellShiftRight.reshape(insets.left + 15, insets.top + 96, 112, 20);

		// Frame drawn around the four options, 125 pixels wide so it ends left of the button
		// column at offset 152.
		addGroupBox("Insert",null, insets.left+8, insets.top + 5, 125, 120);

		setResizable(false);  
	}

	public boolean handleEvent(Event event) {
		if (event.id == Event.ACTION_EVENT && event.target == m_buttonCancel) {
			clickedCancel();
			return true;
		}
		if (event.id == Event.ACTION_EVENT && event.target == m_buttonOK) {
			insertRowColumn(m_event);
			clickedOK();
			return true;
		} else if (event.id == Event.WINDOW_DESTROY) {
			clickedCancel();
       		return true;
		}

		return super.handleEvent(event);
	}

	public boolean keyDown(Event event, int key) {
		// Only LineFeed (10) triggers the insert here, not carriage return (13); the event still
		// goes on to the superclass handler, and this method does not close the dialog itself.
		if (key == KEY_ENTER) 
			insertRowColumn(m_event);
		return super.keyDown(event, key);
	}
	
	public void insertRowColumn(QuattroEvent event) {
		// Each branch returns after a single call, so only the selected option acts, and with
		// nothing selected nothing is inserted. Rows pass (true, true) and columns (true, false);
		// shift down passes false and shift right passes true.
		if (m_boxGroup.getCurrent() == m_checkRow) {
			event.insertDeleteRowsColumns(true,true);
		    return;
		}
		if (m_boxGroup.getCurrent() == m_checkColumn) {
			event.insertDeleteRowsColumns(true,false);
		    return;
		}
		if (m_boxGroup.getCurrent() == m_checkCellShiftDown) {
			event.insertCellShiftRightAndDown(false);
		    return;
		}
		if (m_boxGroup.getCurrent() == m_checkCellShiftRight) {
			event.insertCellShiftRightAndDown(true);
		}
	}
}

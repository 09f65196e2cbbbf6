package corel.quattro.appui;

import corel.af.ui.CUIDialog;
import corel.quattro.docview.CellTextField;
import corel.quattro.docview.DocView;
import corel.quattro.docview.EditAction;
import corel.quattro.docview.EditArea;
import corel.quattro.docview.SheetView;
import corel.quattro.engine.Cell;
import corel.quattro.engine.CellRef;
import corel.quattro.engine.Page;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

/**
* Two-step wizard for building a function call: the first panel selects the
* function, the second one edits its parameters while the sheet marquee
* feeds cell ranges into the active parameter field.
*/
public class FunctionWizardDlg extends CUIDialog {
	// function wizard button labels
	private static String CANCELBUTTON = "Cancel";
	private static String BACKBUTTON = "<<Back";
	private static String NEXTBUTTON = "Next>>";
	private static String FINISHBUTTON = "Finish";
		
	private SheetView m_sheetView;
	private CellRef m_cellref;
	private Point m_point;
	private Cell m_cell;
	Frame m_frame;
	DocView m_docView;
	FunctionDlg2 m_fwparent; // the parent function dialog
	Page m_page;
	int m_functionLevel;

	private FunctionDlg1 m_dlg1;
	private FunctionDlg2 m_dlg2;
	private Button m_cancelButton;
	private Button m_backButton;
	private Button m_nextButton;
	private Button m_finishButton;
	private int m_currentCategoryIndex;
	private int m_currentFunctionIndex;

	private String m_szFunctionString;
	private Vector m_parameters;
	private String m_szBeforeText;
	private String m_szAfterText;
    private CellTextField m_oldTextField;

	public FunctionWizardDlg(Frame frame, DocView docView, String strTitle, int functionLevel, FunctionDlg2 fwparent) {
		super(frame, strTitle, false);
		// The client area is 424 by 400 pixels; the frame insets are added so the borders do not
		// eat into it.
		resize(424 + insets().left + insets().right, 400 + insets().top + insets().bottom);
		setLayout(new BorderLayout());
		setBackground(Color.lightGray);
        m_frame = frame;
        m_fwparent = fwparent;
		m_functionLevel = functionLevel;

		m_docView = docView;
		m_page = m_docView.getDoc().getViewState().getActiveState().getPage();
		m_sheetView = m_docView.getSheetView();
		m_cellref = m_sheetView.getActiveCell();
		// The cell is fetched with the third argument true, so m_cell is used below without a null
		// check.
		m_cell = m_page.findCell(m_cellref.getRow(), m_cellref.getColumn(), true);

		m_parameters = new Vector();

		m_currentCategoryIndex = 0;
		m_currentFunctionIndex = 0;

		m_dlg1 = new FunctionDlg1(this);
		m_dlg2 = new FunctionDlg2(this);
		resizePanels();
		add(m_dlg1);
		add(m_dlg2);

		addButtons();
		setResizable(false);

		// data type 4: the cell holds a formula
		if (m_cell.getDataType() == 4) {
			m_dlg2.m_strFormula = m_cell.getFormulaObject().getDisplayString();
			if ( textInCellParser() ) {
				m_dlg2.setTextInCellFlag(true);
				m_dlg2.reInitializeDialog();
				m_dlg2.fillParameterVector(m_parameters);
				m_dlg2.setFuncName( m_szFunctionString );
				m_dlg2.setNumberParamsOnlyInCellText( m_parameters.size() );
                // start the function marquee
                m_sheetView.Activate();
                m_sheetView.isTextMarqueeable("=");
                m_sheetView.setFunctionMarquee(true);
                m_oldTextField = m_sheetView.getTextField();
                setTFInSheetView();
				// parameters parsed and set. skip to the parameter dialog
				viewDialog2();
				m_dlg2.updateTextField();
				m_backButton.disable();
			} else
				viewDialog1();
		}
		else
			viewDialog1();

        // The marquee is stopped unless the formula-cell branch went straight to the parameter
        // panel; the parameter panel's thread is started only after that.
        if ( !m_dlg2.isVisible() )
            stopMarquee();
		m_dlg2.startThread();
	}

	protected void resizePanels() {
		m_dlg1.reshape(insets().left, insets().top, 392, 315);
		m_dlg2.reshape(insets().left, insets().top, 392, 315);
	}

	public void paint(Graphics g) {
		super.paint(g);
		// Both panels are reshaped on every repaint to hold them at the same 392 by 315 area below
		// the insets.
		resizePanels();
	}

	public boolean handleEvent(Event e) {
		if (e.id == Event.WINDOW_DESTROY) {
			// Closing the window runs the Cancel path, so the text field and marquee are restored
			// just as with the button.
			action(null, CANCELBUTTON);
			return true;
		}
		return super.handleEvent(e);
	}
	
	public boolean keyDown(Event e, int key) {
    	switch(key) {
    		case 27:  // Esc
    			// a nested wizard also closes its parent's wizard
    			if ( m_functionLevel > 0 )
    				m_fwparent.hideWizard(false);
    			break;
    		// Enter finishes only when the key came from a cell text field; Enter or Esc from
    		// anywhere else is consumed here without reaching the superclass.
    		case 13: case 10: // Enter and LineFeed

  				if (e.target instanceof CellTextField)
  					action(null, FINISHBUTTON);

    		return true;
    	}

		return super.keyDown(e, key);
	}

	/**
	 * Handle the buttons in the function wizard.  These buttons can close
	 * the dialog or navigate between the subsequent panels.
	 */
	public boolean action(Event e, Object arg) {
		if (arg.equals(CANCELBUTTON)) {
			clickedCancel();
			m_dlg2.stopThread();
			if ( m_functionLevel > 0 )
				m_fwparent.hideWizard(false);
			// The wizard's text field and marquee are only set up while the parameter panel is
			// showing, so they are only restored in that case.
			if ( (m_dlg2.isVisible()) ) {
       			m_docView.setTextField(m_oldTextField);
				m_oldTextField = null;
                stopMarquee();
			}
			// A nested wizard leaves the marquee running for its parent; the top-level wizard
			// sends Esc to the document view instead, ending the cell edit.
			if( m_functionLevel != 0 ) {
		        m_sheetView.Activate();
		        m_sheetView.isTextMarqueeable("=");
		        m_sheetView.setFunctionMarquee(true);
			} else {
				m_sheetView.Activate();
				m_docView.keyDown( null, 27 );  // virtual Esc keypress
			}
		} else if (arg.equals(BACKBUTTON)) { 
			viewDialog1();
			m_docView.setTextField(m_oldTextField);
			m_oldTextField = null;
            stopMarquee();
		} else if (arg.equals(NEXTBUTTON))
			onNext();
		else if (arg.equals(FINISHBUTTON)) {
			m_dlg2.stopThread();

			if ( m_functionLevel == 0 ) {
				if( m_dlg2.getTextInCellFlag() == true ) {
					m_dlg2.updateTextField();
					// substring(1, length-1) removes the first and last characters of the built
					// formula, and the text parsed from around the function is put back. For
					// "Z+@SUM(A1)+1" the before text is "Z+" and the after text is "+1".
					m_dlg2.m_strFormula = m_szBeforeText + m_dlg2.m_strFormula.substring(1, m_dlg2.m_strFormula.length()-1) + m_szAfterText;
				}

				if ( !m_docView.getSheetView().isCellEditActive() ) {

					// write the cell data and then close the dialog
					m_cell.setData(m_dlg2.m_strFormula, m_page, m_cellref.getRow(), m_cellref.getColumn());
					m_sheetView.updateRecalc(m_cellref.getRow(), m_cellref.getColumn());
					m_sheetView.Update(5);
					clickedOK();
				} else {
					// INCELL functionality
					System.out.println("m_docView.getSheetView().isCellEditActive()");
					EditAction ea = m_docView.getSheetView().getCellEdit();
					String s = ea.getText();
					int text_start = ea.getSelectionStart();
					int text_end = ea.getSelectionEnd();
					// Selection ends can come in either order; they are sorted so the substring
					// calls get a valid range.
					if (text_start>text_end) { int temp; temp=text_start; text_start=text_end; text_end=temp; }

					StringBuffer sb = new StringBuffer();
					sb.append(s.substring(0,text_start));
					String insertString = m_dlg2.m_strFormula.substring(1, m_dlg2.m_strFormula.length() - 
						( m_dlg2.m_strFormula.indexOf(0)>0 ? 1 : 0 ) );
					sb.append(insertString);
					sb.append(s.substring(text_end));
					ea.setText(sb.toString());
					// The inserted text is left selected, and after the dialog closes the caret is
					// placed at its end.
					ea.select(text_start,text_start+insertString.length());
					m_docView.getSheetView().GetTextField().setText(sb.toString());
					
					
					ea.redrawAll();
					
					clickedOK();
					m_docView.getSheetView().GetTextField().requestFocus();
					ea.placeCaret(text_start+insertString.length());
				}

				// The previous text field must be restored before the virtual Enter, so that the
				// keypress goes to the sheet and not to the wizard's field.
				m_docView.setTextField(m_oldTextField);
				m_oldTextField = null;
                stopMarquee();
		        m_sheetView.Activate();
		        m_sheetView.EditingAction();

				m_docView.keyDown( null, 10 ); // virtual ENTER keypress

			} else {

				// nested wizard: insert the function into the parent's
				// focused parameter field

				EditArea tf = m_fwparent.m_valueTextField[m_fwparent.getFocus()];
				String s = tf.getText();

				StringBuffer sb = new StringBuffer();
				sb.append(s.substring(0,tf.getSelectionStart()));
				// An empty formula inserts nothing; substring(1, ...) would throw on an empty
				// string.
				if ( m_dlg2.m_strFormula.length() != 0 ) { 
					String insertString = m_dlg2.m_strFormula.substring(1, m_dlg2.m_strFormula.length() - 
						( m_dlg2.m_strFormula.indexOf(0)>0 ? 1 : 0 ) );
					sb.append(insertString);
				}
				sb.append(s.substring(tf.getSelectionEnd()));
				m_fwparent.m_valueTextField[m_fwparent.getFocus()].setText(sb.toString());
				// The parent recalculates the edited parameter so its result reflects the inserted
				// function.
				m_fwparent.calc(m_fwparent.getFocus());

				clickedOK();
				m_fwparent.hideWizard(false);

				m_docView.setTextField(m_oldTextField);
				m_oldTextField = null;
                stopMarquee();
				// restore the marquee for the parent wizard
				if( m_functionLevel != 0 ) {
			        m_sheetView.Activate();
			        m_sheetView.isTextMarqueeable("=");
			        m_sheetView.setFunctionMarquee(true);
				}

			}

		} else
			return false;
		return true;
	  }

	/**
	 * Move through the function wizard in accord with what the user is trying to do.
	 */
	public void onNext() {
		// the selected function is unchanged: just return to the parameter dialog
		if ( m_dlg2.m_funcName.equals( m_dlg1.getSelectedFuncName() ) ) {
			m_backButton.enable();
			m_nextButton.disable();
			m_finishButton.enable();
			m_dlg1.hide();
			m_dlg2.show();

			// We resume the document blinking 
			m_sheetView.Activate();
			m_sheetView.isTextMarqueeable("=");
			m_sheetView.setFunctionMarquee(true);
			m_oldTextField = m_sheetView.getTextField();
			setTFInSheetView();
		} else { // the selected function has changed
			m_dlg2.reInitializeDialog();
			// Set the parameter names and descriptions.
			m_dlg2.setFuncName( m_dlg1.getSelectedFuncName() );
			m_dlg2.setNumberParams( m_dlg1.getSelectedFuncName() );

			// We resume the document blinking 
			m_sheetView.Activate();
			m_sheetView.isTextMarqueeable("=");
			m_sheetView.setFunctionMarquee(true);
			m_oldTextField = m_sheetView.getTextField();
			setTFInSheetView();

			// Functions with no parameters skip the parameter panel and are finished at once.
			if ( m_dlg2.getNumberParams() == 0 ) { 
				// no parameters. just send the info back directly
				m_dlg2.calc();
				action(null, FINISHBUTTON);
			} else
				// continue on to param settings
				viewDialog2(); 
		}
	}

	/**
	 * Shows the first dialog and sets the buttons to respond correctly.
	 */
	private void viewDialog1() {
		m_backButton.disable();
		m_nextButton.enable();
		m_finishButton.disable();
		m_dlg2.hide();
		m_dlg1.show();
		m_dlg1.gotoSelectedName();
	}

	/**
	 * Shows the second dialog and sets the buttons to respond correctly.
	 */
	private void viewDialog2() {
		m_backButton.enable();
		m_nextButton.disable();
		m_finishButton.enable();
		m_dlg2.hideAll();
		m_dlg1.hide();

		int iNParams = m_dlg2.getNumberParams();

		// -99 means the function is not implemented. 30 means a list whose length is not fixed,
		// and it starts with a single field.
		if ( iNParams == -99 ) { 
			// function not yet implemented
			m_dlg2.funcNotImplemented();
			m_dlg2.hideScrollBar();
		}
		else if ( iNParams == 30 ) { // special case for lists of indeterminate length
			m_dlg2.setList( true );
			m_dlg2.setNumberParams( null );
			m_dlg2.addParamToVectors();
			m_dlg2.hideScrollBar();
			m_dlg2.showParam(0);
			m_dlg2.updateParamLabels();
		}
		else if ( iNParams <= 5 ) {
			m_dlg2.hideScrollBar();

			m_dlg2.initParamsVectors();
			// Set the parameter names and descriptions.
			// Display all of them
			m_dlg2.showParamsUpTo(iNParams);
			// Set the values in the text field
			m_dlg2.updateParamLabels();
		}
		else if ( iNParams > 5 ) {
			m_dlg2.showScrollBar();

			m_dlg2.initParamsVectors();
			// Set the parameter names and descriptions.
			// Display the first five
			m_dlg2.showParamsUpTo(5);
			// Set the values in the text field
			m_dlg2.updateParamLabels();
		}
		// The first parameter field always receives the focus, so the marquee writes into it
		// first.
		m_dlg2.m_valueTextField[0].requestFocus();
		m_dlg2.setFocus(0);
		m_dlg2.show();
	}

	/* 
	** Cancel, <<Back, Next>> and Finish buttons. Used for navigating between dialogs.
	*/
	private void addButtons() {
		m_cancelButton = new Button(CANCELBUTTON);
		m_backButton = new Button(BACKBUTTON);
		m_nextButton = new Button(NEXTBUTTON);
		m_finishButton = new Button(FINISHBUTTON);
		
		add(m_cancelButton);
		// All four buttons sit in one row at y+320, each 91 wide and spaced 94 apart.
		m_cancelButton.reshape(insets().left + 12, insets().top+320, 91, 26);
		
		add(m_backButton);
		m_backButton.reshape(insets().left + 106, insets().top+320, 91, 26);
		m_backButton.disable();
		
		add(m_nextButton);
		m_nextButton.reshape(insets().left + 200, insets().top+320, 91, 26);
		
		add(m_finishButton);
		m_finishButton.reshape(insets().left + 294, insets().top+320, 91, 26);
		m_finishButton.disable();
	}

	/*
	** Draw a box that has a slightly raised look around it.
	*/
	public void drawRaisedBox(Graphics g, int x, int y, int width, int height) {
		Color oldColor=g.getColor();
		g.setColor(Color.lightGray);
		g.draw3DRect(x, y, width, height, true);
		// The second 3D rectangle, offset by one pixel, thickens the bevel. The black lines then
		// shade the bottom and right edges.
		g.draw3DRect(x+1, y+1, width, height, true);
		g.setColor(Color.black);
		g.drawLine(x, y+1+height, x+width, y+1+height);
		g.drawLine(x+width, y+1+height, x+width, y);
		g.setColor(oldColor);
	}

	/*
	** Draw a box that looks like it was engraved into the canvas.
	*/
	public void drawEngravedBox(Graphics g, int x, int y, int width, int height) {
		Color oldColor=g.getColor();

		g.setColor(Color.gray);
		g.drawRect(x, y, width, height);
		g.setColor(Color.white);
		g.drawRect(x+1, y+1, width, height);
		g.setColor(oldColor);
	}

    private void startMarqueeFromDlg1ToDlg2() {
        // We resume the document blinking 
        m_sheetView.Activate();
        m_sheetView.isTextMarqueeable("=");
        m_sheetView.setFunctionMarquee(true);
        m_oldTextField = m_sheetView.getTextField();
        setTFInSheetView();
    }    

    private void endMarqueeFromDlg2ToDlg1() {
        m_docView.setTextField(m_oldTextField);
        m_oldTextField = null;
        stopMarquee();
    }

	private void stopMarquee() {
        // Stop the document blinking 
        m_sheetView.Deactivate();
        m_sheetView.setFunctionMarquee(false);
        m_sheetView.isTextMarqueeable("");
        m_sheetView.clearMarquee();
	}

	private void startMarquee() {
        // We resume the document blinking 
        m_sheetView.Activate();
        m_sheetView.isTextMarqueeable("=");
        m_sheetView.setFunctionMarquee(true);
	}		

	/**
	 * The sheet view's text field is pointed at the active parameter field, so marquee selections
	 * are typed into it.
	 */
	public void setTFInSheetView() {
		m_docView.setTextField( m_dlg2.getActiveTextField() );
	}

	/*
	** Split the current m_dlg2.m_strFormula field into the text before the
	** first @ function, the function name, its top-level parameters and the
	** text after the closing parenthesis.
	*/
	private boolean textInCellParser() {
		int length = m_dlg2.m_strFormula.length();
		int counter = 0;
		int atSign;
		int lastComma;
		int depth = 0;
		
		// Find the first @ symbol
		while ( (counter<length) && (m_dlg2.m_strFormula.charAt(counter)!='@') )
			++counter;
		// With no @ in the formula there is nothing to parse, and the caller falls back to the
		// function-selection panel.
		if (counter==length)	return false;
		atSign = counter;
		// Find the first ( symbol
		++counter;
		// If no '(' follows the @, counter stops at length and there is nothing to parse.
		while ( (counter<length) && (m_dlg2.m_strFormula.charAt(counter)!='(') )
			++counter;
		if (counter==length)	return false;
		// Now, counter is at the first open parenthesis
		m_szBeforeText = m_dlg2.m_strFormula.substring(0,atSign);
		m_szFunctionString = m_dlg2.m_strFormula.substring(atSign+1, counter);
		lastComma = counter+1;
		counter++;
		// Parameter substrings
		while (counter<length) {
			if ( m_dlg2.m_strFormula.charAt(counter)==',' ) { 
				if ( depth==0 ) {
					String s = m_dlg2.m_strFormula.substring(lastComma,counter);
					m_parameters.addElement(s);
					lastComma = counter+1;
				}
			} else if ( m_dlg2.m_strFormula.charAt(counter)==')' ) {
				if ( depth==0 ) {
					String s = m_dlg2.m_strFormula.substring(lastComma,counter);
					m_parameters.addElement(s);
					break;
				} else 
					--depth;
			} else if ( m_dlg2.m_strFormula.charAt(counter)=='(' ) 
				++depth;
			
			counter++;
		}
		if (counter>=length)	return false;
		// counter is at the closing parenthesis, so the after text begins just past it.
		m_szAfterText = m_dlg2.m_strFormula.substring(counter+1, length);

		return true;
	}
}

package corel.quattro.appui;

import corel.quattro.docview.CellTextField;
import corel.quattro.docview.DocView;

import java.awt.Event;

/**
 * One parameter field of the function wizard, numbered by nTextFieldNumber. It reports focus,
 * clicks and navigation keys to its FunctionDlg2.
 */
class WizardValueField extends CellTextField {
	int nTextFieldNumber;	// What number is this QTextField
	FunctionDlg2 m_Parent;	// Who is the parent component

	public WizardValueField(int tn, FunctionDlg2 parent) {
		super();
		nTextFieldNumber = tn;
		nHeight = 30;
		m_Parent = parent;
	}

	public void requestFocus() {
		super.requestFocus();
		super.enableCaret();
		super.displayCaret();
	}

	public void setDocView(DocView d) {			// no need for a doc view.
										// Makes a bit cleaner.
	}
	
	public boolean gotFocus(Event e, Object o) {
		m_Parent.setFocus(nTextFieldNumber);
		m_Parent.setTFInSheetView();
		return true;
	}

	// calls setText, then, unless suppressed, lets the parent
	// compute this field and move on to the next parameter.
	public void setWizardText(String text, boolean bSuppress) {
		super.setText(text);

		// Field 5, suppressed calls and empty text only set the text. They trigger no calculation
		// and add no next parameter.
		if ((bSuppress)
			|| (nTextFieldNumber == 5)
			||(text.length() == 0)) return;	// can't do anything

		// Functions with no parameters are never calculated from here.
		if (m_Parent.getNumberParams() != 0) {
			m_Parent.calc(nTextFieldNumber);		// QTextField compute
			m_Parent.addNextParam(nTextFieldNumber);	// add the next param.
		}
	}

	public boolean mouseDown(Event e, int x, int y) {
		super.enableCaret();
		super.mouseDown(e, x, y);
		m_Parent.displayParamFuncDesc(nTextFieldNumber);
		return true;
	}


	public boolean keyDown(Event e, int key) {
		boolean bMoveForward = true;

		switch (key) {
			case Event.TAB:
			case Event.ENTER:
				// Shift with Tab or Enter moves focus back.
				bMoveForward = e.shiftDown() ? false : true;
				break;
			// UP falls through to DOWN on purpose. UP moves focus back and DOWN moves it forward.
			case Event.UP:
				bMoveForward = false;
			case Event.DOWN: {
				break;					
			}
			default:
				return super.keyDown(e, key);
		}

		// The dialog is two container levels up, not m_Parent. This cast requires that nesting.
		FunctionDlg2 tmp = (FunctionDlg2) this.getParent().getParent();
		tmp.moveFocus(nTextFieldNumber, bMoveForward);

		return super.keyDown(e, key);
	}
}

/*
 * Shows a modal dialog for the column count and the spacing between columns, both held in the
 * _Columns attribute group of the document store's Tap. The constructor reads Columns and Margin,
 * converts Margin from stored units to ruler units, and seeds two spinners with them. OK, or Enter
 * outside Cancel, runs handleOK, which converts the spacing back, writes both attributes, finishes
 * the view's scenes and marks the document modified.
 */
package corel.wordperfect;

import corel.af.ui.CUIDialog;
import corel.af.ui.CUIMessageBox;
import corel.wf.Doc;
import corel.wf.Tap;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;

public class WPColumnDlg extends CUIDialog {
	private static String Bound_Columns = Doc.bindToken("_Columns");
	private static String BoundColumns = Doc.bindToken("Columns");
	private static String BoundMargin = Doc.bindToken("Margin");

	private Button m_buttonOK;
	private Button m_buttonCancel;
	private Button m_buttonHelp;

	private WordPerfectView m_WPdocView;
	private WordPerfectDoc m_WPDoc;

	private WPSpinner m_numberColumns;
	private WPSpinner m_columnSpacing;

	private Checkbox m_checkNewspaper;
	private Checkbox m_checkBalanceNP;
	private CheckboxGroup m_newspaperGroup;

	private Double m_RightParaArg;
	private Double m_LeftParaArg;
	private Double m_firstLnIndentArg;
	private Double m_ParaSpacingArg;
	private double m_indent;

	private CUIMessageBox m_msgBox;
	private Frame m_frame;

	private static final int KEY_ENTER = 10; /* Enter */
	private static final int KEY_ESC = 27; /* Escape */
	private static final int MSG_ERROR_OVERLAP = 100;

	private static final int CTL_NEG = 1;

	public WPColumnDlg(Frame frame, String title, WordPerfectView WPdocView) {
		super(frame, title, true);
		m_WPdocView = WPdocView;
		m_WPDoc = (WordPerfectDoc) m_WPdocView.getDocument();
		m_frame = frame;
		setFont(new Font("Dialog", Font.PLAIN, 10));
		resizeClientArea(340, 160);
		setLayout(null);

		m_buttonOK = new Button("  OK  ");
		m_buttonCancel = new Button("Cancel");
		m_buttonHelp = new Button("Help");

		Tap tap = m_WPDoc.getDocumentStore().getTap();

		double margin = 0.0;  
		// Both attributes must hold Integer values, or the casts fail.
		double marg = ((Integer) m_WPDoc.getDocumentStore().getTap().getAttr(Bound_Columns, BoundMargin)).doubleValue();			
		// Divides by WPMChoice.rulerUnit() and truncates to two decimals: with a unit of 72, a
		// stored 100 gives 138.88 before truncation and 1.38 after.
		margin=((int) (marg/WPMChoice.rulerUnit()*100))/100.0;			
			
		int columns = ((Integer) m_WPDoc.getDocumentStore().getTap().getAttr(Bound_Columns, BoundColumns)).intValue();

		m_numberColumns = new WPSpinner(2, 5, columns, 1, 0);
		m_columnSpacing = new WPSpinner(0, 1.5, margin, 0.1, 2);

		addGroupBox(null, null, 12, 20, 215, 100);

		add(m_numberColumns);
		add(m_columnSpacing);

		m_numberColumns.reshape(140, 33, 63, 27);
		m_columnSpacing.reshape(140, 78, 63, 27);

		addLabel(WPConstStr.IdNumberColumns, null, 25, 33 + 10);
		addLabel(WPConstStr.IdColumnSpacing, null, 25, 78 + 10);

		add(m_buttonOK);
		add(m_buttonCancel);
		add(m_buttonHelp);

		m_buttonOK.reshape(245, 20, 74, 22);
		m_buttonCancel.reshape(245, 60, 74, 22);
		m_buttonHelp.reshape(245, 100, 74, 22);

		setInitialFocus(m_numberColumns);

	}

	public void sizeme() {
	}

	public boolean handleEvent(Event event) {
		if (event.id == Event.ACTION_EVENT && event.target == m_buttonOK) {
			// handleOK always returns true, so OK always closes through clickedOK.
			if (handleOK()) {
				clickedOK();
			}
			return true;
		} else if (event.id == Event.ACTION_EVENT && event.target == m_buttonCancel) {
			clickedCancel();
			return true;
		} else if (event.id == Event.ACTION_EVENT && event.target == m_buttonHelp) {
			handleHelp();
			return true;
		} else if (event.id == Event.WINDOW_DESTROY) {
			clickedCancel();
			return true;
		}
		return super.handleEvent(event);
	}

	/**
	 * Enter applies the values through handleOK without closing the dialog; the key still passes
	 * to the superclass.
	 */
	public boolean keyDown(Event event, int key) // keydown event handler
	{
		switch (key) {
		case KEY_ENTER:
			if (event.target == m_buttonCancel) {
				clickedCancel();
			} else {
				handleOK();
			}
			break;
		}
		return super.keyDown(event, key);
	}

	private void handleHelp() { // help
		m_WPdocView.frame().setCursor(Frame.WAIT_CURSOR);

		HelpFrame help = HelpFrame.getHelpFrame();
		// The help page is shown only if a help frame exists; the cursor is restored either way.
		if (help != null && help instanceof HelpFrame)
			help.showHelp("help/wordperf/dialogs/wpd00002.htm");

		m_WPdocView.frame().setCursor(Frame.DEFAULT_CURSOR);
	}

	private boolean handleOK() {
		Tap tap = m_WPDoc.getDocumentStore().getTap();
		int columns = (int) m_numberColumns.getCurrent();
		Double spacing = new Double(m_columnSpacing.getCurrent());
		// Multiplies back by the ruler unit and truncates, so values need not round-trip: 1.38
		// times 72 is 99.36, stored as 99.
		double n=spacing.doubleValue()*WPMChoice.rulerUnit();
		Integer marginValue = new Integer((int)(n));
		tap.setAttr(Bound_Columns, BoundColumns, new Integer(columns));
		tap.setAttr(Bound_Columns, BoundMargin, marginValue); 
		m_WPdocView.getScenes().finish();
		requestFocus();
		// The document is marked modified even when the values equal those read in the
		// constructor.
		m_WPDoc.setModified(true);
		return true;
	}

}

package corel.quattro.appui;

import connect.widgets.ImagedButton;

import corel.af.ui.CUIDialog;
import corel.af.ui.CUIMessageBox;
import corel.quattro.docview.CellTextField;
import corel.quattro.docview.DocView;
import corel.quattro.docview.PageState;
import corel.quattro.docview.QuattroDoc;
import corel.quattro.engine.Range;
import corel.quattro.engine.RangeRef;
import corel.quattro.features.BaseFill;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.TextField;

/**
 * Modeless "Data Fill" dialog. It collects a target block, fill direction, fill type, and step or
 * trend settings, then drives BaseFill on the document's active page.
 */
public class AutoFillDlg extends CUIDialog
{
	private static final int KEY_ENTER = 10;
	private static final int KEY_ESC = 27;

	// default values for the dlg 'init' routines.
	final int INITVALUE = 1;

	// "Fill in" checkboxes.
	CheckboxGroup m_FillInGrp;
	Checkbox m_RowCBox;			// Rows
	Checkbox m_ColCBox;			// Columns

	// bool signifying whether to fill in columns or not.
	boolean m_bColumns;

	// "Fill type" checkboxes.
	CheckboxGroup m_FillTypeGrp;
	Checkbox m_ExpCBox;				// Growth
	Checkbox m_AutoCBox;			// Automatic
	Checkbox m_DateCBox;			// Date
	Checkbox m_LinearCBox;			// Linear
	Choice m_DateType;				// List: Day, Weekday, Month, Year

	// "Fill by" checkboxes.
	CheckboxGroup m_TrendStepGrp;
	Checkbox m_TrendCBox;			// Trend
	Checkbox m_StepCBox;			// Step
	TextField m_ValueTxt;
	TextField m_StopAtTxt;

	// Cell Text field for accepting cell references.
	CellTextField m_Blocks;

	// Buttons.
	Button m_OKButton;				// OK
	Button m_CancelButton;			// Cancel
	Button m_HelpButton;			// Help
	ImagedButton m_buttonImage;		// Button with image on it.

	// Constants which represent the dlg's size.
	final int DLG_WIDTH = 299;
	final int DLG_HEIGHT = 282;

	//  constant string which indicates the dialog's title.
	static final String TITLE = "Data Fill";

	final int MINTEXTLEN = 5;
	final int LEFTMARGIN = 15;
	final int RIGHTMARGIN = 5;

	// keep track of the fill type and how to fill by.
	// used in conjunction with actionFillType in order to disable certain
	// controls.
	boolean m_bFillByTrend;
	String m_szFillType;
	Frame m_frame;
        DocView m_DocView;

	/**
	 * m_DocView must be set before initDlg, because initFillIn reads the active range from it.
	 */
	public AutoFillDlg(Frame frame, DocView docView)
	{
		super(frame, TITLE, false);
                m_DocView = docView;
                m_szFillType = "Linear";	// default settings for fill type.
		m_bFillByTrend = false;
		m_frame = frame;
		initDlg();
	}

	//  initializes each of the dlg's controls.
	//
	public void initDlg()
	{
		// set layout manager for us.
		setLayout(null);

		// resize the client area.
		resizeClientArea(DLG_WIDTH, DLG_HEIGHT);

		// reshape OK button.
		m_OKButton = new Button("  OK  ");
		m_OKButton.reshape(196, 20, 95, 28);
		add(m_OKButton);

		// reshape Cancel button.
		m_CancelButton = new Button("Cancel");
		m_CancelButton.reshape(196, 54, 95, 28);
		add(m_CancelButton);

		// reshape Help button.
		m_HelpButton = new Button("Help");
		m_HelpButton.reshape(196, 88, 95, 28);
		add(m_HelpButton);

		// reshape blocks text field.
		m_Blocks = new MarqueeTextField(this, m_DocView);
		add(m_Blocks);
		addLabel("Blocks:", null, 8, 8);
		m_Blocks.reshape(8, 20, 148, 28);

		// image button.
		m_buttonImage = new ImagedButton();
		add(m_buttonImage);
		m_buttonImage.reshape(162, 20, 28, 28);

                               addLabel("Fill in:", null, 8, 66);
		// add 'fill in' checkbox group on the dlg.
		m_FillInGrp = new CheckboxGroup();
		m_RowCBox = new Checkbox("Rows", m_FillInGrp, false);
		m_RowCBox.reshape(60, 58, 50, 20);
		add(m_RowCBox);
		m_ColCBox = new Checkbox("Columns", m_FillInGrp, false);
		m_ColCBox.reshape(120, 58, 70, 20);
		add(m_ColCBox);

		// initialize fill in.
		initFillIn();

		// initialize fill type.
		m_FillTypeGrp = new CheckboxGroup();

		addGroupBox("Fill type:", null, 8, 88, 182, 100);

		m_LinearCBox = new Checkbox("Linear", m_FillTypeGrp, false);
		m_LinearCBox.reshape(16, 100, 136, 20);
		add(m_LinearCBox);
		m_AutoCBox = new Checkbox("Automatic", m_FillTypeGrp, false);
		m_AutoCBox.reshape(16, 120, 136, 20);
		add(m_AutoCBox);
		m_ExpCBox = new Checkbox("Growth", m_FillTypeGrp, false);
		m_ExpCBox.reshape(16, 140, 60, 20);
		add(m_ExpCBox);
		m_DateCBox = new Checkbox("Date", m_FillTypeGrp, false);
		m_DateCBox.reshape(16, 160, 60, 20);
		add(m_DateCBox);
		m_DateType = new Choice();
		add(m_DateType);
		m_DateType.reshape(84, 156, 98, 28);

		//  now initialize the controls.
		initFillType();

		// add STATIC text 'Fill by' on the dlg.
		addLabel("Fill by:", null, 8, 200);

		// add 'fill by' checkboxes.
		m_TrendStepGrp = new CheckboxGroup();
		m_TrendCBox = new Checkbox("Trend", m_TrendStepGrp, false);
		m_TrendCBox.reshape(58, 192, 50, 20);
		add(m_TrendCBox);
		m_StepCBox = new Checkbox("Step", m_TrendStepGrp, false);
		m_StepCBox.reshape(118, 192, 70, 20);
		add(m_StepCBox);

		// add an identifying static text field for the Value text field.
		addLabel("Value:", null, 56, 224);

		// initialize the value text field.
		m_ValueTxt = new TextField(Integer.toString(INITVALUE), MINTEXTLEN);
		m_ValueTxt.reshape(110, 212, 80, 28);
		add(m_ValueTxt);

		//  initialize the stop at text field.
		addLabel("Stop at:", null, 56, 258);
		m_StopAtTxt = new TextField(MINTEXTLEN);
		m_StopAtTxt.reshape(110, 246, 80, 28);
		add(m_StopAtTxt);

		//  now initialize stop at, and value text fields.
		initFillBy();

		// set dialogs resizability to false.
		setResizable(false);

		// set focus.
		setFocus(m_OKButton);
		m_OKButton.requestFocus();
	}

	public void modal()
	{
		m_frame.disable();
	}

	public void nonModal()
	{
		m_frame.enable();
	}

	public void dlgBusy()
	{        
		m_frame.setCursor(Frame.WAIT_CURSOR);
		setTitle(TITLE + " (Working ...)");
		disable();
	}

	public void dlgFree()
	{
		m_frame.setCursor(Frame.DEFAULT_CURSOR);
		setTitle(TITLE);
		enable();
	}

	//  each of the init functions below are used to initialize certain controls
	//  in the dlg.
	//

	public void initFillIn()
	{
		// fill in columns unless the active range is wider than it is tall.
		boolean bVertical;
		// Fills in columns when the range is at least as tall as it is wide; only a strictly wider
		// range picks rows. For example, A1..C1 gives width 2 and height 0, so rows are filled. A
		// single cell gives 0 and 0, so columns are filled. The range is normalized first so
		// reversed corners do not flip the comparison.
		PageState ps = m_DocView.getDoc().getViewState().getActiveState();
		Range refRange = new Range(ps.getActiveRange());
		refRange.normalizing();
		bVertical = (refRange.getRight() - refRange.getLeft()) >
					(refRange.getBottom()- refRange.getTop()) ? false: true;

		if (bVertical == true)
		{
			m_RowCBox.setState(false);
			m_ColCBox.setState(true);
			m_bColumns = true;		// so columns are being filled in.
		} else {
			m_RowCBox.setState(true);
			m_ColCBox.setState(false);
			m_bColumns = false;		// so columns are not being filled in.
		}

		// Turns on the function marquee for the sheet. Every close path in handleEvent turns it
		// off again.
		m_DocView.getSheetView().setFunctionMarquee(true);
	}

	public void actionFillIn(String strCommand)
	{
		m_bColumns = (strCommand.equals("Columns")) ? true : false;

		return;
	}

	public void initFillType()
	{
		m_LinearCBox.setState(true);

		m_DateType.addItem("Day");
		m_DateType.addItem("Weekday");
		m_DateType.addItem("Month");
		m_DateType.addItem("Year");

		m_DateType.select(0);
		m_DateType.disable();

		return;
	}

	public void clickedHelp() {
		HelpFrame help = HelpFrame.getHelpFrame();
		if (help != null && help instanceof HelpFrame)
			help.showHelp("help/quattro/dialogs/qpd00001.htm");
	}

	/**
	 * Automatic fills take no step or limit, so both text boxes are greyed. They are re-enabled
	 * only when not filling by trend, because trend mode also keeps them disabled. The isEnabled
	 * checks skip redundant toggles.
	 */
	public void actionFillType(String strCommand, boolean bFillByTrend)
	{
		if (m_DateCBox.getState())
			m_DateType.enable();
		else 
			m_DateType.disable();

                if (m_AutoCBox.getState())
		{
			if (m_StopAtTxt.isEnabled())
			{
				// grey out stop at and value edit text boxes.
				m_StopAtTxt.disable();
				m_StopAtTxt.setEditable(false);
				m_ValueTxt.disable();
				m_ValueTxt.setEditable(false);
			}
		} else if (!bFillByTrend && !m_StopAtTxt.isEnabled()) {

			// enable the text boxes.
			m_StopAtTxt.enable();
			m_StopAtTxt.setEditable(true);
			m_ValueTxt.enable();
			m_ValueTxt.setEditable(true);
		}

		return;
	}

	/**
	 * Returns -1 when Date is not the chosen fill type, which is the only case in which the list
	 * is disabled here.
	 */
	public int getDateType()
	{
		if (m_DateType.isEnabled())
			return m_DateType.getSelectedIndex();

		return -1;
	}


	public void initFillBy()
	{
		// initially check the step checkbox.
		m_StepCBox.setState(true);
	}


	/**
	 * Trend mode cannot combine with Automatic or Date. Those selections are switched to Growth
	 * and their radios locked. Leaving trend mode unlocks them only if Automatic is not selected.
	 */
	public void actionFillBy(String strCommand, String strFillType)
	{


		if (m_TrendCBox.getState())
		{
			// grey out stop at and value edit boxes, and checkboxes as well.
			m_ValueTxt.disable();
			m_ValueTxt.setEditable(false);
			m_StopAtTxt.disable();
			m_StopAtTxt.setEditable(false);
			if (strFillType.equals("Automatic") || strFillType.equals("Date"))
			{
				m_ExpCBox.setState(true);
				m_szFillType = "Growth";
			}
			m_AutoCBox.disable();
			m_DateCBox.disable();
			m_DateType.disable();
		} else if (!m_AutoCBox.getState()) {
			// enable the text boxes.
			m_ValueTxt.enable();
			m_ValueTxt.setEditable(true);

			m_StopAtTxt.enable();
			m_StopAtTxt.setEditable(true);

			// enable date and automatic radio boxes again.
			m_AutoCBox.enable();
			m_DateCBox.enable();

			if (m_DateCBox.getState())
				m_DateType.enable();
		}

		return;
	}


	/**
	 * An empty Value field yields a step of 0. The text has already passed isNumeric in
	 * onOKFillBy, so valueOf does not throw on the OK path.
	 */
	public double getStep(boolean bLinear)
	{
		double dStep = 0.0;

		// If not automatic
		if (bLinear)
		{
			String strStep;
			strStep = m_ValueTxt.getText();

			// if there is any text entered in this field.
			if (strStep.equals(""))
				dStep = 0.0;
			else
				dStep = Double.valueOf(strStep).doubleValue();
		}

		return dStep;
	}

	public boolean useLimit()
	{
		return ((m_StopAtTxt.getText().equals("")) ? false : true);
	}

	public double getLimit(boolean bLinear)
	{
		if (bLinear)
			return ((useLimit()) ? Double.valueOf(m_StopAtTxt.getText()).doubleValue() : 0);
		else
			return 0;
	}

	/**
	 * Empty or null text counts as numeric, so blank fields pass validation and mean "no value".
	 */
	private boolean isNumeric(String strExpr)
	{
		try
		{
			// if the string is null, empty, or this valueOf operation is possible then
			// return true.
			if (strExpr != null && !strExpr.equals(""))
				Double.valueOf(strExpr);
		} catch (NumberFormatException err) {
			return false;
		}


		return true;
	}

	/**
	 * Any non-numeric field is cleared and the OK is refused. Both fields are checked so that both
	 * bad entries are cleared in one pass.
	 */
	public boolean onOKFillBy()
	{
		if (!isNumeric(m_ValueTxt.getText()))
		{
			m_ValueTxt.setText("");
			if (!isNumeric(m_StopAtTxt.getText()))
			{
				m_StopAtTxt.setText("");
			}
			return false;
		}

		if (!isNumeric(m_StopAtTxt.getText()))
		{
			m_StopAtTxt.setText("");
			return false;
		}


		return true;
	}


	public boolean handleEvent( Event e )
	{
		if (e.id == Event.ACTION_EVENT &&
			e.target == m_OKButton)
		{
			commitOK();
			return true;
		} else if (e.id == Event.ACTION_EVENT &&
					e.target == m_CancelButton) {
			((MarqueeTextField)m_Blocks).stopUpdateThread();
			clickedCancel();
                        m_DocView.getSheetView().setFunctionMarquee(false);
			return true;
		} else if (e.id == Event.WINDOW_DESTROY) {
			((MarqueeTextField)m_Blocks).stopUpdateThread();
			clickedCancel();
                        m_DocView.getSheetView().setFunctionMarquee(false);
			return true;
		} else if (e.id == Event.ACTION_EVENT &&
					e.target == m_buttonImage) {
			((MarqueeTextField)m_Blocks).resumeUpdateThread();
			return true;
		} else 
			return super.handleEvent(e);
	}

	private void commitOK()
	{
		// The update thread is stopped and the marquee removed only when validation and the
		// fill succeeded. A failed OK leaves the dialog live for correction.
		if (OKClicked())
		{
			((MarqueeTextField)m_Blocks).stopUpdateThread();
			clickedOK();
			m_DocView.getSheetView().setFunctionMarquee(false);
		}
	}

        public boolean keyDown( Event e, int code )
        {
            // If ENTER key is pressed
            if (code == KEY_ENTER)
            {
                // do just as if OK button was clicked
                commitOK();
                return true;
            }
            return super.keyDown( e, code );
        }

        
	
	public boolean action(Event evt, Object data)
	{
		// Dispatch is by checkbox label, so any radio that is not Rows, Columns, Trend or Step is
		// taken as a fill-type name. Renaming a label changes the value passed to BaseFill.
		if (evt.target instanceof Checkbox)
		{
			String strLabel = ((Checkbox)evt.target).getLabel();

			if (strLabel.equals("Rows") ||
				strLabel.equals("Columns")) {

				actionFillIn(strLabel);
			} else if (strLabel.equals("Trend") ||
						strLabel.equals("Step")) {
				m_bFillByTrend = (strLabel.equals("Trend")) ? true : false;
				actionFillBy(strLabel, m_szFillType);
			} else {
				m_szFillType = strLabel;
				actionFillType(strLabel, m_bFillByTrend);
			}
		}

		return super.action(evt, data);
	}


	//  data set on the dlg is stored into the engine and recalculation occurs.
	//
	private boolean OKClicked()
	{
		RangeRef refRange = null;	// used for no other reason than to validate.

		// first of all, checked the data entered in the fill by field.
		if (!onOKFillBy())
			return false;

		// validate the range.
		refRange = new RangeRef(m_Blocks.getText());
		// The range text is checked before anything touches the document, so an invalid reference
		// leaves the selection unchanged.
		if (refRange.isValid() == false)
		{
			new CUIMessageBox(m_DocView.frame(), "Invalid AutoFill Range!", "Quattro Pro for Java",
					CUIMessageBox.MB_OK, m_DocView.frame(), -1 , CUIMessageBox.MB_ICONEXCLAMATION).showCentered();
			return false;
		} else {

			QuattroDoc qdoc = m_DocView.getDoc();

                        // attempt to load the basefill class.
			if (loadBaseFill(new Range(qdoc.getViewState().getActivePage(), m_Blocks.getText())))
			{
				// yes, then now have this sheet view indicate that the data has changed.
                                m_DocView.getSheetView().EditingAction();
				// Redraw is requested only after a successful fill.
				m_DocView.updateSheetView(10);
			} else {
				// no, something happened while trying to load the basefill class.

				return false;
			}
		}

		return true;
	}

	//  load base fill class.
	//
	private boolean loadBaseFill(Range range)
	{
                QuattroDoc qdoc = null;
		String strFullName = new String("corel.quattro.features.BaseFill");
		Class classFile = null;
		BaseFill baseFill = null;

		try {
			// BaseFill is loaded by name at run time, so a missing or non-instantiable class makes
			// the OK fail instead of throwing.
			classFile = Class.forName(strFullName);
		} catch (ClassNotFoundException err) {
			return false;
		}

		try
		{
			baseFill = (BaseFill)classFile.newInstance();
		} catch (InstantiationException err) {

			// some kind of instantiation error occurred.
			return false;
		} catch (IllegalAccessException err) {
			return false;
		}

		// at this point we should have an initialized BaseFill class
		// so perform its instatiantion method and such.

		qdoc = m_DocView.getDoc();
		PageState ps = qdoc.getViewState().getActiveState();
                // The old selection is cleared, the fill range made active and the page state
                // registered as a transaction before filling, in that order.
                m_DocView.getSheetView().GetSelectionView().clearRange();
		ps.setActiveRange(range);
		qdoc.registerTransaction(ps);
		// Step and limit are passed only for non-trend fills. Trend mode passes 0 for both.
		baseFill.fromFillDialog(range, getFillType(), m_bColumns,
					getDateType(), !m_bFillByTrend, getStep(!m_bFillByTrend),
					useLimit(), getLimit(!m_bFillByTrend));

		return true;
	}


	public String getFillType()
	{
		return m_szFillType;
	}

	public void paint(Graphics g)
	{
		super.paint(g);
		// Re-placing the date list on every paint keeps it at its fixed position.
		m_DateType.reshape(84, 156, 98, 28);
	}
}

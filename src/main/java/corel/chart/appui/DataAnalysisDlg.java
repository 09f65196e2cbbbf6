/*
 * Modal dialog titled Data Analysis. It lays out controls at fixed pixel positions: checkboxes for
 * mean, standard deviation and connected points; a three-way moving-average radio group;
 * smoothing, regression and display options; and three number boxes for orders and the smoothing
 * factor. The constructor builds everything through initDlg, which ends by calling Initialize and
 * then focusing OK. OK and Cancel simply defer to CUIDialog, and Help opens a page in the shared
 * help frame.
 */
package corel.chart.appui;

import corel.af.ui.CUIDialog;
import corel.af.ui.NumBox;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.Frame;

public class DataAnalysisDlg extends CUIDialog
{
	Button m_OKButton, m_CancelButton, m_HelpButton;
	Checkbox m_CbMean, m_CbStdDeviation, m_CbConnected;
	Checkbox m_CbNone, m_CbScientific, m_CbFinancial;
	Checkbox m_CbSmooth, m_CbLinear, m_CbPowerLaw, m_CbNaturalLog;
	Checkbox m_CbExponential, m_CbPolynomialFit, m_CbShowFormula;
	Checkbox m_CbShowCorrelation;
	/**
	 * Number entry fields for the financial moving-average order, the smoothing factor and the
	 * polynomial order; each is placed to the right of its own label.
	 */
	NumBox m_FinancialOrder, m_SmoothFactor, m_PolynomialOrder;	
	
	/**
	 * Client-area size handed to resizeClientArea; every coordinate below assumes this 400 by 332
	 * area, e.g. the button row ends at 296 + 28 = 324, leaving 8 px at the bottom.
	 */
	private static final int DLG_WIDTH = 400;
	private static final int DLG_HEIGHT = 332;

	public DataAnalysisDlg(Frame frame)
	{
		super(frame, "Data Analysis", true);
		initDlg();
	}

	public void initDlg()
	{
		resizeClientArea(DLG_WIDTH, DLG_HEIGHT);
		/* m_OKButton */
		m_OKButton = new Button("OK");
		// The bottom buttons step 101 px apart (95 wide plus a 6 px gap), so Help ends at 297 + 95
		// = 392, leaving an 8 px right margin.
		m_OKButton.reshape(95, 296, 95, 28);
		add(m_OKButton);
		/* m_CancelButton */
		m_CancelButton = new Button("Cancel");
		m_CancelButton.reshape(196, 296, 95, 28);
		add(m_CancelButton);
		/* m_HelpButton */
		m_HelpButton = new Button("Help");
		m_HelpButton.reshape(297, 296, 95, 28);
		add(m_HelpButton);
		/* m_CbMean */
		m_CbMean = new Checkbox("Mean");
		// Left-column checkboxes step 24 px down (8, 32, 56) from the top-left corner.
		m_CbMean.reshape(8, 8, 184, 16);
		add(m_CbMean);
		/* m_CbStdDeviation */
		m_CbStdDeviation = new Checkbox("Standard Deviation");
		m_CbStdDeviation.reshape(8, 32, 184, 16);
		add(m_CbStdDeviation);
		/* m_CbConnected */
		m_CbConnected = new Checkbox("Connected");
		m_CbConnected.reshape(8, 56, 184, 16);
		add(m_CbConnected);
		/* A group box for m_CbNone, m_CbScientific, m_CbFinancial */
		addGroupBox("Moving Average", null, 8, 85, 188, 120);
		CheckboxGroup group;
		// Sharing one CheckboxGroup makes None, Scientific and Financial behave as radio buttons,
		// so only one can be checked; None starts checked.
		group = new CheckboxGroup();
		/* m_CbNone */
		m_CbNone = new Checkbox("None", group, true);
		m_CbNone.reshape(16, 104, 168, 16);
		add(m_CbNone);
		/* m_CbScientific */
		m_CbScientific = new Checkbox("Scientific", group, false);
		m_CbScientific.reshape(16, 128, 168, 16);
		add(m_CbScientific);
		/* m_CbFinancial */
		m_CbFinancial = new Checkbox("Financial", group, false);
		m_CbFinancial.reshape(16, 152, 168, 16);
		add(m_CbFinancial);
		/* Add a label tied to the m_FinancialOrder */
		addLabel("Order:", null, 30, 181);
		/* m_FinancialOrder */
		m_FinancialOrder = new NumBox();
		m_FinancialOrder.reshape(108, 170, 80, 29);
		add(m_FinancialOrder);
		/* A group box for m_CbSmooth */
		addGroupBox("Smooth", null, 8, 213, 188, 72);
		/* m_CbSmooth */
		m_CbSmooth = new Checkbox("Smooth");
		m_CbSmooth.reshape(16, 232, 168, 16);
		add(m_CbSmooth);
		/* Add a label tied to the m_SmoothFactor */
		addLabel("Factor:", null, 30, 261);
		/* m_SmoothFactor */
		m_SmoothFactor = new NumBox();
		m_SmoothFactor.reshape(108, 250, 80, 29);
		add(m_SmoothFactor);
		/* A group box for m_CbLinear, m_CbPowerLaw, m_CbNaturalLog, 
		   m_CbExponential and 
		   m_CbPolynomialFit */
		addGroupBox("Regression", null, 204, 13, 188, 192);
		/* m_CbLinear */
		m_CbLinear = new Checkbox("Linear");
		// The regression options are plain checkboxes with no group, so several fits can be
		// checked at the same time.
		m_CbLinear.reshape(212, 32, 172, 16);
		add(m_CbLinear);
		/* m_CbPowerLaw */
		m_CbPowerLaw = new Checkbox("Power Law");
		m_CbPowerLaw.reshape(212, 56, 172, 16);
		add(m_CbPowerLaw);
		/* m_CbNaturalLog */
		m_CbNaturalLog = new Checkbox("Natural Log");
		m_CbNaturalLog.reshape(212, 80, 172, 16);
		add(m_CbNaturalLog);
		/* m_CbExponential */
		m_CbExponential = new Checkbox("Exponential");
		m_CbExponential.reshape(212, 104, 172, 16);
		add(m_CbExponential);
		/* m_CbPolynomialFit */
		m_CbPolynomialFit = new Checkbox("Polynomial Fit");
		m_CbPolynomialFit.reshape(212, 128, 172, 16);
		add(m_CbPolynomialFit);
		/* Add a label tied to the m_PolynomialOrder */
		addLabel("Order:", null, 226, 157);
		/* m_PolynomialOrder */
		m_PolynomialOrder = new NumBox();
		m_PolynomialOrder.reshape(304, 146, 80, 29);
		add(m_PolynomialOrder);
		/* A group box for m_CbShowFormula and m_CbShowCorrelation */
		addGroupBox("Display", null, 204, 213, 188, 72);
		/* m_CbShowFormula */
		m_CbShowFormula = new Checkbox("Show Formula");
		m_CbShowFormula.reshape(212, 232, 172, 16);
		add(m_CbShowFormula);
		/* m_CbShowCorrelation */
		m_CbShowCorrelation = new Checkbox("ShowCorrelation Coefficient");
		m_CbShowCorrelation.reshape(212, 256, 172, 16);
		add(m_CbShowCorrelation);
		// Called only after every control has been created and added; keyboard focus then goes to
		// OK.
		Initialize();
		setFocus(m_OKButton);
	}

	public boolean handleEvent(Event evt)
	{
		switch (evt.id)
		{
			case Event.ACTION_EVENT:
				// Action events from any NumBox return true here, so they never reach CUIDialog's
				// handler; every other event falls through to it.
				if (evt.target instanceof NumBox) return true;
				break;
				
		}
		
		return super.handleEvent(evt);
	}

	/** This is a placeholder for your own initialization code. */
	void Initialize()
	{
	}

	public void clickedOK()
	{
		super.clickedOK();
	}

	public void clickedCancel()
	{
		super.clickedCancel();
	}

	protected void clickedHelp()
	{
		HelpFrame helpFrame = HelpFrame.getHelpFrame();
		// The help page opens only when getHelpFrame returned a frame; otherwise the click does
		// nothing.
		if ((helpFrame != null) && (helpFrame instanceof HelpFrame))
			helpFrame.showHelp("help/chart/dialogs/ccd00006.htm");
	}
}

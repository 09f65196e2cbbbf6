package corel.chart.appui;

import corel.af.ui.AccessKeyPanel;
import corel.af.ui.CUIDialog;
import corel.af.ui.NumField;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;

// YAxisLabelsPanel is the first of the two tabs of the y axis properties dialog box.
class YAxisLabelsPanel extends AccessKeyPanel {

	// These are the two possible types of scaling for the labels of the y axis.  LINEAR yields values with
	// the same difference between two consecutive labels, LOG yields values a logarithmic multiple of one another.
	public static final int LINEAR = 0;
	public static final int LOG = 1;

	/**
	 * Compared with the int Event.key, which is widened to double, so 10 matches the key code AWT
	 * reports for Enter.
	 */
	private final static double  KEY_ENTER	  = 10.0;				// Enter key
	private final static double  DEFAULT_MAX  = 999999999.0;		// Default maximum value in numeric fields
	private final static double  DEFAULT_SCALE= 1.0;				// Default scale factor value

	private int						m_nScalingMethod;			// LINEAR or LOG
	private boolean					m_bYAxisDlg;

	// Used to detect whether the user effected changes in the check boxes or numeric fields.
	public  boolean m_bChanged;

	// Check Boxes Used in the Labels Tab
	CheckboxGroup  m_group;
	Checkbox m_checkDisplay, m_checkMax, m_checkMin, m_checkMajor;

	// Number fields used in the Labels tab
	NumField m_numFMax, m_numFMin, m_numFMajor, m_numFScale;

	// Constructor
	public YAxisLabelsPanel(boolean bYAxisDlg)
	{
		m_bYAxisDlg = bYAxisDlg;
		initPropPanel();
	}

	// Creates the contents of the labels tab.
	public void initPropPanel()
	{
		// With no layout manager, every child keeps the bounds given in reshapeComponents and
		// addGroupBox; adding a layout manager would override them.
		setLayout(null);
		m_nScalingMethod = LINEAR;

		initCheckBoxes();
		initNumFields();
		initRadioButtons();
		// Runs after initNumFields so that addLabel gets the created fields rather than null
		// references.
		initLabels();

		// The box spans y 37 to 221 (37 + 184), enclosing the four number fields, which lie
		// between y 46 and 211 (182 + 29).
		addGroupBox(" Label Value ", null, 9, 37, 270, 184);

		reshapeComponents(true);
	}

	void initCheckBoxes()
	// Effects: Initializes the 4 check boxes etc. Display labels, max, min, major.
	{
		// display labels
		m_checkDisplay = new Checkbox("Displa&y labels:", null, true);
		m_checkDisplay.setBackground(CUIDialog.getBackgroundColor());

		// max automatic updates
		m_checkMax = new Checkbox("&Automatic", null, true);
		m_checkMax.setBackground(CUIDialog.getBackgroundColor());

		// min automatic updates
		m_checkMin = new Checkbox("A&utomatic", null, true);
		m_checkMin.setBackground(CUIDialog.getBackgroundColor());

		// major automatic updates
		m_checkMajor = new Checkbox("Au&tomatic", null, true);
		m_checkMajor.setBackground(CUIDialog.getBackgroundColor());

		add(m_checkDisplay);
		add(m_checkMax);
		add(m_checkMin);
		add(m_checkMajor);
	}

	void initNumFields()
	{
		m_numFMax = new NumField(0, DEFAULT_MAX, 10, 0);
		m_numFMax.setBackground(Color.white);
		add(m_numFMax);
		// Double.toString gives "100.0"; the defaults below likewise show "0.0", "20.0" and "1.0".
		m_numFMax.setText(Double.toString(100.00));

		m_numFMin = new NumField(0, DEFAULT_MAX, 10, 0);
		m_numFMin.setBackground(Color.white);
		add(m_numFMin);
		m_numFMin.setText(Double.toString(0.00));

		m_numFMajor = new NumField(0, DEFAULT_MAX, 10, 0);
		m_numFMajor.setBackground(Color.white);
		add(m_numFMajor);
		m_numFMajor.setText(Double.toString(20.00));

		m_numFScale = new NumField(0, DEFAULT_MAX, 10, 0);
		m_numFScale.setBackground(Color.white);
		add(m_numFScale);
		m_numFScale.setText(Double.toString(DEFAULT_SCALE));
	}

	void initRadioButtons()
	{
	}

	void initLabels()
	{
		addLabel("Ma&ximum value:", m_numFMax, 15, 58);
		addLabel("&Minimum value:", m_numFMin, 15, 104);
		addLabel("Majo&r grid value:", m_numFMajor, 15, 149);
		addLabel("&Label scale factor:", m_numFScale, 15, 197);
	}

	void reshapeComponents(boolean layout)
	{
		// Only a true argument moves components; paint passes false, so repaints keep the bounds
		// set at construction.
		if (layout)
		{
			m_numFMax.reshape(154, 46, 70, 29);
			m_numFMin.reshape(154, 92, 70, 29);
			m_numFMajor.reshape(154, 138, 70, 29);
			m_numFScale.reshape(154, 182, 70, 29);

			m_checkDisplay.reshape(9, 4, 100, 28);
			m_checkMax.reshape(19, 66, 100, 28);
			m_checkMin.reshape(19, 112, 100, 28);
			m_checkMajor.reshape(19, 157, 100, 28);
		}
	}

	public void paint(Graphics g)
	// Modifies: this
	// Effects: Paints the Y axis labels tab in the dialog box.
	{
		reshapeComponents(false);
		super.paint(g);
	}

	public boolean handleEvent(Event evt)
	// Effects: Processes events
	{
		if (evt.id == Event.ACTION_EVENT)
		{
			// Check box clicks are consumed and only mark the panel as changed; the new state is
			// read later through the getters.
			if (evt.target == m_checkDisplay)
			{
				System.out.println("Select/unselect Display Labels");
				m_bChanged = true;
				return true;
			}
			else if (evt.target == m_checkMax)
			{
				System.out.println("Select/unselect Automatic max value");
				m_bChanged = true;
				return true;
			}
			else if (evt.target == m_checkMin)
			{
				System.out.println("Select/unselect Automatic min value");
				m_bChanged = true;
				return true;
			}
			else if (evt.target == m_checkMajor)
			{
				System.out.println("Select/unselect Automatic major value");
				m_bChanged = true;
				return true;
			}
		}
		else if (evt.id == Event.LOST_FOCUS)
		{
			// Focus loss on any NumField is consumed here, so the superclass never sees it.
			if (evt.target instanceof NumField)
			{
				System.out.println("Update the preview stuff if necessary");
				return true;
			}
		}
		else if (evt.id == Event.KEY_PRESS)
		{
			if (evt.target instanceof NumField)
			{
				// The user pressed the ENTER key
				if (evt.key == KEY_ENTER)
				{
					System.out.println("Update the preview stuff if necessary");
					return true;
				}
				// The user is making modifications to the fields of the dialog box
				else
				{
					// Unlike Enter, this key event still goes on to super.handleEvent below.
					m_bChanged = true;
				}
			}
		}

		return super.handleEvent(evt);
	}

	public void clickedOK()
	{

	}

	// Public interface for YAxisLabels properties dialog
	public void setDisplayLabelsChkBoxState(boolean state)
	{
		m_checkDisplay.setState(state);
	}

	public void setAutoMaxChkBoxState(boolean state)
	{
		m_checkMax.setState(state);
	}

	public void setAutoMinChkBoxState(boolean state)
	{
		m_checkMin.setState(state);
	}

	public void setAutoMajorChkBoxState(boolean state)
	{
		m_checkMajor.setState(state);
	}

	public boolean getDisplayLabelsChkBoxState()
	{
		return m_checkDisplay.getState();
	}

	public boolean getAutoMaxChkBoxState()
	{
		return m_checkMax.getState();
	}

	public boolean getAutoMinChkBoxState()
	{
		return m_checkMin.getState();
	}

	public boolean getAutoMajorChkBoxState()
	{
		return m_checkMajor.getState();
	}

	public void setMaxValue(double value)
	{
		// The value is not range-checked here; Double.toString writes large values in exponent
		// form, e.g. ten million becomes "1.0E7".
		m_numFMax.setText(Double.toString(value));
	}

	public void setMinValue(double value)
	{
		m_numFMin.setText(Double.toString(value));
	}

	public void setMajorValue(double value)
	{
		m_numFMajor.setText(Double.toString(value));
	}

	public void setScaleValue(double value)
	{
		m_numFScale.setText(Double.toString(value));
	}

	public double getMaxValue()
	{
		return m_numFMax.getValue();
	}

	public double getMinValue()
	{
		return m_numFMin.getValue();
	}

	public double getMajorValue()
	{
		return m_numFMajor.getValue();
	}

	public double getScaleValue()
	{
		return m_numFScale.getValue();
	}
}

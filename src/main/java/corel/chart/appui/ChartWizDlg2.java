package corel.chart.appui;

import connect.widgets.ImagedButton;

import corel.af.ui.AccessKeyPanel;
import corel.af.ui.CUIDialog;
import corel.af.ui.LabelWrappable;
import corel.af.util.ImageUtility;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.TextField;

/**
 * Class for the second dialog box of the Chart Wizard app. Used as a
 * subpanel of ChartWizardDlg
 */
class ChartWizDlg2 extends AccessKeyPanel
{
    // Constants:
    public final static int ROWS = 0;
    public final static int COLUMNS = 1;

    // Flag set to true whenever a change has been made to the dialog
    public boolean m_bChanged;

    // Row/Col choice (either ROWS or COLUMNS)
    private int m_nChoice;

    private final static String STR_RANGE = "Range description";

    // Components:
    CheckboxGroup m_group;
    Checkbox m_checkRows;
    Checkbox m_checkColumns;
    TextField m_txtFRange;
    ImagedButton m_rangeButton;
    Image m_FileImage;
    ImageUtility m_Utility;

    // image file locations
    private final static String IMAGE_PATH = "images/file.gif";
    private final static String ALT_IMAGE_PATH = "../../class/images/file.gif";

    // Components unique to this panel
    private LabelWrappable m_labelDesc;


    /**
     * Constructs a panel with 5 components: text field to input the
     * range, a button to select the range, two checkboxes to specify
     * the row/column format, and a description label
     */
    public ChartWizDlg2(Container owner)
    {
	super();
	setLayout(null);

	m_bChanged = false;
	m_nChoice = COLUMNS;

	// Create all components
	addRangeSelector(owner);
	addCheckboxes();
	addLabels();
	addGroupBox(" Data Range Description ", null, 165, 206, 296, 45);

	// Additional group boxes
	addGroupBox("", null, 8, 60, 145, 2);
	addGroupBox("", null, 165, 12, 296, 178);

	// Set the components to the right locations
	reshapeComponents(true);
    }


    /**
     * Creates the text field and the data range button
     */
    private void addRangeSelector(Container owner)
    {
	m_txtFRange = new TextField(40);
	add(m_txtFRange);

	// load image and create button:
	m_Utility = new ImageUtility(owner);
	m_FileImage = m_Utility.loadImage(IMAGE_PATH, ALT_IMAGE_PATH);
	m_rangeButton = new ImagedButton(" ", 0, true, m_FileImage, null, 2);
	add(m_rangeButton);
    }


    /**
     * Creates the radio buttons for choosing rows/columns
     */
    private void addCheckboxes()
    {
	// The radio state is seeded from m_nChoice, so the constructor must set m_nChoice before
	// calling addCheckboxes; with COLUMNS the Columns box starts checked.
	boolean bChecked = false;
	if (m_nChoice == ROWS)
	    bChecked = true;

	m_group = new CheckboxGroup();
	// The two boxes share m_group, so AWT keeps at most one of them checked at a time.
	m_checkRows = new Checkbox("&Rows", m_group, bChecked);
	m_checkRows.setBackground(CUIDialog.getBackgroundColor());
	m_checkColumns = new Checkbox("&Columns", m_group, !bChecked);
	m_checkColumns.setBackground(CUIDialog.getBackgroundColor());

	add(m_checkRows);
	add(m_checkColumns);
    }


    /**
     * Adds all the labels to the dialog
     */
    private void addLabels()
    {
	addLabel("Range of data:", null, 7, 14);
	addLabel("Do you want your series in:", null, 7, 78);
	m_labelDesc = new LabelWrappable(STR_RANGE, true);
	m_labelDesc.setFont(new Font("Dialog", Font.PLAIN, 10));
	add(m_labelDesc);
    }


    /**
     * Reshapes all components according to hard-coded dimensions. If the
     * boolean param is set to true, all components are reshaped.
     */
    private void reshapeComponents(boolean bFull)
    {
	// paint() calls this with false, so the fixed layout is applied once at construction and never
	// on repaint.
	if (bFull) {
	    // file text field and button
	    m_txtFRange.reshape(10, 24, 116, 29);
	    m_rangeButton.reshape(125, 26, 28, 28);

	    // series in rows/column check boxes	
	    m_checkRows.reshape(10, 93, 80, 25);
	    m_checkColumns.reshape(10, 114, 80, 25);

	    // description label
	    m_labelDesc.reshape(179, 217, 266, 25);
	}
    }


    /**
     * Paints the dialog box
     */
    public void paint(Graphics g)
    {
	Color color = g.getColor();
	g.setColor(Color.white);
	// Fills the inside of the 296x178 group box at (165,12), inset by 2 pixels on each side:
	// 165+2=167, 12+2=14, 296-4=292, 178-4=174.
	g.fillRect(167, 14, 292, 174);
	g.setColor(color);
	reshapeComponents(false);

	// The white fill is drawn before super.paint so that the panel's own painting lands on top of
	// it.
	super.paint(g);
    }


    /**
     * Called when events are to be handled
     */
    public boolean handleEvent(Event evt)
    {
	if (evt.id == Event.ACTION_EVENT) {
	    // The m_nChoice test ignores a click on the box that is already selected, so m_bChanged
	    // and the preview change only on a real switch.
	    if (evt.target == m_checkRows && m_nChoice != ROWS) {
		m_bChanged = true;
		m_nChoice = ROWS;
		updatePreview();
		return true;
	    }

	    else if (evt.target == m_checkColumns && m_nChoice != COLUMNS) {
		m_bChanged = true;
		m_nChoice = COLUMNS;
		updatePreview();
		return true;
	    }

	    else if (evt.target == m_rangeButton) {
		m_bChanged = true;
		String strDebug = "Range button pressed";
		System.out.println(strDebug);
		return true;
	    }
	}

	// Events not consumed above, including a repeat click on the current choice, go to
	// AccessKeyPanel.
	return super.handleEvent(evt);
    }


    /**
     * Updates the chart preview
     */
    private void updatePreview()
    {
	String strDebug = "Update Preview";
	System.out.println(strDebug);
    }


    /**
     * Set the value of the range
     */
    public void setRange(String str)
    {
	m_txtFRange.setText(str);
    }


    /**
     * Return the value of the range component
     */
    public String getSelectedRange()
    {
	return m_txtFRange.getText();
    }


    /**
     * Return state of the rows chekcbox
     */
    public boolean isSeriesInRows()
    {
	return m_checkRows.getState();
    }


    /**
     * Return state of the columns chekcbox
     */
    public boolean isSeriesInColumns()
    {
	return m_checkColumns.getState();
    }


    /**
     * Return the format in which data series are organized (either ROWS
     * or COLUMNS)
     */
    public int getSeriesFormat()
    {
	// This is the last choice tracked through events or setSeriesFormat, not read back from the
	// checkboxes.
	return m_nChoice;
    }


    /**
     * Sets the format in which data series are organized
     */
    public void setSeriesFormat(int nFormat)
    {
	// Values other than ROWS or COLUMNS are ignored and leave both the checkbox and m_nChoice
	// unchanged; m_bChanged is not set here.
	if (nFormat == ROWS) {
	    m_checkRows.setState(true);
	    m_nChoice = nFormat;
	}
	else if (nFormat == COLUMNS) {
	    m_checkColumns.setState(true);
	    m_nChoice = nFormat;
	}
    }
}

package corel.chart.appui;

import corel.af.ui.AccessKeyPanel;
import corel.af.ui.CUIDialog;
import corel.af.ui.LabelWrappable;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;

/**
 * Class for the fourth dialog box of the Chart Wizard app. Used as a
 * subpanel of ChartWizardDlg
 */
class ChartWizDlg4 extends AccessKeyPanel
{
    // Constants:
    public final static int HORIZONTAL = 0;
    /**
     * Position and orientation constants overlap in value (BOTTOM equals HORIZONTAL, TOP equals
     * VERTICAL), so the two values must never be swapped between setters.
     */
    public final static int VERTICAL = 1;
    public final static int BOTTOM = 0;
    public final static int TOP = 1;
    public final static int RIGHT = 2;
    public final static int LEFT = 3;

    // Legend description:
    private final static String STR_LEGEND = "Legend description";

    // Flag set to true whenever a change has been made to the dialog
    public boolean m_bChanged;

    // Legend position (BOTTOM, TOP, RIGHT, or LEFT)
    private int m_nLegendPos;

    // Legend orientation (either HORIZONTAL or VERTICAL)
    private int m_nLegendOrient;

    // Components:
    CheckboxGroup m_groupDisplay;
    CheckboxGroup m_groupPos;
    Checkbox m_checkHor;
    Checkbox m_checkVert;
    Checkbox m_checkBottom;
    Checkbox m_checkTop;
    Checkbox m_checkLeft;
    Checkbox m_checkRight;
    Checkbox m_checkShowLegend;

    // Components unique to this panel
    private LabelWrappable m_labelDesc;


    /**
     * Constructs a panel with a "Show legend" check box, two radio button
     * groups for the legend orientation and position, their labels and a
     * description label
     */
    public ChartWizDlg4()
    {
	super();
	setLayout(null);

	m_bChanged = false;

	// Set defaults:
	m_nLegendOrient = VERTICAL;
	// These defaults must match the initial checked states in addCheckboxes (Vertical and Top);
	// the event guards compare against them.
	m_nLegendPos = TOP;

	// Create all components
	addCheckboxes();
	addLabels();
	addGroupBox(" Legend Description ", null, 165, 206, 296, 45);

	// Additional group boxes
	addGroupBox("", null, 8, 37, 145, 2);
	addGroupBox("", null, 8, 113, 145, 2);
	addGroupBox("", null, 165, 12, 296, 178);

	// Set the components to the right locations
	reshapeComponents(true);
    }


    /**
     * Creates the jheck buttons: two radio button groups, and a "Display
     * legend" check box
     */
    private void addCheckboxes()
    {
	// legend display
	m_checkShowLegend = new Checkbox("&Show legend", null, true);
	m_checkShowLegend.setBackground(CUIDialog.getBackgroundColor());
	add(m_checkShowLegend);

	// legend orientation radio buttons	
	m_groupDisplay = new CheckboxGroup();
	m_checkHor = new Checkbox("&Horizontal", m_groupDisplay, false);
	m_checkVert = new Checkbox("&Vertical", m_groupDisplay, true);
	m_checkHor.setBackground(CUIDialog.getBackgroundColor());
	m_checkVert.setBackground(CUIDialog.getBackgroundColor());
	add(m_checkHor);
	add(m_checkVert);

	// legend position radio buttons
	m_groupPos = new CheckboxGroup();
	m_checkBottom = new Checkbox("&Bottom", m_groupPos, false);
	m_checkTop = new Checkbox("&Top", m_groupPos, true);
	m_checkLeft = new Checkbox("&Left", m_groupPos, false);
	m_checkRight = new Checkbox("&Right", m_groupPos, false);
	m_checkBottom.setBackground(CUIDialog.getBackgroundColor());
	m_checkTop.setBackground(CUIDialog.getBackgroundColor());
	m_checkLeft.setBackground(CUIDialog.getBackgroundColor());
	m_checkRight.setBackground(CUIDialog.getBackgroundColor());
	add(m_checkBottom);
	add(m_checkTop);
	// Add order (Right before Left) follows the reshape order below, not the creation order.
	add(m_checkRight);
	add(m_checkLeft);
    }


    /**
     * Adds all the labels to the dialog
     */
    private void addLabels()
    {
	addLabel("Display legend:", null, 7, 53);
	addLabel("Legend Position:", null, 7, 129);
	m_labelDesc = new LabelWrappable(STR_LEGEND, true);
	m_labelDesc.setFont(new Font("Dialog", Font.PLAIN, 10));
	add(m_labelDesc);
    }


    /**
     * Reshapes all components according to hard-coded dimensions. If the
     * boolean param is set to true, all components are reshaped.
     */
    private void reshapeComponents(boolean bFull)
    {
	if (bFull) {
	    // legend display checkbox:
	    m_checkShowLegend.reshape(10, 7, 90, 25);

	    // legend orientation radio buttons
	    m_checkHor.reshape(10, 63, 80, 25);
	    m_checkVert.reshape(10, 83, 80, 25);

	    // legend position radio buttons
	    m_checkBottom.reshape(10, 139, 80, 25);
	    m_checkTop.reshape(10, 159, 80, 25);
	    m_checkRight.reshape(10, 179, 80, 25);
	    m_checkLeft.reshape(10, 199, 80, 25);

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
	g.fillRect(167, 14, 292, 174);
	g.setColor(color);
	reshapeComponents(false);

	super.paint(g);
    }


    /**
     * Called when events are to be handled
     */
    public boolean handleEvent(Event evt)
    {
	// Only Checkbox targets are handled here; a repeat click on the already selected radio button
	// falls through to the superclass.
	if (evt.id == Event.ACTION_EVENT && evt.target instanceof Checkbox) {
	    // The show-legend box toggles, so every click counts as a change, with no guard.
	    if (evt.target == m_checkShowLegend) {
		String strDebug = "Hide/Display the legend";
		System.out.println(strDebug);
		updatePreview();
		m_bChanged = true;
		return true;
	    }

	    else if (evt.target == m_checkHor && m_nLegendOrient != HORIZONTAL) {
		String strDebug = "Horizontal selected";
		System.out.println(strDebug);
		m_nLegendOrient = HORIZONTAL;
		updatePreview();
		m_bChanged = true;
		return true;
	    }

	    else if (evt.target == m_checkVert && m_nLegendOrient != VERTICAL) {
		String strDebug = "Vertical selected";
		System.out.println(strDebug);
		m_nLegendOrient = VERTICAL;
		updatePreview();
		m_bChanged = true;
		return true;
	    }

	    else if (evt.target == m_checkBottom && m_nLegendPos != BOTTOM) {
		String strDebug = "Bottom selected";
		System.out.println(strDebug);
		m_nLegendPos = BOTTOM;
		updatePreview();
		m_bChanged = true;
		return true;
	    }

	    else if (evt.target == m_checkTop && m_nLegendPos != TOP) {
		String strDebug = "Top selected";
		System.out.println(strDebug);
		m_nLegendPos = TOP;
		updatePreview();
		m_bChanged = true;
		return true;
	    }

	    else if (evt.target == m_checkRight && m_nLegendPos != RIGHT) {
		String strDebug = "Right selected";
		System.out.println(strDebug);
		m_nLegendPos = RIGHT;
		updatePreview();
		m_bChanged = true;
		return true;
	    }

	    else if (evt.target == m_checkLeft && m_nLegendPos != LEFT) {
		String strDebug = "Left selected";
		System.out.println(strDebug);
		m_nLegendPos = LEFT;
		updatePreview();
		m_bChanged = true;
		return true;
	    }
	}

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
     * Getters and setters
     */
    public boolean isLegendShown()
    {
	// Read straight from the check box, unlike orientation and position, which come from cached
	// fields.
	return m_checkShowLegend.getState();
    }

    public int getLegendOrientation()
    {
	return m_nLegendOrient;
    }

    /**
     * Unknown values are ignored. Setting state programmatically sends no ACTION_EVENT, so
     * m_bChanged stays unset.
     */
    public void setLegendOrientation(int nOrientation)
    {
	if (nOrientation == HORIZONTAL) {
	    m_nLegendOrient = nOrientation;
	    m_checkHor.setState(true);
	}
	else if (nOrientation == VERTICAL) {
	    m_nLegendOrient = nOrientation;
	    m_checkVert.setState(true);
	}
    }

    public int getLegendPosition()
    {
	return m_nLegendPos;
    }

    public void setLegendPosition(int nPos)
    {
	// Any value other than the four positions leaves the position and checkboxes unchanged.
	switch (nPos) {
	    case BOTTOM:	
		m_nLegendPos = nPos;
		m_checkBottom.setState(true);
		break;

	    case TOP:
		m_nLegendPos = nPos;
		m_checkTop.setState(true);
		break;

	    case RIGHT:
		m_nLegendPos = nPos;
		m_checkRight.setState(true);
		break;

	    case LEFT:
		m_nLegendPos = nPos;
		m_checkLeft.setState(true);
		break;
	}
    }
}

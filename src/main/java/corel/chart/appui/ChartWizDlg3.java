package corel.chart.appui;

import corel.af.ui.AccessKeyPanel;
import corel.af.ui.LabelWrappable;

import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.TextField;

/**
 * Class for the third dialog box of the Chart Wizard app. Used as a
 * subpanel of ChartWizardDlg
 */
class ChartWizDlg3 extends AccessKeyPanel
{
    // Constants:
    private final static int KEY_ENTER = 10;

    // Flag set to true whenever a change has been made to the dialog
    public boolean m_bChanged;

    // Title descriptions:
    private final static String STR_TITLE = "Title description";
    private final static String STR_Y1_TITLE = "Y1 axis title description";
    private final static String STR_Y2_TITLE = "Y2 axis title description";
    private final static String STR_X_TITLE = "X axis title description";

    // Components:
    TextField m_txtFTitle;
    TextField m_txtFY1;
    TextField m_txtFY2;
    TextField m_txtFX;

    // Components unique to this panel
    private LabelWrappable m_labelDesc;


    /**
     * Constructs a panel with 9 components: 4 text box for titles and 4
     * aasociates labels, and a description component which is modified
     * when each component is selected.
     */
    public ChartWizDlg3()
    {
	super();
	setLayout(null);

	m_bChanged = false;

	// Create all components
	addTextFields();
	addLabels();
	addGroupBox(" Title Description ", null, 165, 206, 296, 45);

	// Additional group boxes
	addGroupBox("", null, 165, 12, 296, 178);

	// Set the components to the right locations
	reshapeComponents(true);
    }


    /**
     * Creates the four text fields
     */
    private void addTextFields()
    {
	m_txtFTitle = new TextField(40);
	add(m_txtFTitle);

	m_txtFY1 = new TextField(20);
	add(m_txtFY1);

	m_txtFY2 = new TextField(20);
	add(m_txtFY2);

	m_txtFX = new TextField(20);
	add(m_txtFX);
    }


    /**
     * Adds all the labels to the dialog
     */
    private void addLabels()
    {
	// Unlike the labels in the other wizard pages, these are tied to their text fields instead of
	// null.
	addLabel("Title:", m_txtFTitle, 7, 14);
	addLabel("Y1 Axis Title:", m_txtFY1, 7, 61);
	addLabel("Y2 Axis Title:", m_txtFY2, 7, 109);
	addLabel("X Axis Title:", m_txtFX, 7, 157);
	m_labelDesc = new LabelWrappable(STR_TITLE, true);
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
	    // four text fields
	    m_txtFTitle.reshape(10, 22, 140, 29);
	    m_txtFY1.reshape(10, 69, 140, 29);
	    m_txtFY2.reshape(10, 117, 140, 29);
	    m_txtFX.reshape(10, 165, 140, 29);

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
	// Same inset fill as the other pages: the 296x178 box at (165,12) shrunk by 2 pixels per side.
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
	// If a text field is selected...
	if (evt.id == Event.GOT_FOCUS && evt.target instanceof TextField) {
	    if (evt.target == m_txtFTitle) {
		m_labelDesc.setText(STR_TITLE);
	    }

	    else if (evt.target == m_txtFY1) {
		m_labelDesc.setText(STR_Y1_TITLE);
	    }

	    else if (evt.target == m_txtFY2) {
		m_labelDesc.setText(STR_Y2_TITLE);
	    }

	    else if (evt.target == m_txtFX) {
		m_labelDesc.setText(STR_X_TITLE);
	    }

	    return true;
	}

	// If a text field loses focus...
	else if (evt.id == Event.LOST_FOCUS && evt.target instanceof TextField) {
	    // The preview is refreshed when focus leaves a field, but m_bChanged is left as it is.
	    updatePreview();
	    return true;
	}

	// If ENTER pressed in a text field then preview should be
	// updated. Otherwise, the dialog is marked as "changed"
	else if (evt.id == Event.KEY_PRESS && evt.target instanceof TextField) {
	    // Enter only refreshes the preview and does not set m_bChanged.
	    if (evt.key == KEY_ENTER) {
		updatePreview();
	    }
	    else {
		m_bChanged = true;
	    }

	    // Only Enter stays here; other keys go on to the text field.
	    return (evt.key == KEY_ENTER);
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
     * Getters and setters:
     */
    public String getTitle()
    {
	return m_txtFTitle.getText();
    }

    public String getY1Title()
    {
	return m_txtFY1.getText();
    }

    public String getY2Title()
    {
	return m_txtFY2.getText();
    }

    public String getXTitle()
    {
	return m_txtFX.getText();
    }

    public void setTitle(String str)
    {
	m_txtFTitle.setText(str);
    }

    public void setY1Title(String str)
    {
	m_txtFY1.setText(str);
    }

    public void setY2Title(String str)
    {
	m_txtFY2.setText(str);
    }

    public void setXTitle(String str)
    {
	m_txtFX.setText(str);
    }
}

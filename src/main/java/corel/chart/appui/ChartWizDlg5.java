package corel.chart.appui;

import corel.af.ui.AccessKeyPanel;
import corel.af.ui.CUIDialog;
import corel.af.ui.LabelWrappable;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.TextField;

/**
 * Class for the fifth and last dialog box of the Chart Wizard app. Used as
 * a subpanel of ChartWizardDlg
 */
class ChartWizDlg5 extends AccessKeyPanel
{
    // Flag set to true whenever a change has been made to the dialog
    public boolean m_bChanged;

    // Flag set to true if new sheet is selected
    private boolean m_bNewSheet;

    // Congratulation string:
    private final static String STR_CONG = "You can now edit the chart, add information, change colors.";

    // Components:
    TextField m_txtFName;
    CheckboxGroup m_group;
    Checkbox m_checkNew;
    Checkbox m_checkObject;
    Choice m_choiceSheet;

    // Components unique to this panel
    private LabelWrappable m_labelCong;


    /**
     * Constructs a panel with a text field for the new sheet name, its
     * labels, two checkboxes, and a combo box listing the available
     * sheets (spreadsheets). It also contains a congratulations message
     * label.
     */
    public ChartWizDlg5()
    {
	super();
	setLayout(null);

	m_bChanged = false;
	m_bNewSheet = false;

	// Create all components
	m_group = new CheckboxGroup();
	// The radio starts from m_bNewSheet, so that field must be set before this line.
	m_checkNew = new Checkbox("As a &new sheet", m_group, m_bNewSheet);
	m_checkNew.setBackground(CUIDialog.getBackgroundColor());
	add(m_checkNew);

	m_txtFName = new TextField(40);
	add(m_txtFName);
	// Disabled at start because the page opens in "as an object" mode; handleEvent toggles it with
	// the sheet choice.
	m_txtFName.disable();

	// m_choiceSheet is still null here, so the "Sheet you want it in" label gets no component
	// link; addChoice runs afterwards.
	addLabels();
	m_checkObject = new Checkbox("As an &object", m_group, !m_bNewSheet);
	m_checkObject.setBackground(CUIDialog.getBackgroundColor());
	add(m_checkObject);
	addChoice();
	addGroupBox(" Congratulations ", null, 165, 206, 296, 45);

	// Additional group boxes
	addGroupBox("", null, 165, 12, 296, 178);

	// Set the components to the right locations
	reshapeComponents(true);
    }


    /**
     * Creates the text field for the new sheet name
     */
    private void addTextFields()
    {
	// Not called; the constructor builds m_txtFName inline, and calling this as well would add a
	// second field.
	m_txtFName = new TextField(40);
	add(m_txtFName);
	m_txtFName.disable();
    }


    /**
     * Adds all the labels to the dialog
     */
    private void addLabels()
    {
	addLabel("Do you want your chart", null, 7, 14);
	addLabel("Type in a name:", m_txtFName, 7, 61);
	addLabel("Sheet you want it &in:", m_choiceSheet, 7, 152);
	m_labelCong = new LabelWrappable(STR_CONG, true);
	m_labelCong.setFont(new Font("Dialog", Font.PLAIN, 10));
	add(m_labelCong);
    }


    /**
     * Creates the combo box that lists the spreadsheets
     */
    private void addChoice()
    {
	m_choiceSheet = new Choice();
	add(m_choiceSheet);
	m_choiceSheet.setBackground(Color.white);
	// The list always starts with "Sheet 1"; addSheet appends after it.
	m_choiceSheet.addItem("Sheet 1");
	m_choiceSheet.select("Sheet 1");
    }


    /**
     * Reshapes all components according to hard-coded dimensions. If the
     * boolean param is set to true, all components are reshaped;
     * otherwise only the combo box is.
     */
    private void reshapeComponents(boolean bFull)
    {
	if (bFull) {
	    // checkboxes
	    m_checkNew.reshape(10, 30, 140, 25);
	    m_checkObject.reshape(10, 121, 140, 25);

	    // text box
	    m_txtFName.reshape(10, 72, 140, 29);

	    // congratulations string
	    m_labelCong.reshape(179, 217, 266, 25);
	}

	// combo box
	m_choiceSheet.reshape(10, 165, 140, 25);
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
	if (evt.id == Event.ACTION_EVENT) {
	    if (evt.target == m_choiceSheet) {
		m_bChanged = true;
		return true;
	    }
	    else if (evt.target == m_checkNew && !m_bNewSheet) {
		m_txtFName.enable();
		m_choiceSheet.disable();
		m_bChanged = true;
		m_bNewSheet = true;
		return true;
	    }
	    else if (evt.target == m_checkObject && m_bNewSheet) {
		m_txtFName.disable();
		m_choiceSheet.enable();
		m_bChanged = true;
		m_bNewSheet = false;
		return true;
	    }
	}

	return super.handleEvent(evt);
    }


    /**
     * Access methods for the private choice component. getSelectedSheet
     * returns the name of the selected sheet
     */
    public void addSheet(String strSheetName)
    {
	m_choiceSheet.addItem(strSheetName);
    }

    public String getSelectedSheet()
    {
	return m_choiceSheet.getSelectedItem();
    }

    public void selectSheet(int nIndex)
    {
	m_choiceSheet.select(nIndex);
    }

    /**
     * Getters and setters for the text field and radiobuttons
     */
    public String getNewSheetName()
    {
	return m_txtFName.getText();
    }

    public void setNewSheetName(String strName)
    {
	m_txtFName.setText(strName);
    }

    public boolean insertChartInNewSheet()
    {
	return m_bNewSheet;
    }

    /**
     * This updates the flag and the radios and enables or disables the name field and sheet
     * choice as handleEvent does.
     */
    public void setNewSheetChkBox(boolean bChecked)
    {
	m_checkNew.setState(bChecked);
	m_checkObject.setState(!bChecked);
	m_txtFName.enable(bChecked);
	m_choiceSheet.enable(!bChecked);
	m_bNewSheet = bChecked;
    }

    /**
     * Passing false sets m_bNewSheet to true and checks the new-sheet radio, keeping the flag and
     * the boxes in step.
     */
    public void setAsAnObjectChkBox(boolean bChecked)
    {
	// inserting as an object means not inserting in a new sheet
	setNewSheetChkBox(!bChecked);
    }
}

package corel.af.ui;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Label;

/**
 * Page size and orientation panel; m_bPortrait mirrors the radio buttons so an orientation change
 * can be detected.
 */
public class PropPageSizePanel extends AccessKeyPanel
{
// Constants for Page size
	private static final double LETTER_WIDTH  = 8.5;
	private static final double LETTER_HEIGHT = 11;
	private static final double LEGAL_WIDTH   = 8.5;
	private static final double LEGAL_HEIGHT  = 14;

//  Although the checkbox already knows this information, we need to keep track of which button is pressed
	private boolean	  m_bPortrait;

// Controls contained by the Page Size Panel
	private NumBox	  m_numBoxWidth;
	private NumBox	  m_numBoxHeight;

    private Choice    m_ChoiceUnit;
 	private Choice	  m_ChoicePaper;

    private CheckboxGroup m_Group;
    private Checkbox      m_CheckPortrait;
    private Checkbox      m_CheckLandscape;

// Label showing the selected units
    private Label m_LabelUnits1;

// Reference the dialog that's calling
	private PageSetupPropDlg m_dlg;

// Have the attributes been changed
	public boolean m_bChanged;

// Constructors
    public PropPageSizePanel() {}
    public PropPageSizePanel(PageSetupPropDlg dlg)
    {
		m_dlg = dlg;
       	initPropPanel();
    }

// Method that initializes all the variables for the Page Size Panel
    public void initPropPanel()
    {
        setLayout(null);

// Initialize all the Booleans
		m_bPortrait   = true;

// Initialize all the controls
        initCheckBoxes();
        // initPaper must precede initSpinControl but calls setPaperChoice only, which does not
        // touch the NumBoxes.
        initPaper();
		initSpinControl();
        initUnits();
        initLabels();

// Update the units's labels
		selectedUnits();

// Add the group box that appears around the preview page
		addGroupBox(" Preview ", null, 245, 15, 167, 170);

        reshapeComponents(true);
    }

// Methods that initializes all the different labels for the NumberBox
    void initLabels()
    {
	    addLabel("Pape&r:",   m_ChoicePaper,  7, 57);
        addLabel("&Width:",   m_numBoxWidth,  7, 89);
	    addLabel("H&eight:",  m_numBoxHeight, 7, 123);
		// This label stays fixed at inches even when another unit is chosen.
		addLabel("inches",    null, 149, 121);

	    m_LabelUnits1 = new Label();
    	m_LabelUnits1.setFont(new Font("Dialog", Font.PLAIN, 10));
        add(m_LabelUnits1);
    }

// Initialize all the different Units choice boxes
    void initUnits()
    {
	    m_ChoiceUnit = new Choice();
        add(m_ChoiceUnit);

		m_ChoiceUnit.setBackground(CUIDialog.BACK_COLOR);
        m_ChoiceUnit.addItem("inches");
        m_ChoiceUnit.addItem("picas");
        m_ChoiceUnit.addItem("cm");

// Inches as the default unit
        m_ChoiceUnit.select("inches");
    }

// Initialize all the different Paper size choice boxes
    void initPaper()
    {
    	m_ChoicePaper = new Choice();
        add(m_ChoicePaper);

		m_ChoicePaper.setBackground(CUIDialog.BACK_COLOR);
        m_ChoicePaper.addItem("Letter");
        m_ChoicePaper.addItem("Legal");

// Letter as the default paper type
		setPaperChoice("Letter");
    }

// Method that initializes all the different CheckBoxes for the Page Size panes
    void initCheckBoxes()
    {
// Create the checkbox and make the Portrait button default
        m_Group = new CheckboxGroup();

        m_CheckPortrait = new Checkbox("&Portrait", m_Group, m_bPortrait);
		m_CheckPortrait.setBackground(CUIDialog.BACK_COLOR);

		m_CheckLandscape = new Checkbox("&Landscape", m_Group, !m_bPortrait);
		m_CheckLandscape.setBackground(CUIDialog.BACK_COLOR);

// Add the two new radio buttons to the dialog
        add(m_CheckPortrait);
        add(m_CheckLandscape);
    }

// Method that initializes all the different SpinControls for the Page size dialog panel
    void initSpinControl()
    {
        // Width is bounded 1 to 21 and height 1 to 30, starting at letter portrait 8.5 by 11.
        m_numBoxWidth  = new NumBox(1, 21, LETTER_WIDTH,  0.5, 6);
        m_numBoxHeight = new NumBox(1, 30, LETTER_HEIGHT, 0.5, 6);
        add(m_numBoxWidth);
        add(m_numBoxHeight);
    }

// Method that updates the current units of the page
	public void selectedUnits()
	{
		m_LabelUnits1.setText(m_ChoiceUnit.getSelectedItem());
	}

// Method that changes the page size depending on the type of paper selected
	public void selectedPaper()
	{
// If letter paper was selected
		if ((getPaperChoice()).equals("Letter"))
		{
// If the page is in portrait mode
			if (getPortraitChkBoxState() == true)
			{
             	setPageSize(LETTER_WIDTH, LETTER_HEIGHT);
				return;
			}

// Else the page is in landscape format
			setPageSize(LETTER_HEIGHT, LETTER_WIDTH);
			return;
		}

// Else legal paper was selected
		if ((getPaperChoice()).equals("Legal"))
		{
// If the page is in portrait mode
			if (getPortraitChkBoxState() == true)
			{
             	setPageSize(LEGAL_WIDTH, LEGAL_HEIGHT);
				return;
			}

// Else the page is in landscape format
			setPageSize(LEGAL_HEIGHT, LEGAL_WIDTH);
			return;
		}
	}

// Method that swaps the page width and height when the orientation changes
	public void changedOrientation()
	{
		// Swaps the current values, so a custom size such as 9 by 12 becomes 12 by 9; the flag
		// flips to match the checkboxes.
		double width  = getHeightValue();
		double height = getWidthValue();

 		setPageSize(width, height);
   		m_bPortrait = !m_bPortrait;
	}

// Method that changes the page size
	void setPageSize(double width, double height)
	{
	    // Height is set first, with no check of the NumBox bounds in this class; landscape widths
	    // of 14 must fit the width box limits.
	    setHeight(height);
	    setWidth(width);
	}

// Method that reshapes the controls contained within this panel
	void reshapeComponents(boolean bReshape)
	{
// Reshape the Dialog's buttons
		m_CheckPortrait.reshape(60, 14, 70, 25);
		m_CheckLandscape.reshape(150, 14, 90, 25);
		m_LabelUnits1.reshape(150, 118, 50, 16);
       	m_ChoiceUnit.reshape(150, 82, 80, 25);
   	    m_ChoicePaper.reshape(60, 47, 169, 25);
 	   	m_numBoxWidth.reshape(60, 78, 80, 29);
  	    m_numBoxHeight.reshape(60, 113, 80, 29);
	}

// Method that paints the preview page
	public void paint(Graphics g)
	{
// Get the previous color and restore it after we are done painting
		Color GrayColor = g.getColor();

// Paint the shadow of the preview page
       	g.setColor(Color.black);
 		g.fillRect(280, 33, 108, 140);

// Now paint the page
		g.setColor(Color.white);
		g.fillRect(277, 30, 108, 140);
		g.setColor(GrayColor);

// Paint all of the other items
 		super.paint(g);
	}

// Manage Events for the Page Size Panel
    public boolean handleEvent(Event evt)
    {
		// Units changes only update the label and do not mark the panel changed.
		if (evt.id == Event.ACTION_EVENT)
		{
// First see if the Choice box has changed (Units)
    		if (evt.target == m_ChoiceUnit)
			{
				selectedUnits();
				return true;
			}

// else see if the Choice box has changed (Paper)
    		else if (evt.target == m_ChoicePaper)
			{
				selectedPaper();
				m_bChanged = true;
				m_dlg.panelChanged();
            	return (true);
			}

// Check if the orientation of the page has changed
    		else if (evt.target instanceof Checkbox)
			{
				// Both radio buttons send action events; comparing with the stored flag ignores a
				// click on the already selected one.
				if (m_bPortrait != getPortraitChkBoxState())
				{
					changedOrientation();
					m_bChanged = true;
					m_dlg.panelChanged();
					return (true);
				}
		   	}

// See if one of the text boxes has changed
    		else if (evt.target instanceof NumBox)
			{
				m_bChanged = true;
				m_dlg.panelChanged();
            	return (true);
			}
        }

        return super.handleEvent(evt);
    }

//Following methods set and get the state of the check boxes contained by this panel
    public boolean getPortraitChkBoxState()
    {
        return (m_CheckPortrait.getState());
    }
    public boolean getLandscapeChkBoxState()
    {
        return (m_CheckLandscape.getState());
    }

// Get the text of the paper currently selected
	public String getPaperChoice()
	{
		return (m_ChoicePaper.getSelectedItem());
	}

// Get the different width and height values
    public double getWidthValue()
    {
		return (m_numBoxWidth.getCurrent());
	}
    public double getHeightValue()
    {
		return (m_numBoxHeight.getCurrent());
	}

// Set the Portrait and Landscape check boxes
    public void setPortraitChkBoxState(boolean state)
    {
        m_CheckPortrait.setState(state);
    }
    public void setLandscapeChkBoxState(boolean state)
    {
        m_CheckLandscape.setState(state);
    }

// Set the width and the length of the page
    public void setWidth(double w)
    {
	    m_numBoxWidth.setCurrent(w);
    }
    public void setHeight(double h)
    {
		m_numBoxHeight.setCurrent(h);
    }

// Set the paper type to the given value
 	public void setPaperChoice(String cvs)
 	{
		m_ChoicePaper.select(cvs);
	}
}

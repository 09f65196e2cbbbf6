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
 * Radio-button color settings for the page; the three grids live in the owning dialog, so a dlg
 * must be given before initPropPanel runs.
 */
public class PropPageColorPanel extends AccessKeyPanel
{
// Constants for the type of color
	private static final int SOLID    = 1;
	private static final int GRADIENT = 2;

	public boolean m_bChanged;

// Controls contained by the Color Panel
	private CheckboxGroup m_Group;
    private Checkbox      m_CheckSolid;
    private Checkbox      m_CheckGradient;
    private Choice 	      m_ChoiceType;

    private PreviewButton m_colorSolidPreview;
    private PreviewButton m_colorFromPreview;
    private PreviewButton m_colorToPreview;
    public  ColorGrid     m_colorSolidGrid;
    public  ColorGrid     m_colorFromGrid;
    public  ColorGrid     m_colorToGrid;

	private Label  m_LabelColor;
	private Label  m_LabelType;
	private Label  m_LabelFrom;
	private Label  m_LabelTo;

// Variables keeping track of the colors of the preview page
	private Color	 m_PageColor;
	private Color	 m_FromColor;
	private Color	 m_ToColor;

// Reference the dialog that's calling
	private PageSetupPropDlg m_dlg;

// Constructors
    public PropPageColorPanel() {}
    /**
     * The dialog is stored before initPropPanel because initColorControls adds the grids to it;
     * the no-argument constructor builds no controls at all.
     */
    public PropPageColorPanel(PageSetupPropDlg dlg)
    {
		m_dlg = dlg;
       	initPropPanel();
    }

// Method that initializes all the variables for the Page Color Panel
    public void initPropPanel()
    {
        setLayout(null);

// Initialize all the controls
        initCheckBoxes();
        // Must run before the setPageColor calls and enableColorSettings below, which dereference
        // the grids and preview buttons.
        initColorControls();
        initType();
        // The labels must exist before enableColorSettings recolors them.
        initLabels();

// Add the group box that appears around the preview page
		addGroupBox(" Preview ", null, 245, 15, 167, 170);

// Set the default colors for the preview page
		setPageColor(Color.white);
		// From and To start white so switching to Gradient shows white rather than null colors.
		setFromColor(Color.white);
		setToColor(Color.white);

// Set the default selection to Solid
		enableColorSettings(SOLID);

        // Passing true places every control; later repaints pass false and move only the type
        // choice.
        reshapeComponents(true);
    }

// Create the color grids (added to the dialog) and their preview buttons (added to this panel)
    void initColorControls()
    {
       	// Each grid is added to the dialog rather than to this panel, so it is not clipped by the
       	// panel bounds; its preview button is added here.
       	m_colorSolidGrid    = new ColorGrid(18, 18,4,4,0, true,false);
		m_dlg.add(m_colorSolidGrid);
 		m_colorSolidPreview = new PreviewButton(m_colorSolidGrid);
        add(m_colorSolidPreview);
 
       	m_colorFromGrid    = new ColorGrid(18, 18,4,4,0, true,false);
		m_dlg.add(m_colorFromGrid);
 		m_colorFromPreview = new PreviewButton(m_colorFromGrid);
        add(m_colorFromPreview);

       	m_colorToGrid    = new ColorGrid(18, 18,4,4,0, true,false);
		m_dlg.add(m_colorToGrid);
 		m_colorToPreview = new PreviewButton(m_colorToGrid);
        add(m_colorToPreview);
    }

// Methods that initializes all the different CheckBoxes for the Color dialog panes
    void initCheckBoxes()
    {
// Create the checkbox and make the Solid button default
        m_Group = new CheckboxGroup();

        m_CheckSolid = new Checkbox("&Solid", m_Group, true);
		m_CheckSolid.setBackground(CUIDialog.BACK_COLOR);

		// This text is shown to the user as it stands; the ampersand marks the access key letter.
		m_CheckGradient = new Checkbox("&Grandient", m_Group, false);
		m_CheckGradient.setBackground(CUIDialog.BACK_COLOR);

// Add the two new radio buttons to the dialog
        add(m_CheckSolid);
        add(m_CheckGradient);
    }

// Method that initializes the different labels for the page Color panel
	void initLabels()
	{
		m_LabelColor = new Label("&Color:");
	    m_LabelColor.setFont(new Font("Dialog", Font.PLAIN, 10));
	    add(m_LabelColor);

		m_LabelType  = new Label("&Type:");
	    m_LabelType.setFont(new Font("Dialog", Font.PLAIN, 10));
	    add(m_LabelType);

		m_LabelFrom  = new Label("From:");
	    m_LabelFrom.setFont(new Font("Dialog", Font.PLAIN, 10));
	    add(m_LabelFrom);

		m_LabelTo  = new Label("To:");
	    m_LabelTo.setFont(new Font("Dialog", Font.PLAIN, 10));
	    add(m_LabelTo);
	}

// Method that initializes the Choice control for Color Type
	void initType()
	{
       	m_ChoiceType = new Choice();
        add(m_ChoiceType);

        m_ChoiceType.setBackground(CUIDialog.BACK_COLOR);
        m_ChoiceType.addItem("Linear");
        m_ChoiceType.addItem("Radial");
        m_ChoiceType.addItem("Conical");
        m_ChoiceType.addItem("Square");

// Linear as the default type of color
        m_ChoiceType.select("Linear");
	}

// Method that reshapes the controls contained within this panel
	void reshapeComponents(boolean bReshape)
	{
		// The false path repositions only m_ChoiceType, which paint calls on every repaint.
		if (bReshape)
		{
			m_CheckSolid.reshape(9, 14, 70, 25);
			m_CheckGradient.reshape(79, 14, 80, 25);

			m_colorSolidPreview.reshape(60, 44, 60, 20);
			m_colorFromPreview.reshape(60, 111, 60, 20);
			m_colorToPreview.reshape(60, 143, 60, 20);

// Reshape the labels
			m_LabelColor.reshape(10, 47, 40, 16);
			m_LabelType.reshape(10, 79, 40, 16);
			m_LabelFrom.reshape(10, 111, 40, 16);
			m_LabelTo.reshape(10, 143, 40, 16);
		}

// Reshape the choice boxes
  		m_ChoiceType.reshape(60, 78, 80, 25);
	}

// Method that paints the preview page
	public void paint(Graphics g)
	{
// Reshape all the components
		reshapeComponents(false);

// Get the previous color and restore it after we are done painting
		Color GrayColor = g.getColor();

// Paint the shadow of the preview page
       	g.setColor(Color.black);
 		// The shadow is offset by 3 pixels right and down from the page drawn next (277,30 to
 		// 280,33), both 108 by 140.
 		g.fillRect(280, 33, 108, 140);

// Now paint the page in its color
		g.setColor(m_PageColor);
		// Fills with m_PageColor even when Gradient is selected; the gradient colors are not drawn
		// here.
		g.fillRect(277, 30, 108, 140);
		// Restore the caller's color before super.paint draws the children.
		g.setColor(GrayColor);

// Paint all of the other items
 		super.paint(g);
	}

// Manage Events for the Page Color Panel
    public boolean handleEvent(Event evt)
    {
// See if the Choice box has changed
    	if ((evt.id == Event.ACTION_EVENT) && (evt.target == m_ChoiceType))
		{
			// Only a type change marks the panel changed; switching Solid and Gradient does not
			// call panelChanged.
			m_bChanged = true;
			m_dlg.panelChanged();
			return true;
		}

// Gradient settings are disabled when Solid is selected
	    else if ((evt.id == Event.ACTION_EVENT) && (evt.target == m_CheckSolid))
		{
			// The solid preview's enabled state tells which mode is active, so a repeat click on
			// the current mode falls through to super.handleEvent.
			if (!m_colorSolidPreview.isEnabled())
			{
				enableColorSettings(SOLID);
				return true;
			}
		}

// Solid settings are disabled when Gradient is selected
	    else if ((evt.id == Event.ACTION_EVENT) && (evt.target == m_CheckGradient))
		{
			if (m_colorSolidPreview.isEnabled())
			{
		  		enableColorSettings(GRADIENT);
				return true;
			}
		}

    	return (super.handleEvent(evt));
    }

// This method changes the colors of the labels and enables or disables the preview controls
	public void enableColorSettings(int nColorType)
	{
// If solid box has been selected, enable the preview for the solid color and disable the gradient ones
		if (nColorType == SOLID)
		{
			// Active controls get black labels and inactive ones BACK_COLOR.darker(); inactive
			// grids are painted BACK_COLOR, while the stored colors stay intact.
			m_LabelColor.setForeground(Color.black);
			m_colorSolidPreview.enable();
			// Shows the stored m_PageColor again after a Gradient spell blanked the grid.
			m_colorSolidGrid.setColor(m_PageColor);
 			m_LabelType.setForeground(CUIDialog.BACK_COLOR.darker());
			m_LabelFrom.setForeground(CUIDialog.BACK_COLOR.darker());
  			m_LabelTo.setForeground(CUIDialog.BACK_COLOR.darker());
			m_colorFromGrid.setColor(CUIDialog.BACK_COLOR);
			m_colorFromPreview.disable();
	        m_colorToGrid.setColor(CUIDialog.BACK_COLOR);
  			m_colorToPreview.disable();
  			m_ChoiceType.disable();
		}

// If gradient has been selected, enable all of the from and to preview controls
		else if (nColorType == GRADIENT)
		{
  			m_LabelColor.setForeground(CUIDialog.BACK_COLOR.darker());
	        m_colorSolidGrid.setColor(CUIDialog.BACK_COLOR);
  			m_colorSolidPreview.disable();
			m_LabelType.setForeground(Color.black);
			m_LabelFrom.setForeground(Color.black);
  			m_LabelTo.setForeground(Color.black);
		    m_colorFromPreview.enable();
	        // Restores the stored From and To colors that Solid mode hid.
	        m_colorFromGrid.setColor(m_FromColor);
	        m_colorToPreview.enable();
	        m_colorToGrid.setColor(m_ToColor);
	        m_ChoiceType.enable();
		}
	}

// Following methods set and get the state of the check boxes contained by this panel
    public void setSolidChkBoxState(boolean state)
    {
        m_CheckSolid.setState(state);
    }
    /**
     * Despite its name this sets the Gradient box; the group keeps the two boxes mutually
     * exclusive.
     */
    public void setFillChkBoxState(boolean state)
    {
       	m_CheckGradient.setState(state);
    }
    public boolean getSolidChkBoxState()
    {
        return m_CheckSolid.getState();
    }
    public boolean getGradientChkBoxState()
    {
        return m_CheckGradient.getState();
    }

// Get the different values of the colors (Page color, From and To color of gradient) and the gradient type
    public Color getPageColor()
    {
		// These return the stored fields, not the grid colors, so a grid blanked by the other mode
		// does not change them.
		return m_PageColor;
	}
    public Color getFromColor()
    {
		return m_FromColor;
	}
    public Color getToColor()
    {
 		return m_ToColor;
	}
    public String getGradientType()
    {
		// Returns one of Linear, Radial, Conical or Square as typed above.
		return m_ChoiceType.getSelectedItem();
	}

// Set the different values of the colors (Page color, From and To color of gradient) and the gradient type
    public void setPageColor(Color color)
    {
		// Store first, then show: the grid is updated even while its mode is inactive, so it shows
		// the color regardless of mode.
		m_PageColor = color;
        m_colorSolidGrid.setColor(color);
	}
    public void setFromColor(Color color)
    {
		m_FromColor = color;
        m_colorFromGrid.setColor(color);
	}
    public void setToColor(Color color)
    {
 		m_ToColor = color;
        m_colorToGrid.setColor(color);
	}
    public void setGradientType(String type)
    {
		// The string must match an item exactly as added in initType.
		m_ChoiceType.select(type);
	}
}

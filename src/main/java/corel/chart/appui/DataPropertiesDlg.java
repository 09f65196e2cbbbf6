package corel.chart.appui;

import corel.af.events.PropertyChangeEvent;
import corel.af.ui.CUIDialog;
import corel.af.ui.ColorGrid;
import corel.af.ui.NumBox;
import corel.af.ui.PreviewButton;
import corel.af.ui.ThicknessGrid;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;

/**
 * Modal dialog for data label, column, border, fill and series settings; callers read the results
 * through the getters after it closes.
 */
public class DataPropertiesDlg extends CUIDialog
{
	/** Checkbox group object for the 'Data Labels' radio buttons */
	private CheckboxGroup m_DataLabelsChkBoxGrp;
	/** 'Do Not Display' checkbox object */
	private Checkbox m_DoNotDisplayChkBox;
	/** 'Display Value' checkbox object */
	private Checkbox m_DisplayValueChkBox;
	/** 'Display Labels' checkbox object */
	private Checkbox m_DisplayLabelsChkBox;
	/** NumBox object for the 'Overlap:' field in the Column group box */
	private NumBox m_ColOverlapNumBox;
	/** NumBox object for the 'Gap:' field in the Column group box */
	private NumBox m_ColGapNumBox;
	/** Choice object for the 'Column:' list */
	private Choice m_ColChoice;
	/** ColorGrid object located in the Border And Fill group box */
	private ColorGrid m_FillColorGrid;
	/** PreviewButton object that displays the currently selected fill color */
	private PreviewButton m_FillColorPreview;
	/** 'Display Border' checkbox object */
	private Checkbox m_DisplayBorderChkBox;
	/** ThicknessGrid object located in the Border And Fill group box */
	private ThicknessGrid m_thicknessGrid;
	/** ColorGrid object located in the Border And Fill group box */
	private ColorGrid m_BorderColorGrid;
	/** PreviewButton object that displays the currently selected border color */
	private PreviewButton m_BorderColorPreview;
	/** Checkbox group object that 'Rows' and 'Columns' are part of */
	private CheckboxGroup m_SeriesChkBoxGrp;
	/** Chkbox object for the 'Rows' choice */
	private Checkbox m_RowSeriesChkBox;
	/** Chkbox object for the 'Columns' choice */
	private Checkbox m_ColSeriesChkBox;
	/** The currently selected fill color */
	private Color m_FillColor = Color.white;
	/** The currently selected border color */
	private Color m_BorderColor = Color.white;
	/** Button for the 'OK' click action */
	private Button m_ButtonOK;
	/** Button for the 'Cancel' click action */
	private Button m_ButtonCancel;
	/** Button for the 'Help' click action */
	private Button m_ButtonHelp;
	/** The constant DISPLAY_NONE signifies that you want 'Do Not Display' set */
	public static int DISPLAY_NONE = 0;
	/** The constant DISPLAY_VALUE signifies that you want 'Display Value' set */
	public static int DISPLAY_VALUE = 1;
	/** The constant DISPLAY_LABELS signifies that you want 'Display Labels' set */
	public static int DISPLAY_LABELS = 2;	
	/** The constant SERIES_ROWS signifies that you want 'Rows' set */
	public static int SERIES_ROWS = 0;
	/** The constant SERIES_COLUMNS signifies that you want 'Columns' set */
	public static int SERIES_COLUMNS = 1;

	public DataPropertiesDlg(Frame frame)
	{
		super(frame, "Data Properties", true);
		initDlg();
	}

	public void initDlg()
	{
		// A null layout is needed for the absolute reshape coordinates below to stick.
		setLayout(null);
		
		// Set the dialog size
		resizeClientArea(360, 295);
		
		// The 'Data Labels' radio button group
		// Radio Button group object - used to set the data labels settings
		m_DataLabelsChkBoxGrp = new CheckboxGroup();
		m_DoNotDisplayChkBox = new Checkbox("Do Not Display", m_DataLabelsChkBoxGrp, false);
		m_DisplayValueChkBox = new Checkbox("Display Value", m_DataLabelsChkBoxGrp, false);
		// Display Labels starts selected, which matches getDataLabelsSettings falling back to
		// DISPLAY_LABELS.
		m_DisplayLabelsChkBox = new Checkbox("Display Labels", m_DataLabelsChkBoxGrp, true);
		add(m_DoNotDisplayChkBox);
		add(m_DisplayValueChkBox);
		add(m_DisplayLabelsChkBox);
		m_DoNotDisplayChkBox.reshape(18, 23, 100, 20);
		m_DisplayValueChkBox.reshape(18, 43, 100, 20);
		m_DisplayLabelsChkBox.reshape(18, 63, 100, 20);
		
		// The 'Column' group box
		addLabel("Overlap:", null, 16, 118);
		addLabel("Gap:", null, 16, 143);
		m_ColOverlapNumBox = new NumBox();
		m_ColGapNumBox = new NumBox();
		add(m_ColOverlapNumBox);
		add(m_ColGapNumBox);
		m_ColOverlapNumBox.reshape(70, 108, 60, 23);
		m_ColGapNumBox.reshape(70, 135, 60, 23);
		
		addLabel("Column:", null, 155, 35);
		addLabel("Fill:", null, 155, 73);
		// The Column: Choice list
		m_ColChoice = new Choice();
		add(m_ColChoice);
		m_ColChoice.reshape(215, 30, 131, 120);
		// Fill the choice list
		m_ColChoice.addItem("Option1");
		m_ColChoice.addItem("Option2");
		m_ColChoice.addItem("Option3");
		m_ColChoice.addItem("Option4");
		
		// The Fill color grid and preview
		m_FillColorGrid = new ColorGrid(18, 18, 4, 4, 0, true, false);
		add(m_FillColorGrid);
		// Each preview is tied to its own grid, so the fill preview and the border preview each
		// follow only their own grid.
		m_FillColorPreview = new PreviewButton(m_FillColorGrid);
		add(m_FillColorPreview);
		m_FillColorPreview.reshape(215, 63, 60, 20);
		
		// The 'Border and Fill' group box
		m_DisplayBorderChkBox = new Checkbox("Display Border");
		add(m_DisplayBorderChkBox);
		m_DisplayBorderChkBox.reshape(161, 90, 100, 20);
		
		addLabel("Border Thickness:", null, 175, 121);
		addLabel("Border  Color:", null, 175, 146);
		m_thicknessGrid = new ThicknessGrid(10, 40, 18, 1, 1, 1, true, 3);
		add(m_thicknessGrid);
		m_thicknessGrid.move(285, 111);
		m_BorderColorGrid = new ColorGrid(18, 18, 4, 4, 0, true, false);
		add(m_BorderColorGrid);
		m_BorderColorPreview = new PreviewButton(m_BorderColorGrid);
		add(m_BorderColorPreview);
		m_BorderColorPreview.reshape(285, 141, 60, 20);
		
		// The 'Series in rows/columns' choice
		addLabel("Do you want your series in:", null, 8, 184);
		m_SeriesChkBoxGrp = new CheckboxGroup();
		m_RowSeriesChkBox = new Checkbox("Rows", m_SeriesChkBoxGrp, false);
		// Columns starts selected, which matches getSeriesSettings returning SERIES_COLUMNS unless
		// Rows is on.
		m_ColSeriesChkBox = new Checkbox("Columns", m_SeriesChkBoxGrp, true);
		add(m_RowSeriesChkBox);
		add(m_ColSeriesChkBox);
		m_RowSeriesChkBox.reshape(10, 199, 75, 20);
		m_ColSeriesChkBox.reshape(10, 225, 75, 20);
		
		// The OK, Cancel, Help buttons at the bottom of the dialog
		m_ButtonOK = new Button("OK");
		m_ButtonCancel = new Button("Cancel");
		m_ButtonHelp = new Button("Help");
		add(m_ButtonOK);
		add(m_ButtonCancel);
		add(m_ButtonHelp);
		m_ButtonHelp.reshape(255, 259, 95, 28);
		m_ButtonCancel.reshape(154, 259, 95, 28);
		m_ButtonOK.reshape(53, 259, 95, 28);
		
		// The group boxes are added after all the controls.
		initGroupBoxes();
	}

	public boolean handleEvent(Event evt)
	{
		switch (evt.id)
		{
			case Event.ACTION_EVENT:
				// Stops action events from the two column NumBoxes here so they do not reach the
				// base handler.
				if (evt.target == m_ColOverlapNumBox) return true;
				else if (evt.target == m_ColGapNumBox) return true;
				break;
			default:
				break;
		}

		// Other events are handled by the default handler
		return super.handleEvent(evt);
	}

	/**
	 * Initializes the group boxes shown in the dialog
	 * 
	 */
	private void initGroupBoxes()
	{
		addGroupBox("Data Labels", null, 13, 11, 128, 77);
		addGroupBox("Column", null, 13, 96, 128, 72);
		addGroupBox("Border And Fill", null, 152, 11, 201, 158);
	}
	
	/**
	 * Overrides the action method to handle color grid events  
	 * 
	 */
	public boolean action(Event evt, Object arg)
	{
		int enact_event;
		
		// Reacts only to property changes from the two color grids; every other action goes to the
		// base class.
		if (evt.target instanceof ColorGrid && evt instanceof PropertyChangeEvent)
		{
			if (evt.target == m_FillColorGrid)
			{
				enact_event = ((PropertyChangeEvent) evt).getType();
				// Only change type 2 updates the stored color; other types from these grids fall
				// through to super.action.
				if (enact_event == 2)
				{
					m_FillColor = ((PropertyChangeEvent) evt).getColor();
					return true;
				}
			}
			else if (evt.target == m_BorderColorGrid)
			{
				enact_event = ((PropertyChangeEvent) evt).getType();
				if (enact_event == 2)
				{
					m_BorderColor = ((PropertyChangeEvent) evt).getColor();
					return true;
				}
			}
		}
		
		return super.action(evt, arg);
	}
	
	/**
	 * The help button action method
	 * 
	 */
	protected void clickedHelp()
	{
		HelpFrame helpFrame = HelpFrame.getHelpFrame();
		if ((helpFrame != null) && (helpFrame instanceof HelpFrame))
			helpFrame.showHelp("help/chart/dialogs/ccd00004.htm");
	}
	
	/**
	 * Gets the currently selected border color from the dialog
	 */
	public Color getBorderColor()
	{
		return m_BorderColor;
	}
	
	/**
	 * Gets the currently selected fill color from the dialog
	 */
	public Color getFillColor()
	{
		return m_FillColor;
	}
	
	/**
	 * Sets the border color for the dialog
	 */
	public void setBorderColor(Color color)
	{
		this.m_BorderColor = color;
		// Updates both the field and the grid so the grid shows the same color that getBorderColor
		// returns.
		m_BorderColorGrid.setColor(color);
	}
	
	/**
	 * Sets the fill color for the dialog 
	 */
	public void setFillColor(Color color)
	{
		this.m_FillColor = color;
		m_FillColorGrid.setColor(color);
	}

	/**
	 * Gets the column overlap setting shown in the dialog
	 * 
	 * @return	the current column overlap value
	 */
	public double getColumnOverlapValue()
	{
		return m_ColOverlapNumBox.getCurrent();
	}
	
	/**
	 * Sets the column overlap setting shown in the Column group box
	 * 
	 * @param value
	 */
	public void setColumnOverlapValue(double value)
	{
		m_ColOverlapNumBox.setCurrent(value);
	}
	
	/**
	 * Gets the column gap setting shown in the dialog
	 * 
	 * @return	the current column gap value
	 */
	public double getColumnGapValue()
	{
		return m_ColGapNumBox.getCurrent();
	}
	
	/**
	 * Sets the column gap setting shown in the Column group box 
	 * 
	 * @param value
	 */
	public void setColumnGapValue(double value)
	{
		m_ColGapNumBox.setCurrent(value);
	}
	
	/**
	 * Gets the border thickness setting shown in the dialog
	 * 
	 * @return	the currently selected border thickness
	 */
	public int getBorderThicknessValue()
	{
		return m_thicknessGrid.getSelectedThickness();
	}
	
	/**
	 * Sets the border thickness setting shown in the dialog
	 * 
	 * @param thickness
	 */
	public void setBorderThicknessValue(int thickness)
	{
		m_thicknessGrid.setThickness(thickness);
	}
	
	/**
	 * Gets the data labels setting shown in the dialog
	 * 
	 * @return	the appropriate class constant for the radio button selected
	 */
	public int getDataLabelsSettings()
	{
		// Any state other than the first two radio buttons reads as DISPLAY_LABELS.
		int currentState = DISPLAY_LABELS;
		if (m_DoNotDisplayChkBox.getState()) currentState = DISPLAY_NONE;
		else if (m_DisplayValueChkBox.getState()) currentState = DISPLAY_VALUE;
		return currentState;
	}
	
	/**
	 * Sets the data labels setting shown in the dialog
	 * 
	 * @param lbl_key			The appropriate class constant for the radio button to be set
	 */
	public void setDataLabelsSettings(int lbl_key)
	{
		// Any key that matches neither DISPLAY_NONE nor DISPLAY_VALUE selects Display Labels;
		// turning one radio on in a group turns the others off.
		if (lbl_key == DISPLAY_NONE)
			m_DoNotDisplayChkBox.setState(true);
		else if (lbl_key == DISPLAY_VALUE)
			m_DisplayValueChkBox.setState(true);
		else m_DisplayLabelsChkBox.setState(true);
	}
	
	/**
	 * Gets the series setting shown in the dialog
	 * 
	 * @return	the appropriate class constant for the radio button selected
	 */
	public int getSeriesSettings()
	{
		int seriesState = SERIES_COLUMNS;
		if (m_RowSeriesChkBox.getState()) seriesState = SERIES_ROWS;
		return seriesState;
	}
	
	/**
	 * Sets the series setting shown in the dialog
	 * 
	 * @param series_key		The appropriate class constant for the radio button to be set
	 */
	public void setSeriesSettings(int series_key)
	{
		// Any value other than SERIES_ROWS selects Columns.
		if (series_key == SERIES_ROWS)
			m_RowSeriesChkBox.setState(true);
		else m_ColSeriesChkBox.setState(true);
	}

	/**
	 * Gets the state of the 'Display Border' checkbox 
	 * 
	 * @return	true if the 'Display Border' checkbox is selected, false if it is not
	 */
	public boolean getDisplayBorderState()
	{
		boolean displayOutlineState;
		displayOutlineState = m_DisplayBorderChkBox.getState();
		return displayOutlineState;	
	}

	/**
	 * Sets the state of the 'Display Border' checkbox 
	 * 
	 * @param chk_state		a boolean true or false value for checkbox state setting
	 */
	public void setDisplayBorderState(boolean chk_state)
	{
		m_DisplayBorderChkBox.setState(chk_state);
	}
	
	/**
	 * Gets index of the currently selected item in the column choice list
	 * 
	 * @return	the index of the selected item in the choice list (-1 if nothing is selected) 
	 */
	public int getColumnChoiceIndex()
	{
		return m_ColChoice.getSelectedIndex();
	}
	
	/**
	 * Selects the item at the specified index in the column choice list
	 * 
	 * @param index			the index of the list item to select
	 */
	public void setColumnChoiceIndex(int index)
	{
		// Takes a zero-based index into the four items added in initDlg.
		m_ColChoice.select(index);
	}
}

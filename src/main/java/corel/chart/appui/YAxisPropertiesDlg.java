package corel.chart.appui;

import connect.widgets.TabbedPanel;

import corel.af.events.PropertyChangeEvent;
import corel.af.ui.CUIDialog;
import corel.af.ui.ColorGrid;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;

public class YAxisPropertiesDlg extends CUIDialog
{

	private static final int KEY_ENTER = 10;
	private static final int KEY_ESC   = 27;

	// Standard buttons
	private Button		m_buttonOK, m_buttonCancel, m_buttonHelp;

	// Frame for the tab panels (i.e. Labels, Format)
	private TabbedPanel	m_MainPanel;

	private final static int	WIDTH = 313, HEIGHT = 381;

	// This are the two tabs of this dialog box.
	public YAxisLabelsPanel  m_TabLabels;
	public YAxisFormatPanel	 m_TabFormat;

	public YAxisPropertiesDlg(Frame parent)
	{
		super(parent, "Primary Y Axis Properties", true);

		initDlg();
	}

	public void initDlg()
	// Effects: Creates all the widgets of the dialog.  Creates the tab panels (i.e. Labels, Format) and inserts
	//          the appropriate contents into each.
	{
		resizeClientArea(WIDTH, HEIGHT);
		setLayout(null);

		// Dialog box buttons
		m_buttonOK = new Button("OK");
		m_buttonCancel = new Button("Cancel");
		m_buttonHelp = new Button("Help");

		m_MainPanel = new TabbedPanel();

		// Dialog box tabs

		// Add TAB1, 'Labels'
		m_TabLabels = new YAxisLabelsPanel(true);
		// The order in which tabs are added fixes the indices clickedHelp maps to help pages.
		m_MainPanel.addTabPanel("Labels", true, m_TabLabels);

		// Add TAB2, 'Format'
		m_TabFormat = new YAxisFormatPanel(this, true);
		m_MainPanel.addTabPanel("Format", true, m_TabFormat);

		// Add the buttons and the tab panel to the dialog
		add(m_buttonOK);
		add(m_buttonCancel);
		add(m_buttonHelp);
		add(m_MainPanel);

		// Three 95-pixel buttons with 6-pixel gaps span x 8 to 305, leaving 8 pixels on each side
		// of the 313 width.
		m_buttonOK.reshape(8, 345, 95, 28);
		m_buttonCancel.reshape(109, 345, 95, 28);
		m_buttonHelp.reshape(210, 345, 95, 28);
		// The tab panel ends at y 345 (381 - 36), exactly where the buttons start; the 28-pixel
		// buttons end at 373, leaving 8 pixels below.
		m_MainPanel.reshape(0, 0, WIDTH, HEIGHT - 36);

		setResizable(false);
		setFocus(m_buttonOK);
	}

	public boolean handleEvent(Event evt)
	{
		// Handle dialog's buttons
		if (evt.id == Event.ACTION_EVENT && evt.target == m_buttonOK)
		{
			clickedOK();
			return true;
		}
		else if (evt.id == Event.ACTION_EVENT && evt.target == m_buttonCancel)
		{
			clickedCancel();
			return true;
		}
		// Handle closing the window
		else if (evt.id == Event.WINDOW_DESTROY)
		{
			clickedCancel();
			return true;
		}
		else
			return super.handleEvent(evt);
	}

	public boolean action(Event evt, Object what)
	// Effects: Called when an action occurs from one of the widgets.  Handles the border color selected
	//  in m_TabFormat.m_colorBorderGrid.
	{
		if (   evt.target instanceof ColorGrid
			&& evt instanceof PropertyChangeEvent )
		{
			// Only a border-grid PropertyChangeEvent of type 2 is consumed; any other ColorGrid
			// event goes to super.action.
			if (   evt.target == m_TabFormat.m_colorBorderGrid
				&& ((PropertyChangeEvent)evt).getType() == 2 )
			{
				System.out.println("Border color selected");
				m_TabFormat.setBorderColor(((PropertyChangeEvent)evt).getColor());
				m_TabFormat.m_bChanged = true;
				return true;
			}
		}
		return super.action(evt, what);
	}

	public void clickedOK()
	{
		super.clickedOK();
	}

	protected void clickedHelp() {
	   	HelpFrame help = HelpFrame.getHelpFrame();

    	if ( help != null && help instanceof HelpFrame ) {

    		// Index 0 is Labels and 1 is Format, as added in initDlg; any other index shows no
    		// help.
    		if (m_MainPanel.currentTabIndex() == 0)
    			help.showHelp( "help/chart/dialogs/ccd00011.htm" );
    		else if (m_MainPanel.currentTabIndex() == 1)
    			help.showHelp( "help/chart/dialogs/ccd00012.htm" );
    	}
	}
}

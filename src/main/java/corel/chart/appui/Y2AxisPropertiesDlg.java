/*
 * Builds the modal secondary Y-axis dialog: a tabbed area with a Labels tab and a Format tab above
 * a row of OK, Cancel and Help buttons. handleEvent routes OK, Cancel and window closing to the
 * base dialog's handlers. action catches property-change events from the Format tab's border
 * colour grid, pushes the chosen colour into that tab and marks the tab as changed. The help page
 * that opens depends on which tab is current.
 */
package corel.chart.appui;

import connect.widgets.TabbedPanel;

import corel.af.events.PropertyChangeEvent;
import corel.af.ui.CUIDialog;
import corel.af.ui.ColorGrid;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;

public class Y2AxisPropertiesDlg extends CUIDialog
{
	private static final int KEY_ENTER  = 10; //Character: '\n'
	private static final int KEY_ESC    = 27; //Character: ^[

	private Button m_buttonOK;
	private Button m_buttonCancel;
    private Button m_buttonHelp;

	private TabbedPanel	m_MainPanel;

	//{{DECLARE_CONTROLS
	private static final int WIDTH  = 313;
	private static final int HEIGHT = 381;
	//}}

	public  YAxisLabelsPanel   m_TabLabels;
	public  YAxisFormatPanel   m_TabFormat;

	//------------------------------------------------------------------------
	public Y2AxisPropertiesDlg(Frame parent)
	{
		super(parent, "Secondary Y Axis Properties", true);
		initDlg();
	}

	//------------------------------------------------------------------------
	public void initDlg()
	{
		// The tab area takes the top 345 pixels of the 381-pixel height, and the button row fills
		// the rest.
		resizeClientArea(WIDTH, HEIGHT);
		setLayout( null );

		//{{CREATE_CONTROLS(Y2AxisPropertiesDlg)
		m_buttonOK = new Button("OK");
		m_buttonCancel = new Button("Cancel");
		m_buttonHelp = new Button("Help");

		m_MainPanel = new TabbedPanel();

		// Create dialog's panels...
		m_TabLabels = new YAxisLabelsPanel(true);
		m_MainPanel.addTabPanel("Labels", true, m_TabLabels);

		// false selects the Y2 captions in the Format tab; passing this lets the tab add its
		// colour grid to the dialog itself.
		m_TabFormat = new YAxisFormatPanel(this, false);
		m_MainPanel.addTabPanel("Format", true, m_TabFormat);

		//{{ADD_CONTROLS
		add(m_buttonOK);
		add(m_buttonCancel);
		add(m_buttonHelp);
		add(m_MainPanel);
		//}}

		//{{INIT_CONTROLS
		m_buttonOK.reshape(8,345,95,28);
		// The three 95-pixel buttons sit 6 pixels apart at x 8, 109 and 210; the last ends at 305,
		// 8 pixels short of the 313 width.
		m_buttonCancel.reshape(109,345,95,28);
		m_buttonHelp.reshape(210,345,95,28);
		m_MainPanel.reshape(0,0,WIDTH,345);
		//}}
		//}}

		setResizable( false );
		setFocus( m_buttonOK );		
	}


	//------------------------------------------------------------------------
	public boolean handleEvent(Event evt)
	{
		if( (evt.id == Event.ACTION_EVENT) && (evt.target == m_buttonOK) )
		{
			clickedOK();
			return true;
		}
	
		if( (evt.id == Event.ACTION_EVENT) && (evt.target == m_buttonCancel) )
		{
			clickedCancel();
			return true;
		}
		// Closing the window is handled exactly like Cancel.
		if( evt.id == Event.WINDOW_DESTROY) 
		{
			clickedCancel();
			return true;
		}
	
		return super.handleEvent(evt);
	}

	//------------------------------------------------------------------------
	public boolean action(Event evt, Object what)
	{
		// Messages from the color grid
		if( (evt.target instanceof ColorGrid) &&
			(evt instanceof PropertyChangeEvent) )
		{
			// The Format tab adds its colour grid to this dialog, so the grid's events arrive
			// here; only type 2 events from that grid are taken, and everything else goes to the
			// base class.
			if( (evt.target == m_TabFormat.m_colorBorderGrid) &&
				(((PropertyChangeEvent)evt).getType() == 2) )
			{
				System.out.println("Border color selected");
				// Set border color in format tab
				m_TabFormat.setBorderColor(((PropertyChangeEvent)evt).getColor());
				// The flag is set here because the tab's own handler tracks only its checkboxes
				// and text fields.
				m_TabFormat.m_bChanged = true;				
				return true;
			}
		}

		return super.action(evt, what);
	}

	//------------------------------------------------------------------------
	public void clickedOK()
	{
		super.clickedOK();
	}
	
	//------------------------------------------------------------------------
	protected void clickedHelp()
	{
	    HelpFrame hf = HelpFrame.getHelpFrame();
		if (hf != null && hf instanceof HelpFrame) 
	    {   // help page depends on the selected tab
			String strUrl = "";
			// Tab 0 is Labels and tab 1 is Format, in the order they were added in initDlg; any
			// other index shows no help.
			if( m_MainPanel.currentTabIndex() == 0 )
				strUrl = "help/chart/dialogs/ccd00013.htm";
			else if( m_MainPanel.currentTabIndex() == 1 )
				strUrl = "help/chart/dialogs/ccd00014.htm";
			else
				return;
	            
	        hf.showHelp(strUrl);        
	    }    
	}

}

/*
 * Builds a modal dialog for the category axis options of a 2D chart and copies its checkbox states
 * into the chart's first settings record. The constructor places three bordered panels at absolute
 * coordinates, fills them with six label and checkbox pairs, and then calls Initialize to load the
 * current values. The strVorH string decides which panel's placement checkboxes stay live.
 * handleEvent sends OK and Apply to UpdateData, which writes only the flags that changed and
 * rebuilds and repaints the chart when any did; OK and Cancel then close the dialog.
 */
package corel.chart.chart2d;

import corel.af.ui.CUIDialog;
import corel.chart.chart2d.utils.CommonDefine;
import corel.chart.chart2d.utils.StringTable;
import corel.chart.chartutil.Chart3DBorderPanel;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;

public class DlgCAAxisGE_2D extends CUIDialog implements StringTable
{
	private Frame m_ParentFrame;
	private Canvas m_CurrentView;
	private ChartObj m_ChartObj;
	private MouseActions2D m_Mouse_2D;
	private ChartData m_ChartData;
    private String  m_strVorH;
	/**
	 * Six fields are split across the panels: indexes 0 and 1 go in the first panel, 2 and 3 in
	 * the second, and 4 and 5 in the third. The three layout loops and Initialize depend on this
	 * split.
	 */
	private int m_nNumbFields = 6;
	Chart3DBorderPanel m_FirstPanel;
	Chart3DBorderPanel m_SecondPanel;
	Chart3DBorderPanel m_ThirdPanel;
	Label[] m_Labels;
	Checkbox[] m_Checks;
	Label m_Title_1;
	Label m_Title_2;
	Label m_Title_3;
	Button m_OKButton;
	Button m_CancelButton;
	Button m_ApplyButton;
	Button m_HelpButton;

	/**
	 * The dialog is resized to this width and to the height plus the vertical offset, giving 340
	 * by 270.
	 */
	private int m_nDlgWidth = 340;
	private int m_nDlgHeight = 250;
	private int m_nDlgVOffset = 20;
	private int BUTTONWIDTH = 71;
	private int BUTTONHEIGHT = 23;
	private int BUTTON_Y = 215;
	private int FIRST_BUTTON_X = 17;
	/**
	 * Buttons start at x 17 and step 78 apart, so OK, Cancel, Apply and Help sit at x 17, 95, 173
	 * and 251.
	 */
	private int FIRST_BUTTON_SPACE = 78;
	private int PANELWIDTH1 = 147;
	private int PANELWIDTH2 = 303;
	private int PANELHEIGHT1 = 75;
	private int PANELHEIGHT2 = 75;
	private int DLG_CTRL_HEIGHT = 23;
	private int CHECKBOX_X = 10;
	private int CHECKBOX_HEIGHT = 15;
	private int LABEL_X = 25;
	private int LABEL_WIDTH = 118;
	private int TITLE_X = 5;
	private int TITLE_Y = 0;
	private int TITLE_WIDTH = 80;

	private Font m_nFont = new Font(
			CommonDefine.IDS_FONT_Helvetica, Font.PLAIN, 12);
	
	public DlgCAAxisGE_2D(Frame ParentFrame, Canvas CurrentView,
		MouseActions2D Mouse_2D,
		ChartObj ChartObj, String strVorH)
	{
		super(ParentFrame, "Category Axis Properties", true);
		m_ParentFrame = ParentFrame;
		m_CurrentView = CurrentView;
		m_Mouse_2D = Mouse_2D;
		m_ChartObj = ChartObj;
		// Chart data is taken from the chart object once, and every later settings read goes
		// through m_Settings of this data.
		m_ChartData = ChartObj.m_ChartData;
        m_strVorH = strVorH;
		setResizable(false);
		resize(m_nDlgWidth,m_nDlgHeight+m_nDlgVOffset);  
		setBackground(Color.lightGray);
		// With a null layout, every child added below must be placed by an explicit reshape.
		setLayout(null);
		// The native peer is created here so that the insets() values used for the panel offsets
		// reflect the window frame.
		addNotify();
		setFont(m_nFont);
		ParentFrame.bounds();
		bounds();

		// Section Title
		m_Title_1 = new Label("Vertical", Label.LEFT);
		
		// First Panel
		m_FirstPanel = new Chart3DBorderPanel(this,
				0, 0, PANELWIDTH1, PANELHEIGHT1);
		add(m_FirstPanel);
		// Each panel is placed one pixel wider and ten pixels taller than its constructed size.
		// The first starts 15 pixels in from the left inset, the second at 170, and the third 95
		// pixels lower than the first two.
		m_FirstPanel.reshape(insets().left + 15,
				insets().top,
				PANELWIDTH1 + 1, PANELHEIGHT1 + 10);

		// Section Title
		m_Title_2 = new Label("Horezontal", Label.LEFT);

		// Second Panel
		m_SecondPanel = new Chart3DBorderPanel(this,
				0, 0, PANELWIDTH1, PANELHEIGHT1);
		add(m_SecondPanel);
		m_SecondPanel.reshape(insets().left + 170,
				insets().top, PANELWIDTH1 + 1, PANELHEIGHT1 + 10);

		// Section Title
		m_Title_3 = new Label("Properties", Label.LEFT);

		// Third Panel
		m_ThirdPanel = new Chart3DBorderPanel(this,
				0, 0, PANELWIDTH2, PANELHEIGHT2);
		add(m_ThirdPanel);
		m_ThirdPanel.reshape(insets().left + 15,
				insets().top + 95,
				PANELWIDTH2 + 1, PANELHEIGHT2 + 10);

		// Labels
		m_Labels = new Label[m_nNumbFields];
		m_Checks = new Checkbox[m_nNumbFields];
		m_Labels[0] = new Label("Display on Top");
		m_Labels[1] = new Label("Display on Bottom");
		m_Labels[2] = new Label("Display on Left");
		m_Labels[3] = new Label("Display on Right");
		m_Labels[4] = new Label("Show Grid Lines");
		m_Labels[5] = new Label("Staggered Text");
		
		for (int i = 0; i < m_nNumbFields; i++)
		{
			m_Checks[i] = new Checkbox();
			m_Checks[i].setBackground(new Color(191,191,191));
		}

		m_OKButton = new Button("OK");
		m_CancelButton = new Button("Cancel");
		m_ApplyButton = new Button("Apply");
		m_HelpButton = new Button("Help");

		//First Panel
        m_FirstPanel.add(m_Title_1);
		m_Title_1.reshape(TITLE_X, TITLE_Y, TITLE_WIDTH, DLG_CTRL_HEIGHT);
        m_Title_1.setAlignment(Label.LEFT);

		for (int i = 0; i < 2; i++)
		{
			// Rows start at y 28 and step by 25, so the two checkboxes land at 28 and 53 inside
			// the panel.
			int LABEL_Y = 28 + 25 * i;
			m_Labels[i].setAlignment(Label.LEFT);
			m_FirstPanel.add(m_Labels[i]);
			m_FirstPanel.add(m_Checks[i]);		
			m_Labels[i].reshape(LABEL_X, LABEL_Y, LABEL_WIDTH, DLG_CTRL_HEIGHT);
			m_Checks[i].reshape(CHECKBOX_X, LABEL_Y, CHECKBOX_HEIGHT, DLG_CTRL_HEIGHT);
		}

		//Second Panel
		
		m_SecondPanel.add(m_Title_2);
        m_Title_2.reshape(TITLE_X, TITLE_Y, TITLE_WIDTH, DLG_CTRL_HEIGHT);
        m_Title_2.setAlignment(Label.LEFT);

		// k restarts the row count, so the second panel's rows use the same y values as the first
		// panel's.
		for (int i = 2, k = 0; i < 4; i++, k++)
		{
			int LABEL_Y = 28 + 25 * k;
			m_Labels[i].setAlignment(Label.LEFT);
			m_SecondPanel.add(m_Labels[i]);
			m_SecondPanel.add(m_Checks[i]);		
			m_Labels[i].reshape(LABEL_X, LABEL_Y, LABEL_WIDTH, DLG_CTRL_HEIGHT);
			m_Checks[i].reshape(CHECKBOX_X, LABEL_Y, CHECKBOX_HEIGHT, DLG_CTRL_HEIGHT);
		}
		

		//Third Panel
		m_ThirdPanel.add(m_Title_3);
        m_Title_3.reshape(TITLE_X, TITLE_Y, TITLE_WIDTH, DLG_CTRL_HEIGHT);
        m_Title_3.setAlignment(Label.LEFT);

		for (int i = 4, k = 0; i < m_nNumbFields; i++, k++)
		{
			int LABEL_Y = 28 + 25 * k;
			m_Labels[i].setAlignment(Label.LEFT);
			m_ThirdPanel.add(m_Labels[i]);
			m_ThirdPanel.add(m_Checks[i]);		
			m_Labels[i].reshape(LABEL_X, LABEL_Y, LABEL_WIDTH, DLG_CTRL_HEIGHT);
			m_Checks[i].reshape(CHECKBOX_X, LABEL_Y, CHECKBOX_HEIGHT, DLG_CTRL_HEIGHT);
		}

		//Button
		add(m_OKButton);
		add(m_CancelButton);
		add(m_ApplyButton);
		add(m_HelpButton);
		m_OKButton.reshape(FIRST_BUTTON_X, BUTTON_Y, BUTTONWIDTH, BUTTONHEIGHT);
		m_CancelButton.reshape(FIRST_BUTTON_X+FIRST_BUTTON_SPACE, BUTTON_Y,
				BUTTONWIDTH, BUTTONHEIGHT);
		m_ApplyButton.reshape(FIRST_BUTTON_X+2*FIRST_BUTTON_SPACE, BUTTON_Y,
				BUTTONWIDTH, BUTTONHEIGHT);
		m_HelpButton.reshape(FIRST_BUTTON_X+3*FIRST_BUTTON_SPACE, BUTTON_Y,
				BUTTONWIDTH, BUTTONHEIGHT);

		// This runs only after all checkboxes exist, because Initialize sets and disables them by
		// index.
		Initialize();
	}

	private void Initialize()
	{
		ChartSettings Chart_Settings;
		Chart_Settings = m_ChartData.m_Settings[0];
        // The orientation string chooses which pair of placement checkboxes shows the settings,
        // and the other pair is disabled and left unset. For Vertical, box 0 shows m_bCADisplayB
        // and box 1 shows m_bCADisplayA; otherwise box 2 shows A and box 3 shows B.
        if (m_strVorH.equalsIgnoreCase("Vertical"))
        {
			m_Checks[0].setState(Chart_Settings.m_bCADisplayB);
			m_Checks[1].setState(Chart_Settings.m_bCADisplayA);
			m_Checks[2].disable();
			m_Checks[3].disable();
        }
        else
        {
			m_Checks[0].disable();
			m_Checks[1].disable();
			m_Checks[2].setState(Chart_Settings.m_bCADisplayA);
			m_Checks[3].setState(Chart_Settings.m_bCADisplayB);
        }
		m_Checks[4].setState(Chart_Settings.m_bCateLineShow);
		m_Checks[5].setState(Chart_Settings.m_bCAStaggered);
	}
 	
	public boolean handleEvent(Event evt)
	{
          // The mouse helper's selection is cleared on the first event of any kind. The reference
          // is then dropped, so this happens only once per dialog.
          if (m_Mouse_2D != null)
          {
              m_Mouse_2D.DeleteSelection();
              m_Mouse_2D = null;
          }
	  if (evt.id == Event.ACTION_EVENT)
          {  
		if (evt.target == m_OKButton)
		{
			UpdateData();
			// OK saves first, then sends the dialog a WINDOW_DESTROY event, so closing goes
			// through the same hide and dispose branch below.
			handleEvent(new Event(this, Event.WINDOW_DESTROY, null)); 
			m_ParentFrame.toFront(); 
			return true;
		}
		else if (evt.target == m_CancelButton)
		{
			handleEvent(new Event(this, Event.WINDOW_DESTROY, null)); 
			m_ParentFrame.toFront(); 
			return true;
		}
		else if (evt.target == m_ApplyButton)
		{
			// Apply saves the changes but keeps the dialog open.
			UpdateData();
			return true;
		}
		else if (evt.target == m_HelpButton)
		{
			return true;
		}
          }
	  else if (evt.id == Event.WINDOW_DESTROY)
          {
              hide();
              dispose(); 
	     return true;
          }
         return super.handleEvent(evt);
        }


	private void UpdateData()
	{
		// bChanged records whether any flag differed, so the chart is rebuilt at most once and not
		// at all when nothing changed.
		boolean bChanged = false;
		ChartSettings Chart_Settings;
		Chart_Settings = m_ChartData.m_Settings[0];
        // Only the enabled checkbox pair is read, the same pair Initialize filled, so the disabled
        // boxes never overwrite the settings.
        if (m_strVorH.equalsIgnoreCase("Vertical"))
        {
	    if (Chart_Settings.m_bCADisplayB != m_Checks[0].getState())
	    { 
		Chart_Settings.m_bCADisplayB = m_Checks[0].getState(); 
		bChanged = true;
	    }
		
	    if (Chart_Settings.m_bCADisplayA != m_Checks[1].getState())
	    { 
		Chart_Settings.m_bCADisplayA = m_Checks[1].getState(); 
		bChanged = true;
	    }
        }
        else
        {
	    if (Chart_Settings.m_bCADisplayA != m_Checks[2].getState())
	    {
		Chart_Settings.m_bCADisplayA = m_Checks[2].getState();
		bChanged = true;
	    }
		
	    if (Chart_Settings.m_bCADisplayB != m_Checks[3].getState())
            { 
		Chart_Settings.m_bCADisplayB = m_Checks[3].getState(); 
		bChanged = true;
            }
        }
        if (Chart_Settings.m_bCateLineShow != m_Checks[4].getState())
        { 
            Chart_Settings.m_bCateLineShow = m_Checks[4].getState();
			// The grid line flag is also copied to the second settings record when one exists,
			// while the other flags only touch the first record.
			if(m_ChartData.m_Settings[1] != null)
				m_ChartData.m_Settings[1].m_bCateLineShow =
				Chart_Settings.m_bCateLineShow;
            bChanged = true;
        } 
		if (Chart_Settings.m_bCAStaggered != m_Checks[5].getState())
		{
			Chart_Settings.m_bCAStaggered = m_Checks[5].getState();
			bChanged = true;
		}
    
		if (bChanged)
		{
			// NewChart rebuilds the chart from the updated settings before the view is repainted.
			m_ChartObj.NewChart();	
			m_CurrentView.repaint();
		}
	}

}

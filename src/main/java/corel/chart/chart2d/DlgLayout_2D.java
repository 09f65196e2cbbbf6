/*
 * Shows a modal dialog with a single checkbox that switches a 2D chart's automatic layout flag.
 * The constructor places one bordered panel and four buttons at absolute coordinates, then
 * Initialize copies m_bAutoLayOut into the checkbox. OK and Apply call UpdateCheckBox. When
 * automatic layout is switched on, it restores the frame rectangles, depth settings and title
 * positions from the factor tables of the current layout type, then rebuilds or repaints the chart
 * as needed. OK and Cancel then close the dialog through a WINDOW_DESTROY event.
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

public class DlgLayout_2D extends CUIDialog implements StringTable
{
	private Chart_2D m_Chart;
	private Canvas m_CurrentView;
	private int m_nNumbFields = 1;
	Chart3DBorderPanel m_FirstPanel;
	Label[] m_Labels;
	Checkbox[] m_Checks;
	Button m_OKButton;
	Button m_CancelButton;
	Button m_ApplyButton;
	Button m_HelpButton;

	private int m_nDlgWidth = 340;
	private int m_nDlgHeight = 135;
	private int m_nDlgVOffset = 20;
	private int BUTTONWIDTH = 71;
	private int BUTTONHEIGHT = 23;
	private int BUTTON_Y = 100;
	private int FIRST_BUTTON_X = 17;
	private int FIRST_BUTTON_SPACE = 78;
	private int PANELWIDTH = 305;
	private int CHARTPANELHEIGHT = 50;
	private int DLG_CTRL_HEIGHT = 23;
	private int LABEL_X = 7;
	private int CHECKBOX_X = 260;
	private int LABEL_HEIGHT = 230;
	private int CHECKBOX_HEIGHT = 20;
	private Font m_nFont = new Font(
			CommonDefine.IDS_FONT_Helvetica, Font.PLAIN, 12);
	private Frame m_ParentFrame;
	private MouseActions2D m_Mouse_2D;
	
	public DlgLayout_2D(Frame ParentFrame, Chart_2D Chart,
			Canvas CurrentView, MouseActions2D Mouse_2D)
	{
		super(ParentFrame, "Layout", true);
		m_Chart = Chart;
		m_CurrentView = CurrentView;
		m_ParentFrame = ParentFrame;
		m_Mouse_2D = Mouse_2D;
		setResizable(false);
		resize(m_nDlgWidth,m_nDlgHeight+m_nDlgVOffset);  
		setBackground(Color.lightGray);
		setLayout(null);
		addNotify();
		setFont(m_nFont);
		ParentFrame.bounds();
		bounds();

		
		// First Panel
		m_FirstPanel = new Chart3DBorderPanel(this,
				0, 0, PANELWIDTH, CHARTPANELHEIGHT);
		add(m_FirstPanel);
		m_FirstPanel.reshape(insets().left + 14,
				insets().top + 5,
				PANELWIDTH + 1, CHARTPANELHEIGHT + 10);

		// Labels
		m_Labels = new Label[m_nNumbFields];
		m_Checks = new Checkbox[m_nNumbFields];
		m_Labels[0] = new Label("Automatic Chart Layout");
		m_Checks[0] = new Checkbox();
		m_Checks[0].setBackground(new Color(191,191,191));
		m_OKButton = new Button("OK");
		m_CancelButton = new Button("Cancel");
		m_ApplyButton = new Button("Apply");
		m_HelpButton = new Button("Help");

		int LABEL_Y = 24;
		m_Labels[0].setAlignment(Label.LEFT);
		m_FirstPanel.add(m_Labels[0]);
		m_FirstPanel.add(m_Checks[0]);		
		m_Labels[0].reshape(LABEL_X, LABEL_Y, LABEL_HEIGHT, DLG_CTRL_HEIGHT);
		m_Checks[0].reshape(CHECKBOX_X, LABEL_Y, CHECKBOX_HEIGHT, DLG_CTRL_HEIGHT);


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

		// This runs after the checkbox exists, because Initialize writes its state directly.
		Initialize();

	}
    
	public void Initialize()
	{
		m_Checks[0].setState(m_Chart.m_ChartLook.m_bAutoLayOut);
	}


	public boolean handleEvent(Event evt)
	{
        // The mouse helper's selection is cleared on the first event of any kind. The reference is
        // then dropped, so this happens only once.
        if (m_Mouse_2D != null)
        {
            m_Mouse_2D.DeleteSelection();
            m_Mouse_2D = null;
        }
		if (evt.id == Event.ACTION_EVENT)
		{  
			if (evt.target == m_OKButton)
			{
				UpdateCheckBox();
				// Sending a WINDOW_DESTROY event routes closing through the hide and dispose
				// branch below.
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
				UpdateCheckBox();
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


	public void UpdateCheckBox()
	{
		int i;
		boolean bChanged = false;
		boolean bLayOutChanged = false;
		// The chart extents turn the fractional factors into pixels. The layout type index picks
		// which entry of the frame and title factor tables applies.
		int ChartID = m_Chart.m_ChartLook.m_nXExt;
		int ChartIA = m_Chart.m_ChartLook.m_nYExt;
		int index = m_Chart.m_ChartLook.m_nFrameLayOutType;
		double fFramePos[][] = m_Chart.m_ChartLook.m_fFramFactor[index];
		double fTitlePos[][] = m_Chart.m_ChartLook.m_TitlePosFactor[index];
		// Nothing happens unless the checkbox differs from the stored flag. Switching automatic
		// layout off only stores the flag and leaves the layout and the view untouched.
		if (m_Chart.m_ChartLook.m_bAutoLayOut != m_Checks[0].getState())
		{
			m_Chart.m_ChartLook.m_bAutoLayOut = m_Checks[0].getState();
             
            if (m_Chart.m_ChartLook.m_bAutoLayOut)
            {
				// Frames 1 and 2 are reset from the factor table, and frame 0 is not changed here.
				for(i = 1; i < 3; i++)
				{
					for(int j = 0; j < 4; j++)
						m_Chart.m_ChartLook.m_fFramPosition[i][j] = fFramePos[i][j];

					double X = fFramePos[i][0];
					double Y = fFramePos[i][1];
					double CX = fFramePos[i][2];
					double CY = fFramePos[i][3];
					// Each factor row holds a width, a height and a centre as fractions of the
					// extents. With ChartID 400, X 0.6 and CX 0.5, the expected box runs from x 80
					// to x 320. SetRect is called only when the current box differs from this.
					if (m_Chart.m_ChartLook.m_FrameBox[i].xULC != (int)(ChartID * (CX - (0.5 * X)))
							|| m_Chart.m_ChartLook.m_FrameBox[i].yULC != (int)(ChartIA * (CY - (0.5 * Y)))
							|| m_Chart.m_ChartLook.m_FrameBox[i].xLRC != (int)(ChartID * (CX + (0.5 * X)))
							|| m_Chart.m_ChartLook.m_FrameBox[i].yLRC != (int)(ChartIA * (CY + (0.5 * Y))))
					{
						bChanged = true;
						bLayOutChanged = true;
						m_Chart.m_ChartLook.SetRect(i);
					}
				}

				// The depth angle is reset to its default, and the depth length starts at 100000
				// so the min calls below can only lower it.
				m_Chart.m_ChartLook.m_fZAngle = DefaultInit.fZAngle;
				m_Chart.m_ChartLook.m_fZLength = 100000;
				// The x limit uses the gap between the left edges of frames 1 and 0, and the y
				// limit uses the gap between the bottom edges of frames 0 and 1. Both gaps are
				// scaled by DefaultInit.fZLengthFactorX and divided by the absolute cosine or sine
				// of the angle.
				double dTempX = Math.abs(Math.cos(2*Math.PI-m_Chart.m_ChartLook.m_fZAngle));
				double dTempY = Math.abs(Math.sin(2*Math.PI-m_Chart.m_ChartLook.m_fZAngle));
				// Only limit the depth by components that are not close to zero
				if (dTempX > 0.001) 
					m_Chart.m_ChartLook.m_fZLength = Math.min(m_Chart.m_ChartLook.m_fZLength,((m_Chart.m_ChartLook.m_FrameBox[1].xULC - m_Chart.m_ChartLook.m_FrameBox[0].xULC) * DefaultInit.fZLengthFactorX) / dTempX);
				if (dTempY > 0.001)
					m_Chart.m_ChartLook.m_fZLength = Math.min(m_Chart.m_ChartLook.m_fZLength,((m_Chart.m_ChartLook.m_FrameBox[0].yLRC - m_Chart.m_ChartLook.m_FrameBox[1].yLRC) * DefaultInit.fZLengthFactorX) / dTempY);

				// The depth's x and y components are stored as ratios of frame 1's width and
				// height.
				m_Chart.m_ChartLook.m_fFactorX = m_Chart.m_ChartLook.m_fZLength * dTempX / (m_Chart.m_ChartLook.m_FrameBox[1].xLRC - m_Chart.m_ChartLook.m_FrameBox[1].xULC);
				m_Chart.m_ChartLook.m_fFactorY = m_Chart.m_ChartLook.m_fZLength * dTempY / (m_Chart.m_ChartLook.m_FrameBox[1].yLRC - m_Chart.m_ChartLook.m_FrameBox[1].yULC);


				// The eight title positions are checked the same way, each as a fraction of the
				// extents. Only differing titles get their stored fractions replaced and
				// SetTitlePos applied.
				for(i = 0; i < 8; i++)
				{
					if (m_Chart.m_ChartLook.m_TitlePos[i].x != (int)(ChartID * fTitlePos[i][0]) ||
							m_Chart.m_ChartLook.m_TitlePos[i].y != (int)(ChartIA * fTitlePos[i][1]))
					{
						bChanged = true;
						m_Chart.m_ChartLook.m_TitlePositions[i][0] = fTitlePos[i][0];
						m_Chart.m_ChartLook.m_TitlePositions[i][1] = fTitlePos[i][1];
						m_Chart.m_ChartLook.SetTitlePos(i);
					}
				}
				
			}
        }
  
        if (bChanged == true)
        {
            // Only a frame change rebuilds the chart, using the current static major and minor
            // type IDs; title moves alone just trigger a repaint.
            if (bLayOutChanged == true)
            {
                m_Chart.NewChartType(Chart_2D.m_nChartTypeMajorID, Chart_2D.m_nChartTypeMinorID, true);
            }
        	m_CurrentView.repaint();
        }
	}

}

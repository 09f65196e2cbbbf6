/*
 * Modal dialog that loads a chart document's legend settings into its controls, lets the user edit
 * them, and writes them back when OK is pressed. The constructor stores the frame, view and
 * document. initDlg then builds and places the controls and calls Initialize to copy the current
 * legend state from the document. handleEvent keeps the enabled state of dependent controls in
 * line with the checkboxes, and action caches colors picked in the two color grids. clickedOK
 * writes the checkbox states, thickness and cached colors into the chart, rebuilds the chart and
 * redraws the view.
 */
package corel.chart.appui;

import corel.af.events.PropertyChangeEvent;
import corel.af.ui.CUIDialog;
import corel.af.ui.ColorGrid;
import corel.af.ui.PreviewButton;
import corel.af.ui.ThicknessGrid;
import corel.chart.chart2d.ChartSettings;
import corel.chart.chart2d.Chart_2D;
import corel.chart.chartutil.Color216;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;

/* LegendPropertiesDlg */

/** modal dialog for setting legend properties */
public class LegendPropertiesDlg extends CUIDialog
{
	/**
	 * Source and target of all legend settings; when null, Initialize keeps the defaults from
	 * initDlg and clickedOK changes nothing.
	 */
	private ChartContainerDoc	 	m_ChartDoc;					
	private ChartKindView		 	m_ChartView;

	private final static int KEY_ENTER			= 10;
	private final static int KEY_ESC			= 27;

	private Button					m_buttonOK;
	private Button					m_buttonCancel;
	private Button					m_buttonHelp;

	Checkbox				m_checkDisplay;
	Checkbox				m_checkBorder;
	Checkbox				m_checkReverse;
	Checkbox				m_checkTransparent;

	private PreviewButton 			m_colorBorderPreview;
	private PreviewButton 			m_colorFillPreview;
	private ColorGrid 				m_colorBorderGrid;
	private ColorGrid 				m_colorFillGrid;
	/**
	 * Colors last chosen, kept here by action and by setBorderColor/setFillColor; clickedOK reads
	 * them through the getters rather than asking the grids.
	 */
	private Color					m_colorBorder;
	private Color					m_colorFill;
	private ThicknessGrid			m_thicknessGrid;
	private Frame					m_frame;

	private static final int		WIDTH = 350;
	private static final int		HEIGHT = 215;


	public LegendPropertiesDlg (	Frame frame,
									ChartKindView ChartView,
									ChartContainerDoc ChartDoc)
	{
		// create a modal dialog
		super (frame, "Legend Properties", true);
		m_frame = frame; 
		m_ChartView = ChartView;
		m_ChartDoc = ChartDoc;

		// The fields above must be assigned first, because initDlg ends by calling Initialize,
		// which reads m_ChartDoc.
		initDlg ();
	}

	// initialize dialog
	public void initDlg ()
	{
		resizeClientArea (WIDTH, HEIGHT);
		// Defaults that stay in place only when there is no document to load from; Initialize
		// overwrites them otherwise.
		m_colorBorder = Color.black;
		m_colorFill = Color.white;  

		// create buttons
		m_buttonOK = new Button ("OK");
		m_buttonCancel = new Button ("Cancel");
		m_buttonHelp = new Button("Help");

		// create controls
		m_checkDisplay = new Checkbox("Display Legend", null, true);
		m_checkDisplay.setBackground(CUIDialog.getBackgroundColor());
		add(m_checkDisplay);
		m_checkDisplay.reshape(9,4,110,25);
		
		m_checkBorder = new Checkbox("Display Border", null, true);
		m_checkBorder.setBackground(CUIDialog.getBackgroundColor());
		add(m_checkBorder);
		m_checkBorder.reshape(19,46,105,25);
		
		m_thicknessGrid = new ThicknessGrid(10, 30, 18, 1, 1, 1, true, 3);
		add(m_thicknessGrid);
		m_thicknessGrid.move(97,71);

		m_colorBorderGrid = new ColorGrid (Color216.m_ColorPalette,
											18, 18, 4, 4, 0, true, false);
		add(m_colorBorderGrid);
		// The preview button wraps its grid and is the control that is placed and enabled or
		// disabled; the grids themselves are never toggled directly.
		m_colorBorderPreview = new PreviewButton (m_colorBorderGrid);
		add (m_colorBorderPreview);
		m_colorBorderPreview.reshape(97,107,50,20);
		m_colorBorderGrid.setColor(m_colorBorder);

		m_colorFillGrid = new ColorGrid (Color216.m_ColorPalette,
											18, 18, 4, 4, 0, true, false);
		add(m_colorFillGrid);
		m_colorFillPreview = new PreviewButton (m_colorFillGrid);
		add (m_colorFillPreview);
		m_colorFillPreview.reshape(245,49,50,20);
		m_colorFillGrid.setColor(m_colorFill);

		m_checkTransparent = new Checkbox("Transparent Background", null, true);
		m_checkTransparent.setBackground(CUIDialog.getBackgroundColor());
		add(m_checkTransparent);
		m_checkTransparent.reshape(178,100,157,25);
		
		m_checkReverse = new Checkbox("Reverse Series Order", null, false);
		m_checkReverse.setBackground(CUIDialog.getBackgroundColor());
		add(m_checkReverse);
		m_checkReverse.reshape(9,147,155,25);

		// create labels
		addLabel ("Thickness:", m_thicknessGrid, 25, 81);
		addLabel ("Color:", m_colorBorderPreview, 25, 115);
		addLabel ("Color:", m_colorFillPreview, 173, 56);

		// create groupboxes
		addGroupBox (" Legend Border ", null, 8, 36, 152, 100);
		addGroupBox (" Legend Fill ", null, 168, 36, 174, 100);

		// locate buttons
		add (m_buttonOK);
		add (m_buttonCancel);
		add (m_buttonHelp);
		m_buttonOK.reshape (45, 179, 95, 28);
		m_buttonCancel.reshape (146, 179, 95, 28);
		m_buttonHelp.reshape (247, 179, 95, 28);

		// Loading the document state must come after every control exists, since the setters it
		// calls enable and disable the checkboxes, the thickness grid and the preview buttons.
		Initialize();
		setResizable (false);
		setFocus (m_buttonOK);
	}
	
	private void Initialize()
	{
		if (m_ChartDoc == null)
			return;


		// Series order and legend visibility come from the first settings entry, while border and
		// fill come from frame entry 2 of the chart look, the same entries clickedOK writes back.
		ChartSettings[] m_Settings =
			m_ChartDoc.m_Chart_2d.m_ChartObj.m_ChartData.m_Settings;
		setReverseOrderChkBoxState(m_Settings[0].m_bSeriesReverse);
		setDisplayLegendChkBoxState(m_Settings[0].m_bLegendDisplay);

		//legend border on or off?
		setDisplayBorderChkBoxState(m_ChartDoc.m_Chart2D.m_Chart.
								m_ChartLook.m_FrameBox[2].m_bBorder);
		// Thickness is stored as a fraction of the frame's shorter side. Example: a frame 200 wide
		// and 80 high gives nSize 80, and a factor of 0.05 shows as (int)(0.05 * 80) = 4; the cast
		// truncates, so 0.06 gives 4 as well.
		int nSize = Math.min(
				m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_FrameBox[2].xLRC - m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_FrameBox[2].xULC,
				m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_FrameBox[2].yLRC - m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_FrameBox[2].yULC);

		setThickness( (int)(
				m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_FrameBox[2].m_fBorderWidthFactor
				* nSize) );

		
		setBorderColor(m_ChartDoc.m_Chart2D.m_Chart.
						m_ChartLook.m_FrameAreaCol[2].GetBorderColor());
		
		//legend fill on or off?
		setTransparentBkgrndChkBoxState(!m_ChartDoc.m_Chart2D.m_Chart.
								m_ChartLook.m_FrameBox[2].m_bFill);

		// The transparent checkbox was just set to the inverse of the fill flag; the fill color is
		// loaded even when transparent, so it is ready if the user turns fill on.
		setFillColor(m_ChartDoc.m_Chart2D.m_Chart.
					m_ChartLook.m_FrameAreaCol[2].GetColor());
		
	}


	public boolean handleEvent (Event event)
	{
		// Handled action events return true; other event ids and other targets go to the base
		// class.
		if (event.id == Event.ACTION_EVENT)
		{
			if (event.target == m_buttonOK)
			{
				clickedOK();
				
				return true;
			}
			else if (event.target == m_buttonCancel)
			{
				clickedCancel();

				return true;
			}
			else if (event.target == m_checkDisplay)
			{
				// Turning the legend off disables every dependent control; turning it on enables
				// the border and transparent boxes and the fill preview, but the thickness grid
				// and border preview only if the border box is checked.
				// setDisplayLegendChkBoxState applies the same rules when the state is set from
				// code.
				if (!m_checkDisplay.getState())
				{
					m_checkBorder.disable();
					m_checkTransparent.disable();

					m_thicknessGrid.disable();
					m_colorBorderPreview.disable();
					m_colorFillPreview.disable();
				}
				else
				{
					m_checkBorder.enable();
					m_colorFillPreview.enable();
					m_checkTransparent.enable();
					
					if (m_checkBorder.getState())
					{
						m_thicknessGrid.enable();
						m_colorBorderPreview.enable();
					}
				}

				return true;
			}
			else if (event.target == m_checkBorder)
			{
				if (m_checkBorder.getState())
				{
					m_thicknessGrid.enable();
					m_colorBorderPreview.enable();

				}
				else
				{
					m_thicknessGrid.disable();
					m_colorBorderPreview.disable();
				}

				return true;
			}
			else if (event.target == m_checkTransparent)
			{
				// A fill color can only be picked while the background is not transparent.
				if (!m_checkTransparent.getState())
				{
					m_colorFillPreview.enable();
				}
				else
				{
					m_colorFillPreview.disable();
				}

				return true;
			}
			else if (event.target == m_checkReverse)
			{
				// Reverse order is only read in clickedOK, so the click just needs to be consumed.
				return true;
			}
		}
		else if (event.id == Event.WINDOW_DESTROY)
		{
			// treat a close request as cancel
			clickedCancel();
			
			return true;
		}

		return super.handleEvent (event);
	}

	public boolean action (Event event, Object arg)
	{
		
		// Color grids report a pick as a PropertyChangeEvent; only type 2 events update the cached
		// color, and every other event falls through to the base class.
		if ((event.target instanceof ColorGrid) && (event instanceof PropertyChangeEvent))
		{
			if (event.target == m_colorBorderGrid)
			{
				if (((PropertyChangeEvent)event).getType() == 2)
				{
					m_colorBorder = ((PropertyChangeEvent)event).getColor();
					return true;
				}
			}
			else if (event.target == m_colorFillGrid)
			{
				if (((PropertyChangeEvent)event).getType() == 2)
				{
					m_colorFill = ((PropertyChangeEvent)event).getColor();
					return true;
				}
			}
		}

		return super.action (event, arg);
	}


	/** set OK button hit properties */
	public void clickedOK ()
	{

		// Each guard returns before anything is written and before super.clickedOK is reached, so
		// with an incomplete document the OK click leaves the chart untouched.
		if (m_ChartDoc == null)
			return;

		if (m_ChartDoc.m_Chart_2d == null)
			return;

		if ( m_ChartDoc.m_Chart_2d.m_ChartObj == null)
			return;

		if ( m_ChartDoc.m_Chart_2d.m_ChartObj.m_ChartData == null)
			return;

		if ( m_ChartDoc.m_Chart2D == null)
			return;

		if ( m_ChartDoc.m_Chart2D.m_Chart == null)
			return;


		if ( m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook == null)
			return;



		// Only the first settings entry is written, the same one Initialize reads.
		ChartSettings[] m_Settings = m_ChartDoc.m_Chart_2d.m_ChartObj.m_ChartData.m_Settings;

		if ( m_Settings[0] == null)
			return;

		m_Settings[0].m_bSeriesReverse = m_checkReverse.getState(); 
		m_Settings[0].m_bLegendDisplay = m_checkDisplay.getState();

		if (m_checkDisplay.getState())
			m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_bFrameShow[2] = true; 
		else	
			m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_bFrameShow[2] = false; 
		
		

		// With the legend hidden, border, thickness, colors and fill keep their stored values, so
		// they return unchanged when the legend is shown again.
		if (m_checkDisplay.getState())
		{

			m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.
					m_FrameBox[2].m_bBorder = m_checkBorder.getState();

			// An unchecked border keeps the stored width factor and border color.
			if (m_checkBorder.getState())
			{
				int nSize = Math.min(
					m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_FrameBox[2].xLRC - m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_FrameBox[2].xULC,
					m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_FrameBox[2].yLRC - m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.m_FrameBox[2].yULC);	
	
				// Inverse of the conversion in Initialize: thickness 4 on a frame whose shorter
				// side is 80 stores 4 / 80 = 0.05.
				double fFactor = (double) getThickness() / (double) nSize;

				m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.
						m_FrameBox[2].m_fBorderWidthFactor = fFactor;

				m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.
						m_FrameAreaCol[2].SetBorderColor(getBorderColor());
			}

			m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.
					m_FrameBox[2].m_bFill = !m_checkTransparent.getState();
	
			// A transparent legend keeps its stored fill color.
			if (!m_checkTransparent.getState())
			{
				m_ChartDoc.m_Chart2D.m_Chart.m_ChartLook.
						m_FrameAreaCol[2].SetColor(getFillColor());

			}


		}

		// The chart is rebuilt with its current major and minor type IDs so the changed look takes
		// effect before the view is redrawn.
		m_ChartDoc.m_Chart2D.m_Chart.NewChartType(	Chart_2D.m_nChartTypeMajorID,
												Chart_2D.m_nChartTypeMinorID,
												true);

		m_ChartView.redraw();

		super.clickedOK();
	}


	protected void clickedHelp()
	{
		HelpFrame	helpf = HelpFrame.getHelpFrame();

		if (helpf == null || !(helpf instanceof HelpFrame))
			return; 

		helpf.showHelp ("help/chart/dialogs/ccd00008.htm");
	}


	public void setDisplayLegendChkBoxState(boolean nState)
	{
		m_checkDisplay.setState(nState);

		if ( !nState)
		{
			m_checkBorder.disable();
			m_checkTransparent.disable();

			
			m_thicknessGrid.disable();
			m_colorBorderPreview.disable();
			m_colorFillPreview.disable();
		}
		else
		{
			m_checkBorder.enable();
			m_colorFillPreview.enable();
			m_checkTransparent.enable();


			if (m_checkBorder.getState())
			{
				m_thicknessGrid.enable();
				m_colorBorderPreview.enable();
			}

		}
	}

	/**
	 * Enables or disables the border controls from the border state alone, without checking
	 * whether the legend is displayed.
	 */
	public void setDisplayBorderChkBoxState(boolean nState)
	{
		m_checkBorder.setState(nState);

		if (nState)
		{
			m_thicknessGrid.enable();
			m_colorBorderPreview.enable();
		}
		else
		{
			m_thicknessGrid.disable();
			m_colorBorderPreview.disable();
		}
	}


	public void setTransparentBkgrndChkBoxState(boolean bState)
	{
		m_checkTransparent.setState(bState);

		if (!bState)
		{
			m_colorFillPreview.enable();
		}
		else
		{
			m_colorFillPreview.disable();
		}
	}

	public void setReverseOrderChkBoxState(boolean nState)
	{
		m_checkReverse.setState(nState);
	}

	public boolean getDisplayLegendChkBoxState()
	{
		return m_checkDisplay.getState();
	}

	public boolean getDisplayBorderChkBoxState()
	{
		return m_checkBorder.getState();
	}

	public boolean getTransparentBkgrndChkBoxState()
	{
		return m_checkTransparent.getState();
	}

	public boolean getReverseOrderChkBoxState()
	{
		return m_checkReverse.getState();
	}

	public void setBorderColor(Color color)
	{
		m_colorBorder = color;
		m_colorBorderGrid.setColor(color);
	}

	public void setFillColor(Color color)
	{
		m_colorFill = color;
		m_colorFillGrid.setColor(color);
	}

	public Color getBorderColor()
	{
		return m_colorBorder;
	}

	public Color getFillColor()
	{
		return m_colorFill;
	}

	/**
	 * The grid's selection, not a field, holds the thickness; getThickness reads it back from the
	 * grid.
	 */
	public void setThickness(int nThickness)
	{
		m_thicknessGrid.setThickness(nThickness);
	}

	public int getThickness()
	{
		return m_thicknessGrid.getSelectedThickness();
	}

}


/* end of LegendPropertiesDlg.java */

package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

// ----------------------------------------------------------------------------
// Horizontal Bar Chart objects:
//
/***************************************************************************
**	Class ChartType_HB_STD : ChartTypeObj
*	Horizontal Stacked Bar Chart
***************************************************************************/
public class ChartType_HB_STD extends ChartTypeObj implements StringTable, ChartClassLoader
	{
	/**************************************************************/
	/* Members
	/**************************************************************/
	private		UtilCoordGeneral	m_Coord;
	public		long[][] m_nMinData, m_nMaxData, m_nBarData;

	/**************************************************************/
	/* Architecture
	/**************************************************************/
	public ChartType_HB_STD()
		{
		m_strChartType	= new String("HB_STACKED");
		m_nPara[0]	= 1;		//Single Axis
		m_nPara[1]	= 1;		//With category
		}
	public boolean Init(ChartData ChartData_OBJ)
		{
		m_ChartData = ChartData_OBJ;

		m_ChartData.m_ChartLook.SetShowsAsOriginal();
		if (m_ChartData.m_nGroups<=0 || m_ChartData.m_nSeries<=0) {m_bAvaliableData = false; return false;}

		m_Coord = (UtilCoordGeneral) ChartObj.LoadCoordinate(0);
		if (m_Coord != null)
			{m_Coord.Init(m_ChartData);	return true;}	//IntializeCoord
		else return false;
		}
	public void Init(String strChartProperty, boolean bIsOpen, int nRenderType)
		{ 	}
	/**************************************************************/
	/* Methods
	/**************************************************************/
	public void SetUpCoordinate()
		{
		if (!m_bAvaliableData) return;
		// Stacked min-max sizes the axis to the summed extent of each group rather than to single
		// values.
		m_Coord.StackedMinMaxValues(0, 1);	//Stacked
		m_Coord.SetSettings(m_ChartData.m_Settings[0]);
		m_Coord.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC, m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
							  m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, m_ChartData.m_ChartLook.m_FrameBox[1].yLRC );
		m_Coord.SetUpCoordinate( new String("Horizontal"), false);	//setup gradline
		}
	public void CreateDrawObj()
		{
		if (!m_bAvaliableData) return;
		m_Coord.GradLine();								// axisRound grad lines		
		m_Coord.CategoryLine(false);					// category lines
		GetGridNumb(m_Coord);							// Gridline positions & numbers

		SetMarkerType();
		RectGSBar();
		// Value text uses the stacked bar totals, which exist only after ranges were built.
		if (m_nMaxData != null) UtilText.BarValueText(m_ChartData, m_nBarData, 1);
		CategoryText();
		DataAxisText();
		}
	public void SetMarkerType()
		{
		m_Coord.m_Settings.SetDefaultMarkerType(m_ChartData.m_nSeries);
		} 					
	//	this function recreate the whole rect objects
	private void RectGSBar()
		{
		//	BarSpan = BarThickness + BarSpacing
		int[] 	BarLayout		= new int[3];	//0.XOffset 1.Thickness 2.Spacing for drawing bars
		
		//Check range, Set up Min-Max
		double	fBaseXOffset	= m_Coord.m_nBaseValue * m_Coord.m_fSpanX;
		String	strRectName		= new String(ChartData.Rect);
		
		// With no ranges available, zero counts are stored and no rectangles are created.
		if (!SetValueRanges())
			{	// No available draw objects, set the num of chartData
			m_ChartData.m_DrawObjNum.put( new String(strRectName+"G"), new Integer(0) );
			m_ChartData.m_DrawObjNum.put( new String(strRectName+"S"), new Integer(0) );
			return;
			}
		
		int  nSeries=m_ChartData.m_nSeries, nGroups=m_ChartData.m_nGroups;

		SetBarThicknessAndSpace(BarLayout);	//Get Space & Spacing
		//Setup Bars
		for (int i=0; i<nSeries; i++)
			{
			int nSeriesStartPixel = i * nGroups;
			for (int j=0; j<nGroups; j++)
				{
				//setup m_DrawObject
				ObjectLib RectObj = new ObjectLib(0);
				RectObj.m_Col.Init( i+3 /*SeriesStartColorIdx*/ );
				// setup the value here -> pixel
				int MaxValX = m_Coord.m_nOrgX + (int)(m_nMaxData[i][j]*m_Coord.m_fValuePixel + fBaseXOffset);
				int MinValX = m_Coord.m_nOrgX + (int)(m_nMinData[i][j]*m_Coord.m_fValuePixel + fBaseXOffset);

				// Every series in a group shares the same vertical position; only the min-max
				// extent along x differs, so segments stack end to end.
				RectObj.m_Box.yLRC 	= (int) (m_Coord.m_nOrgY - j*m_Coord.m_fSpanY) - BarLayout[0];
				RectObj.m_Box.yULC	= RectObj.m_Box.yLRC - BarLayout[1];
				RectObj.m_Box.xULC	= (MaxValX<MinValX) ? MaxValX:MinValX;
				RectObj.m_Box.xLRC 	= (MaxValX>MinValX) ? MaxValX:MinValX;

				m_ChartData.m_DrawObject.put( new String(strRectName+(nSeriesStartPixel+j)), RectObj );
				}
			} //End For_i
		m_ChartData.m_DrawObjNum.put( new String(strRectName+"G"), new Integer(nGroups) );
		m_ChartData.m_DrawObjNum.put( new String(strRectName+"S"), new Integer(nSeries) );
		} // End:: RectGSBar()
	public void SetBarThicknessAndSpace( int[] BarLayout )
		{
		UtilMiscellany.SetBarThicknessAndSpace(1, (int)m_Coord.m_fSpanY,	m_ChartData.m_fSizeSpacePara,
											   m_Coord.m_Settings.m_strBarThickness, m_Coord.m_Settings.m_strBarSpacing, BarLayout);
		//modify for stacked bar chart
		int fBarThickness = BarLayout[1];	//Cluster Bar Thickness
		// Stacked bars are half the cluster thickness but kept at least the minimum; the offset
		// then recentres them, e.g. thickness 20 gives 10 and shifts the bar down by 5.
		BarLayout[1]	= (int)(BarLayout[1]*0.5);
		BarLayout[1]	= Math.max( BarLayout[1], (int)m_ChartData.m_fSizeSpacePara[0]);	//keep the minimum thickness
		BarLayout[0]	= BarLayout[0] + (fBarThickness - BarLayout[1]) / 2;
		// fit the data value font to the frame width and bar thickness
		int nDataVaWidth=m_ChartData.m_ChartLook.m_FrameBox[1].xLRC - m_ChartData.m_ChartLook.m_FrameBox[1].xULC;
		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt( m_ChartData.m_Settings[0].m_DataVaFont, nDataVaWidth, BarLayout[1] );
		} 	// End:: SetBarThicknessAndSpace()
	//Insert BarValue text
	private void BarValueText()
		{UtilText.BarValueText(m_ChartData, m_nBarData, 1);}
	private void CategoryText()
		{
		UtilText.CategoryText(m_ChartData, m_Coord.m_AreaFrame, "Left", false);	// left 
		UtilText.CategoryText(m_ChartData, m_Coord.m_AreaFrame, "Right", false);	// right 
		}
	//Insert each axis text
	private void DataAxisText()
		{		
		UtilText.ClearDataAxisText(m_ChartData);
		UtilText.DataAxisText(m_ChartData, m_Coord, "Below");	//bottom
		UtilText.DataAxisText(m_ChartData, m_Coord, "Above");	//top
		}
	private boolean	SetValueRanges()
		{
		boolean bGsFlag=true;
		// Ranges are computed from the current data and sizes on every call.
			m_nMinData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];	//create array for min-max value of each sequence
			m_nMaxData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
			m_nBarData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
			bGsFlag = UtilMiscellany.SetValueRanges(m_ChartData.m_nData, m_ChartData.m_nSeries,
												    m_ChartData.m_nGroups, 1, m_nMinData, m_nMaxData, m_nBarData);
		return bGsFlag;	
		}	
	//Setup Parameters of chart
	public void OpenADlg( Frame frChart, Canvas canvWindow, ChartObj ChartObj_OBJ, ChartDlgs ChartDlgs_OBJ, MouseActions2D MouseActions2D_OBJ, String strProperty, int nPara0, int nPara1)
		{ChartDlgs_OBJ.OpenADlg( frChart, canvWindow, MouseActions2D_OBJ, strProperty, nPara0, nPara1, ChartObj_OBJ, m_nPara, m_Coord.m_strCoordType);}
	} 	//ChartType::ChartType_HB_STD

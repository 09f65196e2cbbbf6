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
**	Class ChartType_HB_DSTD : ChartTypeObj
*	Horizontal Dual-axis Stacked Bar Chart
***************************************************************************/
public class ChartType_HB_DSTD extends ChartTypeObj implements StringTable, ChartClassLoader
	{
	/**************************************************************/
	/* Members
	/**************************************************************/
	private		UtilCoordGeneral	m_CoordA, m_CoordB;		//dual axes
	public		long[][]			m_nMinData, m_nMaxData, m_nBarData;

	/**************************************************************/
	/* Architecture
	/**************************************************************/
	public ChartType_HB_DSTD()
		{
		m_strChartType	= new String("HB_DUAL_AXIS_STD");
		m_nPara[0]	= 2;		//With two axes
		m_nPara[1]	= 1;		//With category
		}
	public boolean Init(ChartData ChartData_OBJ)
		{
		m_ChartData = ChartData_OBJ;

		m_ChartData.m_ChartLook.SetShowsAsOriginal();
		// Fewer than two series leaves axis B without data, so the chart is marked unavailable and
		// later stages return early.
		if (m_ChartData.m_nSeries < 2)	//a dual axes chart needs at least two data series
			{m_bAvaliableData = false; return false;}

		m_CoordA = (UtilCoordGeneral) ChartObj.LoadCoordinate(0);	//dual axes
		if (m_CoordA != null)
			{
			m_CoordB = (UtilCoordGeneral) ChartObj.LoadCoordinate(0);
			if (m_CoordB != null)
				{
				m_CoordA.Init(m_ChartData);	//IntializeCoord
				m_CoordB.Init(m_ChartData);
				return true;
				}
			else return false;
			}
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
		// The trailing 2 matches the stride used in SetValueRanges and SetBarThicknessAndSpace,
		// which treat the series as two interleaved stacks.
		m_CoordA.StackedMinMaxValues(0, 2);		//Stacked Coord a
		m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
		m_CoordA.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC, m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
							   m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, m_ChartData.m_ChartLook.m_FrameBox[1].yLRC );
		m_CoordA.SetUpCoordinate( new String("Horizontal"), false);	//setup gradline
		
		SetMarkerType();
		
		m_CoordB.StackedMinMaxValues(1, 2);		//Stacked Coord b
		// Axis B settings are created from axis A's settings only when absent, so they must be set
		// up after axis A; user-set axis B settings are kept.
		if (m_ChartData.m_Settings[1]==null)	//axis B has no chart settings
			{
			m_ChartData.m_Settings[1] = new ChartSettings();
			m_ChartData.m_Settings[1].InitB(m_CoordA.m_Settings);
			}
		m_CoordB.SetSettings(m_ChartData.m_Settings[1]);
		m_CoordB.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC, m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
							   m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, m_ChartData.m_ChartLook.m_FrameBox[1].yLRC );
		m_CoordB.SetUpCoordinate( new String("Horizontal"), false);	//setup gradline
		}
	public void CreateDrawObj()
		{
		if (!m_bAvaliableData) return;
		m_CoordA.GradLine();							// axisRound grad lines		
		m_CoordB.GradLine(DefaultInit.nZeroAxisColor2);	// axisRound grad lines		
		m_CoordA.CategoryLine(false);					// category lines

		GetGridNumb(m_CoordA);		//Use Coord for this chart
		
		RectGSBar();

		// Bar value text uses the summed bar data from SetValueRanges, which stays null if ranges
		// were never built.
		if (m_nMaxData != null) UtilText.BarValueText(m_ChartData, m_nBarData, 2);	//true value of bar
		CategoryText();
		DataAxisText();
		}
	public void SetMarkerType()
		{
		m_CoordA.m_Settings.SetDefaultMarkerType(m_ChartData.m_nSeries);
		} 					
	//	this function recreate the rect objects, but not delete and recreate others
	private void RectGSBar()
		{
		//	BarSpan = BarThickness + BarSpacing
		int[] 	BarLayout	= new int[3];	//0.CenterPixel 1.Thickness 2.Spacing for drawing bars
		
		//Check range, Set up Min-Max
		double	fRightXOffset = m_CoordA.m_nBaseValue * m_CoordA.m_fSpanX;
		double 	fLeftXOffset  = m_CoordB.m_nBaseValue * m_CoordB.m_fSpanX;
		String	strRectName	= new String(ChartData.Rect);
		
		// When no value ranges are available, zero counts are stored so nothing reads rectangles
		// left over from an earlier layout.
		if (!SetValueRanges())
			{	// No available draw objects, set the num of chartData
			m_ChartData.m_DrawObjNum.put( new String(strRectName+"G"), new Integer(0) );
			m_ChartData.m_DrawObjNum.put( new String(strRectName+"S"), new Integer(0) );
			return;
			}
		
		int  	nSeries=m_ChartData.m_nSeries, nGroups=m_ChartData.m_nGroups;

		// Get BarThickness & Spacing
		SetBarThicknessAndSpace(BarLayout);
		
		for (int i=0; i<nSeries; i++)
			{
			int nSeriesStart = i * nGroups;
			// Even series sit at the base center pixel and odd series shift down by one thickness
			// plus spacing, so each pair of series shares a category slot side by side.
			int nCenterPixel = BarLayout[0] + i%2 * (BarLayout[1] + BarLayout[2]);	//alternate position
			for (int j=0; j<nGroups; j++)
				{
				ObjectLib RectObj	=	new ObjectLib(0);
				RectObj.m_Col.Init	( i+3/*SeriesStartColorIdx*/ );
				// Series alternate between the two axes by index parity: series 0, 2, 4 use axis A
				// and series 1, 3, 5 use axis B, each with its own origin and value scale.
				if (i%2 == 0)		// even series on axis A
					{
					int MaxValX = m_CoordA.m_nOrgX + (int)(m_nMaxData[i][j] * m_CoordA.m_fValuePixel + fRightXOffset);
					int MinValX = m_CoordA.m_nOrgX + (int)(m_nMinData[i][j] * m_CoordA.m_fValuePixel + fRightXOffset);
					RectObj.m_Box.yLRC	= m_CoordA.m_nOrgY - (int)(j*m_CoordA.m_fSpanY) - nCenterPixel;
					RectObj.m_Box.yULC	= RectObj.m_Box.yLRC - BarLayout[1];
					// The rectangle spans from the lower to the higher pixel of the stacked
					// segment, so a negative segment still gets xULC <= xLRC.
					RectObj.m_Box.xULC	= (MaxValX<MinValX) ? MaxValX:MinValX;
					RectObj.m_Box.xLRC	= (MaxValX>MinValX) ? MaxValX:MinValX;
					}
				else				// odd series on axis B
					{
					int MaxValX = m_CoordB.m_nOrgX + (int)(m_nMaxData[i][j] * m_CoordB.m_fValuePixel + fLeftXOffset);
					int MinValX = m_CoordB.m_nOrgX + (int)(m_nMinData[i][j] * m_CoordB.m_fValuePixel + fLeftXOffset);
					RectObj.m_Box.yLRC 	= m_CoordB.m_nOrgY - (int)(j*m_CoordB.m_fSpanY) - nCenterPixel;
					RectObj.m_Box.yULC 	= RectObj.m_Box.yLRC - BarLayout[1];
					RectObj.m_Box.xULC	= (MaxValX<MinValX) ? MaxValX:MinValX;
					RectObj.m_Box.xLRC	= (MaxValX>MinValX) ? MaxValX:MinValX;
					}
				
				// The key is the rect name plus the flat index series*groups+group, e.g. series 1,
				// group 2 with 4 groups gives index 6, matching the G and S counts stored below.
				m_ChartData.m_DrawObject.put( new String(strRectName+(nSeriesStart+j)), RectObj );
				}
			} 	//End For_i
		m_ChartData.m_DrawObjNum.put( new String(strRectName+"G"), new Integer(nGroups) );
		m_ChartData.m_DrawObjNum.put( new String(strRectName+"S"), new Integer(nSeries) );
		}

	public void SetBarThicknessAndSpace( int[] BarLayout )
		{
		//Reset Bar thickness and space
			UtilMiscellany.SetBarThicknessAndSpace(2, (int)m_CoordA.m_fSpanY, m_ChartData.m_fSizeSpacePara, 	m_CoordA.m_Settings.m_strBarThickness, 
												   m_CoordA.m_Settings.m_strBarSpacing, 	BarLayout);
			//modify for dual-axis bar chart
			BarLayout[1]	= (int) (BarLayout[1]*0.75);
			BarLayout[1] = Math.max( BarLayout[1], (int)m_ChartData.m_fSizeSpacePara[0]);
			BarLayout[2]	= (int) (BarLayout[2]*1.25);
			// The center pixel centres the two bars and their gap in the category span, e.g. span
			// 60 with thickness 15 and spacing 10 gives (60-30-10)/2 = 10.
			BarLayout[0]	= ( (int)m_CoordA.m_fSpanY - 2*BarLayout[1] - BarLayout[2])/2;
			// fit the data value font to the frame width and bar thickness
			int nDataVaWidth=m_ChartData.m_ChartLook.m_FrameBox[1].xLRC - m_ChartData.m_ChartLook.m_FrameBox[1].xULC;
			m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt( m_ChartData.m_Settings[0].m_DataVaFont, nDataVaWidth, BarLayout[1] );
		} 	//End Func::SetBarThicknessAndSpace()

	//Insert BarValue text
	private void	BarValueText()
		{UtilText.BarValueText(m_ChartData, m_nBarData, 2);}
		
	// Insert category text
	private void CategoryText()	
		{	// left and right
		UtilText.CategoryText(m_ChartData, m_CoordA.m_AreaFrame, "Left", false);	// left 
		UtilText.CategoryText(m_ChartData, m_CoordA.m_AreaFrame, "Right", false);	// right
		}
	//Insert each axis text
	private void DataAxisText()
		{		
		UtilText.ClearDataAxisText(m_ChartData);
		UtilText.DataAxisText(m_ChartData, m_CoordA, "Below");	//bottom Axis A
		UtilText.DataAxisText(m_ChartData, m_CoordA, "Above");	//top Axis A
		UtilText.DataAxisText(m_ChartData, m_CoordB, "Below");	//bottom Axis B
		UtilText.DataAxisText(m_ChartData, m_CoordB, "Above");	//top Axis B
		}
		
	private boolean	SetValueRanges()
		{
		// Arrays are sized from the current series and group counts on every call, so later data
		// changes are picked up.
			m_nMinData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];	//create array for min-max value of each sequence
			m_nMaxData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
			m_nBarData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];

		return UtilMiscellany.SetValueRanges(m_ChartData.m_nData, m_ChartData.m_nSeries, m_ChartData.m_nGroups, 2, m_nMinData, m_nMaxData, m_nBarData);
		}	
	//Setup Parameters of chart
	public void OpenADlg( Frame frChart, Canvas canvWindow, ChartObj ChartObj_OBJ, ChartDlgs ChartDlgs_OBJ, MouseActions2D MouseActions2D_OBJ, String strProperty, int nPara0, int nPara1)
		{ChartDlgs_OBJ.OpenADlg( frChart, canvWindow, MouseActions2D_OBJ, strProperty, nPara0, nPara1, ChartObj_OBJ, m_nPara, m_CoordA.m_strCoordType);}
	} 	//ChartType::ChartType_HB_DSTD

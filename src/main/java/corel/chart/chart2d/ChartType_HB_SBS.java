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
**	Class ChartType_HB_SBS : ChartTypeObj
*	Horizontal Side-by-Side Bar Chart
***************************************************************************/
public class ChartType_HB_SBS extends ChartTypeObj implements StringTable, ChartClassLoader
	{
	/**************************************************************/
	/* Members
	/**************************************************************/
	private		UtilCoordGeneral	m_Coord;

	/**************************************************************/
	/* Architecture
	/**************************************************************/
	public ChartType_HB_SBS()
		{
		m_strChartType	= new String("HB_SBS");
		m_nPara[0]	= 1;		//Single Axis
		m_nPara[1]	= 1;		//With category
		}
	public boolean Init(ChartData ChartData_OBJ)
		{
		m_ChartData = ChartData_OBJ;
		
		m_ChartData.m_ChartLook.SetShowsAsOriginal();
		// Empty groups or series mark the chart unavailable so coordinate setup and drawing skip
		// it.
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
		// Absolute min-max suits unstacked bars, where each value stands alone rather than
		// summing.
		m_Coord.AbsoluteMinMaxValues(0, 1);	//Absolute
		m_Coord.SetSettings(m_ChartData.m_Settings[0]);
		m_Coord.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC, m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
							  m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, m_ChartData.m_ChartLook.m_FrameBox[1].yLRC );
		m_Coord.SetUpCoordinate( new String("Horizontal"), false);	//setup gradline
		}
	public void CreateDrawObj()
		{
		if (!m_bAvaliableData) return;
		m_Coord.GradLine();								//axisRound grad lines		
		m_Coord.CategoryLine(false);					// category lines

		GetGridNumb(m_Coord);		//Use Axis for this chart
		
		SetMarkerType();
		RectGSBar();
		// Side-by-side bars label raw values directly since no stacked ranges are computed.
		UtilText.BarValueText(m_ChartData, m_ChartData.m_nData, 1);
		CategoryText();
		DataAxisText();
		}
	public void SetMarkerType()
		{
		m_Coord.m_Settings.SetDefaultMarkerType(m_ChartData.m_nSeries);
		}
	//	this function recreate the whole rect objects
	private void	RectGSBar()
		{
		//	BarSpan = nBarThickness + nBarSpacing		
		double 	nBarSpace/*space between adjacent bars*/,nBarThickness;
		double	fBaseXOffset = m_Coord.m_nBaseValue * m_Coord.m_fSpanX;
		String	strRectName	= new String(ChartData.Rect);
		int  	nSeries=m_ChartData.m_nSeries, nGroups=m_ChartData.m_nGroups;
		int[]	TopPixel; 	//upper limit of each group when bars overlap

		//Reset Bar thickness
		double[] 	BarSizes = new double[3];	//0.Offset, 1.Thickness, 2.Spacing
		TopPixel = new int[nGroups];
		SetBarThicknessAndSpace( BarSizes, TopPixel );
		nBarThickness	= BarSizes[1];
		nBarSpace		= BarSizes[2];
					
		for (int i=0; i<nSeries; i++)
			{
			int nSeriesStart = i * nGroups;
			// Each series is offset by one thickness plus spacing within the group, e.g. offset 4,
			// thickness 10, spacing 2 puts series 2 at 4+2*12 = 28 pixels.
			double nSeriesOffset	/*offset for bar of each series*/	= BarSizes[0]+ i * (nBarThickness + nBarSpace);
			for (int j=0; j<nGroups; j++)
				{
				//setup m_DrawObject
				ObjectLib RectObj	=	new ObjectLib(0);
				RectObj.m_Col.Init	( i+3/*SeriesStartColorIdx*/ );
				// setup the value here -> pixel
				int nValueX = m_Coord.m_nOrgX + (int)(m_ChartData.m_nData[i][j]*m_Coord.m_fValuePixel + fBaseXOffset);
				//	setup Y_offset and Height
				RectObj.m_Box.yLRC	= m_Coord.m_nOrgY - (int)(j*m_Coord.m_fSpanY) - (int)nSeriesOffset;
				RectObj.m_Box.yULC	= RectObj.m_Box.yLRC - (int)nBarThickness;
				// Negative spacing means bars overlap; the top edge is then clamped to the group's
				// upper bound so the last bar does not cross into the next category.
				if (nBarSpace<0 && RectObj.m_Box.yULC<TopPixel[j]) RectObj.m_Box.yULC=TopPixel[j];
				// Adjust X Offset relative to BaseLine
				RectObj.m_Box.xULC =  (nValueX<m_Coord.m_nOrgX)	? nValueX:m_Coord.m_nOrgX;
				RectObj.m_Box.xLRC =  (nValueX>m_Coord.m_nOrgX)	? nValueX:m_Coord.m_nOrgX;

				m_ChartData.m_DrawObject.put( new String(strRectName+(nSeriesStart+j)), RectObj );
				}
			}	//End For_i
		m_ChartData.m_DrawObjNum.put( new String(strRectName+"G"), new Integer(nGroups) );
		m_ChartData.m_DrawObjNum.put( new String(strRectName+"S"), new Integer(nSeries) );
		} // End:: RectGSBar()

	public void SetBarThicknessAndSpace( double[] BarSizes, int[] nTopPixel )
		{
		UtilMiscellany.SetBarThicknessAndSpace(BarSizes, m_ChartData.m_nSeries, (int)m_Coord.m_fSpanY,	m_ChartData.m_fSizeSpacePara, m_Coord.m_Settings.m_strBarThickness,
											   m_Coord.m_Settings.m_strBarSpacing);
		// if there is overlap between two bars, record the higher positon as the reference
		 if (BarSizes[2]<0)
			{for (int j=0; j<m_ChartData.m_nGroups; j++) nTopPixel[j] = (int)(m_Coord.m_nOrgY - (j+1)*m_Coord.m_fSpanY);}
		// fit the data value font to the frame width and bar thickness
		int nDataVaWidth=m_ChartData.m_ChartLook.m_FrameBox[1].xLRC - m_ChartData.m_ChartLook.m_FrameBox[1].xULC;
		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt( m_ChartData.m_Settings[0].m_DataVaFont, nDataVaWidth, (int)BarSizes[1] );
		} 	//End Func::SetBarThicknessAndSpace()
	//Insert BarValue text
	private void	BarValueText()
		{UtilText.BarValueText(m_ChartData, m_ChartData.m_nData, 1);}
	private void	CategoryText()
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
	//Setup Parameters of chart
	public void OpenADlg( Frame frChart, Canvas canvWindow, ChartObj ChartObj_OBJ, ChartDlgs ChartDlgs_OBJ, MouseActions2D MouseActions2D_OBJ, String strProperty, int nPara0, int nPara1)
		{ChartDlgs_OBJ.OpenADlg( frChart, canvWindow, MouseActions2D_OBJ, strProperty, nPara0, nPara1, ChartObj_OBJ, m_nPara, m_Coord.m_strCoordType);}
	} 	//ChartType::ChartType_HB_SBS

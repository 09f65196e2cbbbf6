/*
 * Builds a horizontal bipolar bar chart in which two coordinate systems split the plot frame at
 * its horizontal midpoint. Coordinate A takes the right half and draws the even series; coordinate
 * B takes the left half and draws the odd series. Init loads both coordinates, and SetUpCoordinate
 * must run before CreateDrawObj, which draws the grids, the rectangles and the text. Each bar goes
 * into the chart data's draw-object map, with group and series counts stored beside the bars.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_HB_BSBS extends ChartTypeObj	implements StringTable, ChartClassLoader
{
	private UtilCoordGeneral m_CoordA;
	private UtilCoordGeneral m_CoordB;
		
	public  ChartType_HB_BSBS()
	{
		// These m_nPara values are what OpenADlg passes to the dialog.
		m_strChartType = new String("HB_BIPOLAR_SBS");
		m_nPara[0]	= 3;
		m_nPara[1]	= 1;
	}
	
	public boolean Init(ChartData pChartData)
	{
		m_ChartData = pChartData;
		m_ChartData.m_ChartLook.SetShowsAsOriginal();
		// At least two series are required because series alternate between the two halves.
		if( m_ChartData.m_nSeries < 2)
		{ 
			m_bAvaliableData = false;
			return false;
		}

		// Both coordinates are initialised only when both load; if B fails, false is returned with
		// A loaded but not initialised.
		m_CoordA = (UtilCoordGeneral) ChartObj.LoadCoordinate(0);
		if( m_CoordA != null)
		{
			m_CoordB = (UtilCoordGeneral) ChartObj.LoadCoordinate(0);
			if( m_CoordB != null) {
					m_CoordA.Init(pChartData);
					m_CoordB.Init(pChartData);
					return true;
			}
			else return false;
		}else return false;
	}
	
	public void Init(String strChartType, boolean bConnectLines, int nChartIndex){}

	// Set Up Two Group of the coordinate ----m_AreaFrame are not same
	public void SetUpCoordinate()
	{
		// Horizontal midpoint of the frame: A runs from here to the right edge, B from the left
		// edge to here.
		int xZero = (m_ChartData.m_ChartLook.m_FrameBox[1].xULC + m_ChartData.m_ChartLook.m_FrameBox[1].xLRC)/ 2;
		if( !m_bAvaliableData)	return;

		//Create StandardBar A
		m_CoordA.AbsoluteMinMaxValues(0, 2);
		m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
		m_CoordA.SetCoordFrame( xZero, 
								m_ChartData.m_ChartLook.m_FrameBox[1].yULC, 
								m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, 
								m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);

		m_CoordA.SetUpCoordinate( new String("Horizontal"), false);
		// Marker defaults are set on A's settings, and a missing B settings object below is then
		// built from A's.
		SetMarkerType();

		//Create StandardBar B
		m_CoordB.AbsoluteMinMaxValues(1, 2);
		
		// B's settings are created only when absent and are stored in the chart data, so later
		// calls reuse them.
		if(m_ChartData.m_Settings[1] == null)
		{
			m_ChartData.m_Settings[1] = new ChartSettings();
			m_ChartData.m_Settings[1].InitB(m_CoordA.m_Settings);
		}
			
	   	m_CoordB.SetSettings(m_ChartData.m_Settings[1]);	
		m_CoordB.SetCoordFrame( m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
								m_ChartData.m_ChartLook.m_FrameBox[1].yULC, 
								xZero, 
								m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);

		m_CoordB.SetUpCoordinate( new String("Horizontal"), false);
	}
	
	public void CreateDrawObj()
	{
		if( !m_bAvaliableData) return; 
		m_CoordA.GradLine();
		// B's grid uses a separate zero-axis colour to tell the halves apart.
		m_CoordB.GradLine(DefaultInit.nZeroAxisColor2);
		m_CoordA.CategoryLine(false);
		m_CoordB.CategoryLine(false);
  		GetGridNumb(m_CoordA);
		RectGSBar();
		UtilText.BarValueText(m_ChartData, m_ChartData.m_nData, 2);
		CategoryText();
		DataAxisText();
	}
	
	public void SetMarkerType()
	{
		m_CoordA.m_Settings.SetDefaultMarkerType(m_ChartData.m_nSeries);
	}
	
	private void RectGSBar()
	{
		// Filled by SetBarThicknessAndSpace as offset, thickness and spacing.
		double[] nPara = new double[3];
	
		double xOrgA = m_CoordA.m_nBaseValue*m_CoordA.m_fSpanX;
		double xOrgB = m_CoordB.m_nBaseValue*m_CoordB.m_fSpanX;
		int pos;
		int nGroupCnt, yULC;
		String KeyHead = new String(ChartData.Rect);

		int nSeries = m_ChartData.m_nSeries;
		nGroupCnt = m_ChartData.m_nGroups;
		int[] nYTemp = new int[nGroupCnt];//here for final adjust

		SetBarThicknessAndSpace(nPara, nYTemp);
		
		for( int i=0; i<nSeries; i++) 
		{
			pos 	= i*nGroupCnt;
			// Series i sits nPara[0] plus i steps of thickness and spacing into each group band:
			// with offset 5, thickness 10 and spacing 2, series 1 starts 17 pixels in.
			yULC	= (int)(nPara[0] + i*(nPara[1] + nPara[2]));
			for(int j=0; j<nGroupCnt; j++) 
			{
				ObjectLib bar = new ObjectLib(0);
				bar.m_Col.Init(i+3);

				// even series use coordinate A, odd series coordinate B
				if (i%2 == 0){
					// Bars run from the coordinate origin to the scaled value, and min/max
					// ordering keeps the box valid for values on either side.
					int xLRC = m_CoordA.m_nOrgX + 
							(int)(m_ChartData.m_nData[i][j]*m_CoordA.m_fValuePixel + xOrgA);
					bar.m_Box.yLRC		= m_CoordA.m_nOrgY - (int)(j*m_CoordA.m_fSpanY) - yULC;
					bar.m_Box.yULC		= bar.m_Box.yLRC - (int)nPara[1];
					bar.m_Box.xULC		= (xLRC < m_CoordA.m_nOrgX ) ? xLRC : m_CoordA.m_nOrgX;
					bar.m_Box.xLRC		= (xLRC > m_CoordA.m_nOrgX ) ? xLRC : m_CoordA.m_nOrgX;
				}else{
					int xLRC = m_CoordB.m_nOrgX + 
							(int)(m_ChartData.m_nData[i][j]*m_CoordB.m_fValuePixel + xOrgB);
					bar.m_Box.yLRC		    = m_CoordB.m_nOrgY - (int)(j*m_CoordB.m_fSpanY) - yULC;
					bar.m_Box.yULC		    = bar.m_Box.yLRC - (int)nPara[1]; 
					bar.m_Box.xULC		    = (xLRC < m_CoordB.m_nOrgX ) ? xLRC : m_CoordB.m_nOrgX;
					bar.m_Box.xLRC		    = (xLRC > m_CoordB.m_nOrgX ) ? xLRC : m_CoordB.m_nOrgX;
				}
			
			    // With negative spacing the bars overlap, so each top is clipped to its group band
			    // limit held in nYTemp.
			    if(nPara[2] < 0 && bar.m_Box.yULC < nYTemp[j])
				bar.m_Box.yULC = nYTemp[j];
				// Keys run KeyHead+0 upward series by series, so the bar for series i and group
				// j is at i*nGroupCnt+j; the counts under "G" and "S" let readers rebuild this.
				m_ChartData.m_DrawObject.put(new String(KeyHead + (pos + j)),bar);
			}
		}
		
		// Save Group Total Series # of Bars
		m_ChartData.m_DrawObjNum.put(new String(KeyHead+"G"), new Integer(nGroupCnt));
		m_ChartData.m_DrawObjNum.put(new String(KeyHead+"S"), new Integer(nSeries));
	}

		
	public void SetBarThicknessAndSpace(double[] nPara, int[] nYTemp)
		{
		UtilMiscellany.SetBarThicknessAndSpace(	nPara,
										m_ChartData.m_nSeries,
										(int)m_CoordA.m_fSpanY,
										m_ChartData.m_fSizeSpacePara,
										m_CoordA.m_Settings.m_strBarThickness,
										m_CoordA.m_Settings.m_strBarSpacing);

		// negative spacing: remember each group's upper limit to clip the bars
		if(nPara[2]<0)
		{
			// Upper edge of group i's band, computed from coordinate A's origin and span for both
			// halves.
			for( int i=0; i<m_ChartData.m_nGroups; i++) nYTemp[i] = (int)(m_CoordA.m_nOrgY - (i+1)*m_CoordA.m_fSpanY);
		}

		int zoi = 	m_ChartData.m_ChartLook.m_FrameBox[1].xLRC - 
					m_ChartData.m_ChartLook.m_FrameBox[1].xULC;
		// The data value font is fitted to the frame width and the bar thickness.
		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt( m_ChartData.m_Settings[0].m_DataVaFont, zoi,(int)nPara[1]);
		}
	
	
	private void BarValueText()
	{
		UtilText.BarValueText(m_ChartData,m_ChartData.m_nData,2);
		return;
	}
		
	private void CategoryText()
	{
		UtilText.CategoryText(m_ChartData, m_CoordA.m_AreaFrame, "Right" ,false);
		// Category labels go on the outer side of each half: right of A and left of B.
		UtilText.CategoryText(m_ChartData, m_CoordB.m_AreaFrame, "Left" ,false);
		return;
	}
	
	private void DataAxisText()
	{
		// Axis text is cleared once, then added above and below for both coordinates.
		UtilText.ClearDataAxisText(m_ChartData);
		UtilText.DataAxisText(m_ChartData, m_CoordA, "Below");
		UtilText.DataAxisText(m_ChartData, m_CoordA, "Above");
		UtilText.DataAxisText(m_ChartData, m_CoordB, "Below");
		UtilText.DataAxisText(m_ChartData, m_CoordB, "Above");
	}

	public void	OpenADlg(Frame chartframe, Canvas chartcanvas,ChartObj pChartObj, ChartDlgs pChartDlg,MouseActions2D	pMouseActions, String strFormat,int nFirstID,int nLastID)
	{
		pChartDlg.OpenADlg(chartframe, chartcanvas, pMouseActions,strFormat,nFirstID,nLastID,pChartObj, m_nPara, m_CoordA.m_strCoordType);
	} 
	
	
}

/*
 * Builds a horizontal stacked bar chart drawn in 3D from one coordinate system. Init checks that
 * there are groups and series and loads that coordinate. SetUpCoordinate then fits it to the
 * second frame box, and CreateDrawObj uses it to draw the grid, the bars and the text, so the
 * three calls must run in that order. Bars go into m_ChartObjs under numbered keys. The per-bar
 * extents come from the min, max and bar arrays, which are rebuilt on every call.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_HB_3D_STD extends ChartTypeObj	implements StringTable, ChartClassLoader
{
    private UtilCoordGeneral m_Coord;
	/**
	 * Single-element array holding m_Coord; SetUpCoordinate fills it and Create3DBars passes it to
	 * Create3DVisualBars.
	 */
	private UtilCoordGeneral[] m_CoordArray = new UtilCoordGeneral[1];
	/**
	 * Indexed [series][group] and filled by SetValueRanges; min and max give the left and right
	 * data values of each stacked bar.
	 */
	public  long[][] m_nMinData;
    public  long[][] m_nMaxData;
	public	long[][] m_nBarData;
  	
	public ChartType_HB_3D_STD()
	{
		m_strChartType	= new String("HB_3D_STACKED");
		m_nPara[0]	= 1;
		m_nPara[1] = 1;
	}
	
	/**
	 * Empty data clears m_bAvaliableData so later steps return early; otherwise the result reports
	 * whether a coordinate could be loaded.
	 */
	public boolean Init(ChartData pChartData)
	{
		m_ChartData = pChartData;
		m_ChartData.m_ChartLook.SetShowsAsOriginal();
		if ((m_ChartData.m_nGroups > 0) && (m_ChartData.m_nSeries > 0)) 
		{
		  	m_Coord = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
		  	if( m_Coord != null)
			{
				m_Coord.Init(pChartData);
	    		return true;
			}else  return false;
		}else
		{
			m_bAvaliableData = false;
			return false;
		}
	}
	
	public void Init(String strChartType, boolean bConnectLines, int nChartIndex){}
	
	public void SetUpCoordinate()
	{
		if(!m_bAvaliableData)	return;
		m_Coord.StackedMinMaxValues(0, 1);
		m_Coord.SetSettings(m_ChartData.m_Settings[0]);
		m_Coord.SetCoordFrame( m_ChartData.m_ChartLook.m_FrameBox[1].xULC, 
						   m_ChartData.m_ChartLook.m_FrameBox[1].yULC, 
						   m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, 
						   m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
		m_Coord.SetUpCoordinate( new String("Horizontal"), false);
		m_Coord.Set3DVisual(2);
		m_CoordArray[0] = m_Coord;
	}
		
	public void CreateDrawObj()
	{
		if(!m_bAvaliableData)	return;
		m_Coord.GradLine();
		m_Coord.CategoryLine(false);
  		GetGridNumb(m_Coord);
		SetMarkerType();
  		Create3DBars();

		// 3D text offsets are turned on only for the category and axis labels, then reset to zero
		// so later text is drawn flat.
		UtilText.Set3DVisual(2, m_ChartData.m_ChartLook.m_fZAngle, m_ChartData.m_ChartLook.m_fZLength);
		CategoryText();
		DataAxisText();
		UtilText.Set3DVisual(0, 0, 0);
	}
		
	public void SetMarkerType()
	{
		m_Coord.m_Settings.SetDefaultMarkerType(m_ChartData.m_nSeries);
	}

	private void Create3DBars()
	{
		int nSizeLibA,drawPos,nOuterEdge;
		int i, j;
		int[] nPara = new int[3];

		// Pixel offset of the base value along x, added with the origin to every scaled value
		// below.
		double xOrg = m_Coord.m_nBaseValue*m_Coord.m_fSpanX;
		drawPos		= 0;

		String KeyHead	= new String(ChartData.FacetGroups);
		// On a false result only a 0 flag is stored under KeyHead and no bars are built; existing
		// entries stay in place.
		if( !SetValueRanges())// Set Min Max Data
		{
			m_ChartObjs.put(new String(KeyHead),new Integer(0));
			return;
		}
		
		// Clearing first removes bars from an earlier call before the flag and the new bar keys
		// are written.
		m_ChartObjs.clear();
		m_ChartObjs.put(new String(KeyHead),new Integer(1));
		String BarHead = new String(ChartData.FacetType1+ 0);
		
		nSizeLibA = m_ChartData.m_nSeries;
		ObjectLib[] barA = new ObjectLib[nSizeLibA];
		int nGroupCnt = m_ChartData.m_nGroups;
		
		
		// viewing angle between 90 and 270 degrees: the rightmost bar is drawn solid
		boolean specialCase;
		int nSpecialIndex;
		if( m_ChartData.m_ChartLook.m_fZAngle >= 1.5707963267948966 && m_ChartData.m_ChartLook.m_fZAngle <= 4.71238898038469)
			specialCase = true;
		else
			specialCase = false;

		SetBarThicknessAndSpace(nPara);

		// Keys run group by group, so the bar for group i and series j is BarHead plus
		// i*nSeries+j; with 3 series, group 1 series 2 is key 5.
		for( i=0; i<nGroupCnt; i++) 
		{
			nSpecialIndex = 0;
			// Sentinel for the edge search. The comparisons are strict, so on ties the lowest
			// series index wins, and index 0 stays selected if no bar passes the sentinel.
			if(specialCase)	nOuterEdge = -100000;
			else nOuterEdge = 100000;

			for(j=0; j<nSizeLibA; j++) 
			{
				barA[j] = new ObjectLib(0);
				barA[j].m_Col.Init(j+3);

				int xMAX = m_Coord.m_nOrgX + (int)(m_nMaxData[j][i] * m_Coord.m_fValuePixel + xOrg);
				int xMIN = m_Coord.m_nOrgX + (int)(m_nMinData[j][i] * m_Coord.m_fValuePixel + xOrg);
				// Each group band steps up by fSpanY from the origin; nPara[0] offsets the bar
				// within the band and nPara[1] is its height.
				barA[j].m_Box.yLRC	= (int)(m_Coord.m_nOrgY - i*m_Coord.m_fSpanY) - nPara[0];
				barA[j].m_Box.yULC	= barA[j].m_Box.yLRC - nPara[1];

				// Ordering min and max keeps the box well-formed when a stack lies on the negative
				// side.
				barA[j].m_Box.xULC	= (xMAX < xMIN) ? xMAX : xMIN;
				barA[j].m_Box.xLRC	= (xMAX > xMIN) ? xMAX : xMIN;

				if(specialCase)	
				{ 
					if (barA[j].m_Box.xLRC > nOuterEdge)	{nOuterEdge=barA[j].m_Box.xLRC; nSpecialIndex=j;}
				}else if (barA[j].m_Box.xULC < nOuterEdge)
					{ nOuterEdge=barA[j].m_Box.xULC; nSpecialIndex=j;}
			}
			
			for(j=0; j<nSizeLibA; j++) 
			{
				// Every bar except the selected edge bar gets m_nPara[1] set to 1.
				if(j != nSpecialIndex)
					barA[j].m_nPara[1]	= 1;

				m_ChartObjs.put(new String(BarHead+drawPos),barA[j]);
				drawPos++;
			}
		}

		// Save Group Total Series # of Bars
		m_ChartObjs.put(new String(BarHead), new Integer(drawPos));
		Create3DVisualBars(m_CoordArray);
	}

	
	public void SetBarThicknessAndSpace(int[] nPara)
	{
		UtilMiscellany.SetBarThicknessAndSpace(1,
									(int)m_Coord.m_fSpanY,
									m_ChartData.m_fSizeSpacePara,
									m_Coord.m_Settings.m_strBarThickness,
									m_Coord.m_Settings.m_strBarSpacing, nPara);

		int nOldThickness = nPara[1];
		// Halves the thickness, floors it at m_fSizeSpacePara[0], and shifts the offset by half
		// the removed amount so the bar stays centred: thickness 20, offset 4 and floor 6 give
		// thickness 10 and offset 9.
		nPara[1]	= (int)(nPara[1] *0.5);
			// make sure the whole bar is not less than the value bar
		nPara[1]	= Math.max(nPara[1],(int)(m_ChartData.m_fSizeSpacePara[0]));
		nPara[0]	+= (nOldThickness-nPara[1])/2;
		int zoi		= 	m_ChartData.m_ChartLook.m_FrameBox[1].xLRC - 
										m_ChartData.m_ChartLook.m_FrameBox[1].xULC;
		// The data value font is fitted to the frame width and the final bar thickness.
		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont, zoi, nPara[1]);

	}
	
	
	private void BarValueText()
	{
		UtilText.BarValueText(m_ChartData, m_nBarData, 1);//value text
		return;
	}
		
	private void CategoryText()
	{
		UtilText.CategoryText(m_ChartData, m_Coord.m_AreaFrame, "Left" ,false);
		UtilText.CategoryText(m_ChartData, m_Coord.m_AreaFrame, "Right" ,false);
		return;
	}
	
	private void DataAxisText()
	{
		UtilText.ClearDataAxisText(m_ChartData);
		UtilText.DataAxisText(m_ChartData, m_Coord, "Below");
		UtilText.DataAxisText(m_ChartData, m_Coord, "Above");
	}
	
	private boolean SetValueRanges()
	{
		boolean bPlusMinus = true;

		// The ranges are computed from the current data and counts on every call.
			m_nMinData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
			m_nMaxData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
			m_nBarData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
			// This result decides in Create3DBars whether any bars are drawn.
			bPlusMinus = UtilMiscellany.SetValueRanges(m_ChartData.m_nData, m_ChartData.m_nSeries, m_ChartData.m_nGroups,1,
													  m_nMinData, m_nMaxData, m_nBarData);
		return bPlusMinus;
	}
	
	public void OpenADlg(Frame chartframe, Canvas chartcanvas,ChartObj pChartObj, ChartDlgs pChartDlg,MouseActions2D	pMouseActions, String strFormat,int nFirstID,int nLastID)
	{
		// Passes the chart parameters and the coordinate type to the dialog; m_Coord must already
		// have been loaded by Init.
		pChartDlg.OpenADlg(chartframe, chartcanvas, pMouseActions,strFormat,nFirstID,nLastID,pChartObj, m_nPara, m_Coord.m_strCoordType);
	} 
	

}

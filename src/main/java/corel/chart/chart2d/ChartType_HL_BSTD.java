/*
 * Draws a two-sided horizontal high-low chart with markers joined by lines. Coordinate A covers
 * the right half of frame box 1 and coordinate B the left half; even-indexed series plot on A and
 * odd-indexed series on B. The expected order is Init, then SetUpCoordinate, then CreateDrawObj,
 * because drawing reads the spans, origins and settings that SetUpCoordinate places on both
 * coordinates. MarkAndLines fills m_nBarData through SetValueRanges before the value text reads
 * it. Marker and line objects go into m_ChartData.m_DrawObject under key prefixes, and their
 * counts go into m_DrawObjNum.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMarkerType;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_HL_BSTD
extends ChartTypeObj
implements StringTable,ChartClassLoader
{	private UtilCoordGeneral 	m_CoordA;
	private UtilCoordGeneral 	m_CoordB;
	public long[][] m_nMinData;
	public long[][] m_nMaxData,m_nBarData;

	public ChartType_HL_BSTD()
	{
		// m_strChartType is set through the class name, so it is static and every chart-type
		// instance shares the last value written. The m_nPara values are handed to the dialog in
		// OpenADlg.
		ChartTypeObj.m_strChartType	= new String("HL_BIPOLAR_STD");
		m_nPara[0]	= 3;
		m_nPara[1]	= 2;
		return;
	}

	public boolean Init(ChartData ParaChartData)
	{
		boolean			bRet = true;

		m_ChartData	= ParaChartData;
		m_ChartData.m_ChartLook.SetShowsAsOriginal();

		// At least two groups and two series are required. Otherwise m_bAvaliableData is cleared,
		// and SetUpCoordinate and CreateDrawObj then return without doing anything.
		if ( (m_ChartData.m_nGroups < 2)
	       ||(m_ChartData.m_nSeries < 2) )
		{
			m_bAvaliableData		= false;
			bRet	= false;
		}
		else
		{
			// Create the Coordinate Obj
			if ( (m_CoordA = (UtilCoordGeneral)ChartObj.LoadCoordinate(0)) == null )
				bRet	= false;
			else if ( (m_CoordB = (UtilCoordGeneral)ChartObj.LoadCoordinate(0)) == null )
				bRet	= false;
			else
			{
				m_CoordA.Init(ParaChartData);
				m_CoordB.Init(ParaChartData);
			}
		}
		return bRet;
	}

	public void Init(String ParaClassName , boolean ParaName , int ParaIdentity)
	{
		return;
	}

	public void SetUpCoordinate()
	{
		// The integer midpoint splits the frame. For example, xULC 100 and xLRC 500 give 300, so A
		// spans 300 to 500 and B spans 100 to 300. This is computed before the availability check,
		// so frame box 1 must exist even when no data is available.
		int 	n50PercentX	= (m_ChartData.m_ChartLook.m_FrameBox[1].xULC + m_ChartData.m_ChartLook.m_FrameBox[1].xLRC)/2;
		if(!m_bAvaliableData)
		{
			return ;
		}
		m_CoordA.StackedMinMaxValues(0,2);
		m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
		m_CoordA.SetCoordFrame(n50PercentX																		//int xULC
							,m_ChartData.m_ChartLook.m_FrameBox[1].yULC						//int yULC
							,m_ChartData.m_ChartLook.m_FrameBox[1].xLRC						//int xLRC
							,m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);	//int yLRC		
		m_CoordA.SetUpCoordinate(new String("Horizontal")	//String
								,false);	//boolean		
		
		m_CoordB.StackedMinMaxValues(1,2);
		if(m_ChartData.m_Settings[1]	== null)
		{
			m_ChartData.m_Settings[1]= new ChartSettings();
			m_ChartData.m_Settings[1].InitB(m_CoordA.m_Settings);
		}
		m_CoordB.SetSettings(m_ChartData.m_Settings[1]);
		
		
		m_CoordB.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC				//int xULC
							,m_ChartData.m_ChartLook.m_FrameBox[1].yULC						//int yULC
							,n50PercentX																		//int xLRC
							,m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);	//int yLRC
		m_CoordB.SetUpCoordinate(new String("Horizontal")	//String
								,false);	//boolean
		
		return ;
	}	

	public void CreateDrawObj()
	{
		if(!m_bAvaliableData)
		{
			return ;
		}
		m_CoordA.GradLine();
		m_CoordB.GradLine(DefaultInit.nZeroAxisColor2);
		m_CoordA.CategoryLine(false);
		m_CoordB.CategoryLine(false);
		// Grid numbering is taken from coordinate A only.
		GetGridNumb(m_CoordA);
		
		// MarkAndLines has to run before the value text because it reallocates and fills
		// m_nBarData and m_nMaxData from the current data.
		MarkAndLines();
		if(m_nMaxData != null)
			UtilText.BarValueText(m_ChartData,m_nBarData,2);
		CategoryText();		
		DataAxisText();		
		
		return ;	
	}	

	private void MarkAndLines()
	{
		int		n	= 0;
		int 	i	= 0;
		int 	j	= 0;
		int	xLast	= 0;
		int 	yLast	= 0;
		int			nData[]	= new int[4];
		double dbPXOffsetA = m_CoordA.m_nBaseValue * m_CoordA.m_fSpanX;
		double dbPXOffsetB = m_CoordB.m_nBaseValue * m_CoordB.m_fSpanX;
		String			strHashCode;
		String			strPolygon	= new String(ChartData.Polygon);
		String			strLine	= new String(ChartData.Line);	
		UtilMarkerType			UtilMarkerType;
		
		// If the range computation fails, all four count keys are set to zero, so nothing from
		// this call is counted as drawn.
		if( !SetValueRanges() )
		{
			m_ChartData.m_DrawObjNum.put(new String(strPolygon + "G")
										,new Integer(0));
			m_ChartData.m_DrawObjNum.put(new String(strPolygon + "S")
										,new Integer(0));		
			m_ChartData.m_DrawObjNum.put(new String(strLine + "G")
										,new Integer(0));
			m_ChartData.m_DrawObjNum.put(new String(strLine + "S")
										,new Integer(0));							
			return ;
		}
		
		int            m_nSeries               = m_ChartData.m_nSeries;
   		int            m_nGroups               = m_ChartData.m_nGroups;
   		
		ObjectLib        MarkPolygo;
		ObjectLib        LineObject;
		
		// SetMarkerSize writes the marker width and height into nData[0] and nData[1]. nData[2]
		// and nData[3] are then reused as each marker's centre.
		SetMarkerSize(nData);
		
		for ( i = 0 ; i < m_nSeries ; i++ )
   		{
			// The marker shape is chosen per series from A's settings, even for odd series that
			// are plotted on B.
			UtilMarkerType		= UtilMiscellany.SetMarkerType(new String(m_CoordA.m_Settings.m_strMarkerType[i]));
       		for ( j = 0 ; j < m_nGroups; j++ )
       		{
				MarkPolygo     = new ObjectLib(1);
				// The colour index is i + 3 for both markers and lines, so a series' markers and
				// connecting lines share a colour.
				MarkPolygo.m_Col.Init(i + 3);
				int     nXV, nYV;
				// even series use coordinate A, odd series coordinate B
				if(i % 2 == 0)
				{
					// x is the origin plus the value in pixels plus a base offset of m_nBaseValue
					// times the span.
					nXV	= m_CoordA.m_nOrgX + (int) (m_nBarData[i][j] * m_CoordA.m_fValuePixel + dbPXOffsetA);
					// y centres the marker in its group band. For example, with orgY 400, spanY 40
					// and j = 1, y = 400 - 60 = 340.
					nYV	= m_CoordA.m_nOrgY - (int) ((j + 0.5) * m_CoordA.m_fSpanY);
				}
				else
				{
					nXV	= m_CoordB.m_nOrgX + (int) (m_nBarData[i][j] * m_CoordB.m_fValuePixel + dbPXOffsetB);
					nYV	= m_CoordB.m_nOrgY - (int) ((j + 0.5) * m_CoordB.m_fSpanY);
				}
				nData[2]	= nXV;
				nData[3]	= nYV;
				UtilMarkerType.GetPolyPoints(MarkPolygo,nData);
				
				MarkPolygo.m_Box.xULC	= nXV - nData[0] / 2;
				MarkPolygo.m_Box.xLRC	= nXV + nData[0] / 2;
				MarkPolygo.m_Box.yULC	= nYV - nData[1] / 2;
				MarkPolygo.m_Box.yLRC	= nYV + nData[1] / 2;
				
				// A line joins marker j-1 to marker j, so there are no lines at j = 0. The last
				// point of the previous series is therefore never joined to the next series.
				if(j != 0)
				{
					LineObject 	= new ObjectLib(2);
					LineObject.m_Lin.Init(i + 3);
					LineObject.m_Box.xULC	= xLast;
					LineObject.m_Box.xLRC	= nXV;
					LineObject.m_Box.yULC	= yLast;
					LineObject.m_Box.yLRC	= nYV;
					
					LineObject.SetPolygon();
					
					// Keys use n + j, where n = i * groups. With 3 groups, series 1 group 2 gets
					// index 5. Line index n + 0 is never written.
					strHashCode	= new String(strLine + (n + j));
    				m_ChartData.m_DrawObject.put(strHashCode,LineObject);
				}
				xLast	= nXV;
				yLast	= nYV;
				
				MarkPolygo.SetPolygon();				
				strHashCode	= new String(strPolygon + (n + j));
				m_ChartData.m_DrawObject.put(strHashCode,MarkPolygo);
			}
            n   += m_nGroups;
        }
		m_ChartData.m_DrawObjNum.put(new String(strPolygon + "G")
								,new Integer(m_nGroups));
		m_ChartData.m_DrawObjNum.put(new String(strPolygon + "S")
								,new Integer(m_nSeries));		
		m_ChartData.m_DrawObjNum.put(new String(strLine + "G")
								,new Integer(m_nGroups));
		m_ChartData.m_DrawObjNum.put(new String(strLine + "S")
								,new Integer(m_nSeries));						
		return ;			
	}

	public void SetMarkerSize(int ParaData[])
	{
		int			nSignal;
		// The marker size comes from the smaller of A's two spans, then made absolute and
		// truncated. For example, spanX 12.7 and spanY 40 give 12.
		nSignal	= (int)Math.abs(Math.min(m_CoordA.m_fSpanX , m_CoordA.m_fSpanY));
		UtilMiscellany.SetMarkerSize(nSignal , nSignal , m_ChartData.m_fSizeSpacePara , m_CoordA.m_Settings.m_strMarkerSize , ParaData);
		// The data value font is sized from the marker dimensions just written into ParaData.
		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont , ParaData[0] , ParaData[1]);
		return ;
	}

	private void BarValueText()
	{
		UtilText.BarValueText(m_ChartData,m_nBarData,2);
		return ;
	}
	private void CategoryText()
	{
		// Category labels go to the right of A's area and to the left of B's area, one set per
		// half.
		UtilText.CategoryText(m_ChartData
			,m_CoordA.m_AreaFrame,"Right",false);		
		UtilText.CategoryText(m_ChartData
			,m_CoordB.m_AreaFrame,"Left",false);
		return ;
	}
	
	private void DataAxisText()
	{
		// Existing axis text is cleared first, then labels are added below and above both
		// coordinates.
		UtilText.ClearDataAxisText(m_ChartData);
		UtilText.DataAxisText(m_ChartData,m_CoordA,"Below");
		UtilText.DataAxisText(m_ChartData,m_CoordA,"Above");
		UtilText.DataAxisText(m_ChartData,m_CoordB,"Below");
		UtilText.DataAxisText(m_ChartData,m_CoordB,"Above");
		return ;
	}	
	
	/**
	 * Range arrays are computed from the current chart data on every call.
	 */
	private boolean SetValueRanges()
	{
		boolean bRet	= true;
			m_nMinData		= new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
	   		m_nMaxData		= new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
	   		m_nBarData		= new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];	   		
			// The arrays are sized series by groups before the call, so they are non-null even
			// when the call returns false.
			bRet			= UtilMiscellany.SetValueRanges(m_ChartData.m_nData,m_ChartData.m_nSeries
													,m_ChartData.m_nGroups,2
													,m_nMinData,m_nMaxData,m_nBarData);	
		return bRet;
   	}		
	public void OpenADlg(Frame ParaTopFrame, Canvas ParaCanvas, ChartObj ParaChartObj,
									ChartDlgs ParaDlgsObj, MouseActions2D ParaMouse,
								    String strMenu, int nSereis, int nPosFlag)
	{
		// m_nPara and A's coordinate type are forwarded with the caller's arguments.
		ParaDlgsObj.OpenADlg(ParaTopFrame, ParaCanvas, ParaMouse, 
				strMenu, nSereis, nPosFlag, ParaChartObj,
				m_nPara, m_CoordA.m_strCoordType);
		return ;
	}    


}

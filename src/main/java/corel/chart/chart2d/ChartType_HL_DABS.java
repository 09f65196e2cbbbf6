/*
 * Draws a high-low chart with markers joined by lines, where two horizontal coordinates overlay
 * the same frame box. Coordinate A takes absolute min/max values for even-indexed series and
 * coordinate B for odd-indexed series. Init must succeed first. SetUpCoordinate then sizes both
 * coordinates over the whole of frame box 1, and CreateDrawObj draws gridlines, markers and lines,
 * value text, category labels and axis labels. Raw m_ChartData.m_nData values are plotted
 * directly.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMarkerType;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_HL_DABS
extends ChartTypeObj
implements StringTable,ChartClassLoader
{	private UtilCoordGeneral 	m_CoordA;
	private UtilCoordGeneral 	m_CoordB;		

	public ChartType_HL_DABS()
	{
		// m_strChartType is static, so setting it here overwrites the value for every chart-type
		// instance.
		ChartTypeObj.m_strChartType	= new String("HL_DUAL_AXIS_ABS");
		m_nPara[0]	= 2;
		m_nPara[1]	= 2;
		return;
	}

	public boolean Init(ChartData ParaChartData)
	{
		boolean			bRet = true;

		m_ChartData	= ParaChartData;
		m_ChartData.m_ChartLook.SetShowsAsOriginal();
		

		// At least two groups and two series are required. Otherwise m_bAvaliableData is cleared,
		// and later setup and drawing return early.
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
		if(!m_bAvaliableData)
		{
			return ;
		}
		m_CoordA.AbsoluteMinMaxValues(0,2);
		m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
		m_CoordA.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC						//int xULC
							,m_ChartData.m_ChartLook.m_FrameBox[1].yULC						//int yULC
							,m_ChartData.m_ChartLook.m_FrameBox[1].xLRC						//int xLRC
							,m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);	//int yLRC		
		m_CoordA.SetUpCoordinate(new String("Horizontal")	//String
								,false);	//boolean		
		
		m_CoordB.AbsoluteMinMaxValues(1,2);
		if(m_ChartData.m_Settings[1]	== null)
		{
			m_ChartData.m_Settings[1]= new ChartSettings();
			m_ChartData.m_Settings[1].InitB(m_CoordA.m_Settings);
		}
		m_CoordB.SetSettings(m_ChartData.m_Settings[1]);
		// B gets the same full frame as A, so the two value axes overlay each other rather than
		// splitting the width.
		m_CoordB.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC						//int xULC
							,m_ChartData.m_ChartLook.m_FrameBox[1].yULC						//int yULC
							,m_ChartData.m_ChartLook.m_FrameBox[1].xLRC						//int xLRC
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
		// Only A draws category lines, because both coordinates share the same area.
		m_CoordB.GradLine(DefaultInit.nZeroAxisColor2);
		m_CoordA.CategoryLine(false);
		GetGridNumb(m_CoordA);
		MarkAndLines();
		// Value text reads m_nData directly; this chart keeps no derived range arrays.
		UtilText.BarValueText(m_ChartData,m_ChartData.m_nData,2);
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
		
		int            m_nSeries               = m_ChartData.m_nSeries;
   		int            m_nGroups               = m_ChartData.m_nGroups;
   		
		ObjectLib        MarkPolygo;
		ObjectLib        LineObject;
		
		// nData[0] and nData[1] receive the marker width and height. nData[2] and nData[3] are
		// reused as each marker's centre.
		SetMarkerSize(nData);
		
		for ( i = 0 ; i < m_nSeries ; i++ )
   		{
			UtilMarkerType		= UtilMiscellany.SetMarkerType(new String(m_CoordA.m_Settings.m_strMarkerType[i]));
       		for ( j = 0 ; j < m_nGroups; j++ )
       		{
				MarkPolygo     = new ObjectLib(1);
				MarkPolygo.m_Col.Init(i + 3);
				int     nXV, nYV;
				// even series use coordinate A, odd series coordinate B
				if(i % 2 == 0)
				{
					// x is the origin plus the value times m_fValuePixel plus m_nBaseValue times
					// m_fSpanX.
					nXV	= m_CoordA.m_nOrgX + (int) (m_ChartData.m_nData[i][j] * m_CoordA.m_fValuePixel + dbPXOffsetA);
					// y centres marker j in its band. For example, with orgY 300, spanY 20 and j =
					// 2, y = 300 - 50 = 250.
					nYV	= m_CoordA.m_nOrgY - (int) ((j + 0.5) * m_CoordA.m_fSpanY);
				}
				else
				{
					nXV	= m_CoordB.m_nOrgX + (int) (m_ChartData.m_nData[i][j] * m_CoordB.m_fValuePixel + dbPXOffsetB);
					nYV	= m_CoordB.m_nOrgY - (int) ((j + 0.5) * m_CoordB.m_fSpanY);
				}
				nData[2]	= nXV;
				nData[3]	= nYV;
				UtilMarkerType.GetPolyPoints(MarkPolygo,nData);
				
				MarkPolygo.m_Box.xULC	= nXV - nData[0] / 2;
				MarkPolygo.m_Box.xLRC	= nXV + nData[0] / 2;
				MarkPolygo.m_Box.yULC	= nYV - nData[1] / 2;
				MarkPolygo.m_Box.yLRC	= nYV + nData[1] / 2;
				
				// Line j joins the previous marker to this one, so each series gets one fewer line
				// than markers. Series are never joined to each other.
				if(j != 0)
				{
					LineObject 	= new ObjectLib(2);
					LineObject.m_Lin.Init(i + 3);
					LineObject.m_Box.xULC	= xLast;
					LineObject.m_Box.xLRC	= nXV;
					LineObject.m_Box.yULC	= yLast;
					LineObject.m_Box.yLRC	= nYV;
					
					LineObject.SetPolygon();
					
					// n advances by the group count per series, so with 4 groups series 2 group 1
					// is stored under index 9.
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
		// The marker size is the smaller of A's two spans, made absolute and truncated to an int.
		nSignal	= (int)Math.abs(Math.min(m_CoordA.m_fSpanX , m_CoordA.m_fSpanY));
		UtilMiscellany.SetMarkerSize(nSignal , nSignal , m_ChartData.m_fSizeSpacePara , m_CoordA.m_Settings.m_strMarkerSize , ParaData);
		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont , ParaData[0] , ParaData[1]);
		return ;
	}

	private void BarValueText()
	{
		UtilText.BarValueText(m_ChartData,m_ChartData.m_nData,2);
		return ;
	}
		
	private void CategoryText()
	{
		// Both label sets use A's area frame, placed on the left and right sides.
		UtilText.CategoryText(m_ChartData
			,m_CoordA.m_AreaFrame,"Left",false);
		UtilText.CategoryText(m_ChartData
			,m_CoordA.m_AreaFrame,"Right",false);
		return ;
	}
	
	private void DataAxisText()
	{
		// Old axis text is removed first, so repeated calls do not stack labels for the two
		// coordinates.
		UtilText.ClearDataAxisText(m_ChartData);
		UtilText.DataAxisText(m_ChartData,m_CoordA,"Below");
		UtilText.DataAxisText(m_ChartData,m_CoordA,"Above");
		UtilText.DataAxisText(m_ChartData,m_CoordB,"Below");
		UtilText.DataAxisText(m_ChartData,m_CoordB,"Above");
		return ;
	}	

	public void OpenADlg(Frame ParaTopFrame, Canvas ParaCanvas, ChartObj ParaChartObj,
									ChartDlgs ParaDlgsObj, MouseActions2D ParaMouse,
								    String strMenu, int nSereis, int nPosFlag)
	{
		// The dialog receives m_nPara and A's coordinate type along with the caller's arguments.
		ParaDlgsObj.OpenADlg(ParaTopFrame, ParaCanvas, ParaMouse, 
				strMenu, nSereis, nPosFlag, ParaChartObj,
				m_nPara, m_CoordA.m_strCoordType);
		return ;
	}    


}

/*
 * Builds a two-sided horizontal area chart. Even-numbered series use one coordinate system on the
 * right half of frame box 1, and odd-numbered series use a second system on the left half; both
 * share the same category rows. Init requires at least two groups and two series and loads both
 * systems. SetUpCoordinate splits the frame at its horizontal midpoint and sets up each half with
 * its own value range. CreateDrawObj draws grid and category lines for both halves, one polygon
 * per series, and the labels of both scales.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Point;

//双通道混合悬浮面积图。
public class ChartType_HA_BABS 
       extends ChartTypeObj 
	   implements StringTable,
	              ChartClassLoader
{
	/**
	 * Right-hand system; its settings also set the marker styles and seed the left system's
	 * settings.
	 */
	private UtilCoordGeneral m_CoordA;
	/**
	 * Left-hand system for odd series, scaled independently of the right.
	 */
	private UtilCoordGeneral m_CoordB;
		
	public ChartType_HA_BABS()
	{
		super();
		m_strChartType = new String("HA_BIPOLAR_ABS");
		
		m_nPara[0] = 3;
		m_nPara[1] = 2;
	}

	
	public boolean Init(ChartData DataPacket)
	{
		m_ChartData = DataPacket;
		//此时不用画渐变色背景图。
		m_ChartData.m_ChartLook.SetShowsAsOriginal();
		
		// Each half needs at least one series, so at least two are required.
		if (m_ChartData.m_nGroups < 2
			|| m_ChartData.m_nSeries < 2)
		{
			m_bAvaliableData = false;
			return false;
		}
		
		m_CoordA = (UtilCoordGeneral)ChartObj.LoadCoordinate(0); 
		if (m_CoordA != null)
		{
			// The second system is loaded only after the first succeeds; if either load fails,
			// Init returns false.
			m_CoordB = (UtilCoordGeneral)ChartObj.LoadCoordinate(0); 
			if (m_CoordB != null)
			{
				m_CoordA.Init(m_ChartData);
				m_CoordB.Init(m_ChartData);
			}
			else
				return false;
		}
		else
			return false;		
				
		return true;
	}
	

	public void Init(String strChartType,boolean bType,int nSN)
	{
	}

	public void SetUpCoordinate() 
	{
		if (!m_bAvaliableData)
			return;

		// The midpoint of frame box 1 is the shared edge. For x from 100 to 500 it is 300, so A
		// spans 300 to 500 and B spans 100 to 300.
		int nDivision = (m_ChartData.m_ChartLook.m_FrameBox[1].xULC +
			m_ChartData.m_ChartLook.m_FrameBox[1].xLRC) / 2;

//--------------------------Coordinate of Series 0 2 4 ....--------------------------		
		//计算坐标轴的最值
		//把数字都压成绝对值再取最值
		m_CoordA.AbsoluteMinMaxValues(0,2);
		
    	//设置坐标系的参数
    	m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
    	//设置坐标架的区域
    	m_CoordA.SetCoordFrame(nDivision,
    						   m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
    						   m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
    						   m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
    	//初始化坐标系
    	m_CoordA.SetUpCoordinate(new String("Horizontal"),true);
    	
    	//设置标志样式
		SetMarkerType();
		
//-------------------------Coordinate of Series 1 3 5 ....-------------------------		
		//计算坐标轴的最值
		m_CoordB.AbsoluteMinMaxValues(1,2);
		
		//设置坐标系的参数
		if (m_ChartData.m_Settings[1] == null)
		{
			// Without settings of its own, the left system gets new settings built from the right
			// one's. They are stored in the data so later layouts reuse them.
			m_ChartData.m_Settings[1] = new ChartSettings();
			m_ChartData.m_Settings[1].InitB(m_CoordA.m_Settings);
		}
		
    	m_CoordB.SetSettings(m_ChartData.m_Settings[1]);
    	//设置坐标架的区域
    	m_CoordB.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
    						   m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
    						   nDivision,
    						   m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
    	//初始化坐标系
    	m_CoordB.SetUpCoordinate(new String("Horizontal"),true);

	}

	public void CreateDrawObj() 
	{
		if (!m_bAvaliableData)
			return;
		
		//画网线
		m_CoordA.GradLine();
		// Both halves need their own grid because their value scales differ.
		m_CoordB.GradLine();
		//画分类线
		m_CoordA.CategoryLine(false);
		m_CoordB.CategoryLine(false);
			
		//取得网格的段数。
		GetGridNumb(m_CoordA);
		
		//画条线。
		Polygons();
		//标于条线上的数值
		BarValueText();
		//标于Category轴上的标记。
		CategoryText();
		//标于数值轴上的标记。
		DataAxisText();
	}
	

    public void SetMarkerType()
	{
		m_CoordA.m_Settings.SetDefaultMarkerType(m_ChartData.m_nSeries);
	}
		
	/**
	 * Builds the same polygon shape as the one-sided area chart, but the series' parity picks the
	 * system. Origin, scale and spans therefore all come from the half that the series belongs to.
	 */
	private void Polygons()
	{	
		//基线的高度
		double fOrgA = m_CoordA.m_nBaseValue * m_CoordA.m_fSpanX;
		//基线的高度
		double fOrgB = m_CoordB.m_nBaseValue * m_CoordB.m_fSpanX;
		
		ObjectLib ObjLib;
		String strObjName = new String(ChartData.Polygon);
		
		int nTotalS = m_ChartData.m_nSeries;
		int nGroups = m_ChartData.m_nGroups;
		int nPointIndex;

		for(int nS = 0; nS < nTotalS; nS ++)
		{
			ObjLib = new ObjectLib(1);
			ObjLib.m_Col.Init(nS + 3);
			ObjLib.m_Points = new Point[nGroups + 2]; 
			ObjLib.m_nPara[0] = nGroups + 2;
				
			//点的序号偏移量
			nPointIndex = nS * nGroups;

			for (int nG = 0; nG < nGroups;nG ++)
			{
				ObjLib.m_Points[nG] = new Point(0,0);

				int nX,nY;
				// Series 3, for example, is odd and is therefore mapped through B into the left
				// half.
				if (nS % 2 == 0)
				{
					nX = m_CoordA.m_nOrgX + (int)(m_ChartData.m_nData[nS][nG] *
									m_CoordA.m_fValuePixel +
									fOrgA);
					nY = m_CoordA.m_nOrgY - (int)(nG *
									m_CoordA.m_fSpanY);
				}
				else
				{
					nX = m_CoordB.m_nOrgX + (int)(m_ChartData.m_nData[nS][nG] *
									m_CoordB.m_fValuePixel +
									fOrgB);
					nY = m_CoordB.m_nOrgY - (int)(nG *
									m_CoordB.m_fSpanY);
				}

				ObjLib.m_Points[nG].x = nX;
				ObjLib.m_Points[nG].y = nY;
			}//for 
			ObjLib.m_Points[nGroups] = new Point(0,0);
			ObjLib.m_Points[nGroups + 1] = new Point(0,0);

			// The closing points use the same system as the data points, so each polygon closes on
			// its own half's origin.
			if (nS % 2 == 0)
			{
				ObjLib.m_Points[nGroups].x = m_CoordA.m_nOrgX;
				ObjLib.m_Points[nGroups].y = m_CoordA.m_nOrgY-
										 (int)((nGroups-1)*m_CoordA.m_fSpanY);

				ObjLib.m_Points[nGroups+1].x = m_CoordA.m_nOrgX;
				ObjLib.m_Points[nGroups+1].y = m_CoordA.m_nOrgY;
			}
			else
			{		
				ObjLib.m_Points[nGroups].x = m_CoordB.m_nOrgX;
				ObjLib.m_Points[nGroups].y = m_CoordB.m_nOrgY-
										 (int)((nGroups-1)*m_CoordB.m_fSpanY);

				ObjLib.m_Points[nGroups+1].x = m_CoordB.m_nOrgX;
				ObjLib.m_Points[nGroups+1].y = m_CoordB.m_nOrgY;
			}
			
			ObjLib.SetPolygon();		
			
			m_ChartData.m_DrawObject.put(new String(strObjName + 
				nPointIndex),ObjLib);
		}//for
		
		m_ChartData.m_DrawObjNum.put(new String(strObjName + "G"),new Integer(nGroups));
		m_ChartData.m_DrawObjNum.put(new String(strObjName + "S"),new Integer(nTotalS));
	}

	//=======================Bar text===========================//
	private void BarValueText()
	{                  
		// The label font is sized from A's spans only, and it is applied to both halves.
		UtilText.BarValueText(m_ChartData,m_ChartData.m_nData,2);

		//设置标志的字体大小
		m_ChartData.m_ChartLook.m_FontManager.
			SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont,
			(int)(m_CoordA.m_fSpanX / 2),
			(int)(m_CoordA.m_fSpanY / 2));
	}
	
	//=========================Category Labels========================//
	private void CategoryText()
	{                  
		//左右的Category
		UtilText.CategoryText(m_ChartData,
			m_CoordA.m_AreaFrame,"Right",true);
			
		// Category labels sit on the outer edges: to the right of A and to the left of B.
		UtilText.CategoryText(m_ChartData,
			m_CoordB.m_AreaFrame,"Left",true);

	}

	
	/**
	 * A single clear is followed by labels below and above for each system, so each half shows its
	 * own value scale.
	 */
	private void DataAxisText()
	{
		//先清除数值标_区的标。
		UtilText.ClearDataAxisText(m_ChartData);
		//上下的数值标A
		UtilText.DataAxisText(m_ChartData,m_CoordA,"Below");
		UtilText.DataAxisText(m_ChartData,m_CoordA,"Above");
		//上下的数值标B
		UtilText.DataAxisText(m_ChartData,m_CoordB,"Below");
		UtilText.DataAxisText(m_ChartData,m_CoordB,"Above");
		
	}
	
	/* 对话框的框架。 */
	//=====================Dialog=======================//	
	public void OpenADlg(Frame MainFrame,
					     Canvas ChartCanvas,
						 ChartObj FatherClass,
						 ChartDlgs DlgBarBox,
						 MouseActions2D TypeDlg,
						 String strChartType,
						 int DlgCurPatch,
						 int nGroups)
	{

	    // The dialog receives A's coordinate type.
	    DlgBarBox.OpenADlg(MainFrame,ChartCanvas,TypeDlg,
			    strChartType,DlgCurPatch,
			    nGroups,FatherClass,m_nPara,
			    m_CoordA.m_strCoordType);

	}


}

/*
 * Builds a horizontal area chart in which each series becomes one filled polygon. The outline runs
 * through the series' value at every group, then closes back along the value origin. Init rejects
 * fewer than two groups and loads the coordinate object. SetUpCoordinate takes its range from the
 * absolute values and lays it out in frame box 1. CreateDrawObj draws grid and category lines, the
 * polygons, then labels; both later steps return early when the data was marked unusable.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Point;

//平面柱状混合面积图：绝对的包括正负数柱状混合面积图。
public class ChartType_HA_ABS 
       extends ChartTypeObj 
	   implements StringTable,
	              ChartClassLoader
{
	private UtilCoordGeneral m_Coord;
				
	public ChartType_HA_ABS()
	{
		super();
		m_strChartType = new String("HA_ABSOLUTE");
		
		m_nPara[0] = 1;
		m_nPara[1] = 2;
	}
	
	
	public boolean Init(ChartData DataPacket)
	{
		m_ChartData = DataPacket;
		//此时不用画渐变色背景图。
		m_ChartData.m_ChartLook.SetShowsAsOriginal();
		
		// A single group cannot span an area, so the chart is marked unusable.
		if (m_ChartData.m_nGroups < 2)
		{
			m_bAvaliableData = false;
			return false;
		}
		
		m_Coord = (UtilCoordGeneral)ChartObj.LoadCoordinate(0); 
		if (m_Coord != null)
			m_Coord.Init(m_ChartData);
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
		//计算坐标轴的最值
		//把实数都压成绝对值再取最值
		m_Coord.AbsoluteMinMaxValues(0,
									 1);
		
    	//设置坐标系的参数
    	m_Coord.SetSettings(m_ChartData.m_Settings[0]);
    	//设置坐标架的区域
    	m_Coord.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
    						  m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
    						  m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
    						  m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
    	//初始化坐标系
    	m_Coord.SetUpCoordinate(new String("Horizontal"),true);
	}

	public void CreateDrawObj() 
	{
		if (!m_bAvaliableData)
			return;
		
		//画网线
		m_Coord.GradLine();
		//画分类线
		m_Coord.CategoryLine(false);
		GetGridNumb(m_Coord);
		
		//设置标志样式
		SetMarkerType();
		//画条线
		Polygons();
		//标于条线上的数值
		BarValueText();
		//标于Category轴上的标记
		CategoryText();
		//标于数值轴上的标记
		DataAxisText();
	}
	

    public void SetMarkerType()
	{
		m_Coord.m_Settings.SetDefaultMarkerType(m_ChartData.m_nSeries);
	}
		
	/**
	 * Each polygon gets nGroups data points plus two closing points at the origin x. One closing
	 * point is level with the last group and one sits at the origin, so the outline returns along
	 * the value baseline.
	 */
	private void Polygons()
	{	
		//基线的高度
		double fOrg = m_Coord.m_nBaseValue * m_Coord.m_fSpanX;
		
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
				// Values move right from the origin x, and groups step upward one span each; group
				// 2, for example, sits 2*spanY above the origin.
				int nX = m_Coord.m_nOrgX + (int)(m_ChartData.m_nData[nS][nG] *
								m_Coord.m_fValuePixel +
								fOrg);
				int nY = m_Coord.m_nOrgY - (int)(nG *
								m_Coord.m_fSpanY);

				ObjLib.m_Points[nG].x = nX;
				ObjLib.m_Points[nG].y = nY;
			}//for 
			ObjLib.m_Points[nGroups] = new Point(0,0);
			ObjLib.m_Points[nGroups + 1] = new Point(0,0);

			ObjLib.m_Points[nGroups].x = m_Coord.m_nOrgX;
			ObjLib.m_Points[nGroups].y = m_Coord.m_nOrgY-
									     (int)((nGroups-1)*m_Coord.m_fSpanY);

			ObjLib.m_Points[nGroups+1].x = m_Coord.m_nOrgX;
			ObjLib.m_Points[nGroups+1].y = m_Coord.m_nOrgY;

			ObjLib.SetPolygon();		
			
			// Each series is stored once under the index of its first point, nS*nGroups. The G and
			// S counts below let readers rebuild these keys.
			m_ChartData.m_DrawObject.put(new String(strObjName + 
				nPointIndex),ObjLib);
		}//for
		
		m_ChartData.m_DrawObjNum.put(new String(strObjName + "G"),new Integer(nGroups));
		m_ChartData.m_DrawObjNum.put(new String(strObjName + "S"),new Integer(nTotalS));
	}


	//=======================Bar text===========================//
	private void BarValueText()
	{                  
		// Value labels are added first, then their font is fitted to half a grid cell in each
		// direction.
		UtilText.BarValueText(m_ChartData,m_ChartData.m_nData,1);

		//设置标志的字体大小
		m_ChartData.m_ChartLook.m_FontManager.
			SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont,
			(int)(m_Coord.m_fSpanX / 2),
			(int)(m_Coord.m_fSpanY / 2));
	}
	
	//=========================Category Labels========================//
	private void CategoryText()
	{                    
		//两边的Category
		UtilText.CategoryText(m_ChartData,
			m_Coord.m_AreaFrame,"Left",true);
			
		UtilText.CategoryText(m_ChartData,
			m_Coord.m_AreaFrame,"Right",true);

	}

	
	/**
	 * Old labels are cleared once, then value-axis labels are placed below and above the plot.
	 */
	private void DataAxisText()
	{
		//先清除数值标_区的标。
		UtilText.ClearDataAxisText(m_ChartData);
		//上下的数值标
		UtilText.DataAxisText(m_ChartData,m_Coord,"Below");
		UtilText.DataAxisText(m_ChartData,m_Coord,"Above");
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

	    // The coordinate's type string is read here, so the dialog needs Init to have succeeded.
	    DlgBarBox.OpenADlg(MainFrame,ChartCanvas,TypeDlg,
			    strChartType,DlgCurPatch,
			    nGroups,FatherClass,m_nPara,
			    m_Coord.m_strCoordType);

	}


}

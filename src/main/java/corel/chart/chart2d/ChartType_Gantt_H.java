/*
 * Builds a horizontal Gantt chart in one coordinate system: each series is a row band, and each
 * pair of data columns (start, end) becomes one horizontal bar. Init needs at least two columns
 * and loads the coordinate system. SetUpCoordinate scales and frames it, and CreateDrawObj then
 * creates grid lines, bar rectangles, value labels and data-axis labels in that order. When Init
 * clears m_bAvaliableData, both later steps do nothing.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_Gantt_H  extends ChartTypeObj
                                   implements StringTable, ChartClassLoader
{
	private UtilCoordGeneral m_Coord;//只有一个坐标系
	public ChartType_Gantt_H()
	{
		// Assigns the static type name that all chart type instances share.
		m_strChartType = new String("GANTT_H");
		m_nPara[0]  = 6; //网格线的显示方式
		m_nPara[1]  = 9; //标记类型
	}
	
	/**********************************************************************/
	public boolean Init(ChartData object)
	{
		m_ChartData      = object;	 
		m_ChartData.m_ChartLook.SetShowsAsOriginal();
			
		// Fewer than two columns cannot form even one start/end pair.
		if(m_ChartData.m_nGroups < 2)
		{
			m_bAvaliableData = false;
			return false;	
		}
			
		m_Coord = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
		if(m_Coord != null)
		{
			m_Coord.Init(object);
			return true;
		}
		return false;
	}
	
	/**********************************************************************/
	public void  Init(String strObjParaFile, boolean bClearData, int nMode)
	{

	}
	

	public void  SetUpCoordinate()
	{
		if(!m_bAvaliableData)
			return;
							
		m_Coord.ColunmABSMinMaxValues(0, 1, 1, 2, 2);
		m_Coord.SetSettings(m_ChartData.m_Settings[0]);
		// The axes are fitted into frame box 1 of the chart look.
		m_Coord.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
							  m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
							  m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
							  m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);

		  //画数轴  
		m_Coord.SetUpCoordinate(new String("Horizontal"), false);
		
	}
	 
	public void  CreateDrawObj()
	{
		if(!m_bAvaliableData)
			return;
						
		// 创建网格线对象
		m_Coord.GradLine();
		// 设置标记类型
		SetMarkerType();	
		
		//创建矩形___beam
		RectGSBar();
		
		//创建数据点标记文字	
		BarValueText();
						
		//DataAxisText.
		DataAxisText();
	}

	/*Define Marker Type*/
	public void SetMarkerType()
	{
		m_Coord.m_Settings.SetDefaultMarkerType(m_ChartData.m_nSeries);
	}
	/**********************************************************************/
	private void RectGSBar()
	{
		double[] barSizes= new double[3];//位置，宽度和间距
		
		//数据坐标系原点x值（像素）, 数据量/像素
		double fx1 = m_Coord.m_nBaseValue * m_Coord.m_fSpanX; 
		
		int i,j;
		String strObjPrefix = new String(ChartData.Rect);	
		int m_nSeries =m_ChartData.m_nSeries;//系列数（数据表中的Y方向数）, 数据组数
		int m_nGroups =m_ChartData.m_nGroups;			

	    int y;
	    int x1;
	    int x2;			    
		SetBarThicknessAndSpace(barSizes);
						    				
		for(i = 0; i < m_nSeries; i ++)
		{
			// Keys are nFrom plus the odd column j, so every bar key is odd: with four columns,
			// series 0 gets keys 1 and 3 and series 1 gets keys 5 and 7.
			int nFrom = i * m_nGroups;
			y = m_Coord.m_AreaFrame.yULC + 
					(int)(barSizes[0] + i * (barSizes[1] + barSizes[2]));						
					
			// j is the end column of each pair, so with an odd column count the last column has no
			// partner and is skipped. Start and end may come in either order; the box is ordered
			// so that xULC is at most xLRC.
			for(j = 1; j < m_nGroups; j=j+2)
			{
			    ObjectLib pRectObj = new ObjectLib(0);
				pRectObj.m_Col.Init(i+3);
			    //起点的x坐标（像素） 
				x1 = m_Coord.m_nOrgX +(int)(m_ChartData.m_nData[i][j-1] * m_Coord.m_fValuePixel + fx1);
				//终点的x坐标（像素） 
				x2 = m_Coord.m_nOrgX +(int)(m_ChartData.m_nData[i][j] * m_Coord.m_fValuePixel + fx1);
				
				if(x2 < x1)
				{
					pRectObj.m_Box.xULC = x2;
					pRectObj.m_Box.xLRC = x1;
				}
				else
				{
					pRectObj.m_Box.xULC = x1;
					pRectObj.m_Box.xLRC = x2;
				}
				
				pRectObj.m_Box.yULC =  y;
				pRectObj.m_Box.yLRC =  y+(int)(barSizes[1]);
				
				// With overlapping bars the boxes can run past the area, so both edges are clamped
				// to its bottom.
				if(barSizes[2] < 0)  // negative bar spacing
				{
					if(pRectObj.m_Box.yULC > m_Coord.m_AreaFrame.yLRC)
						pRectObj.m_Box.yULC = m_Coord.m_AreaFrame.yLRC;
					if(pRectObj.m_Box.yLRC > m_Coord.m_AreaFrame.yLRC)
						pRectObj.m_Box.yLRC = m_Coord.m_AreaFrame.yLRC;
				}
				
				// Each further bar of a series steps down by a whole round of series, so the
				// series interleave: with two series, thickness 10, spacing 5 and offset 3, series
				// 0 sits at 3 and 33 below the area top and series 1 at 18 and 48.
				y = y +(int)(m_nSeries * (barSizes[1] + barSizes[2]));
				
				m_ChartData.m_DrawObject.put(new String(strObjPrefix + String.valueOf(nFrom+j)), pRectObj);
			}
		}
		
		//初始化类型对象哈希表
		m_ChartData.m_DrawObjNum.put(new String(strObjPrefix + "G"), new Integer(m_nGroups));
		m_ChartData.m_DrawObjNum.put(new String(strObjPrefix + "S"), new Integer(m_nSeries));
	}
  	
					    
	/**********************************************************************/
	public void SetBarThicknessAndSpace(double[] barSizes)
	{
		// The bar count passed is series times columns divided by two in integer arithmetic, one
		// bar per column pair.
		UtilMiscellany.SetBarThicknessAndSpace(barSizes, 
								m_ChartData.m_nSeries * m_ChartData.m_nGroups / 2, 
								m_Coord.m_AreaFrame.yLRC - m_Coord.m_AreaFrame.yULC,
								m_ChartData.m_fSizeSpacePara,
								m_Coord.m_Settings.m_strBarThickness,
								m_Coord.m_Settings.m_strBarSpacing);
		
		int MaxDataAxisLabelWidth = m_ChartData.m_ChartLook.m_FrameBox[1].xLRC - 
								   m_ChartData.m_ChartLook.m_FrameBox[1].xULC;//数轴上标注最大长度
		// The value-label font is fitted to the frame width and to the bar thickness just
		// computed, so this call must follow the size calculation.
		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(
											m_ChartData.m_Settings[0].m_DataVaFont,
											MaxDataAxisLabelWidth, (int)barSizes[1]);
	}
	
	
	/**********************************************************************/
	private void BarValueText()
	{
		UtilText.BarValueText(m_ChartData, m_ChartData.m_nData, 1);	
	}
	
	private void DataAxisText()
	{
		// Old data-axis labels are cleared before new labels are created below and above the axis.
		UtilText.ClearDataAxisText(m_ChartData);
		    			
		//Create the data axis label strings below and above
		UtilText.DataAxisText(m_ChartData, m_Coord, "Below");
	    UtilText.DataAxisText(m_ChartData, m_Coord, "Above");
	}
		
	/**********************************************************************/
	public void  OpenADlg(Frame frame, Canvas canvas, ChartObj po, ChartDlgs pdlgs,
						  MouseActions2D pMouseAction, String strDlgName,
						  int nDlgWidth, int nDlgHeight)
	{
		// Forwards the dialog request together with m_nPara and the coordinate type name.
		pdlgs.OpenADlg(frame, canvas, pMouseAction, strDlgName, 
						nDlgWidth, nDlgHeight, po, m_nPara,
						m_Coord.m_strCoordType);
	}

}

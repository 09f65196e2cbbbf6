/*
 * Builds a vertical floating-bar chart in which each pair of adjacent groups in a series gives one
 * bar's start and end value. Init stores the data packet, rejects fewer than two groups and loads
 * one coordinate object. SetUpCoordinate then sizes that object to frame box 1. CreateDrawObj
 * draws grid lines, stores one rectangle per pair in the shared draw-object table and adds value
 * labels. Both later steps return early for unusable data, and they need Init to have loaded the
 * coordinate first.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_Gantt_V 
       extends ChartTypeObj 
	   implements StringTable,
	              ChartClassLoader
{
	/**
	 * Holds both the axis layout and the value-to-pixel mapping for every bar; it stays null until
	 * Init loads it.
	 */
	private UtilCoordGeneral m_Coord; 
	
	public ChartType_Gantt_V()
	{
		super();
		m_strChartType = new String("GANTT_V");
		
		m_nPara[0] = 6;
		m_nPara[1] = 9;
	}


	public boolean Init(ChartData DataPacket)
	{
		m_ChartData = DataPacket;
		//此时不用画渐变色背景图。
		m_ChartData.m_ChartLook.SetShowsAsOriginal();
		
		// A bar takes its start from one group and its end from the next, so fewer than two groups
		// gives nothing to draw.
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
		m_Coord.ColunmABSMinMaxValues(0,
									  1,1,2,2);
    	//设置坐标系的参数
    	m_Coord.SetSettings(m_ChartData.m_Settings[0]);
    	//设置坐标架的区域
    	m_Coord.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
    						  m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
    						  m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
    						  m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
    	//初始化坐标系
    	m_Coord.SetUpCoordinate(new String("Vertical"),false);
	}

	public void CreateDrawObj() 
	{
		if (!m_bAvaliableData)
			return;

		//画网线
		m_Coord.GradLine();
		//设置标志样式
		SetMarkerType();
		//画长方形
		RectGSBar();
		//标于Bar上的数值
		UtilText.BarValueText(m_ChartData,m_ChartData.m_nData,1);
		//标于数值轴上的标记
		DataAxisText();
	}
	
	public void SetMarkerType()
	{
		m_Coord.m_Settings.SetDefaultMarkerType(m_ChartData.m_nSeries);
	}


	private void RectGSBar()
	{
		double[] fSetting = new double[3];//0:Thickness;1:Bar;2:Group Space;
		
		//基线的高度
		double fOrg = m_Coord.m_nBaseValue * m_Coord.m_fSpanY;
		
		
		ObjectLib ObjLib;
		String strObjName = new String(ChartData.Rect);
		
		int nTotalS = m_ChartData.m_nSeries;
		int nGroups = m_ChartData.m_nGroups;
		int nPointIndex;
		
		int nLeft,nTop,nX,nEndY;
		
		//计算条柱的参数
		SetBarThicknessAndSpace(fSetting);
								
		// Bars of all series sit side by side within each pair slot. With offset 10, bar 20, gap 5
		// and three series, series 1 starts at left+35, and its next bar is at left+35+3*25 =
		// left+110.
		for(int nS = 0; nS < nTotalS; nS ++)
		{
			//点的序号偏移量
			nPointIndex = nS * nGroups;
			//每个条段的起始X坐标点
			nX = m_Coord.m_AreaFrame.xULC + (int)(fSetting[0] +
							  nS * (fSetting[1] + fSetting[2]));

			// Only odd groups are visited, each paired with the group before it. With five groups
			// the pairs are (0,1) and (2,3), and group 4 is not drawn.
			for (int nG = 1; nG < nGroups;nG += 2)
			{
				ObjLib = new ObjectLib(0);
				ObjLib.m_Col.Init(nS + 3);

				nLeft = nX;
				ObjLib.m_Box.xULC = nLeft;
				ObjLib.m_Box.xLRC = nLeft + (int)fSetting[1];

				// A negative gap lets bars overlap and spill past the plot area, so both x edges
				// are pinned to its right border.
				if (fSetting[2] < 0)
				{
					//溢出区域裁减。
					if (ObjLib.m_Box.xULC > m_Coord.m_AreaFrame.xLRC)
						ObjLib.m_Box.xULC = m_Coord.m_AreaFrame.xLRC;
					if (ObjLib.m_Box.xLRC > m_Coord.m_AreaFrame.xLRC)
						ObjLib.m_Box.xLRC = m_Coord.m_AreaFrame.xLRC;
				}
				
				// A larger value gives a smaller y, so it sits higher on screen; fOrg shifts the
				// result by the baseline.
				nTop = m_Coord.m_nOrgY - 
					   (int)(m_ChartData.m_nData[nS][nG-1] * m_Coord.m_fValuePixel -
					   fOrg);
					 
				nEndY = m_Coord.m_nOrgY - 
						(int)(m_ChartData.m_nData[nS][nG] * m_Coord.m_fValuePixel -
						fOrg);
				
				// Start and end values may come in either order, so min and max keep the box top
				// above its bottom.
				ObjLib.m_Box.yULC = (nEndY < nTop ? nEndY : nTop);
				ObjLib.m_Box.yLRC = (nEndY > nTop ? nEndY : nTop);
									
				nX += (int)(nTotalS * (fSetting[1] + fSetting[2]));

				// The key suffix is the flat index nS*nGroups+nG of the pair's end value. For
				// example, with four groups, series 1's second pair gets suffix 7.
				m_ChartData.m_DrawObject.put(
					new String(strObjName + (nPointIndex + nG)),ObjLib);			
			}//for 
		}//for
		
		m_ChartData.m_DrawObjNum.put(new String(strObjName + "G"),new Integer(nGroups));
		m_ChartData.m_DrawObjNum.put(new String(strObjName + "S"),new Integer(nTotalS));
	}
	
	//Bar的初够：Thickness,Bar,Group Space
	public void SetBarThicknessAndSpace(double[] fSizes)
	{     
		// The bar count is series times groups halved by integer division, one bar per pair, laid
		// across the plot area's width.
		UtilMiscellany.SetBarThicknessAndSpace(fSizes,
						   m_ChartData.m_nSeries * m_ChartData.m_nGroups / 2,
						   m_Coord.m_AreaFrame.xLRC - m_Coord.m_AreaFrame.xULC,
						   m_ChartData.m_fSizeSpacePara,
						   m_Coord.m_Settings.m_strBarThickness,
						   m_Coord.m_Settings.m_strBarSpacing);

		int nHeight = m_ChartData.m_ChartLook.m_FrameBox[1].yLRC -
			m_ChartData.m_ChartLook.m_FrameBox[1].yULC;
		m_ChartData.m_ChartLook.m_FontManager.
			SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont,
			(int)fSizes[1], nHeight);

	}
	
	//=======================Bar text===========================//
	private void BarValueText()
	{                  
		UtilText.BarValueText(m_ChartData,m_ChartData.m_nData,1);
	}
	
	//=========================Category Labels========================//
	private void CategoryText()
	{                                    		
		//上下的Category
		UtilText.CategoryText(m_ChartData,
			m_Coord.m_AreaFrame,"Above",false);
			
		UtilText.CategoryText(m_ChartData,
			m_Coord.m_AreaFrame,"Below",false);
	}

	
	/**
	 * Old value-axis labels are cleared before new ones are written on the left and right, so
	 * repeated calls do not stack labels.
	 */
	private void DataAxisText()
	{
		//先清除数值标_区的标。
		UtilText.ClearDataAxisText(m_ChartData);
		//左右的数值标
		UtilText.DataAxisText(m_ChartData,m_Coord,"Left");
		UtilText.DataAxisText(m_ChartData,m_Coord,"Right");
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

	    DlgBarBox.OpenADlg(MainFrame,ChartCanvas,TypeDlg,
			    strChartType,DlgCurPatch,
			    nGroups,FatherClass,m_nPara,
			    m_Coord.m_strCoordType);

	}


}

/*
 * Draws a vertical stacked bar chart on a single value axis, with all series of a category stacked
 * in one column. Init requires at least one series and one group, and SetUpCoordinate scales the
 * axis with stacked ranges. CreateDrawObj has RectGSBar rebuild the segment minimum, maximum and
 * bar-value arrays through SetValueRanges. It then turns each [series][group] segment into a
 * rectangle stored in ChartData and adds value, category and axis labels.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_VB_STD extends ChartTypeObj implements StringTable, ChartClassLoader
{
	private UtilCoordGeneral m_Coord;
	/**
	 * Indexed [series][group]: m_nMinData and m_nMaxData give each segment's bottom and top, and
	 * m_nBarData feeds the value labels. All three are reallocated each time RectGSBar runs.
	 */
	public long m_nMinData[][], m_nMaxData[][], m_nBarData[][];

	public ChartType_VB_STD ()
	{
		ChartTypeObj.m_strChartType = new String("VB_STACKED");
		super.m_nPara[0] = 1;
		super.m_nPara[1] = 1;
	}
	
	public boolean Init (ChartData ChartData)
	{
		m_ChartData = ChartData;
		m_ChartData.m_ChartLook.SetShowsAsOriginal();

		// A zero or negative count for either dimension marks the chart unavailable, so the later
		// steps return early.
		if (m_ChartData.m_nGroups <= 0 || m_ChartData.m_nSeries <= 0)
		{
			m_bAvaliableData = false;
			return false;
		}
		
		m_Coord = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
		if (m_Coord == null) return false;
		m_Coord.Init (m_ChartData);
		
		return true;
	}
	
	public void Init (String strName, boolean bSeries, int nRank)
	{
	}
	
	public void SetUpCoordinate ()
	{
		if (!m_bAvaliableData) return;
		// The axis is scaled with stacked ranges rather than absolute ones, matching the stacked
		// segments that RectGSBar draws.
		m_Coord.StackedMinMaxValues(0,1);
		m_Coord.SetSettings(m_ChartData.m_Settings[0]);
		m_Coord.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC, m_ChartData.m_ChartLook.m_FrameBox[1].yULC, 
											 m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
		m_Coord.SetUpCoordinate(new String("Vertical"), false);
	}

	public void CreateDrawObj ()
	{
		if (!m_bAvaliableData) return;
		m_Coord.GradLine();
		m_Coord.CategoryLine(false);

		GetGridNumb(m_Coord);
		SetMarkerType ();
		RectGSBar();
		// The arrays checked here were just rebuilt by SetValueRanges inside RectGSBar.
		if (m_nMaxData!=null)
			UtilText.BarValueText(m_ChartData, m_nBarData, 1);
		CategoryText();
		DataAxisText();
	}

	public void SetMarkerType ()
	{
		m_Coord.m_Settings.SetDefaultMarkerType(m_ChartData.m_nSeries);
	}

	 	private void RectGSBar()
		{
			String strText = new String(ChartData.Rect);
			double nZeroHeight = m_Coord.m_nBaseValue * m_Coord.m_fSpanY;
			int[] anPara = new int[3];
			
			// If the ranges can't be built, zero group and series counts are published and no
			// rectangles are added.
			if (!SetValueRanges())
			{
				m_ChartData.m_DrawObjNum.put(new String(strText + "G"), new Integer(0));
				m_ChartData.m_DrawObjNum.put(new String(strText + "S"), new Integer(0));
				return;
			}
	
			int nSeries = m_ChartData.m_nSeries, nGroups = m_ChartData.m_nGroups;
			int nOffset;
		
			SetBarThicknessAndSpace(anPara);
			for (int i = 0; i < nSeries; i++)
			{
				int nPos = i * nGroups;
				// Every series uses the same offset, so the segments of one group share a column
				// and differ only in y.
				nOffset = anPara[0];
				for (int j = 0; j < nGroups; j++)
				{
					ObjectLib RectA = new ObjectLib(0);
					RectA.m_Col.Init(i + 3);
					// The segment top comes from m_nMaxData and the bottom from m_nMinData, both
					// shifted by the base-line height; the lines below order them so yULC <= yLRC.
					int yLRC = m_Coord.m_nOrgY - (int)(m_nMaxData[i][j]*m_Coord.m_fValuePixel - nZeroHeight);
					int yULC = m_Coord.m_nOrgY - (int)(m_nMinData[i][j]*m_Coord.m_fValuePixel - nZeroHeight);
					RectA.m_Box.xULC = nOffset + (int)(m_Coord.m_nOrgX + j * m_Coord.m_fSpanX);
					RectA.m_Box.xLRC = RectA.m_Box.xULC + anPara[1] ;
					RectA.m_Box.yULC = yLRC < yULC ? yLRC : yULC;
					RectA.m_Box.yLRC = yLRC > yULC ? yLRC : yULC;
					// Keys are the Rect prefix plus series*groups+group, so series 2, group 1 with
					// 3 groups gives 7.
					m_ChartData.m_DrawObject.put(new String(strText + (nPos + j)), RectA);
				}
			}
	
			m_ChartData.m_DrawObjNum.put(new String(strText + "G"), new Integer(nGroups));
			m_ChartData.m_DrawObjNum.put(new String(strText + "S"), new Integer(nSeries));
		}

	 	public void SetBarThicknessAndSpace(int[] anPara)
		{
			UtilMiscellany.SetBarThicknessAndSpace(1, (int)m_Coord.m_fSpanX, m_ChartData.m_fSizeSpacePara,
					m_Coord.m_Settings.m_strBarThickness, m_Coord.m_Settings.m_strBarSpacing, anPara);

			// The bar is halved but kept at least m_fSizeSpacePara[0] wide, and the margin grows
			// by half the lost width to keep it centred: width 40 and margin 30 become width 20
			// and margin 40.
			int oldBarW = anPara[1];
			anPara[1] = (int) (anPara[1]*0.5);
			anPara[1] = Math.max ( anPara[1], (int) m_ChartData.m_fSizeSpacePara[0]);
			anPara[0] += (oldBarW - anPara[1])/2;

			int HHH = m_ChartData.m_ChartLook.m_FrameBox[1].yLRC-m_ChartData.m_ChartLook.m_FrameBox[1].yULC;
			// The data-value font is fitted to the narrowed bar width and the plot-frame height.
			m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont, anPara[1], HHH);
		}

	private void BarValueText ()
	{
		UtilText.BarValueText(m_ChartData, m_nBarData, 1);
	}
	
	private void CategoryText ()
	{
		UtilText.CategoryText(m_ChartData, m_Coord.m_AreaFrame, "Above", false);
		UtilText.CategoryText(m_ChartData, m_Coord.m_AreaFrame, "Below", false);
	}
	
	private void DataAxisText ()
	{
		UtilText.ClearDataAxisText(m_ChartData);

		UtilText.DataAxisText(m_ChartData, m_Coord, "Left");
		UtilText.DataAxisText(m_ChartData, m_Coord, "Right");
	}
	
	private boolean SetValueRanges()
	{
		boolean bRet;

		// Ranges are computed from the current data on every call; the arrays are sized series by
		// groups.
			m_nMinData = new long[m_ChartData.m_nSeries ][ m_ChartData.m_nGroups ];
			m_nMaxData = new long[m_ChartData.m_nSeries ][ m_ChartData.m_nGroups ];
			m_nBarData = new long[m_ChartData.m_nSeries ][ m_ChartData.m_nGroups ];
			// The return value alone tells RectGSBar whether to draw any segments.
			bRet = UtilMiscellany.SetValueRanges(m_ChartData.m_nData, m_ChartData.m_nSeries, m_ChartData.m_nGroups, 1, m_nMinData, m_nMaxData, m_nBarData);
			
		return bRet;
	}

	public void OpenADlg (Frame frame, Canvas canvas, ChartObj ChartObj, ChartDlgs ChartDlgs, MouseActions2D MouseActions2D, String strChartType, int nCurSeries, int nCurGroup)
	{
		// The dialog receives m_nPara and the coordinate's type.
		ChartDlgs.OpenADlg (frame, canvas, MouseActions2D, strChartType, nCurSeries, nCurGroup, ChartObj, m_nPara, m_Coord.m_strCoordType);
	}
}

/*
 * Draws a vertical stacked bar chart with two value axes. Even-indexed series are stacked against
 * coordinate A and odd-indexed series against coordinate B, so each category shows two stacks side
 * by side. Callers run Init, then SetUpCoordinate, then CreateDrawObj; the last two return early
 * when Init marked the data unusable. CreateDrawObj rebuilds the min, max and bar-value arrays
 * through SetValueRanges, writes one rectangle per series and group into the ChartData draw-object
 * map, and then adds value, category and axis labels.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_VB_DSTD extends ChartTypeObj implements StringTable, ChartClassLoader
{
	/**
	 * m_CoordA scales the even-indexed series and m_CoordB the odd-indexed ones. The public arrays
	 * are indexed [series][group] and are replaced each time RectGSBar runs.
	 */
	private UtilCoordGeneral m_CoordA, m_CoordB;
	public long[][] m_nMinData, m_nMaxData, m_nBarData;

	public ChartType_VB_DSTD ()
	{
		// m_strChartType is reached through the class, so it is static and each constructed chart
		// type overwrites the name every instance sees; m_nPara is passed unchanged to the dialog
		// in OpenADlg.
		ChartTypeObj.m_strChartType = new String("VB_DUAL_AXIS_STD");
		super.m_nPara[0] = 2;
		super.m_nPara[1] = 1;
	}
	
	public  boolean Init (ChartData ChartData)
	{
		m_ChartData = ChartData;
		// Drops ranges left from earlier data, so value text cannot use them before RectGSBar
		// rebuilds the arrays.
		m_nMaxData = null;
		m_ChartData.m_ChartLook.SetShowsAsOriginal();
		
		// Each axis needs at least one series, so fewer than two series makes the chart
		// unavailable.
		if (m_ChartData.m_nSeries < 2)
		{
			m_bAvaliableData = false;
			return false;
		}
		m_CoordA = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
		if (m_CoordA == null) return false;
		// Both axes are loaded as the same coordinate kind and initialised from the same data;
		// they differ only by the settings and range arguments applied in SetUpCoordinate.
		m_CoordB = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
		if (m_CoordB == null) return false;

		m_CoordA.Init (m_ChartData);
		m_CoordB.Init (m_ChartData);

		return true;
	}

	public void Init (String strName, boolean bSeries, int nRank)
	{
	}
	
	public void SetUpCoordinate ()
	{
		if (!m_bAvaliableData) return;
		// Axis A is given (0,2) and axis B (1,2), the same even/odd pairing that RectGSBar uses to
		// pick an axis per series.
		m_CoordA.StackedMinMaxValues(0,2);
		m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
		m_CoordA.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC, m_ChartData.m_ChartLook.m_FrameBox[1].yULC, 
											 m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
		m_CoordA.SetUpCoordinate(new String("Vertical"), false);
		// Must follow SetSettings because it reads m_CoordA.m_Settings.
		SetMarkerType ();

		m_CoordB.StackedMinMaxValues(1,2);
		// When there are no second-axis settings they are built from A's settings, which is why A
		// must be configured first.
		if (m_ChartData.m_Settings[1] == null)
		{
			m_ChartData.m_Settings[1] =  new ChartSettings();
			m_ChartData.m_Settings[1].InitB(m_CoordA.m_Settings);
		}
		m_CoordB.SetSettings(m_ChartData.m_Settings[1]);
		// Both axes share plot frame 1, so their bars and gradations overlay one area.
		m_CoordB.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC, m_ChartData.m_ChartLook.m_FrameBox[1].yULC, 
											 m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
		m_CoordB.SetUpCoordinate(new String("Vertical"), false);
	}

	public void CreateDrawObj ()
	{
		if (!m_bAvaliableData) return;
		m_CoordA.GradLine();
		m_CoordB.GradLine(DefaultInit.nZeroAxisColor2);
		// Category lines and grid numbers come from axis A alone; axis B adds only its gradation
		// line, drawn in a separate zero-axis colour.
		m_CoordA.CategoryLine(false);

		GetGridNumb(m_CoordA);
		RectGSBar();
		// After RectGSBar, m_nMaxData is null exactly when SetValueRanges failed, so value labels
		// appear only for valid ranges.
		if (m_nMaxData!=null)
			UtilText.BarValueText(m_ChartData, m_nBarData, 2);
		CategoryText();
		DataAxisText();
	}

	public void SetMarkerType ()
	{
		m_CoordA.m_Settings.SetDefaultMarkerType(m_ChartData.m_nSeries);
	}
	
 	private void RectGSBar()
	{
		String strText = new String(ChartData.Rect);
		// Pixel height of each axis's base value, subtracted so that bars are measured from the
		// base line.
		double nZeroHeightA = m_CoordA.m_nBaseValue * m_CoordA.m_fSpanY, nZeroHeightB = m_CoordB.m_nBaseValue * m_CoordB.m_fSpanY;
		int[] anPara = new int[3];
		
		// On failure, zero counts are still published, so readers of the G and S entries find no
		// bars.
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
			// Even series start at the margin anPara[0], and odd series move right by one bar
			// width plus the gap. With a 100 px span and anPara {15, 30, 10}, even bars cover
			// 15–45 and odd bars 55–85.
			nOffset = anPara[0] + i % 2 * (anPara[1] + anPara[2]);
			for (int j = 0; j < nGroups; j++)
			{
				ObjectLib RectA = new ObjectLib(0);
				RectA.m_Col.Init(i + 3);
				if ( i % 2 == 0)
				{
					// The stack max maps to yLRC and the min to yULC here; screen y grows
					// downward, so the lines below reorder them.
					int yLRC = m_CoordA.m_nOrgY - (int)(m_nMaxData[i][j]*m_CoordA.m_fValuePixel - nZeroHeightA);
					int yULC = m_CoordA.m_nOrgY - (int)(m_nMinData[i][j]*m_CoordA.m_fValuePixel - nZeroHeightA);
					RectA.m_Box.xULC = nOffset + m_CoordA.m_nOrgX + (int)(j * m_CoordA.m_fSpanX);
					RectA.m_Box.xLRC = RectA.m_Box.xULC + anPara[1];
					// Taking the min and max keeps yULC <= yLRC even for negative stacks.
					RectA.m_Box.yULC = yLRC < yULC ? yLRC : yULC;
					RectA.m_Box.yLRC = yLRC > yULC ? yLRC : yULC;
				}
				else
				{
					int yLRC = m_CoordB.m_nOrgY - (int)(m_nMaxData[i][j]*m_CoordB.m_fValuePixel - nZeroHeightB);
					int yULC = m_CoordB.m_nOrgY - (int)(m_nMinData[i][j]*m_CoordB.m_fValuePixel - nZeroHeightB);
					RectA.m_Box.xULC = nOffset + m_CoordB.m_nOrgX + (int) (j * m_CoordB.m_fSpanX);
					RectA.m_Box.xLRC = RectA.m_Box.xULC + anPara[1];
					RectA.m_Box.yULC = yLRC < yULC ? yLRC : yULC;
					RectA.m_Box.yLRC = yLRC > yULC ? yLRC : yULC;
				}
				// Keys run series-major: with 4 groups, series 1 group 2 is stored under the Rect
				// prefix plus 6, and the G and S counts let readers rebuild these indices.
				m_ChartData.m_DrawObject.put(new String(strText + (nPos + j)), RectA);
			}
		}
		m_ChartData.m_DrawObjNum.put(new String(strText + "G"), new Integer(nGroups));
		m_ChartData.m_DrawObjNum.put(new String(strText + "S"), new Integer(nSeries));
	}
 	
 	public void SetBarThicknessAndSpace(int[] anPara)
	{
		UtilMiscellany.SetBarThicknessAndSpace(2, (int)m_CoordA.m_fSpanX, m_ChartData.m_fSizeSpacePara, 
				m_CoordA.m_Settings.m_strBarThickness, m_CoordA.m_Settings.m_strBarSpacing, anPara);
				
		// The bar width is cut to 75% but kept at least m_fSizeSpacePara[0], and the gap grows by
		// 25%. For example, width 40, gap 8 and minimum 5 give width 30 and gap 10.
		anPara[1] = (int) (anPara[1]*0.75);
		anPara[1] = Math.max ( anPara[1], (int) m_ChartData.m_fSizeSpacePara[0]);
		anPara[2] = (int) (anPara[2]*1.25);
		// The margin centres both bars and the gap in the category: (100 - 2*30 - 10)/2 = 15 for a
		// 100 px span. It turns negative if the minimum width pushes the bars past the span.
		anPara[0] = ((int)m_CoordA.m_fSpanX - 2*anPara[1] - anPara[2])/2;
		
		int HHH = m_ChartData.m_ChartLook.m_FrameBox[1].yLRC-m_ChartData.m_ChartLook.m_FrameBox[1].yULC;
		// The data-value font is fitted to the final bar width and the plot-frame height.
		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont, anPara[1], HHH);
	}

	private void BarValueText ()
	{
		UtilText.BarValueText(m_ChartData, m_nBarData, 2);
	}
	
	private void CategoryText ()
	{
		UtilText.CategoryText(m_ChartData, m_CoordA.m_AreaFrame, "Above", false);
		UtilText.CategoryText(m_ChartData, m_CoordA.m_AreaFrame, "Below", false);
	}
	
	private void DataAxisText ()
	{
		// Old axis labels are cleared once, then both axes add labels on the left and right.
		UtilText.ClearDataAxisText(m_ChartData);

		UtilText.DataAxisText(m_ChartData, m_CoordA, "Left");
		UtilText.DataAxisText(m_ChartData, m_CoordA, "Right");

		UtilText.DataAxisText(m_ChartData, m_CoordB, "Left");
		UtilText.DataAxisText(m_ChartData, m_CoordB, "Right");
	}
	
	private boolean SetValueRanges()
	{
		boolean bRet;

		// Ranges are computed from the current data on every call.
			m_nMinData = new long[m_ChartData.m_nSeries ][ m_ChartData.m_nGroups ];
			m_nMaxData = new long[m_ChartData.m_nSeries ][ m_ChartData.m_nGroups ];
			m_nBarData = new long[m_ChartData.m_nSeries ][ m_ChartData.m_nGroups ];
			// The 2 matches the even/odd split used for the axes; a failure nulls m_nMaxData,
			// which tells CreateDrawObj to skip value text.
			bRet = UtilMiscellany.SetValueRanges(m_ChartData.m_nData, m_ChartData.m_nSeries, m_ChartData.m_nGroups, 2, m_nMinData, m_nMaxData, m_nBarData);
			if (!bRet)
				m_nMaxData = null;
			
		return bRet;
	}

	public void OpenADlg (Frame frame, Canvas canvas, ChartObj ChartObj, ChartDlgs ChartDlgs, MouseActions2D MouseActions2D, String strChartType, int nCurSeries, int nCurGroup)
	{
		// The dialog receives m_nPara and axis A's coordinate type only.
		ChartDlgs.OpenADlg (frame, canvas, MouseActions2D, strChartType, nCurSeries, nCurGroup, ChartObj, m_nPara, m_CoordA.m_strCoordType);
	}
}

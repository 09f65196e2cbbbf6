/*
 * Draws a vertical bar chart that places the series of each category side by side on one value
 * axis. Init needs at least one series and one group and loads the coordinate. SetUpCoordinate
 * scales that coordinate from absolute minimum and maximum values. CreateDrawObj then writes grid
 * lines, one rectangle per series and group, value labels taken straight from the raw data, and
 * category and axis labels into ChartData; both steps return early when Init marked the data
 * unavailable.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_VB_SBS extends ChartTypeObj implements StringTable, ChartClassLoader
{
	private UtilCoordGeneral m_Coord;

	public ChartType_VB_SBS ()
	{
		ChartTypeObj.m_strChartType = new String("VB_SBS");
		super.m_nPara[0] = 1;
		super.m_nPara[1] = 1;
	}
	
	public boolean Init (ChartData ChartData)
	{
		m_ChartData = ChartData;
		m_ChartData.m_ChartLook.SetShowsAsOriginal();

		// An empty series or group count marks the chart unavailable, so the later steps do
		// nothing.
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
		// The range comes from absolute values, since each bar below draws a single m_nData entry
		// rather than a stacked segment.
		m_Coord.AbsoluteMinMaxValues(0,1);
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
		// Marker defaults are set from the settings assigned in SetUpCoordinate, before the bars
		// are built.
		SetMarkerType ();
		RectGSBar();
		UtilText.BarValueText(m_ChartData, m_ChartData.m_nData, 1);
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
		double[] afPara = new double[3];

		int nSeries = m_ChartData.m_nSeries, nGroups = m_ChartData.m_nGroups;
		int nOffset;
		int[] anRight = new int[nGroups];
	
		// afPara holds margin, bar width and gap, in that order, as used below.
		SetBarThicknessAndSpace(afPara, anRight);
		for (int i = 0; i < nSeries; i++)
		{
			int nPos = i * nGroups;
			// Series i is shifted i bar widths plus gaps past the margin; with afPara {10, 20, 5},
			// series 2 starts 10 + 2*25 = 60 px into the category.
			nOffset = (int)(afPara[0] + i * (afPara[1] + afPara[2]));
			for (int j = 0; j < nGroups; j++)
			{
				ObjectLib RectA = new ObjectLib(0);
				RectA.m_Col.Init(i + 3);
				int y = m_Coord.m_nOrgY - (int)(m_ChartData.m_nData[i][j] * m_Coord.m_fValuePixel - nZeroHeight);
				RectA.m_Box.xULC = nOffset + (int)(m_Coord.m_nOrgX + j * m_Coord.m_fSpanX);
				RectA.m_Box.xLRC = RectA.m_Box.xULC + (int)afPara[1];
				// A negative gap makes neighbouring bars overlap, so a bar is clipped at the right
				// edge of its category stored in anRight.
				if (afPara[2] < 0 && RectA.m_Box.xLRC > anRight[j])
					RectA.m_Box.xLRC = anRight[j];
				// The bar spans from its value to the origin line: with OrgY 300, a value at y 250
				// gives 250–300, and one at y 340 gives 300–340.
				RectA.m_Box.yULC = y < m_Coord.m_nOrgY ? y : m_Coord.m_nOrgY;
				RectA.m_Box.yLRC = y > m_Coord.m_nOrgY ? y : m_Coord.m_nOrgY;
				// The key is the Rect prefix plus series*groups+group, matching the G and S counts
				// stored afterwards.
				m_ChartData.m_DrawObject.put(new String(strText + (nPos + j)), RectA);
			}
		}
		m_ChartData.m_DrawObjNum.put(new String(strText + "G"), new Integer(nGroups));
		m_ChartData.m_DrawObjNum.put(new String(strText + "S"), new Integer(nSeries));
	}
 	
 	public void SetBarThicknessAndSpace(double[] afPara, int[] anRight)
	{
		UtilMiscellany.SetBarThicknessAndSpace(afPara, m_ChartData.m_nSeries, (int)m_Coord.m_fSpanX, m_ChartData.m_fSizeSpacePara,
				m_Coord.m_Settings.m_strBarThickness, m_Coord.m_Settings.m_strBarSpacing);

		// anRight is filled only for a negative gap, which is also the only case in which
		// RectGSBar reads it.
		if (afPara[2] < 0)
			for (int i = 0; i < m_ChartData.m_nGroups; i++)
				anRight[i] = (int)(m_Coord.m_nOrgX + (i+1)*m_Coord.m_fSpanX);
				
		int HHH = m_ChartData.m_ChartLook.m_FrameBox[1].yLRC-m_ChartData.m_ChartLook.m_FrameBox[1].yULC;
		// The data-value font is fitted to the bar width and the plot-frame height.
		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont, (int)afPara[1], HHH);
	}

	private void BarValueText ()
	{
		UtilText.BarValueText(m_ChartData, m_ChartData.m_nData, 1);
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
	
	public void OpenADlg (Frame frame, Canvas canvas, ChartObj ChartObj, ChartDlgs ChartDlgs, MouseActions2D MouseActions2D, String strChartType, int nCurSeries, int nCurGroup)
	{
		ChartDlgs.OpenADlg (frame, canvas, MouseActions2D, strChartType, nCurSeries, nCurGroup, ChartObj, m_nPara, m_Coord.m_strCoordType);
	}
}

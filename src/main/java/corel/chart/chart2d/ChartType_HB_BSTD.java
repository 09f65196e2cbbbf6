/*
 * Draws horizontal bars in a plot frame split at its midpoint. Even-indexed series are drawn as
 * min–max spans on coordinate A, in the right half. Odd-indexed series use coordinate B, in the
 * left half. Callers run Init first, which needs at least two series and two loaded coordinates,
 * then SetUpCoordinate to size each axis over its half, then CreateDrawObj to put grid, bars and
 * labels into the shared ChartData maps. RectGSBar fills the min, max and label arrays through
 * SetValueRanges, and the value labels read them afterwards, so that order inside CreateDrawObj
 * matters.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_HB_BSTD extends  ChartTypeObj implements StringTable,ChartClassLoader
{
	private UtilCoordGeneral m_CoordA;
	private UtilCoordGeneral m_CoordB;
	/**
	 * Per-series, per-group bar ends and label values, indexed [series][group]; they are
	 * reallocated on each RectGSBar pass and are null until the first one.
	 */
	public long[][]   m_nMinData;
	public long[][]   m_nMaxData;
	public long[][] m_nBarData;

	public ChartType_HB_BSTD()
	{
		m_strChartType	= new String("HB_BIPOLAR_STD");
		m_nPara[0] = 3;
		m_nPara[1] = 1;
	}

	/**
	 * With fewer than two series, m_bAvaliableData is cleared, so SetUpCoordinate and
	 * CreateDrawObj return early; a null coordinate returns false but leaves the flag unchanged.
	 */
	public boolean Init(ChartData m_ChartData)
	{
		this.m_ChartData = m_ChartData;
		this.m_ChartData.m_ChartLook.SetShowsAsOriginal();
		if (this.m_ChartData.m_nSeries < 2)	//双轴图至少需要两个系列
		{
			m_bAvaliableData = false;
			return false;
		}
		m_CoordA = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
		if (m_CoordA == null)
			return false;
		m_CoordB = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
		if (m_CoordB == null)
			return false;
		m_CoordA.Init(this.m_ChartData);
		m_CoordB.Init(this.m_ChartData);
		return true;
	}

	public void Init(String strName, boolean bOpenStatus, int nTypeIndect)
	{
	}


	public void SetUpCoordinate()
	{
		int nLeft,nRight,nMid;
		nLeft     = m_ChartData.m_ChartLook.m_FrameBox[1].xULC;
		nRight    = m_ChartData.m_ChartLook.m_FrameBox[1].xLRC;
		// A gets nMid to the right edge and B the left edge to nMid; for example, left 40 and
		// right 440 give nMid 240.
		nMid      = (nLeft+nRight)/2;
		if (!m_bAvaliableData)
			return;

		m_CoordA.StackedMinMaxValues(0, 2);
		m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
		m_CoordA.SetCoordFrame(nMid,
				m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
				m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
				m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
		m_CoordA.SetUpCoordinate(new String("Horizontal"), false);

		SetMarkerType();

		m_CoordB.StackedMinMaxValues(1, 2);
		// When the chart has no second settings, B's are built from A's, so the left axis follows
		// the right one unless settings already exist.
		if (m_ChartData.m_Settings[1] == null)
		{
			m_ChartData.m_Settings[1] = new ChartSettings();
			m_ChartData.m_Settings[1].InitB( m_CoordA.m_Settings);
		}
		m_CoordB.SetSettings(m_ChartData.m_Settings[1]);
		m_CoordB.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
				m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
				nMid,
				m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
		m_CoordB.SetUpCoordinate(new String("Horizontal"), false);
	}


	public void CreateDrawObj()
	{
		if (!m_bAvaliableData)
			return;
		m_CoordA.GradLine();
		m_CoordB.GradLine(DefaultInit.nZeroAxisColor2);
		m_CoordA.CategoryLine(false);
		m_CoordB.CategoryLine(false);
		GetGridNumb(m_CoordA);
		RectGSBar();
		// The arrays are allocated by SetValueRanges inside RectGSBar, so value labels can only
		// follow the bars.
		if (m_nMaxData != null)
			BarValueText();
		CategoryText();
		DataAxisText();
	}


	public void SetMarkerType()
	{
		m_CoordA.m_Settings.SetDefaultMarkerType(m_ChartData.m_nSeries);
	}


	private void RectGSBar()
	{
		int nMaxValue, nMinValue;
		ObjectLib ColorBox;
		int[] nBarPara;
		double fBaseSpanA, fBaseSpanB;
		int i, j;

		nBarPara = new int[3];
		fBaseSpanA = m_CoordA.m_nBaseValue * m_CoordA.m_fSpanX;
		fBaseSpanB = m_CoordB.m_nBaseValue * m_CoordB.m_fSpanX;

		String s = new String(ChartData.Rect);
		// On failure both counts are stored as zero, overwriting counts from an earlier pass, so
		// no rectangles are read back.
		if (!SetValueRanges())
		{
			m_ChartData.m_DrawObjNum.put(new String(s+"G"), new Integer(0));
			m_ChartData.m_DrawObjNum.put(new String(s+"S"), new Integer(0));
			return;
		}

		int nSeries = m_ChartData.m_nSeries;
		int	nGroups = m_ChartData.m_nGroups;

		SetBarThicknessAndSpace(nBarPara);

		Integer nCount,nCount1;

		for (i = 0; i < nSeries; i++)
		{
			int flag = i%2;
			int nIndex = i*nGroups;
			// Even series sit nBarPara[0] above the group baseline, and odd series one bar
			// thickness plus spacing higher, so each group holds one pair; with 8, 9 and 5, even
			// inc is 8 and odd inc is 22.
			int inc =  nBarPara[0] + flag*(nBarPara[1]+nBarPara[2]);
			for (j = 0; j < nGroups; j++)
			{
				ColorBox = new ObjectLib(0);
				ColorBox.m_Col.Init(i+3);
				//偶数系列画在右半部的坐标A上，奇数系列画在左半部的坐标B上
				if(i%2==0){
					nMaxValue = m_CoordA.m_nOrgX + (int)(m_nMaxData[i][j] * m_CoordA.m_fValuePixel + fBaseSpanA);
					nMinValue = m_CoordA.m_nOrgX + (int)(m_nMinData[i][j] * m_CoordA.m_fValuePixel + fBaseSpanA);

					ColorBox.m_Box.yLRC = m_CoordA.m_nOrgY - (int)(j*m_CoordA.m_fSpanY) - inc;
					ColorBox.m_Box.yULC = ColorBox.m_Box.yLRC - nBarPara[1];
					// The ends are ordered so that xULC never exceeds xLRC, whichever side of the
					// origin the span lies.
					ColorBox.m_Box.xULC = (nMaxValue < nMinValue)? nMaxValue: nMinValue;
					ColorBox.m_Box.xLRC = (nMaxValue > nMinValue)? nMaxValue: nMinValue;
				}
				else{
					nMaxValue = m_CoordB.m_nOrgX + (int)(m_nMaxData[i][j] * m_CoordB.m_fValuePixel + fBaseSpanB);
					nMinValue = m_CoordB.m_nOrgX + (int)(m_nMinData[i][j] * m_CoordB.m_fValuePixel + fBaseSpanB);

					ColorBox.m_Box.yLRC = m_CoordB.m_nOrgY - (int)(j*m_CoordB.m_fSpanY) - inc;
					ColorBox.m_Box.yULC = ColorBox.m_Box.yLRC - nBarPara[1];
					ColorBox.m_Box.xULC = (nMaxValue < nMinValue)? nMaxValue: nMinValue;
					ColorBox.m_Box.xLRC = (nMaxValue > nMinValue)? nMaxValue: nMinValue;
				}


				// The key is the Rect prefix plus i*nGroups+j; with 4 groups, series 1 in group 2
				// is key 6, and the G and S counts let readers rebuild the index.
				m_ChartData.m_DrawObject.put(new String(s+(nIndex+j)), ColorBox);
			}
		}
		nCount = new Integer(nGroups);
		nCount1 = new Integer(nSeries);
		m_ChartData.m_DrawObjNum.put(new String(s+"G"), nCount);
		m_ChartData.m_DrawObjNum.put(new String(s+"S"), nCount1);
	}

	public void SetBarThicknessAndSpace(int[] nBarPara)//nBarPara[0]:存储空余空间,nBarPara[1]存储bar的厚度,nBarPara[2]存储bar间的距离
	{
		int nLen = (int)m_CoordA.m_fSpanY;

		int nInDentSpacing;
		UtilMiscellany.SetBarThicknessAndSpace(2,nLen,
			m_ChartData.m_fSizeSpacePara, m_CoordA.m_Settings.m_strBarThickness,
			m_CoordA.m_Settings.m_strBarSpacing, nBarPara);
		// Thickness drops to 75% but not below m_fSizeSpacePara[0], and spacing grows by 25%. The
		// leftover is halved so the pair sits centred in the slot: slot 40 with thickness 12→9 and
		// spacing 4→5 gives indent 23 and free space (40-23)/2 = 8.
		nBarPara[1] = (int)(nBarPara[1]*0.75);
		nBarPara[1] = Math.max(nBarPara[1], (int)(m_ChartData.m_fSizeSpacePara[0]));//调整极小时的空白
		nBarPara[2] = (int)(nBarPara[2]*1.25);
		nInDentSpacing = nBarPara[1]*2 + nBarPara[2];
		nBarPara[0] = (nLen - nInDentSpacing) / 2;

		int	m_Left  = m_ChartData.m_ChartLook.m_FrameBox[1].xULC;
		int	m_Right = m_ChartData.m_ChartLook.m_FrameBox[1].xLRC;

		// The data-value font extent is set from the full frame width and the adjusted bar
		// thickness.
		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt( m_ChartData.m_Settings[0].m_DataVaFont,
					m_Right-m_Left,nBarPara[1]);
	}


	private void BarValueText()
	{
		UtilText.BarValueText(m_ChartData,m_nBarData, 2);
	}


	private void CategoryText()
	{
		UtilText.CategoryText(m_ChartData, m_CoordA.m_AreaFrame, "Right", false);
		UtilText.CategoryText(m_ChartData, m_CoordB.m_AreaFrame, "Left", false);
	}


	private void DataAxisText()
	{
		// Earlier axis labels are cleared so that repeated passes do not pile up; then both axes
		// get labels below and above.
		UtilText.ClearDataAxisText(m_ChartData);
		UtilText.DataAxisText(m_ChartData, m_CoordA, "Below");
		UtilText.DataAxisText(m_ChartData, m_CoordA, "Above");
		UtilText.DataAxisText(m_ChartData, m_CoordB, "Below");
		UtilText.DataAxisText(m_ChartData, m_CoordB, "Above");
	}

	private boolean SetValueRanges()
	{
		boolean bSuccess;

		// The ranges are computed from the current data on every call.
			m_nMinData = new long[ m_ChartData.m_nSeries][ m_ChartData.m_nGroups];
			m_nMaxData = new long[ m_ChartData.m_nSeries][ m_ChartData.m_nGroups];
			m_nBarData = new long[ m_ChartData.m_nSeries][ m_ChartData.m_nGroups];
			bSuccess = UtilMiscellany.SetValueRanges(m_ChartData.m_nData, m_ChartData.m_nSeries, m_ChartData.m_nGroups,
				2, m_nMinData, m_nMaxData, m_nBarData);

		return bSuccess;
	}

	
	public void OpenADlg(	Frame      frmMain,
							Canvas          canMain,
							ChartObj        ChartManager,
							ChartDlgs           cmntDlgs,
							MouseActions2D         ActMouse2D,
							String             strName,
							int                nPara1,
							int                nPara2  )
	{
		// The dialog receives this chart's parameters and coordinate A's type; B's type is not
		// passed.
		cmntDlgs.OpenADlg(frmMain,canMain,ActMouse2D,strName,nPara1,nPara2,ChartManager,m_nPara,m_CoordA.m_strCoordType);
	}

}

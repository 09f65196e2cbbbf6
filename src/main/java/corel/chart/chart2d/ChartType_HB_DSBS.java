/*
 * Draws horizontal grouped bars where both coordinates cover the whole plot frame. Even-indexed
 * series are scaled on coordinate A and odd-indexed ones on coordinate B, so the two halves of the
 * series keep separate value ranges. The call order is the same: Init, then SetUpCoordinate, then
 * CreateDrawObj. RectGSBar stacks every series in turn inside each group's slot, runs each bar
 * from its axis origin to its value, and stores the rectangles and their group and series counts
 * in ChartData for drawing and labelling.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_HB_DSBS extends  ChartTypeObj implements StringTable,ChartClassLoader
{
	private UtilCoordGeneral m_CoordA;
	private UtilCoordGeneral m_CoordB;

	public ChartType_HB_DSBS()
	{
		m_strChartType	= new String("HB_DUAL_AXIS_SBS");
		m_nPara[0] = 2;
		m_nPara[1] = 1;
	}


	public boolean Init(ChartData m_ChartData)
	{
		this.m_ChartData = m_ChartData;
		this.m_ChartData.m_ChartLook.SetShowsAsOriginal();
		// Fewer than two series clears m_bAvaliableData, so later setup and drawing steps return
		// at once.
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
		if (!m_bAvaliableData)
			return;

		m_CoordA.AbsoluteMinMaxValues(0, 2);
		m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
		m_CoordA.SetCoordFrame(
				m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
				m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
				m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
				m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
		m_CoordA.SetUpCoordinate(new String("Horizontal"), false);

		SetMarkerType();

		m_CoordB.AbsoluteMinMaxValues(1, 2);
		// B's settings are derived from A's when none exist, and both frames use the same box, so
		// the two axes overlap.
		if (m_ChartData.m_Settings[1] == null)
		{
			m_ChartData.m_Settings[1] = new ChartSettings();
			m_ChartData.m_Settings[1].InitB( m_CoordA.m_Settings);
		}
		m_CoordB.SetSettings(m_ChartData.m_Settings[1]);
		m_CoordB.SetCoordFrame(
				m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
				m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
				m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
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
		// Only coordinate A draws category lines; both coordinates share the frame box.
		GetGridNumb(m_CoordA);
		RectGSBar();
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
		int j, nValue;
		ObjectLib ColorBox;
		double[] nBarPara;
		double fBaseSpanA, fBaseSpanB;
		int i;

		nBarPara = new double[3];
		fBaseSpanA = m_CoordA.m_nBaseValue * m_CoordA.m_fSpanX;
		fBaseSpanB = m_CoordB.m_nBaseValue * m_CoordB.m_fSpanX;

		String s = new String(ChartData.Rect);

		int nSeries = m_ChartData.m_nSeries;
		int	nGroups = m_ChartData.m_nGroups;

		int[] Posy  =  new int[nGroups] ;

		SetBarThicknessAndSpace(nBarPara,Posy);

		for (i = 0; i <nSeries; i++)
		{
			int nIndex = i*nGroups;
			// Each series moves one bar thickness plus spacing up from the last; with free space
			// 5, thickness 10 and spacing 2, series 0, 1 and 2 get inc 5, 17 and 29.
			int inc =  (int)(nBarPara[0] + i*(nBarPara[1] + nBarPara[2]));

			for (j = 0; j < nGroups; j++)
			{
				ColorBox = new ObjectLib(0);
				ColorBox.m_Col.Init(i+3);
				//偶数系列按坐标A取值，奇数系列按坐标B取值
				if(i%2==0){
					nValue = m_CoordA.m_nOrgX + (int)(m_ChartData.m_nData[i][j] * m_CoordA.m_fValuePixel + fBaseSpanA);

					ColorBox.m_Box.yLRC = m_CoordA.m_nOrgY - (int)(j*m_CoordA.m_fSpanY) - inc;
					ColorBox.m_Box.yULC = ColorBox.m_Box.yLRC - (int)(nBarPara[1]) ;

					// The bar spans from the origin to the value, so a negative value extends left
					// of the origin while xULC stays the smaller end.
					ColorBox.m_Box.xULC = (nValue < m_CoordA.m_nOrgX)? nValue:m_CoordA.m_nOrgX;
					ColorBox.m_Box.xLRC = (nValue > m_CoordA.m_nOrgX)? nValue:m_CoordA.m_nOrgX;
				}
				else
				{
					nValue = m_CoordB.m_nOrgX + (int)(m_ChartData.m_nData[i][j] * m_CoordB.m_fValuePixel + fBaseSpanB);
					ColorBox.m_Box.yLRC = m_CoordB.m_nOrgY - (int)(j*m_CoordB.m_fSpanY) - inc ;
					ColorBox.m_Box.yULC = ColorBox.m_Box.yLRC - (int)(nBarPara[1]) ;
					ColorBox.m_Box.xULC = (nValue < m_CoordB.m_nOrgX)? nValue: m_CoordB.m_nOrgX;
					ColorBox.m_Box.xLRC = (nValue > m_CoordB.m_nOrgX)? nValue: m_CoordB.m_nOrgX;
				}
				//间距为负时，条形不得超出本组的上边界
				if (nBarPara[2]<0)
				{
					// With negative spacing, bars can overlap upward, so the top is clamped to the
					// group's upper edge; for orgY 300 and spanY 50, group 1's edge is 200.
					if (ColorBox.m_Box.yULC<Posy[j])
					{
						ColorBox.m_Box.yULC = Posy[j];
					}
				}
				m_ChartData.m_DrawObject.put(new String(s+(nIndex+j)), ColorBox);
			}
		}

		Integer nCount = new Integer(nGroups);
		Integer nCount1 = new Integer(nSeries);
		m_ChartData.m_DrawObjNum.put(new String(s+"G"), nCount);
		m_ChartData.m_DrawObjNum.put(new String(s+"S"), nCount1);
	}


	public void SetBarThicknessAndSpace(double[] nBarPara,int[] pos)
	{
		int i;
		UtilMiscellany.SetBarThicknessAndSpace(nBarPara,m_ChartData.m_nSeries,(int)m_CoordA.m_fSpanY,
			m_ChartData.m_fSizeSpacePara, m_CoordA.m_Settings.m_strBarThickness,
			m_CoordA.m_Settings.m_strBarSpacing);
		// Posy is filled only for negative spacing; otherwise it keeps zeros, which RectGSBar does
		// not read.
		if (nBarPara[2]<0)
		{
			for (i = 0; i < m_ChartData.m_nGroups; i++)
			{
				// Group i ends (i+1) slot heights above the origin: the lower edge of the next
				// group.
				pos[i] = (int)(m_CoordA.m_nOrgY -(i+1)*m_CoordA.m_fSpanY );
			}

		}

		int	m_Left  = m_ChartData.m_ChartLook.m_FrameBox[1].xULC;

		int	m_Right = m_ChartData.m_ChartLook.m_FrameBox[1].xLRC;
		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt( m_ChartData.m_Settings[0].m_DataVaFont,
					m_Right-m_Left,(int)nBarPara[1]);
	}

	private void BarValueText()
	{
		// Value labels use the raw data, since bars here are single values, not spans.
		UtilText.BarValueText(m_ChartData, m_ChartData.m_nData, 2);
	}


	private void CategoryText()
	{
		// Both left and right category labels are placed against A's area frame.
		UtilText.CategoryText(m_ChartData, m_CoordA.m_AreaFrame, "Left", false);
		UtilText.CategoryText(m_ChartData, m_CoordA.m_AreaFrame, "Right", false);
	}


	private void DataAxisText()
	{
		// Earlier axis labels are cleared, then both coordinates get labels below and above the
		// plot.
		UtilText.ClearDataAxisText(m_ChartData);
		UtilText.DataAxisText(m_ChartData, m_CoordA, "Below");
		UtilText.DataAxisText(m_ChartData, m_CoordA, "Above");
		UtilText.DataAxisText(m_ChartData, m_CoordB, "Below");
		UtilText.DataAxisText(m_ChartData, m_CoordB, "Above");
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
		cmntDlgs.OpenADlg(frmMain,canMain,ActMouse2D,strName,nPara1,nPara2,ChartManager,m_nPara,m_CoordA.m_strCoordType);
	}


}

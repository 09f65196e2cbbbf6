/*
 * Draws a 3D horizontal side-by-side bar chart with two value axes over the same frame:
 * even-indexed series are scaled by coordinate A and odd-indexed series by coordinate B. Init
 * needs at least two series and loads both coordinates. SetUpCoordinate sets their ranges,
 * settings and frames, and CreateDrawObj then draws grid lines, builds one bar per series and
 * group, and adds text. Each series gets its own slot within a category band, and bars are stored
 * in m_ChartObjs under a running index with a final count entry.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_HB_3D_DSBS extends ChartTypeObj implements StringTable,ChartClassLoader
{
private UtilCoordGeneral m_CoordA,m_CoordB;
private UtilCoordGeneral[] m_CoordArray = new UtilCoordGeneral[2];

public ChartType_HB_3D_DSBS()
	{
		m_strChartType = new String("HB_3D_DUAL_AXIS_SBS");
		m_nPara[0] = 2;
		m_nPara[1] = 1;
	}

	public boolean Init(ChartData chartData)
	{
		m_ChartData = chartData;
		m_ChartData.m_ChartLook.SetShowsAsOriginal();
		// With fewer than two series, B would have no series to scale, so the data is marked
		// unavailable.
		if(m_ChartData.m_nSeries < 2) {
			m_bAvaliableData = false;
			return false;
		}
		m_CoordA = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
		if (m_CoordA != null){
			m_CoordB = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
			if (m_CoordB != null){
				m_CoordA.Init(m_ChartData);
				m_CoordB.Init(m_ChartData);
				return true;
			}
			else {
				return false;
			}
		}
		return false;
	}

	public void Init(String str,boolean bOld,int nNumpara)
	{}

	public void SetUpCoordinate()
	{
		if(!m_bAvaliableData){
			return;
		}
		
		// Absolute ranges with arguments (0,2) and (1,2) match even series on A and odd series on
		// B.
		m_CoordA.AbsoluteMinMaxValues(0,2);
		m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
		m_CoordA.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
							m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
							m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
							m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
		m_CoordA.SetUpCoordinate(new String("Horizontal"),false);
		SetMarkerType();

		m_CoordB.AbsoluteMinMaxValues(1,2);
		// Missing B settings are initialised from A's, so this must follow A.SetSettings.
		if(m_ChartData.m_Settings[1] == null){
			m_ChartData.m_Settings[1] = new ChartSettings();
			m_ChartData.m_Settings[1].InitB(m_CoordA.m_Settings);
		}
		m_CoordB.SetSettings(m_ChartData.m_Settings[1]);
		
		// B covers the same full frame as A, so the two axes overlay each other.
		m_CoordB.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
							m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
							m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
							m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
		m_CoordB.SetUpCoordinate(new String("Horizontal"),false);
		
		m_CoordA.Set3DVisual(2);
		m_CoordB.Set3DVisual(2);
		m_CoordArray[0] = m_CoordA;
		m_CoordArray[1] = m_CoordB;
	}

	public void CreateDrawObj()
	{
		if(!m_bAvaliableData){
			return;
		}
		m_CoordA.GradLine();
		m_CoordB.GradLine(DefaultInit.nZeroAxisColor2);
		// Only A draws category lines, since both coordinates share one band layout.
		m_CoordA.CategoryLine(false);
		GetGridNumb(m_CoordA);
		Create3DBars();
		UtilText.Set3DVisual(2,m_ChartData.m_ChartLook.m_fZAngle,m_ChartData.m_ChartLook.m_fZLength);
		CategoryText();
		DataAxisText();
		UtilText.Set3DVisual(0,0,0);
	}

	public void SetMarkerType()
	{
		m_CoordA.m_Settings.SetDefaultMarkerType(m_ChartData.m_nSeries);
	}
	private void Create3DBars()
	{
		// Holds offset, thickness and spacing as doubles, which are truncated to int per bar.
		double[] BarParas = new double[3];
		double dOrgA  = m_CoordA.m_nBaseValue*m_CoordA.m_fSpanX;
		double dOrgB  = m_CoordB.m_nBaseValue*m_CoordB.m_fSpanX;
		int r, nObjCount = 0;
		int nSeries = m_ChartData.m_nSeries;
		int nGroups = m_ChartData.m_nGroups;
		// Filled only when spacing is negative.
		int[] nGroupLimitArray = new int[nGroups];
		int l;
		SetBarThicknessAndSpace(BarParas,nGroupLimitArray);

		m_ChartObjs.clear();
		String strRealFacetGroups = new String(ChartData.FacetGroups);
		m_ChartObjs.put(new String(strRealFacetGroups),new Integer(1));
		
		String strRealFacetType1 = new String(ChartData.FacetType1+0);
		for(int j = 0;j < nGroups;j++)
		{
			for(int i = 0;i < nSeries;i++)
			{
				// Series i sits i slots up inside its band; e.g. {3,8,2} gives r = 3, 13 and 23
				// for series 0 to 2.
				r = (int)(BarParas[0]+i*(BarParas[1] + BarParas[2]));
				if(i%2 == 0) {
					ObjectLib ObjectLib1 = new ObjectLib(0);
					ObjectLib1.m_Col.Init(i+3);
					// Each bar runs from the axis origin to its value's pixel, ordered so that
					// xULC <= xLRC for negative values too.
					l = m_CoordA.m_nOrgX 
						+ (int)(m_ChartData.m_nData[i][j]*m_CoordA.m_fValuePixel+dOrgA);
					ObjectLib1.m_Box.yLRC = m_CoordA.m_nOrgY - (int)(j*m_CoordA.m_fSpanY) - r;
					ObjectLib1.m_Box.yULC = ObjectLib1.m_Box.yLRC - (int)BarParas[1];
					ObjectLib1.m_Box.xULC = l < m_CoordA.m_nOrgX ? l:m_CoordA.m_nOrgX;
					ObjectLib1.m_Box.xLRC = l > m_CoordA.m_nOrgX ? l:m_CoordA.m_nOrgX;
					// Negative spacing makes bars overlap, so the top is clamped to the band's
					// upper limit to keep it inside group j.
					if(BarParas[2] < 0){
						if((ObjectLib1.m_Box.yULC < nGroupLimitArray[j])){
							ObjectLib1.m_Box.yULC = nGroupLimitArray[j];
						}
					}
					m_ChartObjs.put(new String(strRealFacetType1+(nObjCount++)),ObjectLib1);
				}
				else {
					ObjectLib ObjectLib2 = new ObjectLib(0);
					ObjectLib2.m_Col.Init(i+3);
					l = m_CoordB.m_nOrgX + (int)(m_ChartData.m_nData[i][j]*m_CoordB.m_fValuePixel + dOrgB);
					ObjectLib2.m_Box.yLRC = m_CoordB.m_nOrgY - (int)(j*m_CoordB.m_fSpanY)- r;
					ObjectLib2.m_Box.yULC = ObjectLib2.m_Box.yLRC - (int)BarParas[1];
					ObjectLib2.m_Box.xULC = l < m_CoordB.m_nOrgX ? l : m_CoordB.m_nOrgX;
					ObjectLib2.m_Box.xLRC = l > m_CoordB.m_nOrgX ? l : m_CoordB.m_nOrgX;
					// Set only on bars scaled by coordinate B.
					ObjectLib2.m_nPara[0] = 1;
					if(BarParas[2] < 0){
						if((ObjectLib2.m_Box.yULC < nGroupLimitArray[j])){
							ObjectLib2.m_Box.yULC = nGroupLimitArray[j];
						}
					}
					m_ChartObjs.put(new String(strRealFacetType1+(nObjCount++)),ObjectLib2);
				} 
			} 
		} 
		// The bare prefix key holds the total number of bars stored.
		m_ChartObjs.put(new String(strRealFacetType1),new Integer(nObjCount));
		Create3DVisualBars(m_CoordArray);
	}
	/**
	 * Lets the helper fill offset, thickness and spacing for all series in one band. If spacing is
	 * negative, group j's top limit is orgY-(j+1)*spanY; e.g. orgY 400 and span 50 give 350 for
	 * group 0. The data-value font is then fitted to the frame width and bar thickness.
	 */
	public void SetBarThicknessAndSpace(double[] BarParas,int[] nGroupLimitArray)
	{
		UtilMiscellany.SetBarThicknessAndSpace(BarParas,m_ChartData.m_nSeries,
						(int)m_CoordA.m_fSpanY,m_ChartData.m_fSizeSpacePara,
						m_CoordA.m_Settings.m_strBarThickness,
						m_CoordA.m_Settings.m_strBarSpacing);
		if(BarParas[2] < 0){
			for(int j=0;j < m_ChartData.m_nGroups;j++) {
				nGroupLimitArray[j] 
					= (int)(m_CoordA.m_nOrgY - (j + 1) * m_CoordA.m_fSpanY);
			}
		}
		int nFontExt = (m_ChartData.m_ChartLook.m_FrameBox[1].xLRC 
					- m_ChartData.m_ChartLook.m_FrameBox[1].xULC);
		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont,nFontExt,(int)BarParas[1]);
	}
	private void BarValueText()
	{
		UtilText.BarValueText(m_ChartData,m_ChartData.m_nData,2);
	}
	private void CategoryText()
	{
		// Both category labels use A's shared area, one on each side.
		UtilText.CategoryText(m_ChartData,m_CoordA.m_AreaFrame,"Left",false);
		UtilText.CategoryText(m_ChartData,m_CoordA.m_AreaFrame,"Right",false);
	}

	private void DataAxisText()
	{
		// Clears the previous labels, then adds labels below and above each of the two axes.
		UtilText.ClearDataAxisText(m_ChartData);
		UtilText.DataAxisText(m_ChartData,m_CoordA,"Below");
		UtilText.DataAxisText(m_ChartData,m_CoordA,"Above");
		UtilText.DataAxisText(m_ChartData,m_CoordB,"Below");
		UtilText.DataAxisText(m_ChartData,m_CoordB,"Above");
	}

	public void OpenADlg(Frame parent,Canvas canvas,ChartObj DrawObj,ChartDlgs FormatDialog,
		MouseActions2D Actions2D,String str,int nObjectNumb,int nTypeNumb)
	{
		// Forwards to the format dialog with this chart's m_nPara and A's coordinate type.
		FormatDialog.OpenADlg(parent,canvas,Actions2D,str,nObjectNumb,nTypeNumb,DrawObj,m_nPara,m_CoordA.m_strCoordType);
	}
}

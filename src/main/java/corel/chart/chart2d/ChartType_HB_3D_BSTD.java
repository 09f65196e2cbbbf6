/*
 * Draws a 3D horizontal bar chart split at the middle of the frame. Even-indexed series are drawn
 * against coordinate A on the right half, and odd-indexed series against coordinate B on the left
 * half. Init loads both coordinates and needs at least two series. SetUpCoordinate then sets their
 * ranges, settings and frames, and CreateDrawObj draws grid lines, builds the bar boxes and adds
 * text. Each bar's span comes from per-series, per-group value ranges, which are rebuilt on every
 * draw and stored in m_ChartObjs with a running index and a final count entry.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_HB_3D_BSTD extends ChartTypeObj implements StringTable,ChartClassLoader 
{
	/**
	 * A holds the even series on the right half and B the odd series on the left half;
	 * m_CoordArray hands both to Create3DVisualBars.
	 */
	private UtilCoordGeneral m_CoordA,m_CoordB;
	private UtilCoordGeneral[] m_CoordArray = new UtilCoordGeneral[2];
	/**
	 * Indexed [series][group] and filled by SetValueRanges; each bar spans from its min value to
	 * its max value.
	 */
	public long[][] m_nMinData;
	public long[][] m_nMaxData;
	public long[][] m_nBarData;

	public ChartType_HB_3D_BSTD()
	{
		m_strChartType = new String("HB_3D_BIPOLAR_STD");
		m_nPara[0] = 3;
		m_nPara[1] = 1;
	} 

	/**
	 * Returns false and marks the data unavailable when there are fewer than two series, because
	 * the series alternate between two axes. It also returns false if either coordinate fails to
	 * load.
	 */
	public boolean Init(ChartData chartData)
	{
		m_ChartData = chartData;
		m_ChartData.m_ChartLook.SetShowsAsOriginal();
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
		// Computed before the availability check. A's frame runs from here to the right edge and
		// B's from the left edge to here; e.g. xULC 100 and xLRC 500 give 300.
		int nMiddleX = (m_ChartData.m_ChartLook.m_FrameBox[1].xULC 
				+ m_ChartData.m_ChartLook.m_FrameBox[1].xLRC)/2;
		
		if(!m_bAvaliableData){
			return;
		}
		
		// A's arguments (0,2) and B's (1,2) pair with the even/odd series split used in
		// Create3DBars.
		m_CoordA.StackedMinMaxValues(0,2);
		m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
		m_CoordA.SetCoordFrame(nMiddleX,
				m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
				m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
				m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
		m_CoordA.SetUpCoordinate(new String("Horizontal"),false);
		SetMarkerType();

		m_CoordB.StackedMinMaxValues(1,2);
		// When B has no settings, they are initialised from A's via InitB, so this must follow
		// A.SetSettings.
		if(m_ChartData.m_Settings[1] == null){
			m_ChartData.m_Settings[1] = new ChartSettings();
			m_ChartData.m_Settings[1].InitB(m_CoordA.m_Settings);
		}
		m_CoordB.SetSettings(m_ChartData.m_Settings[1]);

		m_CoordB.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
				m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
				nMiddleX,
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
		m_CoordA.CategoryLine(false);
		m_CoordB.CategoryLine(false);
		GetGridNumb(m_CoordA);
		Create3DBars();
		// 3D text mode is on only for the two text calls and is reset to 0 afterwards.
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
		int[] BarParas = new int[3];
		double dTmpValue1  = m_CoordA.m_nBaseValue*m_CoordA.m_fSpanX;
		double dTmpValue2  = m_CoordB.m_nBaseValue*m_CoordB.m_fSpanX;
		int r,nLeft = 0,nRight = 0;
		int nObjCount = 0;
		int nSeries = m_ChartData.m_nSeries;
		int nGroups = m_ChartData.m_nGroups;
		// the z angle lies between pi/2 and 3*pi/2
		boolean bRcFlag = m_ChartData.m_ChartLook.m_fZAngle >= 1.5707963267948966
				&& m_ChartData.m_ChartLook.m_fZAngle <= 4.71238898038469;
		// Even series go to the first array (ceil(n/2) slots) and odd series to the second
		// (floor(n/2)); e.g. 5 series give 3 and 2 slots.
		ObjectLib[] ObjectLibArray1 = new ObjectLib[nSeries/2+nSeries%2];
		ObjectLib[] ObjectLibArray2 = new ObjectLib[nSeries/2];
		String strRealFacetGroups = new String(ChartData.FacetGroups);
		
		// On failure the group entry is set to 0 and no bars are built.
		if(SetValueRanges() == false){
			m_ChartObjs.put(new String(strRealFacetGroups),new Integer(0));
			return;
		}
		m_ChartObjs.clear();
		m_ChartObjs.put(new String(strRealFacetGroups),new Integer(1));
		
		String strRealFacetType1 = new String(ChartData.FacetType1+0);
		SetBarThicknessAndSpace(BarParas);
		for(int j = 0;j < nGroups;j++)
		{
			int a = 0,b = 0,nPos1 = 0,nPos2 = 0,nTmpValue1,nTmpValue2;
			// Sentinels sit beyond normal pixel positions so a real bar replaces them: -100000
			// when seeking the max and 100000 when seeking the min.
			nTmpValue1 = nTmpValue2 = bRcFlag?-100000:100000;
			for(int i = 0;i < nSeries;i++)
			{
				// Both branches compute the same value. Even series sit BarParas[0] above the band
				// edge, and odd series sit one thickness plus spacing higher; e.g. {8,9,5} gives 8
				// and 22.
				if(nSeries%2 == 0){
					r = BarParas[0]+(i%2)*(BarParas[1] + BarParas[2]);
				}else{
					r = BarParas[0] + (i%2)*(BarParas[1] + BarParas[2]);
				}
				
				switch (i%2)
				{
				case 0:
					ObjectLibArray1[a] = new ObjectLib(0);
					ObjectLibArray1[a].m_Col.Init(i+3);
					// The ends are the max and min data mapped to pixels plus the base-value
					// offset; they are then ordered so that xULC <= xLRC whatever the sign.
					nLeft = m_CoordA.m_nOrgX
						+ (int)(m_nMaxData[i][j]*m_CoordA.m_fValuePixel + dTmpValue1);
					nRight = m_CoordA.m_nOrgX 
						+ (int)(m_nMinData[i][j]*m_CoordA.m_fValuePixel + dTmpValue1);
					// Band j starts j*spanY above the origin; the bar's bottom sits r pixels
					// higher and its top one thickness above that.
					ObjectLibArray1[a].m_Box.yLRC = m_CoordA.m_nOrgY 
						- (int)(j*m_CoordA.m_fSpanY) - r;
					ObjectLibArray1[a].m_Box.yULC = ObjectLibArray1[a].m_Box.yLRC - BarParas[1];
					ObjectLibArray1[a].m_Box.xULC = nLeft < nRight ? nLeft:nRight;
					ObjectLibArray1[a].m_Box.xLRC = nLeft > nRight ? nLeft:nRight;
					
					if((bRcFlag && ObjectLibArray1[a].m_Box.xLRC > nTmpValue1)
						|| (!bRcFlag && ObjectLibArray1[a].m_Box.xULC < nTmpValue1)){
						nPos1 = a;
						nTmpValue1 = bRcFlag?ObjectLibArray1[a].m_Box.xLRC:ObjectLibArray1[a].m_Box.xULC;
					}
					a++;
					break;
				case 1:
					ObjectLibArray2[b] = new ObjectLib(0);
					ObjectLibArray2[b].m_Col.Init(i+3);
					nLeft = m_CoordB.m_nOrgX + (int)(m_nMaxData[i][j]*m_CoordB.m_fValuePixel + dTmpValue2);
					nRight = m_CoordB.m_nOrgX + (int)(m_nMinData[i][j]*m_CoordB.m_fValuePixel + dTmpValue2);
					ObjectLibArray2[b].m_Box.yLRC = m_CoordB.m_nOrgY - (int)(j*m_CoordB.m_fSpanY)- r;
					ObjectLibArray2[b].m_Box.yULC = ObjectLibArray2[b].m_Box.yLRC - BarParas[1];
					ObjectLibArray2[b].m_Box.xULC = nLeft < nRight ? nLeft : nRight;
					ObjectLibArray2[b].m_Box.xLRC = nLeft > nRight ? nLeft : nRight;
					// Set only on bars placed on coordinate B.
					ObjectLibArray2[b].m_nPara[0] = 1;
					if((bRcFlag && ObjectLibArray2[b].m_Box.xLRC > nTmpValue2)
						|| (!bRcFlag && ObjectLibArray2[b].m_Box.xULC < nTmpValue2)){
						nPos2 = b;
						nTmpValue2 = bRcFlag?ObjectLibArray2[b].m_Box.xLRC:ObjectLibArray2[b].m_Box.xULC;
					}
					b++;
					break;
				} 
			} 
			// Every bar in this half and group except the picked extreme one gets m_nPara[1] = 1.
			// Keys continue the running count across groups.
			for(int l = 0;l < a;l++) {
				if(l != nPos1){
					ObjectLibArray1[l].m_nPara[1] = 1;
				}
				m_ChartObjs.put(new String(strRealFacetType1+(nObjCount++)),ObjectLibArray1[l]);
			}
			for(int l = 0;l < b;l++) {
				if(l != nPos2){
					ObjectLibArray2[l].m_nPara[1] = 1;
				}
				m_ChartObjs.put(new String(strRealFacetType1+(nObjCount++)),ObjectLibArray2[l]);
			}
		}
		// The bare prefix key holds the total number of bars stored.
		m_ChartObjs.put(new String(strRealFacetType1),new Integer(nObjCount));
		Create3DVisualBars(m_CoordArray);
	}
	/**
	 * The shared helper fills offset, thickness and spacing for two bars per band. Thickness is
	 * then cut to 75%, but not below m_fSizeSpacePara[0], and spacing is raised by 25%. The offset
	 * is recomputed to centre the pair: e.g. span 40 with thickness 12→9 and spacing 4→5 gives
	 * (40-18-5)/2 = 8. Finally the data-value font is sized from the frame width and the final
	 * thickness.
	 */
	public void SetBarThicknessAndSpace(int[] BarParas)
	{
		UtilMiscellany.SetBarThicknessAndSpace(2,(int)m_CoordA.m_fSpanY,
				m_ChartData.m_fSizeSpacePara,
				m_CoordA.m_Settings.m_strBarThickness,
				m_CoordA.m_Settings.m_strBarSpacing,
				BarParas);
		BarParas[1] = (int)(BarParas[1]*0.75);
		BarParas[1] = Math.max(BarParas[1], (int)m_ChartData.m_fSizeSpacePara[0]);
		BarParas[2] = (int)(BarParas[2]*1.25);
		BarParas[0] = ((int)m_CoordA.m_fSpanY - BarParas[1]*2 - BarParas[2])/2;
		int nFontExt = (m_ChartData.m_ChartLook.m_FrameBox[1].xLRC 
				- m_ChartData.m_ChartLook.m_FrameBox[1].xULC);
		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont,nFontExt,BarParas[1]);
	}
	
	private void BarValueText()
	{
		UtilText.BarValueText(m_ChartData,m_nBarData,2);
	}
	
	private void CategoryText()
	{
		// A's area is on the right and B's on the left, so each gets labels on the side of its own
		// half.
		UtilText.CategoryText(m_ChartData,m_CoordA.m_AreaFrame,"Right",false);
		UtilText.CategoryText(m_ChartData,m_CoordB.m_AreaFrame,"Left",false);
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

	/**
	 * Allocates fresh series-by-group arrays and lets the helper fill them with step 2. The
	 * helper's result decides whether Create3DBars builds any bars.
	 */
	private boolean SetValueRanges()
	{
		boolean bRet = true;
		// The ranges are computed from the current data on every call.
			m_nMinData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
			m_nMaxData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
			m_nBarData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
			bRet = UtilMiscellany.SetValueRanges(m_ChartData.m_nData,m_ChartData.m_nSeries,m_ChartData.m_nGroups,
				2,m_nMinData,m_nMaxData,m_nBarData);
		return bRet;
	}

	public void OpenADlg(Frame parent,Canvas canvas,ChartObj DrawObj,ChartDlgs FormatDialog,
		MouseActions2D Actions2D,String str,int nObjectNumb,int nTypeNumb)
	{
		// Forwards to the format dialog with this chart's m_nPara and A's coordinate type.
		FormatDialog.OpenADlg(parent,canvas,Actions2D,str,nObjectNumb,nTypeNumb,DrawObj,m_nPara,m_CoordA.m_strCoordType);
	}
}

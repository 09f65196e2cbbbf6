/*
 * Builds a horizontal 3D bar chart that splits the data series across two value axes: even-indexed
 * series are drawn against coordinate A and odd-indexed series against coordinate B, both laid
 * over the same frame box. Init must succeed first. SetUpCoordinate then computes stacked ranges
 * and settings for both axes. CreateDrawObj draws the grid lines, builds the bar objects and
 * places the category and axis text. Bars are stored in the inherited m_ChartObjs map under a
 * prefix plus a running index, the total count is kept under the bare prefix, and m_CoordArray
 * hands both coordinates to the 3D extrusion step.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_HB_3D_DSTD extends ChartTypeObj implements StringTable, ChartClassLoader 
{
	/**
	 * The two value axes. A also supplies the category span, bar thickness, spacing and marker
	 * settings used for every series.
	 */
	private UtilCoordGeneral 	m_CoordA, m_CoordB;
	private UtilCoordGeneral[] 	m_CoordArray = new UtilCoordGeneral[2];

	/**
	 * Stacked lower and upper data values that each bar spans, indexed [series][group].
	 * SetValueRanges allocates them again on every bar pass.
	 */
	public long 				m_nMinData[][], m_nMaxData[][];
	public long 				m_nBarData[][];

	public ChartType_HB_3D_DSTD()
	{
		m_strChartType = new String("HB_3D_DUAL_AXIS_STD");
		m_nPara[0] = 2;
		m_nPara[1] = 1;
	}

	public boolean Init(ChartData ChartData)
	{ 
		m_ChartData = ChartData;
		m_ChartData.m_ChartLook.SetShowsAsOriginal();
		
		// Need a minimum of 2 data series
		if(m_ChartData.m_nSeries >= 2)
		{
			// Both axes load the same coordinate kind and are initialised with the same chart
			// data.
			m_CoordA = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
			if(m_CoordA != null)
			{
				m_CoordB = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
				if(m_CoordB != null)
				{
					m_CoordA.Init(m_ChartData);
					m_CoordB.Init(m_ChartData);
					return true;
				}
				else return false;
			}
			else return false;
		}
		else
		{
			// With fewer than two series the data flag is cleared, so SetUpCoordinate and
			// CreateDrawObj return without doing anything.
			m_bAvaliableData = false;
			return false;
		}
	}
	
	public void Init(String strType, boolean bMultiSeries, int nCategories) {};
	
	public void SetUpCoordinate()		
	{
		if(!m_bAvaliableData) return;

		// The arguments 0 and 2 match the even-series split used in Create3DBars. Axis B passes 1
		// and 2 for the odd series.
		m_CoordA.StackedMinMaxValues(0, 2);

		// initialize Settings
		m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
		m_CoordA.SetCoordFrame(	m_ChartData.m_ChartLook.m_FrameBox[1].xULC, 
								m_ChartData.m_ChartLook.m_FrameBox[1].yULC, 
								m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, 
								m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
		m_CoordA.SetUpCoordinate(new String("Horizontal"), false);

		// set the marker type while the settings are still unchanged
		SetMarkerType();    

		// use the coordA's settings as a template
		m_CoordB.StackedMinMaxValues(1, 2);
		// Axis B gets new settings only when none exist, seeded from A's settings. An existing B
		// settings object is kept across redraws.
		if(m_ChartData.m_Settings[1] == null)
		{
			m_ChartData.m_Settings[1] = new ChartSettings(); 
			m_ChartData.m_Settings[1].InitB(m_CoordA.m_Settings);
		}

		// initialize Settings
		m_CoordB.SetSettings(m_ChartData.m_Settings[1]);
		m_CoordB.SetCoordFrame(	m_ChartData.m_ChartLook.m_FrameBox[1].xULC, 
								m_ChartData.m_ChartLook.m_FrameBox[1].yULC, 
								m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, 
								m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
		m_CoordB.SetUpCoordinate(new String("Horizontal"), false);

		// m_CoordArray is filled only here, so Create3DBars must run after SetUpCoordinate.
		m_CoordA.Set3DVisual(2);
		m_CoordB.Set3DVisual(2);
		m_CoordArray[0] = m_CoordA;
		m_CoordArray[1] = m_CoordB;
	}

	public void CreateDrawObj()			
	{
		if(!m_bAvaliableData) return;

		m_CoordA.GradLine();
		// Axis B's grid line uses the second zero-axis color. Only axis A draws category lines.
		m_CoordB.GradLine(DefaultInit.nZeroAxisColor2);
		m_CoordA.CategoryLine(false);
		GetGridNumb(m_CoordA);

		Create3DBars();

		// Text is projected with the chart's Z angle and length, then the projection is reset to
		// zero so later text is drawn flat.
		UtilText.Set3DVisual(2, m_ChartData.m_ChartLook.m_fZAngle, m_ChartData.m_ChartLook.m_fZLength);
		CategoryText();
		DataAxisText();
		UtilText.Set3DVisual(0, 0.0, 0.0);
	}

	public void 	SetMarkerType()		{	m_CoordA.m_Settings.SetDefaultMarkerType(m_ChartData.m_nSeries); }

	private void Create3DBars()
	{
		int i, j, iX, iY, iM, iCount = 0;
		int nThickness[] = {0, 0, 0};
		double fBaseXA, fBaseXB;
		ObjectLib ObjectLibA[], ObjectLibB[];

		// Pixel offset of each axis's base value along X, added to both ends of every bar on that
		// axis.
		fBaseXA = m_CoordA.m_nBaseValue*m_CoordA.m_fSpanX;
		fBaseXB = m_CoordB.m_nBaseValue*m_CoordB.m_fSpanX;

		String strChildString = new String(ChartData.FacetGroups);
		// If the ranges cannot be set, only a zero group count is recorded and no bars are built.
		if(!SetValueRanges())
		{
			m_ChartObjs.put(new String(strChildString), new Integer(0));
			return;
		}

		m_ChartObjs.clear();
		m_ChartObjs.put(new String(strChildString), new Integer(1));
		strChildString = new String(ChartData.FacetType1 + 0);

		iM = m_ChartData.m_nSeries;
		// Even series go to A and odd series to B, so A needs the rounded-up half. With 5 series,
		// A holds series 0, 2 and 4, and B holds 1 and 3.
		ObjectLibA	= new ObjectLib[iM/2 + (iM%2)];
		ObjectLibB	= new ObjectLib[iM/2];

		// Z angles from pi/2 through 1.5*pi count as reversed, which changes which bar edge
		// decides the chosen bar below.
		boolean bReverse = (m_ChartData.m_ChartLook.m_fZAngle >= Math.PI/2)&&(m_ChartData.m_ChartLook.m_fZAngle <= 1.5*Math.PI) ? true:false;

		SetBarThicknessAndSpace(nThickness);
		for(i=0; i<m_ChartData.m_nGroups; i++)
		{
			// Per group, nWarpXA and nWarpXB pick one bar per axis. When reversed it is the bar
			// with the largest right edge; otherwise it is the bar with the smallest left edge.
			// The ±100000 start values let the first bar win while coordinates stay inside that
			// range.
			int nWarpXA=0, nWarpXB=0, nWarpValXA=0, nWarpValXB=0, n=0, m=0;

			if(bReverse) 	
			{
				nWarpValXA = -100000;
				nWarpValXB = -100000;
			}
			else 
			{
				nWarpValXA = 100000;
				nWarpValXB = 100000;
			}

			for(j=0; j<m_ChartData.m_nSeries; j++)
			{
				// Even series sit at the group's leading margin, and odd series sit one thickness
				// plus one gap further, so each group holds two bars side by side.
				iY = nThickness[0] + (j%2)*(nThickness[1] + nThickness[2]);

				if(j%2 == 0)
				{
					ObjectLibA[n] = new ObjectLib(0);
					ObjectLibA[n].m_Col.Init(j + 3);
					
					// The bar runs between the pixel positions of its stacked minimum and maximum.
					// The smaller position becomes the left edge, so reversed or negative ranges
					// still give a valid box.
					iX = (int) (fBaseXA + m_nMaxData[j][i]*m_CoordA.m_fValuePixel) + m_CoordA.m_nOrgX;
					iM = (int) (fBaseXA + m_nMinData[j][i]*m_CoordA.m_fValuePixel) + m_CoordA.m_nOrgX;
					// Groups step upward from the axis origin by one span each, because screen Y
					// grows downward.
					ObjectLibA[n].m_Box.yLRC = m_CoordA.m_nOrgY - (int) (i*m_CoordA.m_fSpanY) - iY;
					ObjectLibA[n].m_Box.yULC = ObjectLibA[n].m_Box.yLRC - nThickness[1];
					ObjectLibA[n].m_Box.xULC = iX<iM ? iX:iM;
					ObjectLibA[n].m_Box.xLRC = iX>iM ? iX:iM;

					if(bReverse&&(ObjectLibA[n].m_Box.xLRC > nWarpValXA))
					{
						nWarpValXA = ObjectLibA[n].m_Box.xLRC;
						nWarpXA = n;
					}
					else if((!bReverse)&&(ObjectLibA[n].m_Box.xULC < nWarpValXA))
					{
						nWarpValXA = ObjectLibA[n].m_Box.xULC;
						nWarpXA = n;
					}
					n++;
				}
				else
				{
					ObjectLibB[m] = new ObjectLib(0);
					ObjectLibB[m].m_Col.Init(j + 3);
					iX = (int) (fBaseXB + m_nMaxData[j][i]*m_CoordB.m_fValuePixel) + m_CoordB.m_nOrgX;
					iM = (int) (fBaseXB + m_nMinData[j][i]*m_CoordB.m_fValuePixel) + m_CoordB.m_nOrgX;
					ObjectLibB[m].m_Box.yLRC = m_CoordB.m_nOrgY - (int) (i*m_CoordB.m_fSpanY) - iY;
					ObjectLibB[m].m_Box.yULC = ObjectLibB[m].m_Box.yLRC - nThickness[1];
					ObjectLibB[m].m_Box.xULC = iX<iM ? iX:iM;
					ObjectLibB[m].m_Box.xLRC = iX>iM ? iX:iM;
					ObjectLibB[m].m_nPara[0] = 1;
					if(bReverse&&(ObjectLibB[m].m_Box.xLRC > nWarpValXB))
					{
						nWarpValXB = ObjectLibB[m].m_Box.xLRC;
						nWarpXB = m;
					}
					else if((!bReverse)&&(ObjectLibB[m].m_Box.xULC < nWarpValXB))
					{
						nWarpValXB = ObjectLibB[m].m_Box.xULC;
						nWarpXB = m;
					}
					m++;
				}
			}
			for(j=0;j<n;j++)
			{
				// Every bar except the one chosen for its axis in this group gets m_nPara[1] set
				// to 1.
				if(j!=nWarpXA) ObjectLibA[j].m_nPara[1] = 1;

				// iCount runs across all groups and both axes, so keys stay unique for the whole
				// chart.
				m_ChartObjs.put(new String(strChildString + (iCount++)), ObjectLibA[j]);
			}
			for(j=0;j<m;j++)
			{
				if(j!=nWarpXB) ObjectLibB[j].m_nPara[1] = 1;

				m_ChartObjs.put(new String(strChildString + (iCount++)), ObjectLibB[j]);
			}
		}
		// The bare prefix holds the number of bars, which tells readers how many indexed keys
		// follow.
		m_ChartObjs.put(new String(strChildString), new Integer(iCount));
		
Create3DVisualBars(m_CoordArray);
	}
	
	public void SetBarThicknessAndSpace(int nThickness[])
	{
		UtilMiscellany.SetBarThicknessAndSpace(	2, (int)  m_CoordA.m_fSpanY, 
				  	 					m_ChartData.m_fSizeSpacePara, 
						 	 			m_CoordA.m_Settings.m_strBarThickness, 
						 	 			m_CoordA.m_Settings.m_strBarSpacing, nThickness);
		// Compound assignment truncates back to int. For a span of 40 with thickness 12 and
		// spacing 4, thickness becomes 9 (raised to m_fSizeSpacePara[0] if that is larger) and
		// spacing becomes 5. The margin (40 - 18 - 5) / 2 = 8 then centers both bars and their
		// gap.
		nThickness[1] *= 0.75;
		nThickness[1] = nThickness[1] <  (int) m_ChartData.m_fSizeSpacePara[0] ? 
					(int)  m_ChartData.m_fSizeSpacePara[0]:nThickness[1] ;
		nThickness[2] *= 1.25;
		nThickness[0] = ((int)m_CoordA.m_fSpanY - 2*nThickness[1] - nThickness[2]) / 2;

		int nWidth = m_ChartData.m_ChartLook.m_FrameBox[1].xLRC-m_ChartData.m_ChartLook.m_FrameBox[1].xULC; 
		// The data-value font is fitted to the frame width and the final bar thickness.
		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt( 
		m_ChartData.m_Settings[0].m_DataVaFont, nWidth, nThickness[1]); 
		
	}

	private void BarValueText()
	{		
		UtilText.BarValueText(m_ChartData, m_nBarData, 2);
	}

	private void CategoryText()
	{		
		UtilText.CategoryText(m_ChartData, m_CoordA.m_AreaFrame, "Left", false);
		UtilText.CategoryText(m_ChartData, m_CoordA.m_AreaFrame, "Right", false);
	}

	private void 	DataAxisText()
	{		
		UtilText.ClearDataAxisText(m_ChartData);
		UtilText.DataAxisText(m_ChartData, m_CoordA, "Below");		
		UtilText.DataAxisText(m_ChartData, m_CoordA, "Above");
		UtilText.DataAxisText(m_ChartData, m_CoordB, "Below");		
		UtilText.DataAxisText(m_ChartData, m_CoordB, "Above");
	}

	private boolean SetValueRanges()
	{
		// The ranges are computed from the current data on every call.
			m_nMinData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
			m_nMaxData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
			m_nBarData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];

			// The stride 2 matches the two-axis split of series.
			return UtilMiscellany.SetValueRanges(		m_ChartData.m_nData, m_ChartData.m_nSeries, 
										m_ChartData.m_nGroups, 2, 
								            			m_nMinData, m_nMaxData, m_nBarData);
	}
	
	public void OpenADlg(Frame gParentFrame, Canvas gParentCanvas, ChartObj cChartObj, ChartDlgs cDlg,
										MouseActions2D MouseActions, String strObjName, int iValueData, int iValueTitle)
	{
		// The dialog receives this chart's m_nPara and axis A's coordinate type.
		cDlg.OpenADlg(	gParentFrame, gParentCanvas,
			    			MouseActions, strObjName, iValueData, iValueTitle,
			    			cChartObj,  m_nPara, m_CoordA.m_strCoordType);
	}
}// end of class

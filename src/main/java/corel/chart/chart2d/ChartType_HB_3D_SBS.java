/*
 * Builds a horizontal 3D bar chart that draws every series side by side within each category group
 * against a single value axis. After Init succeeds, SetUpCoordinate sizes the axis from the
 * absolute minimum and maximum of the data. CreateDrawObj draws the grid and category lines,
 * builds one bar object per series and group in m_ChartObjs, and adds category and axis text in 3D
 * projection. Bars are keyed by a prefix plus a running index, the count is stored under the bare
 * prefix, and m_CoordArray passes the axis to the shared 3D extrusion step.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_HB_3D_SBS extends ChartTypeObj implements StringTable, ChartClassLoader 
{
	private UtilCoordGeneral 			m_Coord;
	private UtilCoordGeneral[] 			m_CoordArray = new UtilCoordGeneral[1];

	public ChartType_HB_3D_SBS()
	{
		m_strChartType = new String("HB_3D_SBS");
		m_nPara[0] = 1;
		m_nPara[1] = 1;
	}

	public boolean Init(ChartData ChartData)
	{ 
		this.m_ChartData = ChartData;
		this.m_ChartData.m_ChartLook.SetShowsAsOriginal();

		// At least one group and one series are needed. Otherwise the data flag is cleared and
		// later steps return at once.
		if(m_ChartData.m_nGroups > 0 && m_ChartData.m_nSeries > 0)
		{
			m_Coord = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
			if(m_Coord != null)	
			{
				m_Coord.Init(m_ChartData);
				return true;
			}
			else return false;		
		}
		else
		{
			m_bAvaliableData = false;
			return false;
		}
	}	

	public void Init(String strType, boolean bMultiSeries, int nCategories) {}

	public void 	SetUpCoordinate()
	{
		if(!m_bAvaliableData) return;

		m_Coord.AbsoluteMinMaxValues(0, 1);

		// Initialize Settings
		m_Coord.SetSettings(m_ChartData.m_Settings[0]);
		m_Coord.SetCoordFrame(	m_ChartData.m_ChartLook.m_FrameBox[1].xULC, 
								m_ChartData.m_ChartLook.m_FrameBox[1].yULC, 
								m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, 
								m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
		m_Coord.SetUpCoordinate(new String("Horizontal"), false);	

		m_Coord.Set3DVisual(2);
		// m_CoordArray is set only here, so bars must be built after SetUpCoordinate.
		m_CoordArray[0] = m_Coord;
	}

	public void 	CreateDrawObj()
	{
		if(!m_bAvaliableData) return;

		m_Coord.GradLine();
		m_Coord.CategoryLine(false);

		GetGridNumb(m_Coord);
		SetMarkerType();
		Create3DBars();
		UtilText.Set3DVisual(2, m_ChartData.m_ChartLook.m_fZAngle, m_ChartData.m_ChartLook.m_fZLength);
		CategoryText();
		DataAxisText();	
		UtilText.Set3DVisual(0, 0.0, 0.0);
	}

	public void 	SetMarkerType()		{	m_Coord.m_Settings.SetDefaultMarkerType(m_ChartData.m_nSeries); }

	private void 	Create3DBars()
	{	
		int i, iM, iX, iY;
		double nThickness[] = {0, 0, 0};
		// Pixel offset of the base value along X, added to each bar's value end.
		double fBaseX = m_Coord.m_nBaseValue*m_Coord.m_fSpanX;

		// oo holds each group's upper pixel bound and is filled only when the spacing is negative.
		int n, oo[]	= new int[m_ChartData.m_nGroups];


		iM = m_ChartData.m_nSeries;
		n = m_ChartData.m_nGroups;

		SetBarThicknessAndSpace(nThickness, oo);

		int iCount = 0;		
		m_ChartObjs.clear();
		String strChildString = new String(ChartData.FacetGroups);		
		m_ChartObjs.put(new String(strChildString), new Integer(1));
		strChildString = new String(ChartData.FacetType1 + 0);

		for(i=0; i<n; i++)
		{
			// iY folds the group offset and the origin into one term, so that yLRC = OrgY -
			// i*SpanY - margin - j*(thickness+spacing). For example, OrgY 400, span 50, margin 5,
			// thickness 10, spacing 2, group 1 and series 2 give yLRC 321 and yULC 311.
			iY = (int) (nThickness[0] + i*m_Coord.m_fSpanY) - m_Coord.m_nOrgY;
			for(int j=0; j<iM; j++)
			{
				ObjectLib  xObjectLib = new ObjectLib(0);
				xObjectLib.m_Col.Init(j + 3);
				iX = (int) (fBaseX + m_ChartData.m_nData[j][i]*m_Coord.m_fValuePixel) + m_Coord.m_nOrgX;

				xObjectLib.m_Box.yLRC = (-(int) (j*(nThickness[1] + nThickness[2]))) - iY;			
				xObjectLib.m_Box.yULC = xObjectLib.m_Box.yLRC - (int) nThickness[1];
				// A negative spacing makes bars overlap. Clamping the top edge to the group's
				// bound keeps the later bars from reaching into the next group.
				if(nThickness[2]<0)
				{
					if(xObjectLib.m_Box.yULC< oo[i])	xObjectLib.m_Box.yULC = oo[i];
				}
				// Bars run from the axis origin to the value, so negative values extend to the
				// left of the origin.
				xObjectLib.m_Box.xULC = iX < m_Coord.m_nOrgX ? iX: m_Coord.m_nOrgX;
				xObjectLib.m_Box.xLRC = iX > m_Coord.m_nOrgX ? iX: m_Coord.m_nOrgX;				

				m_ChartObjs.put(new String(strChildString + (iCount++)), xObjectLib);				
			}
		}
		
		// The bare prefix stores the bar count, which is series times groups.
		m_ChartObjs.put(new String(strChildString), new Integer(iCount));

Create3DVisualBars(m_CoordArray);
	
	}

	public void SetBarThicknessAndSpace(double nThickness[], int oo[])
	{
		UtilMiscellany.SetBarThicknessAndSpace(	nThickness, m_ChartData.m_nSeries, (int)  m_Coord.m_fSpanY, 
						 	 				m_ChartData.m_fSizeSpacePara, 
						 	 				m_Coord.m_Settings.m_strBarThickness, 
						 	 				m_Coord.m_Settings.m_strBarSpacing);
		// overlapping bars: remember each group's lower bound
		if(nThickness[2]<0)
		{
			for(int i=0; i<m_ChartData.m_nGroups; i++)
			{
				// Group i's band ends at OrgY - (i+1)*SpanY. For example, 400 - 2*50 = 300 for
				// group 1.
				oo[i] = (int)(m_Coord.m_nOrgY - (i+1)*m_Coord.m_fSpanY);
			}
		}
		int nWidth = m_ChartData.m_ChartLook.m_FrameBox[1].xLRC-m_ChartData.m_ChartLook.m_FrameBox[1].xULC;
		// The data-value font is fitted to the frame width and the bar thickness, truncated to
		// int.
		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(
		m_ChartData.m_Settings[0].m_DataVaFont, nWidth, (int) nThickness[1]);	
		
	}

	private void BarValueText()
	{		
		UtilText.BarValueText(m_ChartData, m_ChartData.m_nData, 1);
	}

	private void CategoryText()
	{		
		UtilText.CategoryText(m_ChartData, m_Coord.m_AreaFrame, "Left", false);
		UtilText.CategoryText(m_ChartData, m_Coord.m_AreaFrame, "Right", false);
	}

	private void 	DataAxisText()
	{		
		UtilText.ClearDataAxisText(m_ChartData);
		UtilText.DataAxisText(m_ChartData, m_Coord, "Below");		
		UtilText.DataAxisText(m_ChartData, m_Coord, "Above");
	}

	public void OpenADlg(Frame gParentFrame, Canvas gParentCanvas, ChartObj cChartObj, ChartDlgs cDlg,
										MouseActions2D MouseActions, String strObjName, int iValueData, int iValueTitle)
	{
		cDlg.OpenADlg(	gParentFrame, gParentCanvas,
						MouseActions, strObjName, iValueData, iValueTitle,
						cChartObj,  m_nPara, m_Coord.m_strCoordType);
	}
}

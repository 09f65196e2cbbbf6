/*
 * Turns chart data into pie or ring drawing objects. Init(String, boolean, int) must run first,
 * because Init(ChartData) reads the m_nType it stores. Init(ChartData) then checks the data and
 * loads a pie coordinate. SetUpCoordinate fits that coordinate into the plot frame and picks how
 * many pies to draw, and CreateDrawObj builds one UtilPie per pie. All pies share the single
 * m_Coord and the ChartData font manager. SetUpCoordinate and CreateDrawObj return at once when
 * the data check failed.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chartutil.ChartClassLoader;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_Pie  extends ChartTypeObj implements StringTable, ChartClassLoader
{
	public	UtilPie m_Pies[];
	private UtilCoordPie m_Coord;
	private String m_strType;		// PIE, DOUDHNUT
	private boolean m_bIsMultiple;	//True: MULTIPLE, False: SIMPLE
	private double m_fMinProportion = 0.5;
	private int m_nNumbPies;
	private int m_nType;

	public	ChartType_Pie()
	{
		m_nPara[0]	= 14;
		m_nPara[1]  = 11;
	}

	public boolean Init(ChartData chartData)
	{
		m_ChartData	= chartData;
		m_ChartData.m_ChartLook.SetShowsAsOriginal();

		// Type 2 skips this check and is tested separately below, so a doughnut is judged only by
		// its group count.
		if(	(m_nType != 2)
			&& (m_ChartData.m_nGroups <= 0 || m_ChartData.m_nSeries <= 0))
		{
			m_bAvaliableData = false;
			return false;
		}

		// a doughnut needs at least two groups
		if((m_nType == 2) && (m_ChartData.m_nGroups < 2))
		{
			m_bAvaliableData = false;
			return false;
		}
		m_Coord = (UtilCoordPie)ChartObj.LoadCoordinate(2);
		if(m_Coord != null)
		{
			m_Coord.Init(chartData);

			return true;
		}

		return false;
	}

	public void Init(String strChartType, boolean bIsMultiple, int nType)
	{
		m_strChartType = new String(strChartType);
		m_strType	= new String(strChartType);
		m_bIsMultiple = bIsMultiple;
		m_nType = nType;
	}

	public void SetUpCoordinate()
	{
		if(!m_bAvaliableData)	return;
		m_nNumbPies	= 1;			// Default: SIMPLE
		m_Coord.SetSettings(m_ChartData.m_Settings[0]);
		m_Coord.SetCoordFrame(
			m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
			m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
			m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
			m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);

		// MULTIPLE draws one pie per entry of the first data row, so a row of 4 values yields 4
		// pies; SIMPLE keeps 1.
		if(m_bIsMultiple)
			m_nNumbPies	= m_ChartData.m_nData[0].length;
		m_Coord.SetUpCoordinate(m_nNumbPies);

		// Only the PIE type clears the hole; any other type string keeps the hole radius the
		// coordinate set up.
		if(m_strType.equalsIgnoreCase("PIE"))
			m_Coord.m_nHoleRadius = 0;
	}

	public void CreateDrawObj()
	{
		if(!m_bAvaliableData)	return;

		SetMarkerType();

		CreatePie();
	}

	public void SetMarkerType()
	{
		m_Coord.m_Settings.SetDefaultMarkerType(m_ChartData.m_nSeries);
	}

	private void CreatePie()
	{
		boolean bCreateSucceed;
		if(m_nNumbPies <= 0)	return;

		m_Pies = new UtilPie[m_nNumbPies];

		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont, 0, 0);

		for(int nIndex = 0; nIndex < m_nNumbPies; nIndex++)
		{
			m_Pies[nIndex]	= new UtilPie(m_ChartData, m_Coord, nIndex);

			if(m_nType == 2)
			{
				// Ring radii run linearly from m_fMinProportion for the first pie to 1 for the
				// last; with 3 pies they are 0.5, 0.75, 1. A single pie takes the full radius.
				double dbProportion = (m_nNumbPies > 1)
					? (m_fMinProportion * (m_nNumbPies-1-nIndex) + nIndex)/(m_nNumbPies-1.0)
					: 1.0;
				m_Pies[nIndex].SetPropRadius(dbProportion);
			}

			// Type 1 fills the pie through setDataStacked, and every other type goes through
			// setData.
			if(m_nType == 1)
				bCreateSucceed = m_Pies[nIndex].setDataStacked(m_ChartData.m_nData);
			else
				bCreateSucceed = m_Pies[nIndex].setData(m_ChartData.m_nData);

			// When setData fails, the pie stays in m_Pies but gets no face, line or label objects.
			if(bCreateSucceed)
			{
				m_Pies[nIndex].CreateFaceObj();
				m_Pies[nIndex].CreateLineObj();
				m_Pies[nIndex].CreateLabelObj();
				m_Pies[nIndex].CreateColumnLable();
				m_Pies[nIndex].SetChartObjFontExt();	// changed the label and column label font size
			}
		}//end for

		// This runs once, after all pies are built, and sizes the category axis font to 80% of the
		// coordinate width and 35% of its height.
		m_ChartData.m_ChartLook.m_FontManager.SetAxleFontObjExt((int)(m_Coord.m_nWidth * 0.8), (int)(m_Coord.m_nHeight * 0.35000000000000003),
				2, 1, m_ChartData.m_Settings[0].m_CateAxFont);
	}

	public void OpenADlg(Frame parent, Canvas drawArea, ChartObj chartObj, ChartDlgs chartDlgs, MouseActions2D mouseActions, String strDlg, int nTableNum, int nChartType)
	{
		// m_Coord must have been loaded by Init(ChartData), or reading its coordinate type throws
		// NullPointerException.
		chartDlgs.OpenADlg(parent, drawArea, mouseActions, strDlg, nTableNum, nChartType, chartObj, m_nPara, m_Coord.m_strCoordType);
	}

};

/*
 * Draws a radar chart in which each series becomes one closed polygon around a single polar
 * coordinate. Init(ChartData) rejects data with no groups or series and loads the coordinate.
 * SetUpCoordinate scales the coordinate to the plot frame and assigns default markers.
 * CreateDrawObj then draws grid lines, the polygons, value labels and axis texts, in that order.
 * Each group owns an equal angular slot of 2π divided by the group count, and each slot is filled
 * with m_nNumbPolarPol curve points.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Point;

/**
 * Creates a radar chart with absolute vertical scope (Y-Scope).
 */

public class ChartType_Radar_A_ABS  extends ChartTypeObj implements StringTable, ChartClassLoader
{
	private UtilCoordPolar m_Coord;

	public	ChartType_Radar_A_ABS()
	{
		m_strChartType	= new String("RADAR_A_ABS");
		m_nPara[0]	= 11;
		m_nPara[1]  = 7;

	}

	public boolean Init(ChartData chartData)
	{
		m_ChartData	= chartData;
		m_ChartData.m_ChartLook.SetShowsAsOriginal();

		if(m_ChartData.m_nGroups <= 0 || m_ChartData.m_nSeries <= 0)
		{
			m_bAvaliableData = false;
			return false;
		}

		//Initialize UtilCoordPolar m_Coord

		m_Coord	= (UtilCoordPolar)ChartObj.LoadCoordinate(1);
		if(m_Coord != null)
		{
			m_Coord.Init(chartData);
			return true;
		}

		return false;
	}

	public void Init(String strChartType, boolean bIsMultiple, int nType)
	{
	}

	public void SetUpCoordinate()
	{
	 	if(!m_bAvaliableData)	return;

		//-----UtilCoordinate:m_Coord-----
		m_Coord.AbsoluteMinMaxValues(0, 1);
		m_Coord.SetSettings(m_ChartData.m_Settings[0]);
		m_Coord.SetCoordFrame(
			m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
			m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
			m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
			m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
		m_Coord.SetUpCoordinate(new String("Polor Axis"));

		SetMarkerType();
	}

	public void CreateDrawObj()
	{
		if(!m_bAvaliableData)	return;

		m_Coord.GradLine();
		m_Coord.GradLine(1);

		Polygons();

		BarValueText();

		DataAxisText();
	}

	public void SetMarkerType()
	{
		int nSerieNum = m_ChartData.m_nSeries;
		m_Coord.m_Settings.SetDefaultMarkerType(nSerieNum);
	}

	private void Polygons()
	{
		ObjectLib	objLine;
		String strPolyPart = new String(ChartData.Polygon);
		Point[] pPointArrayForCenter = null;
		int nPointNumbEachSerie = 0, nCenterPointsNum = 0;

		int nFirstSeries = 0;
		int nSeriesNum = m_ChartData.m_nSeries;
		int nGroupNum = m_ChartData.m_nGroups;

		int nPolynomialOrder= m_ChartData.m_nNumbPolarPol;
		// With 6 groups and an order of 4, each series outline has 24 points.
		nPointNumbEachSerie = nGroupNum*nPolynomialOrder;

		// set the center points and their number while the AbsoluteBaseValue is not zero
		if(m_Coord.m_nBaseValue != 0L)
		{
			// The ring is one curve at value 0. It runs from π/n backwards through a full turn to
			// π/n − 2π, the reverse of the series outline, which starts at π/n and runs forwards.
			nCenterPointsNum = nGroupNum*m_ChartData.m_nNumbPolarPol;
			pPointArrayForCenter = new Point[nCenterPointsNum];

			m_Coord.CreateCurve(pPointArrayForCenter, 0, nCenterPointsNum, Math.PI/((double)nGroupNum),
							0L, Math.PI/((double)nGroupNum)-2.0*Math.PI, 0L);
		}

		for(int nSerie = nFirstSeries; nSerie < nSeriesNum; nSerie++) //series loop
		{
			objLine = new ObjectLib(1);

			objLine.m_Col.Init(nSerie + 3);

			objLine.m_nPara[0] = nPointNumbEachSerie;
			// The ring points follow the series points in the same array. They are copied into new
			// Point objects after the group loop, so no two series polygons share a Point.
			if(pPointArrayForCenter != null)
				objLine.m_nPara[0] += nCenterPointsNum;
			objLine.m_Points = new Point[objLine.m_nPara[0]];

			int nGroup = 0, nNextGroup = 1;
			int nObjIndex= nSerie*nGroupNum;
			while(nGroup < nGroupNum)
			{
				// The modulo wraps the last group to group 0, so with 4 groups the final segment
				// links group 3 back to group 0 and the outline closes.
				nNextGroup = nNextGroup % nGroupNum;
				// Segment nGroup runs from the middle of its slot, 2π(nGroup+0.5)/n, to the middle
				// of the next slot, and writes nPolynomialOrder points into its own block of the
				// array.
				m_Coord.CreateCurve(objLine.m_Points, nPolynomialOrder*nGroup, nPolynomialOrder,
										2.0*Math.PI*(nGroup+0.5)/((double)m_ChartData.m_nGroups), m_ChartData.m_nData[nSerie][nGroup],
									   	2.0*Math.PI*(nGroup+1.5)/((double)m_ChartData.m_nGroups), m_ChartData.m_nData[nSerie][nNextGroup]);
				nGroup++;
				nNextGroup++;
			}

			// add the center points
			for(int i=0; pPointArrayForCenter != null && i<nCenterPointsNum; i++)
				objLine.m_Points[nPointNumbEachSerie + i] = new Point(pPointArrayForCenter[i].x, pPointArrayForCenter[i].y);

			objLine.SetPolygon();

			// Polygon keys step by the group count: with 5 groups, series 0, 1 and 2 go under
			// offsets 0, 5 and 10.
			m_ChartData.m_DrawObject.put(new String(strPolyPart+(nObjIndex)), objLine);
		}

		m_ChartData.m_DrawObjNum.put(new String(strPolyPart+"G"), new Integer(nGroupNum));
		m_ChartData.m_DrawObjNum.put(new String(strPolyPart+"S"),new Integer(nSeriesNum));
	}

	private void BarValueText()
	{
		UtilText.PolarBarValueText(m_ChartData, m_ChartData.m_nData, m_Coord);
		// The data-value font is fitted after the labels exist, within an eighth and a third of
		// the coordinate's x-axis length.
		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont, m_Coord.m_nXAxis/8, m_Coord.m_nXAxis/3);
	}

	private void DataAxisText()
	{
		UtilText.ClearDataAxisText(m_ChartData);


		if(m_Coord.m_Settings.m_bDADisplayA)
		{
			//Below the center of Polor
			m_Coord.SetCoordFrame(
				m_Coord.m_nCenterX, 	//xULC
				m_ChartData.m_ChartLook.m_FrameBox[1].yULC, 	//yULC
				m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, 	//xLRC
				m_Coord.m_nCenterY);	//yLRC

			UtilText.DataAxisText(m_ChartData, m_Coord, "Below");
		}
		if(m_Coord.m_Settings.m_bDADisplayB)
		{
			//Above the center of Polor
			m_Coord.SetCoordFrame(
				m_Coord.m_nCenterX,			//xULC
				m_Coord.m_nCenterY,			//yULC
				m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,	//xLRC
				m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);	//yLRC

			UtilText.DataAxisText(m_ChartData, m_Coord, "Above");
		}
		// The branches above narrow the frame around the center, so the full plot frame is
		// restored before the label count and the column-axis text use it.
		m_Coord.SetCoordFrame(
			m_ChartData.m_ChartLook.m_FrameBox[1].xULC,	//xULC
			m_ChartData.m_ChartLook.m_FrameBox[1].yULC,	//yULC
			m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,	//xLRC
			m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);	//yLRC

		GetRadiusAxisLabelNumb();	// the Len of Axis Mark must be same in up and down

		UtilText.ColumnAxisText(m_ChartData, m_Coord);
	}

	public void OpenADlg(Frame parent, Canvas drawArea, ChartObj chartObj, ChartDlgs chartDlgs, MouseActions2D mouseActions, String strDlg, int nTableNum, int nChartType)
	{
		// m_Coord must have been loaded by Init(ChartData), or reading its coordinate type throws
		// NullPointerException.
		chartDlgs.OpenADlg(parent, drawArea, mouseActions, strDlg, nTableNum, nChartType, chartObj, m_nPara, m_Coord.m_strCoordType);
	}
};

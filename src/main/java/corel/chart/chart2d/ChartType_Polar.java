/*
 * Draws a polar scatter chart from pairs of groups. In each series, every odd group gives a
 * marker's angle and the group before it gives the marker's radius. Init(ChartData) needs at least
 * two groups and loads two polar coordinates, m_CoordA for radius and m_CoordB for angle.
 * SetUpCoordinate scales both to the same plot frame. CreateDrawObj then draws grid lines, one
 * marker per pair, value labels and axis texts. Init(String, boolean, int) stores nothing here.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMarkerType;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_Polar  extends ChartTypeObj implements StringTable, ChartClassLoader
{
	private UtilCoordPolar m_CoordA;
	private UtilCoordPolar m_CoordB;

	public	ChartType_Polar()
	{
		m_strChartType	= new String("POLAR");
		m_nPara[0]	= 12;
		m_nPara[1]  = 6;

	}

	public boolean Init(ChartData chartData)
	{
		m_ChartData	= chartData;
		m_ChartData.m_ChartLook.SetShowsAsOriginal();

		// Groups are read in pairs, so fewer than two leaves no marker to place.
		if(m_ChartData.m_nGroups < 2)
		{
			m_bAvaliableData = false;
			return false;
		}

		//Initialize UtilCoordPolar m_CoordA and m_CoordB

		m_CoordA	= (UtilCoordPolar)ChartObj.LoadCoordinate(1);
		if(m_CoordA != null)
		{
			m_CoordB	= (UtilCoordPolar)ChartObj.LoadCoordinate(1);
			if(m_CoordB != null)
			{
				m_CoordA.Init(chartData);
				m_CoordB.Init(chartData);
				return true;
			}
		}

		return false;
	}

	public void Init(String strChartType, boolean bIsMultiple, int nType)
	{
	}

	public void SetUpCoordinate()
	{
	 	if(!m_bAvaliableData)	return;

		//-----UtilCoordinate:m_CoordA-----
		m_CoordA.ColunmABSMinMaxValues(0, 1, 0, 2, 2);
		m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
		m_CoordA.SetCoordFrame(
			m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
			m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
			m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
			m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
		m_CoordA.SetUpCoordinate(new String("Polor Axis"));

		//-----UtilCoordinate:m_CoordB-----
		m_CoordB.ColunmABSMinMaxValues(0, 1, 1, 2, 2);
		// m_CoordB gets its own settings slot. A missing slot is built from m_CoordA's settings,
		// so m_CoordA must be set up before this point.
		if(m_ChartData.m_Settings[2] == null)
		{
			m_ChartData.m_Settings[2] = new ChartSettings();
			m_ChartData.m_Settings[2].InitC(m_CoordA.m_Settings);
		}
		m_CoordB.SetSettings(m_ChartData.m_Settings[2]);
		m_CoordB.SetCoordFrame(
			m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
			m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
			m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
			m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
		m_CoordB.SetUpCoordinate(new String("Polor Argument"));

	}

	public void CreateDrawObj()
	{
		if(!m_bAvaliableData)	return;

		m_CoordA.GradLine();
		m_CoordB.GradLine(0);

		Marks();

		BarValueText();

		DataAxisText();
	}

	private void Marks()
	{
		ObjectLib	objMark;
		UtilMarkerType	utilMark;
		int arrValue[] = new int[4];
		int nPosX, nPosY;
		double dbRadiusX, dbRadiusY, dbTheta;
		String strMarkName = new String(ChartData.Polygon);

		int nFirstSeries = 0;
		int nSeriesNum = m_ChartData.m_nSeries;
		int nGroupNum = m_ChartData.m_nGroups;

		SetMarkerSize(arrValue);

		for(int nSerie = nFirstSeries; nSerie < nSeriesNum; nSerie++)
		{
			utilMark	= UtilMiscellany.SetMarkerType(new String(m_CoordA.m_Settings.m_strMarkerType[nSerie]));
			// Keys are nSerie*nGroupNum + nGroup, so with 4 groups, series 1 stores its markers
			// under offsets 5 and 7.
			int nObjIndex = nSerie * nGroupNum;
			// Odd groups hold angles and the group before each holds the radius. With 5 groups the
			// pairs are (0,1) and (2,3), and group 4 is never plotted.
			for(int nGroup = 1; nGroup < nGroupNum; nGroup += 2)	// step of nGroup is 2
			{
				objMark = new ObjectLib(1);

				objMark.m_Col.Init(nSerie + 3);

				// Each value is taken relative to its coordinate's base value and scaled by its
				// span. The radius uses separate x and y spans, so markers lie on an ellipse when
				// the spans differ.
				dbTheta	= m_CoordB.m_fSpanY*(m_ChartData.m_nData[nSerie][nGroup]-m_CoordB.m_nBaseValue);
				dbRadiusX= m_CoordA.m_fSpanX*(m_ChartData.m_nData[nSerie][nGroup-1]-m_CoordA.m_nBaseValue);
				dbRadiusY= m_CoordA.m_fSpanY*(m_ChartData.m_nData[nSerie][nGroup-1]-m_CoordA.m_nBaseValue);
				nPosX	= m_CoordA.m_nCenterX + (int) (dbRadiusX*Math.cos(dbTheta));
				// Screen y grows downward, so the sine term is subtracted to put positive angles
				// above the center.
				nPosY	= m_CoordA.m_nCenterY - (int) (dbRadiusY*Math.sin(dbTheta));
				// Entries 0 and 1 already hold the marker width and height from SetMarkerSize;
				// entries 2 and 3 pass the marker center to GetPolyPoints.
				arrValue[2] = nPosX;
				arrValue[3] = nPosY;

				utilMark.GetPolyPoints(objMark, arrValue);
				objMark.m_Box.xULC	= nPosX - arrValue[0]/2;
				objMark.m_Box.xLRC	= nPosX + arrValue[0]/2;
				objMark.m_Box.yULC	= nPosY - arrValue[1]/2;
				objMark.m_Box.yLRC	= nPosY + arrValue[1]/2;

				objMark.SetPolygon();

				m_ChartData.m_DrawObject.put(new String(strMarkName + (nObjIndex+nGroup)), objMark);
			}
		}

		// The G count is the full group count, even though only every second group produced a
		// marker.
		m_ChartData.m_DrawObjNum.put(new String(strMarkName+"G"), new Integer(nGroupNum));
		m_ChartData.m_DrawObjNum.put(new String(strMarkName+"S"),new Integer(nSeriesNum));
	}

	public void SetMarkerSize(int[] arrValue)
	{
		// Both size limits are a third of the radius axis length. The data-value font is then
		// fitted to ten marker widths by one marker height.
		UtilMiscellany.SetMarkerSize(
				m_CoordA.m_nXAxis/3, m_CoordA.m_nXAxis/3,
				m_ChartData.m_fSizeSpacePara,
				m_CoordA.m_Settings.m_strMarkerSize, arrValue);

		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont,
				arrValue[0]*10, arrValue[1]);
	}

	private void BarValueText()
	{
		 UtilText.ScatterMarkerText(m_ChartData);
	}

	private void DataAxisText()
	{
		UtilText.ClearDataAxisText(m_ChartData);

		if(m_CoordA.m_Settings.m_bDADisplayA)
		{
			//Below the center of Polor
			m_CoordA.SetCoordFrame(
				m_CoordA.m_nCenterX, 	//xULC
				m_ChartData.m_ChartLook.m_FrameBox[1].yULC, 	//yULC
				m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, 	//xLRC
				m_CoordA.m_nCenterY);	//yLRC

			UtilText.DataAxisText(m_ChartData, m_CoordA, "Below");
		}
		if(m_CoordA.m_Settings.m_bDADisplayB)
		{
			//Above the center of Polor
			m_CoordA.SetCoordFrame(
				m_CoordA.m_nCenterX,			//xULC
				m_CoordA.m_nCenterY,			//yULC
				m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,	//xLRC
				m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);	//yLRC

			UtilText.DataAxisText(m_ChartData, m_CoordA, "Above");
		}
		// The data-axis branches narrow m_CoordA's frame to the part right of the center, so the
		// full plot frame is restored before the argument-axis text is laid out.
		m_CoordA.SetCoordFrame(
			m_ChartData.m_ChartLook.m_FrameBox[1].xULC,	//xULC
			m_ChartData.m_ChartLook.m_FrameBox[1].yULC,	//yULC
			m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,	//xLRC
			m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);	//yLRC
		GetRadiusAxisLabelNumb();	// the Len of Altitude Mark must be same in up and down
		UtilText.ArgumentAxisText(m_ChartData, m_CoordB);
	}

	public void OpenADlg(Frame parent, Canvas drawArea, ChartObj chartObj, ChartDlgs chartDlgs, MouseActions2D mouseActions, String strDlg, int nTableNum, int nChartType)
	{
		// m_CoordA must have been loaded by Init(ChartData), or reading its coordinate type throws
		// NullPointerException.
		chartDlgs.OpenADlg(parent, drawArea, mouseActions, strDlg, nTableNum, nChartType, chartObj, m_nPara, m_CoordA.m_strCoordType);
	}

};

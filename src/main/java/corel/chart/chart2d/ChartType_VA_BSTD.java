package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Point;

/**
 * Bipolar stacked area chart. Each series is drawn as a band between its min and max stacked
 * values, with even series on top and odd on the bottom.
 */
public class ChartType_VA_BSTD extends ChartTypeObj
					   implements StringTable, ChartClassLoader
{

	private UtilCoordGeneral m_CoordA; //Coordinate for the top chart
	private UtilCoordGeneral m_CoordB; //Coordinate for the bottom chart



	/**
	 * These arrays are indexed [series][group]. They are refilled by every SetValueRanges call, and
	 * stay null until Polygons runs.
	 */
	public long[][] m_nMinData;
	public long[][] m_nMaxData;
	public long[][] m_nBarData;


	public ChartType_VA_BSTD()
	{
		// Changes the static chart type name shared with the other chart types.
		ChartTypeObj.m_strChartType = new String("VA_BIPOLAR_STD");
		m_nPara[0] = 3;
		m_nPara[1] = 2;
	}


	@Override
	public boolean Init(ChartData Data)
	{
		// load data and settings
		m_ChartData = Data;
		m_ChartData.m_ChartLook.SetShowsAsOriginal();


		// Need at least 2 groups and 2 series
		if (m_ChartData.m_nGroups < 2 || m_ChartData.m_nSeries < 2)
		{
			m_bAvaliableData = false;
			return false;
		}

		// Get the coordinates
		m_CoordA = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);  //Will be top
		if (m_CoordA != null)
		{
			m_CoordB = (UtilCoordGeneral)ChartObj.LoadCoordinate(0); //Will be bottom
			if (m_CoordB != null)
			{
				// They're both loaded
				m_CoordA.Init(Data);
				m_CoordB.Init(Data);
				return true;
			}
		}
		return false;
	}



	@Override
	public void Init(String strType, boolean bInit, int ChartFlags)
	{
	}

	//--------------------------------------------
	// Set up the USER SPACE for drawing

	@Override
	public void SetUpCoordinate()
	{
		// Vertical middle of the grid frame splits the top and bottom charts
		int nMidY = (m_ChartData.m_ChartLook.m_FrameBox[1].yULC + m_ChartData.m_ChartLook.m_FrameBox[1].yLRC)/2;

		if (! m_bAvaliableData) return;

		//*************************************************************
		//*************************** TOP *****************************
		//*************************************************************
		// Get the stacked min/max values from the data
		m_CoordA.StackedMinMaxValues(0, 2);


		// Grab the settings from the chart data and set up the top coodinate
		m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
		m_CoordA.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC
						     ,m_ChartData.m_ChartLook.m_FrameBox[1].yULC
						     ,m_ChartData.m_ChartLook.m_FrameBox[1].xLRC
						     ,nMidY);
		boolean bCategoryGrid = true;
		m_CoordA.SetUpCoordinate( new String("Vertical"), bCategoryGrid);
		//*************************************************************
		SetMarkerType();
		//*************************************************************
		//************************* BOTTOM ****************************
		//*************************************************************

		// Get the stacked min/max values from the data
		m_CoordB.StackedMinMaxValues(1, 2);


		// If no settings exist create them
		if (m_ChartData.m_Settings[1] == null)
		{
			m_ChartData.m_Settings[1] = new ChartSettings();
			m_ChartData.m_Settings[1].InitB(m_CoordA.m_Settings);
		}
		m_CoordB.SetSettings( m_ChartData.m_Settings[1] );

		// Set up the bottom coodinate
		m_CoordB.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC
						     ,nMidY
						     ,m_ChartData.m_ChartLook.m_FrameBox[1].xLRC
						     ,m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
		m_CoordB.SetUpCoordinate( new String("Vertical"), bCategoryGrid);

	}





	@Override
	public void CreateDrawObj()
	{

		if (! m_bAvaliableData) return;

		//Create grid and category lines
		m_CoordA.GradLine();           //Draw gradation line
		m_CoordB.GradLine();           //Draw gradation line

		m_CoordA.CategoryLine(false);  //Draw category line. Flag: horizontal = false
		m_CoordB.CategoryLine(false);


		//Create drawing objects
		GetGridNumb ( m_CoordA );       //Get grid numbers

		Polygons();                    //Create polygons

		// We only display the bar values when there is data to be displayed
		if (m_nMaxData != null)
			BarValueText();

		CategoryText();
		DataAxisText();

	}




	public void SetMarkerType ()
	{
		// Set default marker type before creating Polygon
		m_CoordA.m_Settings.SetDefaultMarkerType( m_ChartData.m_nSeries );
	}




	private void Polygons()
	{
		//One polygon per series with 2G points:
		//		the first G points are the maxes, left to right,
		//		the last G points are the mins, right to left.
		//		Even series use the top coordinate, odd series the bottom one.

		double fBaseOffsetA = m_CoordA.m_nBaseValue * m_CoordA.m_fSpanY;
		double fBaseOffsetB = m_CoordB.m_nBaseValue * m_CoordB.m_fSpanY;

		ObjectLib Poly;

		int n, i, nEndPoint, nMirror;
		int S, G;  //Number of series and Categories
		int nX, nY;

		String strKey = new String( ChartData.Polygon );
		String strNum;

		// When the ranges fail, zero counts are published so no stale polygon keys are read.
		if (!SetValueRanges())
		{
			// The data was bad so set things up and leave
			strKey = new String(ChartData.Polygon);
			strKey = strKey+"G";
			m_ChartData.m_DrawObjNum.put(strKey, new Integer(0));

			strKey = new String(ChartData.Polygon);
			strKey = strKey+"S";
			m_ChartData.m_DrawObjNum.put(strKey, new Integer(0));

			return;
		}

		S = m_ChartData.m_nSeries;
		G = m_ChartData.m_nGroups;
		// A band has G top points and G bottom points. For example, G = 4 gives 8 points.
		nEndPoint = 2*G;
		for (n=0; n<S; n++)
		{
			Poly = new ObjectLib(1);                       //Create a new polygon object
			Poly.m_Col.Init(n + 3);                        //Set color
			Poly.m_Points = new Point[nEndPoint];         //Create new points
			Poly.m_nPara[0] = nEndPoint;                  //Number of points

			strNum = Integer.toString(n*(G));
			strKey = strKey+strNum;

			for (i=0; i<G; i++)
			{
				// Point i and its mirror share one x. With G = 4, i = 0 pairs with 7 and i = 3
				// with 4, so the outline goes out along the maxes and back along the mins.
				nMirror = (2*G - i - 1); //Fill the points from the middle out
				Poly.m_Points[i] = new Point(0,0);
				Poly.m_Points[nMirror] = new Point(0,0);

				if (n % 2 == 0)
				{
					//This will set the polygon to the top chart
					nX = m_CoordA.m_nOrgX + (int)(i * m_CoordA.m_fSpanX); //Left to right
					Poly.m_Points[i].x = nX;
					Poly.m_Points[nMirror].x = nX;

					nY = m_CoordA.m_nOrgY - (int)((m_nMaxData[n][i] * m_CoordA.m_fValuePixel)-fBaseOffsetA);
					Poly.m_Points[i].y = nY;      //Left to middle
					nY = m_CoordA.m_nOrgY - (int)((m_nMinData[n][i] * m_CoordA.m_fValuePixel)-fBaseOffsetA);
					Poly.m_Points[nMirror].y = nY; //Right to middle
				}
				else
				{
					//This will set the polygon to the bottom chart
					nX = m_CoordB.m_nOrgX + (int)(i * m_CoordB.m_fSpanX);
					Poly.m_Points[i].x = nX;
					Poly.m_Points[nMirror].x = nX;

					nY = m_CoordB.m_nOrgY - (int)((m_nMaxData[n][i] * m_CoordB.m_fValuePixel)-fBaseOffsetB);
					Poly.m_Points[i].y = nY;   //Left to middle
					nY = m_CoordB.m_nOrgY - (int)((m_nMinData[n][i] * m_CoordB.m_fValuePixel)-fBaseOffsetB);
					Poly.m_Points[nMirror].y = nY; //Right to middle
				}
			}

			Poly.SetPolygon();
			m_ChartData.m_DrawObject.put(strKey, Poly);             //Put the object into the hash table
			strKey = new String(ChartData.Polygon);	// Refresh the key
		}

		strKey = new String( ChartData.Polygon );
		strKey = strKey + "G";
		m_ChartData.m_DrawObjNum.put(strKey, new Integer(G));

		strKey = new String( ChartData.Polygon );
		strKey = strKey + "S";
		m_ChartData.m_DrawObjNum.put(strKey, new Integer(S));
	}



	// Set the text
	private void BarValueText()
	{
		// Bar values are the stacked bar data, not the raw m_nData.
		UtilText.BarValueText (m_ChartData, m_nBarData, 2);

		//	Set the font size
		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt( m_ChartData.m_Settings[0].m_DataVaFont,
													  (int)(m_CoordA.m_fSpanX/2.0),
												  	  (int)(m_CoordA.m_fSpanY/2.0) );
	}



	private void CategoryText()
	{
		UtilText.CategoryText( m_ChartData, m_CoordA.m_AreaFrame, "Above", true );
		UtilText.CategoryText( m_ChartData, m_CoordB.m_AreaFrame, "Below", true );

	}

	private void DataAxisText()
	{
		UtilText.ClearDataAxisText(m_ChartData);

		UtilText.DataAxisText( m_ChartData, m_CoordA, "Left" );
		UtilText.DataAxisText( m_ChartData, m_CoordA, "Right" );
		UtilText.DataAxisText( m_ChartData, m_CoordB, "Left" );
		UtilText.DataAxisText( m_ChartData, m_CoordB, "Right" );

	}



	// Computes the min, max and bar data from the current data on every call
	private boolean SetValueRanges()
	{

			m_nMinData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
			m_nMaxData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
			m_nBarData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
			// Fills the three arrays from m_nData split two ways and returns whether the data was
			// usable.
			return UtilMiscellany.SetValueRanges(m_ChartData.m_nData, m_ChartData.m_nSeries, m_ChartData.m_nGroups, 2, m_nMinData, m_nMaxData, m_nBarData);
	}


	public void OpenADlg(Frame DeskTop, Canvas Waiter, ChartObj TheChart, ChartDlgs Dlgs, MouseActions2D MouseActions,
						 String strFlag, int FrameIndex, int Index)
	{
		Dlgs.OpenADlg(DeskTop, Waiter, MouseActions, strFlag, FrameIndex, Index, TheChart, m_nPara, m_CoordA.m_strCoordType);

	}
}

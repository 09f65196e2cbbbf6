package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Point;

/**
 * Bipolar area chart. Even series are drawn in the top half and odd series in the bottom half,
 * each half with its own coordinate.
 */
public class ChartType_VA_BABS extends ChartTypeObj
					   implements StringTable, ChartClassLoader
{

	private UtilCoordGeneral m_CoordA; //Coordinate for the top chart
	private UtilCoordGeneral m_CoordB; //Coordinate for the bottom chart


	public ChartType_VA_BABS()
	{
		// Changes the static chart type name shared with the other chart types.
		ChartTypeObj.m_strChartType = new String("VA_BIPOLAR_ABS");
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

		// Load the coordinates
		m_CoordA = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
		if (m_CoordA != null)
		{
			// Both halves load the same coordinate kind, 0. If B fails, A stays loaded but Init
			// still returns false.
			m_CoordB = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
			if (m_CoordB != null)
			{
				// They both got loaded
				m_CoordA.Init(Data);
				m_CoordB.Init(Data);
				return true;
			}
		}
		// One didn't get loaded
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

		// nMidY is computed before this test, so it reads m_FrameBox[1] even when no data is
		// available.
		if (! m_bAvaliableData) return;

		//*************************************************************
		//*************************** TOP *****************************
		//*************************************************************
		// Get the absolute min/max values from the data
		m_CoordA.AbsoluteMinMaxValues(0, 2);

		// Grab the settings from the chart data and set up the top coodinate
		m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
		m_CoordA.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC
						     ,m_ChartData.m_ChartLook.m_FrameBox[1].yULC
						     ,m_ChartData.m_ChartLook.m_FrameBox[1].xLRC
						     ,nMidY);
		boolean bCategoryGrid = true;
		m_CoordA.SetUpCoordinate( new String("Vertical"), bCategoryGrid );
		//*************************************************************
		SetMarkerType();
		//*************************************************************
		//************************* BOTTOM ****************************
		//*************************************************************

		// Get the absolute min/max values from the data
		m_CoordB.AbsoluteMinMaxValues(1, 2);

		// If no settings exist create them
		if (m_ChartData.m_Settings[1] == null)
		{
			m_ChartData.m_Settings[1] = new ChartSettings();
			// The bottom settings are derived from the top ones only the first time. After that
			// the existing m_Settings[1] is kept.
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
		m_CoordB.GradLine();

		m_CoordA.CategoryLine(false);  //Draw category line. Flag: horizontal = false
		m_CoordB.CategoryLine(false);


		//Create drawing objects
		GetGridNumb ( m_CoordA );       //Get grid numbers

		Polygons();                    //Create polygons



		BarValueText();				   //Set the text
		CategoryText();				   //Set the text
		DataAxisText();				   //Set the text


	}




	public void SetMarkerType ()
	{
		// Set default marker type before creating Polygon
		m_CoordA.m_Settings.SetDefaultMarkerType( m_ChartData.m_nSeries );
	}




	private void Polygons()
	{
		//One polygon per series with G+2 points:
		//		the first G points are the data, the last 2 lie on the X axis.
		//		Even series use the top coordinate, odd series the bottom one.

		double fBaseOffsetA = m_CoordA.m_nBaseValue * m_CoordA.m_fSpanY;
		double fBaseOffsetB = m_CoordB.m_nBaseValue * m_CoordB.m_fSpanY;

		ObjectLib Poly;
		int n, i;
		int S, G;  //Number of series and Categories

		String strKey = new String( ChartData.Polygon );
		String strNum;

		S = m_ChartData.m_nSeries;
		G = m_ChartData.m_nGroups;
		for (n=0; n<S; n++)
		{
			Poly = new ObjectLib(1);                 //Create a new polygon object
			Poly.m_Col.Init(n + 3);                  //Set color
			Poly.m_Points = new Point[G+2];         //Create new points
			Poly.m_nPara[0] = G+2;                  //Number of points
			strNum = Integer.toString(n*(G));
			strKey = strKey+strNum;


			for (i=0; i<G; i++)
			{
				Poly.m_Points[i] = new Point(0,0);
				int nX;
				int nY;
				// Parity picks the half, so a series' polygon and its closing edge always use the
				// same coordinate.
				if (n % 2 == 0)
				{
					nX = m_CoordA.m_nOrgX + (int)(i * m_CoordA.m_fSpanX);
					nY = m_CoordA.m_nOrgY - (int)((m_ChartData.m_nData[n][i] * m_CoordA.m_fValuePixel) - fBaseOffsetA);
				}
				else
				{
					nX = m_CoordB.m_nOrgX + (int)(i * m_CoordB.m_fSpanX);
					nY = m_CoordB.m_nOrgY - (int)((m_ChartData.m_nData[n][i] * m_CoordB.m_fValuePixel) - fBaseOffsetB);
				}
				Poly.m_Points[i].x = nX;
				Poly.m_Points[i].y = nY;
			}
			//Last 2 points close the polygon on the X axis
			Poly.m_Points[G] = new Point(0,0);
			Poly.m_Points[G+1] = new Point(0,0);

			//Last 2 points in this order RT, LT
			if (n % 2 == 0)
			{
				// The closing points use the same half's origin as the data points, so each
				// polygon closes on its own axis.
				Poly.m_Points[G].x = m_CoordA.m_nOrgX+(int)((G-1) * m_CoordA.m_fSpanX);
				Poly.m_Points[G].y = m_CoordA.m_nOrgY;
				Poly.m_Points[G+1].x = m_CoordA.m_nOrgX;
				Poly.m_Points[G+1].y = m_CoordA.m_nOrgY;
			}
			else
			{
				Poly.m_Points[G].x = m_CoordB.m_nOrgX+(int)((G-1) * m_CoordB.m_fSpanX);
				Poly.m_Points[G].y = m_CoordB.m_nOrgY;
				Poly.m_Points[G+1].x = m_CoordB.m_nOrgX;
				Poly.m_Points[G+1].y = m_CoordB.m_nOrgY;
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
		// The last argument matches the two-way split used for the min/max values.
		UtilText.BarValueText (m_ChartData, m_ChartData.m_nData, 2);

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
		// Each half gets its own left and right axis labels, added after the single clear.
		UtilText.DataAxisText( m_ChartData, m_CoordA, "Right" );
		UtilText.DataAxisText( m_ChartData, m_CoordB, "Left" );
		UtilText.DataAxisText( m_ChartData, m_CoordB, "Right" );

	}


	public void OpenADlg(Frame DeskTop, Canvas Waiter, ChartObj TheChart, ChartDlgs Dlgs, MouseActions2D MouseActions,
						 String strFlag, int FrameIndex, int Index)
	{
		Dlgs.OpenADlg(DeskTop, Waiter, MouseActions, strFlag, FrameIndex, Index, TheChart, m_nPara, m_CoordA.m_strCoordType);

	}
}

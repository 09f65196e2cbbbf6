package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Point;

/**
 * Area chart drawn with one coordinate; each series becomes a filled polygon closed down to the
 * origin line.
 */
public class ChartType_VA_ABS extends ChartTypeObj
                             implements StringTable, ChartClassLoader
{

	private UtilCoordGeneral m_Coord;

	public ChartType_VA_ABS()
	{
		// The chart type name is written to a static field, so the last constructed chart type
		// sets it for all instances.
		ChartTypeObj.m_strChartType = new String("VA_ABSOLUTE");
		m_nPara[0] = 1;
		m_nPara[1] = 2;
	}



	@Override
	public boolean Init(ChartData Data)
	{
		// load data and settings
		m_ChartData = Data;
		// Runs before the group check, so the look is reset even when Init returns false.
		m_ChartData.m_ChartLook.SetShowsAsOriginal();

		// Check for data sets of less than 2
		if (m_ChartData.m_nGroups < 2)
		{
			// SetUpCoordinate and CreateDrawObj test this flag and return at once, so m_Coord is
			// never touched while it is unset.
			m_bAvaliableData = false;
			return false;
		}

		// Load the coordinate
		m_Coord = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
		// A null coordinate also makes Init return false, but m_bAvaliableData is left unchanged
		// here.
		if (m_Coord != null)
		{
			m_Coord.Init(Data);
			return true;
		}

		// No coor object loaded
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

		if (! m_bAvaliableData) return;

		// Get the absolute min/max values from the data
		m_Coord.AbsoluteMinMaxValues(0, 1);

		// Grab the settings from the chart data and set up the coordinate
		m_Coord.SetSettings(m_ChartData.m_Settings[0]);
		m_Coord.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC
						     ,m_ChartData.m_ChartLook.m_FrameBox[1].yULC
						     ,m_ChartData.m_ChartLook.m_FrameBox[1].xLRC
						     ,m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
		boolean bCategoryGrid = true;
		m_Coord.SetUpCoordinate( new String("Vertical"), bCategoryGrid );
	}





	@Override
	public void CreateDrawObj()
	{

		if (! m_bAvaliableData) return;

		//Create grid and category lines
		m_Coord.GradLine();				//Draw grid
		m_Coord.CategoryLine(false);    //Draw category lines. Flag: horizontal = false

		//Create drawing objects
		GetGridNumb ( m_Coord );       //Get grid numbers

		SetMarkerType();		       //Set marker type
		Polygons();                    //Create polygons

		BarValueText();				   //Set the text
		CategoryText();				   //Set the text
		DataAxisText();				   //Set the text

	}




	public void SetMarkerType ()
	{
		// Set default marker type before creating Polygon
		m_Coord.m_Settings.SetDefaultMarkerType( m_ChartData.m_nSeries );
	}




	private void Polygons()
	{
		// The base value counted in grid steps converts to a pixel offset. For example, a base of
		// 2 with a span of 30 pixels gives an offset of 60.
		double fBaseOffset = m_Coord.m_nBaseValue * m_Coord.m_fSpanY;

		ObjectLib Poly;
		int n, i;
		int S, G;  //Number of series and Categories

		String strKey = new String(ChartData.Polygon);
		String strNum;

		S = m_ChartData.m_nSeries;
		G = m_ChartData.m_nGroups;
		for (n=0; n<S; n++)
		{
			Poly = new ObjectLib(1);                 //Create a new polygon object
			Poly.m_Col.Init(n + 3);                  //Set color
			Poly.m_Points = new Point[G+2];         //Create new points
			Poly.m_nPara[0] = G+2;                  //Number of points

			// The key suffix is n*G, so with G = 5 the series keys end in 0, 5, 10 and so on. Each
			// series has one distinct key.
			strNum = Integer.toString(n*(G));
			strKey = strKey+strNum;

			for (i=0; i<G; i++)
			{
				Poly.m_Points[i] = new Point(0,0);
				int nX = m_Coord.m_nOrgX + (int)(i * m_Coord.m_fSpanX);
				// Screen y grows downward, so larger values are subtracted from the origin. The
				// base offset lowers the zero line by the same amount.
				int nY = m_Coord.m_nOrgY - (int)((m_ChartData.m_nData[n][i] * m_Coord.m_fValuePixel) - fBaseOffset);
				Poly.m_Points[i].x = nX;
				Poly.m_Points[i].y = nY;
			}
			//Last 2 points close the polygon on the X axis
			Poly.m_Points[G] = new Point(0,0);
			Poly.m_Points[G+1] = new Point(0,0);

			//Last 2 points in this order RT, LT
			Poly.m_Points[G].x = m_Coord.m_nOrgX+(int)((G-1) * m_Coord.m_fSpanX);
			Poly.m_Points[G].y = m_Coord.m_nOrgY;
			Poly.m_Points[G+1].x = m_Coord.m_nOrgX;
			Poly.m_Points[G+1].y = m_Coord.m_nOrgY;

			Poly.SetPolygon();
			m_ChartData.m_DrawObject.put(strKey, Poly);             //Put the object into the hash table
			strKey = new String(ChartData.Polygon);	// Refresh the key
		}

		strKey = new String(ChartData.Polygon);
		strKey = strKey+"G";
		// Consumers read the group and series counts from these entries to find the polygon keys.
		m_ChartData.m_DrawObjNum.put(strKey, new Integer(G));

		strKey = new String(ChartData.Polygon);
		strKey = strKey+"S";
		m_ChartData.m_DrawObjNum.put(strKey, new Integer(S));
	}







	// Set the text
	private void BarValueText()
	{
		UtilText.BarValueText (m_ChartData, m_ChartData.m_nData, 1);

		//	Set the font size
		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt( m_ChartData.m_Settings[0].m_DataVaFont,
													  (int)(m_Coord.m_fSpanX/2.0),
												  	  (int)(m_Coord.m_fSpanY/2.0) );
	}



	private void CategoryText()
	{
		UtilText.CategoryText( m_ChartData, m_Coord.m_AreaFrame, "Above", true );
		UtilText.CategoryText( m_ChartData, m_Coord.m_AreaFrame, "Below", true );

	}

	private void DataAxisText()
	{
		UtilText.ClearDataAxisText(m_ChartData);

		UtilText.DataAxisText( m_ChartData, m_Coord, "Left" );
		UtilText.DataAxisText( m_ChartData, m_Coord, "Right" );

	}

	public void OpenADlg(Frame DeskTop, Canvas Waiter, ChartObj TheChart, ChartDlgs Dlgs, MouseActions2D MouseActions,
						 String strFlag, int FrameIndex, int Index)
	{
		Dlgs.OpenADlg(DeskTop, Waiter, MouseActions, strFlag, FrameIndex, Index, TheChart, m_nPara, m_Coord.m_strCoordType);

	}
}

/*
 * Draws a radar chart as one sector-shaped bar per series and group, reaching from radius 0 out to
 * the raw data value. Each group owns the slice starting at 2πj/nGroups, and the series inside it
 * are placed one after another, offset by bar length plus spacing. Init needs at least one group
 * and one series and loads the polar coordinate helper. SetUpCoordinate scales the axis with
 * absolute min/max values, and CreateDrawObj draws the grid, the bars, value labels from the raw
 * data and the axis labels.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Point;

public class ChartType_Radar_B_ABS extends ChartTypeObj
		implements StringTable, ChartClassLoader
{
	private UtilCoordPolar	m_Coord;
	
	public ChartType_Radar_B_ABS(  )
	{
		m_strChartType	= new String( "RADAR_B_ABS" );
		m_nPara[0]	= 11;
		m_nPara[1]	= 5;
	}
	
	/**
	 * Marks data unavailable when there are no groups or no series; otherwise returns whether
	 * coordinate type 1 could be loaded.
	 */
	public boolean Init( ChartData cd )
	{
		m_ChartData	= cd;
		m_ChartData.m_ChartLook.SetShowsAsOriginal();
		if ( m_ChartData.m_nGroups <= 0 || m_ChartData.m_nSeries <= 0 )
		{
			m_bAvaliableData = false;
			return false;
		}
		m_Coord	= (UtilCoordPolar) ChartObj.LoadCoordinate( 1 );
		if ( m_Coord != null )
		{
			m_Coord.Init( cd );
			return true;
		}
		return false;
	}

	public void Init( String strFilePath, boolean bAutoColor, int nGroupNum )
	{
		;
	}

	public void SetUpCoordinate(  )
	{
		if ( !m_bAvaliableData )
			return;
		
		m_Coord.AbsoluteMinMaxValues( 0, 1 );
		m_Coord.SetSettings( m_ChartData.m_Settings[0] );
		m_Coord.SetCoordFrame( m_ChartData.m_ChartLook.m_FrameBox[1].xULC, 
				m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
				m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, 
				m_ChartData.m_ChartLook.m_FrameBox[1].yLRC );
		m_Coord.SetUpCoordinate( new String( "Polor Axis" ) );
		SetMarkerType( );
	}
	
	/**
	 * Value labels come straight from m_nData because this variant keeps no derived range arrays.
	 */
	public void CreateDrawObj( )
	{
		if ( !m_bAvaliableData )
			return;
		
		m_Coord.GradLine(  );
		m_Coord.GradLine( 2 );
		PolygonGSBar( );
		
		UtilText.PolarBarValueText( m_ChartData, m_ChartData.m_nData, m_Coord );		
		
		DataAxisText( );	
	}
	
	public void SetMarkerType( )
	{
		m_Coord.m_Settings.SetDefaultMarkerType( m_ChartData.m_nSeries );
	}

	/**
	 * Each bar has 2N points: N points along the arc at the data value from the start to the end
	 * angle, then N points back along radius 0, so its inner side sits at the centre. Bars are
	 * stored under suffix series * nGroups + group; with 4 groups, series 1 group 2 has suffix 6.
	 */
	private void PolygonGSBar(  )
	{
		double[] fSizeSpacePara	= new double[3]; //0=原点 1=长度 2=间隔
		String objName			= new String( ChartData.Polygon );
		int nSeries				= m_ChartData.m_nSeries;
		int nGroups				= m_ChartData.m_nGroups;
		int nPointsPerBar		= 2 * m_ChartData.m_nNumbPolarPol;
		
		SetBarThicknessAndSpace( fSizeSpacePara );
		
		for ( int i = 0 ; i < nSeries ; ++i )
		{
			int nBasePopyNum		= i * nGroups;
			// Shifts each series within its group slice; for example, origin 0.1, length 0.2 and
			// spacing 0.05 put series 1 at 0.1 + 1 * 0.25 = 0.35 radians.
			double dwBaseRoot		= fSizeSpacePara[0] + i * ( fSizeSpacePara[1] + fSizeSpacePara[2] );
					
			for ( int j = 0 ; j < nGroups ; ++j )
			{
				ObjectLib polygon = new ObjectLib( 1 );
				polygon.m_nPara[0]	= nPointsPerBar;
				polygon.m_Points 	= new Point[ polygon.m_nPara[0] ];
				polygon.m_Col.Init( i+3 );
				// For group 1 of 4 in that example, the bar runs from 0.35 + π/2 ≈ 1.92 to 2.12
				// radians.
				double dwStartAngle		= dwBaseRoot + Math.PI*2*j/nGroups;
				double dwEndAngle		= dwStartAngle + fSizeSpacePara[1];
				m_Coord.CreateCurve( polygon.m_Points, 0, 
						m_ChartData.m_nNumbPolarPol, dwStartAngle, 
						m_ChartData.m_nData[i][j], dwEndAngle, 
						m_ChartData.m_nData[i][j] );
				m_Coord.CreateCurve( polygon.m_Points, 
					m_ChartData.m_nNumbPolarPol, 
					m_ChartData.m_nNumbPolarPol, dwEndAngle, 0L, 
					dwStartAngle, 0L );
			
				polygon.SetPolygon( );			
				m_ChartData.m_DrawObject.put( new String( objName + (nBasePopyNum+j) ), polygon );
			}
		}
		m_ChartData.m_DrawObjNum.put( new String( objName + "G" ), 
					new Integer( nGroups ) );
		m_ChartData.m_DrawObjNum.put( new String( objName + "S" ), 
					new Integer( nSeries ) );
	}	
	
	/**
	 * Fills ad with origin, length and spacing from the group and series counts and the bar
	 * settings. The data-value font is then sized from half the bar length times each axis length;
	 * for example, length 0.2 with m_nXAxis 100 gives a width of 10.
	 */
	public void SetBarThicknessAndSpace( double[] ad )
	{
		UtilMiscellany.SetBarThicknessAndSpace( m_ChartData.m_nGroups, 
				m_ChartData.m_nSeries, m_ChartData.m_fSizeSpacePara,
				m_Coord.m_Settings.m_strBarThickness, 
				m_Coord.m_Settings.m_strBarSpacing, ad );
		int nXDateSize = (int) ( ( ad[1] )* m_Coord.m_nXAxis /2 );
		int nYDateSize = (int) ( ( ad[1] )* m_Coord.m_nYAxis /2);
		
		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt( m_ChartData.m_Settings[0].
				m_DataVaFont, nXDateSize,
				nYDateSize );		
	}
	
	/**
	 * Draws value labels from the raw data matrix.
	 */
	private void BarValueText(  )
	{
		UtilText.PolarBarValueText( m_ChartData, m_ChartData.m_nData, m_Coord );
	
	}
	
	/**
	 * Narrows the frame to each half beside the centre for the "Below" and "Above" labels, then
	 * restores frame box 1 before the radius and column labels use it.
	 */
	private void DataAxisText( )
	{
		UtilText.ClearDataAxisText( m_ChartData );
		if ( m_Coord.m_Settings.m_bDADisplayA )
		{
			m_Coord.SetCoordFrame( m_Coord.m_nCenterX, 
					   m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
					   m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, 
					   m_Coord.m_nCenterY );
			UtilText.DataAxisText( m_ChartData, m_Coord, "Below" );
		}
		if ( m_Coord.m_Settings.m_bDADisplayB )
		{
			m_Coord.SetCoordFrame( m_Coord.m_nCenterX, 
					   m_Coord.m_nCenterY,
					   m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, 
					   m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
			UtilText.DataAxisText( m_ChartData, m_Coord, "Above" );
		}
		m_Coord.SetCoordFrame( m_ChartData.m_ChartLook.m_FrameBox[1].xULC, 
				   m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
				   m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, 
				   m_ChartData.m_ChartLook.m_FrameBox[1].yLRC );
		GetRadiusAxisLabelNumb( );
		UtilText.ColumnAxisText( m_ChartData, m_Coord );
	}

    /**
     * Relies on m_Coord from a successful Init.
     */
    public void OpenADlg( Frame frame, Canvas canvas, ChartObj chart, ChartDlgs cd, 
    		MouseActions2D ma, String strTitle, int nSeries, int nGroup )
    {
    	cd.OpenADlg( frame, canvas, ma, strTitle, nSeries, nGroup, chart, 
    			m_nPara, m_Coord.m_strCoordType );
    }

}

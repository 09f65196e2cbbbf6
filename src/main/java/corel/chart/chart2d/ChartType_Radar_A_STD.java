/*
 * Builds a radar chart in which each series becomes one closed ring-shaped polygon. The ring's
 * outer edge runs through the series' per-group max values and its inner edge comes back through
 * the min values. Init stores the chart data and loads the polar coordinate helper, and it needs
 * at least two series. SetUpCoordinate then computes stacked value limits and lays out the axis in
 * frame box 1. CreateDrawObj draws the grid, the polygons, the value labels and the axis labels.
 * Polygons fills the min/max/bar arrays that BarValueText later reads, so it must run first.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Point;

public class ChartType_Radar_A_STD extends ChartTypeObj
		implements StringTable, ChartClassLoader
{
	/**
	 * Polar coordinate helper created in Init; its frame, centre, axis lengths and settings are
	 * shared by every drawing step below.
	 */
	private UtilCoordPolar	m_Coord;
	/**
	 * Arrays indexed [series][group] and filled by SetValueRanges; they stay null until Polygons
	 * has run, which is why CreateDrawObj tests m_nMaxData before drawing value text.
	 */
	public long[][] 		m_nMinData, m_nMaxData, m_nBarData;
	
	/**
	 * Sets the chart type tag and the two m_nPara entries that OpenADlg hands to the dialog.
	 */
	public ChartType_Radar_A_STD()
	{
		m_strChartType	= new String( "RADAR_A_STD" );
		m_nPara[0]	= 11;
		m_nPara[1]	= 7;
	}
	
	/**
	 * With fewer than two series it clears m_bAvaliableData, so SetUpCoordinate and CreateDrawObj
	 * return at once; otherwise it loads coordinate type 1 as a UtilCoordPolar and returns false
	 * if that load yields null.
	 */
	public boolean Init( ChartData cd )
	{
		m_ChartData	= cd;
		m_ChartData.m_ChartLook.SetShowsAsOriginal();
		if ( m_ChartData.m_nSeries < 2 )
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

	/**
	 * SetMarkerType reads m_Coord.m_Settings, so it runs only after SetSettings has installed the
	 * first settings block; the frame is given by the upper-left and lower-right corners of frame
	 * box 1.
	 */
	public void SetUpCoordinate(  )
	{
		if ( !m_bAvaliableData )
			return;
			
		m_Coord.StackedMinMaxValues( 0, 1 );
		m_Coord.SetSettings( m_ChartData.m_Settings[0] );
		m_Coord.SetCoordFrame( m_ChartData.m_ChartLook.m_FrameBox[1].xULC, 
				m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
				m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, 
				m_ChartData.m_ChartLook.m_FrameBox[1].yLRC );
		m_Coord.SetUpCoordinate( new String( "Polor Axis" ) );
		SetMarkerType( );
	}
	
	/**
	 * Draws the grid lines first, then the polygons; BarValueText relies on the value arrays that
	 * Polygons fills.
	 */
	public void CreateDrawObj(  )
	{
		if ( !m_bAvaliableData )
			return;
		
		m_Coord.GradLine(  );
		m_Coord.GradLine( 1 );
		Polygons( );
		
		if ( m_nMaxData != null )
			BarValueText( );
		
		DataAxisText( );

	}

	public void SetMarkerType( )
	{
		m_Coord.m_Settings.SetDefaultMarkerType( m_ChartData.m_nSeries );
	}
	
	/**
	 * Each series yields one polygon of nGroups * N * 2 points, where N is m_nNumbPolarPol; with 4
	 * groups and N = 5 that is 40 points, with 0..19 on the outer edge and 20..39 on the inner
	 * edge. If SetValueRanges fails, both object counts are stored as 0 and nothing is drawn.
	 */
	private void Polygons( )
	{
		String strPolygon				= new String( ChartData.Polygon );
		int nSeries				= m_ChartData.m_nSeries;
		int nNumGroups			= m_ChartData.m_nGroups;
		int nPointsPerBar		= nNumGroups * m_ChartData.m_nNumbPolarPol * 2;
		
		if ( !SetValueRanges( ) )
		{
			m_ChartData.m_DrawObjNum.put( new String( strPolygon + "G" ), 
						new Integer( 0 ) );
			m_ChartData.m_DrawObjNum.put( new String( strPolygon + "S" ), 
						new Integer( 0 ) );
			return;
		}
				
		for ( int i = 0 ; i < nSeries ; ++i )
		{
			// The drawing key uses i * nNumGroups, so with 4 groups series 0 is stored under
			// suffix 0 and series 1 under suffix 4.
			int nBasePopyNum = i * nNumGroups;
			int nNextPoint = 1;
			int nLastPoint = nNumGroups;
			ObjectLib polygon = new ObjectLib( 1 );
			polygon.m_Col.Init( i+3 );
			polygon.m_nPara[0] = nPointsPerBar;
			polygon.m_Points = new Point[ polygon.m_nPara[0] ];
			
			// first half: outer edge along the max values, second half: inner edge back along the min values
			for ( int j = 0 ; j < nNumGroups ; j ++, nNextPoint ++, 
									nLastPoint++ )
			{
				// Wraps the neighbour index so the last segment closes back to group 0; with 4
				// groups, j = 3 gives 4 % 4 = 0.
				nNextPoint %= nNumGroups;
				// Group j sits at angle 2π(j + 0.5)/n, so each segment runs from group j to group
				// j+1; with 4 groups, j = 0 spans π/4 to 3π/4.
				double dwStartAngle	= Math.PI * 2 * ( j + 0.5 ) / nNumGroups;
				double dwEndAngle	= Math.PI * 2 * ( j + 1.5 ) / nNumGroups;
				m_Coord.CreateCurve( polygon.m_Points, 
					j * m_ChartData.m_nNumbPolarPol, 
					m_ChartData.m_nNumbPolarPol, dwStartAngle, 
					m_nMaxData[i][j], dwEndAngle, 
					m_nMaxData[i][nNextPoint] );
			
				// nLastPoint starts at nNumGroups and grows with j, so nCurrPoint is -j wrapped.
				// With 4 groups it visits groups 0, 3, 2, 1, and nLastPoint2 visits 3, 2, 1, 0,
				// which walks the inner edge backwards around the circle.
				int nCurrPoint = nNumGroups - nLastPoint;
				if ( nCurrPoint < 0 )
					nCurrPoint += nNumGroups;
				int nLastPoint2 = nCurrPoint - 1;
				if ( nLastPoint2 < 0 )
					nLastPoint2 += nNumGroups;
				double dwStartAngle2	= Math.PI * 2 * ( nCurrPoint + 0.5 ) / nNumGroups;
				double dwEndAngle2		= Math.PI * 2 * ( nCurrPoint - 0.5 ) / nNumGroups;
				// Inner-edge points go into the second half of the array, at offset
				// nPointsPerBar/2 + j*N, so the outer and inner edges join into one outline.
				m_Coord.CreateCurve( polygon.m_Points, 
					nPointsPerBar / 2 + j * m_ChartData.m_nNumbPolarPol, 
					m_ChartData.m_nNumbPolarPol, dwStartAngle2, 
					m_nMinData[i][nCurrPoint], dwEndAngle2, 
					m_nMinData[i][nLastPoint2] );
			}
			// Called only after both halves of m_Points are filled.
			polygon.SetPolygon( );
			m_ChartData.m_DrawObject.put( new String( strPolygon + 
					(nBasePopyNum) ), polygon );
		}
		
		m_ChartData.m_DrawObjNum.put( new String( strPolygon + "G" ), 
					new Integer( nNumGroups ) );
		m_ChartData.m_DrawObjNum.put( new String( strPolygon + "S" ), 
					new Integer( nSeries ) );
	}
	
	/**
	 * Draws labels from m_nBarData, then sizes the data-value font from the axis length: width
	 * m_nXAxis/8 and height m_nXAxis/3.
	 */
	private void BarValueText(  )
	{
		UtilText.PolarBarValueText( m_ChartData, m_nBarData, m_Coord );
		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt( m_ChartData.m_Settings[0].
				m_DataVaFont, m_Coord.m_nXAxis / 8, m_Coord.m_nXAxis / 3 );		
	}
	
	/**
	 * Temporarily narrows the coordinate frame to the span from the centre's x to the right edge:
	 * first from the frame top down to the centre's y for the "Below" labels, then from the
	 * centre's y to the frame bottom for the "Above" labels. It restores the full frame box before
	 * the radius label count and column labels use it.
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
	 * Allocates new arrays on every call, so earlier ranges are dropped; the result comes from
	 * UtilMiscellany.SetValueRanges, which receives the raw data and 1 as its fourth argument.
	 */
	private boolean SetValueRanges( )
	{
		int nXDate = 0;
		boolean bOK = true;
		
		// Ranges are computed from the current data on every call.
			m_nMinData = new long[ m_ChartData.m_nSeries ][ m_ChartData.m_nGroups ];
			m_nMaxData = new long[ m_ChartData.m_nSeries ][ m_ChartData.m_nGroups ];
			m_nBarData = new long[ m_ChartData.m_nSeries ][ m_ChartData.m_nGroups ];
	    	bOK =  UtilMiscellany.SetValueRanges( m_ChartData.m_nData, m_ChartData.m_nSeries, 
					m_ChartData.m_nGroups, 1, m_nMinData, m_nMaxData, m_nBarData);
		
		return bOK;
	}

    /**
     * Passes m_nPara and the coordinate type to the dialog, so m_Coord must already exist, which
     * means Init must have succeeded.
     */
    public void OpenADlg( Frame frame, Canvas canvas, ChartObj chart, ChartDlgs cd, 
    		MouseActions2D ma, String strTitle, int nSeries, int nGroup )
    {
    	cd.OpenADlg( frame, canvas, ma, strTitle, nSeries, nGroup, chart, 
    			m_nPara, m_Coord.m_strCoordType );
    }

}

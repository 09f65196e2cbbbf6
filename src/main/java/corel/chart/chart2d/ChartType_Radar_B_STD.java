/*
 * Draws a radar chart as one sector-shaped bar per series and group, spanning from that entry's
 * stacked min value to its max value. All series in a group share the same angle and differ only
 * in radius. Init needs at least one group and one series, and SetUpCoordinate scales the axis
 * with stacked min/max values. In CreateDrawObj, PolygonGSBar fills the range arrays and then
 * builds the bars; value labels are drawn from m_nBarData only once those arrays exist.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Point;

public class ChartType_Radar_B_STD  extends ChartTypeObj
		implements StringTable, ChartClassLoader 
{
	private UtilCoordPolar	m_Coord;
	/**
	 * Arrays indexed [series][group] and filled by SetValueRanges inside PolygonGSBar; they are
	 * null before the first drawing pass.
	 */
	public long[][] 		m_nMinData, m_nMaxData, m_nBarData;
	
	public ChartType_Radar_B_STD(  )
	{
		m_strChartType	= new String( "RADAR_B_STD" );
		m_nPara[0]	= 11;
		m_nPara[1]	= 5;
	}
	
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
	 * The null test on m_nMaxData works only because PolygonGSBar runs first.
	 */
	public void CreateDrawObj(  )
	{
		if ( !m_bAvaliableData )
			return;
		
		m_Coord.GradLine(  );
		m_Coord.GradLine( 2 );
		PolygonGSBar( );
		
		if ( m_nMaxData != null )
			UtilText.PolarBarValueText( m_ChartData, m_nBarData, m_Coord );
		
		DataAxisText( );		
	}
	
	public void SetMarkerType( )
	{
		m_Coord.m_Settings.SetDefaultMarkerType( m_ChartData.m_nSeries );
	}
	
	/**
	 * If SetValueRanges fails, the group and series counts are stored as 0 and no bars are built;
	 * otherwise each bar is stored under suffix series * nGroups + group.
	 */
	private void PolygonGSBar(  )
	{
		double[] fSizeSpacePara	= new double[3]; //0=原点 1=长度 2=间隔
		String objName			= new String( ChartData.Polygon );
		
		if ( !SetValueRanges( ) )
		{
			m_ChartData.m_DrawObjNum.put( new String( objName + "G" ), 
						new Integer( 0 ) );
			m_ChartData.m_DrawObjNum.put( new String( objName + "S" ), 
						new Integer( 0 ) );
			return;
		}
		
		int nSeries				= m_ChartData.m_nSeries;
		int nGroups				= m_ChartData.m_nGroups;
		int nPointsPerBar		= 2 * m_ChartData.m_nNumbPolarPol;
		int nPolygonPoints		= 2 * m_ChartData.m_nNumbPolarPol;
		
		SetBarThicknessAndSpace( fSizeSpacePara );
				
		for ( int i = 0 ; i < nSeries ; ++i )
		{
			int nBasePopyNum		= i * nGroups;
					
			for ( int j = 0 ; j < nGroups ; ++j )
			{
				ObjectLib polygon = new ObjectLib( 1 );
				polygon.m_nPara[0]	= nPolygonPoints;
				polygon.m_Points 	= new Point[ polygon.m_nPara[0] ];
				polygon.m_Col.Init( i+3 );
				// Unlike the absolute variant there is no per-series offset, so bars of every
				// series overlap angularly and are told apart by radius.
				double dwStartAngle		= fSizeSpacePara[0] + Math.PI*2*j/nGroups;
				double dwEndAngle		= dwStartAngle + fSizeSpacePara[1];
				// The outer arc at the max value runs from the start to the end angle, and the
				// inner arc at the min value runs back, so the outline closes as a ring segment.
				m_Coord.CreateCurve( polygon.m_Points, 0, 
						m_ChartData.m_nNumbPolarPol, dwStartAngle, 
						m_nMaxData[i][j], dwEndAngle, 
						m_nMaxData[i][j] );
				m_Coord.CreateCurve( polygon.m_Points, 
					m_ChartData.m_nNumbPolarPol, 
					m_ChartData.m_nNumbPolarPol, dwEndAngle, 
					m_nMinData[i][j], dwStartAngle, 
					m_nMinData[i][j] );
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
	 * Passes 1 as the series count, so the layout reserves a single bar slot per group; that slot
	 * is then narrowed.
	 */
	public void SetBarThicknessAndSpace( double[] ad )
	{
		UtilMiscellany.SetBarThicknessAndSpace( m_ChartData.m_nGroups, 
				1, m_ChartData.m_fSizeSpacePara,
				m_Coord.m_Settings.m_strBarThickness, 
				m_Coord.m_Settings.m_strBarSpacing, ad );
		// halve the bar width (with a lower bound) and keep it centred
		double dwOldL		= ad[1];
		ad[1] *= 0.5;
		ad[1]	= Math.max( ad[1], m_ChartData.m_fSizeSpacePara[13] );
		// Example: origin 0.1 and length 0.4 with a floor of 0.05 give length 0.2 and origin 0.2,
		// so the bar spans 0.2..0.4 inside the old 0.1..0.5. The font extent below then uses a
		// third of the narrowed length times each axis length.
		ad[0] += ( dwOldL - ad[1] ) / 2;
		int nXDateSize = (int) ( ( ad[1] )* m_Coord.m_nXAxis /3 );
		int nYDateSize = (int) ( ( ad[1] )* m_Coord.m_nYAxis /3);
		
		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt( m_ChartData.m_Settings[0].
				m_DataVaFont, nXDateSize,
				nYDateSize );		
	}
	
	/**
	 * Draws value labels from m_nBarData, which is null until SetValueRanges has run.
	 */
	private void BarValueText(  )
	{
		UtilText.PolarBarValueText( m_ChartData, m_nBarData, m_Coord );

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
	 * Allocates new arrays on every call and returns the result of UtilMiscellany.SetValueRanges,
	 * which fills min, max and bar values from the raw data.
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
     * Relies on m_Coord from a successful Init.
     */
    public void OpenADlg( Frame frame, Canvas canvas, ChartObj chart, ChartDlgs cd, 
    		MouseActions2D ma, String strTitle, int nSeries, int nGroup )
    {
    	cd.OpenADlg( frame, canvas, ma, strTitle, nSeries, nGroup, chart, 
    			m_nPara, m_Coord.m_strCoordType );
    }
}

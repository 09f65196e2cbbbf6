/*
 * Builds a 3D bipolar stacked bar chart over an Above and a Below half of plot frame box 1, each
 * with its own vertical coordinate. Init needs at least two series and creates the coordinates.
 * SetUpCoordinate sizes both halves around the frame midpoint from stacked minimum and maximum
 * values, and CreateDrawObj then adds lines, bars and texts. Create3DBars uses SetValueRanges for
 * the per-series lower and upper values, and places even series in one column of the Above half
 * and odd series in a second column of the Below half. In each column and group, every bar except
 * a single front bar, chosen by the Z angle, is flagged.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_VB_3D_BSTD extends ChartTypeObj implements StringTable, ChartClassLoader 
{
	private UtilCoordGeneral m_CoordA, m_CoordB, m_CoordArray[];
	/**
	 * These are indexed by series and group and rebuilt by SetValueRanges. Create3DBars turns
	 * m_nMinData and m_nMaxData into a bar's two ends, and BarValueText reads m_nBarData.
	 */
	public long [][]	m_nMinData, m_nMaxData, m_nBarData;

	public ChartType_VB_3D_BSTD() 
	{
		super();
		
		m_CoordArray = new UtilCoordGeneral[2];
		m_strChartType = new String( "VB_3D_BIPOLAR_STD" );
		m_nPara[0] = 3;
		m_nPara[1] = 1;
	}
		
	public boolean Init( ChartData ChartData )
	{
		m_ChartData = ChartData;
		m_ChartData.m_ChartLook.SetShowsAsOriginal();

		// With one series the Below half would get no odd-indexed series, so the chart is marked
		// unavailable and the later steps return early.
		if( m_ChartData.m_nSeries < 2 )
		{
			m_bAvaliableData = false;
			return false;
		}

		m_CoordA = (UtilCoordGeneral)ChartObj.LoadCoordinate( 0 );		if( m_CoordA == null )	return false;
		m_CoordB = (UtilCoordGeneral)ChartObj.LoadCoordinate( 0 );		if( m_CoordB == null )	return false;
		
		m_CoordA.Init( ChartData );
		m_CoordB.Init( ChartData );
		return true;
	}

	// not used by this chart type
	public void Init( String strCoord, boolean bLine, int nBias )					{		}

	public void SetUpCoordinate()
	{
		int nCenterHeight = ( m_ChartData.m_ChartLook.m_FrameBox[ 1 ].yULC + m_ChartData.m_ChartLook.m_FrameBox[ 1 ].yLRC ) / 2;
		
		if( !m_bAvaliableData )	return;

		// set up metrics in the Above half
		m_CoordA.StackedMinMaxValues( 0, 2 );

		m_CoordA.SetSettings( m_ChartData.m_Settings[ 0 ] );	
		m_CoordA.SetCoordFrame( m_ChartData.m_ChartLook.m_FrameBox[ 1 ].xULC, m_ChartData.m_ChartLook.m_FrameBox[ 1 ].yULC, 
							m_ChartData.m_ChartLook.m_FrameBox[ 1 ].xLRC, nCenterHeight );	
		m_CoordA.SetUpCoordinate( new String( "Vertical" ), false );

		// set up marker
		SetMarkerType();
		
		// set up metrics in the Below half
		m_CoordB.StackedMinMaxValues( 1, 2 );

		// An empty second settings slot is created from A's settings, so A's settings must already
		// be set.
		if( m_ChartData.m_Settings[1] == null )
		{
			m_ChartData.m_Settings[ 1 ] = new ChartSettings();
			m_ChartData.m_Settings[ 1 ].InitB( m_CoordA.m_Settings );
		}
		m_CoordB.SetSettings( m_ChartData.m_Settings[ 1 ] );	
		m_CoordB.SetCoordFrame( m_ChartData.m_ChartLook.m_FrameBox[ 1 ].xULC, nCenterHeight, 
							m_ChartData.m_ChartLook.m_FrameBox[ 1 ].xLRC, m_ChartData.m_ChartLook.m_FrameBox[ 1 ].yLRC );	
		m_CoordB.SetUpCoordinate( new String( "Vertical" ), false );
		
		m_CoordA.Set3DVisual( 1 );
		m_CoordB.Set3DVisual( 1 );

		// Create3DVisualBars reads this array, so CreateDrawObj needs this method to have run
		// first.
		m_CoordArray[0] = m_CoordA;
		m_CoordArray[1] = m_CoordB;
	}
	
	public void CreateDrawObj()
	{
		if( !m_bAvaliableData )		return;

		m_CoordA.GradLine();
		m_CoordB.GradLine( DefaultInit.nZeroAxisColor2 );
		m_CoordA.CategoryLine( false );
		m_CoordB.CategoryLine( false );

		GetGridNumb( m_CoordA );
		
		Create3DBars();

		// 3D text mode stays on only for the category and axis texts and is reset to 0 right
		// after.
		UtilText.Set3DVisual( 1, m_ChartData.m_ChartLook.m_fZAngle, m_ChartData.m_ChartLook.m_fZLength );
		CategoryText();
		DataAxisText();
		UtilText.Set3DVisual( 0, 0, 0 );
	}

	// uses the default marker types for all series
	public void SetMarkerType()				{	m_CoordA.m_Settings.SetDefaultMarkerType( m_ChartData.m_nSeries );		}
	
	// creates stacked bars: even series in the Above half, odd series in the Below half
	private void Create3DBars()
	{
		int		[] nWidthArray = new int[ 3 ];

		double	fBarHeightA = m_CoordA.m_nBaseValue * m_CoordA.m_fSpanY;												// base offset of A
		double	fBarHeightB = m_CoordB.m_nBaseValue * m_CoordB.m_fSpanY;												// base offset of B
		
		int		nObjIndex = 0;

		String	strKey = new String( ChartData.FacetGroups );

		////
		// calculate max, min, & bar height value arrays
		if( !SetValueRanges() )
		{
			// When the ranges fail, the group count becomes 0, m_ChartObjs is not cleared, and no
			// 3D visual bars are built.
			m_ChartObjs.put( new String( strKey ), new Integer( 0 ) );		return;
		}

		m_ChartObjs.clear();
		m_ChartObjs.put( new String( strKey ), new Integer( 1 ) );

		strKey = new String( ChartData.FacetType1 + nObjIndex );

		int nSeries = m_ChartData.m_nSeries;
		int nGroups = m_ChartData.m_nGroups;

		// The halves split by parity: 5 series give 3 A slots (0, 2, 4) and 2 B slots (1, 3). The
		// arrays are refilled with new objects for each group, so bars already stored are not
		// overwritten.
		ObjectLib[] oLibA = new ObjectLib[nSeries/2 + nSeries%2];
		ObjectLib[] oLibB = new ObjectLib[nSeries/2];

		// A Z angle of at least PI picks the bar with the smallest yULC as front; otherwise the
		// bar with the largest yLRC wins.
		boolean	bIsSeriesAFront = ( m_ChartData.m_ChartLook.m_fZAngle >= Math.PI ) ? true : false;

		////
		// bar thickness and spacing arrangements
		//  width A: offset of the first bar in the group box
		//  width B: bar thickness in pixel
		//  width C: space between two bars
		SetBarThicknessAndSpace( nWidthArray );	

		for( int i = 0; i < nGroups; i ++ )
		{
			////
			// find the front bar of each half in this group
			int	nFrontBarA = 0, nFrontBarB = 0;
			int nFrontYA, nFrontYB;

			if( bIsSeriesAFront == true )
			{
				// If no bar beats this start value, index 0 stays the front bar. The strict
				// comparisons keep the earlier series on ties.
				nFrontYA = nFrontYB = 100000;
			}
			else
			{
				nFrontYA = nFrontYB = -100000;
			}

			int	nSeriesA = 0, nSeriesB = 0;
			
			for( int j = 0; j < nSeries; j ++ )
			{
				// There are only two x slots. Even series sit at the offset and odd ones one bar
				// plus one space further right, so offset 12, thickness 15 and space 5 give 12 and
				// 32.
				int	nSequence = nWidthArray[0] + ( j % 2 ) * ( nWidthArray[1] + nWidthArray[2] );

				if( j % 2 == 0 )
				{
					oLibA[nSeriesA] = new ObjectLib( 0 );
					oLibA[nSeriesA].m_Col.Init( j + 3 );				// color by series index

					// With OrgY 140, 1.5 pixels per unit and a zero base offset, a max of 60 gives
					// 50 and a min of 20 gives 110, so the box spans 50 to 110.
					int	nBarY1 = m_CoordA.m_nOrgY - (int)( m_nMaxData[j][i] * m_CoordA.m_fValuePixel - fBarHeightA );
					int	nBarY2 = m_CoordA.m_nOrgY - (int)( m_nMinData[j][i] * m_CoordA.m_fValuePixel - fBarHeightA );

					oLibA[nSeriesA].m_Box.xULC = nSequence + m_CoordA.m_nOrgX + (int)( i * m_CoordA.m_fSpanX );
					oLibA[nSeriesA].m_Box.xLRC = oLibA[nSeriesA].m_Box.xULC + nWidthArray[1];
					oLibA[nSeriesA].m_Box.yULC = ( nBarY1 < nBarY2 ) ? nBarY1 : nBarY2;
					oLibA[nSeriesA].m_Box.yLRC = ( nBarY1 > nBarY2 ) ? nBarY1 : nBarY2;

					if( bIsSeriesAFront == true && oLibA[nSeriesA].m_Box.yULC < nFrontYA )
					{
						nFrontYA = oLibA[nSeriesA].m_Box.yULC;			nFrontBarA = nSeriesA;
					}
					else if( bIsSeriesAFront == false && oLibA[nSeriesA].m_Box.yLRC > nFrontYA )
					{
						nFrontYA = oLibA[nSeriesA].m_Box.yLRC;			nFrontBarA = nSeriesA;
					}
					nSeriesA ++;
				}
				else
				{
					oLibB[nSeriesB] = new ObjectLib( 0 );
					oLibB[nSeriesB].m_Col.Init( j + 3 );				// color by series index

					int	nBarY1 = m_CoordB.m_nOrgY - (int)( m_nMaxData[j][i] * m_CoordB.m_fValuePixel - fBarHeightB );
					int	nBarY2 = m_CoordB.m_nOrgY - (int)( m_nMinData[j][i] * m_CoordB.m_fValuePixel - fBarHeightB );

					oLibB[nSeriesB].m_Box.xULC = nSequence + m_CoordB.m_nOrgX + (int)( i * m_CoordB.m_fSpanX );
					oLibB[nSeriesB].m_Box.xLRC = oLibB[nSeriesB].m_Box.xULC + nWidthArray[1];
					oLibB[nSeriesB].m_Box.yULC = ( nBarY1 < nBarY2 ) ? nBarY1 : nBarY2;
					oLibB[nSeriesB].m_Box.yLRC = ( nBarY1 > nBarY2 ) ? nBarY1 : nBarY2;
					
					// Flags the bar as belonging to the Below half.
					oLibB[nSeriesB].m_nPara[0] = 1;

					if( bIsSeriesAFront == true && oLibB[nSeriesB].m_Box.yULC < nFrontYB )
					{
						nFrontYB = oLibB[nSeriesB].m_Box.yULC;			nFrontBarB = nSeriesB;
					}
					else if( bIsSeriesAFront == false && oLibB[nSeriesB].m_Box.yLRC > nFrontYB )
					{
						nFrontYB = oLibB[nSeriesB].m_Box.yLRC;			nFrontBarB = nSeriesB;
					}
					nSeriesB ++;
				}
			}

			// All A bars of a group are stored before its B bars, and the keys continue across
			// groups.
			for( int j = 0; j < nSeriesA; j ++ )
			{
				if( j != nFrontBarA )			oLibA[j].m_nPara[1] = 1;				// mark all but the front bar
				m_ChartObjs.put( new String( strKey + nObjIndex ), oLibA[j] );		nObjIndex ++;
			}

			for( int j = 0; j < nSeriesB; j ++ )
			{
				if( j != nFrontBarB )			oLibB[j].m_nPara[1] = 1;				// mark all but the front bar
				m_ChartObjs.put( new String( strKey + nObjIndex ), oLibB[j] );		nObjIndex ++;
			}
		}

		m_ChartObjs.put( new String( strKey ), new Integer( nObjIndex ) );

		Create3DVisualBars( m_CoordArray );
	}

	////
	// bars are made thinner (times 0.75) and the spacing wider (times 1.25), then the pair is centered in the group box
	public void SetBarThicknessAndSpace( int [] nWidthArray )
	{
		// The shared helper is asked for the layout of two bars per group box.
		UtilMiscellany.SetBarThicknessAndSpace( 2, (int)m_CoordA.m_fSpanX, m_ChartData.m_fSizeSpacePara, 
				m_CoordA.m_Settings.m_strBarThickness, m_CoordA.m_Settings.m_strBarSpacing, nWidthArray );	

		nWidthArray[1] = (int)( nWidthArray[1] * 0.75 );
		// The thinned width never drops below the integer part of m_fSizeSpacePara[0].
		nWidthArray[1] = java.lang.Math.max( nWidthArray[1], (int)m_ChartData.m_fSizeSpacePara[0] );

		nWidthArray[2] = (int)( nWidthArray[2] * 1.25 );		
		// With a span of 60, thickness 20 and space 4 from the helper, the result is thickness 15
		// and space 5, so the offset is (60 - 30 - 5) / 2 = 12 by integer division.
		nWidthArray[0] = ( (int)m_CoordA.m_fSpanX - nWidthArray[1] * 2 - nWidthArray[2] ) / 2;
		
		int	nMaxSizeY = m_ChartData.m_ChartLook.m_FrameBox[1].yLRC - m_ChartData.m_ChartLook.m_FrameBox[1].yULC;
		// The data-value font is fitted to the adjusted thickness and the full frame height.
		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt( m_ChartData.m_Settings[ 0 ].m_DataVaFont, nWidthArray[1], nMaxSizeY );
	}

	private void BarValueText()				{	UtilText.BarValueText( m_ChartData, m_nBarData, 2 ); 		}
	private void CategoryText() 
	{
		UtilText.CategoryText( m_ChartData, m_CoordA.m_AreaFrame, "Above", false );
		UtilText.CategoryText( m_ChartData, m_CoordB.m_AreaFrame, "Below", false );
	}
	private void DataAxisText()				
	{
		UtilText.ClearDataAxisText( m_ChartData );
		UtilText.DataAxisText( m_ChartData, m_CoordA, "Left" );
		UtilText.DataAxisText( m_ChartData, m_CoordA, "Right" );
		UtilText.DataAxisText( m_ChartData, m_CoordB, "Left" );
		UtilText.DataAxisText( m_ChartData, m_CoordB, "Right" );
	}

	private boolean SetValueRanges()
	{
		boolean	bRetVal = true;
		// The ranges are computed from the current data and counts on every call.
			m_nMinData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
			m_nMaxData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
			m_nBarData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];

			bRetVal = UtilMiscellany.SetValueRanges( m_ChartData.m_nData, m_ChartData.m_nSeries, m_ChartData.m_nGroups, 2, 
										m_nMinData, m_nMaxData, m_nBarData );
		return bRetVal;
	}

	public void OpenADlg( Frame FrameC, Canvas Canvas, ChartObj CObj, ChartDlgs AllDlgs, MouseActions2D MAct, String strKey, int nMaxX, int nMaxY )
	{
		// Passes m_nPara and the Above coordinate's type on to the dialog code.
		AllDlgs.OpenADlg( FrameC, Canvas, MAct, strKey, nMaxX, nMaxY, CObj, m_nPara, m_CoordA.m_strCoordType );
	}
}

/*
 * Builds a 3D bipolar side-by-side bar chart by splitting plot frame box 1 into an Above half and
 * a Below half, each with its own vertical coordinate. Init needs at least two series and creates
 * both coordinates. SetUpCoordinate sizes the two halves around the frame's vertical midpoint, and
 * it must run before CreateDrawObj. CreateDrawObj then adds grade and category lines, one bar per
 * series and group, and the category and axis texts. The bars go into the shared m_ChartObjs map
 * under indexed keys, and m_CoordArray passes both coordinates to Create3DVisualBars.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_VB_3D_BSBS extends ChartTypeObj implements StringTable, ChartClassLoader {

	/**
	 * m_CoordA covers the upper half and m_CoordB the lower half of frame box 1. m_CoordArray
	 * holds both, but only once SetUpCoordinate has finished.
	 */
	private UtilCoordGeneral m_CoordA, m_CoordB, m_CoordArray[];

	public ChartType_VB_3D_BSBS() 
	{
		super();
		
		m_CoordArray = new UtilCoordGeneral[2];
		m_strChartType = new String( "VB_3D_BIPOLAR_SBS" );
		// These two values are handed unchanged to the dialog code in OpenADlg.
		m_nPara[0] = 3;
		m_nPara[1] = 1;
	}
			
	public boolean Init( ChartData ChartData )
	{
		m_ChartData = ChartData;
		m_ChartData.m_ChartLook.SetShowsAsOriginal();

		// With a single series no odd-indexed series exists for the Below half, so the chart is
		// marked unavailable and SetUpCoordinate and CreateDrawObj return at once.
		if( m_ChartData.m_nSeries < 2 )
		{
			m_bAvaliableData = false;
			return false;
		}

		// Both halves load the same coordinate kind (index 0). A null result makes Init return
		// false without changing m_bAvaliableData.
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
		// The midpoint divides the frame, so yULC 40 and yLRC 240 give 140: A spans 40 to 140 and
		// B spans 140 to 240.
		int nCenterHeight = ( m_ChartData.m_ChartLook.m_FrameBox[ 1 ].yULC + m_ChartData.m_ChartLook.m_FrameBox[ 1 ].yLRC ) / 2;
		
		if( !m_bAvaliableData )	return;

		// set up metrics in the Above half
		m_CoordA.AbsoluteMinMaxValues( 0, 2 );
		// A's settings must be in place before SetMarkerType reads them and before B's defaults
		// are derived from them below.
		m_CoordA.SetSettings( m_ChartData.m_Settings[ 0 ] );	
		m_CoordA.SetCoordFrame( m_ChartData.m_ChartLook.m_FrameBox[ 1 ].xULC, m_ChartData.m_ChartLook.m_FrameBox[ 1 ].yULC, 
							m_ChartData.m_ChartLook.m_FrameBox[ 1 ].xLRC, nCenterHeight );	
		m_CoordA.SetUpCoordinate( new String( "Vertical" ), false );

		// set up marker 
		SetMarkerType();

		// set up metrics in the Below half
		m_CoordB.AbsoluteMinMaxValues( 1, 2 );
		// When the second settings slot is empty it is created from A's settings, so the Below
		// half inherits the Above half's look.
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

		// This array is filled last and read by Create3DVisualBars, so CreateDrawObj relies on
		// this method having run.
		m_CoordArray[0] = m_CoordA;
		m_CoordArray[1] = m_CoordB;
	}
	
	public void CreateDrawObj()
	{
		if( !m_bAvaliableData )		return;

		m_CoordA.GradLine();
		// The Below half draws its grade line in the second zero-axis color.
		m_CoordB.GradLine( DefaultInit.nZeroAxisColor2 );
		m_CoordA.CategoryLine( false );
		m_CoordB.CategoryLine( false );

		GetGridNumb( m_CoordA );

		Create3DBars();
		// 3D text mode is switched on only around the category and axis texts, and reset to 0
		// afterwards.
		UtilText.Set3DVisual( 1, m_ChartData.m_ChartLook.m_fZAngle, m_ChartData.m_ChartLook.m_fZLength );
		CategoryText();
		DataAxisText();
		UtilText.Set3DVisual( 0, 0, 0 );
	}

	// uses the default marker types for all series
	public void SetMarkerType()				{	m_CoordA.m_Settings.SetDefaultMarkerType( m_ChartData.m_nSeries );		}
	
	// creates one bar per series and group: even series in the Above half, odd series in the Below half
	private void Create3DBars()
	{
		double	[] fWidthArray = new double[ 3 ];

		// This is a pixel offset: the coordinate's base value times its vertical span, which is
		// subtracted from the scaled data value below.
		double	fBarHeightA = m_CoordA.m_nBaseValue * m_CoordA.m_fSpanY;												// base offset of A
		double	fBarHeightB = m_CoordB.m_nBaseValue * m_CoordB.m_fSpanY;												// base offset of B
		
		int	nObjIndex = 0;

		int	nSeries = m_ChartData.m_nSeries;
		int	nGroups = m_ChartData.m_nGroups;
		int [] nXPosArray = new int[ nGroups ];

		////
		// bar thickness and spacing arrangements
		//  width A: offset of the first bar in the group box
		//  width B: bar thickness in pixel
		//  width C: space between two bars of the same group
		SetBarThicknessAndSpace( fWidthArray, nXPosArray );	
	
		m_ChartObjs.clear();
		String	strKey = new String( ChartData.FacetGroups );
		// The group facet count is 1. Each bar is stored under strKey plus a running index, and
		// strKey alone finally maps to the bar count.
		m_ChartObjs.put( new String( strKey ), new Integer( 1 ) );

		strKey = new String( ChartData.FacetType1 + nObjIndex );
		for( int i = 0; i < nGroups; i ++ )
		{
			for( int j = 0; j < nSeries; j ++ )
			{
				ObjectLib	oLib = new ObjectLib( 0 );
				oLib.m_Col.Init( j + 3 );				// color by series index

				// The x slot uses the full series index, so bars of both halves keep separate
				// columns. With offset 5, thickness 10 and space 2, series 2 starts at 5 + 2 * 12
				// = 29.
				int	nSequence = (int)( fWidthArray[0] + j * ( fWidthArray[1] + fWidthArray[2] ) );

				if( j % 2 == 0 )
				{
					// With OrgY 200, 2 pixels per unit and a zero base offset, a value of 50 gives
					// 100 and a value of -10 gives 220.
					int	nBarY = m_CoordA.m_nOrgY - (int)( m_ChartData.m_nData[j][i] * m_CoordA.m_fValuePixel - fBarHeightA );

					oLib.m_Box.xULC = nSequence + m_CoordA.m_nOrgX + (int)( i * m_CoordA.m_fSpanX );
					oLib.m_Box.xLRC = oLib.m_Box.xULC + (int)fWidthArray[1];
					// Sorting against the origin lets a negative value extend below the origin
					// instead of producing an inverted box.
					oLib.m_Box.yULC = ( nBarY < m_CoordA.m_nOrgY ) ? nBarY : m_CoordA.m_nOrgY;
					oLib.m_Box.yLRC = ( nBarY > m_CoordA.m_nOrgY ) ? nBarY : m_CoordA.m_nOrgY;
				}
				else
				{
					int	nBarY = m_CoordB.m_nOrgY - (int)( m_ChartData.m_nData[j][i] * m_CoordB.m_fValuePixel - fBarHeightB );

					oLib.m_Box.xULC = nSequence + m_CoordB.m_nOrgX + (int)( i * m_CoordB.m_fSpanX );
					oLib.m_Box.xLRC = oLib.m_Box.xULC + (int)fWidthArray[1];
					oLib.m_Box.yULC = ( nBarY < m_CoordB.m_nOrgY ) ? nBarY : m_CoordB.m_nOrgY;
					oLib.m_Box.yLRC = ( nBarY > m_CoordB.m_nOrgY ) ? nBarY : m_CoordB.m_nOrgY;

					// Flags the bar as belonging to the Below half.
					oLib.m_nPara[0] = 1;
				}

				////
				// with a negative width C the bars overlap, so cut the right boundary at the group's edge
				if( fWidthArray[2] < 0 && oLib.m_Box.xLRC > nXPosArray[i] )
					oLib.m_Box.xLRC = nXPosArray[i];

				// Bars are stored group by group, so a bar's index is i * nSeries + j.
				m_ChartObjs.put( new String( strKey + nObjIndex ), oLib );		nObjIndex ++;
			}
		}

		m_ChartObjs.put( new String( strKey ), new Integer( nObjIndex ) );

		Create3DVisualBars( m_CoordArray );
	}

	////
	// computes bar offset, thickness and spacing; with negative spacing also stores each group's right edge
	public void SetBarThicknessAndSpace( double [] pfWidth, int [] nXArray )
	{
		UtilMiscellany.SetBarThicknessAndSpace( pfWidth, m_ChartData.m_nSeries, (int)m_CoordA.m_fSpanX, m_ChartData.m_fSizeSpacePara, 
				m_CoordA.m_Settings.m_strBarThickness, m_CoordA.m_Settings.m_strBarSpacing );
		
		// nXArray is filled only when the spacing is negative; otherwise its entries stay 0, but
		// Create3DBars reads them only in that negative case.
		if( pfWidth[2] < 0 )
		{
			for( int i = 0; i < m_ChartData.m_nGroups; i ++ )
				nXArray[i] = (int)( m_CoordA.m_nOrgX + ( i + 1 ) * m_CoordA.m_fSpanX );
		}

		int	nMaxSizeY = m_ChartData.m_ChartLook.m_FrameBox[1].yLRC - m_ChartData.m_ChartLook.m_FrameBox[1].yULC;
		// The data-value font is fitted to the bar thickness and the full frame height.
		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt( m_ChartData.m_Settings[ 0 ].m_DataVaFont, (int)pfWidth[1], nMaxSizeY );
	}

	private void BarValueText()				{	UtilText.BarValueText( m_ChartData, m_ChartData.m_nData, 2 ); 		}
	private void CategoryText() 
	{
		UtilText.CategoryText( m_ChartData, m_CoordA.m_AreaFrame, "Above", false );
		UtilText.CategoryText( m_ChartData, m_CoordB.m_AreaFrame, "Below", false );
	}
	private void DataAxisText()				
	{
		// Old axis texts are cleared, then left and right axis texts are added for both halves.
		UtilText.ClearDataAxisText( m_ChartData );
		UtilText.DataAxisText( m_ChartData, m_CoordA, "Left" );
		UtilText.DataAxisText( m_ChartData, m_CoordA, "Right" );
		UtilText.DataAxisText( m_ChartData, m_CoordB, "Left" );
		UtilText.DataAxisText( m_ChartData, m_CoordB, "Right" );
	}

	public void OpenADlg( Frame FrameC, Canvas Canvas, ChartObj CObj, ChartDlgs AllDlgs, MouseActions2D MAct, String strKey, int nMaxX, int nMaxY )
	{
		// Passes this type's m_nPara and the Above coordinate's type to the shared dialog opener.
		AllDlgs.OpenADlg( FrameC, Canvas, MAct, strKey, nMaxX, nMaxY, CObj, m_nPara, m_CoordA.m_strCoordType );
	}
}

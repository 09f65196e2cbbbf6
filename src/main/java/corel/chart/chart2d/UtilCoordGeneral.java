package corel.chart.chart2d;

import corel.chart.chartutil.ObjectLib;

/**
 * Rectangular coordinates of the bar, line, area, scatter, stock and table charts: a value axis
 * with a rounded scale and a category axis with one slot per group.
 * <p>
 * With "Vertical" the values run up from m_nOrgY (m_fSpanY = -m_fValuePixel) and the groups
 * right from m_nOrgX, m_fSpanX pixels each; with "Horizontal" the values run right from m_nOrgX
 * (m_fSpanX = m_fValuePixel) and the groups up from m_nOrgY, m_fSpanY pixels each. m_nBaseValue is
 * the negated axis minimum, so a value v sits m_fValuePixel * v + m_nBaseValue * span pixels from
 * the origin along the value axis.
 */
public class UtilCoordGeneral extends UtilCoordinate
{
	ChartData m_Data;
	public double m_fSpanX, m_fSpanY;
	public double m_fValuePixel;
	public long m_nBaseValue;
	public int m_nNumbGridMjS, m_nNumbGridMnS, m_nNumbGridG;
	/** axis minimum, step and number of major divisions */
	public long m_nAxisMin, m_nAxisStep;
	public int m_nDivs;
	boolean m_bVertical = true;
	int m_n3DVisual;

	public void Init( ChartData chartData )
	{
		super.Init( chartData );
		m_Data = chartData;
	}

	public void Set3DVisual( int nVisual )
	{
		m_n3DVisual = nVisual;
	}

	/**
	 * A rounded scale for [nMin, nMax] that includes zero: step 1, 2 or 5 times a power of ten,
	 * about nDivs divisions. Returns {min, step, divisions}.
	 */
	static long[] RoundScale( long nMin, long nMax, int nDivs )
	{
		// A reversed range is replaced by 0..1.
		if ( nMin > nMax )
		{
			nMin = 0;
			nMax = 1;
		}
		// Clamping makes the scale always include zero.
		if ( nMin > 0 )
			nMin = 0;
		if ( nMax < 0 )
			nMax = 0;
		// An empty range is widened by 1 so the step stays positive.
		if ( nMax == nMin )
			nMax = nMin + 1;
		if ( nDivs <= 0 )
			nDivs = 5;
		// 0..47 in 5 divisions: raw 9.4, step 10, scale 0..50 in 5. -30..120 in 5: raw 30,
		// normalised 3, step 50, scale -50..150 in 4.
		double fRaw = (double) ( nMax - nMin ) / nDivs;
		double fMag = Math.pow( 10, Math.floor( Math.log( fRaw ) / Math.log( 10 ) ) );
		double fNorm = fRaw / fMag;
		double fStep = ( fNorm <= 1 ? 1 : fNorm <= 2 ? 2 : fNorm <= 5 ? 5 : 10 ) * fMag;
		// Values are whole numbers, so the step is at least 1; 0..3 in 5 divisions gets step 1.
		long nStep = Math.max( 1, (long) Math.ceil( fStep ) );
		long nLow = (long) Math.floor( (double) nMin / nStep ) * nStep;
		long nHigh = (long) Math.ceil( (double) nMax / nStep ) * nStep;
		if ( nHigh == nLow )
			nHigh = nLow + nStep;
		return new long[] { nLow, nStep, ( nHigh - nLow ) / nStep };
	}

	/**
	 * Lays the scale over the frame; strOrient is "Vertical" or "Horizontal".
	 */
	public void SetUpCoordinate( String strOrient, boolean bSecondAxis )
	{
		m_strCoordType = strOrient;
		m_bVertical = !strOrient.equalsIgnoreCase( "Horizontal" );
		// The settings' division count wins when positive; otherwise the midpoint of the data's
		// minimum and maximum counts is used.
		int nDivs = ( m_Settings != null && m_Settings.m_nMajorNumbDiv > 0 ) ? m_Settings.m_nMajorNumbDiv
				: ( m_Data.m_nMinNumbDiv + m_Data.m_nMaxNumbDiv ) / 2;
		long[] scale = RoundScale( m_nMinValue, m_nMaxValue, nDivs );
		m_nAxisMin = scale[0];
		m_nAxisStep = scale[1];
		m_nDivs = (int) scale[2];
		double fRange = (double) m_nAxisStep * m_nDivs;
		int nWidth = m_AreaFrame.xLRC - m_AreaFrame.xULC;
		int nHeight = m_AreaFrame.yLRC - m_AreaFrame.yULC;
		// At least one group, so the group span stays finite.
		int nGroups = Math.max( 1, m_Data.m_nGroups );
		m_nOrgX = m_AreaFrame.xULC;
		// The origin is the lower left corner of the frame.
		m_nOrgY = m_AreaFrame.yLRC;
		m_nBaseValue = -m_nAxisMin;
		if ( m_bVertical )
		{
			// Pixels per value unit: a height of 200 over -50..150 gives 1.0.
			m_fValuePixel = nHeight / fRange;
			m_fSpanY = -m_fValuePixel;
			m_fSpanX = (double) nWidth / nGroups;
		}
		else
		{
			m_fValuePixel = nWidth / fRange;
			m_fSpanX = m_fValuePixel;
			m_fSpanY = (double) nHeight / nGroups;
		}
		// m_nDivs + 1 values, one per division boundary, both ends included.
		m_nDataAxisValue = new long[m_nDivs + 1];
		for ( int i = 0; i <= m_nDivs; i++ )
			m_nDataAxisValue[i] = m_nAxisMin + i * m_nAxisStep;
	}

	/** The pixel of a value along the value axis. */
	public int ValueToPixel( double fValue )
	{
		// With minimum -50, 1 pixel per unit and m_nOrgY 300, the value 0 maps to 250. The cast
		// truncates toward zero.
		double fOffset = ( fValue - m_nAxisMin ) * m_fValuePixel;
		return m_bVertical ? m_nOrgY - (int) fOffset : m_nOrgX + (int) fOffset;
	}

	private void AddLine( String strKey, int x1, int y1, int x2, int y2, java.awt.Color color )
	{
		// Lines are stored as key0, key1 and so on. The count in m_DrawObjNum carries the
		// numbering on across calls.
		Integer nCount = (Integer) m_Data.m_DrawObjNum.get( strKey );
		int n = ( nCount == null ) ? 0 : nCount.intValue();
		ObjectLib line = new ObjectLib( 0 );
		if ( color != null )
			line.m_Lin.Init( color );
		line.m_Box.xULC = x1;
		line.m_Box.yULC = y1;
		line.m_Box.xLRC = x2;
		line.m_Box.yLRC = y2;
		m_Data.m_DrawObject.put( strKey + n, line );
		m_Data.m_DrawObjNum.put( strKey, new Integer( n + 1 ) );
	}

	private void ValueLine( String strKey, double fValue, java.awt.Color color )
	{
		int p = ValueToPixel( fValue );
		if ( m_bVertical )
			AddLine( strKey, m_AreaFrame.xULC, p, m_AreaFrame.xLRC, p, color );
		else
			AddLine( strKey, p, m_AreaFrame.yULC, p, m_AreaFrame.yLRC, color );
	}

	public void GradLine()
	{
		GradLine( DefaultInit.nZeroAxisColor1, true );
	}

	public void GradLine( int nZeroAxisColor )
	{
		GradLine( nZeroAxisColor, true );
	}

	/**
	 * Major and minor grid lines as the settings ask, and the zero axis in the colour of the
	 * index when zero lies inside the scale.
	 */
	public void GradLine( int nZeroAxisColor, boolean bGrid )
	{
		if ( bGrid && m_Settings != null )
		{
			int nMajor = 0, nMinor = 0;
			// Major lines at every boundary, both ends included, so m_nDivs + 1 lines.
			for ( int i = 0; i <= m_nDivs; i++ )
			{
				if ( m_Settings.m_bMajorLineShow )
				{
					ValueLine( ChartData.GridMjS, m_nAxisMin + i * m_nAxisStep, null );
					nMajor++;
				}
				// Minor lines only inside divisions, m_nMinorNumbDiv - 1 each: 4 gives three lines
				// at quarter steps.
				if ( m_Settings.m_bMinorLineShow && i < m_nDivs && m_Settings.m_nMinorNumbDiv > 1 )
					for ( int k = 1; k < m_Settings.m_nMinorNumbDiv; k++ )
					{
						ValueLine( ChartData.GridMnS, m_nAxisMin + i * m_nAxisStep
								+ (double) k * m_nAxisStep / m_Settings.m_nMinorNumbDiv, null );
						nMinor++;
					}
			}
			m_nNumbGridMjS = nMajor;
			m_nNumbGridMnS = nMinor;
		}
		// Zero must lie strictly inside the scale; at either end it would sit on the frame edge.
		if ( m_nAxisMin < 0 && m_nAxisMin + m_nDivs * m_nAxisStep > 0 )
		{
			// The colour index is clamped to 0..2.
			int nColor = Math.max( 0, Math.min( 2, nZeroAxisColor ) );
			ValueLine( ChartData.ZeroAxis, 0, m_Data.m_ZeroAxisColor[nColor] );
		}
	}

	/**
	 * Lines between the groups when the settings show them.
	 */
	public void CategoryLine( boolean bCentered )
	{
		m_nNumbGridG = 0;
		if ( m_Settings == null || !m_Settings.m_bCateLineShow )
			return;
		int nGroups = Math.max( 1, m_Data.m_nGroups );
		double fOffset = bCentered ? 0.5 : 0;
		// Centred gives one line per group middle, nGroups lines; otherwise nGroups + 1 lines on
		// the boundaries.
		for ( int i = 0; i <= nGroups; i++ )
		{
			if ( bCentered && i == nGroups )
				break;
			if ( m_bVertical )
			{
				int x = m_nOrgX + (int) ( ( i + fOffset ) * m_fSpanX );
				AddLine( ChartData.GridG, x, m_AreaFrame.yULC, x, m_AreaFrame.yLRC, null );
			}
			else
			{
				// Groups run upward, so the offset is subtracted from the bottom origin.
				int y = m_nOrgY - (int) ( ( i + fOffset ) * m_fSpanY );
				AddLine( ChartData.GridG, m_AreaFrame.xULC, y, m_AreaFrame.xLRC, y, null );
			}
			m_nNumbGridG++;
		}
	}
}

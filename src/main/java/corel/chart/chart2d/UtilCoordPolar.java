package corel.chart.chart2d;

import corel.chart.chartutil.ObjectLib;

import java.awt.Point;

/**
 * Polar coordinates of the radar and polar charts: the centre of the frame, the half axes
 * m_nXAxis and m_nYAxis, and a rounded value scale from m_nBaseValue outwards, m_fSpanX and
 * m_fSpanY pixels per value unit across and up.
 */
public class UtilCoordPolar extends UtilCoordinate
{
	ChartData m_Data;
	public int m_nCenterX, m_nCenterY;
	public int m_nXAxis, m_nYAxis;
	public double m_fSpanX, m_fSpanY;
	public long m_nBaseValue;
	public long m_nAxisStep;
	public int m_nDivs;

	public void Init( ChartData chartData )
	{
		super.Init( chartData );
		m_Data = chartData;
	}

	public void SetUpCoordinate( String strType )
	{
		m_strCoordType = strType;
		// The settings' major divisions win when positive; otherwise the mean of the data's
		// minimum and maximum division counts is used.
		int nDivs = ( m_Settings != null && m_Settings.m_nMajorNumbDiv > 0 ) ? m_Settings.m_nMajorNumbDiv
				: ( m_Data.m_nMinNumbDiv + m_Data.m_nMaxNumbDiv ) / 2;
		// The result is read as base value, step and number of divisions, in that order.
		long[] scale = UtilCoordGeneral.RoundScale( m_nMinValue, m_nMaxValue, nDivs );
		m_nBaseValue = scale[0];
		m_nAxisStep = scale[1];
		m_nDivs = (int) scale[2];
		m_nCenterX = ( m_AreaFrame.xULC + m_AreaFrame.xLRC ) / 2;
		m_nCenterY = ( m_AreaFrame.yULC + m_AreaFrame.yLRC ) / 2;
		// Half the shorter side keeps the circle inside the frame. Both half axes are equal, so
		// one value unit is as long across as up.
		int nRadius = Math.min( m_AreaFrame.xLRC - m_AreaFrame.xULC, m_AreaFrame.yLRC - m_AreaFrame.yULC ) / 2;
		m_nXAxis = nRadius;
		m_nYAxis = nRadius;
		m_nOrgX = m_nCenterX;
		m_nOrgY = m_nCenterY;
		double fRange = (double) m_nAxisStep * m_nDivs;
		// Example: base 0, step 20 and 5 divisions span 100 units; with a radius of 200 that is 2
		// pixels per unit.
		m_fSpanX = m_nXAxis / fRange;
		m_fSpanY = m_nYAxis / fRange;
		m_nDataAxisValue = new long[m_nDivs + 1];
		for ( int i = 0; i <= m_nDivs; i++ )
			m_nDataAxisValue[i] = m_nBaseValue + i * m_nAxisStep;
	}

	/** The point of a value at an angle (radians, counter-clockwise from the right). */
	public Point ToPoint( double fAngle, double fValue )
	{
		// The radius is measured from the base value, so the base sits at the centre and values
		// below it land on the opposite side.
		double r = fValue - m_nBaseValue;
		// Screen y grows downward, so the sine is subtracted to put positive angles above the
		// centre.
		return new Point( m_nCenterX + (int) ( r * m_fSpanX * Math.cos( fAngle ) ),
				m_nCenterY - (int) ( r * m_fSpanY * Math.sin( fAngle ) ) );
	}

	/**
	 * Fills nCount points from pts[nStart] on, going from (fAngle1, nValue1) towards
	 * (fAngle2, nValue2), the angle and the value both changing evenly.
	 */
	public void CreateCurve( Point[] pts, int nStart, int nCount, double fAngle1, long nValue1,
			double fAngle2, long nValue2 )
	{
		for ( int k = 0; k < nCount && nStart + k < pts.length; k++ )
		{
			// t runs from 0 to (nCount - 1) / nCount, so (fAngle2, nValue2) itself is never
			// filled. Points past the end of pts are skipped.
			double t = (double) k / nCount;
			pts[nStart + k] = ToPoint( fAngle1 + ( fAngle2 - fAngle1 ) * t, nValue1 + ( nValue2 - nValue1 ) * t );
		}
	}

	/**
	 * Objects of one kind are stored as the key followed by a running count kept in m_DrawObjNum,
	 * so the third oval goes under the key plus "2".
	 */
	private void Put( String strKey, ObjectLib obj )
	{
		Integer nCount = (Integer) m_Data.m_DrawObjNum.get( strKey );
		int n = ( nCount == null ) ? 0 : nCount.intValue();
		m_Data.m_DrawObject.put( strKey + n, obj );
		m_Data.m_DrawObjNum.put( strKey, new Integer( n + 1 ) );
	}

	/**
	 * One circle per division of the scale.
	 */
	public void GradLine()
	{
		if ( m_Settings != null && !m_Settings.m_bMajorLineShow )
			return;
		// Starts at 1 because the base value lies at the centre, where a circle would have no
		// size.
		for ( int i = 1; i <= m_nDivs; i++ )
		{
			int rx = (int) ( i * m_nAxisStep * m_fSpanX );
			int ry = (int) ( i * m_nAxisStep * m_fSpanY );
			ObjectLib oval = new ObjectLib( 4 );
			// The oval is given by its bounding box: upper left corner, then width and height.
			oval.m_nPara[0] = m_nCenterX - rx;
			oval.m_nPara[1] = m_nCenterY - ry;
			oval.m_nPara[2] = 2 * rx;
			oval.m_nPara[3] = 2 * ry;
			Put( ChartData.Oval, oval );
		}
	}

	/**
	 * One spoke per group, the first pointing up; nMode 1 puts the spokes between the groups.
	 */
	public void GradLine( int nMode )
	{
		// At least one group, so the angle step never divides by zero.
		int nGroups = Math.max( 1, m_Data.m_nGroups );
		for ( int i = 0; i < nGroups; i++ )
		{
			// With nMode 1, spoke i is at 2πi/n counter-clockwise from the right, so the first
			// points right. Otherwise each is half a step further on, the same (j + 0.5) angles
			// UtilText uses for group names and values.
			double fAngle = 2 * Math.PI * ( i + ( nMode == 1 ? 0.0 : 0.5 ) ) / nGroups;
			ObjectLib line = new ObjectLib( 0 );
			line.m_Box.xULC = m_nCenterX;
			line.m_Box.yULC = m_nCenterY;
			line.m_Box.xLRC = m_nCenterX + (int) ( m_nXAxis * Math.cos( fAngle ) );
			line.m_Box.yLRC = m_nCenterY - (int) ( m_nYAxis * Math.sin( fAngle ) );
			Put( ChartData.GridG, line );
		}
	}
}

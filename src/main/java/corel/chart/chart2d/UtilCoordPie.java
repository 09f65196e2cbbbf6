package corel.chart.chart2d;

import java.awt.Rectangle;

/**
 * Layout of one or more pies side by side in the frame: each gets a cell of m_nWidth by
 * m_nHeight in m_Rects, and the radius, thickness, detach distance and hole follow the pie
 * settings ("Default", "Small" or "Large").
 */
public class UtilCoordPie extends UtilCoordinate
{
	ChartData m_Data;
	public Rectangle[] m_Rects;
	public int m_nRadius;
	public int m_nThickness;
	public int m_nDetach;
	public int m_nHoleRadius;
	public int m_nWidth;
	public int m_nHeight;

	public void Init( ChartData chartData )
	{
		super.Init( chartData );
		m_Data = chartData;
	}

	/**
	 * Scales the default by 0.6 for "Small" or "Minor" and by 1.4 for "Large" or "Major", in any
	 * case. Null or any other string keeps the default.
	 */
	static double Factor( String strSize, double fDefault )
	{
		if ( strSize == null )
			return fDefault;
		if ( strSize.equalsIgnoreCase( "Small" ) || strSize.equalsIgnoreCase( "Minor" ) )
			return fDefault * 0.6;
		if ( strSize.equalsIgnoreCase( "Large" ) || strSize.equalsIgnoreCase( "Major" ) )
			return fDefault * 1.4;
		return fDefault;
	}

	public void SetUpCoordinate( int nPies )
	{
		m_strCoordType = "Pie";
		// Fewer than one pie counts as one, so the width division below never divides by zero and
		// m_Rects always has a cell.
		if ( nPies < 1 )
			nPies = 1;
		int nTotalW = m_AreaFrame.xLRC - m_AreaFrame.xULC;
		int nTotalH = m_AreaFrame.yLRC - m_AreaFrame.yULC;
		// Integer division drops the remainder: a 1001 pixel frame with 2 pies leaves its
		// rightmost pixel unused.
		m_nWidth = nTotalW / nPies;
		m_nHeight = nTotalH;
		m_Rects = new Rectangle[nPies];
		for ( int i = 0; i < nPies; i++ )
			m_Rects[i] = new Rectangle( m_AreaFrame.xULC + i * m_nWidth, m_AreaFrame.yULC, m_nWidth, m_nHeight );
		int nSize = Math.min( m_nWidth, m_nHeight );
		String strRadius = m_Settings != null ? m_Settings.m_strRadius : null;
		String strThick = m_Settings != null ? m_Settings.m_strThickness : null;
		String strDetach = m_Settings != null ? m_Settings.m_strDetach : null;
		String strHole = m_Settings != null ? m_Settings.m_strHoleRadius : null;
		// Thickness, detach and hole scale from the radius, so a "Small" radius shrinks them too.
		// Example: an 800 by 400 frame with 2 pies gives 400 by 400 cells, radius 140, thickness
		// 28, detach 14 and hole 56.
		m_nRadius = (int) ( nSize * Factor( strRadius, 0.35 ) );
		m_nThickness = (int) ( m_nRadius * Factor( strThick, 0.2 ) );
		m_nDetach = (int) ( m_nRadius * Factor( strDetach, 0.1 ) );
		m_nHoleRadius = (int) ( m_nRadius * Factor( strHole, 0.4 ) );
	}
}

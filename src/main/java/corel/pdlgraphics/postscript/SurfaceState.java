package corel.pdlgraphics.postscript;

import java.awt.Color;
import java.awt.Font;

/**
 * Holds one set of graphics settings, each of which may be left at its PrivyConstants sentinel.
 */
class SurfaceState implements PrivyConstants
{
	Color	m_Color;
	int		m_nLineJoin;
	int		m_nLineCap;
	double	m_dLineWidth;
	int		m_nMiterLimit;
	Font	m_Font;
	private double[] m_lineStyle = new double[LINESTYLE_ARRAY_LENGTH];
	int		m_lineStyleLen;

	public SurfaceState()
	{
		clearSurface();
	}

	public final void clearSurface()
	{
		m_Color = UNSPECIFIED_COLOR;
		m_nLineJoin = UNSPECIFIED_LINE_JOIN;
		m_nLineCap = UNSPECIFIED_LINE_CAP;
		m_dLineWidth = UNSPECIFIED_LINE_WIDTH;
		m_nMiterLimit = UNSPECIFIED_MITER_LIMIT;
		m_Font = UNSPECIFIED_FONT;
		m_lineStyleLen = UNSPECIFIED_LINESTYLE_LENGTH;
	}

	public final void setColor( Color clr )
	{
		m_Color = clr;
	}

	public final void setLineJoin( int lj )
	{
		m_nLineJoin = lj;
	}

	public final void setLineCap( int lc )
	{
		m_nLineCap = lc;
	}

	public final void setLineWidth( double lw )
	{
		m_dLineWidth = lw;
	}

	public final void setLineStyle( double[] style, int len )
	{
		// len must fit both the source array and the internal array of LINESTYLE_ARRAY_LENGTH
		// entries.
		if ( len > style.length )
		{
			throw new IllegalArgumentException("Style too short!");
		}
		if ( len > m_lineStyle.length )
		{
			throw new IllegalArgumentException("Style too long!");
		}
		for ( int i = 0; i < len; i++ )
		{
			m_lineStyle[i] = style[i];
		}
		m_lineStyleLen = len;
	}
	public final void setMiterLimit( int ml )
	{
		m_nMiterLimit = ml;
	}

	public final void setFont( Font font )
	{
		m_Font = font;
	}

	public final Color getColor( )
	{
		return m_Color;
	}

	public final int getLineJoin( )
	{
		return m_nLineJoin;
	}

	public final int getLineCap( )
	{
		return m_nLineCap;
	}

	public final double getLineWidth( )
	{
		return m_dLineWidth;
	}

	public final int getMiterLimit( )
	{
		return m_nMiterLimit;
	}

	public final Font getFont( )
	{
		return m_Font;
	}

	/**
		Copies the current line style into the array <code>style</code>.
		We copy the line style so that the caller is free to alter it after
		we return. The result is placed in <code>style</code> and if that array
		is too short we throw an exception.

		@param style Caller's line style array
		@return Size of copied line style array.
	*/
	public final int getLineStyle( double[] style )
	{
		// With an unspecified length of -1, nothing is copied and -1 is returned.
		if ( style.length < m_lineStyleLen )
		{
			throw new IllegalArgumentException("Give me a bigger buffer");
		}
		for ( int i = 0; i < m_lineStyleLen; i++ )
		{
			style[i] = m_lineStyle[i];
		}
		return m_lineStyleLen;
	}

	public final void setJavaDefaultLine( int denominator, int numerator )
	{
		// Java default stroke: miter joins, square caps, miter limit 10, solid line, width
		// numerator/denominator; a zero denominator gives infinity or NaN.
		m_nLineJoin = java.awt.BasicStroke.JOIN_MITER;
		m_nLineCap =  java.awt.BasicStroke.CAP_SQUARE;
		m_nMiterLimit =  (int)10.0f;
		m_dLineWidth = (double)numerator / (double)denominator;
		// A length of 0 means a solid line, unlike -1, which means unspecified.
		m_lineStyleLen = 0;
	}
}

/*
 * Turns requested drawing attributes into PostScript state operators written to a buffered
 * PostScriptStream over the given output. m_State remembers the values last written, so
 * prepareSurface emits only settings that are specified and differ from it, then records them.
 * clearSurface forgets them, so the next call re-emits every specified setting. The grayscale
 * attribute is read once at construction and switches color output from setrgbcolor to setgray.
 */
package corel.pdlgraphics.postscript;

import corel.pdlgraphics.PDLDocument;

import java.awt.Color;
import java.awt.Font;
import java.io.OutputStream;

class Surface implements PrivyConstants
{

	PDLDocument m_Document;

	/**
		<code>PostScriptStream</code> to which we output PostScript.
	*/
	PostScriptStream	m_Out;
	/**
	 * Values last written to m_Out. Every field starts unspecified, so the first specified value
	 * is always emitted.
	 */
	SurfaceState m_State = null;
	int	m_nResolution;

 	/**
 	 * Scratch buffers that prepareSurface reuses to compare line styles. Their length matches the
 	 * state arrays, so getLineStyle never rejects them.
 	 */
 	private double[] OldStyle = new double[LINESTYLE_ARRAY_LENGTH];
    private double[] NewStyle = new double[LINESTYLE_ARRAY_LENGTH];

	private boolean m_bGrayscale = false;

	public Surface(PDLDocument doc, OutputStream out, int res)
	{
		m_nResolution = res;
		m_Document = doc;
		m_Out = new PostScriptStream(out);
		m_State = new SurfaceState();

		// cache attributes
        Boolean booleanValue = m_Document.getBooleanData(PostScriptParams.bGrayscale,null);
        // If the attribute is missing, grayscale stays off.
        if ( booleanValue != null)
        	m_bGrayscale = booleanValue.booleanValue();
	}

	public final PostScriptStream getOut()
	{
		return m_Out;
	}

	public final PDLDocument getDocument()
	{
		return m_Document;
	}

	/**
		Clears the closely inter-connected elements of the surface state
	*/
	public final void clearSurface()
	{
		m_State.clearSurface();
	}

	public final int getResolution()
	{
		return m_nResolution;
	}

	/**
	 * Synchronized so that, for one caller at a time on this surface, the comparison against
	 * m_State, the writing and the recording happen together.
	 */
	public final synchronized void prepareSurface( SurfaceState surfaceState )
	{
		//------------------------ color --------------------
		Color clr = surfaceState.m_Color;
		if ( clr != UNSPECIFIED_COLOR )
		{
			Color oclr = m_State.m_Color;
			// Colors compare by value, so an equal but distinct Color object emits nothing.
			if ( oclr == UNSPECIFIED_COLOR || ! oclr.equals( clr ) )
			{

				if (isGrayscale()) {
					//
					// Monochrome support
					//
					double mclr = rgb2gray( clr.getRGB() ) / 256.0;
					// rgb2gray returns 0..255 and is divided by 256, so pure red (102) prints
					// about 0.398 setgray.
					m_Out.print( mclr );
					m_Out.println( " setgray" );
				} else {
					double red  = (double)clr.getRed()  / 255;
					double green= (double)clr.getGreen()/ 255;
					double blue = (double)clr.getBlue() / 255;
					m_Out.print( red );
					m_Out.print( " " );
					m_Out.print( green );
					m_Out.print( " " );
					m_Out.print( blue );
					m_Out.println( " setrgbcolor" );
				}

				m_State.m_Color = clr;
			}
		}

		//------------- font ----------------

		Font javaFont = surfaceState.m_Font;
		if ( javaFont != UNSPECIFIED_FONT )
		{
			Font ojavaFont = m_State.m_Font;
			if ( ojavaFont == UNSPECIFIED_FONT || !ojavaFont.equals(javaFont) )
			{
				// Get PostScript font name & size for java font
				//
				if ( FontNameTable.c_Instance == null )
				{
					FontNameTable.c_Instance = new FontNameTable();
				}
				// A name and style pair that is not in the table falls back to Courier.
				String psFontName = FontNameTable.c_Instance.fetchPostScriptName(javaFont);

				PSFontSize fontSize = new PSFontSize();
				//
				if ( FontNameTable.c_Instance == null )
				{
					FontNameTable.c_Instance = new FontNameTable();
				}
				// fetchSize gives the negative point size as the height, so a 12-point Helvetica
				// prints "-12.0 12.0 /E*Helvetica @selfont2".
				FontNameTable.c_Instance.fetchSize(javaFont, fontSize);
				//
				double scale = 1.0;

				fontSize.height = fontSize.height * scale;
				fontSize.width = fontSize.width * scale;
				//
				m_Out.pointd( fontSize.height, fontSize.width );

				String name = "/" + getEncodedPostScriptFontName(psFontName);
				m_Out.println( name + " @selfont2");
				// conserve to state
				m_State.m_Font = javaFont;
			}
		}

		//------------ Line width ---------------------

		double lineWidth = surfaceState.m_dLineWidth;
		// Unspecified is -1, so a requested width of -1 is never written.
		if ( lineWidth != UNSPECIFIED_LINE_WIDTH && lineWidth != m_State.m_dLineWidth )
		{
			m_Out.print( lineWidth );
			m_Out.println( " setlinewidth" );
			m_State.m_dLineWidth = lineWidth;
		}
		//------------ Line Join ---------------------

		int lineJoin = surfaceState.m_nLineJoin;
		if ( lineJoin != UNSPECIFIED_LINE_JOIN && lineJoin != m_State.m_nLineJoin )
		{
			m_Out.print( lineJoin );
			m_Out.println( " setlinejoin" );
			m_State.m_nLineJoin = lineJoin;
		}
		//------------ Line Cap ---------------------

		int lineCap = surfaceState.m_nLineCap;
		if ( lineCap != UNSPECIFIED_LINE_CAP && lineCap != m_State.m_nLineCap )
		{
			m_Out.print( lineCap );
			m_Out.println( " setlinecap" );
			m_State.m_nLineCap = lineCap;
		}
		//------------ Miter Limit ---------------------

		int miter = surfaceState.m_nMiterLimit;
		if ( miter != UNSPECIFIED_MITER_LIMIT && miter != m_State.m_nMiterLimit )
		{
			m_Out.print( miter );
			m_Out.println( " setmiterlimit" );
			m_State.m_nMiterLimit = miter;
		}
		//------------ Line Style ---------------------
		boolean different;
		int len = surfaceState.getLineStyle( NewStyle );
		if ( len != UNSPECIFIED_LINESTYLE_LENGTH )
		{
			int oldLen = m_State.getLineStyle( OldStyle );
			// After clearSurface the cached length is -1, so any specified style, even an empty
			// one, counts as different.
			different = ( oldLen != len );
			if ( ! different )
			{
				for ( int i = 0; i < oldLen && !different; i++ )
				{
					different = OldStyle[i] != NewStyle[i];
				}
			}
			if ( different )
			{
				// An empty style prints "[] 0 setdash", and the style 3, 2 prints "[3.0 2.0] 0
				// setdash".
				m_Out.print( "[" );
				for ( int i = 0; i < len; i++ )
				{
					if ( i != 0 )
					{
						m_Out.space();
					}
					m_Out.print( NewStyle[i] );
				}
				m_Out.println( "] 0 setdash" );
				m_State.setLineStyle( NewStyle, len );
			}
		}
	}

	/**
	 * Adds the prefix E*, so Courier becomes E*Courier. prepareSurface selects fonts under this
	 * name.
	 */
	public final static String getEncodedPostScriptFontName(String psFontName)
	{
		return "E*" + psFontName;
	}


	/**
		Translates RGB color into grayscale. Currently uses a k-factor of 2 to red and
		green, one factor to blue.

		@param rgb Color in RGB format (Java)
		@return Grayscale color. Color is returned in (0..255) range
	*/
	public final static int rgb2gray(int rgb)
	{
		// Channels are inverted before weighting. Because the weights sum to the divisor, the
		// result stays in 0..255. For red 0xFF0000, the inverted channels are 0, 255 and 255, the
		// weighted value is 153, and the method returns 102.
		int R = 255 - ((rgb >> 16) & 255);
		int G = 255 - ((rgb >> 8) & 255);
		int B = 255 - (rgb & 255);

		int gray = (2*R + 2*G + 1*B) / (2+2+1);

		return 255 - gray;
	}

	boolean isGrayscale()
	{
		return m_bGrayscale;
	}

}

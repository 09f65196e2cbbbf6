package corel.pdlgraphics.postscript;

import java.awt.Font;
import java.util.Vector;

/**
 * Maps a Java font family and style to a standard PostScript font name. Only Courier, Helvetica
 * and TimesRoman families are listed; any other family falls back to Courier.
 */
class FontNameTable
{
	private Vector m_Vector;

	static FontNameTable c_Instance = null;


	/**
	 * Lazily creates the shared table; the check is unsynchronized, so two threads may each build
	 * one, which is harmless since the contents are identical.
	 */
	public static final FontNameTable Instance()
	{
		if ( c_Instance == null )
		{
			c_Instance = new FontNameTable();
		}
		return c_Instance;
	}

	FontNameTable()
	{
		m_Vector = new Vector();
		// Style numbers follow java.awt.Font: 0 plain, 1 bold, 2 italic, 3 bold italic.
		add( "Courier", 0, "Courier" );	// plain
		add( "Courier", 1, "Courier-Bold" );
		add( "Courier", 2, "Courier-Oblique" );
		add( "Courier", 3, "Courier-BoldOblique" );
		add( "Helvetica", 0, "Helvetica" );	// plain
		add( "Helvetica", 1, "Helvetica-Bold" );
		add( "Helvetica", 2, "Helvetica-Oblique" );
		add( "Helvetica", 3, "Helvetica-BoldOblique" );
		add( "TimesRoman", 0, "Times-Roman" );	// plain
		add( "TimesRoman", 1, "Times-Bold" );
		add( "TimesRoman", 2, "Times-Italic" );
		add( "TimesRoman", 3, "Times-BoldItalic" );
	}

	/**
		Fills out <code>PSFontSize</code> structure with the font size for a given
		Java <code>Font</code>.

		@param font The given Java <code>Font</code>.
		@param size The referenced <code>PSFontSize</code> that will hold the
							result.
	*/
	public void fetchSize( Font font, PSFontSize size )
	{
		// Height is stored negated while width stays positive, e.g. a 12 point font gives height
		// -12 and width 12.
		size.height = -font.getSize();
		size.width = font.getSize();
	}

	public String fetchPostScriptName( Font font )
	{
		return fetchPostScriptName( font.getName(), font.getStyle() );
	}

	public String fetchPostScriptName( String javaName, int javaStyle )
	{
		int i = 0;
		int len = m_Vector.size();
		// Linear scan in insertion order; the first element matching both name and style wins.
		while ( len-- > 0 )
		{
			FontNameTableElement element = (FontNameTableElement)m_Vector.elementAt(i++);
			if ( element.isMatch( javaName, javaStyle ) )
			{
				return element.getPostScriptName();
			}
		}
		// if font name cannot be found, use Courier
		return "Courier";
	}

	private void add( String javaName, int javaStyle, String postScriptName )
	{
		m_Vector.addElement( new FontNameTableElement( javaName, javaStyle, postScriptName ) );
	}

}

/*
 * Maps one Java font name and style number to a PostScript font name, for FontNameTable's
 * first-match linear lookup.
 */
package corel.pdlgraphics.postscript;

class FontNameTableElement
{
	private String m_javaName;
	private int m_fontStyle;
	private String m_postScriptName;

	public FontNameTableElement( String javaName, int javaStyle, String postScriptName )
	{
		m_javaName = javaName;
		m_fontStyle = javaStyle;
		m_postScriptName = postScriptName;
	}

	/**
	 * The name comparison is exact and case-sensitive, and the style must be equal as a number.
	 */
	public boolean isMatch(String javaName, int javaStyle)
	{
		if ( m_javaName.equals(javaName) && m_fontStyle == javaStyle )
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public String getPostScriptName()
	{
		return m_postScriptName;
	}
}

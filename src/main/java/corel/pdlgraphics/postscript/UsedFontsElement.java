/*
 * Holds one font name and style pair. UsedFonts relies on its equals, through Vector.indexOf, to
 * keep each pair only once.
 */
package corel.pdlgraphics.postscript;

/**
 * This class describes every entry of the Vector UsedFonts
 * <p/>
 */
class UsedFontsElement
{
	private String m_strFontName;
	private int m_fontStyle;

	UsedFontsElement(String fontName, int fontStyle)
	{
		m_strFontName = fontName;
		m_fontStyle = fontStyle;
	}

	/**
	 * Two elements are equal only when the names match case-sensitively and the style numbers are
	 * the same.
	 */
	public boolean equals(Object that)
	{
		UsedFontsElement element = (UsedFontsElement) that;
		if (this.m_strFontName.equals(element.getFontName())
				&& this.m_fontStyle == element.getFontStyle())
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	String getFontName()
	{
		return m_strFontName;
	}

	int getFontStyle()
	{
		return m_fontStyle;
	}
}

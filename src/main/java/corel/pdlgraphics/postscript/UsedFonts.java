package corel.pdlgraphics.postscript;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class extends Vector and collects the font and style values used during generation
 * <p/>
 */
class UsedFonts extends Vector
{

	/**
	 * Both lists must be non-null, otherwise the collection stays empty.
	 */
	UsedFonts(String defaultFontList, String FontStyleList)
	{
		super();
		if (defaultFontList != null && FontStyleList != null)
		{
			Vector fontNames = createFontNameVector(defaultFontList);
			fillFontAndStyleVector(fontNames, FontStyleList);
		}
	}

	/**
	 * Creates a vector of font names out of a string of font names separated by commas
	 *
	 * @param fonts String
	 * @return Vector
	 */
	private final Vector createFontNameVector(String fonts)
	{
		Vector v = new Vector();
		StringTokenizer tok = new StringTokenizer(fonts, ",");
		while (tok.hasMoreTokens())
		{
			String item = tok.nextToken();
			v.addElement(item);
		}
		return v;
	}

	/**
	 * Adds the font and style pairs listed in fontStyles; each entry takes four
	 * tokens: font index, (skipped), style, (skipped)
	 *
	 * @param fontNames Vector
	 * @param fontStyles String
	 */
	private void fillFontAndStyleVector(Vector fontNames, String fontStyles)
	{
		// Tokens are whitespace separated; each entry uses four of them and the 2nd and 4th are
		// ignored.
		StringTokenizer tok = new StringTokenizer(fontStyles);
		try
		{
			while (tok.hasMoreTokens())
			{
				String strLevel = tok.nextToken();
				tok.nextToken();
				String strStyle = tok.nextToken();
				tok.nextToken();
				// A non-numeric token throws NumberFormatException and an index past the font list
				// throws ArrayIndexOutOfBoundsException; neither is caught here.
				Integer iFName = new Integer(strLevel);
				Integer iStyle = new Integer(strStyle);
				fontAndStyleUsed((String) fontNames.elementAt(iFName.intValue()), iStyle.intValue());
			}
		}
		catch (NoSuchElementException nsee)
		{
			// must have reached the end of the string or the string wasn't right
			return;
		}
	}

	/**
	 * Checks if the specified font and style is already in the vector.
	 * If it's already there, it won't be added again
	 *
	 * @param fontName String
	 * @param style int
	 */
	private void fontAndStyleUsed(String fontName, int style)
	{
		UsedFontsElement usedOne = null;
		int i = -1;
		usedOne = new UsedFontsElement(fontName, style);
		// Duplicate detection relies on UsedFontsElement.equals: same name and same style.
		i = indexOf(usedOne);
		if (i == -1)
		{
			addElement(usedOne);
		}
	}
}

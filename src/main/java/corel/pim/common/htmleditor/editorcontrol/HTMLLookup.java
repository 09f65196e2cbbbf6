package corel.pim.common.htmleditor.editorcontrol;

import java.awt.Color;
import java.awt.Font;
import java.util.Enumeration;
import java.util.Vector;

public class HTMLLookup extends Vector
{
	// HTML only supports font sizes of 1 to 7
	// Conversions between the 7 HTML sizes and the pixel sizes of our fonts
	// Here are the default values we have settled on
	static final int m_nSmallestFont = 10; // HTML 1 maps to 10 units.
	
	static final int m_nFontIncrement = 4; // HTML 1 through 7 maps to 10, 14, 18, 22, 26, 30 and 34.
	
	static final int m_nBaseFontSize = 3; // Displayed font size in html is relative to basefont tag.

	/**
	 * HTML sizes 1 to 7 become display sizes, for example 3 gives 10+4*2=18; any other value is
	 * returned unchanged.
	 */
	public static int MapToDisplay(int nValue)
	{
		int nDisplay = nValue;
		if(nValue <= 7  && nValue >= 1)
			nDisplay = m_nSmallestFont + (m_nFontIncrement*(nValue-1));
		return nDisplay;
	}
	
	/**
	 * Values of 7 or less are taken to be HTML sizes already and are returned as they are. Larger
	 * values become sizes relative to base font 3, for example 18 gives (18-10)/4+1-3=0 and 26
	 * gives 2.
	 */
	public static int MapToHTML(int nValue)
	{
		int nHTML = nValue;
		if(nValue > 7)
		{
			nHTML = (nValue-m_nSmallestFont)/m_nFontIncrement + 1;
			nHTML = nHTML - m_nBaseFontSize;
		}
		return nHTML;
	}
	
	public HTMLLookup()
	{
		super(5,5);
		
		// intialize our lookup
		InitializeLookup();
	}
	
	/**
	 * The string needs at least two characters, or charAt throws. The tag name ends at the first
	 * space or '>', whichever comes first, else at the end of the string.
	 */
	public boolean IsStartTag(String szStartTag)
	{
		boolean bFound=false;

		// make sure we are a tag
		if(szStartTag.charAt(0)=='<' && Character.isLetter(szStartTag.charAt(1)))
		{
			// find tag end if exists.
			int dwIndex=szStartTag.indexOf('>');
			int dwSpaceIndex=szStartTag.indexOf(' ');
			if(dwSpaceIndex!=-1 && dwSpaceIndex<dwIndex)
				dwIndex=dwSpaceIndex;
			// if not, it might be RELLLY bad html with a smattering of attributes
			if(dwIndex==-1)
			{
				dwIndex=szStartTag.indexOf(' ');
				if(dwIndex==-1)
					// finally, it Might be really BAD html, assume there are no more tags
					dwIndex=szStartTag.length();
			}	
			// make sure we are in the lookup
			bFound=IsTag(szStartTag.substring(1,dwIndex));
		}	

		return bFound;
	}
	
	/**
	 * The string needs at least three characters, or charAt throws.
	 */
	public boolean IsEndTag(String szEndTag)
	{	
		boolean bFound=false;
		
		// make sure we are an end tag
		if(szEndTag.charAt(0)=='<' && szEndTag.charAt(1)=='/' && Character.isLetter(szEndTag.charAt(2)))
		{
			// find tag end if exists.
			int dwIndex=szEndTag.indexOf('>');
			
			if(dwIndex==-1)
				// might be bad html, send to end
				dwIndex=szEndTag.length();
	
			// make sure we are in the lookup
			bFound=IsTag(szEndTag.substring(2,dwIndex));
		}	
		
		return bFound;	
	}
	
	/**
	 * Case-insensitive match against the table entries.
	 */
	public boolean IsTag(String szTag)
	{
		boolean bFound=false;
				
		for(Enumeration entries=elements();entries.hasMoreElements();)
		{ 
    		HTMLEntry compareTo=(HTMLEntry)entries.nextElement();
    		
    		// if we find the tag in this table
    		if(compareTo.m_szTag.equalsIgnoreCase(szTag)) 
			{
            	bFound=true;
            	break;
			}
        }
		return bFound;
	}

	public boolean IsFont(String szTag)
	{
		if(indexOfIgnoreCase(szTag,"FONT",0)==-1)
			return false;
		return true;
	}

	public boolean IsBold(String szTag)
	{
		// Matching "B>" leaves out tags like "<BODY>" but still matches "</B>".
		if(indexOfIgnoreCase(szTag,"B>",0)==-1)
			return false;
		return true;
	}

	public boolean IsItalic(String szTag)
	{
		if(indexOfIgnoreCase(szTag,"I>",0)==-1)
			return false;
		return true;
	}

	public boolean IsNewParagraph(String szTag)
	{
		// Matches any "p" anywhere in the string, so tags that only contain the letter also count.
		if(indexOfIgnoreCase(szTag,"p",0)==-1)
			return false;
		return true;
	}

	// case-insensitive search for szTag in szSource, starting at dwIndex
	public static int indexOfIgnoreCase(String szSource, String szTag, int dwIndex)
	{	
		int dwStringOneLength=szSource.length();
		int dwStringTwoLength=szTag.length();
		int dwEndIndex=0;
	
		// last start position at which szTag still fits into szSource
		dwEndIndex=dwStringOneLength-dwStringTwoLength;
				
		// make sure our index passed in at least starts sanely
		if(dwIndex<0)
			dwIndex=0;		
		
		while(dwIndex<=dwEndIndex)
		{
			int dwRemaining=dwStringTwoLength;
			int dwHere=dwIndex;
			int start=0;
						
			while(true)
			{
				// every character matched, we have found the beginning
				if(dwRemaining--==0)
					return dwIndex;
				if(Character.toUpperCase(szSource.charAt(dwHere++))!=Character.toUpperCase(szTag.charAt(start++)))
				{
					// increment our index and start over
					dwIndex++;
					break;
				}
			}
		}
		// didn't find it
		return -1;	
	}
	
	/**
	 * Only the upper-case attribute name "COLOR=" is found. It reads the six hex digits after '#';
	 * with no color, or no '#', the result is black.
	 */
	public Color ExtractColor(String szTag)
	{
 		int dwValue=0;
		Color color=null;
		
		// retrieve color ("COLOR=" word, a quote, and then hash (#)
		int dwIndex=szTag.indexOf("COLOR=");
		
		if(dwIndex!=-1)
		{
			dwIndex=szTag.indexOf('#',dwIndex);
		
			if(dwIndex!=-1)
				dwValue=Integer.parseInt(szTag.substring(dwIndex+1,dwIndex+7),16);
		}
		
		color=new Color(dwValue);	
		
		return color;	
	}
	
	/**
	 * The font name keeps everything from after "FACE=" up to "SIZE=" or to '>', quotes and spaces
	 * included. A signed size is taken relative to base 3, for example "+2" gives 5 and "-1" gives
	 * 2, and is then mapped to display size.
	 */
	public Font ExtractFont(String szTag,String szDefaultFontName,int dwDefaultFontSize)
	{
		Font font=null;
		
		// start with the passed in font
		String szFontName=new String(szDefaultFontName);
		int dwHTMLFontSize=dwDefaultFontSize;
		
		// figure out all the indexes we'll need
		int dwFontIndex=szTag.indexOf("FACE=");
		int dwFontSizeIndex=szTag.indexOf("SIZE=");
		int dwEndIndex=szTag.indexOf('>');
		// a tag whose '>' is on a later line ends with the line
		if(dwEndIndex==-1)
			dwEndIndex=szTag.length();
		
		// we have a font
		if(dwFontIndex!=-1)
		{
			// one possibility is the font index is less than the size index and not equal to -1
			if(dwFontSizeIndex>dwFontIndex)
			{
				// grab the name from the font attribute: </Font face="Times New Roman" size =7>
				// grabs only the font attribute value
				szFontName=szTag.substring(dwFontIndex+5,dwFontSizeIndex);
			}
			else
				// grab name from font attribute thru the end of tag
				szFontName=szTag.substring(dwFontIndex+5,dwEndIndex);
		}
	
		// font size defaults to last passed in.
		if(dwFontSizeIndex!=-1)
		{
			int dwIndex=szTag.indexOf('\"',dwFontSizeIndex);
			if(dwIndex==-1)
				dwIndex=szTag.indexOf('=',dwFontSizeIndex);	
			
			switch(szTag.charAt(dwIndex+1))
			{
				case '-':
					dwHTMLFontSize=Integer.parseInt(szTag.substring(dwIndex+1,dwIndex+3));
					dwHTMLFontSize += 3;
					break;	
				case '+':
					dwHTMLFontSize=Integer.parseInt(szTag.substring(dwIndex+2,dwIndex+3));
					dwHTMLFontSize += 3;
					break;			
				default:
					// check for normal digits
					if(Character.isDigit(szTag.charAt(dwIndex+1)))
						dwHTMLFontSize=Integer.parseInt(szTag.substring(dwIndex+1,dwIndex+2));
			}
			// Map from HTML space to our display points
			dwHTMLFontSize = HTMLLookup.MapToDisplay(dwHTMLFontSize);
		}	
		
		// create font
		font=new Font(szFontName,Font.PLAIN,dwHTMLFontSize);
		return font;	
	}
	
	private void InitializeLookup()
	{
		// P is the only entry without a mandatory end tag
		addElement(new HTMLEntry("HTML",true));
		addElement(new HTMLEntry("HEAD",true));
		addElement(new HTMLEntry("h1",true));
		addElement(new HTMLEntry("TITLE",true));
		addElement(new HTMLEntry("BODY",true));
		addElement(new HTMLEntry("p",false));
		addElement(new HTMLEntry("FONT",true));
		addElement(new HTMLEntry("B",true));
		addElement(new HTMLEntry("I",true));
	}
}

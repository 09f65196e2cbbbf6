/*
 * Lays out and paints one word of help-page text. The constructor decodes ampersand entities, and
 * getDim measures the word in its font and caches the size. draw moves the inherited X/Y cursor,
 * drops spaces at line starts, wraps at the right margin, paints bullets, centers lines,
 * underlines links and records link and bookmark areas in the htmlVector. falseY moves the cursor
 * the same way without painting. getDim must run before draw or falseY, because both read
 * realSize, width and the cached font metrics.
 */
package jHelp;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

class htmlWord extends htmlObject
{
	String word;
	int index;
	Vector objVector;
	Dimension realSize;
	int maxDescent;
	int maxAscent;

	static htmlSpecialCharacters hsc = new htmlSpecialCharacters();

	htmlWord(String s)
	{
		word = s;
		width = -1;
		height = -1;
		xy = null;
		realSize=null;
		if (s.indexOf("&")!=-1)
		{
			Enumeration names = hsChar.propertyNames();
			String foo;
			while (names.hasMoreElements())
			{
				foo=(String)names.nextElement();
				replace(foo,hsChar.getProperty(foo,""));
			}
			// These run after the table loop, so an ampersand they produce is not decoded again.
			// For example, "&amp;lt;" stays "&lt;".
			replace("&#38;","&");
			replace("&amp;","&");
		}
	}

	/**
	 * Replaces every occurrence of first in word and stores the result; for example "a&amp;b" with
	 * ("&amp;","&") becomes "a&b". If first is absent, word is left unchanged.
	 */
	String replace(String first,String last)
	{

			StringBuffer newWord;
			int start;
			int spot;

			if (word!=null)
			{
				start=0;
				// Returns at once when there is no match, so no buffer is built.
				if ((spot = word.indexOf(first,start))==-1) return word;

				newWord = new StringBuffer();
				do{
					newWord.append(word.substring(start,spot)).append(last);
					start = spot + first.length();

				} while ((start < word.length())&&((spot=word.indexOf(first,start))!=-1));
				if (start < word.length())
				{
					newWord.append(word.substring(start,word.length()));
				}

				word = newWord.toString(); newWord=null;
			}
			return word;
	}

	public Dimension getDim(Graphics g)
	{
		// Measures only once; later changes to the font fields do not remeasure, and baseline
		// starts equal to the full line height.
		if (realSize==null)
		{
			g.setFont(new Font(fontFace,fontAttribute,fontSize));
			FontMetrics fm = g.getFontMetrics();
			width = fm.stringWidth(word);
			height = fm.getHeight();
			baseline = height;
			realSize = new Dimension(width,height);
			maxDescent = fm.getMaxDescent();
			maxAscent = fm.getMaxAscent();
		}
		return realSize;
	}

	public void setHeight(int hit)
	{
		height = hit;
	}

	public void setBaseline(int b)
	{
		baseline = b;
	}

	public int getBaseline()
	{
		return baseline;
	}

	public String toString()
	{
		return word;
	}

	public synchronized void draw(Graphics g,int frameWidth, int index, Vector objVector)
	{

//is the new word to be on a new line
if (newLine)
{
	if (!preFormatted && word.equals(" ")) return;
	X = 0;
	// Skips the previous line height plus this word's height. For example, Y=20 with both heights
	// 15 gives Y=50.
	if (Y > 0) Y+= height;
	Y += realSize.height;
	lineBreak = false;
	newLine = false;
}

//is the word to be on a new line
if (lineBreak)
{
	if (!preFormatted && word.equals(" ")) return;
	X = 0;
	lineBreak = false;
	Y+=height;
}

//update vars
if (Y<height) Y=height;

if (X==0)
{
	if (!preFormatted && word.equals(" ")) return;

	// Each indent level is 25 pixels past a 3-pixel margin, so indent 2 gives X=53; negative
	// indents count as 0.
	X = 3+25*Math.max(0,indent);

	if (doBullet)
	{
		int gh = realSize.height;
		doBullet = false;
		switch (getBulletType())
		{

			case 1:
				String s = getNumberBullet();
				int len = 0;
				FontMetrics fm = g.getFontMetrics();
				len = fm.stringWidth(s);
				// Right-aligns the number so it ends half a line height to the left of the text.
				g.drawString(s,X-gh/2-len,Y-height + baseline);
			break;

			case 0:
				// Draws a shape a third of the line height wide, one line height to the left of
				// the text.
				switch (getRoundBullet())
				{
					case 0:
						g.fillOval(X-gh,Y-gh*2/4,gh/3,gh/3);
					break;

					case 1:
						g.fillRect(X-gh,Y-gh*2/4,gh/3,gh/3);
					break;

					case 2:
						g.drawOval(X-gh,Y-gh*2/4,gh/3,gh/3);
					break;

					case 3:
						g.drawRect(X-gh,Y-gh*2/4,gh/3,gh/3);
					break;
				}
			break;
		}
	}

//slide item over if centering true
	if (!preFormatted&&centered)
	{
		// Scans forward from this word, skipping tags and summing widths until the line ends or
		// would overflow, then shifts X by half the leftover. For example, frameWidth 400, no
		// right indent and srchX ending at 300 gives X += 50.
		int srchX = X;
		for (int searchIndex = index; searchIndex < objVector.size(); searchIndex ++)
		{

			htmlObject foo = (htmlObject)objVector.elementAt(searchIndex);
			if (foo.endsCurrentLine()) break;
			if (foo instanceof htmlTag) continue;
			if (srchX + foo.width > frameWidth - 25*Math.max(0,rightIndent))
				break;
			srchX += foo.width;
		}
		X+= Math.max(0,(frameWidth - 25*Math.max(0,rightIndent) - srchX)/2);
	}

}
// Wraps when the word would cross the right margin. A space at the wrap point is dropped, and the
// new line starts one height below maxY, the lowest descent on the line.
if (X + width > frameWidth-25*Math.max(0,rightIndent) &&
		!preFormatted)
{
	if (word.equals(" ")) return;
	Y = maxY+height;
	X = 0;
	maxY = 0;
	X = 3+25*Math.max(0,indent);
	if (centered)
	{
		int srchX = X;
		for (int searchIndex = index; searchIndex < objVector.size(); searchIndex ++)
		{

			htmlObject foo = (htmlObject)objVector.elementAt(searchIndex);
			if (foo.endsCurrentLine()) break;
			if (foo instanceof htmlTag) continue;
			if (srchX + foo.width > frameWidth - 25*Math.max(0,rightIndent))
				break;
			srchX += foo.width;
		}
		X+= Math.max(0,(frameWidth - 25*Math.max(0,rightIndent) - srchX)/2);
	}
}

		g.drawString(word,X,Y -height + baseline);
		xy = new Point(X,Y -height);
		if (hyperLink && hyperNameString != null)
		{
			String foo="";
			// A "file:" prefix is stripped and "#" anchors are kept as they are; any other target
			// is prefixed with urlBase.
			if (hyperNameString.toLowerCase().startsWith("file:"))
			{
				try{foo = hyperNameString.substring(5,hyperNameString.length());}
				catch (Exception a){foo = hyperNameString;}
			}
			else
			if (hyperNameString.startsWith("#"))
			{
				foo = hyperNameString;
			}
			else
			{
				foo = urlBase +  hyperNameString;
			}
			// Underlines at the font's maximum descent below the baseline, with a second line one
			// pixel lower for bold fonts.
			g.drawLine(X,Y -height + baseline +maxDescent,X +width,Y -height + baseline + maxDescent);
			if (g.getFont().isBold())
				g.drawLine(X,Y -height + baseline +maxDescent+1,X +width,Y -height + baseline + maxDescent+1);
			((htmlVector)objVector).links.addElement(
				new htmlHyperLink(
					new Point(X,Y -height + baseline -maxAscent),
					new Dimension(width,maxAscent+maxDescent),
					foo
					)
				);
		}
		else
		if (hyperName && emptyLink && hyperNameString!=null)
		{
			((htmlVector)objVector).bookmarks.addElement(
				new htmlBookmark(xy.y,hyperNameString));
			// Clears the anchor state so that only this word records the bookmark.
			hyperName = false;
			emptyLink = false;
			hyperNameString = null;
		}
		// Tracks the lowest descent on the current line, which sets where the next wrap starts.
		maxY = Math.max(maxY, Y -height + baseline+maxDescent);
		X+=Math.max(0,width);

	}

	public synchronized void falseY(Graphics g,int frameWidth, int index, Vector objVector)
	{

//is the new word to be on a new line
if (newLine)
{
	if (!preFormatted && word.equals(" ")) return;
	X = 0;
	if (Y > 0) Y+= height;
	Y += realSize.height;
	lineBreak = false;
	newLine = false;
}

//is the word to be on a new line
if (lineBreak)
{
	if (!preFormatted && word.equals(" ")) return;
	X = 0;
	lineBreak = false;
	Y+=height;
}

//update vars
if (Y<height) Y=height;

if (X==0)
{
	if (!preFormatted && word.equals(" ")) return;

	X = 3+25*Math.max(0,indent);
}
if (X + width > frameWidth-25*Math.max(0,rightIndent) &&
		!preFormatted)
{
	if (word.equals(" ")) return;
	Y = maxY+height;
	X = 0;
	maxY = 0;
	X = 3+25*Math.max(0,indent);
}
		maxY = Math.max(maxY, Y -height + baseline+maxDescent);
		X+=Math.max(0,width);

	}

}

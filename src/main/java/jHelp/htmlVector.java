package jHelp;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

/** Shadow class for a Vector to store html page
 */

class htmlVector extends Vector
{
	Object				instance;	// Component or applet object
	private String		fileName;	// file name of the document
	private Vector		images;		// Images of the document
	protected Vector	links;		// Hypertext links of the document
	protected Vector	bookmarks;	// Anchors within the document
	private String		title;		// Title of the page
	private Color		bgColor;	// Background Color
	private Color		fgColor;	// Text Color
	private Image		image;		// Off screen image for double buffering
	/**
	 * Starting at -1 makes the first draw always render.
	 */
	private int			oldWidth=	-1;	// last width of component (to test refresh attempt)
	private int			oldHeight=	-1;	// Last height of component (to test refresh attempt)

	/** Default constructor
	 * @param instance Instance of the Component or Applet to be 'parented'
	 * @param fileName Filename or URL to be parsed
	 */

	htmlVector(Object instance, String fileName)
	{
		String input;

		input = getHelpFile(instance, fileName);
		// On failure the error text is shown in place of the document.
		if (!checkMatching(input))
		{
			System.out.println("Unmatched tag delimiter.");
			input= "<H2>HTML Error: Unmatched tag delimiter.</H2>";
		}
		this.instance= instance;
		this.fileName= fileName;
		images= new Vector();
		// Colours are read back from htmlObject's static state after parsing, so it must be reset
		// first or a previous page's colours carry over.
		htmlObject.reset();
		parseContent(unpadTags(input));
		bgColor= htmlObject.bgColor;
		fgColor= htmlObject.fgColor;
	}

	/** Constructor with already loaded help String
	 * @param instance Instance of the Component or Applet to be 'parented'
	 * @param input Help String
	 * @param fileName Filename or URL to be parsed
	 */

	htmlVector(Object instance, String input, String fileName)
	{
		String error;

		input= getHelpString(input);
		if (!checkMatching(input))
		{
			error= "<H2>HTML Error: Unmatched tag delimiter.</H2>";
			input= error;
		}
		this.instance= instance;
		this.fileName= fileName;
		images= new Vector();
		htmlObject.reset();
		parseContent(unpadTags(input));
		bgColor= htmlObject.bgColor;
		fgColor= htmlObject.fgColor;
	}

	/** String replace function.  Replace all occurrences of one string with another
	 * @param base Input string to replace within
	 * @param search String for which to search
	 * @param replace Replacement string
	 * @return String with all occurrences of search replaced with replace
	 */

	private String replace(String base, String search, String replace)
	{
		StringBuffer result;
		int i, last;

		// With no match, base itself is returned.
		if ((i= base.indexOf(search, last= 0)) == -1) return(base);	// Return if string not found
		result= new StringBuffer();
		do
		{
			result.append(base.substring(last, i));
			result.append(replace);
			// Searching resumes after the inserted text, so a replacement is never rescanned.
			last= i + search.length();
		} while (last < base.length() && (i= base.indexOf(search, last)) != -1);
		if (last < base.length()) result.append(base.substring(last, base.length()));
		return(result.toString());
	}

	/** Fudges all newline references within <PRE> tags
	 * @param base String to search within
	 * @return Modified String
	 */

	private String modifyPreFormat(String base)
	{
		int i, j, last;
		String result= new String();

		for (i=0, last= 0; (i= base.toLowerCase().indexOf("<pre", last)) != -1; )
		{
			if (i > last) result= result + base.substring(last, i);
			last= i;
			// An unclosed <PRE tag or a missing </PRE ends the scan; the rest is appended
			// unchanged.
			if ((j= base.indexOf(">", last)) == -1) break;
			j++;
			result= result + base.substring(last, j);	// Get <PRE> tag
			last= j;
			if (last >= base.length() || (i= base.toLowerCase().indexOf("</pre", last)) == -1) break;	// Find </PRE> tag
			String pre= base.substring(last, i);
			last= i;
			// The order matters: carriage returns go first so CRLF pairs become plain newlines,
			// then blank lines become <p> before single newlines become <br>, or "\n\n" would
			// never match. This must run before newlines are flattened to spaces, or line breaks
			// inside PRE are lost.
			if (pre.length() > 0) pre= replace(replace(replace(replace(replace(pre, "\r", ""), "<p>", "<br>"), "<P>", "<br>"), "\n\n", "<p>"), "\n", "<br>");
			result= result + pre;
		}
		if (last < base.length()) result= result + base.substring(last, base.length());
		return(result);
	}

	/** Routine to parse multiple file names
	 * @param input String containing the filenames
	 * @return Vector containing all the file names
	 */

	static public Vector parseHelpFiles(String input)
	{
		int i, last;
		Vector result;

		result= new Vector();
		for (last= 0; last < input.length(); )
		{
			// Splits on '|'. "a||b" gives "a", "", "b". A trailing '|' adds no empty entry, and
			// empty input gives an empty vector.
			if ((i= input.indexOf('|', last)) == -1) i= input.length();
			result.addElement(input.substring(last, i));
			last= i+1;
		}
		return(result);
	}

	/** Routine to read in the help file, either a local file or through a URL
	 * @param instance Component or applet that reads the file
	 * @param fileName File name or URL from which to read the file
	 * @return String containing the contents of the file
	 */

	private String getHelpFile(Object instance, String fileName)
	{
		int i;
		String input= new String(), separator, baseDir= "";

		if (instance instanceof Applet)
		{
			try
			{
				// The base prefix lets relative image paths resolve against the document's
				// directory.
				if ((i= fileName.lastIndexOf("/")) != -1) input= "<BASE HREF=" + fileName.substring(0, i+1) + ">";
			}
			catch (Exception e)
			{
				input= "";
			}
			try
			{
				URL url= new URL(((Applet)instance).getCodeBase(), fileName);
				DataInputStream dis= new DataInputStream(url.openStream());
				int nRead;
				do
				{
					byte data[]= new byte[512];
					if ((nRead= dis.read(data, 0, 512)) != -1)
					{
						// new String(data, 0) maps each byte to one char with a zero high byte, so
						// no charset decoding happens.
						if (nRead < 512) input= input + new String(data, 0).substring(0, nRead);
						else input= input + new String(data, 0);
					}
				}
				while (nRead != -1);
			}
			catch (Exception e)
			{
				input= new String("<H2>Cannot find the requested document.</H2>");
			}
		}
		else
		{
			try
			{
				separator= System.getProperty("file.separator");
			}
			catch (SecurityException e)
			{
				System.out.println("file.separator unavailable, using '/'.");
				separator= "/";
			}
			try
			{
				if ((i= fileName.lastIndexOf("/")) != -1) baseDir= "<BASE HREF=" + fileName.substring(0, i+1) + ">";
				else if ((i= fileName.lastIndexOf("\\")) != -1) baseDir= "<BASE HREF=" + fileName.substring(0, i+1) + ">";
			}
			catch (Exception e) {}
			// The base directory was taken beforehand, so it keeps the original slashes.
			fileName= fileName.replace('/', separator.charAt(0));
			try
			{
				File file= new File(fileName);
				// The whole file is read with one call sized by the file length.
				byte data[]= new byte[(int)file.length()];
				new FileInputStream(file).read(data, 0, (int)file.length());
				input= baseDir + new String(data, 0);
			}
			catch (Exception e)
			{
				// Read failures become an error heading shown as the document instead of an
				// exception.
				input= new String("<H2>Cannot find the requested document.</H2>");
			}
		}
		// Tabs become four non-breaking spaces so they are not split as word breaks. Newlines
		// become spaces only after PRE blocks have been converted.
		return(modifyPreFormat(replace(input, "\t", "\u00a0\u00a0\u00a0\u00a0")).replace('\r', ' ').replace('\n', ' '));
	}

	/** Routine to filter an already loaded String
	 * @param input String to be filtered
	 * @return String containing the contents of the file
	 */

	private String getHelpString(String input)
	{
		return(modifyPreFormat(replace(input, "\t", "\u00a0\u00a0\u00a0\u00a0")).replace('\r', ' ').replace('\n', ' '));
	}

	/** Routine to strip the <HEAD> and </HEAD> tags and everything in between from a string
	 * @param input String to be filtered
	 * @param tag1 Starting tag
	 * @param tag2 End Tag
	 * @return Filtered File
	 */

	private String strip(String input, String tag1, String tag2)
	{
		int i, j;

		for (;;)
		{					// Strip out <HEAD> to the </HEAD> sequence
			// Matching ignores case, and only the first pair is removed. With a null tag2 only
			// tag1's text is removed; an end tag at or before the start leaves input unchanged.
			if ((i= input.toLowerCase().indexOf(tag1.toLowerCase())) == -1) return(input);
			if (tag2 == null)
				if (input.endsWith(tag1)) return(input.substring(0, i));
				else return(input.substring(0, i) + input.substring(i + tag1.length(), input.length()));
			if ((j= input.toLowerCase().indexOf(tag2.toLowerCase())) == -1 || j <= i) return(input);	// No end tag after the start tag
			if (input.endsWith(tag2)) return(input.substring(0, i));
			else return(input.substring(0, i) + input.substring(j + tag2.length(), input.length()));
		}
	}

	/** Routine to parse out a text phrase (not '<tag>' phrase
	 *  and add it to the htmlObject
	 * @param input String to be added
	 */

	private void parseContentText(String input)
	{
		int i, last;

		for (last=0; last < input.length() && (i= input.indexOf(' ', last)) != -1; )
		{
			// Each space becomes its own " " word. For example, "ab  c" gives "ab", " ", " ", "c".
			if (i != last)
			{
				addElement(new htmlWord(input.substring(last, i)));
				last= i;
			}
			else
			{
				addElement(new htmlWord(" "));
				last= i+1;
			}
		}
		if (last < input.length()) addElement(new htmlWord(input.substring(last, input.length())));
	}

	/** Routine to add an <IMG> type tag to the htmlObject
	 * @param input String defining the <IMG> tag
	 */

	private void addImageObject(String input)
	{
		htmlTagParser tagParser= new htmlTagParser(input);
		Integer index, width, height, border;
		String align;

		if ((index= tagParser.getAttributeInt("SRC")) != null)
		{
			// SRC holds the vector index set by parseImages, not a path. A tag whose image could
			// not be loaded is dropped.
			if ((Image)images.elementAt(index.intValue()) == null) return;
			addElement(new htmlImage((Image)images.elementAt(index.intValue()), (Container)instance));
			if ((width= tagParser.getAttributeInt("WIDTH")) != null) ((htmlImage)lastElement()).setImageWidth(width.intValue());
			if ((height= tagParser.getAttributeInt("HEIGHT")) != null) ((htmlImage)lastElement()).setImageHeight(height.intValue());
			if ((border= tagParser.getAttributeInt("BORDER")) != null) ((htmlImage)lastElement()).setImageBorder(border.intValue());
			// MIDDLE and ABSMIDDLE map to 1 and BOTTOM to 0; any other value keeps the image's
			// default.
			if ((align= tagParser.getAttributeString("ALIGN")) != null)
				if (align.equalsIgnoreCase("MIDDLE")) ((htmlImage)lastElement()).setImageAlign(1);
				else if (align.equalsIgnoreCase("BOTTOM")) ((htmlImage)lastElement()).setImageAlign(0);
				else if (align.equalsIgnoreCase("ABSMIDDLE")) ((htmlImage)lastElement()).setImageAlign(1);
		}
	}

	/** Routine to parse the text into text and <tag> objects*/

	synchronized private void parseContent(String input)
	{
		int i, last;

		// Images go first so every IMG tag carries its index before the text is split into tags.
		input= parseImages(input);
		// The title is taken before HEAD is stripped, since it normally sits inside the head. 7 is
		// the length of "<title>".
		if ((i= input.toLowerCase().indexOf("<title>")) != -1 && (last= input.toLowerCase().indexOf("</title>")) != -1 && last > i) title= input.substring(i+7, last);
		else title= null;
		for (i=0, last=0, input= strip(input, "<HEAD>", "</HEAD>"); last < input.length() && (i= input.indexOf('<', last)) != -1; )
		{
			if (i != last)
			{
				parseContentText(input.substring(last, i));
				last= i;
			}
			else
			{					// Otherwise is a <tag> item
				// The constructors' checkMatching call ensures a '>' follows each '<'.
				i= input.indexOf('>', last);
				i++;
				String str= input.substring(last, i);
				if (str.toLowerCase().startsWith("<img "))	// Handle <IMG> tags specially
					addImageObject(str);
				else addElement(new htmlTag(str));
				last= i;
			}
		}
		if (last < input.length()) parseContentText(input.substring(last, input.length()));
	}

	/** Routine to load the images named in the given vector and wait until they are available*/

	private void loadImages(Vector urls)
	{
		int j, k;
		MediaTracker mediaTracker;

		if (instance instanceof Applet)
		{
			mediaTracker= new MediaTracker((Applet)instance);
			String input= null;
			for (k=0,j=0;j < urls.size();j++)
			{
				boolean found= false;
				input= (String)urls.elementAt(j);
				for (int i=0;i < j;i++)
					if (input == (String)urls.elementAt(i))
					{
						found= true;
						images.addElement((Image)images.elementAt(i));
						break;
					}
				if (found == false)
				{
					try
					{
						URL url= new URL(((Applet)instance).getCodeBase(), (String)urls.elementAt(j));
						images.addElement(((Applet)instance).getImage(url));
						// The image just added sits at index j, because the images field gets
						// exactly one entry per url, in url order. Tracker ids k count only newly
						// fetched images.
						mediaTracker.addImage((Image)images.elementAt(j), k++);
					}
					catch (MalformedURLException e)
					{
						System.out.println("Error getting image " + (String)urls.elementAt(j));
						images.addElement(null);
					}
				}
			}
		}
		else
		{
			mediaTracker= new MediaTracker((Component)instance);
			for (k=0,j=0;j < urls.size();j++)
			{
				boolean found= false;
				String input= (String)urls.elementAt(j);
				for (int i=0;i < j;i++)
					if (input == (String)urls.elementAt(i))
					{
						found= true;
						images.addElement((Image)images.elementAt(i));
						break;
					}
				if (found == false)
				{
					images.addElement(((Component)instance).getToolkit().getImage((String)urls.elementAt(j)));
					mediaTracker.addImage((Image)images.elementAt(j), k++);
				}
			}
		}
		try
		{
			mediaTracker.waitForAll();
		}
		catch (InterruptedException e)
		{
			images= null;
		}
	}

	/** Routine to parse all of the <img tags and retrieve images when available
	 * @param input Input document text
	 * @return Input document text with <img src="?"> modified to the vector index
	 */

	private String parseImages(String input)
	{
		int i, last, index;
		Vector images= new Vector();

		htmlTagParser tagParser;
		String href, imname, prefix= new String(), base= "";

		/* Check for BASE in document to see location of the image */

		try
		{
			// The last <base tag is used, which can be the one getHelpFile prepends from the
			// document's directory.
			if ((i= input.toLowerCase().lastIndexOf("<base ")) != -1 && (last= input.indexOf(">", i)) != -1 && (href= (new htmlTagParser(input.substring(i, last+1))).getAttributeString("HREF")) != null) base= href;
		}
		catch (Exception e)
		{
			base= "";
		}

		/* Find all <img tags in the document */

		for (i=0, last=0; last< input.length() && (i= input.toLowerCase().indexOf("<img ", last)) != -1; )
		{
			last= i;
			if (last< input.length() && (i= input.indexOf(">", last)) != -1)
			{
				i++;
				tagParser= new htmlTagParser(input.substring(last, i));
				if ((prefix= tagParser.getAttributeString("SRC")) != null)
				{
					// A "file:" source has the prefix stripped and ignores the document base.
					if (prefix.toLowerCase().startsWith("file:")) images.addElement(prefix.substring(5, prefix.length()));
					else images.addElement(base + prefix);
				}
				else images.addElement("NONAME");
				last= i;
			}
		}
		if (images.size() > 0)
		{
			loadImages(images);
			// This pass must search for tags exactly as the first pass did, so the running index
			// matches each tag to the image loaded for it. Only WIDTH, HEIGHT, ALIGN and BORDER
			// survive the rewrite.
			for (prefix= "",i=0, last=0, index=0; last< input.length() && (i= input.toLowerCase().indexOf("<img ", last)) != -1; )
			{
				prefix= prefix + input.substring(last, i);
				last= i;
				if (last< input.length() && (i= input.indexOf(">", last)) != -1)
				{
					i++;
					prefix= prefix + "<IMG SRC=" + index;
					tagParser= new htmlTagParser(input.substring(last, i));
					if ((imname= tagParser.getAttributeString("WIDTH")) != null) prefix= prefix + " WIDTH=" + imname;
					if ((imname= tagParser.getAttributeString("HEIGHT")) != null) prefix= prefix + " HEIGHT=" + imname;
					if ((imname= tagParser.getAttributeString("ALIGN")) != null) prefix= prefix + " ALIGN=" + imname;
					if ((imname= tagParser.getAttributeString("BORDER")) != null) prefix= prefix + " BORDER=" + imname;
					prefix= prefix + ">";
					index++;
					last= i;
				}
			}
			if (last < input.length()) prefix= prefix + input.substring(last, input.length());
			return(prefix);
		}
		return(input);
	}

	/** Removes all space characters directly following each '<' character
	 * @param input Input document text with possible space characters at the start of a tag
	 * @return Input document text without space characters at the start of a tag
	 */

	private String unpadTags(String input)
	{
		int i, last;
		String result= new String();

		// Spaces right after '<' are removed, so "<  img " becomes "<img " and tag-name tests
		// match.
		for (i=0, last=0; last< input.length() && (i= input.indexOf("<", last)) != -1; )
		{
			result= result + input.substring(last, ++i);
			for (last= i; last < input.length() && input.charAt(last) == ' '; last++);
		}
		if (last< input.length()) result= result + input.substring(last, input.length());
		return(result);
	}

	/** Routine to set the height and baseline of each element to those of its line */

	private int setLineHeights(Graphics g, int newWidth)
	{
		int i, x, lineStart=0, width=0, height=0, baseline=0;
		Dimension dim;
		String input;
		Image image;

		htmlObject.reset();
		for (i=0;i < size();i++)
		{
			dim= ((htmlObject)elementAt(i)).getDim(g);
			input= ((htmlObject)elementAt(i)).toString();
			// Available width loses 25 pixels per indent level on each side; with width 400 and
			// indent 2, a line holds 350. A negative width forces a break.
			if (dim.width < 0 || (width + dim.width>newWidth - Math.max(0, htmlObject.indent)*25 - Math.max(0, htmlObject.rightIndent)*25))
			{	// Width exceeds window width, perform wordwrap here
				for (x=lineStart;x < i;x++)
				{
					((htmlObject)elementAt(x)).setHeight(height);
					((htmlObject)elementAt(x)).setBaseline(baseline);
				}
				lineStart= i;
				height= baseline= width= 0;
				// A space that starts a new line adds no width or height.
				if (!input.equals(" "))
				{
					height= Math.max(height, dim.height);
					baseline= Math.max(baseline, ((htmlObject)elementAt(i)).getBaseline());
					width+= Math.max(0, dim.width);
				}
			}
			else
			if (width != 0 || !input.equals(" "))
			{
				width+= dim.width;
				height= Math.max(height, dim.height);
				baseline= Math.max(baseline, ((htmlObject)elementAt(i)).getBaseline());
			}
		}
		for (i=lineStart;i < size();i++)
		{
			((htmlObject)elementAt(i)).setHeight(height);
			((htmlObject)elementAt(i)).setBaseline(baseline);
		}
		htmlObject.reset();
		// A one-pixel-high image gives falseY a graphics context, so the total height is measured
		// without drawing.
		image= ((Container)instance).createImage(newWidth + 6, 1);
		if (image != null)
		{
			g= image.getGraphics();
			for (i=0; i < size(); i++)
				((htmlObject)elementAt(i)).falseY(g, newWidth + 3, i, this);
		}
		return(htmlObject.Y);
	}

	/** Checks to see if the current coordinate ((x, y)) is a hyperlink
	 * @param x X coordinate of location to be tested
	 * @param y Y coordinate of location to be tested
	 * @return True if coordinate is a hyperlink
	 */

	public boolean isHyperLink(int x, int y)
	{
		int i;

		if (links == null) return(false);
		for (i= 0; i < links.size(); i++) if (((htmlHyperLink)links.elementAt(i)).isHyperLink(x, y)) return(true);
		return(false);
	}

	/** Returns the linked name of the hyperlink reference located at coordinate ((x, y))
	 * @param x Hyperlink cursor X coordinate
	 * @param y Hyperlink cursor Y coordinate
	 * @return String containing the linked name
	 */

	public String getHyperLink(int x, int y)
	{
		int i;

		if (links == null) return(null);
		for (i= 0; i < links.size(); i++)
			if (((htmlHyperLink)links.elementAt(i)).isHyperLink(x, y)) return(((htmlHyperLink)links.elementAt(i)).getHyperName());
		return(null);
	}

	/** Returns the position off the hyperlink reference on the graphic display
	 * @param name Name of link to be tested to determine position
	 * @return Y position from top of document where link (target) is located or -1 if none
	 */

	public int getHyperLinkPosition(String name)
	{
		int i;

		// -1 before the first draw or when no bookmark matches.
		if (bookmarks == null) return(-1);
		for (i= 0; i < bookmarks.size(); i++)
			if (((htmlBookmark)bookmarks.elementAt(i)).isHyperName(name)) return(((htmlBookmark)bookmarks.elementAt(i)).getYPosition());
		return(-1);
	}

	/** Routine to check for matching delimiter '<>'
	 * @param input String to be checked
	 * @return True if all delimiters are matched
	 */

	public boolean checkMatching(String input)
	{
		boolean ok= true;
		int i, last;

		// Each '<' needs a later '>'. "<a<b>" passes, and empty input passes.
		for (last= 0; last < input.length() && (i= input.indexOf('<', last)) != -1 ; )
		{
			ok= false;
			if ((i= input.indexOf('>', i)) == -1) return(ok);
			ok= true;
			last= i+1;
		}
		return(ok);
	}

	/** Draws the vector on a graphic display
	 * @param inputGraphics Input graphics reference
	 * @param width Width to be used in drawing
	 * @param height Height to be used in drawing
	 * @return Off-screen image to be placed on the graphic display
	 */

	synchronized public Image draw(Graphics inputGraphics, int width, int height)
	{
		int i, b;

		// A cached image is reused while the size is unchanged, so layout and links are rebuilt
		// only on resize.
		if (image != null && width == oldWidth && height == oldHeight) return(image);
		links= new Vector();
		bookmarks= new Vector();
		// The image height is at least the view height, rounded up to the next multiple of 12. For
		// example, content 100 and view 50 give (100/12+1)*12 = 108, plus 24 rows of margin below.
		b= (Math.max(setLineHeights(inputGraphics, width - 6), height)/12 + 1)*12;
		htmlObject.reset();
		image= ((Container)instance).createImage(width, b + 24);
		if (image != null)
		{
			Graphics g= image.getGraphics();
			g.setColor(bgColor);
			g.fillRect(0, 0, width, b + 24);
			g.setColor(fgColor);
			for (i=0; i < size(); i++) ((htmlObject)elementAt(i)).draw(g, width - 3, i, this);
		}
		oldWidth= width;
		oldHeight= height;
		return(image);
	}

	/** Returns the background color of the display
	 * @return Background color
	 */

	public Color getBackground()
	{
		return(bgColor);
	}

	/** Returns the title of the document
	 * @return Document title
	 */

	public String getTitle()
	{
		if (title != null) return(title);
		return("Help");
	}

	/** Returns the filename of the document
	 * @return Document fileName
	 */

	public String getFileName()
	{
		return(fileName);
	}

	/** Returns the current top hvector object according to y coordinate
	 * @param y Y coordinate on graphic display
	 * @return Integer position of first vector object in graphics layout
	 */

	synchronized public int getTopObject(int y)
	{
		int i, last, ok= 0;

		for (i=0, last= -1; i < size(); i++)
		{
			Object object= elementAt(i);
			if (object instanceof htmlWord || object instanceof htmlImage)
			{
				htmlObject newObject= (htmlObject)object;
				if (newObject.xy!=null)
				{
					if (newObject.xy.y >= y) break;
					last= i;
				}
			}
		}
		// The result is the index of the first word or image at or below y. It is 0 when no
		// positioned object lies above y and size() when none reaches y.
		if (last >=0) ok= i;
		return(ok);
	}

	/** Returns the current top xy y coordinate of object at vector position given
	 * @param i Input vector object position in graphics layout
	 * @return Y position in vector at top of display
	 */

	synchronized public int getTopPosition(int i)
	{
		// Negative positions clamp to 0, and an object not yet laid out gives 0.
		if (((htmlObject)elementAt(i)).xy!=null) return(Math.max(0, ((htmlObject)elementAt(i)).xy.y));
		return(0);
	}
}

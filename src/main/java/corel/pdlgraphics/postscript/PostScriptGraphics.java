package corel.pdlgraphics.postscript;

import corel.pdlgraphics.PDLDocument;
import corel.pdlgraphics.PDLGraphics;
import corel.pdlgraphics.TintSpec;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

/**
 * This class provides operations for writing
 * to a PostScript data stream.
 *
 * PostScriptGraphics has a several Surface parameters that it
 * generates the correct PostScript code for when overridden operations
 * like drawLine() and fillPolygon() are called.  These parameters
 * include line width, color, and the like.  PostScriptGraphics keeps
 * track of these parameters in the SurfaceState associated
 * with each PostScriptGraphics instance.
 *
 * All classes that draw or fill graphics prims must:
 *      -      call prepareSurface() before each call to stroke or fill
 */

public class PostScriptGraphics extends PDLGraphics
{
	// This is the resolution for the PDL Surface
	// if no resolution is specified.
	public static final int POSTSCRIPT_RESOLUTION = 3000;

	// Miscellaneous constants used in PostScript printing.
	// Used to declare whether a path including all subpaths is
	// open or closed.
	public static final boolean CLOSEDPATH = true;
	public static final boolean OPENPATH = false;

	// Whether or not the current point should be moved
	// after drawing a subpath.
	public static final boolean SUBPATHMOVE=false;
	public static final boolean SUBPATHDONTMOVE=true;

    // Line join styles
    public static final int LJ_MITER = 0;
    public static final int LJ_ROUND = 1;
    public static final int LJ_BEVEL = 2;

    // Line cap styles
    public static final int LC_BUTT = 0;
    public static final int LC_ROUND = 1;
    public static final int LC_SQUARE = 2;

	// Output stream for the PostScript code.
	private PostScriptStream m_psOut;

	// Current clip rectangle.
	private Rectangle m_rcClip;

	// Page tracking
	private int m_pageNo;
	private boolean m_bInPage = false;

	private UsedFonts m_UsedFonts;

	private boolean m_bInXorMode;

	// State info
	private Surface m_Surface;
	private SurfaceState m_State;

    // Constructors.
    /**
     * Constructor for PostScriptGraphics.  Every graphics derived class
     * should take the PDLDocument as an argument.
     * @param document the PDLDocument this PostScriptGraphics is a part of
     * @param out the OutputStream that the PostScriptStream should write to
     * @param nResolution the resolution in dpi of the document
     */
    public PostScriptGraphics(PDLDocument document, OutputStream out,
    						  int nResolution)
    {
    	// A null output is passed here because the real stream exists only once the Surface has
    	// been built below.
    	super(document, null);
		m_State = new SurfaceState();
		m_bInXorMode = false;
    	// A resolution of zero selects the default of 3000 units per inch.
    	if (nResolution == 0)
    		nResolution = POSTSCRIPT_RESOLUTION;
	    m_Surface = new Surface(document, out, nResolution);
		m_psOut = m_Surface.m_Out;
		_setOutput(m_Surface.m_Out);
    	m_rcClip = new Rectangle(0,0,0,0);
    }


	/**
	 * This constructor exists to support the create() operation.
	 * The created Graphics object has its own state and clip rectangle,
	 * but shares the underlying surface and stream with the base
	 * object.
	 **/
	 private PostScriptGraphics(Surface surface)
	 {
	 	super(null, null);
	 	m_State = new SurfaceState();
	    m_Surface = surface;
		m_psOut = m_Surface.m_Out;
	 	m_rcClip = new Rectangle(0,0,0,0);
		_setOutput(m_Surface.m_Out);
		_setDocument(m_Surface.m_Document);
		m_bInXorMode = false;
	 }

	 /**
	  * Generate header comments, the PostScript prolog and the
	  * document setup.
	  * Note that the setup section is the place to put per-document
	  * setup code.
	  **/
	  public void beginDocument()
	  {
		 // The used-font list must exist before the top comments and setup, which both iterate it.
		 m_UsedFonts = new UsedFonts( getDocument().getJavaFontnameList(),
		 							  getDocument().getFontRefList() );

	  	 generateTopComments();
	  	 generateProlog();
	  	 generateDocumentSetup();
	  	 m_psOut.println("%%BeginDocument");
	  }

	 /**
	  * Generate footer comments and the PostScript trailer.
	  * The %%Trailer and %%EOF comments should be last.
	  **/
	 public void endDocument()
	 {
		m_psOut.println("%%EndDocument");
		m_psOut.println("%%Trailer");
		m_psOut.println("%%EOF");

		m_psOut.flush();
		// Errors surface only here and at page end, because the stream does not throw on write
		// failure.
		if (m_psOut.checkError())
			exceptionOccurred(new IOException("PDL OutputStream error"));
	 }

	 /**
	  * This function implements the %%Page DSC comment and page setup.
	  **/
	 public void beginPage()
	 {
	 	m_pageNo++;
	 	// The state is reset at each page start, because the restore in endPage also wipes the
	 	// graphics state that the surface cache believes is current.
	 	clearSurface();
	 	m_psOut.println();
	 	m_psOut.print("%%Page: ");
	 	m_psOut.print(m_pageNo);
	 	m_psOut.space();
	 	m_psOut.print(m_pageNo);
	 	m_psOut.println();
	 	m_psOut.println("%%BeginPageSetup");

	 	/*
	 	 * Setup the page for the coordinate system we want to
	 	 * use in this PDL Graphics for this page.  We use an
	 	 * inverted y-axis
	 	 * (x-increases right, y-increases down, origin at top left of
	 	 * page).
	 	 */
	 	{
		 	// This save is matched by the restore in endPage. Every state change made on the page,
		 	// clips included, is discarded there.
		 	m_psOut.println("save");
		 	Dimension size = getDocument().getDocumentSize();
		 	// The origin moves to the top of the page and then y is scaled by a negative factor,
		 	// so y grows downward in surface pixels. At 3000 dpi the scale is 72/3000 = 0.024.
		 	m_psOut.print("0 ");
		 	m_psOut.print(size.height);
		 	m_psOut.println(" translate");

            int nPixelsPerInch = getSurface().m_nResolution;
		 	// 72 is the fixed resolution and Y axis orientation that we use.
	 		m_psOut.print("72.0 ");
            m_psOut.print(nPixelsPerInch);
	 		m_psOut.print(" div ");
	 		m_psOut.print("-72.0 ");
            m_psOut.print(nPixelsPerInch);
            m_psOut.println(" div scale");

		 	if (getSurface().isGrayscale())
		 	{
		 		m_psOut.println("0 setgray");
		 	}
		 	else
		 		m_psOut.println("/DeviceRGB setcolorspace");

	 		m_psOut.println("true setstrokeadjust");
	 		m_psOut.println("%%EndPageSetup");
	 	}
	 	// The flag is set only after the page setup is written, so clipRect and translate below
	 	// emit PostScript into the page.
	 	m_bInPage = true;

	 	//
	 	// Set up for new page
	 	//

        int resx;
        Dimension size = getDocument().getDocumentSize();

	 	// Clip to page size
        resx = getSurface().m_nResolution;
        // The clip is given in surface units. At the default 3000 dpi, a 612-point width becomes
        // 612*3000/72 = 25500. The int product can overflow for very large pages or resolutions.
        clipRect(0, 0, size.width*resx/72, size.height*resx/72);


	 	// Paint the page
	 	Color clrBkgnd = getDocument().getBackgroundColor();
	 	// A white background is the paper colour and is not painted. Any other colour fills the
	 	// whole page clip.
	 	if (!clrBkgnd.equals(Color.white))
	 	{
		 	Rectangle rect = getClipRect();
		 	setColor(clrBkgnd);
		 	fillRect(rect.x,rect.y,rect.width,rect.height);
	 	}
	 }

	 /**
	  * This function ends the current page.
	  **/
	 public void endPage()
	 {
	 	m_bInPage = false;
		m_psOut.println("restore");
	 	m_psOut.println("showpage");
	 	m_psOut.println();

		if (m_psOut.checkError())
			exceptionOccurred(new IOException("PDL OutputStream error"));
	 }

	 public Graphics create()
	 {
	 	// The new context shares the surface and the stream, and copies the colour, font and clip.
	 	PostScriptGraphics g = new PostScriptGraphics(m_Surface);
	 	g.setColor(getColor());
	 	g.setFont(getFont());
	 	g._setClipRect(getClipRect());
	 	return g;
	 }

	 /**
	  * Shift the origin of the coordinate system.
	  * Only has an effect inside a page.
	  */
    public void translate(int x, int y)
    {
    	// Outside a page nothing is emitted and the call is silently ignored.
    	if (inPage())
    	{
		    m_psOut.point( x, y );
	    	m_psOut.println(" translate");
    	}
    }

     /**
      * Set the non-tinted Color.
      **/
     public void setColor(Color color)
     {
     	if (m_bInXorMode)
     	{
     		// In XOR mode the colour is stored inverted, and getColor inverts it back. A round
     		// trip therefore returns the caller's colour.
     		color = new Color(255-color.getRed(),
     						  255-color.getGreen(),
     						  255-color.getBlue());
     	}
     	super.setColor(color);
		// The colour actually painted is the tinted one, taken after super.setColor has applied
		// any TintSpec.
		m_State.m_Color = getTintedColor();
     }

    /**
     * @return the non-tinted Color.
     **/
     public Color getColor()
     {
     	Color color = super.getColor();
     	if (m_bInXorMode)
     	{
     		color = new Color(255-color.getRed(),
     						  255-color.getGreen(),
     						  255-color.getBlue());
     	}
     	return color;
     }

     /**
      * Set the mode for drawing operations to normal.
      **/
     public void setPaintMode()
     {
     	m_bInXorMode = false;
     }

     /**
      * Set the mode for drawing operations to "XOR" mode.
      **/
     public void setXORMode(Color color)
     {
        // Only the flag is set. The XOR colour argument is ignored, and no raster XOR is emitted.
        m_psOut.comment("PostScriptGraphics.setXORMode");
        m_bInXorMode = true;
     }


   /**
     * Return the current Font
     **/
    public Font getFont()
    {
    	return m_State.m_Font;
    }

	public void setFont(Font fntNew)
	{
		m_State.m_Font = fntNew;
	}

    public FontMetrics getFontMetrics(Font fnt)
    {
		return Toolkit.getDefaultToolkit().getFontMetrics(fnt);
    }


    public Rectangle getClipRect()
    {
    	// A copy is returned so that callers cannot change the stored clip.
    	return new Rectangle(m_rcClip.x, m_rcClip.y, m_rcClip.width, m_rcClip.height);
    }

    /**
     * Only emits PostScript inside a beginPage() endPage() pair.
     **/
    public void clipRect(int x, int y, int width, int height)
    {
    	// The clip is replaced rather than intersected. PostScript clip, however, intersects with
    	// the current clip, so the emitted clip only ever shrinks within a page.
    	m_rcClip.x = x;
		m_rcClip.y = y;
		m_rcClip.width = width;
		m_rcClip.height = height;

    	if (this.inPage())
    	{
		   	m_psOut.println("%cliprect x="+x+ " y="+y+
		   								"width="+width+"height="+height);
		   	pathRect(x, y, width, height);
	    	m_psOut.println("clip");
	    }
    }


    public Rectangle getClipBounds()
    {
    	return getClipRect();
    }

    public java.awt.Shape getClip()
    {
    	return getClipRect();
    }

    public void setClip(int x, int y, int width, int height)
    {
    	// The earlier clip is dropped first, so a larger clip is not cut to it.
    	if (this.inPage())
    		m_psOut.println("initclip");
    	clipRect(x, y, width, height);
    }

    public void setClip(java.awt.Shape clip)
    {
    	Rectangle rc = clip.getBounds();
    	setClip(rc.x, rc.y, rc.width, rc.height);
    }

	Rectangle _getClipRect()
	{
		return m_rcClip;
	}


	/**
	 * The caller takes over the old rectangle. The new one is stored by reference, and no
	 * PostScript is emitted.
	 */
	Rectangle _setClipRect(Rectangle rcNew)
	{
		Rectangle old = m_rcClip;
		m_rcClip = rcNew;
		return old;
	}


	public void copyArea( int x, int y, int width, int height,
                          int dx, int dy )
    {
    	System.err.println("Please don't use PostScriptGraphics.copyArea");
   		throw new IllegalArgumentException("Please don't use PostScriptGraphics.copyArea()");
    }

    public void drawLine(int x1, int y1, int x2, int y2)
    {
    	m_psOut.println( "newpath");
    	m_psOut.moveto( x1, y1 );
    	m_psOut.lineto( x2, y2 );

    	// Set this surface to something OK for lines and strokes.
        {
            SurfaceState state;
            state = this.m_State;
            int resx = getDocument().getUnitsPerInch();
            int resy = getSurface().m_nResolution;

            state.m_nLineJoin = LJ_MITER;
            state.m_nLineCap = LC_SQUARE;
            state.m_nMiterLimit = 10;
            // The stroke width is one document unit expressed in surface pixels. For example, 3000
            // dpi over 1000 units per inch gives 3.0.
            state.m_dLineWidth = (double)resy/resx;
            state.m_lineStyleLen = 0;
        }

    	// prepareSurface must run after the state is set and before stroke, so the surface emits
    	// the changed line settings.
    	prepareSurface();
    	m_psOut.println("stroke");
	}

	public void fillRect(int x, int y, int width, int height)
	{
		pathRect(x,y,width,height);
		prepareSurface();
		m_psOut.println("fill");
	}

	public void clearRect(int x, int y, int width, int height)
	{
		Color colorOld = getColor();
		setColor(getDocument().getBackgroundColor());
		fillRect(x,y,width,height);
		setColor(colorOld);
	}

    /**
     * The arcWidth and arcHeight parameters denote
     * the width and the height of the oval used to describe
     * the rounded corner.
     */
	public void drawRoundRect(int x, int y, int width, int height,
								int arcWidth, int arcHeight)
	{
		pathRoundRect(x, y, width, height, arcWidth, arcHeight);

        {
            SurfaceState state;
            state = this.m_State;
            int resx = getDocument().getUnitsPerInch();
            int resy = getSurface().m_nResolution;

            state.m_nLineJoin = LJ_MITER;
            state.m_nLineCap = LC_SQUARE;
            state.m_nMiterLimit = 10;
            state.m_dLineWidth = (double)resy/resx;
            state.m_lineStyleLen = 0;
        }

		prepareSurface();
		m_psOut.println("stroke");
	}

	public void fillRoundRect(int x, int y, int width, int height,
								int arcWidth, int arcHeight)
	{
		pathRoundRect(x, y, width, height, arcWidth, arcHeight);
		prepareSurface();
		m_psOut.println("fill");
	}

	public void drawOval(int x, int y, int width, int height)
	{
		pathOval(x,y,width,height);

        {
            SurfaceState state;
            state = this.m_State;
            int resx = getDocument().getUnitsPerInch();
            int resy = getSurface().m_nResolution;

            state.m_nLineJoin = LJ_MITER;
            state.m_nLineCap = LC_SQUARE;
            state.m_nMiterLimit = 10;
            state.m_dLineWidth = (double)resy/resx;
            state.m_lineStyleLen = 0;
        }

		prepareSurface();
		m_psOut.println("stroke");
	}

	public void fillOval(int x, int y, int width, int height)
	{
		pathOval(x,y,width,height);
		prepareSurface();
		m_psOut.println("fill");
	}

	public void drawArc(int x, int y, int width, int height,
						int startAngle, int arcAngle)
	{
		// The arc is built as an open outline, without the centre, and then stroked.
		m_psOut.println("newpath");
		subpathArc(x,y,width,height,startAngle,arcAngle);

        {
            SurfaceState state;
            state = this.m_State;
            int resx = getDocument().getUnitsPerInch();
            int resy = getSurface().m_nResolution;

            state.m_nLineJoin = LJ_MITER;
            state.m_nLineCap = LC_SQUARE;
            state.m_nMiterLimit = 10;
            state.m_dLineWidth = (double)resy/resx;
            state.m_lineStyleLen = 0;
        }

		prepareSurface();
		m_psOut.println("stroke");
	}

	public void fillArc(int x, int y, int width, int height,
						int startAngle, int arcAngle)
	{
		pathArc(x,y,width,height,startAngle, arcAngle, CLOSEDPATH);
		prepareSurface();
		m_psOut.println("fill");
	}

	public void drawPolygon(int xPoints[], int yPoints[], int nPoints)
	{
		// Fewer than three points draw nothing at all, not even a line or a dot.
		if (nPoints < 3)
			return;

		pathPolygon(xPoints,yPoints,nPoints, true);

        {
            SurfaceState state;
            state = this.m_State;
            int resx = getDocument().getUnitsPerInch();
            int resy = getSurface().m_nResolution;

            state.m_nLineJoin = LJ_MITER;
            state.m_nLineCap = LC_SQUARE;
            state.m_nMiterLimit = 10;
            state.m_dLineWidth = (double)resy/resx;
            state.m_lineStyleLen = 0;
        }

		prepareSurface();
		m_psOut.println("stroke");
	}

	public void drawPolyline(int xPoints[], int yPoints[], int nPoints)
	{
		if (nPoints < 2)
			return;
		pathPolygon(xPoints,yPoints,nPoints, false);
		prepareSurface();
		m_psOut.println("stroke");
	}

	public void fillPolygon(int xPoints[], int yPoints[], int nPoints)
	{
		if (nPoints < 3)
			return;

		pathPolygon(xPoints,yPoints,nPoints, true);
		prepareSurface();
		// The even-odd rule is used, so self-intersecting polygons leave the overlapped regions
		// unfilled.
		m_psOut.println("eofill");
	}

    /**
     * Draw a text string in the current font and the current color
	 * with its baseline starting at the specified location.
     * @throws    NullPointerException if <code>str</code> is <code>null</code>
     * @param     str          The String to be drawn.
     * @param     x            The x coodinate.
     * @param     y            The y coodinate.
     */
    public void drawString(String str, int x, int y)
    {
    	// The font and colour must be on the surface before show, so prepareSurface comes before
    	// the text operators.
    	prepareSurface();
    	m_psOut.moveto ( x, y );
    	m_psOut.stringConstant(str);
    	m_psOut.println(" show");
    }

    /**
     * Draw the characters of an attributed text in the current font and colour; the attributes
     * are not used.
     */
    public void drawString(java.text.AttributedCharacterIterator iterator, int x, int y)
    {
    	StringBuffer sb = new StringBuffer();
    	for (char c = iterator.first(); c != java.text.CharacterIterator.DONE; c = iterator.next())
    		sb.append(c);
    	drawString(sb.toString(), x, y);
    }

    /**
     * Draw a text string spread out by @fshow to fill curWidth.
     */
    public void drawString(String str, int x, int y, int curWidth)
    {
    	prepareSurface();

     	m_psOut.moveto(x,y);
		// @fshow takes the count, the target width and the string. It spreads the leftover width
		// evenly with ashow.
		m_psOut.print(str.length());
		m_psOut.space();
		m_psOut.print(curWidth);
		m_psOut.space();
    	m_psOut.stringConstant(str);
        m_psOut.println(" @fshow");
    }

    private static Dimension loadedSize(Image img)
    {
    	javax.swing.ImageIcon loaded = new javax.swing.ImageIcon(img);
    	return new Dimension(loaded.getIconWidth(), loaded.getIconHeight());
    }

    /**
     * Draw the specified image at its own size with its top-left corner at
     * (<i>x</i>,&nbsp;<i>y</i>) in this graphics context's coordinate
     * space. Waits until the image size is known.
     * @param    img       the specified image
     * @param    x         the <i>x</i> coordinate.
     * @param    y         the <i>y</i> coordinate.
     * @param    observer  not used.
     * @return   <code>false</code> if the image fails to load, else the result of the
     *           scaled drawImage.
     * @see      Image
     * @see      ImageObserver
     */
    public boolean drawImage(Image img, int x, int y, ImageObserver observer)
    {
    	// The size is waited for as TintSpec does; an image that fails to load draws nothing.
    	Dimension loaded = loadedSize(img);
    	int nWidth = loaded.width;
    	int nHeight = loaded.height;
    	if (nWidth <= 0 || nHeight <= 0)
    		return false;

    	return drawImage(img, x, y, nWidth, nHeight, observer);
    }

    /**
     * Draws the specified image, tinted if a TintSpec is set,
     * scaled to fit inside the specified rectangle of this
     * graphics context's coordinate space.
     * <p>
     * The pixels are grabbed synchronously and written as
     * hex image data.
     * @param    imgParam    the specified image.
     * @param    x           the <i>x</i> coordinate.
     * @param    y           the <i>y</i> coordinate.
     * @param    drawWidth   the width of the rectangle.
     * @param    drawHeight  the height of the rectangle.
     * @param    observer    not used.
     * @return   <code>false</code> if the image fails to load or grabbing the pixels was interrupted;
     *           <code>true</code> otherwise.
     * @see      Image
     * @see      ImageObserver
     */
     public boolean drawImage(Image imgParam, int x, int y,
                                int drawWidth, int drawHeight,
                                ImageObserver observer)
    {
    	//
    	// 1. Convert the tinted image to a [] pixels
    	//
    	Image img = imgParam;
    	TintSpec spec = this.getTintSpec();
    	if (spec != null)
    	{
    		img = spec.tint(imgParam);
    	}
    	if (img == null)
    		return false;

    	// Here zero is accepted as a size, unlike in the single-size overloads. A zero-sized image
    	// produces an empty pixel array and an empty hex block.
    	Dimension loaded = loadedSize(img);
    	int nImageWidth = loaded.width;
    	int nImageHeight = loaded.height;
    	if (nImageWidth < 0 || nImageHeight < 0)
    		return false;

		int pixels[] = new int[nImageWidth *
		                       nImageHeight];
		PixelGrabber pg = new PixelGrabber(img, 0, 0,
										   nImageWidth, /* w */
										   nImageHeight, /* h */
										   pixels, 0,
										   nImageWidth  /* scansize */ );



	try
	{
    	// This blocks until all pixels are copied. On interrupt, nothing has been written to the
    	// stream yet.
    	pg.grabPixels();
    } catch (InterruptedException e)
    {
    	exceptionOccurred(e);
    	return false;
    }

		//
		// 2. Lead with the standard image header
		//
		m_psOut.println("[1 0 0 1 0 0] currentmatrix");
		m_psOut.point( x, y );
    	m_psOut.print("translate ");
		// The unit square is scaled to the draw rectangle, and the ImageMatrix maps the image's
		// pixels onto it.
		m_psOut.point( drawWidth, drawHeight );
		m_psOut.println("scale");

	    // PostScript Level 2 image dictionary
		m_psOut.println("<<");
		m_psOut.println(" /ImageType 1");
		m_psOut.print  (" /Width ");
		m_psOut.println(nImageWidth);
		m_psOut.print  (" /Height ");
		m_psOut.println(nImageHeight);
		m_psOut.println(" /BitsPerComponent 8");
		if (this.getSurface().isGrayscale())
		{
			m_psOut.println(" /Decode [0 1]");
		}
		else
		{
			m_psOut.println(" /Decode [0 1 0 1 0 1]");
		}

		// ImageMatrix
		m_psOut.print(" /ImageMatrix [");
		m_psOut.print(nImageWidth);
		m_psOut.print(" 0 0 ");
		m_psOut.print(nImageHeight);
		// A positive height in the ImageMatrix maps the first row to y=0. Under the flipped page
		// axis that row lands at the top.
		m_psOut.println(" 0 0]");

		// DataSource
		m_psOut.println(" /DataSource currentfile");
		// DataSource filter
		m_psOut.println(" /ASCIIHexDecode filter");
		m_psOut.println(">>");
		m_psOut.println("image");

		//
		// 3. Write hex data
		//
		if (this.getSurface().isGrayscale())
		{
			// The grayscale branch must write one byte per pixel and RGB three, matching the
			// Decode arrays emitted above.
			m_psOut.hexDataRGB2Grayscale(pixels, nImageWidth*nImageHeight);
		}
		else
		{
			// RGB
			m_psOut.hexDataRGB(pixels, nImageWidth*nImageHeight);
		}
		// The '>' ends the ASCIIHexDecode data. It must follow the hex directly, or the filter
		// keeps reading the following operators as image data.
		m_psOut.println('>');
		m_psOut.println("setmatrix");
    	return true;
    }


    public boolean drawImage(Image img, int x, int y, Color clrTrans,
                                ImageObserver observer)
    {
    	Dimension loaded = loadedSize(img);
    	int nWidth = loaded.width;
    	int nHeight = loaded.height;
    	if (nWidth <= 0 || nHeight <= 0)
    		return false;

    	return drawImage(img, x, y, nWidth, nHeight, clrTrans, observer);
    }

    /**
     * Not supported; always returns false.
     */
     public boolean drawImage(Image img, int x, int y,
                                int drawWidth, int drawHeight, Color clrTrans,
                                ImageObserver observer)
    {
System.err.println("Please don't use PostScriptGraphics.drawImage() with transparency mode");
		return false;
	}

    /**
     * Draws the source rectangle of the image scaled into the destination rectangle.
     */
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
                                int sx1, int sy1, int sx2, int sy2,
                                ImageObserver observer)
    {
    	Image part = Toolkit.getDefaultToolkit().createImage(
    		new java.awt.image.FilteredImageSource(img.getSource(),
    			new java.awt.image.CropImageFilter(Math.min(sx1, sx2), Math.min(sy1, sy2),
    				Math.abs(sx2 - sx1), Math.abs(sy2 - sy1))));
    	return drawImage(part, Math.min(dx1, dx2), Math.min(dy1, dy2),
    		Math.abs(dx2 - dx1), Math.abs(dy2 - dy1), observer);
    }

    /**
     * Not supported; always returns false.
     */
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
                                int sx1, int sy1, int sx2, int sy2, Color clrTrans,
                                ImageObserver observer)
    {
    	return drawImage(img, dx1, dy1, dx2 - dx1, dy2 - dy1, clrTrans, observer);
    }


	//
	// Protected Methods - or intended for internal use
	//

	/*
	 * Display the top matter with comments like:
	 * %!PS-Adobe 3.0
	 * %%Title: [DOCUMENT NAME]
	 * %%BoundingBox: 0 0 width height
	 * %%Creator: [CREATOR OF DOCUMENT]
	 * %%CreationDate: [DATE AT CREATION TIME]
	 * %%DocumentData: Clean7Bit
	 * [ (OPTIONAL) %%For: username]
	 * %%Pages: n
	 * %%LanguageLevel: 2
	 * %%EndComments
	 */
	protected void generateTopComments()
	{
		m_psOut.println("%!PS-Adobe 3.0");

	 	m_psOut.print("%%Title: ");
		m_psOut.stringConstant(this.getDocument().getTitle());
		m_psOut.println();

	 	m_psOut.print("%%BoundingBox: 0 0 ");
		Dimension documentSize = this.getDocument().getDocumentSize();
		m_psOut.print(documentSize.width);
		m_psOut.print(" ");
		m_psOut.print(documentSize.height);
		m_psOut.println();

	 	m_psOut.print("%%Creator: ");
	    m_psOut.stringConstant("Corel Office for Java");
		m_psOut.println();

	 	m_psOut.print("%%CreationDate: ");
		// Get current time
		Date date = new Date();
		m_psOut.println(date.toString());

		m_psOut.println("%%DocumentData: Clean7Bit");

		String strUserName = this.getDocument().getUserName();
		if (strUserName != null)
		{
		 	m_psOut.print("%%For: ");
			m_psOut.stringConstant(strUserName);
			m_psOut.println();
		}

	 	m_psOut.print("%%Pages: ");
		m_psOut.println(this.getDocument().getTotalPages());

		m_psOut.println("%%LanguageLevel: 2");

		// Write all the fonts used by the document
		int nFontCount = m_UsedFonts.size();
		// The first font opens the DSC comment and each later one continues with %%+. With no
		// fonts the comment is written empty.
		if (nFontCount != 0)
		{
			for (int i=0; i<nFontCount; i++)
			{
				if (i==0)
					m_psOut.print("%%DocumentRequiredResources: font ");
				else
					m_psOut.print("%%+ font ");

				UsedFontsElement element;
				element = (UsedFontsElement)m_UsedFonts.elementAt(i);
				m_psOut.println((
				FontNameTable.Instance().fetchPostScriptName(
					element.getFontName(),element.getFontStyle())));
			}
		}
		else
		{
			m_psOut.println("%%DocumentRequiredResources:");
		}

		if (nFontCount != 0)
		{
			for (int i=0; i<nFontCount; i++)
			{
				if (i==0)
					m_psOut.print("%%DocumentNeededResources: font ");
				else
					m_psOut.print("%%+ font ");

				UsedFontsElement element;
				element = (UsedFontsElement)m_UsedFonts.elementAt(i);
				m_psOut.println(
				(FontNameTable.Instance().fetchPostScriptName(
						element.getFontName(),element.getFontStyle())));
			}
		}
		else
		{
			m_psOut.println("%%DocumentNeededResources:");
		}
		m_psOut.println("%%DocumentSuppliedResources:");

		// get the documentsize
    	Dimension sizeDoc = this.getDocument().getDocumentSize();
		m_psOut.println("%%PageOrder: Ascend");
		m_psOut.print  ("%%DocumentMedia: Plain ");
		m_psOut.print(sizeDoc.width);
		m_psOut.space();
		m_psOut.print(sizeDoc.height);
		m_psOut.println(" 0 () ()");

		// Defaults
		m_psOut.println("%%BeginDefaults");
		m_psOut.println("%%PageMedia: Plain");
		m_psOut.println("%%EndDefaults");

		m_psOut.println("%%EndComments");
	}

	/**
	 * Define the PostScript prolog for the procset.
	 * If you need your own procset simply begin the PS equiv code
	 * in this function.
	 **/
	protected void generateProlog()
	{
		m_psOut.println("%%BeginProlog");

		// define a PostScript selfont procedure
		m_psOut.println("/@selfont { findfont exch [ exch dup 3 1 roll 0 0 5 -1 roll 0 exch sub 0 0 ] makefont setfont } def");

		// define a PostScript selfont2 procedure
		m_psOut.println("/@selfont2 { findfont 3 1 roll [ 3 1 roll 0 0 4 -1 roll 0 0 ] makefont setfont } def");

		// The spacing per character is (target width minus string width) divided by character
		// count. For example, 100 - 80 over 10 characters gives 2 units added after each glyph.
		m_psOut.println("/@fshow { dup stringwidth pop 3 -1 roll exch sub 3 -1 roll div 0 3 -1 roll ashow } def");

		// define an encoding manipulator
		m_psOut.println("/@encodedict 5 dict def /@encode1 { @encodedict begin /newencoding exch def");
		m_psOut.println("/newfontname exch def /basefontname exch def /basefontdict basefontname findfont def");
		m_psOut.println("/newfont basefontdict maxlength dict def basefontdict { exch dup dup /FID ne exch");
		m_psOut.println("/Encoding ne and { exch newfont 3 1 roll put } { pop pop } ifelse } forall");
		m_psOut.println("newfont /FontName newfontname put newfont /Encoding newencoding put");
		m_psOut.println("newfontname newfont definefont pop end } def");

		// define Java encoding
		{
			// The encoding starts all .notdef, then takes StandardEncoding for the first codes,
			// then the named glyphs from octal 202 onward.
			m_psOut.println("/CorelJavaEncoding 256 array def");
			m_psOut.println("0 1 255 { CorelJavaEncoding exch /.notdef put } for");
			m_psOut.println("CorelJavaEncoding 0 StandardEncoding putinterval");

			// Glyph names for codes 8#202 and up.
			m_psOut.println("CorelJavaEncoding 8#202 [ ");
			m_psOut.println("/quotesinglbase /florin");
			m_psOut.println("/quotedblbase /ellipsis /dagger /daggerdbl");
			m_psOut.println("/circumflex /perthousand /Scaron /guilsinglleft ");
			m_psOut.println("/OE /.notdef /.notdef /.notdef");
			m_psOut.println("/.notdef /quoteleft /quoteright /quotedblleft");
			m_psOut.println("/quotedblright /bullet /endash /emdash");
			m_psOut.println("/tilde /trademark /scaron /guilsinglright");
			m_psOut.println("/oe /.notdef /.notdef /Ydieresis");
			m_psOut.println("/space /exclamdown /cent /sterling");
			m_psOut.println("/currency/yen/brokenbar/section");
			m_psOut.println("/dieresis/copyright/ordfeminine/guillemotleft");
			m_psOut.println("/logicalnot/hyphen/registered/macron");
			m_psOut.println("/degree/plusminus/twosuperior/threesuperior");
			m_psOut.println("/acute/mu/paragraph/periodcentered");
			m_psOut.println("/cedilla/onesuperior/ordmasculine/guillemotright");
			m_psOut.println("/onequarter/onehalf/threequarters/questiondown");
			m_psOut.println("/Agrave/Aacute/Acircumflex/Atilde");
			m_psOut.println("/Adieresis/Aring/AE/Ccedilla");
			m_psOut.println("/Egrave/Eacute/Ecircumflex/Edieresis");
			m_psOut.println("/Igrave/Iacute/Icircumflex/Idieresis");
			m_psOut.println("/Eth/Ntilde/Ograve/Oacute");
			m_psOut.println("/Ocircumflex/Otilde/Odieresis/multiply");
			m_psOut.println("/Oslash/Ugrave/Uacute/Ucircumflex");
			m_psOut.println("/Udieresis/Yacute/Thorn/germandbls");
			m_psOut.println("/agrave/aacute/acircumflex/atilde");
			m_psOut.println("/adieresis/aring/ae/ccedilla");
			m_psOut.println("/egrave/eacute/ecircumflex/edieresis");
			m_psOut.println("/igrave/iacute/icircumflex/idieresis");
			m_psOut.println("/eth/ntilde/ograve/oacute");
			m_psOut.println("/ocircumflex/otilde/odieresis/divide");
			m_psOut.println("/oslash/ugrave/uacute/ucircumflex");
			m_psOut.println("/udieresis/yacute/thorn/ydieresis");
			m_psOut.println("] putinterval");
		}

		m_psOut.println("/@encode { CorelJavaEncoding @encode1 } def");

		m_psOut.println("%%EndProlog");
		m_psOut.println();
	}

	/*
	 * Initial setup code for the document: page size, copies,
	 * collation, duplex and font encoding.
	 */
	protected void generateDocumentSetup()
	{
	 	m_psOut.println("%%BeginSetup");

		// The device setup pagedevice
		//
		Dimension sizePage = this.getDocument().getDocumentSize();
		m_psOut.println("<<");
		m_psOut.print  ("  /PageSize [");
		m_psOut.print(sizePage.width);
		m_psOut.space();
		m_psOut.print(sizePage.height);
		m_psOut.println("]");

		// PageSize policy 4
		m_psOut.print(  "  /Policies << ");
		m_psOut.print(  "/");
		m_psOut.print(  "PageSize ");
		// PageSize policy 4 is passed as-is to setpagedevice.
		m_psOut.print(  4);
		m_psOut.println(">>");

		m_psOut.println(">>");
		m_psOut.println("setpagedevice");

		//
		// AdobeFeature Commands
		//

        int numCopies = getDocument().numCopies();
        Boolean collate = getDocument().getBooleanData("Collate", null);

        // Copies and collation are written only when the count is not 1, so a collate setting
        // alone is ignored.
        if (numCopies != 1)
		{
			m_psOut.println("%%BeginFeature: NumCopies");
            m_psOut.print("<< /NumCopies ");
            m_psOut.println(numCopies);
			m_psOut.println("  /Policies << /NumCopies 1 >>");
			m_psOut.println(" >> setpagedevice");
			m_psOut.println("%%EndFeature: NumCopies");

            if (collate != null)
            {
                m_psOut.println("%%BeginFeature: Collate");
                m_psOut.print("<< /Collate ");
                if (collate.booleanValue())
                    m_psOut.println("true");
                else
                    m_psOut.println("false");
                m_psOut.println("  /Policies << /Collate 1 >>");
                m_psOut.println(" >> setpagedevice");
                m_psOut.println("%%EndFeature: Collate");
            }
		}

        final int nCurrentPlexMode = getDocument().getPlex();
		if (nCurrentPlexMode != 0)
		{
			m_psOut.println("%%BeginFeature: Duplex");
			m_psOut.println("<< /Duplex true");
			m_psOut.println("  /Policies << /Duplex 1 >>");
			m_psOut.println(">> setpagedevice");
			m_psOut.println("%%EndFeature: Duplex");

			// Plex mode 2 adds tumble on top of duplex. Any other non-zero mode gives plain
			// duplex.
			if (nCurrentPlexMode == 2)
			{
				// Declare tumble duplex
				m_psOut.println("%%BeginFeature: *Tumble true");
				m_psOut.println("<< /Tumble true");
				m_psOut.println("  /Policies << /Tumble 1 >>");
				m_psOut.println(">> setpagedevice");
				m_psOut.println("%%EndFeature: *Tumble");
			}
 		}

		// Define the resources used

		int nFontCount = m_UsedFonts.size();
		for (int i=0;i<nFontCount;i++)
		{
			UsedFontsElement element;
			element = (UsedFontsElement)m_UsedFonts.elementAt(i);
			m_psOut.print("%%IncludeResource: font ");
			m_psOut.println((
			FontNameTable.Instance().fetchPostScriptName(
				element.getFontName(),element.getFontStyle())));
		}

		// Initialize encoding vectors

		for (int i=0;i<nFontCount;i++)
		{
			UsedFontsElement element;
			element = (UsedFontsElement)m_UsedFonts.elementAt(i);
			String str = FontNameTable.Instance().fetchPostScriptName(
				element.getFontName(),element.getFontStyle());

			m_psOut.print("/");
			m_psOut.print(str);
			m_psOut.print(" ");
			// Each used font is re-encoded under the name E* followed by its PostScript name,
			// using the Java encoding defined in the prolog.
			m_psOut.println("/"+"E*"+ str +" @encode");
		}

		m_psOut.println("%%EndSetup");
	}

	public PostScriptStream getPrintStream()
	{
		return m_psOut;
	}

	/**
	 * Answers true iff the PDL is currently inside a page.
	 **/
	public boolean inPage()
	{
		return m_bInPage;
	}

	/**
	 * Build a closed rectangular path.
	 **/
	public void pathRect(int nX, int nY, int nWidth, int nHeight)
	{
		m_psOut.println("newpath");
		m_psOut.moveto(nX, nY);
    	m_psOut.rlineto( nWidth, 0 );
    	m_psOut.rlineto( 0, nHeight );
    	m_psOut.rlineto( -nWidth, 0 );
    	m_psOut.println( "closepath" );
	}

	/**
	 * Build a closed path for the oval inside the given bounds.
	 **/
	public void pathOval(int x, int y, int width, int height)
	{
		m_psOut.println("newpath");
		subpathArc(x,y,width,height,180,-360);
		m_psOut.println("closepath");
	}

	public void pathArc( int x, int y, int width, int height,
					   int startAngle, int arcAngle, boolean closed )
	{
        // Start at the center so a closed arc forms a wedge.
		m_psOut.println("newpath");
        // The path starts at the centre, so closepath draws the two radii and forms a pie slice.
        m_psOut.movetod( x + width/2.0, y + height/2.0 );

		subpathArc(x, y, width, height, startAngle, arcAngle);

		if (closed)
			m_psOut.println("closepath");
	}

	public void subpathArc( int x, int y, int width, int height,
							int nStartAngle, int nArcAngle )
	{
		double centerX,centerY;

       	{
       		// The arc is drawn around the origin after translating to the box centre, which lets
       		// the ellipse scale act about the centre.
       		centerX = (double)x + (double)width/2.0;
       		centerY = (double)y + (double)height/2.0;
       		m_psOut.pointd(centerX, centerY);
       		m_psOut.println(" translate");
       	}

       	// Test to see if scaling is necessary
       	double ratio = height/(double)width;
       	// Equal width and height within 0.1% draw a plain circle and skip the scale pair. A zero
       	// width also skips the scale pair, so the arc collapses to its centre point.
       	boolean bCreatingElipse = width != 0 && (ratio-1>.001 || ratio-1<-.001);

       	if (bCreatingElipse)
       	{
       		m_psOut.print("1 ");
       		m_psOut.print(ratio);
       		m_psOut.println(" scale");
       	}
       	m_psOut.print("0 0 ");
       	m_psOut.print(width/2.0);
       	m_psOut.space();

       	// Java angles run counter-clockwise with y up, but the page y axis points down, so both
       	// angles are negated. For example, start 180 and arc -90 become PostScript angles -180 and
       	// -90.
       	m_psOut.point(-nStartAngle, -(nStartAngle + nArcAngle));

       // After negation a negative Java arc sweeps counter-clockwise in PostScript terms, so it
       // uses arc; a positive one uses arcn.
       if (nArcAngle < 0)
       {
       		m_psOut.println("arc");
       	}
       	else
       		m_psOut.println("arcn");

       	// The inverse scale must come before the back-translate so the current transform returns
       	// exactly to what it was before this subpath.
       	if (bCreatingElipse)
       	{
       		m_psOut.print("1 1 ");
       		m_psOut.print(ratio);
       		m_psOut.println(" div scale");
       	}

       	// The translate is undone in user space after the scale is undone, so later path
       	// coordinates are unaffected.
       	m_psOut.pointd(-centerX, -centerY);
       	m_psOut.println(" translate");
	}

	public void pathRoundRect( int x, int y, int width, int height,
						int arcWidth, int arcHeight)
	{
		m_psOut.println("newpath");

		// start at the left edge, below the top-left corner
		m_psOut.movetod((double)x, y + arcHeight/2.0);

		// top-left corner
		subpathArc(x,y,arcWidth,arcHeight,180,-90);

		// top-right corner
		subpathArc(x+width-arcWidth,y,arcWidth,arcHeight,90,-90);

		// bottom-right corner
		subpathArc(x+width-arcWidth,y+height-arcHeight,arcWidth,arcHeight,0,-90);

		// bottom-left corner
		subpathArc(x,y+height-arcHeight,arcWidth,arcHeight,270,-90);

		// close up
		m_psOut.println("closepath");
	}

	public void pathPolygon(int xPoints[], int yPoints[], int nPoints, boolean closepath)
	{
		m_psOut.println("newpath");

		// make sure the first point isn't treated as a repeat
		int last_x = xPoints[0]-1;
		int last_y = yPoints[0]-1;
		String operator = "";

		for (int i = 0; i < nPoints; i++)
		{
			// skip points that repeat the previous one
			if (xPoints[i] != last_x || yPoints[i] != last_y)
			{
		 		// Only index 0 issues moveto. Duplicates are emitted only when they differ from
		 		// the previously written point.
		 		if (i==0)
					operator = " moveto";
				else
					operator = " lineto";
		 		m_psOut.print(xPoints[i]);
		 		m_psOut.print(" ");
		 		m_psOut.print(yPoints[i]);
		 		m_psOut.println(operator);

		 		// keep track of last point
		 		last_x = xPoints[i];
		 		last_y = yPoints[i];
			}
		}

		if (closepath)
		{
			m_psOut.println("closepath");
		}
	}

	public void pathPolygon(Polygon poly, boolean closepath)
	{
		pathPolygon(poly.xpoints, poly.ypoints, poly.npoints, closepath);
	}


	private int javaAngleToPostScript( int nAngle )
	{
        // Negation matches the y-down page, where Java's counter-clockwise angles run the other
        // way.
        return -nAngle;
	}

    public void prepareSurface()
    {
        // Bring the shared surface in line with this context's state
        // before painting.
		m_Surface.prepareSurface(m_State);
    }

	/**
	 * Reset both the shared surface state and this context's state
	 * (color, font, line settings...) to the default state.
	 **/
	public void clearSurface()
	{
		// Both states are reset together so that the surface cache and this context agree after
		// the page restore.
		m_Surface.m_State.clearSurface();
		m_State.clearSurface();
	}

	/**
	 * For classes that must directly access the
	 * object's state.
	 **/
	SurfaceState getState()
	{
		return m_State;
	}

	Surface getSurface()
	{
		return m_Surface;
	}
}

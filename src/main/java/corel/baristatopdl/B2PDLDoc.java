/*
 * Wraps a Barista HTML export as a printable document. It parses the main file's header into a
 * lowercase-keyed table, resolves an optional page directory, and answers parameter lookups from
 * that table first and then from the inherited lookup. generatePDL drives output, loading and
 * drawing pages one through the page count in order. printPage sets m_pgCurrent for the duration
 * of each page's drawing, so the graphics and data callbacks can find the object being drawn. Page
 * size, resolution, page count, copies and duplex settings all come from named parameters, with
 * fixed fallbacks when a parameter is missing.
 */
package corel.baristatopdl;

import corel.baristaplayer.BaristaStub;
import corel.baristaplayer.VDocBase;
import corel.baristaplayer.ZStorageBase;
import corel.pdlgraphics.AdvPDLGraphics;
import corel.pdlgraphics.PDLDocument;
import corel.pdlgraphics.PDLGraphics;
import corel.pdlgraphics.StringCollectingGraphics;

import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;

public final class B2PDLDoc extends VDocBase implements BaristaStub, PDLDocument
{
  public static final int TOLERABLE_RESOLUTION = 150;
  public static final int DEFAULT_BARISTA_UNITS_PER_INCH = 96;
  public static final int EMPIRICALLY_DETERMINED_BARISTA_TOOLBAR_HEIGHT = 37;

  /**
   * Page being drawn; set only inside printPage. It is read by B2PDLAdvPsGraphics and the
   * current-object accessors, which need it non-null.
   */
  B2PDLPage m_pgCurrent;

  private AdvPDLGraphics m_advGraphics;

  private File m_file;
  File m_pageDir = null;

  private Hashtable m_mainHeader = new Hashtable();

  private Color m_colorBackground = Color.white;

  public B2PDLDoc(File file, AdvPDLGraphics advGraphics) throws IOException
  {
    super(null);
    m_file = file;
    m_advGraphics = advGraphics;
    // The header must be loaded before any getParameter call below, since getParameter consults
    // m_mainHeader first.
    loadMainHeader();

    initVDocBase(this, false);

    String pageDirName = getParameter("PageDir");
    if (pageDirName != null)
    {
      // A relative PageDir is resolved against the directory holding the main file; with no parent
      // it is taken relative to the working directory. A value that is not an existing directory
      // aborts construction with IllegalArgumentException.
      if (m_file.getParent() != null)
      {
        File tmpfile = new File(new File(m_file.getAbsolutePath()).getParent());
        m_pageDir = new File(tmpfile, pageDirName);
      }
      else
      {
        m_pageDir = new File(pageDirName);
      }

      if (m_pageDir != null && !m_pageDir.isDirectory())
      {
        throw new IllegalArgumentException("Missing PageDir");
      }
    }
    m_colorBackground = new Color(getBackgroundRGB());
  }

  public ZStorageBase createZStorage()
  {
    return new B2PDLStorage(this, m_advGraphics);
  }

  public boolean generatePDL(PDLGraphics graphics)
  {
    // String collecting is enabled only below the tolerable resolution.
    int resolution = getUnitsPerInch();
    if (graphics instanceof StringCollectingGraphics)
    {
      StringCollectingGraphics strGraphics =
        (StringCollectingGraphics)graphics;
      // With the default 96 units per inch collecting is on; an XYDPI of 300 turns it off.
      strGraphics.enableCollecting(resolution < TOLERABLE_RESOLUTION);
    }

    Dimension size = getDocumentSize();

    graphics.beginDocument();

    int numPages = getTotalPages();
    // Pages are numbered from 1. The loop stops after the first page on which the graphics report
    // an exception; endDocument is then skipped and false is returned.
    for (int i = 1;
         i <= numPages && !graphics.hasExceptionOccurred();
         ++i)
    {
      printPage(graphics, i);
    }

    if (!graphics.hasExceptionOccurred())
    {
      graphics.endDocument();
    }

    if (graphics.hasExceptionOccurred())
    {
      return false;
    }

    return true;
  }

  private final void loadPage(int pageNum)
  {
    ZStorageBase storage = getStorage();
    // The previous page is dropped from memory before the next is loaded. With a page directory
    // pages load by number, otherwise by the name "P" plus the number.
    storage.DelPgFromMem();

    if (m_pageDir != null)
    {
      storage.LoadAndReadPage(pageNum);
    }
    else
    {
      storage.ReadPage("P" + pageNum);
    }
  }

  private final void printPage(PDLGraphics g, int pageNum)
  {
    loadPage(pageNum);

    g.beginPage();

    B2PDLPage page = (B2PDLPage)getStorage().get("P" + pageNum);
    // Must be set before OnDraw, because drawing calls back into B2PDLAdvPsGraphics and
    // redrawUnderlyingObjects, which read it. It is cleared once the page ends.
    m_pgCurrent = page;

    page.OnDraw(g);

    g.endPage();

    m_pgCurrent = null;
  }

  public void showStatus(String s)
  {
  }

  public boolean isActive()
  {
    return true;
  }

  public void appletResize(int width, int height)
  {
  }

  public AppletContext getAppletContext()
  {
    // These applet queries always throw IllegalArgumentException, so callers must not rely on
    // them.
    throw new IllegalArgumentException("Not an Applet");
  }

  public URL getCodeBase()
  {
    throw new IllegalArgumentException("Not an Applet");
  }

  public URL getDocumentBase()
  {
    throw new IllegalArgumentException("Not an Applet");
  }

  public String getParameter(String name)
  {
    // The main header is looked up by the lower-cased name first.
    String lookup = (String)m_mainHeader.get(name.toLowerCase());
    if (lookup != null)
    {
      return lookup;
    }

    // The fallback uses the name in its original case; null means neither source has it.
    lookup = GetValueGivenName(name);
    if (lookup != null)
    {
      return lookup;
    }

    return null;
  }

  private Dimension m_pageSizeBar;

  public Dimension getDocumentSize()
  {
    int resolution = getUnitsPerInch();
    // Converts Barista units to points at 72 per inch: a bar of 768 by 1056 at 96 units per inch
    // gives 576 by 792.
    if (m_pageSizeBar != null)
    {
      return new Dimension(
        (int)(72.0 * m_pageSizeBar.width / resolution),
        (int)(72.0 * m_pageSizeBar.height / resolution));
    }

    // Fall back to US Letter in points.
    System.err.println("WARNING: Guessing page size");
    return new Dimension(612, 792);
  }

  public int getTotalPages()
  {
    String s = getParameter("NumOfPages");
    if (s == null)
      return 1;
    // Missing NumOfPages means a single page; a non-numeric value throws NumberFormatException.
    return Integer.parseInt(s);
  }

  public int getUnitsPerInch()
  {
    int barUnitsPerInch = DEFAULT_BARISTA_UNITS_PER_INCH;

    String xyDPIStr = getParameter("XYDPI");
    if (xyDPIStr != null)
    {
      // XYDPI replaces the default of 96; a non-numeric value throws NumberFormatException here.
      barUnitsPerInch = new Integer(xyDPIStr).intValue();
    }

    return barUnitsPerInch;
  }

  public String getTitle()
  {
    return m_file.getName();
  }

  public String getUserName()
  {
    return getParameter("UserName");
  }

  public Color getBackgroundColor()
  {
    return m_colorBackground;
  }

  public String getJavaFontnameList()
  {
    return getParameter("J3FontnameList");
  }

  public String getFontRefList()
  {
    return getParameter("FontRefList");
  }

  /**
   * Matches "true" or "false" in any case; any other value, or a missing one, gives null.
   */
  private final Boolean getBooleanParameter(String name)
  {
    String value = getParameter(name);
    if (value == null)
      return null;

    value = value.toLowerCase();

    if (value.equals("true"))
      return Boolean.TRUE;

    if (value.equals("false"))
      return Boolean.FALSE;

    return null;
  }

  /**
   * Same parsing, but missing or unrecognised values yield defalt.
   */
  private final boolean getBooleanParameter(String name, boolean defalt)
  {
    String value = getParameter(name);
    if (value == null)
      return defalt;

    value = value.toLowerCase();

    if (value.equals("true"))
      return true;

    if (value.equals("false"))
      return false;

    return defalt;
  }

  public int getPlex()
  {
    // Returns 0 unless Duplex is true. Tumble is read only then, giving 2 when true and 1
    // otherwise.
    if (!getBooleanParameter("Duplex", false))
      return 0;

    if (getBooleanParameter("Tumble", false))
      return 2;

    return 1;
  }

  public int numCopies()
  {
    try
    {
      String copiesStr = getParameter("NumOfCopies");
      // Missing or non-numeric NumOfCopies counts as 1; zero or negative values are returned as
      // parsed.
      return copiesStr == null ? 1 : Integer.parseInt(copiesStr);
    }
    catch (NumberFormatException e)
    {
      return 1;
    }
  }

  public void redrawUnderlyingObjects(Rectangle rect, PDLGraphics g)
  {
    // Redraws, within rect, only the objects before the current one; a page must be in progress.
    m_pgCurrent.OnRedraw(rect, g);
  }

  public Boolean getBooleanData(String name, Object currentData)
  {
    // Each get*Data method returns null when currentData is non-null. Otherwise it reads the named
    // parameter, returning null if that is missing or cannot be parsed.
    if (currentData != null)
      return null;

    return getBooleanParameter(name);
  }
  public Integer getIntegerData(String name, Object currentData)
  {
    if (currentData != null)
      return null;

    String value = getParameter(name);
    if (value == null)
      return null;

    try
    {
      return new Integer(value);
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  public String getStringData(String name, Object currentData)
  {
    if (currentData != null)
      return null;

    String value = getParameter(name);
    if (value == null)
      return null;

    return value;
  }

  public Object getObjectData(String name, Object currentData)
  {
    return null;
  }

  public String getCurrentShapeString()
  {
    // Same "S" suffix key that B2PDLAdvPsGraphics.pathCurve reads for the shape data.
    String tag = m_pgCurrent.currentObjName() + "S";
    return getParameter(tag);
  }

  public String getCurrentObjString()
  {
    return getParameter(m_pgCurrent.currentObjName());
  }

  private final void loadMainHeader() throws IOException
  {
    FileInputStream fis = new FileInputStream(m_file);
    DataInputStream dis = new DataInputStream(fis);

    ParseHTML(dis, m_mainHeader);
    fis.close();
  }

  public File getPageDir()
  {
    return m_pageDir;
  }

  protected void handleAppletLine(String appletLine)
  {
    // Only the first line yielding both sizes counts; later calls return at once.
    if (m_pageSizeBar != null)
      return;

    String line = appletLine.toLowerCase();
    int horiz = -1;
    int vert = -1;
    // Splitting on spaces, angle brackets and equals signs turns "<applet width=816 height=1056>"
    // into applet, width, 816, height, 1056, giving 816 by 1056. A non-numeric value throws
    // NumberFormatException, and width or height as the last token throws NoSuchElementException.
    StringTokenizer st = new StringTokenizer(line, " ><=");
    while (st.hasMoreTokens())
    {
      String tok = st.nextToken();
      if (tok.equals("width"))
      {
        tok = st.nextToken();
        horiz = new Integer(tok).intValue();
      }

      if (tok.equals("height"))
      {
        tok = st.nextToken();
        vert = new Integer(tok).intValue();
      }
    }

    if (horiz > 0 && vert > 0)
      m_pageSizeBar = new Dimension(horiz, vert);
  }
}

/*
 * Holds the loaded pages and their drawing objects in one table keyed by name. Pages use keys such
 * as "P3", and objects use the names the pages list. Construction reads the applet's header
 * parameters into the document and sets up the AdvGraphics mapping from the extents those
 * parameters produce. A loader thread runs LoadFile. With no page directory it reads P1..Pn from
 * parameters. With a directory it fetches the requested page's HTML, has the document parse it,
 * reads the page, and may also cache nearby pages. On OutOfMemoryError while reading objects, one
 * page other than the current page is evicted and the failed object is retried.
 */
package corel.baristaplayer;

import corel.af.advgraphics.AdvGraphics;
import corel.af.graphobjslib.GraphObj;
import corel.af.graphobjslib.GraphObjsGroup;
import corel.af.graphobjslib.TableObj;
import corel.af.graphobjslib.TextObj;

import java.applet.Applet;
import java.awt.Image;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class ZStorageBase extends Hashtable implements Runnable
{
	private VDocBase m_Document;    
    /**
     * Page number the loader starts from. start(int, boolean) sets it, and LoadFile's
     * parameter-only loop advances it.
     */
    private int m_iPageToLoad = 1;
    /**
     * Page that LoadAndReadPage last began, so start can discard it if the loader is stopped
     * partway.
     */
    private int m_iCurReadingPage = 1;
	private boolean m_bCachePages = true;
	/**
	 * Set by ReadObj when an OutOfMemoryError is caught. ReadPage and FreeMemAndReLoad test and
	 * clear it.
	 */
	private boolean m_bOutOfMem = false;
	
    private InputStream m_HtmlInpStream;
	/**
	 * Most recent keys starting with "G" and "I", kept up to date by put.
	 */
	private String m_szLastGraphicAdded;
	private String m_szLastIconAdded;
	
	BaristaStub m_Applet;

	Thread m_PgLoader;

	AdvGraphics m_oAdvGraphics;

    public ZStorageBase( VDocBase Document )
    {
		_init(Document, null, true);
    }

    public ZStorageBase( VDocBase Document, AdvGraphics advgr, boolean bCachePages )
    {
		_init(Document, advgr, bCachePages);
    }

	private final void _init(VDocBase Document, AdvGraphics advgr, boolean bCachePages)
	{
		m_bCachePages = bCachePages;
		m_Document = Document;
		m_Applet = m_Document.m_AppletStub;
		m_PgLoader = null;

		// ReadHeader needs m_Applet set first, and must finish before the mapping below, because
		// XYDPI rewrites the extents tested there.
		ReadHeader();

		// Allocate an AdvGraphics object
		if ( advgr != null )
			m_oAdvGraphics = advgr;
		else
			m_oAdvGraphics = new AdvGraphics();
		
		// A 1x1 logical extent selects mode 500; any other extent selects mode 506 with an
		// explicit logical-to-device scale.
		if (
				m_Document.m_LogExtent.height == 1 &&
				m_Document.m_LogExtent.width == 1
			)
		{
			m_oAdvGraphics.setMapMode(500);
		}
		else
		{
			m_oAdvGraphics.setMapMode(506);
			// Place the device origin and logical origin at (0,0)
			m_oAdvGraphics.setDeviceOrg(0.0, 0.0);
			m_oAdvGraphics.setLogicalOrg(0.0, 0.0);
			// Set the logical units and pixel size
			m_oAdvGraphics.setLogicalUnit(
				m_Document.m_LogExtent.height,	m_Document.m_LogExtent.width, 
				m_Document.m_DevExtent.width, m_Document.m_DevExtent.height);
		}	
	}

    /**
     * Factory used by ReadPage, so subclasses can supply their own page type.
     */
    protected VPageBase createVPage()
    {
		return new VPageBase( this );
    }
	
    protected void ReadHeader()
    {
    	String param;

		// Decimal parse narrowed to short; a non-numeric value throws NumberFormatException out of
		// the constructor.
		param = m_Applet.getParameter("Version");
		if ( param != null )
	       m_Document.m_sVersion = (short) Integer.valueOf(param).intValue();

		param = m_Applet.getParameter("PageDir");
		if ( param != null )
			m_Document.m_PageDirName = param;
    	
		int bkColor;
		param = m_Applet.getParameter("BackgroundColor");
		if ( param != null )
		{
	       // Parsed as hex: "FFFFFF" gives 16777215, below 1<<24 = 16777216, so it is kept;
	       // "1000000" gives 16777216 and is ignored.
	       bkColor = Integer.valueOf(param, 16);
	       // the color value must be less than 2^24
	       if (bkColor < (1<<24))
	           m_Document.m_cBkColor = bkColor;
		}

		// a background color of 1 is treated as 0
		if ( m_Document.m_cBkColor == 0x01 )
	       m_Document.m_cBkColor = 0x00;
		
		param = m_Applet.getParameter("XYDPI");
		if ( param != null )
		{
			m_Document.m_xyDpi = Integer.valueOf(param);					
			// Integer division, e.g. XYDPI 192 with a default of 96 gives 2. A result of 0 becomes
			// 1 so the scale is never zero, and the device extent of 1 makes it units per pixel.
			m_Document.m_LogExtent.height = m_Document.m_LogExtent.width = 
				m_Document.m_xyDpi / m_Document.m_defaultDpi;
			if (m_Document.m_LogExtent.width == 0)
				m_Document.m_LogExtent.width = m_Document.m_LogExtent.height = 1;
			m_Document.m_DevExtent.width = m_Document.m_DevExtent.height = 1;
		}

	    String num;
	    
	    num = m_Applet.getParameter("NumOfPages");
	    if ( num != null )
	    {
	       int input = Integer.valueOf(num);
	       m_Document.m_nNumOfPages = input;
	    }
	    param = m_Applet.getParameter("ZoomFactor");
	    if ( param != null )
	    {
	       short zoom = (short) Integer.valueOf(param).intValue();
	       m_Document.m_fZoomFactor = zoom;
	    }
		// Fonts come after ZoomFactor because ReadFontnameList copies the document's zoom into
		// TextObj.
		m_Applet.showStatus("Initializing Fonts...");
		ReadFontnameList();
		CreateFontRefTable();
    }
    

    public void run()
    {
		LoadFile();
		//Terminate the thread       
        if (m_PgLoader != null)
            if (m_PgLoader.isAlive())
                m_PgLoader.stop();
    }

		private final void LoadFile()
    {
			// Without a page directory, pages P1..Pn are read from parameters in order, stopping
			// at the first one that returns -1.
			if ( m_Document.m_PageDirName == null )
			{
				for ( int i = 1; i <= m_Document.m_nNumOfPages; i++ )
				{
					m_iPageToLoad = i;
					StringBuffer pageName = new StringBuffer( "P" );
					if ( ReadPage( pageName.append(i).toString() ) == -1 ) return;
				}
			}
			else
			{
				// Neighbours load in the order +1, -1, +2, -2. Out-of-range numbers are ignored,
				// so page 1 of 3 loads pages 1, 2 and 3.
				LoadAndReadPage( m_iPageToLoad );
				if ( m_bCachePages )
				{
					LoadAndReadPage( m_iPageToLoad +1 );
					LoadAndReadPage( m_iPageToLoad -1 );
					LoadAndReadPage( m_iPageToLoad +2 );
					LoadAndReadPage( m_iPageToLoad -2 );
				}
			}
	}

	
	/**
	 * Evicts the first non-current page found, together with every object it names. Returns false
	 * if at most one page is held or none was removed.
	 */
	public boolean DelPgFromMem()
	{
		if ( NoOfPgsInTbl() <= 1 ) return false;
		for ( Enumeration e = this.keys(); e.hasMoreElements(); )
		{
			String pgKey = (String)e.nextElement();// If not Page Continue.
			if ( !IsPage(pgKey) || ( pgKey == null ) )
				continue;
			// If Page is Current Page, move on to the next key.
			if ( IsPgIsCurrPg( pgKey ) )
			{
				// For the current page, the next key in enumeration order is taken instead, and
				// used only if it is also a page.
				pgKey = (String)e.nextElement();
				if ( !IsPage(pgKey) )
					continue;
			}
			VPageBase pPage = (VPageBase)this.get( pgKey );
			for ( int i = 0; i < pPage.GetNumOfObjs(); i++ )
			{
				String objKey = ( pPage.GetObjName(i) );
				if ( this.containsKey( objKey ) )
					this.remove( objKey ); // Delete any of the objects.
			}
			this.remove( pgKey ); //Delete the Page.
			return true;
		}
		return false;
	}

	/**
	 * True when the key's first character is 'P'.
	 */
	private final boolean
	IsPage(String szKey)
	{
		char cPrefix = szKey.charAt(0);
		Character chPrefix = new Character(cPrefix);
		Character chPage = new Character('P');
		if ( chPrefix.charValue() == chPage.charValue() )
			return true;
		return false;
	}

	/**
	 * Counts page keys; object keys start with other letters.
	 */
	private final int
	NoOfPgsInTbl()
	{
		int iNoOfPages = 0;
		for ( Enumeration e = this.keys(); e.hasMoreElements(); )
		{
			if ( IsPage((String)e.nextElement()) )
				iNoOfPages++;
		}		
		return iNoOfPages;
	}		

	/**
	 * Parses the digits after the prefix, e.g. "P12" gives 12, and compares them with the
	 * document's current page.
	 */
	private final boolean
	IsPgIsCurrPg(String szKey)
	{
		int itemp = Integer.valueOf( szKey.substring(1) ).intValue();
		if ( itemp == m_Document.m_iCurrPage )
			return true;
		return false;	
	}
	
	/**
	 * With a page directory, evicts one page and retries the object once, returning false if
	 * nothing could be evicted or the retry also ran out of memory. Without a directory it only
	 * clears the flag and returns true, so ReadPage carries on without that object.
	 */
	private final boolean
	FreeMemAndReLoad(String szName, VPageBase pPage)
	{
		Integer.valueOf( m_Document.GetCurrPage().GetName().substring(1) );
		if ( m_Document.m_PageDirName != null )
		{
			if ( !DelPgFromMem() ) return false;
			m_bOutOfMem = false;
			ReadObj( szName, pPage );
			if ( m_bOutOfMem == true ) return false;
		}
		m_bOutOfMem = false;
		return true;
	}

    /**
     * Numbers outside 1..m_nNumOfPages are ignored, and a page already in the table is not fetched
     * again.
     */
    public void LoadAndReadPage(int pn)
    {
		if (pn < 1 || pn > m_Document.m_nNumOfPages )
		{
			return;
		}
		VPageBase pPage;
		// Recorded before fetching so start can find and remove a page whose load was interrupted.
		m_iCurReadingPage = pn;
		String PageName = new String("P" + pn);
		pPage = (VPageBase)this.get(PageName);
		if( pPage == null )
		{
			m_HtmlInpStream = OpenFile(PageName);
			if ( m_HtmlInpStream == null ) return;
			try
			{
                m_Document.m_HtmlDataInpStream = new DataInputStream(m_HtmlInpStream);
			} catch ( Exception IOExcep ) {return;}
			// The document parses the stream before ReadPage runs, and ClearContents runs only
			// after the page has been read.
			m_Document.ParsePageHTML();
			ReadPage(PageName);
			// clear all the attributes
			m_Document.ClearContents();
		}
    }
    	
	/**
	 * Method: protected InputStream OpenFile(String PageName)
	 *
	 * Opens the page identified by the input PageName in the page directory,
	 * trying the extensions ".htm", ".HTM" and ".html" in turn.
	 * Returns null if none of them can be opened.
	 */
    protected InputStream 
	OpenFile( String PageName )
    {
		URL urlAddress = null; 
		InputStream InpStream = null;
		// Resolved against the applet's document base, e.g. PageDir "pages" with "P3" tries
		// pages/P3.htm first.
		String FileName = m_Document.m_PageDirName + "/" + PageName  + ".htm";
		try
		{
			urlAddress = new URL (m_Applet.getDocumentBase(), FileName);
			InpStream = urlAddress.openStream();			
		}
		catch( IOException i )
		{
			try
			{
				FileName = m_Document.m_PageDirName + "/" + PageName  + ".HTM";
				urlAddress = new URL (m_Applet.getDocumentBase(), FileName);
				InpStream = urlAddress.openStream();			
			}
			catch ( IOException Io )
			{
				try
				{
					FileName = m_Document.m_PageDirName + "/" + PageName  + ".html";
					urlAddress = new URL (m_Applet.getDocumentBase(), FileName);
					InpStream = urlAddress.openStream();			
				}
				catch ( IOException IOEx )
				{
					InpStream = null;
				}
			}
		}
		catch ( Exception Ex )
		{
			InpStream = null;
		}
		return InpStream;
    }
	
    /**
     * Returns 0 if the page is already stored; otherwise it returns the page's object count, or -1
     * when memory ran out and could not be recovered.
     */
    public int ReadPage(String PageName)
    {
	  	if( this.get(PageName) != null )
			return 0;
		VPageBase pPage = createVPage();
		pPage.Read(this, PageName);
		m_Applet.showStatus("Loading Objects...");
		// The page is stored before its objects, so it is already counted by NoOfPgsInTbl during
		// any eviction.
		this.put(PageName, pPage);

		int iLoadedObjCount = 0;
			// Loop reading objects until error or no memory left
			// Read the first object name
			String szName = pPage.GetObjName(iLoadedObjCount);
			// The first object is read on its own. The loop below restarts at index 0, but
			// containsKey skips it there.
			if ( !this.containsKey( szName ) )
			{
				ReadObj(szName, pPage);
				if ( m_bOutOfMem == true )
				{
					iLoadedObjCount = -1;
					if ( !FreeMemAndReLoad( szName, pPage) )
						return iLoadedObjCount;
				}
			}
			VPageBase currPage = m_Document.GetCurrPage();
			m_Document.GetCurrPage();
			for ( int i = 0; i < pPage.GetNumOfObjs(); i++ )
			{                                    
				szName = pPage.GetObjName(i);
				if ( !this.containsKey( szName ) )
				{
					ReadObj(szName, pPage);
					if ( m_bOutOfMem == true )
					{
						iLoadedObjCount = -1;
						if ( !FreeMemAndReLoad( szName, pPage) )
							return iLoadedObjCount;
					}
				}
				if ( m_Document.GetCurrPage() != currPage )
				{
				}
			}
			// After a successful recovery, the result is still the full object count rather than
			// -1.
			iLoadedObjCount = pPage.GetNumOfObjs();
		return( iLoadedObjCount );
    }

	/**
	 * Dispatches on the name's first letter. "G", "T", "K" and "B" build the matching object, and
	 * other prefixes store nothing. Always returns 1.
	 */
	private final int
    ReadObj(String szName, VPageBase pPage)
	{
		char cPrefix = szName.charAt(0);
		pPage.GetName();
		switch ( cPrefix )
		{
			case 'G':
				try
				{
					GraphObj pGraph = new GraphObj();	
					pGraph.Read(m_Applet, szName);
					pGraph.SetView( pPage.GetView() );
					// The image name comes from the parameter named after the object plus "I",
					// e.g. object "G4" reads "G4I".
					String imgName = m_Applet.getParameter( szName + "I");
					if (imgName != null)
					{
						pGraph.m_stImage = new String (imgName);
						pGraph.m_ImgOption = 0;
						if ( pGraph.m_stImage != null )
						{
							pGraph.m_imgObj = getImage(pGraph.m_stImage);
							pPage.AddImage(pGraph.m_imgObj, szName);
							imageHook(pGraph);
						}
					}
					this.put( szName, pGraph );
					} catch ( RuntimeException e )
					{
						}
					catch ( OutOfMemoryError oom )
					{
						m_bOutOfMem = true;
					}
				break;
			case 'T':
				try
				{
				TextObj pTxt = new TextObj();
				pTxt.Read(m_Applet, szName);
				this.put( szName, pTxt );
				} catch( RuntimeException e )
					{
					}
				catch( OutOfMemoryError oom )
				{
					m_bOutOfMem = true;
				}
				break;
			// Unlike the other cases, this one has no try, so its exceptions propagate to the
			// caller.
			case 'K':
			{
			  GraphObjsGroup pGraphObjsGroup;
			  pGraphObjsGroup = new GraphObjsGroup();
			  pGraphObjsGroup.Read(m_Applet, szName);
			  this.put( szName, pGraphObjsGroup );
			}
			break;
			case 'B':
				try
				{
					TableObj pTable = new TableObj();
					pTable.Read(m_Applet, szName);
					this.put( szName, pTable );
				} catch( RuntimeException e )
					{
					}
				catch( OutOfMemoryError oom )
				{
					m_bOutOfMem = true;
				}
				break;
			default: break;
		}
    	return( 1 );
	}
    
    /**
     * Both lists are comma-separated. Either may be absent, in which case its tokenizer is passed
     * as null; if both are absent, nothing is set, including the zoom.
     */
    public void ReadFontnameList()
    {
		StringTokenizer fname1 = null, fname2 = null;
		
		String fontnamelist = m_Applet.getParameter("J3FontnameList");
		if (fontnamelist != null)
			fname1 = new StringTokenizer(fontnamelist, ",");
		fontnamelist = m_Applet.getParameter("FontnameList");
		if (fontnamelist != null)
			fname2 = new StringTokenizer(fontnamelist, ",");
		if (fname1 != null || fname2 != null)
		{
			TextObj.TokenizeFontNames(fname1, fname2);
			TextObj.m_fZoomFactor = m_Document.m_fZoomFactor;	
		}
    }

    public void CreateFontRefTable()
    {
		String fontnameRef;
		// The whole FontRefList value is passed to TextObj unsplit.
		fontnameRef = m_Applet.getParameter("FontRefList");
		if ( fontnameRef != null )
			TextObj.CreateFontRefTable(fontnameRef);
    }
    	
    /**
     * Acts only when a page directory is set. A live loader is stopped, its stream closed, and the
     * page it was reading removed with its objects, so no half-read page stays cached. A new
     * loader then starts at the given page.
     */
    public void start( int page, boolean bCachePgs )
    {
	    // Stop a running loader and drop the page it was reading
		if ( m_Document.m_PageDirName != null )
	    {
			if ( m_PgLoader != null )
			{
				if ( m_PgLoader.isAlive() )
				{
					m_PgLoader.stop();
					if( m_Document.m_HtmlDataInpStream != null )
					{
						try
						{
							m_Document.m_HtmlDataInpStream.close();
						} catch ( IOException io ){}
							
						m_Document.m_HtmlDataInpStream = null;
					}
					if( m_Document.m_PageDirName != null )
					{
						// Rebuilds the same "P"+number key that LoadAndReadPage used for this
						// page.
						String PageName = ( new Integer(m_iCurReadingPage) ).toString();
						VPageBase pPage = (VPageBase)this.get("P" + PageName);
						if ( pPage != null )
						{
							for ( int i = 0; i < pPage.GetNumOfObjs(); i++ )
							{
								String objKey = ( pPage.GetObjName(i) );
								if ( this.containsKey( objKey ) )
									this.remove( objKey ); // Delete object
							}
							remove( "P" + ( new Integer(m_iCurReadingPage) ).toString() ); //Delete the Page.
						}
					}
			    }
			}
	
			m_iPageToLoad = page;
			m_bCachePages = bCachePgs;
			m_PgLoader = new Thread( this );
			m_PgLoader.start();                    
		}
	
    }
    
    /**
     * Starts a loader without changing the start page or stopping an earlier loader.
     */
    public void start()
    {
        Thread runner = new Thread(this);            
        runner.start();       
    }
    
    /**
     * Uses the no-argument constructor. Returns null if the class is not found (after printing a
     * message), cannot be instantiated, or is not accessible.
     */
    public static Object
    LoadNewInstance(String strClassName)
    {
        Class aClass = null;
		Object retObj = null;
        try {
			aClass = Class.forName(strClassName);
	    } catch (ClassNotFoundException e)
	    {
			System.out.println(strClassName + " not found");
	    }
	    if (aClass != null)
	    {
	        try
	        {
	            retObj = aClass.newInstance();
            } catch(InstantiationException exception) { }
              catch(IllegalAccessException exception) { }
        }
        return retObj;
	}
	
	/**
	 * Every insertion, including those from ReadObj and ReadPage, passes through here. A key that
	 * is not a String throws ClassCastException.
	 */
	public Object
	put(Object key, Object value)
	{
		String szKey = (String) key;
		if ( szKey.startsWith("G") )
		{
			m_szLastGraphicAdded = szKey;
		} else if ( szKey.startsWith("I") )
		{
			m_szLastIconAdded = szKey;
		}
		return super.put(key, value);
	}
	
	public String
	LastGraphicKey()
	{
		return m_szLastGraphicAdded;
	}

	public String
	LastIconKey()
	{
		return m_szLastIconAdded;
	}

	protected VDocBase
	getDocument()
	{
		return m_Document;
	}

	/**
	 * Called after a graphic's image is loaded and registered with its page; empty here, for
	 * subclasses.
	 */
	protected void
	imageHook(GraphObj obj)
	{
	}
	
	/**
	 * Images resolve against the document base, under the page directory when one is set.
	 */
	protected Image
	getImage(String imgName)
	{
		if (m_Document.m_PageDirName != null)
		{
			return ((Applet)m_Applet).getImage(
					m_Applet.getDocumentBase(),
					m_Document.m_PageDirName + "/" + imgName
				);
		}
		else
		{
			return ((Applet)m_Applet).getImage(
					m_Applet.getDocumentBase(),
					imgName
				);
		}
	}
}

package corel.baristaplayer;

import java.awt.Dimension;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * This is the base class for the VDoc
 *
 * <p>The VDoc supports multiple pages, a storage class,
 * an html stream
 */

public class VDocBase
{
    /**
     * Not read anywhere in this class.
     */
    private final static int m_iNoOfCachePgs = 5;  // default no of pages in cache
    ZStorageBase m_Storage;                        // all objects & screen tips
    int m_nNumOfPages;                             // no of pages in doc
    /**
     * Page numbers start at 1, and page objects are stored under "P" plus the number, e.g. "P3".
     */
    int m_iCurrPage;                               // current page (base 1)
    int m_cBkColor;                                // background RGB color
/**
 * The Applet Stub.  This is where we get what the html document
 * is asking for: no of pages, screen size...
 */
    public BaristaStub m_AppletStub;
/**
 * The Stream to get the Applet's HTML data
 */
    DataInputStream m_HtmlDataInpStream;

    // target document resolution in dots per inch.
    int m_defaultDpi = 96;      

    // display resolution in dots per inch
    int m_xyDpi = 96;


    // The dimensions of the docs in original devices coordinates
    // and in desired device coordinates
    Dimension m_LogExtent;
    Dimension m_DevExtent;

    // This flag indicates that the current page (VPage) has been changed
    boolean m_bPageChanged = false;
    String m_PageDirName;

    // scaled up/down by this factor
    short m_fZoomFactor = 1;

    // version of this document
    short m_sVersion;
 
/**
 * The parameters from the Applet
 */
    private Hashtable m_AppParams;

    /**
     * Leaves every field unset; initVDocBase must be called before use.
     */
    public VDocBase(BaristaStub stub)
    {
    }

    /**
     * Resets the page count and extents to 1 and creates storage. With fill set, a page directory
     * name makes storage start with only the current page.
     */
    protected void initVDocBase(BaristaStub stub, boolean fill)
    {
        m_AppletStub = stub;

        // intialize the vars
        m_iCurrPage = 1;        //pages are counted from one...
        m_nNumOfPages = 1;
        m_LogExtent = new Dimension(1, 1);
        m_DevExtent = new Dimension(1, 1);

        // create an app param hashtable
        m_AppParams = new Hashtable();

        // create a storage class for this doc
        m_Storage = createZStorage();
        if (fill == true)
        {
            if (m_PageDirName != null)
            {
                m_Storage.start(m_iCurrPage, true); // only one page
            }
            else
                m_Storage.start();
        }
    }

    public ZStorageBase createZStorage()
    {
        return new ZStorageBase(this);
    }

    /**
     * Returns null if storage is missing or no object has the current page's key.
     */
    VPageBase GetCurrPage()
    {
        if (m_Storage != null)
            return (VPageBase)(m_Storage.get("P" + m_iCurrPage));
        else return null;
    }

    VPageBase GetPage(String pagename)
    {
        if (m_Storage != null)
            return (VPageBase)(m_Storage.get(pagename));
        else
            return null;
    }

    public void destroy()
    {
    }

/**
 * This searches the attributes for the given string. 
 */

    public String GetValueGivenName(String szName)
    {
        // Keys are stored lower case, so the lookup is case insensitive; a null name throws.
        String szRetVal = null;
        if (m_AppParams != null)
        {
            String szTmp = (String)m_AppParams.get(szName.toLowerCase());
            szRetVal = szTmp;
        }
        return szRetVal;
    }

/**
 * Parse the page information for a given page
 * Fill in the m_AppParams wit the info from the HTML<BR>
 */

    public void ParsePageHTML()
    {
        // We assume that the relavent HTML is already passed in
        // Set the value of m_AppParams to the relavent info
        ParseHTML(m_HtmlDataInpStream, m_AppParams);
        // The stream is dropped after one parse, so a second call parses nothing.
        m_HtmlDataInpStream = null;
    }

/**
 * This function is used to parse the HTML for PARAMETERs and
 * fill in the given hashtable
 */

    public void ParseHTML(DataInputStream HtmlDataInpStream, Hashtable AppParams)
    {
        String szValue = null;
        String szKey = null;
        try
        {
            String szTmpStr = null;
            if (HtmlDataInpStream != null)
            {
                // Reads line by line until end of input, a read error, or a line that is exactly
                // "</HTML>" in any case.
                for (;;)
                {
                    try
                    {
                        if (HtmlDataInpStream != null)
                            szTmpStr = HtmlDataInpStream.readLine();
                        else
                            szTmpStr = null;
                    }
                    catch (IOException e)
                    {
                        break;
                    }

                    if ( szTmpStr == null) // EOF encountered
                        break;                              
                    if (szTmpStr.equalsIgnoreCase("</HTML>"))
                        break;

                    // check the applet or param
                    if (CheckIfTokenExists(relativelyEarly(szTmpStr), "applet"))
                        handleAppletLine(szTmpStr);
                    // Only the first 64 characters are searched for the tag word, so long lines
                    // with the tag further in are skipped.
                    if (CheckIfTokenExists(relativelyEarly(szTmpStr), "param"))
                    {
                        // Get the attributes here..
                        szKey = null;
                        szValue = null;
                        String szAllParStr = null;
                        try
                        {
                            // append the following lines until the tag is closed
                            while (szTmpStr.indexOf('>')==-1)
                            {
                                // A param tag split over several lines is joined with single
                                // spaces until a '>' appears or input ends.
                                String szTmpParStr = HtmlDataInpStream.readLine();
                                // EOF before the tag was closed
                                if (szTmpParStr == null)
                                    break;
                                szAllParStr = szTmpParStr.trim();
                                szTmpStr = szTmpStr.concat(" ");
                                szTmpStr = szTmpStr.concat(szAllParStr);
                            }
                        }
                        catch (IOException e)
                        {
                        }

                        try
                        {
                            szKey = GetKey(szTmpStr);
                            szKey.toLowerCase();
                        }
                        catch (NoSuchElementException e)
                        {
                            szKey = null;
                        }

                        // The value is everything between the first and last double quote on the
                        // joined line, so embedded quotes are kept.
                        int index1 = szTmpStr.indexOf('"');
                        int lastIndex = szTmpStr.lastIndexOf('"');

                        if ((index1 > -1) && (lastIndex > -1))
                            szValue = szTmpStr.substring(index1 + 1, lastIndex);
                        else
                            szValue = null;

                        // put info in the hash table
                        if ((szKey != null) && (szValue != null))
                        {
                            AppParams.put(szKey.toLowerCase(), szValue);
                        }

                    } // end of check for "param"
                }                               // end of for loop
            }
            // The stream is closed here whether the loop ended by end of input, "</HTML>", or a
            // read error.
            if (HtmlDataInpStream != null)
                HtmlDataInpStream.close();
        } // end try
        catch (IOException e)
        {
        }
    }

    /**
     * @param szTmpStr the tag line
     * @return the text following the first '=' up to the next blank
     */

    private String GetKey(String szTmpStr)
    {
        String szKey;
        // Throws NoSuchElementException if the line has no '=' or nothing after it.
        StringTokenizer st = new StringTokenizer(szTmpStr);
        st.nextToken("=");
        szKey = st.nextToken(" ");
        // drop the leading '='
        szKey = szKey.substring(1);
        // An '=' followed by a blank gives an empty key, so the next blank-separated word is used
        // instead.
        if (szKey.equals(""))
            szKey = st.nextToken(" ");
        return szKey;
    }

private boolean CheckIfTokenExists(String szToken, String szSomething)
{
    if (szToken != null)
    {
        String szTmp = new String(szToken);

        // get each string            
        StringTokenizer st = new StringTokenizer(szTmp);

        // compare the words, ignoring a leading '<'
        for (int i = 0; i < st.countTokens(); i++)
        {
            szTmp = st.nextToken();
            if (szTmp.charAt(0) == '<')
                szTmp = szTmp.substring(1);
            if (szTmp.equalsIgnoreCase(szSomething) == true)
                return true;
        }
        return false;
    }
    else
        return false;
}

    /**
     * Clears the contents of the hash table
     */

    public void ClearContents()
    {
        m_AppParams.clear();
    }

    protected ZStorageBase getStorage()
    {
        return m_Storage;
    }

    protected void handleAppletLine(String downAndDirty)
    {
    }

    protected int getBackgroundRGB()
    {
        return m_cBkColor;
    }

/**
 * Lines of 64 or more characters are cut to their first 64.
 */
private String relativelyEarly(String Fullstring)
{
	if (Fullstring.length() < 64)	// only the start of the line is checked
		return Fullstring;
	else
		return Fullstring.substring(0,64);
}

}           // end of class

package corel.baristaplayer;

import corel.af.advgraphics.AdvGraphics;
import corel.af.graphobjslib.GraphObj;
import corel.af.graphobjslib.TableObj;
import corel.af.graphobjslib.TextObj;
import corel.pdlgraphics.AdvPDLGraphics;

import java.awt.Component;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This is the base class for the VPage
 * <p>
 * The VPage contains a list of objects on each page:
 * GraphObj's like Ovals, Textboxes, Graphs to be shown
 * on the screen<br>.
 */

public class VPageBase
{

    /**
     * Objects are looked up in storage by the names in m_skObjList.
     */
    private ZStorageBase m_Storage;              // get objects storage
    // number of objects per page
    int m_nNumObj;
    private int m_nWidth;
    private int m_nHeight;
    // a static hashtable which stores the pageimages
    static Hashtable m_PageImages = new Hashtable();
    // this is created over and over again
    GraphObj m_cGraphObj;
    
    boolean m_bDrawingFirstTime = true;                    // is this the first time drawing?

    private int m_nIconArrangement;                        // how Icons in the world are arranged

    public static final int ICONS_ARRANGED_NORTH = 0;      // constants which control how Icons in the world are arranged
    public static final int ICONS_ARRANGED_SOUTH = 1;
    public static final int ICONS_ARRANGED_EAST = 2;
    public static final int ICONS_ARRANGED_WEST = 3;

    // name of the page
    private String m_stPageName;
    // The list of all objects in the page as strings.
    public Vector m_skObjList;                             

    // The list of text screentips on a page
    public Vector m_IconList;                              

    private Graphics m_cGraphics;
    private AdvGraphics m_oAdvGraphics;
    String m_strLastGraphObjClicked;

    /**
     * Storage must not be null, since its graphics are read here.
     */
    public VPageBase(ZStorageBase Storage)
    {
        m_Storage = Storage;
        m_oAdvGraphics = Storage.m_oAdvGraphics;
        m_IconList = new Vector();
        m_nIconArrangement = ICONS_ARRANGED_NORTH;
    }

    void AddImage(Image cImage, String szImgName)
    {
        if ((cImage != null) && (szImgName != null))
            m_PageImages.put(cImage, szImgName);
    }

    /**
     * m_skObjList must already exist, which happens in Read.
     */
    public void AddObjToList(String szObjName)
    {
        m_nNumObj++;
        m_skObjList.addElement(szObjName);
    }

    public Component GetView()
    {
        return null;
    }

/**
 * we are in a VPage when this is called; it's GraphObj is told to mouseDown
 */

    public boolean mouseDown(Event evt, int nHorizontal, int nVertical)
    {
        // Objects are tried from last to first, so the topmost drawn object gets the event first.
        // Only names starting with 'G' are tried.
        for (int i = m_skObjList.size() - 1; i >= 0; i--)
        {
            String cObjName = GetObjName(i);
            if (cObjName.charAt(0) == 'G')
            {
                m_cGraphObj = (GraphObj)(m_Storage.get(cObjName));
                if (m_cGraphObj != null)
                {
                    if (m_cGraphObj.mouseDown(evt, nHorizontal, nVertical) == true)
                    {
                        m_strLastGraphObjClicked = cObjName;
                        return true;
                    }
                }
            }
        }
        // if we come here...it implies we have not gotten the event...
        return false;
    }

    public boolean mouseUp(Event evt, int nHorizontal, int nVertical)
    {
        for (int i = m_skObjList.size() - 1; i >= 0; i--)
        {
            String cObjName = GetObjName(i);
            if (cObjName.charAt(0) == 'G')
            {
                m_cGraphObj = (GraphObj)(m_Storage.get(cObjName));
                if (m_cGraphObj != null)
                {
                    // This path forwards the release as mouseUp to the object.
                    if (m_cGraphObj.mouseUp(evt, nHorizontal, nVertical) == true)
                    {
                        return true;
                    }
                }
            }
        }
        // if we come here...it implies we have not gotten the event...
        return false;
    }

    public boolean mouseEnter(Event evt, int nHorizontal, int nVertical)
    {
        for (int i = m_skObjList.size() - 1; i >= 0; i--)
        {
            String cObjName = GetObjName(i);
            if (cObjName.charAt(0) == 'G')
            {
                m_cGraphObj = (GraphObj)(m_Storage.get(cObjName));
                if (m_cGraphObj != null)
                {
                    if (m_cGraphObj.mouseEnter(evt, nHorizontal, nVertical) == true)
                    {
                        return true;
                    }
                }
            }
        }
        // if we come here...it implies we have not gotten the event...
        return false;
    }

    public boolean mouseExit(Event evt, int nHorizontal, int nVertical)
    {
        for (int i = m_skObjList.size() - 1; i >= 0; i--)
        {
            String cObjName = GetObjName(i);
            if (cObjName.charAt(0) == 'G')
            {
                m_cGraphObj = (GraphObj)(m_Storage.get(cObjName));
                if (m_cGraphObj != null)
                {
                    if (m_cGraphObj.mouseExit(evt, nHorizontal, nVertical) == true)
                    {
                        return true;
                    }
                }
            }
        }
        // if we come here...it implies we have not gotten the event...
        return false;
    }

    // The following provides individual control of the drawing of each object on the page
    protected void DrawObject(int iCurrentObjectIndex, Graphics g)
    {
        DrawObject(iCurrentObjectIndex, g, null);
    }

    /**
     * The first letter of the name selects the type: 'G' graphic, 'T' text, 'B' table. Other names
     * are skipped. A non-null rectangle limits drawing to objects that intersect it.
     */
    protected void DrawObject(int iCurrentObjectIndex, Graphics g, Rectangle re)
    {
        String cObjName = null;

        cObjName = GetObjName(iCurrentObjectIndex);

        if (cObjName != null)
        {
            switch (cObjName.charAt(0))
            {
            case 'G':
                {
                    // bind the g object to the graphics object
                    m_oAdvGraphics.InitCgeGraphics(g);
                    GraphObj cG = (GraphObj)(m_Storage.get(cObjName));
                    if (cG != null)
                    {
                        // A parameter named after the object plus "CLIP", e.g. "G5CLIP", can push
                        // or pop a clip region.
                        String szClipName = new StringBuffer().append(cObjName).append("CLIP").toString();
                        String szClip = (m_Storage.getDocument())
                                        .m_AppletStub.getParameter(szClipName);
                        boolean bPushed = false;
                        if (szClip != null)
                        {
                          // only the PDL graphics support push/pop of clip regions
                          if (m_oAdvGraphics instanceof AdvPDLGraphics)
                          {
                            AdvPDLGraphics oPDLGraphics = (AdvPDLGraphics)m_oAdvGraphics;
                            if (szClip.equals("pop") || szClip.equals("POP"))
                            {
                              oPDLGraphics.popClip();
                              // A clip push or pop object is only a marker; setting bPushed keeps
                              // the object itself from being drawn.
                              bPushed = true;
                            }
                            else if (szClip.equals("push") || szClip.equals("PUSH"))
                            {
                              bPushed = true;
                              oPDLGraphics.pushClip();
                              // The new clip is the object's bounds and applies to later objects
                              // until a matching "pop" object.
                              oPDLGraphics.clipRect(cG.x, cG.y, cG.width, cG.height);
                            }
                          }
                        }

                        if (re == null || cG.intersects(re) == true)
                        {
                          if(bPushed == false)
                              cG.OnDraw(m_oAdvGraphics, g);
                        }
                    }
                }
                break;
            case 'T':
                {
                    TextObj cT = (TextObj)(m_Storage.get(cObjName));
                    if (cT != null)
                    {
                        // Text objects are drawn with no rectangle check.
                        cT.OnDraw(g, m_Storage.m_Applet, cObjName);
                    }
                }
                break;
            case 'B':
                {
                    TableObj cA = (TableObj)(m_Storage.get(cObjName));
                    if (cA != null)
                    {
                        if (re == null || cA.intersects(re) == true)
                            cA.OnDraw(g);
                    }
                }
                break;
            }
        }
    }

    // Draws all objects of the page in list order
    private final void DrawObjects(Graphics g)
    {
        // Objects are drawn in list order, so later entries paint over earlier ones.
        for (int i = 0; i < m_skObjList.size(); i++)
        {
            DrawObject(i, g);
        }
    }

    public synchronized void OnDraw(Graphics g)
    {
        DrawObjects(g);
    }

    /**
     * The page's object names come from the applet parameter with the page's name, as a
     * blank-separated list; a missing parameter makes the tokenizer throw.
     */
    public boolean Read (ZStorageBase Storage, String stParName)
    {
        m_stPageName = stParName;
        // get list of objects and their names in the page
        StringTokenizer st = new StringTokenizer(Storage.m_Applet.
                                                 getParameter(m_stPageName));

        // get num of objects on the page...
        m_nNumObj = st.countTokens();

        String cObjName = null;

        // create the Vector for cObjName's...
        m_skObjList = new Vector(m_nNumObj);
        for (int i = 0; i < m_nNumObj; i++)
        {
            cObjName = new String(st.nextToken());
            m_skObjList.addElement(cObjName);
        }
        return true;
    }

////////////////////////////////////////////////////////////////////////////
// INLINES                                                      
////////////////////////////////////////////////////////////////////////////

    String GetName()
    {
        return m_stPageName;
    }

    public int GetNumOfObjs()
    {
        return m_nNumObj;
    }

    String GetObjName(int iObjNum)
    {
        // Negative indexes are not checked and make elementAt throw.
        if (m_skObjList != null && iObjNum < m_skObjList.size())
            return (String)(m_skObjList.elementAt(iObjNum));
        else
            return null;
    }

    boolean ContainsObject(String szSearchobj)
    {
        if (m_skObjList != null)
            return (m_skObjList.contains(szSearchobj));
        else
            return false;
    }

    /**
     * Returns 0 when there is no match, which cannot be told apart from a match at index 0.
     */
    int getIndexGivenObjName(String szSearchName)
    {
        for (int i = m_skObjList.size() - 1; i >= 0; i--)
        {
            if (GetObjName(i).compareTo(szSearchName) == 0)
                return i;
        }
        return 0;
    }

}

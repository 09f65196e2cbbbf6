/*
 * Shows the current paragraph's tab stops as markers on a strip and edits them with the mouse.
 * setDragObjectLocations reads the text-area edges, margins, column settings and tab widths. They
 * come from the active Tap when one exists; otherwise they come from the document content's
 * section, paragraph and column attribute sets. Tab positions are then mapped through m_bg from
 * logical units to pixels. m_bg and the off-screen buffer are created in initialize, called from
 * the first paint, so the mouse handlers rely on a paint having happened. mouseUp edits copies of
 * the tab attribute sets and stores them back through the Tap. updateUI rebuilds the markers and
 * repaints only when a cached layout value no longer matches the document.
 */
package corel.wordperfect;

import corel.af.advgraphics.AdvGraphics;
import corel.af.util.Debug;
import corel.wf.AttrSet;
import corel.wf.Doc;
import corel.wf.Scene;
import corel.wf.TabSet;
import corel.wf.Tap;
import corel.wf.TextScene;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Vector;

class CRulerTabBar extends CDragBar
{
    /**
     * Tokens bound once in the static block below. They name the attribute sets and attributes
     * read from the Tap and the document content.
     */
    private static String        Bound_Section;
    private static String        Bound_Paragraph;
    private static String        BoundWidth;
    private static String        BoundTabWidths;
    private static String        BoundTabTypes;
    private static String        Bound_Columns;
    private static String        BoundColumns;
    private static String        BoundMargin;
    private static String        BoundLMargin;
    private static String        BoundRMargin;
    private WordPerfectView m_View; 
    private boolean       bInited;
    private Image       m_buffImage;
    private AdvGraphics m_bg;
        /**
         * Screen resolution in dots per inch, used for both axes of the logical-to-device mapping.
         */
        private double m_dScResolution;

        /**
         * These two are static, so every tab bar shares the margins last read by any of them.
         */
        private static int m_LMargin;
        private static int m_RMargin;
        /**
         * Left and right offsets in logical units from the outer scene to the text leaf. Tab
         * positions are relative to the text area and get m_LeftEdge added to place them on the
         * ruler.
         */
        private int m_LeftEdge;
        private int m_RightEdge;
        private int m_Width;
        private int m_Columns;
        private int m_Margin;
        /**
         * The tab widths set the markers were last built from. updateUI compares against it to
         * detect changes.
         */
        private AttrSet m_TWidths;

        private double                     m_zoomFactor = 1.0D;

    static 
    { 
        Bound_Section = Doc.bindToken("_Section"); 
        Bound_Paragraph = Doc.bindToken("_Paragraph");
        BoundWidth = Doc.bindToken("Width"); 
        BoundTabWidths = Doc.bindToken("TabWidths");
        BoundTabTypes = Doc.bindToken("TabTypes");
        Bound_Columns = Doc.bindToken("_Columns"); 
        BoundColumns = Doc.bindToken("Columns"); 
        BoundMargin = Doc.bindToken("Margin"); 
        BoundLMargin = Doc.bindToken("LMargin"); 
        BoundRMargin = Doc.bindToken("RMargin"); 
    }

    public CRulerTabBar(WordPerfectView AppView, CRuler Ruler)
    {
        super(Ruler, Color.lightGray);
        bInited = false;
        m_dScResolution = Toolkit.getDefaultToolkit().getScreenResolution(); 
        m_View = AppView;
    }

        protected void initialize(Graphics g)
        {
            // The buffer is as wide as the screen, so it is not reallocated when the bar is
            // resized or zoomed.
            Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
            m_buffImage = this.createImage(dim.width, size().height);
            m_bg = new AdvGraphics(m_buffImage.getGraphics());
            m_bg.setMapMode(AdvGraphics.MM_ANISOTROPIC);
            m_bg.setLogicalOrg((double)0, (double)0);
            m_bg.setDeviceOrg((double)0, (double)0);
            // Same mapping as the scale bar, so tab markers and ticks share one coordinate system.
            m_bg.setLogicalUnit(25400D / m_View.getZoomFactor(), 25400D, m_dScResolution, m_dScResolution);
            m_bg.setZoomFactor(m_View.getZoomFactor());

            // Needs m_bg, so it must follow the mapping setup above.
            setDragObjectLocations();
            bInited = true;
        }

        private void setDragObjectLocations() {
            Tap tap = m_View.getWPDocument().getDocumentStore().getTap();
            // Width of the text area in which tab stops are placed
            int width;
            // With an active Tap, the layout is taken from the scene tree around the active text.
            // Otherwise it is taken from the document's stored section defaults.
            if (tap.getActive() != null)
                {
                    Scene activeleaf = m_View.getScenes().getActiveScene();
                    // Climbs to the nearest TextScene. activeleaf is dereferenced next, so a null
                    // result throws NullPointerException.
                    while (activeleaf != null && !(activeleaf instanceof TextScene)) {
                        activeleaf = activeleaf.getParent();
                    }
                    Scene scene = activeleaf;
                    Scene rootpsc = activeleaf.getRootPresentation().rootParent();
                    // Stops at the scene directly under the root presentation's root parent. The
                    // edge offsets are measured between that scene and the text leaf.
                    while (scene.getParent() != rootpsc) {
                        scene = scene.getParent();
                    }
                    m_LeftEdge = scene.getOffsetLeftEdges(activeleaf);
                    m_RightEdge = scene.getOffsetRightEdges(activeleaf);
                    m_Width  = m_LeftEdge + activeleaf.getWidth() + m_RightEdge;
                    width = activeleaf.getWidth();
                    m_TWidths = (AttrSet)tap.getAttr(Bound_Paragraph, BoundTabWidths);
                    m_LMargin = ((Integer)tap.getAttr(Bound_Section, BoundLMargin)).intValue();
                    m_RMargin = ((Integer)tap.getAttr(Bound_Section, BoundRMargin)).intValue();
                    // Without tab widths, the method returns before m_DragObj is replaced, so the
                    // previous markers stay.
                    if (m_TWidths == null) return;
                    m_Columns = ((Integer)tap.getAttr(Bound_Columns, BoundColumns)).intValue();
                    m_Margin = ((Integer)tap.getAttr(Bound_Columns, BoundMargin)).intValue();
                } else {
                    AttrSet section = m_View.getWPDocument().getDocumentStore().getContent().getAttrSet(Bound_Section);
                    AttrSet paragraph = m_View.getWPDocument().getDocumentStore().getContent().getAttrSet(Bound_Paragraph);
                    AttrSet columns = m_View.getWPDocument().getDocumentStore().getContent().getAttrSet(Bound_Columns);
                    m_LMargin = ((Integer)section.getAttr(BoundLMargin)).intValue();
                    m_RMargin = ((Integer)section.getAttr(BoundRMargin)).intValue();
                    m_Width = ((Integer)section.getAttr(BoundWidth)).intValue();
                    m_LeftEdge = m_LMargin;
                    m_RightEdge = m_RMargin;
                    m_Columns = ((Integer)columns.getAttr(BoundColumns)).intValue();
                    m_Margin = ((Integer)columns.getAttr(BoundColumns)).intValue();
                    m_TWidths = (AttrSet)paragraph.getAttr(BoundTabWidths);
                    // The text width is the section width less both margins. For example, 8500
                    // minus 1000 and 1000 gives 6500.
                    width = m_Width - m_LMargin - m_RMargin;
                }

            int PL;
            m_DragObj = new Vector();
            if (TabSet.getPosition(0, m_TWidths) == null) 
                return;

            // Walks the tab positions from the first one and stops at the text width, or when no
            // next tab index exists.
            for (PL = TabSet.getPosition(0, m_TWidths); PL < width; PL = TabSet.getNextTabPos(PL, m_TWidths))
                {
                    Point location = new Point(PL + m_LeftEdge, 0);
                    m_bg.logicToDevice(location, location);
                    // Each marker is created with type 0 (TAB_LEFT), height 6, horizontal, at the
                    // device x of the tab.
                    m_DragObj.addElement(new CRulerMarker(m_View, location.x, 0,0,6,0, true));
                    if (TabSet.getNextTabIndex(new Integer(PL), m_TWidths).intValue() == -1)
                        break;
                }
        }

        public boolean mouseUp(Event evt, int x, int y)
        {
            Tap tap = m_View.getWPDocument().getDocumentStore().getTap();
            if (tap.getActive() != null)
                {
                    // Converts the pointer to logical units after adding the scroll offset, so it
                    // can be compared with the edges and the tab positions.
                    Point location = new Point(x+m_Ruler.getRulerDeviceOffset(), 0);
                    m_bg.deviceToLogic(location, location);

                    if(m_nDragIndex != -1)
                        {
                            CRulerMarker DragObj = (CRulerMarker)getDragObjAt(m_nDragIndex);
                            // Releasing below y = 11, the bar's preferred height, counts as
                            // dragging the tab off the ruler and deletes it.
                            if(y > 11) {
                                m_DragObj.removeElement(DragObj);
                                AttrSet tab_widths = (AttrSet)tap.getAttr(Bound_Paragraph, BoundTabWidths);
                                // The attribute sets are cloned before editing. The changed widths
                                // are then written back through setAttr instead of altering the
                                // sets held by the Tap.
                                tab_widths = (AttrSet)tab_widths.clone();
                                AttrSet tab_types = (AttrSet)tap.getAttr(Bound_Paragraph, BoundTabTypes);
                                tab_types = (AttrSet)tab_types.clone();
                                TabSet.deleteTab(TabSet.getPosition(m_nDragIndex,tab_widths),tab_widths,tab_types);
                                tap.setAttr(Bound_Paragraph, BoundTabWidths, tab_widths);
                                m_View.getWPDocument().setModified(true);

                            } else {
                                // A moved tab is kept only if it lands within the text span from
                                // m_LeftEdge up to but not including m_Width.
                                if ((location.x >= m_LeftEdge) && (location.x < m_Width))
                                    {
                                        x = x + m_Ruler.getRulerDeviceOffset();
                                        m_DragObj.removeElement(DragObj);
                                        AttrSet tab_widths = (AttrSet)tap.getAttr(Bound_Paragraph, BoundTabWidths);
                                        tab_widths = (AttrSet)tab_widths.clone();
                                        AttrSet tab_types = (AttrSet)tap.getAttr(Bound_Paragraph, BoundTabTypes);
                                        tab_types = (AttrSet)tab_types.clone();
                                        TabSet.deleteTab(TabSet.getPosition(m_nDragIndex,tab_widths), tab_widths,tab_types);
                                        tap.setAttr(Bound_Paragraph, BoundTabWidths, tab_widths);
                                        m_View.getWPDocument().setModified(true);

                                        int i=0;
                                        // Finds the first marker at or right of the new position,
                                        // keeping m_DragObj sorted by x.
                                        for (i=0; i<m_DragObj.size(); i++) {
                                            CDragObject rm = (CDragObject)m_DragObj.elementAt(i);
                                            if (rm.getAbsXPos() >= x) {
                                                break;
                                            }
                                        }
                                        m_DragObj.insertElementAt(DragObj, i);
                                        // The marker's hot spot, after the drag, is taken as the
                                        // new tab position in logical units.
                                        Point p = new Point(DragObj.getHotSpot(), 0);
                                        m_bg.deviceToLogic(p, p);

                                        tab_widths = (AttrSet)tap.getAttr(Bound_Paragraph, BoundTabWidths);
                                        tab_widths = (AttrSet)tab_widths.clone();
                                        tab_types = (AttrSet)tap.getAttr(Bound_Paragraph, BoundTabTypes);
                                        tab_types = (AttrSet)tab_types.clone();
                                        TabSet.insertTab(new Integer(p.x - m_LeftEdge),tab_widths, tab_types);
                                        tap.setAttr(Bound_Paragraph, BoundTabWidths, tab_widths);

                                        // Maps the stored logical position back to pixels, so the
                                        // marker sits exactly where the tab was recorded.
                                        m_bg.logicToDevice(p, p);
                                        DragObj.setAbsPosition(p.x, 0);
                                    }
                            }

                        } else {
                        if ((location.x >= m_LeftEdge) && (location.x < m_Width))
                            {
                                x = x + m_Ruler.getRulerDeviceOffset();
                                int i=0;
                                for (i=0; i<m_DragObj.size(); i++) {
                                    CDragObject rm = (CDragObject)m_DragObj.elementAt(i);
                                    if (rm.getAbsXPos() >= x) {
                                        break;
                                    }
                                }
                                // A click snaps the new tab down to the nearest stop. For example,
                                // a tick interval of 1000 with 4 stops per tick gives steps of
                                // 250, so 1620 becomes 1500.
                                location.x = location.x/(WPMChoice.TicInterval() / WPMChoice.StopsinTic()) * (WPMChoice.TicInterval() / WPMChoice.StopsinTic());
                                AttrSet tab_widths = (AttrSet)tap.getAttr(Bound_Paragraph, BoundTabWidths);
                                tab_widths = (AttrSet)tab_widths.clone();
                                AttrSet tab_types = (AttrSet)tap.getAttr(Bound_Paragraph, BoundTabTypes);
                                tab_types = (AttrSet)tab_types.clone();
                                TabSet.insertTab(new Integer(location.x - m_LeftEdge),tab_widths, tab_types);
                                tap.setAttr(Bound_Paragraph, BoundTabWidths, tab_widths);
                                m_View.getWPDocument().setModified(true);

                                m_bg.logicToDevice(location, location);
                                m_DragObj.insertElementAt(new CRulerMarker(m_View, location.x, 0,0,6,0, true) ,i);
                                }

                    }
                    // The superclass ends the drag. Then the ruler repaints and the scenes are
                    // told to finish so that the text reflows with the new tabs.
                    super.mouseUp(evt, x, y);
                        m_Ruler.repaint();
                        m_View.getScenes().finish();
                }
            return true;
        }

        public boolean mouseDrag(Event evt,int x,int y)
        {
            Tap tap = m_View.getWPDocument().getDocumentStore().getTap();
            // Dragging works only with an active Tap. Otherwise the event is consumed and nothing
            // moves.
            if (tap.getActive() != null)
                return(super.mouseDrag(evt, x, y, m_bg));
            else
                return true;
        }

    public synchronized void paint(Graphics g)
    { 
        Debug.outLine("CRulerTabBar::paint");
        // Creates the buffer and the mapping on first paint, because createImage needs a displayed
        // component.
        if( !bInited ) 
            initialize(g);
        Tap tap = m_View.getWPDocument().getDocumentStore().getTap();

        // Keeps the mapping in step with the view's zoom, so the markers built afterwards use it.
        if (m_View.getZoomFactor() != m_zoomFactor) 
            { 
                m_zoomFactor = m_View.getZoomFactor();
                                
                m_bg.setZoomFactor(m_zoomFactor);
                m_bg.setLogicalUnit(25400D / m_zoomFactor, 25400D, m_dScResolution, m_dScResolution);
            } 
                
        Graphics gg = m_bg.getGraphics();
        Color c = gg.getColor();
            
        gg.setColor(Color.lightGray);
        gg.fillRect(0, 0, size().width, size().height-2);
        gg.translate(-m_Ruler.getRulerDeviceOffset(), 0);
        gg.translate(m_Ruler.getRulerDeviceOffset(), 0);
        gg.setColor(Color.gray);
        // The gray and black lines at y = 9 and y = 10 form the bar's lower edge, above the
        // 11-pixel height threshold used by mouseUp.
        gg.drawLine(0, 9, size().width, 9);
        gg.setColor(Color.black);
        gg.drawLine(0, 10, size().width, 10);
        gg.setColor(c);
        // Markers are drawn shifted left by the scroll offset. The translate after drawImage
        // undoes that shift on gg.
        gg.translate(-m_Ruler.getRulerDeviceOffset(), 0);
        super.paint(gg);
        g.drawImage(m_buffImage, 0, 0, null);
        gg.translate(m_Ruler.getRulerDeviceOffset(), 0);
        return;

    }

    public void update(Graphics g) {
        paint(g);
    }

        public void updateUI() 
        { 
            updateUI(false); 
        } 

        /**
         * With an active Tap, the edges are recomputed from the scene tree and, with the margins,
         * columns and tab widths, compared to the cached values. Any difference rebuilds the
         * markers through setDragObjectLocations and repaints. Before the first paint, bInited is
         * false and nothing happens.
         */
        public void updateUI(boolean fForce)
        {
            Tap tap = m_View.getWPDocument().getDocumentStore().getTap();
            if (tap.getActive() != null)
                {
                    Scene activeleaf = m_View.getScenes().getActiveScene();
                    while (activeleaf != null && !(activeleaf instanceof TextScene)){
                        activeleaf = activeleaf.getParent();
                    }
                    Scene scene = activeleaf;
                    Scene rootpsc = activeleaf.getRootPresentation().rootParent();
                    while (scene.getParent() != rootpsc) {
                        scene = scene.getParent();
                    }
                    int NewLeftEdge = scene.getOffsetLeftEdges(activeleaf);
                    int NewRightEdge = scene.getOffsetRightEdges(activeleaf);                
                    if (bInited) {
                        if ((m_View.getZoomFactor() != m_zoomFactor)
                            || (NewRightEdge != m_RightEdge)
                            || (NewLeftEdge != m_LeftEdge)
                            || (((Integer)tap.getAttr(Bound_Section, BoundLMargin)).intValue() != m_LMargin)
                            || (((Integer)tap.getAttr(Bound_Section, BoundRMargin)).intValue() != m_RMargin)
                            || (((Integer)tap.getAttr(Bound_Columns, BoundColumns)).intValue() != m_Columns)
                            || (((Integer)tap.getAttr(Bound_Columns, BoundMargin)).intValue() != m_Margin)
                            || !java.util.Objects.equals((AttrSet)tap.getAttr(Bound_Paragraph, BoundTabWidths), m_TWidths))
                            {
                                m_zoomFactor = m_View.getZoomFactor();
                                
                                m_bg.setZoomFactor(m_zoomFactor);
                                m_bg.setLogicalUnit(25400D / m_zoomFactor, 25400D, m_dScResolution, m_dScResolution);
                                setDragObjectLocations();
                                repaint();
                            }
                        }
                } else {
                    AttrSet section = m_View.getWPDocument().getDocumentStore().getContent().getAttrSet(Bound_Section);
                    AttrSet paragraph = m_View.getWPDocument().getDocumentStore().getContent().getAttrSet(Bound_Paragraph);
                    AttrSet columns = m_View.getWPDocument().getDocumentStore().getContent().getAttrSet(Bound_Columns);
                    int NewLMargin = ((Integer)section.getAttr(BoundLMargin)).intValue();
                    int NewRMargin = ((Integer)section.getAttr(BoundRMargin)).intValue();
                    int NewWidth   = ((Integer)section.getAttr(BoundWidth)).intValue();
                    int NewLeftEdge = m_LMargin;
                    int NewRightEdge = m_RMargin;
                    int NewColumns = ((Integer)columns.getAttr(BoundColumns)).intValue();
                    int NewMargin  = ((Integer)columns.getAttr(BoundColumns)).intValue();
                    AttrSet NewTWidths = (AttrSet)paragraph.getAttr(BoundTabWidths);
                    if (bInited) {
                        if ((m_View.getZoomFactor() != m_zoomFactor)
                            || (NewRightEdge != m_RightEdge)
                            || (NewLeftEdge != m_LeftEdge)
                            || (NewLMargin != m_LMargin)
                            || (NewRMargin != m_RMargin)
                            || (NewColumns != m_Columns)
                            || (NewMargin != m_Margin)
                            || !NewTWidths.equals(m_TWidths))
                            {
                                m_zoomFactor = m_View.getZoomFactor();
                                
                                m_bg.setZoomFactor(m_zoomFactor);
                                m_bg.setLogicalUnit(25400D / m_zoomFactor, 25400D, m_dScResolution, m_dScResolution);
                                setDragObjectLocations();
                                repaint();
                            }
                    }
                }
        }


    public Dimension preferredSize()
    {
        // Matches the view's width and the fixed 11-pixel height that the line drawing and the
        // delete threshold in mouseUp assume.
        return new Dimension(m_View.bounds().width, 11);
    }

    public Dimension minimumSize()
    {
        return preferredSize();
    }
}

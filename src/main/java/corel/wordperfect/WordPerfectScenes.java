package corel.wordperfect;

import corel.af.AdvPrintJob;
import corel.af.ToolView;
import corel.af.Transformation;
import corel.af.advgraphics.AdvCoordinates;
import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.CloneI;
import corel.af.joi.DNDDragSourceI;
import corel.af.joi.TransformationI;
import corel.af.joi.datatransfer.DataFlavor;
import corel.wf.AdvMetrics;
import corel.wf.AttrSet;
import corel.wf.Content;
import corel.wf.Doc;
import corel.wf.Presentation;
import corel.wf.RootPresentation;
import corel.wf.Scene;
import corel.wf.Tap;
import corel.wf.TapScene;
import corel.wf.Text;
import corel.wf.TextScene;
import corel.wf.ViewI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.Toolkit;
import java.util.Observable;

class WordPerfectScenes extends ToolView implements corel.wf.ViewI
{

    private int m_updateX1;
    private int m_updateY1;
    private int m_updateX2;
    private int m_updateY2;
    private boolean m_scrollDisableHack = false;

    int m_lastMouseX = -1;
    int m_lastMouseY = -1;
    boolean m_lastMouseLeft = false;
    boolean m_lastMouseRight = false;
    boolean m_lastMouseDrag = false;

    boolean m_firstPaint = true;

    private static String Bound_Component = corel.wf.Doc.bindToken("_Component");
    private static String Bound_ComponentPresentation = corel.wf.Doc.bindToken("_ComponentPresentation");
    private static String Bound_CharacterAnchoredComponent = corel.wf.Doc.bindToken("_CharacterAnchoredComponent");
    private static String Bound_ParagraphAnchoredComponent = corel.wf.Doc.bindToken("_ParagraphAnchoredComponent");
    private static String Bound_SectionAnchoredComponent = corel.wf.Doc.bindToken("_SectionAnchoredComponent");
    private static String BoundComponent = corel.wf.Doc.bindToken("Component");
    private static String BoundRef = corel.wf.Doc.bindToken("Ref");
    private static String BoundBaseline = corel.wf.Doc.bindToken("Baseline");
    private static String BoundBottom = corel.wf.Doc.bindToken("Bottom");
    private static String BoundCenter = corel.wf.Doc.bindToken("Center");
    private static String BoundTop = corel.wf.Doc.bindToken("Top");
    private static String BoundHeight = corel.wf.Doc.bindToken("Height");
    private static String BoundWidth = corel.wf.Doc.bindToken("Width");
    private static String BoundVertAnchor = corel.wf.Doc.bindToken("VertAnchor");
    private static String BoundVertOffset = corel.wf.Doc.bindToken("VertOffset");
    private static String BoundEncapsulateChildren = corel.wf.Doc.bindToken("EncapsulateChildren");

    // Constants
    static final int PageSeparation = 1587;

    // Doc-panel relationship
    private WordPerfectView m_View;
    private WordPerfectDoc m_WPDoc;

    // Page selection
    Scene m_firstScene;
    int m_firstSceneOffset;
    Scene m_lastScene;
    int m_lastSceneOffset;
    int m_xSceneOffset;
    int m_maxSceneWidth;

    // View size
    int m_textPanelWidth;
    int m_textPanelHeight;
    int m_hBorder;
    int m_vBorder;

    // Supported data flavors
    DataFlavor m_supportedFlavors[] = new DataFlavor[] {
        new DataFlavor (forName ("corel.wf.Content"), "Content"),
        DataFlavor.stringFlavor,
        DataFlavor.plainTextFlavor
    };


    // Edit position & double buffering
    Rectangle m_editPosition;
    Image m_buffImage;
    AdvGraphics m_bg;

    // Display objects
    RootPresentation m_presentation;
    int m_xValue = 0;
    boolean m_lastKeyWasVerticalArrow = false;

    // Shadow information
    static final int ShadowOffset = 793;

    // Measurement contexts
    AdvMetrics m_metrics;

    // Coordinate mapping context
    AdvCoordinates m_coordinates;
    double m_currentZoomFactor = 1.0;

    // Whether we are embedded
    boolean m_isEmbedded;

    // Tap geometry optimization
    private Scene m_lastTapGeoPage = null;
    private Rectangle m_lastTapGeoRect = new Rectangle ();

    public WordPerfectScenes (WordPerfectView v, corel.af.Document d)
    {
        m_View = v;
        m_WPDoc = (WordPerfectDoc) d;
        init ();
    }

    public void init ()
    {
        super.init (m_WPDoc);

        // Make sure we register as a view
        if (m_presentation != null)
        {
            m_presentation.unregisterView ((ViewI) this);
        }
        m_presentation = (RootPresentation) m_WPDoc.getDocumentStore ().getContent ().getPresentation ((((WordPerfect) m_WPDoc.getWPContainer ()).WYSIWYGDisplayPresentationType ()));
        m_presentation.registerView ((ViewI) this);

        // Reset values
        m_firstScene = null;
        m_hBorder = ((WordPerfect) m_View.getContainer ()).hBorderWidth ();
        m_vBorder = ((WordPerfect) m_View.getContainer ()).vBorderHeight ();

        // Set up coordinate mapping
        double nOrgDevicePoints = 25400.0;
        // getScreenResolution can report 0, so 96 pixels per inch is used as the fallback.
        double res = Toolkit.getDefaultToolkit ().getScreenResolution ();
        if (res == 0.0)
        {
            res = 96.0;
        }
        m_coordinates = new AdvCoordinates ();
        m_coordinates.setMapMode (AdvCoordinates.MM_ANISOTROPIC);
        // 25400 divided by the zoom logical units span res device pixels. At zoom 1.0 and 96 dpi,
        // 96 pixels equal 25400 units.
        m_coordinates.setLogicalUnit (nOrgDevicePoints / m_View.getZoomFactor(), nOrgDevicePoints / m_View.getZoomFactor(), res, res);
        m_coordinates.setZoomFactor (m_View.getZoomFactor());

        // Embedding ?
        m_isEmbedded = m_View.isWpEmbedded ();
    }

    public void edit (java.awt.Component component)
    {
        // When editing starts, layout is finished first so the selection rectangle is current.
        // When it ends, the superclass stops editing before the edit rectangle is cleared.
        if (component != null)
        {
            finish ();
            m_editPosition = getSelectionRectangle ();
            gotoTap ();
            super.edit (component);
        }
        else
        {
            super.edit (component);
            m_editPosition = null;
            gotoTap ();
        }
    }

    public int getPageNumber (Scene scene)
    {
        // Scene numbers are zero-based and page numbers start at 1.
        return 1 + m_presentation.getSceneNumber (scene, RootPresentation.RootSceneNumber);
    }

    public void repaint (long tm, int x, int y, int width, int height)
    {
        if ((width > 0) && (height > 0))
        {
            int x1 = x;
            int y1 = y;
            int x2 = x1 + width;
            int y2 = y1 + height;

            // WARNING: the following logic WILL fail when there
            // are disjoint regions
            if (m_updateX1 < m_updateX2)
            {
                if (m_updateX1 > x1)
                {
                    m_updateX1 = x1;
                }

                if (m_updateY1 > y1)
                {
                    m_updateY1 = y1;
                }

                if (m_updateX2 < x2)
                {
                    m_updateX2 = x2;
                }

                if (m_updateY2 < y2)
                {
                    m_updateY2 = y2;
                }
            }
            else
            {
                m_updateX1 = x1;
                m_updateY1 = y1;
                m_updateX2 = x2;
                m_updateY2 = y2;
            }

            // The whole accumulated box is requested, not only the new rectangle, so a previous
            // request still pending is not lost.
            super.repaint (0L, m_updateX1, m_updateY1, m_updateX2 - m_updateX1, m_updateY2 - m_updateY1);
        }
    }

    /**
     * Not set when getBrowser() returns 1. Otherwise paint disables and re-enables the scrollbars
     * around the next paint.
     */
    void scrollDisableHack ()
    {
        // Scrollbars are disabled while painting and re-enabled afterwards;
        // their parent is checked before enabling or disabling them
        if (corel.af.util.RuntimeEnvironment.getBrowser () != 1)
        {
            m_scrollDisableHack = true;
        }
    }

    public void update (java.awt.Graphics g)
    {
        // Only paint if requested
        java.awt.Rectangle rect = g.getClipRect ();
        // Paint only when the clip contains the whole pending region. Otherwise wait for the
        // repaint that covers it.
        if ((m_updateX1 >= rect.x) && (m_updateY1 >= rect.y) && (m_updateX2 <= (rect.x + rect.width)) && (m_updateY2 <= (rect.y + rect.height)))
        {
            paint (g);
        }
    }

    /**
     * Returns true when the buffer, mapping and panel size were rebuilt. The caller then repaints
     * the whole panel.
     */
    boolean fixPaintSize (java.awt.Dimension size)
    {
        // This method does the following:
        //  ... Checks the dimensions of the paint rectangle
        //  ... Inits the graphics context if dimensions don't match
        //  ... Sets up the rectangle area to be scrolled off

        // Size changed - update dimensions
        if (size.width < 1)
        {
            size.width = 1;
        }
        if (size.height < 1)
        {
            size.height = 1;
        }

        java.awt.Dimension sizeMicrons = new java.awt.Dimension ();
        m_coordinates.deviceToLogic (size, sizeMicrons);

        // Need repaint ?
        if ((m_textPanelWidth != sizeMicrons.width) || (m_textPanelHeight != sizeMicrons.height) || (m_buffImage == null) ||
                (m_buffImage.getWidth (null) != size.width) || (m_buffImage.getHeight (null) != size.height) ||
                (m_currentZoomFactor != m_View.getZoomFactor ()))
        {

            // Make sure a deferred gotoTap is done first
            m_View.synchronizeDeferredGotoTap ();

            // Set up coordinate mapping
            double nOrgDevicePoints = 25400.0;
            double res = Toolkit.getDefaultToolkit ().getScreenResolution ();
            if (res == 0.0)
            {
                res = 96.0;
            }
            if (!m_isEmbedded)
            {
                m_coordinates.setLogicalUnit (nOrgDevicePoints / m_View.getZoomFactor(), nOrgDevicePoints / m_View.getZoomFactor(), res, res);
                m_currentZoomFactor = m_View.getZoomFactor();
            }
            else
            {
                // If embedding, set the logical unit to a scene's
                // width+border *2 and the current device size
                // Set logical unit to virtual buffer
                finish ();
                Scene scene = m_presentation.firstRootScene ();
                m_coordinates.setLogicalUnit (scene.getWidth() + m_hBorder + m_hBorder, scene.getHeight() + m_vBorder + m_vBorder,
                                              size.width, size.height);

                // The zoom is 25400 divided by the logical value of one inch of pixels. If res
                // pixels map to 12700 logical units, the zoom is 2.0.
                m_currentZoomFactor = nOrgDevicePoints / m_coordinates.getLogicalVal ((int) res, true);
                m_View.setZoomFactor (m_currentZoomFactor);
            }
            // The logical size is recomputed after the mapping changed, since the first conversion
            // used the old unit.
            m_coordinates.deviceToLogic (size, sizeMicrons);
            m_presentation = (RootPresentation) m_WPDoc.getDocumentStore ().getContent ().getPresentation ((((WordPerfect) m_WPDoc.getWPContainer ()).WYSIWYGDisplayPresentationType ()));

            // Set up the buffering image
            m_buffImage = createImage (size.width, size.height);

            // Set up the graphics context
            if (m_bg != null)
            {
                m_bg.dispose ();
            }
            // The previous buffer's graphics is disposed of before a new one is made for the new
            // image.
            m_bg = new AdvGraphics (m_buffImage.getGraphics ());
            m_bg.setMapMode (AdvCoordinates.MM_ANISOTROPIC);
            m_bg.setLogicalOrg (0.0, 0.0);
            m_bg.setDeviceOrg (0.0, 0.0);
            if (!m_isEmbedded)
            {
                m_bg.setLogicalUnit (nOrgDevicePoints / m_View.getZoomFactor(), nOrgDevicePoints / m_View.getZoomFactor(), res, res);
            }
            else
            {
                // Set logical unit to virtual buffer
                finish ();
                Scene scene = m_presentation.firstRootScene ();
                m_bg.setLogicalUnit (scene.getWidth() + m_hBorder + m_hBorder, scene.getHeight() + m_vBorder + m_vBorder,
                                     size.width, size.height);
            }

            // Save dimensions
            m_textPanelWidth = sizeMicrons.width;
            m_textPanelHeight = sizeMicrons.height;

            // Repaint all
            m_updateX1 = 0;
            m_updateX2 = size.width;
            m_updateY1 = 0;
            m_updateY2 = size.height;

            // New doc size - need to trim pages
            if (m_firstScene != null)
            {
                m_lastScene = m_firstScene;
                // Assuming one page, the bottom offset is the page height minus the hidden top
                // part and the visible height. For a 10000 page with 2000 hidden and 5000 visible
                // this gives 3001, with +1 keeping the bottom inside the page.
                m_lastSceneOffset = m_firstScene.getHeight () - m_firstSceneOffset - m_textPanelHeight + 1;
                trimPanel ();
            }
            return (true);
        }
        else
        {
            return (false);
        }
    }

    public void initializeGraphics (AdvGraphics g)
    {
        java.awt.Dimension size = size ();
        double nOrgDevicePoints = 25400.0;
        double res = java.awt.Toolkit.getDefaultToolkit ().getScreenResolution ();

        g.setMapMode (AdvCoordinates.MM_ANISOTROPIC);
        g.setLogicalOrg (0.0, 0.0);
        g.setDeviceOrg (0.0, 0.0);
        if (res == 0.0)
        {
            res = 96.0;
        }
        if (!m_isEmbedded)
        {
            g.setLogicalUnit (nOrgDevicePoints / m_View.getZoomFactor(), nOrgDevicePoints / m_View.getZoomFactor(), res, res);
        }
        else
        {
            // Set logical unit to virtual buffer
            finish ();
            Scene scene = m_presentation.firstRootScene ();
            g.setLogicalUnit (scene.getWidth() + m_hBorder + m_hBorder, scene.getHeight() + m_vBorder + m_vBorder,
                              size.width, size.height);
        }
    }

    // Painting lays out and reads the scenes under the view's lock, as the keys, the menus and
    // the idle thread that updates the status bar do, so that none lays out while another paints
    public void paint (java.awt.Graphics g)
    {
        synchronized (m_View)
        {
            super.paint (g);
        }
    }

    public void paint (AdvGraphics gIn)
    {
        // Action for disabling scrollbars
        Component horiScroll = m_View.getHoriScroll ();
        Component vertScroll = m_View.getVertScroll ();
        // Only scrollbars that are currently added to the view are touched.
        if (m_scrollDisableHack)
        {
            if (horiScroll.getParent () != null)
            {
                horiScroll.disable ();
            }
            if (vertScroll.getParent () != null)
            {
                vertScroll.disable ();
            }
        }

        // Check update/clip area
        java.awt.Rectangle rect = gIn.getGraphics ().getClipRect ();

        // Get the size rectangle
        java.awt.Dimension size = size ();
        // A panel with no area is not painted, and no buffer is built for it.
        if ((size.width <= 0) || (size.height <= 0))
        {
            return;
        }

        // Resize the buffers if needed; a resize forces a full paint
        int x1, y1, x2, y2;
        if (fixPaintSize (size))
        {
            // Size changed, do a full paint
            x1 = 0;
            x2 = size.width;
            y1 = 0;
            y2 = size.height;
        }
        else
        {

            // Set up coordinate values
            x1 = rect.x;
            x2 = x1 + rect.width;
            y1 = rect.y;
            y2 = y1 + rect.height;
        }

        m_firstPaint = false;

        // The pending update region is consumed here. The next two lines reset it so later
        // repaints start a fresh union.
        if ((m_updateX1 < m_updateX2) && (m_updateX1 >= x1) && (m_updateX2 <= x2) && (m_updateY1 >= y1) && (m_updateY2 <= y2))
        {
            // Convert the update coordinates
            java.awt.Rectangle clipRect = null;
            // groundRect is reused as scratch for every fill below, after it has been converted to
            // logical units.
            java.awt.Rectangle groundRect = new java.awt.Rectangle (m_updateX1, m_updateY1, m_updateX2 - m_updateX1, m_updateY2 - m_updateY1);

            // Convert the update region to logical coordinates
            m_bg.deviceToLogic (groundRect, groundRect);
            x1 = groundRect.x;
            x2 = x1 + groundRect.width;
            y1 = groundRect.y;
            y2 = y1 + groundRect.height;
            m_updateX2 = 0;
            m_updateX1 = 0;

            // Find the first page in the update region
            Scene s = m_firstScene;
            if (s == null)
            {
                gotoTap ();
                s = m_firstScene;
            }
            // yTop is the bottom of the current page in panel coordinates, starting from the first
            // visible page. Pages are stacked downwards with PageSeparation between them.
            int yTop = s.getHeight () - m_firstSceneOffset;
            // Skip pages whose bottom lies above the update region. Painting stops early if the
            // region starts below the last page.
            while (y1 > yTop)
            {
                if (s == m_presentation.lastRootScene ())
                {
                    return;
                }
                s = s.nextNonChildInOrder ();
                yTop += (s.getHeight () + PageSeparation);
            }
            // yBottom is the top edge of page s. It is negative when the page starts above the
            // panel.
            int yBottom = yTop - s.getHeight ();

            // Area above page
            if (yBottom > y1)
            {
                groundRect.x = x1;
                groundRect.y = y1;
                groundRect.width = x2 - x1;
                groundRect.height = yBottom - y1;
                m_bg.fillRect (groundRect, getBackground ());
            }

            // Loop through pages
            while (yBottom < y2)
            {
                int sx1 = -m_xSceneOffset;
                int sy1 = yBottom;
                int sx2 = sx1 + s.getWidth ();
                int sy2 = sy1 + s.getHeight ();
                if (sx1 < x1)
                {
                    sx1 = x1;
                }
                if (sy1 < y1)
                {
                    sy1 = y1;
                }
                if (sx2 > x2)
                {
                    sx2 = x2;
                }
                if (sy2 > y2)
                {
                    sy2 = y2;
                }

                // Area to left of page
                if (sx1 > x1)
                {
                    groundRect.x = x1;
                    groundRect.y = sy1;
                    groundRect.width = sx1 - x1;
                    groundRect.height = sy2 - sy1;
                    m_bg.fillRect (groundRect, getBackground ());
                }

                // Area to right of page
                if (sx2 < x2)
                {
                    groundRect.x = sx2;
                    groundRect.y = sy1;
                    groundRect.width = x2 - sx2;
                    groundRect.height = sy2 - sy1;
                    m_bg.fillRect (groundRect, getBackground ());

                    // Shadow
                    groundRect.x = sx2;
                    // The right-hand shadow starts ShadowOffset below the page top, is
                    // ShadowOffset wide, and is clipped to the visible slice.
                    groundRect.y = yBottom + ShadowOffset;
                    if (groundRect.y < sy1)
                    {
                        groundRect.y = sy1;
                    }
                    groundRect.width = ShadowOffset;
                    groundRect.height = sy2 - groundRect.y;
                    m_bg.fillRect (groundRect, Color.black);
                }

                // Area below page
                if (sy2 < y2)
                {
                    groundRect.x = x1;
                    groundRect.y = sy2;
                    groundRect.width = x2 - x1;
                    groundRect.height = y2 - sy2;
                    // Only the gap to the next page is filled here. The next pass paints the area
                    // from the next page onward.
                    if (groundRect.height > PageSeparation)
                    {
                        groundRect.height = PageSeparation;
                    }
                    m_bg.fillRect (groundRect, getBackground ());

                    // Shadow
                    if (s.getNextOfPresentation () == null)
                    {
                        groundRect.x = sx1 + ShadowOffset;
                        if (groundRect.x < sx1)
                        {
                            groundRect.x = sx1;
                        }
                        groundRect.y = sy2;
                        groundRect.width = sx2 - groundRect.x + ShadowOffset;
                        groundRect.height = ShadowOffset;
                        m_bg.fillRect (groundRect, Color.black);
                    }
                }

                // Draw page
                if ((sx2 > sx1) && (sy2 > sy1))
                {
                    // The page paints in its own coordinates. translate moves its origin to the
                    // page's panel position, and the clip keeps the drawing inside the visible
                    // slice.
                    AdvGraphics g = m_bg.create ();
                    g.clipRect (sx1, sy1, sx2 - sx1, sy2 - sy1);
                    g.translate (-m_xSceneOffset, yBottom);

                    // Scene and XOR composition
                    s.paint (g, m_metrics);
                    // The selection is XOR-drawn after the page so it sits on top of the page
                    // content.
                    m_WPDoc.getDocumentStore ().getTap ().xorShow (g, m_metrics, s);

                    g.dispose ();
                }
                yBottom += (s.getHeight () + PageSeparation);
                if (s == m_presentation.lastRootScene ())
                {
                    break;
                }
                s = s.nextNonChildInOrder ();
            }

            // All drawing goes to the off-screen buffer first and is copied to the screen in one
            // step.
            gIn.drawImage (m_buffImage, 0, 0, null);
            super.paint (gIn);
        }
        else if ((m_updateX1 > x1) || (m_updateX2 < x2) || (m_updateY1 > y1) || (m_updateY2 < y2))
        {
            gIn.drawImage (m_buffImage, 0, 0, null);
            super.paint (gIn);
        }

        // Action for enabling scrollbars
        if (m_scrollDisableHack)
        {
            if (horiScroll.getParent () != null)
            {
                horiScroll.enable ();
            }
            if (vertScroll.getParent () != null)
            {
                vertScroll.enable ();
            }
            // The flag is cleared after one paint, so scrollDisableHack must be called again for
            // each paint that needs it.
            m_scrollDisableHack = false;
        }
    }

    // Finish layout on the display presentation
    public void finish ()
    {
        finish (false);
    }

    // Finish layout on the active pane/presentation
    public void finish (boolean bPrint)
    {
        // Result flags
        boolean bDirty = false;

        // Get metrics and presentation
        AdvMetrics m;
        RootPresentation p;
        WordPerfect container = (WordPerfect) getContainer ();
        if (!bPrint)
        {
            m = container.getDisplayMetrics ();
            m_metrics = m;
            p = (RootPresentation) m_WPDoc.getDocumentStore ().getContent ()
                .getPresentation (((WordPerfect) m_WPDoc.getWPContainer ()).WYSIWYGDisplayPresentationType ());

            // Re-register if the presentation type changed
            if ((m_presentation == null) || (!m_presentation.getType ().equals (p.getType ())))
            {
                m_firstScene = null;
                m_presentation.unregisterView ((ViewI) this);
                p.registerView ((ViewI) this);
                repaint ();
            }
            m_presentation = p;
        }
        else
        {
            m = container.getPrintMetrics ();
            p = (RootPresentation) m_WPDoc.getDocumentStore ().getContent ()
                .getPresentation (((WordPerfect) m_WPDoc.getWPContainer ()).WYSIWYGPrintPresentationType ());
        }

        // Layout presentation
        while (!p.finishScene (m, p.getFirstScene (), null))
        {
            bDirty = true;
        }

        // Propagate changes
        if (bDirty)
        {
            m_View.setUpdateUI ();
        }
    }

    protected void paintEmbeddedComponents (AdvGraphics g)
    {
        return;
    }

    // Add the specified component to the document at the given device rectangle

    public void add (java.awt.Component component, java.awt.Rectangle anchorMicron)
    {
        AttrSet ref;

        // Create an attendant, assigning a reference to the UI component
        Doc docStore = m_WPDoc.getDocumentStore ();
        ref = new AttrSet (docStore, Bound_Component);
        ref.setAttr (BoundRef, (Object) component);

        // Adjust the drop position according to the zoom factor

        java.awt.Rectangle anchor = new java.awt.Rectangle (anchorMicron.x, anchorMicron.y, anchorMicron.width, anchorMicron.height);
        m_coordinates.deviceToLogic (anchor, anchor);

        // Create the attendant PI, referencing the attendant
        Content content = m_WPDoc.getDocumentStore ().createContent (Bound_CharacterAnchoredComponent);

        // Add the PI to the attendant bound
        AttrSet as = (AttrSet) content.getAttrSet ().clone ();
        as.applyAttribute (Bound_ComponentPresentation, BoundComponent, ref, m_WPDoc.getDocumentStore ().getContent ());
        content.setAttrSet (as);

        // Find the scene for insertion and insert the anchored component
        boolean bDropped = false;
        // The component is first dropped at the page-relative position. If that fails, it is
        // inserted before the active content with explicit width and height attributes.
        Scene scene = getSceneAtPanelY (anchor.y);
        if (scene.dropAtXY (m_metrics, content, anchor.x - getPanelXOfScene (scene), anchor.y - getPanelYOfScene (scene),
                            anchor.width, anchor.height, true))
        {
            bDropped = true;
        }

        // dropAtXY failed: insert at the active content instead, giving up if that fails too
        if (!bDropped)
        {

            // Get active content and test if we are tapped in text
            Tap tap = m_WPDoc.getDocumentStore ().getTap ();
            Content contentParent = tap.getActive ();
            // Without active content, or if the insert fails, nothing is added and the component
            // is not placed in the view.
            if ((contentParent == null) || !(contentParent.getParent ().insertAt (content, contentParent, /* at begining */ true)))
            {
                return;
            }
            as = (AttrSet) content.getAttrSet ().clone ();
            as.setAttr (BoundWidth, new Integer (anchor.width));
            as.setAttr (BoundHeight, new Integer (anchor.height));
            content.setAttrSet (as);
        }

        // Add the component to the view
        super.add (component, anchorMicron, false);

        // Document changed
        m_WPDoc.setModified (true);

        // Make sure the component is selected
        Tap tap = m_WPDoc.getDocumentStore ().getTap ();
        tap.selectAt (content, false);

        // Force a garbage collection
        System.gc ();

        // Edit the inserted component
        edit (component);
    }

    // Report that a scene was reshaped
    public void reportSceneReshaped (Scene s, int oldHeight, int newHeight)
    {
        // If this was an old page scene
        if (getPanelYOfScene (s) != Integer.MIN_VALUE)
        {
            // A change in height is split between both offsets: half at the top and the remainder
            // at the bottom. An odd height 7 gives 3 and 4.
            m_firstSceneOffset -= (newHeight >> 1);
            m_lastSceneOffset -= (newHeight - (newHeight >> 1));
        }
    }

    // Report that a scene was deleted
    public void reportSceneDeleted (Scene s)
    {
        // If this was an old page scene
        if (getPanelYOfScene (s) != Integer.MIN_VALUE)
        {
            // Dropping m_firstScene makes the next gotoTap choose the visible pages again, since
            // the stored scene may no longer be valid.
            m_firstScene = null;
        }

        // Adjust page actions
        if (m_lastTapGeoPage == s)
        {
            if (m_lastTapGeoPage != m_presentation.lastRootScene ())
            {
                m_lastTapGeoPage = m_lastTapGeoPage.nextInOrder ();
            }
            else
            {
                m_lastTapGeoPage = m_lastTapGeoPage.previousInOrder ();
            }
        }
    }

    // Report that a scene was inserted
    public void reportSceneInserted (Scene s)
    {
        // If this was an old page scene
        if (getPanelYOfScene (s) != Integer.MIN_VALUE)
        {
            m_firstScene = null;
        }
    }

    // Request a repaint of the specified region in a scene
    public void requestRepaint (Scene scene, int left, int top, int width, int height)
    {
        // If the scene is in the panel repaint it
        if ((m_firstScene != null) && (m_firstScene.compareOrder (scene, 0) <= 0) &&
                (m_lastScene.compareOrder (scene, 0) >= 0))
        {

            // Get the scene's bounds rectangle in panel coordinates
            int x1 = left + getPanelXOfScene (scene);
            int y1 = top + getPanelYOfScene (scene);
            int x2 = x1 + width;
            int y2 = y1 + height;

            // Clip to panel and return if out of bounds
            if (x1 < 0)
            {
                x1 = 0;
            }
            if (x2 > m_textPanelWidth)
            {
                x2 = m_textPanelWidth;
            }
            if (y1 < 0)
            {
                y1 = 0;
            }
            if (y2 > m_textPanelHeight)
            {
                y2 = m_textPanelHeight;
            }
            // A region entirely outside the panel produces no repaint.
            if ((x2 <= x1) || (y2 <= y1))
            {
                return;
            }

            // Build the bounds rectangle
            java.awt.Rectangle dirtyBounds = new java.awt.Rectangle (x1, y1, x2 - x1, y2 - y1);

            // Convert the bounds rectangle to device dimensions
            m_coordinates.logicToDevice (dirtyBounds, dirtyBounds);

            // Repaint the bounds rectangle
            repaint (dirtyBounds.x, dirtyBounds.y, dirtyBounds.width, dirtyBounds.height);
        }
    }

    // Update display after tap view watcher for delection
    public void reportTapDeleted (Content parent, Content predecessor)
    {
        reportTapChanged (parent, predecessor, null);
    }

    // Update display after tap view watcher for insertion
    public void reportTapInserted (Content parent, Content predecessor)
    {
        reportTapChanged (parent, predecessor, null);
    }

    // Update display after tap view watcher for modification
    public void reportTapChanged (Content child, Content g, Object g2)
    {
        if (m_firstScene == null)
        {
            return;
        }

        // A predecessor means the structure changed, so the whole panel is repainted. Otherwise
        // only the active text scene's interaction rectangle is.
        if (g != null)
        {
            repaint ();
        }
        else
        {
            Scene s = getActiveScene ();
            if (s instanceof TapScene)
            {
                java.awt.Rectangle rect = new java.awt.Rectangle ();
                ((TapScene) s).getInteractionRectangle (m_coordinates, rect);
                requestRepaint (s.getParent (), rect.x, rect.y, rect.width, rect.height);
            }
        }
    }

    // *** Scene Geometry ***

    // Find the page at the specified y coordinate
    public Scene getSceneAtPanelY (int y)
    {
        // Requires a non-null m_firstScene. A y beyond the last visible page returns m_lastScene.
        Scene s = m_firstScene;
        int yTop = s.getHeight () - m_firstSceneOffset;
        while ((y > yTop) && (s != m_lastScene))
        {
            s = s.getNextOfPresentation ();
            yTop += (s.getHeight () + PageSeparation);
        }
        return (s);
    }

    // Get y coordinate of a scene in the panel
    public int getPanelYOfScene (Scene scene)
    {
        if (m_firstScene != null)
        {
            // A scene belongs to the visible range if it is at or after the first page and before
            // the page following the last one.
            Scene sNext = m_lastScene.nextNonChildInOrder ();
            if ((scene.compareOrder (m_firstScene, -1) >= 0) &&
                    ((sNext == null) || (scene.compareOrder (sNext, -1) < 0)))
            {
                int y = -m_firstSceneOffset;
                Scene s = scene;
                // Climb to the page, which is the ancestor directly under the root, then add page
                // heights plus gaps from the first visible page.
                Scene par = m_presentation.rootParent ();
                while (s.getParent () != par)
                {
                    s = s.getParent ();
                }
                Scene page = m_firstScene;
                while (page != s)
                {
                    page = page.getNextOfPresentation ();
                    y += (page.getHeight () + PageSeparation);
                }
                return (y + s.getOffsetTopEdges (scene));
            }
        }
        return (Integer.MIN_VALUE);
    }

    // Get x coordinate of a scene in the panel
    public int getPanelXOfScene (Scene scene)
    {
        Scene s = scene;
        Scene par = m_presentation.rootParent ();
        while (s.getParent () != par)
        {
            s = s.getParent ();
        }
        return (s.getOffsetLeftEdges (scene) - m_xSceneOffset);
    }

    // Get the x of the tap
    public int getXSceneOffset ()
    {
        java.awt.Rectangle l = new java.awt.Rectangle ();
        // Negated panel x of the tap's page, which includes the current horizontal scroll.
        return (-getPanelXOfScene (getTapGeometry (l)));
    }

    // Get metrics for the view
    public AdvMetrics getMetrics ()
    {
        return (m_metrics);
    }

    // Get the first scene of the active object
    Scene getActiveScene ()
    {
        // Get the active object
        Tap t = m_WPDoc.getDocumentStore ().getTap ();
        Content contTap = t.getActive ();
        if (contTap != null)
        {
            // Returns null when there is no active content or it has no presentation in the
            // display presentation.
            Presentation p = contTap.getExistingPresentation (m_presentation.getPOI ());
            if (p != null)
            {
                return p.getFirstScene ();
            }
        }
        return (null);
    }

    // Move view to show tap
    public void gotoTap ()
    {
        // Layout has to be finished first so the tap geometry and page heights are current.
        finish ();

        // Tap to page coordinate transforms
        Rectangle r = new Rectangle ();
        Scene s = getTapGeometry (r);
        int hPage = r.height;
        int xTap = r.x;
        int yTap = r.y;
        int wTap = r.width;

        // If selected character, focus on selected char within page
        Scene scChar = getActiveScene ();
        int xChar = 0;
        Scene scCharPar = null;
        if (scChar instanceof TapScene)
        {
            ((TapScene) scChar).getInteractionRectangle (m_coordinates, r);
            xChar = r.x - scChar.getParent ().getOffsetLeftEdges (scChar);
            scCharPar = scChar.getParent ();

            // Move tap coordinate in from page coordinate to child of root
            r.x += (scCharPar.getOffsetLeftEdges (s));
            r.y += (scCharPar.getOffsetTopEdges (s));

            // Use the larger geometry
            wTap = r.width;
        }

        // If the scene is not in the panel, scroll to it
        if (m_firstScene == null)
        {
            m_firstScene = s;
            m_lastScene = s;
            // Centring puts the tap half a panel below the top. A tap at 30000 in a 20000-high
            // panel gives an offset of 20000.
            m_firstSceneOffset = yTap - (m_textPanelHeight >> 1);
            m_lastSceneOffset = s.getHeight () - m_firstSceneOffset - m_textPanelHeight + 1;
            m_xSceneOffset = m_hBorder;
            m_maxSceneWidth = s.getWidth ();
            repaint ();
        }

        // If the scene is above the panel, scroll so that it
        // is at the top of the panel
        else if (s.compareOrder (m_firstScene, 0) < 0)
        {
            m_firstScene = s;
            m_lastScene = s;
            m_firstSceneOffset = yTap - m_vBorder;
            m_lastSceneOffset = s.getHeight () - m_firstSceneOffset - m_textPanelHeight + 1 + m_vBorder;
            repaint ();
        }

        // If the scene is below the panel, scroll so that it
        // is at the bottom of the panel
        else if (s.compareOrder (m_lastScene, 0) > 0)
        {
            m_firstScene = s;
            m_lastScene = s;
            // The page bottom lands at the panel bottom, less one border.
            m_firstSceneOffset = yTap + hPage - m_textPanelHeight + 1 - m_vBorder;
            m_lastSceneOffset = s.getHeight () - m_firstSceneOffset - m_textPanelHeight + 1 + m_vBorder;
            repaint ();
        }

        // If this is the top item on the screen and the top of the
        // tap is hidden, scroll as necessary
        else if ((s == m_firstScene) && (yTap < m_firstSceneOffset + m_vBorder))
        {
            m_lastSceneOffset -= (yTap - m_firstSceneOffset - m_vBorder);
            m_firstSceneOffset = yTap - m_vBorder;
            repaint ();
        }

        // If this is the bottom item on the screen and the bottom of
        // the tap is hidden, scroll as necessary
        else if ((s == m_lastScene) && (s.getHeight () - yTap - hPage < m_lastSceneOffset + m_vBorder))
        {
            m_firstSceneOffset -= (s.getHeight () - yTap - hPage - m_lastSceneOffset - m_vBorder);
            m_lastSceneOffset = s.getHeight () - yTap - hPage - m_vBorder;
            repaint ();
        }

        // If the selection is off to the left of the panel
        // scroll so that it is at the left
        if (m_xSceneOffset + m_hBorder > xTap + xChar)
        {

            // If we were editing text, try to find the paragraph
            // left edge
            if (scCharPar != null)
            {
                // Calculate the distance from the root's borders to the
                // paragraph, and get there with a margin border on the
                // left
                m_xSceneOffset = s.getOffsetLeftEdges (scCharPar);

                // A margin of 1000 logical units is left before the paragraph edge, stopping at 0.
                if (m_xSceneOffset > 1000)
                {
                    m_xSceneOffset -= 1000;
                }
                else
                {
                    m_xSceneOffset = 0;
                }

                m_xSceneOffset += (xChar - m_hBorder);

                // If the cursor is out of reach, peg it with the cursor
                if ((m_xSceneOffset + (m_textPanelWidth >> 1) - m_hBorder) < xTap + xChar + wTap)
                {
                    m_xSceneOffset = xTap + xChar - m_hBorder - (m_textPanelWidth >> 1);
                }
            }

            // Otherwise, scrolling to the tap's left edge will work fine
            else
            {
                m_xSceneOffset = xTap + xChar - m_hBorder;
            }
            repaint ();
        }

        // If the selection is off to the right of the panel,
        // scroll so that it is at the right
        else if (m_xSceneOffset + m_textPanelWidth - m_hBorder < xTap + xChar + wTap)
        {

            // If we were editing text, try to find the paragraph right edge
            if (scCharPar != null)
            {
                // Calculate the distance from the root's borders to the
                // paragraph, and get there with a margin border on the
                // right
                m_xSceneOffset = s.getOffsetRightEdges (scCharPar);

                if (m_xSceneOffset > 1000)
                {
                    m_xSceneOffset -= 1000;
                }
                else
                {
                    m_xSceneOffset = 0;
                }

                m_xSceneOffset = s.getWidth () - m_xSceneOffset + xChar + wTap - m_textPanelWidth + m_hBorder;

                // If the cursor is out of reach, peg it with the cursor
                if (m_xSceneOffset > (xTap + xChar + wTap + m_hBorder - (m_textPanelWidth >> 1)))
                {

                    m_xSceneOffset = xTap + xChar + wTap + m_hBorder - (m_textPanelWidth >> 1);
                }
            }

            // Otherwise, scrolling to the tap's right edge will work fine
            else
            {
                m_xSceneOffset = xTap + xChar + wTap - m_textPanelWidth + m_hBorder;
            }
            repaint ();
        }

        // Trim page
        trimPanel ();
    }

    // Trim unused pages from the view
    public void trimPanel ()
    {
        // Get maximum scene width
        if (m_firstScene.getWidth () > m_maxSceneWidth)
        {
            m_maxSceneWidth = m_firstScene.getWidth ();
        }
        if (m_lastScene.getWidth () > m_maxSceneWidth)
        {
            m_maxSceneWidth = m_lastScene.getWidth ();
        }

        // Normalize offsets
        while ((m_firstSceneOffset >= m_firstScene.getHeight () + PageSeparation) &&
                (m_firstScene != m_presentation.lastRootScene ()))
        {
            m_firstSceneOffset -= (m_firstScene.getHeight () + PageSeparation);
            m_firstScene = m_firstScene.nextNonChildInOrder ();
            if (m_firstScene.getWidth () > m_maxSceneWidth)
            {
                m_maxSceneWidth = m_firstScene.getWidth ();
            }
        }
        // A negative first offset means the view starts above m_firstScene, so step back a page at
        // a time, adding each page's height plus PageSeparation, until the offset is positive or
        // the first page is reached.
        while ((m_firstSceneOffset < 0) && (m_firstScene != m_presentation.firstRootScene ()))
        {
            m_firstScene = m_firstScene.previousNonChildInOrder ();
            m_firstSceneOffset += (m_firstScene.getHeight () + PageSeparation);
            if (m_firstScene.getWidth () > m_maxSceneWidth)
            {
                m_maxSceneWidth = m_firstScene.getWidth ();
            }
        }
        // The view may start at most one vertical border above the first page. Anything beyond
        // that is moved to the bottom offset so the visible height is kept.
        if (m_firstSceneOffset + m_vBorder < 0)
        {
            m_lastSceneOffset += (m_firstSceneOffset + m_vBorder);
            m_firstSceneOffset = -m_vBorder;
        }
        // Mirror of the first-scene normalisation for the bottom edge. m_lastSceneOffset counts
        // how far the view's bottom lies above the bottom of m_lastScene.
        while ((m_lastSceneOffset >= m_lastScene.getHeight () + PageSeparation) &&
                (m_lastScene != m_presentation.firstRootScene ()))
        {
            m_lastSceneOffset -= (m_lastScene.getHeight () + PageSeparation);
            m_lastScene = m_lastScene.previousNonChildInOrder ();
            if (m_lastScene.getWidth () > m_maxSceneWidth)
            {
                m_maxSceneWidth = m_lastScene.getWidth ();
            }
        }
        while ((m_lastSceneOffset < 0) && (m_lastScene != m_presentation.lastRootScene ()))
        {
            m_lastScene = m_lastScene.nextNonChildInOrder ();
            m_lastSceneOffset += (m_lastScene.getHeight () + PageSeparation);
            if (m_lastScene.getWidth () > m_maxSceneWidth)
            {
                m_maxSceneWidth = m_lastScene.getWidth ();
            }
        }
        // The last page overshoots its border, so the view is pinned to the bottom. The first
        // scene is walked backwards until the bottom slack is used up, and that slack then becomes
        // the first offset.
        if (m_lastSceneOffset + m_vBorder < 0)
        {
            m_lastSceneOffset += (m_firstSceneOffset + m_vBorder);
            m_firstSceneOffset = -m_vBorder;
            while ((m_lastSceneOffset + m_vBorder < 0) && (m_firstScene != m_presentation.firstRootScene ()))
            {
                m_firstScene = m_firstScene.previousNonChildInOrder ();
                if (m_firstScene.getWidth () > m_maxSceneWidth)
                {
                    m_maxSceneWidth = m_firstScene.getWidth ();
                }
                m_lastSceneOffset += (m_firstScene.getHeight () + PageSeparation);
            }
            m_firstSceneOffset = m_lastSceneOffset;
            m_lastSceneOffset = -m_vBorder;
        }
        // If both ends still overshoot, for example a document shorter than the panel, the pages
        // are centred vertically instead.
        if ((m_firstSceneOffset + m_vBorder < 0) || (m_lastSceneOffset + m_vBorder < 0))
        {
            int sz = (m_firstSceneOffset + m_lastSceneOffset - m_vBorder - m_vBorder);
            // sz is the free space left after reserving a border at both ends, split evenly. For
            // example, with offsets -300 and 100 and a border of 200, sz is -600, giving -300 and
            // -300.
            m_firstSceneOffset = (sz / 2);
            m_lastSceneOffset = (sz - m_firstSceneOffset);
        }
        // Horizontal clamping. When pages are wider than the panel, the offset is kept between one
        // border and the right edge of the widest page. Otherwise pages are centred, which can
        // give a negative offset.
        if (m_maxSceneWidth > m_textPanelWidth)
        {
            if (m_xSceneOffset + m_textPanelWidth > m_maxSceneWidth - m_hBorder)
            {
                m_xSceneOffset = m_maxSceneWidth - m_textPanelWidth - m_hBorder;
            }
            if (m_xSceneOffset < m_hBorder)
            {
                m_xSceneOffset = m_hBorder;
            }
        }
        else
        {
            m_xSceneOffset = (m_maxSceneWidth - m_textPanelWidth) >> 1;
        }

        // Calculate vertical scaled values
        int vertVisible = (1 + getPageNumber (m_lastScene) - getPageNumber (m_firstScene)) * 100 -
                          m_firstSceneOffset * 100 / m_firstScene.getHeight () - m_lastSceneOffset * 100 / m_lastScene.getHeight ();
        // The value is the first visible page's index times 100, plus the hidden fraction of that
        // page. Page 3 with half of it scrolled off gives 250.
        int vertValue = (getPageNumber (m_firstScene) - 1) * 100 + m_firstSceneOffset * 100 / m_firstScene.getHeight ();
        // The range is the total pages times 100, minus the visible amount. A zero or negative
        // range means everything fits and the bar is removed.
        int vertRange = getPageNumber (m_presentation.lastRootScene ()) * 100 - vertVisible;

        // Update vertical scrollbar
        Scrollbar vertScroll = m_View.getVertScroll ();
        boolean bReassemble = false;
        // Scrollbars are only shown when no component is being edited in place and the view is not
        // embedded.
        int allow = ((m_editPosition == null) && (!m_isEmbedded) ? 1 : 0);
        if ((vertRange > 0) && (allow != 0))
        {
            if (vertScroll.getParent () == null)
            {
                m_View.add ("East", vertScroll);
                bReassemble = true;
            }
            vertScroll.setValues (vertValue, vertVisible, 0, vertRange + vertVisible);
        }
        else
        {
            if (vertScroll.getParent () != null)
            {
                m_View.remove (vertScroll);
                bReassemble = true;
            }
        }

        // Calculate horizontal scaled values, as percentages of the widest scene
        int horiValue = m_xSceneOffset * 100 / m_maxSceneWidth;
        int horiVisible = m_textPanelWidth * 100 / m_maxSceneWidth;
        int horiRange = ((100) - (horiVisible));

        // Update horizontal scrollbar
        Scrollbar horiScroll = m_View.getHoriScroll ();
        if ((horiRange > 0) && (allow != 0))
        {
            if (horiScroll.getParent () == null)
            {
                m_View.add ("South", horiScroll);
                bReassemble = true;
            }
            horiScroll.setValues (horiValue, horiVisible, 1, horiRange + horiVisible);
        }
        else
        {
            if (horiScroll.getParent () != null)
            {
                m_View.remove (horiScroll);
                bReassemble = true;
            }
        }

        // Update ruler
        if (m_View.getRuler () != null)
        {
            m_View.getRuler ().updateOffset (horiValue);
        }

        // If reassembly required, do it now
        if (bReassemble)
        {
            m_View.invalidate ();
            invalidate ();
            m_View.validate ();
            validate ();
        }
    }

    // *** Mouse handling

    public boolean mouseDown (java.awt.Event evt, int x, int y)
    {
        // Record the position and button
        m_lastMouseX = x;
        m_lastMouseY = y;
        // The META modifier identifies the right button in the old AWT event model.
        m_lastMouseRight = (evt.modifiers & java.awt.Event.META_MASK) != 0;
        m_lastMouseLeft = !m_lastMouseRight;
        m_lastMouseDrag = false;

        super.mouseDown (evt, x, y);

        return (true);
    }

    public boolean moveTapTo (int x, int y, boolean bExtend)
    {
        m_lastKeyWasVerticalArrow = false;

        // Convert coordinate to micron
        java.awt.Point point = new java.awt.Point (x, y);
        // The mouse position is converted from pixels to logical panel coordinates before the page
        // is looked up.
        m_coordinates.deviceToLogic (point, point);

        // Make sure the view is finished
        if (m_firstScene == null)
        {
            gotoTap ();
        }
        finish ();

        // Get the new tap position from the view, and make sure
        // the active object is visible. Proxy the selection
        Tap tap = m_WPDoc.getDocumentStore ().getTap ();
        Content contPrev = tap.getActive ();
        // A new click clears any text selection. An extending click keeps it.
        if (!bExtend)
        {
            tap.setTextSelection (false, false);
        }
        // The point is made relative to the page under it before asking that page to select.
        Scene s = getSceneAtPanelY (point.y);
        point.y -= getPanelYOfScene (s);
        point.x -= getPanelXOfScene (s);
        boolean result = s.selectAtXY (m_metrics, tap, point.x, point.y, 0, 0, bExtend, true);
        finish ();
        selectComponent ();

        // Do any automatic scrolling
        if (handleAutomaticScrolling ())
        {
            m_View.setUpdateUI ();
        }

        // Make sure the view is up to date
        else if ((contPrev != tap.getActive ()) && !tap.isText ())
        {
            m_View.setUpdateUI ();
        }
        super.update (null, null);
        return (result);
    }

    boolean handleAutomaticScrolling ()
    {
        boolean bScrolled = false;
        java.awt.Dimension size = size ();
        if (m_lastMouseLeft && m_lastMouseDrag)
        {
            if (m_View.getVertScroll ().getParent () != null)
            {
                // Scrolling happens within 5 pixels of an edge, and only along axes whose
                // scrollbar is shown.
                if (m_lastMouseY < 5)
                {
                    lineUp ();
                    bScrolled = true;
                }
                else if (m_lastMouseY + 5 >= size.height)
                {
                    lineDown ();
                    bScrolled = true;
                }
            }
            if (m_View.getHoriScroll ().getParent () != null)
            {
                if (m_lastMouseX < 5)
                {
                    lineLeft ();
                    bScrolled = true;
                }
                else if (m_lastMouseX + 5 >= size.width)
                {
                    lineRight ();
                    bScrolled = true;
                }
            }
        }
        return (bScrolled);
    }

    public boolean mouseUp (java.awt.Event evt, int x, int y)
    {
        m_lastMouseX = x;
        m_lastMouseY = y;
        m_lastMouseLeft = m_lastMouseRight = m_lastMouseDrag = false;

        super.mouseUp (evt, x, y);

        return (true);
    }

    public boolean mouseDrag (java.awt.Event evt, int x, int y)
    {
        // Record the position and button
        if (x >= 0 && y >= 0)
        {
            m_lastMouseX = x;
            m_lastMouseY = y;
            m_lastMouseRight = (evt.modifiers & java.awt.Event.META_MASK) != 0;
            m_lastMouseLeft = !m_lastMouseRight;
            m_lastMouseDrag = true;
        }

        // Let the superclass handle the drag first
        boolean handled = super.mouseDrag (evt, x, y);

        if (handled)
        {
            return true;
        }
        else
        {

            // Extend the tap to the specified point
            if (x >= 0 && y >= 0)
            {
                moveTapTo (x, y, true);
            }

            return (true);
        }
    }

    // *** Scrolling

    void lineUp ()
    {
        // One line is 8000 logical units. Both offsets move together, so the visible height stays
        // the same.
        m_firstSceneOffset -= 8000;
        m_lastSceneOffset += 8000;
        trimPanel ();
        repaint ();
    }

    void lineDown ()
    {
        m_firstSceneOffset += 8000;
        m_lastSceneOffset -= 8000;
        trimPanel ();
        repaint ();
    }

    void pageUp ()
    {
        m_firstSceneOffset -= m_textPanelHeight;
        m_lastSceneOffset += m_textPanelHeight;
        trimPanel ();
        repaint ();
    }

    void pageDown ()
    {
        m_firstSceneOffset += m_textPanelHeight;
        m_lastSceneOffset -= m_textPanelHeight;
        trimPanel ();
        repaint ();
    }

    void scrollToVertical (int value, int range)
    {
        // Get page location for new value offset
        int rangePerPage = range / getPageNumber (m_presentation.lastRootScene ());
        int page = value / rangePerPage;

        // Calculate new base page and offset
        Scene newScene = m_presentation.getNumberedScene (page, RootPresentation.RootSceneNumber);
        // A page index past the end shows the bottom of the last page.
        if (newScene == null)
        {
            m_firstScene = (m_lastScene = m_presentation.lastRootScene ());
            m_firstSceneOffset = m_firstScene.getHeight () - m_textPanelHeight + 1;
            m_lastSceneOffset = 0;
        }
        else
        {
            m_lastScene = m_firstScene = newScene;
            // The offset within the page is scaled by the page's height. (250 - 200) * 10000 / 100
            // is 5000 here, with 100 per page.
            m_firstSceneOffset = (((value - page * rangePerPage) * m_firstScene.getHeight ()) / rangePerPage);
            m_lastSceneOffset = m_firstScene.getHeight () - m_firstSceneOffset - m_textPanelHeight + 1;
        }

        // Trim the panel to the correct settings
        trimPanel ();
        repaint ();

    }

    void lineLeft ()
    {
        m_xSceneOffset -= 8000;
        trimPanel ();
        repaint ();
    }

    void lineRight ()
    {
        m_xSceneOffset += 8000;
        trimPanel ();
        repaint ();
    }

    void pageLeft ()
    {
        m_xSceneOffset -= m_textPanelWidth;
        trimPanel ();
        repaint ();
    }

    void pageRight ()
    {
        m_xSceneOffset += m_textPanelWidth;
        trimPanel ();
        repaint ();
    }

    void scrollToHorizontal (int value, int range)
    {
        // The value is a fraction of range applied to the widest page. trimPanel then clamps it.
        m_xSceneOffset = m_maxSceneWidth * value / range;
        trimPanel ();
        repaint ();
    }

    // *** Keyboard actions

    void moveLeft (boolean bExtend)
    {
        // Get active object and test if we are tapped in text
        Tap tap = m_WPDoc.getDocumentStore ().getTap ();

        if (tap.getActive () != null)
        {
            Scene s = getActiveScene ();
            if (s instanceof TapScene)
            {
                ((TapScene) s).moveLeft (m_metrics, bExtend);
                finish ();
            }
        }
    }

    void moveRight (boolean bExtend)
    {
        Tap tap = m_WPDoc.getDocumentStore ().getTap ();
        Content active = tap.getActive ();
        if (active != null)
        {
            Scene s = getActiveScene ();
            if (s instanceof TapScene)
            {
                ((TapScene) s).moveRight (m_metrics, bExtend);
                finish ();
            }
        }
    }

    void moveUp (boolean bExtend)
    {
        Scene s = getActiveScene ();
        if (s instanceof TapScene)
        {

            // Save x value if starting new vertical motion
            if (!m_lastKeyWasVerticalArrow)
            {
                corel.af.util.Debug.outLine ("WordPerfectView::moveUp()  Tap = " + s);
                m_xValue = s.getParent ().getOffsetLeftEdges (s);
            }

            ((TapScene) s).moveUp (m_metrics, m_xValue, bExtend);
        }
    }

    void moveDown (boolean bExtend)
    {
        Scene s = getActiveScene ();
        if (s instanceof TapScene)
        {

            // Save x value if starting new vertical motion
            if (!m_lastKeyWasVerticalArrow)
            {
                corel.af.util.Debug.outLine ("WordPerfectView::moveUp()  Tap = " + s);
                m_xValue = s.getParent ().getOffsetLeftEdges (s);
            }

            ((TapScene) s).moveDown (m_metrics, m_xValue, bExtend);
        }
    }

    void movePageUp (boolean bExtend)
    {
        Scene s = getActiveScene ();
        if (s instanceof TapScene)
        {

            // Save x value if starting new vertical motion
            if (!m_lastKeyWasVerticalArrow)
            {
                corel.af.util.Debug.outLine ("WordPerfectView::moveUp()  Tap = " + s);
                m_xValue = s.getParent ().getOffsetLeftEdges (s);
            }

            ((TapScene) s).movePageUp (m_metrics, m_xValue, bExtend);
            adjustTopToMargin ();
        }
        else
        {
            // Move the tap geo page forward
            if (m_lastTapGeoPage != m_presentation.lastRootScene ())
            {
                m_lastTapGeoPage = m_lastTapGeoPage.nextInOrder ();
            }
        }
    }

    void movePageDown (boolean bExtend)
    {
        // Update the view
        Scene s = getActiveScene ();
        if (s instanceof TapScene)
        {

            // Save x value if starting new vertical motion
            if (!m_lastKeyWasVerticalArrow)
            {
                corel.af.util.Debug.outLine ("WordPerfectView::moveUp()  Tap = " + s);
                m_xValue = s.getParent ().getOffsetLeftEdges (s);
            }

            ((TapScene) s).movePageDown (m_metrics, m_xValue, bExtend);
            adjustTopToMargin ();
        }
        else
        {
            // Move the tap geo page back
            if (m_lastTapGeoPage != m_presentation.firstRootScene ())
            {
                m_lastTapGeoPage = m_lastTapGeoPage.previousInOrder ();
            }
        }
    }

    void adjustTopToMargin ()
    {
        // If we are paging to text, adjust the text to the top margin
        finish ();
        Scene s = getTapGeometry (new Rectangle ());
        m_firstScene = s;
        m_lastScene = s;
        // The tap's page is scrolled so its top shows one border below the panel top.
        m_firstSceneOffset = m_vBorder;
        m_lastSceneOffset = s.getHeight () - m_textPanelHeight + 1;
        trimPanel ();
        repaint ();
    }

    void homeKey (boolean extendSelection)
    {
        Tap tap = m_WPDoc.getDocumentStore ().getTap ();

        Scene scene = getActiveScene ();

        if (scene instanceof TapScene)
        {
            for (Scene child = scene; child != null; child = child.getParent ())
            {
                if (child instanceof TextScene)
                {
                    tap.setTextSelection (extendSelection, true);
                    // The vertical offset to the active scene keeps the search on the caret's
                    // line. x 0 selects the line start and the scene width selects its end.
                    int deltaYActiveChild2DocRoot = child.getOffsetTopEdges (scene);
                    tap.selectAt ((Text) child.getPresentation ().getContent (), ((TextScene) child).getCharAtXY (m_metrics, 0, deltaYActiveChild2DocRoot), tap.isTextSelOn ());
                    break;
                }
            }
        }
    }

    void endKey (boolean extendSelection)
    {
        Tap tap = m_WPDoc.getDocumentStore ().getTap ();

        Scene scene = getActiveScene ();

        if (scene instanceof TapScene)
        {
            for (Scene child = scene; child != null; child = child.getParent ())
            {
                if (child instanceof TextScene)
                {
                    tap.setTextSelection (extendSelection, true);
                    int deltaYActiveChild2DocRoot = child.getOffsetTopEdges (scene);
                    tap.selectAt ((Text) child.getPresentation ().getContent (),
                                  ((TextScene) child).getCharAtXY (m_metrics, child.getWidth (), deltaYActiveChild2DocRoot), tap.isTextSelOn ());
                    break;
                }
            }
        }
    }

    void del (boolean bDelete, boolean bWord)
    {
        // Get the active content
        Tap tap = m_WPDoc.getDocumentStore ().getTap ();

        // Text taps delete characters or words. Other selections remove whole content.
        if (tap.isText ())
        {
            tap.removeCharFrom (bDelete, bWord);
        }
        else
        {
            tap.cutContentSelection (bDelete);
        }
    }

    void cut (boolean bForward)
    {
        ((WordPerfect) m_WPDoc.getWPContainer ()).getUIManager ().startSpinner (true, "Cutting Selection");

        try
        {
            Tap tap = m_WPDoc.getDocumentStore ().getTap ();
            if (tap.isText ())
            {
                tap.cutTextSelection (bForward);
            }
            else
            {
                tap.cutContentSelection (bForward);
            }

        }
        finally
        {
            ((WordPerfect) m_WPDoc.getWPContainer ()).getUIManager ().stopSpinner (true);
        }
    }

    void copy ()
    {
        ((WordPerfect) m_WPDoc.getWPContainer ()).getUIManager ().startSpinner (true, "Copying Selection to Clipboard");

        try
        {
            m_WPDoc.getDocumentStore ().getTap ().copySelection ();
        }
        finally
        {
            ((WordPerfect) m_WPDoc.getWPContainer ()).getUIManager ().stopSpinner (true);
        }
    }

    void paste (boolean bForward)
    {
        ((WordPerfect) m_WPDoc.getWPContainer ()).getUIManager ().startSpinner (true, "Pasting from Clipboard");

        try
        {
            Doc docStore = m_WPDoc.getDocumentStore ();
            Tap tap = docStore.getTap ();
            if (docStore.clipboardIsText ())
            {
                tap.pasteTextSelection (false, bForward);
            }
            else
            {
                // Get the clipboard content
                Content clipboardData = docStore.getClipboardData ();

                // If the clipboard content is valid
                if (clipboardData != null)
                {

                    // Get the active object
                    Content contain = tap.getActive ();

                    // Get the geo info using the active root
                    Rectangle r = new Rectangle ();
                    Scene s = getTapGeometry (r);

                    // Use the width and height stored on the clipboard content, if any
                    Object width = clipboardData.getAttrSet ().getAttr (BoundWidth);
                    if ((width != null) && (width instanceof Number))
                    {
                        r.width = ((Number) width).intValue ();
                    }

                    Object height = clipboardData.getAttrSet ().getAttr (BoundHeight);
                    if ((height != null) && (height instanceof Number))
                    {
                        r.height = ((Number) height).intValue ();
                    }

                    // Drop the content
                    s.dropAtXY (m_metrics, clipboardData, r.x, r.y, r.width, r.height, true);

                    // Make sure the pasted content is selected
                    tap.selectAt (clipboardData, /* end selection */ true);
                }
            }
        }
        finally
        {
            ((WordPerfect) m_WPDoc.getWPContainer ()).getUIManager ().stopSpinner (true);
        }
    }

    public void getEditDevicePosition (java.awt.Component component, java.awt.Rectangle devicePositionIn, java.awt.Rectangle rectDevice)
    {
        if (m_editPosition != null)
        {
            // Return the container position
            rectDevice.reshape (m_editPosition.x, m_editPosition.y, m_editPosition.width, m_editPosition.height);
        }
        else
        {
            rectDevice.reshape (0, 0, 0, 0);
        }
    }

    public void dMicronToDevice (java.awt.Component component, java.awt.Rectangle rectMicron, java.awt.Rectangle rectDevice)
    {
        m_coordinates.dMicronToLogic (rectMicron, rectDevice);
        m_coordinates.logicToDevice (rectDevice, rectDevice);
    }

    public void dMicronToDevice (java.awt.Component component, java.awt.Dimension sizeMicron,
                                 java.awt.Dimension sizeDevice)
    {
        m_coordinates.dMicronToLogic (sizeMicron, sizeDevice);
        m_coordinates.logicToDevice (sizeDevice, sizeDevice);
    }

    public void dMicronToDevice (java.awt.Component component, java.awt.Point ptMicron,
                                 java.awt.Point ptDevice)
    {
        m_coordinates.dMicronToLogic (ptMicron, ptDevice);
        m_coordinates.logicToDevice (ptDevice, ptDevice);
    }

    public void deviceToDMicron (java.awt.Component component, java.awt.Rectangle rectDevice, java.awt.Rectangle rectMicron)
    {
        m_coordinates.deviceToLogic (rectDevice, rectMicron);
        m_coordinates.logicToDMicron (rectMicron, rectMicron);
    }

    public void deviceToDMicron (java.awt.Component component, java.awt.Dimension sizeDevice,
                                 java.awt.Dimension sizeMicron)
    {
        m_coordinates.deviceToLogic (sizeDevice, sizeMicron);
        m_coordinates.logicToDMicron (sizeMicron, sizeMicron);
    }

    public void deviceToDMicron (java.awt.Component component, java.awt.Point ptDevice,
                                 java.awt.Point ptMicron)
    {
        m_coordinates.deviceToLogic (ptDevice, ptMicron);
        m_coordinates.logicToDMicron (ptMicron, ptMicron);
    }

    public boolean isSelectedBeingEdited ()
    {
        if (m_editPosition == null)
        {
            return false;
        }
        return true;
    }

    public int getSelectionCount ()
    {
        if (m_editPosition != null)
        {
            return (1);
        }
        Tap tap = m_WPDoc.getDocumentStore ().getTap ();
        Content contTap = tap.getActive ();
        if (contTap == null)
        {
            return (0);
        }

        // Get the content's attrset, and check if we can handle it
        if (contTap.getAttrSet ().hasOption (BoundEncapsulateChildren))
        {
            return (1);
        }
        return (0);
    }

    public java.awt.Rectangle getSelectionRectangle ()
    {
        java.awt.Rectangle l = new java.awt.Rectangle ();
        // While editing, a copy of the edit rectangle is returned so callers cannot change it.
        if (m_editPosition != null)
        {
            l.reshape (m_editPosition.x, m_editPosition.y, m_editPosition.width,
                       m_editPosition.height);
            return (l);
        }

        // Get the active object
        Tap tap = m_WPDoc.getDocumentStore ().getTap ();
        Content contTap = tap.getActive ();
        if (contTap == null)
        {
            return (l);
        }

        // Get the content's attrset, and check if we can handle it
        if (contTap.getAttrSet ().hasOption (BoundEncapsulateChildren))
        {

            // Get the tap geometry
            Scene p = getTapGeometry (l);

            // Convert to panel coordinates
            l.x += getPanelXOfScene (p);
            l.y += getPanelYOfScene (p);

            m_coordinates.logicToDevice (l, l);
        }

        return (l);
    }

    public void update (Observable observable, Object obj)
    {
    }

    public void selectObjectAt (java.awt.Point point, java.awt.Dimension size, boolean isDragDrop)
    {
        Tap tap = m_WPDoc.getDocumentStore ().getTap ();
        Content contTap = tap.getActive ();

        // The component is edited only on a plain click that left the same content active.
        if (moveTapTo (point.x, point.y, isDragDrop) &&
                !isDragDrop && (contTap == tap.getActive ()))
        {
            AttrSet perrt = contTap.getPresentationAttrSet (Bound_ComponentPresentation);
            AttrSet per = null;
            if (perrt != null)
            {
                per = (AttrSet) perrt.getAttr (BoundComponent);
            }

            if (per != null)
            {
                // Get the component's ref
                Component uicomponent = (Component) per.getAttr (BoundRef);

                // If the reference count is greater than one
                // , clone the ref and apply it to active
                if (((contTap.getAttrSet ().getSharedRefCount () > 1) || (per.getSharedRefCount () > 1)) && (uicomponent instanceof CloneI))
                {

                    // Clone the ref
                    uicomponent = (Component) ((CloneI) uicomponent).cloneObject ();

                    // Add the component (can we do this ?)
                    AttrSet ref;
                    ref = new AttrSet (m_WPDoc.getDocumentStore (), Bound_Component);
                    ref.setAttr (BoundRef, uicomponent);

                    // Add the PI to the attendant bound
                    AttrSet as = (AttrSet) contTap.getAttrSet ().clone ();
                    as.applyAttribute (Bound_ComponentPresentation, BoundComponent, ref, m_WPDoc.getDocumentStore ().getContent ());
                    contTap.setAttrSet (as);
                    
                    super.add (uicomponent, getSelectionRectangle (), false);
                }

                // Edit it
                edit (uicomponent);
                return;
            }

        }

        // A click that does not edit a component ends any current edit and clears the selection.
        if (m_editPosition != null)
        {
            edit (null);
            clearSelection ();
        }
    }

    public void editObjectAt (java.awt.Point point, java.awt.Dimension size)
    {
        selectObjectAt (point, size, /* isDragDrop */ false);
    }

    /**
     * Fills l with the active scene's rectangle relative to its page and returns the page. Without
     * an active scene it reuses the last rectangle, and at first the first page.
     */
    Scene getTapGeometry (java.awt.Rectangle l)
    {
        // Use the active scene's geometry if there is one,
        // otherwise fall back to the remembered geometry
        Scene p = getActiveScene ();
        if (p != null)
        {
            // Get page
            Scene sp = p;
            Scene par = m_presentation.rootParent ();
            // Climbs to the ancestor directly below the root, which is the page.
            while (p.getParent () != par)
            {
                p = p.getParent ();
            }

            // Offset of the active scene within its page
            l.x = p.getOffsetLeftEdges (sp);
            l.y = p.getOffsetTopEdges (sp);
            l.width = sp.getWidth ();
            l.height = sp.getHeight ();
            m_lastTapGeoRect.x = l.x;
            m_lastTapGeoRect.y = l.y;
            m_lastTapGeoRect.width = l.width;
            m_lastTapGeoRect.height = l.height;
        }
        else
        {
            // Use remembered geometry (same page as last)
            p = m_lastTapGeoPage;

            // We may not have a tap geo page yet
            if (p == null)
            {
                finish ();
                p = m_presentation.firstRootScene ();
            }
            l.x = m_lastTapGeoRect.x;
            l.y = m_lastTapGeoRect.y;
            l.width = m_lastTapGeoRect.width;
            l.height = m_lastTapGeoRect.height;
        }

        // Remember the new geometry
        m_lastTapGeoPage = p;
        return (p);
    }

    public void transform (TransformationI t)
    {
        // Get the active object
        Tap tap = m_WPDoc.getDocumentStore ().getTap ();
        Content active = tap.getActive ();
        if (active == null)
        {
            return;
        }

        // Get the content's attrset, and check if we can handle it
        if (!active.getAttrSet ().hasOption (BoundEncapsulateChildren))
        {
            return;
        }

        // Get the tap geometry
        Rectangle l = new Rectangle ();
        Scene pOld = getTapGeometry (l);

        // Convert to panel coordinates
        l.x += getPanelXOfScene (pOld);
        l.y += getPanelYOfScene (pOld);

        Rectangle n = getTransformedRectangle (t, l);
        Scene s = getSceneAtPanelY (n.y);

        // Only act if the rectangle changed
        if ((n.x != l.x) || (n.y != l.y) || (n.width != l.width) || (n.height != l.height))
        {
            // Drop the object at the new position, and make sure that it is
            // selected. Proxy the selection
            boolean bDropped = false;
            if (s.dropAtXY (m_metrics, active, n.x - getPanelXOfScene (s), n.y - getPanelYOfScene (s), n.width, n.height, /* extend */ true))
            {

                bDropped = true;
            }
            if (!bDropped)
            {

                // Get active content and test if we are tapped in text
                Content contTap = tap.getActive ();
                // If the drop fails, the object is re-inserted before the active content. If that
                // fails too, the change is abandoned.
                if ((contTap == null) || !(contTap.getParent ().insertAt (active, contTap, /* at begining */ true)))
                {
                    return;
                }

                // The drop failed, so store the 'width' and 'height' attributes on the
                // object to keep its size within its new parent container.
                AttrSet as;
                as = (AttrSet) active.getAttrSet ().clone ();

                as.setAttr (BoundWidth, new Integer (n.width));
                as.setAttr (BoundHeight, new Integer (n.height));

                active.setAttrSet (as);
            }
            // Layout is finished before the new position is read back, so the edit rectangle
            // follows the moved object.
            finish ();
            AttrSet perrt = active.getPresentationAttrSet (Bound_ComponentPresentation);

            s = getActiveScene ();
            n.x = getPanelXOfScene (s);
            n.y = getPanelYOfScene (s);

            // If edit in progress, reposition edit rectangle
            if (perrt != null)
            {
                AttrSet per = (AttrSet) perrt.getAttr (BoundComponent);
                if (per != null)
                {
                    Component uicomponent = (Component) per.getAttr (BoundRef);
                    if (m_editPosition != null)
                    {
                        m_editPosition = null;
                        m_editPosition = getSelectionRectangle ();
                        n.reshape (m_editPosition.x, m_editPosition.y, m_editPosition.width,
                                   m_editPosition.height);

                        uicomponent.reshape (n.x, n.y, n.width, n.height);
                    }
                }
            }

            // Doc changed
            m_WPDoc.setModified (true);
        }
    }

    public Content getComponentContent (Content contStart, Content contEnd, AttrSet per)
    {
        // Walk the contents in order, looking for the one holding the component attribute set
        Content cont;
        // Search runs from contStart up to but not including contEnd, comparing identity with per.
        // Returns null if none match.
        for (cont = contStart; cont != contEnd; cont = cont.nextInOrder ())
        {
            AttrSet perrt = cont.getPresentationAttrSet (Bound_ComponentPresentation);
            if (perrt != null)
            {
                perrt = (AttrSet) perrt.getAttr (BoundComponent);
            }
            if (perrt == per)
            {
                return (cont);
            }
        }
        return (null);
    }

    public AdvCoordinates getCoordinates ()
    {
        return (m_coordinates);
    }

    public boolean handleEvent (Event event)
    {
        // Key events are passed on to the view's keyDown()
        if ((event.id == Event.KEY_PRESS) || (event.id == Event.KEY_ACTION))
        {
            // Ignore keys while the mouse is down
            if (!isMouseDown ())
            {
                // Normal typing
                m_View.keyDown (event, event.key);
            }

            return true;
        }

        return super.handleEvent (event);
    }

    public void print (AdvPrintJob printJob)
    {
        // Make sure the view is finished
        finish (true);

        // Get metrics and the print presentation
        AdvMetrics m = ((WordPerfect) getContainer ()).getPrintMetrics ();
        RootPresentation p = (RootPresentation) m_WPDoc.getDocumentStore ().getContent ()
                             .getPresentation ((((WordPerfect) m_WPDoc.getWPContainer ()).WYSIWYGPrintPresentationType ()));

        int copyCount = 0;
        int rangeType = printJob.getPrintRange ();
        int copies = printJob.getCopies ();

        java.awt.Insets insets;
        insets = printJob.getUnprintableArea ();
        Dimension offset;

        // Every copy prints the selected range again.
        for (; copyCount < copies; ++copyCount)
        {
            // for the current copy, go through the range to print progressively
            // the specified range, may be cur. page, a list of pages or all pages

            if (rangeType == 1101)
            {
                Scene tapScene = getTapGeometry (new Rectangle ());

                AdvGraphics g = printJob.getAdvGraphics (this.getGraphics ());
                offset = new Dimension (insets.left, insets.top);

                g.deviceToLogic (offset, offset);
                g.translate (-offset.width, -offset.height);
                tapScene.paint (g, m);
                g.translate (offset.width, offset.height);
                g.dispose ();
            }
            else if (rangeType == 1103)
            {
                java.util.StringTokenizer st;

                int i = 0;

                // parse the page range specified by token delimiters
                st = null;
                String str = printJob.getPagesToPrint ();
                // An empty page list prints nothing. Tokens are split on whitespace and read as
                // integers.
                if (str.length () > 0)
                {
                    st = new java.util.StringTokenizer (str);
                }

                while ((st != null) && st.hasMoreTokens ())
                {
                    // each token is a page number, those specified by the range
                    try
                    {
                        i = (java.lang.Integer.valueOf (st.nextToken ())).intValue ();
                    }
                    catch (NumberFormatException e)
                    {
                        i = 0;
                    }

                    // Page numbers start at 1. Zero, negative or missing pages are skipped.
                    if (i > 0)
                    {
                        Scene sc = p.getNumberedScene (i - 1, RootPresentation.RootSceneNumber);

                        if (sc != null)
                        {
                            AdvGraphics g = printJob.getAdvGraphics (this.getGraphics ());
                            offset = new Dimension (insets.left, insets.top);

                            g.deviceToLogic (offset, offset);
                            g.translate (-offset.width, -offset.height);
                            sc.paint (g, m);
                            g.translate (offset.width, offset.height);
                            g.dispose ();
                        }
                    }
                }
            }
            else if (rangeType == 1100)
            {
                // If we are printing all the pages of the doc, go thru each page
                // in document order and paint it
                Scene sc = p.firstRootScene ();

                while (sc != null)
                {
                    AdvGraphics g = printJob.getAdvGraphics (this.getGraphics ());
                    offset = new Dimension (insets.left, insets.top);

                    g.deviceToLogic (offset, offset);
                    g.translate (-offset.width, -offset.height);
                    sc.paint (g, m);
                    g.translate (offset.width, offset.height);
                    g.dispose ();

                    // All pages are printed by walking siblings from the first root scene.
                    sc = sc.getNextSibling ();
                }
            }
        }

        printJob.end ();
    }

    public void reshape (int x, int y, int width, int height)
    {
        // If embedded, save the requested real estate and fit the
        // component to the first page plus borders
        Component component = m_WPDoc.getWPContainer ();
        Container parent = component.getParent ();

        // Only recalculate when there is no real estate yet, or while editing after the first paint
        if (m_isEmbedded && ((!m_WPDoc.hasRealEstate ()) || (((corel.af.Container) parent).isEditing (component) && !m_firstPaint)))
        {
            java.awt.Rectangle rd = new java.awt.Rectangle (x, y, width, height);
            m_coordinates.deviceToLogic (rd, rd);
            m_WPDoc.setEmbeddedRealEstate (rd.width, rd.height);

            // Reformat
            finish ();
            repaint (x, y, width, height);
            Scene s = m_presentation.firstRootScene ();
            if (s != null)
            {
                // Adjust the geometry to use the whole available real estate
                rd.width = s.getWidth () + m_hBorder + m_hBorder;
                rd.height = s.getHeight () + m_vBorder + m_vBorder;
                m_coordinates.logicToDevice (rd, rd);
                width = rd.width;
                height = rd.height;
                m_maxSceneWidth = s.getWidth ();
            }
            else
            {
                m_maxSceneWidth = 0;
            }
        }

        super.reshape (x, y, width, height);
    }

    public DataFlavor[] getAvailableDataFlavours ()
    {
        return m_supportedFlavors;
    }

    public boolean acceptDrop (DNDDragSourceI source, DataFlavor[] flavors)
    {
        boolean accept = false;
        // Drops from this panel are always accepted. Other sources are left to the superclass.
        if (source == this)
        {
            accept = true;
        }
        else
        {
            accept = super.acceptDrop (source, flavors);
        }
        return accept;
    }

    public void endDrag (DNDDragSourceI source, final int x, final int y, final int px, final int py, final boolean cutToo)
    {
        // Internal move/copy
        if (source == this)
        {
            // Return the current selection rectangle if currently edition
            java.awt.Rectangle rectDevice = getSelectionRectangle ();
            java.awt.Rectangle rectRef = new java.awt.Rectangle (rectDevice.x, rectDevice.y,
                    rectDevice.width, rectDevice.height);

            // Correct for repaint of border
            rectRef.grow (7, 7);

            int rx = rectDevice.x + px;
            int ry = rectDevice.y + py;

            // The move offset is the drop point minus the selection's origin plus the grab offset,
            // converted from pixels to dMicrons.
            Dimension orgDevice = new Dimension (0, 0);
            orgDevice.width = x - rx;
            orgDevice.height = y - ry;

            getAdvGraphics ().deviceToLogic (orgDevice, orgDevice);
            getAdvGraphics ().logicToDMicron (orgDevice, orgDevice);

            Transformation transformation = new Transformation ();
            transformation.resetTransformation ();
            transformation.moveBy (orgDevice);

            // Copy or Move
            if (cutToo && ((source != this) || !isSelectedBeingEdited ()))
            {
                // Copy
                Event evtCopy = new Event (this, Event.ACTION_EVENT, "Copy");
                getContainer ().action (evtCopy, "Copy");

                // Paste
                Event evtPaste = new Event (this, Event.ACTION_EVENT, "Paste");
                getContainer ().action (evtPaste, "Paste");

                // Transform
                try
                {
                    transform (transformation);
                }
                catch (java.lang.RuntimeException e)
                {
                }
            }
            else
            {
                // Transform
                try
                {
                    transform (transformation);
                }
                catch (java.lang.RuntimeException e)
                {
                }
            }

            // Fully repaint original position: this should happen any way
            // since we had a selection and rectangle should already contain
            // de dirty part.
            repaint (rectRef.x, rectRef.y, rectRef.width, rectRef.height);
        }
        else
        {
            // We need to put the data in the system clipboard
            source.commitToClipboard (cutToo);

            // Paste
            Event evtPaste = new Event (this, Event.ACTION_EVENT, "Paste");
            getContainer ().action (evtPaste, "Paste");

            // Return the current selection rectangle if currently edition
            java.awt.Rectangle rectDevice = getSelectionRectangle ();

            int rx = rectDevice.x + px;
            int ry = rectDevice.y + py;

            Dimension orgDevice = new Dimension (0, 0);
            orgDevice.width = x - rx;
            orgDevice.height = y - ry;

            getAdvGraphics ().deviceToLogic (orgDevice, orgDevice);
            getAdvGraphics ().logicToDMicron (orgDevice, orgDevice);

            Transformation transformation = new Transformation ();
            transformation.resetTransformation ();
            transformation.moveBy (orgDevice);

            try
            {
                transform (transformation);
            }
            catch (java.lang.RuntimeException e)
            {
            }
        }
    }

    /**
     * Returns null when the class cannot be loaded instead of throwing.
     */
    static Class forName (String a_className)
    {
        try
        {
            return (Class.forName (a_className));
        }
        catch (ClassNotFoundException e)
        {
            return (null);
        }
    }
}

/*
 * Shows a slide presentation in an editable view: it lays out the root scenes of a
 * RootPresentation, paints the visible page into an off-screen buffer, and maps mouse, key and
 * drag input onto the document's Tap selection. Before reading scene geometry, most operations
 * call finish() so the presentation's layout is current. Scroll state lives in m_firstScene,
 * m_firstSceneOffset, m_lastSceneOffset and m_xSceneOffset. The scroll methods change these
 * fields, trimPanel clamps them and keeps the scrollbars in step, and
 * getPanelXOfScene/getPanelYOfScene use them to turn scene positions into panel positions. Slide
 * commands (insert, delete, move, count, set current) edit the content tree, re-finish the layout
 * and then repaint.
 */
package corel.presents;

import corel.af.AdvPrintGraphics;
import corel.af.AdvPrintJob;
import corel.af.CreateTool;
import corel.af.Document;
import corel.af.SelectTool;
import corel.af.ToolView;
import corel.af.Transformation;
import corel.af.advgraphics.AdvCoordinates;
import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.DMicronsI;
import corel.af.joi.DNDDragSourceI;
import corel.af.joi.PlaceableI;
import corel.af.joi.TransformationI;
import corel.af.joi.datatransfer.DataFlavor;
import corel.af.util.Debug;
import corel.af.util.RuntimeEnvironment;
import corel.common.drawtools.shapes.ShapeComponent;
import corel.wf.AdvMetrics;
import corel.wf.AttrSet;
import corel.wf.ComponentScene;
import corel.wf.Content;
import corel.wf.Doc;
import corel.wf.FrameScene;
import corel.wf.Presentation;
import corel.wf.RootPresentation;
import corel.wf.Scene;
import corel.wf.TabSet;
import corel.wf.Tap;
import corel.wf.TapScene;
import corel.wf.Text;
import corel.wf.TextScene;
import corel.wf.TransferableContent;
import corel.wf.ViewI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.Toolkit;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Vector;

/**
 * The view keeps two coordinate spaces: device pixels, used for AWT events and repaint rectangles,
 * and logical units, used for scene geometry. m_coordinates converts between them, and nearly
 * every method converts incoming pixels to logical units before it touches a scene.
 */
class PresentsScenes
    extends ToolView
    implements ViewI
{
    /**
     * Attribute and type keys come from Doc.bindToken. Some checks compare attribute values with
     * == (the Bullet prefix in editObjectAt, BgType in InsertSlide), so any value stored for those
     * checks must also come from bindToken. BoundSlideText binds the same name as
     * Bound_SlideAnchoredText.
     */
    private static String Bound_Component = Doc.bindToken("_Component");
    private static String Bound_ComponentPresentation = Doc.bindToken("_ComponentPresentation");
    private static String BoundComponent = Doc.bindToken("Component");
    private static String BoundRef = Doc.bindToken("Ref");
    private static String Bound_FramePresentation = Doc.bindToken("_FramePresentation");
    private static String Bound_SlideAnchoredComponent = Doc.bindToken("_SlideAnchoredComponent");
    private static String Bound_SlideAnchoredText = Doc.bindToken("_SlideAnchoredText");
    private static String Bound_Tap = Doc.bindToken("_Tap");
    private static String Bound_Slide = Doc.bindToken("_Slide");
    private static String BoundBottom = Doc.bindToken("Bottom");
    private static String BoundCenter = Doc.bindToken("Center");
    private static String BoundTop = Doc.bindToken("Top");
    private static String BoundHeight = Doc.bindToken("Height");
    private static String BoundWidth = Doc.bindToken("Width");
    private static String BoundVertAnchor = Doc.bindToken("VertAnchor");
    private static String BoundVertOffset = Doc.bindToken("VertOffset");
    private static String BoundHorzOffset = Doc.bindToken("HorzOffset");
    private static String BoundTMargin = Doc.bindToken("TMargin");
    private static String BoundBMargin = Doc.bindToken("BMargin");
    private static String BoundLMargin = Doc.bindToken("LMargin");
    private static String BoundRMargin = Doc.bindToken("RMargin");
    private static String BoundInteraction = Doc.bindToken("Interaction");
    private static String BoundPage = Doc.bindToken("Page");
    private static String Bound_Paragraph = Doc.bindToken("_Paragraph");
    private static String BoundFIndent = Doc.bindToken("FIndent");
    private static String BoundLIndent = Doc.bindToken("LIndent");
    private static String BoundRIndent = Doc.bindToken("RIndent");
    private static String BoundJustify = Doc.bindToken("Justify");
    private static String BoundLeft = Doc.bindToken("Left");
    private static String BoundRight = Doc.bindToken("Right");
    private static String BoundLSpacing = Doc.bindToken("LSpacing");
    private static String BoundPrefix = Doc.bindToken("Prefix");
    private static String BoundBullet = Doc.bindToken("Bullet");
    private static String BoundNone = Doc.bindToken("None");
    private static String Bound_Character = Doc.bindToken("_Character");
    private static String BoundFName = Doc.bindToken("FName");
    private static String BoundFSize = Doc.bindToken("FSize");
    private static String BoundBold = Doc.bindToken("Bold");
    private static String BoundItal = Doc.bindToken("Ital");
    private static String BoundUnd = Doc.bindToken("Und");
    private static String BoundFgColor = Doc.bindToken("FgColor");
    private static String BoundSlideText = Doc.bindToken("_SlideAnchoredText");
    private static String BoundBgColor = Doc.bindToken("BgColor");
    private static String BoundBgType = Doc.bindToken("BgType");
    private static String BoundTabSet = Doc.bindToken("TabSet");
    private static String BoundEncapsulateChildren = Doc.bindToken("EncapsulateChildren");
    private static String BoundTabWidths = Doc.bindToken("TabWidths");
    private static String BoundBgFill = Doc.bindToken("BgFill");
    private static String BoundFill = Doc.bindToken("Fill");
    /**
     * Pending dirty rectangle in device pixels, stored as left/top/right/bottom. It counts as
     * empty whenever m_updateX1 is not less than m_updateX2. paint empties it by setting both x
     * values to 0 once it has redrawn the region.
     */
    private int m_updateX1;
    private int m_updateY1;
    private int m_updateX2;
    private int m_updateY2;
    /**
     * When set, paint disables whichever scrollbars are attached while it draws and enables them
     * again afterwards. Only scrollDisableHack sets it.
     */
    private boolean m_scrollDisableHack = false;
    /**
     * Latest pointer state. handleAutomaticScrolling reads it to decide whether a left-button drag
     * has reached an edge. Right is taken to be any press that carries META_MASK, and left is its
     * opposite.
     */
    int m_lastMouseX = -1;
    int m_lastMouseY = -1;
    boolean m_lastMouseLeft = false;
    boolean m_lastMouseRight = false;
    boolean m_lastMouseDrag = false;
    /**
     * Press position, recorded only while in text-area creation mode, so that mouseUp can pass the
     * dragged rectangle to addNativeText.
     */
    private int m_MouseDownX;
    private int m_MouseDownY;
    /**
     * Logical gap between consecutive pages. paint and getPanelYOfScene use the literal 1587
     * rather than this constant, so all three must change together.
     */
    static final int PageSeparation = 1587;
    Scene m_currentScene;
    int m_currentSceneOffset;
    /**
     * Created lazily by finish(). Calls that pass m_metrics to scenes rely on finish() having run
     * at least once before.
     */
    AdvMetrics m_metrics;
    AdvCoordinates m_coordinates;
    public boolean m_RulerIsDirty = false;
    /**
     * Zoom factor the current buffer was built for. fixPaintSize compares it with the view's zoom
     * to decide whether to rebuild the buffer.
     */
    double m_currentZoomFactor = 1.0;
    /**
     * Page drawn at the top of the panel. null means it must be recomputed, which paint does from
     * firstRootScene. m_firstSceneOffset is how far the panel top lies into that page, in logical
     * units; a negative value shows that much border above the page.
     */
    Scene m_firstScene;
    int m_firstSceneOffset;
    /**
     * m_lastSceneOffset is the logical distance the page extends below the panel bottom. Vertical
     * scrolling moves it opposite to m_firstSceneOffset, and trimPanel balances the two.
     */
    Scene m_lastScene;
    int m_lastSceneOffset;
    /**
     * Horizontal scroll in logical units, subtracted from every scene x position when mapping to
     * the panel.
     */
    int m_xSceneOffset;
    /**
     * Extent used for scrolling. trimPanel only ever raises the width, but it resets the height
     * each time to the first scene's height.
     */
    int m_maxSceneWidth;
    int m_maxSceneHeight;
    /**
     * Panel size in logical units, set by fixPaintSize from the component's pixel size.
     * requestRepaint clips to it.
     */
    int m_textPanelWidth;
    int m_textPanelHeight;
    int m_hBorder;
    int m_vBorder;
    /**
     * True while an embedded component is being edited in place. While it is set, scrollbars stay
     * hidden, the selection count is 0 and the selection rectangle is empty.
     */
    boolean m_editing = false;
    /**
     * Off-screen buffer in device pixels and its AdvGraphics. fixPaintSize recreates both whenever
     * the size or zoom changes and disposes the old graphics first.
     */
    Image m_buffImage;
    AdvGraphics m_bg;
    RootPresentation m_presentation;
    /**
     * Horizontal column kept for vertical caret moves. It is recomputed from the Tap scene only
     * when m_lastKeyWasVerticalArrow is false, and moveTapTo clears that flag.
     */
    int m_xValue;
    boolean m_lastKeyWasVerticalArrow = false;
    static final int ShadowOffset = 793;
    /**
     * Page and rectangle from the last getTapGeometry call that had an active scene. They are
     * returned as a fallback when nothing is active.
     */
    private Scene m_lastTapGeoPage;
    private Rectangle m_lastTapGeoRect = new Rectangle();
    private PresentsView m_View;
    private PresentsDoc m_WPDoc;
    private Dimension m_LastSize;
    private Dimension m_MouseTrackerStart;
    private Dimension m_MouseTrackerEnd;
    /**
     * Component size converted in MM_DMICRON mode. It is compared with the slide width and height
     * to compute the zoom-to-slide factor.
     */
    private Dimension m_Zoomsize = new Dimension();
    private Dimension m_logicsize = new Dimension();
    private int m_SaveCursor;
    private Text m_TextContent;
    /**
     * m_TextArea marks the CreateTool mode started by SetUpTextAreaCreate, so the next mouse
     * release creates a text box. m_TextAreaBullet makes that box a bullet list.
     */
    private boolean m_TextArea = false;
    private boolean m_TextAreaBullet = false;
    private boolean m_bDrawShape = false;
    private Vector m_v;
    private Event m_TextEvent;
    private Rectangle m_bounds;
    private Rectangle m_r = new Rectangle();
    /**
     * Point reused by moveTapTo for its pixel-to-logical conversion, so moveTapTo must not
     * re-enter itself.
     */
    private Point m_p = new Point(0, 0);
    /**
     * Zoom computed in zoom-to-slide mode and returned by getZoomFactor. It stays at 1.0 until
     * that mode runs.
     */
    private double m_zoomFactor = 1.0;
    /**
     * Output stream set by setMakeRuntimeStream. outputAutoScrolling writes nothing while it is
     * null.
     */
    private PrintStream m_MakeRuntimeStream;
    private static Integer ZERO = new Integer(0);
    boolean m_isEmbedded;
    /**
     * Flavours offered for transfer. forName returns null if the Content class cannot be loaded,
     * so the first entry is then built with a null class.
     */
    DataFlavor[] m_supportedFlavors = {new DataFlavor(forName("corel.wf.Content"), "Content"), DataFlavor.stringFlavor,
            DataFlavor.plainTextFlavor};

    /**
     * Both fields must be assigned before init(), which reads them through the view and the
     * document.
     */
    public PresentsScenes(PresentsView view, Document document)
    {
        this.m_View = view;
        this.m_WPDoc = (PresentsDoc)document;
        init();
    }

    /**
     * Can be called again. It unregisters the view from any previous presentation before
     * registering with the current WYSIWYG presentation, and it clears m_firstScene so the next
     * paint recomputes the top page.
     */
    public void init()
    {
        super.init(this.m_WPDoc);
        if (this.m_presentation != null)
            this.m_presentation.unregisterView(this);
        this.m_presentation = ((RootPresentation)this.m_WPDoc.getDocumentStore().getContent().getPresentation(((Presents)this.m_WPDoc.getWPContainer()).WYSIWYGPresentationType()));
        this.m_presentation.registerView(this);
        this.m_firstScene = null;
        this.m_hBorder = ((Presents)this.m_View.getContainer()).hBorderWidth();
        this.m_vBorder = ((Presents)this.m_View.getContainer()).vBorderHeight();
        // getScreenResolution reports dots per inch. 96 is used when the toolkit reports 0, so the
        // logical-unit division below always has a non-zero device scale.
        double d = Toolkit.getDefaultToolkit().getScreenResolution();
        if (d == 0.0D)
            d = 96.0D;
        this.m_coordinates = new AdvCoordinates();
        this.m_coordinates.setMapMode(AdvCoordinates.MM_ANISOTROPIC);
        // Maps 25400 divided by the zoom factor logical units onto d device dots. For example,
        // zoom 2.0 at 96 dpi maps 96 pixels to 12700 logical units.
        this.m_coordinates.setLogicalUnit(25400.0D / this.m_View.getZoomFactor(), 25400.0D / this.m_View.getZoomFactor(), d, d);
        this.m_coordinates.setZoomFactor(this.m_View.getZoomFactor());
        this.m_bounds = new Rectangle();
        this.m_isEmbedded = ((Presents)this.m_WPDoc.getWPContainer()).isPrEmbedded();
    }

    /**
     * With a component, the layout is finished and the view scrolled to the Tap before editing
     * starts, and m_editing is set only after super.edit returns. With null, the flag is cleared
     * before super.edit runs.
     */
    public void edit(Component component)
    {
        if (component != null)
        {
            finish();
            gotoTap();
            super.edit(component);
            this.m_editing = true;
        }
        else
        {
            this.m_editing = false;
            super.edit(component);
        }
    }

    /**
     * Scene numbers from the presentation start at 0, so this returns a 1-based page number.
     */
    public int getPageNumber(Scene scene)
    {
        return this.m_presentation.getSceneNumber(scene, RootPresentation.RootSceneNumber) + 1;
    }

    // Accumulates the pending dirty region and repaints its union.
    public void repaint(long time, int x, int y, int width, int height)
    {
        // Empty or negative rectangles are ignored. Otherwise the request is merged into the
        // pending rectangle, and the whole union is requested again. For example, pending
        // (10,10)-(50,50) plus a request at (40,40) of size 20x20 becomes (10,10)-(60,60).
        if ((width > 0) && (height > 0))
        {
            int right = x + width;
            int bottom = y + height;
            if (this.m_updateX1 < this.m_updateX2)
            {
                if (this.m_updateX1 > x)
                    this.m_updateX1 = x;
                if (this.m_updateY1 > y)
                    this.m_updateY1 = y;
                if (this.m_updateX2 < right)
                    this.m_updateX2 = right;
                if (this.m_updateY2 < bottom)
                    this.m_updateY2 = bottom;
            }
            else
            {
                this.m_updateX1 = x;
                this.m_updateY1 = y;
                this.m_updateX2 = right;
                this.m_updateY2 = bottom;
            }
            super.repaint(0L, this.m_updateX1, this.m_updateY1, this.m_updateX2 - this.m_updateX1, this.m_updateY2 - this.m_updateY1);
        }
    }

    /**
     * Sets the flag only when RuntimeEnvironment.getBrowser() is not 1. paint reads the flag.
     */
    void scrollDisableHack()
    {
        if (RuntimeEnvironment.getBrowser() != 1)
            this.m_scrollDisableHack = true;
    }

    /**
     * Overrides the AWT update, which would otherwise clear the background first. This version
     * paints only when the whole pending rectangle lies inside the clip, and draws nothing for
     * other clips.
     */
    public void update(Graphics graphics)
    {
        Rectangle clipRect = graphics.getClipRect();
        if ((this.m_updateX1 >= clipRect.x) && (this.m_updateY1 >= clipRect.y) && (this.m_updateX2 <= clipRect.x + clipRect.width) && (this.m_updateY2 <= clipRect.y + clipRect.height))
            paint(graphics);
    }

    /**
     * Returns true when it rebuilt the buffer and coordinate mapping, and false when the size,
     * logical panel size, buffer size and zoom are unchanged. A rebuild marks the whole buffer
     * dirty, re-anchors the bottom offset, calls trimPanel and flags the rulers for update.
     */
    boolean fixPaintSize(Dimension size)
    {
        // Sizes are clamped to at least 1 pixel so that createImage and the coordinate conversion
        // never get a zero dimension.
        if (size.width < 1)
            size.width = 1;
        if (size.height < 1)
            size.height = 1;
        Dimension logicalSize = new Dimension();
        this.m_coordinates.deviceToLogic(size, logicalSize);
        // In embedded mode this resizes the first slide to the container before the slide
        // dimensions below are read.
        setSlideAttr();
        if (this.m_View.m_bZoomToSlide)
        {
            if (this.m_firstScene == null)
                this.m_firstScene = this.m_presentation.firstRootScene();
            AttrSet slideAttrs = this.m_firstScene.getPresentation().getContent().getAttrSet(Bound_Slide);
            Integer slideWidth = (Integer)slideAttrs.getAttr(BoundWidth);
            Integer slideHeight = (Integer)slideAttrs.getAttr(BoundHeight);
            AdvCoordinates zoomCoordinates = new AdvCoordinates();
            double resolution = Toolkit.getDefaultToolkit().getScreenResolution();
            if (resolution == 0.0D)
                resolution = 96.0D;
            zoomCoordinates.setMapMode(AdvCoordinates.MM_DMICRON);
            zoomCoordinates.setDeviceOrg(0.0D, 0.0D);
            zoomCoordinates.setLogicalOrg(0.0D, 0.0D);
            zoomCoordinates.setLogicalUnit(25400.0D, 25400.0D, resolution, resolution);
            zoomCoordinates.deviceToLogic(size, this.m_Zoomsize);
            // The zoom is the smaller of the two ratios, so the whole slide fits. For example, a
            // width ratio of 0.8 and a height ratio of 0.6 give zoom 0.6.
            double widthRatio = this.m_Zoomsize.width / slideWidth.doubleValue();
            double heightRatio = this.m_Zoomsize.height / slideHeight.doubleValue();
            double zoom = widthRatio > heightRatio ? heightRatio : widthRatio;
            this.m_zoomFactor = zoom;
            this.m_View.setZoomFactor(zoom);
        }
        if ((this.m_textPanelWidth == logicalSize.width) && (this.m_textPanelHeight == logicalSize.height) && (this.m_buffImage != null) && (this.m_buffImage.getWidth(null) == size.width) && (this.m_buffImage.getHeight(null) == size.height) && (this.m_currentZoomFactor == this.m_View.getZoomFactor()))
            return false;
        double resolution = Toolkit.getDefaultToolkit().getScreenResolution();
        if (resolution == 0.0D)
            resolution = 96.0D;
        // A standalone view maps logical units from the zoom factor. An embedded view does the
        // reverse: it maps the first slide plus a border on each side onto the full pixel size,
        // then derives the zoom factor from that mapping and pushes it back to the view.
        if (!this.m_isEmbedded)
        {
            this.m_coordinates.setLogicalUnit(25400.0D / this.m_View.getZoomFactor(), 25400.0D / this.m_View.getZoomFactor(), resolution, resolution);
            this.m_currentZoomFactor = this.m_View.getZoomFactor();
        }
        else
        {
            finish();
            Scene firstRoot = this.m_presentation.firstRootScene();
            this.m_coordinates.setLogicalUnit(firstRoot.getWidth() + this.m_hBorder + this.m_hBorder, firstRoot.getHeight() + this.m_vBorder + this.m_vBorder, size.width, size.height);
            this.m_currentZoomFactor = 25400.0D / this.m_coordinates.getLogicalVal((int)resolution, true);
            this.m_View.setZoomFactor(this.m_currentZoomFactor);
        }
        this.m_coordinates.deviceToLogic(size, logicalSize);
        // The presentation is fetched again because the content's WYSIWYG presentation may have
        // been replaced since init.
        this.m_presentation = ((RootPresentation)this.m_WPDoc.getDocumentStore().getContent().getPresentation(((Presents)this.m_WPDoc.getWPContainer()).WYSIWYGPresentationType()));
        this.m_buffImage = createImage(size.width, size.height);
        if (this.m_bg != null)
            this.m_bg.dispose();
        this.m_bg = new AdvGraphics(this.m_buffImage.getGraphics());
        this.m_bg.setMapMode(AdvCoordinates.MM_ANISOTROPIC);
        this.m_bg.setLogicalOrg(0.0D, 0.0D);
        this.m_bg.setDeviceOrg(0.0D, 0.0D);
        if (!this.m_isEmbedded)
            this.m_bg.setLogicalUnit(25400.0D / this.m_View.getZoomFactor(), 25400.0D / this.m_View.getZoomFactor(), resolution, resolution);
        else
        {
            finish();
            Scene firstRoot = this.m_presentation.firstRootScene();
            this.m_bg.setLogicalUnit(firstRoot.getWidth() + this.m_hBorder + this.m_hBorder, firstRoot.getHeight() + this.m_vBorder + this.m_vBorder, size.width, size.height);
        }
        this.m_textPanelWidth = logicalSize.width;
        this.m_textPanelHeight = logicalSize.height;
        // The whole new buffer becomes dirty so the next paint redraws all of it.
        this.m_updateX1 = 0;
        this.m_updateX2 = size.width;
        this.m_updateY1 = 0;
        this.m_updateY2 = size.height;
        if (this.m_firstScene != null)
        {
            this.m_lastScene = this.m_firstScene;
            // This is the amount of page left below the panel. For example, a 100000-high page
            // with offset 0 and a 60000-high panel leaves 40001.
            this.m_lastSceneOffset = (this.m_firstScene.getHeight() - this.m_firstSceneOffset - this.m_textPanelHeight + 1);
            trimPanel();
        }
        this.m_RulerIsDirty = true;
        return true;
    }

    /**
     * Renders the pending dirty region into the buffer and then copies the buffer to the screen.
     * Only the single page containing the top of the region is drawn, together with the background
     * strips around it, its shadows and the Tap highlight.
     */
    public void paint(AdvGraphics graphics)
    {
        Component horiScroll = this.m_View.getHoriScroll();
        Component vertScroll = this.m_View.getVertScroll();
        if (this.m_scrollDisableHack)
        {
            if (horiScroll.getParent() != null)
                horiScroll.disable();
            if (vertScroll.getParent() != null)
                vertScroll.disable();
        }
        Rectangle clipRect = graphics.getGraphics().getClipRect();
        Dimension size = size();
        if ((size.width > 0) && (size.height > 0))
        {
            // The top page is recovered lazily here after scene insertions or deletions have
            // cleared it.
            if (this.m_firstScene == null)
            {
                finish();
                this.m_firstScene = this.m_presentation.firstRootScene();
            }
            int left;
            int right;
            int top;
            int bottom;
            // After a rebuild the whole component counts as exposed. Otherwise only the clip
            // rectangle does.
            if (fixPaintSize(size))
            {
                left = 0;
                right = size.width;
                top = 0;
                bottom = size.height;
            }
            else
            {
                left = clipRect.x;
                right = left + clipRect.width;
                top = clipRect.y;
                bottom = top + clipRect.height;
            }
            // The buffer is redrawn only when the pending region is non-empty and lies inside the
            // exposed area. The region is converted to logical units before any scene geometry is
            // compared with it.
            if ((this.m_updateX1 < this.m_updateX2) && (this.m_updateX1 >= left) && (this.m_updateX2 <= right) && (this.m_updateY1 >= top) && (this.m_updateY2 <= bottom))
            {
                Rectangle rect = new Rectangle(this.m_updateX1, this.m_updateY1, this.m_updateX2 - this.m_updateX1, this.m_updateY2 - this.m_updateY1);
                this.m_bg.deviceToLogic(rect, rect);
                int logicLeft = rect.x;
                int logicRight = logicLeft + rect.width;
                int logicTop = rect.y;
                int logicBottom = logicTop + rect.height;
                this.m_updateX2 = (this.m_updateX1 = 0);
                Scene scene = this.m_firstScene;
                // sceneBottom is the bottom edge of the current page measured from the panel top.
                // The loop advances one page plus the gap at a time until the region's top falls
                // on or above a page bottom.
                int sceneBottom = scene.getHeight() - this.m_firstSceneOffset;
                // 1587 is the gap between pages
                while (logicTop > sceneBottom)
                {
                    // If the region starts below the last page, paint returns here without copying
                    // the buffer.
                    if (scene == this.m_presentation.lastRootScene())
                        return;
                    scene = scene.nextNonChildInOrder();
                    sceneBottom += scene.getHeight() + 1587;
                }
                int sceneTop = sceneBottom - scene.getHeight();
                // The region starts in the gap above this page, so that strip is filled with the
                // background colour.
                if (sceneTop > logicTop)
                {
                    rect.x = logicLeft;
                    rect.y = logicTop;
                    rect.width = (logicRight - logicLeft);
                    rect.height = (sceneTop - logicTop);
                    this.m_bg.fillRect(rect, getBackground());
                }
                // Page bounds in panel coordinates, clipped to the region. The strips between the
                // clipped page and the region's edges are filled one by one below.
                int pageLeft = -this.m_xSceneOffset;
                int pageTop = sceneTop;
                int pageRight = pageLeft + scene.getWidth();
                int pageBottom = pageTop + scene.getHeight();
                if (pageLeft < logicLeft)
                    pageLeft = logicLeft;
                if (pageTop < logicTop)
                    pageTop = logicTop;
                if (pageRight > logicRight)
                    pageRight = logicRight;
                if (pageBottom > logicBottom)
                    pageBottom = logicBottom;
                if (pageLeft > logicLeft)
                {
                    rect.x = logicLeft;
                    rect.y = pageTop;
                    rect.width = (pageLeft - logicLeft);
                    rect.height = (pageBottom - pageTop);
                    this.m_bg.fillRect(rect, getBackground());
                }
                if (pageRight < logicRight)
                {
                    rect.x = pageRight;
                    rect.y = pageTop;
                    rect.width = (logicRight - pageRight);
                    rect.height = (pageBottom - pageTop);
                    this.m_bg.fillRect(rect, getBackground());
                    // right-hand page shadow, 793 wide
                    rect.x = pageRight;
                    // The shadow starts 793 units below the page top, giving an offset
                    // drop-shadow, but never above the visible page top.
                    rect.y = (sceneTop + 793);
                    if (rect.y < pageTop)
                        rect.y = pageTop;
                    rect.width = 793;
                    rect.height = (pageBottom - rect.y);
                    this.m_bg.fillRect(rect, Color.black);
                }
                if (pageBottom < logicBottom)
                {
                    rect.x = logicLeft;
                    rect.y = pageBottom;
                    rect.width = (logicRight - logicLeft);
                    rect.height = (logicBottom - pageBottom);
                    // The background below a page is capped at one page gap. The bottom shadow is
                    // drawn only under a page that has no next page.
                    if (rect.height > 1587)
                        rect.height = 1587;
                    this.m_bg.fillRect(rect, getBackground());
                    if (scene.getNextOfPresentation() == null)
                    {
                        // bottom page shadow below the last page
                        rect.x = (pageLeft + 793);
                        if (rect.x < pageLeft)
                            rect.x = pageLeft;
                        rect.y = pageBottom;
                        rect.width = (pageRight - rect.x + 793);
                        rect.height = 793;
                        this.m_bg.fillRect(rect, Color.black);
                    }
                }
                // The page graphics is clipped to the visible part of the page and translated so
                // the scene paints at its own origin. If the rulers are flagged, their origin is
                // taken from the page's top-left in device pixels.
                if ((pageRight > pageLeft) && (pageBottom > pageTop))
                {
                    AdvGraphics pageGraphics = this.m_bg.create();
                    pageGraphics.clipRect(pageLeft, pageTop, pageRight - pageLeft, pageBottom - pageTop);
                    pageGraphics.translate(-this.m_xSceneOffset, sceneTop);
                    if (this.m_RulerIsDirty)
                    {
                        Point origin = new Point(-this.m_xSceneOffset, sceneTop);
                        pageGraphics.logicToDevice(origin, origin);
                        updatePresentsRulers(origin);
                    }
                    this.m_RulerIsDirty = false;
                    scene.paint(pageGraphics, this.m_metrics);
                    this.m_WPDoc.getDocumentStore().getTap().xorShow(pageGraphics, this.m_metrics, scene);
                    pageGraphics.dispose();
                }
                int nextSceneTop = sceneTop + (scene.getHeight() + 1587);
                // The whole buffer is copied to the screen, and super.paint then draws the
                // embedded components over it.
                graphics.drawImage(this.m_buffImage, 0, 0, null);
                super.paint(graphics);
            }
            else if ((this.m_updateX1 > left) || (this.m_updateX2 < right) || (this.m_updateY1 > top) || (this.m_updateY2 < bottom))
            {
                graphics.drawImage(this.m_buffImage, 0, 0, null);
                super.paint(graphics);
            }
            if (this.m_scrollDisableHack)
            {
                if (horiScroll.getParent() != null)
                    horiScroll.enable(true);
                if (vertScroll.getParent() != null)
                    vertScroll.enable(true);
                this.m_scrollDisableHack = true;
            }
        }
    }

    /**
     * origin is the page's top-left corner in device pixels. The rulers get the view's size and
     * this origin, and are then repainted. A null size or origin leaves them unchanged.
     */
    public void updatePresentsRulers(Point origin)
    {
        Dimension viewSize = this.m_View.size();
        if ((viewSize == null) || (origin == null))
            return;
        Rectangle rulerRect = new Rectangle(origin.x, origin.y, viewSize.width, viewSize.height);
        if (rulerRect != null)
        {
            this.m_View.updateRulerSizes(rulerRect);
            this.m_View.updateRulerOffsets(origin.x, origin.y);
            this.m_View.RePaintVerRuler();
            this.m_View.RePaintHorRuler();
        }
    }

    /**
     * Runs finishScene from the presentation's first scene until a pass returns true. Any pass
     * that returns false counts as a layout change, and the view is then asked to update its UI.
     * Callers run this before reading scene sizes or offsets.
     */
    public void finish()
    {
        boolean changed = false;
        if (this.m_metrics == null)
            this.m_metrics = new AdvMetrics(this);
        while (!this.m_presentation.finishScene(this.m_metrics, this.m_presentation.getFirstScene(), null))
            changed = true;
        if (changed)
            this.m_View.setUpdateUI();
    }

    protected void paintEmbeddedComponents(AdvGraphics graphics)
    {
    }

    /**
     * The bounds arrive in pixels and are converted to logical units. The component is wrapped as
     * the Ref of a component attribute set inside new slide-anchored content, then dropped onto
     * the page at page-relative coordinates.
     */
    public void add(Component component, Rectangle bounds, boolean select)
    {
        this.m_bounds.x = bounds.x;
        this.m_bounds.y = bounds.y;
        this.m_bounds.width = bounds.width;
        this.m_bounds.height = bounds.height;
        this.m_coordinates.deviceToLogic(this.m_bounds, this.m_bounds);
        Doc documentStore = this.m_WPDoc.getDocumentStore();
        AttrSet componentAttrs = new AttrSet(documentStore, Bound_Component);
        componentAttrs.setAttr(BoundRef, component);
        Rectangle logicBounds = new Rectangle(bounds.x, bounds.y, bounds.width, bounds.height);
        this.m_coordinates.deviceToLogic(logicBounds, logicBounds);
        Content content = this.m_WPDoc.getDocumentStore().createContent(Bound_SlideAnchoredComponent);
        AttrSet contentAttrs = (AttrSet)content.getAttrSet().clone();
        contentAttrs.applyAttribute(Bound_ComponentPresentation, BoundComponent, componentAttrs, this.m_WPDoc.getDocumentStore().getContent());
        content.setAttrSet(contentAttrs);
        Scene scene = getSceneAtPanelY(logicBounds.y);
        // If the page refuses the drop, the Tap is moved to the top-left of the bounds and the
        // content is inserted into the enclosing text at the Tap's order.
        if (!scene.dropAtXY(this.m_metrics, content, logicBounds.x - getPanelXOfScene(scene), logicBounds.y - getPanelYOfScene(scene), logicBounds.width, logicBounds.height, false))
        {
            moveTapTo(bounds.x, bounds.y, false);
            Content active = this.m_WPDoc.getDocumentStore().getTap().getActive();
            Text text = (Text)active.findTextAncestor();
            text.insertAt(content, active.getOrder());
        }
        super.add(component, bounds, false);
        // Non-shape components are selected and opened for in-place editing straight away. Shape
        // components are only laid out and selected.
        if (!(component instanceof ShapeComponent))
        {
            this.m_WPDoc.getDocumentStore().getTap().selectAt(content, false);
            gotoTap();
            System.gc();
            edit(component);
        }
        else
        {
            finish();
            this.m_WPDoc.getDocumentStore().getTap().selectAt(content, false);
        }
    }

    /**
     * Integer.MIN_VALUE from getPanelYOfScene means the scene is off the current page. A visible
     * change is split between the two offsets: for example, a height change of 5 takes 2 from the
     * top offset and 3 from the bottom offset.
     */
    public void reportSceneReshaped(Scene scene, int widthChange, int heightChange)
    {
        if (getPanelYOfScene(scene) != -2147483648)
        {
            this.m_firstSceneOffset -= heightChange >> 1;
            this.m_lastSceneOffset -= heightChange - (heightChange >> 1);
            trimPanel();
        }
    }

    public void reportSceneDeleted(Scene scene)
    {
        if (getPanelYOfScene(scene) != -2147483648)
            this.m_firstScene = null;
        // If the cached Tap page is deleted, the fallback moves to the next page in order, or to
        // the previous page when the deleted page was the last root scene.
        if (this.m_lastTapGeoPage == scene)
            if (this.m_lastTapGeoPage != this.m_presentation.lastRootScene())
                this.m_lastTapGeoPage = this.m_lastTapGeoPage.nextInOrder();
            else
                this.m_lastTapGeoPage = this.m_lastTapGeoPage.previousInOrder();
    }

    public void reportSceneInserted(Scene scene)
    {
        if (getPanelYOfScene(scene) != -2147483648)
            this.m_firstScene = null;
    }

    /**
     * Requests from scenes whose order differs from the top page's are dropped. The scene-relative
     * rectangle is moved into panel coordinates, clipped to the panel, converted to pixels and
     * merged into the pending region.
     */
    public void requestRepaint(Scene scene, int x, int y, int width, int height)
    {
        if (this.m_firstScene == null)
            return;
        if ((this.m_firstScene.compareOrder(scene, 0) > 0) || (this.m_firstScene.compareOrder(scene, 0) < 0))
            return;
        x += getPanelXOfScene(scene);
        y += getPanelYOfScene(scene);
        int right = x + width;
        int bottom = y + height;
        if (x < 0)
            x = 0;
        if (right > this.m_textPanelWidth)
            right = this.m_textPanelWidth;
        if (y < 0)
            y = 0;
        if (bottom > this.m_textPanelHeight)
            bottom = this.m_textPanelHeight;
        if ((right <= x) || (bottom <= y))
            return;
        Rectangle rect = new Rectangle(x, y, right - x, bottom - y);
        this.m_coordinates.logicToDevice(rect, rect);
        repaint(rect.x, rect.y, rect.width, rect.height);
    }

    public void reportTapDeleted(Content oldContent, Content newContent)
    {
        reportTapChanged(oldContent, newContent, null);
    }

    public void reportTapInserted(Content oldContent, Content newContent)
    {
        reportTapChanged(oldContent, newContent, null);
    }

    /**
     * Any Tap change repaints the whole component once a top page exists and there is new content.
     */
    public void reportTapChanged(Content oldContent, Content newContent, Object change)
    {
        if ((this.m_firstScene == null) || (newContent == null))
            return;
        repaint();
    }

    /**
     * Returns the top page whatever y is, so every drop and hit test in this view targets the
     * current page.
     */
    public Scene getSceneAtPanelY(int y)
    {
        return this.m_firstScene;
    }

    /**
     * Walks up from the scene to its page, meaning the ancestor whose parent is the root. It then
     * adds the page's top within the panel to the scene's offset in that page. For example, a top
     * offset of 2000 and a scene 5000 into the page give 3000. Scenes outside the current page
     * range return Integer.MIN_VALUE.
     */
    public int getPanelYOfScene(Scene scene)
    {
        int result = -2147483648;
        if (this.m_firstScene != null)
        {
            Scene nextScene = this.m_firstScene.nextNonChildInOrder();
            if ((scene.compareOrder(this.m_firstScene, -1) >= 0) && ((nextScene == null) || (scene.compareOrder(nextScene, -1) < 0)))
            {
                Scene page = scene;
                Scene root = this.m_presentation.rootParent();
                while (page.getParent() != root)
                    page = page.getParent();
                int pageY = 0;
                Scene current = this.m_firstScene;
                for (pageY = -this.m_firstSceneOffset; current != page; pageY += current.getHeight() + 1587)
                    current = current.getNextOfPresentation();
                return page.getOffsetTopEdges(scene) + pageY;
            }
        }
        return result;
    }

    /**
     * The scene's left offset within its page, minus the horizontal scroll. There is no visibility
     * check, so this is valid for any scene.
     */
    public int getPanelXOfScene(Scene scene)
    {
        Scene page = scene;
        Scene root = this.m_presentation.rootParent();
        while (page.getParent() != root)
            page = page.getParent();
        return page.getOffsetLeftEdges(scene) - this.m_xSceneOffset;
    }

    public int getXSceneOffset()
    {
        return -getPanelXOfScene(getTapGeometry(new Rectangle()));
    }

    /**
     * Returns the first scene of the active content's presentation for this view's POI, or null
     * when nothing is active or that content has no presentation here.
     */
    Scene getActiveScene()
    {
        Content active = this.m_WPDoc.getDocumentStore().getTap().getActive();
        if (active != null)
        {
            Presentation presentation = active.getExistingPresentation(this.m_presentation.getPOI());
            if (presentation != null)
                return presentation.getFirstScene();
        }
        return null;
    }

    /**
     * Lays out the document, refreshes the cached Tap geometry, lets a Tap scene compute its
     * interaction rectangle, and then re-clamps the panel through trimPanel.
     */
    public void gotoTap()
    {
        finish();
        Rectangle rect = new Rectangle();
        Scene tapPage = getTapGeometry(rect);
        Scene activeScene = getActiveScene();
        if ((activeScene instanceof TapScene))
        {
            ((TapScene)activeScene).getInteractionRectangle(this.m_coordinates, rect);
            int caretX = rect.x - activeScene.getParent().getOffsetLeftEdges(activeScene);
            Scene parent = activeScene.getParent();
            rect.x += parent.getOffsetLeftEdges(tapPage);
            rect.y += parent.getOffsetTopEdges(tapPage);
            int caretWidth = rect.width;
        }
        else
        {
            int caretWidth = rect.width;
            int caretX = 0;
        }
        trimPanel();
    }

    /**
     * Keeps scroll offsets in range and keeps the scrollbars in step with them. It must run after
     * any change to the offsets or the panel size. It dereferences m_firstScene, so a top page
     * must exist before it is called.
     */
    public void trimPanel()
    {
        if (this.m_firstScene.getWidth() > this.m_maxSceneWidth)
            this.m_maxSceneWidth = this.m_firstScene.getWidth();
        if ((this.m_lastScene != null) && (this.m_lastScene.getWidth() > this.m_maxSceneWidth))
            this.m_maxSceneWidth = this.m_lastScene.getWidth();
        this.m_firstScene.getHeight();
        this.m_maxSceneHeight = this.m_firstScene.getHeight();
        // The top may scroll up only as far as one border above the page, and the excess is moved
        // to the bottom offset. For example, with a border of 1000 and a top offset of -3000, the
        // bottom gains -2000 and the top becomes -1000.
        if (this.m_firstSceneOffset + this.m_vBorder < 0)
        {
            this.m_lastSceneOffset += (this.m_firstSceneOffset + this.m_vBorder);
            this.m_firstSceneOffset = (-this.m_vBorder);
        }
        // The bottom may scroll down at most one border below the page, the excess moved back to
        // the top offset, so a scroll past the bottom stops there
        if (this.m_lastSceneOffset + this.m_vBorder < 0)
        {
            this.m_firstSceneOffset += (this.m_lastSceneOffset + this.m_vBorder);
            this.m_lastSceneOffset = (-this.m_vBorder);
        }
        int visiblePercent;
        // If either side is still beyond the border, the panel is taller than the page plus its
        // borders. The slack is then split evenly so the page sits centred vertically.
        if ((this.m_firstSceneOffset + this.m_vBorder < 0) || (this.m_lastSceneOffset + this.m_vBorder < 0))
        {
            visiblePercent = this.m_firstSceneOffset + this.m_lastSceneOffset - this.m_vBorder - this.m_vBorder;
            this.m_firstSceneOffset = (visiblePercent / 2);
            this.m_lastSceneOffset = (visiblePercent - this.m_firstSceneOffset);
        }
        // A page wider than the panel can scroll only between hBorder and one border past the
        // right edge. A narrower page is centred: for example, a 200000 page in a 300000 panel
        // gives an offset of -50000.
        if (this.m_maxSceneWidth > this.m_textPanelWidth)
        {
            if (this.m_xSceneOffset + this.m_textPanelWidth > this.m_maxSceneWidth - this.m_hBorder)
                this.m_xSceneOffset = (this.m_maxSceneWidth - this.m_textPanelWidth - this.m_hBorder);
            if (this.m_xSceneOffset < this.m_hBorder)
                this.m_xSceneOffset = this.m_hBorder;
        }
        else
        {
            this.m_xSceneOffset = (this.m_maxSceneWidth - this.m_textPanelWidth >> 1);
        }
        // The vertical bar works in percent of a page, and its position also counts whole pages.
        // For example, page 3 scrolled a quarter down gives position 225, and a panel that shows
        // 60% of the page gives visible 60 with maximum 100.
        visiblePercent = this.m_textPanelHeight * 100 / this.m_maxSceneHeight;
        int hiddenPercent = 100 - visiblePercent;
        int position = (getPageNumber(this.m_firstScene) - 1) * 100 + this.m_firstSceneOffset * 100 / this.m_firstScene.getHeight();
        Scrollbar vertScroll = this.m_View.getVertScroll();
        boolean layoutChanged = false;
        // Scrollbars are removed while editing in place or when embedded, even if part of the page
        // is hidden.
        boolean showScrollbars = (!this.m_editing) && (!this.m_isEmbedded);
        if ((hiddenPercent > 0) && (showScrollbars))
        {
            if (vertScroll.getParent() == null)
            {
                this.m_View.add("East", vertScroll);
                layoutChanged = true;
            }
            vertScroll.setValues(position, visiblePercent, 0, hiddenPercent + visiblePercent);
        }
        else
        {
            if (vertScroll.getValue() != position)
                layoutChanged = true;
            if (vertScroll.getParent() != null)
            {
                this.m_View.remove(vertScroll);
                layoutChanged = true;
            }
        }
        // The horizontal bar uses percent of the widest page seen, with 1 as its minimum.
        position = this.m_xSceneOffset * 100 / this.m_maxSceneWidth;
        visiblePercent = this.m_textPanelWidth * 100 / this.m_maxSceneWidth;
        hiddenPercent = 100 - visiblePercent;
        Scrollbar horiScroll = this.m_View.getHoriScroll();
        if ((hiddenPercent > 0) && (showScrollbars))
        {
            if (horiScroll.getParent() == null)
            {
                this.m_View.add("South", horiScroll);
                layoutChanged = true;
            }
            horiScroll.setValues(position, visiblePercent, 1, hiddenPercent + visiblePercent);
        }
        else
        {
            if (horiScroll.getValue() != position)
                layoutChanged = true;
            if (horiScroll.getParent() != null)
            {
                this.m_View.remove(horiScroll);
                layoutChanged = true;
            }
        }
        // Adding or removing a scrollbar changes the view's layout, so the view and this component
        // are invalidated and then validated.
        if (layoutChanged)
        {
            this.m_View.invalidate();
            invalidate();
            this.m_View.validate();
        }
    }

    /**
     * Records the press for text-area creation and auto-scrolling, clears the drag flag, then
     * returns whatever the active tool's handling in super returns.
     */
    public boolean mouseDown(Event event, int x, int y)
    {
        if (this.m_TextArea)
        {
            this.m_MouseDownX = x;
            this.m_MouseDownY = y;
        }
        this.m_lastMouseX = x;
        this.m_lastMouseY = y;
        this.m_lastMouseRight = ((event.modifiers & Event.META_MASK) != 0);
        this.m_lastMouseLeft = (!this.m_lastMouseRight);
        this.m_lastMouseDrag = false;
        if (super.mouseDown(event, x, y))
            return true;
        return false;
    }

    /**
     * Moves or extends the Tap to a pixel position. The point is converted to logical units and
     * made relative to the page, then hit-tested. The return value says whether a selection was
     * made.
     */
    public boolean moveTapTo(int x, int y, boolean extendSelection)
    {
        this.m_lastKeyWasVerticalArrow = false;
        this.m_p.move(x, y);
        this.m_coordinates.deviceToLogic(this.m_p, this.m_p);
        if (this.m_firstScene == null)
            gotoTap();
        finish();
        Tap tap = this.m_WPDoc.getDocumentStore().getTap();
        Content previousActive = tap.getActive();
        // A plain click first drops any text selection, while an extending drag keeps it.
        if (!extendSelection)
            tap.setTextSelection(false, false);
        Scene pageScene = getSceneAtPanelY(this.m_p.y);
        this.m_p.y -= getPanelYOfScene(pageScene);
        this.m_p.x -= getPanelXOfScene(pageScene);
        Scene hitScene = pageScene.getSceneAtXY(this.m_p.x, this.m_p.y, null, false);
        if ((hitScene != null) && (tap != null))
        {
            Content active = tap.getActive();
            Content hitContent = hitScene.getPresentation().getContent();
            if ((active != null) && (hitContent != null) && (active != hitContent))
            {
                Content parent = active.getParent();
                Content grandParent = parent != null ? parent.getParent() : null;
                if (parent != null)
                {
                    // If the hit is a frame scene that owns the active content's parent, it is not
                    // counted as the enclosing object. A click outside the active text object then
                    // completes that object and switches to the pick tool.
                    if (((hitScene instanceof FrameScene)) && (grandParent == hitContent))
                        grandParent = null;
                    if ((parent != hitContent) && (grandParent != hitContent) && (((parent instanceof Text)) || ((active instanceof Text)) || ((grandParent instanceof Text))) && (parent != active))
                    {
                        completeObject(false);
                        selectPickTool();
                    }
                }
            }
        }
        // A click on a shape component selects that shape alone. A click on any other scene clears
        // the object selection.
        if ((hitScene != null) && ((hitScene instanceof ComponentScene)))
        {
            Component component = (Component)((AttrSet)hitScene.getPresentation().getAttrSet(Bound_ComponentPresentation).getAttr(BoundComponent)).getAttr(BoundRef);
            if ((component instanceof ShapeComponent))
            {
                deselectAllObjects();
                selectObject(component, true);
            }
        }
        else if ((hitScene != null) && (!(hitScene instanceof ComponentScene)))
        {
            deselectAllObjects();
        }
        boolean selected;
        // A click on the bare slide selects the slide content itself rather than running a text
        // hit test.
        if ((pageScene.getPresentation().getContent().getAttrType().equals(Bound_Slide)) && (pageScene == hitScene))
        {
            this.m_WPDoc.getDocumentStore().getTap().selectAt(this.m_firstScene.getPresentation().getContent(), false);
            selected = true;
        }
        else
        {
            selected = pageScene.selectAtXY(this.m_metrics, tap, this.m_p.x, this.m_p.y, 0, 0, extendSelection, false);
        }
        finish();
        // The UI is refreshed if the click auto-scrolled, or if it moved the Tap to a different
        // non-text object.
        if ((handleAutomaticScrolling()) || ((previousActive != tap.getActive()) && (!tap.isText())))
            this.m_View.setUpdateUI();
        super.update(null, null);
        return selected;
    }

    /**
     * Scrolls one line when a left-button drag is within 5 pixels of an edge, but only along an
     * axis whose scrollbar is shown. It returns whether any scroll happened.
     */
    boolean handleAutomaticScrolling()
    {
        boolean scrolled = false;
        Dimension size = size();
        if ((this.m_lastMouseLeft) && (this.m_lastMouseDrag))
        {
            if (this.m_View.getVertScroll().getParent() != null)
            {
                if (this.m_lastMouseY < 5)
                {
                    lineUp();
                    scrolled = true;
                }
                else if (this.m_lastMouseY + 5 >= size.height)
                {
                    lineDown();
                    scrolled = true;
                }
            }
            if (this.m_View.getHoriScroll().getParent() != null)
            {
                if (this.m_lastMouseX < 5)
                {
                    lineLeft();
                    scrolled = true;
                }
                else if (this.m_lastMouseX + 5 >= size.width)
                {
                    lineRight();
                    scrolled = true;
                }
            }
        }
        return scrolled;
    }

    /**
     * Clears the button state. In text-area mode the release creates a text box spanning from the
     * press point and returns false without passing the event to super.
     */
    public boolean mouseUp(Event event, int x, int y)
    {
        this.m_lastMouseX = x;
        this.m_lastMouseY = y;
        this.m_lastMouseLeft = false;
        this.m_lastMouseRight = false;
        this.m_lastMouseDrag = false;
        if (this.m_TextArea)
            addNativeText(this.m_MouseDownX, this.m_MouseDownY, x, y);
        else if (super.mouseUp(event, x, y))
            return true;
        return false;
    }

    /**
     * Negative coordinates, which occur when dragging outside the component, are not recorded.
     * Drags the tool does not consume extend the selection, as long as the point is inside.
     */
    public boolean mouseDrag(Event event, int x, int y)
    {
        if ((x >= 0) && (y >= 0))
        {
            this.m_lastMouseX = x;
            this.m_lastMouseY = y;
            this.m_lastMouseRight = ((event.modifiers & Event.META_MASK) != 0);
            this.m_lastMouseLeft = (!this.m_lastMouseRight);
            this.m_lastMouseDrag = true;
        }
        if (super.mouseDrag(event, x, y))
            return true;
        if ((x >= 0) && (y >= 0))
            return moveTapTo(x, y, true);
        return false;
    }

    /**
     * Scrolls 8000 logical units. The top and bottom offsets move in opposite directions, so their
     * sum is unchanged before trimPanel clamps them. Reaching or passing the top resets the
     * vertical ruler offset to 0.
     */
    void lineUp()
    {
        this.m_RulerIsDirty = true;
        this.m_RulerIsDirty = true;
        this.m_firstSceneOffset -= 8000;
        this.m_lastSceneOffset += 8000;
        int newOffset = this.m_firstSceneOffset;
        trimPanel();
        repaint();
        if (newOffset <= 0)
        {
            this.m_View.updateVertRulerOffset(0);
            this.m_View.RePaintVerRuler();
        }
    }

    void lineDown()
    {
        this.m_RulerIsDirty = true;
        this.m_firstSceneOffset += 8000;
        this.m_lastSceneOffset -= 8000;
        trimPanel();
        repaint();
    }

    /**
     * Scrolls by one panel height, otherwise as lineUp.
     */
    void pageUp()
    {
        this.m_RulerIsDirty = true;
        this.m_firstSceneOffset -= this.m_textPanelHeight;
        this.m_lastSceneOffset += this.m_textPanelHeight;
        int newOffset = this.m_firstSceneOffset;
        trimPanel();
        repaint();
        if (newOffset <= 0)
        {
            this.m_View.updateVertRulerOffset(0);
            this.m_View.RePaintVerRuler();
        }
    }

    void pageDown()
    {
        this.m_RulerIsDirty = true;
        this.m_firstSceneOffset += this.m_textPanelHeight;
        this.m_lastSceneOffset -= this.m_textPanelHeight;
        trimPanel();
        repaint();
    }

    /**
     * Maps a scrollbar value onto a page and an offset, where each page gets maximum divided by
     * the page count. For example, maximum 300 over 3 pages gives 100 per page, and value 150
     * gives page index 1 with offset 50 × height ÷ 300. An index with no page shows the bottom of
     * the last page.
     */
    void scrollToVertical(int value, int maximum)
    {
        int perPage = maximum / getPageNumber(this.m_presentation.lastRootScene());
        int pageIndex = value / perPage;
        Scene scene = this.m_presentation.getNumberedScene(pageIndex, RootPresentation.RootSceneNumber);
        if (scene == null)
        {
            this.m_firstScene = (this.m_lastScene = this.m_presentation.lastRootScene());
            this.m_firstSceneOffset = (this.m_firstScene.getHeight() - this.m_textPanelHeight + 1);
            this.m_lastSceneOffset = 0;
        }
        else
        {
            this.m_lastScene = scene;
            this.m_firstScene = scene;
            this.m_firstSceneOffset = ((value - pageIndex * perPage) * this.m_firstScene.getHeight() / maximum);
            this.m_lastSceneOffset = (this.m_firstScene.getHeight() - this.m_firstSceneOffset - this.m_textPanelHeight + 1);
        }
        trimPanel();
        repaint();
    }

    /**
     * Horizontal scrolling in steps of 8000 logical units. Reaching or passing the left edge
     * resets the horizontal ruler offset to 0.
     */
    void lineLeft()
    {
        this.m_RulerIsDirty = true;
        this.m_xSceneOffset -= 8000;
        int newOffset = this.m_xSceneOffset;
        trimPanel();
        repaint();
        if (newOffset <= 0)
        {
            this.m_View.updateHortRulerOffset(0);
            this.m_View.RePaintHorRuler();
        }
    }

    void lineRight()
    {
        this.m_RulerIsDirty = true;
        this.m_xSceneOffset += 8000;
        trimPanel();
        repaint();
    }

    void pageLeft()
    {
        this.m_RulerIsDirty = true;
        this.m_xSceneOffset -= this.m_textPanelWidth;
        int newOffset = this.m_xSceneOffset;
        trimPanel();
        repaint();
        if (newOffset <= 0)
        {
            this.m_View.updateHortRulerOffset(0);
            this.m_View.RePaintHorRuler();
        }
    }

    void pageRight()
    {
        this.m_RulerIsDirty = true;
        this.m_xSceneOffset += this.m_textPanelWidth;
        trimPanel();
        repaint();
    }

    /**
     * Sets the horizontal offset proportionally across the widest page. For example, value 25 of
     * maximum 100 on a 200000-wide page gives 50000 before trimPanel clamps it.
     */
    void scrollToHorizontal(int value, int maximum)
    {
        this.m_RulerIsDirty = true;
        this.m_xSceneOffset = (this.m_maxSceneWidth * value / maximum);
        trimPanel();
        repaint();
    }

    /**
     * Only a Tap scene can move the caret, and the layout is finished afterwards so the new
     * position is measured.
     */
    void moveLeft(boolean extendSelection)
    {
        if (this.m_WPDoc.getDocumentStore().getTap().getActive() != null)
        {
            Scene activeScene = getActiveScene();
            if ((activeScene instanceof TapScene))
            {
                ((TapScene)activeScene).moveLeft(this.m_metrics, extendSelection);
                finish();
            }
        }
    }

    void moveRight(boolean extendSelection)
    {
        if (this.m_WPDoc.getDocumentStore().getTap().getActive() != null)
        {
            Scene activeScene = getActiveScene();
            if ((activeScene instanceof TapScene))
            {
                ((TapScene)activeScene).moveRight(this.m_metrics, extendSelection);
                finish();
            }
        }
    }

    /**
     * On the first vertical key press the caret's left offset is stored in m_xValue. Repeated
     * vertical moves reuse it so the caret keeps its column.
     */
    void moveUp(boolean extendSelection)
    {
        Scene activeScene = getActiveScene();
        if ((activeScene instanceof TapScene))
        {
            if (!this.m_lastKeyWasVerticalArrow)
            {
                Debug.outLine("WordPerfectView::moveUp()  Tap = " + activeScene);
                this.m_xValue = activeScene.getParent().getOffsetLeftEdges(activeScene);
            }
            ((TapScene)activeScene).moveUp(this.m_metrics, this.m_xValue, extendSelection);
        }
    }

    void moveDown(boolean extendSelection)
    {
        Scene activeScene = getActiveScene();
        if ((activeScene instanceof TapScene))
        {
            if (!this.m_lastKeyWasVerticalArrow)
            {
                Debug.outLine("WordPerfectView::moveUp()  Tap = " + activeScene);
                this.m_xValue = activeScene.getParent().getOffsetLeftEdges(activeScene);
            }
            ((TapScene)activeScene).moveDown(this.m_metrics, this.m_xValue, extendSelection);
        }
    }

    /**
     * After a Tap scene moves a page, the view re-anchors to the Tap's page. Without a Tap scene,
     * only the cached fallback page steps forward in order, unless it is the last root scene.
     */
    void movePageUp(boolean extendSelection)
    {
        Scene activeScene = getActiveScene();
        if ((activeScene instanceof TapScene))
        {
            if (!this.m_lastKeyWasVerticalArrow)
            {
                Debug.outLine("WordPerfectView::moveUp()  Tap = " + activeScene);
                this.m_xValue = activeScene.getParent().getOffsetLeftEdges(activeScene);
            }
            ((TapScene)activeScene).movePageUp(this.m_metrics, this.m_xValue, extendSelection);
            adjustTopToMargin();
        }
        else if (this.m_lastTapGeoPage != this.m_presentation.lastRootScene())
        {
            this.m_lastTapGeoPage = this.m_lastTapGeoPage.nextInOrder();
        }
    }

    void movePageDown(boolean extendSelection)
    {
        Scene activeScene = getActiveScene();
        if ((activeScene instanceof TapScene))
        {
            if (!this.m_lastKeyWasVerticalArrow)
            {
                Debug.outLine("WordPerfectView::moveUp()  Tap = " + activeScene);
                this.m_xValue = activeScene.getParent().getOffsetLeftEdges(activeScene);
            }
            ((TapScene)activeScene).movePageDown(this.m_metrics, this.m_xValue, extendSelection);
            adjustTopToMargin();
        }
        else if (this.m_lastTapGeoPage != this.m_presentation.firstRootScene())
        {
            this.m_lastTapGeoPage = this.m_lastTapGeoPage.previousInOrder();
        }
    }

    /**
     * Makes the Tap's page the top page, with one border of space above it, and re-clamps and
     * repaints.
     */
    void adjustTopToMargin()
    {
        finish();
        Scene tapPage = getTapGeometry(new Rectangle());
        this.m_firstScene = tapPage;
        this.m_lastScene = this.m_firstScene;
        this.m_firstSceneOffset = this.m_vBorder;
        this.m_lastSceneOffset = (tapPage.getHeight() - this.m_textPanelHeight + 1);
        trimPanel();
        repaint();
    }

    /**
     * Walks up from the caret to the nearest text scene and selects the character at x 0 on the
     * caret's line. endKey does the same at the scene's full width.
     */
    void homeKey(boolean extendSelection)
    {
        Tap tap = this.m_WPDoc.getDocumentStore().getTap();
        Scene activeScene = getActiveScene();
        if ((activeScene instanceof TapScene))
        {
            Scene scene = activeScene;
            do
            {
                if ((scene instanceof TextScene))
                {
                    tap.setTextSelection(extendSelection, true);
                    int offsetTopEdges = scene.getOffsetTopEdges(activeScene);
                    tap.selectAt((Text)scene.getPresentation().getContent(), ((TextScene)scene).getCharAtXY(this.m_metrics, 0, offsetTopEdges), tap.isTextSelOn());
                    return;
                }
                scene = scene.getParent();
            }
            while (scene != null);
        }
    }

    void endKey(boolean extendSelection)
    {
        Tap tap = this.m_WPDoc.getDocumentStore().getTap();
        Scene activeScene = getActiveScene();
        if ((activeScene instanceof TapScene))
        {
            Scene scene = activeScene;
            do
            {
                if ((scene instanceof TextScene))
                {
                    tap.setTextSelection(extendSelection, true);
                    int offsetTopEdges = scene.getOffsetTopEdges(activeScene);
                    tap.selectAt((Text)scene.getPresentation().getContent(), ((TextScene)scene).getCharAtXY(this.m_metrics, scene.getWidth(), offsetTopEdges), tap.isTextSelOn());
                    return;
                }
                scene = scene.getParent();
            }
            while (scene != null);
        }
    }

    /**
     * A slide's sole child is removed whole and the slide is selected; it goes to the clipboard
     * only when toClipboard is set. An active slide itself is left alone. Otherwise text loses one
     * character, and other selections are cut, with the first slide's content selected if the cut
     * leaves nothing active.
     */
    void del(boolean toClipboard, boolean forward)
    {
        Tap tap = this.m_WPDoc.getDocumentStore().getTap();
        if (tap.getActive() != null)
        {
            Content parent = tap.getActive().getParent();
            if (tap.getActive().getParent() != null)
            {
                TransferableContent transferable;
                if ((tap.getActive() == tap.getActive().getParent().getFirstChild()) && (tap.getActive() == tap.getActive().getParent().getLastChild()) && (tap.getActive().getParent().getAttrType().equals(Bound_Slide)))
                {
                    // The transferable is built while the content is still attached, and it is
                    // handed to the clipboard only after the removal and re-layout.
                    transferable = new TransferableContent(tap.getActive(), 0, 0, tap.getActive().getCount() != -1);
                    tap.getActive().remove();
                    finish();
                    tap.selectAt(parent, false);
                    finish();
                    if (toClipboard)
                        this.m_WPDoc.getDocumentStore().setClipboard(transferable);
                }
                else if (!tap.getActive().getAttrType().equals(Bound_Slide))
                {
                    if (tap.isText())
                        tap.removeCharFrom(toClipboard, forward);
                    else
                    {
                        tap.cutContentSelection(toClipboard);
                        if (tap.getActive() == null)
                            tap.selectAt(this.m_firstScene.getPresentation().getContent(), false);
                        repaint();
                    }
                }
            }
        }
    }

    /**
     * Same branching as del, but a text selection is cut as a whole and the view is not repainted
     * afterwards.
     */
    void cut(boolean toClipboard)
    {
        Tap tap = this.m_WPDoc.getDocumentStore().getTap();
        if (tap.getActive() != null)
        {
            Content parent = tap.getActive().getParent();
            if ((tap.getActive() != null) && (tap.getActive().getParent() != null))
            {
                TransferableContent transferable;
                if ((tap.getActive() == tap.getActive().getParent().getFirstChild()) && (tap.getActive() == tap.getActive().getParent().getLastChild()) && (tap.getActive().getParent().getAttrType().equals(Bound_Slide)))
                {
                    transferable = new TransferableContent(tap.getActive(), 0, 0, tap.getActive().getCount() != -1);
                    tap.getActive().remove();
                    finish();
                    tap.selectAt(parent, false);
                    finish();
                    if (toClipboard)
                        this.m_WPDoc.getDocumentStore().setClipboard(transferable);
                }
                else if (!tap.getActive().getAttrType().equals(Bound_Slide))
                {
                    if (tap.isText())
                        tap.cutTextSelection(toClipboard);
                    else
                    {
                        tap.cutContentSelection(toClipboard);
                        if (tap.getActive() == null)
                            tap.selectAt(this.m_firstScene.getPresentation().getContent(), false);
                    }
                }
            }
        }
    }

    /**
     * The finally block stops the spinner even if copySelection throws.
     */
    void copy()
    {
        ((Presents)this.m_WPDoc.getWPContainer()).getUIManager().startSpinner(true, "Copying Selection to Clipboard");
        try
        {
            this.m_WPDoc.getDocumentStore().getTap().copySelection();
        }
        finally
        {
            ((Presents)this.m_WPDoc.getWPContainer()).getUIManager().stopSpinner(true);
        }
    }

    /**
     * Text is pasted at the Tap. Other content is dropped on the Tap's page at its own HorzOffset
     * and VertOffset, sized from its Width and Height attributes where those are numbers and from
     * the Tap's rectangle otherwise. An empty clipboard returns early, and the finally block still
     * stops the spinner.
     */
    void paste(boolean replace)
    {
        ((Presents)this.m_WPDoc.getWPContainer()).getUIManager().startSpinner(true, "Pasting from Clipboard");
        try
        {
            Doc documentStore = this.m_WPDoc.getDocumentStore();
            Tap tap = documentStore.getTap();
            if (documentStore.clipboardIsText())
            {
                tap.pasteTextSelection(false, replace);
            }
            else
            {
                Content clipboardData = documentStore.getClipboardData();
                if (clipboardData == null)
                    return;
                tap.getActive();
                Rectangle rect = new Rectangle();
                Scene tapPage = getTapGeometry(rect);
                Object attr = clipboardData.getAttrSet().getAttr(BoundWidth);
                if ((attr != null) && ((attr instanceof Number)))
                    rect.width = ((Number)attr).intValue();
                attr = clipboardData.getAttrSet().getAttr(BoundHeight);
                if ((attr != null) && ((attr instanceof Number)))
                    rect.height = ((Number)attr).intValue();
                AttrSet attrSet = clipboardData.getAttrSet();
                int horzOffset = ((Number)attrSet.getAttr(BoundHorzOffset)).intValue();
                int vertOffset = ((Number)attrSet.getAttr(BoundVertOffset)).intValue();
                tapPage.dropAtXY(this.m_metrics, clipboardData, horzOffset, vertOffset, rect.width, rect.height, false);
                tap.selectAt(clipboardData, true);
            }
        }
        finally
        {
            ((Presents)this.m_WPDoc.getWPContainer()).getUIManager().stopSpinner(true);
        }
    }

    /**
     * Only content with the EncapsulateChildren option has a device position. The Tap rectangle is
     * shifted to panel coordinates and converted to pixels; otherwise result is left unchanged.
     */
    public void getEditDevicePosition(Component component, Rectangle source, Rectangle result)
    {
        Content active = this.m_WPDoc.getDocumentStore().getTap().getActive();
        if (active == null)
            return;
        if (!active.getAttrSet().hasOption(BoundEncapsulateChildren))
            return;
        Scene tapPage = getTapGeometry(result);
        result.x += getPanelXOfScene(tapPage);
        result.y += getPanelYOfScene(tapPage);
        this.m_coordinates.logicToDevice(result, result);
    }

    /**
     * All of these conversions pass through logical units, so both steps use the view's current
     * zoom mapping.
     */
    public void dMicronToDevice(Component component, Rectangle source, Rectangle result)
    {
        this.m_coordinates.dMicronToLogic(source, result);
        this.m_coordinates.logicToDevice(result, result);
    }

    public void dMicronToDevice(Component component, Dimension source, Dimension result)
    {
        this.m_coordinates.dMicronToLogic(source, result);
        this.m_coordinates.logicToDevice(result, result);
    }

    public void dMicronToDevice(Component component, Point source, Point result)
    {
        this.m_coordinates.dMicronToLogic(source, result);
        this.m_coordinates.logicToDevice(result, result);
    }

    public void deviceToDMicron(Component component, Rectangle source, Rectangle result)
    {
        this.m_coordinates.deviceToLogic(source, result);
        this.m_coordinates.logicToDMicron(result, result);
    }

    public void deviceToDMicron(Component component, Dimension source, Dimension result)
    {
        this.m_coordinates.deviceToLogic(source, result);
        this.m_coordinates.logicToDMicron(result, result);
    }

    public void deviceToDMicron(Component component, Point source, Point result)
    {
        this.m_coordinates.deviceToLogic(source, result);
        this.m_coordinates.logicToDMicron(result, result);
    }

    public boolean isSelectedBeingEdited()
    {
        return this.m_editing;
    }

    /**
     * The count is 1 only for active content that has the EncapsulateChildren option and only when
     * not editing in place; otherwise it is 0.
     */
    public int getSelectionCount()
    {
        if (this.m_editing)
            return 0;
        Content active = this.m_WPDoc.getDocumentStore().getTap().getActive();
        if (active == null)
            return 0;
        if (active.getAttrSet() != null)
        {
            if (!active.getAttrSet().hasOption(BoundEncapsulateChildren))
                return 0;
            return 1;
        }
        return 0;
    }

    /**
     * Gives the selected object's rectangle in pixels, or an empty rectangle when editing in place
     * or when no encapsulating content is active.
     */
    public Rectangle getSelectionRectangle()
    {
        Rectangle rect = new Rectangle();
        if (!this.m_editing)
        {
            Content active = this.m_WPDoc.getDocumentStore().getTap().getActive();
            if (active == null)
                return rect;
            if (!active.getAttrSet().hasOption(BoundEncapsulateChildren))
                return rect;
            Scene tapPage = getTapGeometry(rect);
            rect.x += getPanelXOfScene(tapPage);
            rect.y += getPanelYOfScene(tapPage);
            this.m_coordinates.logicToDevice(rect, rect);
        }
        return rect;
    }

    public void update(Observable observable, Object arg)
    {
        super.update(observable, arg);
    }

    /**
     * Selecting always leaves in-place editing, even when the click extends the selection.
     */
    public void selectObjectAt(Point point, Dimension size, boolean extendSelection)
    {
        moveTapTo(point.x, point.y, extendSelection);
        edit(null);
    }

    /**
     * A hit on a component opens it for editing, unless it is a shape. A hit on text fires an
     * ACTION_EVENT to the draw bar: a bullet chart when the Tap's prefix is the Bullet token, and
     * a text area otherwise.
     */
    public void editObjectAt(Point point, Dimension size)
    {
        if (moveTapTo(point.x, point.y, false))
        {
            AttrSet presentationAttrSet = this.m_WPDoc.getDocumentStore().getTap().getActive().getPresentationAttrSet(Bound_ComponentPresentation);
            if (presentationAttrSet != null)
                presentationAttrSet = (AttrSet)presentationAttrSet.getAttr(BoundComponent);
            else
            {
                Tap tap = this.m_WPDoc.getDocumentStore().getTap();
                Event event;
                if (((String)tap.getAttr(BoundSlideText, Doc.bindToken("Prefix"))) == Doc.bindToken("Bullet"))
                    event = new Event(this, 1001, "Create a bullet chart");
                else
                    event = new Event(this, 1001, "Create a text area");
                if ((event != null) && (((Presents)getContainer()).getDrawBar() != null))
                    ((Presents)getContainer()).getDrawBar().handleEvent(event);
            }
            if ((presentationAttrSet != null) && (!(presentationAttrSet.getAttr(BoundRef) instanceof ShapeComponent)))
                edit((Component)presentationAttrSet.getAttr(BoundRef));
        }
    }

    /**
     * Fills rect with the active scene's bounds relative to its page and returns that page,
     * caching both. With no active scene it returns the cached rectangle and page, and falls back
     * to the first root scene when no page is cached.
     */
    Scene getTapGeometry(Rectangle rect)
    {
        Scene page = getActiveScene();
        if (page != null)
        {
            Scene activeScene = page;
            Scene root = this.m_presentation.rootParent();
            while (page.getParent() != root)
                page = page.getParent();
            rect.x = page.getOffsetLeftEdges(activeScene);
            rect.y = page.getOffsetTopEdges(activeScene);
            rect.width = activeScene.getWidth();
            rect.height = activeScene.getHeight();
            this.m_lastTapGeoRect.x = rect.x;
            this.m_lastTapGeoRect.y = rect.y;
            this.m_lastTapGeoRect.width = rect.width;
            this.m_lastTapGeoRect.height = rect.height;
        }
        else
        {
            page = this.m_lastTapGeoPage;
            if (page == null)
            {
                finish();
                page = this.m_presentation.firstRootScene();
            }
            rect.x = this.m_lastTapGeoRect.x;
            rect.y = this.m_lastTapGeoRect.y;
            rect.width = this.m_lastTapGeoRect.width;
            rect.height = this.m_lastTapGeoRect.height;
        }
        this.m_lastTapGeoPage = page;
        return page;
    }

    /**
     * Moves or resizes the selected object by the transformation. Nothing happens when the
     * rectangle is unchanged. The object is dropped at the new page-relative position; if the page
     * refuses, the object is re-inserted next to the current active content and only its Width and
     * Height attributes are updated.
     */
    public void transform(TransformationI transformation)
    {
        Content active = this.m_WPDoc.getDocumentStore().getTap().getActive();
        if (active == null)
            return;
        if (!active.getAttrSet().hasOption(BoundEncapsulateChildren))
            return;
        Rectangle rect = new Rectangle();
        Scene tapPage = getTapGeometry(rect);
        rect.x += getPanelXOfScene(tapPage);
        rect.y += getPanelYOfScene(tapPage);
        Rectangle transformedRect = getTransformedSelectionRect(transformation, rect);
        Scene scene = getSceneAtPanelY(transformedRect.y);
        if ((transformedRect.x == rect.x) && (transformedRect.y == rect.y) && (transformedRect.width == rect.width) && (transformedRect.height == rect.height))
            return;
        if (!scene.dropAtXY(this.m_metrics, active, transformedRect.x - getPanelXOfScene(scene), transformedRect.y - getPanelYOfScene(scene), transformedRect.width, transformedRect.height, false))
        {
            Content newActive = this.m_WPDoc.getDocumentStore().getTap().getActive();
            if ((newActive == null) || (!newActive.getParent().insertAt(active, newActive, true)))
                return;
            AttrSet attrSet = (AttrSet)active.getAttrSet().clone();
            attrSet.setAttr(BoundWidth, new Integer(transformedRect.width));
            attrSet.setAttr(BoundHeight, new Integer(transformedRect.height));
            active.setAttrSet(attrSet);
        }
        finish();
    }

    /**
     * The first selected element that is both placeable and measurable is transformed in place,
     * and its logical bounds are returned. Without such an element, the rectangle is transformed
     * arithmetically.
     */
    protected Rectangle getTransformedSelectionRect(TransformationI transformation, Rectangle rect)
    {
        if (getContainer() != null)
        {
            Enumeration selection = getContainer().getSelection().getEnumeration();
            Object element;
            while (selection.hasMoreElements())
            {
                element = selection.nextElement();
                if (((element instanceof PlaceableI)) && ((element instanceof DMicronsI)))
                {
                    ((PlaceableI)element).transform(transformation);
                    return ((DMicronsI)element).logicBounds();
                }
            }
        }
        return getTransformedRectangle(transformation, rect);
    }

    /**
     * Walks content in document order from `from` up to, but not including, `to`. It returns the
     * first content whose component attribute set is the same object as `set`, or null.
     */
    public Content getComponentContent(Content from, Content to, AttrSet set)
    {
        Content content = from;
        while (content != to)
        {
            AttrSet presentationAttrSet = content.getPresentationAttrSet(Bound_ComponentPresentation);
            if (presentationAttrSet != null)
                presentationAttrSet = (AttrSet)presentationAttrSet.getAttr(BoundComponent);
            if (presentationAttrSet == set)
                return content;
            content = content.nextInOrder();
        }
        return null;
    }

    public AdvCoordinates getCoordinates()
    {
        return this.m_coordinates;
    }

    /**
     * Every key press and key action is consumed here and passed to the view's character handler.
     */
    public boolean handleEvent(Event event)
    {
        switch (event.id)
        {
            case Event.KEY_PRESS:
            case Event.KEY_ACTION:
                this.m_View.processChar((char)event.key, event);
                return true;
        }
        return super.handleEvent(event);
    }

    public void setDrawFlag(boolean drawShape)
    {
        this.m_bDrawShape = drawShape;
    }

    public double getZoomFactor()
    {
        return this.m_zoomFactor;
    }

    /**
     * Each root scene is painted on its own print graphics, and the job is ended once after the
     * last sibling.
     */
    public void print(AdvPrintJob job)
    {
        Scene scene = this.m_presentation.firstRootScene();
        while (scene != null)
        {
            AdvGraphics advGraphics = job.getAdvGraphics(getGraphics());
            scene.paint(advGraphics, this.m_metrics);
            advGraphics.dispose();
            scene = scene.getNextSibling();
        }
        job.end();
    }

    /**
     * Like print, but auto-scroll is enabled on the job, and each slide's transition delay is
     * written after the slide is painted.
     */
    public void outputMakeRuntime(AdvPrintJob job)
    {
        Scene scene = this.m_presentation.firstRootScene();
        job.setAutoScroll(1);
        while (scene != null)
        {
            AdvGraphics advGraphics = job.getAdvGraphics(getGraphics());
            scene.paint(advGraphics, this.m_metrics);
            int timeDelay = getTimeDelayForSlide(scene);
            outputAutoScrolling((AdvPrintGraphics)advGraphics, timeDelay);
            advGraphics.dispose();
            scene = scene.getNextSibling();
        }
        job.end();
    }

    // The delay is given in seconds and written out in milliseconds.
    public void outputAutoScrolling(AdvPrintGraphics graphics, int delay)
    {
        // A positive delay uses mode 1 with the delay in milliseconds, for example 5 seconds
        // becomes 5000. Zero or negative delays use mode 2 with no time.
        if ((this.m_MakeRuntimeStream == null) || (graphics == null))
            return;
        if (delay > 0)
            graphics.outputAutoScroll(1, 14, 0, 3, delay * 1000, null);
        else
            graphics.outputAutoScroll(2, 14, 0, 3, 0, null);
    }

    /**
     * Reads the slide's SlideTrans attribute, and returns -1 when there is no scene or no slide
     * attributes.
     */
    public int getTimeDelayForSlide(Scene scene)
    {
        Integer delay = new Integer(-1);
        if (scene != null)
        {
            AttrSet slideAttrs = scene.getPresentation().getContent().getAttrSet(Bound_Slide);
            if (slideAttrs != null)
                delay = (Integer)slideAttrs.getAttr(Doc.bindToken("SlideTrans"));
        }
        return delay;
    }

    public void setMakeRuntimeStream(PrintStream stream)
    {
        this.m_MakeRuntimeStream = stream;
    }

    public void selectAll()
    {
    }

    /**
     * Goes to slide 1, deletes slides 2 to the last, then empties slide 1, leaving a single blank
     * slide.
     */
    public void clearShow()
    {
        setCurrentScene(1);
        int count = CountScenes();
        if (count > 1)
            DeleteSlide(2, count);
        clearSlide();
    }

    /**
     * Children are removed one at a time. After each removal the layout is finished and the first
     * child is read again, because removal changes the scene tree.
     */
    public void clearSlide()
    {
        if (this.m_firstScene != null)
        {
            Scene child = this.m_firstScene.getFirstChild();
            while (child != null)
            {
                child.getPresentation().getContent().remove();
                finish();
                child = this.m_firstScene.getFirstChild();
            }
            if (isVisible())
                repaint();
        }
    }

    /**
     * The graphics gets the view's logical unit at the current screen resolution, so tools draw in
     * the same space as the scenes.
     */
    public void initializeGraphics(AdvGraphics graphics)
    {
        super.initializeGraphics(graphics);
        graphics.setMapMode(AdvCoordinates.MM_ANISOTROPIC);
        graphics.setLogicalOrg(0.0D, 0.0D);
        graphics.setDeviceOrg(0.0D, 0.0D);
        double d = Toolkit.getDefaultToolkit().getScreenResolution();
        if (d == 0.0D)
            d = 96.0D;
        Point logicalUnit = this.m_coordinates.getLogicalUnit();
        graphics.setLogicalUnit(logicalUnit.x, logicalUnit.y, d, d);
    }

    /**
     * Delete removes without the clipboard, and only when the component is visible. All other keys
     * go to super.
     */
    public boolean keyDown(Event event, int key)
    {
        boolean handled = false;
        if ((key == Event.DELETE) && (isVisible()))
        {
            del(false, false);
            handled = true;
        }
        if (!handled)
            handled = super.keyDown(event, key);
        return handled;
    }

    /**
     * index is 0-based. The template is the slide before index when inserting before it, except at
     * index 0. The loop inserts count + 1 new slides, each copying the template's background type
     * and either its fill or its colour. The view then moves to a slide past the insertion; for
     * example, inserting after index 2 with count 0 shows index 3.
     */
    public void InsertSlide(boolean before, int index, int count)
    {
        try
        {
            Presentation presentation = this.m_presentation.getNumberedScene(index, RootPresentation.RootSceneNumber).getPresentation();
            int templateIndex;
            if ((before) && (index != 0))
                templateIndex = index - 1;
            else
                templateIndex = index;
            Scene template = this.m_presentation.getNumberedScene(templateIndex, RootPresentation.RootSceneNumber);
            Content content = presentation.getContent();
            for (int n = 0; n < count + 1; n++)
            {
                Content slide = this.m_WPDoc.getDocumentStore().createContent(Bound_Slide);
                slide.setupDefault();
                AttrSet slideAttrs = (AttrSet)slide.getAttrSet(Bound_Slide).clone();
                if (template.getPresentation().getContent().getAttrSet(Bound_Slide).getAttr(BoundBgType) == BoundFill)
                {
                    slideAttrs.setAttr(BoundBgFill, template.getPresentation().getContent().getAttrSet(Bound_Slide).getAttr(BoundBgFill));
                    slideAttrs.setAttr(BoundBgType, template.getPresentation().getContent().getAttrSet(Bound_Slide).getAttr(BoundBgType));
                }
                else
                {
                    slideAttrs.setAttr(BoundBgColor, template.getPresentation().getContent().getAttrSet(Bound_Slide).getAttr(BoundBgColor));
                    slideAttrs.setAttr(BoundBgType, template.getPresentation().getContent().getAttrSet(Bound_Slide).getAttr(BoundBgType));
                }
                slide.setAttrSet(slideAttrs);
                if (before)
                    content.insertBefore(slide);
                else
                    content.insertAfter(slide);
            }
            finish();
            if (before)
                this.m_firstScene = this.m_presentation.getNumberedScene(index + count, RootPresentation.RootSceneNumber);
            else
                this.m_firstScene = this.m_presentation.getNumberedScene(index + count + 1, RootPresentation.RootSceneNumber);
            repaint();
        }
        catch (RuntimeException e)
        {
            System.out.println("Insert slide error : " + e.getMessage());
        }
    }

    /**
     * first and last are 1-based and inclusive. Nothing is deleted when there is only one slide,
     * or when the range is at least as large as the slide count.
     */
    public void DeleteSlide(int first, int last)
    {
        try
        {
            int onlySlide = 1;
            if ((this.m_firstScene.getPreviousSibling() != this.m_firstScene) && (this.m_firstScene.getPreviousSibling() != null))
                onlySlide = 0;
            else if ((this.m_firstScene.getNextSibling() != this.m_firstScene) && (this.m_firstScene.getNextSibling() != null))
                onlySlide = 0;
            if ((onlySlide != 0) || (CountScenes() <= last - first + 1))
                return;
            int pageNumber = getPageNumber(this.m_firstScene);
            // If the current slide is being deleted, the view first moves past the range, or
            // before it when the range reaches the end. For example, with 5 slides, deleting 2 to
            // 3 while on 3 moves to 4, and the number becomes 4 - 2 = 2 after deletion.
            if ((pageNumber >= first) && (pageNumber <= last))
            {
                if (last < CountScenes())
                    setCurrentScene(last + 1);
                else if (first > 1)
                    setCurrentScene(first - 1);
                pageNumber = getPageNumber(this.m_firstScene);
            }
            if (pageNumber >= first)
                pageNumber -= (last - first + 1);
            // Deletion runs from last down to first, so the numbers of slides still to be deleted
            // do not shift.
            for (int n = last; n >= first; n--)
            {
                Scene scene = this.m_presentation.getNumberedScene(n - 1, RootPresentation.RootSceneNumber);
                if (scene != null)
                    scene.getPresentation().getContent().remove();
            }
            finish();
            setCurrentScene(pageNumber);
            if (isVisible())
                repaint();
        }
        catch (RuntimeException e)
        {
            System.out.println("Delete slide error : " + e.getMessage());
        }
    }

    /**
     * Stepping stops quietly at the first or last slide, while the layout is still finished and
     * repainted. Runtime errors are printed and swallowed.
     */
    public void PrevSlide()
    {
        try
        {
            Scene previous = this.m_firstScene.getPreviousSibling();
            if (previous != null)
            {
                this.m_firstScene = null;
                this.m_firstScene = previous;
                this.m_WPDoc.getDocumentStore().getTap().selectAt(this.m_firstScene.getPresentation().getContent(), false);
            }
            finish();
            repaint();
        }
        catch (RuntimeException e)
        {
            System.out.println("Previous slide error : " + e.getMessage());
        }
    }

    public void NextSlide()
    {
        try
        {
            Scene next = this.m_firstScene.getNextSibling();
            if (next != null)
            {
                this.m_firstScene = next;
                this.m_WPDoc.getDocumentStore().getTap().selectAt(this.m_firstScene.getPresentation().getContent(), false);
            }
            finish();
            repaint();
        }
        catch (RuntimeException e)
        {
            System.out.println("NextSlide through an exception error : " + e.getMessage());
        }
    }

    /**
     * from and to are 1-based. A to below 1 puts the slide first and returns 1. Otherwise the
     * slide goes after `to`, and its new number is read from the target's next sibling after
     * layout. For example, moving 1 to 3 returns 3. Any runtime error returns 1.
     */
    public int MoveSlide(int from, int to)
    {
        try
        {
            int insertFirst = 0;
            int newPosition = -1;
            Scene fromScene = this.m_presentation.getNumberedScene(from - 1, RootPresentation.RootSceneNumber);
            Content fromContent = fromScene.getPresentation().getContent();
            if (to - 1 < 0)
            {
                insertFirst = 1;
                to = 1;
            }
            Scene toScene = this.m_presentation.getNumberedScene(to - 1, RootPresentation.RootSceneNumber);
            Content toContent = toScene.getPresentation().getContent();
            if ((fromContent != null) && (toContent != null))
            {
                fromContent.remove();
                if (insertFirst != 0)
                {
                    toContent.insertBefore(fromContent);
                    newPosition = 1;
                }
                else
                {
                    toContent.insertAfter(fromContent);
                }
                finish();
                if (newPosition == -1)
                    newPosition = this.m_presentation.getSceneNumber(toScene.getNextSibling(), RootPresentation.RootSceneNumber) + 1;
            }
            return newPosition;
        }
        catch (RuntimeException e)
        {
            System.out.println("MoveSlide through an exception error : " + e.getMessage());
        }
        return 1;
    }

    /**
     * Counts root siblings, but never returns less than 1, even on an error.
     */
    public int CountScenes()
    {
        try
        {
            int count = 0;
            Scene scene = this.m_presentation.firstRootScene();
            while (scene != null)
            {
                count++;
                scene = scene.getNextSibling();
            }
            if (count <= 0)
                return 1;
            return count;
        }
        catch (RuntimeException e)
        {
            System.out.println("CountScene through an exception error : " + e.getMessage());
        }
        return 1;
    }

    public AdvMetrics getMetrics()
    {
        return this.m_metrics;
    }

    /**
     * If text is active or directly contains the active content, the text is reselected and
     * creation stops. Otherwise a CreateTool replaces the active tool and text-area mode starts,
     * with the bullet flag set only for bullet creation.
     */
    public void SetUpTextAreaCreate(boolean bullet)
    {
        Tap tap = this.m_WPDoc.getDocumentStore().getTap();
        Content active = tap.getActive();
        int selectedText = 0;
        if (active != null)
            if (((active.getParent() instanceof Text)) && (!(active instanceof Text)))
            {
                completeObject(false);
            }
            else
            {
                if ((active.getParent() instanceof Text))
                {
                    tap.selectAt((Text)active, 1, tap.isTextSelOn(), true);
                    finish();
                    selectedText = 1;
                }
                else if ((active instanceof Text))
                {
                    tap.selectAt((Text)active, 1, tap.isTextSelOn(), true);
                    finish();
                    selectedText = 1;
                }
            }
        if (selectedText == 0)
            try
            {
                CreateTool tool = new CreateTool(this, null);
                getActiveTool().deactivate();
                activateTool(tool);
                this.m_TextArea = true;
                if (!bullet)
                    return;
                this.m_TextAreaBullet = true;
            }
            catch (RuntimeException e)
            {
                System.out.println("SetUpTextArea through and exception error : " + e.getMessage());
            }
    }

    public Scene getFirstScene()
    {
        return this.m_firstScene;
    }

    /**
     * Takes a 1-based number and returns null past the end.
     */
    public Scene getSceneNumbered(int number)
    {
        return this.m_presentation.getNumberedScene(number - 1, RootPresentation.RootSceneNumber);
    }

    /**
     * number is 1-based. It selects that slide's content, finishes the layout and repaints,
     * returning false when there is no such slide or a runtime error occurs.
     */
    public boolean setCurrentScene(int number)
    {
        try
        {
            Scene scene = this.m_presentation.getNumberedScene(number - 1, RootPresentation.RootSceneNumber);
            if (scene != null)
            {
                this.m_firstScene = scene;
                this.m_WPDoc.getDocumentStore().getTap().selectAt(this.m_firstScene.getPresentation().getContent(), false);
                finish();
                repaint();
                return true;
            }
        }
        catch (RuntimeException e)
        {
            System.out.println("setCurrentScene through an exception error : " + e.getMessage());
        }
        return false;
    }

    // When embedded, sizes the first slide to the container with no margins.
    void setSlideAttr()
    {
        if (!this.m_isEmbedded)
            return;
        // Runs only while nothing is selected. Because it then selects the first slide, later
        // calls return at this check.
        Tap tap = this.m_WPDoc.getDocumentStore().getTap();
        if (tap.getActive() != null)
            return;
        Presents container = (Presents)this.m_WPDoc.getWPContainer();
        tap.selectAt(this.m_presentation.getFirstScene().getPresentation().getContent(), false);
        Rectangle rect = container.boundsEx();
        AdvCoordinates coordinates = new AdvCoordinates();
        coordinates.setMapMode(AdvCoordinates.MM_DMICRON);
        coordinates.deviceToLogic(rect, rect);
        Content content = this.m_presentation.firstRootScene().getPresentation().getContent();
        AttrSet slideAttrs = (AttrSet)content.getAttrSet(Bound_Slide).clone();
        slideAttrs.getAttr(BoundWidth);
        slideAttrs.getAttr(BoundHeight);
        // Container bounds are converted in MM_DMICRON mode, and a border is subtracted on each
        // side. For example, a width of 200000 with a border of 5000 gives a slide 190000 wide,
        // with all margins 0.
        slideAttrs.setAttr(BoundWidth, new Integer(rect.width - container.hBorderWidth() * 2));
        slideAttrs.setAttr(BoundHeight, new Integer(rect.height - container.vBorderHeight() * 2));
        slideAttrs.setAttr(BoundLMargin, ZERO);
        slideAttrs.setAttr(BoundRMargin, ZERO);
        slideAttrs.setAttr(BoundTMargin, ZERO);
        slideAttrs.setAttr(BoundBMargin, ZERO);
        content.setAttrSet(slideAttrs);
    }

    public void addNativeText(int x1, int y1, int x2, int y2)
    {
        this.m_WPDoc.getDocumentStore();
        this.m_WPDoc.getDocumentStore().getTap().selectAt(this.m_firstScene.getPresentation().getContent(), false);
        // The rectangle runs from the press point to the release point in pixels and is converted
        // to logical units before the drop.
        Rectangle rect = new Rectangle(x1, y1, x2 - x1, y2 - y1);
        if ((x2 - x1 == 0) || (y2 - y1 == 0))
        {
            // A click without dragging: span to the right margin, one line high above the click.
            this.m_coordinates.deviceToLogic(rect, rect);
            AttrSet slideAttrs = this.m_firstScene.getPresentation().getContent().getAttrSet(Bound_Slide);
            Integer slideWidth = (Integer)slideAttrs.getAttr(BoundWidth);
            Integer rightMargin = (Integer)slideAttrs.getAttr(BoundRMargin);
            // For example, a slide 250000 wide with a right margin of 10000 and a click at logical
            // x 40000 gives a width of 200000, with the box ending 12700 units above the click.
            rect.width = (slideWidth.intValue() - rect.x - rightMargin.intValue());
            rect.height = 12700;
            rect.y -= rect.height;
        }
        else
        {
            this.m_coordinates.deviceToLogic(rect, rect);
        }
        // The new text is dropped relative to the page. The caret is placed at its start and given
        // the view's current font attributes, and the layout is finished before any bullet
        // attributes are read.
        Text text = (Text)this.m_WPDoc.getDocumentStore().createContent(Bound_SlideAnchoredText);
        text.setupDefault();
        Scene scene = getSceneAtPanelY(rect.y);
        scene.dropAtXY(this.m_metrics, text, rect.x - getPanelXOfScene(scene), rect.y - getPanelYOfScene(scene), rect.width, rect.height, false);
        Tap tap = this.m_WPDoc.getDocumentStore().getTap();
        tap.selectAt(text, text.getFirstPos(), false);
        this.m_View.fontAttributes.setFontAttrs(tap);
        finish();
        if (this.m_TextAreaBullet)
        {
            tap.setAttr(BoundSlideText, Doc.bindToken("Prefix"), Doc.bindToken("Bullet"));
            Integer firstIndent = (Integer)tap.getAttr(BoundSlideText, BoundFIndent);
            Integer leftIndent = (Integer)tap.getAttr(BoundSlideText, BoundLIndent);
            // When first and left indents are equal, the left indent moves to the next tab stop
            // and the first indent keeps the old value. This hangs the bullet: for example, 0 and
            // 0 become a first indent of 0 and a left indent at the next tab.
            if (firstIndent.intValue() == leftIndent.intValue())
            {
                AttrSet tabWidths = (AttrSet)tap.getAttr(BoundSlideText, BoundTabWidths);
                tap.setAttr(BoundSlideText, BoundLIndent, TabSet.getNextTabPos(leftIndent, tabWidths));
                tap.setAttr(BoundSlideText, BoundFIndent, leftIndent);
            }
        }
        // Creation mode ends after one text box, and the pick behaviour returns through a new
        // SelectTool.
        this.m_TextArea = false;
        this.m_TextAreaBullet = false;
        getActiveTool().deactivate();
        activateTool(new SelectTool(this, this));
    }

    public DataFlavor[] getAvailableDataFlavours()
    {
        return this.m_supportedFlavors;
    }

    /**
     * Drags that start in this view are always accepted. Other sources are decided by super.
     */
    public boolean acceptDrop(DNDDragSourceI source, DataFlavor[] flavors)
    {
        boolean accepted = false;
        if (source == this)
            accepted = true;
        else
            accepted = super.acceptDrop(source, flavors);
        return accepted;
    }

    /**
     * The move is the distance from the selection's grab point to the drop point, converted from
     * pixels to logical units and then to dMicron units. For example, a selection at x 100 grabbed
     * 10 pixels in and dropped at x 150 moves by 40 pixels. Copy drags inside the view paste a
     * copy first, foreign drags paste from the source's clipboard, and transform errors end the
     * drop silently.
     */
    public void endDrag(DNDDragSourceI source, int x, int y, int offsetX, int offsetY, boolean copy)
    {
        if (source == this)
        {
            Rectangle selection = getSelectionRectangle();
            int startX = selection.x + offsetX;
            int startY = selection.y + offsetY;
            Dimension delta = new Dimension(0, 0);
            delta.width = (x - startX);
            delta.height = (y - startY);
            getAdvGraphics().deviceToLogic(delta, delta);
            getAdvGraphics().logicToDMicron(delta, delta);
            Transformation transformation = new Transformation();
            transformation.resetTransformation();
            transformation.moveBy(delta);
            if ((copy) && ((source != this) || (!isSelectedBeingEdited())))
            {
                Event copyEvent = new Event(this, 1001, "Copy");
                getContainer().action(copyEvent, "Copy");
                Event pasteEvent = new Event(this, 1001, "Paste");
                getContainer().action(pasteEvent, "Paste");
                try
                {
                    transform(transformation);
                }
                catch (RuntimeException e)
                {
                    return;
                }
            }
            else
            {
                try
                {
                    transform(transformation);
                }
                catch (RuntimeException e)
                {
                    return;
                }
            }
        }
        else
        {
            source.commitToClipboard(copy);
            Event pasteEvent = new Event(this, 1001, "Paste");
            getContainer().action(pasteEvent, "Paste");
            Rectangle selection = getSelectionRectangle();
            int startX = selection.x + offsetX;
            int startY = selection.y + offsetY;
            Dimension delta = new Dimension(0, 0);
            delta.width = (x - startX);
            delta.height = (y - startY);
            getAdvGraphics().deviceToLogic(delta, delta);
            getAdvGraphics().logicToDMicron(delta, delta);
            Transformation transformation = new Transformation();
            transformation.resetTransformation();
            transformation.moveBy(delta);
            try
            {
                transform(transformation);
            }
            catch (RuntimeException e)
            {
                return;
            }
        }
    }

    /**
     * Returns null instead of throwing when the class cannot be found.
     */
    static Class forName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
        }
        return null;
    }

    /**
     * Leaves the current object. If selectParent is set, the enclosing text (or the active text
     * itself) is selected; otherwise the top slide's content is. It always finishes the layout and
     * returns true.
     */
    public boolean completeObject(boolean selectParent)
    {
        Tap tap = this.m_WPDoc.getDocumentStore().getTap();
        Content active = tap.getActive();
        if (active != null)
            if ((active.getParent() instanceof Text))
            {
                Content parent = active.getParent();
                if (selectParent)
                    tap.selectAt(parent, false);
                else
                    tap.selectAt(this.m_firstScene.getPresentation().getContent(), false);
            }
            else if (tap.isText())
            {
                if (selectParent)
                    tap.selectAt(active, false);
                else
                    tap.selectAt(this.m_firstScene.getPresentation().getContent(), false);
            }
        finish();
        return true;
    }

    /**
     * Sends a Pick Tool ACTION_EVENT to the draw bar, and returns false when there is no draw bar.
     */
    public boolean selectPickTool()
    {
        Event event = new Event(this, 1001, "Pick Tool");
        if (((Presents)getContainer()).getDrawBar() != null)
            return ((Presents)getContainer()).getDrawBar().handleEvent(event);
        return false;
    }

    /**
     * Like transform, but the new bounds are taken as given, in the same panel logical coordinates
     * as the Tap rectangle. Identical bounds change nothing, and a refused drop falls back to
     * re-insertion with updated Width and Height.
     */
    public void componentReshape(Component component, Rectangle bounds, boolean redraw)
    {
        Content active = this.m_WPDoc.getDocumentStore().getTap().getActive();
        if (active == null)
            return;
        if (!active.getAttrSet().hasOption(BoundEncapsulateChildren))
            return;
        Rectangle currentRect = new Rectangle();
        Scene tapPage = getTapGeometry(currentRect);
        currentRect.x += getPanelXOfScene(tapPage);
        currentRect.y += getPanelYOfScene(tapPage);
        Rectangle newRect = new Rectangle(bounds.x, bounds.y, bounds.width, bounds.height);
        Scene scene = getSceneAtPanelY(newRect.y);
        if ((newRect.x == currentRect.x) && (newRect.y == currentRect.y) && (newRect.width == currentRect.width) && (newRect.height == currentRect.height))
            return;
        if (!scene.dropAtXY(this.m_metrics, active, newRect.x - getPanelXOfScene(scene), newRect.y - getPanelYOfScene(scene), newRect.width, newRect.height, false))
        {
            Content newActive = this.m_WPDoc.getDocumentStore().getTap().getActive();
            if ((newActive == null) || (!newActive.getParent().insertAt(active, newActive, true)))
                return;
            AttrSet attrSet = (AttrSet)active.getAttrSet().clone();
            attrSet.setAttr(BoundWidth, new Integer(newRect.width));
            attrSet.setAttr(BoundHeight, new Integer(newRect.height));
            active.setAttrSet(attrSet);
        }
        finish();
    }
}

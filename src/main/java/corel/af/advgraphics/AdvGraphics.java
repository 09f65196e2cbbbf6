package corel.af.advgraphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.util.Vector;

//////////////////////////////////////////////////////////////////////////
//	Class AdvGraphics
//
//	Description:This Object derive from GraphicsBase,it adds specially
// 				drawing operations
//
//   Methods:		Public drawing operation;
//                       protected creating instance object
//
//   Field:		m_ptLocal1 (Point)
//			m_ptLocal2 (Point)
//                      m_ptLocal3 (Point)
//                      m_ptLocal4 (Point)
//                      m_rLocal1 (Rectangle)
//                      m_dimLocal1 (Dimension)

//
//////////////////////////////////////////////////////////////////////////
public class AdvGraphics extends GraphicsBase implements Constant {
    /**
     * These hold the sum of all logical translate() calls since the AWT context was set. Clip
     * methods use them to move between translated and untranslated coordinates.
     */
    protected int m_nTranslateX;
    protected int m_nTranslateY;

    /**
     * These scratch objects are reused by most drawing calls to avoid allocating. Because of that,
     * this class must not be used from more than one thread at once, and a method must not rely on
     * their contents across a call to another drawing method.
     */
    protected Point m_ptLocal1 = new Point(0, 0);
    protected Point m_ptLocal2 = new Point(0, 0);
    protected Point m_ptLocal3 = new Point(0, 0);
    protected Point m_ptLocal4 = new Point(0, 0);
    protected Rectangle m_rLocal1 = new Rectangle();
    protected Dimension m_dimLocal1 = new Dimension();
    /**
     * This is the cached logical clip, in untranslated logical coordinates. Null means it has not
     * been read from the AWT context yet.
     */
    private Rectangle m_rLogClip;
    private boolean bCloseCurve = false;

    private int m_nMTStartx;
    private int m_nMTStarty;

    private int m_nLTEndx;
    private int m_nLTEndy;

    private int m_nStartx;
    private int m_nStarty;

    private OutLine m_oMTLTOutLine;
    /**
     * This is true between moveTo and the first lineTo. It tells lineTo to start from the moveTo
     * point and not from the previous end.
     */
    private boolean m_bMoveTo = false;

    ////////////////////////////////////////////////////////////////////
    //	Method		:	AdvGraphics()
    //	Access		:	public
    //	Description	:Default constructor
    //	in			:
    // out			:  none
    //	return		:
    ///////////////////////////////////////////////////////////////////
    public AdvGraphics() {
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	AdvGraphics(Graphics g)
    //	Access		:	public
    //	Description	:constructor from class Graphics
    //	in			:  g
    // out			:  none
    //	return		:
    ///////////////////////////////////////////////////////////////////
    public AdvGraphics(Graphics g) {
        super(g);
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	InitCgeGraphics(Graphics g)
    //	Access		:	public
    //
    //	Description	:converts Graphics object to an AdvGraphics object
    //	in			:  g
    // out			:  none
    //	return		:
    ///////////////////////////////////////////////////////////////////
    public void InitCgeGraphics(Graphics g) {
        super.InitCgeGraphics(g);
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	isValid()
    //	Access		:	public
    //
    //	Description	:To check if this AdvGraphics object is valid
    //	in			:  none
    // out 			: none
    //	return		:return true if this object is valid,otherwise false
    ///////////////////////////////////////////////////////////////////
    public boolean isValid() {
        // Only the AWT context is checked; the mapping settings are not part of validity.
        if (m_cGraphics == null)
            return false;
        else
            return true;
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	setAWTGraphics
    //	Access		:	public
    //
    //	Description	:sets a new AWT Graphics object to the cge Graphics
    //	in			:  the new AWT Graphics object which is going to
    //                    be set
    // out 			:
    //	return		:
    ///////////////////////////////////////////////////////////////////
    public void setAWTGraphics(Graphics g) {
        // A new AWT context starts with no cached clip and no translation, because both were tied
        // to the previous context.
        m_cGraphics = g;
        m_rLogClip = null;
        m_nTranslateX = 0;
        m_nTranslateY = 0;
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	create()
    //	Access		:	public
    //
    //	Description	:returns a Graphics object which is created
    //					base on this instance of this class
    //	in			:
    // out 			:
    //	return		:return a Graphics object
    ///////////////////////////////////////////////////////////////////
    public AdvGraphics create() {
        // The child gets its own AWT context plus a copy of every mapping setting. Without the
        // unit and origin copies, its logical coordinates would map differently from this
        // object's.
        AdvGraphics g = _create();
        g.setZoomFactor(getZoomFactor());
        g.setFont(getFont());
        g.setColor(getColor());
        g.setMapMode(getMapMode());
        Point logUnit = getLogicalUnit();
        Point devUnit = getDeviceUnit();
        g.setLogicalUnit(logUnit.x, logUnit.y, devUnit.x, devUnit.y);
        Point logOrg = getLogicalOrg();
        Point devOrg = getDeviceOrg();
        g.setOrigins(logOrg.x, logOrg.y, devOrg.x, devOrg.y);

        // The translation totals are copied directly and not replayed through translate(). The AWT
        // child made by create() already carries the parent's device translation.
        g.m_nTranslateX = m_nTranslateX;
        g.m_nTranslateY = m_nTranslateY;
        if (this.m_rLogClip != null)
            g.setAdvClipRect(this.m_rLogClip.x, this.m_rLogClip.y, this.m_rLogClip.width, this.m_rLogClip.height);
        return g;
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	create(int x, int y, int width, int height)
    //	Access		:	public
    //
    //	Description	:return a Graphics object which is created
    //					base on this instance of this class, then
    //					translate this Graphics object to new origin
    //					(x,y) and setup the make sure the range of clip
    //
    //	in			: x,y is a point in current work space indicate
    //			          the new origin, width and height indicate the
    //                          range of the clip region
    // out 			:
    //	return		:return a Graphics object
    ///////////////////////////////////////////////////////////////////
    public AdvGraphics create(int x, int y, int width, int height) {
        AdvGraphics g = create();

        Point ptLogOrg = getLogicalOrg();

        // The offset is measured from the logical origin, so the child's logical origin lands on
        // (x, y). The clip is then set at the origin, in the child's coordinates after the shift.
        g.translate(x - ptLogOrg.x, y - ptLogOrg.y);
        g.clipRect(ptLogOrg.x, ptLogOrg.y, width, height);
        return g;
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	_create()
    //	Access		:	protected
    //
    //	Description	:creates a Graphics object using AWT method,it will be
    //                        called by create() method
    //	in			:
    // out 			:
    //	return		:return a Graphics object
    ///////////////////////////////////////////////////////////////////
    protected AdvGraphics _create() {
        return new AdvGraphics(getGraphics().create());
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	getGraphicsEx()
    //	Access		:	public
    //
    //	Description	:This method returns a new GraphicsEx object wrapping
    //					this AdvGraphics
    //	in			:
    // out 			:
    //	return		:return a new GraphicsEx object
    ///////////////////////////////////////////////////////////////////
    public Graphics getGraphicsEx() {
        return new GraphicsEx(this);
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	translate(int x, int y)
    //	Access		:	public
    //
    //	Description	:Translates the origin of the graphics context to the
    //					point (x, y) in the current coordinate system
    //	in			: the point the origin is translated to
    // out 			:
    //	return		:
    ///////////////////////////////////////////////////////////////////
    public void translate(int x, int y) {
        // The logical totals accumulate, while the AWT context receives only the converted
        // increment of this call. For example, translate(10, 0) at a 2x device scale adds 10 here
        // and 20 to the AWT context.
        m_nTranslateX += x;
        m_nTranslateY += y;

        m_dimLocal1.width = x;
        m_dimLocal1.height = y;
        // The step is converted as a size, not as a point, so origins do not enter into the
        // offset.
        logicToDevice(m_dimLocal1, m_dimLocal1);


        m_cGraphics.translate(m_dimLocal1.width, m_dimLocal1.height);
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	getClipRect()
    //	Access		:	public
    //
    //	Description	:Gets the current clipping area.
    //	in			:
    // out 			:
    //	return		:return this method will return Rectangle object indicate
    //                        the current clip area in work space coordinate
    ///////////////////////////////////////////////////////////////////
    public Rectangle getClipRect() {
        // Just return clip from m_cGraphics if nested
        if (GraphicsBase.m_bBrowserNestedClipRect) {
            Rectangle rctLogic = m_cGraphics.getClipRect();
            deviceToLogic(rctLogic, rctLogic);
            return rctLogic;
        }

        // The clip is converted from the device once and then cached. Later clipRect calls narrow
        // the cache, and setAWTGraphics clears it.
        if (m_rLogClip == null) {
            // the rect must exist before being passed to deviceToLogic
            m_rLogClip = new Rectangle();
            deviceToLogic(m_cGraphics.getClipRect(), m_rLogClip);
            // the AWT clip is read after the translation, the stored clip is kept before it
            m_rLogClip.translate(m_nTranslateX, m_nTranslateY);
        }

        // return a copy so callers cannot change the stored clip
        return new Rectangle(m_rLogClip.x, m_rLogClip.y, m_rLogClip.width, m_rLogClip.height);
    }

    // Gets the clip rect relative to the current translation
    public Rectangle getRelativeClipRect() {
        // If nested, the absolute coordinates are used
        if (GraphicsBase.m_bBrowserNestedClipRect) {
            return getClipRect();
        } else {
            // The cached clip lives in untranslated logical space. Subtracting the accumulated
            // translation gives it in the caller's current origin; for example, a clip at x = 100
            // after translate(40, 0) reads as x = 60.
            Rectangle rct = getClipRect();
            rct.x -= m_nTranslateX;
            rct.y -= m_nTranslateY;
            return rct;
        }
    }

    /**
     * This replaces the cached logical clip without touching the AWT clip. It is used by create()
     * to carry the parent's logical clip to the child.
     */
    public void setAdvClipRect(int x, int y, int width, int height) {
        m_rLogClip = new Rectangle(x, y, width, height);
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	clipRect(int x, int y, int width, int height)
    //	Access		:	public
    //
    //	Description	:Intersects the current clip with the specified rectangle.
    //                         The resulting clipping area is the intersection of
    //                         the current clipping area and the specified rectangle.
    //                         This method can only be used to make the current clip smaller.
    //	in			: it takes four parameter which indciate a rectangle area
    //                         in work space
    // out 			: none
    //	return		: none
    //
    ///////////////////////////////////////////////////////////////////
    public void clipRect(int x, int y, int width, int height) {
        // keep a logical clip
        if (m_rLogClip == null) {
            Rectangle rctClip = m_cGraphics.getClipRect();
            // A clip read back as (MIN_VALUE, MIN_VALUE, -1, -1), or as null, is treated as "no
            // clip". In that case the new rectangle itself becomes the logical clip instead of
            // converting a meaningless device rectangle.
            m_rLocal1.reshape(Integer.MIN_VALUE, Integer.MIN_VALUE, -1, -1);
            if (rctClip == null || rctClip.equals(m_rLocal1))
                m_rLogClip = new Rectangle(x, y, width, height);
            else {
                m_rLogClip = new Rectangle();
                deviceToLogic(rctClip, m_rLogClip);
                // the AWT clip is read after the translation, the stored clip is kept before it
                m_rLogClip.translate(m_nTranslateX, m_nTranslateY);
            }
        }

        // The stored logical clip is kept in untranslated coordinates, so the request is shifted
        // by the accumulated translation before it is intersected. The AWT call below uses the raw
        // request, because the AWT context already carries the translation.
        m_rLocal1.reshape(x + m_nTranslateX, y + m_nTranslateY, width, height);
        m_rLogClip = m_rLogClip.intersection(m_rLocal1);

        // an empty intersection becomes an all-zero rectangle
        if (m_rLogClip.width <= 0 || m_rLogClip.height <= 0) {
            m_rLogClip.x = 0;
            m_rLogClip.y = 0;
            m_rLogClip.width = 0;
            m_rLogClip.height = 0;
        }

        // The device clip is narrowed separately. The cached logical clip and the AWT clip are
        // each reduced by the same request and must stay in step.
        m_rLocal1.reshape(x, y, width, height);
        logicToDevice(m_rLocal1, m_rLocal1);
        m_cGraphics.clipRect(m_rLocal1.x, m_rLocal1.y, m_rLocal1.width, m_rLocal1.height);
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	copyArea(int x, int y, int width, int height,
    //                       int dx, int dy)
    //	Access		:	public
    //
    //	Description	:Copies an area of the component by a distance specified by dx and dy.
    //                        From the point specified by x and y, this method copies
    //                        downwards and to the right.  To copy an area of the component
    //                        to the left or upwards, specify a negative value for dx or dy.
    //                        If a portion of the source rectangle lies outside the bounds
    //                        of the component,or is obscured by another window or component,
    //                        copyArea will be unable to copy the associated pixels.
    //                        The area that is omitted can be refreshed by calling
    //                        the component's paint method.
    //	in			: it takes six parameters which indciate the source rectangle
    //                        area to be copied and the distance to move the rectangle
    //                        in work space
    // out 			: none
    //	return		: none
    //
    ///////////////////////////////////////////////////////////////////
    public void copyArea(int x, int y, int width, int height,
                         int dx, int dy) {
        m_rLocal1.reshape(x, y, width, height);
        logicToDevice(m_rLocal1, m_rLocal1);
        m_dimLocal1.width = dx;
        m_dimLocal1.height = dy;
        logicToDevice(m_dimLocal1, m_dimLocal1);
        m_cGraphics.copyArea(m_rLocal1.x, m_rLocal1.y, m_rLocal1.width, m_rLocal1.height, m_dimLocal1.width, m_dimLocal1.height);
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	toString()
    //	Access		:	public
    //
    //	Description	:describes the class, font and color of this object
    //	in			:  none
    // out 			:
    //	return		:return a string contains some information of this object
    ///////////////////////////////////////////////////////////////////
    public String toString() {
        return getClass().getName() + "[font=" + getFont() + ",color=" + getColor() + "]";
    }

    public boolean drawRect(Rectangle rct) {
        // These convenience overloads draw with a one-unit solid outline in the current colour, so
        // they inherit the thin fast paths of the full overloads.
        return drawRect(rct, new OutLine(1, getColor(), 0));
    }

    public boolean drawOval(Rectangle rct) {
        return drawOval(rct, new OutLine(1, getColor(), 0));
    }

    public boolean drawRoundRect(Rectangle rct, int cx, int cy) {
        return drawRoundRect(rct, cx, cy, new OutLine(1, getColor(), 0));
    }

    public boolean drawPolygon(Polygon p) {
        return drawPolygon(p, new OutLine(1, getColor(), 0));
    }

    public boolean drawArc(Rectangle rct, int startAngle, int sweep) {
        return drawArc(rct, startAngle, sweep, new OutLine(1, getColor(), 0));
    }

    public boolean drawCurve(int ax[], int ay[], int npoints) {
        return drawCurve(ax, ay, npoints, new OutLine(1, getColor(), 0));
    }

    public boolean drawLine(Polygon p) {
        return drawLine(p, new OutLine(1, getColor(), 0));
    }

    public boolean drawPolyPolygon(int ax[], int ay[], int anumPoly[]) {
        return drawPolyPolygon(ax, ay, anumPoly, new OutLine(1, getColor(), 0));
    }

    /**
     * Both ends are converted to device coordinates here, so callers must pass logical
     * coordinates, never device ones.
     */
    public void drawSimpleLine(int x1, int y1, int x2, int y2) {
        m_ptLocal1.x = x1;
        m_ptLocal1.y = y1;
        logicToDevice(m_ptLocal1, m_ptLocal1);
        m_ptLocal2.x = x2;
        m_ptLocal2.y = y2;
        logicToDevice(m_ptLocal2, m_ptLocal2);
        m_cGraphics.drawLine(m_ptLocal1.x, m_ptLocal1.y, m_ptLocal2.x, m_ptLocal2.y);
    }

    public void drawSimpleLine(int x1, int y1, int x2, int y2, Color color) {
        // The colour is swapped only on the AWT context and restored afterwards, so this object's
        // own colour setting is left unchanged.
        if (color == null || m_cGraphics == null)
            return;
        Color colorOld = m_cGraphics.getColor();

        m_cGraphics.setColor(color);
        drawSimpleLine(x1, y1, x2, y2);
        m_cGraphics.setColor(colorOld);

    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	drawRect(Rectangle rct, OutLine ol)
    //	Access		:	public
    //
    //	Description	:this method will draw a rectangle outline in a given
    //					OutLine object.
    //	in			: rct indicate the rectangle area to be drew ;
    //					ol indicate the line style going to be used to
    //					draw this rectangle
    // out 			:
    //	return		: return a boolean value indicates success or failure
    //
    ///////////////////////////////////////////////////////////////////
    public boolean drawRect(Rectangle rct, OutLine ol) {
        // A zero thickness means nothing is drawn and the result is false. A null outline is not
        // checked and fails on this line.
        if (ol.getThickness() == 0 || m_cGraphics == null)
            return false;

        logicToDevice(rct, m_rLocal1);
        // Thick borders become a closed five-point path, ending back on the first corner, so the
        // renderers see the last corner joined.
        if (ol.getThickness() > 1) { // thick
            Polygon tempPoly = new Polygon();
            tempPoly.addPoint(m_rLocal1.x, m_rLocal1.y);
            tempPoly.addPoint(m_rLocal1.x + m_rLocal1.width, m_rLocal1.y);
            tempPoly.addPoint(m_rLocal1.x + m_rLocal1.width, m_rLocal1.y + m_rLocal1.height);
            tempPoly.addPoint(m_rLocal1.x, m_rLocal1.y + m_rLocal1.height);
            tempPoly.addPoint(m_rLocal1.x, m_rLocal1.y);
            if (ol.getLineStyle() == 0) // solid
                ol.drawSolidPolygon(m_cGraphics, tempPoly);
            else {
                // Patterned thick borders need the join flags for the corners. The line-join flag
                // is switched back off afterwards so later strokes with the same OutLine are
                // unaffected.
                ol.setLastJoin(true);//Draw miter join for last point
                ol.setDrawLineJoin(true);
                ol.drawThickCurvePatternLine(m_cGraphics, tempPoly, 0, tempPoly.npoints - 1);
                ol.setDrawLineJoin(false);
            }
            return true;
        }

        int nx1 = 0;
        int ny1 = 0;
        int nx2 = m_rLocal1.x + m_rLocal1.width;
        int ny2 = m_rLocal1.y + m_rLocal1.height;
        // Horizontal edges are stretched by half the thickness at each end, and vertical edges
        // start half a thickness in, so that the corners of thin-but-wide strokes overlap instead
        // of leaving notches. With thickness 1, the half is 0 and the edges meet exactly.
        ol.drawLine(m_cGraphics, m_rLocal1.x - ol.getThickness() / 2, m_rLocal1.y, nx2 + ol.getThickness() / 2, m_rLocal1.y, ol.getLineStyle(), ol.getThickness());
        ol.drawLine(m_cGraphics, nx2, m_rLocal1.y + ol.getThickness() / 2, nx2, ny2, ol.getLineStyle(), ol.getThickness());
        ol.drawLine(m_cGraphics, nx2 - ol.getThickness() / 2, ny2, m_rLocal1.x - ol.getThickness() / 2, ny2, ol.getLineStyle(), ol.getThickness());
        ol.drawLine(m_cGraphics, m_rLocal1.x, ny2 - ol.getThickness() / 2, m_rLocal1.x, m_rLocal1.y, ol.getLineStyle(), ol.getThickness());
        return true;
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	fillRect(Rectangle rct, Color color)
    //	Access		:	public
    //
    //	Description	: this method will fill a rectangle area with
    //							specified color
    //	in			: rct indicates a rectangle area in the work space
    //							coordinate,color indicates a color will be used
    // out 			: none
    //	return		: return a boolean value indicates success or failure
    //
    ///////////////////////////////////////////////////////////////////
    public boolean fillRect(Rectangle rct, Color color) {
        if (color == null || m_cGraphics == null || rct == null)
            return false;
        logicToDevice(rct, m_rLocal1);
        Color tempColor = m_cGraphics.getColor();
        m_cGraphics.setColor(color);
        m_cGraphics.fillRect(m_rLocal1.x, m_rLocal1.y, m_rLocal1.width, m_rLocal1.height);
        m_cGraphics.setColor(tempColor);
        return true;
    }

    public boolean fillRect(Rectangle rct) {
        if (m_cGraphics == null || rct == null) {
            return false;
        }
        logicToDevice(rct, m_rLocal1);
        m_cGraphics.fillRect(m_rLocal1.x, m_rLocal1.y, m_rLocal1.width, m_rLocal1.height);
        return true;
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	fillRect
    //	Access		:	public
    //
    //	Description	:Fills the specified rectangle using the specify fill
    //	in			:rct: The rectangle to be filled.
    //									THe rectangle must be in logical coords
    //					f:A Fill object that contains the fills we are goinfg to use
    //								to fill the rect with
    // out 			:
    //	return		: return a boolean value indicates success or failure
    ///////////////////////////////////////////////////////////////////
    public boolean fillRect(Rectangle rct, Fill f) {
        if (m_cGraphics == null || rct == null)
            return false;

        // A Fill with a solid colour goes to the Color overload. Otherwise the fill is taken to be
        // either an XOR fill or a TraFill, and any other type fails the cast.
        if (f.getSolidRGBColor() == null) {
            logicToDevice(rct, m_rLocal1);

            if (f.getFill().isXORFill()) { // compute XOR fill
                // XOR fills are drawn in three passes: the fountain fill is drawn, the shape is
                // painted black, and the fountain fill is drawn again. The shape in black is what
                // separates the inside from the surrounding box, so all three steps are needed in
                // this order.
                f.drawFountFill(m_cGraphics, m_rLocal1, true);
                Color tempColor = m_cGraphics.getColor();
                m_cGraphics.setColor(Color.black);
                m_cGraphics.fillRect(m_rLocal1.x, m_rLocal1.y, m_rLocal1.width, m_rLocal1.height);
                m_cGraphics.setColor(tempColor);
                f.drawFountFill(m_cGraphics, m_rLocal1, false);
                return true;
            } else { // fill TraFill

                ((TraFill) f.getFill()).setTransFillImage(null);// to make a new transparent fill image
                ((TraFill) f.getFill()).drawTransparentFill(m_cGraphics, m_rLocal1, 600);
                return true;
            }

        } else {
            this.fillRect(rct, f.getSolidRGBColor());
            return true;
        }
    }

    /////////////////////////////////////////////////////////////////////////
    //	Method		:	fill3DRect(Rectangle rct, boolean raised)
    //	Access		:	public
    //
    //	Description	:Figures out the right color to make a shape appear raised without
    //					painting it in a particular darkened color.
    //	in			:rct: The coordinates of the shape to fill.	raised:TRUE if the interior is
    //										  to appear raised; FALSE if the interior is to appear
    //										  lowered.
    // out 			: none
    //	return		:boolean of success or failure
    //
    ///////////////////////////////////////////////////////////////////
    public boolean fill3DRect(Rectangle rct, boolean raised) {
        if (m_cGraphics == null)
            return false;
        logicToDevice(rct, m_rLocal1);
        m_cGraphics.fill3DRect(m_rLocal1.x, m_rLocal1.y, m_rLocal1.width, m_rLocal1.height, raised);
        return true;
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	drawOval(Rectangle rct, OutLine ol)
    //	Access		:	public
    //
    //	Description	:draws the outline of an oval using a specified out line
    //	in			: rct indicates a rectangle area in the work space
    //							coordinate,color ol indicates a outline will be
    //                          used to compute the outline color,pattern ,and width
    // out 			: none
    //	return		:	return a boolean value indicates success or failure
    //
    ///////////////////////////////////////////////////////////////////
    public boolean drawOval(Rectangle rct, OutLine ol) {
        if (ol.getThickness() == 0 || m_cGraphics == null)
            return false;
        logicToDevice(rct, m_rLocal1);
        // A one-unit solid oval uses AWT directly. Thicker solid ovals use the ellipse renderer,
        // and anything patterned is built as four cubic quarter curves.
        if (ol.getThickness() == 1 && ol.getLineStyle() == 0) {
            Color tempColor = m_cGraphics.getColor();
            m_cGraphics.setColor(ol.getColor());
            m_cGraphics.drawOval(m_rLocal1.x, m_rLocal1.y, m_rLocal1.width, m_rLocal1.height);
            m_cGraphics.setColor(tempColor);
            return true;
        } else if (ol.getLineStyle() == 0 && ol.getThickness() > 1)
            ol.drawThickEllipse(m_cGraphics, m_rLocal1.x, m_rLocal1.y, m_rLocal1.width, m_rLocal1.height);
        else {
            int nx2 = m_rLocal1.x + m_rLocal1.width;
            int ny2 = m_rLocal1.y + m_rLocal1.height;

            Point tempPoint3 = null;
            Polygon curve1 = new Polygon();

            //First Curve
            curve1 = calCorner(new Point(m_rLocal1.x, m_rLocal1.y + m_rLocal1.height / 2),
                    new Point(m_rLocal1.x, m_rLocal1.y + m_rLocal1.height / 4),
                    new Point(m_rLocal1.x + m_rLocal1.width / 4, m_rLocal1.y),
                    new Point(m_rLocal1.x + m_rLocal1.width / 2, m_rLocal1.y), 10);

            //Second Curve
            Polygon curve2 = calCorner(new Point(nx2 - m_rLocal1.width / 2, m_rLocal1.y),
                    new Point(nx2 - m_rLocal1.width / 4, m_rLocal1.y),
                    new Point(nx2, m_rLocal1.y + m_rLocal1.height / 4),
                    new Point(nx2, m_rLocal1.y + m_rLocal1.height / 2), 10);
            for (int i = 0; i < curve2.npoints - 1; i++)
                curve1.addPoint(curve2.xpoints[i], curve2.ypoints[i]);
            //Third Curve
            Polygon curve3 = calCorner(new Point(nx2, ny2 - m_rLocal1.height / 2),
                    new Point(nx2, ny2 - m_rLocal1.height / 4), new Point(nx2 - m_rLocal1.width / 4, ny2),
                    new Point(nx2 - m_rLocal1.width / 2, ny2), 10);
            for (int i = 0; i < curve3.npoints - 1; i++)
                curve1.addPoint(curve3.xpoints[i], curve3.ypoints[i]);
            // Fourth Curve
            Polygon curve4 = calCorner(new Point(m_rLocal1.x + m_rLocal1.width / 2, ny2),
                    new Point(m_rLocal1.x + m_rLocal1.width / 4, ny2),
                    new Point(m_rLocal1.x, ny2 - m_rLocal1.height / 4),
                    new Point(m_rLocal1.x, ny2 - m_rLocal1.height / 2), 10);
            for (int i = 0; i < curve4.npoints - 1; i++)
                curve1.addPoint(curve4.xpoints[i], curve4.ypoints[i]);
            //Close the outline with the first point
            curve1.addPoint(curve1.xpoints[0], curve1.ypoints[0]);
            if (ol.getThickness() == 1)
                ol.drawThinPatternLine(m_cGraphics, curve1, 0, curve1.npoints - 1);
            else
                ol.drawThickCurvePatternLine(m_cGraphics, curve1, 0, curve1.npoints - 1);
        }
        return true;
    }

    /**
     * This packs four control points into one cubic segment sampled at nSegments.
     */
    private final Polygon calCorner(Point p1, Point p2, Point p3, Point p4, int nSegments) {
        Vector v = new Vector(10, 4);
        v.addElement(p1);
        v.addElement(p2);
        v.addElement(p3);
        v.addElement(p4);
        return calCurve(v, nSegments);
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	fillOval(Rectangle rct, Color color)
    //	Access		:	public
    //
    //	Description	:fills an oval with the specified color
    //	in			: rct indicates a rectangle area in the work space
    //							coordinate,color indicates a color will be used
    //							to fill the oval
    // out 			: none
    //	return		: return a boolean value indicates success or failure
    //
    ///////////////////////////////////////////////////////////////////
    public boolean fillOval(Rectangle rct, Color color) {
        if (color == null || m_cGraphics == null || rct == null)
            return false;
        logicToDevice(rct, m_rLocal1);
        Color tempColor = m_cGraphics.getColor();
        m_cGraphics.setColor(color);
        m_cGraphics.fillOval(m_rLocal1.x, m_rLocal1.y, m_rLocal1.width, m_rLocal1.height);
        m_cGraphics.setColor(tempColor);
        return true;
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	fillOval(Rectangle rct, Fill f)
    //	Access		:	public
    //
    //	Description	: this method will fill a oval area with specified
    //							pattern in fill class
    //	in			: rct indicates a rectangle area in the work space
    //							coordinate,fill f indicate a fill is going to
    //							be used to fill the oval
    // out 			: none
    //	return		: return a boolean value indicates success or failure
    //
    ///////////////////////////////////////////////////////////////////
    public boolean fillOval(Rectangle rct, Fill f) {
        if (f == null || m_cGraphics == null || rct == null)
            return false;

        if (f.getSolidRGBColor() == null) {
            logicToDevice(rct, m_rLocal1);

            if (f.getFill().isXORFill()) { // compute XOR fill
                f.drawFountFill(m_cGraphics, m_rLocal1, true);
                Color tempColor = m_cGraphics.getColor();
                m_cGraphics.setColor(Color.black);
                m_cGraphics.fillOval(m_rLocal1.x, m_rLocal1.y, m_rLocal1.width, m_rLocal1.height);
                m_cGraphics.setColor(tempColor);
                f.drawFountFill(m_cGraphics, m_rLocal1, false);
                return true;
            } else { // compute TraFill
                ((TraFill) f.getFill()).setTransFillImage(null);// to make a new transparent fill image
                ((TraFill) f.getFill()).drawTransparentFill(m_cGraphics, m_rLocal1, 601);
                return true;
            }
        } else {
            this.fillOval(rct, f.getSolidRGBColor());
            return true;
        }
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	drawRoundRect(Rectangle rct, int x, int y,
    //                    OutLine ol)
    //	Access		:	public
    //
    //	Description	:draws the outline of a rounded rectangle
    //	in			: rct indicates a rectangle area in the work space
    //							coordinate,x indicate the arc width of the round conner
    //					of a rectangle , y indicate the arc height of the round conner
    //					of a rectangle , ol indicate the line slytle used to draw this
    //                 RoundRect
    // out 			: none
    //	return		: return a boolean value indicates success or failure
    //
    ///////////////////////////////////////////////////////////////////
    public boolean drawRoundRect(Rectangle rct, int x, int y, OutLine ol) {
        if (ol.getThickness() == 0 || m_cGraphics == null)
            return false;
        Polygon newPly = null;
        logicToDevice(rct, m_rLocal1);
        m_ptLocal1.x = x;
        m_ptLocal1.y = y;
        // The corner arc size is converted as a point, so origins are applied to it as well as the
        // scale.
        logicToDevice(m_ptLocal1, m_ptLocal1);
        x = m_ptLocal1.x;
        y = m_ptLocal1.y;

        int nx1 = 0;
        int ny1 = 0;
        int nx2 = m_rLocal1.x + m_rLocal1.width;
        int ny2 = m_rLocal1.y + m_rLocal1.height;

        // Thin solid rounded rectangles go straight to AWT; every other style builds the outline
        // from four corner curves joined by straight sides.
        if (ol.getThickness() == 1 && ol.getLineStyle() == 0) { // thin
            Color tempColor = m_cGraphics.getColor();
            m_cGraphics.setColor(ol.getColor());
            m_cGraphics.drawRoundRect(m_rLocal1.x, m_rLocal1.y, m_rLocal1.width, m_rLocal1.height, x, y);
            m_cGraphics.setColor(tempColor);
            return true;
        }

        Polygon curve1 = new Polygon();

        //First Curve
        m_ptLocal1.x = m_rLocal1.x;
        m_ptLocal1.y = m_rLocal1.y + y / 2;
        m_ptLocal2.x = m_rLocal1.x;
        m_ptLocal2.y = m_rLocal1.y + y / 4;
        m_ptLocal3.x = m_rLocal1.x + x / 4;
        m_ptLocal3.y = m_rLocal1.y;
        m_ptLocal4.x = m_rLocal1.x + x / 2;
        m_ptLocal4.y = m_rLocal1.y;
        curve1 = calCorner(m_ptLocal1, m_ptLocal2, m_ptLocal3, m_ptLocal4, 10);

        //Two Start Points for Each Curve, The First Point
        //Has Been Calculated in Curve1
        curve1.addPoint(m_rLocal1.x + x / 2, m_rLocal1.y);
        curve1.addPoint(nx2 - x / 2, m_rLocal1.y);
        //Second Curve
        m_ptLocal1.x = nx2 - x / 2;
        m_ptLocal1.y = m_rLocal1.y;
        m_ptLocal2.x = nx2 - x / 4;
        m_ptLocal2.y = m_rLocal1.y;
        m_ptLocal3.x = nx2;
        m_ptLocal3.y = m_rLocal1.y + y / 4;
        m_ptLocal4.x = nx2;
        m_ptLocal4.y = m_rLocal1.y + y / 2;
        Polygon curve2 = calCorner(m_ptLocal1, m_ptLocal2, m_ptLocal3, m_ptLocal4, 10);
        for (int i = 0; i < curve2.npoints - 1; i++)
            curve1.addPoint(curve2.xpoints[i], curve2.ypoints[i]);
        //Third Curve
        curve1.addPoint(nx2, m_rLocal1.y + y / 2);
        curve1.addPoint(nx2, ny2 - y / 2);
        m_ptLocal1.x = nx2;
        m_ptLocal1.y = ny2 - y / 2;
        m_ptLocal2.x = nx2;
        m_ptLocal2.y = ny2 - y / 4;
        m_ptLocal3.x = nx2 - x / 4;
        m_ptLocal3.y = ny2;
        m_ptLocal4.x = nx2 - x / 2;
        m_ptLocal4.y = ny2;
        Polygon curve3 = calCorner(m_ptLocal1, m_ptLocal2, m_ptLocal3, m_ptLocal4, 10);
        for (int i = 0; i < curve3.npoints - 1; i++)
            curve1.addPoint(curve3.xpoints[i], curve3.ypoints[i]);

        // Fourth Curve
        curve1.addPoint(nx2 - x / 2, ny2);
        curve1.addPoint(m_rLocal1.x + x / 2, ny2);
        m_ptLocal1.x = m_rLocal1.x + x / 2;
        m_ptLocal1.y = ny2;
        m_ptLocal2.x = m_rLocal1.x + x / 4;
        m_ptLocal2.y = ny2;
        m_ptLocal3.x = m_rLocal1.x;
        m_ptLocal3.y = ny2 - y / 4;
        m_ptLocal4.x = m_rLocal1.x;
        m_ptLocal4.y = ny2 - y / 2;
        Polygon curve4 = calCorner(m_ptLocal1, m_ptLocal2, m_ptLocal3, m_ptLocal4, 10);
        for (int i = 0; i < curve4.npoints - 1; i++)
            curve1.addPoint(curve4.xpoints[i], curve4.ypoints[i]);
        //Set The Last Point as The Fist Point
        curve1.addPoint(m_rLocal1.x, ny2 - y / 2);
        curve1.addPoint(m_rLocal1.x, m_rLocal1.y + y / 2);
        if (ol.getLineStyle() == 0) {
            // For solid strokes the first two points are appended again, so the thick renderer
            // sees the start joint from both sides and closes it without a gap.
            curve1.addPoint(curve1.xpoints[0], curve1.ypoints[0]);
            curve1.addPoint(curve1.xpoints[1], curve1.ypoints[1]);
            ol.draw8lessThickCurveOutLine(m_cGraphics, curve1, 0, curve1.npoints - 1, true);
            return true;
        } else {
            if (ol.getThickness() == 1)
                ol.drawThinPatternLine(m_cGraphics, curve1, 0, curve1.npoints - 1);
            else
                ol.drawThickCurvePatternLine(m_cGraphics, curve1, 0, curve1.npoints - 1);
            return true;
        }
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	fillRoundRect(Rectangle rct, int x, int y,
    //                         Color color)
    //	Access		:	public
    //
    //	Description	:fills a rounded rectangle with the specified color
    //	in			: rct indicates a rectangle area in the work space
    //					coordinate,x indicate the fill width of the round conner
    //					of a rectangle , y indicate the fill height of the round conner
    //					of a rectangle , color indicate the color used to fill
    //                                    this RoundRect
    // out 			: none
    //	return		: return a boolean value indicates success or failure
    //
    ///////////////////////////////////////////////////////////////////
    public boolean fillRoundRect(Rectangle rct, int x, int y, Color color) {
        if (color == null || m_cGraphics == null || rct == null)
            return false;
        logicToDevice(rct, m_rLocal1);
        m_ptLocal1.x = x;
        m_ptLocal1.y = y;
        logicToDevice(m_ptLocal1, m_ptLocal1);
        x = m_ptLocal1.x;
        y = m_ptLocal1.y;
        Color tempColor = m_cGraphics.getColor();
        m_cGraphics.setColor(color);
        m_cGraphics.fillRoundRect(m_rLocal1.x, m_rLocal1.y, m_rLocal1.width, m_rLocal1.height, x, y);
        m_cGraphics.setColor(tempColor);
        return true;
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	fillRoundRect(Rectangle rct, int x, int y,
    //                        Fill f)
    //	Access		:	public
    //
    //	Description	:this method will fill a RoundRect area with
    //							specified pattern in fill class
    //	in			: rct indicates a rectangle area in the work space
    //							coordinate,x indicate the fill width of the round conner
    //							of a rectangle , y indicate the fill height of the round conner
    //						of a rectangle , f indicate the fill used to fill
    //                          this RoundRect
    // out 			: none
    //	return		: return a boolean value indicates success or failure
    //
    ///////////////////////////////////////////////////////////////////
    public boolean fillRoundRect(Rectangle rct, int x, int y, Fill f) {
        // Non-positive corner sizes are rejected here before any drawing, so this Fill overload
        // draws nothing for square corners.
        if (f == null || rct == null || x <= 0 || y <= 0)
            return false;

        if (f.getSolidRGBColor() == null) {
            logicToDevice(rct, m_rLocal1);
            m_ptLocal1.x = x;
            m_ptLocal1.y = y;
            logicToDevice(m_ptLocal1, m_ptLocal1);
            x = m_ptLocal1.x;
            y = m_ptLocal1.y;
            if (f.getFill().isXORFill()) { // compute XOR fill
                f.drawFountFill(m_cGraphics, m_rLocal1, true);
                Color tempColor = m_cGraphics.getColor();
                m_cGraphics.setColor(Color.black);
                m_cGraphics.fillRoundRect(m_rLocal1.x, m_rLocal1.y, m_rLocal1.width, m_rLocal1.height, x, y);
                m_cGraphics.setColor(tempColor);
                f.drawFountFill(m_cGraphics, m_rLocal1, false);
                return true;
            } else { // compute TraFill

                ((TraFill) f.getFill()).setRoundRectParam(y, x);
                ((TraFill) f.getFill()).setTransFillImage(null);// to make a new transparent fill image
                ((TraFill) f.getFill()).drawTransparentFill(m_cGraphics, m_rLocal1, 603);
                return true;
            }
        } else {
            this.fillRoundRect(rct, x, y, f.getSolidRGBColor());
            return true;
        }
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	drawPolygon(Polygon p, OutLine ol)
    //	Access		:	public
    //
    //	Description	:draw a polygon using a specified out line
    //	in			: p indicate a polygon in the work space coordinate,ol indicate
    //							a out line used to draw this poly
    // out 			: none
    //	return		: return a boolean value indicates success or failure
    //
    ///////////////////////////////////////////////////////////////////
    public boolean drawPolygon(Polygon p, OutLine ol) {
        if (ol.getThickness() == 0 || m_cGraphics == null)
            return false;
        // The caller's polygon is copied before conversion, so its points stay logical.
        Polygon newPly = new Polygon(p.xpoints, p.ypoints, p.npoints);
        logicToDevicePolygon(newPly);
        int i = 0;
        if (ol.getThickness() > 1) { // thick
            if (ol.getLineStyle() == 0) { // solid
                ol.drawSolidPolygon(m_cGraphics, newPly);
            } else {
                // Closing the copy makes the patterned thick stroke include the last side, back to
                // the first vertex.
                newPly.addPoint(newPly.xpoints[0], newPly.ypoints[0]);
                ol.setDrawLineJoin(true);
                ol.drawThickCurvePatternLine(m_cGraphics, newPly, 0, newPly.npoints - 1);
                ol.setDrawLineJoin(false);
            }
            return true;
        }

        // Thin outlines draw only the sides between consecutive points, so the polygon is closed
        // only if the caller repeated the first point.
        for (i = 0; i < newPly.npoints - 1; i++)
            ol.drawLine(m_cGraphics, newPly.xpoints[i], newPly.ypoints[i], newPly.xpoints[i + 1], newPly.ypoints[i + 1], ol.getLineStyle(), ol.getThickness());

        return true;
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	drawPolygon(int ax[], int ay[], int n, OutLine ol)
    //	Access		:	public
    //
    //	Description	:draw a polygon using a specified out line
    //	in			: ax and ay indicate two array of coordinates
    //						in the work space,which containts all the vertice of
    //						this polygon, n indicate the number of vertices
    //                     ol indicate is the outline used to draw this poly
    // out 			: none
    //	return		: return a boolean value indicates success or failure
    //
    ///////////////////////////////////////////////////////////////////
    public boolean drawPolygon(int ax[], int ay[], int n, OutLine ol) {
        if (ol == null || ax == null || ay == null || m_cGraphics == null)
            return false;
        Polygon newPly = new Polygon(ax, ay, n);
        drawPolygon(newPly, ol);
        return true;
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	fillPolygon(int ax[], int ay[], int n, Fill f)
    //	Access		:	public
    //
    //	Description	:fill a polygon using a specified fill
    //	in			: ax and ay indicate two array of coordinates in the
    //							work space,which containts all the vertice of
    //							this polygon, n indicate the number of vertices.
    //						f indicate is the fill used to fill this poly
    // out 			: none
    //	return		: return a boolean value indicates success or failure
    //
    ///////////////////////////////////////////////////////////////////
    public boolean fillPolygon(int ax[], int ay[], int n, Fill f) {
        // An empty or negative vertex count draws nothing. For non-solid fills the points are
        // converted by the Polygon overload.
        if (f == null || ax == null || ay == null || n <= 0)
            return false;

        if (f.getSolidRGBColor() == null) {
            fillPolygon(new Polygon(ax, ay, n), f);
            return true;
        } else {
            fillPolygon(ax, ay, n, f.getSolidRGBColor());
            return true;
        }
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	fillPolygon(Polygon p, Fill f)
    //	Access		:	public
    //
    //	Description	:fill a polygon using a specified fill
    //	in			: p indicates a polygon in the work space coordinate
    //						f indicate a fill is going to be used to fill the poly
    // out 			: none
    //	return		: return a boolean value indicates success or failure
    //
    ///////////////////////////////////////////////////////////////////
    public boolean fillPolygon(Polygon p, Fill f) {
        if (f == null || p == null)
            return false;

        if (f.getSolidRGBColor() == null) {
            Polygon newPly = new Polygon();
            // The vertices are converted into a new polygon, so the caller's polygon keeps its
            // logical points.
            for (int i = 0; i < p.npoints; i++) { // convert each vertex to device coordinates
                m_ptLocal1.x = p.xpoints[i];
                m_ptLocal1.y = p.ypoints[i];
                logicToDevice(m_ptLocal1, m_ptLocal1);
                newPly.addPoint(m_ptLocal1.x, m_ptLocal1.y);
            }

            if (f.getFill().isXORFill()) { // compute XOR fill

                // XOR fills cover the polygon's device bounding box, and the black polygon pass
                // marks the shape inside it.
                Rectangle rct = newPly.getBoundingBox();
                f.drawFountFill(m_cGraphics, rct, true);
                Color tempColor = m_cGraphics.getColor();
                m_cGraphics.setColor(Color.black);
                m_cGraphics.fillPolygon(newPly);
                m_cGraphics.setColor(tempColor);
                f.drawFountFill(m_cGraphics, rct, false);
                return true;
            } else { // compute TraFill

                ((TraFill) f.getFill()).setPolygonParam(newPly);
                ((TraFill) f.getFill()).setTransFillImage(null);
                ((TraFill) f.getFill()).drawTransparentFill(m_cGraphics, newPly.getBoundingBox(), 602);
                return true;
            }
        } else {
            this.fillPolygon(p, f.getSolidRGBColor());
            return true;
        }
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	fillPolygon(Polygon p, Color color)
    //	Access		:	public
    //
    //	Description	:fill a polygon using a specified color
    //	in			: p indicates a polygon in the work space
    //							coordinate,color indicate a color is going to be
    //                          used to fill the poly
    // out 			: none
    //	return		: return a boolean value indicates success or failure
    //
    ///////////////////////////////////////////////////////////////////
    public boolean fillPolygon(Polygon p, Color color) {
        if (color == null || m_cGraphics == null)
            return false;
        // The copy is converted so the caller's polygon stays logical.
        Polygon newPly = new Polygon(p.xpoints, p.ypoints, p.npoints);
        logicToDevicePolygon(newPly);
        Color tempColor = m_cGraphics.getColor();
        m_cGraphics.setColor(color);
        m_cGraphics.fillPolygon(newPly);
        m_cGraphics.setColor(tempColor);
        return true;
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	fillPolygon(int ax[], int ay[], int n, Color color)
    //	Access		:	public
    //
    //	Description	:this method will fill a poly area in a specified
    //                        color
    //	in			: ax and ay indicate two array of coordinates in the work
    //                        space,which containts all the vertice of this polygon,
    //                        n indicate the number of vertices, color indicate
    //                        the color used to fill this poly
    // out 			: none
    //	return		: return a boolean value indicates success or failure
    //
    ///////////////////////////////////////////////////////////////////
    public boolean fillPolygon(int ax[], int ay[], int n, Color color) {
        if (color == null || m_cGraphics == null || ax == null || ay == null)
            return false;
        Polygon newPly = new Polygon();
        for (int i = 0; i < n; i++) { // convert each vertex to device coordinates
            m_ptLocal1.x = ax[i];
            m_ptLocal1.y = ay[i];
            logicToDevice(m_ptLocal1, m_ptLocal1);
            newPly.addPoint(m_ptLocal1.x, m_ptLocal1.y);
        }

        Color tempColor = m_cGraphics.getColor();
        m_cGraphics.setColor(color);
        m_cGraphics.fillPolygon(newPly);
        m_cGraphics.setColor(tempColor);
        return true;
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	drawArc(Rectangle rct, int startAngle,
    //                                   int sweep, OutLine ol)
    //	Access		:	public
    //
    //	Description	:draws an arc using a specified out line
    //	in			: rct indicate a rectangle are in the coordinate of the
    //							work space, inside which going to draw an arc, startAngle indicate
    //                      the start angle,The  ending angle is startAngle + sweep
    //  out 			: none
    //	return		: return a boolean value
    //
    ///////////////////////////////////////////////////////////////////
    public boolean drawArc(Rectangle rct, int startAngle, int sweep, OutLine ol) {
        if (rct == null || ol == null)
            return false;

        // for optimizing
        if (ol.getThickness() == 0)
            return false;

        logicToDevice(rct, m_rLocal1);
        // Points are sampled every 5 degrees, with y negated because screen y grows downward, and
        // the exact end angle is added at the end. The centre is then added and the start point
        // repeated, so the pie outline is closed. For example, a start of 0 and sweep of 90 gives
        // 18 samples, plus the end point, the centre and the repeated start.
        int cx = m_rLocal1.x + m_rLocal1.width / 2;
        int cy = m_rLocal1.y + m_rLocal1.height / 2;
        int endAngle = startAngle + sweep;
        Polygon tmpPly = new Polygon();
        for (int i = startAngle; i < endAngle; i += 5)
            tmpPly.addPoint((int) (cx + m_rLocal1.width / 2 * Math.cos((i * 3.14) / 180)), (int) (cy + (-1) * (m_rLocal1.height / 2) * Math.sin((i * 3.14) / 180)));
        tmpPly.addPoint((int) (cx + m_rLocal1.width / 2 * Math.cos((endAngle * 3.14) / 180)), (int) (cy + (-1) * (m_rLocal1.height / 2) * Math.sin((endAngle * 3.14) / 180)));
        tmpPly.addPoint(cx, cy);
        tmpPly.addPoint(tmpPly.xpoints[0], tmpPly.ypoints[0]);

        if (ol.getThickness() > 1) { // thick
            if (ol.getLineStyle() == 0) {
                if (ol.getThickness() >= 8) {
                    ol.drawLargeSolidCurve(m_cGraphics, tmpPly, 1, tmpPly.npoints - 1);
                    return false;
                } else {
                    ol.draw8lessThickCurveOutLine(m_cGraphics, tmpPly, 0, tmpPly.npoints - 1, true);
                    return false;
                }
            } else
                ol.drawThickCurvePatternLine(m_cGraphics, tmpPly, 0, tmpPly.npoints - 1);
            return false;
        }

        int nPly = tmpPly.npoints - 1;
        for (int i = 0; i < nPly; i++)
            ol.drawLine(m_cGraphics, tmpPly.xpoints[i], tmpPly.ypoints[i], tmpPly.xpoints[i + 1], tmpPly.ypoints[i + 1], ol.getLineStyle(), ol.getThickness());
        return true;
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	fillArc(Rectangle rct, int startAngle, int sweep,
    //							 Color col)
    //	Access		:	public
    //
    //	Description	:this method will fill an arc area using the
    //							specified color
    //	in			: rct indicate a rectangle are in the coordinate of the
    //							work space, inside which going to draw an arc, startAngle indicate
    //                       the start angle,The  ending angle is startAngle + sweep,
    //                        col indicate the color going to fill the arc
    // out 			: none
    //	return		: return a boolean value indicates success or failure
    //
    ///////////////////////////////////////////////////////////////////
    public boolean fillArc(Rectangle rct, int startAngle, int sweep, Color col) {
        if (col == null || rct == null || m_cGraphics == null)
            return false;

        logicToDevice(rct, m_rLocal1);
        Color tempColor = m_cGraphics.getColor();
        m_cGraphics.setColor(col);
        m_cGraphics.fillArc(m_rLocal1.x, m_rLocal1.y, m_rLocal1.width, m_rLocal1.height, startAngle, sweep);
        m_cGraphics.setColor(tempColor);
        return true;
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	fillArc(Rectangle rct, int startAngle, int sweep, Fill f)
    //	Access		:	public
    //
    //	Description	:This method will fill a arc area with specified
    //							pattern in fill class
    //	in			: rct indicate a rectangle are in the coordinate of the
    //							work space, inside which going to draw an arc, startAngle indicate
    //                          the start angle,The  ending angle is startAngle + sweep,
    //                          f indicate a fill is going to be used to fill the path
    // out 			: none
    //	return		: return a boolean value indicates success or failure
    //
    ///////////////////////////////////////////////////////////////////
    public boolean fillArc(Rectangle rct, int startAngle, int sweep, Fill f) {
        if (f == null || rct == null || m_cGraphics == null)
            return false;

        if (f.getSolidRGBColor() == null) {

            // Both paths convert the rectangle to device coordinates before drawing.
            logicToDevice(rct, m_rLocal1);

            if (f.getFill().isXORFill()) { // compute XOR fill

                f.drawFountFill(m_cGraphics, m_rLocal1, true);
                Color tempColor = m_cGraphics.getColor();
                m_cGraphics.setColor(Color.black);
                m_cGraphics.fillArc(m_rLocal1.x, m_rLocal1.y, m_rLocal1.width, m_rLocal1.height, startAngle, sweep);
                m_cGraphics.setColor(tempColor);
                f.drawFountFill(m_cGraphics, m_rLocal1, false);
                return true;
            } else { // compute TraFill

                ((TraFill) f.getFill()).setArcParam(startAngle, sweep);
                ((TraFill) f.getFill()).setTransFillImage(null);// to make a new transparent fill image
                ((TraFill) f.getFill()).drawTransparentFill(m_cGraphics, m_rLocal1, 604);
                return true;
            }
        } else {
            this.fillArc(rct, startAngle, sweep, f.getSolidRGBColor());
            return true;
        }
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	setCurveEnd()
    //	Access		:	public
    //
    //	Description	:sets whether thick solid curves are drawn closed
    //	in			:  b
    // out 			: none
    //	return		: none
    //
    ///////////////////////////////////////////////////////////////////
    public void setCurveEnd(boolean b) {
        // The flag stays set for every later thick solid curve under 8 units until it is changed
        // again.
        bCloseCurve = b;
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	drawCurve(int ax[], int ay[], int n, OutLine ol)
    //	Access		:	public
    //
    //	Description	:This method will draw a poly Bezier curve using the specified
    //							out line
    //
    //	in			: ax and ay indicate two array of coordinates in the
    //							work space,which containts all the knot points of this bezier curve.
    //                      n indicate the number of all the points, ol indicate is
    //						the outline used to draw bezier curve
    // out 			: none
    //	return		: always false
    //
    ///////////////////////////////////////////////////////////////////
    public boolean drawCurve(int ax[], int ay[], int n, OutLine ol) {
        if (ax == null || ay == null || n <= 0 || ol == null)
            return false;

        int nSegments = 50;
        // Thick outlines get coarser sampling (10 instead of 50), which keeps fewer points to
        // stroke.
        if (ol.getThickness() > 1)
            nSegments = 10;

        Vector vtPoint = new Vector(n, n + 5);
        Polygon vtPly = new Polygon();

        int num = 0;
        // Every full group of four points forms one cubic segment, and any leftover points are
        // ignored. Groups advance by 3, so each segment starts on the previous one's last point.
        // For example, n = 7 gives points 0..3 and 3..6, so nLen counts (7 - 1) / 3 = 2 groups.
        int nLen = (n - 1) / 3;
        for (int i = 0; i < nLen; i++) {
            vtPoint.addElement(new Point(ax[num], ay[num]));
            vtPoint.addElement(new Point(ax[num + 1], ay[num + 1]));
            vtPoint.addElement(new Point(ax[num + 2], ay[num + 2]));
            vtPoint.addElement(new Point(ax[num + 3], ay[num + 3]));

            Polygon ptBezier = calCurve(vtPoint, nSegments);
            // Every point of each piece is appended, so the shared joint between pieces appears
            // twice. drawCurve(Polygon, OutLine) removes such duplicates before it draws.
            for (int k = 0; k < ptBezier.npoints; k++)
                vtPly.addPoint(ptBezier.xpoints[k], ptBezier.ypoints[k]);
            num += 3;
            vtPoint.removeAllElements();
        }
        // The sampled points are still logical. The polygon overload converts them to device
        // coordinates, so they must not be converted here.
        drawCurve(vtPly, ol);
        return false;
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	drawCurve(Point p1, Point p2, Point p3,
    //                          Point p4, OutLine ol)
    //	Access		:	public
    //
    //	Description	:This method will a drawCurve using specified outline line
    //
    //	in			: p1, p2, p3, p4 indicate four points of the bezier curve in the
    //									work space, and ol indicate a OutLine object
    //                              which is used to compute the out line style of
    //								this curve
    // out 			: none
    //	return		: always false
    //
    ///////////////////////////////////////////////////////////////////
    public boolean drawCurve(Point p1, Point p2, Point p3, Point p4, OutLine ol) {
        if (ol == null)
            return false;

        int nSegments = 50;
        Vector vtPoint = new Vector(10, 4);
        vtPoint.addElement(p1);
        vtPoint.addElement(p2);
        vtPoint.addElement(p3);
        vtPoint.addElement(p4);

        // A single segment uses 25 samples when thick and 50 when thin.
        if (ol.getThickness() > 1)
            nSegments = 25;

        Polygon ptBezier = calCurve(vtPoint, nSegments);
        drawCurve(ptBezier, ol);
        return false;
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	drawCurve(Polygon p, OutLine ol)
    //	Access		:	public
    //
    //	Description	:this method will draw a curve in a polygon
    //	in			: p indicate a polygon in the work space coordinate,		ol indicate
    //                      a OutLine object which is used to compute the out line style of
    //								this curve
    // out 			: none
    //	return		: return a boolean value indicates success or failure
    //
    ///////////////////////////////////////////////////////////////////
    public boolean drawCurve(Polygon p, OutLine ol) {
        Polygon dstPly = new Polygon();
        Polygon dstPly1 = new Polygon();

        if (p.npoints > 2) {
            //Before we render, get rid of duplicate points...
            ol.removeDuplicatePoint(p, dstPly);

            for (int j = 0; j < dstPly.npoints - 1; j++) {
                m_ptLocal1.x = dstPly.xpoints[j];
                m_ptLocal1.y = dstPly.ypoints[j];
                logicToDevice(m_ptLocal1, m_ptLocal1);
                dstPly1.addPoint(m_ptLocal1.x, m_ptLocal1.y);
            }
        } else {
            //Just add the 2 points...
            m_ptLocal1.x = p.xpoints[0];
            m_ptLocal1.y = p.ypoints[0];

            logicToDevice(m_ptLocal1, m_ptLocal1);
            dstPly1.addPoint(m_ptLocal1.x, m_ptLocal1.y);

            m_ptLocal1.x = p.xpoints[1];
            m_ptLocal1.y = p.ypoints[1];

            logicToDevice(m_ptLocal1, m_ptLocal1);
            dstPly1.addPoint(m_ptLocal1.x, m_ptLocal1.y);
        }

        int i = 0;
        if (ol.getThickness() == 0 || m_cGraphics == null)
            return false;
        if (ol.getThickness() > 1) { // thick

            int iStart = 0;
            int iEnd = dstPly1.npoints - 1;

            // With a single device point, iEnd becomes 1 rather than 0, so the thick renderers get
            // a start and end index that differ and have a span to work on.
            if (dstPly1.npoints == 1) {
                // if a Curve has only one point - Set the iEnd = 1
                iStart = 0;
                iEnd = dstPly1.npoints;
            }

            // The arrow distance grows with the pen. A thickness of 4 gives a distance of 12
            // device units walked inward from each end before the stroke starts.
            int nDist = ol.getThickness() * 3;

            if (ol.getArrowHead() != 0) {
                int nLen = 0;
                int nRemain = nDist;
                int j = 0;

                // This walks segments from the start and subtracts each segment length from the
                // remaining distance. The first segment long enough to hold the rest gets the
                // arrow point, and the stroke then starts there instead of at the original first
                // point.
                for (i = 0; i < dstPly1.npoints - 1; i++) {
                    nLen = ol.getLineLength(dstPly1.xpoints[i], dstPly1.ypoints[i], dstPly1.xpoints[i + 1], dstPly1.ypoints[i + 1]);
                    if (nLen >= nRemain) {
                        Point pt1 = ol.lenPt(dstPly1.xpoints[i], dstPly1.ypoints[i], dstPly1.xpoints[i + 1], dstPly1.ypoints[i + 1], nLen, nRemain);
                        ol.drawArrowHead(m_cGraphics, pt1.x, pt1.y, dstPly1.xpoints[i], dstPly1.ypoints[i], dstPly1.xpoints[0], dstPly1.ypoints[0], ol.getArrowHead());
                        iStart = i;
                        // The vertex is overwritten in place so the stroke begins at the arrow
                        // base. This only changes dstPly1, never the caller's polygon.
                        dstPly1.xpoints[i] = pt1.x;
                        dstPly1.ypoints[i] = pt1.y;
                        break;
                    }
                    nRemain -= nLen;
                }
            }
            if (ol.getArrowTail() != 0) {
                int nRemain = nDist;

                // This is the same walk as for the head, run backwards from the last point. iEnd
                // is moved down to the segment that holds the tail's base.
                for (i = dstPly1.npoints - 1; i > 0; i--) {
                    int nLen = ol.getLineLength(dstPly1.xpoints[i], dstPly1.ypoints[i], dstPly1.xpoints[i - 1], dstPly1.ypoints[i - 1]);

                    if (nLen >= nRemain) {
                        Point pt = ol.lenPt(dstPly1.xpoints[i], dstPly1.ypoints[i], dstPly1.xpoints[i - 1], dstPly1.ypoints[i - 1], nLen, nRemain);
                        ol.drawArrowHead(m_cGraphics, pt.x, pt.y, dstPly1.xpoints[i], dstPly1.ypoints[i], dstPly1.xpoints[dstPly1.npoints - 1], dstPly1.ypoints[dstPly1.npoints - 1], ol.getArrowTail());
                        iEnd = i;
                        dstPly1.xpoints[i] = pt.x;
                        dstPly1.ypoints[i] = pt.y;
                        break;
                    }
                    nRemain -= nLen;
                }
            }

            // Solid thick strokes of 8 units or more use the large-curve renderer. Thinner solid
            // strokes honour the closed-curve flag set by setCurveEnd, and patterned strokes
            // ignore it.
            if (ol.getLineStyle() == 0) { // path is solid
                if (ol.getThickness() >= 8) {
                    ol.drawLargeSolidCurve(m_cGraphics, dstPly1, iStart, iEnd);
                } else {
                    ol.draw8lessThickCurveOutLine(m_cGraphics, dstPly1, iStart, iEnd, bCloseCurve);
                }
            } else {
                ol.drawThickCurvePatternLine(m_cGraphics, dstPly1, iStart, iEnd);
            }
            return true;
        }

        int nPly = dstPly1.npoints - 1;

        if (ol.getArrowHead() != 0) { // draw arrow-head
            int x1 = dstPly1.xpoints[0];
            int x2 = dstPly1.xpoints[1];
            int y1 = dstPly1.ypoints[0];
            int y2 = dstPly1.ypoints[1];
            // fp is the fraction of the first segment that is 10 device units long. For a segment
            // of length 50, fp is 0.2, so the arrow base lies 10 units along it.
            double fp = 5.0 / Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)) * 2.0;
            int fx = (int) (x1 + (x2 - x1) * fp);
            int fy = (int) (y1 + (y2 - y1) * fp);
            int oldThickness = ol.getThickness();
            // The arrowhead is drawn with a fixed thickness of 7, whatever the pen is. The pen's
            // own thickness is restored right after, so the stroke below is unaffected.
            ol.setThickness(7);
            ol.drawArrowHead(m_cGraphics, fx, fy, dstPly1.xpoints[1], dstPly1.ypoints[1], dstPly1.xpoints[0], dstPly1.ypoints[0], ol.getArrowHead());
            ol.setThickness(oldThickness);
        }

        if (ol.getArrowTail() != 0) { // draw arrow-tail
            int x1 = dstPly1.xpoints[dstPly1.npoints - 1];
            int x2 = dstPly1.xpoints[dstPly1.npoints - 2];
            int y1 = dstPly1.ypoints[dstPly1.npoints - 1];
            int y2 = dstPly1.ypoints[dstPly1.npoints - 2];
            // This uses the same 10-unit fraction as the head, measured back from the last point
            // towards the one before it.
            double fp = 5.0 / Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)) * 2.0;
            int fx = (int) (x1 + (x2 - x1) * fp);
            int fy = (int) (y1 + (y2 - y1) * fp);

            // cap the arrowhead thickness at 5
            int oldThickness = ol.getThickness();
            ol.setThickness(5);

            ol.drawArrowHead(m_cGraphics, fx, fy, dstPly1.xpoints[dstPly1.npoints - 2], dstPly1.ypoints[dstPly1.npoints - 2], dstPly1.xpoints[dstPly1.npoints - 1], dstPly1.ypoints[dstPly1.npoints - 1], ol.getArrowTail());
            ol.setThickness(oldThickness);
        }

        // A thin solid line is drawn segment by segment. Every other thin case goes through the
        // pattern renderer over the whole point range.
        if (ol.getThickness() == 1 && ol.getLineStyle() == 0) { // thin line and path is solid
            for (i = 0; i < nPly; i++)
                ol.drawLine(m_cGraphics, dstPly1.xpoints[i], dstPly1.ypoints[i], dstPly1.xpoints[i + 1], dstPly1.ypoints[i + 1], ol.getLineStyle(), ol.getThickness());
            return true;
        }

        ol.drawThinPatternLine(m_cGraphics, dstPly1, 0, nPly);
        return true;
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	calCurve(Vector v, int nSegments)
    //	Access		:	private
    //
    //	Description	:This method will compute 	a bezier curve polygon
    //							base on the rough knot points
    //	in			: v is a Vector contains all the knot points
    //                      of the bezier curve, nSegments is passed on to
    //						the bezier calculation
    // out 			: none
    //	return		: return a bezier curve computed by this method
    //
    ///////////////////////////////////////////////////////////////////
    private Polygon calCurve(Vector v, int nSegments) {
        Polygon dstPly = new Polygon();
        BezierCurve bc = new BezierCurve();
        dstPly = bc.BezierCal(v, nSegments);
        return dstPly;
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	fillCurve(Point p1, Point p2, Point p3,
    //                          Point p4, Color c)
    //	Access		:	public
    //
    //	Description	:This method will fill a poly bezier curve using
    //                          the specified color
    //	in			: p1, p2, p3, p4 indicate four points of the bezier curve
    //						     in the work space,and c indicate a color
    //                     is going to be used to draw the curve
    // out 			: none
    //	return		: return a boolean value indicates success or failure
    //
    ///////////////////////////////////////////////////////////////////
    public boolean fillCurve(Point p1, Point p2, Point p3, Point p4, Color c) {
        if (c == null || m_cGraphics == null)
            return false;

        Vector vtPoint = new Vector(10, 4);
        // The caller's Point objects are converted in place, so after this call p1 to p4 hold
        // device coordinates. Passing the same points again converts them twice.
        logicToDevice(p1, p1);
        logicToDevice(p2, p2);
        logicToDevice(p3, p3);
        logicToDevice(p4, p4);
        vtPoint.addElement(p1);
        vtPoint.addElement(p2);
        vtPoint.addElement(p3);
        vtPoint.addElement(p4);
        Polygon ptBezier = calCurve(vtPoint, 50);

        Color tempColor = m_cGraphics.getColor();
        m_cGraphics.setColor(c);

        m_cGraphics.fillPolygon(ptBezier);
        m_cGraphics.setColor(tempColor);

        return true;
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	fillCurve(int ax[], int ay[], int n, Color color)
    //	Access		:	public
    //
    //	Description	:This method will fill a poly bezier curve
    //                   using the specified color
    //	in			: ax and ay indicate two array of coordinates in the
    //						     work space,which containts all the knot points
    //						     of this bezier curve， n indicate the number
    //                       of all the points, and the other parameter indicate a
    //                       color is going to be used to draw the curve
    // out 			: none
    //	return		: return a boolean value indicates success or failure
    //
    ///////////////////////////////////////////////////////////////////
    public boolean fillCurve(int ax[], int ay[], int n, Color color) {
        if (color == null || ax == null || ay == null || m_cGraphics == null)
            return false;

        int nSegments = 50;
        int num = 0;
        Vector vtPoint = new Vector(n, n + 5);
        Polygon vtPly = new Polygon();

        // Segment grouping here is the same as in drawCurve: groups of four, a step of three, and
        // leftover points dropped. New Points are built, so the caller's arrays are not altered.
        int nLen = (n - 1) / 3;
        for (int i = 0; i < nLen; i++) {
            Point p1 = new Point(ax[num], ay[num]);
            Point p2 = new Point(ax[num + 1], ay[num + 1]);
            Point p3 = new Point(ax[num + 2], ay[num + 2]);
            Point p4 = new Point(ax[num + 3], ay[num + 3]);
            logicToDevice(p1, p1);
            logicToDevice(p2, p2);
            logicToDevice(p3, p3);
            logicToDevice(p4, p4);
            vtPoint.addElement(p1);
            vtPoint.addElement(p2);
            vtPoint.addElement(p3);
            vtPoint.addElement(p4);

            Polygon ptBezier = calCurve(vtPoint, nSegments);
            for (int k = 0; k < ptBezier.npoints; k++)
                vtPly.addPoint(ptBezier.xpoints[k], ptBezier.ypoints[k]);
            num += 3;
            vtPoint.removeAllElements();
        }
        Color tempColor = m_cGraphics.getColor();
        m_cGraphics.setColor(color);
        m_cGraphics.fillPolygon(vtPly);
        m_cGraphics.setColor(tempColor);
        return true;
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	fillCurve(Point p1, Point p2, Point p3,
    //                                       Point p4, Fill f)
    //	Access		:	public
    //
    //	Description	:this method will fill a bezier curve area with
    //                        specified pattern in fill class
    //	in			: p1, p2, p3, p4 indicate four points of the bezier curve in the
    //						     work space,and f indicate a fill is going to be
    //                       used to draw the curve
    // out 			: none
    //	return		: return a boolean value indicates success or failure
    //
    ///////////////////////////////////////////////////////////////////
    public boolean fillCurve(Point p1, Point p2, Point p3, Point p4, Fill f) {
        if (f == null || m_cGraphics == null)
            return false;
        if (f.getSolidRGBColor() == null) {
            int nSegments = 50;
            Vector vtPoint = new Vector(10, 4);
            // As in the colour overload, the caller's points are converted in place. If the fill
            // turns out to be solid, the colour overload below converts these already-converted
            // points a second time.
            logicToDevice(p1, p1);
            logicToDevice(p2, p2);
            logicToDevice(p3, p3);
            logicToDevice(p4, p4);
            vtPoint.addElement(p1);
            vtPoint.addElement(p2);
            vtPoint.addElement(p3);
            vtPoint.addElement(p4);

            Polygon ptBezier = calCurve(vtPoint, nSegments);
            if (f.getFill().isXORFill()) { // compute XOR fill
                Rectangle rct = ptBezier.getBoundingBox();
                f.drawFountFill(m_cGraphics, rct, true);
                Color tempColor = m_cGraphics.getColor();
                m_cGraphics.setColor(Color.black);
                m_cGraphics.fillPolygon(ptBezier);
                m_cGraphics.setColor(tempColor);
                f.drawFountFill(m_cGraphics, rct, false);
                return true;
            } else { // fill TraFill
                ((TraFill) f.getFill()).setPolygonParam(ptBezier);
                ((TraFill) f.getFill()).setTransFillImage(null);// to make a new transparent fill image
                ((TraFill) f.getFill()).drawTransparentFill(m_cGraphics, ptBezier.getBoundingBox(), 602);
                return true;
            }
        } else {
            // The points reaching this call are already in device coordinates from the steps above
            // only when the solid branch was not taken. Here they are still logical, because the
            // conversion sits inside the non-solid branch.
            this.fillCurve(p1, p2, p3, p4, f.getSolidRGBColor());
            return true;
        }
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	fillCurve(int ax[], int ay[], int n, Fill f)
    //	Access		:	public
    //
    //	Description	:This method will fill a poly bezier curve
    //                    using the specified fill
    //	in			: ax and ay indicate two array of coordinates in the
    //                        work space,which containts all the knot points
    //                        of this bezier curve， n indicate the number
    //						  of all the points, and the other parameter indicate a
    //                        fill is going to be used to draw the curve
    // out 			: none
    //	return		: return a boolean value indicates success or failure
    //
    ///////////////////////////////////////////////////////////////////
    public boolean fillCurve(int ax[], int ay[], int n, Fill f) {
        if (f == null || ax == null || ay == null || m_cGraphics == null)
            return false;
        if (f.getSolidRGBColor() == null) {
            int nSegments = 50;
            Vector vtPoint = new Vector(n, n + 5);
            Polygon vtPly = new Polygon();
            int num = 0;
            // Grouping and device conversion match fillCurve(int[], int[], int, Color), so the XOR
            // and transparent paths fill the same outline as the solid path.
            int nLen = (n - 1) / 3;
            for (int i = 0; i < nLen; i++) {
                Point p1 = new Point(ax[num], ay[num]);
                Point p2 = new Point(ax[num + 1], ay[num + 1]);
                Point p3 = new Point(ax[num + 2], ay[num + 2]);
                Point p4 = new Point(ax[num + 3], ay[num + 3]);

                logicToDevice(p1, p1);
                logicToDevice(p2, p2);
                logicToDevice(p3, p3);
                logicToDevice(p4, p4);

                vtPoint.addElement(p1);
                vtPoint.addElement(p2);
                vtPoint.addElement(p3);
                vtPoint.addElement(p4);

                Polygon ptBezier = calCurve(vtPoint, nSegments);
                for (int k = 0; k < ptBezier.npoints; k++)
                    vtPly.addPoint(ptBezier.xpoints[k], ptBezier.ypoints[k]);
                num += 3;
                vtPoint.removeAllElements();
            }

            if (f.getFill().isXORFill()) { // compute XOR fill
                Rectangle rct = vtPly.getBoundingBox();
                f.drawFountFill(m_cGraphics, rct, true);
                Color tempColor = m_cGraphics.getColor();
                m_cGraphics.setColor(Color.black);
                m_cGraphics.fillPolygon(vtPly);
                m_cGraphics.setColor(tempColor);
                f.drawFountFill(m_cGraphics, rct, false);
                return true;
            } else { // fill TraFill
                ((TraFill) f.getFill()).setPolygonParam(vtPly);
                ((TraFill) f.getFill()).setTransFillImage(null);// to make a new transparent fill image
                ((TraFill) f.getFill()).drawTransparentFill(m_cGraphics, vtPly.getBoundingBox(), 602);
                return true;
            }
        } else {
            this.fillCurve(ax, ay, n, f.getSolidRGBColor());
            return true;
        }
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	drawLine(int x1, int y1, int x2, int y2, OutLine ol)
    //	Access		:	public
    //
    //	Description	:This method will draw a line using specified outline line
    //	in			: x1, y1, x2, y2 indicate two points of the line in
    //						the work space, and ol indicate a OutLine object
    //                          which is used to compute the out line style of this curve
    // out 			: none
    //	return		: return a boolean value indicates success or failure
    //
    ///////////////////////////////////////////////////////////////////
    public boolean drawLine(int x1, int y1, int x2, int y2, OutLine ol) {
        m_ptLocal1.x = x1;
        m_ptLocal1.y = y1;
        logicToDevice(m_ptLocal1, m_ptLocal1);
        m_ptLocal2.x = x2;
        m_ptLocal2.y = y2;
        logicToDevice(m_ptLocal2, m_ptLocal2);
        // The points are converted before the null check, so the shared scratch points change even
        // when nothing is drawn.
        if (ol == null || m_cGraphics == null)
            return false;
        if (ol.getLineStyle() == 0) { // solid
            Color tempColor = m_cGraphics.getColor();
            m_cGraphics.setColor(ol.getColor());
            // drawSimpleLine takes the logical coordinates and converts them itself, so the raw
            // arguments are passed here, not the converted points.
            if (ol.getThickness() == 1)
                drawSimpleLine(x1, y1, x2, y2);
            else
                ol.drawVLine(m_cGraphics, m_ptLocal1.x, m_ptLocal1.y, m_ptLocal2.x, m_ptLocal2.y);
            m_cGraphics.setColor(tempColor);
        } else {
            ol.drawLine(m_cGraphics, m_ptLocal1.x, m_ptLocal1.y, m_ptLocal2.x, m_ptLocal2.y);
        }
        return true;
    }

    /**
     * moveTo only records a start point and outline. The next lineTo draws from it, and later
     * lineTo calls continue from each previous end.
     */
    public boolean moveTo(int startx, int starty, OutLine ol) {
        m_nMTStartx = startx;
        m_nMTStarty = starty;
        m_oMTLTOutLine = ol;
        m_bMoveTo = true;
        return true;
    }

    public boolean lineTo(int endx, int endy, OutLine ol) {
        m_nLTEndx = endx;
        m_nLTEndy = endy;
        if (m_bMoveTo) {
            drawLine(m_nMTStartx, m_nMTStarty, m_nLTEndx, m_nLTEndy, m_oMTLTOutLine);
            m_nStartx = m_nLTEndx;
            m_nStarty = m_nLTEndy;
            m_bMoveTo = false;
        } else {
            drawLine(m_nStartx, m_nStarty, m_nLTEndx, m_nLTEndy, m_oMTLTOutLine);
            m_nStartx = endx;
            m_nStarty = endy;
        }
        return true;
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	drawLine(Polygon p, OutLine ol)
    //	Access		:	public
    //
    //	Description	:This method will draw a line polygon using the specified out line line
    //	in			: p indicate a polygon in the work space,				ol indicate
    //                        a OutLine object which is used to compute the out line style
    //                       of this curve
    // out 			: none
    //	return		: return a boolean value indicates success or failure
    //
    ///////////////////////////////////////////////////////////////////
    public boolean drawLine(Polygon p, OutLine ol) {
        if (ol == null || m_cGraphics == null)
            return false;
        int i = 0;

        // The caller's polygon is left in logical coordinates; only the copy is converted.
        Polygon newPly = new Polygon();
        for (i = 0; i < p.npoints; i++) {
            m_ptLocal1.x = p.xpoints[i];
            m_ptLocal1.y = p.ypoints[i];
            logicToDevice(m_ptLocal1, m_ptLocal1);
            newPly.addPoint(m_ptLocal1.x, m_ptLocal1.y);
        }

        int iStart = 0;
        int iEnd = newPly.npoints - 1;

        if (ol.getThickness() > 1) { // thick
            int nDist = ol.getThickness() * 3;
            int nLen = 0;
            int nRemain = 0;

            iStart = 0;
            iEnd = newPly.npoints - 1;
            if (ol.getArrowHead() != 0) {
                nRemain = nDist;
                int j = 0;
                for (i = 0; i < newPly.npoints - 1; i++) {
                    nLen = ol.getLineLength(newPly.xpoints[i], newPly.ypoints[i], newPly.xpoints[i + 1], newPly.ypoints[i + 1]);
                    nRemain = nLen - nRemain;
                    if (nLen >= nRemain) {
                        Point pt = ol.lenPt(newPly.xpoints[i], newPly.ypoints[i], newPly.xpoints[i + 1], newPly.ypoints[i + 1], nLen, nLen - nRemain);
                        ol.drawArrowHead(m_cGraphics, pt.x, pt.y, newPly.xpoints[i], newPly.ypoints[i], newPly.xpoints[0], newPly.ypoints[0], ol.getArrowHead());
                        iStart = i;
                        newPly.xpoints[i] = pt.x;
                        newPly.ypoints[i] = pt.y;
                        break;
                    }
                }
            }

            if (ol.getArrowTail() != 0) {
                nRemain = nDist;
                int j = 0;
                for (i = newPly.npoints - 1; i >= 0; i--) {
                    nLen = ol.getLineLength(newPly.xpoints[i], newPly.ypoints[i], newPly.xpoints[i - 1], newPly.ypoints[i - 1]);
                    nRemain = nLen - nRemain;
                    if (nLen >= nRemain) {
                        Point pt = ol.lenPt(newPly.xpoints[i], newPly.ypoints[i], newPly.xpoints[i - 1], newPly.ypoints[i - 1], nLen, nLen - nRemain);
                        ol.drawArrowHead(m_cGraphics, pt.x, pt.y, newPly.xpoints[i], newPly.ypoints[i], newPly.xpoints[newPly.npoints - 1], newPly.ypoints[newPly.npoints - 1], ol.getArrowTail());
                        iEnd = i;
                        newPly.xpoints[i] = pt.x;
                        newPly.ypoints[i] = pt.y;
                        break;
                    }
                }
            }

            ol.drawThickSolidPatternLine(m_cGraphics, newPly, iStart, iEnd);

        } else { // thin line
            if (ol.getArrowHead() != 0) { // draw arrow-head
                // computed from the device points
                int x1 = newPly.xpoints[0];
                int x2 = newPly.xpoints[1];
                int y1 = newPly.ypoints[0];
                int y2 = newPly.ypoints[1];
                double fp = 5.0 / Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)) * 2.0;
                int fx = (int) (x1 + (x2 - x1) * fp);
                int fy = (int) (y1 + (y2 - y1) * fp);
                int oldThickness = ol.getThickness();
                ol.setThickness(5);
                ol.drawArrowHead(m_cGraphics, fx, fy, newPly.xpoints[1], newPly.ypoints[1], newPly.xpoints[0], newPly.ypoints[0], ol.getArrowHead());
                ol.setThickness(oldThickness);
            }

            if (ol.getArrowTail() != 0) { // draw arrow-tail
                // computed from the device points
                int x1 = newPly.xpoints[newPly.npoints - 1];
                int x2 = newPly.xpoints[newPly.npoints - 2];
                int y1 = newPly.ypoints[newPly.npoints - 1];
                int y2 = newPly.ypoints[newPly.npoints - 2];
                double fp = 5.0 / Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)) * 2.0;
                int fx = (int) (x1 + (x2 - x1) * fp);
                int fy = (int) (y1 + (y2 - y1) * fp);
                int oldThickness = ol.getThickness();
                ol.setThickness(5);
                ol.drawArrowHead(m_cGraphics, fx, fy, newPly.xpoints[newPly.npoints - 2], newPly.ypoints[newPly.npoints - 2], newPly.xpoints[newPly.npoints - 1], newPly.ypoints[newPly.npoints - 1], ol.getArrowTail());
                ol.setThickness(oldThickness);
            }

            // Thin lines are drawn in one pass over the whole converted polygon.
            ol.draw1UnitSolidPatternLine(m_cGraphics, newPly);
        }
        return true;
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	drawPolyPolygon
    //	Access		:	public
    //
    //	Description	:parses the points into separate polygons
    //                       and utilizes the existing drawPolygon(Polygon, OutLine )
    //						method to draw each of them.
    //
    //
    //	in			:
    // out 			:
    //	return		:
    ///////////////////////////////////////////////////////////////////
    public boolean drawPolyPolygon(int[] ax, int[] ay, int[] anNumPoly, OutLine ol) {
        if (ax == null || ay == null || anNumPoly == null || ol == null)
            return false;

        int nNumPoly = anNumPoly.length;
        Vector v = new Vector();
        v.setSize(nNumPoly + 2);

        Polygon newPoly = new Polygon();
        int nCurrentPoly = 0;
        int nPointsInPolygon = 0;
        int nIndex = 0;
        int nCurrentPoint = 1;

        // Points are assigned to polygons in order. Each time the count reaches the next entry of
        // anNumPoly, the current polygon is stored and a new one is started.
        for (int i = 0; i < ax.length; i++) {
            newPoly.addPoint(ax[i], ay[i]);
            nPointsInPolygon = nPointsInPolygon + 1;
            nCurrentPoint = nCurrentPoint + 1;

            if (anNumPoly[nCurrentPoly] == nPointsInPolygon) {
                v.insertElementAt(newPoly, nIndex);
                newPoly = new Polygon();
                nIndex = nIndex + 1;
                nCurrentPoly = nCurrentPoly + 1;
                nCurrentPoint = 1;
                nPointsInPolygon = 0;
            }// end if
        }// end for

        for (int i = 0; i < nNumPoly; i++) {
            Polygon poly = (Polygon) v.elementAt(i);
            drawPolygon(poly, ol);
        }// end for

        return true;
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	fillPolyPolygon
    //	Access		:	public
    //
    //	Description	:Fills a polypolygon represented by the specified coordinates.
    //	in			:ax, ay :The x and y coordinates of multiple polygons to be filled.
    //									anNumPoly:The number of points in each polygon.
    //									color:The color with which the polypolygon is to be filled.
    // out 			:none
    //	return		: return a boolean value indicates success or failure
    ///////////////////////////////////////////////////////////////////
    public boolean fillPolyPolygon(int[] ax, int[] ay, int[] anNumPoly, Color color) {
        if (ax == null || ay == null || anNumPoly == null || color == null)
            return false;

        int nTotalPoints = 0;
        int nNumPolys = anNumPoly.length;
        Vector v = new Vector();
        Polygon newPoly = new Polygon();
        v.setSize(nNumPolys + 2);

        for (int i = 0; i < nNumPolys; i++) {
            Polygon poly = new Polygon();
            int nOverAllIndex = 0;

            for (int j = nTotalPoints; j < nTotalPoints + anNumPoly[i]; j++) {
                poly.addPoint(ax[j], ay[j]);
                nOverAllIndex = j;
            }// end for

            // Each sub-polygon is closed by repeating its first point before it is joined into one
            // path.
            poly.addPoint(poly.xpoints[0], poly.ypoints[0]);
            v.insertElementAt(poly, i);
            nTotalPoints = nTotalPoints + anNumPoly[i];
        }// end for

        Polygon poly1 = (Polygon) v.elementAt(nNumPolys > 1 ? 1 : 0);
        int nLastXPoint = poly1.xpoints[poly1.npoints - 1];
        int nLastYPoint = poly1.ypoints[poly1.npoints - 1];

        for (int i = 0; i < nNumPolys; i++) {
            Polygon poly = (Polygon) v.elementAt(i);

            for (int j = 0; j < poly.npoints; j++) {
                newPoly.addPoint(poly.xpoints[j], poly.ypoints[j]);
            }
            if (i >= 2)
                newPoly.addPoint(nLastXPoint, nLastYPoint);
        }// end for
        // All rings are filled as a single AWT polygon, so overlaps follow AWT's even-odd rule and
        // inner rings come out as holes.
        Color colorTemp = m_cGraphics.getColor();
        m_cGraphics.setColor(color);
        m_cGraphics.fillPolygon(newPoly);
        m_cGraphics.setColor(colorTemp);
        return true;
    }

    public boolean fillPolyPolygon(int[] ax, int[] ay, int[] anPoly, Fill f) {
        if (f == null || ax == null || ay == null || anPoly == null || m_cGraphics == null)
            return false;

        if (f.getSolidRGBColor() == null) {

            int nTotalPoints = 0;
            int nNumPolys = anPoly.length;
            Vector v = new Vector();
            Polygon newPoly = new Polygon();
            v.setSize(nNumPolys + 2);

            for (int i = 0; i < nNumPolys; i++) {
                Polygon poly = new Polygon();
                int nOverAllIndex = 0;

                for (int j = nTotalPoints; j < nTotalPoints + anPoly[i]; j++) {
                    poly.addPoint(ax[j], ay[j]);
                    nOverAllIndex = j;
                }// end for

                poly.addPoint(poly.xpoints[0], poly.ypoints[0]);
                v.insertElementAt(poly, i);
                nTotalPoints = nTotalPoints + anPoly[i];
            }// end for

            Polygon poly1 = (Polygon) v.elementAt(nNumPolys > 1 ? 1 : 0);
            int nLastXPoint = poly1.xpoints[poly1.npoints - 1];
            int nLastYPoint = poly1.ypoints[poly1.npoints - 1];

            for (int i = 0; i < nNumPolys; i++) {
                Polygon poly = (Polygon) v.elementAt(i);

                for (int j = 0; j < poly.npoints; j++) {
                    newPoly.addPoint(poly.xpoints[j], poly.ypoints[j]);
                }
                if (i >= 2)
                    newPoly.addPoint(nLastXPoint, nLastYPoint);
            }// end for
            if (f.getFill().isXORFill()) { // compute XOR fill
                Rectangle rct = newPoly.getBoundingBox();
                f.drawFountFill(m_cGraphics, rct, true);
                Color tempColor = m_cGraphics.getColor();
                m_cGraphics.setColor(Color.black);
                m_cGraphics.fillPolygon(newPoly);
                m_cGraphics.setColor(tempColor);
                f.drawFountFill(m_cGraphics, rct, false);
                return true;
            } else { // fill TraFill
                ((TraFill) f.getFill()).setPolygonParam(newPoly);
                ((TraFill) f.getFill()).setTransFillImage(null);// to make a new transparent fill image
                ((TraFill) f.getFill()).drawTransparentFill(m_cGraphics, newPoly.getBoundingBox(), 602);
                return true;
            }
        } else {
            fillPolyPolygon(ax, ay, anPoly, f.getSolidRGBColor());
            return true;
        }
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	drawString(String str, int x, int y)
    //	Access		:	public
    //
    //	Description	:This method will draw a string at some location
    //	in			: str:The string to be drawn.
    //									x:The x coordinate of the baseline of the leftmost character of the string.
    //									y:The y coordinate of the baseline of the leftmost character of the string.
    // out 			: none
    //	return		: none
    //
    ///////////////////////////////////////////////////////////////////
    public void drawString(String str, int x, int y) {
        m_ptLocal1.x = x;
        m_ptLocal1.y = y;
        logicToDevice(m_ptLocal1, m_ptLocal1);
        m_cGraphics.drawString(str, m_ptLocal1.x, m_ptLocal1.y);
    }

    public void drawString(String str, int x, int y, int style) {
        m_ptLocal1.x = x;
        m_ptLocal1.y = y;
        logicToDevice(m_ptLocal1, m_ptLocal1);
        m_cGraphics.drawString(str, m_ptLocal1.x, m_ptLocal1.y);
        Color tempcolor = m_cGraphics.getColor();
        // The decoration width comes from the measured string width. An empty string gives equal
        // ends and no decoration is drawn.
        FontMetrics fm = getFontMetrics(m_cGraphics.getFont());
        Point p1 = new Point(0, 0);
        Point p2 = new Point(0, 0);
        int nMaxAscent = m_cGraphics.getFontMetrics().getMaxAscent();
        p1.x = m_ptLocal1.x;
        p1.y = m_ptLocal1.y;
        p2.x = p1.x + fm.stringWidth(str);
        p2.y = m_ptLocal1.y;
        if (p1.x != p2.x) {
            // Style bits are combined freely: 1 underlines 2 units below the baseline, 2 strikes
            // out a third of the max ascent above it, 4 draws a double underline 1 and 3 units
            // below, and 8 overlines at the full max ascent.
            if ((style & 0x00000001) != 0) //underline
            {
                OutLine ol = new OutLine(1, tempcolor, 0);
                ol.drawLine(m_cGraphics, p1.x, p1.y + 2, p2.x, p2.y + 2);
            }
            if ((style & 0x00000002) != 0) //strikeout
            {
                OutLine ol = new OutLine(2, tempcolor, 0);
                ol.drawLine(m_cGraphics, p1.x, p1.y - nMaxAscent / 3, p2.x, p2.y - nMaxAscent / 3);
            }
            if ((style & 0x00000004) != 0) //double underline
            {
                OutLine ol = new OutLine(1, tempcolor, 0);
                ol.drawLine(m_cGraphics, p1.x, p1.y + 1, p2.x, p2.y + 1);
                ol.drawLine(m_cGraphics, p1.x, p1.y + 3, p2.x, p2.y + 3);
            }
            if ((style & 0x00000008) != 0) //overline
            {
                OutLine ol = new OutLine(1, tempcolor, 0);
                ol.drawLine(m_cGraphics, p1.x, p1.y - nMaxAscent, p2.x, p2.y - nMaxAscent);
            }
        }
    }

    public void drawString(String str, Point p) {
        // The caller's point is read, not changed; the converted point goes into the shared
        // scratch point.
        logicToDevice(p, m_ptLocal1);
        m_cGraphics.drawString(str, m_ptLocal1.x, m_ptLocal1.y);
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	drawString(FontString fontString, int x, int y)
    //	Access		:	public
    //
    //	Description	:This method will drawa complex string indicated by a
    //						FontString  object
    //	in			: fontString:The FontString to be drawn.
    //							 x:The x coordinate of the baseline of the leftmost character
    // 				            of the string
    //					     	y:The y coordinate of the baseline of the leftmost character
    // 				           of the string
    // out 			: none
    //	return		: none
    //
    ///////////////////////////////////////////////////////////////////
    public void drawString(FontString fontString, int x, int y) {
        int xOffset = 0, totalNumChars = 0, numChars = 0;
        int currFont = 0;
        Color origColor = getColor();

        int numFonts = fontString.numFonts();
        Point ptDev = new Point(x, y);
        logicToDevice(ptDev, ptDev);
        for (currFont = 0; currFont < numFonts; currFont++) {
            // Each run sets this object's colour and font before drawing. The x offset grows by
            // the run's device width, so runs sit side by side; the colour is restored at the end,
            // but the last run's font stays set.
            setColor(fontString.getColor(currFont));
            setFont(fontString.getFont(currFont));
            numChars = totalNumChars;
            totalNumChars += fontString.getNumChars(currFont);
            m_cGraphics.drawString(fontString.getSubString(numChars, totalNumChars), ptDev.x + xOffset, ptDev.y);
            // The width is measured in device units and added to the device x of the start point.
            xOffset += m_cGraphics.getFontMetrics().stringWidth(fontString.getSubString(numChars, totalNumChars));
        }
        setColor(origColor);
    }

    public void drawString(FontString fontString, Point p) {
        int xOffset = 0, totalNumChars = 0, numChars = 0;
        int currFont = 0;
        Color origColor = getColor();

        int numFonts = fontString.numFonts();
        Point ptDev = new Point();
        logicToDevice(p, ptDev);
        for (currFont = 0; currFont < numFonts; currFont++) {
            setColor(fontString.getColor(currFont));
            setFont(fontString.getFont(currFont));
            numChars = totalNumChars;
            totalNumChars += fontString.getNumChars(currFont);
            m_cGraphics.drawString(fontString.getSubString(numChars, totalNumChars), ptDev.x + xOffset, ptDev.y);
            xOffset += m_cGraphics.getFontMetrics().stringWidth(fontString.getSubString(numChars, totalNumChars));
        }
        setColor(origColor);
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	drawChars(char data[], int offset, int length,
    //                            int x, int y)
    //	Access		:	public
    //
    //	Description	:This method will draw an array of chars of a string at
    //						    some location
    //	in			:  data:The array of characters to be drawn.
    //							 offset:The start offset in the data.
    //							 length:The number of characters to be drawn.
    //					     	 x:The x coordinate of the baseline of the leftmost character
    // 				                    of the string
    //					     	 y:The y coordinate of the baseline of the leftmost character
    // 				                    of the string
    // out 			: none
    //	return		: none
    //
    ///////////////////////////////////////////////////////////////////
    public void drawChars(char data[], int offset, int length, int x, int y) {
        m_ptLocal1.x = x;
        m_ptLocal1.y = y;
        logicToDevice(m_ptLocal1, m_ptLocal1);
        m_cGraphics.drawChars(data, offset, length, m_ptLocal1.x, m_ptLocal1.y);
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	drawBytes(byte data[], int offset, int length, int x, int y)
    //	Access		:	public
    //
    //	Description	:This method will draw an array of bytes of a string at
    //						     some location
    //	in			:  data:The array of characters to be drawn.
    //							 offset:The start offset in the data.
    //							 length:The number of characters to be drawn.
    //					     	 x:The x coordinate of the baseline of the leftmost character
    // 				                    of the string
    //					     	 y:The y coordinate of the baseline of the leftmost character
    // 				                    of the string
    // out 			: none
    //	return		: none
    ///////////////////////////////////////////////////////////////////
    public void drawBytes(byte data[], int offset, int length, int x, int y) {
        drawString(new String(data, 0, offset, length), x, y);
    }

    /////////////////////////////////////////////////////////////////////////////////
    //	Method		:	drawImage(Image img, int x, int y,
    //						     	ImageObserver observer)
    //	Access		:	public
    //
    //	Description	:draw an Image object at a certain location
    //	in			:  img :is the Image object going to be drew
    //							 x :is the x coordinate of the left top point of the image in
    //								the work space
    //					     	 y :is the y coordinate of the left top point of the image in
    //								the work space
    // 				          observer :is the observer of the image drew by this method
    //
    // out 			:none
    //	return		:return a boolean value indicate success or failure to draw the image
    ///////////////////////////////////////////////////////////////////////////////
    public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
        m_ptLocal1.x = x;
        m_ptLocal1.y = y;
        logicToDevice(m_ptLocal1, m_ptLocal1);
        return m_cGraphics.drawImage(img, m_ptLocal1.x, m_ptLocal1.y, observer);
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	drawImage(Image img, int x, int y, int width,
    //						     	int height, ImageObserver observer)
    //	Access		:	public
    //
    //	Description	:draw an Image object at a certain location
    //	in			:  img :is the Image object going to be drew
    //							 x :is the x coordinate of the left top point of the image in
    //									the work space
    //					     	 y :is the y coordinate of the left top point of the image in
    //									the work space
    //                               width :the width of the rectangle area inside
    //										which this method would drawn an image
    //                               height : the height of the rectangle area inside
    //										 which this method would drawn an image
    // 				          observer :is the observer of the image drew by this method
    //
    // out 			:none
    //	return		:return a boolean value indicate success or failure to draw the image
    ///////////////////////////////////////////////////////////////////
    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
        // The whole rectangle is converted, so the image is scaled to the device size of the
        // logical box.
        m_rLocal1.reshape(x, y, width, height);
        logicToDevice(m_rLocal1, m_rLocal1);
        return m_cGraphics.drawImage(img, m_rLocal1.x, m_rLocal1.y, m_rLocal1.width, m_rLocal1.height, observer);
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	drawImage(Image img, int x, int y, Color bgColor,
    //					ImageObserver observer)
    //	Access		:	public
    //
    //	Description	:draw an Image object at a certain location
    //	in			:  img :is the Image object going to be drew
    //							 x :is the x coordinate of the left top point of the image in
    //									the work space
    //					     	 y :is the y coordinate of the left top point of the image in
    //									the work space
    //                               bgColor : the background color of this image
    // 				     observer :is the observer of the image drew by this method
    //
    // out 			:none
    //	return		:return a boolean value indicate success or failure to draw the image
    ///////////////////////////////////////////////////////////////////
    public boolean drawImage(Image img, int x, int y, Color bgColor, ImageObserver observer) {
        m_ptLocal1.x = x;
        m_ptLocal1.y = y;
        logicToDevice(m_ptLocal1, m_ptLocal1);
        return m_cGraphics.drawImage(img, m_ptLocal1.x, m_ptLocal1.y, bgColor, observer);
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	drawImage(Image img, int x, int y, int width, int height,
    //							  Color bgColor, ImageObserver observer)
    //	Access		:	public
    //
    //	Description	:draw an Image object at a certain location
    //	in			:  img :is the Image object going to be drew
    //							 x :is the x coordinate of the left top point of the image in
    //									the work space
    //					     	 y :is the y coordinate of the left top point of the image in
    //									the work space
    //					   width :the width of the rectangle area inside
    //							  which this method would drawn an image
    //                     height : the height of the rectangle area inside
    //							  which this method would drawn an image
    //                     bgColor : the background color of this image
    // 				     observer :is the observer of the image drew by this method
    //
    // out 			:none
    //	return		:return a boolean value indicate success or failure to draw the image
    ///////////////////////////////////////////////////////////////////
    public boolean drawImage(Image img, int x, int y, int width, int height, Color bgColor, ImageObserver observer) {
        m_rLocal1.reshape(x, y, width, height);
        logicToDevice(m_rLocal1, m_rLocal1);
        return m_cGraphics.drawImage(img, m_rLocal1.x, m_rLocal1.y, m_rLocal1.width, m_rLocal1.height, bgColor, observer);
    }

}

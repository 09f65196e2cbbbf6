package corel.common.drawtools.shapes;

import corel.af.AttributeContainer;
import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.datatransfer.DataFlavor;
import corel.af.joi.datatransfer.NoFlavorException;
import corel.af.joi.datatransfer.TransferableI;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;

///////////////////////////////////////////////////////////////////
//
// Class to handle an ellipse, circle, pie, etc.
//
///////////////////////////////////////////////////////////////////

/**
 * A class to represent ellipses. It can also be used to represent arcs and
 * pies.
 */
public class EllipseShape extends ShapeComponent implements TransferableI, Persistable, EditNodeI
{
    // public constructors
    /**
     * Constructor for an ellipse EllipseShape, construct a new EllipseShape
     * object with equal start and end angles, i.e. a complete ellipse.
     */
    public EllipseShape ()
    {
        super ();
        // Equal start and end angles mean a complete ellipse; createDisplayCurve then sweeps one
        // full turn from 90 degrees.
        m_fStartAngle = 90.0f;
        m_fEndAngle = 90.0f;
        m_bRadial = false;
        m_bClockwise = false;

        m_Flavor = new DataFlavor ("corel.common.drawtools.shapes.EllipseShape", "EllipseShape");
    }

    /**
     * Constructor for a pie or arc EllipseShape. If the angles are equal, then
     * the object is a complete ellipse, not a pie or arc.
     * 
     * @param startangle
     *            The angle in 0..360 system
     * 
     * @param endangle
     *            The angle in 0..360 system
     * 
     * @exception IllegalArgumentException
     *                If the angles are out of range.
     */
    public EllipseShape (float startangle, float endangle) throws IllegalArgumentException
    {
        super ();

        // A negative angle is normalised by adding whole turns; with angles above 360 left as they
        // are, only those still over 360 reach the range check below and throw, e.g. -30 becomes
        // 330 and passes, 400 throws.
        for (m_fStartAngle = startangle; m_fStartAngle < 0.0;) m_fStartAngle += 360.0;
        for (m_fEndAngle = endangle; m_fEndAngle < 0.0;) m_fEndAngle += 360.0;
        m_bRadial = false;
        m_bClockwise = false;

        if (m_fStartAngle > 360.0 || m_fStartAngle < 0.0 || m_fEndAngle > 360.0 || m_fEndAngle < 0.0)
            throw new IllegalArgumentException ("Invalid argument ");

        m_Flavor = new DataFlavor ("corel.common.drawtools.shapes.EllipseShape", "EllipseShape");
    }

    /**
     * Paints the ellipse in the boundary. Pies, open arcs and non-orthogonal
     * transforms are painted through a display curve built by
     * createDisplayCurve.
     * 
     * @param p_graphicsContext
     */
    public void paintShape (AdvGraphics p_graphicsContext)
    {
        // A cached display curve, once built, takes over all painting until a setter clears it
        // back to null.
        if (m_displayObj != null)
        {
            m_displayObj.paintShape (p_graphicsContext);
            return;
        }

        // The plain oval calls only suit an axis-aligned full ellipse; pies, open arcs and rotated
        // or skewed transforms go through a Bezier curve instead.
        if (!m_transform.isOrthogonal () || isPie () || isOpen ())
        {
            m_displayObj = this.createDisplayCurve ();
            if (m_displayObj != null)
                m_displayObj.paintShape (p_graphicsContext);
            return;
        }

        // The order of the two calls decides which attribute ends up on top: fill then outline
        // normally, outline then fill when the outline sits behind.
        if (!m_bOutlineBehindFill)
        {
            if (m_Fill != null)
                p_graphicsContext.fillOval (m_transformedBounds, m_Fill);
            if (m_Outline != null)
                p_graphicsContext.drawOval (m_transformedBounds, m_Outline);
        }
        else
        {
            if (m_Outline != null)
                p_graphicsContext.drawOval (m_transformedBounds, m_Outline);
            if (m_Fill == null)
                return;
            p_graphicsContext.fillOval (m_transformedBounds, m_Fill);
        }
    }

    protected static final int kStartAngle = 4000;
    protected static final int kEndAngle = 4001;
    protected static final int kPieFlag = 4002;

    public ShapeComponent createDisplayCurve ()
    {
        // flags for the axis points (east, north, west, south) reached by the curve
        boolean[] bAxisPointDone = {false, false, false, false};
        Point p = new Point (0, 0);

        NodeShape km1;
        NodeShape kmm1 = null;
        NodeShape curve;

        PolycurveShape coverCurve = new PolycurveShape ();

        float fAngleStart;
        // When drawing clockwise the sweep still runs counter-clockwise, but from the end angle to
        // the start angle, so both directions share one loop.
        for (fAngleStart = m_bClockwise ? m_fEndAngle : m_fStartAngle; fAngleStart < 0.0; fAngleStart += 360.0f) ;
        float fCurAngle = fAngleStart;
        float fAngleEnd;
        // The end is pushed above the start by whole turns, so the sweep is always positive and at
        // most 360; equal angles give exactly 360, e.g. 90 to 90 becomes 90 to 450.
        for (fAngleEnd = m_bClockwise ? m_fStartAngle : m_fEndAngle; fAngleEnd <= fCurAngle; fAngleEnd += 360.0f) ;

        int nNodeType = 0;
        int l = 0;
        long k;

        // A pie starts and ends at the centre, so a line node at the origin opens the curve and
        // the first arc node is then a line node.
        if (m_bRadial)
        { // we need center!
            // add a start node for axis
            coverCurve.addNode (new NodeShape (coverCurve, 0, 0, (short) nNodeType, (short) l, false), null);
            // next line node!
            nNodeType = 1;
        }
        else
        // a full circle starting on an axis gets sub-type 2 on its first node
        if (fAngleEnd == fCurAngle + 360.0f && (Math.IEEEremainder (fCurAngle, 90.) == 0.)) l = 2;

        // one Bezier segment per quadrant crossed: a start node, two control
        // nodes and an end node

        do
        {
            // end angle of the next curve: the next axis or the final angle
            float fNextCurveAngle = Math.min ((int) ((fCurAngle + 90.0f) / 90.0f) * 90, fAngleEnd);
            if (Math.IEEEremainder (fNextCurveAngle, 90.) == 0.) // mark the axis point reached
                bAxisPointDone[(int) fNextCurveAngle / 90 % 4] = true;

            // control point distance for the Bezier approximation of the arc
            k = (long) ((OBJECTUNITS * 4 * (1.0 - Math.cos (RADIAN * (fNextCurveAngle - fCurAngle) / 2.0))) / 3.0 / Math
                .sin (RADIAN * (fNextCurveAngle - fCurAngle) / 2.0));

            p = pointOnCircle (fCurAngle, p);
            km1 = new NodeShape (coverCurve, p.x, p.y, (short) nNodeType, (short) l, false);
            coverCurve.addNode (km1, null);
            if (kmm1 == null)
                kmm1 = km1;
            // add 2 control nodes for it
            coverCurve.addNode (new NodeShape (coverCurve, (int) (p.x - k * p.y / OBJECTUNITS),
                (int) (p.y + k * p.x / OBJECTUNITS), (short) 3, (short) 0, false), null);
            p = pointOnCircle (fNextCurveAngle, p);
            coverCurve.addNode (new NodeShape (coverCurve, (int) (p.x + k * p.y / OBJECTUNITS),
                (int) (p.y - k * p.x / OBJECTUNITS), (short) 3, (short) 0, false), null);

            // now add the node for last circle point edge
            if (fCurAngle >= fAngleEnd)
                l = 0;
            else
                l = fNextCurveAngle + 90.0f <= fAngleEnd && fNextCurveAngle - fCurAngle == 90.0f ? 2 : 1;
            km1 = new NodeShape (coverCurve, p.x, p.y, (short) 2, (short) l, false);
            coverCurve.addNode (km1, null);
            fCurAngle = fNextCurveAngle;
            // Resets the sub-type so only the first start node can carry the value chosen before
            // the loop.
            l = 0; // to make sure looping will not mess up

        } while (fCurAngle < fAngleEnd);

        // we forcibly mark the first node and last node as user node!
        if (kmm1 != null)
            kmm1.setUserNode (true);
        if (km1 != null)
            km1.setUserNode (true);

        if (m_bRadial)
        {
            // add an extra node for center
            curve = new NodeShape (coverCurve, 0, 0, (short) 1, (short) 0, false);
            coverCurve.addNode (curve, null);
        }

        // add a bounding corner node for each axis point the curve did not reach
        for (int i = 0; i < 4; i++)
        {
            if (!bAxisPointDone[i])
            {
                coverCurve.addNode (new NodeShape (coverCurve, (i == 0 || i == 3) ? OBJECTUNITS : -OBJECTUNITS,
                    (i == 0 || i == 1) ? OBJECTUNITS : -OBJECTUNITS, (short) 0, (short) 0,
                    false), null);
            }
        }

	// now set stuff from our instance to the new object
        coverCurve.setTransfo (m_transform);

	// only a closed curve gets the fill
        if (!this.isOpen ())
            coverCurve.setFill (getFill ());
        coverCurve.setOutline (getOutline ());

        // we need the edit mode also
        coverCurve.setEditing (this.m_bEditing);

        return coverCurve;
    }

    /**
     * Reuses the sweep normalisation of createDisplayCurve: only a 360 degree sweep counts as
     * closed, and a pie is always closed.
     */
    public boolean isOpen ()
    {
        float e;
		// if pie is selected, always closed.
        if (!m_bRadial)
        {
            for (e = m_bClockwise ? m_fEndAngle : m_fStartAngle; e < 0.0;) e += 360.0f;
            float b = e;
            for (e = m_bClockwise ? m_fStartAngle : m_fEndAngle; e <= b;) e += 360.0f;

            if (e == b + 360.0f)
                return false;
            return true;
        }
        else
            return false;
    }


	/**
	 * Returns a flag indicating if this ellipse represents a pie.
	 */
    public boolean isPie ()
    {
        return m_bRadial;
    }

	/**
	 * Sets the flag indicating if this ellipse represents a pie.
	 * 
	 * @param p_bFlag
	 *            the flag value
	 * 
	 * @return a flag indicating if the action succeeded
	 */
    public boolean setPie (boolean p_bFlag)
    {
        boolean bFail = true;
        if (p_bFlag)
        {
            if (m_bRadial || isOpen ())
            {
                m_bRadial = true;
            }
            else
            {
                bFail = false;
            }
        }
        else
            m_bRadial = false;
        m_displayObj = null;

        return bFail;
    }

	/**
	 * Returns the direction of the draw. True means clockwise.
	 * 
	 */
    public boolean isClockwise ()
    {
        return m_bClockwise;
    }

	/**
	 * Set the direction of the draw. True means clockwise.
	 * 
	 * @param p_bFlag
	 *            the direction flag
	 * 
	 * @return the previous direction flag
	 */
    public boolean setDrawingOrder (boolean p_bFlag)
    {
        boolean bOldOrder = m_bClockwise;
        m_bClockwise = p_bFlag;
        if (bOldOrder != p_bFlag)
            m_displayObj = null;
        return bOldOrder;
    }

	/**
	 * Sets the start angle for the ellipse. A negative angle is made
	 * positive.
	 * 
	 * @param p_fAngle
	 *            the start angle, valid in any cycle but stored positive
	 * 
	 * @return the previous start angle
	 */
    public float setStartAngle (float p_fAngle)
    {
        float oldvalue = m_fStartAngle;
        float e;
        for (e = p_fAngle; e < 0.0; ) e += 360.0;
        m_fStartAngle = e;
        m_displayObj = null;
        return oldvalue;
    }

	/**
	 * Sets the end angle for the ellipse. A negative angle is made positive.
	 * 
	 * @param p_fAngle
	 *            the end angle, valid in any cycle but stored positive
	 * @return the previous end angle
	 */
    public float setEndAngle (float p_fAngle)
    {
        float oldvalue = m_fEndAngle;
        float oldvalue_1 = m_fEndAngle;
        float f;
        for (f = p_fAngle; f < 0.0;) f += 360.0;
        m_fEndAngle = f;
        m_displayObj = null;
        return oldvalue;
    }

	/**
	 * Clones the object, replicating its angles, pie flag and direction.
	 * 
	 * @return the cloned object
	 */
    public Object clone ()
    {
        EllipseShape ellipseshape = new EllipseShape ();
        ellipseshape.setStartAngle (m_fStartAngle);
        ellipseshape.setEndAngle (m_fEndAngle);
        ellipseshape.setPie (m_bRadial);
        ellipseshape.setDrawingOrder (m_bClockwise);
        return ellipseshape;
    }

	/*************************/
	/** Implementation ***/
	/************************/

	// TransferableI
	public Object getTransferData (DataFlavor p_transferFlavor) throws NoFlavorException
	{
        if (p_transferFlavor.equals (m_Flavor))
            return new Dimension (size ());
        else
            throw new NoFlavorException (p_transferFlavor);
	}

	public DataFlavor[] getTransferDataFlavors ()
	{
        DataFlavor[] DataFlavor = new DataFlavor[1];
        DataFlavor[0] = m_Flavor;
        return DataFlavor;
	}

	public boolean isDataFlavorSupported (DataFlavor p_transferFlavor)
	{
        return p_transferFlavor.equals (m_Flavor);
	}

    /**
     * Sets the fill of the object. While the ellipse is open, the fill of its
     * display curve is turned off.
     * 
     * @param p_fillAttr
     *            the fill attribute
     */
    public void setFill (Object p_fillAttr)
    {
        super.setFill (p_fillAttr);
        if (isOpen () && m_displayObj != null)
            m_displayObj.setFill (null);
    }

    /**
     * Sets the edit flag of the object.
     * 
     * @param p_bFlag
     *            the edit flag
     */
    public void setEditing (boolean p_bFlag)
    {
        super.setEditing (p_bFlag);
    }

	/**
	 * Draw the handles for editing
	 * 
	 * @param p_advGraphics
	 *            the graphics context
	 * @param p_fDraw
	 *            the draw flag
	 */
    public void drawHandles (AdvGraphics p_advGraphics, boolean p_fDraw)
    {
        // if we are in editing mode, then we have to check if our curve is null
        if (m_bEditing && m_displayObj == null)
            convertEllipseToCurves (p_advGraphics);
        super.drawHandles (p_advGraphics, p_fDraw);
    }

	public void drawHandlesEx (AdvGraphics p_advGraphics, boolean p_fDraw)
    {
        if (m_displayObj != null)
            m_displayObj.drawHandlesEx (p_advGraphics, p_fDraw);
    }

	/************************/
	/** Editing ***/
	/************************/

	// EditNodeI part
    // For ellipses the default is to convert to bezier and do operations
	public boolean isNodeEditable ()
    {
        return true;
    }

	public NodeShape getNodeAtPos (int x, int y, int hittolerance)
	{
        NodeShape smNode = null;
        if (m_bEditing)
            if (m_displayObj != null && m_displayObj instanceof EditNodeI)
                smNode = ((EditNodeI) m_displayObj).getNodeAtPos (x, y, hittolerance);
        return smNode;
	}

	public void selectNode (AdvGraphics g, NodeShape smnode)
	{
        if (m_bEditing && m_displayObj != null)
        {
        }
	}

    /**
     * Converts this ellipse object into a display curve, by creating a
     * PolycurveShape object.
     * 
     * @param p_advGraphics
     *            the graphics context
     */
    public void convertEllipseToCurves (AdvGraphics p_advGraphics)
    {
        if (m_displayObj == null)
        {
            p_advGraphics.setXORMode (Color.white);
            this.paint (p_advGraphics);
            m_displayObj = this.createDisplayCurve ();
            this.paint (p_advGraphics);
            p_advGraphics.setPaintMode ();
        }

        return;
    }

    public void initDrag (AdvGraphics g, NodeShape smnode)
	{
        if (m_bEditing)
        {
            if (m_displayObj == null) this.convertEllipseToCurves (g);
        }
        super.initDrag (g, smnode);
        // Undo backups of the pie flag and the dragged angle are recorded before the drag changes
        // them.
        if (m_bEditing && m_displayObj != null)
        {
            if (smnode != null)
            {
                PolycurveShape shape = (PolycurveShape) m_displayObj;
                Enumeration elements = shape.getElements ();

				// we need to keep the original data for Undo
                if (this.getTransactionManager () != null)
                {
                    this.getTransactionManager ().backup (this, new Integer (kPieFlag), new Boolean (this.isPie()));
                }

                // the first two nodes of the curve belong to the start angle, or to the end angle
                // when clockwise
                if (((NodeShape) elements.nextElement () == smnode || (NodeShape) elements.nextElement () == smnode) != m_bClockwise)
                {
					// we need to keep the original data for Undo
                    if (this.getTransactionManager () != null)
                    {
                        this.getTransactionManager ().backup (this, new Integer (kStartAngle), new Float (m_fStartAngle));
                    }

                    m_bDragStartAng = true;
                }
                else
                {
					// we need to keep the original data for Undo
                    if (this.getTransactionManager () != null)
                    {
                        this.getTransactionManager ().backup (this, new Integer (kEndAngle), new Float (m_fEndAngle));
                    }

                    m_bDragStartAng = false;
                }
            }
        }
    }

	public void dragNode (AdvGraphics g, NodeShape smnode, int x, int y)
	{
        if (m_bEditing && m_displayObj != null)
        {
            Point ptn[];
            Point s = new Point (0, 0);
            float a = 0.0f;
            float a1 = 0.0f;
            ptn = new Point[1];
            ptn[0] = new Point (x, y);
            // The pointer is brought back into object units so its angle and distance are measured
            // around the origin.
            m_transform.untransformPoints (ptn);
            g.setXORMode (Color.white);

            // Handles and shape are XOR-painted once to erase the old image before the angles
            // change, then painted again afterwards.
            drawHandles (g, false);
            this.paint (g);

            for (a1 = this.segToAngle (s, ptn[0]); a1 < 0.0;) a1 += 360.0;
            a = a1;

            if (m_bDragStartAng)
                m_fStartAngle = a;
            else
                m_fEndAngle = a;

            // Dropping the handle inside the unit circle turns the arc into a pie, outside turns
            // it back into an open arc.
            this.setPie (this.pointInsideCircle (ptn[0]));

            m_displayObj = this.createDisplayCurve ();
            this.paint (g);

            drawHandles (g, false);
            g.setPaintMode ();
        }
	}

	public void addNode (NodeShape smnode1, NodeShape smnode2)
	{
	}

	public void deleteNode (NodeShape smnode)
	{
	}

	// OID
	public long getOID ()
	{
        return m_lOID;
	}

	public void setOID (long p_lOID)
	{
        m_lOID = p_lOID;
	}

    /**
     * Saves object into a persistence structure.
     * 
     * @param p_set
     *            the persistence structure
     */
    public void setData (SetData p_set) throws PersistException
    {
        super.setData (p_set);

        p_set.setFloat ("StartAngle", m_fStartAngle);
        p_set.setFloat ("EndAngle", m_fEndAngle);
        p_set.setBoolean ("Radial", m_bRadial);
        p_set.setBoolean ("Clockwise", m_bClockwise);
    }

    /**
     * Loads object from a persistence structure.
     * 
     * @param p_get
     *            the persistence structure
     */
    public void getData (GetData p_get) throws PersistException
    {
        super.getData (p_get);

        m_fStartAngle = p_get.getFloat ("StartAngle");
        m_fEndAngle = p_get.getFloat ("EndAngle");
        m_bRadial = p_get.getBoolean ("Radial");
        m_bClockwise = p_get.getBoolean ("Clockwise");

		// if we have a display Curve, rebuild
        if (m_bHaveDisplayCurve)
            m_displayObj = this.createDisplayCurve ();
    }

	/******************************************************/
	/***** Helper utilities - Geometric methods ******/
	/******************************************************/
	private int DTOINT (double d)
	{
        // Rounds half away from zero, e.g. 2.5 to 3 and -2.5 to -3.
        return ((int) (d > 0.0 ? d + 0.5 : d - 0.5));
	}

	private float positiveAngle (float fAngle)
	{
        float c = fAngle;

        // keep adding 360 till we reach a positive equivalent
        for (; c < 0.0;) c += 360.0;
        return c;
	}

	private float segToAngle (Point p1, Point p2)
	{
        double m;
        double a;

        if (p2.x - p1.x != 0)
        {
            // atan only covers -90..90, so the sign checks below add 180 where the point lies
            // below the x axis or to its left, e.g. (-1, 1) gives -45 + 180 = 135.
            m = (double) (p2.y - p1.y) / (p2.x - p1.x);
            a = Math.atan (m) / RADIAN;
        }
        else
        {
            // A vertical segment points straight up or down, 90 or -90 degrees.
            m = p2.y - p1.y;
            a = p2.y - p1.y < 0 ? -90. : 90.;
        }

        // move the angle into the quadrant of p2
        if (m < 0.)
        {
            if (p2.y - p1.y >= 0) a += 180.;
        }
        else
        {
            if (p2.y - p1.y < 0) a += 180.;
        }
        return (float) a;
	}

	// let's create a circular point at position specified by angle,
	// reusing result
	private Point pointOnCircle (double dAngle, Point result)
	{
        if (result != null)
        {
            result.x = DTOINT (OBJECTUNITS * Math.cos (RADIAN * dAngle));
            result.y = DTOINT (OBJECTUNITS * Math.sin (RADIAN * dAngle));
        }
        return result;
	}

	private boolean pointInsideCircle (Point p)
	{
        boolean fResult = false;
        if (p != null)
        {
            if (p.x * p.x + p.y * p.y < OBJECTUNITS * OBJECTUNITS) fResult = true;
        }

        return fResult;
	}

	public void getOutlineAdjustments (Rectangle r)
	{
        if (m_displayObj != null)
        {
            m_displayObj.getOutlineAdjustments (r);
        }
        else
        {
            int iBorder = m_Outline != null ? m_Outline.getThickness () : 0;
            if (iBorder > 1)
                r.y = r.x = iBorder;
            else
                r.y = r.x = 0;
            r.width = r.height = -2 * iBorder;
        }
	}

    /**
     * Swap - swap the undo data with that saved in the Undo object. This
     * support multi-level Undo by having Undo objects deltas.
     * 
     * @param p_oldData
     *            the old data
     * @param p_oldDataObj
     *            an attribute associated with the old data
     */
    public boolean swap (Object p_oldData, AttributeContainer p_oldDataObj)
    {
        if (p_oldData instanceof Integer)
        {
            if (((Integer) p_oldData).intValue () == kStartAngle)
            {
                Object o = p_oldDataObj.getAttribute ();

                Float swap = null;
                if (o != null)
                {
                    try
                    {
                        swap = (Float) o;
                    }
                    catch (ClassCastException e)
                    {
                        return false;
                    }
                }

                p_oldDataObj.setAttribute (new Float (m_fStartAngle));
                // A null stored attribute leaves swap null, and unboxing it here throws.
                m_fStartAngle = swap.floatValue ();
                return true;
            }
            else if (((Integer) p_oldData).intValue () == kEndAngle)
            {
                Object o = p_oldDataObj.getAttribute ();

                Float swap = null;
                if (o != null)
                {
                    try
                    {
                        swap = (Float) o;
                    }
                    catch (ClassCastException e)
                    {
                        return false;
                    }
                }

                p_oldDataObj.setAttribute (new Float (m_fEndAngle));
                m_fEndAngle = swap.floatValue ();
                return true;
            }
            else if (((Integer) p_oldData).intValue () == kPieFlag)
            {
                Object o = p_oldDataObj.getAttribute ();

                Boolean swap = null;
                if (o != null)
                {
                    try
                    {
                        swap = (Boolean) o;
                    }
                    catch (ClassCastException e)
                    {
                        return false;
                    }
                }

                p_oldDataObj.setAttribute (new Boolean (this.isPie ()));
                // Goes through setPie so the cached curve is cleared; a pie cannot be set on a
                // closed ellipse.
                this.setPie (swap.booleanValue ());
                return true;
            }

        }
        return super.swap (p_oldData, p_oldDataObj);
    }

	// Fields
    private float m_fStartAngle;
    private float m_fEndAngle;

    private boolean m_bRadial;
    private boolean m_bClockwise;

    private boolean m_bDragStartAng;

    private DataFlavor m_Flavor;
    private long m_lOID = -2;

    // degrees to radians factor
    private final static double RADIAN = 0.017453292519943004;

}

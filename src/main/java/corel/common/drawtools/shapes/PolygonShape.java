/*
 * Draws a regular polygon or star inside the shape's unit box and handles undo, persistence and
 * clipboard transfer for its two parameters, the tip count and the star flag. GetMultiPolyPoints
 * builds the vertices in unit coordinates; a star takes twice the tip count and alternates outer
 * and inner vertices. paintShape and getPolyPoints pass that result through m_transform, and
 * updateTransformedBounds uses it only when the transform is not orthogonal. The setters back up
 * the old value in the transaction manager under keys 202 and 203, and swap later exchanges that
 * backup with the live field. Node-editing calls do nothing and report no nodes.
 */
package corel.common.drawtools.shapes;

import corel.af.AttributeContainer;
import corel.af.Transformation;
import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.datatransfer.DataFlavor;
import corel.af.joi.datatransfer.NoFlavorException;
import corel.af.joi.datatransfer.TransferableI;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.common.drawtools.drawi.ExtendedAttributeI;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

public class PolygonShape extends ShapeComponent implements TransferableI, ExtendedAttributeI, Persistable {
    /**
     * The one flavor this shape offers for data transfer; requests are matched against it with
     * equals.
     */
    DataFlavor m_Flavor;
    /**
     * Persistence object id; starts at -2 and changes only through setOID.
     */
    private long m_lOID = -2L;
    /**
     * Number of points of the outline; paint and bounds code double it for a star, so for a star
     * it counts tips rather than vertices.
     */
    protected int m_nNumSides;
    protected boolean m_bStar;

    public PolygonShape() {
        m_Flavor = new DataFlavor("corel.common.drawtools.shapes.PolygonShape", "PolygonShape");
        m_nNumSides = 5;
        m_bStar = false;
    }

    /**
     * Records the previous count under key 203, the key swap recognises for the side count; with
     * no transaction manager the change is not recorded.
     */
    public void setNumSides(int numSides) {
        if (getTransactionManager() != null)
            getTransactionManager().backup(this, new Integer(203), new Integer(m_nNumSides));
        m_nNumSides = numSides;
    }

    /**
     * Records the previous flag under key 202, the key swap recognises for the star flag.
     */
    public void setStar(boolean setting) {
        if (getTransactionManager() != null)
            getTransactionManager().backup(this, new Integer(202), new Boolean(m_bStar));
        m_bStar = setting;
    }

    public boolean getStar() {
        return m_bStar;
    }

    public boolean isStar() {
        return m_bStar;
    }

    public int getNumSides() {
        return m_nNumSides;
    }

    /**
     * Builds the vertices in unit space, maps them to device space with m_transform and closes the
     * polygon by repeating the first vertex, so a five-tip star gives 10 vertices and 11 polygon
     * points. m_bOutlineBehindFill decides whether fill or outline is painted first, the later one
     * covering the earlier; a null fill or outline is skipped.
     */
    public void paintShape(AdvGraphics g) {
        int l_nSides = m_nNumSides;
        if (m_bStar)
            l_nSides *= 2;

        Point points[] = new Point[l_nSides];
        GetMultiPolyPoints(l_nSides, points, m_bStar);
        m_transform.transformPoints(points);
        Polygon polygon = new Polygon();
        for (int i = 0; i < l_nSides; i++)
            polygon.addPoint(points[i].x, points[i].y);

        polygon.addPoint(points[0].x, points[0].y);
        if (!m_bOutlineBehindFill) {
            if (m_Fill != null)
                g.fillPolygon(polygon, m_Fill);
            if (m_Outline != null)
                g.drawPolygon(polygon, m_Outline);
        } else {
            if (m_Outline != null)
                g.drawPolygon(polygon, m_Outline);
            if (m_Fill != null)
                g.fillPolygon(polygon, m_Fill);
        }
        if (m_bEditing)
            drawHandles(g, false);
    }

    /**
     * Copies only the side count and star flag; fill, outline and transform are not set by this
     * method.
     */
    public Object clone() {
        PolygonShape polygonshape = new PolygonShape();
        polygonshape.setNumSides(m_nNumSides);
        polygonshape.setStar(m_bStar);
        return polygonshape;
    }

    /**
     * Returns a new Dimension of the component size for this shape's own flavor and throws
     * NoFlavorException for any other.
     */
    public Object getTransferData(DataFlavor dataflavor) throws NoFlavorException {
        if (dataflavor.equals(m_Flavor))
            return new Dimension(size());
        else
            throw new NoFlavorException(dataflavor);
    }

    public DataFlavor[] getTransferDataFlavors() {
        DataFlavor adataflavor[] = new DataFlavor[1];
        adataflavor[0] = m_Flavor;
        return adataflavor;
    }

    public boolean isDataFlavorSupported(DataFlavor dataflavor) {
        return dataflavor.equals(m_Flavor);
    }

    /**
     * This shape has no editable nodes, so the node methods below do nothing and getNodeAtPos
     * always returns null.
     */
    public boolean isNodeEditable() {
        return false;
    }

    public NodeShape getNodeAtPos(int i, int j, int k) {
        return null;
    }

    public void selectNode(AdvGraphics g, NodeShape nodeshape) {
    }

    public void initDrag(AdvGraphics g, NodeShape nodeshape) {
    }

    public void dragNode(AdvGraphics g, NodeShape p, int k, int l) {
    }

    public void addNode(NodeShape nodeshape, NodeShape nodeshape1) {
    }

    public void deleteNode(NodeShape p) {
    }

    /**
     * Fills polypnts with numsides vertices in unit space and returns numsides, so the array needs
     * room for numsides points. For a star numsides is the total vertex count, with even indices
     * holding outer tips and odd indices inner vertices. Vertices are placed on a circle in a
     * square working area, then stretched so the outer vertices span the box from (-OBJECTUNITS,
     * OBJECTUNITS) to (OBJECTUNITS, -OBJECTUNITS).
     */
    public int GetMultiPolyPoints(int numsides, Point polypnts[], boolean star) {
        // Box with y growing upward: x runs from -OBJECTUNITS to OBJECTUNITS, and the negative
        // height makes y run from OBJECTUNITS down to -OBJECTUNITS.
        Rectangle rect = new Rectangle(-OBJECTUNITS, OBJECTUNITS, 2 * OBJECTUNITS, -2 * OBJECTUNITS);
        Rectangle square = new Rectangle(0, 0, rect.width, rect.height);
        Dimension origin = new Dimension(rect.x, rect.y);
        double xStretch;
        double yStretch;
        // The box is reduced to a square on its shorter side, and xStretch and yStretch hold the
        // stretch needed to restore the aspect ratio.
        if (square.width > Math.abs(square.height)) {
            xStretch = (double) square.width / (double) square.height;
            yStretch = 1.0D;
            square.width = square.height;
        } else {
            // The box's width never exceeds the absolute value of its height, so this branch is
            // the one taken: the square becomes 2*OBJECTUNITS on each side and, for a non-zero
            // OBJECTUNITS, yStretch is -1, which negates every generated y.
            xStretch = 1.0D;
            yStretch = (double) square.height / (double) square.width;
            square.height = square.width;
        }
        // Outer vertices start on a circle of radius half the square's side; inner star vertices
        // start at half that radius from the center.
        Point center = new Point(square.width / 2, square.height / 2);
        Point outerStart = new Point(0, square.height / 2);
        Point innerStart = new Point(square.width / 4, square.height / 2);
        // Even polygons and stars with an even tip count start on the horizontal center line; odd
        // polygons and stars with an odd tip count start on the vertical one. Example: a 5-tip
        // star has numsides 10, and 10 % 4 is 2, so it starts on the vertical line; a hexagon
        // starts on the horizontal one.
        if (numsides % 2 != 0 || star && numsides % 4 != 0) {
            outerStart = new Point(square.width / 2, 0);
            innerStart = new Point(square.width / 2, square.height / 4);
        }
        // Angle between consecutive outer vertices; a star has numsides/2 tips, so a 5-tip star
        // (numsides 10) and a pentagon both step 72 degrees.
        double stepAngle = 360D / (double) numsides;
        if (star)
            stepAngle = 360D / ((double) numsides / 2D);
        Transformation transformation = new Transformation();
        // Every vertex is placed by this stretch of 1 and -1 about the center followed by a
        // rotation; the loop rebuilds the same chain with a growing angle.
        transformation.stretch(1.0D, -1D, center);
        int pointCount = numsides;
        Rectangle outerBounds = null;
        Point pointBuf[] = new Point[1];
        pointBuf[0] = new Point(0, 0);
        int step = 0;
        // k advances once per outer vertex, plus once more inside the loop for each inner star
        // vertex, so a star takes numsides/2 iterations. Each vertex is computed from the fixed
        // start point, so integer rounding of one vertex never feeds into the next.
        for (int k = 0; k < pointCount; k++) {
            pointBuf[0].x = outerStart.x;
            pointBuf[0].y = outerStart.y;
            transformation.transformPoints(pointBuf);
            polypnts[k] = new Point((int) ((double) pointBuf[0].x * xStretch), (int) ((double) pointBuf[0].y * yStretch));
            if (outerBounds == null)
                outerBounds = new Rectangle(polypnts[k].x, polypnts[k].y, 0, 0);
            else
                outerBounds.add(polypnts[k].x, polypnts[k].y);
            if (star) {
                k++;
                // The inner vertex sits halfway between two outer vertices, a rotation of stepAngle/2.
                transformation.rotateAround(stepAngle / 2D, center);
                pointBuf[0].x = innerStart.x;
                pointBuf[0].y = innerStart.y;
                transformation.transformPoints(pointBuf);
                polypnts[k] = new Point((int) ((double) pointBuf[0].x * xStretch), (int) ((double) pointBuf[0].y * yStretch));
            }
            // The inner vertex's extra rotation was added onto the current chain, so the whole
            // chain is cleared before the next outer vertex's rotation is built.
            transformation.resetTransformation();
            step++;
            transformation.stretch(1.0D, -1D, center);
            transformation.rotateAround(stepAngle * (double) step, center);
        }

        // The result is stretched so the bounds of the outer vertices fill the full box. outerBounds
        // covers only outer vertices, so an inner star vertex is rescaled with the same factors
        // and still lands inside the box. With a single outer vertex, outerBounds has zero width.
        double xScale = (double) rect.width / (double) outerBounds.width;
        double yScale = (double) rect.height / (double) outerBounds.height;
        Dimension boundsOrigin = new Dimension(outerBounds.x, outerBounds.y);
        // The outer minimum x maps to -OBJECTUNITS and the outer minimum y to OBJECTUNITS; the
        // maxima map to OBJECTUNITS and -OBJECTUNITS, because yScale is negative. Results are
        // truncated to int.
        for (int k = 0; k < pointCount; k++) {
            polypnts[k].x = (int) ((double) (polypnts[k].x - boundsOrigin.width) * xScale) + origin.width;
            polypnts[k].y = (int) ((double) (polypnts[k].y - boundsOrigin.height) * yScale) + origin.height;
        }

        return pointCount;
    }

    /**
     * Returns the closed outline in device coordinates, with the first vertex repeated at the end
     * as in paintShape.
     */
    public Polygon getPolyPoints(Rectangle rect) {
        int l_nSides = m_nNumSides;
        if (m_bStar)
            l_nSides *= 2;
        Point[] points = new Point[l_nSides];
        getPolyPoints(points, l_nSides);

        Polygon polygon = new Polygon();
        for (int i = 0; i < l_nSides; i++)
            polygon.addPoint(points[i].x, points[i].y);
        polygon.addPoint(points[0].x, points[0].y);
        return polygon;
    }

    /**
     * Fills apoint with l_nSides device-space vertices; callers pass the star-doubled count,
     * because GetMultiPolyPoints reads it as the total vertex count.
     */
    public void getPolyPoints(Point apoint[], int l_nSides) {
        GetMultiPolyPoints(l_nSides, apoint, m_bStar);
        m_transform.transformPoints(apoint);
    }

    public long getOID() {
        return m_lOID;
    }

    public void setOID(long m_lOID) {
        this.m_lOID = m_lOID;
    }

    /**
     * Undo/redo exchange: for key 202 or 203 the value held in attr goes into the field and the
     * field's current value goes into attr, so a second call restores the first state. A held
     * value of the wrong type returns false, and other keys go to the superclass.
     */
    public boolean swap(Object obj, AttributeContainer attr) {
        if (obj instanceof Integer) {
            int lData = (((Integer) obj).intValue());
            if (lData == 202) {
                Object oldStar = attr.getAttribute();
                Boolean starInfo = null;
                if (oldStar != null) {
                    try {
                        starInfo = (Boolean) oldStar;
                    } catch (ClassCastException e) {
                        return false;
                    }
                }
                attr.setAttribute(new Boolean(m_bStar));
                m_bStar = starInfo.booleanValue();
                invalidate();
                return true;
            } else if (lData == 203) {
                Object oldSidesInfo = attr.getAttribute();
                Integer sideInfo = null;
                if (oldSidesInfo != null) {
                    try {
                        sideInfo = (Integer) oldSidesInfo;
                    } catch (ClassCastException e) {
                        return false;
                    }
                }
                attr.setAttribute(new Integer(m_nNumSides));
                m_nNumSides = sideInfo.intValue();
                invalidate();
                return true;
            }
        }
        return super.swap(obj, attr);
    }

    /**
     * Writes the superclass data first, then the star flag and side count under the keys getData
     * reads.
     */
    public void setData(SetData datamgr)
            throws PersistException {
        super.setData(datamgr);
        datamgr.setBoolean("Star", m_bStar);
        datamgr.setInt("NumSides", m_nNumSides);
    }

    /**
     * Reads back what setData writes; when m_bHaveDisplayCurve is set, the display curve is
     * rebuilt after both fields are restored.
     */
    public void getData(GetData datamgr)
            throws PersistException {
        super.getData(datamgr);
        m_bStar = datamgr.getBoolean("Star");
        m_nNumSides = datamgr.getInt("NumSides");
        if (m_bHaveDisplayCurve)
            m_displayObj = createDisplayCurve();
    }
    /**
     * An orthogonal transform leaves the bounds to the superclass; otherwise they are the smallest
     * rectangle holding every transformed vertex, grown from an empty rectangle at the first
     * vertex. A count of zero leaves an empty rectangle at the origin.
     */
    protected void updateTransformedBounds() {
        if (m_transform.isOrthogonal())
            super.updateTransformedBounds();
        else {
            int l_nSides = m_nNumSides;
            if (m_bStar)
                l_nSides *= 2;
            m_transformedBounds.width = 0;
            m_transformedBounds.height = 0;
            if (l_nSides == 0)  {
                m_transformedBounds.x = 0;
                m_transformedBounds.y = 0;
                return;
            }
            Point[] points = new Point[l_nSides];
            getPolyPoints(points, l_nSides);
            m_transformedBounds.x = points[0].x;
            m_transformedBounds.y = points[0].y;
            for (int i = 1; i < l_nSides; i++)
                m_transformedBounds.add(points[i]);
        }
    }
}

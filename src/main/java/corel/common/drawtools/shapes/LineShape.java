/*
 * Keeps a polyline as points in a Polygon, stored in logical coordinates converted from device
 * coordinates through the shape's AdvCoordinates, and paints them as connected segments.
 * AddPointToLine appends a point and updateEndPoint replaces the newest one, so at least one point
 * must be added before the end point is updated. Paint copies the points and maps them through the
 * shape's transform, and the node-editing methods do nothing.
 */
package corel.common.drawtools.shapes;

import corel.af.advgraphics.AdvCoordinates;
import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.datatransfer.DataFlavor;
import corel.af.joi.datatransfer.NoFlavorException;
import corel.af.joi.datatransfer.TransferableI;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Polygon;

public class LineShape extends ShapeComponent implements TransferableI
{
    public LineShape ()
    {
        super ();
        m_Flavor = new DataFlavor ("java.awt.Dimension", "LineShape");

        m_LinePoints = new Polygon ();
    }

    public void paint (AdvGraphics p_advGraphics)
    {
        // Only an orthogonal transform draws anything; otherwise the method returns without
        // painting.
        if (m_transform.isOrthogonal ())
        {
            Point ptlines[] = getLinePointArray ();
            m_transform.transformPoints (ptlines);
            // N points give N-1 segments: three points draw 0-1 and 1-2, while zero or one point
            // draw nothing.
            for (int i = 1; i < ptlines.length; i++)
            {
                p_advGraphics.drawSimpleLine (ptlines[i - 1].x, ptlines[i - 1].y, ptlines[i].x, ptlines[i].y);
            }
            return;
        }
    }

	public Object clone ()
	{
        LineShape line = new LineShape ();
        // The new line takes this shape's size but starts with an empty point list.
        line.resize (size ());
        return line;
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

    public LineShape createShape ()
    {
        return new LineShape ();
    }

    public void AddPointToLine (int fX, int fY)
    {
        Point pt = new Point (fX, fY);
        AdvCoordinates advGraphics = getAdvGraphics ();
        // The device point is converted in place, so the logical value replaces the device value
        // in pt.
        advGraphics.deviceToLogic (pt, pt);

        // Store transformed line coordinates in a Polygon
        // data structure...
        m_LinePoints.addPoint (pt.x, pt.y);

        Point ptOutlineAdjustment = new Point (pt.x, pt.y);
        advGraphics.logicToDevice (ptOutlineAdjustment, ptOutlineAdjustment);
    }

    public void updateEndPoint (int iOffsetX, int iOffsetY)
    {
        Point pt = new Point (iOffsetX, iOffsetY);
        AdvCoordinates advGraphics = getAdvGraphics ();
        advGraphics.deviceToLogic (pt, pt);

        // Replace the current end point with the new x and y coordinates.
        m_LinePoints.xpoints[m_LinePoints.npoints - 1] = pt.x;
        m_LinePoints.ypoints[m_LinePoints.npoints - 1] = pt.y;
    }

    // Helpers for line editing
    public Point[] getLinePointArray ()
    {
        // Uses npoints rather than the array length, since the Polygon's backing arrays can be
        // longer than its point count.
        Point[] pt = new Point[m_LinePoints.npoints];
        for (int i = 0; i < pt.length; i++)
            pt[i] = new Point (m_LinePoints.xpoints[i], m_LinePoints.ypoints[i]);

        // Each call builds new Point objects, so a caller may change them without altering the
        // stored polygon.
        return pt;
    }

	/************************/
	/** Editing ***/
	/************************/

	// EditNodeI part
	public boolean isNodeEditable ()
    {
        return true;
    }

	public NodeShape getNodeAtPos (int x, int y, int hittolerance)
	{
        return null;
	}

	public void selectNode (AdvGraphics g, NodeShape smnode)
	{
	}

	public void initDrag (AdvGraphics g, NodeShape smnode)
	{
	}

	public void dragNode (AdvGraphics g, NodeShape smnode, int iX, int iY)
	{
	}

	public void addNode (NodeShape smnode1, NodeShape smnode2)
	{
	}

	public void deleteNode (NodeShape smnode)
	{
	}

    // Fields
    DataFlavor m_Flavor;

    Polygon m_LinePoints;
}

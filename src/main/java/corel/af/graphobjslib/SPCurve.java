package corel.af.graphobjslib;

import corel.af.advgraphics.AdvGraphics;

import java.awt.Polygon;
import java.util.StringTokenizer;

/**
 * An open curve of cubic Bezier pieces (GraphObj type 7); its "S" parameter lists the knots and
 * control points, "0 0 x0 y0 C x1 y1 x2 y2 x3 y3 C ...".
 */
public class SPCurve extends ShapeObj
{
    protected Polygon m_poly = new Polygon();

    protected void readSpec(StringTokenizer st)
    {
        m_poly = readCurvePoints(st);
    }

    public void shapeOutLine(AdvGraphics advGraphics)
    {
        // Fewer than four points is less than one Bezier piece (a start point plus three more), so
        // nothing is drawn.
        if (m_outLine != null && m_poly.npoints >= 4)
            advGraphics.drawCurve(m_poly.xpoints, m_poly.ypoints, m_poly.npoints, m_outLine);
    }
}

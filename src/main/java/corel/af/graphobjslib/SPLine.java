package corel.af.graphobjslib;

import corel.af.advgraphics.AdvGraphics;

import java.awt.Polygon;
import java.util.StringTokenizer;

/**
 * An open polyline (GraphObj type 4); its "S" parameter is "0 0 n x1 y1 ... xn yn". It has no
 * inside to fill.
 */
public class SPLine extends ShapeObj
{
    protected Polygon m_poly = new Polygon();

    protected void readSpec(StringTokenizer st)
    {
        // The two leading tokens, "0 0", come before the point count and are skipped.
        if (st.hasMoreTokens()) st.nextToken();
        if (st.hasMoreTokens()) st.nextToken();
        m_poly = readPoints(st);
    }

    public void shapeOutLine(AdvGraphics advGraphics)
    {
        // At least two points are needed to make a segment.
        if (m_outLine != null && m_poly.npoints > 1)
            advGraphics.drawLine(m_poly, m_outLine);
    }
}

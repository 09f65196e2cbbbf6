package corel.af.graphobjslib;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.Fill;

import java.util.StringTokenizer;

/**
 * A pie arc of the ellipse in the bounding box (GraphObj type 5); its "S" parameter is the start
 * angle and the sweep, in degrees.
 */
public class SArc extends ShapeObj
{
    protected int m_nStart;
    protected int m_nSweep;

    protected void readSpec(StringTokenizer st)
    {
        // A missing token leaves the previous value, which is 0 on a new object. A non-numeric
        // token throws NumberFormatException.
        if (st.hasMoreTokens())
            m_nStart = Integer.parseInt(st.nextToken());
        if (st.hasMoreTokens())
            m_nSweep = Integer.parseInt(st.nextToken());
    }

    public void shapeFill(AdvGraphics advGraphics, Fill fill)
    {
        if (fill != null)
            advGraphics.fillArc(m_rBBox, m_nStart, m_nSweep, fill);
    }

    public void shapeOutLine(AdvGraphics advGraphics)
    {
        if (m_outLine != null)
            advGraphics.drawArc(m_rBBox, m_nStart, m_nSweep, m_outLine);
    }
}

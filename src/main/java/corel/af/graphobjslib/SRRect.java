/*
 * Renders a rounded rectangle in m_rBBox whose corner arc width and height both take the single
 * m_nArc value read by readSpec.
 */
package corel.af.graphobjslib;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.Fill;

import java.util.StringTokenizer;

/**
 * A rounded rectangle (GraphObj type 3); its "S" parameter is the corner arc size.
 */
public class SRRect extends ShapeObj
{
    /**
     * Stays 0 when the spec has no token.
     */
    protected int m_nArc;

    protected void readSpec(StringTokenizer st)
    {
        // A non-numeric token makes parseInt throw NumberFormatException.
        if (st.hasMoreTokens())
            m_nArc = Integer.parseInt(st.nextToken());
    }

    public void shapeFill(AdvGraphics advGraphics, Fill fill)
    {
        if (fill != null)
            advGraphics.fillRoundRect(m_rBBox, m_nArc, m_nArc, fill);
    }

    public void shapeOutLine(AdvGraphics advGraphics)
    {
        if (m_outLine != null)
            advGraphics.drawRoundRect(m_rBBox, m_nArc, m_nArc, m_outLine);
    }
}

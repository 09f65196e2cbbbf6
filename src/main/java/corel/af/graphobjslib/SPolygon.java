/*
 * Holds a point list that readSpec parses from the spec tokens and renders it through AdvGraphics.
 * It is filled only with at least three points and outlined only with at least two, and a null
 * fill or pen skips that step.
 */
package corel.af.graphobjslib;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.Fill;

import java.awt.Polygon;
import java.util.StringTokenizer;

/**
 * A closed polygon (GraphObj type 2); its "S" parameter is "n x1 y1 ... xn yn".
 */
public class SPolygon extends ShapeObj
{
    /**
     * Empty until readSpec runs, so an unread shape draws nothing.
     */
    protected Polygon m_poly = new Polygon();

    protected void readSpec(StringTokenizer st)
    {
        // The parsed polygon replaces the old one wholesale.
        m_poly = readPoints(st);
    }

    public void shapeFill(AdvGraphics advGraphics, Fill fill)
    {
        // Fewer than three points enclose no area to fill.
        if (fill != null && m_poly.npoints > 2)
            advGraphics.fillPolygon(m_poly, fill);
    }

    public void shapeOutLine(AdvGraphics advGraphics)
    {
        if (m_outLine != null && m_poly.npoints > 1)
            advGraphics.drawPolygon(m_poly, m_outLine);
    }
}

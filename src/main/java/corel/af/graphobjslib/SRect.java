/*
 * Renders the inherited bounding box m_rBBox as a rectangle, filled with the given Fill and
 * outlined with m_outLine, each step skipped when its argument is null.
 */
package corel.af.graphobjslib;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.Fill;

/**
 * A rectangle shape (GraphObj type 0).
 */
public class SRect extends ShapeObj
{
    public void shapeFill(AdvGraphics advGraphics, Fill fill)
    {
        if (fill != null)
            advGraphics.fillRect(m_rBBox, fill);
    }

    public void shapeOutLine(AdvGraphics advGraphics)
    {
        if (m_outLine != null)
            advGraphics.drawRect(m_rBBox, m_outLine);
    }
}

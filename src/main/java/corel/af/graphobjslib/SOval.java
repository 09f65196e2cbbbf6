/*
 * Renders an ellipse inscribed in the inherited bounding box m_rBBox: shapeFill fills it with the
 * given Fill and shapeOutLine strokes it with m_outLine, each doing nothing when its argument is
 * null.
 */
package corel.af.graphobjslib;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.Fill;

/**
 * An ellipse shape inside the bounding box (GraphObj type 1).
 */
public class SOval extends ShapeObj
{
    public void shapeFill(AdvGraphics advGraphics, Fill fill)
    {
        if (fill != null)
            advGraphics.fillOval(m_rBBox, fill);
    }

    public void shapeOutLine(AdvGraphics advGraphics)
    {
        if (m_outLine != null)
            advGraphics.drawOval(m_rBBox, m_outLine);
    }
}

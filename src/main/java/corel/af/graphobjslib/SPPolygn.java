package corel.af.graphobjslib;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.Fill;

/**
 * A closed curve of cubic Bezier pieces (GraphObj type 8), read like SPCurve and filled.
 */
public class SPPolygn extends SPCurve
{
    public void shapeFill(AdvGraphics advGraphics, Fill fill)
    {
        // The same four-point minimum as the outline. The outline itself comes from SPCurve.
        if (fill != null && m_poly.npoints >= 4)
            advGraphics.fillCurve(m_poly.xpoints, m_poly.ypoints, m_poly.npoints, fill);
    }
}

package corel.af.advgraphics;

import java.awt.Point;
import java.awt.Polygon;
import java.util.Vector;

//////////////////////////////////////////////////////////////////////////
//	Class BezierCurve
//
//	Description:Samples cubic Bezier curves into polygons.
//
//////////////////////////////////////////////////////////////////////////
public class BezierCurve {

    public BezierCurve() {
    }

    ////////////////////////////////////////////////////////////////////
    //	Method		:	BezierCal(Vector v, int nSegments)
    //	Access		:	public
    //
    //	Description	:samples the curve given by the knot points in v
    //					(p0, c1, c2, p1, c1, c2, p2 ...: one cubic piece for every
    //					three points after the first) at nSegments steps a piece
    //	return		:the polygon of the sampled points, from the first knot to the last
    ///////////////////////////////////////////////////////////////////
    public Polygon BezierCal(Vector v, int nSegments) {
        Polygon ply = new Polygon();
        int n = v.size();
        if (n == 0)
            return ply;
        // Below 1 is treated as 1, one point for each piece.
        if (nSegments < 1)
            nSegments = 1;
        Point p0 = (Point)v.elementAt(0);
        // The first knot is added once; each piece adds from t > 0, so shared knots are not
        // repeated. 7 knots at 10 segments give 2 pieces and 21 points.
        ply.addPoint(p0.x, p0.y);
        // Knots after the last full group of three are ignored; 1 to 3 knots give only the first
        // point.
        for (int k = 0; k + 3 < n; k += 3) {
            Point a = (Point)v.elementAt(k);
            Point b = (Point)v.elementAt(k + 1);
            Point c = (Point)v.elementAt(k + 2);
            Point d = (Point)v.elementAt(k + 3);
            for (int i = 1; i <= nSegments; i++) {
                double t = (double)i / nSegments;
                double u = 1.0 - t;
                // The four weights add to 1; at t = 1 the point is exactly d.
                double b0 = u * u * u;
                double b1 = 3 * u * u * t;
                double b2 = 3 * u * t * t;
                double b3 = t * t * t;
                ply.addPoint((int)Math.round(b0 * a.x + b1 * b.x + b2 * c.x + b3 * d.x),
                             (int)Math.round(b0 * a.y + b1 * b.y + b2 * c.y + b3 * d.y));
            }
        }
        return ply;
    }
}

/*
 * Checks Transformation by mapping single points through transformPoints.
 */
package corel.af;

import static org.junit.Assert.assertEquals;

import java.awt.Point;

import org.junit.Test;

public class TransformationTest
{
    /**
     * Wraps one point in an array because transformPoints maps the array in place.
     */
    private static Point map(Transformation t, int x, int y)
    {
        Point[] p = { new Point(x, y) };
        t.transformPoints(p);
        return p[0];
    }

    @Test
    public void rotateAndSkewKeepTheCentreInPlace()
    {
        // the centre follows the translation to (10, 0), which the origin maps onto
        Transformation t = new Transformation();
        t.moveBy(10, 0);
        t.rotate(90);
        assertEquals(new Point(10, 0), map(t, 0, 0));

        t = new Transformation();
        t.moveBy(10, 0);
        t.skew(0, 45);
        assertEquals(new Point(10, 0), map(t, 0, 0));
    }

    @Test
    public void rotationsBelowOneDegreeAreApplied()
    {
        // Here the angle is in degrees: cos 0.5° ≈ 0.99996 and sin 0.5° ≈ 0.0087, so (1000, 0)
        // goes to (999.96, -8.7), and the expected (999, -8) shows both coordinates cut toward
        // zero.
        Transformation t = new Transformation();
        t.rotateAround(0.5, new Point(0, 0));
        assertEquals(new Point(999, -8), map(t, 1000, 0));
    }
}

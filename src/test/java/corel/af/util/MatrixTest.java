/*
 * Checks Matrix rotations, translation read-back and the inverse mapping on integer points.
 */
package corel.af.util;

import static org.junit.Assert.assertEquals;

import java.awt.Point;

import org.junit.Test;

public class MatrixTest
{
    @Test
    public void smallRotationsAreApplied()
    {
        Matrix m = new Matrix();
        // Angle in radians: cos 0.5 ≈ 0.878 and sin 0.5 ≈ 0.479, so (100, 0) goes to (87.8,
        // -47.9), cut toward zero to (87, -47); y comes out negated.
        m.rotate(0.5);
        Point[] p = { new Point(100, 0) };
        m.transformPoint(p);
        assertEquals(new Point(87, -47), p[0]);

        // around (100, 0) that point stays put and the origin moves
        m = new Matrix();
        m.rotateAround(0.5, 100, 0);
        p = new Point[] { new Point(100, 0), new Point(0, 0) };
        m.transformPoint(p);
        assertEquals(new Point(100, 0), p[0]);
        // The origin moves to (100 - 87.8, 47.9), cut to (12, 47).
        assertEquals(new Point(12, 47), p[1]);
    }

    @Test
    public void translationIsReadBack()
    {
        Matrix m = new Matrix();
        m.translate(5, 3);
        Point p = new Point();
        m.getTranslation(p);
        assertEquals(new Point(5, 3), p);
    }

    @Test
    public void rotatedPointIsUntransformed()
    {
        // (0, 11) maps back to about (-10.25, 3.99)
        Matrix m = new Matrix();
        m.rotate(1.2);
        Point[] p = { new Point(0, 11) };
        m.untransformPoint(p);
        // Both coordinates are cut toward zero: -10.25 to -10 and 3.99 to 3.
        assertEquals(new Point(-10, 3), p[0]);
    }
}

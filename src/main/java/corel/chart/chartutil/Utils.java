package corel.chart.chartutil;

import java.awt.Polygon;
import java.awt.Rectangle;

public class Utils
{
/**
 * See if the point lies within the bounding box.
 *
 * @param minX       - left coordinate of rect
 * @param maxX       - right coordinate of rect
 * @param minY       - upper coordinate of rect
 * @param maxY       - lower coordinate of rect
 * @param x          - x cordinate to check for presence in the bounding box
 * @param y          - y cordinate to check for presence in the bounding box
 * @return boolean   - true if point inside bounding box
 */
    public static boolean inside(int minX,int maxX,int minY,int maxY,int x,int y)
    {
        // Both edges count as inside, so a point on the border returns true.
        if ((x >= minX && x <= maxX) && (y >= minY && y <= maxY))
            return true;
        return false;
    }

/**
 * Gets rectangle of the actual box containing title
 *
 * @param wbox       -  The box
 * @return Rectangle
 */
    public static Rectangle GetTitleRect(BoxInstRec wbox)
    {
        int xOrigin,yOrigin;
        int xLen, yLen;

        // The title rectangle is the box widened by 2 on each side, e.g. xULC=10, xLRC=50 gives
        // x=8, width=44.
        xOrigin = wbox.xULC-2;
        xLen = wbox.xLRC-wbox.xULC+4;
        yLen = wbox.yLRC-wbox.yULC;
        // Only the lower part of the box is covered: the top moves down a quarter of the height,
        // using integer division.
        yOrigin = wbox.yULC+yLen/4;
        // Two is added to the height after yOrigin is computed, so it lengthens the rectangle
        // without moving its top.
        yLen++;
        yLen++;

        return new Rectangle(xOrigin, yOrigin, xLen, yLen);
    }

/**
 * Calculate the 3d visual break for the wall
 *
 * @param npPolygon  Dest polygon structure to be filled out
 * @param nDirection receives the direction case and the reference corner
 * @param polyrect   array of positions from where to calculate
 * @param angle      viewing angle and depth length
 * @param nThickness Thickness of the wall
 */
    public static void Get3DViasulBoundary(Polygon npPolygon, int nDirection[],
                                           int[] polyrect, double angle[],
                                           int nThickness)
    {
        // The angle is mirrored to 2*PI - angle[0] because screen y grows downward, so the depth
        // offset's y part flips sign.
        double dba = (2 * Math.PI) - angle[0];
        // Offsets are cut toward zero by the int cast, e.g. angle[1]=10 at PI/4 gives nLen1=7,
        // nLen2=-7.
        int nLen1 = (int) (angle[1] * Math.cos(dba));
        int nLen2 = (int) (angle[1] * Math.sin(dba));

        // Quadrant picks the case: [PI, 3PI/2] is 0, [PI/2, PI) is 1, (3PI/2, 2PI) and other
        // values at or above PI are 2, and the rest are 3.
        if ((angle[0] >= Math.PI / 2) && (angle[0] <= (Math.PI * 3) / 2))
            if (angle[0] >= Math.PI)
                nDirection[0] = 0;
            else
                nDirection[0] = 1;
        else if (angle[0] >= Math.PI)
            nDirection[0] = 2;
        else
            nDirection[0] = 3;

        // polyrect is read as left, top, right, bottom in slots 0..3; each case traces six outline
        // points, and nDirection[1..2] receive the corner the depth is measured from.
        switch (nDirection[0])
        {
            case 0:
                // The xpoints and ypoints arrays must already hold at least seven entries; nothing
                // here grows them or sets npoints.
                npPolygon.xpoints[0] = polyrect[0] + nLen1;
                npPolygon.ypoints[0] = polyrect[3] + nLen2 + nThickness;
                npPolygon.xpoints[1] = polyrect[2] + nLen1 + nThickness;
                npPolygon.ypoints[1] = polyrect[3] + nLen2 + nThickness;
                npPolygon.xpoints[2] = polyrect[2] + nThickness;
                npPolygon.ypoints[2] = polyrect[3] + nThickness;
                npPolygon.xpoints[3] = polyrect[2] + nThickness;
                npPolygon.ypoints[3] = polyrect[1];
                npPolygon.xpoints[4] = polyrect[0];
                npPolygon.ypoints[4] = polyrect[1];
                npPolygon.xpoints[5] = polyrect[0] + nLen1;
                npPolygon.ypoints[5] = polyrect[1] + nLen2;

                nDirection[1] = polyrect[0];
                nDirection[2] = polyrect[3];
                break;
            case 1:
                npPolygon.xpoints[0] = polyrect[0];
                npPolygon.ypoints[0] = polyrect[3] + nThickness;
                npPolygon.xpoints[1] = polyrect[2] + nThickness;
                npPolygon.ypoints[1] = polyrect[3];
                npPolygon.xpoints[2] = polyrect[2] + nThickness;
                npPolygon.ypoints[2] = polyrect[1];
                npPolygon.xpoints[3] = polyrect[2] + nLen1 + nThickness;
                npPolygon.ypoints[3] = polyrect[1] + nLen2;
                npPolygon.xpoints[4] = polyrect[0] + nLen1;
                npPolygon.ypoints[4] = polyrect[1] + nLen2;
                npPolygon.xpoints[5] = polyrect[0] + nLen1;
                npPolygon.ypoints[5] = polyrect[3] + nLen2;

                nDirection[1] = polyrect[0];
                nDirection[2] = polyrect[1];
                break;
            case 2:
                npPolygon.xpoints[0] = polyrect[0];
                npPolygon.ypoints[0] = polyrect[3] + nThickness;
                npPolygon.xpoints[1] = polyrect[0] + nLen1;
                npPolygon.ypoints[1] = polyrect[3] + nLen2 + nThickness;
                npPolygon.xpoints[2] = polyrect[2] + nLen1 + nThickness;
                npPolygon.ypoints[2] = polyrect[3] + nLen2 + nThickness;
                npPolygon.xpoints[3] = polyrect[2] + nLen1 + nThickness;
                npPolygon.ypoints[3] = polyrect[1] + nLen2;
                npPolygon.xpoints[4] = polyrect[2];
                npPolygon.ypoints[4] = polyrect[1];
                npPolygon.xpoints[5] = polyrect[0];
                npPolygon.ypoints[5] = polyrect[1];

                nDirection[1] = polyrect[2];
                nDirection[2] = polyrect[3];
                break;
            case 3:
                npPolygon.xpoints[0] = polyrect[0];
                npPolygon.ypoints[0] = polyrect[1];
                npPolygon.xpoints[1] = polyrect[0];
                npPolygon.ypoints[1] = polyrect[3] + nThickness;
                npPolygon.xpoints[2] = polyrect[2] + nThickness;
                npPolygon.ypoints[2] = polyrect[3] + nThickness;
                npPolygon.xpoints[3] = polyrect[2] + nLen1 + nThickness;
                npPolygon.ypoints[3] = polyrect[3] + nLen2 + nThickness;
                npPolygon.xpoints[4] = polyrect[2] + nLen1 + nThickness;
                npPolygon.ypoints[4] = polyrect[1] + nLen2;
                npPolygon.xpoints[5] = polyrect[0] + nLen1;
                npPolygon.ypoints[5] = polyrect[1] + nLen2;

                nDirection[1] = polyrect[2];
                nDirection[2] = polyrect[1];
                break;
            // An empty default can only be reached if the chain above changes, and then points
            // 0..5 keep whatever they held before.
            default:
                ;
        }
        //Mark the last point in the set as the first point
        npPolygon.xpoints[6] = npPolygon.xpoints[0];
        // Point 6 repeats point 0 so the outline is closed when drawn.
        npPolygon.ypoints[6] = npPolygon.ypoints[0];
    }
}

/*
 * Builds a 20-point outline for a chart marker: a crenellated bar across the top, a matching one
 * across the bottom, and a narrower waist joining them, all fitted to a box given by width, height
 * and center. GetPolyPoints writes the point count and a newly allocated point array into the
 * caller's ObjectLib, replacing any earlier array.
 */
package corel.chart.chart2d.utils;

import corel.chart.chartutil.ObjectLib;

import java.awt.Point;

public class UtilMarkerCastle  extends UtilMarkerType {
    /* private data area */
    private int m_nMarkPoints;

    public UtilMarkerCastle(){
        m_nMarkPoints = 20;
    }

    //--------------------------------------------------------------------------
    // Function:    GetPolyPoints()
    // Purpose:     builds the marker polygon
    //
    // Parameters:
    //    Input:
    //       BoundRect: width, height, center x and center y, in windows coordinate
    //    Output:
    //       ObjLib: m_nPara[0] gets the number of points, m_Points the polygon points
    //-------------------------------------------------------------------------
    public void GetPolyPoints (ObjectLib ObjLib , int[] BoundRect) {
        int HalfX  = BoundRect[0]/2;
        int HalfY  = BoundRect[1]/2;
        int QuartX = BoundRect[0]/4;
        int QuartY = BoundRect[1]/4;
        // Multiplying before dividing rounds only once: width 12 gives 36/8 = 4, where 3*(12/8)
        // would give 3.
        int ThreeEightX = 3*BoundRect[0]/8;
        int ThreeEightY = 3*BoundRect[1]/8;

        // ObjLib.m_nPara must already exist with at least one slot; only index 0 is written here.
        ObjLib.m_nPara[0] =  m_nMarkPoints;
        ObjLib.m_Points = new Point[m_nMarkPoints];

        // starting upper point
        ObjLib.m_Points[0] =  new Point(BoundRect[2] + ThreeEightX, BoundRect[3] - QuartY);
        // For width and height 16 around (100,100), points 0 to 9 run (106,96), (108,96),
        // (108,92), (104,92), (104,94), (96,94), (96,92), (92,92), (92,96), (94,96). That traces
        // two merlons with a notch between them at ±QuartX.
        ObjLib.m_Points[1] =  new Point(BoundRect[2] + HalfX, BoundRect[3] - QuartY);
        ObjLib.m_Points[2] =  new Point(BoundRect[2] + HalfX, BoundRect[3] - HalfY);
        ObjLib.m_Points[3] =  new Point(BoundRect[2] + QuartX, BoundRect[3] - HalfY);
        ObjLib.m_Points[4] =  new Point(BoundRect[2] + QuartX,BoundRect[3] - ThreeEightY);
        ObjLib.m_Points[5] =  new Point(BoundRect[2] - QuartX,BoundRect[3] - ThreeEightY);
        ObjLib.m_Points[6] =  new Point(BoundRect[2] - QuartX,BoundRect[3] - HalfY);
        ObjLib.m_Points[7] =  new Point(BoundRect[2] - HalfX, BoundRect[3] - HalfY);
        ObjLib.m_Points[8] =  new Point(BoundRect[2] - HalfX, BoundRect[3] - QuartY);
        ObjLib.m_Points[9] =  new Point(BoundRect[2] - ThreeEightX, BoundRect[3] - QuartY);

        // Point 10 sits straight below point 9 at the same x, so this step draws the left side of
        // the waist; point 19 likewise sits below point 0, forming the right side.
        ObjLib.m_Points[10] =  new Point(BoundRect[2] - ThreeEightX, BoundRect[3] + QuartY);
        ObjLib.m_Points[11] =  new Point(BoundRect[2] - HalfX, BoundRect[3] + QuartY);
        ObjLib.m_Points[12] =  new Point(BoundRect[2] - HalfX, BoundRect[3] + HalfY);
        ObjLib.m_Points[13] =  new Point(BoundRect[2] - QuartX, BoundRect[3] + HalfY);
        ObjLib.m_Points[14] =  new Point(BoundRect[2] - QuartX,BoundRect[3] + ThreeEightY);
        ObjLib.m_Points[15] =  new Point(BoundRect[2] + QuartX,BoundRect[3] + ThreeEightY);
        ObjLib.m_Points[16] =  new Point(BoundRect[2] + QuartX,BoundRect[3] + HalfY);
        ObjLib.m_Points[17] =  new Point(BoundRect[2] + HalfX, BoundRect[3] + HalfY);
        ObjLib.m_Points[18] =  new Point(BoundRect[2] + HalfX, BoundRect[3] + QuartY);
        ObjLib.m_Points[19] =  new Point(BoundRect[2] + ThreeEightX, BoundRect[3] + QuartY);
    }
}

/*
 * Builds a 12-point outline of a slender X marker inside a box given by width, height and center x
 * and y. It writes the count to ObjLib.m_nPara[0] and a new point array to ObjLib.m_Points.
 */
package corel.chart.chart2d.utils;

import corel.chart.chartutil.ObjectLib;

import java.awt.Point;

public class UtilMarkerPlainX extends UtilMarkerType {
    /* private data area */
    private int m_nMarkPoints;

    public UtilMarkerPlainX(){
        m_nMarkPoints = 12;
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
        // Quartering before the factor puts the inner notches close to the center: width 20 gives
        // 20/4 = 5, then 5*0.707... = 3.5, truncated to 3.
        int HalfX2 = (int)(BoundRect[0]/4*0.7070000000000001);
        int HalfY2 = (int)(BoundRect[1]/4*0.7070000000000001);
        // With width 20, SpaceX = 10 - 3 = 7, so each arm tip spans only from 7 to 10 along the
        // box edges, leaving narrow arms.
        int SpaceX = HalfX - HalfX2;
        int SpaceY = HalfY - HalfY2;

        ObjLib.m_nPara[0]  =  m_nMarkPoints;
        ObjLib.m_Points = new Point[m_nMarkPoints];

        // starting right point
        ObjLib.m_Points[0] = new Point(BoundRect[2] + HalfX2, BoundRect[3]);
        // Points 1 and 2 are the upper-right tip on the right and top edges. Points 0, 3, 6 and 9
        // are the notches on the axes, HalfX2 or HalfY2 from the center.
        ObjLib.m_Points[1] = new Point(BoundRect[2] + HalfX, BoundRect[3] - SpaceY);
        ObjLib.m_Points[2] = new Point(BoundRect[2] + SpaceX, BoundRect[3] - HalfY);
        ObjLib.m_Points[3] = new Point(BoundRect[2], BoundRect[3] - HalfY2);
        ObjLib.m_Points[4] = new Point(BoundRect[2] - SpaceX, BoundRect[3] - HalfY);
        ObjLib.m_Points[5] = new Point(BoundRect[2] - HalfX, BoundRect[3] - SpaceY);
        ObjLib.m_Points[6] = new Point(BoundRect[2] - HalfX2, BoundRect[3]);
        ObjLib.m_Points[7] = new Point(BoundRect[2] - HalfX, BoundRect[3] + SpaceY);
        ObjLib.m_Points[8] = new Point(BoundRect[2] - SpaceX, BoundRect[3] + HalfY);
        ObjLib.m_Points[9] = new Point(BoundRect[2], BoundRect[3] + HalfY2);
        ObjLib.m_Points[10] = new Point(BoundRect[2] + SpaceX, BoundRect[3] + HalfY);
        ObjLib.m_Points[11] = new Point(BoundRect[2] + HalfX, BoundRect[3] + SpaceY);
    }
}

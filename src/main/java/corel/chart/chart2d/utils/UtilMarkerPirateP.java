/*
 * Builds a 12-point cross marker whose four arms flare out toward the box edges and pinch in near
 * the center. It writes the count to ObjLib.m_nPara[0] and a new point array to ObjLib.m_Points.
 */
package corel.chart.chart2d.utils;

import corel.chart.chartutil.ObjectLib;

import java.awt.Point;

public class UtilMarkerPirateP extends UtilMarkerType {
    /* private data area */
    private int m_nMarkPoints;

    public UtilMarkerPirateP(){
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
        int QuartX = BoundRect[0]/4;
        int QuartY = BoundRect[1]/4;
        // Eighth-sizes place the pinch points; width 20 gives 20/8 = 2, while a width below 8
        // gives 0 and puts the pinch points on the center's vertical line.
        int OktoX = BoundRect[0]/8;
        int OktoY = BoundRect[1]/8;

        ObjLib.m_nPara[0]  =  m_nMarkPoints;
        ObjLib.m_Points = new Point[m_nMarkPoints];

        // starting upper right point
        ObjLib.m_Points[0] = new Point(BoundRect[2] + HalfX, BoundRect[3] - QuartY);
        // For width and height 20 around (0,0), the top half runs (10,-5), (2,-2), (5,-10),
        // (-5,-10), (-2,-2), (-10,-5). That is the right arm's upper corner, a pinch, the top
        // arm's two corners, a pinch, and the left arm's upper corner.
        ObjLib.m_Points[1] = new Point(BoundRect[2] + OktoX, BoundRect[3] - OktoY);
        ObjLib.m_Points[2] = new Point(BoundRect[2] + QuartX, BoundRect[3] - HalfY);
        ObjLib.m_Points[3] = new Point(BoundRect[2] - QuartX,BoundRect[3] - HalfY);
        ObjLib.m_Points[4] = new Point(BoundRect[2] - OktoX,BoundRect[3] - OktoY);
        ObjLib.m_Points[5] = new Point(BoundRect[2] - HalfX, BoundRect[3] - QuartY);

        // Points 6 to 11 mirror points 5 back to 0 below the center, so the left and right arm
        // ends are the vertical edges from 5 to 6 and from 11 to 0.
        ObjLib.m_Points[6] = new Point(BoundRect[2] - HalfX, BoundRect[3] + QuartY);
        ObjLib.m_Points[7] = new Point(BoundRect[2] - OktoX,BoundRect[3] + OktoY);
        ObjLib.m_Points[8] = new Point(BoundRect[2] - QuartX,BoundRect[3] + HalfY);
        ObjLib.m_Points[9] = new Point(BoundRect[2] + QuartX,BoundRect[3] + HalfY);
        ObjLib.m_Points[10] = new Point(BoundRect[2] + OktoX,BoundRect[3] + OktoY);
        ObjLib.m_Points[11] = new Point(BoundRect[2] + HalfX, BoundRect[3] + QuartY);
    }

}

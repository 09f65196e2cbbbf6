/*
 * Builds a 16-point X marker whose four diagonal arms end in stepped, square-notched tips. It
 * writes the count to ObjLib.m_nPara[0] and a new point array to ObjLib.m_Points.
 */
package corel.chart.chart2d.utils;

import corel.chart.chartutil.ObjectLib;

import java.awt.Point;

public class UtilMarkerPirateX  extends UtilMarkerType {
    /* private data area */
    private int m_nMarkPoints;

    public UtilMarkerPirateX(){
        m_nMarkPoints = 16;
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
        int OktoX = BoundRect[0]/8;
        int OktoY = BoundRect[1]/8;

        ObjLib.m_nPara[0]  =  m_nMarkPoints;
        ObjLib.m_Points = new Point[m_nMarkPoints];

        // starting right point
        ObjLib.m_Points[0] = new Point(BoundRect[2] + OktoX, BoundRect[3]);
        // For width and height 20 around (0,0), points 0 to 4 are (2,0), (10,-5), (5,-5), (5,-10),
        // (0,-2). The path goes from the right notch out to the upper-right tip, which steps in at
        // (QuartX, -QuartY), then back to the top notch.
        ObjLib.m_Points[1] = new Point(BoundRect[2] + HalfX, BoundRect[3] - QuartY);
        ObjLib.m_Points[2] = new Point(BoundRect[2] + QuartX, BoundRect[3] - QuartY);
        ObjLib.m_Points[3] = new Point(BoundRect[2] + QuartX, BoundRect[3] - HalfY);
        // The four inner notches, points 0, 4, 8 and 12, lie on the axes OktoX or OktoY from the
        // center, so a box under 8 wide or high collapses the matching pair onto the center.
        ObjLib.m_Points[4] = new Point(BoundRect[2], BoundRect[3] - OktoY);

        ObjLib.m_Points[5] = new Point(BoundRect[2] - QuartX,BoundRect[3] - HalfY);
        ObjLib.m_Points[6] = new Point(BoundRect[2] - QuartX,BoundRect[3] - QuartY);
        ObjLib.m_Points[7] = new Point(BoundRect[2] - HalfX, BoundRect[3] - QuartY);
        ObjLib.m_Points[8] = new Point(BoundRect[2] - OktoX, BoundRect[3]);
        ObjLib.m_Points[9] = new Point(BoundRect[2] - HalfX, BoundRect[3] + QuartY);

        // The lower-left and lower-right tips repeat the same step pattern mirrored, ending at
        // point 15, which lines up with point 0 to close the outline.
        ObjLib.m_Points[10] = new Point(BoundRect[2] - QuartX, BoundRect[3] + QuartY);
        ObjLib.m_Points[11] = new Point(BoundRect[2] - QuartX,BoundRect[3] + HalfY);
        ObjLib.m_Points[12] = new Point(BoundRect[2], BoundRect[3] + OktoY);
        ObjLib.m_Points[13] = new Point(BoundRect[2] + QuartX,BoundRect[3] + HalfY);
        ObjLib.m_Points[14] = new Point(BoundRect[2] + QuartX,BoundRect[3] + QuartY);
        ObjLib.m_Points[15] = new Point(BoundRect[2] + HalfX, BoundRect[3] + QuartY);
    }

}

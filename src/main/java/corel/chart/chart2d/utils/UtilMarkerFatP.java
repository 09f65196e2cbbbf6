package corel.chart.chart2d.utils;

import corel.chart.chartutil.ObjectLib;

import java.awt.Point;

/**
 * Plus sign whose arms are half the box wide, traced as 12 vertices. Quart sets the arm thickness.
 */
public class UtilMarkerFatP  extends UtilMarkerType {
    /* private data area */
    private int m_nMarkPoints;

    public UtilMarkerFatP(){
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
        // With width 16: HalfX=8, QuartX=4, so each arm spans from -4 to +4 across.
        int HalfX  = BoundRect[0]/2;
        int HalfY  = BoundRect[1]/2;
        int QuartX = BoundRect[0]/4;
        int QuartY = BoundRect[1]/4;

        // The 12 points fill the array exactly; the outline is closed by the consumer.
        ObjLib.m_nPara[0]  =  m_nMarkPoints;
        ObjLib.m_Points = new Point[m_nMarkPoints];

        // starting upper right point
        ObjLib.m_Points[0]  = new Point(BoundRect[2] + HalfX, BoundRect[3] - QuartY);
        ObjLib.m_Points[1]  = new Point(BoundRect[2] + QuartX, BoundRect[3] - QuartY);
        ObjLib.m_Points[2]  = new Point(BoundRect[2] + QuartX, BoundRect[3] - HalfY);
        ObjLib.m_Points[3]  = new Point(BoundRect[2] - QuartX, BoundRect[3] - HalfY);
        ObjLib.m_Points[4]  = new Point(BoundRect[2] - QuartX,BoundRect[3] - QuartY);
        ObjLib.m_Points[5]  = new Point(BoundRect[2] - HalfX, BoundRect[3] - QuartY);

        ObjLib.m_Points[6]  = new Point(BoundRect[2] - HalfX, BoundRect[3] + QuartY);
        ObjLib.m_Points[7]  = new Point(BoundRect[2] - QuartX, BoundRect[3] + QuartY);
        ObjLib.m_Points[8]  = new Point(BoundRect[2] - QuartX,BoundRect[3] + HalfY);
        ObjLib.m_Points[9]  = new Point(BoundRect[2] + QuartX,BoundRect[3] + HalfY);
        ObjLib.m_Points[10] = new Point(BoundRect[2] + QuartX,BoundRect[3] + QuartY);
        ObjLib.m_Points[11]  = new Point(BoundRect[2] + HalfX, BoundRect[3] + QuartY);
    }
}

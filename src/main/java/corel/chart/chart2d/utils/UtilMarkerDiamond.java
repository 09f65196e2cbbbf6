package corel.chart.chart2d.utils;

import corel.chart.chartutil.ObjectLib;

import java.awt.Point;

/**
 * Diamond whose four vertices touch the middles of the bounding box edges.
 */
public class UtilMarkerDiamond extends UtilMarkerType {
    /* private data area */
    private int m_nMarkPoints;

    public UtilMarkerDiamond(){
        m_nMarkPoints = 4;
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
        // With an odd size, integer halving loses a pixel: a width of 7 gives HalfX=3.
        int HalfX = BoundRect[0]/2;
        int HalfY = BoundRect[1]/2;

        // The point count has to match the four points written below.
        ObjLib.m_nPara[0] =  m_nMarkPoints;
        ObjLib.m_Points    = new Point[m_nMarkPoints];

        // starting from the top point, and counterclockwise
        ObjLib.m_Points[0] = new Point(BoundRect[2], BoundRect[3] - HalfY);
        ObjLib.m_Points[1] = new Point(BoundRect[2] - HalfX, BoundRect[3]);
        ObjLib.m_Points[2] = new Point(BoundRect[2], BoundRect[3] + HalfY);
        ObjLib.m_Points[3] = new Point(BoundRect[2] + HalfX, BoundRect[3]);
    }
}

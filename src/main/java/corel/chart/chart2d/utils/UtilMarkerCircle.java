package corel.chart.chart2d.utils;

import corel.chart.chartutil.ObjectLib;

import java.awt.Point;

/**
 * An ellipse approximated by a 24-sided polygon inscribed in the bounding box.
 */
public class UtilMarkerCircle  extends UtilMarkerType {
    /* private data area */
    private int m_nMarkPoints;

    /**
     * Each step is 2*PI/24, that is 15 degrees.
     */
    public UtilMarkerCircle(){
        m_nMarkPoints = 24;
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

        double AngleInterval = 2*Math.PI/m_nMarkPoints;
        double Angle;
        int DeltX;
        int DeltY;

        ObjLib.m_nPara[0]  =  m_nMarkPoints;
        ObjLib.m_Points    = new Point[m_nMarkPoints];

        // starting from the rightmost point, and counterclockwise
        for(int i = 0; i < m_nMarkPoints; i++){
            // Angle, DeltX and DeltY are computed and never used; the Point below repeats the
            // math.
            Angle = AngleInterval*i*180/Math.PI;
            DeltX = (int)(HalfX*Math.cos(AngleInterval*i));
            DeltY = (int)(HalfX*Math.sin(AngleInterval*i));

            // The y value is subtracted because screen y points down, which is what makes the walk
            // counterclockwise. The int casts truncate toward zero, so the ellipse can shrink by
            // up to a pixel.
            ObjLib.m_Points[i] = new Point(BoundRect[2] + (int)(HalfX*Math.cos(AngleInterval*i)),
                                           BoundRect[3] -  (int)(HalfY*Math.sin(AngleInterval*i)));
        }
    }
}

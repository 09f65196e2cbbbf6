/*
 * Produces the four corners of a rectangle centered on the marker position, for use as a polygon
 * marker.
 */
package corel.chart.chart2d.utils;

import corel.chart.chartutil.ObjectLib;

import java.awt.Point;

public class UtilMarkerRect extends UtilMarkerType
{
        private int m_nMarkPoints;
        
        public UtilMarkerRect()
        {
                super();
                m_nMarkPoints   = 4;
        }
                
        /**
         * Corners run (+x,-y), (-x,-y), (-x,+y), (+x,+y) around the center. Halves are truncated,
         * so an odd extent of 5 spans only 4 pixels (center ±2).
         */
        public void GetPolyPoints(ObjectLib Para, int[] Bounds)
        {
                int hBounds     = Bounds[0]/2;
                int vBounds     = Bounds[1]/2;
                Para.m_nPara[0] = m_nMarkPoints;
                Para.m_Points   = new Point[m_nMarkPoints];
       
                Para.m_Points[0] = new Point( Bounds[2]+hBounds, Bounds[3]-vBounds );
                Para.m_Points[1] = new Point( Bounds[2]-hBounds, Bounds[3]-vBounds );
                Para.m_Points[2] = new Point( Bounds[2]-hBounds, Bounds[3]+vBounds );
                Para.m_Points[3] = new Point( Bounds[2]+hBounds, Bounds[3]+vBounds );
        }
}

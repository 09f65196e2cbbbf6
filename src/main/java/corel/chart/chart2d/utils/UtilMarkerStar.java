/*
 * Builds an eight-vertex four-pointed star with tips on the box edge midpoints and inner points on
 * the diagonals, written into the caller's ObjectLib.
 */
package corel.chart.chart2d.utils;

import corel.chart.chartutil.ObjectLib;

import java.awt.Point;

public class UtilMarkerStar extends UtilMarkerType
{
        private int m_nMarkPoints;

        public UtilMarkerStar()
        {
                super();
                m_nMarkPoints = 8;
        }
        
        public void GetPolyPoints(ObjectLib Para, int[] Bounds)
        {
                int hBounds     = Bounds[0]/2;
                int vBounds     =  Bounds[1]/2;
                // Inner offsets are one sixth of the extent, which gives thin arms. Extent 12 puts
                // the tips 6 from center on each axis and the inner points at (±2,±2), alternating
                // tip and inner point around the polygon.
                int qhBounds    = Bounds[0]/6;
                int qvBounds    = Bounds[1]/6;
                Para.m_nPara[0] = m_nMarkPoints;
                Para.m_Points   = new Point[m_nMarkPoints];

                Para.m_Points[0] = new Point(Bounds[2]+hBounds,Bounds[3]);
                Para.m_Points[1] = new Point(Bounds[2]+qhBounds,Bounds[3]-qvBounds);
                Para.m_Points[2] = new Point(Bounds[2],Bounds[3]-vBounds);
                Para.m_Points[3] = new Point(Bounds[2]-qhBounds,Bounds[3]-qvBounds);
                Para.m_Points[4] = new Point(Bounds[2]-hBounds,Bounds[3]);
                Para.m_Points[5] = new Point(Bounds[2]-qhBounds,Bounds[3]+qvBounds);
                Para.m_Points[6] = new Point(Bounds[2],Bounds[3]+vBounds);
                Para.m_Points[7] = new Point(Bounds[2]+qhBounds,Bounds[3]+qvBounds);
        }
}

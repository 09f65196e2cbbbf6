/*
 * Builds the eight vertices of a four-pointed star whose tips sit on the corners of the marker
 * box, and stores the vertex count and points in the caller's ObjectLib.
 */
package corel.chart.chart2d.utils;

import corel.chart.chartutil.ObjectLib;

import java.awt.Point;

public class UtilMarkerRStar extends UtilMarkerType
{
        private int m_nMarkPoints;

        public UtilMarkerRStar()
        {
                super();
                m_nMarkPoints   = 8;
        }
        /**
         * Bounds[0] and Bounds[1] give the horizontal and vertical extent, and Bounds[2] and
         * Bounds[3] the center; any point array already in Para is replaced. Example: {8,8,10,10}
         * gives (14,6),(10,8),(6,6),(8,10),(6,14),(10,12),(14,14),(12,10), with corner tips
         * alternating with inner points a quarter extent from center.
         */
        public void GetPolyPoints(ObjectLib Para, int[] Bounds)
        {
                int hBounds     = Bounds[0]/2;
                int vBounds     = Bounds[1]/2;
                int qhBounds    = Bounds[0]/4;
                int qvBounds    = Bounds[1]/4;
                Para.m_nPara[0] = m_nMarkPoints;
                Para.m_Points   = new Point[m_nMarkPoints];

                Para.m_Points[0] = new Point( Bounds[2]+hBounds, Bounds[3]-vBounds);
                Para.m_Points[1] = new Point( Bounds[2],         Bounds[3]-qvBounds);
                Para.m_Points[2] = new Point( Bounds[2]-hBounds, Bounds[3]-vBounds);

                Para.m_Points[3] = new Point( Bounds[2]-qhBounds, Bounds[3]);
                Para.m_Points[4] = new Point( Bounds[2]-hBounds,  Bounds[3]+vBounds);
                Para.m_Points[5] = new Point( Bounds[2],          Bounds[3]+qvBounds);

                Para.m_Points[6] = new Point( Bounds[2]+hBounds, Bounds[3]+vBounds);
                Para.m_Points[7] = new Point( Bounds[2]+qhBounds, Bounds[3]);
        }
}

/*
 * Builds a three-point triangle marker with its apex centered on the smaller-y edge of the box and
 * its base across the larger-y edge, stored in the caller's ObjectLib.
 */
package corel.chart.chart2d.utils;

import corel.chart.chartutil.ObjectLib;

import java.awt.Point;

public class UtilMarkerTriangle extends UtilMarkerType
{
        private int m_nMarkPoints;

        public UtilMarkerTriangle()
        {
                super();
                m_nMarkPoints   = 3;
        }
        
        public void GetPolyPoints(ObjectLib Para, int[] Bounds)
        {
                int hBounds     = Bounds[0]/2;
                int vBounds     = Bounds[1]/2;
                Para.m_nPara[0] = m_nMarkPoints;
                Para.m_Points   = new Point[m_nMarkPoints];
                
                // With extent 10 at center (20,20) the vertices are (20,15), (15,25), (25,25).
                Para.m_Points[0] = new Point( Bounds[2], Bounds[3]-vBounds );
                Para.m_Points[1] = new Point( Bounds[2]-hBounds, Bounds[3]+vBounds );
                Para.m_Points[2] = new Point( Bounds[2]+hBounds, Bounds[3]+vBounds );
        }
}

/*
 * Builds an eight-vertex skewed star: four tips on the box corners are joined through inner points
 * that sit off the axes, so the arms lean like a pinwheel. The vertex count and points go into the
 * caller's ObjectLib.
 */
package corel.chart.chart2d.utils;

import corel.chart.chartutil.ObjectLib;

import java.awt.Point;

public class UtilMarkerSStar extends UtilMarkerType
{
        private int m_nMarkPoints;

        public UtilMarkerSStar()
        { 
                super();
                m_nMarkPoints   = 8;
        }

        public void GetPolyPoints(ObjectLib Para, int[] Bounds)
        {
                int hBounds     = Bounds[0]/2;
                int vBounds     = Bounds[1]/2;
                int qhBounds    = Bounds[0]/4;
                int qvBounds    = Bounds[1]/4;
                // Sixth offsets pair with quarter offsets to push each inner point off the center
                // axes. With extent 12 at center (20,20) the points are
                // (26,14),(22,17),(14,14),(17,18),(14,26),(18,23),(26,26),(23,22).
                int shBounds    = Bounds[0]/6;
                int svBounds    = Bounds[1]/6;     
                Para.m_nPara[0] = m_nMarkPoints;
                Para.m_Points   = new Point[m_nMarkPoints];
                
                Para.m_Points[0] = new Point( Bounds[2]+hBounds, Bounds[3]-vBounds );
                Para.m_Points[1] = new Point( Bounds[2]+shBounds,Bounds[3]-qvBounds );
                Para.m_Points[2] = new Point( Bounds[2]-hBounds, Bounds[3]-vBounds );
                Para.m_Points[3] = new Point( Bounds[2]-qhBounds, Bounds[3]-svBounds);
                Para.m_Points[4] = new Point( Bounds[2]-hBounds, Bounds[3]+vBounds );
                Para.m_Points[5] = new Point( Bounds[2]-shBounds, Bounds[3]+qvBounds );
                Para.m_Points[6] = new Point( Bounds[2]+hBounds, Bounds[3]+vBounds );
                Para.m_Points[7] = new Point( Bounds[2]+qhBounds, Bounds[3]+svBounds );
        }
}

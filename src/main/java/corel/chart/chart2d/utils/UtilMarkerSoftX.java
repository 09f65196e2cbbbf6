/*
 * Builds a twelve-vertex X shape whose four arms end in flat cuts at the box edges, with notches
 * between the arms three eighths of the extent from center. The vertex count and points go into
 * the caller's ObjectLib.
 */
package corel.chart.chart2d.utils;

import corel.chart.chartutil.ObjectLib;

import java.awt.Point;

public class UtilMarkerSoftX extends UtilMarkerType
{
        private int m_nMarkPoints;

        public UtilMarkerSoftX()
        {
                super();
                m_nMarkPoints   = 12;  
        }

        public void GetPolyPoints(ObjectLib Param, int[] Bounds)
        {
                int hBounds     = Bounds[0]/2;
                int vBounds     = Bounds[1]/2;
                int qhBounds    = Bounds[0]/4;
                int qvBounds    = Bounds[1]/4;
                // Multiplying by 3 before dividing keeps the remainder: extent 12 gives 36/8 = 4,
                // where 3*(12/8) would give 3.
                int thBounds    = 3*Bounds[0]/8;
                int tvBounds    = 3*Bounds[1]/8;
                Param.m_nPara[0] = m_nMarkPoints;
                Param.m_Points  = new Point[m_nMarkPoints];

                // Points go around the center starting at the right notch. Each arm tip is a pair
                // such as (cx+h, cy-q) and (cx+q, cy-v), so extent 16 gives an arm edge from
                // (8,-4) to (4,-8) relative to center.
                Param.m_Points[0] = new Point(Bounds[2]+thBounds,Bounds[3]);
                Param.m_Points[1] = new Point(Bounds[2]+hBounds,Bounds[3]-qvBounds);
                Param.m_Points[2] = new Point(Bounds[2]+qhBounds,Bounds[3]-vBounds);
                Param.m_Points[3] = new Point(Bounds[2],Bounds[3]-tvBounds);
                Param.m_Points[4] = new Point(Bounds[2]-qhBounds,Bounds[3]-vBounds);
                Param.m_Points[5] = new Point(Bounds[2]-hBounds,Bounds[3]-qvBounds);
                Param.m_Points[6] = new Point(Bounds[2]-thBounds,Bounds[3]);
                Param.m_Points[7] = new Point(Bounds[2]-hBounds,Bounds[3]+qvBounds);
                Param.m_Points[8] = new Point(Bounds[2]-qhBounds,Bounds[3]+vBounds);
                Param.m_Points[9] = new Point(Bounds[2],Bounds[3]+tvBounds);
                Param.m_Points[10] = new Point(Bounds[2]+qhBounds,Bounds[3]+vBounds);
                Param.m_Points[11] = new Point(Bounds[2]+hBounds,Bounds[3]+qvBounds);
        }
}

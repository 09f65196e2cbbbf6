/*
 * Holds one face's index, its vertex count and the Line2D path outlining it.
 */
package corel.chart.chart3d;

public class FaceInfoStruct
{
   int FaceIndex;
   int FaceVertices;
   Line2D[] LineList=null;// Face path
}

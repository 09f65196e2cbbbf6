/*
 * Holds the settings and point cloud for one 3D scatter chart.
 */
package corel.chart.chart3d;

public class Scatter3DStruct
{
	boolean[] 			Scat3DLegs = new boolean[3];  /* drawn over how many axii */
	boolean				Scat3DConnect;
	int					Scat3DMarker;

    /**
     * Starts null; the number of points is kept apart in nScatterPoints.
     */
    Point5DType []	       CloudPoints = null;
	int					nScatterPoints;
	dPoint3D 			FrameSize = new dPoint3D();

	boolean				bShowLabel;

} // Scatter3DStruct

/*
 * Plain double-precision 3D point whose fields start at zero.
 */
package corel.chart.chart3d;

public class fPoint3D
{
	double x;
	double y;
	double z;
}

/*
 * Plain pair of double coordinates, both zero until assigned.
 */
package corel.chart.chart3d;

public class fPoint2D
{
	double x;
	double y;
}

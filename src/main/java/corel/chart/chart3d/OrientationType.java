/*
 * Two orientation codes: horizontal 0 and vertical 1.
 */
package corel.chart.chart3d;

public class OrientationType
{
	static final int			HORIZONTAL		= 0x00;
	static final int			VERTICAL		= 0x01;
}

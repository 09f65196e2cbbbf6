/*
 * Integer codes for no axis, 0, or the X, Y or Z axis, 1 to 3.
 */
package corel.chart.chart3d;

public class NumAxisAssoc
 {
	static final int            NO_AXIS			= 0;
	static final int			XAXIS			= 1;
	static final int			YAXIS			= 2;
	static final int			ZAXIS			= 3;
}

/*
 * Holds a four-by-three integer matrix, zero-filled when created.
 */
package corel.chart.chart3d;

public class dMatrixType
{
	int[][] dMatrix = new int[4][3];
}

/*
 * Three int fields, p, r and c, with no methods.
 */
package corel.chart.chart3d;

class PhysDataPair {
	int p, r, c;
}

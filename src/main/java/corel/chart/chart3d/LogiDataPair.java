/*
 * Two int fields, s and g, with no methods.
 */
package corel.chart.chart3d;

class LogiDataPair
{
	int s, g;
}

/*
 * Names the two boolean values that pick a log or linear scale.
 */
package corel.chart.chart3d;

public class ScaleType
{
	final static boolean LOGSCALE = true;
	final static boolean LINEARSCALE = false;

}

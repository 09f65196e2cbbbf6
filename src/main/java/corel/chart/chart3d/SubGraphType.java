/*
 * Int codes 0 to 7 for sub-graph layouts; MAX_SUBGRAPHTYPE, 8, is one past the last and equals the
 * count.
 */
package corel.chart.chart3d;

public class SubGraphType
{
	final static int Absolute = 0;
	final static int Stacked = 1;
	final static int SideBySide = 2;
	final static int Percent = 3;
	final static int NormalPie = 4;
	final static int PropPie = 5;
	final static int RingPie = 6;
	final static int RingPropPie = 7;
	final static int MAX_SUBGRAPHTYPE = 8;

} // SubGraphType

/*
 * Int codes 0 to 3 for low, high, both or neither side.
 */
package corel.chart.chart3d;

public class SideType
{
	final static int LowSide		= 0;
	final static int HighSide		= 1;
	final static int BothSides		= 2;
	final static int NeitherSide	= 3;

} // SideType

/*
 * Holds an axis's major hash count and a switch for manual setting.
 */
package corel.chart.chart3d;

public class TDG_AxisDivs
{
	boolean bManualMajorHash; // switch
    int nMajorHash;

} // TDG_AxisDivs

/*
 * Codes 0 and 1 plus a total slot; Max_Topo_Entries counts all three.
 */
package corel.chart.chart3d;

public class tagTopoEntries
{
	static final int Topo_Faces = 0;
	static final int Topo_Vertices = 1;
	static final int Topo_Total = 2;
	static final int Max_Topo_Entries = 3;
}

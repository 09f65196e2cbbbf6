/*
 * Holds a series, group and z value; Copy overwrites all three from another.
 */
package corel.chart.chart3d;

public class SortStruct
{
	int Series;
	int Group;
	int z;


	public void Copy(SortStruct Source)
	{
		Series = Source.Series;
		Group = Source.Group;
		z = Source.z;
	}

} // SortStruct

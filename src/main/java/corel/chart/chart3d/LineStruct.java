/*
 * Line segment between two 3D points, tagged with its object, group and series.
 */
package corel.chart.chart3d;

public class LineStruct
{
	dPoint3D p1;
	dPoint3D p2;
	int ObjID;
	int Group;
	int Series;

	//Constructor
	public LineStruct()
	{
		p1 = new dPoint3D();
		p2 = new dPoint3D();
	}
	
};

package corel.chart.chart3d;

import java.awt.Point;

public class Point5DType
{

	// Simple 3D point to indicate the x, y, and z location of the point.
	dPoint3D p3D;     

	// Temporary variable to hold the transformed x, y screen location.    
	Point p2D;

	public Point5DType()
	{
		p3D = new dPoint3D();
		p2D = new Point(0,0);
	}
	
}

/*
 * A line in 2D between two points, with an integer ID.
 */
package corel.chart.chart3d;

import java.awt.Point;

public class Line2D 
{
	Point []Point=new Point[2];
	int LineID;
	
	//Constructor
	public Line2D()
	{
		// Both points start at (0,0) so neither slot is null.
		for(int i=0;i<2;i++)
	   		Point[i] = new Point(0,0);
	}
}

/*
 * Holds a fixed table of riser size pairs scaled so 100 is the full size, and looks one pair up by
 * index, copying it into a Point the caller supplies.
 */
package corel.chart.chart3d;

import java.awt.Point;

public class C3DThick
{

public static final /*ShortPoint */ Point RiserSizeTable[] = new Point[] {
new /*ShortPoint */ Point(100, 100),		 /* both 100*/
new /*ShortPoint */ Point(75, 75),		 /* 3/4,  3/4*/
new /*ShortPoint */ Point(50, 50),		 /* 1/2,  1/2*/
new /*ShortPoint */ Point(25, 25),		 /* 1/4,  1/4*/
new /*ShortPoint */ Point(15, 15),		 /* .15,  .15*/
new /*ShortPoint */ Point(3, 3),		 /* .03,  .03*/
new /*ShortPoint */ Point(25, 75),		 /* 1/4,  3/4*/
new /*ShortPoint */ Point(75, 25),		 /* 3/4,  1/4*/
new /*ShortPoint */ Point(75, 100),		 /* 3/4,  100*/
new /*ShortPoint */ Point(50, 100),		 /* 1/2,  100*/
new /*ShortPoint */ Point(25, 100),		 /* 1/4,  100*/
new /*ShortPoint */ Point(3, 100),		 /* .03,  100*/
new /*ShortPoint */ Point(100, 75),		 /* 100,  3/4*/
new /*ShortPoint */ Point(100, 50),		 /* 100,  1/2*/
new /*ShortPoint */ Point(100, 25),		 /* 100,  1/4*/
new /*ShortPoint */ Point(100, 3)		 /* 100,  .03*/
};
/**
 * This is 16, the exclusive upper bound checked by GetRiserThick3D.
 */
public static final int MAX_RiserSizeTable =  RiserSizeTable.length;


public static void GetRiserThick3D( Point pWidths, int nIndex )
{
	// A null Point or an index outside 0..15 (say 16) returns without writing anything, so pWidths
	// keeps whatever the caller put there.
	if (pWidths == null || nIndex < 0 || nIndex >= MAX_RiserSizeTable)
		return;

	pWidths.x = RiserSizeTable[ nIndex ].x;
	pWidths.y = RiserSizeTable[ nIndex ].y;
	return;
}
}

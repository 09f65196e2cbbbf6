package corel.chart.chart3d;

// Label Placement describes where the label is to be placed.
// Enums include:
//                  kInsideFlyout 
//                  kOutsideFlyout 
//                  kInsideOnWall     
//                  kOutsideOnWall
//                  kInsideAlongAxis  
//                  kOutsideAlongAxis 
//                  kInsideAxisWall 
//                  kOutsideAxisWall
//                  kInsideStickOut 
//                  kOutsideStickOut 
//                  kEdgeFace 

public class LabelPlacement     
{ 
	/**
	 * For codes 0 to 9, even values are inside and odd values are outside, in pairs. For example,
	 * 4 and 5 are both along-axis, so value | 1 gives the outside form.
	 */
	static final int       kInsideFlyout   = 0;
	static final int       kOutsideFlyout  = 1;
	static final int       kInsideOnWall   = 2;
	static final int       kOutsideOnWall  = 3;
	static final int       kInsideAlongAxis  = 4;
	static final int       kOutsideAlongAxis = 5;
	static final int       kInsideAxisWall = 6;     
	static final int       kOutsideAxisWall  = 7;
	static final int       kInsideStickOut   = 8;
	static final int       kOutsideStickOut  = 9;
	/**
	 * kEdgeFace has no inside or outside partner, so the pairing rule above does not cover it.
	 */
	static final int       kEdgeFace         = 10;     
	
}

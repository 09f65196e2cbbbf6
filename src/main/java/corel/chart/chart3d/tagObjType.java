/*
 * Object-kind codes numbered 0 through 24. Max_Obj_Types is 25, one past the last code, so it
 * equals the number of codes.
 */
package corel.chart.chart3d;

public class tagObjType
{
	static final int Obj_Custom = 0;
	static final int Obj_Cube = 1;
	static final int Obj_ModCube = 2;
	static final int Obj_CutCorner = 3;
	static final int Obj_Pyramid = 4;
	static final int Obj_Octagon = 5;
	static final int Obj_DoDeca = 6;
	static final int Obj_Triangle1 = 7;
	static final int Obj_Triangle2 = 8;
	static final int Obj_Triangle3 = 9;
	static final int Obj_Triangle4 = 10;
	static final int Obj_Right = 11;
	static final int Obj_Left = 12;
	static final int Obj_Top = 13;
	static final int Obj_Bottom = 14;
	static final int Obj_Front = 15;
	static final int Obj_Back = 16;
	static final int Obj_Front_45 = 17;
	static final int Obj_Back_45 = 18;
	static final int Obj_Front_135 = 19;
	static final int Obj_Back_135 = 20;
	static final int Obj_xyPlane = 21;
	static final int Obj_xzPlane = 22;
	static final int Obj_yzPlane = 23;
	static final int Obj_PseudoLine = 24;
	/**
	 * Hard-coded, not derived, so adding a code means raising this value by hand.
	 */
	static final int Max_Obj_Types = 25;
}

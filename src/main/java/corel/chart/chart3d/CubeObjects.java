/*
 * Indices 0 to 2 for three cube surfaces; Max_Object equals their count.
 */
package corel.chart.chart3d;

public class CubeObjects {

  static final int Floor_Obj = 0;
  static final int LeftWall_Obj = 1;
  static final int RightWall_Obj = 2;
  static final int Max_Object = 3;
}

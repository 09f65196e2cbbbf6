/*
 * Pairs an object structure, initially null, with an integer DisplayWhen.
 */
package corel.chart.chart3d;

public class CubeObjType {
	
	ObjectStruct Obj = null;
	int DisplayWhen;

}

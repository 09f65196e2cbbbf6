package corel.chart.chart3d;

public class C3DMainDefine 
{
	/**
	 * Sentinel for "no value assigned".
	 */
	static final int NO_VALUE = -1;	//No value assigned
}

/*
 * Color model codes, numbered consecutively from 0 to 7, that ColorModelStruct stores in its
 * nColorModel field.
 */
package corel.chart.chart3d;

public class ColorModelConstants
{
	static final int CM_BY_FACE   =  0;
	static final int CM_BY_SERIES =  1;
	static final int CM_BY_GROUP  =  2;
	static final int CM_BY_ANGLE  =  3;
	static final int CM_BY_HEIGHT =  4;
	static final int CM_BY_VALUE_X =  5;
	static final int CM_BY_VALUE_Y =  6;
	static final int CM_BY_VALUE_Z =  7;
	/**
	 * The number of codes, one past the last valid code.
	 */
	static final int NUM_CM_TYPES =  8;
}

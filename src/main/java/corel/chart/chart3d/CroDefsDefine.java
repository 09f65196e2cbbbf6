/*
 * Two families of contiguous integer ranges. The A ranges tile 1..511 with no gaps or overlaps,
 * and the O ranges tile 1..1279 in blocks of 255 or 256. The attribute numbers 449 to 491 handled
 * in CroAttr lie inside A_RANGE.
 */
package corel.chart.chart3d;

public class CroDefsDefine {

	static final int A2D_RANGE_BEGIN =	1;
	static final int A2D_RANGE_END =	255;

	static final int A3D_RANGE_BEGIN =	256;
	static final int A3D_RANGE_END =	351;

	static final int AAN_RANGE_BEGIN =	352;
	static final int AAN_RANGE_END =	415;

	static final int ATX_RANGE_BEGIN =	416;
	static final int ATX_RANGE_END =	447;

	static final int A_RANGE_BEGIN =	448;
	static final int A_RANGE_END =	511;

	static final int O_RANGE_BEGIN =	1;
	static final int O_RANGE_END =	255;

	static final int O2D_RANGE_BEGIN =	256;
	static final int O2D_RANGE_END = 511;

	static final int O3D_RANGE_BEGIN =    512;
	static final int O3D_RANGE_END =	767;

	static final int OTX_RANGE_BEGIN =	768;
	static final int OTX_RANGE_END =      1023;

	static final int OAN_RANGE_BEGIN =	1024;
	static final int OAN_RANGE_END =      1279;


	   
}

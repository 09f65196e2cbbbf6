/*
 * Five consecutive integer ID ranges, which with the hex bases run 1–271, 272–447, 448–511,
 * 512–575 and 576–703, so each begins right after the previous one ends.
 */
package corel.chart.chart2d;

public class CroUdfsDefine
{
	static final int U2D_RANGE_BEGIN = 1;
	static final int U2D_RANGE_END   = (U2D_RANGE_BEGIN + 270);

	static final int U3D_RANGE_BEGIN = 0x0110;
	static final int U3D_RANGE_END   = (U3D_RANGE_BEGIN + 175);

	static final int UAN_RANGE_BEGIN = 0x01C0;
	static final int UAN_RANGE_END   = (UAN_RANGE_BEGIN + 63);

	static final int UTX_RANGE_BEGIN = 0x0200;
	static final int UTX_RANGE_END   = (UTX_RANGE_BEGIN + 63);

	static final int U_RANGE_BEGIN   = 0x0240;
	static final int U_RANGE_END     = (U_RANGE_BEGIN  + 127);

}

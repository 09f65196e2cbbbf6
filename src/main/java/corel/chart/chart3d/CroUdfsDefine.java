/*
 * Five adjacent integer ranges tiling 1..703 without gaps; each END is one below the next BEGIN.
 */
package corel.chart.chart3d;

public class CroUdfsDefine {

	static final int U2D_RANGE_BEGIN=	1;
	static final int U2D_RANGE_END = 271;

	static final int U3D_RANGE_BEGIN= 272;
	static final int U3D_RANGE_END = 447;

	static final int UAN_RANGE_BEGIN= 448;
	static final int UAN_RANGE_END = 511;

	static final int UTX_RANGE_BEGIN= 512;
	static final int UTX_RANGE_END = 575;

	static final int U_RANGE_BEGIN= 576;
	static final int U_RANGE_END = 703;
	   
}

/*
 * Int codes for accessor calls; several names share 0, so a code means something only in its own
 * context.
 */
package corel.chart.chart3d;

public class StdAcssDefine
{

	final static int GEN_VALUE				=0;
	final static int SERIES_LABEL			=0;
	final static int SERIES_SPLIT			=1;
	final static int SERIES_EMPHASIZED		=2;
	final static int SERIES_SHOW_EBAR		=3;

	final static int GROUPS_LABEL			=0;
	final static int GROUPS_SPLIT			=0;

	final static int USES_DATALINES			=4;

	/**
	 * These three are separate bits (0x10, 0x20, 0x40), so they can be combined with OR without
	 * clashing.
	 */
	final static int DOES_EMPHTOLINE		=0x10;
	final static int IS_LINEGRAPH			=0x20;
	final static int DOES_EMPHTOBAR			=0x40;

	final static int SCAT3D_VALUE_X			=1;
	final static int SCAT3D_VALUE_Y	 		=2;

	/**
	 * Z reuses the general value code 0, while X and Y take 1 and 2.
	 */
	final static int SCAT3D_VALUE_Z		 	=GEN_VALUE;
	final static int SCAT3D_LABEL			=3;

} // StdAcssDefine

/*
 * Integer class codes for the parts of a 3D chart (headers, titles, data labels and markers,
 * floors, walls, riser faces, grid lines, scatter and tie lines), numbered without gaps from 0x200
 * to 0x23F. MAX_3D_OBJCLASS, 0x240, lies one past the last code, so the range covers 0x240 - 0x200
 * = 64 classes. The codes follow the alphabetical order of their names, so related parts sit side
 * by side only when their names share a prefix.
 */
package corel.chart.chart3d;

public class ObjClass3D 
{
	/**
	 * Subtracting 0x200 turns a code into a zero-based index; for example, O3D_FLOOR1 is 0x20D,
	 * which gives index 13.
	 */
	static final int            O3D_COLHEADER            		= 0x00200;
	static final int            O3D_COLHEADER_2D         		= 0x00201;
	static final int            O3D_COLHEADER_2D_SERIES  		= 0x00202;
	static final int            O3D_COLHEADER_2D_SCAT    		= 0x00203;
	static final int            O3D_COLHEADER_BOX        		= 0x00204;
	static final int            O3D_COLTITLE             		= 0x00205;
	static final int            O3D_COLTITLE_SCAT        		= 0x00206;
	static final int            O3D_COLTITLE_2D          		= 0x00207;
	static final int            O3D_COLTITLE_2D_SCAT     		= 0x00208;
	static final int            O3D_COLTITLE_BOX         		= 0x00209;
	static final int            O3D_DATALABEL            		= 0x0020A;
	static final int            O3D_DATALABEL_BOX        		= 0x0020B;
	static final int            O3D_DATAMARKER           		= 0x0020C;
	/**
	 * The floors and each of the two walls come in runs of three consecutive codes, so part n of a
	 * run is its member 1 plus n - 1.
	 */
	static final int            O3D_FLOOR1               		= 0x0020D;
	static final int            O3D_FLOOR2               		= 0x0020E;
	static final int            O3D_FLOOR3               		= 0x0020F;
	static final int            O3D_FRAMEGRID_X          		= 0x00210;
	static final int            O3D_FRAMEGRID_Y          		= 0x00211;
	static final int            O3D_FRAMEGRID_Z          		= 0x00212;
	/**
	 * Because of the alphabetical order this code, 0x213, lies apart from the numbered riser
	 * faces, which begin at 0x220.
	 */
	static final int            O3D_LASTRISERFACE        		= 0x00213;
	static final int            O3D_LEFTWALL1            		= 0x00214;
	static final int            O3D_LEFTWALL2            		= 0x00215;
	static final int            O3D_LEFTWALL3            		= 0x00216;
	static final int            O3D_LYHEADER             		= 0x00217;
	static final int            O3D_LYHEADER_2D          		= 0x00218;
	static final int            O3D_LYHEADER_BOX         		= 0x00219;
	static final int            O3D_LYTITLE              		= 0x0021A;
	static final int            O3D_LYTITLE_2D           		= 0x0021B;
	static final int            O3D_LYTITLE_BOX          		= 0x0021C;
	static final int            O3D_RIGHTWALL1           		= 0x0021D;
	static final int            O3D_RIGHTWALL2           		= 0x0021E;
	static final int            O3D_RIGHTWALL3           		= 0x0021F;
	/**
	 * Riser faces 1 to 9 use the consecutive codes 0x220 to 0x228, so face n is O3D_RISERFACE1 + n
	 * - 1; face 4 gives 0x223.
	 */
	static final int            O3D_RISERFACE1           		= 0x00220;
	static final int            O3D_RISERFACE2           		= 0x00221;
	static final int            O3D_RISERFACE3           		= 0x00222;
	static final int            O3D_RISERFACE4           		= 0x00223;
	static final int            O3D_RISERFACE5           		= 0x00224;
	static final int            O3D_RISERFACE6           		= 0x00225;
	static final int            O3D_RISERFACE7           		= 0x00226;
	static final int            O3D_RISERFACE8           		= 0x00227;
	static final int            O3D_RISERFACE9           		= 0x00228;
	/**
	 * The riser grid codes keep X, Y, Z order, like the frame grid codes at 0x210 to 0x212.
	 */
	static final int            O3D_RISERGRID_X          		= 0x00229;
	static final int            O3D_RISERGRID_Y          		= 0x0022A;
	static final int            O3D_RISERGRID_Z          		= 0x0022B;
	static final int            O3D_ROWHEADER            		= 0x0022C;
	static final int            O3D_ROWHEADER_2D         		= 0x0022D;
	static final int            O3D_ROWHEADER_2D_GROUPS  		= 0x0022E;
	static final int            O3D_ROWHEADER_2D_SCAT    		= 0x0022F;
	static final int            O3D_ROWHEADER_BOX        		= 0x00230;
	static final int            O3D_ROWTITLE             		= 0x00231;
	static final int            O3D_ROWTITLE_SCAT        	  	= 0x00232;
	static final int            O3D_ROWTITLE_2D          		= 0x00233;
	static final int            O3D_ROWTITLE_2D_SCAT     		= 0x00234;
	static final int            O3D_ROWTITLE_BOX         		= 0x00235;
	static final int            O3D_RYHEADER             		= 0x00236;
	static final int            O3D_RYHEADER_2D          		= 0x00237;
	static final int            O3D_RYHEADER_BOX         		= 0x00238;
	static final int            O3D_RYTITLE              		= 0x00239;
	static final int            O3D_RYTITLE_2D           		= 0x0023A;
	static final int            O3D_RYTITLE_BOX          		= 0x0023B;
	static final int            O3D_SCATTERLINE          		= 0x0023C;
	/**
	 * The tie line codes for XX, YY and ZZ take the last three values, 0x23D to 0x23F.
	 */
	static final int            O3D_TIELINE_XX	         		= 0x0023D;
	static final int            O3D_TIELINE_YY	         		= 0x0023E;
	static final int            O3D_TIELINE_ZZ	         		= 0x0023F;
	
	/**
	 * One past the highest code; a table indexed by code - 0x200 needs 0x40, or 64, slots.
	 */
	static final int	MAX_3D_OBJCLASS						= 0x00240;
	
}

/*
 * Holds the names of chart types, mouse handlers, coordinate helpers, markers and dialogs as
 * String constants. Some are full names in the corel.chart packages. Others are short names that
 * equal their own field names. ChartTypePath, MarkerTypePath and ChartTypePath3D end in a dot, so
 * a short name joined to one of them makes a full name. For example, ChartTypePath3D plus
 * ChartType_Bar gives corel.chart.chart3d.ChartType_Bar.
 */
package corel.chart.chartutil;

public interface ChartClassLoader
{
	public final static String ChartTypePath = "corel.chart.chart2d.";

	// Chart types
	public final static String	MarkerTypePath 			= ChartTypePath + "utils.";
	public final static String 	Chart_2D_Path 			= ChartTypePath + "Chart_2D";
	/**
	 * The 3D entries spell out corel.chart.chart3d. in full rather than using ChartTypePath3D, so
	 * changing that prefix leaves them as they are.
	 */
	public final static String	Chart_3D_Path 			= "corel.chart.chart3d.Chart_3D";
	public final static String 	Chart_2D_Mouse 			= ChartTypePath + "MouseActions2D";
	public final static String 	Chart_3D_Mouse 			= "corel.chart.chart3d.MouseActions3D";
	/**
	 * These three name classes in this file's own package, corel.chart.chartutil, written out in
	 * full.
	 */
	public final static String 	Chart_Object 			= "corel.chart.chartutil.ObjectLib";
	public final static String 	Chart_ChartInfo 		= "corel.chart.chartutil.ChartInfo";
	public final static String 	Chart_Tracker 			= "corel.chart.chartutil.Tracker";
	public final static String 	Chart_2D_Dlgs 			= ChartTypePath + "ChartDlgs";

	// General, Polar and Pie utilities
	public final static String 	CoordGeneral			= ChartTypePath + "UtilCoordGeneral";
	public final static String 	CoordPolar 				= ChartTypePath + "UtilCoordPolar";
	public final static String 	CoordPie 				= ChartTypePath + "UtilCoordPie";

	// 2D Chart types
	public final static String 	ChartType_VB_SBS		= "ChartType_VB_SBS";
	public final static String 	ChartType_VB_STD		= "ChartType_VB_STD";
	public final static String 	ChartType_VB_DSBS		= "ChartType_VB_DSBS";
	public final static String 	ChartType_VB_DSTD		= "ChartType_VB_DSTD";
	public final static String 	ChartType_VB_BSBS		= "ChartType_VB_BSBS";
	public final static String 	ChartType_VB_BSTD		= "ChartType_VB_BSTD";
	public final static String 	ChartType_HB_SBS		= "ChartType_HB_SBS";
	public final static String 	ChartType_HB_STD		= "ChartType_HB_STD";
	public final static String 	ChartType_HB_DSBS		= "ChartType_HB_DSBS";
	public final static String 	ChartType_HB_DSTD		= "ChartType_HB_DSTD";
	public final static String 	ChartType_HB_BSBS		= "ChartType_HB_BSBS";
	public final static String 	ChartType_HB_BSTD		= "ChartType_HB_BSTD";
	/**
	 * VL, HL, VA and HA share a different set of six suffixes: ABS, STD, BABS, BSTD, DABS and
	 * DSTD.
	 */
	public final static String 	ChartType_VL_ABS		= "ChartType_VL_ABS";
	public final static String 	ChartType_VL_STD		= "ChartType_VL_STD";
	public final static String 	ChartType_VL_BABS		= "ChartType_VL_BABS";
	public final static String 	ChartType_VL_BSTD		= "ChartType_VL_BSTD";
	public final static String 	ChartType_VL_DABS		= "ChartType_VL_DABS";
	public final static String 	ChartType_VL_DSTD		= "ChartType_VL_DSTD";
	public final static String 	ChartType_HL_ABS		= "ChartType_HL_ABS";
	public final static String 	ChartType_HL_STD		= "ChartType_HL_STD";
	public final static String 	ChartType_HL_BABS		= "ChartType_HL_BABS";
	public final static String 	ChartType_HL_BSTD		= "ChartType_HL_BSTD";
	public final static String 	ChartType_HL_DABS		= "ChartType_HL_DABS";
	public final static String 	ChartType_HL_DSTD		= "ChartType_HL_DSTD";
	public final static String 	ChartType_VA_ABS		= "ChartType_VA_ABS";
	public final static String 	ChartType_VA_STD		= "ChartType_VA_STD";
	public final static String 	ChartType_VA_BABS		= "ChartType_VA_BABS";
	public final static String 	ChartType_VA_BSTD		= "ChartType_VA_BSTD";
	public final static String 	ChartType_VA_DABS		= "ChartType_VA_DABS";
	public final static String 	ChartType_VA_DSTD		= "ChartType_VA_DSTD";
	public final static String 	ChartType_HA_ABS		= "ChartType_HA_ABS";
	public final static String 	ChartType_HA_STD		= "ChartType_HA_STD";
	public final static String 	ChartType_HA_BABS		= "ChartType_HA_BABS";
	public final static String 	ChartType_HA_BSTD		= "ChartType_HA_BSTD";
	public final static String 	ChartType_HA_DABS		= "ChartType_HA_DABS";
	public final static String 	ChartType_HA_DSTD		= "ChartType_HA_DSTD";
	/**
	 * VU and HU carry no suffix.
	 */
	public final static String 	ChartType_VU			= "ChartType_VU";
	public final static String 	ChartType_HU			= "ChartType_HU";
	/**
	 * The Radar entries pair each of B, L and A with ABS and STD.
	 */
	public final static String 	ChartType_Radar_B_ABS	= "ChartType_Radar_B_ABS";
	public final static String 	ChartType_Radar_B_STD	= "ChartType_Radar_B_STD";
	public final static String 	ChartType_Radar_L_ABS	= "ChartType_Radar_L_ABS";
	public final static String 	ChartType_Radar_L_STD	= "ChartType_Radar_L_STD";
	public final static String 	ChartType_Radar_A_ABS	= "ChartType_Radar_A_ABS";
	public final static String 	ChartType_Radar_A_STD	= "ChartType_Radar_A_STD";
	public final static String 	ChartType_Scatter		= "ChartType_Scatter";
	public final static String 	ChartType_ScatterD		= "ChartType_ScatterD";
	public final static String 	ChartType_Gantt_V		= "ChartType_Gantt_V";
	public final static String 	ChartType_Gantt_H		= "ChartType_Gantt_H";
	public final static String 	ChartType_Polar			= "ChartType_Polar";
	public final static String 	ChartType_Table			= "ChartType_Table";
	public final static String 	ChartType_Pie			= "ChartType_Pie";

	// 3D Bar, Area, Unit and HiLo types
	// Vertical: Cluster combination
	public final static String 	ChartType_VB_3D_SBS 	= "ChartType_VB_3D_SBS";
	public final static String 	ChartType_VB_3D_STD 	= "ChartType_VB_3D_STD";
	public final static String 	ChartType_VB_3D_DSBS	= "ChartType_VB_3D_DSBS";
	public final static String 	ChartType_VB_3D_DSTD	= "ChartType_VB_3D_DSTD";
	public final static String 	ChartType_VB_3D_BSBS	= "ChartType_VB_3D_BSBS";
	public final static String 	ChartType_VB_3D_BSTD 	= "ChartType_VB_3D_BSTD";
	public final static String 	ChartType_VU_3D			= "ChartType_VU_3D";

	// Horizontal: Cluster combination
	public final static String 	ChartType_HB_3D_SBS 	= "ChartType_HB_3D_SBS";
	public final static String 	ChartType_HB_3D_STD 	= "ChartType_HB_3D_STD";
	public final static String 	ChartType_HB_3D_DSBS	= "ChartType_HB_3D_DSBS";
	public final static String 	ChartType_HB_3D_DSTD	= "ChartType_HB_3D_DSTD";
	public final static String 	ChartType_HB_3D_BSBS	= "ChartType_HB_3D_BSBS";
	public final static String 	ChartType_HB_3D_BSTD 	= "ChartType_HB_3D_BSTD";
	public final static String 	ChartType_HU_3D			= "ChartType_HU_3D";

	// Stock, HiLo & Volume
	public final static String 	ChartType_Stock			= "ChartType_Stock";

	// General Marker Utilities - 2D
	public final static String 	UtilMarkerRect			= "UtilMarkerRect";
	public final static String 	UtilMarkerRStar			= "UtilMarkerRStar";
	public final static String 	UtilMarkerPlainP		= "UtilMarkerPlainP";
	public final static String 	UtilMarkerCircle		= "UtilMarkerCircle";
	public final static String 	UtilMarkerDiamond		= "UtilMarkerDiamond";
	public final static String 	UtilMarkerPirateX		= "UtilMarkerPirateX";
	public final static String 	UtilMarkerPlainX		= "UtilMarkerPlainX";
	public final static String 	UtilMarkerTriangle		= "UtilMarkerTriangle";
	public final static String 	UtilMarkerSStar			= "UtilMarkerSStar";
	public final static String 	UtilMarkerFatP			= "UtilMarkerFatP";
	public final static String 	UtilMarkerStar			= "UtilMarkerStar";
	public final static String 	UtilMarkerSoftX			= "UtilMarkerSoftX";
	public final static String 	UtilMarkerPirateP		= "UtilMarkerPirateP";
	public final static String 	UtilMarkerFatX			= "UtilMarkerFatX";
	public final static String 	UtilMarkerCastle		= "UtilMarkerCastle";

	// dialogs
	public final static String	Chart_CAAxisGE_2D	= ChartTypePath + "DlgCAAxisGE_2D";
	
	/**
	 * Declared after the 3D full names above, none of which use it.
	 */
	public final static String ChartTypePath3D = "corel.chart.chart3d.";

	// Chart Type Classes
	public final static String 	ChartType_Bar			= "ChartType_Bar";
	public final static String 	ChartType_CutCorner		= "ChartType_CutCorner";
	public final static String 	ChartType_Octagon		= "ChartType_Octagon";
	public final static String 	ChartType_Pyramid		= "ChartType_Pyramid";
	public final static String 	ChartType_Cube			= "ChartType_Cube";
	public final static String 	ChartType_Diamond		= "ChartType_Diamond";
	public final static String 	ChartType_Series_Area	= "ChartType_Series_Area";
	public final static String 	ChartType_Series_Ribbons= "ChartType_Series_Ribbons";
	public final static String 	ChartType_Series_Steps	= "ChartType_Series_Steps";
	public final static String 	ChartType_Group_Area	= "ChartType_Group_Area";
	public final static String 	ChartType_Group_Ribbons	= "ChartType_Group_Ribbons";
	public final static String 	ChartType_Group_Steps	= "ChartType_Group_Steps";
	public final static String 	ChartType_Surface		= "ChartType_Surface";
	public final static String 	ChartType_Surface_Sides	= "ChartType_Surface_Sides";
	public final static String 	ChartType_Honey_Comb	= "ChartType_Honey_Comb";
}

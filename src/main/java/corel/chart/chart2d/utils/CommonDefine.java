/*
 * Holds the chart package's shared constants: numeric limits, small integer ids, font names and
 * style flags, position and orientation words, chart type codes and selection labels. Every member
 * is static, so it is read through the class name without an instance. All members except the
 * three font-name strings are final. For static final primitive and String fields, javac copies
 * the value into each class that reads them, so editing one here only takes effect after its users
 * are recompiled.
 */
package corel.chart.chart2d.utils;

import java.awt.Font;

public class CommonDefine {

    /**
     * Fixed upper bounds kept as plain ints; nothing in this class checks any count against them.
     */
    public final static int MAXAREACOLORS = 42;
    public final static int MAXLINECOLORS = 35;
    public final static int MAXCHARTFRAMS = 3;
    public final static int MAXCHARTTITLES = 8;

    /**
     * Three distinct ids, 1, 2 and 3, so a switch over them has no overlapping cases.
     */
    public final static int ID_Data_Frame = 1;
    public final static int ID_Titles = 2;
    public final static int ID_Lables = 3;

    /**
     * Both "none" markers share the value -3, so a stored id alone cannot tell a missing series
     * from a missing group. Being negative, either one used directly as an array index throws
     * ArrayIndexOutOfBoundsException.
     */
    public final static int NULL_SERIESID	= -3;
    public final static int NULL_GROUPID	= -3;

    /**
     * These three font names are not final, so any code may reassign them at run time and every
     * later reader sees the new name; they are also not inlined into other classes.
     */
    public static String  IDS_FONT_TimesRoman  = "TimesRoman";
    public static String  IDS_FONT_Helvetica   = "Helvetica";
    public static String  IDS_FONT_Courier     = "Courier";
    /**
     * Copies of the java.awt.Font style flags, so they can be passed straight to Font
     * constructors. PLAIN is 0 and the others are bit flags, so BOLD | ITALIC gives 3 for a bold
     * italic face.
     */
    public final static int BOLD = Font.BOLD; //	1
    public final static int PLAIN = Font.PLAIN; // 0
    public final static int ITALIC =Font.ITALIC; //2

    public final static int MAXSTRLEN = 256;
    /**
     * Adding anything positive to MAXINTEGER wraps around to a negative int, so it works only as a
     * sentinel or comparison bound.
     */
    public final static int MAXINTEGER = Integer.MAX_VALUE;
    /**
     * Finite and well below Double.MAX_VALUE, so a product such as MAXDOUBLE * 1.0E8 still stays
     * finite instead of becoming Infinity.
     */
    public final static double MAXDOUBLE = 1.0E300;

    /**
     * Position and orientation words held as exact, case-sensitive text; a string built at run
     * time must be compared with equals, not ==.
     */
    public static final String IDS_LEFT = "Left";
    public static final String IDS_RIGHT = "Right";
    public static final String IDS_BELOW = "Below";
    public static final String IDS_ABOVE = "Above";
    public static final String IDS_ON   = "On";
    public static final String IDS_AUTO = "Auto";
    public static final String IDS_VERTICAL = "Vertical";
    public static final String IDS_HORIZONTAL = "Horizontal";

    public static final String IDS_POLAR_AXIS = "Polor Axis";
    public static final String IDS_POLAR_ARGUMENT = "Polor Argument";

    /**
     * Chart type codes are grouped by a shared two-letter prefix, but the value is not always the
     * constant name. For example, IDS_TYPE_VB_STD holds "VB_STACKED" and IDS_TYPE_VB_DSBS holds
     * "VB_DUAL_AXIS_SBS", so code that matches on text must use the value.
     */
    public static final String IDS_TYPE_VB_SBS = "VB_SBS";
    public static final String IDS_TYPE_VB_STD = "VB_STACKED";
    public static final String IDS_TYPE_VB_DSBS = "VB_DUAL_AXIS_SBS";
    public static final String IDS_TYPE_VB_DSTD = "VB_DUAL_AXIS_STD";
    public static final String IDS_TYPE_VB_BSBS = "VB_BIPOLAR_SBS";
    public static final String IDS_TYPE_VB_BSTD = "VB_BIPOLAR_STD";

    public static final String IDS_TYPE_VL_ABS = "VL_ABSOLUTE";
    public static final String IDS_TYPE_VL_STD = "VL_STACKED";
    public static final String IDS_TYPE_VL_DABS = "VL_DUAL_AXIS_ABS";
    public static final String IDS_TYPE_VL_DSTD = "VL_DUAL_AXIS_STD";
    public static final String IDS_TYPE_VL_BABS = "VL_BIPOLAR_ABS";
    public static final String IDS_TYPE_VL_BSTD = "VL_BIPOLAR_STD";

    public static final String IDS_TYPE_VA_ABS = "VA_ABSOLUTE";
    public static final String IDS_TYPE_VA_STD = "VA_STACKED";
    public static final String IDS_TYPE_VA_DABS = "VA_DUAL_AXIS_ABS";
    public static final String IDS_TYPE_VA_DSTD = "VA_DUAL_AXIS_STD";
    public static final String IDS_TYPE_VA_BABS = "VA_BIPOLAR_ABS";
    public static final String IDS_TYPE_VA_BSTD = "VA_BIPOLAR_STD";
    public static final String IDS_TYPE_VU_LINE = "VU_LINE";

    public static final String IDS_TYPE_HB_SBS = "HB_SBS";
    public static final String IDS_TYPE_HB_STD = "HB_STACKED";
    public static final String IDS_TYPE_HB_DSBS = "HB_DUAL_AXIS_SBS";
    public static final String IDS_TYPE_HB_DSTD = "HB_DUAL_AXIS_STD";
    public static final String IDS_TYPE_HB_BSBS = "HB_BIPOLAR_SBS";
    public static final String IDS_TYPE_HB_BSTD = "HB_BIPOLAR_STD";

    public static final String IDS_TYPE_HL_ABS = "HL_ABSOLUTE";
    public static final String IDS_TYPE_HL_STD = "HL_STACKED";
    public static final String IDS_TYPE_HL_DABS = "HL_DUAL_AXIS_ABS";
    public static final String IDS_TYPE_HL_DSTD = "HL_DUAL_AXIS_STD";
    public static final String IDS_TYPE_HL_BABS = "HL_BIPOLAR_ABS";
    public static final String IDS_TYPE_HL_BSTD = "HL_BIPOLAR_STD";

    public static final String IDS_TYPE_HA_ABS = "HA_ABSOLUTE";
    public static final String IDS_TYPE_HA_STD = "HA_STACKED";
    public static final String IDS_TYPE_HA_DABS = "HA_DUAL_AXIS_ABS";
    public static final String IDS_TYPE_HA_DSTD = "HA_DUAL_AXIS_STD";
    public static final String IDS_TYPE_HA_BABS = "HA_BIPOLAR_ABS";
    public static final String IDS_TYPE_HA_BSTD = "HA_BIPOLAR_STD";
    public static final String IDS_TYPE_HU_LINE = "HU_LINE";


    public static final String IDS_TYPE_RADAR_B_ABS = "RADAR_B_ABS";
    public static final String IDS_TYPE_RADAR_B_STD = "RADAR_B_STD";
    public static final String IDS_TYPE_RADAR_L_ABS = "RADAR_L_ABS";
    public static final String IDS_TYPE_RADAR_L_STD = "RADAR_L_STD";
    public static final String IDS_TYPE_RADAR_A_ABS = "RADAR_A_ABS";
    public static final String IDS_TYPE_RADAR_A_STD = "RADAR_A_STD";

    public static final String IDS_TYPE_SCATTER = "SCATTER";
    public static final String IDS_TYPE_SCATTER_D = "SCATTER_D";
    public static final String IDS_TYPE_GANTT_H = "GANTT_H";
    public static final String IDS_TYPE_GANTT_V = "GANTT_V";
    public static final String IDS_TYPE_POLAR = "POLAR";
    public static final String IDS_TYPE_POLAR_D = "POLAR_D";
    public static final String IDS_TYPE_TABLE = "TABLE";

    public static final String IDS_DAUL_AXIS   = "Daul";
    public static final String IDS_BYPOLAR_AXIS   = "Bypolar";

    public static final String IDS_TYPE_PIE = "PIE";
    public static final String IDS_TYPE_DOUGHNUT = "DOUGHNUT";


    /**
     * The same codes with "_3D" inserted after the prefix, so "VB_3D_STACKED" and "VB_STACKED" are
     * different types to any equals check.
     */
    public static final String IDS_TYPE_VB_3D_SBS = "VB_3D_SBS";
    public static final String IDS_TYPE_VB_3D_STD = "VB_3D_STACKED";
    public static final String IDS_TYPE_VB_3D_DSBS = "VB_3D_DUAL_AXIS_SBS";
    public static final String IDS_TYPE_VB_3D_DSTD = "VB_3D_DUAL_AXIS_STD";
    public static final String IDS_TYPE_VB_3D_BSBS = "VB_3D_BIPOLAR_SBS";
    public static final String IDS_TYPE_VB_3D_BSTD = "VB_3D_BIPOLAR_STD";
    public static final String IDS_TYPE_VU_3D_LINE = "VU_3D_LINE";

    public static final String IDS_TYPE_HB_3D_SBS = "HB_3D_SBS";
    public static final String IDS_TYPE_HB_3D_STD = "HB_3D_STACKED";
    public static final String IDS_TYPE_HB_3D_DSBS = "HB_3D_DUAL_AXIS_SBS";
    public static final String IDS_TYPE_HB_3D_DSTD = "HB_3D_DUAL_AXIS_STD";
    public static final String IDS_TYPE_HB_3D_BSBS = "HB_3D_BIPOLAR_SBS";
    public static final String IDS_TYPE_HB_3D_BSTD = "HB_3D_BIPOLAR_STD";
    public static final String IDS_TYPE_HU_3D_LINE = "HU_3D_LINE";

    public static final String IDS_TYPE_STOCK = "STOCK";

    /**
     * Selection labels are readable text with spaces or single capitalised words, so none of them
     * equals any of the upper-case type codes above.
     */
    public static final String SELECT_DATA_AXIS_LABEL = "Data Axis Label";
    public static final String SELECT_CATE_AXIS_LABEL = "Cate Axis Label";
    public static final String SELECT_CHART_OBJ_LABEL = "Chart Obj Label";
    public static final String SELECT_PIE_COL_LABEL = "Pie Column Label";

    public static final String SELECT_MAJOR_GRID = "Major Grid";
    public static final String SELECT_MINOR_GRID = "Minor Grid";
    public static final String SELECT_CATEGORY_GRID = "Category Grid";
    public static final String SELECT_OVAL_GRID = "Oval Grid";

    public static final String SELECT_LINE = "Line";
    public static final String SELECT_POLYLINE = "Polyline";
    public static final String SELECT_BAR = "Bar";
    public static final String SELECT_POLYGON = "Polygon";
    public static final String SELECT_PIE_POLYGON = "Pie Polygon";
    public static final String SELECT_PIE_LINE = "Pie Line";
    public static final String SELECT_ZERO_AXIS = "Zero Axis";
    public static final String SELECT_ZERO_OVAL = "Zero Oval";
    public static final String SELECT_LEGEND_POLYGON = "Legend Polygon";
    public static final String SELECT_LEGEND_LABEL = "Legend Label";

    public static final String SELECT_CHART_FRAME = "Chart Frame";
    public static final String SELECT_LEGEND_FRAME = "Legend Frame";
}

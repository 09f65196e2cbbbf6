/*
 * Collects the package's chart defaults as static fields: chart type, frame size, colours, title
 * texts, fonts, axis, legend, pie and 3D settings. None of the fields is final, so a change made
 * by any class in the package is seen by every later reader. Chart_2D.Init copies the type IDs and
 * type name from here. The DataManager no-argument constructor picks its sample table from
 * bIsIntegerDataFile.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.CommonDefine;
import corel.chart.chart2d.utils.StringTable;

import java.awt.Color;
import java.awt.Font;

public class DefaultInit implements StringTable
{
// The current chart type: 
	static int  nChartTypeMajorID = 1;
	/**
	 * Chart_2D.Init copies these into its static type IDs; major 1 lies inside the 1..23 range
	 * that NewChartType accepts.
	 */
	static int  nChartTypeMinorID = 0;
	/**
	 * Init copies this text into m_strSelectedType.
	 */
	static String IDS_ChartTypeString = new String("Side by Side (VB)");

// layout type:
	static int ID_LAYOUT_TYPE = 0;

// default chart size;
	static int nMainFramWidth  = 500;
	/**
	 * 500 by 375 keeps a 4:3 width to height ratio.
	 */
	static int nMainFramHight  = 375;

// default data type;
	static boolean bIsIntegerDataFile = false;

// default frame area color;
	static int	  nMainFramAreaColor   = 1;
	
	/**
	 * The frame, data frame, legend frame and zero axis colours here are plain int values,
	 * separate from the java.awt.Color fields further down.
	 */
	static int	  nMainFramLineColor = 0;


// default data frame area color;
	static int	  nDataFramAreaColor= 2;

	static int	  nDataFramLineColor= 0;

// default legend frame area color;
	static int	  nLegdFramAreaColor = 2;
	
	static int	  nLegdFramLineColor = 0;

// x, y zero axis color:
	static int	  nZeroAxisColor1 = 0;
	static int	  nZeroAxisColor2 = 1;
	static int	  nZeroAxisColor3 = 2;


   	 /**
   	  * The three frame borders share the same value but are separate fields, so changing one
   	  * leaves the others as they are.
   	  */
   	 static int nMainFramBorderColor = 0xd7;
	 static int nDataFramBorderColor = 0xd7;
 	 static int nLegdFramBorderColor = 0xd7;

 	 static boolean   bFrameBorder 	 = false;
 	 static int   nFrameBorderType	 = 0;
 	 static double	  fBorderFactor	 = 0.030D;
// default frame fill attribute
     static boolean   bFrameFill     = true;


// default strings of texts
	static String IDS_MAIN_TITLE	 = "Title";

	static String IDS_SUB_TITLE		 = "Subtitle";

	static String IDS_FOOTNOTE		 = "Note: This is the footnote";

	static String IDS_GROUP_TITLE	 = "Row Title";

	static String IDS_SERIES_TITLE  = "Column Title";

	static String IDS_Y1AXIS_TITLE  = "Y1 Title";

	static String IDS_Y2AXIS_TITLE  = "Y2 Title";

	static String IDS_X1AXIS_TITLE  = "X1 Title";

// text font type in chart;
	static String FONT_TYPE_MAIN_TITLE		= CommonDefine.IDS_FONT_TimesRoman;
	/**
	 * Like the main title font above, the other seven title fonts use the same CommonDefine font
	 * name.
	 */
	static String FONT_TYPE_SUB_TITLE		= CommonDefine.IDS_FONT_TimesRoman;
	static String FONT_TYPE_FOOTNOTE		= CommonDefine.IDS_FONT_TimesRoman;
	static String FONT_TYPE_GROUP_TITLE		= CommonDefine.IDS_FONT_TimesRoman;
	static String FONT_TYPE_SERIES_TITLE	= CommonDefine.IDS_FONT_TimesRoman;
	static String FONT_TYPE_Y1AXIS_TITLE	= CommonDefine.IDS_FONT_TimesRoman;
	static String FONT_TYPE_Y2AXIS_TITLE	= CommonDefine.IDS_FONT_TimesRoman;
	static String FONT_TYPE_X1AXIS_TITLE	= CommonDefine.IDS_FONT_TimesRoman;

// text font style in chart;
	static int FONT_STYL_MAIN_TITLE		= Font.BOLD;
	static int FONT_STYL_SUB_TITLE		= Font.ITALIC;
	/**
	 * Style flags combine by bitwise or: ITALIC | BOLD is 2 | 1 = 3, the value java.awt.Font also
	 * names BOLDITALIC.
	 */
	static int FONT_STYL_FOOTNOTE		= Font.ITALIC | Font.BOLD;
	static int FONT_STYL_GROUP_TITLE		= Font.PLAIN;
	static int FONT_STYL_SERIES_TITLE		= Font.BOLD;
	static int FONT_STYL_Y1AXIS_TITLE		= Font.PLAIN;
	static int FONT_STYL_Y2AXIS_TITLE		= Font.PLAIN;
	static int FONT_STYL_X1AXIS_TITLE		= Font.PLAIN;

// text font size in chart;
	static int FONT_SIZE_MAIN_TITLE		= 18;
	/**
	 * The main title, at 18 above, is the largest title size; the footnote and group title are the
	 * smallest at 12.
	 */
	static int FONT_SIZE_SUB_TITLE		= 14;
	static int FONT_SIZE_FOOTNOTE		= 12;
	static int FONT_SIZE_GROUP_TITLE		= 12;
	static int FONT_SIZE_SERIES_TITLE	= 14;
	static int FONT_SIZE_Y1AXIS_TITLE	= 14;
	static int FONT_SIZE_Y2AXIS_TITLE	= 14;
	static int FONT_SIZE_X1AXIS_TITLE	= 14;

	static boolean ID_AUTO_LAOUT		= false;

	static int ID_NUMB_FRACTION			= 2;

	static int ID_DataType				= 0;

	static String IDS_BAR_THICKNESS		= "Default";

	static String IDS_BAR_SPACING		= "Major";

	static String IDS_MARKER_SHAPE		= "Rectangle";

	static String IDS_MARKER_SIZE		= "Default";

	static String ID_DATA_AXIS_TYPE		= "Linear";

	static boolean ID_DATA_ASCENDING	= true;

	static boolean ID_GROUP_TYPE		= true;

	static boolean ID_SERIES_REVERSE	= false;

	static boolean ID_GROUPS_REVERSE	= false;

	static boolean ID_ZERO_MINIMUM		= true;

	static boolean ID_SHOW_DATA_VALUE	= true;

	static String ID_DATA_VALUE_FORMAT	= "0";

	static String ID_DATA_VALUE_CATEGORY = "Fixed";

	static String ID_DATA_VALUE_POS		= "Default";

	static boolean ID_MAJOR_LINE_SHOW	= true;
	/**
	 * Several options, like this tick style, are kept as text strings rather than numeric codes.
	 */
	static String ID_MAJOR_TICK			= "Nornal with Ticks";
	static boolean ID_MAJOR_TICK_TYPE	= true;
	static int ID_MAJOR_NUMB_DIV		= 5;

	static boolean ID_MINOR_LINE_SHOW	= true;
	static String ID_MINOR_TICK			= "Outside Ticks";
	static boolean ID_MINOR_TICK_TYPE	= true;
	static int ID_MINOR_NUMB_DIV		= 2;

	static boolean ID_CATE_AXIS_SHOW	= true;

	static boolean ID_DATA_AXIS_DISPLAY_A= true;
	static boolean ID_DATA_AXIS_DISPLAY_B= false;
	static boolean ID_DATA_STAGGERED	= false;
	static boolean ID_DATA_EXLUDE_MIN	= false;
	static boolean ID_DATA_EXLUDE_MAX	= false;
	static boolean ID_ZEZO_AXIS_DISPLAY = true;

	static boolean ID_CATE_AXIS_DISPLAY_A=true;
	static boolean ID_CATE_AXIS_DISPLAY_B=false;
	static boolean ID_CATE_STAGGERED	= false;

	static boolean ID_LEGEND_DISPLAY	= true;
	static boolean ID_LEGEND_TEXT_FIT	= true;
	static String ID_LEGEND_TEXT_POS	= "Right";
	static String ID_LEGEND_LAYOUT		= "Auto";
	static int ID_LEGEND_COLUMNS		= 1;

	static String ID_MARKER_TYPE		= "Rectangle";
	static String FONT_TYPE_DATA_VALUE   = CommonDefine.IDS_FONT_TimesRoman;
	static String FONT_TYPE_DATA_AXIS    = CommonDefine.IDS_FONT_TimesRoman;
	static String FONT_TYPE_CATOGORY     = CommonDefine.IDS_FONT_TimesRoman;
	static String FONT_TYPE_LEGEND_SERIES= CommonDefine.IDS_FONT_TimesRoman;

	static int    FONT_STYL_DATA_VALUE   = Font.ITALIC;
	static int    FONT_STYL_DATA_AXIS    = Font.BOLD;
	static int    FONT_STYL_CATOGORY     = Font.PLAIN;
	static int    FONT_STYL_LEGEND_SERIES= Font.PLAIN;


	static int    FONT_SIZE_DATA_VALUE   = 10;
	static int    FONT_SIZE_DATA_AXIS    = 12;
	static int    FONT_SIZE_CATOGORY     = 12;
	/**
	 * The legend series font, at 6, is smaller than any other default font size here.
	 */
	static int    FONT_SIZE_LEGEND_SERIES= 6;


	static boolean ID_LINE_DISPLAY		= true;
	static String  UNI_LINE_WIDTH		  = "Default";
	static int UNI_LINE_1_COLOR_INDEX	  = 3;
	static int UNI_LINE_2_COLOR_INDEX	  = 4;

// coordinate axis color;
	static Color ZEZO_AXIS_COLOR1		  = Color.red;
	static Color ZEZO_AXIS_COLOR2		  = Color.yellow;
	static Color ZEZO_AXIS_COLOR3		  = Color.blue;

// stockvolume: high low color;
	static Color STOCK_VOLUME_COLOR     = Color.cyan;
	static Color STOCK_H_L_COLOR        = Color.yellow;

// stockvolume: open close color;
	static Color STOCK_O_C_COLOR_UP     = Color.white;
	static Color STOCK_O_C_COLOR_DOWN   = Color.black;
///////////////////////////////////////////////////////////////////////
//
// define default label move orientation;
//
///////////////////////////////////////////////////////////////////////
	static int nLabelMoveVertical	  = 6;
	static int nLabelMoveHorizontal   = 6;
	static int nLabelMovePolar		  = 8;
	static int nLabelMovePie		  = 4;

// pie ground defaults:
	static String PIE_RADIUS 			= "Default";
	static String PIE_HOLE_RADIUS 		= "Default";
	static String PIE_THICKNESS 		= "Default";
	static String PIE_DETACH	 		= "Default";

	static int PIE_INDEX_SLICE_DETACH = 1;
	static boolean PIE_SHOW_SLICE_VALUE = true;
	static boolean PIE_SHOW_FEELER_LINE = true;
	static boolean PIE_SHOW_COLUMN_NAME = true;

	/**
	 * The float literals widen to double without loss, since 0 and -60 are exact in float.
	 */
	static double  PIE_ROTATION 	  = 0.0f;
	static double  PIE_TILT_ANGLE 	  = -60.0f;

	static boolean PIE_SHOW_THE_SLICE = true;

	static double PIE_FEELER_SIZE_0 = 0.5D;
	static double PIE_FEELER_SIZE_1 = 1.2D;
	static double PIE_FEELER_SIZE_2 = 0.2D;

// 3D chart defaults:
	static double fZAngle 			= 3.9269908169872414D;
	static double fZLengthFactorX 	= 0.15D;
	static double fZLengthFactorY 	= 0.15D;
	static double fZToWallFactor	= 0.25D;
	static double fZThickFactor 	= 0.50D;
	/**
	 * 1/1.0D is computed in double and gives 1.0; the int 0 below widens to 0.0.
	 */
	static double fZLayerThickFactor= 1/1.0D;
	static double fZLayerSpaceFactor= 0;
}

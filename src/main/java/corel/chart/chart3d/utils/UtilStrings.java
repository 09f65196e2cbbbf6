/*
 * Holds fixed English names for chart parts and selection states as String constants, used by
 * field name or unqualified by implementing classes.
 */
package corel.chart.chart3d.utils;

public interface UtilStrings
{
	public final static String IDS_Title_Label		= "Title Label";
	public final static String IDS_Rectangle		= "Rectangle";
	public final static String IDS_Col				= "Column";
	public final static String IDS_Col_Text			= "Column Text";
	public final static String IDS_Col_Data			= "Column Data";
	public final static String IDS_Row				= "Row";
	public final static String IDS_Row_Text			= "Row Text";
	public final static String IDS_Row_Data			= "Row Data";
	/**
	 * These two and IDS_Wall_Line begin with a space, so they read as suffixes after another word.
	 * For example, "Row" followed by IDS_Text_Label gives "Row Text", the same text as
	 * IDS_Row_Text.
	 */
	public final static String IDS_Text_Label		= " Text";
	public final static String IDS_Data_Label		= " Data";
	/**
	 * Both arrays list floor, left wall and right wall in the same order, so one index picks
	 * matching entries. For example, index 1 gives Left Wall and Left Wall Line, and "Floor" plus
	 * IDS_Wall_Line equals IDS_Wall_Lines[0].
	 */
	public final static String[] IDS_Wall_Types		= {"Floor", "Left Wall", "Right Wall"};
	public final static String[] IDS_Wall_Lines		= {"Floor Line", "Left Wall Line", "Right Wall Line"};
	public final static String IDS_Wall_Line		= " Line";
	public final static String IDS_Chart_Obj		= "Chart Object";
	public final static String IDS_Total_Objs		= "Total";
	public final static String IDS_Title_Sel		= "Title Selected";
	public final static String IDS_Label_Sel		= "Label Selected";
	public final static String IDS_Line_Sel			= "Line Selected";
	public final static String IDS_Chart_Obj_Sel	= "Chart Object Selected";
	public final static String IDS_Walls_Sel		= "Walls Selected";
	public final static String IDS_Layout_Sel		= "IDS_Layout";
	public final static String IDS_Undefined		= "Undefined";
}

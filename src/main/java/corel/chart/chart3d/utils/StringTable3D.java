/*
 * Holds the fixed English display text for the 3D chart user interface as String constants. It
 * covers the 3D sub-menu names and their shape entries, the toolbar drop-down lists for viewing
 * angle, size, data order, coordinate scale, colouring, axes and shown objects, and the labels of
 * the layout and titles dialogs. Nothing here runs: code reads each text by field name, and a
 * class that implements the interface can use the names unqualified. Each value is a compile-time
 * constant, so the compiler copies it into every class that uses it, and a changed value only
 * shows up in classes that are recompiled.
 */
package corel.chart.chart3d.utils;

/**
 * Interface fields are implicitly public, static and final, so the written modifiers change
 * nothing. There is no lookup by key, so each text is reached only through its field name.
 */
public interface StringTable3D
{
	//Sub-menu names:
	public final static String IDS_Riser_Menu		= "3D Riser";
	public final static String IDS_Float_Menu		= "3D Floating";
	public final static String IDS_Connect_Menu		= "3D Connect";
	public final static String IDS_Surface_Menu		= "3D Surface";

	//Sub-menu options:
	public final static String IDS_Riser_Bars				= "Riser Bars";
	/**
	 * Shape entries follow the order of the four menu names above: riser shapes, then floating
	 * shapes, then the connected series and group shapes, then the surfaces.
	 */
	public final static String IDS_Riser_Pyramids			= "Riser Pyramids";
	public final static String IDS_Riser_Octagons			= "Riser Octagons";
	public final static String IDS_Riser_Cut_Corner_Bars	= "Riser Cut-Corner Bars";
	public final static String IDS_Floating_Cubes			= "Floating Cubes";
	public final static String IDS_Floating_Spheres			= "Floating Spheres";
	public final static String IDS_Connect_Series_Area		= "Connect Series Areas";
	public final static String IDS_Connect_Series_Bars		= "Connect Series Bars";
	public final static String IDS_Connect_Series_Ribbons	= "Connect Series Ribbons";
	public final static String IDS_Connect_Series_Steps		= "Connect Series Steps";
	public final static String IDS_Connect_Group_Area		= "Connect Group  Areas";
	public final static String IDS_Connect_Group_Bars		= "Connect Group  Bars";
	public final static String IDS_Connect_Group_Ribbons	= "Connect Group  Ribbons";
	public final static String IDS_Connect_Group_Steps		= "Connect Group  Steps";
	public final static String IDS_Surface					= "Surface";
	public final static String IDS_Surface_With_Sides		= "Surface With Sides";
	public final static String IDS_Honeycomb_Surface		= "Honeycomb Surface";
	public final static String IDS_Angles					= "Angle";
	
	//Tool bar combo box drop down:
	public final static String IDS_Standard_Angle			= "Standard Angle";
	/**
	 * These entries and IDS_Standard_Angle form one drop-down list of preset views. Unlike the
	 * later blocks, which start with a bare word such as Size or Color, this list starts with a
	 * full entry.
	 */
	public final static String IDS_Tall_and_Skinny			= "Tall and Skinny";
	public final static String IDS_From_the_Top				= "From the Top";
	public final static String IDS_Distorted				= "Distorted";
	public final static String IDS_Short_and_Fat			= "Short and Fat";
	public final static String IDS_Column_Eye				= "Column's Eye";
	public final static String IDS_Column_Emphasis			= "Column Emphasis";
	public final static String IDS_Few_Rows				= "Few Rows";
	public final static String IDS_Few_Columns				= "Few Columns";
	public final static String IDS_Distorted_Standard		= "Distorted Standard";
	public final static String IDS_Thick_Wall_for_Columns		= "Thick Wall for Columns";
	public final static String IDS_Shorter_and_Fatter				= "Shorter and Fatter";
	public final static String IDS_Thick_Wall_for_Rows				= "Thick Wall for Rows";
	public final static String IDS_Thick_Wall_Standard				= "Thick Wall Standard";
	public final static String IDS_California_Special				= "California Special";
	public final static String IDS_Blast_O_Vision						= "Blast-O-Vision";

	//Tool bar combo box drop down:
	public final static String IDS_Size								= "Size";
	/**
	 * Each label joins two percentages with X and pads them with leading spaces, so every number
	 * takes four characters and every label is eleven characters long. For example,
	 * IDS_Size_003_100 holds two spaces, 3%, X, a space and 100%. The field names write each
	 * number as three digits, as in 075 for 75%. A new entry needs the same padding to match the
	 * others.
	 */
	public final static String IDS_Size_100_100				= "100% X 100%";
	public final static String IDS_Size_075_075					= " 75% X  75%";
	public final static String IDS_Size_050_050					= " 50% X  50%";
	public final static String IDS_Size_025_025					= " 25% X  25%";
	public final static String IDS_Size_015_015					= " 15% X  15%";
	public final static String IDS_Size_003_003					= "  3% X   3%";
	public final static String IDS_Size_075_025					= " 75% X  25%";
	public final static String IDS_Size_025_075					= " 25% X  75%";
	public final static String IDS_Size_100_075					= "100% X  75%";
	public final static String IDS_Size_100_050					= "100% X  50%";
	public final static String IDS_Size_100_025					= "100% X  25%";
	public final static String IDS_Size_100_003					= "100% X   3%";
	public final static String IDS_Size_075_100					= " 75% X 100%";
	public final static String IDS_Size_050_100					= " 50% X 100%";
	public final static String IDS_Size_025_100					= " 25% X 100%";
	public final static String IDS_Size_003_100					= "  3% X 100%";

	//Tool bar combo box drop down:
	public final static String IDS_Data_Reverse						= "Data Reverse";	
	/**
	 * The three entries under the IDS_Data_Reverse word: reverse the series, reverse the groups,
	 * or show rows as series.
	 */
	public final static String IDS_Data_Reverse_Series				= "Reverse Series";
	public final static String IDS_Data_Reverse_Group					= "Reverse Groups";
	public final static String IDS_Data_Reverse_Row_Series			= "Show Row As Series";

	//Tool bar combo box drop down:
	public final static String IDS_Coordinate							= "Coordinate";
	/**
	 * Values in this block and the next three are single words written together without spaces,
	 * such as MinimumScale, so any code that matches on a value must use that exact text.
	 */
	public final static String IDS_Coordinate_MinimumScale			= "MinimumScale";
	public final static String IDS_Coordinate_ZeroPlane				= "ZeroPlane";
	public final static String IDS_Coordinate_Logarithmic			= "Logarithmic";
	/**
	 * The field name is IDS_CoordinateLinear, with no underscore after Coordinate, so references
	 * must spell it that way.
	 */
	public final static String IDS_CoordinateLinear					= "Linear";

	//Tool bar combo box drop down:
	public final static String IDS_Color								= "Color";
	/**
	 * Colouring entries: two automatic shading modes, five color-by modes and automatic divisions.
	 */
	public final static String IDS_Color_AutoShadeCube				= "AutoShadeCube";
	public final static String IDS_Color_AutoShadeRisers			= "AutoShadeRisers";
	public final static String IDS_Color_ColorByFace				= "ColorByFace";
	public final static String IDS_Color_ColorBySeries				= "ColorBySeries";
	public final static String IDS_Color_ColorByGroup				= "ColorByGroup";
	public final static String IDS_Color_ColorByHeight				= "ColorByHeight";
	public final static String IDS_Color_ColorByAngle				= "ColorByAngle";
	public final static String IDS_Color_AutoDivisions				= "AutomaticDivisions";

	//Tool bar combo box drop down:
	public final static String IDS_Axis								= "Axis";
	/**
	 * Manual increase and decrease of divisions come first, then one entry for each of X, Y and Z,
	 * first for the wall and floor and then for the risers. The field names contain Axis twice, as
	 * in IDS_Axis_RiserX_Axis.
	 */
	public final static String IDS_Axis_ManualIncrease				= "ManualIncreaseDivisions";
	public final static String IDS_Axis_ManualDecrease				= "ManualDecreaseDivisions";
	public final static String IDS_Axis_WallFloorX_Axis 					= "WallFloorX-Axis";
	public final static String IDS_Axis_WallFloorY_Axis 					= "WallFloorY-Axis";
	public final static String IDS_Axis_WallFloorZ_Axis 					= "WallFloorZ-Axis";
	public final static String IDS_Axis_RiserX_Axis						= "RiserX-Axis";
	public final static String IDS_Axis_RiserY_Axis						= "RiserY-Axis";
	public final static String IDS_Axis_RiserZ_Axis						= "RiserZ-Axis";

	//Tool bar combo box drop down:
	public final static String IDS_Show_Object					= "Show Objects";
	/**
	 * Objects under the Show Objects word, in order: series title and header, group title and
	 * header, left wall followed by Z1 title and axis, right wall followed by Z2 title and axis,
	 * then the floor.
	 */
	public final static String IDS_Show_SeriesTitle				= "SeriesTitle";
	public final static String IDS_Show_SeriesHeader			= "SeriesHeader";
	public final static String IDS_Show_GroupsTitle				= "GroupsTitle";
	public final static String IDS_Show_GroupsHeader			= "GroupsHeader";
	public final static String IDS_Show_LeftWall				= "LeftWall";
	public final static String IDS_Show_Z1Title					= "Z1Title";
	public final static String IDS_Show_Z1Axis					= "Z1Axis";
	public final static String IDS_Show_RightWall				= "RightWall";
	public final static String IDS_Show_Z2Title					= "Z2Title";
	public final static String IDS_Show_Z2Axis					= "Z2Axis";
	public final static String IDS_Show_Floor					= "Floor";

	//Layout dialog box cons:
	public final static String IDS_LAYOUT_DLG_TITLES					= "Layout";
	/**
	 * Button and dialog texts include Yes, No, OK, Cancel, Apply and Help. The three dots after
	 * Open and Save As are part of the stored text.
	 */
	public final static String IDS_AUTO_LAYOUT						= "Automatic Chart Layout";
	public final static String IDS_YES								= "Yes";
	public final static String IDS_NO								= "No";
	public final static String IDS_OK								= "OK";
	public final static String IDS_ABOUT							= "About";
	public final static String IDS_OPEN								= "Open...";
	public final static String IDS_SAVE_AS							= "Save As...";
	public final static String IDS_CANCEL							= "Cancel";
	public final static String IDS_APPLY							= "Apply";
	public final static String IDS_HELP								= "Help";

	/**
	 * The colon after each title caption is part of the stored text, so code showing these labels
	 * should not add another.
	 */
	public final static String IDS_MENU_TITLES						= "Titles";
	public final static String IDS_CHART_TITLES						= "Chart Titles";
	public final static String IDS_FRAME_TITLES						= "Frame Titles";
	public final static String IDS_DISPLAY							= "Display";
	public final static String IDS_TITLE							= "Title:";
	public final static String IDS_SUBTITLE							= "Subtitle:";
	public final static String IDS_FOOTNOTE							= "Footnote:";
	public final static String IDS_GROUPS							= "Groups Title:";
	public final static String IDS_SERIES							= "Series Title:";
	public final static String IDS_Y1_TITLE						= "Y1 Title:";
	public final static String IDS_Y2_TITLE						= "Y2 Title:";
	public final static String IDS_X1_TITLE						= "X1 Title:";

	/**
	 * IDS_CHART_GALLERY stands on its own, outside the groups above, and holds the single word
	 * Gallery.
	 */
	public final static String IDS_CHART_GALLERY				= "Gallery";


}

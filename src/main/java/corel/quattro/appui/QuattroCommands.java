/*
 * Holds the display strings for the spreadsheet's menu items, toolbar tooltips and submenus,
 * grouped by menu. The class is abstract and has only static constants, so it is never
 * instantiated and is only read through its fields.
 */
package corel.quattro.appui;

public abstract class QuattroCommands
{
	/**
	 * Names of the three fields that describe a command: its menu text or tooltip, its status bar
	 * help, and its unique command ID.
	 */
	public static final String [] FIELDS =
	{
		"Menu Text or ToolTip",
		"Status Bar Help",
		"CommandID (unique)"
	};
	
	/**
	 * File menu entries; an ellipsis marks an item that opens a dialog.
	 */
	public static final String	FILE_NEW			= "New";
	public static final String	FILE_TEMPLATE		= "New from Template...";
	public static final String	FILE_OPEN			= "Open...";
	public static final String	FILE_CLOSE			= "Close";
	public static final String	FILE_SAVE			= "Save";
	public static final String	FILE_SAVEAS			= "Save As...";
	public static final String	FILE_IMPORT			= "Import...";
	public static final String  FILE_EXPORT			= "Export...";
	public static final String	FILE_PRINT			= "Print...";
	public static final String	FILE_PREVIEW		= "Print Preview...";
	public static final String	FILE_SEND			= "Send...";
	public static final String	FILE_PROPERTIES		= "Properties...";
	public static final String	FILE_EXIT			= "Exit";
	
	/**
	 * Edit menu entries, including the sheet-level delete and the move or copy sheet item.
	 */
	public static final String	EDIT_UNDO			= "Undo";
	public static final String	EDIT_REDO			= "Redo";
	public static final String	EDIT_CUT			= "Cut";
	public static final String	EDIT_COPY			= "Copy";
	public static final String	EDIT_PASTE			= "Paste";
	public static final String	EDIT_DELETE			= "Delete";
	public static final String	EDIT_REPLACE		= "Find/Replace...";
	public static final String	EDIT_GOTO			= "Go to...";
	public static final String	EDIT_SELECTALL		= "Select All";
	public static final String	EDIT_DELETE_SHT		= "Delete Sheet";
	public static final String	EDIT_MOVCPY_SHT		= "Move/Copy Sheet...";
	
	/**
	 * AUTOFILL is the submenu title; the next five strings are its items.
	 */
	public static final String	AUTOFILL			= "AutoFill";
	public static final String	AUTOFILL_DOWN		= "Fill Down";
	public static final String	AUTOFILL_UP			= "Fill Up";
	public static final String	AUTOFILL_LEFT		= "Fill Left";
	public static final String	AUTOFILL_RIGHT		= "Fill Right";
	public static final String	AUTOFILL_SERIES		= "Series...";
	
	/**
	 * CLEAR titles a submenu whose items name what is cleared: all, formats or contents.
	 */
	public static final String	CLEAR				= "Clear";
	public static final String	CLEAR_ALL			= "All";
	public static final String	CLEAR_FORMATS		= "Formats";
	public static final String	CLEAR_CONTENTS		= "Contents";
	
	/**
	 * View menu entries, followed by the fixed zoom levels offered under VIEW_ZOOM.
	 */
	public static final String	VIEW_ZOOM			= "Zoom";
	public static final String	VIEW_FULLSCREEN		= "Full-Screen";
	public static final String	VIEW_SELECTED		= "Selected Only";
	public static final String	VIEW_GRIDLINES		= "Gridlines";
	public static final String	VIEW_FREEZE			= "Freeze Panes";
	public static final String	VIEW_INDICATORS		= "Column/Row Indicators";
	public static final String	ZOOM_25				= "25%";
	public static final String	ZOOM_50				= "50%";
	public static final String	ZOOM_75				= "75%";
	public static final String	ZOOM_100			= "100%";
	public static final String	ZOOM_150			= "150%";
	public static final String	ZOOM_200			= "200%";
	
	public static final String	VIEW_REFRESH		= "Refresh";
	
	/**
	 * Items for inserting embedded components, a chart in place or on a new sheet, and other
	 * objects.
	 */
	public static final String	INSERT_TEXT			= "WordPerfect Component";
	public static final String	INSERT_SHEET        = "Quattro Pro Component";
	public static final String	INSERT_CHART		= "Chart Component";
	public static final String	INSERT_CHART_NORMAL = "Chart";
	public static final String	INSERT_CHART_NEW	= "On New Sheet";
	public static final String	INSERT_DRAWING		= "Insert drawing";
	public static final String	INSERT_IMAGE		= "Insert image";
	public static final String	INSERT_FILE			= "Insert file";
	public static final String	INSERT_SECTION      = "Insert section";
	public static final String  INSERT_BOOKMARK     = "Insert bookmark";
	public static final String  INSERT_HYPERLINK	= "Insert hyperlink";
	public static final String  INSERT_COUNTER		= "Insert counter";
	
	/**
	 * The trailing space keeps this string distinct from FORMAT_CELL, which is "Cells..." without
	 * it.
	 */
	public static final String	INSERT_CELLS		= "Cells... ";
	public static final String	INSERT_ROWS			= "Rows";
	public static final String	INSERT_COLUMNS		= "Columns";
	public static final String	INSERT_SHEETS		= "Sheets";
	public static final String	INSERT_FUNCTION		= "Function...";
	public static final String	INSERT_STOCKQUOT	= "Stock Quote...";
	public static final String	INSERT_NAME			= "Define Name...";
	
	public static final String	FORMAT_FONT			= "Font...";
	public static final String	FORMAT_ALIGNMENT	= "Alignment";
	public static final String	FORMAT_QUICKFMT		= "SpeedFormat...";
	public static final String	FORMAT_CELL			= "Cells...";
	public static final String	FORMAT_DATASORT		= "Data Sort";
	/**
	 * Row and column submenus share wording. The column items carry a leading space, so " Hide"
	 * and " Width..." differ from the row strings "Hide" and "Height...".
	 */
	public static final String	FORMAT_ROW			= "Row";
	public static final String	FORMAT_ROW_HEIGHT	= "Height...";
	public static final String	FORMAT_ROW_AUTOFIT	= "Autofit";
	public static final String	FORMAT_ROW_HIDE		= "Hide";
	public static final String	FORMAT_ROW_UNHIDE	= "Display ";
	public static final String	FORMAT_COLUMN		= "Column";
	public static final String	FORMAT_COLUMN_WIDTH	= " Width...";
	public static final String	FORMAT_COLUMN_AUTOFIT	= " Autofit";
	public static final String	FORMAT_COLUMN_HIDE	= " Hide";
	public static final String	FORMAT_COLUMN_UNHIDE	= " Display ";
	public static final String	FORMAT_SHEET_RENAME	= "Rename Sheet...";
	
	/**
	 * Short alignment labels, apart from the longer horizontal and vertical names below.
	 */
	public static final String	ALIGN_LEFT			= "Left";
	public static final String	ALIGN_RIGHT			= "Right";
	public static final String	ALIGN_CENTER		= "Center";
	
	public static final String	ARRANGE_TOFRONT		= "To Front";
	public static final String	ARRANGE_TOBACK		= "To Back";
	public static final String	ARRANGE_FORWARD1	= "Forward One";
	public static final String	ARRANGE_BACK1		= "Back One";
	public static final String	ARRANGE_GROUP		= "Group";
	public static final String	ARRANGE_UNGROUP		= "Ungroup";
	public static final String	ARRANGE_ALIGN		= "Align & Distribute...";
	
	/**
	 * Each alignment is named with its axis so horizontal and vertical choices stay distinct.
	 */
	public static final String ALIGN_HGENERAL	= "Horizontal General";
	public static final String ALIGN_HLEFT		= "Horizontal Left";
	public static final String ALIGN_HCENTER	= "Horizontal Center";
	public static final String ALIGN_HRIGHT		= "Horizontal Right";
	public static final String ALIGN_VTOP		= "Vertical Top";
	public static final String ALIGN_VCENTER	= "Vertical Center";
	public static final String ALIGN_VBOTTOM	= "Vertical Bottom";
	
	/**
	 * Tools and Help menu entries; the sort order items belong to TOOLS_SORT.
	 */
	public static final String	TOOLS_SPELL			= "Spelling...";
	public static final String	TOOLS_THESAURUS		= "Thesaurus...";
	public static final String	TOOLS_OPTIONS		= "Options...";
	public static final String  TOOLS_SORT            = "Sort..";
	public static final String  TOOLS_ASCENDING       = "Ascending";
	public static final String  TOOLS_DESCENDING      = "Descending";
	public static final String	HELP_PREVIEW		= "Preview Overview...";
	public static final String	HELP_FEEDBACK		= "Give Us Feedback...";
	public static final String	HELP_ABOUT			= "About Example Suite for Java...";
	
	/**
	 * Toolbar labels for style, sum, function and one-click sort buttons.
	 */
	public static final String	BOLD				= "Bold";
	public static final String	ITALIC				= "Italic";
	public static final String	AUTOSUM				= "AutoSum";
	public static final String	FUNCTION_WIZARD		= "Function";
	public static final String	SORT_ASCEND			= "Sort Ascending";
	public static final String	SORT_DESCEND		= "Sort Descending";
}

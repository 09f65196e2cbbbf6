/*
 * String constants that name tools, tool groups, toolbar entries and menu commands. Each value
 * serves as both the visible label and the identifier: DrawToolHandler matches action objects
 * against these constants with equals, and DrawToolbarLayout uses them as the ids of its entries.
 * Matching is by exact text, so changing a value changes both what the user sees and which code
 * reacts to it. Two constants with equal text cannot be told apart.
 */
package corel.common.drawtools.ui;

/**
 *  String identifiers for the drawing tools, toolbars and menus
 */
public abstract class DrawStr {

	// ToolGroup Identifiers
	public static final String idDrawToolBox = "Drawing Tools";

	/**
	 * Group labels; idDrawCreateTools names the drop-down that holds the rectangle, ellipse and
	 * polygon buttons in the toolbar layout.
	 */
	public static final String idDrawZoomTools = "Zoom Tools";
	public static final String idDrawOutlineTools = "Outline Tools";
	public static final String idDrawFillTools = "Fill Tools";
	public static final String idDrawCreateTools = "Create Shape Tools";


	/**
	 * Labels the toolbar's menu button and has the same text as idArrange.
	 */
	public static final String idDrawMenu = "Arrange";
	/**
	 * The handler answers this by deactivating the current tool and activating a select tool.
	 */
	public static final String idPickTool = "Pick Tool";

	/**
	 * The handler answers this by clearing the selection and activating a node-editing tool.
	 */
	public static final String idShapeTool = "Shape Tool";

	/**
	 * The rectangle, ellipse, polygon and Bezier ids each make the handler start a shape-adding
	 * thread instead of activating the tool directly.
	 */
	public static final String idRectangleTool = "Rectangle Tool"; //Rectangle Tool
	public static final String idEllipseTool = "Ellipse Tool"; //Ellipse Tool
	public static final String idPolygonTool = "Polygon Tool"; // polygon
	/**
	 * Its text differs from its name; the handler answers it with a polycurve creation tool.
	 */
	public static final String idFreehandTool = "Bezier Tool"; // polycurve
	public static final String idArtisticText = "Artistic Text"; // Text Tool
	public static final String idParagraphText = "Paragraph Text"; // Text Tool
	public static final String idTextComponent = "WordPerfect"; // Insert Text Component
	public static final String idSpacer = "Spacer";

	/**
	 * idZoomTool heads a flyout in the toolbar layout, and its six buttons are the zoom and view
	 * ids below it.
	 */
	public static final String idZoomTool = "Zoom Tool"; //Zoom Tool
	public static final String idZoomIn = "Zoom In"; //Zoom Tool
	public static final String idZoomOut = "Zoom Out"; //Zoom Tool
	public static final String idViewOneToOne = "View One To One"; //Zoom Tool
	public static final String idViewSelection = "View Selection"; //Zoom Tool
	public static final String idViewObjects = "View Objects"; //Zoom Tool
	public static final String idViewPage = "View Page"; //Zoom Tool

	/**
	 * Same text as idDrawOutlineTools.
	 */
	public static final String idOutlineToolLabel = "Outline Tools";
	public static final String idOutlineTool = "Outline Tool";
	public static final String idOutlineRollup = "Outline Rollup";
	public static final String idOutlineColorPicker = "Outline Color";
	
	/**
	 * These are the widths offered in the outline flyout, after the color picker and rollup
	 * entries.
	 */
	public final static String idOutlineNone = "No Outline";
	public final static String idOutlineHairline = "Hairline Outline";
	public final static String idOutlineOnePt = "1Pt Outline";
	public final static String idOutlineTwoPt = "2Pt Outline";
	public final static String idOutlineThreePt = "3Pt Outline";
	public final static String idOutlineFourPt = "4Pt Outline";

	public final static String idOutlineWhite = "White Outline";
	public final static String idOutlineBlack = "Black Outline";
	/**
	 * Gray1 to Gray5 run from lightest to darkest, going by their text.
	 */
	public final static String idOutlineGray1 = "Offwhite Outline";
	public final static String idOutlineGray2 = "Light Gray Outline";
	public final static String idOutlineGray3 = "Medium Gray Outline";
	public final static String idOutlineGray4 = "Dark Gray Outline";
	public final static String idOutlineGray5 = "Gray/Black Outline";

	public static final String idFillToolLabel = "Fill Tools";
	public static final String idFillTool = "Fill Tool";
	public static final String idColorPicker = "Fill Color Picker";
	
	/**
	 * The fill flyout lists Black, then Gray4 down to Gray1, then White, so dark to light, after
	 * the color picker, fountain and no-fill entries.
	 */
	public final static String idFillNone = "No Fill";
	public final static String idFillWhite = "White Fill";
	public final static String idFillBlack = "Black Fill";
	public final static String idFountainFill = "Fountain Fill";
	/**
	 * Spelled with a capital W, unlike the matching outline constant, and matching is case
	 * sensitive.
	 */
	public final static String idFillGray1 = "OffWhite Fill";
	public final static String idFillGray2 = "Light Gray Fill";
	public final static String idFillGray3 = "Medium Gray Fill";
	public final static String idFillGray4 = "Dark Gray Fill";
	public final static String idFillGray5 = "Gray/Black Fill";


	public final static String idViewWireframe = "Wireframe";
	public final static String idViewPreview = "Preview";

	/**
	 * The trailing dots are part of the identifier, so any comparison must include them.
	 */
	public static final String idViewToolbars = "Toolbars...";
	public static final String idViewStatusBar = "Status Bar";

	public static final String idViewRulers = "Rulers";
	public static final String idViewColorPalette = "Color Palette";
	public static final String idViewGrid = "Grid";

	public static final String idFormatGrid = "Grid...";
	public static final String idFormatRulers = "Rulers...";
	public static final String idFormatGuidelines = "Guidelines...";

	public static final String idSnapToGrid = "Snap To Grid";
	public static final String idSnapToGuidelines = "Snap To Guidelines";



	/**
	 * Same text as idDrawMenu.
	 */
	public static final String idArrange = "Arrange";

	public static final String idTransform = "Transform";
	public static final String idPosition = "Position...";
	public static final String idRotate = "Rotate...";
	public static final String idScaleMirror = "Scale/Mirror...";
	public static final String idSkew = "Skew...";

	/**
	 * Appears as a menu item under the toolbar menu button, together with group, ungroup and
	 * properties.
	 */
	public static final String idAlignDistribute = "Align/Distribute...";

	public static final String idAlign = "Align";
	public static final String idOrder = "Order";
	
	public static final String idToFront = "To Front";
	public static final String idToBack = "To Back";

	/**
	 * The label text differs from the constant name: this one reads Forward One, and idBehind
	 * reads Back One.
	 */
	public static final String idInFrontOf = "Forward One";
	public static final String idBehind = "Back One";

	public static final String idGroup = "Group";
	public static final String idUngroup = "Ungroup";

	public static final String idCombine = "Combine";
	public static final String idBreakApart = "Break Apart";
	
	public static final String idWeld = "Weld";
	public static final String idIntersect = "Intersect";
	public static final String idTrim = "Trim";
	public static final String idConvertToCurves = "Convert To Curves";

	public static final String idFormat = "Format";
	public static final String idProperties = "Properties...";

	// File Menu
	public static final String idFile = "File...";	
	public static final String idFileOpen = "Open";
	public static final String idFileSave = "Save";
	public static final String idFileClose = "Close";

}

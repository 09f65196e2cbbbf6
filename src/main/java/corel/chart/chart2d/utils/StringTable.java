/*
 * Holds the display text for the chart program's window title, menus, chart types and sub-types,
 * dialog labels and buttons, each as a String constant. There are no methods and no mutable state,
 * so no call order applies: code reads a value by name, for example StringTable.IDS_MENU_FILE
 * gives "File". Every field is implicitly public, static and final, and because each is set from a
 * literal it is a compile-time constant that the compiler copies into each class that uses it.
 * Several names share the same text, so code that tells items apart by their text alone cannot
 * separate those names.
 */
package corel.chart.chart2d.utils;

/**
 * An interface with constants only, so a class can implement it and then use IDS_ names without
 * the StringTable prefix, or refer to them qualified; the interface adds no methods to an
 * implementing class.
 */
public interface StringTable
{
	/**
	 * Changing any value here reaches other classes only once they are recompiled as well, since
	 * the compiler copies constant Strings into the referencing class rather than reading this
	 * field at run time.
	 */
	public static final String	IDS_WINDOW_TITLE	= "Chart2D Window";
	
	//menu
	public static final String IDS_MENU_FILE 		= "File";
	public static final String IDS_MENU_FILE_NEW 	= "New";
	/**
	 * Same text as IDS_OPEN further down; both hold "Open...", so equals() and == on the two
	 * fields give true.
	 */
	public static final String IDS_MENU_FILE_OPEN 	= "Open...";
	public static final String IDS_MENU_FILE_SAVE 	= "Save";
	/**
	 * Same text as IDS_SAVE_AS further down, so the two names cannot be told apart by value.
	 */
	public static final String IDS_MENU_FILE_SAVE_AS = "Save As...";
	public static final String IDS_MENU_FILE_EXIT 	= "Exit";
	
	/**
	 * The Edit group holds four items after its title, Undo, Cut, Copy and Paste, with no Redo or
	 * Delete text in this table.
	 */
	public static final String IDS_MENU_EDIT 		= "Edit";
	public static final String IDS_MENU_EDIT_UNDO 	= "Undo";
	public static final String IDS_MENU_EDIT_CUT 	= "Cut";
	public static final String IDS_MENU_EDIT_COPY 	= "Copy";
	public static final String IDS_MENU_EDIT_PASTE 	= "Paste";
	
	/**
	 * Written as one word with no space, unlike the spaced "Chart Type (Pie)" held by
	 * IDS_CHART_PIE_TYPE, so the two never compare equal.
	 */
	public static final String IDS_CHART_TYPE = "ChartType";
	
	/**
	 * Within each direction the field ending in LINE holds the "Marker" text and the field ending
	 * in UNILINE holds the "Line" text, so code that must show the words "Vertical Line" has to
	 * use IDS_CT_VERTICAL_UNILINE.
	 */
	public static final String IDS_CT_VERTICAL_BAR 				= "Vertical Bar";
	public static final String IDS_CT_VERTICAL_LINE 			= "Vertical Marker";
	public static final String IDS_CT_VERTICAL_AREA             = "Vertical Area";
	public static final String IDS_CT_VERTICAL_UNILINE          = "Vertical Line";
		
	/**
	 * Mirrors the four vertical entries above word for word with "Horizontal" in place of
	 * "Vertical"; the LINE name again holds the "Marker" text.
	 */
	public static final String IDS_CT_HORIZONTAL_BAR 			= "Horizontal Bar";
	public static final String IDS_CT_HORIZONTAL_LINE 			= "Horizontal Marker";
	public static final String IDS_CT_HORIZONTAL_AREA           = "Horizontal Area";
	public static final String IDS_CT_HORIZONTAL_UNILINE        = "Horizontal Line";
	
	/**
	 * Padding spaces are part of the value: "Vertical" plus three spaces and "Horizontal" plus one
	 * both take 11 characters, and "Bar " and "Line" take 4, so each of the four values is 26
	 * characters long, and any comparison must match these spaces exactly.
	 */
	public static final String IDS_CT_VERTICAL_BAR_3D 			= "Vertical   Bar (3D Visual)";
	public static final String IDS_CT_VERTICAL_LINE_3D 			= "Vertical   Line(3D Visual)";
	public static final String IDS_CT_HORIZONTAL_BAR_3D         = "Horizontal Bar (3D Visual)";
	public static final String IDS_CT_HORIZONTAL_LINE_3D        = "Horizontal Line(3D Visual)";	
	
	//Indirect Graph Chart Type
	public static final String IDS_CT_SCATTER 					= "Scatter";
	/**
	 * Equal to IDS_CT_II_POLAR ("Polar"), so the type name and its first sub-type name carry the
	 * same text.
	 */
	public static final String IDS_CT_POLAR 					= "Polar";
	public static final String IDS_CT_RADAR 					= "Radar";
	/**
	 * Equal to IDS_CT_II_BUBBLE, so the type name and its first sub-type name share the text
	 * "Bubble".
	 */
	public static final String IDS_CT_BUBBLE 					= "Bubble";	
    public static final String IDS_CT_HIGH_LOW_OPEN_CLOSE 		= "High-Low-Open-Close";
    public static final String IDS_CT_HISTOGRAM 				= "Histogram";
	public static final String IDS_CT_SPECTRAL_MAPPED           = "Spectral Mapped";
	public static final String IDS_CT_GANTT                     = "Gantt";
	public static final String IDS_CT_TABLE_CHART               = "Table Chart";
	public static final String IDS_CT_3D_CHART                  = "3D Chart";
	public static final String IDS_CT_PIE_CHART                 = "Pie Chart";
	
	
	// Chart Type
	//Vertical Bar SubType	
	public static final String IDS_VB_SIDE_BY_SIDE    			= "Side by Side (VB)";
	public static final String IDS_VB_STACKED         			= "Stacked (VB)";
	/**
	 * DAUL in these names holds the text "Dual" in the value, for example "Dual Axis Side by Side
	 * (VB)".
	 */
	public static final String IDS_VB_DAUL_AXIS_SBS   			= "Dual Axis Side by Side (VB)";
	public static final String IDS_VB_DAUL_AXIS_STACKED			= "Dual Axis Stacked (VB)";
	public static final String IDS_VB_BIPOLAR_SBS      			= "Bipolar Side by Side (VB)";
	public static final String IDS_VB_BIPOLAR_STC       		= "Bipolar Stacked (VB)";
	/**
	 * The bar, marker and area families each end with a Percent entry (seven sub-types each),
	 * while the line families below stop after six with no Percent text.
	 */
	public static final String IDS_VB_PERCENT          			= "Percent (VB)";

	//Vertical marker Sub Type
	public static final String IDS_VL_ABSOLUTE        			= "Absolute (VM)";
	public static final String IDS_VL_STACKED         			= "Stacked (VM)";
	public static final String IDS_VL_BIPOLAR_ABSOLUTE         	= "Bipolar Absolute (VM)";
	public static final String IDS_VL_BIPOLAR_STC         		= "Bipolar Stacked (VM)";
	public static final String IDS_VL_DAUL_AXIS_ABSOLUTE      	= "Dual Axis Absolute (VM)";
	public static final String IDS_VL_DAUL_AXIS_STACKED       	= "Dual Axis Stacked (VM)";
	public static final String IDS_VL_PERCENT          			= "Percent (VM)";
	
    //Vertical Area SubType	
	public static final String IDS_VA_ABSOLUTE   				= "Absolute (VA)";
	public static final String IDS_VA_STACKED             		= "Stacked (VA)";
	public static final String IDS_VA_BIPOLAR_ABSOLUTE        	= "Bipolar Absolute (VA)";
	public static final String IDS_VA_BIPOLAR_STC             	= "Bipolar Stacked (VA)";
	public static final String IDS_VA_DAUL_AXIS_ABSOLUTE      	= "Dual Axis Absolute (VA)";
	public static final String IDS_VA_DAUL_AXIS_STACKED       	= "Dual Axis Stacked (VA)";
	public static final String IDS_VA_PERCENT          			= "Percent (VA)";

	//Vertical Uni-Line Sub Type
	public static final String IDS_VU_ABSOLUTE    				= "Absolute (VL)";
	public static final String IDS_VU_STACKED         			= "Stacked (VL)";
	public static final String IDS_VU_BIPOLAR_ABSOLUTE         	= "Bipolar Absolute (VL)";
	public static final String IDS_VU_BIPOLAR_STC         		= "Bipolar Stacked (VL)";
	public static final String IDS_VU_DAUL_AXIS_ABSOLUTE      	= "Dual Axis Absolute (VL)";
	public static final String IDS_VU_DAUL_AXIS_STACKED      	= "Dual Axis Stacked (VL)";

	//Horezontal Bar Sub Type
	public static final String IDS_HB_SIDE_BY_SIDE    			= "Side by Side (HB)";
	public static final String IDS_HB_STACKED         			= "Stacked (HB)";
	public static final String IDS_HB_DAUL_AXIS_SBS   			= "Dual Axis Side by Side (HB)";
	public static final String IDS_HB_DAUL_AXIS_STACKED			= "Dual Axis Stacked (HB)";
	public static final String IDS_HB_BIPOLAR_SBS      			= "Bipolar Side by Side (HB)";
	public static final String IDS_HB_BIPOLAR_STC       		= "Bipolar Stacked (HB)";
	public static final String IDS_HB_PERCENT          			= "Percent (HB)";

	//Horezntal Marker Sub Type
	public static final String IDS_HL_ABSOLUTE        			= "Absolute (HM)";
	public static final String IDS_HL_STACKED         			= "Stacked (HM)";
	public static final String IDS_HL_BIPOLAR_ABSOLUTE         	= "Bipolar Absolute (HM)";
	public static final String IDS_HL_BIPOLAR_STC         		= "Bipolar Stacked (HM)";
	public static final String IDS_HL_DAUL_AXIS_ABSOLUTE      	= "Dual Axis Absolute (HM)";
	public static final String IDS_HL_DAUL_AXIS_STACKED       	= "Dual Axis Stacked (HM)";
	public static final String IDS_HL_PERCENT          			= "Percent (HM)";

	//Horezntal Area Sub Type
	public static final String IDS_HA_ABSOLUTE   				= "Absolute (HA)";
	public static final String IDS_HA_STACKED             		= "Stacked (HA)";
	public static final String IDS_HA_BIPOLAR_ABSOLUTE        	= "Bipolar Absolute (HA)";
	public static final String IDS_HA_BIPOLAR_STC             	= "Bipolar Stacked (HA)";
	public static final String IDS_HA_DAUL_AXIS_ABSOLUTE      	= "Dual Axis Absolute (HA)";
	public static final String IDS_HA_DAUL_AXIS_STACKED       	= "Dual Axis Stacked (HA)";
	public static final String IDS_HA_PERCENT          			= "Percent (HA)";

	//Horezontal Uni-Line Sub Type
	public static final String IDS_HU_ABSOLUTE    				= "Absolute (HL)";
	public static final String IDS_HU_STACKED         			= "Stacked (HL)";
	public static final String IDS_HU_BIPOLAR_ABSOLUTE         	= "Bipolar Absolute (HL)";
	public static final String IDS_HU_BIPOLAR_STC         		= "Bipolar Stacked (HL)";
	public static final String IDS_HU_DAUL_AXIS_ABSOLUTE      	= "Dual Axis Absolute (HL)";
	public static final String IDS_HU_DAUL_AXIS_STACKED      	= "Dual Axis Stacked (HL)";


	//DATA CONNECTION
	public static final String IDS_RISER_BARS                   = "Riser Bars";
	public static final String IDS_RISER_PYRAMIDS          		= "Riser Pyramids";
	public static final String IDS_RISER_OCTAGONS      			= "Riser Octagons";
	public static final String IDS_RISER_CUT_CORNER_BARS      	= "Riser Cut-Corner Bars";
	public static final String IDS_FLOATING_CUBES          		= "Floating Cubes";
	public static final String IDS_FLOATING_SPHERES     		= "Floating Spheres";
	
	
	
	/**
	 * Connect values name series or group in the text itself, "Connect Series Area" versus
	 * "Connect Group Area", rather than using a suffix.
	 */
	public static final String IDS_CONNECT_SERIES_AREA          = "Connect Series Area";
	public static final String IDS_CONNECT_SERIES_RIBBONS       = "Connect Series Ribbons";
	public static final String IDS_CONNECT_SERIES_STEPS         = "Connect Series Steps";
	public static final String IDS_CONNECT_GROUP_AREA           = "Connect Group Area";
	public static final String IDS_CONNECT_GROUP_RIBBONS        = "Connect Group Ribbons";
	public static final String IDS_CONNECT_GROUP_STEPS          = "Connect Group Steps";
	public static final String IDS_SURFACE                      = "Surface";
	public static final String IDS_SURFACE_WITH_SIDES           = "Surface With Sides";
	public static final String IDS_HONEYCOMB_SURFACE            = "Honeycomb Surface";
	
	//vertical 3d sub type
	
	public static final String IDS_VB_3D_SIDE_BY_SIDE  			= "Side by Side (VB 3D)";
	public static final String IDS_VB_3D_STACKED       			= "Stacked (VB 3D)";
	public static final String IDS_VB_3D_DAUL_AXIS_SBS 			= "Dual Axis Side by Side (VB 3D)";
	public static final String IDS_VB_3D_DAUL_AXIS_STACKED 		= "Dual Axis Stacked (VB 3D)";
	public static final String IDS_VB_3D_BIPOLAR_SBS      		= "Bipolar Side by Side (VB 3D)";
	public static final String IDS_VB_3D_BIPOLAR_STC     		= "Bipolar Stacked (VB 3D)";

	//vertical uniline 3d sub type
	
	public static final String IDS_VU_3D_ABSOLUTE     			= "Absolute (VL 3D)";
	public static final String IDS_VU_3D_STACKED      			= "Stacked (VL 3D)";
	public static final String IDS_VU_3D_BIPOLAR_ABSOLUTE      	= "Bipolar Absolute (VL 3D)";
	public static final String IDS_VU_3D_BIPOLAR_STC      		= "Bipolar Stacked (VL 3D)";
	public static final String IDS_VU_3D_DAUL_AXIS_ABSOLUTE 	= "Dual Axis Absolute (VL 3D)";
	public static final String IDS_VU_3D_DAUL_AXIS_STACKED 		= "Dual Axis Stacked (VL 3D)";

	//horizontal 3d sub type
	public static final String IDS_HB_3D_SIDE_BY_SIDE  			= "Side by Side (HB 3D)";
	public static final String IDS_HB_3D_STACKED       			= "Stacked (HB 3D)";
	public static final String IDS_HB_3D_DAUL_AXIS_SBS 			= "Dual Axis Side by Side (HB 3D)";
	public static final String IDS_HB_3D_DAUL_AXIS_STACKED 		= "Dual Axis Stacked (HB 3D)";
	public static final String IDS_HB_3D_BIPOLAR_SBS      		= "Bipolar Side by Side (HB 3D)";
	public static final String IDS_HB_3D_BIPOLAR_STC     		= "Bipolar Stacked (HB 3D)";

	//horizontal uniline 3d sub type
	
	public static final String IDS_HU_3D_ABSOLUTE     			= "Absolute (HL 3D)";
	public static final String IDS_HU_3D_STACKED      			= "Stacked (HL 3D)";
	public static final String IDS_HU_3D_BIPOLAR_ABSOLUTE      	= "Bipolar Absolute (HL 3D)";
	public static final String IDS_HU_3D_BIPOLAR_STC      		= "Bipolar Stacked (HL 3D)";
	public static final String IDS_HU_3D_DAUL_AXIS_ABSOLUTE 	= "Dual Axis Absolute (HL 3D)";
	public static final String IDS_HU_3D_DAUL_AXIS_STACKED 		= "Dual Axis Stacked (HL 3D)";

	
	//Scatter Type
	public static final String IDS_CT_XY_SCATTER       			= "X-Y Scatter";
	public static final String IDS_CT_XY_DUAL_AXIS        		= "X-Y Dual Axis";
	public static final String IDS_CT_XY_WITH_LABELS          	= "X-Y with Labels";
	public static final String IDS_CT_XY_DUAL_AXIS_LABELS     	= "X-Y Dual Axis with Labels";

	// Polar Type
	public static final String IDS_CT_II_POLAR       			= "Polar";
	public static final String IDS_CT_II_DUAL_AXIS_POLAR       	= "Dual axis Polar";

	//Radar Sub Type
	public static final String IDS_CT_II_RADAR_B_ABS			= "Absolute Bar";
	public static final String IDS_CT_II_RADAR_B_STD    		= "Stacked  Bar";
	public static final String IDS_CT_II_RADAR_L_ABS    		= "Absolute Marker";
	public static final String IDS_CT_II_RADAR_L_STD      		= "Stacked  Marker";
	public static final String IDS_CT_II_RADAR_A_ABS      		= "Absolute Area";
	public static final String IDS_CT_II_RADAR_A_STD        	= "Stacked  Area";

	//Bubble Sub Type
	public static final String IDS_CT_II_BUBBLE       			= "Bubble";
	public static final String IDS_CT_II_DUAL_AXIS_BUBBLE      	= "Dual Axis Bubble";
	public static final String IDS_CT_II_BUBBLE_WITH_LABELS    	= "Bubble with Labels";
	public static final String IDS_CT_II_DA_BUBBLE_W_LABLES   	= "Dual Axis Bubble with Labels";

	//High-Low SubType
	public static final String IDS_CT_II_HILO  					= "HiLo";
	public static final String IDS_CT_II_HILO_DUAL_AXIS         = "HiLo Dual Axis";
	public static final String IDS_CT_II_HILO_OPEN              = "HiLo Open";
	public static final String IDS_CT_II_HILO_OPEN_DA     		= "HiLoOpen Dual Axis";
	public static final String IDS_CT_II_HILO_OPEN_CLOSE     	= "HiLoOpenClose";
	public static final String IDS_CT_II_HILO_OPEN_CLOSE_DA 	= "HiLoOpenClose Dual Axis";
	
	// Histogram 
	public static final String IDS_CT_VERTICAL_HISTOGRAM  		="Vertical Histogram";
	public static final String IDS_CT_HORIZONTAL_HISTOGRAM 		="Horizontal Histogram";
	// Gantt
	public static final String IDS_CT_GANTT_V 					="Vertical Gantt";
	public static final String IDS_CT_GANTT_H  					="Horizontal Gantt";

	//	Stock
	////// Stock Objs
	public static final String IDS_CT_STOCK               		="Stock";
	public static final String IDS_CT_STOCK_VOHLC         		="Volume Open High Low Close";
	public static final String IDS_CT_STOCK_V_HLC             	="Volume High Low Close";
	public static final String IDS_CT_STOCK__OHLC           	="Open High Low Close";
	public static final String IDS_CT_STOCK___HLC           	="High Low Close";

	//// Sub type
	public static final String IDS_CT_STOCK_TITLE_VOLUME 		= "Volume";
	public static final String IDS_CT_STOCK_TITLE_OPEN  		= "Open";
	public static final String IDS_CT_STOCK_TITLE_HIGH    		= "High";
	public static final String IDS_CT_STOCK_TITLE_LOW     		= "Low";
	public static final String IDS_CT_STOCK_TITLE_CLOSE    		= "Close";
	public static final String IDS_CT_STOCK_TITLE_CLOSE_UP 		= "Close Up";
	public static final String IDS_CT_STOCK_TITLE_CLOSE_DOWN 	= "Close Down";
	public static final String IDS_CT_STOCK_TITLE_HIGH_LOW 		= "High / Low";


	/**
	 * Differs from IDS_CHART_TYPE ("ChartType") in spacing and in its "(Pie)" suffix, so the two
	 * titles never compare equal.
	 */
	public static final String IDS_CHART_PIE_TYPE 				= "Chart Type (Pie)";	
	// Pie
	public static final String IDS_PIE_PIE 						= "Pie";
	public static final String IDS_PIE_DOUGHNUT 				= "Ring Pie";
	public static final String IDS_PIE_PIE_STD 					= "Stacked Pie";
	public static final String IDS_PIE_DOUGHNUT_STD 			= "Stacked Ring Pie";
	public static final String IDS_PIE_PIE_MULTIPLE 			= "Multiple Pie";
	public static final String IDS_PIE_DOUGHNUT_MULTIPLE 		= "Multiple Ring Pie";
	public static final String IDS_PIE_PIE_MULTIPLE_PROPORTIONAL 			= "Multiple Proportional Pie";
	public static final String IDS_PIE_DOUGHNUT_MULTIPLE_PROPORTIONAL		= "Multiple Proportional Ring Pie";
	
	// Sub Menu
	public static final String IDS_DS_DISPLAY_STATUS     		= "DisplayStatus";
	public static final String IDS_DS_ENTIRE_GRAPH        		= "Entire Graph";
	public static final String IDS_DS_DATA_VALUES          		= "Data Values";
	public static final String IDS_DS_CATEGORY_AXIS          	= "Category Axis";
	public static final String IDS_DS_DATA_AXIS           		 = "Data Axis";
	public static final String IDS_DS_2ND_DATA_AXIS            = "2nd Data Axis";
	/**
	 * These texts carry no trailing colon, while the similarly named IDS_TITLE, IDS_SUBTITLE and
	 * the other dialog labels further down end with ":".
	 */
	public static final String IDS_DS_ENTER_GRAPH_TITLE         = "Title";
	public static final String IDS_DS_ENTER_GRAPH_SUBTITLE      = "Subtitle";			
	public static final String IDS_DS_ENTER_GRAPH_FOOTNOTE      = "Footnote"; 
	public static final String IDS_DS_ENTER_GRAPH_LEGEND        = "Legend";
	public static final String IDS_DS_ENTER_GRAPH_GROUPS        = "Groups Title";
	public static final String IDS_DS_ENTER_GRAPH_SERIES        = "Series Title";
	public static final String IDS_DS_ENTER_GRAPH_Y1_TITLE      = "Y1 Title";
	public static final String IDS_DS_ENTER_GRAPH_Y2_TITLE      = "Y2 Title"; 
	public static final String IDS_DS_ENTER_GRAPH_X1_TITLE      = "X1 Title"; 
	/**
	 * The _G variants pair with the names just above but hold different text: the LEGEND one holds
	 * a full sentence about a footnote, and the GROUPS and SERIES ones hold "Row Title" and
	 * "Column Title" where the plain names hold "Groups Title" and "Series Title".
	 */
	public static final String IDS_DS_ENTER_GRAPH_LEGEND_G      = "Note: This is the footnote";
	public static final String IDS_DS_ENTER_GRAPH_GROUPS_G      = "Row Title";
	public static final String IDS_DS_ENTER_GRAPH_SERIES_G      = "Column Title";
	public static final String IDS_DS_DATA_VALUES_DISPLAY       = "Display";
	public static final String IDS_DS_DATA_VALUES_CENTER        = "Center";
	/**
	 * The value keeps four spaces between "Inside" and "Maximum" (17 characters), while "Outside
	 * Maximum" has one space (15 characters); comparisons must match these exactly.
	 */
	public static final String IDS_DS_DATA_VALUES_INSIDEMAX     = "Inside    Maximum";
	public static final String IDS_DS_DATA_VALUES_INSIDEMIN     = "Inside    Minimum";
	public static final String IDS_DS_DATA_VALUES_OUTSIDEMAX    = "Outside Maximum";
	public static final String IDS_DS_DATA_VALUES_OUTSIDEMIN    = "Outside Minimum";
	/**
	 * The suffixes "(CA)", "(DA)" and "(2DA)" are what keep the three "Axis Scale" texts and the
	 * three "Zero Line" texts distinct from one another.
	 */
	public static final String IDS_DS_CATEGORY_AXIS_SCALE       = "Axis Scale (CA)";
	public static final String IDS_DS_CATEGORY_ZERO_LINE        = "Zero Line (CA)";
	public static final String IDS_DS_DATA_AXIS_AXIS_SCALE      = "Axis Scale (DA)";     
	public static final String IDS_DS_DATA_AXIS_ZERO_LINE       = "Zero Line (DA)";
	public static final String IDS_DS_2ND_DATA_AXIS_AXIS        = "Axis Scale (2DA)";
	public static final String IDS_DS_2ND_DATA_AXIS_ZERO		= "Zero Line (2DA)";	
    //Grid Line Menu
	
    public static final String IDS_GRID_LINES                   = "Grid Lines";
    public static final String IDS_GRID_AXIS_SELECTION          = "Axis Selection";
    public static final String IDS_GRID_MAJOR_DIVISION          = "Major Divisions";
    public static final String IDS_GRID_MINOR_DIVISION          = "Minor Divisions";
    public static final String IDS_GRID_PRIMARY_DATA_AXIS       = "Primary Data Axis";
    public static final String IDS_GRID_SECONDARY_DATA_AXIS     = "Secondary Data Axis";
    public static final String IDS_GRID_MJ_SHOW_GRID_LINES      = "Show Grid Lines(MJ)";
    public static final String IDS_GRID_MJ_NORMAL               = "Normal(MJ)";            
    public static final String IDS_GRID_MJ_NORMAL_TICKS         = "Normal with Ticks(MJ)"; 
    public static final String IDS_GRID_MJ_INSIDE_TICKS         = "Inside Ticks(MJ)";      
    public static final String IDS_GRID_MJ_OUTSIDE_TICKS        = "Outside Ticks(MJ)";      
    public static final String IDS_GRID_MJ_SPANNING_TICKS       = "Spanning Ticks(MJ)";
    public static final String IDS_GRID_MJ_AUTO                 = "Auto(MJ)"; 
    public static final String IDS_GRID_MJ_MANUAL               = "Manual(MJ)";
    public static final String IDS_GRID_MN_SHOW_GRID_LINES      = "Show Grid Lines(MN)";      
    public static final String IDS_GRID_MN_NORMAL               = "Normal(MN)";            
    public static final String IDS_GRID_MN_NORMAL_TICKS         = "Normal with Ticks(MN)"; 
    public static final String IDS_GRID_MN_INSIDE_TICKS         = "Inside Ticks(MN)";      
    public static final String IDS_GRID_MN_OUTSIDE_TICKS        = "Outside Ticks(MN)";      
    public static final String IDS_GRID_MN_SPANNING_TICKS       = "Spanning Ticks(MN)";
    public static final String IDS_GRID_MN_AUTO                 = "Auto(MN)"; 
    public static final String IDS_GRID_MN_MANUAL               = "Manual(MN)";
    
    
    //   Legend Menu
    public static final String IDS_LEGEND                       = "Legend";
    /**
     * "Display" is also held by IDS_DS_DATA_VALUES_DISPLAY and IDS_DISPLAY, so three names share
     * this text.
     */
    public static final String IDS_LEGEND_DISPLAY               = "Display";
    public static final String IDS_LEGEND_MARKER                = "Marker";
    public static final String IDS_LEGEND_LAYOUT                = "Layout";
    public static final String IDS_LEGEND_DISPLAY_LEGEND        = "Display Legend";
    public static final String IDS_LEGEND_AUTOFIT               = "Autofit Text";
    /**
     * Each marker placement text states the text's position relative to the marker, giving five
     * mutually distinct values.
     */
    public static final String IDS_LEGEND_MARKER_LEFT           = "Text to left of marker";
    public static final String IDS_LEGEND_MARKER_RIGHT          = "Text to right of marker";
    public static final String IDS_LEGEND_MARKER_BELOW          = "Text below marker";
    public static final String IDS_LEGEND_MARKER_ABOVE          = "Text above of marker";              
    public static final String IDS_LEGEND_MARKER_ON             = "Text on marker";
    public static final String IDS_LEGEND_LAYOUT_AUTO           = "Automatic";
    public static final String IDS_LEGEND_LAYOUT_VERTICAL       = "Vertical";
    public static final String IDS_LEGEND_LAYOUT_HORIZONTAL     = "Horizontal";

    // Selected Object  Menu
    public static final String IDS_SELECTED_OBJECT              = "SelectedObject";
    public static final String IDS_SELECTED_OBJECT_DATA         = "Data";
    public static final String IDS_SELECTED_OBJECT_AXIS         = "Axis";
    public static final String IDS_SELECTED_OBJECT_LEGEND       = "Legend";
    public static final String IDS_SELECTED_OBJECT_TEXT         = "Title";

  	// Data Menu
    public static final String IDS_SO_DATA_BAR               = "Bar";
    public static final String IDS_SO_DATA_MARKER            = "Marker";
    public static final String IDS_SO_DATA_ANALYSIS          = "Analysis";
   
    // Help Menu
    public static final String IDS_MENU_BAR_HELP      			= "Help";
    public static final String IDS_MENU_BAR_ABOUT     			= "About...";
    
    // Other Menu
    public static final String IDS_MENU_TOOLS      				= "Chart Tools...";
    public static final String IDS_MENU_TITLE_DLG               = "Titles...";
    public static final String IDS_MENU_LAYOUT_DLG              = "Layout...";
	
    // And the other menus we do not need add to the tools
    public static final String IDS_ABOUT_BOX        			= "Corel ChartJV" ;
    public static final String IDS_QUIT_APPLICATION 			= "Quit Application?";
    /**
     * The value ends with a space, so appending a number directly gives a spaced label, for
     * example "Row " + 3 yields "Row 3".
     */
    public static final String IDS_DATA_MANAGER_ROW 			= "Row ";
    /**
     * Ends with a space like IDS_DATA_MANAGER_ROW, so "Column " + 2 yields "Column 2".
     */
    public static final String IDS_DATA_MANAGER_COL 			= "Column ";
	
    
    //Default String or Number
    
    public static final String IDS_MINIMUM 			="Minimum";
    public static final String IDS_MINOR      		="Minor";
    public static final String IDS_DEFAULT			="Default"; 
    public static final String IDS_MAJOR      		="Major";
    public static final String IDS_MAXIMUM      	="Maximum";
    public static final String IDS_MEDIUM			="Medium";
    public static final String IDS_NO_DETACHMENT    ="No Detachment";
     

    
	/**
	 * Number format names; "Percent" here differs from the chart sub-type texts such as "Percent
	 * (VB)" because those carry a suffix.
	 */
	public static final String IDS_ALL      		  ="All"; 
	public static final String IDS_CURRENCY       	  ="Currency";  
	public static final String IDS_FIXED          	  ="Fixed";
    public static final String IDS_PERCENT        	  ="Percent";
    public static final String IDS_FRACTION           ="Fraction";
    public static final String IDS_SCIENTIFIC         ="Scientific";
    public static final String IDS_DATE               ="Date";
    public static final String IDS_TIME	              ="Time";

    /**
     * Both values are text, not numbers: parsing either with Double.parseDouble gives 0.0, yet
     * "0".equals("0.00") is false.
     */
    public static final String IDS_0     			= "0";
    public static final String IDS_0_00     		= "0.00";

    /**
     * Two axis scale kinds; only these two values are held here.
     */
    public static final String IDS_AXIS_LINEAR          = "Linear";
    public static final String IDS_AXIS_LOGARITHMIC     = "Logarithmic";

    /**
     * The same tick styles as the grid items above but without the "(MJ)" or "(MN)" suffix, so
     * these texts differ from both grid lists.
     */
    public static final String IDS_DIV_NORMAL           ="Normal";
    public static final String IDS_DIV_NORMAL_WITH_TICKS="Nornal with Ticks";
    public static final String IDS_DIV_INSIDE_TICKS     ="Inside Ticks";
    public static final String IDS_DIV_OUTSIDE_TICKS    ="Outside Ticks";
    public static final String IDS_DIV_SPANNING_TICKS   ="Spanning Ticks";	

	//Marker Shape type
	public static final String IDS_RECTANGLE      =  "Rectangle";
	public static final String IDS_ROTATED_STAR   =  "Rotated Star";
	public static final String IDS_PLAIN_PLUS     =  "Plain Plus";
	public static final String IDS_CIRCLE         =  "Circle";
	public static final String IDS_DIAMOND        =  "Diamond";
	public static final String IDS_PIRATE_X       =  "Pirate X";
	public static final String IDS_PLAIN_X        =  "Plain X";
	public static final String IDS_TRIANGLE       =  "Triangle";
	public static final String IDS_SKEWED_STAR    =  "Skewed Star";
	public static final String IDS_FAT_PLUS       =  "Fat Plus";
	public static final String IDS_STAR           =  "Star";
	public static final String IDS_SOFT_X         =  "Soft X";
	public static final String IDS_PIRATE_PLUS    =  "Pirate Plus";
	public static final String IDS_FAT_X          =  "Fat X";
	public static final String IDS_CASTLE_BLOCK   =  "Castle Block";

	/**
	 * Five marker sizes from "Small" to "Large"; "Medium" repeats the text of IDS_MEDIUM.
	 */
	public static final String IDS_MS_SMALL         =  "Small";
	public static final String IDS_MS_MEDIUM_SMALL  =  "Medium Small";
	public static final String IDS_MS_MEDIUM        =  "Medium";	
	public static final String IDS_MS_MEDIUM_LARGE  =  "Medium Large";	
	public static final String IDS_MS_LARGE         =  "Large";	
								
	
    
	//Chart Gallery Dialog
    public static final String IDS_MENU_TITLES   					= "Titles";
    public static final String IDS_CHART_TITLES             	 	= "Chart Titles";
    public static final String IDS_FRAME_TITLES             	 	= "Frame Titles";
    public static final String IDS_DISPLAY           		    	= "Display";
    /**
     * These dialog labels end with a colon, which is what separates them from the menu texts with
     * the same words, for example "Title:" versus "Title".
     */
    public static final String IDS_TITLE                       	 	= "Title:";
    public static final String IDS_SUBTITLE                      	= "Subtitle:";
    public static final String IDS_FOOTNOTE                      	= "Footnote:";
    public static final String IDS_GROUPS                        	= "Groups Title:";
    public static final String IDS_SERIES                        	= "Series Title:";
    public static final String IDS_Y1_TITLE                      	= "Y1 Title:";
    public static final String IDS_Y2_TITLE                           ="Y2 Title:";
    public static final String IDS_X1_TITLE = "X1 Title:";
    /**
     * A single word, unlike IDS_CHART_TITLES and IDS_FRAME_TITLES just above which carry two words
     * each.
     */
    public static final String IDS_CHART_GALLERY = "Gallery";  

    public static final String IDS_LAYOUT_DLG_TITLES =  "Layout";

    public static final String IDS_AUTO_LAYOUT ="Automatic Chart Layout";  
    public static final String IDS_CATE_AXIS="Category Axis Properties"; 
    public static final String IDS_GROUP_TITLE_VERTICAL="Vertical"; 
    /**
     * The value is spelled "Horezontal" exactly as written, so comparisons must use this field
     * rather than a typed literal.
     */
    public static final String IDS_GROUP_TITLE_HOREZONTAL="Horezontal"; 
    public static final String IDS_GROUP_TITLE_PROPERTIES="Properties"; 
    public static final String IDS_DISPLAY_ON_TOP="Display on Top";
	public static final String IDS_DISPLAY_ON_BOTTOM="Display on Bottom";
	public static final String IDS_DISPLAY_ON_LEFT="Display on Left";
	public static final String IDS_DISPLAY_ON_RIGHT="Display on Right";
	public static final String IDS_SHOW_GRID_LINES="Show Grid Lines";
	public static final String IDS_STAGGERED_TEXT="Staggered Text";

    //Category Dialog
	public static final String IDS_SAMPLE = "Sample:";
	public static final String IDS_LABEL_CHART_TYPE = "Chart type:";
	public static final String IDS_LABEL_CHART_SUB_TYPE = "Chart sub-type:";
	public static final String IDS_USE_SAMPLE_DATA = "Use sample data";
	public static final String IDS_SHOW_SAMPLES = "Show samples";
	
	//Chart Frame Dialog    	
	public static final String IDS_CHART_FRAME = "Frame Properties";  
	public static final String IDS_DISPLAY_FRAME = "Display Frame"; 	
    public static final String IDS_FRAME_LINES = "Frame Lines";   
    public static final String IDS_FRAME_DIMEN = "Overall Dimensions";
	public static final String IDS_COLOR="Color:";	
	public static final String IDS_THICKNESS="Thickness:";
	public static final String IDS_HEIGHT="Height:";
	public static final String IDS_DEPTH="Depth:";
	public static final String IDS_WIDTH="Width:";	
	
	// Legend Key Dialog
	
	public static final String IDS_CHART_LEGEND_KEY = "Legend Key Properties";	
	public static final String IDS_DISPLAY_BORDER = "Display Border";
	public static final String IDS_FILL = "Fill:";
	
	// X-Axis Properties Dialog
	public static final String IDS_X_AXIS_PROP = "X-Axis Properties";
	public static final String IDS_DISPLAY_LABEL = "Display labels";
	public static final String IDS_DISPLAY_MAJORTICK = "Display Major Ticks";
	public static final String IDS_DISPLAY_MINORTICK = "Display Minor Ticks";	
	public static final String IDS_DISPLAY_TITLE = "Display Title";
	public static final String IDS_TICKS = "Ticks";
	public static final String IDS_BORDER_FILL = "Border And Fill";
	/**
	 * Differs from IDS_XAXIS_TITLE_ below only by the trailing colon in the value, "X-Axis Title"
	 * versus "X-Axis Title:".
	 */
	public static final String IDS_XAXIS_TITLE = "X-Axis Title";
	public static final String IDS_XAXIS_TITLE_ = "X-Axis Title:";
	public static final String IDS_BORDER_THICKNESS = "Border Thickness:";
	public static final String IDS_BORDER_COLOR = "Border Color:";
	
	// OK CANCEL
	public static final String IDS_YES = "Yes";
	public static final String IDS_NO = "No";
    public static final String IDS_OK = "OK";
    public static final String IDS_ABOUT = "About";
    public static final String IDS_OPEN = "Open...";
    public static final String IDS_SAVE_AS = "Save As...";
    public static final String IDS_CANCEL = "Cancel";
    public static final String IDS_APPLY = "Apply";
    public static final String IDS_HELP = "Help";
  
    /**
     * Top-level menu names; "Grid Line " keeps a trailing space, so it does not equal a plain
     * "Grid Line".
     */
    public static final String IDS_MiscellanyMenu= "Miscellany";    
    public static final String IDS_ColorsMenu="Colors"; 
    public static final String IDS_BarMenu="Bar"; 
    public static final String IDS_MarkerMenu="Marker";
    public static final String IDS_LineMenu= "Line";
    public static final String IDS_PieMenu="Pie"; 
    public static final String IDS_CoordinateMenu="Coordinate";
    public static final String IDS_ChartObjLableMenu="Chart Obj Lable"; 
    public static final String IDS_GridLineMenu="Grid Line ";
    public static final String IDS_DataAxisMenu="Data Axis";
    public static final String IDS_CateAxisMenu="Category Axis";
    public static final String IDS_LegendMenu="Legend";

    
    // MiscellanyMenu
    public static final String IDS_3D_Visual="3D Visual"; 
    public static final String IDS_Data_Fraction_Up="Data Fraction Up";
    public static final String IDS_Data_Fraction_Down="Data Fraction Down"; 
    public static final String IDS_Data_Type="Change Data Type";

    /**
     * Frame items name each property in full, "Frame Fill Color" and "Frame Border Color" being
     * separate values.
     */
    public static final String IDS_Frame_Fill="Frame Fill/Transparent";  
    public static final String IDS_Frame_Border="Display Frame Border";   
    public static final String IDS_Frame_Border_Width="Frame Border Width";   
    public static final String IDS_Frame_Layout_Type="Frame Layout Type";   
    public static final String IDS_Frame_Fill_Color="Frame Fill Color";
    public static final String IDS_Frame_Border_Color="Frame Border Color";

    //Colors Menu  
    public static final String IDS_Object_Color="Chart Object Color";
    public static final String IDS_Object_Original_Color="Chart Object Original Color";
    public static final String IDS_Zero_Axis_Color="Zero Axis Color";
    public static final String IDS_Stock_Color="Stock Color";

    //Bar Menu  
    public static final String IDS_Bar_Thickness_Up="Bar Thickness Up";
    public static final String IDS_Bar_Thickness_Down="Bar Thickness Down";
    public static final String IDS_Bar_Spacing_Up="Bar Spacing Up";
    public static final String IDS_Bar_Spacing_Down="Bar Spacing Down";

    //Marker Menu
	public static final String IDS_Change_Marker_Type ="Change Marker Type";
	public static final String IDS_Marker_Size_Up     ="Marker Size Up";
	public static final String IDS_Marker_Size_Down   ="Marker Size Down";
	
	//  Line Menu
	public static final String IDS_Line_Width_Up="Line Width Up";
	public static final String IDS_Line_Width_Down="Line Width Down";
	
	//Pie Menu
	public static final String IDS_Pie_Radius_Up        ="Pie Radius Up";
	public static final String IDS_Pie_Radius_Down      ="Pie Radius Down";
	public static final String IDS_Hole_Radius_Up       ="Hole Radius Up";
	public static final String IDS_Hole_Radius_Down     ="Hole Radius Down";	
	public static final String IDS_Pie_Thickness_Up     ="Pie Thickness Up";
	public static final String IDS_Pie_Thickness_Down   ="Pie Thickness Down";
	public static final String IDS_Slice_Detach_Up      ="Slice Detach Up";
	public static final String IDS_Slice_Detach_Down    ="Slice Detach Down";
	public static final String IDS_Index_Detach_Slice   ="Index Detach Slice";
	public static final String IDS_Pie_Slice_Display    ="Display The Slice";
	public static final String IDS_Pie_Slice_Lable      ="Display Slice Value";
	public static final String IDS_Pie_Feeler_Line      ="Display Feeler Line";
	public static final String IDS_Pie_Column_Name      ="Display Column Name";
	public static final String IDS_Pie_Rotation         ="Rotate Angle";
	/**
	 * Written "Titl Angle" in the value, so it must be matched as held here.
	 */
	public static final String IDS_TiltAngle            ="Titl Angle";
	public static final String IDS_Column_Sequence      ="Column Sequence";
	/**
	 * Three feeler sizes numbered 1 to 3 in the text itself.
	 */
	public static final String IDS_Feeler_Size_1        ="Feeler Size 1";
	public static final String IDS_Feeler_Size_2        ="Feeler Size 2";	 
	public static final String IDS_Feeler_Size_3        ="Feeler Size 3";
	
	// Coordinate   menu
	public static final String IDS_Coordinate_Ascending="Ascending";
	public static final String IDS_Coordinate_GroupType ="Group Type"; 
	public static final String IDS_Coordinate_Series_Reverse ="Series Reverse";
	public static final String IDS_Coordinate_Groups_Reverse ="Groups Reverse";
	public static final String IDS_Coordinate_Zero_Minimum="Zero Minimum";

	//Chart Obj Lable
	public static final String IDS_Obj_Lable_Display="Display Obj Lable";
	public static final String IDS_Obj_Lable_Pos_Up="Lable Position Up";
	public static final String IDS_Obj_Lable_Pos_Down="Lable Position Down";      
	
	// Major Grid
	public static final String IDS_Display_Major_Grid="Display Major Grid";   
    public static final String IDS_Major_Grid_Tick="Major Grid Tick";  
	public static final String IDS_Major_Grid_Tick_Type="Type of Major Grid Tick";    
	public static final String IDS_Major_Grid_Numb_Lines_Up="Number Lines of Major Grid Up";    
	public static final String IDS_Major_Grid_Numb_Lines_Down="Number Lines of Major Grid Down";   
	
    //MiNor Grid  
    public static final String IDS_Display_Minor_Grid="Display Minor Grid";   
    public static final String IDS_Minor_Grid_Tick="Minor Grid Tick"; 
    public static final String IDS_Minor_Grid_Tick_Type="Type of Minor Grid Tick"; 
    public static final String IDS_Minor_Grid_Numb_Lines_Up="Number Lines of Minor Grid Up";
    public static final String IDS_Minor_Grid_Numb_Lines_Down="Number Lines of Minor Grid Down";
 
    public static final String IDS_Display_Cate_Grid="Display Category Grid";

    //    Data Axis menu     
    public static final String IDS_Display_Data_Axis_A="Display Data Axis A";
    public static final String IDS_Display_Data_Axis_B="Display Data Axis B";
    public static final String IDS_Display_Zero_Axis="Display Zero Axis";
    public static final String IDS_Data_Axis_Staggerd="Data Lable Staggerd";
    public static final String IDS_Data_Exclude_Min="Exclude Min";
    public static final String IDS_Data_Exclude_Max="Exclude Max";
    
    // Legend
    public static final String IDS_Display_Legend="Display Legend";  
    public static final String IDS_Legend_Lable_Pos="Legend Lable Position";
    public static final String IDS_Legend_Columns="Number of Columns";
    
    //3D Visible Menu  
    public static final String IDS_Z_To_Wall_Factor_Up="To Wall Factor Up";
    public static final String IDS_Z_To_Wall_Factor_Down="To Wall Factor Down";
    public static final String IDS_Obj_Thick_Factor_Up="Thickness Factor Up";
    public static final String IDS_Obj_Thick_Factor_Down="Thickness Factor Down";

  
}

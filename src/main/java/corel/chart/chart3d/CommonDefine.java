package corel.chart.chart3d;

public class CommonDefine {

	static final int XYZ = 3;

	  /**
	   * 3600+240 is 3840, which is 0xF00.
	   */
	  static final int Update_Graph = 3600+240;   // 0xF00 updates chart with model update
 
	// Some defines used widely
	  static final int NA =  0;

	// Some defines for Bar Charts
	  static final int MAXQDITEMS = 5; 
	  static final int MAXAREAINST = 44;
	  static final int MAXLINEINST = 44;



  static final int SCALEEND_BOTH = 0;
  static final int SCALEEND_MINONLY = 1;
  static final int SCALEEND_MAXONLY = 2;
  static final int SCALEEND_NONE = 3;


// Some defines used widely
  static final int MAXSTRLEN = 256;    // Max length of strings in chart engine



  // Threshold settings for database re-installation
  static final int NO_UNDO = (0 - 2);
  /**
   * These are thresholds; the values are ordered from least to most change.
   */
  static final int NO_ACTION = (0 - 1);
  static final int IS_CHANGED = 1;
  static final int NO_REDRAW = 3;
  static final int NO_FULL_REDRAW = 4;

  static final int NO_MATCH = NA;



  static final int DATALINE_BOTH = 0;
  static final int DATALINE_MARKER = 1;
  static final int DATALINE_LINE = 2;  

// Constants for ComAdjustSize strategy/direction
  static final int LAYOUT_AUTOMATIC = 0;
  static final int LAYOUT_VERTICAL = 1;
  static final int LAYOUT_HORIZONTAL = 2;


	// string constants
	  public static String IDS_FONT_TimesRoman = "TimesRoman";
	  public static String IDS_FONT_Helvetica  = "Helvetica";
	  public static String IDS_FONT_Courier    = "Courier";

// Other settings
	  public static final int BOLD = 0x01; 
	  public static final int PLAIN = 0x00; 
	  public static final int ITALIC = 0x02;   
  
}

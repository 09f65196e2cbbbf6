/*
 * Shared constants: cursor type numbers, plus default colours for the chart area, pins and lines.
 */
package corel.chart.chartutil;

import java.awt.Color;

public class CommonValues
{
     /**
      * These numbers equal the matching java.awt.Cursor type constants, so they can be passed to
      * Cursor.getPredefinedCursor.
      */
     public static final int NE_RESIZE_CURSOR = 7;
     public static final int N_RESIZE_CURSOR  = 8;
     public static final int NW_RESIZE_CURSOR = 6;
     public static final int W_RESIZE_CURSOR  = 10;
     public static final int SW_RESIZE_CURSOR = 4;
     public static final int S_RESIZE_CURSOR  = 9;
     public static final int SE_RESIZE_CURSOR = 5;
     public static final int E_RESIZE_CURSOR  = 11;
     public static final int MOVE_CURSOR      = 13;
     public static final int DEFAULT_CURSOR      = 0;
     public static final int CROSSHAIR_CURSOR      = 1;
     public static final int   HAND_CURSOR = 12;
     public static final int TEXT_CURSOR = 2;
     public static final int WAIT_CURSOR = 3;

     /**
      * These are public and not final, so any code may replace the shared defaults.
      */
     public static Color Color_AreaCol = Color.green;
     public static Color Color_PinsCol = Color.red;
     public static Color Color_LineCol = Color.white;

}

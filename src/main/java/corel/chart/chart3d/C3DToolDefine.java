package corel.chart.chart3d;

public class C3DToolDefine {

    final static int MARKER_FRACTION = 10; // Used for solid grid marker sizing.

    /**
     * This has the same value as AXIS_LENGTH_2D below.
     */
    final static double XIS_LENGTH_2D = 1000;

    final static int NO_ROW = -1;
    final static int NO_COL = -1;

    final static int MAXFACEVERTS = 32;
    /**
     * A fixed scale of 256 for angle-based values.
     */
    final static int BY_ANGLE_SCALE = 256;
  
    final static int FRONT_CUBE_FACE = 0;
    final static int RIGHT_CUBE_FACE = 4;
    final static int TOP_CUBE_FACE = 2;

    final static int LWALL = 0;
    final static int FLOOR = 1;
    final static int RWALL = 2;

    final static int SOLID_GRID = -1;

    final static double AXIS_LENGTH_2D = 1000;

    ////////////////////////////////////////////////////////////////
    // This is the limit for the isovalue that is not recalculated
    // for widely different z values. This is fixed point notation.
    ///////////////////////////////////////////////////////////////
    final static int ISO_LIMIT = -65535;

    /**
     * This is a sentinel that ends a list of line entries, so real values must never equal -9999.
     */
    final static int END_OF_LINES = -9999; // Used in data structure for line
    // information

    final static double FULL_CIRCLE = 360;
    final static double HALF_CIRCLE = FULL_CIRCLE/2;
    final static double QUARTER_CIRCLE = FULL_CIRCLE/4;

    final static int OFFSCREEN_FONTSIZE = 96 ; // Fontsize used when creating offscreen buffers.
}

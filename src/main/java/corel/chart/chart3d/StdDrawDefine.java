package corel.chart.chart3d;

    class StdDrawDefine {
    final static int IGNORE_ME = 9999;
    	final static int ST_NOT_SHADED  =100;

// These values are used in place of an index
// into the series or groups data elements in
// order to allow the drawing library to
// know which data element is being used to draw
// a particular marker, as the marker may be
// used for a NULL data point, or for a special
// marker, or ebar marker, etc.
	final static int NULL_SERIESID = -3;
	/**
	 * A negative value, so it cannot clash with a real index, which is never negative.
	 */
	final static int NULL_GROUPID = -3;

  /**
   * Virtual coordinates range symmetrically from -16383 to 16383 on both axes.
   */
  final static int VirtualXMIN    = -16383;
  final static int VirtualXMAX    = 16383;
  final static int VirtualYMIN    = -16383;
  final static int VirtualYMAX    = 16383;

// Enum for indices for HSB representation of colors

  final static int HSB_HUE = 0;
  /**
   * Indices into a three-element hue, saturation, brightness array.
   */
  final static int HSB_SATURATION = 1;
  final static int HSB_BRIGHTNESS = 2;


} // StdDrawDefine

/*
 * Integer codes 1 to 9 for the background, frame, footnote, subtitle and title labels, and the
 * legend area, line, marker and text.
 */
package corel.chart.chart3d;

public class O5DType
{

	/**
	 * Numbering starts at 1, so zero matches none of these codes.
	 */
	static final int	O5D_BACKGROUND	 = 1;
	static final int	O5D_FRAME	 	 = 2;
	static final int	O5D_LBLFOOTNOTE	 = 3;
	static final int	O5D_LBLSUBTITLE	 = 4;
	static final int	O5D_LBLTITLE	 = 5;
	static final int	OSG_LEGEND_AREA	 = 6;
	static final int	OSG_LEGEND_LINE	 = 7;
	static final int	OSG_LEGEND_MARKER= 8;
	static final int	OSG_LEGEND_TEXT	 = 9;
	/**
	 * O5DTYPEMAX is one past the last code, so a table indexed by code needs 10 slots, with slot 0
	 * unused.
	 */
	static final int	O5DTYPEMAX	 	 = 10;
	
}

/*
 * Four result codes, 0 to 3: position, low bound, high bound, null range.
 */
package corel.chart.chart3d;

public class NumWhereResultType 
{	
	static final int 			Position		= 0x00;
	static final int			BoundLow		= 0x01;
	static final int			BoundHigh		= 0x02;
	static final int			NullRange		= 0x03;
}

/*
 * Integer codes 0 to 5 naming a hash style: none, grid, extended grid, or inward, outward or
 * spanning ticks.
 */
package corel.chart.chart3d;

public class HashStyleType 
{

	static final int	NoHash          	= 0;
	static final int	Grid          		= 1;
	static final int	GridExtended     	= 2;
	static final int	TickIn         		= 3;
	static final int	TickOut        		= 4;
	static final int	TickSpan        	= 5;
	
}

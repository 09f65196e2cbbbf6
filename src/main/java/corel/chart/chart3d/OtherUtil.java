/*
 * Static helpers that compare doubles within a tolerance of Math.exp(-14), about 8.3e-7, round to
 * the nearest int, and snap a value to a multiple.
 */
package corel.chart.chart3d;

public class OtherUtil 
{
	/**
	 * Differences within the tolerance count as equal, and the less-than and greater-than tests
	 * below need a gap larger than it, so two values within it pass neither of those tests.
	 */
	public static boolean FLOATEQUAL(double a, double b) { return (Math.abs(a-b) <=Math.exp(-14) ? true : false); }
	public static boolean FLOATLESSTHAN(double a, double b) { return (( a-b ) < -Math.exp(-14) ? true : false); }
	/**
	 * Rounds halves away from zero: 2.5 gives 3 and -2.5 gives -3, while -0.4 becomes (int)(-0.9),
	 * which is 0.
	 */
	public static int ROUND(double x) { return (int)( x >= 0.0 ? (x + 0.5) : (x - 0.5) ); }
	public static boolean FLOATGREATERTHAN(double a, double b) { return (( a-b ) > Math.exp(-14) ? true : false); }
	/**
	 * Rounds x up to a multiple of m: x of 7 and m of 5 give 10, and the floor version gives 5; an
	 * m of zero gives NaN.
	 */
	public static double CEILMULTIPLE(double x, double m) { return (Math.ceil(x / m) * m); }
	public static double FLOORMULTIPLE(double x, double m) { return (Math.floor(x / m) * m); }
	
}

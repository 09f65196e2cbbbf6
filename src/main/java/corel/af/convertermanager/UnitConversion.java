/*
 * Converts lengths between twips, points and microns by way of inches, for example 1440 twips to
 * 25400 microns and 20 twips to one point.
 */
package corel.af.convertermanager;

public class UnitConversion
{ 
	 static double twipsPerInch = 1440.0;
	 static double micronsPerInch = 25400.0;
	 static double pointsPerInch = 72.0;
	
	
	public static double twipsToMicrons (double twips)
	{
		return (twips * (micronsPerInch/twipsPerInch));
	}
	
	public static double micronsToTwips (double microns)
	{
		return (microns * (twipsPerInch/micronsPerInch));
	}

	public static double twipsToPoints (double twips)
	{
		return (twips * (pointsPerInch/twipsPerInch));
	}
	
	public static double pointsToTwips (double points)
	{
		return (points * (twipsPerInch/pointsPerInch));
	}

	
}

/*
 * Justification codes 0 to 2; MAX_Justification counts them.
 */
package corel.chart.chart3d;

public class tagJustification
{
	static final int Left_Justify = 0;
	static final int Center_Justify = 1;
	static final int Right_Justify = 2;
	static final int MAX_Justification = 3;
}

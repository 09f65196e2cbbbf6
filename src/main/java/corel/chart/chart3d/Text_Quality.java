/*
 * Numbers text quality modes 0 to 5 by setting each constant to the one before it plus one.
 */
package corel.chart.chart3d;

public class Text_Quality
{
	final static int Text_2D = 0;
	final static int Text_ATM = Text_2D + 1;
	final static int Text_3DProof = Text_ATM + 1;
	final static int Text_3DDraft = Text_3DProof + 1;
	final static int Text_3DPrint = Text_3DDraft + 1;
	final static int Text_3DPreview = Text_3DPrint + 1;
	/**
	 * Ends the chain at 6, one past the last mode, so a new mode must go before it.
	 */
	final static int MAX_Text_Quality = Text_3DPreview + 1;

} // Text_Quality

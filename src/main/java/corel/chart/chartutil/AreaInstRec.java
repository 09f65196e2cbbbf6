/*
 * Holds a fill colour and an outline colour for a chart area, each a ColorInstRec, and sets them
 * from a palette index, from red, green and blue parts, or from a java.awt.Color. The palette
 * setters fold the index into range, let Color216 write the three parts into a shared
 * three-element array, and copy them into the record straight away. Serialize hands the same
 * ChartInfo to the fill and then to the outline, so that order is the stored layout.
 */
package corel.chart.chartutil;

import java.awt.Color;

public class AreaInstRec
{
	public ColorInstRec 	colorFill = new ColorInstRec();
	public ColorInstRec 	colorOutline = new ColorInstRec();

	/**
	 * This scratch array is shared by all instances and created on the first constructor call.
	 * Each palette setter writes it and then reads it back at once.
	 */
	private static int[] nRGB = null;

	public AreaInstRec()
	{
		if ( nRGB == null )
		nRGB = new int[3];
	}

    public void Init( int nColor )
	{
		// Folds any index into 0..215: a negative index becomes 0, 0 to 2 stay as they are, and 3
		// upward cycle through 3..215 with period 213. For example, 220 gives (217 % 213) + 3 = 7,
		// and 216 gives 3.
		int nRGBNum = 0;
		if ( nColor < 0 )
			nRGBNum = 0;
		else if ( nColor < 3 )
			nRGBNum = nColor;
		else if ( nColor > 2 )
			nRGBNum = (nColor - 3) % 213 + 3;
		
        Color216.GetRGBColor(nRGBNum, nRGB);

		colorFill.SetRGB(nRGB[0], nRGB[1], nRGB[2]);
		// Each Init sets the fill brightness to the same value, 204, and resets the outline to
		// black.
		colorFill.SetBrightness(204);
		colorOutline.SetRGB(0, 0, 0);
	}
	
	public void Init( int nRedColor, int nGreenColor, int nBlueColor )
	{
		colorFill.SetRGB(nRedColor, nGreenColor, nBlueColor);
		colorFill.SetBrightness(204);
		colorOutline.SetRGB(0, 0, 0);
	}

	public void Init( Color color )
	{
		colorFill.SetRGB(color.getRed(), color.getGreen(), color.getBlue());
		colorFill.SetBrightness(204);
		colorOutline.SetRGB(0, 0, 0);
	}

    /**
     * Folds the index the same way as Init(int) but reads from Color216.GetOrgRGBColor. It changes
     * only the outline and leaves the fill and its brightness alone.
     */
    public void SetBorderColor(int nColor)
	{
		int nRGBNum = 0;
		if ( nColor < 0 )
			nRGBNum = 0;
		else if ( nColor < 3 )
			nRGBNum = nColor;
		else if ( nColor > 2 )
			nRGBNum = (nColor - 3) % 213 + 3;

		Color216.GetOrgRGBColor(nRGBNum, nRGB);

		colorOutline.SetRGB(nRGB[0], nRGB[1], nRGB[2]);
	}
	
	/**
	 * Unlike Init(Color), this changes only the fill's red, green and blue, and keeps its
	 * brightness and the outline.
	 */
	public void SetColor( Color color )
	{
		colorFill.SetRGB(color.getRed(), color.getGreen(), color.getBlue());
	}
	
	public void SetBorderColor( Color color )
	{
		colorOutline.SetRGB(color.getRed(), color.getGreen(), color.getBlue());
	}
	
	public Color GetColor()
	{
		return colorFill.GetColor();
	}
	
	public Color GetBorderColor()
	{
		return colorOutline.GetColor();
	}

	public void Copy (AreaInstRec pAIR)
	{
		this.colorFill.Copy (pAIR.colorFill);
		this.colorOutline.Copy (pAIR.colorOutline);
	}

	public synchronized void Serialize( ChartInfo info )
	{
	    colorFill.Serialize( info );
		colorOutline.Serialize( info );
	}
  
}

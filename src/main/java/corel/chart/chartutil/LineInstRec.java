/*
 * Describes a line style: colour, thickness, and join, cap and layering settings. Init either
 * picks a colour from the shared Color216 palette or takes one directly, and sets brightness to
 * 204.
 */
package corel.chart.chartutil;

import java.awt.Color;

public class LineInstRec
{
   public ColorInstRec color;
   public int nThick;
   public int nStyle;
   public int nJoinType;
   public int nEndCaps;
   public int nBehindFill;
   /**
    * Static scratch array shared by every instance; the constructor replaces it each time it runs.
    */
   private static int[] nRGB = null;

   public LineInstRec()
   {
	   color = new ColorInstRec();
	   nRGB = new int[3]; // instance only for static nRGB
   	nThick = 1;
   	nStyle = 0;
   	nJoinType = 0;
   	nEndCaps = 0;
   	nBehindFill = 0;

	if (nRGB == null)
		nRGB = new int[3];
  }

  public void Init(int i)
  {
  	int index = 0;
  	// Positions below 0 clamp to 0, 0-2 pass through, and 3 and above wrap within 3-215; for
  	// example, i=220 gives 3 + 217 % 213 = 7.
  	if(i < 0)
  		index = 0;
  	else if(i < 3)
  		index = i;
  	else if(i > 2)
  		index = 3 + ((i - 3) % 213);
  	Color216.GetRGBColor(index, nRGB); 
  	                             // default line colors shifts along with UI color panel
  	color.SetRGB(nRGB[0], nRGB[1], nRGB[2]);	// 213 = max color index (216 index - first 3 ui)
  	color.SetBrightness(204);
  }

  public void Init(Color col)
  {
	color.SetRGB(col.getRed(), col.getGreen(), col.getBlue());	
  	color.SetBrightness(204);
  }

  public void SetColor(Color col)
  {
	// Unlike Init, this leaves brightness unchanged.
	color.SetRGB(col.getRed(), col.getGreen(), col.getBlue());	
  }

  /**
   * The colour goes through ColorInstRec.Copy, which leaves brightness as it was on this object.
   */
  public void Copy(LineInstRec from)
  {
   this.color.Copy(from.color);
   this.nThick = from.nThick;
   this.nStyle = from.nStyle;
   this.nJoinType = from.nJoinType;
   this.nEndCaps = from.nEndCaps;
   this.nBehindFill = from.nBehindFill;
  }
}

/*
 * Holds one colour as 0-255 RGB components plus bin and brightness settings, converts it to an AWT
 * Color, and writes or reads only the three components through a ChartInfo buffer.
 */
package corel.chart.chartutil;

import java.awt.Color;

public class ColorInstRec
{
   public int useMaytag;
   public int nBin;
   public int nSpectrumBin;
   public int nBrightness;
   public int nRed;
   public int nGreen;
   public int nBlue;

   public ColorInstRec()
   {
   	useMaytag = 0x0;
   	nBin = 0;
   	nSpectrumBin = 0;
   	// Brightness starts at 1; LineInstRec.Init sets it to 204.
   	nBrightness = 0x0001;
   	nRed = 0;
   	nGreen = 0;
   	nBlue = 0;
   }
   /**
    * nBrightness is not copied, so the target keeps its own value.
    */
   public void Copy(ColorInstRec from)
   {
    this.useMaytag = from.useMaytag;
    this.nBin = from.nBin;
    this.nSpectrumBin = from.nSpectrumBin;
    this.nRed = from.nRed;
    this.nGreen = from.nGreen;
    this.nBlue = from.nBlue;
   }
	public void SetRGB(int r, int g, int b)
	{
		nRed = r;
		nGreen = g;
		nBlue = b;
	}

	public Color GetColor()
	{
		// Color throws IllegalArgumentException if any component is outside 0-255.
		return new Color(nRed, nGreen, nBlue);
	
	}

	public void SetBrightness(int n)
	{
		nBrightness = n;
	}

	public int GetBrightness()
	{
		return nBrightness;
	
	}

    public synchronized
    void Serialize(ChartInfo _Info)
    {
	   // Reads take the ints in the same order as the writes: red, green, blue.
	   if ( _Info.m_bIn )
	   {
		   _Info.write ( nRed );
		   _Info.write ( nGreen );
		   _Info.write ( nBlue );
		   
	   }
	   else
	   {
		   nRed = _Info.readInt ( );
		   nGreen = _Info.readInt ( );
		   nBlue = _Info.readInt ( );
	   }

    }
         
       

};

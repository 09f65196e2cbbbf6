package corel.pim.common.filters;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

/**
 * Filter class that recolors an image with a single color, scaled by the
 * brightest channel of each pixel. The resulting alpha is always fully opaque.
 */
public class ColorToFilter extends RGBImageFilter
{
    int colorR;
    int colorG;
    int colorB;
    int colorA;

    public ColorToFilter(Color color)
    {
	super();
	canFilterIndexColorModel = true;
	colorR = color.getRed();
	colorG = color.getGreen();
	colorB = color.getBlue();
    }

    public int filterRGB(int x, int y, int rgb)
    {
	// Pixel channels are read as 0..255; the source alpha is dropped, so transparent pixels come
	// out opaque.
	int or = (rgb & 0x00FF0000) >> 16;
	int og = (rgb & 0x0000FF00) >> 8;
	int ob = (rgb & 0x000000FF) >> 0;

	int high = or > og ? or : og;
	if (ob > high)
	    high = ob;

	// rgb intensity from 0.0 to 1.0
	double intensity = (float)(high) / 255 ;

	rgb = (0xFF000000) | (((int)(intensity * colorR)) << 16) |
	                     (((int)(intensity * colorG)) << 8)  |
	                     ( (int)(intensity * colorB)) ;
	return (rgb);
    }
}

package corel.af.util;

import java.awt.image.RGBImageFilter;

/**  
 * Filter that turns an image into a grey scale image.
 */
final class GrayImageFilter  extends RGBImageFilter
{
  /**
   * Builds a filter that brightens and washes out an image so it looks disabled.
   */
  public GrayImageFilter() 
  {    
    // The filter's operation does not depend on the pixel's location, so IndexColorModels can be filtered directly.
    canFilterIndexColorModel = true;
  }
  
  /**
   * Convert to gray.
   */ 
  public int filterRGB( int x, int y, int rgb ) 
  {
    // Alpha is kept; each channel becomes c/4 + 128, so 0 maps to 0x80 and 255 to 0xBF.
    return (rgb & 0xff000000) | ((((rgb&0x00ff0000)>>2)&0x00ff0000) | (((rgb&0x0000ff00)>>2)&0x0000ff00) | (((rgb&0x000000ff)>>2)&0x000000ff))+0x808080;    
  }
}

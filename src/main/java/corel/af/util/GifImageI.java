package corel.af.util;

/**
 * A class implementing GifImageI can return a reference to a GifImage object.
 */

public interface GifImageI
{
  /**
   * Used by ImageUtility to cut sub-images from a shared GIF.
   */
  public GifImage getGifImage();
}

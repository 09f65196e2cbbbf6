package corel.af.util;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.MemoryImageSource;
import java.net.URL;

/**
 * Utilities for loading images and creating sub-sections of an image
 */
public final class ImageUtility 
  {
  /** Print the decoding time **/
  private final static boolean PrintDecodingTime = false;

  private Component m_Component;
  
  
  /**
   * All images are created and tracked through this component.
   */
  public ImageUtility( Component c ) 
    {
    m_Component = c;    
    }
    
  /**
   * This method returns an Image from a loaded image viewing only the specified
   * rectangle.
   * <p>
   * If it is impossible to create a subimage, a null Image will be returned.
   */
  public final  Image getSubImage(Image image, Rectangle bounds)
    {
    Image ret = null;

    // if the bounds are the same as the image, no sub image is necessary
    if ((bounds.width == image.getWidth(m_Component)) &&
        (bounds.height == image.getHeight(m_Component)))
      {
      ret = image;
      }
    else 
      {
      // Use a CropImageFilter to create a new image
      CropImageFilter filter = new CropImageFilter(bounds.x, bounds.y,  bounds.width, bounds.height);
      try 
        {
        ret = m_Component.createImage(new FilteredImageSource(image.getSource(), filter));
        m_Component.prepareImage(ret, m_Component);
        }
      catch (Exception e) {}
      }

    return ret;
  }
  

  /**
   * This method returns an Image from a loaded image viewing only the specified rectangle.
   * <p>
   * If it is impossible to create a subimage, a null Image will be returned.
   */
  public final Image getSubImage(Image image, int x, int y, int width, int height)
  {
    // x and y are tile indices, not pixels: tile (2,1) of 16x16 starts at (32,16).
    return getSubImage(image, new Rectangle(x * width, y * height, width, height));
  }

  
  /**
   * This method returns a disabled button image.
   * <p>
   * If it is impossible to create the disabled button image, a null Image will be returned.
   */
  public final Image getGrayImage(Image image, int x, int y, int width, int height)
  {
    
    // Create disabled icon
    image = getSubImage(image, new Rectangle(x * width, y * height, width, height));
    
    try
    {
      // If the crop failed, image is null and the exception is swallowed, so null is returned.
      image = m_Component.createImage(new FilteredImageSource(image.getSource(), new GrayImageFilter()));
      m_Component.prepareImage(image, m_Component);
    }
    catch (Exception e) {}
    
    return image;
  }
  
  
  /**
   * Use this method to load an image relative to the applet's document base. If that
   * fails, the image is loaded through the default toolkit.
   * <p>
   * If the primary image cannot be loaded and a fallback image exists, then the fallback
   * will be loaded.
   */
  public final Image loadImage(String primaryName, String fallbackName)
  {
    MediaTracker   tracker;
    Image          image;
    Applet         applet;
    
    tracker = new MediaTracker(m_Component);
    image = null;
    
    // The applet path is tried first; if it fails, the toolkit loads the name as a local file.
    applet = RuntimeEnvironment.getAppletFromComponent(m_Component);
    
    // First, attempt to load the main image
    try
    {
      image = applet.getImage(applet.getDocumentBase(), primaryName);
    }
    catch (Exception e)  
    {
      try
      {
        image = Toolkit.getDefaultToolkit().getImage(primaryName);
      }
      catch (Exception e1)  
      {
       System.out.println("Unable to load image : " + primaryName);
      }
    }
    tracker.addImage(image, 0);
    
    // Wait until the primary image is loaded
    try
    {
      tracker.waitForID(0);
    }
    catch (InterruptedException e)
    {
      System.out.println("Unable to load image : " + primaryName);
    }
    
    // We couldn't load the image. 
    // If there was a fallback image, use it instead.
    if ((tracker.statusID(0, true) & MediaTracker.ERRORED) != 0 && fallbackName != null)  
    {
      try
      {
        image = applet.getImage(applet.getDocumentBase(), fallbackName);
      }
      catch (Exception e)  
      {
        try
        {
          image = Toolkit.getDefaultToolkit().getImage(fallbackName);
        }
        catch (Exception e1)  
        {
          System.out.println("Unable to load image : " + fallbackName);
        }
      }

      // The fallback uses its own tracker ID so the earlier error status does not count against
      // it.
      tracker.addImage(image, 1);
      try
      {
        tracker.waitForID(1);
      }
      catch (InterruptedException e)
      {
        System.out.println("Unable to load image : " + fallbackName);
      }
    }

    return image;
  }
  
    
  /**
   * Use this method to load an image. 
   */
  public final Image loadImage(URL url) throws InterruptedException
  {
      MediaTracker    tracker;
      Image           image;
      Applet          applet;
      tracker = new MediaTracker(m_Component);
      image = null;
      applet = RuntimeEnvironment.getAppletFromComponent(m_Component);
      
      try
      {
        try
        {
          image = applet.getImage(url);
        }
        catch (Exception e) 
        { 
          image = Toolkit.getDefaultToolkit().getImage(url);
        }
      }
      catch (Throwable e) {}
        
      tracker.addImage(image, 0);
      // Blocks until the load finishes; an interrupt goes to the caller.
      tracker.waitForID(0);
      return image;
  }

  
  /**
   * This method can be used by the UI to decode and create an image.
   * <p>
   * If it is impossible to create the image, a null Image will be returned.
   */
  public Image decodeAndCreateImage(int index, GifImageI gif, boolean bGray)
  {
    Image        image = null;
    
    try
    {
      // First create a subimage
      image = gif.getGifImage().createSubImage(m_Component, index);
      
      // Then if we need to paint in gray, do that
      if (bGray)
      {
        image = m_Component.createImage(new FilteredImageSource(image.getSource(), new GrayImageFilter()));
        m_Component.prepareImage(image, m_Component);
      }
    }
    catch (Exception e)  
    {   
      System.out.println("decodeAndCreateImage(int, GifImageI, boolean) exception: " + e.getMessage());
      e.printStackTrace();
    }
    
    return image;
  }
  
  /**
   * This method is used to decode and create an image directly from an encoded string. 
   * <p>
   * If an image can not be <B>created</B>, null is returned.
   */
  public Image decodeAndCreateImage(String encodedImage, int width, int height, boolean bGray)
  {
    return decodeAndCreateImage(expandEncodedString(encodedImage), width, height, bGray);
  }

  /**
   * This method is used to decode and create an image from run length encoded data.
   * <p>
   * If an image can not be <B>created</B>, null is returned.
   */
  public Image decodeAndCreateImage(byte[] encodedImage, int width, int height, boolean bGray)
  {
    long time = 0L;
    int[] data = RunLengthEncoder.decode(encodedImage);
    
    if (data != null)
    {
      // Check to see if we are to do the image in a grey scale kind of look.
      if (bGray)
      {
        // Same conversion as the GrayImageFilter, applied directly to the pixels
        int len = data.length;
        for (int i = 0; i < len; i++)
        {
          int pixel = data[i];
          data[i] = (pixel & 0xff000000) | ((((pixel&0x00ff0000)>>2)&0x00ff0000) | (((pixel&0x0000ff00)>>2)&0x0000ff00) | (((pixel&0x000000ff)>>2)&0x000000ff))+0x808080;    
        }
      }
            
      // Return the image
      return m_Component.createImage(new MemoryImageSource(width, height, data, 0, width));
    }
    else
    {
      return null;
    }
  }
  
  /**
   * Expand the encoded string into a byte array.
   */
  public final static byte[] expandEncodedString(String encodedImage)
  {
      byte[] data = RunLengthEncoder.convertEncodedStringToByteArray(encodedImage);

    return data;
  }
}

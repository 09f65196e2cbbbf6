/*
 * Holds one ImageObject and passes drawing and image-data access through to it. It adds a dirty
 * flag and a one-shot check that tells a view whether to prompt for an initial image file.
 */
package corel.imagecomp;

import corel.af.Document;
import corel.af.advgraphics.AdvGraphics;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.image.ImageObserver;

public class ImageCompDoc extends Document
{
   private boolean m_bNeedInitalImageFileFlag = true;
   protected ImageObject m_imageObject = new ImageObject();
   protected boolean m_bDirty = true;

   /**
    * Returns true only on the first call, and only if the image data has no file name. The flag is
    * cleared either way, so later calls never ask for a prompt.
    */
   synchronized public boolean getAndClearNeedInitialImageFileFlag()
   {
      boolean retval = m_bNeedInitalImageFileFlag;
      m_bNeedInitalImageFileFlag = false;
      String imageFileName = getImageData().getImageFileName();

      if (imageFileName != null && imageFileName.length() > 0)
         retval = false;
      return retval;
   }

   public boolean drawImage(AdvGraphics g, Dimension ViewSize, boolean ShowSelection,
      boolean NormalBorder, double scale, ImageObserver observer)
   {
      return m_imageObject.drawImage(g, ViewSize, ShowSelection, NormalBorder, scale, observer);
   }

   public boolean setImageData(ImageCompData ImageData)
   {
      // Marked dirty before delegating, whatever the delegate returns.
      m_bDirty = true;
      return m_imageObject.setImageData(ImageData);
   }

   public ImageCompData getImageData()
   {
      return m_imageObject.getImageData();
   }

   public void loadImage(Component c)
   {
      m_imageObject.loadImage(c);
   }

   public boolean isDirty()
   {
      return m_bDirty;
   }

   public void setDirty(boolean bDirty)
   {
      m_bDirty = bDirty;
   }

   protected void finalize() throws Throwable
   {
      m_imageObject = null;
   }
}

/*
 * Displays the document's image and lets the user move it by dragging or with the arrow keys, or
 * resize it by dragging a handle past its bottom-right corner or with Shift or Ctrl plus arrows. A
 * sequence starts by fetching the image data into m_data and its outline into m_dragRect; update
 * then XOR-draws the outline instead of repainting. Releasing the mouse or the arrow key writes
 * the new offset or scale back through setImageData, and clearStateData ends the sequence. Files
 * come from a local file dialog or a server namespace, and a background thread prompts for one
 * when a new component has none.
 */
package corel.imagecomp;

import corel.af.View;
import corel.af.advgraphics.AdvGraphics;
import corel.af.persist.ConnectionTable;
import corel.af.persist.ServerConnection;
import corel.af.persist.UserNameSpace;
import corel.af.ui.CUIMessageBox;
import corel.af.ui.OpenDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageCompView extends View implements Runnable
{
   protected ImageCompDialog m_dialog;

   /**
    * Set to this view in onInitialUpdate when it is an ImageObserver, and passed to drawImage.
    */
   protected ImageObserver m_observer;

   /**
    * Image data under edit during a drag or arrow-key sequence, null otherwise; edits reach the
    * document only when committed through setImageData.
    */
   protected ImageCompData m_data;

   /**
    * Press point, last drag point (used to drop repeated events) and a move drag's pixel
    * displacement from the press.
    */
   protected Point m_downPt = new Point(0, 0);
   protected Point m_dragPt = new Point(0, 0);
   protected Point m_offset = new Point(0, 0);

   /**
    * Pixel change of the scaled width and height during a handle drag.
    */
   protected Dimension m_stretch = new Dimension();

   protected boolean m_dragOffsetEnable = false;
   protected boolean m_dragStretchEnable = false;

   // used with simulated XOR drawing of rectangles
   protected Rectangle m_oldDragRect = new Rectangle();
   /**
    * Current outline, moved or resized during a sequence; update compares it with m_oldDragRect,
    * which holds the outline last drawn.
    */
   protected Rectangle m_dragRect = new Rectangle();

   protected boolean m_bShowSelection = true;

   /**
    * Runs run(); each path that deletes the component sets it to null, which run checks before
    * requesting focus.
    */
   protected Thread m_getFileThread;

   protected boolean m_bPressingArrowKey = false;
   /**
    * Set by run for the initial prompt and cleared by the replace command and by OpenDialog
    * results; while it is set, a cancel or failed load deletes the component.
    */
   protected boolean m_bCreatingNewComponent = false;
   protected boolean m_loadingImage = false;

   /**
    * Zeroing m_oldDragRect leaves the next XOR pass nothing to erase. m_dragRect is left as is,
    * since it is read only while a mode flag is set.
    */
   protected void clearStateData()
   {
      m_dragOffsetEnable  = false;
      m_dragStretchEnable = false;
      m_bPressingArrowKey = false;

      m_downPt.x = m_downPt.y = 0;
      m_dragPt.x = m_dragPt.y = 0;
      m_offset.x = m_offset.y = 0;

      m_stretch.width = m_stretch.height = 0;

      m_oldDragRect.x = m_oldDragRect.y = 0;
      m_oldDragRect.width = m_oldDragRect.height = 0;

      m_data = null;
      m_bShowSelection = true;
   }

   public void update(Graphics g)
   {
      Rectangle Rect1 = m_dragRect;

      // Example: a 200x100 view, font height 12 and message width 120 give a baseline at y =
      // (100-12)/2 = 44 and x = (200-120)/2 = 40.
      if (m_loadingImage)
      {
         Color bkcolor = getBackground();
         if (bkcolor == null) bkcolor = Color.white;

         FontMetrics fm = g.getFontMetrics();
         Dimension d = size();

         int y = (d.height - fm.getHeight()) / 2;
         int x = (d.width - fm.stringWidth(ImageCompStr.strLoadingImageFile)) / 2;

         // Clamped so that a view smaller than the message still starts it at the edge.
         if (x < 0) x = 0;
         if (y < 0) y = 0;

         g.setColor(bkcolor);
         g.fillRect(0, 0, d.width, d.height);
         g.setColor(ImageObject.inverseColor(bkcolor));
         g.drawString(ImageCompStr.strLoadingImageFile, x, y);
         return;
      }
      else if ((!m_dragOffsetEnable && !m_dragStretchEnable && !m_bPressingArrowKey) ||
          m_oldDragRect == null || Rect1 == null)
      {
         super.update(g);
         return;
      }

      // XOR-drawing a rectangle twice restores the pixels, so the old outline is drawn again to
      // erase it before the new one is drawn. When nothing moved the step is skipped, which keeps
      // the current outline visible.
      if (m_oldDragRect.x != Rect1.x || m_oldDragRect.y != Rect1.y ||
            m_oldDragRect.width != Rect1.width ||
            m_oldDragRect.height != Rect1.height)
      {
         g.setXORMode(Color.lightGray);

         // clear old drawing
         Rectangle Rect2 = m_oldDragRect;

         if (Rect2.width > 0 && Rect2.height > 0)
            g.drawRect(Rect2.x, Rect2.y, Rect2.width, Rect2.height);

         // The fields are copied rather than the reference, because mouseDrag changes m_dragRect
         // in place and the drawn values must survive.
         m_oldDragRect.x = Rect1.x;
         m_oldDragRect.y = Rect1.y;
         m_oldDragRect.width = Rect1.width;
         m_oldDragRect.height = Rect1.height;

         // draw new drawing
         Rect2 = m_oldDragRect;

         if (Rect2.width > 0 && Rect2.height > 0)
            g.drawRect(Rect2.x, Rect2.y, Rect2.width, Rect2.height);
      }
   }

   public void paint(AdvGraphics g)
   {
      ImageCompDoc doc = (ImageCompDoc)getDocument();

      if (doc != null)
         doc.drawImage(g, size(), m_bShowSelection, true, 1, m_observer);
   }

   /**
    * Only stretch-to-fit images are repainted after a size change; each resize and reshape
    * overload does the same.
    */
   public void resize(int Width, int Height)
   {
      super.resize(Width, Height);

      if (getImageData().isStretchToFit())
         repaint();
   }

   public void resize(Dimension ViewSize)
   {
      super.resize(ViewSize);

      if (getImageData().isStretchToFit())
         repaint();
   }

   public synchronized void reshape(int X, int Y, int Width, int Height)
   {
      super.reshape(X, Y, Width, Height);

      if (getImageData().isStretchToFit())
         repaint();
   }

   public void setShowSelection(boolean ShowSelection)
   {
      m_bShowSelection = ShowSelection;

      if (m_dialog != null)
      {
         m_dialog = null;
      }
   }

   public boolean getShowSelection()
   {
      return m_bShowSelection;
   }

   /**
    * The document's one-shot flag means only the first initial update of a document with no file
    * name starts the prompt thread.
    */
   public void onInitialUpdate()
   {
      super.onInitialUpdate();

      ImageCompDoc doc = (ImageCompDoc)getDocument();

      if (doc != null)
      {
         if (this instanceof ImageObserver)
            m_observer = this;

         if (doc.getAndClearNeedInitialImageFileFlag())
         {
            m_getFileThread = new Thread(this);
            m_getFileThread.start();
         }
      }
      clearStateData();
      requestFocus();
   }

   public boolean setImageData(ImageCompData ImageData)
   {
      return ((ImageCompDoc)getDocument()).setImageData(ImageData);
   }

   public ImageCompData getImageData()
   {
      return ((ImageCompDoc)getDocument()).getImageData();
   }

   public boolean action(Event evt, Object arg)
   {
      if (arg instanceof String)
      {
         String Text = (String)arg;

         if (Text.equals(ImageCompStr.strViewOptions))
         {
            m_dialog = new ImageCompDialog(frame(), ImageCompStr.strDialogTitle, true, this);

            if (m_dialog != null)
               m_dialog.showCentered();
            return true;
         }
         else if (Text.equals(ImageCompStr.strReplaceImageFile))
         {
            // A replacement is not a creation, so a cancel or failure afterwards must not delete
            // the component.
            m_bCreatingNewComponent = false;
            importImageFile();
            return true;
         }
         else if (Text.equals("DlgCancel"))
         {
            if (m_bCreatingNewComponent && getContainer() instanceof ImageComp)
            {
               m_getFileThread = null;
               ((ImageComp)getContainer()).RequestDeleteMe();
            }
            return true;
         }
      }
      else if (arg instanceof OpenDialog)
      {
         // Clearing the flag here means a failed import from this dialog shows the error but keeps
         // the component. Button values other than 0 and 2 do nothing.
         m_bCreatingNewComponent = false;
         OpenDialog dialog = (OpenDialog)arg;
         String filename = dialog.getFilename();
         int ret = dialog.getButtonPressed();

         // 0: server file chosen, 2: local file chosen
         if (ret == 0)
         {
            importImageFileServer(filename);
         }
         else if (ret == 2)
         {
            importImageFileLocal(filename);
         }
         return true;
      }
      return super.action(evt, arg);
   }

   /**
    * Always consumes the key. Escape ends any sequence and repaints only if one was active, which
    * removes the outline.
    */
   public boolean keyDown(Event evt, int key)
   {
      int deltaX = 0;
      int deltaY = 0;

      if (key == Event.ESCAPE)
      {
         boolean changed = m_bPressingArrowKey || m_dragOffsetEnable || m_dragStretchEnable;

         clearStateData();

         if (changed)
            repaint();
      }
      else if (key == Event.UP)
         deltaY = -1;
      else if (key == Event.DOWN)
         deltaY = 1;
      else if (key == Event.LEFT)
         deltaX = -1;
      else if (key == Event.RIGHT)
         deltaX = 1;

      // Arrow keys act only when no mouse drag is active; the first press starts a sequence by
      // clearing state and fetching the data.
      if ((deltaX != 0 || deltaY != 0) && !m_dragOffsetEnable && !m_dragStretchEnable)
      {
         if (!m_bPressingArrowKey)
         {
            clearStateData();
            m_bPressingArrowKey = true;
            m_data = getImageData();
         }

         if (m_data != null && !m_data.isStretchToFit())
         {
            // Shift resizes freely by adding the step to the scaled size; Ctrl then makes both
            // scales equal to keep the aspect ratio.
            if (evt.shiftDown() || evt.controlDown())
            {
               changeDimension(deltaX, deltaY, evt.controlDown(), m_data);
            }
            else
            {
               // Offsets are in inches, so a step adds 1/m_dotsPerInch; at 96 dots per inch a
               // Right press adds about 0.0104.
               m_data.setXOffset(m_data.getXOffset() + (float)deltaX / ImageCompData.m_dotsPerInch);
               m_data.setYOffset(m_data.getYOffset() + (float)deltaY / ImageCompData.m_dotsPerInch);
            }

            Rectangle rect = new Rectangle();

            rect.x           = m_data.getXOffsetPixel();
            rect.y           = m_data.getYOffsetPixel();
            rect.width       = (int)(m_data.getImageWidth() * m_data.getXScale());
            rect.height      = (int)(m_data.getImageHeight() * m_data.getYScale());
            m_dragRect       = rect;
            repaint();
         }
      }
      return true;
   }

   /**
    * Prefers the active sequence's data, then the document's. A transparent setting or a missing
    * color falls back to the inherited background.
    */
   public Color getBackground()
   {
      ImageCompData data = m_data;

      if (data == null)
         data = getImageData();

      if (data != null)
      {
         Color color = data.getBkColor();

         if (data.getTransparent() || color == null)
            return super.getBackground();
         return color;
      }
      return super.getBackground();
   }

   /**
    * Only an arrow-key release commits m_data; releasing another key, such as Shift, just ends the
    * sequence. The repaint then draws from the document instead of the outline.
    */
   public boolean keyUp(Event evt, int key)
   {
      boolean changed = m_bPressingArrowKey;

      m_bPressingArrowKey = false;

      if (changed && m_data != null && !m_data.isStretchToFit() &&
            !m_dragStretchEnable && !m_dragOffsetEnable)
      {
         if ( key == Event.DOWN ||
              key == Event.UP ||
              key == Event.LEFT ||
              key == Event.RIGHT)

            setImageData(m_data);

         if (changed || m_dragStretchEnable || m_dragOffsetEnable)
         {
            clearStateData();
            repaint();
         }
         return true;
      }
      return true;
   }

   /**
    * The scale is (scaled size + delta) / image size: a 200-pixel-wide image at 1.0 with deltaX 1
    * gives 201/200 = 1.005. A result below MIN_SCALE returns false, and x is already stored if
    * only y fails.
    */
   protected boolean changeDimension(int deltaX, int deltaY, boolean Constrained, ImageCompData data)
   {
      float xScale = (data.getXScale() * data.getImageWidth() + (float)deltaX) /
            (float)data.getImageWidth();

      if (xScale < ImageCompStr.MIN_SCALE)
         return false;
      data.setXScale(xScale);

      float yScale = (data.getYScale() * data.getImageHeight() + (float)deltaY) /
            (float)data.getImageHeight();

      if (yScale < ImageCompStr.MIN_SCALE)
         return false;
      data.setYScale(yScale);

      // Shrinking on both axes takes the smaller scale and anything else takes the larger, and
      // both axes get it: Ctrl+Right from 1.0 yields 1.005 and 1.0, so both become 1.005.
      if (Constrained)
      {
         float scale; // preserve aspect ratio

         if (deltaX <= 0 && deltaY <= 0)
            scale = (xScale > yScale) ? yScale : xScale;
         else
            scale = (xScale > yScale) ? xScale : yScale;

         data.setYScale(scale);
         data.setXScale(scale);
      }
      return true;
   }

   /**
    * Ends a mouse drag without committing it and reports whether one was active; it does not
    * repaint.
    */
   protected boolean cancelDrag()
   {
      if (!m_dragOffsetEnable && !m_dragStretchEnable)
         return false;
      m_dragOffsetEnable  = false;
      m_dragStretchEnable = false;

      m_offset.x = m_offset.y = 0;
      m_stretch.width = m_stretch.height = 0;
      m_data = null;
      return true;
   }

   public boolean mouseDown(Event evt, int x, int y)
   {
      if (!m_bPressingArrowKey && !m_dragOffsetEnable && !m_dragStretchEnable)
      {
         clearStateData();
         m_data = getImageData();

         if (!m_data.isStretchToFit())
         {
            Rectangle rect = new Rectangle();

            rect.x = m_data.getXOffsetPixel() + m_data.getXMarginPixel();
            rect.y = m_data.getYOffsetPixel() + m_data.getYMarginPixel();
            rect.width = (int)(m_data.getImageWidth() * m_data.getXScale());
            rect.height = (int)(m_data.getImageHeight() * m_data.getYScale());

            // A press inside the image starts a move; otherwise a HANDLE_SIZE square just past the
            // bottom-right corner starts a stretch. Bounds (10, 10, 100x50) put the handle at x
            // 110 to 117 and y 60 to 67, since inside excludes the far edges.
            if (rect.inside(x, y))
            {
               m_dragOffsetEnable = true;
               m_dragRect = rect;
            }
            else
            {
               // stretch handle at the bottom-right corner of the image
               Rectangle handle = new Rectangle();
               handle.x = rect.x + rect.width;
               handle.y = rect.y + rect.height;

               handle.height = ImageCompStr.HANDLE_SIZE;
               handle.width  = ImageCompStr.HANDLE_SIZE;

               if (handle.inside(x, y))
               {
                  m_dragStretchEnable = true;
                  m_dragRect = rect;
               }
            }
         }
         // Recorded even when no mode starts; the first drag event at a new point then finds no
         // mode and clears state.
         m_downPt.x = x;
         m_downPt.y = y;
         m_dragPt.x = x;
         m_dragPt.y = y;
         return true;
      }
      return true;
   }

   public boolean mouseUp(Event evt, int x, int y)
   {
      boolean changed = false;

      if (m_bPressingArrowKey)
      return true;

      if (m_dragOffsetEnable)
      {
         m_dragOffsetEnable = false;

         // The pixel displacement becomes inches: at 96 dots per inch, a 48-pixel drag to the
         // right adds 0.5 to the x offset.
         if (m_data != null)
         {
            // calculate new offset
            m_data.setXOffset(m_data.getXOffset() + (float)m_offset.x / ImageCompData.m_dotsPerInch);
            m_data.setYOffset(m_data.getYOffset() + (float)m_offset.y / ImageCompData.m_dotsPerInch);
            setImageData(m_data);
         }
         changed = true;
      }
      else if (m_dragStretchEnable)
      {
         m_dragStretchEnable = false;

         if (m_data != null)
         {
            // calculate new size
            float newScale;

            // Stretched size over image size gives the scale, clamped up to MIN_SCALE rather than
            // rejected: 100 pixels at 1.0 stretched by 50 gives 1.5.
            newScale = (m_data.getXScale() * m_data.getImageWidth() + m_stretch.width) /
               (float)m_data.getImageWidth();

            if (newScale < ImageCompStr.MIN_SCALE)
               newScale = ImageCompStr.MIN_SCALE;
            m_data.setXScale(newScale);

            newScale = (m_data.getYScale() * m_data.getImageHeight() + m_stretch.height) /
               (float)m_data.getImageHeight();

            if (newScale < ImageCompStr.MIN_SCALE)
               newScale = ImageCompStr.MIN_SCALE;
            m_data.setYScale(newScale);

            setImageData(m_data);
         }
         changed = true;
      }
      clearStateData();

      if (changed)
         repaint();
      return true;

   }

   public boolean mouseDrag(Event evt, int x, int y)
   {
      if (m_bPressingArrowKey)
         return true;

      if (m_dragPt.x == x && m_dragPt.y == y)
         return true;
      m_dragPt.x = x;
      m_dragPt.y = y;

      if (m_dragOffsetEnable)
      {
         // We're dragging the image to a new offset position
         m_offset = new Point(x - m_downPt.x, y - m_downPt.y);
         // The outline follows the pointer from the committed position, which is the offset plus
         // the margins.
         m_dragRect.x = m_data.getXOffsetPixel() + m_data.getXMarginPixel() +
            m_offset.x;
         m_dragRect.y = m_data.getYOffsetPixel() + m_data.getYMarginPixel() +
            m_offset.y;
         repaint();
      }
      else if (m_dragStretchEnable)
      {
         // We're dragging the image handle to stretch it
         float xTotalSize = m_data.getXScale() * m_data.getImageWidth();
         float yTotalSize = m_data.getYScale() * m_data.getImageHeight();

         // Ctrl computes the scale each axis would reach and applies the smaller one to both.
         // Example: a 100x50 image at scale 1 dragged by (20, 5) gives 1.2 and 1.1; 1.1 wins, so
         // the stretch is (10, 5) and the outline is 110x55.
         if (evt.controlDown())
         {
            // preserve aspect ratio
            float xScale = (xTotalSize + x - m_downPt.x) /
               m_data.getImageWidth();

            float yScale = (yTotalSize + y - m_downPt.y) /
               m_data.getImageHeight();

            float scale = (xScale < yScale) ? xScale : yScale;

            if (scale < ImageCompStr.MIN_SCALE)
               scale = ImageCompStr.MIN_SCALE;

            m_stretch.width = (int)(m_data.getImageWidth() * scale - xTotalSize);
            m_stretch.height = (int)(m_data.getImageHeight() * scale - yTotalSize);
         }
         else
         {
            m_stretch.width = x - m_downPt.x;
            m_stretch.height = y - m_downPt.y;
         }
         m_dragRect.width  = (int)xTotalSize + m_stretch.width;
         m_dragRect.height = (int)yTotalSize + m_stretch.height;
         repaint();
      }
      else
         clearStateData();
      return true;
   }

   /**
    * Lowers this thread's priority while a dialog is up and restores it afterwards; 5 is Java's
    * normal priority. Without the named server connection the local file dialog is used; otherwise
    * an OpenDialog on the server namespace is shown, and its choice reaches action.
    */
   protected void importImageFile()
   {
      Thread thread = Thread.currentThread();
      int priority = 5;

      if (thread != null)
      {
         priority = thread.getPriority();
         thread.setPriority(Thread.MIN_PRIORITY);
      }
      ServerConnection conn = ConnectionTable.getConnection("CorelOfficeConnection");

      if (conn == null)
         importImageFileLocal(null);
      else
      {
         OpenDialog ImageFileDialog = new OpenDialog(frame(), this,
            conn.getNameSpace(), "Import File", "", "", 0, 0);

         ImageFileDialog.showCentered();
      }
      if (thread != null)
         thread.setPriority(priority);
   }

   /**
    * A null name asks the user through a file dialog, keeping the bare name in Dir and the
    * directory plus name in Path; a given name serves as both. Cancelling returns quietly and
    * deletes the component only during the initial prompt.
    */
   private void importImageFileLocal(String fileName)
   {
      String Dir = null;
      String Path = null;
      FileInputStream fs = null;
      ImageCompData ImageData = null;

      if (fileName == null)
      {
         FileDialog fileDialog = new FileDialog(getContainer().frame(), "Image File", FileDialog.LOAD);

         // Show dialog
         fileDialog.show();

         Dir = fileDialog.getFile();

         if (Dir == null)
         {
            if (m_bCreatingNewComponent &&
                getContainer() instanceof ImageComp)
            {
               m_getFileThread = null;
               ((ImageComp)getContainer()).RequestDeleteMe();
            }
            return;
         }

         // A chosen name ending in .*.* loses those four characters.
         if (Dir.endsWith(".*.*"))
            Dir = Dir.substring(0, Dir.length() - 4);
         else
            Dir = fileDialog.getFile();
         Path = fileDialog.getDirectory() + Dir;
      }
      else
      {
         Dir = Path = fileName;
      }

      if (Dir != null && Path != null && Dir.length() > 0 && Path.length() > 0)
      {
         ImageData = getImageData();

         if (ImageData == null)
            ImageData = new ImageCompData();

         try
         {
            // Shows the loading message and yields so the repaint can happen before setImageData
            // runs; the flag is cleared once that call returns.
            if ((fs = new FileInputStream(Path)) != null)
            {
               ImageData = getImageData();
               ImageData.setImageInputStream(fs);
               ImageData.setImageFileName(Dir);
               ImageData.setImagePath(Path);
               m_loadingImage = true;
               repaint();
               Thread.yield();
               setImageData(ImageData);
               m_loadingImage = false;
               repaint();
               return;
            }
         }
         catch (IOException e)
         {
            repaint();
         }
      }
      // Reached on an empty name or an open failure; during the initial prompt the component is
      // then deleted.
      new CUIMessageBox(frame(), ImageCompStr.strFileNotExist,
         ImageCompStr.strError, 1).showCentered();

      if (m_bCreatingNewComponent &&
          getContainer() instanceof ImageComp)
      {
         m_getFileThread = null;
         ((ImageComp)getContainer()).RequestDeleteMe();
      }
   }

   /**
    * Follows the same loading sequence as the local import but reads through the server namespace,
    * using the name as both file name and path. A null stream, null data or an IOException shows
    * the error.
    */
   private void importImageFileServer(String fileName)
   {
      ImageCompData ImageData = null;
      DataInputStream dis = null;
      ServerConnection conn = ConnectionTable.getConnection("CorelOfficeConnection");
      UserNameSpace ns = conn.getNameSpace();

      try
      {
         if ((dis = ns.getDataInputStream(fileName)) != null)
         {
            ImageData = getImageData();

            if (ImageData != null)
            {
               ImageData.setImageInputStream(dis);
               ImageData.setImageFileName(fileName);
               ImageData.setImagePath(fileName);
               m_loadingImage = true;

               repaint();
               Thread.yield();

               setImageData(ImageData);
               m_loadingImage = false;
               repaint();
               return;
            }
         }
      }
      catch (IOException e)
      {
      }
      new CUIMessageBox(frame(), ImageCompStr.strFileNotExist,
         ImageCompStr.strError, 1).showCentered();

      if (m_bCreatingNewComponent &&
          getContainer() instanceof ImageComp)
      {
         m_getFileThread = null;
         ((ImageComp)getContainer()).RequestDeleteMe();
      }
   }

   private void processCancel()
   {
      if (m_bCreatingNewComponent &&
          getContainer() instanceof ImageComp)
      {
         m_getFileThread = null;
         ((ImageComp)getContainer()).RequestDeleteMe();
      }
   }

   /**
    * Prompts only when the file name is non-null and zero-length, and marks the component as new
    * so a cancel or failed load deletes it. If m_getFileThread is still set afterwards, the
    * component survived, so focus returns to the view.
    */
   public void run()
   {
      if (getDocument() instanceof ImageCompDoc)
      {
         String s = ((ImageCompDoc)getDocument()).getImageData().getImageFileName();

         if (s != null && s.length() == 0)
         {
            m_bCreatingNewComponent = true;
            importImageFile();

            if (m_getFileThread != null)
               requestFocus();
         }
      }
      m_getFileThread = null;
   }

   protected void finalize() throws Throwable
   {
      m_dialog       = null;
      m_observer     = null;
      m_data         = null;
      m_offset       = null;
      m_dragPt       = null;
      m_downPt       = null;
      m_stretch      = null;
      m_getFileThread = null;
   }
}

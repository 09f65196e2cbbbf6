/*
 * Gives B2PDLDoc a storage that creates B2PDLPage pages and reads page files and images from the
 * document's page directory.
 */
package corel.baristatopdl;

import corel.af.advgraphics.AdvGraphics;
import corel.baristaplayer.VDocBase;
import corel.baristaplayer.VPageBase;
import corel.baristaplayer.ZStorageBase;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

final class B2PDLStorage extends ZStorageBase
{
  public B2PDLStorage(VDocBase doc, AdvGraphics g)
  {
    super(doc, g, false);
  }

  public VPageBase createVPage()
  {
    return new B2PDLPage(this);
  }

  protected InputStream OpenFile(String relName)
  {
    // Reads relName plus ".htm" from the page directory into memory in one piece; any IOException
    // yields null instead of propagating.
    InputStream is = null;
  		
    try
    {
      B2PDLDoc doc = (B2PDLDoc)getDocument();

      byte[] bytes = IOUtils.readFile(
        new File(doc.m_pageDir, relName + ".htm"), 20480);
      is = new ByteArrayInputStream(bytes);
    }
    catch (IOException e)
    {
      is = null;
    }
  		
    return is;
  }
	
  protected Image getImage(String relName)
  {
    Image img = null;

    B2PDLDoc doc = (B2PDLDoc)getDocument();
    File pageDir = doc.m_pageDir;
    String fileName = relName;
    // Without a page directory relName is used as a path on its own. A missing file returns null
    // before any image is created.
    if (pageDir != null)
    {
      File f = new File(pageDir, relName);
      fileName = f.getPath();
    }

    // Skip files that don't exist.
    File f = new File(fileName);
    if (!f.exists())
    {
      return null;
    }

    img = Toolkit.getDefaultToolkit().getImage(fileName);
    if (img == null)
    {
      return null;
    }

    // Wait up to 5 seconds for the image width to become known
    Date wingIt = new Date();
    int width = -1;
    // Polls without sleeping; getWidth returns -1 until the width is known. A width still unknown
    // after 5000 ms makes the image null.
    while (new Date().getTime()-wingIt.getTime() < 5000 &&
           width < 0)
    {
      width = img.getWidth(null);
    }

    if (width < 0)
    {
      img = null;
    }

    return img;
  }	
}

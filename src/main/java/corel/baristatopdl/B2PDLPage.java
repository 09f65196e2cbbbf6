package corel.baristatopdl;

import corel.baristaplayer.VPageBase;
import corel.baristaplayer.ZStorageBase;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Page that tracks which object is drawing, so the graphics can look up its parameters.
 */
final class B2PDLPage extends VPageBase
{
  int m_nCurrentObj = -1;

  public B2PDLPage(ZStorageBase zstorage)
  {
    super(zstorage);
  }

  /**
   * Draws the page as is.
   * 
   * @param g Graphics context
   */
  public void OnDraw(Graphics g)
  {
    super.OnDraw(g);
  }

  /**
   * Draws the page but only the objects before m_nCurrentObj.
   */
  public void OnRedraw(Rectangle rect, Graphics g)
  {
    // Only objects before the current one are redrawn; with -1 none are.
    int last = m_nCurrentObj;
    for (int i = 0; i < last; ++i)
    {
      DrawObject(i, g, rect);
    }
  }

  protected void DrawObject(int nObj, Graphics g, Rectangle rect)
  {
    // The index is restored after drawing so nested redraws in OnRedraw do not lose the outer
    // object.
    int oldObj = m_nCurrentObj;
    m_nCurrentObj = nObj;
    super.DrawObject(nObj, g, rect);
    m_nCurrentObj = oldObj;
  }

  String currentObjName()
  {
    return (String)m_skObjList.elementAt(m_nCurrentObj);
  }
}

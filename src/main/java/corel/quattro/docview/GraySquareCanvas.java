/*
 * A light-gray canvas that paints a raised 16-pixel square inset by 2 pixels and prefers a 20 by
 * 20 size.
 */
package corel.quattro.docview;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

class GraySquareCanvas extends Canvas
{
  public GraySquareCanvas()
  {
    setBackground(Color.lightGray);
  }
  public void paint(Graphics g)
  {
    g.setColor(Color.lightGray);
    g.fill3DRect(2, 2 , 16 ,16, true); 
  }
  public Dimension preferredSize()
  {
    return new Dimension(20, 20);
  }
}

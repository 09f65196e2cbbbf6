/*
 * Draws preview sketches of shapes and red guide lines, picking the align set or the distribute
 * set from a type code given at construction. The constructor copies the preview rectangle; paint
 * wraps the incoming Graphics in AdvGraphics, dispatches on the type and disposes the wrapper
 * afterwards. Each set has a vertical column near the left edge, spanning the rectangle's y range,
 * and a horizontal row near the top, spanning its x range.
 */
package corel.common.drawtools.ui;

import corel.af.advgraphics.AdvGraphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;

public class AlignDistPanel extends Panel {
  /**
   * Value 0 paints the align diagrams and 1 the distribute diagrams; any other value paints
   * nothing.
   */
  int m_nType;
  Rectangle m_prevRc;

  int m_width;
  int m_height;

  public AlignDistPanel(int nType, Rectangle prevRc) {
    m_nType = nType;
    // A fresh Rectangle is built, so later changes to the caller's rectangle do not move the
    // diagrams; a null prevRc throws NullPointerException here.
    m_prevRc = new Rectangle(prevRc.x, prevRc.y, prevRc.width, prevRc.height);
  }

  public void paint(Graphics gc0) {
    AdvGraphics gc = new AdvGraphics(gc0);

    if(m_nType == 0)
      paintAlignDiagrams(gc);
    else if(m_nType == 1)
      paintDistDiagrams(gc);

    // Runs after either branch, and also when the type matched neither.
    gc.dispose();
  }

  public void paintAlignDiagrams(AdvGraphics gc) {
    int space = 10;

    // Outlines go through this separate Graphics, while the red lines go through gc; gc1 is
    // disposed at the end of this method.
    Graphics gc1 = getGraphics();

    //Vertical Align
    //Left
    gc1.drawRect(5, m_prevRc.y - space + m_prevRc.height / 2, space, space * 2);
    gc1.drawRect(5, m_prevRc.y, space, space * 2);
    // The 20-pixel rectangles sit flush with the top, centred on the middle (y=40, height=100:
    // y=80, so it spans 80 to 100 around 90), and ending exactly at y + height.
    gc1.drawRect(5, m_prevRc.y + m_prevRc.height - space * 2, space, space * 2);
    gc1.drawOval(5 + space + 2, m_prevRc.y, space, space);
    gc1.drawOval(5 + space + 2, m_prevRc.y - space / 2 + m_prevRc.height / 2, space, space);
    gc1.drawOval(5 + space + 2, m_prevRc.y + m_prevRc.height - space, space, space);
    // The outer lines sit one pixel above the top and one below the bottom, outside the shapes'
    // edges.
    gc.drawSimpleLine(5, m_prevRc.y - 1, 5 + space * 3, m_prevRc.y - 1, Color.red);
    gc.drawSimpleLine(5, m_prevRc.y + m_prevRc.height / 2, 5 + space * 3, m_prevRc.y + m_prevRc.height / 2, Color.red);
    gc.drawSimpleLine(5, m_prevRc.y + 1 + m_prevRc.height, 5 + space * 3, m_prevRc.y + 1 + m_prevRc.height, Color.red);

    //horizontal align
    //Top
    gc1.drawRect(m_prevRc.x, 5, space * 2, space);
    // The horizontal row repeats the vertical logic with x and width in place of y and height.
    gc1.drawRect(m_prevRc.x - space + m_prevRc.width / 2, 5, space * 2, space);
    gc1.drawRect(m_prevRc.x + m_prevRc.width - space * 2, 5, space * 2, space);
    gc1.drawOval(m_prevRc.x, 5 + space + 2, space, space);
    gc1.drawOval(m_prevRc.x - space / 2 + m_prevRc.width / 2, 5 + space + 2, space, space);
    gc1.drawOval(m_prevRc.x + m_prevRc.width - space, 5 + space + 2, space, space);
    gc.drawSimpleLine(m_prevRc.x - 1, 5, m_prevRc.x - 1, 5 + space * 3, Color.red);
    gc.drawSimpleLine(m_prevRc.x + m_prevRc.width / 2, 5, m_prevRc.x + m_prevRc.width / 2, 5 + space * 3, Color.red);
    // Equals x + width + 1, one pixel right of the rectangle's right edge.
    gc.drawSimpleLine(m_prevRc.x - 1 + m_prevRc.width + 2, 5, m_prevRc.x - 1 + m_prevRc.width + 2, 5 + space * 3, Color.red);

    gc1.dispose();
  }

  public void paintDistDiagrams(AdvGraphics gc) {
    // Every box is 5x5 and each set steps 9 pixels (5 + 4) right and down; each red line is 25
    // pixels long from the column start.
    int x = 7; // space out
    int y = m_prevRc.y;

    //Vertical Distance
    //Top
    Rectangle rc = new Rectangle(x, y, 5, 5);
    gc.drawRect(rc);
    gc.drawSimpleLine(x, rc.y, x + 5 + 20, rc.y, Color.red);
    rc.move(x + 5 + 4, y + 5 + 4);
    gc.drawRect(rc);
    gc.drawSimpleLine(x, rc.y, x + 5 + 20, rc.y, Color.red);
    rc.move(x + (5 + 4) * 2, y + (5 + 4) * 2);
    gc.drawRect(rc);
    gc.drawSimpleLine(x, rc.y, x + 5 + 20, rc.y, Color.red);

    //Center
    int yMid = m_prevRc.y - 10 + m_prevRc.height / 3;
    // Integer division: y=40, height=90 gives yMid = 40 - 10 + 30 = 60.
    rc.move(x, yMid);
    gc.drawRect(rc);
    gc.drawSimpleLine(x, rc.y + rc.height / 2, x + 5 + 20, rc.y + rc.height / 2, Color.red);
    rc.move(x + 5 + 4, yMid + 5 + 4);
    gc.drawRect(rc);
    gc.drawSimpleLine(x, rc.y + rc.height / 2, x + 5 + 20, rc.y + rc.height / 2, Color.red);
    rc.move(x + (5 + 4) * 2, yMid + (5 + 4) * 2);
    gc.drawRect(rc);
    gc.drawSimpleLine(x, rc.y + rc.height / 2, x + 5 + 20, rc.y + rc.height / 2, Color.red);

    //Bottom
    int yBot = m_prevRc.y - 10 + m_prevRc.height / 3 * 2;
    // height/3 is truncated before doubling: height=100 gives 33 * 2 = 66, so yBot = y + 56.
    rc.move(x, yBot);
    gc.drawRect(rc);
    gc.drawSimpleLine(x, rc.y + rc.height, x + 5 + 20, rc.y + rc.height, Color.red);
    rc.move(x + 5 + 4, yBot + 5 + 4);
    gc.drawRect(rc);
    // The middle box gets lines at both its top and bottom edges; the third box gets one at its
    // top only.
    gc.drawSimpleLine(x, rc.y, x + 5 + 20, rc.y, Color.red);
    gc.drawSimpleLine(x, rc.y + rc.height, x + 5 + 20, rc.y + rc.height, Color.red);
    rc.move(x + (5 + 4) * 2, yBot + (5 + 4) * 2);
    gc.drawRect(rc);
    gc.drawSimpleLine(x, rc.y, x + 5 + 20, rc.y, Color.red);

    // The third box lands at yBottom + 18, so its bottom edge is y + height + 3.
    int yBottom = m_prevRc.y + m_prevRc.height - 5 * 4;
    rc.move(x, yBottom);
    gc.drawRect(rc);
    gc.drawSimpleLine(x, rc.y + rc.height, x + 5 + 20, rc.y + rc.height, Color.red);
    rc.move(x + 5 + 4, yBottom + 5 + 4);
    gc.drawRect(rc);
    gc.drawSimpleLine(x, rc.y + rc.height, x + 5 + 20, rc.y + rc.height, Color.red);
    rc.move(x + (5 + 4) * 2, yBottom + (5 + 4) * 2);
    gc.drawRect(rc);
    gc.drawSimpleLine(x, rc.y + rc.height, x + 5 + 20, rc.y + rc.height, Color.red);

    //horizontal Distance
    //Left
    x = m_prevRc.x;
    y = 7; // space out
    rc.move(x, y);
    gc.drawRect(rc);
    gc.drawSimpleLine(rc.x, y, rc.x, y + 5 + 20, Color.red);
    rc.move(x + 5 + 4, y + 5 + 4);
    gc.drawRect(rc);
    gc.drawSimpleLine(rc.x, y, rc.x, y + 5 + 20, Color.red);
    rc.move(x + (5 + 4) * 2, y + (5 + 4) * 2);
    gc.drawRect(rc);
    gc.drawSimpleLine(rc.x, y, rc.x, y + 5 + 20, Color.red);

    //Center
    x = m_prevRc.x - 10 + m_prevRc.width / 3;
    rc.move(x, y);
    gc.drawRect(rc);
    gc.drawSimpleLine(rc.x + rc.width / 2, y, rc.x + rc.width / 2, y + 5 + 20, Color.red);
    rc.move(x + 5 + 4, y + 5 + 4);
    gc.drawRect(rc);
    gc.drawSimpleLine(rc.x + rc.width / 2, y, rc.x + rc.width / 2, y + 5 + 20, Color.red);
    rc.move(x + (5 + 4) * 2, y + (5 + 4) * 2);
    gc.drawRect(rc);
    gc.drawSimpleLine(rc.x + rc.width / 2, y, rc.x + rc.width / 2, y + 5 + 20, Color.red);

    //Right
    x = m_prevRc.x - 10 + m_prevRc.width / 3 * 2;
    rc.move(x, y);
    gc.drawRect(rc);
    gc.drawSimpleLine(rc.x + rc.width, y, rc.x + rc.width, y + 5 + 20, Color.red);
    rc.move(x + 5 + 4, y + 5 + 4);
    gc.drawRect(rc);
    // Mirrors the bottom vertical set: middle box marked at both its left and right edges, the
    // last box only at its left.
    gc.drawSimpleLine(rc.x, y, rc.x, y + 5 + 20, Color.red);
    gc.drawSimpleLine(rc.x + rc.width, y, rc.x + rc.width, y + 5 + 20, Color.red);
    rc.move(x + (5 + 4) * 2, y + (5 + 4) * 2);
    gc.drawRect(rc);
    gc.drawSimpleLine(rc.x, y, rc.x, y + 5 + 20, Color.red);

    // Like yBottom, the last box ends 3 pixels past the right edge.
    x = m_prevRc.x + m_prevRc.width - 5 * 4;
    rc.move(x, y);
    gc.drawRect(rc);
    gc.drawSimpleLine(rc.x + rc.width, y, rc.x + rc.width, y + 5 + 20, Color.red);
    rc.move(x + 5 + 4, y + 5 + 4);
    gc.drawRect(rc);
    gc.drawSimpleLine(rc.x + rc.width, y, rc.x + rc.width, y + 5 + 20, Color.red);
    rc.move(x + (5 + 4) * 2, y + (5 + 4) * 2);
    gc.drawRect(rc);
    gc.drawSimpleLine(rc.x + rc.width, y, rc.x + rc.width, y + 5 + 20, Color.red);
  }
}

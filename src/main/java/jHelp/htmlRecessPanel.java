package jHelp;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * A panel drawn sunk into its parent, with the same border as htmlHelpPanel the other way round.
 */
class htmlRecessPanel extends Panel
{ public Insets insets()
  { return new Insets(4, 4, 4, 4);
  }

  /**
   * Dark top and left edges with light bottom and right edges make the panel look pressed in. The
   * 4-pixel insets keep children off the border.
   */
  public void paint(Graphics g)
  { // Top and Left sides
    g.setColor(getBackground().darker());
    // The last pixel column and row are at size minus one.
    g.drawLine(0, 0, size().width - 1, 0);
    g.drawLine(0, 0, 0, size().height - 1);
    // Bottom and Right sides
    g.setColor(getBackground().brighter());
    g.drawLine(0, size().height - 1, size().width - 1, size().height - 1);
    g.drawLine(size().width - 1, 0, size().width - 1, size().height - 1);
  }
}

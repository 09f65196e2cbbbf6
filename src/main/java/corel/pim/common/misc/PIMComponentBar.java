package corel.pim.common.misc;

import corel.af.ui.ComponentBar;
import corel.af.ui.PeerlessButton;
import corel.af.ui.ToolTip;

import java.awt.Dimension;

/** This class is used to add the horizontal icon bar to the main frame of the application.
 */

public class PIMComponentBar extends ComponentBar 
{
  /**
   * The left position is moved one pixel right.
   */
  public PIMComponentBar(int top,int left,ToolTip tip)
  {
    super(top,left+1,tip);
  }

  public void addNewButton(PeerlessButton button)
  {
    addItem(button.getLabel(),button);
  }

  /**
   * The width is the bar's minimum width; the height is fixed at 26.
   */
  public Dimension preferredSize()
  {
     return new Dimension((super.minimumSize()).width, 26);
  }
}

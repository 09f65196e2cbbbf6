/*
 * Tab panel whose constructor sets the tab-frame offsets. While displayable and visible, its
 * insets are the inherited ones with 4 pixels taken off the top and bottom and the sides set to
 * zero; otherwise they are all zero.
 */
package epic.gui;

import java.awt.Insets;

import symantec.itools.awt.TabPanel;

class MyTabPanel extends TabPanel
{
  MyTabPanel()
  {
    try
    {
      TF_LEFT = 2;
      TF_RIGHT = -2;
      TF_TOP = 25;
      TF_BOTTOM = 0;
    }
    catch(Exception exception)
    {
    }
  }

  public Insets insets()
  {
    if(isDisplayable() && (isVisible()))
      {
	// Cloning keeps the edits off the Insets object the superclass returned.
	Insets newinsets = (Insets)(super.insets()).clone();
	newinsets.top -= 4;
	newinsets.bottom -= 4;
	newinsets.left = 0;
	newinsets.right = 0;
	return newinsets;
      }
    
    return new Insets(0, 0, 0, 0);
  }
}

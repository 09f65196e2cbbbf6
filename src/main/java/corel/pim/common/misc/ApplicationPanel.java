/*
 * Hosts one sub-application component in the center of a BorderLayout panel and resizes it to fill
 * the panel on every reshape; it keeps its parent only when that parent is a Frame.
 */
package corel.pim.common.misc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Panel;

/** Used to add different subapps to the main panel.
 */

public class ApplicationPanel extends Panel 
{
  Component currentPanel;
  Frame     parentFrame;

  public ApplicationPanel(Container parent)
  {
    setLayout (new java.awt.BorderLayout(0,0));
    if (parent instanceof Frame)
    {
      parentFrame = (Frame) parent;
    }
    else
    {
      parentFrame = null;
    }

  }

  public void addComponent(Component newPanel)
  {
    currentPanel=newPanel;
    if (currentPanel!=null)
    {
      add("Center",currentPanel);
    }
    validate();
  }

  public java.awt.Dimension minimumSize()
  {
    return new Dimension(3,3);
  }

  public synchronized void reshape(int x, int y, int width, int height)
  {
    super.reshape(x,y,width,height);
    // Child coordinates are relative to this panel, so reshape(10, 20, 300, 200) places the child
    // at 0,0 with size 300 by 200.
    if(currentPanel!=null)
      currentPanel.reshape(0,0,width,height);
    validate();
  }

  public void removeComponent()
  {
    removeAll();
  }

  public Frame getFrame()
  {
    return parentFrame;
  }

}

/*
 * Adapts one AWT component to MenuItemI. Enabling goes straight to the component, while check,
 * radio and label changes act only on a PeerlessButton and are otherwise ignored. The dispose,
 * insertion-point and lock hooks do nothing here, though MenuBarMerger calls them on every merger
 * it holds.
 */
package corel.af;

import corel.af.joi.MenuItemI;
import corel.af.ui.PeerlessButton;

public class MenuItemMerger implements MenuItemI
{
  java.awt.Component m_item;

  public MenuItemMerger(java.awt.Component item)
  {
    m_item = item;
  }//MenuItemMerger

  public void enable(boolean enabled)
  {
    m_item.enable(enabled);
  }//enable

  public void check(boolean checked)
  {
    if (m_item instanceof PeerlessButton)
    {
      ((PeerlessButton) m_item).setToggled(checked);
    }
  }//check

  public void setRadio(boolean b)
  {
    if (m_item instanceof PeerlessButton)
    {
      ((PeerlessButton) m_item).setRadio(b);
    }
  }//setRadio

  public void dispose()
  {
  }

  public void removeAddedItems()
  {
  }

  public void showInsertionPoint()
  {
  }

  public void hideInsertionPoint()
  {
  }

  protected void pushLock()
  {

  }//pushLock

  protected void popLock()
  {

  }//popLock

  protected java.awt.Component getItem()
  {
    return m_item;
  }//getItem

  /**
   * Never returns null: a non-Peerless item or a null label gives an empty string, so callers can
   * call equals on the result.
   */
  public String getLabel()
  {
    // Menu items and drop-downs are Peerless; a separator has an empty label.
    if (m_item instanceof corel.af.ui.Peerless && ((corel.af.ui.Peerless) m_item).getLabel() != null)
      return((corel.af.ui.Peerless) m_item).getLabel();
    else
      return "";
  }

  public void setLabel(String label)
  {
    if (m_item instanceof PeerlessButton)
      ((PeerlessButton) m_item).setLabel(label);
  }

  public boolean isEnabled()
  {
    return m_item.isEnabled();
  }//isEnabled

  /**
   * Anything but a PeerlessButton always reports unchecked.
   */
  public boolean isChecked()
  {
    if (m_item instanceof PeerlessButton)
    {
      return ((PeerlessButton) m_item).isToggled();
    }
    return false;
  }//isChecked
}//MenuItemMerger

/*
 * Bit flags for menu item state; enabled and checked together give 3.
 */
package corel.af;

public class MenuItemStates
{

  public static final int ITEMSTATE_ENABLED = 1 << 0;
  public static final int ITEMSTATE_CHECKED = 1 << 1;

  public MenuItemStates()
  {

  }

}//MenuItemStates

/*
 * Wraps a Menu used as a menu bar so that new drop-down menus can be merged in. Each bar button
 * gets a MenuMerger, kept in bar order in m_menuMergers. The menu following a '|' button is the
 * insertion point. addMenu and showInsertionPoint lift that menu and everything after it off the
 * bar and the list, insert their own entry, then append the lifted menus again. m_menusAdded
 * remembers the menus built by addMenu so that dispose and removeAddedMenus can take them off.
 */
package corel.af;

import corel.af.joi.MenuBarI;
import corel.af.joi.MenuI;
import corel.af.ui.DropDownButton;
import corel.af.ui.Menu;
import corel.af.ui.PeerlessButton;

import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

public class MenuBarMerger implements MenuBarI
{
  Menu m_menuBar;
  Vector m_menuMergers;
  Vector m_menusAdded;
  MenuI m_insertionPoint;
  DropDownButton m_tag;
  Vector m_removedInsertionPoint;

  //package cannot be instantiated externally.
  MenuBarMerger()
  {
    m_menuMergers = new Vector();
    m_menusAdded = new Vector();
    // The '|' button placed just before the insertion point while it is shown.
    m_tag = new DropDownButton("|", "|", null, null, null, 0, null, 0);
    m_removedInsertionPoint = new Vector();
  }//MenuBarMerger

  /**
   * Every bar component must be a DropDownButton or the casts throw ClassCastException. insert
   * ends one past the last '|' button; e.g. File, Edit, |, Help gives 3, making Help the insertion
   * point. With no separator, or a separator last, there is none.
   */
  void init(Menu menuBar)
  {
    // Initialize the manager with the Menu.
    m_menuBar = menuBar;
    int insert = -1;
    for (int i = 0; i <  menuBar.countComponents(); i++)
    {
      PeerlessButton menu = (PeerlessButton) menuBar.getComponent(i);
      if (menu.getLabel().equals("|"))
        insert = i + 1;
      MenuMerger menuMerger = new MenuMerger((DropDownButton) menu);
      m_menuMergers.addElement(menuMerger);
    }//for
    if (insert != -1 && insert < menuBar.countComponents())
      m_insertionPoint = (MenuMerger) m_menuMergers.elementAt(insert);
    else
      m_insertionPoint = null; // safety
  }//init

  /**
   * Disposes every merger, takes only the menus built by addMenu off the bar, then empties both
   * lists; the menus the bar started with stay on it.
   */
  public void dispose()
  {
    Enumeration enumeration = m_menuMergers.elements();
    while (enumeration.hasMoreElements())
    {
      MenuMerger menuMerger = (MenuMerger) enumeration.nextElement();
      menuMerger.dispose();
    }
    enumeration = m_menusAdded.elements();
    while (enumeration.hasMoreElements())
    {
      MenuMerger menuMerger = (MenuMerger) enumeration.nextElement();
      removeMenuItem(menuMerger);
    }
    m_menusAdded.removeAllElements();
    m_menuMergers.removeAllElements();
  }

  /**
   * Lets each merger drop the items it added, then takes menus built by addMenu off the bar and
   * out of m_menuMergers.
   */
  public void removeAddedMenus()
  {
    Enumeration enumeration = m_menuMergers.elements();
    while (enumeration.hasMoreElements())
    {
      MenuMerger menuMerger = (MenuMerger) enumeration.nextElement();
      menuMerger.removeAddedItems();
    }
    enumeration = m_menusAdded.elements();
    while (enumeration.hasMoreElements())
    {
      MenuMerger menuMerger = (MenuMerger) enumeration.nextElement();
      removeMenuItem(menuMerger);
      m_menuMergers.removeElement(menuMerger);
    }
  }//removeAddedMenus

  public void setInsertionPoint(MenuI insertionPoint)
  {
    m_insertionPoint = insertionPoint;
  }//setInsertionPoint

  /**
   * The tag ends up right before the lifted menus, marking where merged menus land.
   */
  public void showInsertionPoint()
  {
    // remove and reinsert the separator tag.
    removeInsertionPoint();
    Enumeration enumeration = m_menuMergers.elements();
    while (enumeration.hasMoreElements())
    {
      MenuMerger menuMerger = (MenuMerger) enumeration.nextElement();
      menuMerger.showInsertionPoint();
    }
    m_menuBar.add(m_tag);

    addInsertionPoint();
  }//showInsertionPoint

  public void hideInsertionPoint()
  {
    // Only the tag leaves the bar; the menus keep their order.
    m_menuBar.remove(m_tag);
    Enumeration enumeration = m_menuMergers.elements();
    while (enumeration.hasMoreElements())
    {
      MenuMerger menuMerger = (MenuMerger) enumeration.nextElement();
      menuMerger.hideInsertionPoint();
    }
  }//hideInsertionPoint

  /**
   * The first menu whose label equals the insertion point's starts the run, and it plus every
   * later menu leaves both the list and the bar, remembered in order; with File, Edit, |, Help
   * only Help is lifted. With no insertion point nothing moves.
   */
  private void removeInsertionPoint()
  {
    if (m_insertionPoint == null)
      return;
	// remove them from the component array and keep track of them.
    m_removedInsertionPoint.removeAllElements();
    boolean startRemove = false;
    // find all the menus from the insertion point on.
    Enumeration enumeration = m_menuMergers.elements();
    MenuItemMerger menuItemMerger;
    while (enumeration.hasMoreElements())
    {
      menuItemMerger = (MenuMerger) enumeration.nextElement();
      if (startRemove == false)
      {
        if (menuItemMerger.getLabel().equals(m_insertionPoint.getLabel()))
          startRemove = true;
      }
      if (startRemove)
        m_removedInsertionPoint.addElement(menuItemMerger);
    }//while
    // remove them
    enumeration = m_removedInsertionPoint.elements();
    while (enumeration.hasMoreElements())
    {
      menuItemMerger = (MenuMerger) enumeration.nextElement();
      m_menuMergers.removeElement(menuItemMerger);
      removeMenuItem(menuItemMerger);
    }
  }//removeInsertionPoint

  /**
   * Appends the held menus to the list and the bar in their old order, then forgets them; with
   * nothing held it does nothing.
   */
  private void addInsertionPoint()
  {
    Enumeration enumeration = m_removedInsertionPoint.elements();
    while (enumeration.hasMoreElements())
    {
      MenuItemMerger menuItemMerger = (MenuMerger) enumeration.nextElement();

      m_menuMergers.addElement(menuItemMerger);
      m_menuBar.add(menuItemMerger.getItem());
    }//while
    // take em off
    m_removedInsertionPoint.removeAllElements();
  }//addInsertionPoint

  /**
   * A label already present returns its existing merger, so each label gets one menu. Otherwise
   * the new menu goes between the lifted menus and the rest; e.g. adding View to File, Edit, |,
   * Help yields File, Edit, |, View, Help.
   */
  public MenuI addMenu(String label)
  {
    Enumeration enumeration = m_menuMergers.elements();
    while (enumeration.hasMoreElements())
    {
      MenuMerger menuItemMerger = (MenuMerger) enumeration.nextElement();

      if (menuItemMerger.getLabel().equals(label))
        return menuItemMerger;
    }//if exists
	// add menu to the end of the array
	removeInsertionPoint();
    Menu newMenu = new Menu(2, 8); //default
	// container that hosts the drop-down panel
	DropDownButton parent = (DropDownButton) m_menuBar.getListener();
	// When the bar belongs to a DropDownButton its main container hosts the new panel, otherwise
	// the bar's own parent does.
	java.awt.Container mainContainer = parent != null ? parent.getMainContainer()
					: m_menuBar.getParent();

	if (mainContainer == null)
		throw new RuntimeException ("Menu bar does not have a parent.");

	DropDownButton menu = new DropDownButton(null, label, null, newMenu, null, m_menuBar.getOrientation(), 
		null, 20, mainContainer);             
    MenuMerger menuMerger = new MenuMerger(menu);               
    m_menuMergers.addElement(menuMerger);						// for iterating
    m_menusAdded.addElement(menuMerger);
    m_menuBar.addItem(label, menu);

    Dimension prefSize = menu.preferredSize();
    menu.resize(prefSize.width, prefSize.height);

	addInsertionPoint();
    return menuMerger;
  }//addMenu

  public MenuI addMenu(String label, boolean separatorTag)
  {
    return null;
  }//addMenu

  /**
   * The count covers every bar component, including the '|' separator and, while shown, the tag.
   */
  public int countMenus()
  {
    return m_menuBar.countComponents();
  }

  /**
   * A drop-down's panel lives in another container, so it is detached from its own parent too;
   * removing the button alone would leave the panel there.
   */
  void removeMenuItem(MenuItemMerger mi)
  {
    java.awt.Component itemToRemove = mi.getItem();
    java.awt.Component peer = null;
    if (itemToRemove instanceof DropDownButton)
    {
      peer = ((DropDownButton) itemToRemove).getDropDownPanel();
    }

    if (peer != null)
    {
		if (peer.getParent() != null)
		{
    	    peer.getParent().remove(peer);
		}
    }
	m_menuBar.remove(itemToRemove);
  }//removeMenuItem
}//MenuBarMerger

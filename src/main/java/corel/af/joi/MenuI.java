package corel.af.joi;

/** Cross-platform menu
  *
  * For now, it simply replicates the methods used by grid to 
  * handle the menu. We will enhance the interfaces as we proceed.
  *
  */
public interface MenuI extends MenuItemI
{
	/** Adds a menu item to the current insertion point
	  * @param label		label for the menu item to add
	  * @return MenuItemI
	  */
	public abstract	MenuItemI		addMenuItem(String label);

	/** Adds a menu to the current insertion point
	  * @param label		label for the menu item to add
	  * @return MenuI
	  */
	public abstract	MenuI			addMenu(String label);

	/** Adds a checkbox menu item to the current insertion point
	  * @param label		label for the menu item
	  * @return MenuItemI
	  */
	public abstract	MenuItemI		addCheckboxMenuItem(String label);
	
	/** Removes a menu item
	  * @param	label	menu item label to remove
	  * @return true if successful
	  */
	public abstract	boolean			removeMenuItem(String label);
	
	/** Returns the menu label
	  * @return	String
	  */
  public abstract	String			getLabel();


	/** Draws a boundary between elements in a menu.
	  */
	public abstract void			addSeparator();


	/** Changes the current insertion point to any menu item. Subsequent adds will occur after this
	  * menu item.
	  * @param menuItem		menu item to add items after
	  */
	public abstract	void			setInsertionPoint(MenuItemI menuItem);
	
	/**
	  * Finds the menu item with the given label.
	  */
  public abstract MenuItemI	findMenuItem(String labelFound);


	/**
	  * Finds the menu item whose label starts with the given prefix.
	  */
  public abstract MenuItemI	findMenuItemWithPrefix(String labelFound);
	

}

/**
EOF
*/

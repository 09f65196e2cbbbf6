package corel.af.joi;

/** Cross-platform menu bar
  *
  * For now, it simply replicates the methods used by grid to 
  * handle the menu. We will enhance the interfaces as we proceed.
  *
  */
public interface MenuBarI
{
	/** 
	  * Adds a menu to the menu bar.
	  * The menu is enabled by default.
	  * @param label				label of menu to add
	  * @return MenuI
	  */
	public abstract MenuI	addMenu(String label);
	
	/** 
	  * Adds a menu to the menu bar.
	  * @param label				label of menu to add
	  * @param enabled				menu enabled state
	  * @return MenuI
	  */
	public abstract MenuI	addMenu(String label, boolean enabled);
	
	/** 
	  * Sets a menu to be the parent of all added menus.
	  * @param parentMenu				current parent
	  * @return void
	  * @exception none
	  */
	public abstract void	setInsertionPoint(MenuI parentMenu);
	
}

/**
EOF
*/

package corel.af.joi;

/** Cross-platform checkbox menu item
  *
  * For now, it simply replicates the methods used by grid to 
  * handle the menu. We will enhance the interfaces as we proceed.
  *
  */
public interface CheckboxMenuItemI extends MenuItemI
{

	/** Gets the menu item's state
	  */
	public abstract	boolean	getState();

	/** Sets the menu item's state
	  */
	public abstract void	setState(boolean state);
}

/**
EOF
*/

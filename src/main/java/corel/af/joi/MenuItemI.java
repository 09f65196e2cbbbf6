package corel.af.joi;

/** Cross-platform menu
  *
  * For now, it simply replicates the methods used by grid to
  * handle the menu. We will enhance the interfaces as we proceed.
  *
  */
public interface MenuItemI
{
	/** Disables/enables a menu item.
	  */
  public abstract void  enable(boolean f);

	/** Turn menu checking on/off.
	  */
  public abstract void  check(boolean f);
	
	
	/** Turn menu radio checking on/off.
	  */
  public abstract void  setRadio(boolean f);


  /** 
    ** Return MenuItem Label
    */
  public abstract String getLabel();


  /**
    * Setting MenuItem Label 
    */
  public abstract void  setLabel(String label);


  /**
    ** Return MenuItem Status
    */
  public abstract boolean isEnabled();


  /**
    ** Return MenuItem Check Status
    */
  public abstract boolean isChecked();
  
}

/**
EOF
*/

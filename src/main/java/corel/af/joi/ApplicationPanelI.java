package corel.af.joi;

/**
 * Window-level callback the application uses to tell a panel that office shutdown is finished.
 */
public interface ApplicationPanelI
{
	/** Informs the window that the office shutdown has been performed
	  *	This enables the window to free up all the resources that remain
	  */
	public abstract void doneOfficeShutdown();


}

/**
EOF
*/

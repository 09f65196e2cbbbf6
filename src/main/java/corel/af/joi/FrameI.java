package corel.af.joi;

/**
  * FrameI
  *
  * Interface for creating frames.
  */


public interface FrameI
{
	/**
	  * Returns default font for dialogs.
	  * @return Default dialog font in the current frame.
	  */
	public abstract java.awt.Font	getDefaultDialogFont();



	/** Suspend the idle tasks queue.
	  */
	public abstract void	suspendIdleThread();

	/** Start the idle tasks queue.
	  */
	public abstract void	resumeIdleThread();

	/** Is the idle queue suspended?
	  */
	public abstract boolean	isIdleThreadSuspended();

	/** Request the FrameI to take focus away from the possible finished OLE
	  * server
	  */
	public abstract	void	takeFocus();

}

/**
EOF
*/

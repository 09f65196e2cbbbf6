package corel.af.joi;

/**
 * In-place editing contract: startEdit and stopEdit bracket an OLE session, and the modified flag
 * tracks whether the data needs saving.
 */
public interface EditableI
{
	/**
	  * OLE in-place activation and editing. Have the component initialize
	  * any resources needed for OLE activation. Called when OLE mode is entered.
	  * The instance has to create its own InPlaceView. Draw it anywhere if you don't
	  * want it to display.
	  * The UIManagerI may be null if we're in runStandAlone mode.
	  */
	public abstract void startEdit(java.awt.Container container, UIManagerI uimgr);

	/**
	  * Let the component "clean itself up" after the user stops editing.
	  * Called when OLE mode is exited.
	  */
	public abstract void stopEdit();

	/**
	  * Components can be modified in place or they can be modified. Obiously when the modifications
	  * are saved (by an Undoable, or through the SAveAs dialog for example) the document is considered
	  * as not modified anymore, when the modifications are rejected or undone the document is
	  * considered as not modified. So the modification status has to be kept somewhere.
	  * VERY IMPORTANT: the modification marker has to be cleared on document open, a book's component
	  * consider their app as dirty when they have to be saved. CLear it by calling setModified(false).
	  * If you don't intend to make the difference between a modified and a non modified document,
	  * just return true.
	  */
	public abstract boolean isModified();
	/**
	 * Must be called with false after a document opens; otherwise the book treats a freshly opened
	 * document as dirty.
	 */
	public abstract void setModified(boolean modified);

	/**
	  * Call this to tell the instance to run stand alone and use its own ControlBar (created
	  * on the spot.) If this command should be available in certain conditions, it has to check
	  * them itself - the garbage collector will collect all the added widgets, so you don't have to do
	  * it yourself;
	  */
	public abstract void runStandAlone();
}

/**
EOF
*/

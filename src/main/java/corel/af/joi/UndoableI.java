package corel.af.joi;

/**
  * UndoableI
  *
  * Interface for objects that can be undone or redone safely.
  */


public interface UndoableI
{
	/** Undo.
	  * Process an undo request
	  * return true if it was succesful
	  */
	public abstract boolean undo();   // has to be defined in derived classes

	/** Redo.
	  * Process a redo request
	  * return true if it was succesful
	  */
	public abstract boolean redo();   // has to be defined in derived classes
}

/**
EOF
*/

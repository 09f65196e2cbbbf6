package corel.af.joi;

/**
  * TransactableI
  *
  * Interface for objects that are edited on a transaction basis
  */
public interface TransactableI
{
	/** Start a new transaction. This is what should be called before modifying an object, even
	  * though the modifyObject(UndoableI, object) method of the EditableI will be called to be
	  * notified of the modifications.
	  */
	public abstract void startNewTransaction(int what, String name);
}

/**
EOF
*/

package corel.af;

/**
 * Implement this to perform an undo task.
 */
public abstract interface UndoableDataI
   {
   /**
    * Returns whether swapping state into client succeeded.
    */
   public abstract boolean swap(Object state, AttributeContainer client);
   } // interface

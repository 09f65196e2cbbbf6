package corel.af;

/**
 * Interface to add data to the undo stack.
 * 
 * Optional supplemental data may be submitted as a
 * pair of Objects if desired.
 */
public abstract interface UndoBackupI
   {
   /**
    * undoParam and redoParam may be passed as extra state for dc.
    */
   public abstract void backup(UndoableDataI dc,
         Object undoParam, Object redoParam);
   } // interface

package corel.af.joi;

/**
  * ComponentUndoI
  *
  * Interface for objects that can undo/redo actions
  */


public interface ComponentUndoI
{
    /**
     * Adds an undoable action to the component.
     * @param  undoable Undoable action.
     * @return void
     */
    public abstract void addUndoableAction(UndoableI undoable);

    /**
     * Performs an undoable action.
     * @return void
     */
    public abstract void processUndo();

    /**
     * Performs a redoable action.
     * @return void
     */
    public abstract void processRedo();
}

/**
EOF
*/

/*
 * Document-level hooks: a signal that view state is being initialised, and a switch for whether
 * changes are undoable.
 */
package corel.quattro.docview.interfaces;

public interface IQuattroDoc
{
   public void          initializingViewState();
   public void          setUndoable(boolean fUndoable);
}

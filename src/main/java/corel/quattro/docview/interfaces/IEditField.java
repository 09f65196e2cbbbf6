/*
 * Callbacks an edit field receives when its text changes, when editing ends and when the mouse
 * changes.
 */
package corel.quattro.docview.interfaces;

public interface IEditField
{
   public void    textChanged(String text);
   public void    doneEditing(String text);
   public void    mouseChanged();
}

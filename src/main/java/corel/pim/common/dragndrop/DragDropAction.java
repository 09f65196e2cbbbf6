/*
 * Three shared instances stand for the drag actions and are compared by identity; the private
 * constructor keeps any other instance from being made.
 */
package corel.pim.common.dragndrop;

public class DragDropAction
{
  public static DragDropAction ACTION_NONE = new DragDropAction();
  public static DragDropAction ACTION_COPY = new DragDropAction();
  public static DragDropAction ACTION_MOVE = new DragDropAction();
  
  public String toString()
  {
    if (this == DragDropAction.ACTION_NONE)
      return getClass().getName() + " style = ACTION_NONE";
    else if (this == DragDropAction.ACTION_COPY)
      return getClass().getName() + " style = ACTION_COPY";
    else if (this == DragDropAction.ACTION_MOVE)
      return getClass().getName() + " style = ACTION_MOVE";
    else
      return getClass().getName() + " style = ERROR";
  }
  
  private DragDropAction() { }
}

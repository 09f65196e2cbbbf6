package corel.pim.common.dragndrop;

import java.awt.Insets;

/**
 * This class defines the operations necessary for a class to be a
 * drop target.
 */
public interface IDropTarget
{
  /**
   * This is called when the drop method occurs.  The return
   * value indicates if the drop occurred (DragDropAction) 
   */
  public DragDropAction drop(int x, int y, DragDropAction style, IDragController targetController);
  
  /**
   * This is called when a dragging object enters this target.
   * The return value indicates what type of drag will occur as a
   * result of this drop.
   */
  public DragDropAction dropEnter(int x, int y, DragDropAction style, IDragController targetController);
  
  /**
   * This is called when a dragging object is above this target
   * The return value indicates the drop action to be suggested.
   */
  public DragDropAction dropOver(int x, int y, DragDropAction style, IDragController targetController);
  
  /**
   * This is called when a dragging object exits this target.
   */
  public void dropExit(int x, int y, DragDropAction style, IDragController targetController);
  
  /**
   * This is called when a dragging object hovers near the edges given
   * by getScrollInsets, so that the IDropTarget can scroll.
   */
  public DragDropAction dropScroll(int x, int y, DragDropAction style, IDragController targetController);
  
  /**
   * This is called to retrieve the scrollInsets for this IDropTarget.
   * If this target has size dim and the scrollInsets are si, dropScroll
   * is called when the drop location (x, y) is not in
   * (si.left,  si.top) - (dim.width - si.right, dim.height - si.bottom).
   * If getScrollInsets returns null, the IDragController will not call
   * dropScroll.
   */
  public Insets getScrollInsets(IDragController targetController);
}

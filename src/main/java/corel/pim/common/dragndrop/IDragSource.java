package corel.pim.common.dragndrop;

import corel.af.joi.datatransfer.Transferable;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * This class is implemented by an object that is dragable
 */
public interface IDragSource extends Transferable
{
  /**
   * This is called when a drag/drop is started for this object.
   * This method should return a list of the possible drag/drop
   * operations for this action.  The first entry (index 0) is
   * used as the default action.  The possible actions are
   * ACTION_NONE, ACTION_COPY, and ACTION_MOVE.  A null return
   * cancels the drag.
   */
  public DragDropAction[] dragBegin(IDragController sourceController);
  
  /**
   * Draws in place feedback on the component.  
   */
  public void dragOver(Graphics g, int x, int y, DragDropAction style, IDragController sourceController);
  
  /**
   * Called when a drag action has completed.   The style
   * parameter is the drop action complete.
   */
  public void dragEnd(DragDropAction style, IDragController sourceController);
  
  /**
   * Returns the size of the in place feedback for the given action.
   * A null return indicates that the source shouldn't draw in place
   * feedback.
   */
  public Dimension getDragOverImageSize(DragDropAction style);
}

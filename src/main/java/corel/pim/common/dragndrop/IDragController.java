package corel.pim.common.dragndrop;

import java.awt.Event;
import java.awt.Point;

/**
 * The drag controller class manages a drag and drop
 */
public interface IDragController
{
  /**
   * This is called to start dragging the given source.
   */
  public void startDrag(IDragSource dragSource, Event event);
  
  /**
   * This is called when the mouse is moved after the drag has started.
   */
  public void drag(Event event);
  
  /**
   * The is called when the mouse button is released after the drag has started.
   */
  public void endDrag(Event event);
  
  /**
   * This returns the suggested action given the current state.
   */
  public DragDropAction getSuggestedAction();
  
  /**
   * This returns the location (in relative target coordinates)
   * for the current drop location.  Should only be called from a 
   * IDropTarget that has not rejected the drop.
   */
  public Point getDropLocation();
  
  /**
   * This gets the IDragSource which created the drag.  Should only be called
   * from a IDropTarget that has not rejected the drop.
   */
  public IDragSource getObject();
}

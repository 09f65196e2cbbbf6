/*
 * Runs a mouse-driven drag and drop inside one frame on a background thread. startDrag records the
 * source and starts run; drag and endDrag hand the newest mouse event to that thread through a
 * shared buffer and notify, and endDrag also tells its loop to stop. For each new position,
 * updateDrop finds the component under the pointer and picks an action from the modifier keys and
 * the source's allowed list. It then sends enter, over and exit calls to targets and has the
 * source draw feedback into the components its image covers. When the pointer rests near a
 * target's scroll insets, the loop asks the target to scroll and rebuilds this state. After
 * release it erases the feedback, calls drop on the last target and reports the result through
 * dragEnd.
 */
package corel.pim.common.dragndrop;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;

public class DragController implements IDragController, Runnable
{
  protected static final int DRAG_OFFSET  = 8;
  /**
   * States passed to updateDrop: START_DRAG skips the erase, END_DRAG forces an update and skips
   * redrawing, and DRAG and SCROLL_DRAG differ only inside run's loop.
   */
  protected static final int START_DRAG	  = 1;
  protected static final int DRAG	  = 2;
  protected static final int END_DRAG	  = 3;
  protected static final int SCROLL_DRAG  = 4;
  
  /**
   * Worker running run for the current drag; startDrag refuses a new drag while it is alive.
   */
  protected Thread updateThread;
  /**
   * Set by endDrag under the lock to end run's loop; run then performs the final update and the
   * drop.
   */
  protected boolean threadDie = false;

  /**
   * Non-null means storedEvent holds an event run has not yet processed; run clears it after
   * copying.
   */
  protected Event lastEvent;
  /**
   * Single buffer that drag and endDrag overwrite in place, so only the newest position waits for
   * run; run copies it out before using it.
   */
  protected Event storedEvent = new Event(null, -1, null);
  
  /**
   * Action from the latest update, after the target's dropEnter or dropOver had its say; it is
   * what drop receives at the end.
   */
  protected DragDropAction suggestedAction;
  /**
   * Actions returned by the source's dragBegin; index 0 is used when no modifier key is held.
   */
  protected DragDropAction[] allowedActions;
  
  /**
   * Root for hit testing; every stored position and offset is relative to its origin.
   */
  protected Frame dropFrame;
    
  /**
   * Pointer position in dropFrame coordinates from the last processed update.
   */
  protected int lastX;
  protected int lastY;
  
  protected IDragSource dragSource;
  /**
   * Offset of the source component inside dropFrame, added to each event's x and y, which are
   * relative to the source.
   */
  protected int dragX;
  protected int dragY;
    
  protected IDropTarget dropTarget;
  /**
   * Edges of the current target that trigger dropScroll; null turns scrolling off.
   */
  protected Insets dropScrollInsets;
  /**
   * Offset of the current target inside dropFrame; subtracting it from lastX and lastY gives
   * target-relative coordinates.
   */
  protected int dropX;
  protected int dropY;
  
  /**
   * Components holding parts of the drag image, named for the image corner that fell in them, each
   * with its offset in dropFrame; urComp is the one under the pointer.
   */
  protected Component ulComp;
  protected int ulX;
  protected int ulY;
  
  protected Component urComp;
  protected int urX;
  protected int urY;
  
  protected Component llComp;
  protected int llX;
  protected int llY;

  protected Component lrComp;
  protected int lrX;
  protected int lrY;
    
  /**
   * The frame must be an ancestor of every source given to startDrag, because startDrag walks
   * parents until it reaches it.
   */
  public DragController(Frame dropFrame)
  {
    this.dropFrame = dropFrame;
  }
  
  public DragDropAction getSuggestedAction()
  {
    return suggestedAction;
  }
  
  public Point getDropLocation()
  {
    // Example: the pointer at (120, 80) in the frame over a target placed at (100, 50) gives (20,
    // 30).
    return new Point(lastX - dropX, lastY - dropY);
  }
  
  public IDragSource getObject()
  {
    return dragSource;
  }
  
  public synchronized void startDrag(IDragSource dragSource, Event event)
  {
    try
    {
      Component dragComp;
      
      // Only allow one drag at a time
      if (updateThread != null && updateThread.isAlive())
        return;
    
      dragComp = (Component)dragSource;
      
      // New object for the drag
      this.dragSource = dragSource;

      // Make sure drop information is cleared
      suggestedAction = null;
      // Clearing before dragBegin means a refused drag leaves no stale target, offsets or position
      // behind.
      allowedActions = null;
      dragX = 0;
      dragY = 0;
      dropTarget = null;
      dropScrollInsets = null;
      dropX = 0;
      dropY = 0;
      lastX = 0;
      lastY = 0;
    
      // Get the allowed actions
      allowedActions = this.dragSource.dragBegin(this);
      
      // If the source refuses the drag, stop here
      if (allowedActions == null)
        return;

      // Determine offset information for the dropFrame
      for (Component comp = dragComp;
           comp != dropFrame;
           comp = comp.getParent())
      {
        Point loc;

        // Summing each ancestor's location up to, but not including, dropFrame gives the source
        // origin in frame coordinates; a source at (10, 20) in a panel at (5, 5) gives (15, 25).
        loc = comp.location();
        dragX += loc.x;
        dragY += loc.y;
      }
  
      // Copy first event
      copyEvent(event, storedEvent);
      // Marks the event as pending; run consumes it as the START_DRAG update.
      lastEvent = storedEvent;
    
      // Reset thread information
      threadDie = false;
      // threadDie has to be reset before the thread starts, or a flag left by the previous drag
      // would end the loop at once.
      updateThread = new Thread(this);
      updateThread.start();
    }
    catch (ClassCastException e)
    {
      // The source isn't a Component, so it cannot be dragged
      return;
    }    
  }
  
  public synchronized void drag(Event event)
  {
    // Events other than MOUSE_DRAG are ignored, so callers may pass any mouse event.
    if (event.id == Event.MOUSE_DRAG)
    {
      copyEvent(event, storedEvent);
      lastEvent = storedEvent;
      
      // Wakes run if it is in one of its timed waits, so the move is handled without waiting for
      // the timeout.
      notify();
    }
  }
  
  public synchronized void endDrag(Event event)
  {
    if (event.id == Event.MOUSE_UP)
    {
      copyEvent(event, storedEvent);
      lastEvent = storedEvent;
      
      // The flag is set together with the final event, so run leaves its loop and uses this
      // MOUSE_UP position for END_DRAG.
      threadDie = true;
      
      notify();
    }
  }

  public void run()
  {  
    // Private copy, so updateDrop can work outside the lock while drag and endDrag keep
    // overwriting storedEvent.
    Event event = new Event(null, -1, null);
    int state = START_DRAG;
    
    synchronized (this)
    {
      copyEvent(storedEvent, event);
      lastEvent = null;
    }
    
    // START_DRAG skips erasing, since no feedback has been drawn yet.
    updateDrop(event, state);    

    // Each pass handles a pending event, tries a scroll step, or sleeps. The state becomes
    // SCROLL_DRAG only after a wait with no new event, so scrolling starts once the pointer has
    // rested for up to 500 ms and then repeats every 250 ms.
    while (!threadDie)
    {
      if (lastEvent != null)
      {
        state = DRAG;
        
        synchronized (this)
        {
          copyEvent(storedEvent, event);
          lastEvent = null;
        }
        
        updateDrop(event, state);
      }
      else if (dropScrollInsets != null && state == SCROLL_DRAG)
      {
        try
        {
          Dimension dim;
          int x, y;
            
          dim = ((Component)dropTarget).size();
          // Pointer relative to the target, checked against the insets; with a 200×100 target and
          // 10-pixel insets, y = 95 exceeds 100 - 10 and triggers a scroll.
          x = lastX - dropX;
          y = lastY - dropY;
        
          // Determine if we are inside the dropTarget
          // and if we are near the edges
          if (y < dropScrollInsets.top ||
              y > dim.height - dropScrollInsets.bottom ||
              x < dropScrollInsets.left ||
              x > dim.width - dropScrollInsets.right)
          {
            // Feedback is erased before scrolling, because the target's contents may move under
            // it; updateDropAfterScroll then redraws at the same pointer position.
            drawXORFeedback();
            
            dropTarget.dropScroll(x, y, suggestedAction, this);
            
            updateDropAfterScroll(event);
          }
        }
        catch (ClassCastException e)
        {
          // The drop target is not a Component, so it cannot scroll
        }

        synchronized (this)
        {
          try
          {
            // Paces scroll steps; a new drag event cuts the wait short through notify.
            wait(250);
          }
          catch (InterruptedException e)
          {
            // We don't care
          }  
        }
      }
      else
      {
        synchronized (this)
        {
          // Set before waiting so that, if no event arrives during the wait, the next pass tries
          // scrolling.
          state = SCROLL_DRAG;
          
          try
          {
            wait(500);
          }
          catch (InterruptedException e)
          {
            // We don't care
          }
        }
      }
    }
    
    state = END_DRAG;
    synchronized (this)
    {
      // endDrag stored the MOUSE_UP event, which becomes this final update.
      copyEvent(storedEvent, event);
      lastEvent = null;
    }
    updateDrop(event, state);
    
    // We get one more update of the drop to make sure that it is
    // over the proper window and to erase the drop feedback.
    
    DragDropAction action = DragDropAction.ACTION_NONE;
    
    // With no target under the pointer at release, drop is not called and the source receives
    // ACTION_NONE.
    if (dropTarget != null)
    {
      try
      {
        action = dropTarget.drop(lastX - dropX,
                                                 lastY - dropY,
                                                 suggestedAction,
                                                 this);
                
      }
      catch (Exception e)
      {
        // A failed drop leaves the action as ACTION_NONE
      }
    }

    // Reached whether or not a drop happened, with the target's returned action or ACTION_NONE.
    dragSource.dragEnd(action, this);
  }
    
  /**
   * Copies field by field into an existing Event, so storedEvent and run's local event each stay
   * one instance for the whole drag.
   */
  private void copyEvent(Event src, Event dst)
  {
    dst.arg = src.arg;
    dst.clickCount = src.clickCount;
    dst.id = src.id;
    dst.key = src.key;
    dst.modifiers = src.modifiers;
    dst.target = src.target;
    dst.when = src.when;
    dst.x = src.x;
    dst.y = src.y;    
  }

  /**
   * Converts the event to frame coordinates, erases the old feedback, finds the component under
   * the pointer, settles the action and target calls, then redraws; erasing comes first because it
   * uses the old lastX, lastY and suggestedAction.
   */
  private void updateDrop(Event event, int state)
  {
    int curX, curY;

    // Get the positions
    curX = event.x + dragX;
    // Example: a source origin at (15, 25) in the frame and an event at (3, 4) in the source give
    // (18, 29).
    curY = event.y + dragY;
    
    // Don't bother with it if it hasn't moved, unless this was
    // a pure mouse up (nothing has moved, but things still need to happen)
    if (curX != lastX || curY != lastY || state == END_DRAG)
    {
      int lastlastX, lastlastY;
      
      // Erase the previous feedback unless this is the first update
      if (state != START_DRAG)
        drawXORFeedback();
      
      // Store out coordinates
      lastlastX = lastX;
      lastlastY = lastY;
      lastX = curX;
      lastY = curY;
      
      // Default to the no action, no drop, for now
      DragDropAction lastAction = suggestedAction;
      // lastAction keeps the action the old target last saw, for dropExit.
      suggestedAction = DragDropAction.ACTION_NONE;

      Point loc = new Point(0, 0);
      // loc has to start at zero because recursiveLocate adds offsets into it.
      urComp = recursiveLocate(dropFrame, curX, curY, loc);
      
      // Null means the pointer left dropFrame entirely.
      if (urComp == null)
      {
        if (dropTarget != null)
          dropTarget.dropExit(lastlastX - dropX, lastlastY - dropY, lastAction, this);
        
        // Corners are cleared so the next erase does not draw into components the image no longer
        // covers.
        llComp = null;
        ulComp = null;
        lrComp = null;
        
        dropTarget = null;
        dropScrollInsets = null;
      }
      else
      {
        urX = loc.x;
        urY = loc.y;
      
        try
        {
          IDropTarget curTarget;
        
          // Any component under the pointer that does not implement IDropTarget throws here and is
          // handled by the catch.
          curTarget = (IDropTarget)urComp;
          
          // Control is checked before shift; an action the source did not allow becomes
          // ACTION_NONE instead of falling back to the default.
          if (event.controlDown())
          {
            // Control suggests a copy, if the source allows it
            boolean canCopy = false;
            for (int i = 0; i < allowedActions.length; ++i)
            {
              if (allowedActions[i] == DragDropAction.ACTION_COPY)
              {
                canCopy = true;
                break;
              }
            } 
          
            if (canCopy)
              suggestedAction = DragDropAction.ACTION_COPY;
            else
              suggestedAction = DragDropAction.ACTION_NONE;
          }
          else if (event.shiftDown())
          {
            // Same thing for move
            boolean canMove = false;
            for (int i = 0; i < allowedActions.length; ++i)
            {
              if (allowedActions[i] == DragDropAction.ACTION_MOVE)
              {
                canMove = true;
                break;
              }
            }
          
            if (canMove)
              suggestedAction = DragDropAction.ACTION_MOVE;
            else
              suggestedAction = DragDropAction.ACTION_NONE;
          }
          else
            suggestedAction = allowedActions[0];

          // Have we moved into or out of this window?
          if (curTarget == dropTarget)
          {
            // The target may replace the modifier-based suggestion on every move.
            suggestedAction = dropTarget.dropOver(lastX - dropX, lastY - dropY, suggestedAction, this);
          }
          else
          {
            if (dropTarget != null)
              dropTarget.dropExit(lastlastX - dropX, lastlastY - dropY, lastAction, this);
            
            // The new target's offset is stored before dropEnter, so dropEnter receives
            // coordinates relative to itself.
            dropTarget = curTarget;
            dropX = urX;
            dropY = urY;
           
            dropScrollInsets = dropTarget.getScrollInsets(this);
          
            suggestedAction = dropTarget.dropEnter(lastX - dropX, lastY - dropY, suggestedAction, this);
          }
        }
        catch (ClassCastException e)
        {
          // This happens when we drag from one window to another that
          // doesn't implement IDropTarget, so make sure that we
          // call dropExit for the previous target
          if (dropTarget != null)
            dropTarget.dropExit(lastlastX - dropX, lastlastY - dropY, lastAction, this);

          dropTarget = null;          
          dropScrollInsets = null;
        }
      
        // We don't want to do anymore updating of drag hints
        // if we are at the END_DRAG state (i.e. mouse up)
        // this happens because no matter what we do after dragBegin
        // the drop *will* occur
        if (state != END_DRAG)
        {
          Dimension size;

          // A null size skips all drawing for this update.
          size = dragSource.getDragOverImageSize(suggestedAction);
    
          if (size != null)
          {
	    // Call dragOver for urComp 
            if (urComp != null && (urComp instanceof Canvas || urComp instanceof Panel))
            {
	      Graphics g;

              g = urComp.getGraphics();
              if (g == null)
                urComp = null;
              else
              {
                dragSource.dragOver(g, lastX - urX, lastY - urY, suggestedAction, this);
                g.dispose();
              }
            }
            else
              urComp = null;
            
            // Call dragOver for llComp 
            loc.x = 0;
            loc.y = 0;
    
            Component localComp;
            // The image extends left and down from the pointer: with the pointer at (100, 50) and
            // a 40×20 image, the other corners are probed at (60, 70), (100, 70) and (60, 50).
            localComp = recursiveLocate(dropFrame, lastX - size.width, lastY + size.height, loc);
            // A component already drawn for an earlier corner is skipped, since a second dragOver
            // call is what erasing relies on and would remove the image.
            if (localComp != urComp && localComp != null && (localComp instanceof Canvas || localComp instanceof Panel))
            {
              llComp = localComp;	
              llX = loc.x;
              llY = loc.y;
            
              Graphics g;
              g = llComp.getGraphics();
              if (g == null)
                llComp = null;
              else
              {
                // Each call gets the pointer position relative to that component, so the parts
                // drawn in separate components line up.
                dragSource.dragOver(g, lastX - llX, lastY - llY, suggestedAction, this);
                g.dispose();
              }
            }
            else llComp = null;
      
            // Call dragOver for lrComp 
            loc.x = 0;
            loc.y = 0;
            localComp = recursiveLocate(dropFrame, lastX, lastY + size.height, loc);
            if (localComp != llComp && localComp != urComp && localComp != null && (localComp instanceof Canvas || localComp instanceof Panel))
            {
              lrComp = localComp;
              lrX = loc.x;
              lrY = loc.y;
            
              Graphics g;
              g = lrComp.getGraphics();
              if (g == null)
                lrComp = null;
              else
              {
                dragSource.dragOver(g, lastX - lrX, lastY - lrY, suggestedAction, this);
                g.dispose();
              }
            }
            else lrComp = null;
      
            // Call dragOver for ulComp
            loc.x = 0;
            loc.y = 0;
            localComp = recursiveLocate(dropFrame,  lastX - size.width,  lastY, loc);
            if (localComp != urComp && localComp != llComp && localComp != lrComp && localComp != null && (localComp instanceof Canvas || localComp instanceof Panel))
            {
              ulComp = localComp;
              ulX = loc.x;
              ulY = loc.y;
            
              Graphics g;
              g = ulComp.getGraphics();
              if (g == null)
                ulComp = null;
              else
              {
                dragSource.dragOver(g, lastX - ulX, lastY - ulY, suggestedAction, this);
                g.dispose();
              }
            }
            else ulComp = null;
          }
        }
      }
    }
  }
 
  /**
   * Returns the deepest visible component containing the point, scanning children from the highest
   * index down and taking the first hit. If no child contains it the container itself is returned,
   * and null only when the point is outside c; loc ends as the result's origin in c's coordinates.
   */
  private Component recursiveLocate(Container c, int x, int y, Point loc)
  {
  if (c.inside(x, y))
      {
        Component[] comps;
	int n = 0;

        comps = c.getComponents();
        if (comps != null)
          n = comps.length;

        for (int i = n - 1; i >= 0; --i)
        {
          Component comp = comps[i];
	  Point point = comp.location();

          if (comp != null && comp.isVisible()
              && comp.inside(x - point.x, y - point.y))
          {
            // Example: frame point (18, 29) inside a panel at (5, 5) recurses with (13, 24); a
            // canvas at (10, 20) there is returned with loc (15, 25).
            loc.x += point.x;
            loc.y += point.y;

            if (comp instanceof Container)
		return recursiveLocate((Container)comp, x - point.x, y - point.y, loc);
            return comp;
          }
        }
        
	return c;
      }
    return null;
  }

  /**
   * Repeats the last dragOver call for each recorded component with the stored position and
   * action, which callers use to erase the current image; it must run before lastX, lastY or
   * suggestedAction change.
   */
  private void drawXORFeedback()
  {
    if (lrComp != null)
    {
      Graphics g;
      g = lrComp.getGraphics();
      if (g != null)
      {
        dragSource.dragOver(g, lastX - lrX, lastY - lrY, suggestedAction, this);
        g.dispose();
      }
    }
            
    if (llComp != null)
    {   
      Graphics g;
      g = llComp.getGraphics();
      if (g != null)
      {
        dragSource.dragOver(g, lastX - llX, lastY - llY, suggestedAction, this);
        g.dispose();
      }
    }
            
    if (urComp != null)
    {
      Graphics g;
      g = urComp.getGraphics();
      if (g != null)
      {
        dragSource.dragOver(g, lastX - urX, lastY - urY, suggestedAction, this);
        g.dispose();
      }
    }
    
              
    if (ulComp != null)
    {
      Graphics g;
      g = ulComp.getGraphics();
      if (g != null)
      {
        dragSource.dragOver(g, lastX - ulX, lastY - ulY, suggestedAction, this);
        g.dispose();
      }
    }
  }
  
  /**
   * Runs after dropScroll with the pointer unchanged: it finds the component under it again,
   * repeats the action choice and enter or exit calls, then redraws the feedback run erased before
   * scrolling.
   */
  private void updateDropAfterScroll(Event event)
  {
    // Default to the no action, no drop, for now
    DragDropAction lastAction = suggestedAction;
    suggestedAction = DragDropAction.ACTION_NONE;

    Point loc = new Point(0, 0);
    urComp = recursiveLocate(dropFrame, lastX, lastY, loc);
      
    if (urComp == null)
    {
      System.out.println("This cannot happen!!!");
    }
    else
    {
      urX = loc.x;
      urY = loc.y;
    }
      
    try
    {
      IDropTarget curTarget;
        
      curTarget = (IDropTarget)urComp;
          
      if (event.controlDown())
      {
        // Control suggests a copy, if the source allows it
        boolean canCopy = false;
        for (int i = 0; i < allowedActions.length; ++i)
        {
          if (allowedActions[i] == DragDropAction.ACTION_COPY)
          {
            canCopy = true;
            break;
          }
        } 
          
        if (canCopy)
          suggestedAction = DragDropAction.ACTION_COPY;
        else
          suggestedAction = DragDropAction.ACTION_NONE;
      }
      else if (event.shiftDown())
      {
        // Same thing for move
        boolean canMove = false;
        for (int i = 0; i < allowedActions.length; ++i)
        {
          if (allowedActions[i] == DragDropAction.ACTION_MOVE)
          {
            canMove = true;
            break;
          }
        }
          
        if (canMove)
          suggestedAction = DragDropAction.ACTION_MOVE;
        else
          suggestedAction = DragDropAction.ACTION_NONE;
      }
      else
        suggestedAction = allowedActions[0];

      // Have we moved into or out of this window?
      if (curTarget == dropTarget)           
      {
        // The same target only gets its offset refreshed; no dropOver is sent because the pointer
        // has not moved.
        dropX = urX;
        dropY = urY;
      }
      else
      {
        if (dropTarget != null)
          dropTarget.dropExit(lastX - dropX, lastY - dropY, lastAction, this);
            
        dropTarget = curTarget;
        dropX = urX;
        dropY = urY;
           
        dropScrollInsets = dropTarget.getScrollInsets(this);
          
        suggestedAction = dropTarget.dropEnter(lastX - dropX, lastY - dropY, suggestedAction, this);
      }
    }
    catch (ClassCastException e)
    {
      // This happens when we drag from one window to another that
      // doesn't implement IDropTarget, so make sure that we
      // call dropExit for the previous target
      if (dropTarget != null)
        dropTarget.dropExit(lastX - dropX, lastY - dropY, lastAction, this);

      dropTarget = null;          
      dropScrollInsets = null;
    }
    
        
    // Redraw the drag feedback at the current position
    Dimension size;

    // Unlike updateDrop, nothing here depends on the state, as this runs only from the live drag
    // loop.
    size = dragSource.getDragOverImageSize(suggestedAction);
    
    if (size != null)
    {
      // Call dragOver for urComp 
      if (urComp != null && (urComp instanceof Canvas || urComp instanceof Panel))
      {
	Graphics g;
        g = urComp.getGraphics();
        if (g == null)
          urComp = null;
        else
        {
          dragSource.dragOver(g, lastX - urX, lastY - urY, suggestedAction, this);
          g.dispose();
        }
      }
      else
        urComp = null;
            
      // Call dragOver for llComp 
      loc.x = 0;
      loc.y = 0;
    
      Component localComp;
      localComp = recursiveLocate(dropFrame, lastX - size.width, lastY + size.height, loc);
      if (localComp != urComp && localComp != null && (localComp instanceof Canvas || localComp instanceof Panel))
      {
        llComp = localComp;
        llX = loc.x;
        llY = loc.y;
        
        Graphics g;
        g = llComp.getGraphics();
        if (g == null)
          llComp = null;
        else
        {
          dragSource.dragOver(g, lastX - llX, lastY - llY, suggestedAction, this);
          g.dispose();
        }
      }
      else llComp = null;
      
      // Call dragOver for lrComp 
      loc.x = 0;
      loc.y = 0;
      localComp = recursiveLocate(dropFrame, lastX, lastY + size.height, loc);
      if (localComp != llComp && localComp != urComp && localComp != null && (localComp instanceof Canvas || localComp instanceof Panel))
      {
        lrComp = localComp;
        lrX = loc.x;
        lrY = loc.y;
        
        Graphics g;
        g = lrComp.getGraphics();
        if (g == null)
          lrComp = null;
        else
        {
          dragSource.dragOver(g, lastX - lrX, lastY - lrY, suggestedAction, this);
          g.dispose();
        }
      }
      else lrComp = null;
      
      // Call dragOver for ulComp
      loc.x = 0;
      loc.y = 0;
      localComp = recursiveLocate(dropFrame,  lastX - size.width,  lastY, loc);
      if (localComp != urComp && localComp != llComp && localComp != lrComp && localComp != null && (localComp instanceof Canvas || localComp instanceof Panel))
      {
        ulComp = localComp;
        ulX = loc.x;
        ulY = loc.y;
        
        Graphics g;
        g = ulComp.getGraphics();
        if (g == null)
          ulComp = null;
        else
        {
          dragSource.dragOver(g, lastX - ulX, lastY - ulY, suggestedAction, this);
          g.dispose();
        }
      }          
      else ulComp = null;
    }
  }
}

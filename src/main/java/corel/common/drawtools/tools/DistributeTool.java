package corel.common.drawtools.tools;

import corel.af.ComponentEnum;
import corel.af.Container;
import corel.af.Selection;
import corel.af.Transformation;
import corel.af.joi.TransactableI;
import corel.common.drawtools.drawi.AlignObjI;
import corel.common.drawtools.shapes.ShapeComponent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Distributes the current selection along one axis. Each axis keeps its own vector of components,
 * ordered by the left or top edge of their logic bounds, and the spacing is worked out from those
 * vectors.
 */
public class DistributeTool implements AlignObjI
{
  // Vector of objects to reorder
  Vector m_vertComponents, m_horzComponents;
  Container m_owner;

  Selection m_selection;
  // Vertical and horizontal distribution type
  int m_vertDist, m_horzDist;
  // Hold the user's input for the interior spacing
  int m_nIntSpacing;

  // Initialize the object by creating the sorted vectors of components
  public DistributeTool(Container owner)
  {
    // The vectors are filled once, here, from the selection as it is now. If the selection changes
    // later, they are not rebuilt.
    m_owner = owner;
    m_horzComponents = new Vector();
    m_vertComponents = new Vector();
    setVector(HORZ);
    setVector(VERT);

    // The tool starts in evenly spread mode. setCustomSpacing(true) switches it to a fixed gap
    // between neighbours.
    m_bCustomSpacing = false;
  }

  // Part of the AlignObject interface implementation
  public void setHorzAlign(int how)
  {
  }

  // Part of the AlignObject interface implementation
  public void setVertAlign(int how)
  {
  }

  // Part of the AlignObject interface implementation
  public int getVertAlign()
  {
      return 0;
  }

  // Part of the AlignObject interface implementation
  public int getHorzAlign()
  {
      return 0;
  }

  public int getVertDist()
  {
     return m_vertDist;
  }

  public int getHorzDist()
  {
      return m_horzDist;
  }
  public void setVertDist(int how)
  {
     m_vertDist = how;
  }

  public void setHorzDist(int how)
  {
     m_horzDist = how;
  }


  boolean m_bCustomSpacing;
  public void setCustomSpacing(boolean bCustom)
  {
    m_bCustomSpacing = bCustom;
  }

  public boolean getCustomSpacing()
  {
    return m_bCustomSpacing;
  }

  // This gets all the components and sorts them within the vector
  // Horizontally: left->right
  // Vertically: top->bottom
  public void setVector(int vector)
  {
    // Components that are not corel.af.Component are skipped, so they are never moved.
    Vector compVect = new Vector();
    Selection sel = m_owner.getSelection();
    // With an empty or null selection the vectors stay empty. The firstElement calls later would
    // then throw.
    if (sel == null || sel.getCount() < 1) return;
    ComponentEnum compEnum = sel.getComponentEnum();

    while (compEnum.hasMoreElements())
    {
      Component c = (Component)compEnum.nextElement();
      if (c instanceof corel.af.Component)
          compVect.addElement((corel.af.Component)c);
    }
    // This is a selection sort. Each pass takes out one component that has no other component
    // strictly further left (or up) and appends it. Ties keep the order of the enumeration. The
    // cost is O(n^3).
    while (!compVect.isEmpty())
    {
      Enumeration bigEnum = compVect.elements();
      while (bigEnum.hasMoreElements())
      {
        corel.af.Component bigVectorComp = (corel.af.Component)bigEnum.nextElement();
        Rectangle bigVectorRect = bigVectorComp.logicBounds();

        Enumeration smallEnum = compVect.elements();
        boolean less = false;
        while (!less && smallEnum.hasMoreElements())
        {
          corel.af.Component smallVectorComp = (corel.af.Component)smallEnum.nextElement();
          Rectangle smallerRect = smallVectorComp.logicBounds();
          // If doing horizontal dist. then check for lefter objects
          if ((vector==HORZ &&  (smallerRect.x < bigVectorRect.x)) ||
              // If doing vertical dist. then check for topier objects
              (vector==VERT && (smallerRect.y < bigVectorRect.y)))
          {
            less = true;
          }
        }
        if (!less)
        {
          // If doing horizontal dist. add to horz. vector
          if (vector==HORZ)
            m_horzComponents.addElement(bigVectorComp);
          // If doing vertical dist. add to vert. vector
          else if (vector==VERT)
            m_vertComponents.addElement(bigVectorComp);
          // Removing an element while bigEnum is still open is only allowed because of the break
          // on the next line. The scan then restarts on the shortened vector.
          compVect.removeElement(bigVectorComp);
          break;
        }
      }
    }
    return;
  }

  public void setDistAttribs(double dInteriorStrip)
  {
    // The spacing input is scaled by 10000 into logic units and truncated. For example, 0.25
    // becomes 2500.
    m_nIntSpacing = new Double(dInteriorStrip * 10000).intValue();
    // Only a TransactableI owner gets a transaction and a modified flag. Other owners are still
    // moved.
    if (m_owner instanceof TransactableI)
    {
      ((TransactableI)m_owner).startNewTransaction(1,
        "Distribution");
      m_owner.setModified(true);
    }
    // Place the vertical and horizontal objects in their new positions
    if (m_vertDist != DIST_VERT_SAME) setVertDist();
    if (m_horzDist != DIST_HORZ_SAME) setHorzDist();
  }
  // Set vertical distribution
  public void setVertDist()
  {
    // The selection is checked again here because setVertDist can be called directly, not only
    // through setDistAttribs.
    Selection sel = m_owner.getSelection();
    if (sel == null || sel.getCount() < 1) return;

    // Hold the old selection rect. Used for spacing
    Rectangle newBoundRect = getNewBoundRect(VERT);

    Enumeration compenum = m_vertComponents.elements();

    // Custom spacing
    if (m_bCustomSpacing)
    {
      customSpacing(VERT);
      return;
    }

    while (compenum.hasMoreElements())
    {
      ShapeComponent comp = (ShapeComponent)compenum.nextElement();
      // If it is the first or last, don't move it
      if (comp == (ShapeComponent)m_vertComponents.firstElement() ||
          comp == (ShapeComponent)m_vertComponents.lastElement())
        continue;

      Rectangle compRect = comp.logicBounds();
          // Get the number of spaces to leave
          int nCompSpacing =
            getVertSpacing(newBoundRect, comp);

          // Reposition the object
          Rectangle newCompRect = new Rectangle(compRect.x, compRect.y,
            compRect.width, compRect.height);
          // Only y changes. x is written back unchanged.
          newCompRect.move(compRect.x,
            (newBoundRect.y + nCompSpacing));

          // Notify the doc of the move
          Transformation transMove = new Transformation();
          // The component is moved through the transform and is also reported to the owner with
          // its new rectangle.
          transMove.resetTransformation();
          Dimension dmNewPos = new Dimension(newCompRect.x - compRect.x,
            newCompRect.y - compRect.y);
          transMove.moveBy(dmNewPos);
          comp.transform(transMove);
          m_owner.componentReshape(comp,newCompRect,false);
    }

    // Interior spacing is applied by customSpacing
    if (m_vertDist == DIST_VERT_INT)
      customSpacing(VERT);
  }

  // Get the amount of space between this component and the one before it
  public int getVertSpacing(Rectangle rct, corel.af.Component comp)
  {
    Rectangle r = comp.logicBounds();
    // Each slot is span / (count - 1), multiplied by the index. With height 300 and 4 components
    // the slots are 0, 100, 200 and 300. A single component makes the divisor zero. Integer
    // division truncates before the multiply.
    int nSpacing = (rct.height/(m_vertComponents.size()-1))*
      m_vertComponents.indexOf(comp);
    // Offsett the distribution so the centers are evenly spaced
    if (m_vertDist == DIST_VERT_CENTER)
      nSpacing = nSpacing - r.height/2;
    // Offsett the distribution so that the bottoms are evenly spaced
    else if (m_vertDist == DIST_VERT_BOTTOM)
      nSpacing = nSpacing - r.height;
    return nSpacing;
  }

  // Set horizontal distribution
  public void setHorzDist()
  {
    Selection sel = m_owner.getSelection();
    if (sel == null || sel.getCount() < 1) return;
    // Hold the old selection rect. Used for spacing
    Rectangle newBoundRect = getNewBoundRect(HORZ);

    Enumeration compenum = m_horzComponents.elements();

   // Custom spacing
    if (m_bCustomSpacing)
    {
      customSpacing(HORZ);
      return;
    }
    // There is no transform here. The move goes through logicMove and only x changes.
    while (compenum.hasMoreElements())
    {
      corel.af.Component comp = (corel.af.Component)compenum.nextElement();
      // If it is the first or last, don't move it
      if (comp == (corel.af.Component)m_horzComponents.firstElement() ||
          comp == (corel.af.Component)m_horzComponents.lastElement())
        continue;

      Rectangle compRect = comp.logicBounds();
          // Get the number of spaces to leave
          int nCompSpacing = getHorzSpacing(newBoundRect, comp);
          // The spacing is measured from the left edge of the span, not from the neighbouring
          // component.
          comp.logicMove(newBoundRect.x + nCompSpacing, compRect.y);
    }
    // Interior spacing is applied by customSpacing
    if (m_horzDist == DIST_HORZ_INT)
      customSpacing(HORZ);
  }

  // Get the amount of space between this component and the one before it
  public int getHorzSpacing(Rectangle rct, corel.af.Component comp)
  {

    Rectangle r = comp.logicBounds();
    // This is the same slot formula as in getVertSpacing, using width. Two components or fewer
    // would divide by zero only if a middle component existed, and the caller skips the ends.
    int nSpacing = (rct.width/(m_horzComponents.size()-1))*
      m_horzComponents.indexOf(comp);

    // Offsett the distribution so the centers are evenly spaced
    if (m_horzDist == DIST_HORZ_CENTER)
      nSpacing = nSpacing - (r.width/2);
    // Offsett the distribution so that the right edges are evenly spaced
    else if (m_horzDist == DIST_HORZ_RIGHT)
      nSpacing = nSpacing - r.width;
    return nSpacing;
  }

  // Get the topmost component rectangle
  public Rectangle getTopCompRect(int vector)
  {
    // "Top" means the first component in the sorted vector, which is leftmost for HORZ. Any other
    // vector value returns an empty rectangle.
    Rectangle r = new Rectangle();
    if (vector==HORZ)
      r = ((corel.af.Component)m_horzComponents.firstElement()).logicBounds();
    else if (vector==VERT)
      r = ((corel.af.Component)m_vertComponents.firstElement()).logicBounds();
    return r;
  }

  // Get the bottommost component rectangle
  public Rectangle getBottomCompRect(int vector)
  {
    Rectangle r = new Rectangle();
    if (vector == HORZ)
      r = ((corel.af.Component)m_horzComponents.lastElement()).logicBounds();
    else if (vector == VERT)
      r = ((corel.af.Component)m_vertComponents.lastElement()).logicBounds();
    return r;
  }


  // Get the new boundaries of the entire selection
  public Rectangle getNewBoundRect(int vector)
  {
    Rectangle r = new Rectangle();
    // This dereferences the selection without a null check. Callers check it first.
    Rectangle s = m_owner.getSelection().getBoundingRectangle();
    Rectangle topRect = getTopCompRect(vector);
    Rectangle bottomRect = getBottomCompRect(vector);

    if (vector==HORZ)
    {
      // This should be the selection rectangle x to start
      int nleft = s.x;
      // Selection width without the leftmost and rightmost components
      int nwidth = s.width - (bottomRect.width + topRect.width);
      // If edges, set the new spacing
      if (m_horzDist == DIST_HORZ_LEFT)
      {
        nleft = topRect.x;
        // Left mode spans from the first component's left edge to the last one's left edge. For
        // example, x 0 and x 400 give a width of 400.
        nwidth = bottomRect.x - topRect.x;
      }
      else if (m_horzDist == DIST_HORZ_CENTER)
      {
        nleft = topRect.x + (topRect.width/2);
        // Centre mode spans centre to centre, so the slots line up with centres.
        nwidth = (bottomRect.x + bottomRect.width/2) - nleft;
      }
      else if (m_horzDist == DIST_HORZ_RIGHT)
      {
        // Right mode spans right edge to right edge. getHorzSpacing then subtracts each
        // component's own width.
        nleft = topRect.x + topRect.width;
        nwidth = (bottomRect.x + bottomRect.width) - nleft;
      }
      else if (m_horzDist == DIST_HORZ_INT)
      {
        // Interior mode spans the gap between the first component's right edge and the last one's
        // left edge.
        nleft = topRect.x + topRect.width;
        nwidth = bottomRect.x - nleft;
      }
      r.reshape(nleft, s.y, nwidth, s.height);
    }
    else if (vector==VERT)
    {
      int ntop = s.y;
      // Selection height without the topmost and bottommost components
      int nheight = s.height - (bottomRect.height + topRect.height);
      // If edges, set the new spacing
      if (m_vertDist == DIST_VERT_TOP)
      {
        ntop = topRect.y;
        // The vertical modes follow the same rules, using the top edge, the centre, the bottom
        // edge or the interior gap.
        nheight = bottomRect.y - topRect.y;
      }
      else if (m_vertDist == DIST_VERT_CENTER)
      {
        ntop = (topRect.y + topRect.height/2);
        nheight = (bottomRect.y + bottomRect.height/2) - ntop;
      }
      else if (m_vertDist == DIST_VERT_BOTTOM)
      {
        ntop = topRect.y + topRect.height;
        nheight = (bottomRect.y + bottomRect.height) - ntop;
      }
      else if (m_vertDist == DIST_VERT_INT)
      {
        ntop = (topRect.y + topRect.height);
        nheight = bottomRect.y - ntop;
      }
      r.reshape(s.x, ntop, s.width, nheight);
    }
    return r;
  }


  // Custom spacing
  public void customSpacing(int vector)
  {
    // Each component is placed relative to the component before it after that one has moved, so
    // the gaps chain from the first component, which itself never moves.
    ShapeComponent lastComp;
    if (vector==VERT)
    {
      Enumeration compenum = m_vertComponents.elements();
      lastComp = (ShapeComponent)m_vertComponents.firstElement();

      while (compenum.hasMoreElements())
      {
        ShapeComponent comp = (ShapeComponent)compenum.nextElement();
        // The first element is skipped because it is the starting anchor.
        if (comp != lastComp)
        {
          // Reposition the object
          Rectangle lastCompRect = lastComp.logicBounds();
          Rectangle compRect = comp.logicBounds();
          Rectangle newCompRect = new Rectangle(compRect.x, compRect.y,
            compRect.width, compRect.height);
          if (m_vertDist == DIST_VERT_TOP)
          {
            // Top mode puts the tops a fixed distance apart.
            newCompRect.move(compRect.x, (lastCompRect.y + m_nIntSpacing));
          }
          else if (m_vertDist == DIST_VERT_CENTER)
          {
            // Centre mode puts the centres a fixed distance apart, like horizontal centre
            // mode.
            newCompRect.move(compRect.x, (lastCompRect.y + lastCompRect.height/2) + m_nIntSpacing - compRect.height/2);
          }
          else if (m_vertDist == DIST_VERT_INT)
          {
            // Interior mode puts a fixed gap between the previous bottom edge and the next top
            // edge.
            newCompRect.move(compRect.x, lastCompRect.y + lastCompRect.height + m_nIntSpacing);
          }
          else if (m_vertDist == DIST_VERT_BOTTOM)
          {
            newCompRect.move(compRect.x, (lastCompRect.y + lastCompRect.height) + m_nIntSpacing - compRect.height);
          }

          // Notify the doc of the move
          Transformation transMove = new Transformation();
          transMove.resetTransformation();
          Dimension dmNewPos = new Dimension(newCompRect.x - compRect.x,
            newCompRect.y - compRect.y);
          transMove.moveBy(dmNewPos);
          comp.transform(transMove);
          m_owner.componentReshape(comp,newCompRect,false);
        }
        // The next component is measured from this one's new bounds.
        lastComp = comp;
      }
    }
    else if (vector==HORZ)
    {
      Enumeration compenum = m_horzComponents.elements();
      lastComp = (ShapeComponent)m_horzComponents.firstElement();

      while (compenum.hasMoreElements())
      {
        ShapeComponent comp = (ShapeComponent)compenum.nextElement();
        if (comp != lastComp)
        {
          // Reposition the object
          Rectangle lastCompRect = lastComp.logicBounds();
          Rectangle compRect = comp.logicBounds();
          Rectangle newCompRect = new Rectangle(compRect.x, compRect.y,
            compRect.width, compRect.height);
          // For HORZ the actual move is done by logicMove. newCompRect keeps the old bounds, so
          // the transform that follows is a zero move.
          if (m_horzDist == DIST_HORZ_LEFT)
          {
            comp.logicMove(lastCompRect.x + m_nIntSpacing,
              compRect.y);
          }
          else if (m_horzDist == DIST_HORZ_CENTER)
          {
            comp.logicMove(lastCompRect.x + m_nIntSpacing +
              ((lastCompRect.width)/2) - compRect.width/2, compRect.y);
          }
          else if (m_horzDist == DIST_HORZ_INT)
          {
            comp.logicMove(lastCompRect.x + lastCompRect.width + m_nIntSpacing,
              compRect.y);
          }
          else if (m_horzDist == DIST_HORZ_RIGHT)
          {
            comp.logicMove(lastCompRect.x + lastCompRect.width + m_nIntSpacing
              - compRect.width, compRect.y);
          }

          // Notify the doc of the move
          Transformation transMove = new Transformation();
          transMove.resetTransformation();
          Dimension dmNewPos = new Dimension(newCompRect.x - compRect.x,
            newCompRect.y - compRect.y);
          transMove.moveBy(dmNewPos);
          comp.transform(transMove);
          m_owner.componentReshape(comp,comp.logicBounds(),false);
        }
        lastComp = comp;
      }
    }
  }



  /**
   * These are the axis and mode codes. Both SAME codes are 407, so either one means "leave this
   * axis alone".
   */
  private static final int VERT = 416;
  private static final int HORZ = 415;

  private static final int DIST_VERT_SAME = 407;
  private static final int DIST_VERT_TOP = 401;
  private static final int DIST_VERT_CENTER = 414;
  private static final int DIST_VERT_BOTTOM = 403;
  private static final int DIST_VERT_INT = 411;
  private static final int DIST_HORZ_SAME = 407;
  private static final int DIST_HORZ_LEFT = 404;
  private static final int DIST_HORZ_CENTER = 413;
  private static final int DIST_HORZ_RIGHT = 405;
  private static final int DIST_HORZ_INT = 406;
}

package corel.common.drawtools.tools;

import corel.af.Container;
import corel.af.RotateSkewTool;
import corel.af.SelectTool;
import corel.af.ToolView;
import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.PlaceableI;
import corel.af.joi.ToolViewI;
import corel.common.drawtools.shapes.ShapeGroup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;

/**
 * A tool that selects components.
 */
public class DrawSelectTool extends SelectTool
{
   // The size of the region around the mouse down point.
   // While the drag point is inside of this region, no marquee will be drawn.
   static final int FORGIVENESS_REGION_SIZE = 3;

    /**
     * Select tool that draws a marquee with XOR when dragging starts from an empty selection.
     */
    static final int m_kTolerance = 750;


    // Marquee rectangle
    Rectangle m_rcMarquee;

  /** Creates a new DrawSelectTool for use with the specified view
    * and placeable.
	*/
    public DrawSelectTool(ToolViewI view, PlaceableI placeable)
    {
      super(view, placeable);
    }

    public void createSubTools(ToolViewI view, PlaceableI placeable)
    {
      // The plain sub-tools are replaced with the drawing variants.
      m_ResizeMoveTool = new DrawResizeMoveTool(view, placeable);
      m_RotateSkewTool = new RotateSkewTool(view, placeable);
      m_SizeMarqueeTool = new DrawSizeMarqueeTool(view);
    }


   /**
    * Lets the tool view initialize the given graphics.
    */
    public void initializeGraphics(AdvGraphics g)
    {
        if (getView() instanceof ToolView)
        {
            ((ToolView)getView()).initializeGraphics(g);
        }
    }


    public boolean mouseDown(Event e, int x, int y)
    {
        return super.mouseDown(e, x, y);
    }

   /** Draws a rubber-band marquee while dragging with nothing selected */
   public boolean mouseDrag(Event e, int x, int y)
   {
      super.mouseDrag(e, x, y);

      // While a child tool, such as move or resize, is handling the drag, no marquee is drawn.
      if (getChildTool() != null)
         return true;

      if (!(getView() instanceof ToolView))
         return true; // Print preview problem

      Container container = ((ToolView)getView()).getContainer();

    // Draw a marquee if no objects are selected
      if ((container.getSelectionCount() > 0))
         return true;

      Graphics g = getGraphics();

      // Specify a XOR paint mode
      g.setXORMode(Color.gray);

      // The marquee only starts once the drag leaves the 3-pixel region. Until then nothing is
      // drawn.
      if (m_rcMarquee == null)
      {
         if (!isInForgivenessRegion(x,y))
            m_rcMarquee = getMarqueeRect();
      }
      else
         g.drawRect(m_rcMarquee.x,m_rcMarquee.y,m_rcMarquee.width,m_rcMarquee.height);

      if (m_rcMarquee != null)
      {
         m_rcMarquee = getMarqueeRect();
         g.drawRect(m_rcMarquee.x,m_rcMarquee.y,m_rcMarquee.width,m_rcMarquee.height);
      }


      g.setPaintMode();
      g.dispose();

      return true;
   }

   /** Return whether the drag point is within the forgiveness region */
   public boolean isInForgivenessRegion(int x, int y)
   {
      boolean bInside = true;
      // The region is square. It covers up to 3 pixels on each axis, inclusive.
      int nWidth = Math.abs(x - m_downPoint.x);
      int nHeight = Math.abs(y - m_downPoint.y);

      if (nWidth > FORGIVENESS_REGION_SIZE ||
          nHeight > FORGIVENESS_REGION_SIZE)
          bInside = false;

      return bInside;
   }

   /** Reorders and returns the current marquee rectangle */
   protected Rectangle getMarqueeRect()
   {
      Rectangle rectT = new Rectangle();

   // Determine whether drag direction is right or left
      if(m_downPoint.x <= m_currentPoint.x)
      {
         rectT.x = m_downPoint.x;
         rectT.width = m_currentPoint.x - m_downPoint.x;
      }
      else
      {
         rectT.x = m_currentPoint.x;
         rectT.width = m_downPoint.x - m_currentPoint.x;
      }

   // Determine whether drag direction is down or up
      if(m_downPoint.y <= m_currentPoint.y)
      {
         rectT.y = m_downPoint.y;
         rectT.height = m_currentPoint.y - m_downPoint.y;
      }
      else
      {
         rectT.y = m_currentPoint.y;
         rectT.height = m_downPoint.y - m_currentPoint.y;
      }

      return rectT;
   }

   /** Select objects if we don't have a child tool */
   public boolean mouseUp(Event e, int x, int y)
   {
      super.mouseUp(e, x, y);

      if (getChildTool() != null)
         return true;

      if (!(getView() instanceof ToolView))
         return true; // Print preview problem

      ToolView view = (ToolView)getView();

      Container container = view.getContainer();

      // getSelectionCount() is never negative, so this guard never returns.
      if ((container.getSelectionCount() < 0))
         return true;

   // Select objects only if they're not in the forgiveness region, which
     // comprises the region around the mouse down point
      if (!isInForgivenessRegion(x,y)
          && getView() instanceof ToolView
          && m_rcMarquee != null)
      {
         Graphics g = getGraphics();
         // Turn off the current marquee
         g.setXORMode(Color.gray);
         // Drawing the rectangle again in XOR mode removes the last marquee before the selection
         // changes.
         g.drawRect(m_rcMarquee.x,m_rcMarquee.y,m_rcMarquee.width,
                    m_rcMarquee.height);
         g.setPaintMode();
         g.dispose();

         erase();
         view.selectObjectsIn(m_rcMarquee, false);
         setSelectMode(1);
         paint();
         setIntermediateMode(0);
      }
      // This is always cleared, so the next drag starts a fresh marquee.
      m_rcMarquee = null;
      return true;
   }

   /** Return whether a shape group lies fully inside the marquee rectangle */
   public boolean groupInside(Container container)
   {
       boolean bInside = false;
       if (m_rcMarquee == null)
          return bInside;

       Rectangle rectT = new Rectangle(m_rcMarquee.x, m_rcMarquee.y,
            m_rcMarquee.width, m_rcMarquee.height);

       Enumeration componentEnum = container.getComponentEnum();
       while (componentEnum.hasMoreElements())
       {
          Component c = (Component)componentEnum.nextElement();
         // If this is not a shape group then skip it
          if (!(c instanceof ShapeGroup))
             continue;

          Rectangle grpRect = ((ShapeGroup)c).logicBounds();

          // A group counts as inside only when both of its corners pass inside(), which excludes
          // the right and bottom edges. Any single group that matches makes the result true.
          if (rectT.inside(grpRect.x, grpRect.y) &&
              rectT.inside((grpRect.x + grpRect.width),
                           (grpRect.y + grpRect.height)))
              bInside = true;
       }
       return bInside;
   }

   /** Return the shape group containing the given device point, or null */
   public ShapeGroup getGroupFromPoint(Container container, int x, int y)
   {

       Enumeration componentEnum = container.getComponentEnum();
       while (componentEnum.hasMoreElements())
       {
          Component c = (Component)componentEnum.nextElement();
         // If this is not a shape group then skip it
          if (!(c instanceof ShapeGroup))
             continue;

          // Device coordinates are converted to logic coordinates for each group. The first group
          // containing the point is returned.
          Point pt = new Point(x,y);
          AdvGraphics g = getAdvGraphics();
          g.deviceToLogic(pt, pt);
          g.dispose();

    if (((ShapeGroup)c).inside(pt.x, pt.y))
          return (ShapeGroup)c;
       }
     return null;
   }

}

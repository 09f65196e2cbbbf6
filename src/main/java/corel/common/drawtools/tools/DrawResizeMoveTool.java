/*
 * Adds drag and release handling to the resize/move tool. Each mouse event paints the feedback
 * twice: once before the resize/move is updated to the new point and once after, both through one
 * AdvGraphics that is disposed at the end. On release the operation is applied and the tool
 * deactivates itself.
 */
package corel.common.drawtools.tools;

import corel.af.ResizeMoveTool;
import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.PlaceableI;
import corel.af.joi.ToolViewI;

import java.awt.Component;
import java.awt.Event;
import java.awt.Rectangle;

/**
 * A tool that handles component and shape resizing and moving.
 */
public class DrawResizeMoveTool extends ResizeMoveTool
{

    public DrawResizeMoveTool(ToolViewI view, PlaceableI owner)
    {
        super(view, owner);
    }


    /**
     * m_bDrawTool is cleared for the first paint, at the old point, and set again for the second,
     * at the new point.
     */
    public boolean mouseDrag(Event e, int x, int y) {
        AdvGraphics g = getAdvGraphics();
        m_bDrawTool = false;
        paint(g);

        updateResizeMove(x, y);
        m_currentPoint.x = x;
        m_currentPoint.y = y;
        m_bDrawTool = true;
        paint(g);
        g.dispose();
        return true;
    }

    protected void refreshView() {
      if (getView() instanceof Component)
      {
        Rectangle r = getBoundingRectangle();
        // When the current bounds overlap the initial rectangle, one repaint of their union, grown
        // by 10 on each side, covers both areas. Otherwise each area is repainted on its own.
        if ( !r.intersection(m_initialRect).isEmpty() )
        {
          r = r.union(m_initialRect);
          r.grow(10,10);
          ((Component)getView()).repaint(r.x,r.y,r.width,r.height);
        }
        else
        {
          m_initialRect.grow(10,10);
          ((Component)getView()).repaint(m_initialRect.x,m_initialRect.y,m_initialRect.width, m_initialRect.height);
          r.grow(10,10);
          ((Component)getView()).repaint(r.x,r.y,r.width, r.height);
        }
      }
    }

    /**
     * Records the release point and repeats the drag's paint-update-paint sequence, with
     * doOperation placed between them.
     */
    public boolean mouseUp(Event e, int x, int y)
    {
        m_upPoint.x = x;
        m_upPoint.y = y;

        AdvGraphics g = getAdvGraphics();

        paint(g);

        updateResizeMove(x, y);
        m_currentPoint.x = x;
        m_currentPoint.y = y;

        doOperation(g);

        paint(g);

        deactivateTool(this);
        g.dispose();
        return true;
    }

}

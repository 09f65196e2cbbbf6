/*
 * Turns string action commands into view changes: switching to the select tool, resetting the zoom
 * to 1.0, fitting the view to all objects, the selection or the page, halving the zoom, or
 * starting an interactive ZoomTool. setViewport must be called before handleAction, because
 * handleAction returns false while no viewport is set. Every fit action goes through zoomToRect,
 * which sets the viewport and then repaints the parent view.
 */
package corel.common.drawtools;

import corel.af.SelectTool;
import corel.af.ToolView;
import corel.af.View;
import corel.af.advgraphics.AdvCoordinates;
import corel.af.advgraphics.AdvGraphics;
import corel.common.drawtools.drawi.ToolActionHandlerI;
import corel.common.drawtools.drawi.ViewportI;
import corel.common.drawtools.tools.ZoomTool;
import corel.common.drawtools.ui.DrawToolFactory;

import java.awt.Event;
import java.awt.Point;
import java.awt.Rectangle;

public class ZoomToolHandler implements ToolActionHandlerI
{

    View m_parentView;
    ViewportI m_viewport;

    public ZoomToolHandler( View parentView)
    {
        m_parentView = parentView;
    }

    public void setViewport( ViewportI viewport)
    {
        m_viewport = viewport;
    }

    public boolean handleAction( Event event, Object arg)
    {
        boolean handled = false;
        // With either field unset, nothing is handled, so the caller can offer the event to other
        // handlers.
        if( m_viewport == null || m_parentView == null)
        {
            return false;
        }
        if (!handled)
        {
            if (arg instanceof String )
            {
                String action = (String)arg;
                if (action.equals("Pick Tool")) {
                    if( m_parentView instanceof ToolView )
                    {
                        ToolView mView = (ToolView) m_parentView;
                        // The current tool is deactivated before the new select tool replaces it.
                        mView.getActiveTool().deactivate();
                        SelectTool tool = new DrawToolFactory().createSelectTool(mView, mView);
                        mView.activateTool(tool);
                    }
                    // This is reported as handled even when the view is not a ToolView.
                    handled = true;
                } else if( action.equals("View One To One"))
                {
                    if(m_viewport != null)
                    {
                        // Only the scale changes; the current center point is passed back
                        // unchanged.
                        m_viewport.setViewPort(1.0,m_viewport.getCenterPoint().x,m_viewport.getCenterPoint().y);
                    }
                    m_parentView.update(null, null);
                    handled = true;
                } else if( action.equals("View Objects"))
                {
                    zoomToRect( m_parentView.getContainer().logicBoundsAllObjects());
                    handled = true;
                } else if( action.equals( "View Selection"))
                {
                    zoomToRect( getLogicSelectionRectangle());
                    handled = true;
                } else if( action.equals( "View Page"))
                {
                    if(m_viewport != null)
                    {
                        zoomToRect( m_viewport.getPageBounds());
                    }
                    handled = true;
                } else if( action.equals( "Zoom Out"))
                {
                    if( m_parentView instanceof ToolView )
                    {
                        double dViewScale = m_viewport.getZoomFactor();
                        // Each request halves the zoom, but only while it is above 0.02: 0.03
                        // becomes 0.015, after which further requests change nothing yet still
                        // count as handled.
                        if( dViewScale > .02 )
                        {
                            Point ptCenter = m_viewport.getCenterPoint();

                            // Set the new Viewport.
                            m_viewport.setViewPort(dViewScale*.5, ptCenter.x,ptCenter.y);
                            m_parentView.update(null, null);
                        }
                        handled = true;
                    }
                }
                else if( action.equals( "Zoom In"))
                {
                    if( m_parentView instanceof ToolView )
                    {
                        // Zooming in is left to the interactive tool, which gets this handler as
                        // its provider; the viewport changes only when that tool acts.
                        ZoomTool tool = new ZoomTool( (ToolView)m_parentView,1, this );
                        tool.setViewport( m_viewport );
                        ((ToolView) m_parentView).activateTool(tool );
                        handled = true;
                    }
                }
            }
        }

        return handled;
    }

    public Rectangle getLogicSelectionRectangle()
    {
        return m_parentView.getContainer().getSelectionRectangle();
    }

    public void zoomToRect( Rectangle rect )
    {
        // A null or empty rectangle leaves the viewport unchanged and causes no repaint; this
        // check also keeps the later division off a zero width or height.
        if( rect == null || rect.isEmpty())
            return;
        // Determine the device extents so that the rectangle is visible, ie. removing borders, scroll
        // bars, etc.
        AdvGraphics graphics = m_parentView.getAdvGraphics();
        // The map mode must be set before deviceToLogic so that the conversion uses it.
        graphics.setMapMode(AdvCoordinates.MM_DMICRON);
        Rectangle rLogic = m_parentView.bounds();
        // Each side is pulled in by 40 device units, so an 800x600 view gives a 720x520 area to
        // fit into.
        rLogic.grow(-40,-40);
        // Convert them back into logical since the viewports work in logic.
        graphics.deviceToLogic(rLogic, rLogic);
        // The graphics object is only needed for the conversion above, so it is disposed right
        // after.
        graphics.dispose();
        // Determine the zoom
        double dXZoom = ((double)rLogic.width)/((double)rect.width);
        double dYZoom = ((double)rLogic.height)/((double)rect.height);

        // The smaller ratio makes both dimensions fit: for a 7200x5200 logic area and a 3600x1300
        // rectangle, the ratios are 2.0 and 4.0, so the zoom is 2.0.
        double dZoom = Math.min( dXZoom, dYZoom );

        // Use this new zoom rectangle
        if(m_viewport != null)
        {
            // The view is centered on the rectangle's midpoint, with integer division rounding
            // toward zero.
            m_viewport.setViewPort(dZoom, rect.x+rect.width/2, rect.y+rect.height/2);
        }
        // Draw the view
        m_parentView.update(null, null);
    }

}

/*
 * Zooms a viewport in response to the mouse. A release within a few pixels of the press counts as
 * a click and rescales the viewport by a fixed factor chosen by the zoom setting, centred on the
 * release point. A longer drag draws an XOR marquee in mouseDrag, and on release the view zooms so
 * that rectangle fills it. The click path reads m_viewport without a check, so setViewport must be
 * called first. After each release an optional handler is asked to switch to the pick tool, while
 * paint and drawTool separately show a small cursor glyph at stored coordinates.
 */
package corel.common.drawtools.tools;

import corel.af.BaseTool;
import corel.af.ContainerView;
import corel.af.ToolView;
import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.ToolViewI;
import corel.common.drawtools.drawi.ToolActionHandlerI;
import corel.common.drawtools.drawi.ViewportI;

import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class ZoomTool extends BaseTool
{
 	/**
 	 * Press and release points at most 3 pixels apart on both axes count as a click; going past
 	 * this on either axis during a drag starts the marquee.
 	 */
 	static final int FORGIVENESS_REGION_SIZE = 3;
 	static final int m_kTolerance = 750;
    protected static final String idPickTool = "Pick Tool";

    public static final int ZOOM_IN_FAST  = 0 ;
    public static final int ZOOM_IN_SLOW  = 1 ;
    public static final int ZOOM_OUT_FAST = 2 ;
    public static final int ZOOM_OUT_SLOW = 3 ;

    protected int     m_nZoomSetting ;

    /**
     * Device pixels while dragging; null until the drag leaves the forgiveness region and again
     * after each mouseUp, which converts it to logical units in place.
     */
    private Rectangle m_rcMarquee;
    protected ViewportI m_viewport ;

    ToolActionHandlerI m_handler;

	// data used for drawing ZoomTool
	
    int m_xmove, m_ymove;
    /**
     * m_xDraw and m_yDraw hold where the glyph was last painted, -1 meaning none; m_xmove and
     * m_ymove are where paint should put it next.
     */
    int m_xDraw, m_yDraw;
    int m_nIgnoreDrawCount;
    boolean m_bDrawing;       

    public ZoomTool (ToolViewI view, int nSetting)
    {
        super (view) ;
        m_nZoomSetting = nSetting;
        
        // for drawing ZoomTool
        m_ymove = 0; m_xmove = 0; m_yDraw = -1; m_xDraw = -1;
    }
    public ZoomTool (ToolViewI view, int nSetting, ToolActionHandlerI handler)
    {
        super (view) ;
        m_nZoomSetting = nSetting ;
        m_handler = handler;
    }

    public void setViewport(ViewportI vp)
    {
        m_viewport = vp;
    }

    protected double getZoomFactor()
    {
        double dZoomFactor;

        switch( m_nZoomSetting )
        {
            case ZOOM_IN_FAST:
                dZoomFactor = 2.0;
                break;

            case ZOOM_OUT_FAST:
                dZoomFactor = 0.5;
                break;

            case ZOOM_IN_SLOW:
                dZoomFactor = 1.5;
                break;

            case ZOOM_OUT_SLOW:
                dZoomFactor = 0.75;
                break;

            default:
                dZoomFactor = 1.0;
                break;
        }
        return dZoomFactor;
    }


    public boolean mouseDrag( Event e, int ux, int uy )
    {
        super.mouseDrag( e, ux, uy );

        //  Erase old marquee rectangle, get new marquee rectangle.
        Graphics g = getGraphics();
        // In XOR mode drawing the same rectangle twice restores the pixels, so the old marquee is
        // erased by redrawing it before the new one goes down.
        g.setXORMode( Color.gray );

        if( m_rcMarquee == null )
        {
			//  start a marquee once the mouse leaves the forgiveness region
			if(isInForgivenessRegion(ux, uy) == false)
            {
				m_rcMarquee = getMarqueeRect();
            }
        }
        else
        {
            //  erase old marquee rectangle
            g.drawRect( m_rcMarquee.x, m_rcMarquee.y, 
                        m_rcMarquee.width, m_rcMarquee.height );

        }
        if (m_rcMarquee != null)
        {

            //  draw new marquee rectangle
            m_rcMarquee  = getMarqueeRect();
            g.drawRect( m_rcMarquee.x, m_rcMarquee.y, 
                        m_rcMarquee.width, m_rcMarquee.height );
        }
        

        g.dispose();

        return true;
    }	

	/**
	 * Compares against the inherited m_downPoint. Example: press (100,100), release (103,97) gives
	 * dx 3 and dy 3, still inside; (104,100) is outside.
	 */
	public boolean isInForgivenessRegion(int nxDown, int nyDown)
	{
		boolean bResult = true;
		
		int dx = Math.abs(nxDown - m_downPoint.x);
		int dy = Math.abs(nyDown - m_downPoint.y);
		
		if( dx > FORGIVENESS_REGION_SIZE || dy > FORGIVENESS_REGION_SIZE )
			bResult = false;
		return bResult;
	}
	
	/**
	 * Orders the inherited press and current points so width and height are never negative.
	 * Example: press (10,40), current (4,50) gives x 4, width 6, y 40, height 10.
	 */
	protected Rectangle getMarqueeRect()
	{
        Rectangle r = new Rectangle();

        if( m_downPoint.x <= m_currentPoint.x )
        {
            r.x = m_downPoint.x;
            r.width = m_currentPoint.x - m_downPoint.x;
        }
        else
        {
            r.x = m_currentPoint.x;
            r.width = m_downPoint.x - m_currentPoint.x;
        }

        if( m_downPoint.y <= m_currentPoint.y )
        {
            r.y = m_downPoint.y;
            r.height = m_currentPoint.y - m_downPoint.y;
        }
        else
        {
            r.y = m_currentPoint.y;
            r.height = m_downPoint.y - m_currentPoint.y;
        }

		return r;
	}

    public boolean mouseUp( Event e, int ux, int uy )
    {
        super.mouseUp( e, ux, uy );

		if(isInForgivenessRegion(ux, uy) && (getView() instanceof ToolView))
        {
            ToolView tv = (ToolView)getView();
            AdvGraphics advG = getAdvGraphics() ;
       		Point pnt = new Point( ux, uy );
    		advG.deviceToLogic(pnt,pnt );

            double dVpZoom = m_viewport.getZoomFactor();
			// The cap is checked before multiplying, so one step can pass it: at 100 with
			// ZOOM_IN_FAST the zoom becomes 200, and the next click only shows the dialog.
			if( dVpZoom < 150.0 )
			{
				double dZoomFactor = getZoomFactor();
           m_viewport.setViewPort(dVpZoom * dZoomFactor,pnt.x,pnt.y);
            }
 			else
			{
            // get our owner frame
            	new TextDialog((((ContainerView)getView()).frame()),"Maximum zoom level achieved").show();
			}

            tv.update( null,null);
			advG.dispose();
        }
        else
        {
            ToolView v = (ToolView)getView() ;
			AdvGraphics advG = getAdvGraphics() ;
			// A null marquee is passed on unchanged and zoomToRect ignores it.
			if (m_rcMarquee != null)
				advG.deviceToLogic(m_rcMarquee, m_rcMarquee);


			zoomToRect(v, m_rcMarquee);

            v.update( null, null );
			advG.dispose();
        }

        if (m_handler != null) {
			Event tae = new Event ( this, Event.ACTION_EVENT, idPickTool );
			m_handler.handleAction(tae, idPickTool) ;
            
        }
        
        // Cleared so the next drag starts a new marquee instead of erasing an old one.
        m_rcMarquee = null;
        return true;
    }

    public void zoomToRect( ToolView v, Rectangle r )
    {
        // isEmpty is true for zero or negative width or height, so the divisions below never get a
        // zero divisor.
        if (r == null || r.isEmpty()) {
            return;
        }
        
        AdvGraphics advG = v.getAdvGraphics() ;

        Rectangle rcSrc = v.bounds() ;
        rcSrc.grow( -15 , -15 );
        advG.deviceToLogic(rcSrc, rcSrc );
        advG.dispose();

		// The smaller ratio makes the whole rectangle fit. Example: a usable area of 400x300 and a
		// marquee of 100x50 give ratios 4 and 6, so the zoom is multiplied by 4 and centred on the
		// marquee's middle.
		double dZoomValue = Math.min( Math.abs( (double)rcSrc.width / (double)r.width ) ,
                              Math.abs( (double)rcSrc.height / (double)r.height ));

        if (m_viewport != null) {

            m_viewport.setViewPort(
                    (m_viewport.getZoomFactor() * dZoomValue ), 
                    r.x + r.width / 2, 
                    r.y + r.height / 2);
            v.update(null, null);
        }
    }


    public void initializeGraphics( AdvGraphics g )
    {
        if (getView() instanceof ToolView) {
            ((ToolView)getView()).initializeGraphics(g);
        }
    }

     public void paint( ) 
    {
    	AdvGraphics advG = getAdvGraphics();
    	paint(advG);
    	advG.dispose();

    }

    public void paint( AdvGraphics advG) 
    {
    	Graphics g = null;
    	if (advG != null) {
    		g = advG.getGraphics();
    	}
    	if (g != null) {
	        // draw new pick box
	        if (m_bDrawing) {
	            // While m_nIgnoreDrawCount is positive, each changed position only decrements it
	            // and leaves m_xDraw unchanged, so a later call still draws.
	            if ((m_xmove != m_xDraw) || (m_ymove != m_yDraw)) {    // moved!
	                if (m_nIgnoreDrawCount > 0) {
	                    m_nIgnoreDrawCount--;
	                    return;
	                } else {
	                    drawTool(g, m_xmove, m_ymove);
	                    m_xDraw = m_xmove;  // current position
	                    m_yDraw = m_ymove;
	                }
	            }
	        } else {
	            // erase last ZoomTool...
	            if ((m_xDraw >= 0) && (m_yDraw >= 0)) {
	                // Redraws at the last painted spot, then resets to -1 so later non-drawing
	                // calls skip this.
	                drawTool(g, m_xDraw, m_yDraw);
	            }
	            m_xDraw = -1;
	            m_yDraw = -1;
	        }

    	} //if valid graphics context
    	
    }
    
    /**
     * Draws a 12x12 square spanning (x-15,y-15) to (x-3,y-3), up and left of a cross with 8-pixel
     * arms centred on (x,y).
     */
    void drawTool(Graphics g, int x, int y) {
        if (g == null) {
            return;
        }
        g.drawRect(x - 15, y - 15, 12, 12); // top-left corner
        g.drawLine(x + 8, y, x - 8, y);  // horiz
        g.drawLine(x, y + 8, x, y - 8);  // vert
    }

}

/*
 * Keeps a viewport's zoom factor and logical center point, reports each change to registered
 * ViewportObserver objects as a difference, and manages the horizontal and vertical scrollbars and
 * the corner panel inside a ContainerView. create must run before any scrollbar setter, since the
 * constructor leaves the bars null. Scroll events become logical increments that go to the
 * parent's scrollView when it implements ScrollViewI. scrollView here moves the center point and
 * the matching scrollbar value together.
 */
package corel.common.drawtools;

import corel.af.ContainerView;
import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.GraphicsBase;
import corel.common.drawtools.drawi.ScrollViewI;
import corel.common.drawtools.drawi.ViewportI;
import corel.common.drawtools.drawi.ViewportObservable;
import corel.common.drawtools.drawi.ViewportObserver;
import corel.newevents.ScrollEvent;
import corel.newevents.ScrollEventListener;
import corel.newevents.Scrollbar;

import java.awt.Color;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

public class ViewportTool implements ScrollEventListener,
                                     ViewportObservable,ViewportI
{
    private Vector m_vChangeObservers;           // Zoom and position change notification list


    private Panel  m_cornerCanvas;
    private Scrollbar m_horzScroll;
    private Scrollbar m_vertScroll;

    public static final int SCROLLBARWIDTH = 15;
    public static final int HORZ = 1;
    public static final int VERT = 2;
    /**
     * BOTH is 3; the setters test for equality with HORZ, VERT or BOTH, so any other value changes
     * neither bar.
     */
    public static final int BOTH = HORZ | VERT;
    protected ContainerView m_parentView;
    protected int m_nBarThickness;
    protected Point m_ptCenter;
    protected double m_dScaleFactor;
    protected boolean m_bYDownSystem = true;

    public ViewportTool()
    {
        m_vChangeObservers = new Vector();
        m_nBarThickness = SCROLLBARWIDTH;
        m_dScaleFactor = 1.0;
        m_ptCenter = new Point(0,0);
    }

    public void setCoordOrientation(boolean bYDown)
    {
        m_bYDownSystem = bYDown;
    }

    /**
     * Observers get the change, not the new value, before the field is stored, so getZoomFactor
     * inside a callback still returns the old factor; going from 1.0 to 1.5 sends 0.5.
     */
    protected void notifyObservers(double dDiffZoom)
    {
        final Enumeration observers = m_vChangeObservers.elements();

        while (observers.hasMoreElements())
            ((ViewportObserver)observers.nextElement()).onZoomChange(dDiffZoom);
    }

    protected void notifyObservers(int nXDiff, int nYDiff)
    {
        final Enumeration observers = m_vChangeObservers.elements();

        while (observers.hasMoreElements())
            ((ViewportObserver)observers.nextElement()).onPositionChange(nXDiff, nYDiff);
    }

    /**
     * Both bars start with value, visible amount and minimum 0 and maximum 100, and are then sized
     * and added to the parent.
     */
    public void create(ContainerView parentView)
    {
        m_parentView = parentView;

	    m_horzScroll = new Scrollbar(Scrollbar.HORIZONTAL, 0, 0, 0, 100);
        m_vertScroll = new Scrollbar(Scrollbar.VERTICAL, 0, 0, 0, 100);
	    m_cornerCanvas = new Panel();

        initScrollbars();
    }


    protected void initScrollbars()
    {
        // Without a parent the bars stay unsized and are not attached or listened to.
        if(m_parentView == null)
        return;

	    // adjust scrollbar colors and dimensions
        m_cornerCanvas.setBackground(Color.lightGray);
        m_vertScroll.setBackground(Color.lightGray);
        m_horzScroll.setBackground(Color.lightGray);

        // Sizing comes first so that add receives the computed bounds.
        updateScrollbarSizes(m_parentView.bounds());

        m_parentView.add(m_horzScroll, m_horzScroll.bounds());
    	m_parentView.add(m_vertScroll, m_vertScroll.bounds());
	    m_parentView.add(m_cornerCanvas, m_cornerCanvas.bounds());

        // register ourselves as listeners
        m_horzScroll.addScrollEventListener(this);
        m_vertScroll.addScrollEventListener(this);
    }

    public void setCenterPoint(int nX, int nY)
    {
        // Sends the new center minus the old one before storing it: moving from (100,50) to
        // (120,50) sends (20,0).
        notifyObservers(nX-m_ptCenter.x,nY-m_ptCenter.y);
        m_ptCenter.x = nX;
        m_ptCenter.y = nY;
    }

    public void setZoomFactor(double dScaleFactor)
    {
        notifyObservers(dScaleFactor-m_dScaleFactor);
        m_dScaleFactor = dScaleFactor;
    }

    public ContainerView getParentView()
    {
        return m_parentView;
    }

    public void setParentView(ContainerView parentView)
    {
        m_parentView = parentView;
    }

    public void setScrollbarWidth(int nBarThickness)
    {
        m_nBarThickness = nBarThickness;
    }

    public java.awt.Scrollbar getHorzScrollbar()
    {
        return m_horzScroll;
    }

    public java.awt.Scrollbar getVertScrollbar()
    {
        return m_vertScroll;
    }

    /**
     * Changes only the range and keeps each bar's current value and visible amount.
     */
    public void setScrollRange(int nOrientation, int nMin, int nMax)
    {
        if (nOrientation == HORZ || nOrientation == BOTH)
            m_horzScroll.setValues(m_horzScroll.getValue(),m_horzScroll.getVisible(),nMin,nMax);
        if (nOrientation == VERT || nOrientation == BOTH)
	        m_vertScroll.setValues(m_vertScroll.getValue(),m_vertScroll.getVisible(),nMin,nMax);
    }

    public void setLineIncrement(int nOrientation, int nInc)
    {
        if (nOrientation == HORZ || nOrientation == BOTH)
            m_horzScroll.setLineIncrement(nInc);
        if (nOrientation == VERT || nOrientation == BOTH)
	        m_vertScroll.setLineIncrement(nInc);
    }

    public void setPageIncrement(int nOrientation, int nInc)
    {
        if (nOrientation == HORZ || nOrientation == BOTH)
            m_horzScroll.setPageIncrement(nInc);
        if (nOrientation == VERT || nOrientation == BOTH)
	        m_vertScroll.setPageIncrement(nInc);
    }

    public void setPos(int nOrientation,int nPos)
    {
        if (nOrientation == HORZ || nOrientation == BOTH)
            m_horzScroll.setValue(nPos);
        if (nOrientation == VERT || nOrientation == BOTH)
	        m_vertScroll.setValue(nPos);
    }

    public void setScrollbar(int nOrientation, int nValue, int nVisible, int nLineInc, int nPageInc, int nMin, int nMax)
    {
        if (nOrientation == HORZ || nOrientation == BOTH)
        {
            m_horzScroll.setValues(nValue,nVisible,nMin,nMax);
            m_horzScroll.setLineIncrement(nLineInc);
            m_horzScroll.setPageIncrement(nPageInc);
        }
        if (nOrientation == VERT || nOrientation == BOTH)
        {
	        m_vertScroll.setValues(nValue,nVisible,nMin,nMax);
            m_vertScroll.setLineIncrement(nLineInc);
            m_vertScroll.setPageIncrement(nPageInc);
        }
    }

    /**
     * Each bar stops one thickness short where the corner panel sits. For rect (0,0,400,300) and
     * thickness 15, the horizontal bar is (0,285,385,15), the vertical bar (385,0,15,285) and the
     * corner (385,285,15,15); page increments become the full width and height. The null checks
     * let this run before create.
     */
    public void updateScrollbarSizes(Rectangle rect)
    {
	    // move scrollbars and set page increment
        if (m_horzScroll != null)
        {
            m_horzScroll.reshape(rect.x,
                                 rect.height - m_nBarThickness,
                                 rect.width - rect.x - m_nBarThickness,
                                 m_nBarThickness);
            m_horzScroll.setPageIncrement(rect.width);
        }
        if (m_vertScroll != null)
        {
            m_vertScroll.reshape(rect.width - m_nBarThickness,
                                 rect.y,
                                 m_nBarThickness,
                                 rect.height - rect.y - m_nBarThickness);
            m_vertScroll.setPageIncrement(rect.height);
        }

        if (m_cornerCanvas != null)
        {
            m_cornerCanvas.reshape(rect.width - m_nBarThickness,
                                   rect.height - m_nBarThickness,
                                   m_nBarThickness,
                                   m_nBarThickness);
        }
    }

    /**
     * Forwards the logical increment only when it is nonzero and the parent implements
     * ScrollViewI; the scrollbar's own value is not touched here.
     */
    protected void incScrollbar(java.awt.Scrollbar scrollbar, int inc, boolean bScroll)
    {
        AdvGraphics g = m_parentView.getAdvGraphics();

        inc = g.getLogicalVal(inc, true);

        if (bScroll && inc != 0)
        {
            if ((m_parentView instanceof ScrollViewI))
                ((ScrollViewI)m_parentView).scrollView(scrollbar.getOrientation(), inc);
        }
        g.dispose();
    }

    /**
     * Expects the Scrollbar orientation constants, not HORZ or VERT, and ignores any other value.
     * The center moves before the bar value, so observers are told first.
     */
    public void scrollView(int nOrientation, int nPos)
    {
        switch (nOrientation)
        {
            case Scrollbar.HORIZONTAL:
                setCenterPoint(m_ptCenter.x + nPos,m_ptCenter.y);
                m_horzScroll.setValue(m_horzScroll.getValue() + nPos);
                break;
            case Scrollbar.VERTICAL:
                setCenterPoint(m_ptCenter.x,m_ptCenter.y + nPos);
                m_vertScroll.setValue(m_vertScroll.getValue() + nPos);
                break;
        }
    }

    /*
     * Scroll line up
     */
    public void scrollLineUp(ScrollEvent e)
    {
        // The line and page handlers all pass the bar's increment through incScrollbar, negated
        // for up.
        java.awt.Scrollbar scrollbar = (java.awt.Scrollbar)e.getSource();

        final int lineInc = scrollbar.getLineIncrement();
	    incScrollbar(scrollbar, -lineInc, true);
    }


    /*
     * Scroll line down
     */
    public void scrollLineDown(ScrollEvent e)
    {
        java.awt.Scrollbar scrollbar = (java.awt.Scrollbar)e.getSource();

        final int lineInc = scrollbar.getLineIncrement();
	    incScrollbar(scrollbar, lineInc, true);
    }


    /*
     * Scroll page up
     */
    public void scrollPageUp(ScrollEvent e)
    {
        java.awt.Scrollbar scrollbar = (java.awt.Scrollbar)e.getSource();
        final int pageInc  = scrollbar.getPageIncrement();

	    incScrollbar(scrollbar, -pageInc, true);
    }


    /*
     * Scroll page down
     */
    public void scrollPageDown(ScrollEvent e)
    {
        java.awt.Scrollbar scrollbar = (java.awt.Scrollbar)e.getSource();

        final int pageInc  = scrollbar.getPageIncrement();
	    incScrollbar(scrollbar, pageInc, true);
    }




    /*
     * Scroll is at absolute pos, make the position
     * the position that is now the origin
     */
    public void scrollAbsolute(ScrollEvent e)
    {
        java.awt.Scrollbar scrollbar = (java.awt.Scrollbar)e.getSource();
        GraphicsBase g = m_parentView.getAdvGraphics();

        final int nDevIncrement = 0;
        int nLogicalIncrement;
        if (scrollbar.getOrientation() == scrollbar.HORIZONTAL)
        {
            // Distance between the thumb and the current center on this axis: value 120 with
            // center x 100 gives 20.
            nLogicalIncrement = scrollbar.getValue() - m_ptCenter.x;
        }
        else
        {
            nLogicalIncrement = scrollbar.getValue() - m_ptCenter.y;
        }

        // Passes the difference from the center to scrollView, which adds it to the current position.
        if(m_parentView instanceof ScrollViewI && nLogicalIncrement != 0)
        {
            ((ScrollViewI)m_parentView).scrollView(scrollbar.getOrientation(), nLogicalIncrement);
        }

        g.dispose();
    }

    public void addViewportObserver(ViewportObserver observer)
    {
        m_vChangeObservers.addElement(observer);
    }

    public void removeViewportObserver(ViewportObserver observer)
    {
        m_vChangeObservers.removeElement(observer);
    }

    public Vector getObservers()
    {
        // Returns the list itself, so changes made through it alter who is notified.
        return m_vChangeObservers;
    }

    /*----------------------------------------------------------
     *                  Methods of ViewportI
     * ---------------------------------------------------------*/
    public double getZoomFactor()
    {
        return m_dScaleFactor;
    }

    public Rectangle getPageBounds()
    {
        return null;
    }

    public Point getCenterPoint()
    {
        // Returns a copy, so callers cannot move the stored center without notifying observers.
        return new Point(m_ptCenter.x,m_ptCenter.y);
    }

    public void setViewPort(double dZoomFactor, int nLogicalX, int nLogicalY)
    {
        // Zoom is set first, so observers receive the zoom difference before the position
        // difference.
        setZoomFactor(dZoomFactor);
        setCenterPoint(nLogicalX,nLogicalY);
    }
}
